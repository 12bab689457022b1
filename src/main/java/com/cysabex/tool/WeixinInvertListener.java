package com.cysabex.tool;

import android.content.Context;

import com.cysabex.control.dialogs.DialogMenu;
import com.cysabex.control.dialogs.DialogMenu$IDialogsMenuCallBack;
import com.cysabex.init.AppData;
import com.jalreren.wxapi.Constants;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * AppTool.weixinShareByInvert: item 0 shares the invitation page to the timeline, item 1 to a
 * chat.
 */
public class WeixinInvertListener implements DialogMenu$IDialogsMenuCallBack {
	Context context;

	public WeixinInvertListener(Context context) {
		this.context = context;
	}

	@Override
	public void CallBack(int menuId, DialogMenu dialogMenu, Object sender, Object e) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.getAppId(), true);
		api.registerApp(Constants.getAppId());
		AppTool.shareWebpageToWeixin(api, AppData.getInvertUrl(false), AppData.getInvertMessage(false), menuId == 0);
		dialogMenu.dismiss();
	}
}
