package unnamed;

/**
 * AsyncTask2: Legacy AsyncTask pattern.
 * USED BY:
 * - TaskCore: Main task executor
 * - SimpleTask: Simplified task executor
 */
public abstract class AsyncTask2 {

    /**
     * Get task result
     */
    public abstract <TResult> TResult getResult();

    /**
     * Set task parameters
     */
    public abstract <Params> void setParams(Params params);

    /**
     * Execute the task
     */
    public abstract boolean execute();

}
