/*
 * Click handler for YinYuanActivity's cards. A tap on any view other than the voice-signature area
 * opens the user detail screen for the user id stored in that view's tag. A tap on the signature
 * area toggles playback of the current card's voice signature. It reads and writes the activity's
 * shared playback state (signsoundPlaying, keepPlaying, requestVersion, cards) and records the
 * choice in the playUserVoice preference.
 */
package com.obdario.nearby.view;

import android.content.Intent;
import android.view.View;

import com.jalreren.R;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.entity.UserBaseInfo;
import com.dorrerel.tools.SharePreferenceHelp;

class YinYuanItemClickListener implements View.OnClickListener {
    final YinYuanActivity.CardHolder holder;

    YinYuanItemClickListener(YinYuanActivity.CardHolder cardHolder) {
        this.holder = cardHolder;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.rel_signsound) {
            // The view's tag must be a String user id; a null or literal "null" tag makes the tap
            // do nothing.
            String userId = (String) v.getTag();
            if (!TextParseUtil.isNullOrLiteralNull(userId)) {
                Intent intent = new Intent(this.holder.activity, UserInfoDetailActivity.class);
                intent.putExtra("userid", userId);
                intent.putExtra("isPlaying", this.holder.activity.signsoundPlaying);
                this.holder.activity.startActivity(intent);
                // keepPlaying is set only on the path that started the detail screen.
                this.holder.activity.keepPlaying = true;
            }
        } else if (this.holder.activity.signsoundPlaying) {
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("playUserVoice", false);
            this.holder.activity.setupStatusBar();
            this.holder.activity.resetSignsoundView();
        } else if (this.holder.activity.cards.size() > this.holder.activity.requestVersion) {
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("playUserVoice", true);
            UserBaseInfo userInfo = this.holder.activity.cards.get(this.holder.activity.requestVersion);
            this.holder.activity.playUserSignsound(userInfo.getSignsound(), this.holder.activity.requestVersion, userInfo.getUserid());
        }
    }
}
