/*
 * A vertical tab strip built on a FocusListView. The caller supplies the adapter, the tab sizes
 * and the listeners, and two inner listeners forward the list's selection and click events to
 * them. Tab and divider heights are read only by a runnable posted during construction, which sets
 * the divider and the preview lengths, so setLeftTabViewAttr must be called before that runnable
 * runs. On each selection the inner listener also repaints the child at index imgSiteCount: white
 * while an earlier tab is selected, and transparent when that tab itself is selected.
 */
package com.lib.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.telvino.lib.uisdk.widget.AdapterView;
import com.telvino.lib.uisdk.widget.FocusListView;
import com.telvino.lib.uisdk.widget.FocusRelativeLayout;

import unnamed.ResourceIds3;

/**
 * 描述: 以列表的形式切换tab的窗口Widget<br>
 */
public class CommonTabWidget extends FocusRelativeLayout{
	/** tab高度*/
	private int tabHeight = 0;
	/** 分隔线高度*/
	private int dividerHeight = 0;
	/** 图片位 */
	private int imgSiteCount = 0;
	/** 展示tab的ListView */
	private FocusListView listView;
	/** tab获取焦点监听器 */
	private AdapterView.OnItemSelectedListener leftTabFocusListener;
	/** tab点击监听器 */
	private AdapterView.OnItemClickListener leftTabClickListener;
	
	private void initView(Context context) {
		// The children are attached to this layout, so the lookup in init() finds the list; it
		// must run before any of the listView calls below.
		LayoutInflater.from(context).inflate(ResourceIds3.LayoutRes.common_tab_widget, this, true);
		init();
		// Posted, so it runs after construction and reads tabHeight and dividerHeight as they are
		// at that moment; with a list height of 600 and tabHeight 80, each preview length is 300 -
		// 40 = 260, the same above and below.
		listView.post(new Runnable() {
            @Override
            public void run() {
            	listView.setDividerHeight(dividerHeight);
            	listView.setPreviewBottomLength(listView.getHeight()/2 - tabHeight/2);
            	listView.setPreviewTopLength(listView.getHeight()/2 - tabHeight/2);
            }
        });
		// The inner listeners are field initialisers, which Java runs as soon as super() returns,
		// so they are already set here even though their fields are declared further down.
		listView.setOnItemSelectedListener(innerSelectedListener);
		listView.setOnItemClickListener(innerClickListener);
	}

	private void init() {
		listView = findViewById(ResourceIds3.IdRes.lv_focus_list_view);
		
	}
	
	public CommonTabWidget(Context context) {
		super(context);
		initView(context);
	}

	public CommonTabWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CommonTabWidget(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}
	/**
	 * 设置Tab的适配器
	 */
	public void setAdapter(BaseAdapter adapter){
		// A null adapter is ignored and the current one stays in place.
		if(adapter != null){
			listView.setAdapter(adapter);
		}
	}
	
	/**
	 *设置tab获取焦点监听器
	 */
	public void setLeftTabOnItemFocusListen(AdapterView.OnItemSelectedListener leftTabFocusListener){
		// Null is ignored, so once a listener is set it can be replaced but not cleared; the click
		// setter below works the same way.
		if(leftTabFocusListener != null){
			this.leftTabFocusListener = leftTabFocusListener;
		}
	}
	
	/**
	 * 设置tab被点击监听器
	 */
	public void setLeftTabOnItemClickListen(AdapterView.OnItemClickListener leftTabClickListener){
		if(leftTabClickListener != null){
			this.leftTabClickListener = leftTabClickListener;
		}
	}
	
	/**
	 * 设置tab的高度值和分隔线高度值
	 * @param tabHeight
	 * @param dividerHeight
	 */
	public void setLeftTabViewAttr(int tabHeight, int dividerHeight){
		// Both values must be positive; otherwise neither one changes.
		if(tabHeight > 0 && dividerHeight > 0){
			this.tabHeight = tabHeight;
			this.dividerHeight = dividerHeight;
		}
	}
	/** listView中的选中的position*/
	public int getFocusItemIndex(){
		return listView.getSelectedItemPosition();
	}
	/** 设置listView 中的子Item 的位置*/
	public void setFocusItemIndex(int position){
		listView.setSelection(position);
	}
	/**
	 * 设置图片位的数量，根据position与该值的比较设置子Item的背景
	 * @param imgSiteCount
	 */
	public void setImgSiteCount(int imgSiteCount){
		this.imgSiteCount = imgSiteCount;
	}
	/**
	 * 内部的获取焦点监听器
	 */
	private AdapterView.OnItemSelectedListener innerSelectedListener = new AdapterView.OnItemSelectedListener() {
		
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
			if(leftTabFocusListener != null){
				leftTabFocusListener.onNothingSelected(parent);
			}
		}
		
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {

			if(leftTabFocusListener != null){
				leftTabFocusListener.onItemSelected(parent, view, position, id);
			}
			// With imgSiteCount 3, selecting tab 0 to 2 paints child 3 white, selecting tab 3
			// makes it transparent, and later tabs leave it alone; the child count check keeps
			// getChildAt in range.
			if(position < imgSiteCount){
				if(listView.getChildCount() > imgSiteCount){
					listView.getChildAt(imgSiteCount).setBackgroundColor(getResources().getColor(
							ResourceIds3.ColorRes.white));
				}
			}else if(position == imgSiteCount && listView.getChildCount() > imgSiteCount){
				listView.getChildAt(imgSiteCount).setBackgroundColor(Color.TRANSPARENT);
			}
		}
	};
	
	/**
	 * 内部的点击监听器
	 */
	private AdapterView.OnItemClickListener innerClickListener = new AdapterView.OnItemClickListener() {
	
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if(leftTabClickListener != null){
				leftTabClickListener.onItemClick(parent, view, position, id);
			}
		}
	};


}
