/*
 * Handles the accost tips dialog on the photos screen. Confirming closes the dialog, hides the
 * navigation bar again, saves a per-user flag and sends the accost gift for the activity's
 * accostInfo. Cancelling only hides the navigation bar.
 */
package com.obdario.more.view;

import android.view.View;
import android.widget.LinearLayout;

import com.obdario.common.util.AppUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.view.ChatDialogFragment;

class PhotosAccostTipsListener implements ChatDialogFragment.DialogCallback {
    final PhotosActivity activity;
    final ChatDialogFragment dialog;
    final LinearLayout layout;

    PhotosAccostTipsListener(PhotosActivity photosActivity, ChatDialogFragment dialog2, LinearLayout linearLayout) {
        this.activity = photosActivity;
        this.dialog = dialog2;
        this.layout = linearLayout;
    }

    @Override
    public void onEnsure(String str) {
        this.dialog.dismiss();
        this.layout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // The key ends with the logged-in user id, so each account keeps its own flag, e.g. user
        // 42 uses "popedAccostTips42".
        AppUtils.saveBooleanPreference("popedAccostTips" + ApplicationBase.getUserInfo().getUserid(), true);
        this.activity.sendAccostGift(this.activity.accostInfo);
    }

    @Override
    public void cancel() {
        this.layout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
