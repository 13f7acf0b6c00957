/*
 * A focusable button inflated from a layout that holds a text view and an icon view inside a
 * centre layout. It paints its own normal background behind the children, stretched over the
 * padding rect, while the focused look comes from the focus drawable and params set in init().
 * Focus changes switch the text colour and weight, the icon alpha and which of the three icons
 * shows. setBtnIcons chooses the icons and setBtnText the label; setBtnText reads the icon's
 * visibility to size the text gap, so set the icons before the text.
 */
package com.lib.view.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telvino.lib.uisdk.widget.FocusImageView;
import com.telvino.lib.uisdk.widget.FocusLinearLayout;
import com.telvino.lib.uisdk.widget.FocusRelativeLayout;
import com.telvino.lib.uisdk.widget.FocusTextView;

import unnamed.FocusDrawable;
import unnamed.FocusParams;
import unnamed.LayoutScaler;
import unnamed.ResourceIds3;

/**
 * 描述: 自定义带焦点的操作按钮<br>
 */
public class FocusCustomButton extends FocusRelativeLayout{
	/** 绘制的区域*/
	private Rect drawBounds;
	/** 最小的宽度*/
	private static final int minWidth = 182;
	/** 背景图片*/
	private Drawable backgroundDrawable;
	/** 按钮文字视图*/
	private FocusTextView textView;
	/** 按钮图标视图*/
	private FocusImageView iconView;
	/** 默认的图片*/
	private Drawable normalIcon;
	/** 获取焦点的图片*/
	Drawable focusedIcon;
	/** 被选中的时候的图片*/
	Drawable selectedIcon;
	/** 中间的视图*/
	private FocusLinearLayout centerLayout;
	public FocusCustomButton(Context context) {
		super(context);
		// Allocated once here and reused by every dispatchDraw call.
		drawBounds = new Rect();
		initView(context);
	}

