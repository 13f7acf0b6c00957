/*
 * Parses a score response into a ScoreData only when "status" is positive; nothing is cached. For
 * a zero, negative or missing status, neither code nor data is set here, so the caller gets the
 * payload's initial values.
 */
package unnamed;

import org.json.JSONObject;

public class ScoreParser extends ResponseParser {

	@Override
	public ParsedPayload<?> process(HttpRequester.HttpResponse httpResponse) {
		ParsedPayload<DataModels.ScoreData> parsedPayload = new ParsedPayload<DataModels.ScoreData>();

        try {
            String responseStr = httpResponse.getMessage();
            JSONObject object = new JSONObject(responseStr);
			if (object == null) {
				parsedPayload.code = STATUS_FAILED;
                return parsedPayload;
            }

            // Example: {"status":1,"score":4} gives status 1, score 4 and STATUS_OK.
            if (object.optInt("status") > 0) {
                DataModels.ScoreData score = new DataModels.ScoreData();
                parsedPayload.code = STATUS_OK;
                score.status = object.optInt("status");
                score.score = object.optInt("score");
                parsedPayload.data = score;
            }
        } catch (Exception e) {
            parsedPayload.code = STATUS_FAILED;
            parsedPayload.message = "JSON Paraser error " + e.getMessage();
        }

        return parsedPayload;
    }
}
