/*
 * Creates a ConfigRepository in load and hands the merged config to the callback synchronously.
 * getConfig remerges on every call and needs load to have run first.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public class ConfigManager {


    private ConfigRepository configRepository;
    private Callback<HashMap<String,Object>> mCallback;

    public void load(Context context, Callback<HashMap<String, Object>> callback) {
        this.mCallback = callback;
        configRepository = new ConfigRepository(context);
        mCallback.onResult(getConfig());
    }

    public HashMap<String, Object> getConfig() {
     return configRepository.getConfig();
    }


}
