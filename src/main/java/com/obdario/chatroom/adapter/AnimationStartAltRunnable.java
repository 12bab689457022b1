/*
 * Runnable that starts the frame animation set as the background of a chat row's left
 * sound-progress view, which it reaches through the captured view holder.
 */
package com.obdario.chatroom.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

class AnimationStartAltRunnable implements Runnable
{
    final ChatRoomChatAdapter.ViewHolder holder;

    AnimationStartAltRunnable(ChatRoomChatAdapter adapter, ChatRoomChatAdapter.ViewHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public void run()
    {
        Drawable d = holder.leftSoundProgress.getBackground();
        // A null or non-animated background fails this check, so nothing changes.
        if(d instanceof AnimationDrawable)
        {
            holder.leftSoundProgress.setFocusable(true);
            ((AnimationDrawable) d).start();
        }
    }
}
