/*
 * Receives the result of a family-member lookup; on return code 100 it makes that member the gift
 * receiver, shows their nickname, notifies the chat room listener with event 20 and restarts the
 * countdown.
 */
package com.obdario.live.Fragment;

import com.obdario.control.async.EventCallback;
import com.obdario.family.entity.FamilyMember;

class FamilyMemberListener implements EventCallback { final GiftFragment fragment;
    FamilyMemberListener(GiftFragment fragment) {
        this.fragment = fragment;
    }
    public void onEvent(int retCode, Object retObj) {
        // Any other code leaves the current receiver and nickname unchanged.
        if (100 == retCode) {
            fragment.familyMember = (FamilyMember) retObj;
            fragment.receiverName = fragment.familyMember.getNickname();
            fragment.nicknameText.setText(fragment.receiverName);
            fragment.receiverId = fragment.familyMember.getUserid();
            if (fragment.chatRoomListener != null) {
                fragment.chatRoomListener.onEventWithArgs(20, fragment.receiverId, fragment.receiverName, null);
            }
            fragment.resetCountDown();
        }
    }
}
