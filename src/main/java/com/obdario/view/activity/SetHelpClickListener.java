/*
 * Click handler for the help screen. It calls the activity's webViewClient bridge with currentUrl
 * and an empty JSON object, passing a BlankCallback built on this listener for the reply; a
 * JSONException is only printed.
 */
package com.obdario.view.activity;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

class SetHelpClickListener implements View.OnClickListener {
    final SetHelpActivity activity;

    SetHelpClickListener(SetHelpActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        try {
            this.activity.webViewClient.call(this.activity.currentUrl, new JSONObject("{}"), new BlankCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
