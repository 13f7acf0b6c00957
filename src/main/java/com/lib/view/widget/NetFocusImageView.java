package com.lib.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.telvino.lib.uisdk.widget.FocusImageView;

import unnamed.ImageLoader;
import unnamed.ImageLoader2;
import unnamed.ImageLoadListener;
import unnamed.ImageTransform;

/**
 * 功能：网络图片控件
 * 描述：从ImageLoader中获得请求选项，使用ImageLoader2的实例化对象
 * 调用loadImage()方法加载图片
 *
 */
public class NetFocusImageView extends FocusImageView {
	
	private DrawAnimationListener drawAnimationListener;
	public interface DrawAnimationListener {
		void onAnimationStart(int step,int totalSteps);
		void onAnimationEnd(int step,int totalSteps);
	}

	public NetFocusImageView(Context context) {
		super(context);
	}

	public NetFocusImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NetFocusImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 使用默认配置
	 * @param url
	 */
	public void loadImage(String url) {
		ImageLoader2.getInstance().loadImage(url, this, ImageLoader.getInstance().getRequest());
	}
    /**
     * 设置默认图片的资源Id
     *
     * @param url
     */
    public void loadImage(String url, int defaultImage) {
        // The default image stands in while loading, on failure and for an empty url.
        ImageLoader2.getInstance().loadImage(url, this, ImageLoader.getInstance().createOptions(defaultImage, defaultImage, defaultImage, 0));
    }
	
	/**
	 * 设置加载图片,失败图片,空白图片的资源Id
	 * @param url
	 * @param loadingImage
	 * @param failImage
	 * @param emptyImage
	 */
	public void loadImage(String url,int loadingImage,int failImage,int emptyImage) {
		// Here the default image is 0.
		ImageLoader2.getInstance().loadImage(url, this, ImageLoader.getInstance().createOptions(loadingImage, failImage, emptyImage, 0));
	}

	/**
	 * 设置加载图片,失败图片,空白图片的资源Id和图片处理
	 * @param url
	 * @param loadingImage 加载图片
	 * @param failImage 失败图片
	 * @param emptyImage 空白图片
	 * @param imageTransform 图片处理
	 */
	public void loadImage(String url,int loadingImage,int failImage,int emptyImage ,ImageTransform imageTransform) {
		ImageLoader2.getInstance().loadImage(url, this, ImageLoader.getInstance().createOptionsWithProcessor(loadingImage, failImage, emptyImage, imageTransform));
	}

    /**
     * 设置默认图片,加载图片,空白图片,失败图片的资源Id
     * @param url
     * @param defaultImage
     * @param loadingImage
     * @param emptyImage
     * @param failImage
     */
    public void loadImage(String url,int defaultImage,int loadingImage ,int emptyImage,int failImage) {
        // This method takes default, loading, empty, fail, while createOptions takes loading,
        // fail, empty, radius; the default image stands in for any of them left 0.
        ImageLoader2.getInstance().loadImage(url, this, ImageLoader.getInstance().createOptions(loadingImage != 0 ? loadingImage : defaultImage,
                failImage != 0 ? failImage : defaultImage, emptyImage != 0 ? emptyImage : defaultImage, 0));
    }

	/**
	 * 设置加载图片,失败图片,空白图片的Drawable
	 * @param url
	 * @param loadingImage
	 * @param failImage
	 * @param emptyImage
	 */
	public void loadImage(String url,int cornerRadius,Drawable loadingImage,Drawable failImage,Drawable emptyImage) {
		ImageLoader2.getInstance().loadImage(url, this, ImageLoader.getInstance().createOptionsWithDrawablesAndRadius(loadingImage, failImage, emptyImage, cornerRadius));
	}

	/**
     * 带加载监听
     * @param url
     * @param listener
     */
	public void loadImage(String url, ImageLoadListener listener) {
        // No options object is passed, only the listener.
        ImageLoader2.getInstance().loadImage(url, this, listener);
    }

	/**
     * 带加载监听 设置默认图片,加载图片,空白图片,失败图片的资源Id
     * @param url
     * @param defaultImage
     * @param loadingImage
     * @param emptyImage
     * @param failImage
     * @param listener
     */
    public void loadImage(String url, int defaultImage, int loadingImage, int emptyImage, int failImage, ImageLoadListener listener) {
        ImageLoader2.getInstance().loadImage(url, this, ImageLoader.getInstance().createOptions(loadingImage != 0 ? loadingImage : defaultImage,
                failImage != 0 ? failImage : defaultImage, emptyImage != 0 ? emptyImage : defaultImage, 0), listener);
    }

    /**
     * 设置加载图片,失败图片,空白图片的Drawable和图片处理
     */
    public void loadImage(String url, Drawable loadingImage, Drawable failImage, Drawable emptyImage,ImageTransform roundImage) {
        ImageLoader2.getInstance().loadImage(url, this, ImageLoader.getInstance().createOptionsWithDrawables(loadingImage, failImage, emptyImage, roundImage));
    }

    public void loadImage(String url, int corner, Drawable loadingImage, Drawable failImage, Drawable emptyImage, ImageLoadListener listener) {
        ImageLoader2.getInstance().loadImage(url, this, ImageLoader.getInstance().createOptionsWithDrawablesAndRadius(loadingImage, failImage, emptyImage, corner), listener);
    }

    @Override
    public void onFocusInStep(int step, int totalSteps) {
        // The listener is notified after the superclass has handled the call, with the same two
        // values.
        super.onFocusInStep(step, totalSteps);	
        if(drawAnimationListener!=null){
        	drawAnimationListener.onAnimationStart(step,totalSteps);
        }
    }

    @Override
    public void onFocusOutStep(int step, int totalSteps) {
        super.onFocusOutStep(step, totalSteps);
        if(drawAnimationListener!=null){
        	drawAnimationListener.onAnimationEnd(step,totalSteps);
        }
    	 
    }
    
    /**
     * 设置绘制动画监听
     * @param l
     */
    public void setOnDrawAnimationListener(DrawAnimationListener l){
    	// A null listener is ignored, so a listener that has been set cannot be cleared.
    	if(l!=null){
    	 this.drawAnimationListener = l;
    	}
    }
}
