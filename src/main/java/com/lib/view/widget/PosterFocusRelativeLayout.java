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
	
	public interface DrawFocusListener {
		public void onDrawRatioStart(float ratio);
		public void onDrawRatioEnd(float ratio);
	}
	
	@Override
	public boolean isFocusClipped() {
		// Always false for this layout, overriding the superclass answer.
		return false;
		
	}	
	
    @Override
    public void onOffsetChanged(int offsetX, int offsetY) {
        // The casts force float division: 3 and 2 give 1.5, not 1. An offsetY of 0 gives Infinity
        // or NaN instead of throwing.
        super.onOffsetChanged(offsetX, offsetY);
        if(drawFocusListener != null){
        	//int转化为float要进行强制类型转换
        	drawFocusListener.onDrawRatioStart(((float)offsetX)/(float)offsetY);
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        if(drawFocusListener != null){
        	//int转化为float要进行强制类型转换
        	drawFocusListener.onDrawRatioEnd(((float)width)/(float)height);
        }
    }
    
    /**
     * 设置绘制监听
     */
    public void setOnDrawFocusListener(DrawFocusListener drawFocusListener){
    	// Null is accepted here and clears the listener.
    	this.drawFocusListener = drawFocusListener;
    }
}
