package com.cysabex.tool;

import com.cysabex.control.dialogs.DialogMenu;
import com.cysabex.control.dialogs.DialogMenu$IDialogsMenuCallBack;
import com.cysabex.init.AppData;
import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * AppTool.weixinShareByInvert1: item 0 shares the invitation page to a chat, item 1 to the
 * timeline (the dialog's tag holds the IWXAPI).
 */
public class WeixinShareListener implements DialogMenu$IDialogsMenuCallBack {
	@Override
	public void CallBack(int menuId, DialogMenu dialogMenu, Object sender, Object e) {
		Object api = dialogMenu.getTag();
		if (!(api instanceof IWXAPI)) return;
		AppTool.shareWebpageToWeixin((IWXAPI) api, AppData.getInvertUrl(false), AppData.getInvertMessage(false), menuId == 1);
		dialogMenu.dismiss();
	}
}
