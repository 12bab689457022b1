/*
 * Touch handler for NewChatActivity's hold-to-record voice button. A press runs
 * checkSendPermission and, on API 23 and above, requests storage and then microphone permission.
 * It clears the call hints and ignores a press within 100 ms of an earlier unreleased one. It then
 * places the floating press indicator near the button, hides the input bar and starts recording.
 * Release or cancel restores the UI, stops audio playback and stops recording, with a toast when
 * the hold lasted under 700 ms. touchDownTime and activity.lastTouchTime carry state from down to
 * up.
 */
package com.obdario.chat.activity;

import android.Manifest.permission;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Toast;

import com.jalreren.R;
import com.obdario.control.tools.AppLogs;

class RecordButtonTouchListener implements View.OnTouchListener {
    final NewChatActivity activity;

    private long touchDownTime = 0;

    RecordButtonTouchListener(NewChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // When checkSendPermission returns true the event is consumed at once and
                // recording never starts.
                if (NewChatActivity.checkSendPermission(activity, 1, activity.chatUser)) {
                    return true;
                }
                // 6.0动态获取存储、录音权限
                if (Build.VERSION.SDK_INT > 22) {// API 23 6.0
                    if (ContextCompat.checkSelfPermission(activity,
                            permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity,
                                new String[]{permission.WRITE_EXTERNAL_STORAGE}, 5);
                        return true;
                    }
                    if (ContextCompat.checkSelfPermission(activity,
                            permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity,
                                new String[]{permission.RECORD_AUDIO}, 5);

                        return true;
                    }
                }
                activity.refreshIfNeeded();
                activity.callHintBottom.clearAnimation();
                activity.callHintBottom.setVisibility(View.GONE);
                activity.callHintTop.clearAnimation();
                activity.callHintTop.setVisibility(View.GONE);
                // lastTouchTime is 0 only after an up or cancel has reset it. A down within 100 ms
                // of a recorded, unreleased one returns false, leaving the event to the view.
                if (activity.lastTouchTime == 0) {
                    activity.lastTouchTime = System.currentTimeMillis();
                } else {
                    if (System.currentTimeMillis() - activity.lastTouchTime < 100) {
                        return false;// 判断在0.1秒间点击，如果快速点击，则无效
                    }
                }
                // For any other view, a down still runs the permission and hint steps above but
                // skips recording.
                if (v.getId() != R.id.btn_record) {
                    break;
                }
                AppLogs.printLog(5, "recordButton", "MotionEvent.ACTION_DOWN");
                int[] _location = new int[2];
                activity.recordButton.getLocationInWindow(_location);
                // _top is the button's window x minus half its width, and _left is its window y
                // minus half its height. AbsoluteLayout.LayoutParams takes x then y, so a 100 by
                // 80 button at (200, 900) places the indicator at (140, 820).
                int _top = _location[0] - activity.recordButton.getWidth() / 2;
                int _left = _location[1] - activity.recordButton.getHeight() / 2;

                AbsoluteLayout.LayoutParams _lp = new AbsoluteLayout.LayoutParams(
                        AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                        AbsoluteLayout.LayoutParams.WRAP_CONTENT, _top - 10, _left - 40);
                activity.pressButton.setLayoutParams(_lp);
                activity.inputBar.setVisibility(View.INVISIBLE);// 隐藏文字发送框
                activity.pressButton.setVisibility(View.VISIBLE);// 显示录音浮动框
                // Recorded only for the record button; the release branch uses it to measure how
                // long the button was held.
                touchDownTime = System.currentTimeMillis();
                NewChatActivity.startRecording(activity);
                activity.isPressHolding = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (v.getId() != R.id.btn_record) {
                    break;
                }
                AppLogs.printLog(5, "recordButton", "MotionEvent.ACTION_MOVE");
                // Returning false for moves on the record button leaves them to the view;
                // recording continues until up or cancel.
                return false;
            case MotionEvent.ACTION_CANCEL:
            // Cancel is handled like release, so a touch taken over by a parent also stops
            // recording and restores the input bar.
            case MotionEvent.ACTION_UP:
                if (v.getId() != R.id.btn_record) {
                    break;
                }
                // 按住时间过短时提示需要长按
                if (System.currentTimeMillis() - touchDownTime < 700) {
                    Toast.makeText(activity, "长按录制语音", Toast.LENGTH_SHORT).show();
                }
                AppLogs.printLog(5, "recordButton", "MotionEvent.ACTION_UP");
                activity.lastTouchTime = 0;
                activity.isPressHolding = false;
                activity.audioPlayer.stop();
                activity.pressButton.setVisibility(View.GONE);
                activity.bottomLayout.clearAnimation();
                activity.bottomLayout.setVisibility(View.GONE);
                activity.inputBar.setVisibility(View.VISIBLE);// 显示文字发送框
                NewChatActivity.stopRecording(activity,
                        1);
                // Reset so the next release is measured from a fresh down.
                touchDownTime = 0;
                break;
        }
        // Every other action, including touches on other views, is consumed
        // here.
        return true;
    }
}
