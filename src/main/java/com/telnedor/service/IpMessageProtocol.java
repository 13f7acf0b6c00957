package com.telnedor.service;

import android.os.Build;

import com.crashlytics.android.Crashlytics;
import com.telnedor.util.Utils;

import java.util.Date;

/**
 * 消息格式: hostId:时间戳:设备型号:应用类型:命令:payload
 */
public class IpMessageProtocol {
  String deviceModel = Build.MODEL;
  String appType = "tv";
  public int command;
  public String payload = "";
  private String hostId = String.valueOf(Utils.getVersionCode());
  private String timestamp;


  /**
   * create parameterless instance of protocol
   */
  public IpMessageProtocol() {
    timestamp = Long.toString(new Date().getTime());
  }

  /**
   * create instance of protocol by parsing a received message
   * 
   * @param msg
   *          received message
   */

  public IpMessageProtocol( String msg) {
    Crashlytics.b(msg);
    try {
      String[] p = msg.split(":");
      hostId = p[0];
      timestamp = p[1];
      deviceModel = p[2];
      appType = p[3];
      command = Integer.parseInt(p[4]);
      if (p.length >= 6) {
        payload = p[5];
      } else {
        payload = "";
      }
      // the payload may itself contain ':', join the remaining parts back
      int i = 5 + 1;
      while (i < p.length) {
        payload = payload + ":" + p[i];
        i++;
      }
    } catch (Exception e) {
      // malformed message: keep the fields parsed so far
    }
  }

  
  public final String serialize() {
    return new StringBuffer().append(hostId).append(':').append(timestamp).append(':')
            .append(deviceModel).append(':')
            .append(appType).append(':').append(command).append(':').append(payload)
            .toString();
}
}
