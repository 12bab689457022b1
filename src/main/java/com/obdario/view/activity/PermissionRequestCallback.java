/*
 * Reacts to the confirm and cancel buttons of a permission dialog shown by PermissionsActivity.
 * Either button clears the activity's dialogShown flag and hides its maskView. Confirm then either
 * requests runtime permissions or opens the app's settings page, depending on requestType and
 * permissionType, which are fixed when the callback is built.
 */
package com.obdario.view.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.obdario.common.util.DeviceUtils;
import com.obdario.live.view.CustomizeDialogFragment;

class PermissionRequestCallback implements CustomizeDialogFragment.CustomizeDialogCallback {
    final PermissionsActivity activity;
    final int requestType, permissionType;

    PermissionRequestCallback(PermissionsActivity permissionsActivity, int requestType, int permissionType) {
        this.activity= permissionsActivity;
        this.requestType = requestType;
        this.permissionType = permissionType;
    }

    @Override
    public void onConfirm(int confirmType) {
        activity.dialogShown = false;
        activity.maskView.setVisibility(View.GONE);
        // 0：直接申请权限，1：跳转到应用设置页
        if (requestType == 0){
            // permissionType picks the set to request: 0 asks for phone state plus external
            // storage writing, 1 asks for phone state only, and 2 asks for storage only. Any other
            // value requests nothing. All three cases use request code 1.
            switch (permissionType) {
                case 0:
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    break;
                case 1:
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
                    break;
                case 2:
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    break;
            }
        } else if (requestType == 1){
            // Any requestType other than 0 or 1 does nothing beyond the shared reset above.
            DeviceUtils.openAppDetailSettings(activity);
        }
    }

    @Override
    public void cancel() {
        activity.dialogShown = false;
        activity.maskView.setVisibility(View.GONE);
    }
}
