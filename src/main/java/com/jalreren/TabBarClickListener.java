package com.jalreren;

import com.cysabex.event.FastCallBack;

/**
 * 主界面底部菜单的点击: 切换到该索引的标签.
 */
public class TabBarClickListener implements FastCallBack {
	Main main;

	public TabBarClickListener(Main main) {
		this.main = main;
	}

	@Override
	public void callback(int index, Object agent) {
		main.switchModeActivity(index);
	}
}
