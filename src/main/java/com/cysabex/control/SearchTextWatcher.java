package com.cysabex.control;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入变化: 同步到绑定的编辑框并以 3 回调筛选.
 */
class SearchTextWatcher implements TextWatcher {
	final ControlSearchT9Tip tip;

	SearchTextWatcher(ControlSearchT9Tip tip) {
		this.tip = tip;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (tip.isTipShowing) {
			tip.syncEditViews(s);
		}
	}
}
