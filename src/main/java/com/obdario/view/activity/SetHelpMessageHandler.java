/*
 * Handler for SetHelpActivity's title-bar right button.
 */
package com.obdario.view.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obdario.control.util.StrUtil;

class SetHelpMessageHandler extends Handler {
    final SetHelpActivity activity;

    SetHelpMessageHandler(SetHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Only what 1 is handled; any other message is ignored.
        if (message.what == 1) {
            String str = (String) message.obj;
            // A non-blank string becomes the button label, and the button is wired to
            // backClickListener.
            if (!StrUtil.isBlankOrNull(str)) {
                activity.rightButton.setText(str);
                activity.rightButton.setVisibility(View.VISIBLE);
                activity.rightButton.setOnClickListener(activity.backClickListener);
                return;
            }
            // Null or blank text hides the button but keeps its layout space, because INVISIBLE is
            // used rather than GONE.
            activity.rightButton.setVisibility(View.INVISIBLE);
        }
    }
}
