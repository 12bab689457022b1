package com.jalreren.views.pay;

import android.os.Handler;
import android.os.Message;

import com.cysabex.control.dialogs.MyToast;
import com.cysabex.control.info.PayLiaoDouMainInfo$PayPrivilegeInfo;
import com.cysabex.event.EventArges;
import com.cysabex.tool.AppTool;
import com.jalreren.R;

/**
 * 消息 1: 商品列表 (EventArges: sender 成功, eventAges 为 PayPrivilegeInfo 或原因) 显示到页面;
 * 消息 2 (arg1 为步骤): 关闭进度框, 成功时提示服务器消息, 失败时提示原因.
 */
class CommodityHandler extends Handler {
	final View_Pay_Privilege_Commodity view;

	CommodityHandler(View_Pay_Privilege_Commodity view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (view.items == null) return;
		view.dismissToast();
		EventArges result = (EventArges) msg.obj;
		boolean ok = Boolean.TRUE.equals(result.getSender());
		Object ages = result.getEventAges();
		if (msg.what == 1) {
			if (ok && ages instanceof PayLiaoDouMainInfo$PayPrivilegeInfo) {
				view.privilegeInfo = (PayLiaoDouMainInfo$PayPrivilegeInfo) ages;
				view.titleText10.setText(view.privilegeInfo.m_privilege_des);
				view.items.clear();
				if (view.privilegeInfo.m_privilegeList != null) view.items.addAll(view.privilegeInfo.m_privilegeList);
				view.adapter.notifyDataSetChanged();
			} else if (ages != null) {
				AppTool.showErrorMsg(view.getBaseActivity(), ages.toString());
			}
		} else if (msg.what == 2) {
			if (ok) {
				MyToast.SystemToast(view.getContext(), ages == null ? "" : ages.toString(), 2);
			} else {
				AppTool.showErrorMsg(view.getBaseActivity(), ages != null ? ages.toString()
						: view.getResources().getString(R.string.loading_error));
			}
		}
	}
}
