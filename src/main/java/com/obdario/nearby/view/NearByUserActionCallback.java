/*
 * Handles the nearby fragment's list actions. Action 1 starts an AccostTask for the given user.
 * Action 100 selects a user, records the row position and plays that user's sign sound. Action 101
 * records the same user and position and releases the voice instead. Other ids do nothing.
 */
package com.obdario.nearby.view;

import com.obdario.common.asynctask.AccostTask;
import com.obdario.common.listener.ActionCallback;
import com.obdario.nearby.entity.UserBaseInfo;

/* 用户操作回调接口<br/> */
class NearByUserActionCallback implements ActionCallback {
    final NearbyFragment fragment;

    NearByUserActionCallback(NearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int actionId, Object object) {
        switch (actionId) {
            case 1:// 搭讪
                // A missing user object ends the accost silently.
                if (object == null) return;
                UserBaseInfo info = (UserBaseInfo) object;
                // The task arguments are the user id, two empty strings and the source label
                // "nearlist".
                new AccostTask(fragment, info).executeParallel(new String[]{info.getUserid(), "", "", "nearlist"});
                break;
            default:
                break;
        }
    }

    @Override
    public void onEventWithArgs(int actionId, Object object, Object arg0, Object arg1) {
        if (actionId == 100) {// 语音签名头像
            fragment.selectedUser = (UserBaseInfo) object;
            // arg0 must be an Integer row position; a null value throws when it is unboxed.
            int position = (Integer) arg0;
            fragment.setPlayPosition(position);
            fragment.playSignSound(fragment.selectedUser.getSignsound(), position, fragment.selectedUser.getUserid());
        } else if (actionId == 101) {// 语音签名头像在释放音频
            fragment.selectedUser = (UserBaseInfo) object;
            int position = (Integer) arg0;
            fragment.setPlayPosition(position);
            fragment.releaseVoice();
        }
    }
}
