package com.obdario.more.view;

import com.obdario.common.dialog.MenuDialog;
import com.obdario.control.async.BackgroundTask;
import com.obdario.control.async.TaskMessage;

/**
 * Photo option menu. Sends the picked index and album id to the activity's resultCallback.
 */
class PhotosDialogListener implements MenuDialog.OnItemPickListener {
    final PhotosActivity activity;
    final long albumId;

    PhotosDialogListener(PhotosActivity photosActivity, long j) {
        this.activity = photosActivity;
        this.albumId = j;
    }

    @Override
    public void onItemPick(int i, MenuDialog menuDialog, Object obj, Object obj2) {
        BackgroundTask backgroundTask = new BackgroundTask();
        TaskMessage taskMessage = new TaskMessage(null, null);
        // The picked index goes in the payload and the album id in the extra. resultCallback
        // handles both phases.
        taskMessage.setPayload(Integer.valueOf(i));
        taskMessage.setExtra(Long.valueOf(this.albumId));
        backgroundTask.addPending(taskMessage);
        backgroundTask.runWithCallbacks(this.activity.resultCallback, this.activity.resultCallback);
        backgroundTask.runPending();
    }
}
