/*
 * Lists downloads from the downloads provider in a three-row horizontal grid and serves as the
 * base for AppMgrFragment, which supplies its own loader id, title and loader callbacks.
 * onActivityCreated finds the views, sets the title and starts the loader. onLoadFinished builds
 * the adapter from the first cursor, tells the host activity the content is ready and focuses the
 * grid after its first layout; it then swaps in each cursor and updates the counter. The cursor is
 * released when the loader resets or the view is destroyed.
 */
package com.telnedor.views;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import com.telnedor.download.providers.Downloads$Impl;
import com.telnedor.tv.DownloadActivity;
import com.telnedor.tv.R;
import com.telnedor.util.ScreenAdapterHelper;
import com.telnedor.views.adapter.DownloadListAdapter;
import com.telnedor.widget.scroll.GridLayoutManager;
import com.telnedor.widget.scroll.HorizontalGridView;

public class DownloadListFragment extends Fragment implements
		android.support.v4.app.LoaderManager.LoaderCallbacks<Cursor> {

	protected HorizontalGridView gridView;
	protected TextView titleView;
	protected TextView countView;
	protected TextView positionView;
	protected Button actionButton;

	/**
	 * Shared with subclasses so the grid requests focus once, on the first layout after data
	 * arrives.
	 */
	protected boolean focusRequested = false;

	protected int getLoaderId() {
		return 101;
	}

	protected String getTitleText() {
		return getResources().getString(R.string.downloading_app_title);
	}

	private DownloadListAdapter adapter;

	public DownloadListFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.download_list_layout, container);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		actionButton = (Button) getView().findViewById(R.id.action_button);

		gridView = (HorizontalGridView) getView().findViewById(R.id.grid_view);
		positionView = (TextView) getView().findViewById(R.id.position);
		gridView.setHasFixedSize(true);
		gridView.setItemAnimator(new DefaultItemAnimator());
		gridView.setNumRows(3);
		

		titleView = (TextView) getView().findViewById(R.id.title);
		titleView.setText(getTitleText());

		countView = (TextView) getView().findViewById(R.id.counter);
		GridLayoutManager layoutManager = (GridLayoutManager) gridView.getLayoutManager();
		layoutManager.setItemMargin(ScreenAdapterHelper.scaleSize(13));

		// Started after the views are found because onLoadFinished uses gridView and countView,
		// and the loader may deliver right away when data is cached.
		getLoaderManager().initLoader(getLoaderId(), null, this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new CursorLoader(getActivity(), Downloads$Impl.CONTENT_URI, null,
				null, null, null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		if (adapter == null) {
			adapter = new DownloadListAdapter(getActivity(),
					cursor);
			
			if (gridView != null) {
				gridView.setAdapter(adapter);
				((DownloadActivity)getActivity()).setContentReady(true);
				if (gridView != null) {
					gridView.getViewTreeObserver().addOnGlobalLayoutListener(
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
		}

		if (adapter != null) {
			adapter.swapCursor(cursor);
			// The counter shows the number of rows, so a cursor with 4 downloads formats
			// downloading_hint with 4.
			String text = String.format(
					getResources().getString(R.string.downloading_hint),
					cursor.getCount());
			countView.setText(Html.fromHtml(text));
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		if (adapter != null) {
			adapter.swapCursor(null);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (adapter != null) {
			// Releases the cursor when the view goes, since the adapter field outlives the view.
			adapter.swapCursor(null);
		}
	}

}
