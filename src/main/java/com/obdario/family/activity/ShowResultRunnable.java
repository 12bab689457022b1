/*
 * Shows the server reply for a SetFamilyInfoActivity request and, on success, notifies the rest of
 * the app and closes the editor. It runs on the UI thread via runOnUiThread. The reply is parsed
 * as JSON: its content field becomes a toast, with a code-based fallback. An errno of "0" sends
 * UPDATE_LAST_DATA_ACTION, carrying the activity's mode and inputText, and then finishes.
 */
package com.obdario.family.activity;

import android.content.Intent;
import android.widget.Toast;

import com.obdario.action.ActionConstants;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.ToastUtil;

import org.json.JSONObject;

class ShowResultRunnable implements Runnable {
    final SetFamilyInfoActivity activity;
    final int resultCode;
    final String resultJson;

    ShowResultRunnable(SetFamilyInfoActivity act, int code, String json) {
        activity = act;
        resultCode = code;
        resultJson = json;
    }

    @Override
    public void run() {
        // Only operation ids 5 to 8 are handled; for any other id nothing is shown.
        if (resultCode != 5 && resultCode != 6 && resultCode != 7 && resultCode != 8) return;
        try {
            JSONObject resultJsonObj = AppUtils.parseJsonObject(resultJson, false);
            if (resultJsonObj != null && resultJsonObj.has("content")) {
                String responseContent = resultJsonObj.optString("content");
                if (TextParseUtil.isNotNullOrLiteralNull(responseContent)) {
                    ToastUtil.getInstance().showToast(activity, responseContent, Toast.LENGTH_LONG);
                } else {
                    ToastUtil.getInstance().showToast(activity, "" + resultCode + ")", Toast.LENGTH_LONG);
                }
            } else {
                ToastUtil.getInstance().showToast(activity, "" + resultCode + ")", Toast.LENGTH_LONG);
            }
            // The errno check is separate from the toast, so a reply without content can still
            // succeed and close the screen.
            if (resultJsonObj != null && resultJsonObj.has("errno")) {
                String errno = resultJsonObj.optString("errno");
                if (TextParseUtil.isNotNullOrLiteralNull(errno) && "0".equals(errno)) {
                    Intent broadcast = new Intent(ActionConstants.UPDATE_LAST_DATA_ACTION);
                    broadcast.putExtra("index", activity.mode);
                    broadcast.putExtra("str", activity.inputText);
                    ApplicationBase.instance.sendBroadcast(broadcast);
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
