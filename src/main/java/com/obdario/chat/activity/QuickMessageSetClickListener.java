/*
 * On click, opens SetNewQuickMessageActivity from the quick message list activity through
 * AppHelper's start helper; the clicked view is not used.
 */
package com.obdario.chat.activity;

import android.view.View;

import app.helper.AppHelper;

import com.obdario.view.activity.SetNewQuickMessageActivity;

class QuickMessageSetClickListener
    implements View.OnClickListener
{

    final QuickMessageListActivity activity;

    QuickMessageSetClickListener(QuickMessageListActivity quickmessagelistactivity)
    {
        super();
        activity = quickmessagelistactivity;
    }

    @Override
    public void onClick(View view)
    {
        AppHelper.startActivityFromActivity(activity, SetNewQuickMessageActivity.class);
    }
}
