/*
 * setParams casts its argument to TaskCore.TaskResult, throwing ClassCastException for other
 * types; execute returns false without doing any work, and getResult returns the payload field
 * cast to whatever type the caller expects.
 */
package unnamed;

/**
 * SimpleTask: AsyncTask2 implementation that takes a TaskCore.TaskResult and does no work.
 */
public class SimpleTask extends AsyncTask2 {

    protected TaskCore.TaskResult result;
    protected ResultPayload<?> payload;

    @Override
    public <Params> void setParams(Params params) {
        this.result = (TaskCore.TaskResult) params;
    }

    @Override
    public <TResult> TResult getResult() {
        return (TResult) payload;
    }

    @Override
    public boolean execute() {
        return false;
    }
    
    public static class ResultPayload<T> {
        public int code;
        public String message;
        public T data;
    }
}
