package com.jalreren.views.chat;

import com.cysabex.control.ScollLetterView;

/** 字母导航: 滚到该字母 */
class LetterChangeListener implements ScollLetterView.LetterChange {
	final View_Chat_Create view;

	LetterChangeListener(View_Chat_Create view) {
		this.view = view;
	}

	@Override
	public void LetterChange(boolean isNext, String Letter) {
		if (Letter != null && Letter.length() > 0) view.scrollToLetter(Letter);
	}
}
