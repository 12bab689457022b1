package com.cysabex.control.adapter;

import android.os.CountDownTimer;

import com.cysabex.control.info.DialogsMenuItemInfo;

/**
 * 倒计时菜单项: 每秒把剩余时间写回带倒计时的项并刷新; 结束后这些项变为可用, 不再显示秒数.
 */
class MenuCountDownTimer extends CountDownTimer {
	final DialogsMenuListListAdapter adapter;

	MenuCountDownTimer(DialogsMenuListListAdapter adapter, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.adapter = adapter;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		for (int i = 0; i < adapter.getCount(); i++) {
			DialogsMenuItemInfo info = adapter.getItemMyOldCall(i);
			if (info.CountDownTimer > 0) {
				info.CountDownTimer = millisUntilFinished;
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onFinish() {
		for (int i = 0; i < adapter.getCount(); i++) {
			DialogsMenuItemInfo info = adapter.getItemMyOldCall(i);
			if (info.CountDownTimer > 0) {
				info.CountDownTimer = 0;
				info.Enabled = true;
			}
		}
		adapter.notifyDataSetChanged();
	}
}
