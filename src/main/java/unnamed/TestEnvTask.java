/*
 * Asks a server whether it runs a test environment: setParams must store the URL string first,
 * execute sends a GET with an empty JSON body, and getResult afterwards returns the Boolean flag.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public class TestEnvTask  implements Task {
    String url;

    Boolean testEnv = false;

    @Override
    public <Params> void setParams(Params pams) {
        url = (String) pams;
    }

    @Override
    public <TResult> TResult getResult() {
        return (TResult) testEnv;
    }

    @Override
    public boolean execute() {
        NetRequest request = new NetRequest();
        request.setUrl(url);
        request.setJsonBody(true);
        request.setBody("");
        NetResponse response = HttpClientFactory.createClient(new NetConfig()).get(request);
        if(response.getCode().getCode() == 200) {
            //验证返回的env是否为test
            try {
                // Empty bodies, a missing env key or bad JSON leave testEnv unchanged, and the
                // exception is only printed.
                if(!TextUtils.isEmpty(response.getBody()) && "test".equals(new JSONObject(response.getBody()).getString("env"))) {
                    testEnv = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Returns true even when the request or the parsing fails, so only getResult carries the
        // outcome.
        return true;
    }
}
