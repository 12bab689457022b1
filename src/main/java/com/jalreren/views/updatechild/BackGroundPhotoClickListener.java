package com.jalreren.views.updatechild;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.cysabex.tool.AppTool;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.tool.MediaManager.MediaModel;

/**
 * 用相册中的照片: 先定下裁剪结果的文件 ("sys_bg_" + 新编号), 再打开相册选图 (SELECT_PICTURE).
 */
class BackGroundPhotoClickListener implements View.OnClickListener {
    final View_Setting_BackGround view;

    BackGroundPhotoClickListener(View_Setting_BackGround view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.photoPath = MediaManager.GetFileFullPath(MediaModel.ImMessage, FileType.SceneImage,
                View_Setting_BackGround.g_systemBbFileExt + System.currentTimeMillis(), false);
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        try {
            view.entity.startActivityForResult(intent, View_Setting_BackGround.SELECT_PICTURE);
        } catch (ActivityNotFoundException e) {
            AppTool.ShowActivityNotSupper(view.entity);
        }
    }
}
