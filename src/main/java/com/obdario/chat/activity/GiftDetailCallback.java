/*
 * Handles a choice from the gift quantity popup. A non-null selection is a map whose "number"
 * entry is shown as the send count. A null selection opens the edit panel instead. In both cases
 * the popup dialog is then dismissed.
 */
package com.obdario.chat.activity;

import com.obdario.chat.view.GiftNumberPopup;

import java.util.Map;

class GiftDetailCallback implements GiftNumberPopup.NumberSelectListener {
    final GiftDetailActivity activity;

    GiftDetailCallback(GiftDetailActivity giftDetailActivity) {
        this.activity = giftDetailActivity;
    }

    @Override // com.obdario.chat.view.GiftNumberPopup.NumberSelectListener
    public void onNumberSelected(int i, Object obj) {
        if (obj != null) {
            this.activity.showSendNumber((String) ((Map) obj).get("number"));
        } else {
            GiftDetailActivity.showEditPanel(this.activity);
        }
        this.activity.numberDialog.dismiss();
    }
}
