/*
 * A ranking panel with five app slots over a background image. It inflates its own layout into
 * itself and gives each slot a numbered border. setItems binds the first five list entries to the
 * slots, and one listener handles clicks on all five.
 */
package com.telnedor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telnedor.tv.R;
import com.telnedor.tv.bean.AppStoreItemInfo;
import com.telnedor.widget.RankAppItem;

import java.util.List;

public class RankAppView extends RelativeLayout{

	public RankAppItem firstItem;
	private RankAppItem secondItem;
	private RankAppItem thirdItem;
	private RankAppItem fourthItem;
	private RankAppItem fifthItem;
	private ImageView backgroundView;

	private View contentView;
	private Context context;
	
	public RankAppView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	public RankAppView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	public RankAppView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}
	private void initViews() {
		// Inflating with this view as root attaches the layout to it, so contentView is this view
		// and the lookups below search its children.
		contentView = LayoutInflater.from(context).inflate(
				R.layout.rank_app_view, this);
		firstItem = (RankAppItem) contentView.findViewById(R.id.first_rank_item);
		secondItem = (RankAppItem) contentView.findViewById(R.id.second_rank_item);
		thirdItem = (RankAppItem) contentView.findViewById(R.id.third_rank_item);
		fourthItem = (RankAppItem) contentView.findViewById(R.id.fourth_rank_item);
		fifthItem = (RankAppItem) contentView.findViewById(R.id.fifth_rank_item);
		backgroundView = (ImageView) contentView.findViewById(R.id.image_rank_app_background);
        
		// Borders 1 to 5 follow slot order, which matches list indices 0 to 4 in setItems.
		firstItem.setBorderResource(R.drawable.rank_border_1);
		secondItem.setBorderResource(R.drawable.rank_border_2);
		thirdItem.setBorderResource(R.drawable.rank_border_3);
		fourthItem.setBorderResource(R.drawable.rank_border_4);
		fifthItem.setBorderResource(R.drawable.rank_border_5);
		
	}
	
	/**
	 * The same listener serves every slot, so it must tell the slots apart by the clicked view.
	 */
	public final void setOnItemClickListener(OnClickListener l) {
		firstItem.setOnClickListener(l);
		secondItem.setOnClickListener(l);
		thirdItem.setOnClickListener(l);
		fourthItem.setOnClickListener(l);
		fifthItem.setOnClickListener(l);
	}
	
	public final void setItems(final List<AppStoreItemInfo> list) {
		// A list with fewer than five entries binds nothing and leaves earlier bindings in place;
		// entries after the fifth are ignored.
		if (list == null || list.size() <= 4) {
			return;
		}
		firstItem.bind(list.get(0));
		secondItem.bind(list.get(1));
		thirdItem.bind(list.get(2));
		fourthItem.bind(list.get(3));
		fifthItem.bind(list.get(4));
	}
	
	public final void setBackgroundImage(final int resId) {
		backgroundView.setBackgroundResource(resId);
	}
	
}
