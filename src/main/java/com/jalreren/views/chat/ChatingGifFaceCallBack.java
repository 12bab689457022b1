package com.jalreren.views.chat;

import com.cysabex.control.FaceListControl$IFaceCallBack;
import com.cysabex.control.info.FaceListInfo;
import com.cysabex.control.viewflow.MyViewFlowsType;

/** 大表情: 直接发送 */
class ChatingGifFaceCallBack implements FaceListControl$IFaceCallBack {
	final View_Chating_UI view;

	ChatingGifFaceCallBack(View_Chating_UI view) {
		this.view = view;
	}

	@Override
	public void EventActivated(MyViewFlowsType myViewFlowsType, Object obj) {
		if (obj instanceof FaceListInfo) view.getChating().sendBigFaceMessage(((FaceListInfo) obj).FaceId);
	}
}
