/*
 * Adapts the comment list to a CommentListPageRequest: its size gives the item count, its entries
 * fill each row's text, time and divider, and requestData asks it to fetch. The fragment sets
 * request after construction, and until then the list is empty.
 */
package com.telnedor.views;

import android.support.v7.widget.RecyclerView;

import com.telnedor.tv.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnedor.tv.bean.CommentItemBean;
import com.telnedor.tv.http.page.CommentListPageRequest;
import com.telnedor.util.ScreenAdapterHelper;

public class CommentListFragment$CommentAdapter extends RecyclerView.Adapter
{
	CommentListPageRequest request;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos)
	{

		CommentListFragment$CommentViewHolder commentViewHolder = (CommentListFragment$CommentViewHolder) holder;

		// Positions past the loaded comments leave the recycled row as it was.
		if (request != null && request.size() > pos)
		{
			CommentItemBean bean = request.get(pos);

			commentViewHolder.contentView.setText(bean.comment);
			commentViewHolder.timeView.setText(bean.time);

			// no divider below the last comment
			if (pos == request.size() - 1)
			{
				commentViewHolder.dividerView.setVisibility(View.GONE);
			}
			else
			{
				// A recycled row may have had its divider hidden while it was the last item, so
				// the divider is shown again here.
				if (commentViewHolder.dividerView.getVisibility() != View.VISIBLE)
				{
					commentViewHolder.dividerView.setVisibility(View.VISIBLE);
				}
			}
		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view = inflater.inflate(
				R.layout.comment_item, parent, false);
		// Scales the inflated row for the screen before it is wrapped in a holder.
		ScreenAdapterHelper.adaptView(view);
		CommentListFragment$CommentViewHolder holder = new CommentListFragment$CommentViewHolder(view);
		return holder;
	}

	public final void requestData()
	{
		if (request != null)
		{
			request.startRequest();
		}
	}

	@Override
	public int getItemCount()
	{
		return request != null ? request.size() : 0;
	}
}
