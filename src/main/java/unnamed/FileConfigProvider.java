/*
 * Reads a JSON resource packaged with this class and turns it into either the playbuffer,
 * tencentdns and carouselGap entries or a map of VideoSource keyed by sourceCode. Each public
 * method opens, reads and parses the whole resource again, so the two calls share no state. Read
 * and parse errors are logged and give null. ConfigRepository calls this only as a fallback for
 * the database.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileConfigProvider {

    /**
     * A relative name, so Class.getResourceAsStream resolves it within this class's package
     * directory on the classpath.
     */
    private static final String configFileName = "heliosapp.json";
    private static final String tag = "ConfigFileProvider";
    protected Context context;
    public FileConfigProvider(Context context) {
        this.context = context;
    }

    public HashMap<String, Object> loadConfig() {
        // Try-with-resources closes the stream on every path; readAll leaves closing to this
        // block.
        try (InputStream is = FileConfigProvider.class.getResourceAsStream(configFileName)) {
            byte[] buffer = readAll(is);
            // "utf8" is accepted as a charset alias; an unsupported name would raise
            // UnsupportedEncodingException, an IOException caught below.
            String result = new String(buffer, "utf8");
            JSONObject jsonObject = new JSONObject(result);
            // Both playbuffer and TencentDns are looked up inside one top-level object, while
            // carouselGap below is read from the root of the document.
            JSONObject playBufferJSONObject = jsonObject.optJSONObject("HeliosApp").optJSONObject("playbuffer");
            JSONObject tencentDnsBufferJSONObject = jsonObject.optJSONObject("HeliosApp").optJSONObject("TencentDns");

            // optString gives an empty string, not null, when the key is absent, so on success the
            // map always holds a non-null carouselGap.
            String carouselGap = jsonObject.optString("carouselGap");


            // Missing numbers read as 0 and a missing isEnabled as false, the same defaults
            // DbConfigProvider.parsePlayBuffer uses.
            boolean isEnabled = playBufferJSONObject.optBoolean("isEnabled");
            int tactics = playBufferJSONObject.optInt("tactics");
            int fBufferTime = playBufferJSONObject.optInt("fBufferTime");
            int sBuffer = playBufferJSONObject.optInt("sBuffer");
            int sBufferTime = playBufferJSONObject.optInt("sBufferTime");
            int tGap = playBufferJSONObject.optInt("tGap");
            int tGapCount = playBufferJSONObject.optInt("tGapCount");
            int tGapTime = playBufferJSONObject.optInt("tGapTime");
            int tLoadingCount = playBufferJSONObject.optInt("tLoadingCount");
            int tLoadingTime = playBufferJSONObject.optInt("tLoadingTime");
            PlayBuffer playBuffer = new PlayBuffer(tactics, fBufferTime, isEnabled, sBuffer, sBufferTime, tGap, tGapCount, tGapTime, tLoadingCount, tLoadingTime);

            String tencentUserID = tencentDnsBufferJSONObject.optString("tencentUserID");
            String tencentPT = tencentDnsBufferJSONObject.optString("tencentPT");
            String tencentLicense = tencentDnsBufferJSONObject.optString("tencentLicense");
            String tencentChannel = tencentDnsBufferJSONObject.optString("tencentChannel");
            String tencentPR = tencentDnsBufferJSONObject.optString("tencentPR");
            String tencentAppID = tencentDnsBufferJSONObject.optString("tencentAppID");
            String tencentAPIKey = tencentDnsBufferJSONObject.optString("tencentAPIKey");

            TencentDns tencentDns = new TencentDns(tencentUserID, tencentPT, tencentLicense, tencentChannel, tencentPR, tencentAppID, tencentAPIKey);
            // license and API key are credentials and are kept out of the log
            Log.d(tag, "tactics is : " + tactics +
                    "fBufferTime is : " + fBufferTime +
                    "isEnabled is : " + isEnabled +
                    "sBuffer is : " + sBuffer +
                    "sBufferTime is : " + sBufferTime +
                    "tGap is : " + tGap +
                    "tGapCount is : " + tGapCount +
                    "tGapTime is : " + tGapTime +
                    "tLoadingCount is : " + tLoadingCount +
                    "tLoadingTime is : " + tLoadingTime +
                    "tencentUserID is : " + tencentUserID+
                    "tencentPT is : " + tencentPT+
                    "tencentChannel is : " + tencentChannel+
                    "tencentPR is : " + tencentPR+
                    "tencentAppID is : " + tencentAppID+
                    " carouselGap is : " + carouselGap);

            // Exactly three keys are returned; videosource is supplied separately by
            // loadVideoSources.
            HashMap<String, Object> map = new HashMap<>();
            map.put("playbuffer", playBuffer);
            map.put("tencentdns", tencentDns);
            map.put("carouselGap", carouselGap);

            return map;
        } catch (IOException e) {
            Log.d(tag, "config file read error : " + e.toString());
        } catch (JSONException e) {
            Log.d(tag, "config file parse error : " + e.toString());
        }
        return null;
    }

    /**
     * Reads the videoSource array from the same top-level object as loadConfig. An empty array
     * returns an empty map, whereas DbConfigProvider returns null for that case; a repeated
     * sourceCode keeps the last entry.
     */
    public HashMap<String, VideoSource> loadVideoSources() {
        try (InputStream is = FileConfigProvider.class.getResourceAsStream(configFileName)) {
            byte[] buffer = readAll(is);
            String result = new String(buffer, "utf8");
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.optJSONObject("HeliosApp").optJSONArray("videoSource");
            HashMap<String, VideoSource> hashMap = new HashMap<>();
            for (int i = 0; i <jsonArray.length() ; i++) {
                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                String sourceCode = jsonObject1.optString("sourceCode");
                String sourceName = jsonObject1.optString("sourceName");
                String sourceIcon = jsonObject1.optString("sourceIcon");

                VideoSource videoSource = new VideoSource(sourceCode, sourceName, sourceIcon);
                hashMap.put(sourceCode,videoSource);
                Log.d(tag, " sourceCode is "+sourceCode+" sourceName is "+sourceName+" sourceIcon is "+sourceIcon);
            }

            return hashMap;
        } catch (IOException e) {
            Log.d(tag, "config file read error : " + e.toString());
        } catch (JSONException e) {
            Log.d(tag, "config file parse error : " + e.toString());
        }
        return null;
    }

    /**
     * Copies the stream into memory in chunks of up to 4096 bytes until read returns -1; for a
     * 10000-byte resource read in full chunks that is 4096, 4096 and 1808 bytes. It does not close
     * the stream.
     */
    private static byte[] readAll(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = is.read(chunk)) != -1) {
            out.write(chunk, 0, n);
        }
        return out.toByteArray();
    }
}
