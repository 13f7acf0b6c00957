/*
 * Handles the result of the subject list request. On success it records each app's install state,
 * builds the list adapter and attaches it to the grid. It then builds an OR selection over the
 * package names and restarts loader 103, so that download records for exactly these packages reach
 * the adapter. Both success and failure hide the loading overlay and re-enable the buttons. Focus
 * goes to the install button if it is visible, and otherwise to the grid after its next layout.
 */
package com.telnedor.tv;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.telnedor.tv.bean.AppStoreItemInfo;
import com.telnedor.tv.bean.SubjectAppListBean;
import com.telnedor.util.Utils;
import com.telnedor.views.adapter.SubjectListAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class SubjectActivity$2
  implements Callback<SubjectAppListBean>
{
  final SubjectActivity activity;

  SubjectActivity$2(SubjectActivity subjectActivity)
  {
    this.activity = subjectActivity;
  }
  
  @Override
  public void failure(RetrofitError error)
  {
    error.printStackTrace();
    Toast.makeText(this.activity, this.activity.getResources().getString(R.string.network_error), 0).show();
    Log.d("SubjectActivity", "RetrofitError error = " + error.getMessage());
    this.activity.setLoadingVisible(false);
    this.activity.setButtonsFocusable(true);
  }
  
  @Override
  public void success(SubjectAppListBean bean, Response response)
  {
	  // Skips all work once the activity's destroyed flag is set, since its views may already be
	  // released.
	  if (this.activity.destroyed) {
		  return;
	  }
	  
	  this.activity.itemInfos = ((ArrayList)bean.applist);
	  Iterator<AppStoreItemInfo> iterator = this.activity.itemInfos.iterator();
	  while (iterator.hasNext()) {
		  AppStoreItemInfo info = iterator.next();
		  // Each item's installStat is derived from the installed package and the item's vercode.
		  info.installStat = Utils.getPackageStat(this.activity.getApplicationContext(), info.pkg, info.vercode);
	  }
	  this.activity.adapter = new SubjectListAdapter(this.activity, this.activity.itemInfos, this.activity.getApplicationContext());
	  this.activity.horizontalGridView.setAdapter(this.activity.adapter);
	  
	  // 按包名查询对应的下载记录
	  List<AppStoreItemInfo> items = this.activity.itemInfos;
	  // For packages a, b and c, the selection becomes "package_name=? OR package_name=? OR
	  // package_name=?" with selectionArgs {a, b, c}. No separator follows the last term. An empty
	  // list yields an empty selection and zero args.
	  StringBuilder builder = new StringBuilder();
	  int size = items.size();
	  this.activity.selectionArgs = new String[size];
	  for (int i = 0; i < size; i++)
	  {
		  AppStoreItemInfo item = items.get(i);
		  builder.append("package_name=?");
		  if (i != size - 1) {
			  builder.append(" OR ");
		  }
		  this.activity.selectionArgs[i] = item.pkg;
	  }
	  this.activity.selection = builder.toString();
	  // Restarting makes onCreateLoader read the new selection and selectionArgs. These fields
	  // were still null when the loader was first set up in onCreate.
	  this.activity.getSupportLoaderManager().restartLoader(103, null, this.activity);
	  this.activity.setLoadingVisible(false);
	  this.activity.setButtonsFocusable(true);
	  if ((this.activity.allButton != null) && (this.activity.allButton.getVisibility() == View.VISIBLE)) {
		  this.activity.allButton.requestFocus();
    } else if (this.activity.horizontalGridView != null) {
    	// The focus request waits for the grid's next global layout, after the new adapter's
    	// children exist.
    	this.activity.horizontalGridView.getViewTreeObserver().addOnGlobalLayoutListener(new SubjectActivity$2$1(this));
    }
  }
}
