/*
 * On long press, opens the detail screen's comment menu with the description view's current text
 * and returns true, so the long click is consumed.
 */
package com.obdario.dynamic.view;

import android.view.View;

class CopyTextLongClickListener implements View.OnLongClickListener {
    final Dynamic_Details_Activity activity;

    CopyTextLongClickListener(Dynamic_Details_Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        this.activity.showCommentMenu(this.activity.descriptionView.getText().toString());
        return true;
    }
}
