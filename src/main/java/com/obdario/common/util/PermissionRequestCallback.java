/*
 * Handles the confirm button of a permission dialog: depending on mode, it either asks the system
 * for the stored permissions or opens a settings screen.
 */
package com.obdario.common.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import com.obdario.live.view.CustomizeDialogFragment;

/**
 * 应用权限请求结果监听
 */
final class PermissionRequestCallback implements CustomizeDialogFragment.CustomizeDialogCallback {
    /**
     * 0 requests the permissions directly, 1 opens the app detail settings, and 2 calls
     * DeviceUtils.openOemPermissionSettings; any other value does nothing.
     */
    final int mode;
    final Context context;
    final String[] permissions;

    /**
     * 构造
     *
     * @param mode        权限请求模式
     * @param context     上下文
     * @param permissions 权限数组
     */
    PermissionRequestCallback(int mode, Context context, String[] permissions) {
        this.mode = mode;
        this.context = context;
        this.permissions = permissions;
    }

    /**
     * 确认
     *
     * @param count    数值
     */
    @Override
    public void onConfirm(int count) {
        /** 判断当前应用权限请求模式 */
        if (mode == 0) {
            // context must be an Activity, or the cast throws. The result arrives at that
            // activity's onRequestPermissionsResult with request code 1.
            ActivityCompat.requestPermissions((Activity) context, permissions, 1);
        } else if (mode == 1 || AppUtils.getBooleanPreference("AppDetailSettingError", false)) {
            // Reached for mode 1, and also for mode 2 or any other nonzero mode whenever the
            // "AppDetailSettingError" preference is true, so that preference takes priority over
            // mode 2.
            DeviceUtils.openAppDetailSettings(context);
        } else if (mode == 2) {
            DeviceUtils.openOemPermissionSettings(context);
        }
    }

    /** 取消操作 */
    @Override
    public void cancel() {

    }
}
