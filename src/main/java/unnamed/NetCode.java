/*
 * Result codes carried by NetResponse next to its integer status; toString shows only the numeric
 * code, not the constant name.
 */
package unnamed;

// 网络错误码
public enum NetCode {

    HTTP_SUCCESS(200),
    HTTP_ERROR(4),
    HTTP_HOST_ERROR(0),
    HTTP_NO_NETWORK(1),
    HTTP_TIMEOUT(2);

    private int code = 200;
    NetCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }


    @Override
    public String toString() {
        return "The net code is " + code;
    }


}
