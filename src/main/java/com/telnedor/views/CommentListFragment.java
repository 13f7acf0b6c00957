/*
 * Shows the comments for one package in a vertical list with loading and empty views. newInstance
 * stores the package in the arguments, onCreate reads it back, and onActivityCreated builds the
 * adapter and its paging request and wires the listener that toggles those views. Comments are
 * fetched only after the page first becomes visible: whichever of setUserVisibleHint and
 * onActivityCreated happens later calls requestData.
 */
package com.telnedor.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnedor.tv.http.page.CommentListPageRequest;
import com.telnedor.tv.R;
import com.telnedor.util.ScreenAdapterHelper;

import java.security.InvalidParameterException;

public class CommentListFragment extends Fragment {
	CommentListFragment$CommentAdapter adapter;

	View loadingView;

	View emptyView;

	CommentListPageRequest.LoadingListener loadingListener;

	private static final String COMMENT_PKG = "COMMENT_PKG";

	private RecyclerView recyclerView;
	
	private String pkg;

	/**
	 * Set the first time the page is visible and never cleared, so later visibility changes do not
	 * fetch again.
	 */
	private boolean userVisibleLoaded = false;

	public static Fragment newInstance(String pkg) {
		// A null or empty package is rejected before the fragment is created.
		if (TextUtils.isEmpty(pkg)) {
			throw new InvalidParameterException("pkg cann't be null");
		}
		Fragment f = new CommentListFragment();
		Bundle bundle = new Bundle();
		bundle.putString(COMMENT_PKG, pkg);
		f.setArguments(bundle);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			pkg = getArguments().getString(COMMENT_PKG);
		}


	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.comment_list_fragment,
				container, false);
		ScreenAdapterHelper.adaptView(root);
		recyclerView = (RecyclerView) root
				.findViewById(R.id.comment_recyclerview);
		LinearLayoutManager mgr = new LinearLayoutManager(inflater.getContext());
		recyclerView.setLayoutManager(mgr);

		loadingView = root.findViewById(R.id.loadingview);
		emptyView =  root.findViewById(R.id.empty_view);
		return root;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		adapter = new CommentListFragment$CommentAdapter();
		CommentListPageRequest request = new CommentListPageRequest(adapter, pkg);
		// The request holds its listener only weakly, so the fragment keeps it.
		request.setLoadingListener(loadingListener = new CommentListPageRequest.LoadingListener()
		{
			@Override
			public final void onLoadStart()
			{
				loadingView.setVisibility(View.VISIBLE);
			}
			@Override
			public final void onLoadFinish()
			{
				loadingView.setVisibility(View.GONE);
				// Checked after loading, so the empty view appears only when the finished request
				// holds no comments.
				if(adapter.getItemCount() == 0){
					emptyView.setVisibility(View.VISIBLE);
				}else {
					emptyView.setVisibility(View.GONE);
				}
			}

		});
		adapter.request = request;
		recyclerView.setAdapter(adapter);
		// Covers the page becoming visible before the adapter existed, when setUserVisibleHint
		// could not fetch.
		if(userVisibleLoaded && adapter != null){
			adapter.requestData();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		Log.d("CommentListFragment", hidden + "  --onHiddenChanged");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		Log.d("CommentListFragment", isVisibleToUser + "   --- setUserVisibleHint");
		// comments are loaded the first time the page becomes visible
		if(isVisibleToUser && !userVisibleLoaded){
			userVisibleLoaded = true;
			// The adapter is null when the hint arrives before onActivityCreated; the fetch then
			// happens there instead.
			if(adapter!= null){
				adapter.requestData();
			}
		}
	}

}
