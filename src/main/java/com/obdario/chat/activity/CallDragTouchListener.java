/*
 * Drives the incoming-call screen by hand. Each move event shifts activity.inputLayout by the
 * pointer's vertical change. It also grows or shrinks bottomPanel or answerCallBox by one step a
 * side, depending on which half of callPanel the dragged view's centre is in. On release, the
 * view's position picks the outcome: resting between the two panels snaps it back, its top
 * crossing bottomPanel rejects the call, and its bottom crossing answerCallBox switches to a live
 * call. ACTION_DOWN must come first, since it records the start Y and the layout params used to
 * restore the panels.
 */
package com.obdario.chat.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalreren.R;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;

/**
 * Drags the caller's head on an incoming call: up past the end button rejects, down past the answer button answers.
 */
class CallDragTouchListener implements View.OnTouchListener
{
    /**
     * Raw screen Y of the last handled event; each move shifts the view by the difference and then
     * overwrites it, e.g. startY 500 and a move at 512 shift the view down 12 px and store 512.
     */
    int startY;
    /**
     * Pixels added or removed on each side of a panel per move event, so a panel's width changes
     * by 2 px per event however far the finger travelled.
     */
    int step;
    /**
     * Layout params of bottomPanel and answerCallBox captured on the first press; reassigning them
     * on snap-back requests a new layout that replaces the bounds set by direct layout() calls
     * during the drag.
     */
    private RelativeLayout.LayoutParams callLayoutParams;
    private RelativeLayout.LayoutParams answerLayoutParams;
    /**
     * Width, 15 dp in pixels, below which a shrinking panel stops shrinking.
     */
    int minWidth;
    final NewChatActivity activity;
    
