/*
 * Reads every key/value row exposed by a content provider. It then converts the JSON values of
 * playbuffer, tencentdns and videosource into PlayBuffer, TencentDns and a map of VideoSource, and
 * keeps any other key as its raw string. loadConfig returns null when the query yields no cursor
 * or anything throws, and ConfigRepository takes null as the signal to use the bundled file
 * instead. An empty table gives an empty map, not null.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DbConfigProvider {

    private static final String tag = "ConfigDbProvider";

    /**
     * Queried with no projection, selection or sort order, so every row and column comes back.
     */
    public static final String contentUri = "content://com.helios.app.provider/heliosapp";
    public static final String columnId = "id";
    public static final String columnKey = "key";
    public static final String columnValue = "value";

    protected Context context;

    public DbConfigProvider(Context context) {
        this.context = context;
    }

    public HashMap<String, Object> loadConfig() {
        ContentResolver cr = context.getContentResolver();
        Uri uri = Uri.parse(contentUri);

        // Collects raw strings first; a key that appears in several rows keeps the value of the
        // last row read.
        HashMap<String, String> keyValueOfDb = new HashMap<String, String>();

        Cursor cursor = null;
        try {
            cursor = cr.query(uri, null, null, null, null);
            // ContentResolver.query may return null, for example when no provider is registered
            // for the URI.
            if (cursor == null) {
                Log.d(tag, "cursor is null");
                return null;
            }
            while (cursor.moveToNext()) {

                // getColumnIndex returns -1 when the column is absent; getString then throws, and
                // the catch below turns that into a null result.
                String key = cursor.getString(cursor.getColumnIndex(columnKey));
                String value = cursor.getString(cursor.getColumnIndex(columnValue));
                keyValueOfDb.put(key, value);
            }
            return buildConfig(keyValueOfDb);
        } catch (Exception e) {
            Log.d(tag, "db error : " + e.toString());
            return null;
        } finally {
            // Runs on every exit, including the returns inside the try, so the cursor is closed
            // once read.
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Empty or null keys are dropped. A recognised key whose JSON does not parse is still put,
     * with a null value: a playbuffer row holding "abc" yields playbuffer -> null, which
     * ConfigRepository later refills from the file.
     */
    private HashMap<String, Object> buildConfig(HashMap<String, String> keyValueOfDb) {
        Iterator<String> iterator = keyValueOfDb.keySet().iterator();
        final HashMap<String, Object> configOfDb = new HashMap<String, Object>();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (TextUtils.isEmpty(key)) continue;
            if ("playbuffer".equals(key)) {
                configOfDb.put("playbuffer", parsePlayBuffer(keyValueOfDb.get("playbuffer")));
            } else if ("tencentdns".equals(key)) {
                configOfDb.put("tencentdns", parseTencentDns(keyValueOfDb.get("tencentdns")));
            } else if("videosource".equals(key)){
                 configOfDb.put("videosource", parseVideoSources(keyValueOfDb.get("videosource")));

             }else {
                configOfDb.put(key, keyValueOfDb.get(key));
            }
        }

        return configOfDb;
    }

    /**
     * Expects a JSON array of objects with sourceCode, sourceName and sourceIcon, and returns them
     * keyed by sourceCode, so a repeated code keeps the last entry. Missing fields become empty
     * strings via optString. Returns null for empty input, malformed JSON or an empty array, so
     * the caller falls back to the file list in each case.
     */
    private HashMap<String, VideoSource> parseVideoSources(String s) {
        if (TextUtils.isEmpty(s)) return null;
        HashMap<String, VideoSource> hashMap = new HashMap<>();
        try {
            JSONArray jsonArray = new JSONArray(s);
            for (int i = 0; i <jsonArray.length() ; i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                String sourceCode = jsonObject.optString("sourceCode");
                String sourceName = jsonObject.optString("sourceName");
                String sourceIcon = jsonObject.optString("sourceIcon");

                VideoSource videoSource = new VideoSource(sourceCode, sourceName, sourceIcon);
                hashMap.put(sourceCode,videoSource);
                Log.d(tag, " sourceCode is "+sourceCode+" sourceName is "+sourceName+" sourceIcon is "+sourceIcon);
            }

            return hashMap.isEmpty()?null:hashMap;
        } catch (JSONException e) {
            Log.d(tag, "parse tencentdns error : " + e.toString());
            return null;
        }
    }

    /**
     * Expects one JSON object; each absent field becomes an empty string rather than null, so a
     * present but partial object still produces a TencentDns and blocks the file fallback for that
     * key.
     */
    private TencentDns parseTencentDns(String s) {
        if (TextUtils.isEmpty(s)) return null;
        try {
            JSONObject jsonObject = new JSONObject(s);

            String tencentUserID = jsonObject.optString("tencentUserID");
            String tencentPT = jsonObject.optString("tencentPT");
            String tencentLicense = jsonObject.optString("tencentLicense");
            String tencentChannel = jsonObject.optString("tencentChannel");
            String tencentPR = jsonObject.optString("tencentPR");
            String tencentAppID = jsonObject.optString("tencentAppID");
            String tencentAPIKey = jsonObject.optString("tencentAPIKey");


            // license and API key are credentials and are kept out of the log
            Log.d(tag, " tencentUserID is " + tencentUserID +
                    " tencentPT is " + tencentPT +
                    " tencentChannel is " + tencentChannel +
                    " tencentPR is " + tencentPR +
                    " tencentAppID is " + tencentAppID);
            return new TencentDns(tencentUserID, tencentPT, tencentLicense, tencentChannel, tencentPR, tencentAppID, tencentAPIKey);
        } catch (JSONException e) {
            Log.d(tag, "parse tencentdns error : " + e.toString());
            return null;
        }
    }

    /**
     * Absent or non-numeric fields read as 0 and isEnabled as false; for example {"tactics":2}
     * yields tactics 2 with every other number 0. Values go to the constructor by position, with
     * isEnabled third.
     */
    private PlayBuffer parsePlayBuffer(String s) {
        if (TextUtils.isEmpty(s)) return null;
        try {
            JSONObject jsonObject = new JSONObject(s);
            boolean isEnabled = jsonObject.optBoolean("isEnabled");
            int tactics = jsonObject.optInt("tactics");
            int fBufferTime = jsonObject.optInt("fBufferTime");
            int sBuffer = jsonObject.optInt("sBuffer");
            int sBufferTime = jsonObject.optInt("sBufferTime");
            int tGap = jsonObject.optInt("tGap");
            int tGapCount = jsonObject.optInt("tGapCount");
            int tGapTime = jsonObject.optInt("tGapTime");
            int tLoadingCount = jsonObject.optInt("tLoadingCount");
            int tLoadingTime = jsonObject.optInt("tLoadingTime");
            Log.d(tag, " tactics is " + tactics +
                    " fBufferTime is " + fBufferTime +
                    " isEnabled is " + isEnabled +
                    " sBuffer is " + sBuffer +
                    " sBufferTime is " + sBufferTime +
                    " tGap is " + tGap +
                    " tGapCount is " + tGapCount +
                    " tGapTime is " + tGapTime +
                    " tLoadingCount is " + tLoadingCount +
                    " tLoadingTime is " + tLoadingTime);
            return new PlayBuffer(tactics, fBufferTime, isEnabled, sBuffer, sBufferTime, tGap, tGapCount, tGapTime, tLoadingCount, tLoadingTime);
        } catch (JSONException e) {
            Log.d(tag, "parse playbuffer error : " + e.toString());
            return null;
        }
    }
}
