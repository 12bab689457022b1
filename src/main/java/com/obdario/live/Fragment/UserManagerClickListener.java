/*
 * Routes taps in UserManagerFragment. The kick-out and manager buttons send events 111 and 114
 * with the user id to the outer callback, cancel sends 115, and the set button toggles field
 * control. Any other view, such as the main layout, falls to the default branch and does nothing.
 */
package com.obdario.live.Fragment;

import android.view.View;

import com.jalreren.R;

class UserManagerClickListener implements View.OnClickListener {

    final UserManagerFragment fragment;

    UserManagerClickListener(UserManagerFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_user_out:
                if (fragment.actionCallback != null) {
                    fragment.actionCallback.onEventWithArgs(111,
                            fragment.liveUserId, 0, 0);
                }
                break;
            case R.id.tv_user_manager:
                if (fragment.actionCallback != null) {
                    fragment.actionCallback.onEventWithArgs(114, fragment.liveUserId, 0, 0);
                }
                break;
            // Revoking goes through a confirmation dialog, while granting is sent at once.
            // isControl decides which, and setControlState keeps it matched to the button label.
            case R.id.tv_user_set:
                if (fragment.isControl) {
                    fragment. showDeleteDialog();
                } else {
                    fragment.requestManage("add", 1);
                }
                break;
            case R.id.tv_info_cancel:
                if (fragment.actionCallback != null) {
                    fragment.actionCallback.onEventWithArgs(115, null, 0, 0);
                }
                break;
            default:
                break;
        }
    }
}
