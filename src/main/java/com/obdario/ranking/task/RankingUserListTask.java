/*
 * Fetches one page of a ranking list in the background for a type, offset and limit passed as
 * three strings, and logs the parameters. It returns the response body parsed as a JSONObject. It
 * returns null when the request fails, the status isn't 200, the body is null or the JSON can't be
 * parsed. errno is not checked here.
 */
package com.obdario.ranking.task;

import app.helper.AppHelper;
import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;

import org.json.JSONException;
import org.json.JSONObject;

public class RankingUserListTask extends AsyncTaskBase {

    @Override
    protected Object doInBackground(Object... params) throws JSONException {
        // params must hold three Strings in the order type, offset, limit; anything else throws a
        // ClassCastException or an ArrayIndexOutOfBoundsException.
        String type = (String) params[0];
        String offset = (String) params[1];
        String limit = (String) params[2];

        AppHelper.logBuilderInt(AppHelper.newBuilder("type = ").append(type)
                .append(" offset = ").append(offset)
                .append(" limit = "), limit, 5, "RequestRankingUserListTask");

        JSONObject jsonBody;
        HttpHelper.HttpResult result = ServerApi.getRankList(type, offset, limit);
        if (result.success && result.code == 200) {
            try {
                if (result.body != null) {
                    jsonBody = new JSONObject(result.body);
                    return jsonBody;
                }
            } catch (JSONException e1) {
            }
        }
        // This single null return covers every failure case above.
        return null;
    }
}
