package com.jalreren.views.user;

import android.view.View;

import com.cysabex.contacts.server.FriendServerHelper;
import com.cysabex.dal.DB_MyUsers$MyUsersInfo;
import com.cysabex.event.EventArges;
import com.cysabex.tool.AppTool;
import com.cysabex.util.Function;
import com.cysabex.util.StringUtil;
import com.jalreren.R;

/**
 * 下一步: 昵称不能为空且要选性别; 然后在后台线程提交给服务器, 结果交给 RegNameHandler (消息 1).
 */
class RegNameNextClickListener implements View.OnClickListener {
	final View_Reg_Name view;

	RegNameNextClickListener(View_Reg_Name view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		final String name = view.nameEdit.getText().toString().trim();
		if (StringUtil.StringEmpty(name) || "-1".equals(view.my_userSexStr)) {
			AppTool.showErrorMsg(view.getBaseActivity(), Function.GetResourcesString(R.string.fill_required_fields));
			return;
		}
		view.getBaseActivity().GetProgreeDialogs().show();
		final DB_MyUsers$MyUsersInfo info = new DB_MyUsers$MyUsersInfo();
		info.UserName = name;
		info.sex = view.my_userSexStr;
		info.city = null;
		info.birthday = null;
		new Thread() {
			@Override
			public void run() {
				EventArges result = FriendServerHelper.upLoadUserInfo(info, null, false);
				view.myHandler.obtainMessage(1, result).sendToTarget();
			}
		}.start();
	}
}
