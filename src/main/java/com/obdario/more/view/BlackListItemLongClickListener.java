/*
 * On a long press, stores the pressed row's user as the activity's selectedUser and opens a menu
 * titled with that user's nickname. The menu lists id 2 (cancel block) first, then id 1 (delete),
 * and BlackListDialogListener answers the pick by reading selectedUser.
 */
package com.obdario.more.view;

import android.view.View;
import android.widget.AdapterView;

import com.obdario.common.dialog.MenuDialog;
import com.obdario.common.dialog.MenuItem;
import com.obdario.nearby.entity.UserBaseInfo;

import java.util.ArrayList;
import java.util.List;

class BlackListItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final BlackListActivity activity;

	BlackListItemLongClickListener(BlackListActivity blacklistactivity) {
		activity = blacklistactivity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterview, View view, int i, long l) {
		// This is set before the dialog is built, because the pick handler reads it later.
		activity.selectedUser = (UserBaseInfo) adapterview.getItemAtPosition(i);
		MenuDialog menudialog = new MenuDialog(activity);
		List list = new ArrayList();
		MenuItem menuitem = new MenuItem(2, "取消拉黑");
		MenuItem menuitem1 = new MenuItem(1, "删除");
		list.add(menuitem);
		list.add(menuitem1);
		menudialog.setItems(list, false);
		menudialog.setTitle(activity.selectedUser.getNickname());
		menudialog.setListener(new BlackListDialogListener(this));
		menudialog.show();
		// Returning true consumes the long press, so no normal item click follows.
		return true;
	}
}
