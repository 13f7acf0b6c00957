/*
 * Bundles the ordered tasks for one job with the input for the first task, a caller code echoed
 * back on completion, and an optional callback. WorkRunner reads these fields. code defaults to
 * -1, and the no-argument constructor leaves callback null, so no result is delivered unless a
 * callback is set.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作单元，放置需要做的任务
 */
public class WorkItem {
    public interface ResultCallback {
        public int TYPE_ONE = 1;
        public int TYPE_TWO = 2;
        /**
         * @param succeeded - 是否成功
         * @param obj - 返回的内容
         */
        public <T extends Object> void onResult(int code, String msg, boolean succeeded, T obj);
    }
    
    private List<Task> tasks = new ArrayList<Task> ();
    private Object data;
    private int code = -1; // default -1
    private ResultCallback callback = null;

    public WorkItem () {
    }

    public WorkItem (List<Task> newTasks, Object data, int code, ResultCallback callback) {
        // The list is stored as given, so later changes by the caller show up here.
        this.tasks = newTasks;
        this.data = data;
        this.code = code;
        this.callback = callback;
    }

    public Object getData () {
        return data;
    }

    public void setData (Object data) {
        this.data = data;
    }

    public List<Task> getTasks () {
        return tasks;
    }

    public int getCode () {
        return code;
    }

    public void setCode (int code) {
        this.code = code;
    }

    public void setTasks (List<Task> tasks) {
        this.tasks = tasks;
    }

    public ResultCallback getCallback () {
        return callback;
    }

    public void setCallback (ResultCallback callback) {
        this.callback = callback;
    }
}
