package com.obdario.common.activity;

import com.obdario.control.async.EventCallback;

/** Closes CommonGiftPopAnimActivity when the single-gift animation reports its end (event 1). */
class ChatGiftAnimListener implements EventCallback {
    final CommonGiftPopAnimActivity activity;

    ChatGiftAnimListener(CommonGiftPopAnimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int reason, Object data) {
        if (reason == 1) {
            activity.clearGiftView();
            activity.finish();
        }
    }
}
