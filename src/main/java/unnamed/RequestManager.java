/*
 * Builds the store's HTTP requests. Each request method formats a GET or POST URL against a base
 * endpoint, pairs it with the response parser for that endpoint, and queues it through send. send
 * wraps both in a normal-priority TaskRequest and hands it to attach. reportDownload instead runs
 * its POST directly through RequestRunner with an empty deliver step. startDownload queues a
 * DownloadTask through detach.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import unnamed.DownloadTask.DownloadMethod;
import unnamed.DownloadTask.DownloadParams;
import unnamed.HttpRequester.HttpMethod;
import unnamed.HttpRequester.HttpRequestParams;
import unnamed.TaskRequest.Priority;
import unnamed.TaskRequest.ResultHandler;
import unnamed.TaskRequest.TaskCallback;

public class RequestManager extends EventRegistry {

    private static final String TAG = "HttpRequestManager";
    /**
     * The base URL is read from a system property when the class loads, so changing the property
     * later has no effect here. Without the property, the default endpoint is used.
     */
    private static final String STORE_BASE_URL = System.getProperty("host.store.endpoint", "http://store.example");

    /**
     * Sent as the groupId query value in the search, app list and subject requests; it is 0 in all
     * of them.
     */
    private static final int ALL_GROUPS_ID = 0;


    public static void requestHomeTab(TaskCallback callback, String position) {
        // The position is inserted without URL encoding, so it must already be valid in a query
        // string. For example, position "1" gives the base plus "/app/v2/channel/tab?position=1".
        String url = String.format("%s%s?position=%s", STORE_BASE_URL, "/app/v2/channel/tab", position);
        
        HttpRequestParams params = new HttpRequestParams();
        params.url = url;
        params.method = HttpMethod.GET;

        ResponseParser response = new HomeParser();
        Logger.debug(TAG, "home url : " + url);
        // Every parsed request here passes -1 as its progress value.
        send(params, response, callback, -1);
    }

    public static void requestRank(TaskCallback callback, String code) {
        String url = String.format("%s%s?code=%s", STORE_BASE_URL, "/app/topic.php", code);

        HttpRequestParams params = new HttpRequestParams();
        params.url = url;
        params.method = HttpMethod.GET;

        ResponseParser response = new RankParser();
        Logger.debug(TAG, "rank url : " + url);
        send(params, response, callback, -1);
    }
    
    public static void requestSearch(TaskCallback callback, String keyword) {
        // Only the keyword is URL-encoded. For example, "tv box" becomes "tv+box", giving
        // "/app/v2/search/?kw=tv+box&groupId=0". The reply goes to SearchResultParser, which
        // splits results into video, game and other groups.
        String url = String.format("%s%s?kw=%s&groupId=%s", STORE_BASE_URL, "/app/v2/search/", URLEncoder.encode(keyword), ALL_GROUPS_ID);

        HttpRequestParams params = new HttpRequestParams();
        params.url = url;
        params.method = HttpMethod.GET;

        ResponseParser response = new SearchResultParser();
        Logger.debug(TAG, "search url : " + url);
        send(params, response, callback, -1);
    }
    

    
    public static void requestHotSearch(TaskRequest.TaskCallback callback, String category) {
        String url = String.format("%s%s?category=%s", STORE_BASE_URL, "/app/v2/hotSearch/", category);

        HttpRequestParams params = new HttpRequestParams();
        params.url = url;
        params.method = HttpMethod.GET;

        ResponseParser response = new HotSearchParser();
        Logger.debug(TAG, "hot search url : " + url);
        send(params, response, callback, -1);
    }

    public static void requestProgramSite(TaskRequest.TaskCallback callback, String category, String subcate) {
        String url = String.format("%s%s?subcate=%s&category=%s", STORE_BASE_URL, "/app/v2/secondSubcate", subcate, category);

        HttpRequestParams params = new HttpRequestParams();
        params.url = url;
        params.method = HttpMethod.GET;

        ResponseParser response = new ProgramSiteParser();
        Logger.debug(TAG, "programSite url : " + url);
        send(params, response, callback, -1);
    }

    public static void requestAppList(TaskRequest.TaskCallback callback, String category, String subcate, String order, int page, int pageSize) {
        // page and pageSize fill the two %d fields; page 2 with pageSize 20 ends the query with
        // "&page=2&pageSize=20". The order value is also handed to AppListParser.
        String url = String.format("%s%s?category=%s&groupId=%s&subcate=%s&order=%s&page=%d&pageSize=%d"
                , STORE_BASE_URL, "/app/v2/apps", category, ALL_GROUPS_ID, subcate, order, page, pageSize);

        HttpRequestParams params = new HttpRequestParams();
        params.url = url;
        params.method = HttpMethod.GET;

        ResponseParser response = new AppListParser(order);
        Logger.debug(TAG, "appList url : " + url);
        send(params, response, callback, -1);
    }

    public static void requestAppListPage(TaskRequest.TaskCallback callback, String category, String subcate, String order, int page) {
        // Builds the same query as requestAppList without pageSize, on the apps.php path.
        String url = String.format("%s%s?category=%s&groupId=%s&subcate=%s&order=%s&page=%d", STORE_BASE_URL, "/app/apps.php"
                , category, ALL_GROUPS_ID, subcate, order, page);

        HttpRequestParams params = new HttpRequestParams();
        params.url = url;
        params.method = HttpMethod.GET;

        ResponseParser response = new AppListParser(order);
        Logger.debug(TAG, "appList url : " + url);
        send(params, response, callback, -1);
    }

    public static void requestSubject(TaskCallback callback, String code) {
        // Uses the same topic.php path as requestRank, but adds groupId and parses the reply with
        // SubjectParser instead of RankParser.
        String url = String.format("%s%s?code=%s&groupId=%s", STORE_BASE_URL, "/app/topic.php", code, ALL_GROUPS_ID);

        HttpRequestParams params = new HttpRequestParams();
        params.url = url;
        params.method = HttpMethod.GET;

        ResponseParser response = new SubjectParser();
        Logger.debug(TAG, "subject url : " + url);
        send(params, response, callback, -1);
    }
    
    public static void requestSubjectDetail(TaskCallback callback, String code) {
        // Unlike requestSubject, the code is URL-encoded here. The reply is read by
        // SubjectDetailParser, which expects a status field and a data object.
        String url = String.format("%s%s?code=%s", STORE_BASE_URL, "/app/v2/subject/topic",
                URLEncoder.encode(code));

        HttpRequestParams params = new HttpRequestParams();
        params.url = url;
        params.method = HttpMethod.GET;

        ResponseParser response = new SubjectDetailParser();
        Logger.debug(TAG, "subject detail url : " + url);
        send(params, response, callback, -1);
    }
    
    public static void requestUpdate(TaskCallback callback, DeviceInfo info) {
        // A null info sends nothing and never calls the callback.
        if (info != null) {
            // The update endpoint comes from its own system property, separate from the store base
            // URL. The eleven placeholders are filled in the order of the arguments, so each query
            // name takes the DeviceInfo value at the same position after the path.
            String url = String.format("%s%s?version=%s&series=%s&mac=%s&WifiMac=%s&ProductModel=%s&ProductSerial=%s&ProductVersion=%s&appName=%s&promotionChannelCode=%s"
                    , System.getProperty("host.update.endpoint", "http://update.example"), "/upgrade/Service/V2/upgrade", info.getSimSerial(), info.getSerialNumber()
                    , info.getMacAddress(), info.getBluetoothAddress(), info.getModel(), info.getCpuInfo(), info.getBuildInfo()
                    , info.getPlatformName(), info.getNetworkType());

            HttpRequestParams params = new HttpRequestParams();
            params.url = url;
            params.method = HttpMethod.GET;

            ResponseParser response = new UpdateParser();
            Logger.debug(TAG, "update url : " + url);
            send(params, response, callback, -1);
        }
    }

    public static void requestDetail(TaskCallback callback, String pkg) {
        String url = String.format("%s%s?pkg=%s", STORE_BASE_URL, "/app/v2/detail", pkg);

        HttpRequestParams params = new HttpRequestParams();
        params.url = url;
        params.method = HttpMethod.GET;

        ResponseParser response = new DetailParser();
        Logger.debug(TAG, "detail url : " + url);
        send(params, response, callback, -1);
    }

    public static void requestDetailRecommend(TaskCallback callback, String pkg, String category, String category2) {
        String url = String.format("%s%s?pkg=%s&category=%s&subcate=%s", STORE_BASE_URL, "/app/v2/metadata/recommend", pkg, category, category2);

        HttpRequestParams params = new HttpRequestParams();
        params.url = url;
        params.method = HttpMethod.GET;

        ResponseParser response = new DetailRecommendParser();
        Logger.debug(TAG, "detail recommend url : " + url);
        send(params, response, callback, -1);
    }

    public static void requestCommentList(TaskRequest.TaskCallback callback, String pkg, int page) {
        String url = String.format("%s%s?pkg=%s&page=%d", STORE_BASE_URL, "/app/v2/comment", pkg, page);

        HttpRequestParams params = new HttpRequestParams();
        params.url = url;
        params.method = HttpMethod.GET;

        ResponseParser response = new CommentListParser();
        Logger.debug(TAG, "commentlist url : " + url);
        send(params, response, callback, -1);
    }

    public static void requestCommentToken(TaskRequest.TaskCallback callback, String pkg) {
        String url = String.format("%s%s?pkg=%s", STORE_BASE_URL, "/app/v2/qrcode", pkg);

        HttpRequestParams params = new HttpRequestParams();
        params.url = url;
        params.method = HttpMethod.GET;

        ResponseParser response = new CommentTokenParser();
        Logger.debug(TAG, "CommentToken url : " + url);
        send(params, response, callback, -1);
    }

    /**
     * The store argument is sent as the score query value; token "abc" with 5 gives
     * "?token=abc&score=5".
     */
    public static void requestScorePost(TaskCallback callback, String token, int store) {
        String url = String.format("%s%s?token=%s&score=%d", STORE_BASE_URL, "/app/score.php", token, store);

        HttpRequestParams params = new HttpRequestParams();
        params.url = url;
        params.method = HttpMethod.GET;

        ResponseParser response = new ScoreParser();
        Logger.debug(TAG, "ScorePost url : " + url);
        send(params, response, callback, -1);
    }

    /**
     * Sends a POST with no callback. The request runs inside transform through RequestRunner, and
     * because deliver is empty the reply is dropped.
     */
    public static void reportDownload(final String packageName) {
        RequestRunner.execute(new ResultHandler() {
            @Override
            public <T, P> T transform(P param) {
                String url = String.format("%s%s", STORE_BASE_URL, "/app/count.php");

                // If building the JSON throws, the map stays empty and the POST still goes out,
                // without a data field.
                Map<String, String> formParams = new HashMap<String, String>();
                try {
                    JSONObject object = new JSONObject();
                    object.put("pkg", packageName);
                    // Each report carries a random key and the current time, so two reports for
                    // the same package have different bodies.
                    object.put("key", UUID.randomUUID().toString());
                    object.put("timestamp", System.currentTimeMillis());

                    formParams.put("data", object.toString());

                    Logger.debug(TAG, "downLoadStatistic url : " + object.toString());
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }

                HttpRequestParams params = new HttpRequestParams();
                params.url = url;
                params.method = HttpMethod.POST;
                params.formParams = formParams;

                // The requester's result is cast, unchecked, to whatever type the runner asks for.
                return (T) new HttpRequester().process(params);
            }

            @Override
            public <T> void deliver(T data) {
            }
        });
    }

    public static void requestCheckUpdate(TaskRequest.TaskCallback callback, String userId, String appList) {
        String url = String.format("%s%s", STORE_BASE_URL, "/app/check.php");
        // Uses the same scheme as reportDownload, with the JSON in one "data" form field, but
        // carries userid and applist. The request is queued through send with CheckUpdateParser.
        Map<String, String> formParams = new HashMap<String, String>();

        try {
            JSONObject object = new JSONObject();
            object.put("userid", userId);
            object.put("applist", appList);

            formParams.put("data", object.toString());

            Logger.debug(TAG, "checkupdate url : " + object.toString());
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        HttpRequestParams params = new HttpRequestParams();
        ResponseParser response = new CheckUpdateParser();
        params.url = url;
        params.method = HttpMethod.POST;
        params.formParams = formParams;
        send(params, response, callback, -1);
    }


    /**
     * The common queueing step for every parsed request here. It builds one normal-priority
     * TaskRequest carrying the HTTP params, the parser and the status value as its progress, and
     * hands it to attach from EventRegistry.
     */
    private static void send(HttpRequestParams params, ResponseParser response, TaskCallback callback, int status) {
    	TaskRequest taskRequest = new TaskRequest(callback, Priority.NORMAL);
    	taskRequest.setHttpParams(params);
    	taskRequest.setResponse(response);
    	taskRequest.setProgress(status);
    	
        attach(taskRequest);
    }

    public static void startDownload(String url, TaskRequest.TaskCallback callback, String path) {
        // An empty or null url returns without queuing anything, so the callback is never called.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // The task list holds one DownloadTask. The params built below are of the DownloadParams
        // type that DownloadTask.setParams casts to.
        List<AsyncTask2> tasks = new ArrayList<AsyncTask2>();
        tasks.add(new DownloadTask());

        DownloadParams params = new DownloadParams();
        params.url = url;
        params.filePath = path;
        params.method = DownloadMethod.DOWNLOAD;
        // The context is taken from the config manager rather than passed in by the caller.
        params.context = ConfigManager2.getInstance().getContext();
        params.saveInAppFiles = true;
        // Files are saved in app storage, with both world flags combined into a single mode value.
        params.fileMode = Context.MODE_WORLD_READABLE | Context.MODE_WORLD_WRITEABLE;

        // Unlike send, this goes through detach rather than attach.
        detach(new TaskRequest(tasks, params, callback, Priority.NORMAL));
    }

}
