/*
 * Static helpers for Android runtime permissions. It offers thin request and check wrappers, a
 * confirmation dialog whose button is handled by PermissionRequestCallback, and a startup check
 * that hands off to PermissionsActivity when phone-state or storage access is missing.
 */
package com.obdario.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.obdario.control.init.ApplicationBase;
import com.obdario.live.view.CustomizeDialogFragment;
import com.obdario.view.activity.PermissionsActivity;

public class PermissionUtil {

    /**
     * 应用权限请求
     *
     * @param activity    上下文
     * @param permissions 权限数组
     * @param code        回调标识
     */
    public static void requestPermissions(Activity activity, String[] permissions, int code) {
        // The outcome is delivered asynchronously to the activity's onRequestPermissionsResult
        // with the same code.
        ActivityCompat.requestPermissions(activity, permissions, code);
    }

    /**
     * 权限检测
     *
     * @param context    上下文
     * @param permission 权限
     *
     * @return 0：有权限，-1：没有
     */
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /**
     * 权限申请提示
     *
     * @param context     上下文
     * @param mode        模式
     * @param content     提示内容
     * @param permissions 权限数组
     */
    public static void showPermissionTips(Context context, int mode, String content, String[] permissions) {
        CustomizeDialogFragment mDialog = new CustomizeDialogFragment();
        mDialog.setTitle("");
        mDialog.setSwitchText(content);
        mDialog.setCancelText("");
        mDialog.setOkText(mode == 0 ? "" : "");
        mDialog.setCallback(new PermissionRequestCallback(mode, context, permissions));
        // context must be a FragmentActivity, otherwise the cast throws ClassCastException. mode
        // is passed on to the callback and decides what the confirm button does.
        mDialog.show(((FragmentActivity) context).getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    /**
     * 启动页应用权限请求
     *
     * @param context 上下文
     */
    public static void checkStartupPermissions(Context context) {
        // Runtime permissions apply only from API 23. On older releases, or with a non-Activity
        // context, this method does nothing, and the initialization below is skipped too.
        if (context instanceof Activity && Build.VERSION.SDK_INT > 22) {
            /** 没有访问手机状态 外部存储数据 权限 */
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                /** 打开权限申请页面 */
                Intent intent = new Intent(context, PermissionsActivity.class);
                // Only the permission screen is started on this path; the initialization branch
                // does not run.
                context.startActivity(intent);
            } else {
                /** 有这个权限，做对应的事情 */
                if (AppUtils.getBooleanPreference("", false)) {
                    // Runs only when both permissions are already granted and the stored boolean
                    // preference read above is true; that preference defaults to false.
                    ApplicationBase.initDorrerel();
                }
            }
        }
    }

}
