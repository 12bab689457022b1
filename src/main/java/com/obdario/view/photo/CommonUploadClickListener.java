/*
 * Starts a public upload. It clears onlyForMe, then shows the guide in PictureDialogActivity if
 * the stored flag is unset, or otherwise goes straight to the add-photo dialog.
 */
package com.obdario.view.photo;

import android.content.Intent;
import android.view.View;

import com.obdario.common.activity.PictureDialogActivity;
import com.dorrerel.tools.SharePreferenceHelp;

/**
 * 点击公开相册上传图标
 */
class CommonUploadClickListener implements View.OnClickListener
{
    final View_UserAlbumManager albumManager;

    CommonUploadClickListener(View_UserAlbumManager albumManager)
    {
        this.albumManager = albumManager;
    }

    @Override
    public void onClick(View v)
    {
        // Set before either path, because later uploads read albumManager.onlyForMe, as
        // RefreshAlbumThread does.
        albumManager.onlyForMe = false;
        if (!SharePreferenceHelp.getInstance(albumManager.getContext()).getBooleanValue("showeduploadCommonPicdialog", false))
        {
            // The guide activity reaches albumManager through this static field, so it must be set
            // before startActivity.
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
