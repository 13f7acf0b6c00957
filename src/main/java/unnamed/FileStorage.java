/*
 * Storage implementation exposed as a lazily created singleton: the first getInstance call creates
 * the instance, and later calls return it whatever context they pass. The constructor only rejects
 * a null context with a RuntimeException and keeps nothing. put returns true only for a non-empty
 * key with a non-empty String value. get and getOrDefault return null, remove and isRegistered
 * return false, and clear returns true.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class FileStorage implements Storage {
	private final static String TAG = "FileStorage";
	private final static int BUFFER_SIZE = 32768;
	private static FileStorage instance = null;

	private FileStorage(Context c) {
		if (c == null)
			throw new RuntimeException("FileStorage : context invalid");
	}

	public static FileStorage getInstance(Context context) {
		if (instance == null) {
			instance = new FileStorage(context);
		}
		return instance;
	}

	@Override
	public boolean put(String key, Object value) {
		if (TextUtils.isEmpty(key) || !(value instanceof String) || TextUtils.isEmpty((String) value)) {
			Log.d(TAG, "saveData-> type or url are empty.");
			return false;
		}

		return true;
	}

	@Override
	public Object get(String key) {
		return null;
	}

	@Override
	public Object getOrDefault(String key, Object defValue) {
		if (TextUtils.isEmpty(key) || !(defValue instanceof String) || TextUtils.isEmpty((String) defValue)) {
			Log.d(TAG, "getValue-> param invalid");
			return null;
		}

		return null;
	}

	@Override
	public boolean remove(String key) {
		return false;
	}

	@Override
	public boolean clear() {
		return true;
	}

	@Override
	public boolean isRegistered(String path, String type) {
		return false;
	}

}
