/*
 * Parses one page of user comments: paging fields come from "data" and the entries from its
 * "comment" array. Each page's comments go into a shared in-memory map keyed by page number under
 * COMMENT_LIST_DATA_KEY, so successive calls accumulate pages. A non-OK status, a missing "data"
 * object or a JSON error gives STATUS_FAILED and leaves the cache as it was.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentListParser extends ResponseParser {

    public static final String COMMENT_LIST_DATA_KEY = "com.http.parse.COMMENT_LIST_DATA";

    @Override
    public ParsedPayload<?> process(HttpRequester.HttpResponse httpResponse) {
        ParsedPayload<DataModels.CommentList> parsedPayload = new ParsedPayload<DataModels.CommentList>();

        try {
            String responseStr = httpResponse.getMessage();
            JSONObject object = new JSONObject(responseStr);
            if (object.optInt("status") != STATUS_OK) {
                parsedPayload.code = STATUS_FAILED;
                return parsedPayload;
            }

            JSONObject data = object.optJSONObject("data");
            if (data != null) {
                DataModels.CommentList comment = new DataModels.CommentList();
                comment.pageNo = data.optInt("pageno");
                comment.pages = data.optInt("pages");
                comment.pageSize = data.optInt("pagesize");
                comment.total = data.optInt("total");

                // The map is keyed only by page number, so a later response with the same page
                // number replaces the earlier list, whichever list it came from.
                Object obj = LibCore.getStorageManager().getMemory(COMMENT_LIST_DATA_KEY);
                Map<Integer, ArrayList<DataModels.CommentList.Comment>> map;
                if (obj == null) {
                    map = new HashMap<Integer, ArrayList<DataModels.CommentList.Comment>>();
                } else {
                    map = (Map<Integer, ArrayList<DataModels.CommentList.Comment>>) obj;
                }
                comment.comments = parseComments(data.optJSONArray("comment"));
                // Example: pageno 3 stores this page's comments at map[3], and the same list is
                // returned in the payload.
                map.put(comment.pageNo, comment.comments);

                parsedPayload.data = comment;
                parsedPayload.code = STATUS_OK;
                // Putting the map back is needed on the first call, when the map was created here
                // rather than read from memory.
                LibCore.getStorageManager().putMemory(COMMENT_LIST_DATA_KEY, map); // 缓存评论列表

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

    /**
     * Builds one Comment per JSON-object element and skips other elements. A null array gives an
     * empty list. If an exception ends the loop, the comments already added are kept.
     */
    private ArrayList<DataModels.CommentList.Comment> parseComments(JSONArray array) {
        ArrayList<DataModels.CommentList.Comment> comments = new ArrayList<DataModels.CommentList.Comment>();

        if (array != null) {
            try {
                int len = array.length();
                for (int idx = 0; idx < len; idx++) {
                    JSONObject object = array.optJSONObject(idx);
                    if (object != null) {
                        DataModels.CommentList.Comment comment = new DataModels.CommentList.Comment();
                        comment.userName = object.optString("userName");
                        comment.userImage = object.optString("userImage");
                        comment.rate = object.optInt("rate");
                        // The JSON key "comment" fills the content field.
                        comment.content = object.optString("comment");
                        comment.time = object.optString("time");
                        comments.add(comment);
                    }
                }
            } catch (Exception e) {
            }
        }

        return comments;
    }
}
