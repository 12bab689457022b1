/*
 * Opens the attachment menu (gift, local picture, camera photo) when the view it is set on is
 * clicked. In match chats with the global chat mode on, the menu opens only once chatModeChecked
 * or hasActiveCall is true. Otherwise it shows a long toast that includes the minutes from
 * getUnlockMinutes. It reaches the activity through the AvatarAnimationEndListener that created
 * it. The pick goes to GiftMenuListener or GiftMenuDialogListener, and both route IDs 1 to 3 the
 * same way.
 */
package com.obdario.chat.activity;

import android.view.View;
import android.widget.Toast;

import com.obdario.common.constants.UserConstants;
import com.obdario.common.dialog.MenuDialog;
import com.obdario.common.dialog.MenuItem;
import com.obdario.control.util.ToastUtil;

import app.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;

class AttachClickListener implements View.OnClickListener
{
	final AvatarAnimationEndListener parent;

	AttachClickListener(AvatarAnimationEndListener avatarlistener)
	{
		parent = avatarlistener;
	}

	@Override
	public void onClick(View view) {
		// Both fromMatch and the global chat mode must hold for the gated branch; every other chat
		// takes the else branch and always gets the menu.
		if (parent.activity.fromMatch && UserConstants.getchatMode()) {
			if (parent.activity.chatModeChecked
					|| parent.activity.hasActiveCall) {
				List<MenuItem> menuItemList = new ArrayList<MenuItem>();
				// IDs 1, 2 and 3 are the positions the pick listeners compare against for gift
				// shop, picture dialog and checkSendPicture.
				MenuItem itemGift = new MenuItem(1, "送礼物");
				MenuItem itemPhoto = new MenuItem(2, "本地图片");
				MenuItem itemCapture = new MenuItem(3, "手机照片");
				menuItemList.add(itemGift);
				menuItemList.add(itemPhoto);
				menuItemList.add(itemCapture);
				MenuDialog menuDialog = new MenuDialog(parent.activity);
				menuDialog.setTitle("请选择");
				menuDialog.setCanceledOnTouchOutside(true);
				menuDialog.setItems(menuItemList, false);
				menuDialog.setCanceledOnTouchOutside(true);
				menuDialog.setListener(new GiftMenuListener(this));
				menuDialog.show();
				// Opening the menu also stops any running animation on the top call hint and hides
				// it.
				parent.activity.callHintTop.clearAnimation();
				parent.activity.callHintTop.setVisibility(View.GONE);
			} else {
				// The toast text joins the fixed call prefix, the unlock minute count and the
				// avatar suffix; no menu opens in this case.
				ToastUtil.getInstanceNoSync().showToast(parent.activity, AppHelper.concatObjectBetween("通话", parent.activity.getUnlockMinutes(), "分钟后才能查看对方头像"),Toast.LENGTH_LONG);
			}
		} else {
			List<MenuItem> menuItemList = new ArrayList<MenuItem>();
			MenuItem itemGift = new MenuItem(1, "送礼物");
			MenuItem itemPhoto = new MenuItem(2, "本地图片");
			MenuItem itemCapture = new MenuItem(3, "手机照片");
			menuItemList.add(itemGift);
			menuItemList.add(itemPhoto);
			menuItemList.add(itemCapture);
			MenuDialog menuDialog = new MenuDialog(parent.activity);
			menuDialog.setTitle("请选择");
			menuDialog.setCanceledOnTouchOutside(true);
			menuDialog.setItems(menuItemList, false);
			menuDialog.setCanceledOnTouchOutside(true);
			menuDialog.setListener(new GiftMenuDialogListener(this));
			menuDialog.show();
			parent.activity.callHintTop.clearAnimation();
			parent.activity.callHintTop.setVisibility(View.GONE);
		}
	}
}
