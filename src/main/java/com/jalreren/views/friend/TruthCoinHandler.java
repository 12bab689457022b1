package com.jalreren.views.friend;

import android.os.Handler;
import android.os.Message;

import com.cysabex.control.dialogs.MyToast;
import com.cysabex.util.StringUtil;

/**
 * 消息 1: 关闭加载框并显示当前角色, 之后每 refreshTime 刷新一次 (暂停时不再刷新);
 * 消息 2 (obj 为结果): 成功进入打卡列表, 失败时提示服务器返回的消息.
 */
class TruthCoinHandler extends Handler {
	final View_Sns_TruthCoin view;

	TruthCoinHandler(View_Sns_TruthCoin view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		view.getBaseActivity().GetProgreeDialogs().cancel();
		if (msg.what == 1) {
			String role = view.getRole();
			view.nameText.setText(StringUtil.StringEmpty(role) ? "" : role);
			if (!view.isPaused) sendEmptyMessageDelayed(1, view.refreshTime);
		} else if (msg.what == 2) {
			if (Boolean.TRUE.equals(msg.obj)) {
				view.truthTimes++;
				view.preferences.edit().putInt("truth_times", view.truthTimes).commit();
				view.finishToDaka();
			} else {
				MyToast.SystemToast(view.getContext(), msg.getData().getString("msg", ""), 2);
			}
		}
	}
}
