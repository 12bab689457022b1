/*
 * Shows the content field of a JSON reply as a single toast. WxBindTask posts it to the UI thread
 * when binding fails.
 */
package com.obdario.more.view;

import com.obdario.control.util.SingleToast;

import org.json.JSONException;
import org.json.JSONObject;

class ShowContentTask implements Runnable {

    final JSONObject contentObject;

    ShowContentTask(WxBindTask wxbindtask, JSONObject jsonobject) {
        contentObject = jsonobject;
    }

    @Override
    public void run() {
        String content;
        // A missing key or a read error shows an empty string instead of skipping the toast.
        if (contentObject.has("content")) {
            try {
                content = contentObject.getString("content");
            } catch (JSONException e) {
                content = "";
            }
        } else {
            content = "";
        }
        SingleToast.showToast(content);
    }
}
