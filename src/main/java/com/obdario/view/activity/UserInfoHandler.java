/*
 * Reacts to messages for the user info screen by msg.what and acts on the activity given at
 * construction. Codes 1 and 3 dismiss loading and show msg.obj as text. Code 0 saves mSelf
 * locally, makes it the application user, broadcasts it and closes the screen. Code 4 saves mSelf
 * and shows activity.bitmap as the rounded head image. Code 2023 plays the audio at msg.obj, and
 * 123 releases the recorder and schedules a reset.
 */
package com.obdario.view.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.common.util.AppUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StrUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.control.dialog.MyToast;
import com.obdario.user.session.UserInfoService;
import app.dimen.DensityUtil;

class UserInfoHandler extends Handler {
    final UserBaseInfoActivity activity;

    UserInfoHandler(UserBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                UserBaseInfoActivity.dismissLoading(activity);
                String str = (String) msg.obj;
                Toast.makeText(activity, str, Toast.LENGTH_SHORT)
                        .show();
                break;
            case 0:
                UserBaseInfoActivity.dismissLoading(activity);
                UserInfoService userInfoService = new UserInfoService();
                userInfoService.insertUserInfo(activity.mSelf);
                // From here ApplicationBase.userInfo and activity.mSelf refer to the same object,
                // and that object is broadcast.
                ApplicationBase.userInfo = activity.mSelf;
                AppUtils.sendUserInfoBroadcast(activity, ApplicationBase.userInfo);
                activity.model = false;
                activity.finish();
                MyToast.showToast(activity, "保存信息成功", Toast.LENGTH_SHORT);
                break;
            case 4:
                UserBaseInfoActivity.dismissLoading(activity);
                userInfoService = new UserInfoService();
                userInfoService.insertUserInfo(activity.mSelf);
                // The corner radius is 8dp converted to pixels for the screen density, for example
                // 24 px at a density of 3.
                activity.setHeadBitmap(AppUtils.roundCorners(activity.bitmap, (float) DensityUtil.dip2px(activity, 8f)));
                AppUtils.sendUserInfoBroadcast(activity, activity.mSelf);
                break;
            case 3:
                UserBaseInfoActivity.dismissLoading(activity);
                str = (String) msg.obj;
                ToastUtil.getInstance().showBottomToast(activity, str);
                break;
            case 2023://开始播放
                String audioUrl = (String) msg.obj;
                if (!StrUtil.isEmpty(audioUrl)) {
                    ProximityWakeLockManager.getInstance().acquire();
                    activity.registerHeadsetReceiver();//注册耳机广播 设置播放模式
                    // The stored duration is read as seconds and multiplied by 1000 for
                    // milliseconds, so "15" becomes 15000; text that is not a number makes
                    // parseLong throw NumberFormatException.
                    long duration = Long.parseLong(activity.mSelf.getDuration_verify()) * 1000;
                    // The player is marked as playing and given its progress callback before play
                    // starts, so the callback is attached before the download begins.
                    activity.player.setPlaying(true);
                    activity.player.downloadListener = new RecordProgressCallback(this, duration);
                    activity.player.play(audioUrl);
                }

                break;
            case 2024:
                ToastUtil.getInstance().showBottomToast(activity,"");
                break;
            case 123://音频播放，回到缺省状态
                if(null != activity.player){
                    activity.releaseRecorder();
                }
                // The reset runs 100 ms later through the activity's mHandler, whether or not a
                // player existed.
                activity.mHandler.postDelayed(new PlayResetRunnable(this),100);
                break;
            default:
                break;
        }
    }
}
