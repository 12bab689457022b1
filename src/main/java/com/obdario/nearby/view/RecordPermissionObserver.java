/*
 * Receives the result of a permission request as a Boolean: true starts the call, and false shows
 * a settings tip for the missing permission. Camera is checked first, so when both are denied the
 * camera tip appears. When the camera is granted, the denial is taken to be the microphone. Errors
 * and completion are ignored.
 */
package com.obdario.nearby.view;

import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.obdario.common.util.PermissionUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class RecordPermissionObserver implements Observer<Boolean> {
    final UserInfoDetailActivity activity;

    RecordPermissionObserver(UserInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Boolean b) {
        if (b.booleanValue()) {
            this.activity.startCall();
        } else if (ContextCompat.checkSelfPermission(this.activity, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            PermissionUtil.showPermissionTips(this.activity, 1, "星语需要获取照相机权限。\n\n请在设置-应用-星语-权限中开启相关权限", new String[]{"android.permission.CAMERA"});
        } else {
            PermissionUtil.showPermissionTips(this.activity, 1, "星语需要获取麦克风权限，才能录音。\n\n请在设置-应用-星语-权限中开启相关权限", new String[]{"android.permission.RECORD_AUDIO"});
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
