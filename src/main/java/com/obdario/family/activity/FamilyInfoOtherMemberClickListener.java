/*
 * Item-click handler for FamilyInfoDetailActivity's liver list. It fetches the FamilyMember at the
 * clicked position from liverList and opens UserInfoDetailActivity with that member's userid
 * through a slide transition. Nothing opens when the list is null, the position is out of range or
 * the entry is null.
 */
package com.obdario.family.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.entity.FamilyMember;
import com.obdario.nearby.view.UserInfoDetailActivity;

class FamilyInfoOtherMemberClickListener implements AdapterView.OnItemClickListener {
	final FamilyInfoDetailActivity activity;

	FamilyInfoOtherMemberClickListener(FamilyInfoDetailActivity familyInfoDetailActivity) {
		this.activity = familyInfoDetailActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
		if (this.activity.liverList != null) {
			FamilyMember user = null;
			// Exceptions from get are caught and ignored, so a bad position just leaves user null.
			try {
				user = this.activity.liverList.get(position);
			} catch (Exception e) {
			}
			if (user != null) {
				Intent intent;
				// Whether or not the member is the signed-in user, both branches start the same
				// screen with the same extra.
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
