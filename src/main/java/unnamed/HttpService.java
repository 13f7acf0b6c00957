package unnamed;

/** 网络请求 */
public interface HttpService {

    NetResponse post(NetRequest request);

    /**
     * download comes in two forms; this one also reports progress to the listener as a double.
     */
    NetResponse download(NetRequest request, ProgressListener listener);

    NetResponse getHttps(NetRequest request);

    NetResponse postHttps(NetRequest request);

    NetResponse download(NetRequest request);

    NetResponse get(NetRequest request);

    interface ProgressListener {
        void onProgress(double fraction);
    }
}
