package com.telnedor.tv.Loaders;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.Log;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class ImageLoaderWithPkg extends BaseImageDownloader {
    PackageManager packageManager;
    
    public ImageLoaderWithPkg(Context context) {
        super(context);
        packageManager = context.getPackageManager();
    }
    
    @Override
    public final InputStream getStream(String imageUri, Object extra) throws IOException {
        InputStream inputStream = null;
        if (imageUri.toLowerCase(Locale.US).startsWith("pkg://")) {
            int iconRes = 0;
            final String pkg = imageUri.substring("pkg://".length());
            PackageInfo info = null;
            Resources resources = null;
            try {
                info = packageManager.getPackageInfo(pkg, 0);
                resources = packageManager.getResourcesForApplication(info .applicationInfo);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("ImageLoaderWithPkg", "NameNotFoundException  pkg = " + imageUri);
            }
            
            if (info != null && resources != null) {
                iconRes = info.applicationInfo.icon;
                // A value of zero means the application declares no icon.
                if (iconRes != 0) {
                    inputStream= resources.openRawResource(iconRes);
                    return inputStream;
                }
            } 
            Log.e("ImageLoaderWithPkg", "null  pkg = " + imageUri);
        } else {
            inputStream = super.getStream(imageUri, extra);
        }
        return inputStream;
    }
}
