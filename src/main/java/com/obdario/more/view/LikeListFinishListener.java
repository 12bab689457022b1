/*
 * Finishes LikeListActivity when the key listener set in onCreate reports a result; finish also
 * stops playback and releases the wake lock and headset receiver.
 */
package com.obdario.more.view;

import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;

/**
 * 回调时关闭页面
 */
class LikeListFinishListener implements ResultListener {
    final LikeListActivity activity;

    LikeListFinishListener(LikeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(TaskMessage msg) {
        activity.finish();
    }
}
