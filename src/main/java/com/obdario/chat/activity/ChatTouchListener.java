/*
 * Hides the footer function and expression panels on any touch of the view it is attached to.
 */
package com.obdario.chat.activity;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchListener implements View.OnTouchListener
{
    final ChatActivity activity;

    ChatTouchListener(ChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        activity.footerFunctionLayout.setVisibility(View.GONE);
        activity.footerExpressionLayout.setVisibility(View.GONE);
        // Returning false leaves the event unconsumed, so the view still handles it.
        return false;
    }
}
