/*
 * Lists installed apps in a three-row grid inherited from DownloadListFragment and marks those
 * that have updates in the app store. onStart binds CommonService. On connection a MSG_REFRESH
 * goes to a private worker thread, which copies the service's app items, loads their labels, hands
 * them to the adapter and posts the counter, focus and loading-indicator changes to the main
 * thread. Status broadcasts send MSG_STATUS_CHANGED, which attaches store entries to matching
 * items, moves them to the front and shows the update count. The action button sends
 * MSG_INSTALL_ALL, which installs or downloads every upgradeable entry. The items and storeItems
 * lists are written only on the worker thread, while the adapter is notified from the main thread,
 * and a download cursor loader redraws rows whose package is being downloaded.
 */
package com.telnedor.views;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.telnedor.download.DownloadManager;
import com.telnedor.download.DownloadManager$DownloadResult;
import com.telnedor.download.providers.Downloads$Impl;
import com.telnedor.tv.BaseActivity;
import com.telnedor.tv.R;
import com.telnedor.tv.bean.AppStoreItemInfo;
import com.telnedor.tv.service.CommonService;
import com.telnedor.tv.service.CommonService$CommonServiceBinder;
import com.telnedor.tv.service.PackageInstallService;
import com.telnedor.util.PackageList;
import com.telnedor.util.Utils;
import com.telnedor.views.adapter.AppMgrListAdapter;
import com.telnedor.views.adapter.AppMgrListAdapter$AppMgrItem;
import com.telnedor.widget.scroll.OnChildSelectedListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AppMgrFragment extends DownloadListFragment implements
		android.support.v4.app.LoaderManager.LoaderCallbacks<Cursor> {

	/**
	 * Message codes dispatched by messageCallback on the worker thread; any other code is left
	 * unhandled.
	 */
	private final int MSG_REFRESH = 0;
	private final int MSG_STATUS_CHANGED = 1;
	private final int MSG_INSTALL_ALL = 3;

	/**
	 * Created and started in onCreate and quit in onDestroy, so every message handled by
	 * messageCallback runs off the main thread for the fragment's lifetime.
	 */
	private HandlerThread workerThread;

	Handler workerHandler;
	Handler mainHandler;
	PackageManager packageManager;

	/**
	 * Selection and arguments passed to the downloads query in onCreateLoader.
	 */
	private String querySelection;
	private String[] querySelectionArgs;

	/**
	 * Working list that MSG_REFRESH refills from the service and MSG_STATUS_CHANGED reorders
	 * before handing it to the adapter with updateItems.
	 */
	ArrayList<AppMgrListAdapter$AppMgrItem> items = new ArrayList<AppMgrListAdapter$AppMgrItem>();
	/**
	 * Snapshot of the service's store entries taken at the last status change; MSG_INSTALL_ALL
	 * walks this copy rather than the service list.
	 */
	List<AppStoreItemInfo> storeItems = new ArrayList<AppStoreItemInfo>();

	AppMgrListAdapter adapter;

	/**
	 * Resumes image loading. The scroll listener posts it 200 ms after the grid goes idle and
	 * removes it as soon as scrolling starts again, so a short stop does not restart loading.
	 */
	Runnable imageLoadRunnable = new Runnable() {

		@Override
		public void run() {
			ImageLoader.getInstance().resume();
		}
	};

	@Override
	protected final int getLoaderId() {
		// The base onActivityCreated passes this id to initLoader, so this fragment's loader uses
		// 102 instead of the base 101.
		return 102;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		workerThread = new HandlerThread("app-mgr-thread");
		workerThread.start();
		// Messages sent to workerHandler are handled by messageCallback on the worker looper.
		workerHandler = new Handler(workerThread.getLooper(), messageCallback);
		// Created on the main thread in onCreate, so anything posted to it runs on the main
		// looper.
		mainHandler = new Handler();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the worker looper; messages still queued are dropped, so a pending refresh or
		// install does not run after destruction.
		workerThread.quit();
	}

	@Override
	protected final String getTitleText() {
		return getResources().getString(R.string.app_mgr_title);
	}

	CommonService commonService;
	/**
	 * On connection keeps the service from its binder, queues a refresh and shows the loading
	 * indicator, which the refresh hides again when it posts its UI update.
	 */
	private ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			CommonService$CommonServiceBinder binder = (CommonService$CommonServiceBinder) service;
			commonService = binder.service;

			Log.d("notifyDataSetChanged", "ServiceConnection");

			workerHandler.obtainMessage(MSG_REFRESH).sendToTarget();

			BaseActivity act = (BaseActivity) getActivity();
			act.setLoadingVisible(true);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Cleared so that messages handled after the disconnect return early instead of using
			// a stale service.
			commonService = null;
		}
	};

	@Override
	public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Queries every column of the downloads provider, newest first by lastmod; results arrive
		// in onLoadFinished below.
		return new CursorLoader(getActivity(), Downloads$Impl.CONTENT_URI, null,
				querySelection, querySelectionArgs,
				"lastmod DESC");
	}

	/**
	 * Runs on the worker thread; returning true marks a message as handled, and false leaves it to
	 * the handler's own handleMessage.
	 */
	Handler.Callback messageCallback = new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == MSG_REFRESH) {
				// The service or adapter may not be ready yet; in that case the refresh is dropped
				// until the next message.
				if (commonService == null) {
					return false;
				}
				if (adapter == null) {
					return false;
				}

				commonService.refreshUpdates();
				items.clear();
				items.addAll(commonService.getAppMgrItems());
				// With no items only the loading indicator is hidden and the buttons take focus again.
				if (items == null || items.size() == 0) {
					mainHandler.post(new Runnable() {

						@Override
						public void run() {
							if (getActivity() != null) {
								((BaseActivity) getActivity()).setLoadingVisible(false);
								((BaseActivity) getActivity()).setButtonsFocusable(true);
							}
						}
					});
					return true;
				}

				// Labels are loaded here on the worker thread because loadLabel asks the package
				// manager. They are keyed by package name, so an item that repeats a package keeps
				// the last label.
				final HashMap<String, String> appLabels = new HashMap<String, String>();
				for (AppMgrListAdapter$AppMgrItem i : items) {
					appLabels.put(i.packageInfo.packageName, i.packageInfo.applicationInfo
							.loadLabel(packageManager).toString());
				}

				// The lookups above can outlast the fragment. Once it is detached or no longer
				// added, getResources below would fail, so the result is discarded.
				if (isDetached() || !isAdded()) {
					return true;
				}

				adapter.updateItems(items, appLabels);

				final int count = items.size();
				// Fixed at 0 in this path, so the text is always app_counter_hint formatted with
				// the item count (12 items give the hint with 12) and the action button is hidden;
				// only MSG_STATUS_CHANGED sets an update count.
				final int updateN = 0;
				final String text = updateN > 0 ? String.format(
						getResources().getString(R.string.update_hint),
						updateN) : String.format(
						getResources().getString(R.string.app_counter_hint),
						count);

				// Views may only be touched on the main thread, so the notify, counter, indicator
				// and focus changes are posted to the main looper.
				Handler h = new Handler(Looper.getMainLooper());
				h.post(new Runnable() {

					@Override
					public void run() {
						if (getActivity() == null) {
							return;
						}

						if(updateN > 0){
							if(actionButton!=null)
								actionButton.setVisibility(View.VISIBLE);
						}else {
							if(actionButton!=null)
								actionButton.setVisibility(View.GONE);
						}

						Log.d("notifyDataSetChanged", "run");
						adapter.notifyDataSetChanged();
						countView.setText(Html.fromHtml(text));
						((BaseActivity) getActivity()).setLoadingVisible(false);

						((BaseActivity) getActivity()).setButtonsFocusable(true);

						if (gridView != null) {
							gridView.getViewTreeObserver()
									.addOnGlobalLayoutListener(
											new ViewTreeObserver.OnGlobalLayoutListener() {

												@Override
												public void onGlobalLayout() {
													// focusRequested is shared with the base class, so
													// the grid takes focus on the first layout only;
													// listeners added by later refreshes do nothing.
													if (!focusRequested) {
														gridView.requestFocus();
														focusRequested = true;
													}
												}
											});
						}
					}
				});
			}else if(msg.what == MSG_STATUS_CHANGED){
				if (commonService == null) {
					return false;
				}
				if (adapter == null) {
					return false;
				}
				if(items == null){
					return false;
				}
				
				PackageList.update(items);
				
				// Read directly from the service field; storeItems keeps its own copy for a later
				// install-all.
				List<AppStoreItemInfo> appStoreItems = commonService.appStoreItems;

				storeItems.clear();
				
				if(appStoreItems!=null) {
					storeItems.addAll(appStoreItems);
					
					// installed apps with a store entry are moved to the front
					List<AppMgrListAdapter$AppMgrItem> prepend = new ArrayList<AppMgrListAdapter$AppMgrItem>();
					// The iterator allows removal while walking the list. For items [A, B, C] with
					// store entries for C and A, prepend becomes [A, C] in list order and the
					// result is [A, C, B].
					for(Iterator<AppMgrListAdapter$AppMgrItem> iter = items.iterator(); iter.hasNext();){
						AppMgrListAdapter$AppMgrItem item = iter.next();
						PackageInfo pkg = item.packageInfo;
						
						for(AppStoreItemInfo o: appStoreItems){
							// Only the first store entry with the same package name is attached to
							// an item.
							if(pkg.packageName.equals(o.pkg)){
								item.storeInfo = o;
								prepend.add(item);
								iter.remove();
								break;
							}
						}
					}
					
					if(prepend.size()>0){
						items.addAll(0, prepend);
					}
				}
				
				// As in the refresh path, the result is dropped once the fragment is no longer
				// attached, since getResources is needed below.
				if (isDetached() || !isAdded()) {
					return true;
				}
				
				adapter.updateItems(items, null);
				
				final int count = items.size();
				// Counts all store entries, not just those matched to items. With 3 entries the
				// text is update_hint with 3 and the action button is shown; with none it falls
				// back to the app counter.
				final int updateN = appStoreItems != null ? appStoreItems.size() : 0;
				final String text = updateN > 0 ? String.format(
						getResources().getString(R.string.update_hint),
						updateN) : String.format(
						getResources().getString(R.string.app_counter_hint),
						count);

				Handler h = new Handler(Looper.getMainLooper());
				h.post(new Runnable() {

					@Override
					public void run() {
						if (getActivity() == null) {
							return;
						}

						if(updateN > 0){
							if(actionButton!=null)
								actionButton.setVisibility(View.VISIBLE);
						}else {
							if(actionButton!=null)
								actionButton.setVisibility(View.GONE);
						}

						Log.d("notifyDataSetChanged", "run");
						adapter.notifyDataSetChanged();
						countView.setText(Html.fromHtml(text));
						((BaseActivity) getActivity()).setLoadingVisible(false);

						((BaseActivity) getActivity()).setButtonsFocusable(true);

						if (gridView != null) {
							gridView.getViewTreeObserver()
									.addOnGlobalLayoutListener(
											new ViewTreeObserver.OnGlobalLayoutListener() {

												@Override
												public void onGlobalLayout() {
													if (!focusRequested) {
														gridView.requestFocus();
														focusRequested = true;
													}
												}
											});
						}
					}
				});
			}else if(msg.what == MSG_INSTALL_ALL){
				// The worker can run after the fragment has left its activity; without an activity
				// there is nothing to install into and no toast to show.
				if(getActivity() == null){
					return true;
				}
				DownloadManager downloadService = DownloadManager.getInstance(getActivity());
				
				for(AppStoreItemInfo appMgrItem: storeItems){
					String pkgName = appMgrItem.pkg;
					int newCode = appMgrItem.vercode;
					// Entries whose package the utility reports as not upgradeable to vercode are
					// skipped.
					if (!Utils.isPackageUpgradeable(getActivity(), pkgName, newCode)) {
						//不需要更新
						continue;
					}
						
					DownloadManager$DownloadResult result = downloadService.queryDownload(appMgrItem.pkg);
					// A finished download with a file path is installed at once. Otherwise a
					// download starts only when none exists yet (negative id), so one already in
					// progress is left alone.
					if (!TextUtils.isEmpty(result.filePath)) {
						PackageInstallService.installPackage(getActivity(), result.filePath);
					}else {
						if (result.downloadId < 0) {
							downloadService.startDownload(appMgrItem.pkg, appMgrItem.name,
									appMgrItem.version, appMgrItem.vercode,
									appMgrItem.download, appMgrItem.icon);
						}	
					}
				}

				// One hint is shown after the loop however many installs or downloads began,
				// including none; the worker thread has the looper a Toast needs.
				Toast.makeText(
						getActivity(),
						getResources().getString(R.string.check_download_hint),
						Toast.LENGTH_SHORT).show();
				return true;
			}

			return false;
		}
	};

	/**
	 * Fragments are recreated through a public no-argument constructor, so no setup happens here.
	 */
	public AppMgrFragment() {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Set before onStart binds the service, so the label loading in MSG_REFRESH finds it.
		packageManager = getActivity().getPackageManager();
		
		// Built once per fragment instance; the base onActivityCreated has already found gridView.
		if (adapter == null && getActivity() != null) {
			adapter = new AppMgrListAdapter(getActivity());
			gridView.setAdapter(adapter);
			gridView.requestFocus();
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction("action_update_status_number");
		filter.addAction("action_update_status_changed");
		// Registered here and unregistered in onDestroyView, so status broadcasts are heard only
		// while the view exists.
		getActivity().registerReceiver(statusReceiver, filter);

		gridView.setOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				// Any non-idle state pauses image loading and cancels a pending resume.
				if (newState != RecyclerView.SCROLL_STATE_IDLE) {
					mainHandler.removeCallbacks(imageLoadRunnable);
					ImageLoader.getInstance().pause();
				} else {
					mainHandler.postDelayed(imageLoadRunnable, 200);
				}
			}
		});

		gridView.setOnChildSelectedListener(new OnChildSelectedListener() {
			
			@Override
			public final void onChildSelected(int position) {
				// A negative position counts as the first item. The shown number is one-based, so
				// position 4 of 20 items reads 5/20, with the current number in the highlight
				// colour.
				if(position < 0){
					position = 0;
				}
				if(adapter != null){
					position += 1;
				}
				positionView.setText(Html.fromHtml("<font color=#dbe0ed>"+
						position + "</font>/" + adapter.getItemCount()));
			}
		});
		
		actionButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The install work runs on the worker thread, not in the click handler.
				workerHandler.obtainMessage(MSG_INSTALL_ALL).sendToTarget();
			}
		});
	}

	BroadcastReceiver statusReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Removing the sticky copy stops the same status broadcast from being delivered again
			// when the receiver is next registered.
			context.removeStickyBroadcast(intent);
			if ("action_update_status_changed".equals(intent
					.getAction())
					|| "action_update_status_number"
							.equals(intent.getAction())) {
				Log.d("notifyDataSetChanged", "updateChanged");
				
				// Both actions lead to the same re-sort and counter update.
				workerHandler.obtainMessage(MSG_STATUS_CHANGED).sendToTarget();
			}
		}
	};

	@Override
	public void onStart() {
		super.onStart();
		
		Intent intent = new Intent();
		intent.setClass(getActivity(), CommonService.class);
		// Bound in onStart and unbound in onStop, so every return to the foreground reconnects and
		// triggers a fresh refresh.
		getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		getActivity().unbindService(serviceConnection);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().unregisterReceiver(statusReceiver);
	}

	@Override
	public final void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		if (adapter != null) {
			AppMgrListAdapter listAdapter = adapter;
			// A null cursor, or the one the adapter already holds, is ignored, so redelivering the
			// same cursor does no work.
			if (listAdapter.cursor != cursor && cursor != null) {
				listAdapter.cursor = cursor;
				// column indexes are looked up once, from the first cursor
				if (!listAdapter.columnsReady) {
					listAdapter.columnsReady = true;
					listAdapter.dataColumnIndex = listAdapter.cursor.getColumnIndex("_data");
					listAdapter.idColumnIndex = listAdapter.cursor.getColumnIndex("_id");
					listAdapter.titleColumnIndex = listAdapter.cursor.getColumnIndex("title");
					listAdapter.iconUrlColumnIndex = listAdapter.cursor.getColumnIndex("icon_url");
					listAdapter.totalBytesColumnIndex = listAdapter.cursor.getColumnIndex("total_bytes");
					listAdapter.currentBytesColumnIndex = listAdapter.cursor.getColumnIndex("current_bytes");
					listAdapter.statusColumnIndex = listAdapter.cursor.getColumnIndex("status");
					listAdapter.versionColumnIndex = listAdapter.cursor.getColumnIndex("version_string");
					listAdapter.packageNameColumnIndex = listAdapter.cursor.getColumnIndex("package_name");
				}
				List<AppMgrListAdapter$AppMgrItem> adapterItems = listAdapter.items;
				Cursor current = listAdapter.cursor;
				if (current != null) {
					// refresh every item whose package has a row in the download cursor
					current.moveToFirst();
					// Each download row is matched by package name against the adapter's items
					// with a linear scan, and only the first matching item is redrawn; the cost
					// grows with rows times items.
					while (!current.isAfterLast()) {
						for (int i = 0; i < adapterItems.size(); i++) {
							if (adapterItems.get(i).packageInfo.packageName.equals(
									current.getString(listAdapter.packageNameColumnIndex))) {
								listAdapter.notifyItemChanged(i);
								break;
							}
						}
						current.moveToNext();
					}
				}
				Log.d("notifyDataSetChanged", "swapCursor");
			}
		}
	}

	@Override
	public final void onLoaderReset(Loader<Cursor> loader) {
	}

}
