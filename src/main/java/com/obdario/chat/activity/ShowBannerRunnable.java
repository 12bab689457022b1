/*
 * Makes the message banner layout visible with its in animation, then schedules
 * StartFadeAnimationRunnable on uiHandler 4000 ms later.
 */
package com.obdario.chat.activity;

import android.view.View;

/**
 * 显示横幅
 */
class ShowBannerRunnable implements Runnable
{
    final ChatActivity activity;

    ShowBannerRunnable(ChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.showMsgLayout.setVisibility(View.VISIBLE);
        activity.showMsgLayout.startAnimation(activity.inAnimation);

        activity.uiHandler.postDelayed(new StartFadeAnimationRunnable(this), 4000);
    }
}
