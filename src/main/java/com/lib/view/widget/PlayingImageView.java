/*
 * An unfocusable image view whose background is a frame animation that runs while the view is
 * shown. The boolean setVisibility switches the visibility and the animation together.
 */
package com.lib.view.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.telvino.lib.uisdk.widget.FocusImageView;

import unnamed.ResourceIds3;

/**
 * 描述: 播放动画的ImageView<br>
 */
public class PlayingImageView extends FocusImageView{
	private AnimationDrawable animation;
	public PlayingImageView(Context context) {
		super(context);
		initAnimation();
	}

	public PlayingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAnimation();
	}

	public PlayingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAnimation();
	}
	private void initAnimation(){
		setFocusable(false);
		// The cast requires the resource to be an animation-list drawable; any other type throws
		// ClassCastException.
		animation = (AnimationDrawable) getResources().getDrawable(ResourceIds3.DrawableRes.video_playing_icon);  
		setBackground(animation);
		if(getVisibility() == View.VISIBLE){
			animation.start();
		}else{
			animation.stop();
		}
	}
	
	/**
	 * 停止播放动画
	 */
	public void stopAnimation(){
		if(animation != null && animation.isRunning()){
			animation.stop();
		}
	}
	/**
	 * 开始播放动画
	 */
	public void startAnimation(){
		if(animation != null && !animation.isRunning()){
			animation.start();
		}
	}
	
	/**
	 * 设置正在播放view的隐藏和显示
	 */
	public void setVisibility(boolean visibility){
		// This overloads setVisibility(int) rather than overriding it, so calls to the int version
		// leave the animation as it is; false uses INVISIBLE, which keeps the view's space in the
		// layout.
		if(visibility){
			setVisibility(View.VISIBLE);
			startAnimation();
		}else{
			setVisibility(View.INVISIBLE);
			stopAnimation();
		}
	}
}
