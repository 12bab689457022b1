package com.cysabex.control;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.util.Map;

/**
 * 点到绑定的编辑框: 换成本搜索栏 (隐藏顶部栏, 以该编辑框的类型和文字开始输入, 弹出键盘).
 */
class SearchTouchListener implements View.OnTouchListener {
	final ControlSearchT9Tip tip;

	SearchTouchListener(ControlSearchT9Tip tip) {
		this.tip = tip;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return true;
		}
		for (Map.Entry<Integer, EditText> entry : tip.editViews.entrySet()) {
			if (entry.getValue() == v) {
				tip.setEditViewModel(entry.getKey());
			}
		}
		tip.hideTopBar();
		tip.setVisibility(View.VISIBLE);
		tip.isTipShowing = true;
		tip.searchInput.setText(((EditText) v).getText());
		tip.searchInput.setSelection(tip.searchInput.getText().length());
		tip.searchInput.requestFocus();
		tip.inputMethodManager.showSoftInput(tip.searchInput, 0);
		return true;
	}
}
