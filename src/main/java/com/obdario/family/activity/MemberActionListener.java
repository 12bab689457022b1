/*
 * Handles taps from the family member list. Action 101 opens the tapped member's profile. Action
 * 100 works out the grade of the member's group and, if the current user's role outranks it, opens
 * the role dialog. Both paths store the member in currentMember, which RoleSelectListener later
 * reads.
 */
package com.obdario.family.activity;

import android.content.Intent;
import android.widget.Toast;

import com.obdario.common.listener.ActionCallback;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.ToastUtil;
import com.obdario.common.util.TextParseUtil;
import com.obdario.family.entity.FamilyMember;
import com.obdario.nearby.view.UserInfoDetailActivity;

class MemberActionListener implements ActionCallback {
    final FamilyMemberActivity activity;

    MemberActionListener(FamilyMemberActivity act) {
        activity = act;
    }

    @Override
    public void onEvent(int action, Object data) {
        // Any other action code is ignored. A null member is still stored, but nothing is opened.
        if (action != 101) return;
        activity.currentMember = (FamilyMember) data;
        if (activity.currentMember != null) {
            Intent intent = new Intent(activity, UserInfoDetailActivity.class);
            intent.putExtra("userid", activity.currentMember.getUserid());
            activity.startActivitySlide(intent);
        }
    }

    @Override
    public void onEventWithArgs(int action, Object data, Object extra, Object extra2) {
        if (action != 100) return;
        activity.currentMember = (FamilyMember) data;
        if (activity.currentMember == null) return;
        // extra is an index into groupKeys, and that group key is kept in memberId. A bad index is
        // swallowed by the catch and leaves memberId as it was.
        int groupIndex = (Integer) extra;
        int originalRole = (Integer) extra2;
        try {
            String key = activity.groupKeys.get(groupIndex).toString();
            activity.memberId = key;
            activity.groupedMembers.get(activity.memberId);
        } catch (Exception ignored) {}

        // patriarch gives grade 15, vice_patriarch 10 and elder 5. Any other key, or a memberId
        // failing the null check, gives 0.
        int targetGrade = 0;
        if (TextParseUtil.isNotNullOrLiteralNull(activity.memberId)) {
            if ("patriarch".equals(activity.memberId)) targetGrade = 15;
            else if ("vice_patriarch".equals(activity.memberId)) targetGrade = 10;
            else if ("elder".equals(activity.memberId)) targetGrade = 5;
        }

        int myRole = TextParseUtil.parseIntQuiet(activity.role);
        // Acting on oneself is refused before the role check.
        if (ApplicationBase.getUserInfo().getUserid().equals(activity.currentMember.getUserid())) {
            ToastUtil.getInstance().showToast(activity, "不能对自己操作", Toast.LENGTH_LONG);
            return;
        }
        // The user's role must be positive and strictly above the target grade. Role 15 acting on
        // an elder (5) opens the dialog; role 10 acting on a vice_patriarch (10) gets the toast.
        if (myRole > 0 && myRole > targetGrade) {
            activity.showRoleSelectDialog(myRole, targetGrade, activity.currentMember.getNickname());
        } else {
            ToastUtil.getInstance().showToast(activity, "", Toast.LENGTH_LONG);
        }
    }
}
