package com.jalreren.main;

import com.cysabex.control.ScollLetterView;

/** 字母索引: 滚到该字母 */
class LetterChangeListener implements ScollLetterView.LetterChange {
	final ActivityContact activity;

	LetterChangeListener(ActivityContact activity) {
		this.activity = activity;
	}

	@Override
	public void LetterChange(boolean isNext, String Letter) {
		if (Letter != null && Letter.length() > 0) activity.scrollToLetter(true, Letter);
	}
}
