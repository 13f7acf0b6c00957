/*
 * Holds per-instance settings for signing and uploading logs: app id, sign key, retry limits,
 * header and extra-parameter maps, endpoint URLs and mode switches. The map keys used in a signed
 * upload body are kept as constants. Each endpoint URL is read from a JVM system property when the
 * object is built, falling back to a built-in default when the property is absent. The constructor
 * then copies headers and retry values from BiConfigManager.DefaultConfig, after which callers
 * adjust fields through plain setters.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogSignConfig {
    /**
     * Key names for the signature version, method, value and timestamp, plus fixed values for the
     * version and the method.
     */
    public static final String SIGN_VERSION_KEY = "log-sign-version";
    public static final String SIGN_VERSION = "1.0";
    public static final String SIGN_METHOD_KEY = "log-sign-method";
    public static final String SIGN_METHOD = "md5";
    public static final String SIGN_VALUE_KEY = "log-sign-value";
    public static final String SIGN_TS_KEY = "log-sign-ts";
    public static final String LOGS_KEY = "logs";
    public static final String LOG_FORMAT_VERSION_KEY = "logFormatVersion";
    public static final String BASE_INFO_KEY = "baseInfo";


    /**
     * appId
     */
    private String appId = "";
    /**
     * log sign key
     */
    private String signKey = "YOUR_LOG_SIGN_KEY";
    /**
     * The constructor overwrites both initial values with the defaults' maxCount and intervalMs;
     * the literal interval here works out to 300000 ms.
     */
    private int maxRetry = 10;
    private int retryInterval = 5 * 60 * 1000;

    private Map<String, List<String>> headers = new HashMap<>();
    private Map<String, String> extraParams = new HashMap<>();

    //URLs
    private String primaryUrl = System.getProperty("bi.primary.url", "http://log-collector.example/api/insert");
    /**
     * Each URL comes from System.getProperty with the given key, so starting the JVM with that
     * property set replaces the default.
     */
    private String secondaryUrl = System.getProperty("bi.secondary.url", "http://log.example/log/YOUR_LOG_TOKEN");
    private String testUrl = System.getProperty("bi.test.url", "http://test-log.example/log/YOUR_LOG_TOKEN");  //测试环境url
    private String configUrl = System.getProperty("bi.config.url", "http://test-config.example/env"); //配置地址

    //mark debug mode
    private boolean debugMode = false;

    //use for test env
    private boolean testMode = false;

    //enable or disable upload log
    private boolean uploadEnabled = true;

    //enable or disable log
    private boolean logEnabled = true;


    public LogSignConfig() {
        BiConfigManager.DefaultConfig defaultConfig = new BiConfigManager.DefaultConfig();
        // putAll merges the default filters into the still-empty header map, whereas setHeaders
        // later swaps the whole map reference instead of merging.
        headers.putAll(defaultConfig.logFilters);
        setRetryInterval(defaultConfig.intervalMs);
        setMaxRetry(defaultConfig.maxCount);
    }


    public String getSignKey() {
        return signKey;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public void setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    public int getRetryInterval() {
        return retryInterval;
    }

    public void setRetryInterval(int retryInterval) {
        this.retryInterval = retryInterval;
    }

    /**
     * Returns the live map, so edits made by the caller change this config's parameters directly.
     */
    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    /**
     * Stores the given reference as is; passing null makes getExtraParams return null.
     */
    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    public String getPrimaryUrl() {
        return primaryUrl;
    }

    public void setPrimaryUrl(String primaryUrl) {
        this.primaryUrl = primaryUrl;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public void setConfigUrl(String configUrl) {
        this.configUrl = configUrl;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public String getSecondaryUrl() {
        return secondaryUrl;
    }

    public void setSecondaryUrl(String secondaryUrl) {
        this.secondaryUrl = secondaryUrl;
    }

    public String getTestUrl() {
        return testUrl;
    }

    public void setTestUrl(String testUrl) {
        this.testUrl = testUrl;
    }

    /**
     * Returns the live map, so edits made by the caller change this config's headers directly.
     */
    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, List<String>> headers) {
        this.headers = headers;
    }

    public boolean isUploadEnabled() {
        return uploadEnabled;
    }

    public void setUploadEnabled(boolean uploadEnabled) {
        this.uploadEnabled = uploadEnabled;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }
}
