/*
 * Calls ServerApi.onekeyLitUpMedal with three string parameters and, when the reply's errno is 0,
 * turns its data.gifts array into a List of Gift with Gson via GiftListTypeToken. doInBackground
 * stores the errno in a field and returns the list or null; onPostExecute packs both into a map
 * and routes it by listener type, using OneKeyLightMedalDialog.REQUEST_CODE for that dialog and 1
 * for MedalDialogActivity. Other listener types receive nothing.
 */
package com.obdario.net.request;

import com.google.gson.Gson;
import com.obdario.chat.entity.Gift;
import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.live.view.OneKeyLightMedalDialog;
import com.obdario.more.view.MedalDialogActivity;
import com.obdario.net.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftListTask extends AsyncTaskBase {
    private ResultCallback listener = null;
    /**
     * Stays -1 when the call fails, the body is null-like or unparsable, or "errno" is missing or
     * not readable as an int.
     */
    private int errno = -1;

    public GiftListTask(ResultCallback resultCallback) {
        this.listener = resultCallback;
    }

    @Override
    protected Object doInBackground(Object... params) throws JSONException {
        String resultStr = null;
        HttpHelper.HttpResult result;
        result = ServerApi.onekeyLitUpMedal((String)params[0],(String)params[1],(String)params[2]);
        if (!result.success || result.code != 200) {
            return null;
        } else {
            resultStr = result.body;
        }

        if (TextParseUtil.isNullOrLiteralNull(resultStr)) {
            return null;
        }
        JSONObject resultJson = AppUtils.parseJsonObject(resultStr, false);
        if (resultJson != null && resultJson.has("errno")) {
            try {
                errno = resultJson.getInt("errno");
                // A non-zero errno leads to a null return but leaves errno set for onPostExecute.
                if (errno == 0) {
                    JSONObject datObj = resultJson.getJSONObject("data");
                    // A missing "data" or "gifts" throws JSONException, which is logged and ends
                    // in null with errno already 0.
                    JSONArray giftArray = datObj.getJSONArray("gifts");
                    return new Gson().fromJson(giftArray.toString(),
                            new GiftListTypeToken(this).getType());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        List<Gift> giftList = (List<Gift>) result;
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("errno", errno);
        resultMap.put("gifts", giftList);
        if (listener != null && listener instanceof OneKeyLightMedalDialog) {
            listener.onResult(OneKeyLightMedalDialog.REQUEST_CODE, resultMap);
        }else if(listener != null && listener instanceof MedalDialogActivity){
            listener.onResult(1, resultMap);
        }
    }
}
