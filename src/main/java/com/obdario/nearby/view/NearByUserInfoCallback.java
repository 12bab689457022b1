/*
 * Handles NearByUserActivity's list actions; onEvent is empty. Action 100 records the user and row
 * position, then calls fetchMedia with the user's sign sound and mHandler. Action 101 records the
 * same, clears the playing flag, calls findContentView and refreshes the list.
 */
package com.obdario.nearby.view;

import com.obdario.common.listener.ActionCallback;
import com.obdario.nearby.entity.UserBaseInfo;

/**
 * 用户操作回调接口<br/>
 * 收到事件回调方法
 */
class NearByUserInfoCallback implements ActionCallback {
    final NearByUserActivity activity;

    NearByUserInfoCallback(NearByUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int actionId, Object object) {
    }

    @Override
    public void onEventWithArgs(int actionId, Object object, Object arg0, Object arg1) {
        if (actionId == 100) {// 语音签名头像
            activity.currentUser = (UserBaseInfo) object;
            // arg0 must be an Integer row position, or unboxing throws.
            int position = (Integer) arg0;
            activity.nearbyAdapter.playingPosition = position;
            activity.fetchMedia(activity.currentUser.getSignsound(), activity.mHandler);
        } else if (actionId == 101) {// 语音签名头像在释放音频
            activity.currentUser = (UserBaseInfo) object;
            int position = (Integer) arg0;
            activity.nearbyAdapter.playingPosition = position;
            activity.nearbyAdapter.playing = false;
            activity.findContentView();
            activity.nearbyAdapter.notifyDataSetChanged();
        }
    }
}
