package com.cysabex.control;

import android.view.View;

import com.jalreren.R;

/**
 * 拨号盘按键点击: 以 0 和按键字符 ("0".."9", "*", "#") 回调 ViewCallBack.
 */
class DialPanelInputClickListener implements View.OnClickListener {
	final DialPanelInput panel;

	DialPanelInputClickListener(DialPanelInput panel) {
		this.panel = panel;
	}

	/** 按键对应的字符, 不是拨号键时为 null */
	static String keyText(View view) {
		int id = view.getId();
		if (id == R.id.key0) return "0";
		if (id == R.id.key1) return "1";
		if (id == R.id.key2) return "2";
		if (id == R.id.key3) return "3";
		if (id == R.id.key4) return "4";
		if (id == R.id.key5) return "5";
		if (id == R.id.key6) return "6";
		if (id == R.id.key7) return "7";
		if (id == R.id.key8) return "8";
		if (id == R.id.key9) return "9";
		if (id == R.id.keyStar) return "*";
		if (id == R.id.keyPound) return "#";
		return null;
	}

	@Override
	public void onClick(View view) {
		String key = keyText(view);
		if (key != null && panel.ViewCallBack != null) {
			panel.ViewCallBack.callback(0, key);
		}
	}
}
