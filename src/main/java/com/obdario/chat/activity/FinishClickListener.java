/*
 * Closes the quick message list activity when the bound view is clicked.
 */
package com.obdario.chat.activity;

import android.view.View;

/**
 * 返回
 */
class FinishClickListener implements View.OnClickListener
{
    final QuickMessageListActivity activity;

    FinishClickListener(QuickMessageListActivity quickmessagelistactivity)
    {
        super();
        activity = quickmessagelistactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
