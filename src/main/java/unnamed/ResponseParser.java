/*
 * process ignores its HttpResponse and returns null for any input, so no ParsedPayload, the code,
 * message and typed data holder, is built here.
 */
package unnamed;

/**
 * ResponseParser (ProcessorBase implementation).
 */
public class ResponseParser extends ProcessorBase<HttpRequester.HttpResponse, ResponseParser.ParsedPayload<?>> {

    @Override
    public ParsedPayload<?> process(HttpRequester.HttpResponse input) {
        return null;
    }

    public static class ParsedPayload<T> {
        public int code;
        public String message;
        public T data;
    }
    
}