    CallDragTouchListener(final NewChatActivity activity) {
        this.activity = activity;
        this.startY = 0;
        this.step = 1;
        this.minWidth = DeviceUtils.dpToPx(ApplicationBase.appContext, 15.0F);
    }
    
    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Cancels any animation on the dragged view before manual repositioning starts.
                this.activity.inputLayout.clearAnimation();
                if (this.callLayoutParams == null || this.answerLayoutParams == null) {
                    this.callLayoutParams = (RelativeLayout.LayoutParams)this.activity.bottomPanel.getLayoutParams();
                    this.answerLayoutParams = (RelativeLayout.LayoutParams)this.activity.answerCallBox.getLayoutParams();
                }
                if (v.getId() == R.id.callUserHead) {
                    // Only presses on callUserHead set the drag origin; other views never move
                    // anything.
                    this.startY = (int)event.getRawY();
                    break;
                }
                v.getId();
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (v.getId() == R.id.callUserHead) {
                    // Snap-back case: the view lies wholly between bottomPanel's bottom and
                    // answerCallBox's top, so it is recentred in callPanel (e.g. panel 800 px and
                    // view 100 px give top 350, bottom 450) and both panels get their saved params
                    // and normal backgrounds.
                    if (this.activity.inputLayout.getTop() >= this.activity.bottomPanel.getBottom() && this.activity.inputLayout.getBottom() <= this.activity.answerCallBox.getTop()) {
                        this.activity.inputLayout.layout(this.activity.inputLayout.getLeft(), this.activity.callPanel.getHeight() / 2 - this.activity.inputLayout.getHeight() / 2, this.activity.inputLayout.getRight(), this.activity.callPanel.getHeight() / 2 + this.activity.inputLayout.getHeight() / 2);
                        this.activity.bottomPanel.setLayoutParams(this.callLayoutParams);
                        this.activity.answerCallBox.setLayoutParams(this.answerLayoutParams);
                        this.activity.bottomPanel.setBackgroundResource(R.drawable.ms_lt_call_end);
                        this.activity.answerCallBox.setBackgroundResource(R.drawable.ms_lt_call_answer);
                        break;
                    }
                    // Reject case: answerCall gets code 486, then endCall runs; for calls that
                    // came from a match the activity also sends a contact broadcast with a fixed
                    // text, runs endCall2 and finishes.
                    if (this.activity.inputLayout.getTop() < this.activity.bottomPanel.getBottom()) {
                        this.activity.answerCall(486);
                        this.activity.endCall();
                        if (this.activity.fromMatch) {
                            AppUtils.sendContactBroadcast("\u5bf9\u65b9\u62d2\u63a5");
                            this.activity.endCall2();
                            this.activity.finish();
                            break;
                        }
                        break;
                    }
                    else if (this.activity.inputLayout.getBottom() > this.activity.answerCallBox.getTop()) {
                        // Answer case: removing the touch listener stops further dragging, the
                        // incoming-call views are hidden, and callButton becomes the live-call
                        // control with a CallButtonClickListener built from this listener.
                        this.activity.inputLayout.setOnTouchListener(null);
                        this.activity.checkAudioPermission();
                        // A pending crop state is resolved by starting the delayed task once and
                        // clearing the flag.
                        if (this.activity.isCropping) {
                            this.activity.startDelayedTask();
                            this.activity.isCropping = false;
                        }
                        this.activity.callPanel.setVisibility(View.GONE);
                        this.activity.bottomBar.setVisibility(View.GONE);
                        this.activity.inputLayout.setVisibility(View.GONE);
                        this.activity.bottomPanel.setVisibility(View.GONE);
                        this.activity.answerCallBox.setVisibility(View.GONE);
                        this.activity.avatarImage.setBackgroundDrawable(null);
                        this.activity.callButton.setBackgroundResource(R.drawable.endcall_button_bg);
                        this.activity.callButton.setText("\u7ed3\u675f");
                        this.activity.callButton.setVisibility(View.VISIBLE);
                        this.activity.recordButton.setOnTouchListener(null);
                        this.activity.callButton.setOnClickListener(new CallButtonClickListener(this));
                        this.activity.stopVibrationAndSound();
                        break;
                    }
                    break;
                }
                else if (v.getId() == R.id.incomeCallingBoxShadow) {
                    // Every path in this method returns true, so all events on any view it is
                    // attached to are consumed, including this shadow view.
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (v.getId() == R.id.callUserHead) {
                    final int y = (int)event.getRawY();
                    if (y >= this.startY) {
                        this.activity.inputLayout.layout(this.activity.inputLayout.getLeft(), this.activity.inputLayout.getTop() + (y - this.startY), this.activity.inputLayout.getRight(), this.activity.inputLayout.getBottom() + (y - this.startY));
                        // Checks whether the view's centre (bottom minus half its height) is below
                        // callPanel's vertical centre.
                        if (this.activity.inputLayout.getBottom() - this.activity.inputLayout.getHeight() / 2 > this.activity.callPanel.getHeight() / 2) {
                            AppLogs.printLog(5, "devlog", "answerCall.getWidth():" + this.activity.answerCallBox.getWidth());
                            // Grows one step per event until the width passes 50 dp, then swaps
                            // background; at 2 px per dp the limit is 100 px, so a 90 px panel
                            // grows 90, 92 … 102 over six events and swaps on the seventh.
                            if (this.activity.answerCallBox.getWidth() <= DeviceUtils.dpToPx(this.activity, 50.0F)) {
                                this.activity.answerCallBox.layout(this.activity.answerCallBox.getLeft() - this.step, this.activity.answerCallBox.getTop() - this.step, this.activity.answerCallBox.getRight() + this.step, this.activity.answerCallBox.getBottom() + this.step);
                            }
                            else {
                                this.activity.answerCallBox.setBackgroundResource(R.drawable.ms_lt_call_answer_zi);
                            }
                        }
                        else {
                            // Above centre while moving down, bottomPanel shrinks toward minWidth
                            // and gets its normal background back once 50 dp or narrower.
                            if (this.activity.bottomPanel.getWidth() <= DeviceUtils.dpToPx(this.activity, 50.0F)) {
                                this.activity.bottomPanel.setBackgroundResource(R.drawable.ms_lt_call_end);
                            }
                            if (this.activity.bottomPanel.getWidth() > this.minWidth) {
                                this.activity.bottomPanel.layout(this.activity.bottomPanel.getLeft() + this.step, this.activity.bottomPanel.getTop() + this.step, this.activity.bottomPanel.getRight() - this.step, this.activity.bottomPanel.getBottom() - this.step);
                            }
                        }
                    }
                    else {
                        // Moving up mirrors the downward branch: below centre answerCallBox
                        // shrinks to minWidth, above centre bottomPanel grows just past 50 dp and
                        // then switches to its alternate background.
                        this.activity.inputLayout.layout(this.activity.inputLayout.getLeft(), this.activity.inputLayout.getTop() - (this.startY - y), this.activity.inputLayout.getRight(), this.activity.inputLayout.getBottom() - (this.startY - y));
                        if (this.activity.inputLayout.getBottom() - this.activity.inputLayout.getHeight() / 2 > this.activity.callPanel.getHeight() / 2) {
                            if (this.activity.answerCallBox.getWidth() <= DeviceUtils.dpToPx(this.activity, 50.0F)) {
                                this.activity.answerCallBox.setBackgroundResource(R.drawable.ms_lt_call_answer);
                            }
                            if (this.activity.answerCallBox.getWidth() > this.minWidth) {
                                this.activity.answerCallBox.layout(this.activity.answerCallBox.getLeft() + this.step, this.activity.answerCallBox.getTop() + this.step, this.activity.answerCallBox.getRight() - this.step, this.activity.answerCallBox.getBottom() - this.step);
                            }
                        }
                        else {
                            if (this.activity.bottomPanel.getWidth() <= DeviceUtils.dpToPx(this.activity, 50.0F)) {
                                this.activity.bottomPanel.layout(this.activity.bottomPanel.getLeft() - this.step, this.activity.bottomPanel.getTop() - this.step, this.activity.bottomPanel.getRight() + this.step, this.activity.bottomPanel.getBottom() + this.step);
                            }
                            else {
                                this.activity.bottomPanel.setBackgroundResource(R.drawable.ms_lt_call_end_zi);
                            }
                        }
                    }
                    this.startY = (int)event.getRawY();
                    break;
                }
                if (v.getId() == R.id.incomeCallingBoxShadow) {
                    return true;
                }
                break;
            }
        }
        return true;
    }
}
