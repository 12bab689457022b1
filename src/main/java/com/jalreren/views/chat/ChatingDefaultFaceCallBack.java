package com.jalreren.views.chat;

import com.cysabex.control.FaceListControl$IFaceCallBack;
import com.cysabex.control.info.FaceListInfo;
import com.cysabex.control.viewflow.MyViewFlowsType;

/** 小表情: 插入到输入框 */
class ChatingDefaultFaceCallBack implements FaceListControl$IFaceCallBack {
	final View_Chating_UI view;

	ChatingDefaultFaceCallBack(View_Chating_UI view) {
		this.view = view;
	}

	@Override
	public void EventActivated(MyViewFlowsType myViewFlowsType, Object obj) {
		if (obj instanceof FaceListInfo) {
			int start = Math.max(view.inputEdit.getSelectionStart(), 0);
			view.inputEdit.getText().insert(start, ((FaceListInfo) obj).FaceId);
		}
	}
}
