/*
 * Sets up the process-wide services when the application starts. It configures the shared
 * ImageLoader, initializes push messaging, starts CommonService, and sets analytics options.
 * onCreate also publishes the application object through the static instance field.
 */
package com.telnedor.tv;

import android.app.Application;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.crashlytics.android.Crashlytics;
import com.telnedor.tv.Loaders.ImageLoaderWithPkg;
import com.telnedor.tv.service.CommonService;
import com.telnedor.util.PackageUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

public class EagleApplication extends Application{
	/**
	 * Set only in onCreate, so getInstance returns null before the application has been created.
	 */
	public static EagleApplication instance;
	public static EagleApplication getInstance(){
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;

		//友盟崩溃检测
		MobclickAgent.setCatchUncaughtExceptions(false);

		//crash
		Crashlytics.a(this);

		// Default display options for every image load: memory and disk caching, no scaling, and
		// the same blank drawable for an empty URI, a failure and loading.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.showImageForEmptyUri(R.drawable.blankimage_background);
		builder.showImageOnFail(R.drawable.blankimage_background);
		builder.showImageOnLoading(R.drawable.blankimage_background);
		builder.imageScaleType(ImageScaleType.NONE);

		DisplayImageOptions options = builder.build();

		ImageLoaderConfiguration.Builder configbuilder = new ImageLoaderConfiguration.Builder(this);

		configbuilder.defaultDisplayImageOptions(options);

		//--memorycache------------

		int memoryCacheSize = (int)(Runtime.getRuntime().maxMemory()/10); //a tenth of the app's available memory

		configbuilder.memoryCacheSize(memoryCacheSize);
		// Set on the builder, so ImageLoaderWithPkg is kept rather than replaced by a default.
		configbuilder.imageDownloader(new ImageLoaderWithPkg(this));

		ImageLoader loader = ImageLoader.getInstance();

		// build() gives every builder field still unset its default, then the configuration goes
		// to the shared loader.
		ImageLoaderConfiguration configuration = configbuilder.build();
		loader.init(configuration);

		JPushInterface.init(this);

		// CommonService is started with the flag extra set to 1.
		Intent commonService = new Intent(this, CommonService.class);
		commonService.putExtra("COMMONSERVICE_FLAG_KEY", 1);
		startService(commonService);

		MobclickAgent.setDebugMode(false);
		
		//设置渠道
		AnalyticsConfig.b(PackageUtils.getChannel(this));
	}
}
