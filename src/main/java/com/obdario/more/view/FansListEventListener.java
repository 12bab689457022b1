/*
 * Routes row events from the fans list by event code. Code 100 plays a user's sign sound, 101
 * makes a row the playing position, 102 opens the user's detail page and 103 shows a menu for the
 * user. In every branch, obj carries the UserBaseInfo, and obj2, where read, is the row position
 * as an Integer.
 */
package com.obdario.more.view;

import android.content.Intent;

import com.obdario.common.listener.ActionCallback;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;

class FansListEventListener implements ActionCallback {
    final FansListActivity activity;

    FansListEventListener(FansListActivity fansListActivity) {
        this.activity = fansListActivity;
    }

    @Override
    public void onEvent(int i, Object obj) {
    }

    @Override
    public void onEventWithArgs(int i, Object obj, Object obj2, Object obj3) {
        if (i == 100) {
            // The user is kept in clickedUser before playback starts, because FansListHandler
            // stores the fetched sign sound on clickedUser when message 2023 arrives.
            this.activity.clickedUser = (UserBaseInfo) obj;
            if (this.activity.clickedUser != null) {
                // obj2 must be an Integer here, or the cast throws.
                int intValue = ((Integer) obj2).intValue();
                this.activity.applySignsound(this.activity.clickedUser.getSignsound(), intValue, this.activity.clickedUser.getUserid());
            }
        } else if (i == 101) {
            this.activity.clickedUser = (UserBaseInfo) obj;
            int intValue2 = ((Integer) obj2).intValue();
            // Marks the row as the playing position but not playing, redraws the list, then lets
            // the activity dispatch any pending intent.
            this.activity.adapter.playingPosition = intValue2;
            this.activity.adapter.isPlaying = false;
            this.activity.adapter.notifyDataSetChanged();
            this.activity.dispatchPendingIntent();
        } else if (i == 102) {
            // The refresh message is sent before the detail page is started.
            this.activity.sendRefreshMessage();
            UserBaseInfo userBaseInfo = (UserBaseInfo) obj;
            Intent intent = new Intent(this.activity, UserInfoDetailActivity.class);
            intent.putExtra("userid", userBaseInfo.getUserid());
            intent.putExtra("userInfo", userBaseInfo);
            this.activity.startActivitySlide(intent);
        } else if (i == 103) {
            UserBaseInfo userBaseInfo2 = (UserBaseInfo) obj;
            Integer num = (Integer) obj2;
            this.activity.showUserMenu(userBaseInfo2, num.intValue());
        }
    }
}
