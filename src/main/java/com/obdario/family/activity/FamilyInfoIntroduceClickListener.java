/*
 * Opens SetFamilyInfoActivity with a slide transition to edit the family introduction. It passes
 * the family id, the current introduction as the starting input, and index 0.
 */
package com.obdario.family.activity;

import android.content.Intent;
import android.view.View;

class FamilyInfoIntroduceClickListener implements View.OnClickListener {
	final FamilyInfoDetailActivity activity;

	FamilyInfoIntroduceClickListener(FamilyInfoDetailActivity familyInfoDetailActivity) {
		this.activity = familyInfoDetailActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, SetFamilyInfoActivity.class);
		intent.putExtra("familyId", this.activity.familyId);
		intent.putExtra("str_input", this.activity.familyInfo.getIntroduce());
		intent.putExtra("index", 0);
		this.activity.startActivitySlide(intent);
	}
}
