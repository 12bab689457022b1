/*
 * Routes activity results that arrive as TaskMessages for the album screen: the payload holds the
 * returned Intent, the result holds the request code and the extra holds the result code. Only
 * RESULT_OK results are acted on. Request 1 crops the camera file at tempPath, 2 crops the picked
 * image, 3 uploads the camera photo, 6 adds a returned photo to the top of the list, and 0 or any
 * other code does nothing.
 */
package com.obdario.view.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;
import com.obdario.control.tools.AppLogs;
import com.obdario.model.entity.DragUserAlbumInfo;

import java.io.File;

class PhotoResultCallback implements ResultListener
{
    final View_UserAlbumManager albumManager;

    PhotoResultCallback(View_UserAlbumManager albumManager)
    {
        this.albumManager = albumManager;
    }
    @Override
    public void onResult(TaskMessage msg)
    {
        Intent data = (Intent) msg.getPayload();
        int requestCode = Integer.valueOf(String.valueOf(msg.getResult()));
        String resultCode = String.valueOf(msg.getExtra());
        this.albumManager.getBaseActivity();
        // The result code is compared as text, so RESULT_OK (-1) must arrive as a value whose
        // string form is "-1".
        if (String.valueOf(Activity.RESULT_OK).equals(resultCode))
        {
            if (requestCode == 0)
            {
                return;
            }
            else if (requestCode == 1)
            {
                try
                {
                    albumManager.startCrop(Uri.fromFile(new File(albumManager.tempPath)));
                }
                catch (Exception e)
                {
                    // Crop failures are only logged, and the user gets no feedback.
                    AppLogs.logException(e);
                }
            }
            else if (requestCode == 3)
            {
                albumManager.uploadCameraPhoto();
            }
            else if (requestCode == 2)
            {
                if (data != null)
                {
                    try
                    {
                        albumManager.startCrop(data.getData());
                    }
                    catch (Exception e)
                    {
                        AppLogs.logException(e);
                    }
                }
            }
            else if (requestCode == 6)
            {
                DragUserAlbumInfo albumInfo = new DragUserAlbumInfo();
                // A missing id extra gives 0; the new entry holds only the id and the two URLs.
                albumInfo.m_id = data.getLongExtra("id", 0);
                albumInfo.m_icoNetWorkUrl = data.getStringExtra("m_icoNetWorkUrl");
                albumInfo.m_imageNetWorkUrl = data.getStringExtra("m_imageNetWorkUrl");
                albumManager.albumInfos.add(0, albumInfo);
                albumManager.adapter.notifyDataSetChanged();
            }
        }
    }
}
