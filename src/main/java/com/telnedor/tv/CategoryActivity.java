/*
 * Lists the apps of one category and subcategory in a three-row horizontal grid that pages its
 * data through ApplistPageRequest. The category, subcategory and title come from the launching
 * intent. loadApps creates the adapter and request on first use, and each later call only changes
 * the sort order and restarts the request. The two sort buttons reload only when the order
 * actually changes, and the loading listener drives the base spinner. Image loading pauses while
 * the grid scrolls, and a page indicator follows the selected item.
 */
package com.telnedor.tv;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telnedor.tv.bean.AppStoreItemInfo;
import com.telnedor.tv.http.page.ApplistPageRequest;
import com.telnedor.util.ScreenAdapterHelper;
import com.telnedor.views.adapter.CategoryListRecycleAdapter;
import com.telnedor.views.adapter.SimpleRecyclerViewAdapter;
import com.telnedor.widget.scroll.GridLayoutManager;
import com.telnedor.widget.scroll.HorizontalGridView;
import com.telnedor.widget.scroll.OnChildSelectedListener;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CategoryActivity extends BaseActivity implements
		SimpleRecyclerViewAdapter.SimpleAdapterOnClickListener {

	String category;
	String subCategory;
	private String pageTitle;

	private TextView titleView;

	TextView pageIndicator;
	private HorizontalGridView gridView;
	private Button sortTimeButton;
	private Button sortHotButton;

	CategoryListRecycleAdapter adapter;
	private ApplistPageRequest request;

	/**
	 * Tracks which sort button is highlighted; setSortHighlight is the only place it changes, so
	 * the sort listener can skip a reload that would give the same order.
	 */
	boolean timeSorted = true;

	Handler handler = new Handler();

	/**
	 * Posted 200 ms after scrolling stops, to let images resume loading.
	 */
	Runnable loadImagesRunnable=new Runnable(){
		public void run(){
			ImageLoader.getInstance().resume();
		}
	};

	View.OnClickListener sortClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.sort_by_time_button:
				// A reload happens only when switching from hot to time. The request is started
				// first, then the highlight and the flag are updated.
				if (!timeSorted) {
					loadApps(category, subCategory, "time");
					setSortHighlight(true);
				}
				break;

			case R.id.sort_by_hot_button:
				if (timeSorted) {
					loadApps(category, subCategory, "hot");
					setSortHighlight(false);
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The overlay must be added first because the title, sort buttons, indicator and grid
		// below all live in it.
		addOverlay(R.layout.category_activity_layout);

		Intent intent = this.getIntent();
		category = intent.getStringExtra("CGY_FOR_CATEGORY_PAGE_INTENT");
		subCategory = intent.getStringExtra("SUBCATE_FOR_CATEGORY_PAGE_INTENT");
		pageTitle = intent.getStringExtra("CATEGORY_PAGE_TITLE");

		titleView = (TextView)findViewById(R.id.page_title);
		sortTimeButton = (Button)findViewById(R.id.sort_by_time_button);
		sortHotButton = (Button)findViewById(R.id.sort_by_hot_button);
		pageIndicator = (TextView)findViewById(R.id.page_indicator);

		sortTimeButton.setOnClickListener(sortClickListener);
		sortHotButton.setOnClickListener(sortClickListener);

		titleView.setText(pageTitle);

		gridView = (HorizontalGridView)findViewById(R.id.appsGrid);
		// The first load creates the adapter and request with time order, matching the highlight
		// set at the end of onCreate.
		loadApps(category, subCategory, "time");

		// The padding comes from the layout in unscaled units, so each side is passed through the
		// screen scaler, as is the 13-unit item margin below.
		gridView.setPadding(ScreenAdapterHelper.scaleSize(gridView.getPaddingLeft()),
                ScreenAdapterHelper.scaleSize(gridView.getPaddingTop()),
                ScreenAdapterHelper.scaleSize(gridView.getPaddingRight()),
                ScreenAdapterHelper.scaleSize(gridView.getPaddingBottom()));

		gridView.setHasFixedSize(true);
		gridView.setItemAnimator(new DefaultItemAnimator());
		gridView.setNumRows(3);
		gridView.setOnScrollListener(new RecyclerView.OnScrollListener(){

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
				// pause image loading while scrolling, resume shortly after it stops
				if(scrollState != RecyclerView.SCROLL_STATE_IDLE)
				{
					// Removing the pending resume keeps a new scroll from being interrupted by a
					// resume queued when the previous scroll stopped.
					handler.removeCallbacks(loadImagesRunnable);
					ImageLoader.getInstance().pause();
				}
				else
				{
					handler.postDelayed(loadImagesRunnable, 200);
				}
			}
		});
		gridView.setOnChildSelectedListener(new OnChildSelectedListener(){
			@Override
			public void onChildSelected(int position) {
				// A negative position is clamped to 0, then shown 1-based. For example, position 4
				// in an adapter of 30 items reads 5/30, with the 5 colored.
				int pstn = position;
				if(pstn < 0)
					pstn = 0;
				
				pstn ++;
				pageIndicator.setText(Html.fromHtml("<font color=#dbe0ed>" + pstn + "</font>/" + adapter.getItemCount()));
			}
		});
		GridLayoutManager manager = (GridLayoutManager)gridView.getLayoutManager();
        manager.setItemMargin(ScreenAdapterHelper.scaleSize(13));
		setSortHighlight(true);
	}

	/**
	 * Does nothing if either category extra is missing. The category and subcategory only take
	 * effect on the first call, because the request is created once and reused.
	 */
	final void loadApps(String categoryParam, String subCategoryParam, String order) {
		if(categoryParam == null || subCategoryParam == null){
			return;
		}
		if(adapter == null){
			adapter = new CategoryListRecycleAdapter();
			gridView.setAdapter(adapter);
		}

		if(request == null){
			request = new ApplistPageRequest(adapter, categoryParam, subCategoryParam, order);
			request.setLoadingListener(loadingListener);
			// The adapter reads its rows from the request, and the request is built with the
			// adapter, so each one refers to the other.
			adapter.apps = request;
			adapter.clickListener = this;
		}

		// The order is set on every call, including the first where the constructor already had
		// it. The grid selection then returns to the first item.
		request.setOrder(order);
		request.startRequest();
        gridView.setSelectedPosition(0);
    }

	/**
	 * Updates the flag and gives the chosen button the focused color and the other the unfocused
	 * color.
	 */
	private void setSortHighlight(boolean timeSort) {
		timeSorted = timeSort;

		if (timeSort) {
			sortTimeButton.setTextColor(getResources().getColor(
					R.color.btn_focused));
			sortHotButton.setTextColor(getResources().getColor(
					R.color.btn_unfocused));
		} else {
			sortHotButton.setTextColor(getResources().getColor(
					R.color.btn_focused));
			sortTimeButton.setTextColor(getResources().getColor(
					R.color.btn_unfocused));
		}
	}

	ApplistPageRequest.LoadingListener loadingListener = new ApplistPageRequest.LoadingListener() {

		@Override
		public void onLoadingStart() {
			setLoadingVisible(true);
		}

		@Override
		public void onLoadingFinish() {
			setLoadingVisible(false);
		}
	
	};

	/**
	 * Opens the detail screen for the clicked app, passing its package name.
	 */
	@Override
	public final void onItemClick(AppStoreItemInfo item) {
		Intent intent = new Intent();
		intent.setClass(this, DetailActivity.class);
		intent.putExtra("PKG_FOR_DETAIL_PAGE_INTENT", item.pkg);
		startActivity(intent);
	}
}
