/*
 * Follows the same flow as CommonUploadClickListener, with the same preference key and "from"
 * extra. It clears onlyForMe, then opens either PictureDialogActivity for the public-album guide
 * or the add-photo dialog.
 */
package com.obdario.view.photo;

import android.content.Intent;
import android.view.View;

import com.obdario.common.activity.PictureDialogActivity;
import com.dorrerel.tools.SharePreferenceHelp;

/**
 * 点击公开相册图标
 */
class PublicUploadClickListener implements View.OnClickListener
{
    final View_UserAlbumManager albumManager;

    PublicUploadClickListener(View_UserAlbumManager albumManager)
    {
        this.albumManager = albumManager;
    }

    @Override
    public void onClick(View v)
    {
        albumManager.onlyForMe = false;
        // An absent key reads as false, so the guide opens until something stores true under this
        // key.
        if (!SharePreferenceHelp.getInstance(albumManager.getContext()).getBooleanValue("showeduploadCommonPicdialog", false))
        {
            // Static handoff to the guide activity; it must be set before the activity starts.
            PictureDialogActivity.albumManager = albumManager;
            Intent intent = new Intent(albumManager.getContext(), PictureDialogActivity.class);
            intent.putExtra("from", "View_UserAlbumManager");
            albumManager.getContext().startActivity(intent);
        }
        else
        {
            albumManager.showAddPhotoDialog();
        }
    }
}
