/*
 * Receives the JSON object that a presenter's login-info request returns.
 */
package app.login.contract;

import org.json.JSONObject;

public interface JsonCallback {

    void onResult(JSONObject result);
}
