/*
 * Starts a private upload. It sets onlyForMe, then shows the private-album guide once through
 * PictureDialogActivity, or opens the add-photo dialog if the guide was already shown.
 */
package com.obdario.view.photo;

import android.content.Intent;
import android.view.View;

import com.obdario.common.activity.PictureDialogActivity;
import com.dorrerel.tools.SharePreferenceHelp;

/**
 * 点击私密相册上传图标
 */
class PrivateUploadClickListener implements View.OnClickListener
{
    final View_UserAlbumManager albumManager;

    PrivateUploadClickListener(View_UserAlbumManager albumManager)
    {
        this.albumManager = albumManager;
    }

    @Override
    public void onClick(View v)
    {
        albumManager.onlyForMe = true;
        // 判断私密相册新手指引是否出现过，false表示未出现 true表示出现过
        if (!SharePreferenceHelp.getInstance(albumManager.getContext()).getBooleanValue("showeduploadPrivatePicdialog", false))
        {
            // Set before startActivity so the guide activity can reach albumManager through this
            // static field.
            PictureDialogActivity.albumManager = albumManager;
            Intent intent = new Intent(albumManager.getContext(), PictureDialogActivity.class);
            // This "from" value is the only extra that differs from the intent the public
            // listeners build.
            intent.putExtra("from", "View_UserAlbumManager_private");
            // 弹出私密相册新手指引
            albumManager.getContext().startActivity(intent);
        }
        else
        {
            albumManager.showAddPhotoDialog();
        }
    }
}
