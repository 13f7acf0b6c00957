package unnamed;

/**
 * 配置加载结果回调 (见 {@link ConfigManager})
 */
public interface Callback<T> {
    void onResult(T result);
}
