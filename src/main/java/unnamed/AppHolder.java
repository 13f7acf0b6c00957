package unnamed;

import android.app.Application;

/**
 * Holds the host's Application for the library layer; App.onCreate hands it over first thing.
 */
public class AppHolder {

    private static final AppHolder instance = new AppHolder();

    private Application application;

    private AppHolder() {
    }

    public static AppHolder getInstance() {
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }
}
