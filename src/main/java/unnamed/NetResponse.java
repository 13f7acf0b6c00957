/*
 * Result of an HttpService call: a NetCode for the outcome, an integer status and the body text.
 * Fields stay null or 0 until set.
 */
package unnamed;

public class NetResponse {

    private NetCode code;
    private int status;
    private String body;

    public NetCode getCode() {
        return code;
    }

    public void setCode(NetCode code) {
        this.code = code;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


}
