/*
 * Base for chat activities: it loads the logged-in user id from shared preferences and listens for
 * ChatPushReceiver messages from onCreate to onDestroy. It tracks leaving and returning to the app
 * through ApplicationBase.firstLaunch. onStop clears the flag and sends a task broadcast when the
 * newest task's top activity belongs to another package. The next onResume sees the cleared flag,
 * sets it again and sends the other broadcast, so the two alternate. Both listener callbacks are
 * empty here.
 */
package com.obdario.chat.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import com.obdario.chat.dao.MessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.notify.ChatPushReceiver;
import com.obdario.common.util.AppUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.ToastUtil;
import com.obdario.view.BaseFragmentActivity;
import com.dorrerel.tools.SharePreferenceHelp;
import app.helper.AppHelper;

import java.util.List;

/** 聊天类的基类 */
public class ChatBaseActivity extends BaseFragmentActivity implements ChatPushReceiver.MessageListener {
	/**
	 * Empty until onCreate reads the "userid" preference.
	 */
	protected String loginUserid = "";

	/** 显示Toast，主进程中使用ToastUtil */
	public void showToast(int msgId) {
		// The main process uses the shared ToastUtil; other processes build a short, centered
		// Toast directly.
		if (ApplicationBase.mainProcess) {
			ToastUtil.getInstance().showToastById(this, msgId);
		} else {
			Toast t = Toast.makeText(this, msgId, Toast.LENGTH_SHORT);
			t.setGravity(Gravity.CENTER, 0, 0);
			t.show();
		}
	}

	public MessageDao findContentView() {
		return AppHelper.loadChatUser(ApplicationBase.instance, "userid");
	}

	@Override
	protected void onCreate(Bundle arg0) {
		createActivity(arg0, false);
		// The activity stays in the static listener list only between this add and the remove in
		// onDestroy.
		ChatPushReceiver.messageListeners.add(this);

		this.loginUserid = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
		AppHelper.appendAndLog(AppHelper.newBuilderFrom("loginUserid "), this.loginUserid, 5, "Alden");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ChatPushReceiver.messageListeners.remove(this);
	}

	@Override
	protected void onResume() {
		if (!ApplicationBase.firstLaunch) {
			ApplicationBase.firstLaunch = true;
			AppUtils.sendBroadcastR(this);
		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		boolean isForeground = false;
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// Only the most recent task is checked. isForeground becomes true only when that task's
		// top activity is outside the com.jalreren package.
		List<ActivityManager.RunningTaskInfo> rntList = am.getRunningTasks(1);
		if (!rntList.isEmpty()) {
			final ComponentName cn = rntList.get(0).topActivity;
			if (!cn.getPackageName().equals("com.jalreren")) {
				isForeground = true;
			}
		}
		// Clearing firstLaunch here lets the next onResume send its broadcast again.
		if (isForeground) {
			ApplicationBase.firstLaunch = false;
			AppUtils.sendTaskBroadcast(this);
		}
		super.onStop();
	}

	@Override
	public void onNewMessage(ChatMessage message) { }

	@Override
	public void onReadMessage(String msgids) { }

}
