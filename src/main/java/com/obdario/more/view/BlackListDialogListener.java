/*
 * Handles the pick from the blacklist long-press menu. Id 1 deletes the selected user and id 2
 * cancels the block, each by starting a task with that user's id. Both read the selectedUser that
 * BlackListItemLongClickListener stored on the activity, so the menu has to be opened through that
 * listener.
 */
package com.obdario.more.view;

import com.obdario.common.dialog.LoadingDialog;
import com.obdario.common.dialog.MenuDialog;
import com.obdario.control.dialog.MyToast;
import com.obdario.list.task.CancelBlacklistTask;
import com.obdario.list.task.DeleteBlacklistTask;
import com.dorrerel.http.NetState;
import android.widget.Toast;

class BlackListDialogListener implements MenuDialog.OnItemPickListener {

	final BlackListItemLongClickListener longClickListener;

	BlackListDialogListener(BlackListItemLongClickListener blacklistitemlongclicklistener) {
		longClickListener = blacklistitemlongclicklistener;
	}

	@Override
	public void onItemPick(int i, MenuDialog menudialog, Object obj, Object obj1) {
		BlackListActivity activity = longClickListener.activity;
		switch (i) {
		default:
			break;

		case 1:
			// With no connection, no task starts and only a long toast appears. Ids other than 1
			// and 2 do nothing.
			if (NetState.checkNetConnection()) {
				// The new loading dialog replaces any earlier one held in the activity's
				// loadingDialog field.
				activity.loadingDialog = new LoadingDialog(activity);
				activity.loadingDialog.showLoading("正在删除...");
				new DeleteBlacklistTask(activity).executeTask(new String[] { activity.selectedUser.getUserid() });
			} else {
				MyToast.showToast(activity, "网络异常，请检查网络", Toast.LENGTH_LONG);
			}
			break;

		case 2:
			if (NetState.checkNetConnection()) {
				activity.loadingDialog = new LoadingDialog(activity);
				activity.loadingDialog.showLoading("正在取消...");
				new CancelBlacklistTask(activity).executeTask(new String[] { activity.selectedUser.getUserid() });
			} else {
				MyToast.showToast(activity, "网络异常，请检查网络", Toast.LENGTH_LONG);
			}
			break;
		}
	}
}
