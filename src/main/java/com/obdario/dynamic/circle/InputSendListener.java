/*
 * On send, packs the input bar's position and offsetFlag, its to-user and from-user, and its blog
 * into an event 107 for the listener.
 */
package com.obdario.dynamic.circle;

import android.view.View;

import com.obdario.user.model.UserInfo;

/**
 * 输入区发送键监听器
 */
class InputSendListener implements View.OnClickListener {

    final CommentInputBar owner;
    InputSendListener(CommentInputBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        
        if(owner.listener != null)
        {
            int[] params = new int[] {owner.position, owner.offsetFlag};
            UserInfo[] paramUser = new UserInfo[] {owner.toUser, owner.fromUser};
            owner.listener.onEventWithArgs(107, owner.blog, params, paramUser);
        }
        
        // The panel is hidden even when no listener is set.
        owner.setPanelVisibility(View.GONE);
    }
}
