/*
 * Applies the item picked in the member role menu to FamilyMemberActivity.currentMember, which
 * MemberActionListener sets before calling showRoleSelectDialog. Each choice sends an operation
 * with that member's user id; choices 1 to 4 also update the role label shown.
 */
package com.obdario.family.activity;

import com.obdario.common.dialog.MenuDialog;

class RoleSelectListener implements MenuDialog.OnItemPickListener {
    final FamilyMemberActivity activity;

    RoleSelectListener(FamilyMemberActivity act) {
        activity = act;
    }

    @Override
    public void onItemPick(int selection, MenuDialog dialog, Object data, Object extra) {
        switch (selection) {
            case 1:
                activity.sendOperation("revoked", activity.currentMember.getUserid(), "");
                activity.setRoleLabel("0");
                break;
            case 2:
                activity.sendOperation("set", activity.currentMember.getUserid(), "10");
                activity.setRoleLabel("10");
                break;
            case 3:
                activity.sendOperation("revoked", activity.currentMember.getUserid(), "");
                activity.setRoleLabel("");
                break;
            case 4:
                activity.sendOperation("set", activity.currentMember.getUserid(), "5");
                activity.setRoleLabel("5");
                break;
            // Choice 5 sends "tick" and leaves the label alone. Numbers outside 1 to 5 do nothing.
            case 5:
                activity.sendOperation("tick", activity.currentMember.getUserid(), "");
                break;
        }
    }
}
