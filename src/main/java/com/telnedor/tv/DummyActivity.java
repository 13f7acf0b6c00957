/*
 * Shows one image in a plain activity. The image address is read from the intent extra, and a
 * progress spinner stays up until loading completes. Images are cached in memory and on disk
 * through the shared ImageLoader.
 */
package com.telnedor.tv;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class DummyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent extraIntent = getIntent();
        // Stays null if the activity was started without an intent, and that null is then passed
        // to displayImage as the image URI.
        String key = null;

        if(extraIntent != null){
            key = extraIntent.getStringExtra("DummyActivity_img_key");
        }

        setContentView(R.layout.dummy_activity_layout);

        final ProgressBar progressBar = (ProgressBar)findViewById(R.id.load_from_net_progressbar);

        ImageLoader loader = ImageLoader.getInstance();
        ImageView imgView = (ImageView)findViewById(R.id.ad_image);

        // These options are passed explicitly to displayImage, so they are used instead of the
        // application's default display options and set no placeholder images.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        DisplayImageOptions options = builder.build();

        // Only a completed load hides the spinner; on failure or cancellation it stays visible.
        ImageLoadingListener listener = new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {}

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {}

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {}
        };

        loader.displayImage(key, new ImageViewAware(imgView), options, listener);
    }
}
