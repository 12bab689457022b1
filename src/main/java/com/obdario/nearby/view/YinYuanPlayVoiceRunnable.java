/*
 * Plays the sign sound of the card at requestVersion after calling canPlaySignsound. It plays only
 * when that index is inside cards, no sign sound is already playing, the playUserVoice preference
 * is on (it defaults to true) and the card has a sign-sound path.
 */
package com.obdario.nearby.view;

import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.entity.UserBaseInfo;
import com.dorrerel.tools.SharePreferenceHelp;

class YinYuanPlayVoiceRunnable implements Runnable {
    final YinYuanActivity activity;

    YinYuanPlayVoiceRunnable(YinYuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.canPlaySignsound();
        // With 3 cards, a requestVersion of 3 fails the size check and nothing plays.
        if (activity.cards.size() > activity.requestVersion && !activity.signsoundPlaying
                && SharePreferenceHelp.getInstance(ApplicationBase.instance).getBooleanValue("playUserVoice", true)) {
            UserBaseInfo info = activity.cards.get(activity.requestVersion);
            if (!TextParseUtil.isNullOrLiteralNull(info.getSignsound())) {
                activity.playUserSignsound(info.getSignsound(), activity.requestVersion, info.getUserid());
            }
        }
    }
}
