/*
 * Turns integer message codes into UI changes on the BoySearchingActivity it holds, reading and
 * writing that activity's fields directly, so it must be attached to the looper of the thread that
 * owns those views. Codes 25 to 29 step the countdown label from "(5)" down to "(1)". Code 25 also
 * indents the label, starts the heart animation, restarts NetworkUtil and may vibrate. Code 30
 * clears the label and, unless a match is already shown, either brings up the continue prompt or
 * rebuilds the title bar. Code 1001 opens a profile for the user id carried in msg.obj, and code
 * 1002 removes the gift view.
 */
package com.obdario.match.activity;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.jalreren.R;
import com.obdario.common.util.DeviceUtils;
import com.obdario.control.util.NetworkUtil;
import com.obdario.model.service.IICallService;
import com.obdario.nearby.view.UserInfoDetailActivity;

/**
 * Drives the countdown and state changes of the searching screen.
 */
class BoySearchingHandler extends Handler {
    private final BoySearchingActivity activity;

    BoySearchingHandler(BoySearchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every code except 1001 resets the progress bar; the per-branch resets below repeat this.
        if (msg.what != 1001)
            activity.progressBar.setProgress(0);
        if (msg.what == 25) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) activity.callHerText
                    .getLayoutParams();
            // The 10 dp indent set here is put back to 0 by code 30, so the label is only indented
            // while the countdown runs.
            lp.leftMargin = DeviceUtils.dpToPx(activity, 10);
            activity.callHerText.setText("(5)");
            activity.progressBar.setProgress(0);
            Animation mCoinAnimator = AnimationUtils.loadAnimation(activity,
                    R.anim.match_heart_scale);
            activity.callHerIcon.startAnimation(mCoinAnimator);
            // Stop runs before start, so any running NetworkUtil session ends before the new one
            // begins.
            NetworkUtil.getInstance().stop();
            NetworkUtil.getInstance().start(50, 1);
            // An m_shake of 1 turns on a 250 ms vibration; any other value skips it.
            if (activity.userSet.m_shake == 1) {
                Vibrator vib = (Vibrator) activity.getApplication()
                        .getSystemService(Service.VIBRATOR_SERVICE);
                vib.vibrate(250);
            }
        } else if (msg.what == 26) {
            activity.callHerText.setText("(4)");
            activity.progressBar.setProgress(0);
            // Code 26 ends the animation that code 25 started, one step later.
            activity.callHerIcon.clearAnimation();
        } else if (msg.what == 27) {
            activity.callHerText.setText("(3)");
            activity.progressBar.setProgress(0);
        } else if (msg.what == 28) {
            activity.callHerText.setText("(2)");
            activity.progressBar.setProgress(0);
        } else if (msg.what == 29) {
            activity.callHerText.setText("(1)");
            activity.progressBar.setProgress(0);
        } else if (msg.what == 30) {
            activity.callHerText.setText("");
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) activity.callHerText
                    .getLayoutParams();
            lp.leftMargin = DeviceUtils.dpToPx(activity, 0);
            // Once girlShown is true, code 30 only clears the label and the margin.
            if (!activity.girlShown) {
                // An appState of 0 swaps the call controls for the continue texts. Any other state
                // rebuilds the title bar and stops NetworkUtil, and starts it again only when the
                // activity is not muted.
                if (IICallService.appState == 0) {
                    activity.callHerLayout.setVisibility(View.INVISIBLE);
                    activity.playButton.setVisibility(View.INVISIBLE);
                    activity.nextView.setVisibility(View.INVISIBLE);
                    activity.continueText.setVisibility(View.VISIBLE);
                    activity.continueBottomText.setVisibility(View.VISIBLE);
                } else {
                    activity.initTitleBar();
                    NetworkUtil.getInstance().stop();
                    if (!activity.muted)
                        NetworkUtil.getInstance().start(0, 1);
                }
            }
        }
        if (msg.what == 1001) {// 显示头像资料
            // msg.obj must be a String, or this cast throws ClassCastException; a null obj is
            // passed on as a null userid extra.
            String friendid = (String) msg.obj;
            Intent intent = new Intent(activity, UserInfoDetailActivity.class);
            intent.putExtra("userid", friendid);
            activity.startActivity(intent);
        }
        if (msg.what == 1002) {

            activity.removeGiftView2();

        }

        super.handleMessage(msg);
    }
}
