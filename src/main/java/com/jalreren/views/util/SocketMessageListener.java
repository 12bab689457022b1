package com.jalreren.views.util;

import android.view.View;

import com.cysabex.control.adapter.SquareListAdapter;
import com.cysabex.util.MyCrpty;
import com.cysabex.util.StringUtil;

import com.codebutler.android_websockets.WebSocketClient;

import org.json.JSONObject;

/**
 * 围观服务器的消息: 每条是用 SECURE_KEY 加密的 JSON (userid, head, nick, time, vip, content,
 * showInfo), 与保存的历史相同. 解开后加入列表并记入历史; 连接状态显示在顶部.
 */
class SocketMessageListener implements WebSocketClient.Listener {
	final SquareView view;

	SocketMessageListener(SquareView view) {
		this.view = view;
	}

	@Override
	public void onConnect() {
		view.getBaseActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (view.loadProcessBar != null) view.loadProcessBar.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onMessage(String message) {
		String plain = MyCrpty.ServerCrptyDecryp(message, SquareView.SECURE_KEY);
		if (StringUtil.StringEmpty(plain)) return;
		final SquareListAdapter.SquareInfo info = new SquareListAdapter.SquareInfo();
		try {
			JSONObject json = new JSONObject(plain);
			info.userid = json.optString("userid");
			info.head = json.optString("head");
			info.nick = json.optString("nick");
			info.time = json.optString("time");
			info.vip = json.optString("vip");
			info.content = json.optString("content");
			info.showInfo = json.optString("showInfo");
		} catch (Exception e) {
			return;
		}
		view.addHistory(plain);
		view.getBaseActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (view.listAdapter != null) view.listAdapter.addData(info);
			}
		});
	}

	@Override
	public void onMessage(byte[] data) {
	}

	@Override
	public void onDisconnect(int code, String reason) {
	}

	@Override
	public void onError(Exception error) {
	}
}
