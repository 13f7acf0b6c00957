package unnamed;

/**
 * ProcessorBase: Generic base for request processing.
 * USED BY:
 * - ResponseParser
 */
public abstract class ProcessorBase<Params, TResult> {
    protected static final int STATUS_OK = 200;
    /**
     * -1 lies outside the range of HTTP status codes, so it can never equal a server reply.
     */
    protected static final int STATUS_FAILED = -1;

    public abstract TResult process(Params input);

}