	public FocusCustomButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		drawBounds = new Rect();
		initView(context);
	}

	public FocusCustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		drawBounds = new Rect();
		initView(context);
	}
	
	/**
	 * 初始化控件
	 */
	private void initView(Context mContext) {
		// Inflating with attach set to true puts the children inside this view, so the three
		// lookups below find them.
		LayoutInflater.from(mContext).inflate(ResourceIds3.LayoutRes.focus_custom_button, this, true);
		textView = findViewById(ResourceIds3.IdRes.focus_custom_button_btn_text);
		iconView = findViewById(ResourceIds3.IdRes.focus_custom_button_btn_icon);
		centerLayout = findViewById(ResourceIds3.IdRes.focus_custom_button_center_layout);
		init();
	}
	
	private void init(){
		setFocusable(true);
        setDrawFocusAboveContent(false);
        focusParams = new FocusParams(1.1f, 1.1f, 0f, 1f);
        // The focused frame drawable is wrapped and given to the focus params, which
        // setFocusParams then applies.
        FocusDrawable focusDrawable = new FocusDrawable(this.getResources().getDrawable(ResourceIds3.DrawableRes.custom_button_btn_focused));
        focusParams.setFocusDrawable(focusDrawable);
        setFocusParams(focusParams);
        //阴影的边距设置
        Resources res = getResources();
        setFocusPadding(res.getDimensionPixelSize(ResourceIds3.DimenRes.custom_button_shadow_padding_left),
        		res.getDimensionPixelSize(ResourceIds3.DimenRes.custom_button_shadow_padding_top),
        		res.getDimensionPixelSize(ResourceIds3.DimenRes.custom_button_shadow_padding_right),
        		res.getDimensionPixelSize(ResourceIds3.DimenRes.custom_button_shadow_padding_bottom));
        
        // dispatchDraw draws only this normal background; nothing here swaps it when focus
        // changes.
        backgroundDrawable = res.getDrawable(ResourceIds3.DrawableRes.custom_button_btn_normal);
        
        this.setMinimumWidth(LayoutScaler.scale(minWidth));
	}

	/**
	 * 绘制背景图
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The background is drawn before the children, so the text and icon stay on top. The bounds
		// grow by the padding rect: a width of 200 with padding of 10 on each side gives left -10
		// and right 210.
		drawBounds.left =0- getPaddingRect().left; 
		drawBounds.right =  getWidth() + getPaddingRect().right;
		drawBounds.top = 0 - getPaddingRect().top;
		drawBounds.bottom = getHeight() + getPaddingRect().bottom;
		backgroundDrawable.setBounds(drawBounds);
		backgroundDrawable.draw(canvas);
		super.dispatchDraw(canvas);
	}
	
	/**
	 * 设置按钮图标
	 * */
	private void setBtnIcon(int resId) {
		setBtnIcon(getResources().getDrawable(resId));
	}

	/**
	 * 设置按钮文本
	 * */
	public void setBtnText(String text) {
		textView.setText(text);
		updateLayoutMargins(text);
	}
	
	/**
	 * 根据文字长度和图标显示情况动态更新布局
	 * 文字长度大于3的情况，居中间的按钮需要有边距
	 * @param text
	 */
	private void updateLayoutMargins(String text){
		// Null or empty text returns before any margin changes and keeps the previous layout.
		if(TextUtils.isEmpty(text)){return ;}
		Resources resources = getResources();
		RelativeLayout.LayoutParams centerParams = (RelativeLayout.LayoutParams) centerLayout.getLayoutParams();
		// Labels longer than three characters get side margins on the centre layout: "Play" (4
		// chars) gets the margin and "OK" gets none.
		if(text.length() > 3){
			int marginSize = resources.getDimensionPixelSize(ResourceIds3.DimenRes.custom_button_center_layout_margin);
			centerParams.setMargins(marginSize, 0, marginSize, 0);
		}else{
			centerParams.setMargins(0, 0, 0, 0);
		}
		LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
		//图标显示的情况
		if(iconView.getVisibility() == View.VISIBLE){
			// The text gets a left gap only while the icon is visible, so the gap depends on
			// setBtnIcons having run first.
			int divideSize = resources.getDimensionPixelSize(ResourceIds3.DimenRes.focus_custom_button_btn_icon_divide);
			textParams.setMargins(divideSize, 0, 0, 0);
		}else{
			textParams.setMargins(0, 0, 0, 0);
		}
		// Only the centre layout's params are set again; the text params are changed in place and
		// laid out with it.
		centerLayout.setLayoutParams(centerParams);
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		if (gainFocus) { //获得焦点
			textView.setTextColor(getResources().getColor(ResourceIds3.ColorRes.white));
			textView.setTypeface(null, Typeface.BOLD);
			iconView.setAlpha(1.0f);
			// A null focused icon clears the image instead of keeping the previous one.
			setBtnIcon(focusedIcon);
		} else {//失去焦点
			textView.setTextColor(getResources().getColor(ResourceIds3.ColorRes.white_40));
			iconView.setAlpha(0.4f);
			textView.setTypeface(null, Typeface.NORMAL);
			if(isSelected()){
				setBtnIcon(selectedIcon);
			}else{
				setBtnIcon(normalIcon);
			}
		}
	}
	
	/**
	 * 设置按钮的ICON值
	 */
	public void setBtnIcons(int normalIconId, int focusedIconId, int selectedIconId){
		Resources resources = getResources();
		setBtnIcons(resources.getDrawable(normalIconId), resources.getDrawable(focusedIconId), 
				resources.getDrawable(selectedIconId));
	}
	
	/**
	 * 设置按钮的ICON值
	 */
	public void setBtnIcons(Drawable normalIcon, Drawable focusedIcon, Drawable selectedIcon){
		this.normalIcon = normalIcon;
		this.focusedIcon = focusedIcon;
		this.selectedIcon = selectedIcon;
		// The icon is hidden only when both the normal and the focused icons are null; a selected
		// icon alone does not make it show.
		if(this.normalIcon ==null && this.focusedIcon == null){
			iconView.setVisibility(View.GONE);
		}else {
			iconView.setVisibility(View.VISIBLE);
			// Picks the icon for the current state, with focus taking precedence over selection,
			// the same order as onFocusChanged.
			if(isFocused()){
				setBtnIcon(focusedIcon);
			}else if(isSelected()){
				setBtnIcon(selectedIcon);
			}else{
				setBtnIcon(normalIcon);
			}
		}
	}
	
	/**
	 * 设置按钮的ICON值
	 */
	public void setBtnIcons(Drawable normalIcon, Drawable focusedIcon){
		setBtnIcons(normalIcon, focusedIcon, null);
	}
	
	/**
	 * 设置按钮的ICON值
	 */
	public void setBtnIcons(Drawable defaultIcon){
		// One drawable for all three states, so the icon never changes with focus or selection.
		setBtnIcons(defaultIcon, defaultIcon, defaultIcon);
	}

	private void setBtnIcon(Drawable drawable) {
		iconView.setImageDrawable(drawable);
	}
}
