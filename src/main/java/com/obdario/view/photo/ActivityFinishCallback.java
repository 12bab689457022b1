/*
 * Finishes albumManager's base activity whenever a task result arrives; nothing in the message is
 * read.
 */
package com.obdario.view.photo;

import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;

class ActivityFinishCallback implements ResultListener
{
    final View_UserAlbumManager albumManager;

    ActivityFinishCallback(View_UserAlbumManager albumManager)
    {
        this.albumManager = albumManager;
    }

    @Override
    public void onResult(TaskMessage msg)
    {
        albumManager.getBaseActivity().finish();
    }
}
