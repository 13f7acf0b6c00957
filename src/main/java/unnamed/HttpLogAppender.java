/*
 * Posts one stored BI report to the log server as a JSON body with signature headers. send picks
 * the URL, takes the body, stamps the current time in milliseconds, and signs body, timestamp and
 * the config's sign key with the digest named by SIGN_METHOD, hex-encoded. The config's extra
 * params are added to the headers last, so an extra param with the same key replaces a sign
 * header.
 */
package unnamed;

import android.text.TextUtils;

import com.bi.server.BIManager;

import java.security.MessageDigest;

/**
 * 把日志以 JSON 发到日志服务器，带签名头
 */
public class HttpLogAppender {
    private BiRecords.ReportInfo report;

    public HttpLogAppender(BiRecords.ReportInfo report) {
        this.report = report;
    }

    public NetResponse send() {
        LogSignConfig config = BIManager.getInstance().getConfig();
        // Test mode wins over everything, then the report's own URL, then the primary URL for
        // BISDK_2 logs and the secondary URL for every other log type.
        String url = config.isTestMode() ? config.getTestUrl() : !TextUtils.isEmpty(report.url) ? report.url
                : BiLog.LogType.fromValue(report.logType) == BiLog.LogType.BISDK_2 ? config.getPrimaryUrl() : config.getSecondaryUrl();
        // body takes precedence over content, which is the field LogStore fills.
        String body = report.body != null ? report.body : report.content;
        String ts = String.valueOf(System.currentTimeMillis());

        NetRequest request = new NetRequest();
        request.setUrl(url);
        // json 请求体
        request.setJsonBody(true);
        request.setBody(body);
        request.getHeaders().put(LogSignConfig.SIGN_VERSION_KEY, LogSignConfig.SIGN_VERSION);
        request.getHeaders().put(LogSignConfig.SIGN_METHOD_KEY, LogSignConfig.SIGN_METHOD);
        request.getHeaders().put(LogSignConfig.SIGN_TS_KEY, ts);
        // The three parts are joined with no separator, e.g. body "{}", ts "123" and key "k" sign
        // "{}123k"; a null body becomes the text "null".
        request.getHeaders().put(LogSignConfig.SIGN_VALUE_KEY, sign(body + ts + config.getSignKey()));
        request.getHeaders().putAll(config.getExtraParams());
        return HttpClientFactory.createClient(new NetConfig()).post(request);
    }

    private static String sign(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance(LogSignConfig.SIGN_METHOD);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest(text.getBytes("UTF-8"))) {
                // b & 0xff turns the signed byte into 0..255, so %02x always prints two digits,
                // e.g. byte -1 gives "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
