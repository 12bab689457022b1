package com.jalreren.views.util;

import com.cysabex.control.ScollLetterView;

/**
 * 字母条: 选中字母时列表跳到该字母的第一个国家.
 */
class LetterChangeListener implements ScollLetterView.LetterChange {
	final CounryPosition position;

	LetterChangeListener(CounryPosition position) {
		this.position = position;
	}

	@Override
	public void LetterChange(boolean isNext, String letter) {
		if (!isNext || letter == null) return;
		int index = position.countryAdapter.getLetterPosition(letter);
		if (index >= 0) position.listView.setSelection(index);
	}
}
