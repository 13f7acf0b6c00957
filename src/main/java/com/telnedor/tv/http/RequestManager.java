/*
 * Builds one shared Retrofit RestAdapter over an OkHttp client with a 10 MB disk cache and exposes
 * the generated EagleDataService proxy. getInstance creates the single instance lazily under a
 * static lock. Callers use dataService directly or fetchRank, which forwards to getRank. Most
 * endpoints take a Callback and deliver their reply later, while one getPkgDetail overload returns
 * its result directly and blocks the calling thread.
 */
package com.telnedor.tv.http;

import com.telnedor.tv.bean.AppListBean;
import com.telnedor.tv.bean.AppStoreItemInfo;
import com.telnedor.tv.bean.CommentListBean;
import com.telnedor.tv.bean.CommentQrcode;
import com.telnedor.tv.bean.HomeData;
import com.telnedor.tv.bean.PkgDetail;
import com.telnedor.tv.bean.RankListBean;
import com.telnedor.tv.bean.ScoreResult;
import com.telnedor.tv.bean.SearchResultBean;
import com.telnedor.tv.bean.StartDataBean;
import com.telnedor.tv.bean.SubjectAppListBean;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * 描述: manager类，负责管理异步请求接口
 */
public class RequestManager {
    private static final Object lock = new Object();
    private static RequestManager instance = null;
    private RestAdapter restAdapter;
    /**
     * Public so callers can reach any endpoint without a wrapper method here.
     */
    public EagleDataService dataService;

    /**
     * Every call enters the lock, even after creation, so the first creation happens exactly once.
     */
    public static RequestManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new RequestManager();
            }
            return instance;
        }
    }

    private RequestManager() {
        /**
         * 初始化RestAdapter
         */
        OkHttpClient okHttpClient = new OkHttpClient();
        // The cache sits in an api-cache folder under the JVM temp directory.
        File cacheDir = new File(System.getProperty("java.io.tmpdir"), "api-cache");
        try {
            // 10 * 1024 * 1024 = 10485760 bytes; if this throws IOException the client is left
            // without a cache and requests still go out.
            Cache cache = new Cache(cacheDir, 10 * 1024 * 1024);
            okHttpClient.setCache(cache);
        } catch (IOException e) {
        }

        // The store.endpoint system property, when set, replaces the default base URL.
        restAdapter = new RestAdapter.Builder()
                .setClient(new OkClient(okHttpClient))
                .setEndpoint(System.getProperty("store.endpoint", "http://store.tvappstore.example"))
                .build();

        /**
         * 代理dataService接口
         */
        dataService = restAdapter.create(EagleDataService.class);


    }

    /**
     * @param code 排行榜的code
     * @param cb   请求的回调函数
     */
    public final void fetchRank(String code, Callback<RankListBean> cb) {
        // The callback runs once the reply arrives, on Retrofit's callback executor, which on
        // Android is the main thread.
        dataService.getRank(code, cb);
    }

    public interface EagleDataService {
        @GET("/app/tab.php")
        void getHomeData(@Query("position") String category, @Query("groupId") int groupId, Callback<HomeData> callback);

        /**
         * Shares /app/topic.php with getRank, which sends only code and no groupId.
         */
        @GET("/app/topic.php")
        void getSubjectData(@Query("groupId") int groupId, @Query("code") String code, Callback<SubjectAppListBean> callback);

        /**
         * Mixes both styles: pkg=a.b gives POST /app/count.php?pkg=a.b with key and timestamp in
         * the body.
         */
        @FormUrlEncoded
        @POST("/app/count.php")
        void downloadStatistic(@Query("pkg") String pkg, @Field("key") String key, @Field("timestamp") long timestamp, Callback<Response> callback);

        @GET("/app/apps.php")
        void getAppList(@Query("groupId") int groupId, @Query("category") String category, @Query("subcate") String subcate, @Query("order") String order, @Query("page") int page, Callback<AppListBean> callback);

        /**
         * All packages travel as one applist string, and the reply is parsed into a list of items.
         */
        @FormUrlEncoded
        @POST("/app/check.php")
        void checkUpdate(@Field("userid") String userId, @Field("applist") String packages, Callback<List<AppStoreItemInfo>> callback);

        @GET("/app/pinyin.php")
        void getSearch(@Query("groupId") int groupId, @Query("kw") String kw, Callback<SearchResultBean> callback);

        @GET("/app/detail.php")
        void getPkgDetail(@Query("pkg") String pkg, Callback<PkgDetail> callback);

        /**
         * Same path as the callback form, but runs on the caller's thread and throws RetrofitError
         * on failure.
         */
        @GET("/app/detail.php")
        PkgDetail getPkgDetail(@Query("pkg") String pkg);

        @GET("/app/comment.php")
        void getCommentList(@Query("pkg") String pkg, @Query("page") int page, Callback<CommentListBean>callback);

        /**
         * Each map entry is sent as its own form field.
         */
        @FormUrlEncoded
        @POST("/app/start.php")
        void start(@FieldMap Map<String, String> map, Callback<StartDataBean> callback);

        @GET("/app/qrcode.php")
        void getCommentToken(@Query("pkg") String pkg, Callback<CommentQrcode> callback);

        @GET("/app/score.php")
        void postScore(@Query("token") String token, @Query("score") int score, Callback<ScoreResult> callback);

        /**
         * 获取排行榜
         *
         * @param code
         * @param callback
         */
        @GET("/app/topic.php")
        void getRank(@Query("code") String code, Callback<RankListBean> callback);

    }


}
