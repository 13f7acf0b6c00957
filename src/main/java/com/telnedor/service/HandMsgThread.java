/*
 * Receiving loop for the UDP peer protocol on the configuration's shared socket. It first
 * broadcasts command 1, then blocks on receive, parses each datagram with IpMessageProtocol and
 * reacts by command: replies 3 to an announcement, hands command 32 payloads to a WorkTask on the
 * shared executor, and answers 48 with 49. The loop runs until the socket is nulled, which this
 * thread does itself when a receive fails.
 */
package com.telnedor.service;

import android.util.Log;

import com.telnedor.tv.bean.RemoteDevice;
import com.telnedor.util.Utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;

public class HandMsgThread extends Thread {
  private boolean replyEnabled = true;
  private MessageConfiguration configuration;

  public HandMsgThread(MessageConfiguration configuration) {
    this.configuration = configuration;
  }

  @Override
  public void run() {
    // 发送上线广播
    configuration.broadcastCommand(1);
    // Receive errors close the socket and set it to null, so senders waiting for a socket will see
    // it missing.
    while (configuration.socket != null) {
      DatagramPacket dp = new DatagramPacket(new byte[1024], 1024);
      try {
        configuration.socket.receive(dp);
      } catch (IOException e) {
        e.printStackTrace();
        if (configuration.socket != null) {
                configuration.socket.close();
                configuration.socket = null;
            }
        Log.e("NetThreadHelper", "UDP数据包接收失败！线程停止");
        break;
      }
      // Empty datagrams are skipped after a half-second pause.
      if (dp.getLength() == 0) {
        Log.i("NetThreadHelper", "接收到的UDP数据为空");
        try {
          sleep(500);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
        continue;
      }

      String message = "";
      try {
        message = new String(dp.getData(), 0, dp.getLength(), "UTF-8");

      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
      Log.i("NetThreadHelper", "接收到的UDP数据内容为:" + message);
      String senderIp = dp.getAddress().getHostAddress();
      IpMessageProtocol ipmsg = new IpMessageProtocol(message);
      // Messages this app sends carry appType "tv", so its own broadcasts are dropped here; a
      // message too short to reach the fourth field also keeps the default "tv" and is dropped.
      if (ipmsg.appType.equalsIgnoreCase("tv"))

        continue;
      // Only the low byte selects the case: a command of 288 (0x120) is handled as 32.
      int cmd = ipmsg.command&0xff;
      RemoteDevice device = new RemoteDevice(ipmsg.deviceModel, dp.getAddress().getHostAddress(), dp.getPort());
      switch (cmd) {
        case 1: // 上线广播
          if (!Utils.getWifiIpString().equals(senderIp)) {
          }
          Log.i("NetThreadHelper", "1-ip " + senderIp + " 上线");
          // The reply goes back to the sender's own address and port, not to 2425.
          if(replyEnabled)
            configuration.sendCommand(3, dp.getAddress(), dp.getPort());
          break;
        case 3: // 上线应答
          if (!Utils.getWifiIpString().equals(senderIp)) {
          }
          Log.i("NetThreadHelper", "2-ip " + senderIp + " 上线");
          break;
        case 2: // 下线
          if (!Utils.getWifiIpString().equals(senderIp)) {
          }
          Log.i("NetThreadHelper", "收到下线ip为" + senderIp + "的用户");
          break;
        case 32: {
          String host = dp.getAddress().getHostAddress();
          // Only the text before the first NUL character is passed on.
          String par = ipmsg.payload.split("\0")[0];
          WorkTask task = new WorkTask(host, par, configuration);
          configuration.executor.execute(task);
          break;
        }
        case 48: {
            // answer requests from other hosts with command 49
            if(!Utils.getWifiIpString().equals(senderIp)){
              configuration.sendCommand(49, dp.getAddress(), dp.getPort());
            }
            break;
        }
        default:
          break;
      }
    }

    // Closes the socket when the loop ends with it still open.
    if (configuration.socket != null) {
        configuration.socket.close();
        configuration.socket = null;
    }
  }
}
