package com.obdario.live.Fragment;

import com.obdario.control.async.EventCallback;
import com.obdario.family.entity.FamilyMember;

class FamilyMemberSelectListener implements EventCallback {
    final LiveGiftFragment owner;

    FamilyMemberSelectListener(LiveGiftFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onEvent(int id, Object object) {
        // Only event 100 is handled, and object must be a non-null FamilyMember. The chosen member
        // becomes the target. Event 20 reports its userid and nickname before the send state resets.
        if (100 == id) {
            owner.familyMember = (FamilyMember) object;
            owner.receiverName = owner.familyMember.getNickname();
            owner.nicknameText.setText(owner.receiverName);
            owner.targetUserId = owner.familyMember.getUserid();
            if (owner.actionCallback != null) {
                owner.actionCallback.onEventWithArgs(20, owner.targetUserId, owner.receiverName, null);
            }
            owner.resetSendState();
        }
    }
}
