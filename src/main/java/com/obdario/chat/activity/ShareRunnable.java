/*
 * Shows the soft keyboard for the chat's input edit field through DensityUtil.showSoftInput each
 * time it runs.
 */
package com.obdario.chat.activity;

import app.dimen.DensityUtil;

class ShareRunnable implements Runnable
{
    final NewChatActivity activity;

    ShareRunnable(NewChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        NewChatActivity activity = this.activity;
        DensityUtil.showSoftInput(activity, activity.inputEdit);
    }
}
