package com.cysabex.control;

import android.view.View;

/**
 * 点菜单以外的空白处: 收起菜单.
 */
class MenuRootClickListener implements View.OnClickListener {
	final CustomizeMenu menu;

	MenuRootClickListener(CustomizeMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View view) {
		menu.hide();
	}
}
