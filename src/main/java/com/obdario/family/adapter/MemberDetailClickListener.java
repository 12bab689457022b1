/*
 * Sends event 100 with the member fixed at construction to the FamilyMemberAdapter callback when
 * the row is clicked. A null callback makes the click do nothing.
 */
package com.obdario.family.adapter;

import android.view.View;

import com.obdario.family.entity.FamilyMember;

class MemberDetailClickListener implements View.OnClickListener {
	final FamilyMemberAdapter adapter;
	final FamilyMember member;

	MemberDetailClickListener(FamilyMemberAdapter adapter, FamilyMember member) {
		super();
		this.adapter = adapter;
		this.member = member;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onEvent(100, member);
		}
	}
}
