/*
 * On click, starts a GiftListTask bound to the medal dialog activity. The task is passed the
 * medal's id, the activity's toUserId and an empty third argument.
 */
package com.obdario.more.view;

import android.view.View;

import com.obdario.net.request.GiftListTask;

class MedalDialogClickListener implements View.OnClickListener {

    final MedalDialogActivity activity;

    MedalDialogClickListener(MedalDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GiftListTask addGiftTask = new GiftListTask(activity);
        addGiftTask.executeTask(new String[]{activity.medal.getId(), activity.toUserId, ""});
    }

}
