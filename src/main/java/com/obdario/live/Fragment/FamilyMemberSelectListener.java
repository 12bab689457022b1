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
        // becomes the target. Event 20 reports its userid and nickname before refresh.
        if (100 == id) {
            owner.familyMember = (FamilyMember) object;
            owner.nickname = owner.familyMember.getNickname();
            owner.nicknameView.setText(owner.nickname);
            owner.userId = owner.familyMember.getUserid();
            if (owner.actionCallback != null) {
                owner.actionCallback.onEventWithArgs(20, owner.userId, owner.nickname, null);
            }
            owner.refresh();
        }
    }
}
