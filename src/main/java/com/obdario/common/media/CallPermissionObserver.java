/*
 * Handles the result of a permission request before an outgoing call. When the Boolean is true,
 * the "userid" parameter is read from the stored userId string and one of two screens is started,
 * both marked as an outgoing call to that user. When it is false, a tip names the missing
 * permission, checking the camera before the microphone. The subscribe, error and complete
 * callbacks do nothing.
 */
package com.obdario.common.media;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.obdario.beauty.SkinPrettifier;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.common.activity.UpLoadingActivity;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

final class CallPermissionObserver implements Observer<Boolean> {

    /**
     * A string with URL-style parameters, not the bare id; the id is extracted in onNext.
     */
    final String userId;
    final Context context;

    CallPermissionObserver(String userId, Context context) {
        this.userId = userId;
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean granted) {
        if (granted) {
            String user_id = UrlSchemeHandler.getUrlParam(userId, "userid");
            String modelPath = AppUtils.getStringPreference(SkinPrettifier.modelPathKey, "");
            // The UpLoadingActivity screen opens only when isBeautyModelReady is true and the
            // stored model path is empty or null-like or its file is absent. Otherwise the
            // streaming screen opens directly with role 2.
            if (UpLoadingActivity.isBeautyModelReady() && (!TextParseUtil.isNotNullOrLiteralNull(modelPath) || !StoragePaths.fileExists(modelPath))) {
                Intent intent = new Intent(context, UpLoadingActivity.class);
                intent.putExtra("called_userid", user_id);
                intent.putExtra("call_out", true);
                intent.putExtra("index", 2);
                context.startActivity(intent);

            } else {
                Intent intent = new Intent(context, RTCStreamingActivity.class);
                intent.putExtra("role", 2);
                intent.putExtra("called_userid", user_id);
                intent.putExtra("call_out", true);
                context.startActivity(intent);
            }
        } else {
            // The camera is checked first, and the microphone tip is shown only when the camera is
            // already granted.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                String tips = "示例应用需要获取照相机权限。\n\n请在设置-应用-示例应用-权限中开启相关权限";
                PermissionUtil.showPermissionTips(context, 1, tips, new String[]{Manifest.permission.CAMERA});
            } else {
                String tips = "示例应用需要获取麦克风权限，才能录音。\n\n请在设置-应用-示例应用-权限中开启相关权限";
                PermissionUtil.showPermissionTips(context, 1, tips, new String[]{Manifest.permission.RECORD_AUDIO});
            }
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
