package com.jalreren.views.contacts;

import com.cysabex.control.FaceListControl$IFaceCallBack;
import com.cysabex.control.info.GiftListInfo;
import com.cysabex.control.viewflow.MyViewFlowsType;

/**
 * 送礼列表中选了礼物: 收起列表, 弹出送礼框.
 */
class MultiGiftCallBackListener implements FaceListControl$IFaceCallBack {
	final View_LookFriend view;

	MultiGiftCallBackListener(View_LookFriend view) {
		this.view = view;
	}

	@Override
	public void EventActivated(MyViewFlowsType myViewFlowsType, Object obj) {
		if (obj instanceof GiftListInfo) {
			view.showMultiGift(false);
			view.showSendGiftDialog((GiftListInfo) obj);
		}
	}
}
