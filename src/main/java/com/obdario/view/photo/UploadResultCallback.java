/*
 * On event 0 with a non-null DragUserAlbumInfo, flags the photo as 1 by its m_saveName and starts
 * its upload; other events are ignored.
 */
package com.obdario.view.photo;

import com.obdario.control.async.EventCallback;
import com.obdario.model.entity.DragUserAlbumInfo;

class UploadResultCallback implements EventCallback
{
    final View_UserAlbumUpload uploadActivity;

    UploadResultCallback(View_UserAlbumUpload uploadActivity)
    {
        this.uploadActivity = uploadActivity;
    }

    @Override
    public void onEvent(int eventType, Object data)
    {
        if (eventType == 0) {
            DragUserAlbumInfo uploadedInfo = (DragUserAlbumInfo) data;
            if (uploadedInfo != null)
            {
                // Flag 1 marks the photo before uploadPhoto runs; UploadHandler later writes the 2
                // or 3 that UploadAlbumThread reports.
                View_UserAlbumUpload.updatePhotoFlag(uploadActivity, uploadedInfo.m_saveName, 1);
                uploadActivity.uploadPhoto(uploadedInfo);
            }
        }
    }
}
