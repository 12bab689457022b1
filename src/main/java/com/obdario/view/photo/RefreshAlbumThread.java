/*
 * Passes the file at albumManager.tempPath to DensityUtil.queryAlbum with the current onlyForMe.
 * It then sends albumManager's handler code 7 with the new album entry, or code 6 with the error
 * text for the resend dialog.
 */
package com.obdario.view.photo;

import android.os.Message;

import com.obdario.control.async.TaskMessage;

import app.dimen.DensityUtil;

class RefreshAlbumThread extends Thread
{
    final View_UserAlbumManager albumManager;

    RefreshAlbumThread(View_UserAlbumManager albumManager)
    {
        this.albumManager = albumManager;
    }

    public void run()
    {
        TaskMessage tm = DensityUtil.queryAlbum(albumManager.tempPath, "", albumManager.onlyForMe);
        Message message = Message.obtain();
        if ((Boolean) tm.getPayload())
        {
            message.what = 7;
            message.obj = tm.getExtra();
        }
        else
        {
            message.what = 6;
            message.obj = tm.getResult();
        }
        albumManager.handler.sendMessage(message);
    }
}
