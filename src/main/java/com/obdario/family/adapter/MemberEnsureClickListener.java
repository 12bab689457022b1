/*
 * Sends event 101 with the member captured at construction to the owning
 * FamilyMemberExpandableAdapter's callback on click. A null callback makes the click a no-op.
 */
package com.obdario.family.adapter;

import android.view.View;

import com.obdario.family.entity.FamilyMember;

class MemberEnsureClickListener implements View.OnClickListener {
	final FamilyMemberExpandableAdapter owner;
	final FamilyMember member;

	MemberEnsureClickListener(FamilyMemberExpandableAdapter owner,
			FamilyMember member) {
		super();
		this.owner = owner;
		this.member = member;
	}

	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onEvent(101, member);
		}
	}
}
