/*
 * Handles taps on a row of the gift member list and passes the tapped FamilyMember to the member
 * view's callback as event 100, hiding the member view first. The member is found by turning
 * groupPosition into a group name through groupNames, then taking childPosition from that group's
 * list in the adapter. If the member's id is "-1000", the id is first replaced by the ids from the
 * "all_member" group, joined with commas.
 */
package com.obdario.family.View;

import android.view.View;
import android.widget.ExpandableListView;

import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.family.entity.FamilyMember;

import java.util.List;

class FamilyGiftChildClickListener implements ExpandableListView.OnChildClickListener {
    final FamilyGiftMemberView memberView;

    FamilyGiftChildClickListener(FamilyGiftMemberView view) {
        this.memberView = view;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The groups map is keyed by group name, so the position must be translated through
        // groupNames before the child list can be read.
        FamilyMember member = (FamilyMember) ((List) this.memberView.adapter.getGroups().get(this.memberView.groupNames.get(groupPosition)
        )).get(childPosition);
        // If there is no member or no callback, nothing happens, but the click is still reported
        // as handled.
        if (!(member == null || this.memberView.callback == null)) {
            String userid = member.getUserid();
            this.memberView.setVisibility(View.GONE);
            if ("-1000".equals(userid)) {
                List<FamilyMember> mList = (List) this.memberView.adapter.getGroups().get("all_member");
                // With no member list, or only its first entry, the current user's own id is used instead.
                if (mList == null || mList.size() <= 1) {
                    userid = ApplicationBase.userInfo.getUserid();
                } else {
                    userid = "";
                    // The loop starts at 1, so the first entry of the list is skipped. For
                    // example, ids A, B, C build "B,C,", which the trim below turns into "B,C".
                    for (int j = 1; j < mList.size(); j++) {
                        FamilyMember userBean = mList.get(j);
                        userid = new StringBuilder(userid).append(userBean.getUserid()).append(",").toString();
                    }
                    // 去掉末尾的逗号
                    userid = userid.substring(0, userid.length() - 1);
                    AppLogs.printLog(5, "Morgan", new StringBuilder("userid--").append(userid).toString());
                }
                // This changes the member object itself, so the adapter's entry keeps the joined
                // ids afterwards.
                member.setUserid(userid);
            }
            this.memberView.callback.onEvent(100, member);
        }
        return true;
    }
}
