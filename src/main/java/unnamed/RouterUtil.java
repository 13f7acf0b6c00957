/*
 * Builds routing Uris by appending query text to BASE_URL. A "page" type produces a page=... Uri;
 * any other type is used as the keyScope of a key Uri. Both forms append the optional extra
 * parameter and an operateMode, log the result through Logger.release, and return null when the
 * required parts are empty.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

public class RouterUtil {

    private static final String TAG = "RouterUtil";
    public static final String BASE_URL = "http://app.example?";

    /**
     * 构建路由URI
     * @param type 控制类型，为"page"时value的格式为key=内容名；否则作为keyScope
     * @param value
     * @param parameter 附加参数，格式为key=value
     * @param operateMode 操作模式
     * @return 路由的URI
     */
    public static Uri buildUri(String type, String value, String parameter, String operateMode) {
        // For pages, value is cut after its first '=' and trimmed, so "key = home" becomes "home".
        // A value with no '=' is kept whole, and a null value throws NullPointerException. The
        // result then has the form page=home&operateMode=keyStart after BASE_URL.
        if (("page").equals(type)) {
            int startIndex = value.indexOf("=");
            value = value.substring(startIndex + 1).trim();
            return buildPageUri(value, parameter, operateMode);
        } else {
            return buildKeyUri(type, value, parameter, operateMode);
        }
    }

    /**
     * 构建有start的路由URI
     * @param type
     * @param value
     * @return
     */
    public static Uri buildKeyStartUri(String type, String value, String parameter) {
        // Routes through buildUri with the operate mode fixed to "keyStart".
        return buildUri(type, value, parameter, "keyStart");
    }


    /**
     * The first parameter is the page name. An empty name gives null, and a null operateMode is
     * appended as the text "null".
     */
    private static Uri buildPageUri(String type,String parameter, String operateMode) {
        Uri resultUri = null;
        if (!TextUtils.isEmpty(type)) {
            StringBuilder builder = new StringBuilder();
            builder.append(BASE_URL);
            builder.append("page").append("=").append(type);
            if (!TextUtils.isEmpty(parameter)) {
                builder.append("&").append(parameter);
            }
            builder.append("&").append("operateMode").append("=").append(operateMode);
            Logger.release(TAG, "Router uri=" + builder.toString());
            resultUri = Uri.parse(builder.toString());
        }
        return resultUri;
    }

    /**
     * Both keyScope and keyWord must be non-empty, or the result is null. keyWord is appended as
     * written, so it carries its own key=value. For example, "search" and "q=abc" give
     * keyScope=search&q=abc&operateMode=....
     */
    private static Uri buildKeyUri(String keyScope, String keyWord, String parameter, String operateMode) {
        Uri uri = null;
        if (!TextUtils.isEmpty(keyScope) && !TextUtils.isEmpty(keyWord)) {
            StringBuilder builder = new StringBuilder();
            builder.append(BASE_URL);
            builder.append("keyScope").append("=").append(keyScope).append("&").append(keyWord);
            if (!TextUtils.isEmpty(parameter)) {
                builder.append("&").append(parameter);
            }
            builder.append("&").append("operateMode").append("=").append(operateMode);
            Logger.release(TAG, "Router uri=" + builder.toString());
            uri = Uri.parse(builder.toString());
        }
        return uri;
    }

}
