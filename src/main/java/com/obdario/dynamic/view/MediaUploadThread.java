/*
 * Background thread that prepares one picked image. It builds a save path in the dynamic images
 * directory from the copied name and compresses the source into it, at screen size with arguments
 * 0 and 50, unless that file already exists. It then reports the source and saved paths to the
 * activity.
 */
package com.obdario.dynamic.view;

import app.helper.AppHelper;

import com.obdario.common.util.AppUtils;
import com.obdario.common.util.StoragePaths;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.ImageSize2;
import com.obdario.view.ScreenUtil;

class MediaUploadThread extends Thread {
    MediaUploadThread(Dynamic_Multipic_Activity activity,String filePath) {
        this.activity = activity;this.filePath = filePath;
    }

    final Dynamic_Multipic_Activity activity;
    final String filePath;

    @Override
    public void run() {
        boolean isSuccess = true;
        String saveName = Dynamic_Multipic_Activity.copyName(filePath);
        String savePath = AppHelper.concat(new StringBuilder(), StoragePaths.dynamicImagesDir, "", saveName);
        boolean isExists = AppUtils.fileExists(savePath);
        if (!isExists) {// 文件不存在
            // 进行图片压缩
            isSuccess = MediaManager.saveBitmap(filePath, savePath,
                    new ImageSize2(ScreenUtil.screenWidth, ScreenUtil.screenHeight), 0, 50);
        }
        // When compression fails and no earlier file exists, updateSavedPath is not called.
        if (isExists || isSuccess) {
            activity.updateSavedPath(filePath,savePath);
        }
    }
}
