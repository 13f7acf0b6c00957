/*
 * Key-value store over one private SharedPreferences file, held as a lazily created singleton.
 * Writes choose the typed putter from the runtime class of the value and commit synchronously.
 * Reads take their type from the default value, so the caller must pass a default of the stored
 * type.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreference Storage
 */
public class SharedPreferencesStorage implements Storage {


    private static final String PREFS_NAME = "sharedPreference_moretv";

    private SharedPreferences prefs = null;

    private static SharedPreferencesStorage instance = null;

    private SharedPreferencesStorage(Context context){
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesStorage getInstance(Context context){
        if(instance == null){
            instance = new SharedPreferencesStorage(context);
        }
        return instance;
    }

    @Override
    public boolean put(String key, Object value) {

        // Only Boolean, Float, Integer, Long and String are written. Anything else, including null
        // or a Double, writes nothing and returns false. commit blocks until the write is
        // persisted.
        boolean result = false;
        if(value instanceof Boolean){
            result = prefs.edit().putBoolean(key, (Boolean) value).commit();
        }else if(value instanceof Float){
            result = prefs.edit().putFloat(key, (Float) value).commit();
        }else if(value instanceof Integer){
            result = prefs.edit().putInt(key, (Integer) value).commit();
        }else if(value instanceof Long){
            result = prefs.edit().putLong(key, (Long) value).commit();
        }else if(value instanceof String){
            result = prefs.edit().putString(key, (String) value).commit();
        }

        return result;
    }

    @Override
    public Object get(String key) {
        // Returns null for every key; typed reads go through getOrDefault.
        return null;
    }

    @Override
    public Object getOrDefault(String key, Object value) {
        // A null default, or a default of an unsupported type, yields null without reading. If the
        // stored value's type differs from the default's, the typed getter throws
        // ClassCastException: put("n", 3) followed by getOrDefault("n", 3L) throws.
        Object result = null;

        if(value instanceof Boolean){
            result = prefs.getBoolean(key, (Boolean) value);
        }else if(value instanceof Float){
            result = prefs.getFloat(key, (Float) value);
        }else if(value instanceof Integer){
            result = prefs.getInt(key, (Integer) value);
        }else if(value instanceof Long){
            result = prefs.getLong(key, (Long) value);
        }else if(value instanceof String){
            result = prefs.getString(key, (String) value);
        }

        return result;
    }

    @Override
    public boolean remove(String key) {
        // Returns commit's result.
        return prefs.edit().remove(key).commit();
    }

    @Override
    public boolean clear() {
        // Removes every key in the file, not just keys this class wrote.
        return prefs.edit().clear().commit();
    }

    @Override
    public boolean isRegistered(String path, String type) {
        return false;
    }

}
