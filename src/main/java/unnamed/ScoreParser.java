package unnamed;

import org.json.JSONObject;

/**
 * Nothing is cached. Only the fresh result is returned.
 */
public class ScoreParser extends ResponseParser {

	@Override
	public ParsedPayload<?> process(HttpRequester.HttpResponse httpResponse) {
		ParsedPayload<DataModels.ScoreData> parsedPayload = new ParsedPayload<DataModels.ScoreData>();

        try {
            String responseStr = httpResponse.getMessage();
            JSONObject object = new JSONObject(responseStr);
			if (object == null) {
				parsedPayload.code = -1;
                return parsedPayload;
            }

            // If the status is missing, zero or negative, the code and data keep their
            // ParsedPayload defaults.
            if (object.optInt("status") > 0) {
                DataModels.ScoreData score = new DataModels.ScoreData();
                parsedPayload.code = 200;
                score.status = object.optInt("status");
                score.score = object.optInt("score");
                parsedPayload.data = score;
            }
        } catch (Exception e) {
            parsedPayload.code = -1;
            parsedPayload.message = "JSON Paraser error " + e.getMessage();
        }

        return parsedPayload;
    }
}
