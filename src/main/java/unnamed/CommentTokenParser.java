/*
 * Parses a comment-token response. On an OK status it reads "qrcode", "token" and "pkg" from
 * "data" into a CommentToken, returns it, and keeps it in memory under COMMENT_TOKEN_DATA_KEY,
 * replacing any earlier token. A non-OK status, an absent "data" object or malformed JSON gives
 * STATUS_FAILED without touching the cache.
 */
package unnamed;

import org.json.JSONObject;

public class CommentTokenParser extends ResponseParser {

	public static final String COMMENT_TOKEN_DATA_KEY = "com.http.parse.COMMENT_TOKEN_DATA";

	@Override
	public ParsedPayload<?> process(HttpRequester.HttpResponse httpResponse) {
		ParsedPayload<DataModels.CommentToken> parsedPayload = new ParsedPayload<DataModels.CommentToken>();

        try {
            String responseStr = httpResponse.getMessage();
            JSONObject object = new JSONObject(responseStr);
			if (object.optInt("status") != STATUS_OK) {
				parsedPayload.code = STATUS_FAILED;
				return parsedPayload;
			}

            JSONObject data = object.optJSONObject("data");
            if (data != null) {
                DataModels.CommentToken token = new DataModels.CommentToken();
                token.qrcode = data.optString("qrcode");
                token.token = data.optString("token");
                token.packageName = data.optString("pkg");
                parsedPayload.data = token;
                parsedPayload.code = STATUS_OK;
                LibCore.getStorageManager().putMemory(COMMENT_TOKEN_DATA_KEY, token);

			} else {
				parsedPayload.code = STATUS_FAILED;
                return parsedPayload;

			}
		} catch (Exception e) {
			parsedPayload.code = STATUS_FAILED;
			parsedPayload.message = "JSON Paraser error " + e.getMessage();
		}

		return parsedPayload;
	}
}
