/*
 * Service connection for RemoteInstallFragment. Once the bound service connects, it looks up the
 * device's local IP and shows it, together with the web server port, as an http address in the
 * fragment's address view.
 */
package com.telnedor.views;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.telnedor.webserver.Constants$Config;
import com.telnedor.webserver.util.CommonUtil;

class RemoteInstallFragment$1
  implements ServiceConnection
{
  final RemoteInstallFragment fragment;

  RemoteInstallFragment$1(RemoteInstallFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onServiceConnected(ComponentName name, IBinder service)
  {
    RemoteInstallFragment target = this.fragment;
    CommonUtil.getInstance();
    target.serverUrl = CommonUtil.getLocalIpAddress();
    // TextUtils.isEmpty covers both null and "", so the address view keeps its old text when no
    // local IP is found.
    if (!TextUtils.isEmpty(this.fragment.serverUrl))
      this.fragment.addressView.setText(" http://" + this.fragment.serverUrl + ":" + Constants$Config.PORT);
  }
  
  @Override
  public void onServiceDisconnected(ComponentName name) {}
}
