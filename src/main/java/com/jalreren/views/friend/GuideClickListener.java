package com.jalreren.views.friend;

import android.view.View;

/**
 * 点击引导图: 隐藏引导.
 */
class GuideClickListener implements View.OnClickListener {
	final View_SnsScene_DakaList view;

	GuideClickListener(View_SnsScene_DakaList view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		v.setVisibility(View.GONE);
	}
}
