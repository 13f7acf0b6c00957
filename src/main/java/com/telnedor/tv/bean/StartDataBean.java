package com.telnedor.tv.bean;

/**
 * Answer of /app/start.php: the group id, the next splash image and the self-update offer.
 */
public class StartDataBean {
    public int groupId;
    public SplashImage splashImage;
    public StartDataBean$UpdateInfo updateInfo;

    public static class SplashImage {
        public String url;
        public long timestamp;
    }
}
