/*
 * Queues one WorkItem on the shared WorkController. The item holds a TestEnvTask, has the url as
 * its data, and carries the given callback.
 */
package unnamed;

/**
 * 拉取 BI 配置地址，回调结果为是否测试环境 (Boolean，见 {@link TestEnvTask})
 */
public class ConfigFetcher {

    public static void fetch(String url, WorkItem.ResultCallback callback) {
        WorkItem work = new WorkItem();
        work.getTasks().add(new TestEnvTask());
        work.setData(url);
        work.setCallback(callback);
        WorkController.getInstance().addWork(work);
    }
}
