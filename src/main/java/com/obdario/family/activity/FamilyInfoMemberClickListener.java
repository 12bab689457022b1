/*
 * Item-click handler for FamilyInfoDetailActivity's member list. It takes the FamilyMember at the
 * clicked position in memberList and opens UserInfoDetailActivity for that member's userid with a
 * slide transition. A null list, an out-of-range position or a null entry ends the click without
 * opening anything.
 */
package com.obdario.family.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.entity.FamilyMember;
import com.obdario.nearby.view.UserInfoDetailActivity;

class FamilyInfoMemberClickListener implements AdapterView.OnItemClickListener {
    final FamilyInfoDetailActivity activity;

    FamilyInfoMemberClickListener(FamilyInfoDetailActivity familyInfoDetailActivity) {
        this.activity = familyInfoDetailActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
        if (this.activity.memberList != null) {
            FamilyMember user = null;
            // Any exception from get, such as an index past the end of the list, is swallowed and
            // leaves user null.
            try {
                user = this.activity.memberList.get(position);
            } catch (Exception e) {
            }
            if (user != null) {
                Intent intent;
                // The condition separates the signed-in user's own entry from other members. Both
                // branches start UserInfoDetailActivity with the same userid extra.
                if (ApplicationBase.getUserInfo() == null || !TextParseUtil.isNotNullOrLiteralNull(ApplicationBase.getUserInfo().getUserid()) || !ApplicationBase.getUserInfo().getUserid().equals(user.getUserid())) {
                    intent = new Intent(this.activity, UserInfoDetailActivity.class);
                    intent.putExtra("userid", user.getUserid());
                    this.activity.startActivitySlide(intent);
                } else {
                    intent = new Intent(this.activity, UserInfoDetailActivity.class);
                    intent.putExtra("userid", user.getUserid());
                    this.activity.startActivitySlide(intent);
                }
            }
        }
    }
}
