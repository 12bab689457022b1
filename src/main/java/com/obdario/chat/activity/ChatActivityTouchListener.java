/*
 * Touch listener that never consumes an event: onTouch always returns false, so the view handles
 * every touch as usual.
 */
package com.obdario.chat.activity;

import android.view.MotionEvent;
import android.view.View;

class ChatActivityTouchListener implements View.OnTouchListener
{

    ChatActivityTouchListener(ChatActivity chatactivity)
    {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        view.getId();
        return false;
    }
}
