package com.jalreren.views.call;

import com.cysabex.control.FaceListControl$IFaceCallBack;
import com.cysabex.control.info.GiftListInfo;
import com.cysabex.control.viewflow.MyViewFlowsType;

/** 礼物栏选中一个礼物: 赠送确认框 */
class GiftControlCallBack implements FaceListControl$IFaceCallBack {
	final Calling_Activity activity;

	GiftControlCallBack(Calling_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void EventActivated(MyViewFlowsType myViewFlowsType, Object obj) {
		if (obj instanceof GiftListInfo) activity.showGiftDialog((GiftListInfo) obj);
	}
}
