/*
 * On click, starts a GiftListTask built with the owning dialog and passes its liveId, userId and
 * extraText, in that order, as the three string arguments.
 */
package com.obdario.live.view;

import android.view.View;

import com.obdario.net.request.GiftListTask;

class GiftSendClickListener implements View.OnClickListener {
    final OneKeyLightMedalDialog owner;

    GiftSendClickListener(OneKeyLightMedalDialog oneKeyLightMedalDialog) {
        this.owner = oneKeyLightMedalDialog;
    }

    @Override
    public void onClick(View v) {
        new GiftListTask(this.owner).executeTask(new String[]{this.owner.liveId, this.owner.userId, this.owner.extraText});
    }
}
