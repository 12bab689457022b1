/*
 * Handles row actions from the applicant list adapter. It writes the chosen user into
 * ApplyMicListFragment and starts the apply or exit request whose reply the fragment's onResult
 * handles. Action 1 applies, 2 exits, 3 passes the user to the fragment's outer callback as event
 * 1001, and 4 opens CarStoreActivity.
 */
package com.obdario.live.Fragment;

import android.content.Intent;

import com.obdario.common.listener.ActionCallback;
import com.obdario.live.car.CarStoreActivity;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.net.request.ApplyMicTask;
import com.obdario.net.request.ExitMicTask;

class ApplyMicUserActionListener implements ActionCallback {

    final ApplyMicListFragment fragment;

    ApplyMicUserActionListener(ApplyMicListFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onEvent(int actionId, Object object) {
        if (1 == actionId) {
            // selectedUser is replaced before the pending check, so onResult applies the next
            // reply to whichever user was chosen last.
            fragment.selectedUser = (LiveUsersEntity) object;
            String userId = fragment.selectedUser.getUserid();
            // Only one apply request runs at a time; the fragment's onResult clears applyPending.
            if (!fragment.applyPending) {
                fragment.applyPending = true;
                new ApplyMicTask(fragment).execute(new String[]{fragment.roomId, userId});
            }
        } else if (2 == actionId) {
            fragment.selectedUser = (LiveUsersEntity) object;
            if (!fragment.exitPending) {
                fragment.exitPending = true;
                // The exit request sends only the room id. The chosen user is remembered only
                // through selectedUser, for its removal on success.
                new ExitMicTask(fragment).execute(new String[]{fragment.roomId});
            }
        } else if (3 == actionId) {
            fragment.selectedUser = (LiveUsersEntity) object;
            if (fragment.actionCallback != null) {
                fragment.actionCallback.onEvent(1001, fragment.selectedUser);
            }
        } else if (4 == actionId) {
            LiveUsersEntity user = (LiveUsersEntity) object;
            // A null user or a detached fragment opens nothing.
            if (user != null) {
                if (fragment.getActivity() != null) {
                    Intent intent = new Intent(fragment.getActivity(), CarStoreActivity.class);
                    fragment.getActivity().startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onEventWithArgs(int actionId, Object arg1, Object arg2, Object arg3) {
    }
}
