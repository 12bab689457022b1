/*
 * Finishes a hide animation on the activity's edit panel by setting it GONE, so it no longer takes
 * layout space, then asks the activity to scroll the message list to the bottom.
 */
package com.obdario.chatroom.activity;

import android.view.View;
import android.view.animation.Animation;

import com.obdario.common.util.AnimationListenerAdapter;

class HideAnimationListener extends AnimationListenerAdapter {
    final ChatRoomChatActivity activity;

    HideAnimationListener(ChatRoomChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.editTextPanel.setVisibility(View.GONE);
        this.activity.scrollToBottomDelayed(true);
    }
}
