package com.jalreren.views.friend;

import android.view.View;

/**
 * 提示的左右按钮: 还有下一条提示时滑到下一条, 否则打开摇一摇.
 */
class ShakeGuideClickListener implements View.OnClickListener {
	final View_SnsScene_ShakeGuide view;

	ShakeGuideClickListener(View_SnsScene_ShakeGuide view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.prompts != null && view.promptIndex + 1 < view.prompts.size()) {
			view.animateToPrompt(view.promptIndex + 1);
		} else {
			view.openShakeScene();
		}
	}
}
