/*
 * Runnable that stops a given frame animation, then clears both the image and the background of a
 * chat row's left sound-progress view.
 */
package com.obdario.chatroom.adapter;

import android.graphics.drawable.AnimationDrawable;

class AnimationStopAltRunnable implements Runnable
{
    final ChatRoomChatAdapter.ViewHolder holder;
    final AnimationDrawable drawable;

	AnimationStopAltRunnable(ChatRoomChatAdapter adapter, AnimationDrawable drawable, ChatRoomChatAdapter.ViewHolder holder)
	{
		this.drawable = drawable;
		this.holder = holder;
	}

	@Override
	public void run()
	{
		// The drawable may be null; the view is still cleared either way.
		if(drawable != null)
		{
			drawable.stop();
		}
		holder.leftSoundProgress.setImageDrawable(null);
        holder.leftSoundProgress.setBackgroundDrawable(null);
	}
}
