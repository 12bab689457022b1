package com.jalreren.views.updatechild;

import android.view.View;
import android.widget.AdapterView;

/**
 * 长按一个用户: 弹出删除菜单.
 */
class OldSceneItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final View_Chat_OldSceneList view;

	OldSceneItemLongClickListener(View_Chat_OldSceneList view) {
		this.view = view;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
		View_Chat_OldSceneList.access$1800(view, itemView, position, true);
		return true;
	}
}
