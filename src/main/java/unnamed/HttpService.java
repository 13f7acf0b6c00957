package unnamed;

/** 网络请求 */
public interface HttpService {

    NetResponse get2(NetRequest request);

    /**
     * execute comes in two forms; this one also reports progress to the listener as a double.
     */
    NetResponse execute(NetRequest request, ProgressListener listener);

    NetResponse post(NetRequest request);

    NetResponse put(NetRequest request);

    NetResponse delete(NetRequest request);

    NetResponse execute(NetRequest request);

    interface ProgressListener {
        void onProgress(double fraction);
    }
}
