package com.cysabex.control;

import com.cysabex.control.viewflow.MyViewFlowsType;
import com.cysabex.event.FastCallBack;

/**
 * flows 中条目被选中: 以 flows 类型和条目回调控件的 m_FlowsListViewCallBack.
 */
class FaceListControlSelectCallBack implements FastCallBack {
	final FaceListControl control;

	FaceListControlSelectCallBack(FaceListControl control) {
		this.control = control;
	}

	@Override
	public void callback(int id, Object agent) {
		if (control.m_FlowsListViewCallBack != null) {
			control.m_FlowsListViewCallBack.EventActivated(MyViewFlowsType.valueOfDefault(id), agent);
		}
	}
}
