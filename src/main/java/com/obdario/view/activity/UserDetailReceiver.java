/*
 * Reacts to three broadcasts for the user detail screen. A registration info update refills fields
 * from preferences, a camera result starts cropping the returned photo, and a beauty-camera
 * request opens MyCameraQiniuActivity.
 */
package com.obdario.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.obdario.common.activity.MyCameraQiniuActivity;
import com.obdario.control.util.StrUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.action.ActionConstants;

class UserDetailReceiver extends BroadcastReceiver {

    final UserDetailActivity activity;

    UserDetailReceiver(UserDetailActivity userDetailActivity) {
        activity = userDetailActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent == null) {
            return;
        }

        if(ActionConstants.REGISTER_USERINFO_UPDATE_ACTION.equals(intent.getAction())) {
            // Refills only once both the nickname input and the avatar view exist, so earlier
            // broadcasts are dropped.
            if(activity.nicknameInput != null && activity.avatarImage != null) {
                activity.fillFromPreferences();
            }
        } else if(intent.getAction().equals(ActionConstants.OPEN_CAMERA_RESULT_ACTION)) {
            String path = intent.getStringExtra("path");
            if(StrUtil.isNotBlankOrNull(path)) {
                activity.startCrop(Uri.parse("file://" + path));
            } else {
                // A blank path shows a long toast instead of cropping.
                ToastUtil.getInstance().showToast(activity, "拍照图片路径返回为空", Toast.LENGTH_LONG);
            }
        } else if(intent.getAction().equals(ActionConstants.OPEN_CAMERA_ON_BEAUTY_ACTION)) {
            activity.startActivityWithAnimation(new Intent(activity, MyCameraQiniuActivity.class));
        }
    }
}
