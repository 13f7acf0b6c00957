/*
 * Launch activity that shows a splash image and starts the plugin runtime, acting as its
 * PluginListener. The downloaded plugin files and plugin configs it hands over come from
 * PluginCheckManager. When onPluginLoaded fires, it waits two seconds, routes to the URI in the
 * "Data" extra or to a default launcher page, and finishes. If plugin init throws, the error is
 * reported, stored plugin configs are cleared and the app is restarted.
 */
package com.lib.entry;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.telvino.lib.uisdk.widget.FocusImageView;
import com.widget.EagleBaseActivity;

import java.io.File;
import java.util.List;
import java.util.Map;

import tangram.android.tools.rt.PluginInitializer;
import tangram.android.tools.rt.PluginListener;

import unnamed.AppPrefs;
import unnamed.LibCore;
import unnamed.PluginReporter;
import unnamed.PluginCheckManager;
import unnamed.AppRestarter;
import unnamed.ActivityDelegate;
import unnamed.ViewListenerAdapter;

public class StartActivity extends EagleBaseActivity implements PluginListener {
    private static final String DATA_KEY = "Data";
    private static final String TAG = "StartActivity";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An instance brought to the front with no extras finishes at once and shows neither
        // splash nor routing.
        if (((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) & (getIntent().getExtras() == null)) {
            finish();
        } else {
            setContentView(R.layout.activity_start);

            FocusImageView startSplash = (FocusImageView) findViewById(R.id.start_splash);
            // The saved splash image is used only if the path is non-empty and the file exists;
            // otherwise the bundled drawable is shown.
            String splashPath = AppPrefs.getSplashPath();
            if (!TextUtils.isEmpty(splashPath) && new File(splashPath).exists()) {
                startSplash.setImageBitmap(BitmapFactory.decodeFile(splashPath));
            } else {
                startSplash.setImageResource(R.drawable.splash_bg);
            }

            try {
                // The application context comes from App's static field set in attachBaseContext,
                // and this activity is passed in both remaining arguments.
                PluginInitializer.instance().init(App.getAppContext(), this, this);
            } catch (Exception e) {
                e.printStackTrace();
                PluginReporter.reportLoadError(e);
                PluginCheckManager.getInstance().clearPluginConfigs();
                AppRestarter.restartApp(false);
            }
        }
    }

    /**
     * A null or empty URI falls back to the default launcher page.
     */
    private Uri parseUri(String uri) {
        String defaultUri = "http://launcher-app.example?page=launcher";
        return Uri.parse(TextUtils.isEmpty(uri) ? defaultUri : uri);
    }

    @Override
    public void initPluginCallback() {
        // The callback delegate does nothing in attach, bind or release.
        pluginCallback = new NoopPluginCallback();
    }

    @Override
    public void onPluginLoaded() {
        // The Handler posts to the looper of the calling thread, and the 2000 ms delay keeps the
        // splash visible before routing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Routing is skipped if the activity is already finishing, for example after the
                // user pressed back during the delay.
                if (!isFinishing()) {

                    String uri = "";
                    if (!TextUtils.isEmpty(getIntent().getStringExtra(DATA_KEY))) {
                        uri = getIntent().getStringExtra(DATA_KEY);
                    }
                    Uri _uri = parseUri(uri);
                    LibCore.getRouterManager().dispatch(StartActivity.this, _uri);
                    // The splash activity closes right after handing the URI to the router.
                    finish();
                }
            }
        }, 2 * 1000);
    }

    @Override
    public List<File> getDownloadedPlugins() {
        return PluginCheckManager.getInstance().getDownloadedPlugins();
    }

    @Override
    public List<Map<String, Integer>> getConfigs() {
        return PluginCheckManager.getInstance().getPluginConfigs();
    }

    class NoopPluginCallback extends ActivityDelegate<ViewListenerAdapter> {
        @Override
        public void attach(Activity activity) {

        }

        @Override
        public void bind(ViewListenerAdapter... fields) {
        }

        @Override
        public void release() {
        }
    }
}
