/*
 * Handles the avatar upload reply on the UI thread: it dismisses the upload dialog, then reads
 * errno, content, avatar and avatar_large from the body. On success it updates and saves the
 * signed-in user's info, records the path, notifies mHandler and writes the bitmap locally. Error
 * replies clear avatarPath and post message 3 with an error text. The uploaded bitmap is recycled
 * on both the blank-reply and non-blank-reply paths, so it must not be used afterwards.
 */
package com.obdario.view.activity;

import android.graphics.BitmapFactory;

import app.dimen.DensityUtil;

import com.obdario.common.util.AppUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.BitmapUtil;
import com.obdario.control.util.StrUtil;
import com.obdario.user.session.UserInfoService;

import java.io.File;

import org.json.JSONObject;

class AvatarUploadRunnable implements Runnable {
    final String backStr;
    final AvatarUploadCallback callback;

    AvatarUploadRunnable(AvatarUploadCallback callback, String backStr) {
        this.callback = callback;
        this.backStr = backStr;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.callback.activity.uploadDialog != null) {
            this.callback.activity.uploadDialog.dismiss();
            this.callback.activity.uploadDialog = null;
        }
        try {
            if (StrUtil.isNotBlankOrNull(this.backStr)) {
                JSONObject json = DensityUtil.parseJson(this.backStr, false);
                // errno defaults to -1 when absent, so a reply without it takes the generic error
                // branch.
                int errno = DensityUtil.getInt(json, "errno", -1);
                String errMsg = DensityUtil.getString(json, "content");
                String smallImgPath = DensityUtil.getString(json, "avatar");
                String largeImgPath = DensityUtil.getString(json, "avatar_large");
                String[] uploadContent = {errno + "", largeImgPath, smallImgPath, errMsg};
                // Success needs errno 0, a non-null avatar_large and an avatar that is not "". For
                // example, {"errno":0,"avatar":"s.jpg","avatar_large":"l.jpg"} passes, while errno
                // 0 with avatar "" takes the generic error branch.
                if ("0".equals(uploadContent[0]) && uploadContent[1] != null && !"".equals(uploadContent[2])) {
                    if (ApplicationBase.getUserInfo() != null) {
                        ApplicationBase.getUserInfo().setAvatar_large(uploadContent[1]);
                        ApplicationBase.getUserInfo().setAvatar(uploadContent[2]);
                        // The user id is copied from the login info before the record is stored
                        // through UserInfoService.
                        ApplicationBase.getUserInfo().setUserid(ApplicationBase.getUserLoginInfo().getUserid());
                        new UserInfoService().insertUserInfo(ApplicationBase.getUserInfo());
                    }
                    this.callback.activity.avatarPath = uploadContent[1];
                    if (this.callback.activity.mHandler != null) {
                        this.callback.activity.mHandler.sendEmptyMessage(4);
                    }
                    String sourcePath = MediaManager.getFileNameWithoutExtension(uploadContent[2]);
                    // saveBitmap stores the uploaded bitmap under the avatar name. On success the
                    // file at avatarPath is renamed to that name's head path and previewBitmap is
                    // reloaded from the other head path; otherwise the preview is recycled and
                    // cleared.
                    if (DensityUtil.saveBitmap(this.callback.bitmap, sourcePath, false)) {
                        new File(this.callback.activity.avatarPath).renameTo(new File(MediaManager.getUserHeadPath(sourcePath, true)));
                        this.callback.activity.previewBitmap = BitmapFactory.decodeFile(MediaManager.getUserHeadPath(sourcePath, false));
                    } else {
                        BitmapUtil.recycle(this.callback.activity.previewBitmap);
                        this.callback.activity.previewBitmap = null;
                    }
                } else if ("313".equals(uploadContent[0])) {
                    this.callback.activity.previewBitmap = null;
                    this.callback.activity.avatarPath = "";
                    this.callback.activity.postMessage(3, "图片保存失败，请重试!(313)");
                } else {
                    this.callback.activity.avatarPath = "";
                    this.callback.activity.postMessage(3, "图片保存失败，请重试!");
                }
                AppLogs.logError("===upImg====m_camerHeaderPathTemp========" + this.callback.activity.avatarPath);
                // avatarPath is "" after an error reply; whatever it names is deleted when it is a
                // regular file, and any exception here is swallowed so the recycle still runs.
                String tempAvatarPath = this.callback.activity.avatarPath;
                try {
                    File tplFile = AppUtils.toFileOrNull(tempAvatarPath);
                    if (tplFile.isFile()) {
                        tplFile.delete();
                    }
                } catch (Exception e) {
                }
                BitmapUtil.recycle(this.callback.bitmap);
                // Returning here keeps the recycle below for blank replies only, so the bitmap is
                // recycled once.
                return;
            }
            BitmapUtil.recycle(this.callback.bitmap);
        } catch (Exception e) {
            AppLogs.logException(e);
        }
    }
}
