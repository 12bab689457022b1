package com.cysabex.control;

import android.view.View;
import android.widget.AdapterView;

import com.cysabex.control.info.SystemMenuInfo;
import com.cysabex.event.EventArges;

/**
 * 菜单项被点: 收起菜单, 可用的项以 (菜单, 该项) 触发其 MenuEvent.
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final CustomizeMenu menu;

	MenuItemClickListener(CustomizeMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SystemMenuInfo item = menu.adapter.getItem(position);
		menu.hide();
		if (item.Enabled && item.MenuEvent != null) {
			item.MenuEvent.EventActivated(new EventArges(menu, item));
		}
	}
}
