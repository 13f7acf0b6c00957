package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * Routes a URI (for example http://launcher-app.example?page=launcher, or one built by RouterUtil) to
 * the activity the "router" part of app_config.json names: an activity matches when the URI's
 * "page" parameter is one of its pages, or the URI starts with one of its links. The URI goes to
 * the activity as the intent's data.
 */
public class RouterManager {

    private static final String TAG = "RouterManager";

    private static RouterManager instance;

    private RouterManager() {
    }

    public static synchronized RouterManager getInstance() {
        if (instance == null) {
            instance = new RouterManager();
        }
        return instance;
    }

    /**
     * Starts the routed activity; false when no route matches the URI.
     */
    public boolean dispatch(Context context, Uri uri) {
        AppConfig.RouterConfig.RouterActivity target = findActivity(uri);
        if (target == null || TextUtils.isEmpty(target.getActivityClass())) {
            Logger.release(TAG, "no route for " + uri);
            return false;
        }
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), target.getActivityClass());
        intent.setData(uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Logger.release(TAG, "route " + uri + " -> " + target.getActivityClass());
        context.startActivity(intent);
        return true;
    }

    private AppConfig.RouterConfig.RouterActivity findActivity(Uri uri) {
        if (uri == null) {
            return null;
        }
        String page = uri.isHierarchical() ? uri.getQueryParameter("page") : null;
        String text = uri.toString();
        List<AppConfig.RouterConfig.RouterModule> modules =
                ConfigManager2.getInstance().getAppConfig().getRouter().getModules();
        for (AppConfig.RouterConfig.RouterModule module : modules) {
            for (AppConfig.RouterConfig.RouterActivity activity : module.getActivities()) {
                if (page != null && activity.getPages().contains(page)) {
                    return activity;
                }
                for (String link : activity.getLinks()) {
                    if (!TextUtils.isEmpty(link) && text.startsWith(link)) {
                        return activity;
                    }
                }
            }
        }
        return null;
    }
}
