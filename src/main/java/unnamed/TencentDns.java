/*
 * Plain holder for seven string settings read from the tencentdns JSON object by both config
 * providers; any field may be an empty string when its key is absent.
 */
package unnamed;

public class TencentDns {

    private String userId;
    private String pt;
    private String license;
    private String channel;
    private String pr;
    private String appId;
    private String apiKey;

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPt() {
        return pt;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPr() {
        return pr;
    }

    public void setPr(String pr) {
        this.pr = pr;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * All seven parameters are Strings passed by position, so a swap compiles silently. The JSON
     * keys map in order: tencentUserID, tencentPT, tencentLicense, tencentChannel, tencentPR,
     * tencentAppID, tencentAPIKey.
     */
    public TencentDns(String userId, String pt, String license, String channel, String pr, String appId, String apiKey) {
        this.userId = userId;
        this.pt = pt;
        this.license = license;
        this.channel = channel;
        this.pr = pr;
        this.appId = appId;
        this.apiKey = apiKey;
    }

    /**
     * Leaves every field null, unlike the providers, which set empty strings for absent keys.
     */
    public TencentDns(){}

    @Override
    public String toString() {
        // Labels each field with its JSON key name rather than the field name.
        return "TencentDns [tencentUserID=" + userId + ", tencentPT=" + pt + ", tencentLicense=" + license + ", tencentChannel="
                + channel + ", tencentPR=" + pr + ", tencentAppID=" + appId + ", tencentAPIKey=" + apiKey + "]";
    }
}
