/*
 * Keeps the install markers in sync with package broadcasts. For an added package, it recomputes
 * the install state of the matching items. For a removed package, it marks them as not installed.
 * In both cases it refreshes the adapter, reading the same itemInfos list and adapter that the
 * request callback fills.
 */
package com.telnedor.tv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telnedor.tv.bean.AppStoreItemInfo;
import com.telnedor.tv.init.Define$PkgStat;
import com.telnedor.util.Utils;

class SubjectActivity$3
  extends BroadcastReceiver
{
  final SubjectActivity activity;

  SubjectActivity$3(SubjectActivity subjectActivity)
  {
    this.activity = subjectActivity;
  }
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    if (intent != null && (this.activity.itemInfos != null || this.activity.adapter != null))
    {
      String action = intent.getAction();
      if ("android.intent.action.PACKAGE_ADDED".equals(action))
      {
        // The data string has the form package:name, so removing the prefix leaves the bare
        // package name to compare with item.pkg.
        String packageName = intent.getDataString().replace("package:", "");
        for (AppStoreItemInfo item : this.activity.itemInfos)
        {
          if (packageName.equals(item.pkg))
          {
            // 刷新已安装标识
            item.installStat = Utils.getPackageStat(this.activity.getApplicationContext(), item.pkg, item.vercode);
            // The adapter is refreshed once for each matching item, so a package listed twice
            // triggers two refreshes.
            if (this.activity.adapter != null) {
              this.activity.adapter.notifyDataSetChanged();
            }
          }
        }
      }
      else if ("android.intent.action.PACKAGE_REMOVED".equals(action))
      {
        String packageName = intent.getDataString().replace("package:", "");
        for (AppStoreItemInfo item : this.activity.itemInfos)
        {
          if (packageName.equals(item.pkg))
          {
            // 刷新已安装标识
            item.installStat = Define$PkgStat.NOTINSTALL;
            if (this.activity.adapter != null) {
              this.activity.adapter.notifyDataSetChanged();
            }
          }
        }
      }
    }
  }
}
