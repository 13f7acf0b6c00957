package unnamed;

import android.content.Context;

/**
 * The background work the host starts once at start-up: the check of the plug-in config against
 * the plug-in server.
 */
public class AppServices {

    private static final AppServices instance = new AppServices();

    private boolean started = false;

    private AppServices() {
    }

    public static AppServices getInstance() {
        return instance;
    }

    public synchronized void start(Context context) {
        if (started) {
            return;
        }
        started = true;
        PluginCheckManager.getInstance().startCheck();
    }
}
