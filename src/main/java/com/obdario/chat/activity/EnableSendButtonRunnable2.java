/*
 * Turns the call button back on after CallEndClickListener disabled it, reaching it through that
 * listener's ChatActionReceiver.
 */
package com.obdario.chat.activity;

class EnableSendButtonRunnable2 implements Runnable
{
    final CallEndClickListener holder;

    EnableSendButtonRunnable2(CallEndClickListener endClickListener)
    {
        holder = endClickListener;
    }

    @Override
    public void run()
    {
        holder.holder.chatActivity.callButton.setEnabled(true);
    }
}
