/*
 * Sets the top call hint to a fixed string resource, shows it, and then asks the activity to hide
 * it later through hideCallHintDelayed.
 */
package com.obdario.chat.activity;

import android.view.View;

import com.jalreren.R;

class ShowTipRunnable implements Runnable
{
    final NewChatActivity activity;

    ShowTipRunnable(NewChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.callHintTop.setText(R.string.F445B76lc);
        activity.callHintTop.setVisibility(View.VISIBLE);
        activity.hideCallHintDelayed();
    }
}
