/*
 * Opens a guard's profile page when a GuardItemView row is tapped, unless the guard stays
 * anonymous to the viewer.
 */
package com.obdario.nearby.view.layout;

import android.content.Intent;
import android.view.View;

import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.dorrerel.tools.SharePreferenceHelp;

class GuardClickListener implements android.view.View.OnClickListener {
    final GuardItemView guardItemView;

    GuardClickListener(GuardItemView guardItemView) {
        this.guardItemView = guardItemView;
    }

    /**
     * Needs bindGuard to have set guardInfo. The page opens only when anonymity is "0" or the
     * guard's userid equals the one stored through SharePreferenceHelp, so any other anonymity
     * value blocks the tap. Distance is never set on the new UserBaseInfo, so that extra carries
     * its initial value.
     */
    public void onClick(View v) {
        UserBaseInfo userBaseInfo = new UserBaseInfo();
        userBaseInfo.setUserid(guardItemView.guardInfo.getUserid());
        userBaseInfo.setAvatar(guardItemView.guardInfo.getAvatar());
        userBaseInfo.setNickname(guardItemView.guardInfo.getNickname());
        if (guardItemView.guardInfo.getAnonymity().equals("0") || SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid").equals(guardItemView.guardInfo.getUserid())) {
            Intent intent = new Intent(guardItemView.context, UserInfoDetailActivity.class);
            intent.putExtra("distance", userBaseInfo.getDistance());
            intent.putExtra("userid", userBaseInfo.getUserid());
            intent.putExtra("userInfo", userBaseInfo);
            guardItemView.context.startActivity(intent);
        }
    }
}
