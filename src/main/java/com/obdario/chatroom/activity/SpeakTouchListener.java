/*
 * Drives press-and-hold voice recording on the speak button. On press it checks storage and audio
 * permissions on API 23 and above, hides the edit panel, places the floating record button next to
 * the speak button and starts AudioPlayer recording. On release or cancel it stops the player,
 * restores the edit panel and hides the recording views. The activity's lastMessageTime and this
 * class's lastTouchTime time the gaps between presses and the length of each hold.
 */
package com.obdario.chatroom.activity;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Toast;

import com.jalreren.R;

class SpeakTouchListener implements View.OnTouchListener {
    final ChatRoomChatActivity activity;
    /**
     * Time of the last press on the speak button in ms; it is 0 when no press is in progress.
     */
    private long lastTouchTime = 0L;

    SpeakTouchListener(ChatRoomChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each missing permission is requested with code 5, and the touch is then consumed
                // without recording, so the user has to press again after granting. Storage is
                // asked for before audio.
                if (Build.VERSION.SDK_INT > 22) {
                    if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 5);
                        return true;
                    }

                    if (ContextCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.RECORD_AUDIO"}, 5);
                        return true;
                    }
                }

                // These steps run for every view this listener is attached to, before the
                // speak-button id check below.
                this.activity.editTextPanel.setVisibility(View.INVISIBLE);
                this.activity.retryPendingUpload();
                this.activity.waveTipText.clearAnimation();
                this.activity.waveTipText.setVisibility(View.GONE);
                // Ignore presses that follow the previous one too quickly
                if (this.activity.lastMessageTime == 0L) {
                    // lastMessageTime is cleared on release, so this only rejects a second down
                    // within 100 ms while an earlier stamp is still set. Returning false leaves
                    // that event unconsumed.
                    this.activity.lastMessageTime = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - this.activity.lastMessageTime < 100L) {
                    return false;
                }

                if (view.getId() == R.id.tv_speak) {
                    int[] location = new int[2];
                    this.activity.recordButton.getLocationInWindow(location);
                    // The position is the button's left minus half its width
                    // minus 10, and its top minus half its height minus 40. A 120x80 button at
                    // (300, 1500) gives (230, 1420).
                    AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, location[0] - this.activity.recordButton.getWidth() / 2 - 10, location[1] - this.activity.recordButton.getHeight() / 2 - 40);
                    this.activity.recordMoveButton.setLayoutParams(params);
                    this.activity.bottomBox.setVisibility(View.GONE);
                    this.activity.recordMoveButton.setVisibility(View.VISIBLE);
                    // The press time saved here is what the release compares against 700 ms.
                    this.lastTouchTime = System.currentTimeMillis();
                    this.activity.audioPlayer.startRecord();
                    this.activity.recording = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (view.getId() == R.id.tv_speak) {
                    // Clearing lastMessageTime means the next press stamps a fresh time instead of
                    // being rejected by the 100 ms check.
                    this.activity.lastMessageTime = 0L;
                    this.activity.recording = false;
                    // A short tap only shows a hint to hold the button
                    if (System.currentTimeMillis() - this.lastTouchTime < 700L) {
                        Toast.makeText(this.activity, "长按录制语音", Toast.LENGTH_SHORT).show();
                    }

                    // The player is stopped even after a short tap, so any recording begun on
                    // press ends here. RecordingListener then decides from its length whether the
                    // clip is sent.
                    this.activity.audioPlayer.stop();
                    this.activity.recordMoveButton.setVisibility(View.GONE);
                    this.activity.recordWaveLayout.clearAnimation();
                    this.activity.recordWaveLayout.setVisibility(View.GONE);
                    this.activity.editTextPanel.setVisibility(View.VISIBLE);
                    this.lastTouchTime = 0L;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves on the speak button return false and so are not consumed. Moves on other
                // views fall out of the switch and return true.
                if (view.getId() == R.id.tv_speak) {
                    return false;
                }
        }

        // Down, up and cancel events are consumed, as is any other action that reaches this point.
        return true;
    }
}
