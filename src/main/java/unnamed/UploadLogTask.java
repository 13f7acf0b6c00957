/*
 * Reads the log file for the current day, named yyyy-MM-dd plus .txt in the app's storage, and
 * posts its whole content as a JSON body to the config's test URL, with the config's extra params
 * added as request headers. It returns whatever the client's post returns.
 */
package unnamed;

import android.text.TextUtils;

import com.bi.server.BIManager;

/**
 * 测试模式：把当天的日志文件 (见 {@link WriteLogTask}) 上传到测试地址
 */
public class UploadLogTask implements Supplier {
    private BiRecords.ReportInfo info;

    public UploadLogTask(BiRecords.ReportInfo info) {
        this.info = info;
    }

    @Override
    public Object get() {
        LogSignConfig config = BIManager.getInstance().getConfig();
        String filename = DeviceUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd") + ".txt";
        String content = FileStore.readFile(BIManager.getInstance().getContext(), "", filename);
        // TextUtils.isEmpty also covers null, so an empty or null read returns null before any
        // request is built.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        NetRequest request = new NetRequest();
        request.setUrl(config.getTestUrl());
        request.setJsonBody(true);
        request.setBody(content);
        request.getHeaders().putAll(config.getExtraParams());
        return HttpClientFactory.createClient(new NetConfig()).post(request);
    }
}
