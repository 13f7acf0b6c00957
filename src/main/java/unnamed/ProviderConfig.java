package unnamed;

/**
 * What RpcProvider reads: the playback options it hands to BIFacade.updateConfig, the app id and SDK version
 * posted with every BI event, the log template its payloads are built from, and the last base info.
 */
public class ProviderConfig {

    public boolean primaryEnabled;
    public boolean secondaryEnabled;
    public String primaryValue;
    public String secondaryValue;
    public int appId;
    public BiLog.LogType sdkVersion = BiLog.LogType.BISDK_DEF;
    public String logTemplate;
    public String baseInfo;
}
