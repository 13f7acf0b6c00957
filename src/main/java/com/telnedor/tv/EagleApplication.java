package com.telnedor.tv;

import android.app.Application;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.crashlytics.android.Crashlytics;
import com.telnedor.tv.Loaders.ImageLoaderWithPkg;
import com.telnedor.tv.service.CommonService;
import com.telnedor.util.PackageUtils;
import com.nostra13.universalimageloader.cache.memory.impl.FuzzyKeyMemoryCache;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

/**
 * instance is set in onCreate, so getInstance returns null before the application has been
 * created.
 */
public class EagleApplication extends Application{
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

		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.h = true;
		builder.i = true;
		builder.b = R.drawable.blankimage_background;
		builder.c = R.drawable.blankimage_background;
		builder.a = R.drawable.blankimage_background;
		builder.j = ImageScaleType.NONE;

		DisplayImageOptions options = builder.a();

		ImageLoaderConfiguration.Builder configbuilder = new ImageLoaderConfiguration.Builder(this);

		// Set before the defaults block, so the null check for this field there leaves these
		// options in place.
		configbuilder.s = options;

		//--memorycache------------

		int memoryCacheSize = (int)Runtime.getRuntime().maxMemory()/10; //a tenth of the app's available memory

		// maxMemory is in bytes. Example: a 268435456-byte heap gives 26843545. A result of zero
		// or less throws.
		if (memoryCacheSize <= 0) throw new IllegalArgumentException("memoryCacheSize must be a positive number");
		if (configbuilder.n != null) {
			L.c("memoryCache() and memoryCacheSize() calls overlap each other");
		}

		configbuilder.k = memoryCacheSize;
		// Assigned before the defaults block, so ImageLoaderWithPkg is kept rather than replaced
		// by a default.
		configbuilder.q = new ImageLoaderWithPkg(this);

		ImageLoader loader = ImageLoader.getInstance();

		// From here on, every builder field still null receives a default, so the configuration is
		// built from a fully populated builder. This must stay after the custom assignments above.
		if (configbuilder.c == null) {
			configbuilder.c = DefaultConfigurationFactory.a(configbuilder.g, configbuilder.h, configbuilder.j);
		} else {
			configbuilder.e = true;
		}
		if (configbuilder.d == null) {
			configbuilder.d = DefaultConfigurationFactory.a(configbuilder.g, configbuilder.h, configbuilder.j);
		} else {
			configbuilder.f = true;
		}
		if (configbuilder.o == null) {
			if (configbuilder.p == null) {
				configbuilder.p = DefaultConfigurationFactory.b();
			}
			configbuilder.o = DefaultConfigurationFactory
					.a(configbuilder.b, configbuilder.p, configbuilder.l, configbuilder.m);
		}
		if (configbuilder.n == null) {
			configbuilder.n = DefaultConfigurationFactory.a(configbuilder.k);
		}
		if (configbuilder.i) {
			configbuilder.n = new FuzzyKeyMemoryCache(configbuilder.n, MemoryCacheUtils.a());
		}
		if (configbuilder.q == null) {
			configbuilder.q = DefaultConfigurationFactory.a(configbuilder.b);
		}
		if (configbuilder.r == null) {
			configbuilder.r = DefaultConfigurationFactory.a(configbuilder.t);
		}
		if (configbuilder.s == null) {
			configbuilder.s = DisplayImageOptions.b();
		}

		// Built only after all defaults are filled in, then passed to the shared loader.
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration(configbuilder, (byte)0);
		loader.init(configuration);

		JPushInterface.init(this);

		Intent commonService = new Intent(this, CommonService.class);
		commonService.putExtra("COMMONSERVICE_FLAG_KEY", 1);
		startService(commonService);

		MobclickAgent.setDebugMode(false);
		
		//设置渠道
		AnalyticsConfig.b(PackageUtils.getChannel(this));
	}
}
