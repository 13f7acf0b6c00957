package unnamed;

/**
 * 声明了执行的方法 execute() 、获取结果的方法 getResult()、和可以传入参数的方法 setParams的作用
 * <p> {@link TrimTask} 、 {@link CountTask} 、 {@link QueueCountTaskImpl}
 */
public interface Task {
    public <T> void setParams (T obj);
    public <T> T getResult ();
    public boolean execute ();
}
