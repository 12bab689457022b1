/*
 * Message handler that applies recording, playback and upload events to UserBaseInfoActivity's
 * views and fields, keyed by message.what. Each case casts message.obj to the type it expects,
 * such as String, Object[], Boolean or Integer, so senders must put that type in obj. Cases 6, 8,
 * 12, 13, 14 and 27 do nothing when obj is null, and unknown codes are ignored.
 */
package com.obdario.view.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.jalreren.R;
import com.obdario.common.util.ResourceUtil;
import com.obdario.control.util.StrUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.user.session.UserInfoService;

/**
 * UserBaseInfo 页面消息处理器
 */
class UserBaseInfoHandler extends Handler {
    final UserBaseInfoActivity activity;

    UserBaseInfoHandler(UserBaseInfoActivity userBaseInfoActivity) {
        this.activity = userBaseInfoActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // Shows the given text in the time label, but only when both the text and the label
            // exist.
            case 6:
                String str = (String) message.obj;
                if (str != null && this.activity.redioTimeText != null) {
                    this.activity.redioTimeText.setText(str);
                    this.activity.redioTimeText.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            // Shows a non-null message as a bottom toast.
            case 8:
                String str2 = (String) message.obj;
                if (str2 != null) {
                    ToastUtil.getInstance().showBottomToast(this.activity, str2);
                    return;
                }
                return;
            // Handles a finished recording. It shows the save layout and play image and hides the
            // record controls. It stores obj[0] as the path and obj[1] milliseconds as whole
            // seconds, so 4500 becomes 4.
            case 12:
                Object obj = message.obj;
                if (obj != null) {
                    Object[] objArr = (Object[]) obj;
                    this.activity.saveSoundLayout.setVisibility(View.VISIBLE);
                    this.activity.recordButton.setVisibility(View.GONE);
                    this.activity.recordingView.setVisibility(View.GONE);
                    this.activity.playImage.setVisibility(View.VISIBLE);
                    this.activity.mUltimaPath = objArr[0].toString();
                    this.activity.mStartTime = (int) (((Long) objArr[1]).longValue() / 1000);
                    return;
                }
                return;
            // true starts the recording animation, and false stops the play animation.
            case 13:
                Object obj2 = message.obj;
                if (obj2 != null) {
                    if (((Boolean) obj2).booleanValue()) {
                        UserBaseInfoActivity.startRecordingAnimation(this.activity);
                        return;
                    } else {
                        UserBaseInfoActivity.stopPlayAnimation(this.activity);
                        return;
                    }
                } else {
                    return;
                }
            // Any non-null text other than LOADING only makes the time label visible. It does not
            // change the label's text.
            case 14:
                String str3 = (String) message.obj;
                if (str3 != null && !"LOADING".equals(str3) && this.activity.redioTimeText != null) {
                    this.activity.redioTimeText.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            // The toast shows 60 minus the value, so 45 shows 15. Negative values show nothing,
            // and obj must be a non-null Integer.
            case 15:
                int intValue = ((Integer) message.obj).intValue();
                if (intValue >= 0) {
                    UserBaseInfoActivity userBaseInfoActivity = this.activity;
                    Object[] objArr2 = new Object[1];
                    objArr2[0] = Integer.valueOf(60 - intValue);
                    Toast.makeText(userBaseInfoActivity, String.format(com.obdario.control.util.ResourceUtil.getString(R.string.chating_recording_text6), objArr2), Toast.LENGTH_LONG).show();
                    return;
                }
                return;
            // Passes the Boolean in obj straight to setRecordState.
            case 16:
                this.activity.setRecordState(((Boolean) message.obj).booleanValue());
                return;
            // Handles a successful upload. It shows the play, time and re-record controls, hides
            // the record button and the no-record text, and saves mSelf through UserInfoService.
            // The toast uses the server text, or upload_success when that text is blank.
            case 20:
                String str4 = (String) message.obj;
                this.activity.playButton.setVisibility(View.VISIBLE);
                this.activity.recordTimeText.setVisibility(View.VISIBLE);
                this.activity.retapRecordButton.setVisibility(View.VISIBLE);
                this.activity.reordButton.setVisibility(View.GONE);
                this.activity.noRecordText.setVisibility(View.GONE);
                new UserInfoService().insertUserInfo(this.activity.mSelf);
                if (!StrUtil.isNotBlankOrNull(str4)) {
                    str4 = ResourceUtil.getStringFromApp(R.string.upload_success);
                }
                this.activity.showToastText(str4);
                return;
            // Handles a failed upload with a fixed toast. The views are left as they are.
            case 21:
                ToastUtil.getInstance().showBottomToast(this.activity, "上传失败");
                return;
            // Clears isRecord. pendingFlag decides whether the large play image or the small play
            // button gets its play icon back.
            case 25:
                UserBaseInfoActivity userBaseInfoActivity2 = this.activity;
                userBaseInfoActivity2.isRecord = false;
                if (userBaseInfoActivity2.pendingFlag) {
                    this.activity.playImage.setBackgroundResource(R.drawable.ms_recording_play_icon);
                    return;
                }
                this.activity.playButton.setBackgroundResource(R.drawable.ms_play_icon_small);
                return;
            // Sets the recording time text and shows it in black. A null obj changes nothing.
            case 27:
                String str5 = (String) message.obj;
                if (str5 != null) {
                    this.activity.recordTimeText.setText(str5);
                    this.activity.recordTimeText.setTextColor(ResourceUtil.getColorFromApp(R.color.black));
                    return;
                }
                return;
            default:
                return;
        }
    }
}
