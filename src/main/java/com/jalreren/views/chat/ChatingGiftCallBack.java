package com.jalreren.views.chat;

import com.cysabex.control.FaceListControl$IFaceCallBack;
import com.cysabex.control.info.GiftListInfo;
import com.cysabex.control.viewflow.MyViewFlowsType;

/** 礼物栏: 赠送确认框 */
class ChatingGiftCallBack implements FaceListControl$IFaceCallBack {
	final View_Chating_UI view;

	ChatingGiftCallBack(View_Chating_UI view) {
		this.view = view;
	}

	@Override
	public void EventActivated(MyViewFlowsType myViewFlowsType, Object obj) {
		if (obj instanceof GiftListInfo) view.getChating().showGiftDialog((GiftListInfo) obj);
	}
}
