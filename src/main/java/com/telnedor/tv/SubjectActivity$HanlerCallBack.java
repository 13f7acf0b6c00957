/*
 * Runs one-key install on the handler's background thread. For each listed app that
 * Utils.needsUpgrade reports, it asks the DownloadManager for an existing download. A finished
 * file, one with a non-empty path, is installed. A new download starts only when the download id
 * is negative. A download that is still in progress is left alone.
 */
package com.telnedor.tv;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.telnedor.download.DownloadManager;
import com.telnedor.download.DownloadManager$DownloadResult;
import com.telnedor.tv.bean.AppStoreItemInfo;
import com.telnedor.tv.service.PackageInstallService;
import com.telnedor.util.Utils;

import java.util.Iterator;

class SubjectActivity$HanlerCallBack
  implements Handler.Callback
{
  final SubjectActivity activity;

  SubjectActivity$HanlerCallBack(SubjectActivity subjectActivity)
  {
    this.activity = subjectActivity;
  }
  
  @Override
  public boolean handleMessage(Message message)
  {
    // If the list is null or empty, nothing happens and no toast is shown.
    if ((this.activity.itemInfos != null) && (this.activity.itemInfos.size() != 0))
    {
      DownloadManager manager = DownloadManager.getInstance(this.activity);
      Iterator<AppStoreItemInfo> iterator = this.activity.itemInfos.iterator();
      while (iterator.hasNext())
      {
        AppStoreItemInfo info = iterator.next();
        if (Utils.needsUpgrade(this.activity, info.pkg, info.vercode))
        {
          DownloadManager$DownloadResult result = manager.queryDownload(info.pkg);
          // 已下载完成的直接安装，否则开始下载
          if (!TextUtils.isEmpty(result.filePath)) {
            PackageInstallService.installPackage(this.activity.getApplicationContext(), result.filePath);
          } else if (result.downloadId < 0L) {
            manager.startDownload(info.pkg, info.name, info.version, info.vercode, info.download, info.icon);
          }
        }
      }
      // The toast is shown once per message, after every item has been checked, even if no app
      // needed installing.
      Toast.makeText(this.activity, this.activity.getResources().getString(R.string.one_key_install), 0).show();
    }
    // Returning true marks every message as handled, whatever its what value.
    return true;
  }
}
