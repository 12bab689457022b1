/*
 * For code 1, records the status from arg1 against the photo's m_saveName, then starts the next
 * upload unless the status is 4. UploadAlbumThread sends only 2 or 3, so each of its results moves
 * on to the next photo.
 */
package com.obdario.view.photo;

import android.os.Handler;
import android.os.Message;

import com.obdario.model.entity.DragUserAlbumInfo;

/**
 * 把上传图片返回的结果处理到handler中
 * */
class UploadHandler extends Handler
{
    final View_UserAlbumUpload uploadActivity;

    UploadHandler(View_UserAlbumUpload uploadActivity)
    {
        this.uploadActivity = uploadActivity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 1:
            int status = msg.arg1;
            DragUserAlbumInfo lastInfo = (DragUserAlbumInfo) msg.obj;
            if (lastInfo != null)
            {
                View_UserAlbumUpload.updatePhotoFlag(uploadActivity, lastInfo.m_saveName, status);
            }
            if (status != 4)
            {
                uploadActivity.uploadNext();
            }
            break;
        }
    }
}
