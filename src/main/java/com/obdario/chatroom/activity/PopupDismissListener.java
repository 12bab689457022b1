/*
 * When the popup window is dismissed, this makes the activity's edit panel visible again and
 * slides it up with R.anim.slide_up_in. ClearAnimationListener then clears that animation and
 * scrolls the list to the bottom.
 */
package com.obdario.chatroom.activity;

import android.widget.PopupWindow;
import android.view.View;

import com.jalreren.R;

import app.dimen.DensityUtil;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final ChatRoomChatActivity activity;

    PopupDismissListener(ChatRoomChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.editTextPanel.setVisibility(View.VISIBLE);
        DensityUtil.showWithAnimation(this.activity, this.activity.editTextPanel, R.anim.slide_up_in, true, true, new ClearAnimationListener(this));
    }
}
