/*
 * Click handler for the fragment's category entries, chosen by the clicked view's id. Clear and
 * device info open dialogs; download, app manager and speed test start activities in this app;
 * settings opens the system settings screen.
 */
package com.telnedor.views;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.telnedor.tv.AppMgrActivity;
import com.telnedor.tv.R;
import com.telnedor.tv.DownloadActivity;
import com.telnedor.tv.SpeedTestActivity;
import com.telnedor.widget.ClearDialog;
import com.telnedor.widget.DeviceInfo;

class RemoteInstallFragment$2
  implements View.OnClickListener
{
  final RemoteInstallFragment fragment;

  RemoteInstallFragment$2(RemoteInstallFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.adb_clearCategory: 
      new ClearDialog(fragment.getActivity()).show();
      break;
    case R.id.adb_downloadCategory: 
      // getActivity() returns null while the fragment is not attached to an activity, so the
      // launch is skipped in that state.
      if (fragment.getActivity() != null)
      {
        fragment.startActivity(new Intent(fragment.getActivity(), DownloadActivity.class));
      }
      break;
    case R.id.adb_appMgrCategory: 
      if (fragment.getActivity() != null)
      {
        fragment.startActivity(new Intent(fragment.getActivity(), AppMgrActivity.class));
      }
      break;
    case R.id.adb_settingsCategory: 
      if (fragment.getActivity() != null) {
        // startActivity throws ActivityNotFoundException when no app handles the settings action;
        // it is caught and a toast says the feature is unsupported.
        try
        {
          fragment.startActivity(new Intent("android.settings.SETTINGS"));
        }
        catch (Exception e)
        {
          // 0 equals Toast.LENGTH_SHORT.
          Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.adb_toast_unsupport), 0).show();
        }
      }
      break;
    case R.id.adb_speedTestCategory: 
      if (fragment.getActivity() != null)
      {
        fragment.startActivity(new Intent(fragment.getActivity(), SpeedTestActivity.class));
      }
      break;
    case R.id.adb_deviceInfoCategory: 
      if (fragment.getActivity() != null)
      {
        new DeviceInfo(fragment.getActivity()).show();
      }
      break;
    // Views with any other id do nothing.
    default: 
      break;
    }
  }
}
