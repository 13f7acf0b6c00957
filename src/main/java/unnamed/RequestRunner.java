/*
 * Queues a TaskRequest built around a ResultHandler through subscribe; reportDownload uses this
 * path for work that has no parser.
 */
package unnamed;

import unnamed.TaskRequest.ResultHandler;

public class RequestRunner extends EventRegistry {

    public static void execute(ResultHandler resultCallback) {
        subscribe(new TaskRequest(resultCallback));
    }
}
