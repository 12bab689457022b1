package com.cysabex.control;

import android.view.View;

/**
 * 底部菜单一个标签的点击.
 */
public class TabClickListener implements View.OnClickListener {
	TabButtomMenuBar bar;
	int index;

	public TabClickListener(TabButtomMenuBar bar, int index) {
		this.bar = bar;
		this.index = index;
	}

	@Override
	public void onClick(View view) {
		bar.onTabClick(index);
	}
}
