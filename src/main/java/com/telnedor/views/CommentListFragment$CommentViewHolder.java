/*
 * Keeps a comment row's content, time and divider views, found once when the row is created so
 * that binding needs no further lookups.
 */
package com.telnedor.views;

import android.support.v7.widget.RecyclerView;

import com.telnedor.tv.R;
import android.view.View;
import android.widget.TextView;

public class CommentListFragment$CommentViewHolder extends RecyclerView.ViewHolder
{
	public TextView contentView;
	public TextView timeView;
	public View dividerView;

	public CommentListFragment$CommentViewHolder(View itemView)
	{
		super(itemView);
		contentView = (TextView) itemView.findViewById(R.id.content);
		timeView = (TextView) itemView.findViewById(R.id.time);
		dividerView = itemView.findViewById(R.id.divider);
	}
}
