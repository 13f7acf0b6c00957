/*
 * A relative layout that passes each step of its focus-in and focus-out animation to an optional
 * listener as the ratio step/totalSteps. It also answers false to isFocusClipped.
 */
package com.lib.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.telvino.lib.uisdk.widget.FocusRelativeLayout;

public class PosterFocusRelativeLayout extends FocusRelativeLayout{
	
	public PosterFocusRelativeLayout(Context context) {
		super(context);
	}

	public PosterFocusRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public PosterFocusRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 绘制焦点监听*/
	private DrawFocusListener drawFocusListener;
	
	/**
	 * Both methods receive the ratio step/totalSteps, not the step count.
	 */
	public interface DrawFocusListener {
		public void onDrawRatioStart(float ratio);
		public void onDrawRatioEnd(float ratio);
	}
	
	@Override
	public boolean isFocusClipped() {
		return false;
		
	}	
	
    @Override
    public void onFocusInStep(int step, int totalSteps) {
        // The casts force float division: 3 and 2 give 1.5, not 1. A totalSteps of 0 gives
        // Infinity or NaN instead of throwing.
        super.onFocusInStep(step, totalSteps);
        if(drawFocusListener != null){
        	//int转化为float要进行强制类型转换
        	drawFocusListener.onDrawRatioStart(((float)step)/(float)totalSteps);
        }
    }

    @Override
    public void onFocusOutStep(int step, int totalSteps) {
        super.onFocusOutStep(step, totalSteps);
        // Focus-out reports the same ratio; step 2 of 4 gives 0.5.
        if(drawFocusListener != null){
        	//int转化为float要进行强制类型转换
        	drawFocusListener.onDrawRatioEnd(((float)step)/(float)totalSteps);
        }
    }
    
    /**
     * 设置绘制监听
     */
    public void setOnDrawFocusListener(DrawFocusListener drawFocusListener){
    	// Null is accepted and stops the callbacks.
    	this.drawFocusListener = drawFocusListener;
    }
}
