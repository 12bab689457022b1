/*
 * Click handler for the real-auth screen; every handled button finishes the activity after acting.
 * The auth-photo button starts IdentificationActivity with the new-task flag and the left button
 * just closes the screen. The right button opens ChatActivity with user id "8000", the current
 * nickname from GlobalState and distance "0.0".
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.view.View;

import com.jalreren.R;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.common.GlobalState;
import com.obdario.live.streaming.activity.IdentificationActivity;

class GuardPetalUpdateListener implements View.OnClickListener {
    final SetYourRealAuthActivity activity;

    GuardPetalUpdateListener(SetYourRealAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_Auth_photo:
                Intent identificationIntent = new Intent(activity, IdentificationActivity.class);
                identificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(identificationIntent);
                this.activity.finish();
                break;
            case R.id.button_left:
                this.activity.finish();
                break;
            case R.id.button_right:
                Intent chatIntent = new Intent(this.activity, ChatActivity.class);
                chatIntent.putExtra("userid", "8000");
                chatIntent.putExtra("friendShowName", GlobalState.getTexts().getNickname());
                chatIntent.putExtra("distance", "0.0");
                this.activity.startActivity(chatIntent);
                // Closing after starting the chat means Back from the chat skips this screen.
                this.activity.finish();
        }

    }
}
