/*
 * Dispatches every click on UserBaseInfoActivity by view id. The handler reads and toggles the
 * activity's shared state directly: the isRecord, pendingFlag and pendingRefresh flags, and the
 * recorded file in mUltimaPath with its length in mStartTime. Text fields such as nickname,
 * signature, area and interest open sub-activities with distinct request codes (1, 3, 2, 5,
 * 18002), so onActivityResult can tell them apart. Height, education and job open pickers 0, 1 and
 * 2. Most branches return directly; only the two record branches and button_cancel fall through to
 * hide headerShowLayout.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jalreren.R;
import com.obdario.common.util.AppUtils;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.StrUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.more.view.SetInterestActivity;
import com.obdario.html.NetworkUtil;

import app.dimen.DensityUtil;

/**
 * Click handler for the UserBaseInfoActivity views. Every branch needs activity.mSelf to be
 * set.
 */
class UserBaseInfoClickListener2 implements View.OnClickListener {
    final UserBaseInfoActivity activity;

    UserBaseInfoClickListener2(UserBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mSelf != null) {
            switch (v.getId()) {
                case R.id.reord:
                    // The event is reported before the network check, so it is counted even when
                    // recording is refused.
                    DensityUtil.reportEvent(56);
                    if (!NetworkUtil.isNetworkAvailable()) {
                        activity.showToastRes(R.string.http_network_error);
                        return;
                    }
                    // A recording only starts through the permission check.
                    activity.checkRecordPermission();
                    // The break rather than a return means the header picker layout is also hidden
                    // after the check.
                    break;
                case R.id.img_retaped_record:
                    if (!NetworkUtil.isNetworkAvailable()) {
                        MyToast.showToast(activity, "网络异常，请检查网络", Toast.LENGTH_LONG);
                        return;
                    }
                    AppLogs.logError("=====重新录制======");
                    activity.checkRecordPermission();
                    break;
                case R.id.recordButton:
                    // pendingRefresh tracks the current record state: the first press starts
                    // recording, the next stops it, and so on.
                    if (!activity.pendingRefresh) {
                        activity.setRecordState(true);
                        activity.pendingRefresh = true;
                        return;
                    } else {
                        activity.setRecordState(false);
                        activity.pendingRefresh = false;
                        return;
                    }
                case R.id.img_play:
                    // In this branch isRecord acts as a "playing local recording" flag; if it is
                    // set, playback stops and the play icon is restored.
                    if (activity.isRecord) {
                        activity.isRecord = false;
                        activity.playImage.setBackgroundResource(R.drawable.ms_recording_play_icon);
                        activity.player.stopPlay();
                        return;
                    }
                    activity.isRecord = true;
                    activity.pendingFlag = true;
                    activity.playImage.setBackgroundResource(R.drawable.ms_recording_suspended_icon);
                    // Plays the file at mUltimaPath with length mStartTime through
                    // onRecordFinished; pendingFlag true marks this as the local-recording
                    // playback.
                    activity.onRecordFinished(activity.mUltimaPath, Long.valueOf(activity.mStartTime));
                    return;
                case R.id.play:
                    if (!NetworkUtil.isNetworkAvailable()) {
                        MyToast.showToast(activity, "网络异常，请检查网络", Toast.LENGTH_LONG);
                        return;
                    }
                    // The same isRecord flag toggles playback of the server-side voice intro here;
                    // a tap while playing stops it.
                    if (activity.isRecord) {
                        activity.isRecord = false;
                        activity.sendStopMessage();
                        // The seek bar is forced to 100, and ResetProgressRunnable is posted 150
                        // ms later through mHandler.
                        activity.playSeekBar.setProgress(100);
                        activity.playButton.setBackgroundResource(R.drawable.ms_play_icon_small);
                        activity.mHandler.postDelayed(new ResetProgressRunnable(this), 150L);
                        activity.isRecord = false;
                        // Stopping also releases the proximity wake lock and unregisters the
                        // headset receiver that playback relies on.
                        com.obdario.common.proximity.ProximityWakeLockManager.getInstance().release();
                        activity.unregisterHeadsetReceiver();
                        return;
                    }
                    activity.isRecord = true;
                    // pendingFlag false distinguishes server-side playback of getSignsound_verify
                    // from the local preview above.
                    activity.pendingFlag = false;
                    activity.playButton.setBackgroundResource(R.drawable.ms_suspended_icon_small);
                    activity.playVoice(activity.mSelf.getSignsound_verify(), activity.mHandler);
                    return;
                case R.id.close_recod:
                    // Closing ends recording, shows the exit dialog, and then stops any playback.
                    activity.setRecordState(false);
                    activity.showExitEditDialog();
                    activity.stopPlayback();
                    return;
                case R.id.rightButton:
                    if (NetworkUtil.isNetworkAvailable()) {
                        // The minimum length is 5, matching the five-second requirement in the
                        // toast; for example, mStartTime 4 shows the toast and 5 submits.
                        if (activity.mStartTime >= 5L) {
                            activity.submitVoice(activity.mUltimaPath, String.valueOf(activity.mStartTime));
                            return;
                        } else {
                            activity.showToastText("为了更好的展现自己，请录制5秒以上的语音介绍");
                            return;
                        }
                    }
                    // Reached only when the network is unavailable.
                    activity.showToastRes(R.string.http_network_error);
                    return;
                case R.id.leftButton:
                    activity.showExitEditDialog();
                    return;
                case R.id.rl_headpic:
                    activity.showPicture();
                    return;
                case R.id.location_layout:
                    Intent intent = new Intent(activity, SetAreaActivity.class);
                    // The area picker opens at level 1, and its result comes back under request
                    // code 2.
                    intent.putExtra("level", 1);
                    activity.startActivitySlideForResult(intent, 2);
                    return;
                case R.id.nick_layout:
                    if (!NetworkUtil.isNetworkAvailable()) {
                        ToastUtil.getInstance().showBottomToast(activity, "网络异常，请检查网络");
                        return;
                    }
                    Intent nickIntent = new Intent(activity, SetNickName.class);
                    if (activity.mSelf != null) {
                        // An empty nickname is sent as "", and any other value is passed through
                        // unchanged.
                        if (StrUtil.isEmpty(activity.mSelf.getNickname())) {
                            nickIntent.putExtra("nickname", "");
                        } else {
                            nickIntent.putExtra("nickname", activity.mSelf.getNickname());
                        }
                        activity.startActivitySlideForResult(nickIntent, 1);
                        return;
                    }
                    return;
                case R.id.birthday_layout:
                    // model is set before the date dialog opens, so the profile counts as edited
                    // even if the dialog is cancelled.
                    activity.model = true;
                    activity.showDialog(0);
                    return;
                case R.id.layout_height:
                    // Picker index 0 is height, 1 is education and 2 is job, the same values that
                    // UserBaseInfoOptionsListener branches on.
                    activity.showPicker(0);
                    return;
                case R.id.layout_edu:
                    activity.showPicker(1);
                    return;
                case R.id.job_layout:
                    activity.showPicker(2);
                    return;
                case R.id.interest_layout:
                    Intent interestIntent = new Intent(activity, SetInterestActivity.class);
                    // The current hobby value is passed as is, with no empty check, unlike
                    // nickname and signature.
                    interestIntent.putExtra("interest", activity.mSelf.getHobby());
                    activity.startActivitySlideForResult(interestIntent, 5);
                    return;
                case R.id.signature_layout:
                    if (!NetworkUtil.isNetworkAvailable()) {
                        ToastUtil.getInstance().showBottomToast(activity, "网络异常，请检查网络");
                        return;
                    }
                    Intent signatureIntent = new Intent(activity, SetSignatureActivity.class);
                    if (StrUtil.isEmpty(activity.mSelf.getSigntext())) {
                        signatureIntent.putExtra("signature", "");
                    } else {
                        signatureIntent.putExtra("signature", activity.mSelf.getSigntext());
                    }
                    activity.startActivitySlideForResult(signatureIntent, 3);
                    return;
                case R.id.button_pic:
                    // Two separate temporary JPEG paths are made: url and upLoadImgUrl; the upload
                    // file is created on disk before the picker opens.
                    activity.url = MediaManager.createTempJpgPath();
                    activity.upLoadImgUrl = MediaManager.createTempJpgPath();
                    AppUtils.createFileIfAbsent(activity.upLoadImgUrl);
                    Intent pickIntent = new Intent("android.intent.action.PICK");
                    pickIntent.setType("image/*");
                    // The gallery chooser result returns under request code 18002.
                    activity.startActivityForResult(Intent.createChooser(pickIntent, activity.getResources().getString(R.string.public_user_head_set_photo)), 18002);
                    if (activity.headerShowLayout != null) {
                        activity.headerShowLayout.setVisibility(View.GONE);
                        return;
                    }
                    return;
                case R.id.button_cancel:
                    // Cancel only closes the header picker, through the shared code after the
                    // switch.
                    break;
                case R.id.layout_header_show:
                    if (activity.headerShowLayout != null) {
                        activity.headerShowLayout.setVisibility(View.GONE);
                        return;
                    }
                    return;
                default:
                    return;
            }
            // Reached only from the reord, img_retaped_record and button_cancel cases.
            if (activity.headerShowLayout != null) {
                activity.headerShowLayout.setVisibility(View.GONE);
                return;
            }
            return;
        }
        // With no mSelf loaded, every click only shows the network-error toast.
        ToastUtil.getInstance().showBottomToast(activity, "网络异常，请检查网络");
    }
}
