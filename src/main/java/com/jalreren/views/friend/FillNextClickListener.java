package com.jalreren.views.friend;

import android.view.View;

import com.cysabex.contacts.server.FriendServerHelper;
import com.cysabex.dal.DB_MyUsers$MyUsersInfo;
import com.cysabex.event.EventArges;
import com.cysabex.tool.AppTool;
import com.cysabex.util.Function;
import com.cysabex.util.StringUtil;
import com.jalreren.R;

/**
 * 下一步: 第一页 (头像, 性别, 昵称) 要选性别后转到第二页 (城市, 生日, 签名); 第二页提交全部资料
 * (FillUserInfoHandler 消息 1).
 */
class FillNextClickListener implements View.OnClickListener {
	final View_FillUserInfo view;

	FillNextClickListener(View_FillUserInfo view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.m_showCurrentType == 1) {
			if (!"0".equals(view.my_userSexStr) && !"1".equals(view.my_userSexStr)) {
				AppTool.showErrorMsg(view.getBaseActivity(), Function.GetResourcesString(R.string.please_choose_gender));
				return;
			}
			view.my_userName = view.m_tv_NameEdit.getText().toString().trim();
			view.m_showCurrentType = 2;
			view.m_rl_fillHeadSexLayout.setVisibility(View.GONE);
			view.m_rl_fillCitySignLayout.setVisibility(View.VISIBLE);
			return;
		}
		final DB_MyUsers$MyUsersInfo info = new DB_MyUsers$MyUsersInfo();
		info.UserName = StringUtil.StringEmpty(view.my_userName) ? null : view.my_userName;
		info.sex = view.my_userSexStr;
		info.city = view.m_userCity;
		info.birthday = view.my_userData;
		final String sign = view.my_userSign;
		view.getBaseActivity().GetProgreeDialogs().setTitle(Function.GetResourcesString(R.string.refresh_progressing));
		view.getBaseActivity().GetProgreeDialogs().show();
		new Thread() {
			@Override
			public void run() {
				EventArges result = FriendServerHelper.upLoadUserInfo(info, sign, false);
				view.messageHandler.obtainMessage(1, result).sendToTarget();
			}
		}.start();
	}
}
