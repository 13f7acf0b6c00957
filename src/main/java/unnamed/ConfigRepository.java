/*
 * Merges config from the database provider with the bundled file. The database map is the base,
 * and each of playbuffer, tencentdns, carouselGap and videosource that is absent or null there is
 * filled from the file. Other database keys pass through unchanged.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public class ConfigRepository {

    private Context context;
    private DbConfigProvider dbConfigProvider;
    /**
     * Created lazily by the two file helpers, so the file provider is only built once a fallback
     * is needed.
     */
    private FileConfigProvider fileProvider;

    public ConfigRepository(Context context) {
        this.context = context;
        dbConfigProvider = new DbConfigProvider(this.context);
    }

    public HashMap<String, Object> getConfig() {
        HashMap<String, Object> map = dbConfigProvider.loadConfig();
        // A null map means the database load failed or found no cursor, so all four keys come from
        // the file.
        if (map==null){
            map = new HashMap<>();
            map.put("playbuffer",getFileConfig().get("playbuffer"));
            map.put("tencentdns",getFileConfig().get("tencentdns"));
            map.put("carouselGap",getFileConfig().get("carouselGap"));
            map.put("videosource",getFileVideoSources());

        }
        // Also catches keys whose stored JSON failed to parse, since buildConfig stores null for
        // them.
        if (map.get("playbuffer")==null){
            map.put("playbuffer",getFileConfig().get("playbuffer"));
        }

        if (map.get("tencentdns")==null){
            map.put("tencentdns",getFileConfig().get("tencentdns"));
        }

        if (map.get("carouselGap")==null){
            map.put("carouselGap",getFileConfig().get("carouselGap"));
        }

        if (map.get("videosource")==null){
            map.put("videosource",getFileVideoSources());
        }
        return map;
    }

    private HashMap<String, Object> getFileConfig(){
        if (fileProvider==null){
            fileProvider = new FileConfigProvider(context);
        }
        return fileProvider.loadConfig();
    }
    private HashMap<String, VideoSource> getFileVideoSources(){
        if (fileProvider==null){
            fileProvider = new FileConfigProvider(context);
        }
        return fileProvider.loadVideoSources();
    }

}
