/*
 * Reacts to a permission request result on the settings screen: a grant opens the beauty settings,
 * a denial shows a tip naming the permission that is still missing.
 */
package com.obdario.more.view;

import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.obdario.common.util.PermissionUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class MicPermissionObserver implements Observer<Boolean> {
    final MoreSettingActivity activity;

    MicPermissionObserver(MoreSettingActivity moreSettingActivity) {
        this.activity = moreSettingActivity;
    }

    /**
     * Completion, errors and subscription are ignored; only onNext acts.
     */
    public void onComplete() {
    }

    public void onError(Throwable th) {
    }

    public void onNext(Boolean bool) {
        if (bool.booleanValue()) {
            this.activity.openBeautySettings();
        } else if (ContextCompat.checkSelfPermission(this.activity, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            PermissionUtil.showPermissionTips(this.activity, 1, "爱聊需要获取照相机权限。\n\n请在设置-应用-爱聊-权限中开启相关权限", new String[]{"android.permission.CAMERA"});
        } else {
            PermissionUtil.showPermissionTips(this.activity, 1, "爱聊需要获取麦克风权限，才能录音。\n\n请在设置-应用-爱聊-权限中开启相关权限", new String[]{"android.permission.RECORD_AUDIO"});
        }
    }

    public void onSubscribe(Disposable disposable) {
    }
}
