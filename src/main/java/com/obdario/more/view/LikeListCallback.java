/*
 * Handles row events for LikeListActivity, much like FocusListActivity's row callback. 100 plays
 * the row's signature sound through handleSoundResult. 101 marks the row in playingAdapter, clears
 * its playing flag and stops playback through dispatchPendingIntent. 102 opens
 * UserInfoDetailActivity with the user's id and object, and 103 opens the user menu with the
 * activity's currentTab as its tag.
 */
package com.obdario.more.view;

import android.content.Intent;

import com.obdario.common.listener.ActionCallback;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;

class LikeListCallback implements ActionCallback {

    final LikeListActivity activity;

    LikeListCallback(LikeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEventWithArgs(int action, Object actionData, Object extra, Object extra2) {
        if (action == 100) {
            activity.clickedUser = (UserBaseInfo) actionData;
            if (activity.clickedUser != null) {
                // For 100 and 101, extra carries the row position and must be an Integer.
                int position = (Integer) extra;
                activity.handleSoundResult(activity.clickedUser.getSignsound(), position, activity.clickedUser.getUserid());
            }
        } else if (action == 101) {
            activity.clickedUser = (UserBaseInfo) actionData;
            int position = (Integer) extra;
            activity.playingAdapter.playingPosition = position;
            activity.playingAdapter.isPlaying = false;
            activity.playingAdapter.notifyDataSetChanged();
            activity.dispatchPendingIntent();
        } else if (action == 102) {
            UserBaseInfo info = (UserBaseInfo) actionData;
            if (info != null) {
                activity.notifyRefresh();
                Intent intent = new Intent(activity, UserInfoDetailActivity.class);
                intent.putExtra("userid", info.getUserid());
                intent.putExtra("userInfo", info);
                activity.startActivitySlide(intent);
            }
        } else if (action == 103) {
            UserBaseInfo info = (UserBaseInfo) actionData;
            if (info != null) activity.showUserMenu(info, activity.currentTab);
        }
    }

    @Override
    public void onEvent(int action, Object actionData) {

    }
}
