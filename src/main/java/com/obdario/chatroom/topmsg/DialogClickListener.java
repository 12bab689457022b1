/*
 * Turns a pick in the member operation menu into a call on the owning fragment, passing the menu
 * position as the operate code sent with the request.
 */
package com.obdario.chatroom.topmsg;

import com.obdario.common.dialog.MenuDialog;
import com.obdario.family.entity.FamilyMember;

class DialogClickListener implements MenuDialog.OnItemPickListener {
    final FamilyMemberListFragment fragment;
    final FamilyMember member;

    DialogClickListener(FamilyMemberListFragment fragment, FamilyMember member) {
        this.fragment = fragment;
        this.member = member;
    }

    @Override
    public void onItemPick(int position, MenuDialog dialog, Object keyword, Object url) {
        // Position 1 sends operate "1" and position 2 sends "2". Join lists use the plain handler,
        // and quit lists use the one that also passes the fragment's current reason. Other
        // positions, or any type other than join or quit, do nothing.
        switch (position) {
            case 1:
                if ("join".equals(fragment.type)) {
                    fragment.handleApply(member.getUserid(), "1");
                } else if ("quit".equals(fragment.type)) {
                    fragment.handleApplyWithReason(member.getUserid(), "1", fragment.reason);
                }
                break;
            case 2:
                if ("join".equals(fragment.type)) {
                    fragment.handleApply(member.getUserid(), "2");
                } else if ("quit".equals(fragment.type)) {
                    fragment.handleApplyWithReason(member.getUserid(), "2", fragment.reason);
                }
                break;
        }
    }
}
