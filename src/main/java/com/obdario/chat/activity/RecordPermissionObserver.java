/*
 * RxJava observer that receives a Boolean permission result. True starts the call activity. False
 * shows a settings tip through PermissionUtil. Subscription, error and completion events are
 * ignored.
 */
package com.obdario.chat.activity;

import android.Manifest.permission;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.obdario.common.util.PermissionUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class RecordPermissionObserver implements Observer {
    final NewChatActivity activity;

    RecordPermissionObserver(NewChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object o) {
        // The emitted item is cast to Boolean, so any other type throws ClassCastException and a
        // null throws on unboxing.
        if (((Boolean) o)) {
            activity.startCallActivity();
        } else {
            // While the camera is not granted, the camera tip asks for CAMERA; otherwise the
            // microphone tip asks for RECORD_AUDIO.
            if (ContextCompat.checkSelfPermission(activity, permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                PermissionUtil.showPermissionTips(activity, 1, "爱聊需要获取照相机权限。\n\n请在设置-应用-爱聊-权限中开启相关权限", new String[]{permission.CAMERA});
            } else {
                PermissionUtil.showPermissionTips(activity, 1, "爱聊需要获取麦克风权限，才能录音。\n\n请在设置-应用-爱聊-权限中开启相关权限", new String[]{permission.RECORD_AUDIO});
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
