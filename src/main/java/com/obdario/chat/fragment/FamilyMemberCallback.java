/*
 * Makes a family member picked elsewhere the gift receiver of LiveGiftFragment. It stores the
 * member, shows the nickname, sets receiverId, notifies any pendingCallback with the new receiver
 * and ends the countdown.
 */
package com.obdario.chat.fragment;

import com.obdario.control.async.EventCallback;
import com.obdario.family.entity.FamilyMember;

class FamilyMemberCallback implements EventCallback {
    LiveGiftFragment fragment;


    FamilyMemberCallback(LiveGiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int eventAction, Object data) {
        // Only event action 100 is handled, and its data must be a FamilyMember; every other
        // action is ignored.
        if (100 == eventAction) {
            fragment.familyMember = (FamilyMember) data;
            fragment.selectedNickname = fragment.familyMember.getNickname();
            fragment.anchorNicknameText.setText(fragment.selectedNickname);
            fragment.receiverId = fragment.familyMember.getUserid();
            if (fragment.pendingCallback != null) {
                fragment.pendingCallback.onEventWithArgs(20, fragment.receiverId, fragment.selectedNickname, null);
            }
            fragment.finishCountdown();
        }
    }
}
