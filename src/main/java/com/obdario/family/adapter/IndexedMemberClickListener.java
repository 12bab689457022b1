/*
 * Reports a click as event 100 to the owning FamilyMemberExpandableAdapter's callback. It passes
 * the member and its two index values boxed as Integers, and ignores the click when no callback is
 * set.
 */
package com.obdario.family.adapter;

import android.view.View;

import com.obdario.family.entity.FamilyMember;

class IndexedMemberClickListener implements View.OnClickListener {
	final FamilyMemberExpandableAdapter owner;
	final FamilyMember member;
	final int index;
	final int subIndex;

	IndexedMemberClickListener(FamilyMemberExpandableAdapter owner,
			FamilyMember member, int index, int subIndex) {
		super();
		this.owner = owner;
		this.member = member;
		this.index = index;
		this.subIndex = subIndex;
	}

	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onEventWithArgs(100, member, Integer.valueOf(index), Integer.valueOf(subIndex));
		}
	}
}
