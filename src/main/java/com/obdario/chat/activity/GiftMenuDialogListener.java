/*
 * Routes picks from the attachment menu that AttachClickListener opens outside the match chat-mode
 * branch: item 1 opens the gift shop, 2 the picture dialog, 3 runs checkSendPicture.
 */
package com.obdario.chat.activity;

import android.content.Intent;

import com.obdario.common.dialog.MenuDialog;

// 菜单选择的实现事件
class GiftMenuDialogListener implements MenuDialog.OnItemPickListener
{

	final AttachClickListener parent;

	GiftMenuDialogListener(AttachClickListener attachclicklistener) {
		parent = attachclicklistener;
	}

	@Override
	public void onItemPick(int position, MenuDialog dialog, Object data,
			Object data2) {

		if (position == 1) {
			Intent giftIntent = new Intent(parent.parent.activity, GiftShopActivity.class);
			// The gift shop receives the static chatUserId2 as the user ID, plus index 1.
			giftIntent.putExtra("userId", NewChatActivity.chatUserId2);
			giftIntent.putExtra("index", 1);
			parent.parent.activity.startActivity(giftIntent);

		} else if (position == 2) {
			parent.parent.activity.openPictureDialog();
		}else if (position ==3){
			parent.parent.activity.checkSendPicture();
		}
	}
}
