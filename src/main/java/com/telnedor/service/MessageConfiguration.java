/*
 * Owns the UDP state for peer messaging: one socket on port 2425, a lock guarding its creation and
 * a cached thread pool. Creating it starts this thread, which binds the socket, wakes waiting
 * senders and starts HandMsgThread to receive. Every send is queued on the executor as a
 * sendUdpRunable, so callers never block on the network.
 */
package com.telnedor.service;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.telnedor.util.Utils;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MessageConfiguration extends Thread {
  /**
   * Guards socket creation; send tasks wait on it until run() assigns the socket.
   */
  Object lock = new Object();

  ExecutorService executor = Executors.newCachedThreadPool();

  public HashMap<String, List<String>> peerMessages = new HashMap<String, List<String>>();

  public HashMap<String, String> peerNames = new HashMap<String, String>();
  Handler handler = new Handler();
  DatagramSocket socket;

  public MessageConfiguration() {
    // Starts run() on a separate thread during construction, so the socket may still be unbound
    // when the constructor returns.
    start();
  }

  @Override
  public void run() {
    super.run();
    try {
      if (socket == null) {
        synchronized (lock) {
          // Binding and notifyAll happen under the lock so a waiting sender cannot miss the
          // wake-up.
          socket = new DatagramSocket(2425);
          lock.notifyAll();
        }
        Log.i("MessageConfiguration", "connectSocket()....绑定UDP端口2425成功");
      }
    } catch (SocketException e) {
      e.printStackTrace();
      Log.e("MessageConfiguration", "connectSocket()....绑定UDP端口2425失败");
      // On a bind failure no receiver is started.
      return;
    }
    HandMsgThread hmt = new HandMsgThread(this);
    hmt.start();
  }

  public final void broadcastCommand(final int cmd) {
    try {
      // Port -1 makes sendCommand use the default 2425.
      sendCommand(cmd, Utils.getBroadcastAddress(), -1);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public final void sendCommand(int cmd, InetAddress addr, int port) {
    IpMessageProtocol ipmsg = new IpMessageProtocol();
    ipmsg.command = cmd;
    if (!TextUtils.isEmpty(""))
      ipmsg.payload = "";
    // Any port of zero or less becomes 2425; for example -1 sends to 2425, while 5000 stays 5000.
    int p = port <= 0 ? 2425 : port;
    sendDatagram(ipmsg.serialize(), addr, p);
  }

  public final void sendToHost(final String message, final String host) {
    try {
      // A host that cannot be resolved is only logged and nothing is queued.
      MessageConfiguration$sendUdpRunable sur = new MessageConfiguration$sendUdpRunable(this, message, host);
      executor.execute(sur);
    } catch (UnknownHostException e) {
      e.printStackTrace();
    }
  }

  public final void sendDatagram(final String message, final InetAddress ipAddress,
      final int port) {
    MessageConfiguration$sendUdpRunable sur = new MessageConfiguration$sendUdpRunable(this, message, ipAddress, port);
    executor.execute(sur);
  }

}
