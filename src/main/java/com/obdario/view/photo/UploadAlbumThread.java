/*
 * Compresses one queued photo and, if that gives a usable result, passes its file to
 * DensityUtil.queryAlbum with the activity's onlyForMe. It always sends code 1 to the upload
 * activity's handler, with the info and a status in arg1: 2 for success, and 3 for a failed
 * compress or upload. On success with a returned entry, it also broadcasts
 * VIEW_PHOTO_UPLOADED_ACTION with the entry under "bumInfo" and event_tag 1.
 */
package com.obdario.view.photo;

import android.content.Intent;
import android.os.Message;

import com.obdario.common.util.TextParseUtil;
import com.obdario.control.async.TaskMessage;
import com.obdario.control.init.ApplicationBase;
import com.obdario.action.ActionConstants;
import com.obdario.model.entity.DragUserAlbumInfo;

import app.dimen.DensityUtil;

class UploadAlbumThread extends Thread
{
    final View_UserAlbumUpload uploadActivity;
    final DragUserAlbumInfo info;

    UploadAlbumThread(View_UserAlbumUpload uploadActivity, DragUserAlbumInfo info)
    {
        this.uploadActivity = uploadActivity;
        this.info = info;
    }

    @Override
    public void run()
    {
        String compress = uploadActivity.compressPhoto(info.m_saveName);
        Message message = Message.obtain();
        int status = 0;
        if (TextParseUtil.isNullOrLiteralNull(compress))
        {
            message.what = 1;
            message.arg1 = 3;
        }
        else
        {
            // The compress result only decides whether to go on; queryAlbum is given
            // info.m_saveName.
            TaskMessage task = DensityUtil.queryAlbum(info.m_saveName, "", uploadActivity.onlyForMe);
            if ((Boolean) task.getPayload())
            {
                status = 2;
                message.what = 1;
                message.arg1 = status;

                DragUserAlbumInfo uploadedInfo = (DragUserAlbumInfo) task.getExtra();

                if (uploadedInfo != null)
                {
                    Intent in = new Intent(ActionConstants.VIEW_PHOTO_UPLOADED_ACTION);
                    in.putExtra("bumInfo", uploadedInfo);
                    in.putExtra("event_tag", 1);
                    ApplicationBase.instance.sendBroadcast(in);
                }
            }
            else
            {
                status = 3;
                message.what = 1;
                message.arg1 = status;
            }
        }
        // The original info is sent so that UploadHandler can flag the photo by its m_saveName.
        message.obj = info;
        uploadActivity.handler.sendMessage(message);
    }
}
