/*
 * Sends a click on the tv_ensure view to the owning adapter's callback as event 101, with the
 * FamilyMember read from the view's tag. A click on any other view, a null tag or a null callback
 * does nothing.
 */
package com.obdario.family.adapter;

import android.view.View;

import com.jalreren.R;
import com.obdario.family.entity.FamilyMember;

class ApplyEnsureClickListener implements View.OnClickListener {
	final ApplyListAdapter adapter;

	ApplyEnsureClickListener(ApplyListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_ensure) {
			Object o = v.getTag();
			FamilyMember member = (FamilyMember) o;

			if (member != null && adapter.listener != null) {
				adapter.listener.onEvent(101, member);
			}

		}
	}
}
