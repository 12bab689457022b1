/*
 * Base thread for file transfers. It holds the shared state (target message or software record,
 * receiver action, success and stop flags, percent and network URL) and the broadcast helpers
 * built on createBroadcastIntent. sendTransStateBroadcast reports message transfers, and
 * sendSoftBroadcast reports software downloads to several receivers. removeUploadTask and
 * removeDownloadTask drop a finished task from the manager's maps under the same locks the manager
 * uses.
 */
package com.cysabex.net;

import android.content.Intent;

import com.cysabex.contacts.server.GameSoftToServer;
import com.cysabex.contacts.server.SoftWareToServer;
import com.cysabex.control.info.AppSoftwareBase;
import com.cysabex.dal.DB_GameSoft;
import com.cysabex.dal.DB_Messages;
import com.cysabex.dal.DB_Messages.MessageInfo;
import com.cysabex.init.AppSetting;
import com.cysabex.util.StringUtil;
import com.jalreren.Receiver.ReceiverBase;
import com.jalreren.views.game.View_GameSoftList;
import com.jalreren.views.user.application.View_Make_Hot_Software;

public class IMFileTransManager$messageThreadBase extends Thread {
	final IMFileTransManager manager;

	public DB_Messages.MessageInfo m_messageInfo = null;
	public AppSoftwareBase m_appSoftWareInfo = null;
	public String m_receiverAction = null;

	public boolean SuccessState = false;
	public boolean StopState = false;
	/**
	 * -2 is the failure value throughout; the helpers force state false for it.
	 */
	public int m_percent = -2;
	public String NetWorkUrl = null;

	public IMFileTransManager$messageThreadBase(IMFileTransManager manager) {
		super();
		this.manager = manager;
	}

	/**
	 * Percent -2 yields state false plus an optional msg. Values 0 to 100 yield the given state.
	 * Any other value, such as -1 or 150, yields an intent with no state or percent extras.
	 */
	protected Intent createBroadcastIntent(int percent, boolean success,
										   String msg) {
		Intent intent = new Intent();
		if (percent == -2) {
			if (!StringUtil.StringEmpty(msg))
				intent.putExtra("msg", msg);
			intent.putExtra("state", false);
			intent.putExtra("percent", percent);
		} else if (percent >= 0 && percent < 100) {
			intent.putExtra("state", success);
			intent.putExtra("percent", percent);
		} else if (percent == 100) {
			intent.putExtra("state", success);
			intent.putExtra("percent", percent);
		}
		return intent;
	}

	protected void sendFailure(int percent, int transAction, String msg) {
		sendTransStateBroadcast(percent, false, null, transAction, null, msg);
	}

	/**
	 * Requires m_messageInfo to be set. Percent -2 forces state false, and with transaction 0 it
	 * also records status 4 for the message. url and filename are attached only at exactly 100.
	 */
	protected void sendTransStateBroadcast(int percent, boolean success,
										   String url, int transaction, String fileName,
										   String msg) {
		Intent intent = createBroadcastIntent(percent,
				percent == -2 ? false : success, msg);
		intent.setAction(m_receiverAction);
		if (percent == -2 && transaction == 0)
			DB_Messages.UpdateMsgStatus(m_messageInfo.m_Gid,
					m_messageInfo.friendUsername, m_messageInfo.msgID + "",
					4, m_messageInfo.msgType);

		if (percent == 100) {
			intent.putExtra("url", url);
			intent.putExtra("filename", fileName);
		}
		intent.putExtra("transAction", transaction);
		intent.putExtra("event_tag",
				IMFileTransManager.g_imFileTransResultCode);
		intent.putExtra("msgID", m_messageInfo.msgID);
		intent.putExtra("gid", m_messageInfo.m_Gid);
		intent.putExtra("phone", m_messageInfo.friendUsername);
		intent.putExtra("index", m_messageInfo.msgType);

		AppSetting.ThisApplication.sendBroadcast(intent);
	}

	/**
	 * Requires m_appSoftWareInfo to be set. m_DownType 0 updates state through SoftWareToServer;
	 * other types go through DB_GameSoft and GameSoftToServer. Failure stores "5"; success at 100
	 * or more stores "3" and uploads "1".
	 */
	protected void sendSoftBroadcast(int percent, boolean success, String msg) {
		Intent intent = createBroadcastIntent(percent,
				percent == -2 ? false : success, msg);
		intent.putExtra("event_tag",
				IMFileTransManager.g_imFileTransResultCode);
		intent.putExtra("id", m_appSoftWareInfo.m_id);
		intent.putExtra("type", m_appSoftWareInfo.m_DownType);
		intent.putExtra("stop", StopState);
		if (m_appSoftWareInfo.m_DownType == 0) {
			if (!success) {
				SoftWareToServer.SetSoftWareTpye(m_appSoftWareInfo.m_id, "5");
			} else if (percent != 0 && percent >= 100) {
				SoftWareToServer.SetSoftWareTpye(m_appSoftWareInfo.m_id,
						"3");
				SoftWareToServer.uploadSoftWareType(
						m_appSoftWareInfo.m_id, "1");
			}
			// Each receiver gets its own copy, so setting one action leaves the base intent
			// unchanged for the others.
			Intent intent5 = new Intent(intent);
			intent5.setAction(View_Make_Hot_Software.m_Action);
			ReceiverBase.SendBroadcast(AppSetting.ThisApplication, intent5);

			Intent intent7 = new Intent(intent);
			intent7.setAction("com.ailiao.goods_software_info");
			ReceiverBase.SendBroadcast(AppSetting.ThisApplication, intent7);
		} else {
			if (!success) {
				DB_GameSoft.Update_InstallStateByLocal(m_appSoftWareInfo.m_id,
						"5");
			} else {
				if (percent >= 100) {
					GameSoftToServer.SetGameSoftWareTpye(
							m_appSoftWareInfo.m_id, "3");
					GameSoftToServer.uploadGameInstallType(
							m_appSoftWareInfo.m_id, "1");
				}
			}
			Intent intent5 = new Intent(intent);
			intent5.setAction(View_GameSoftList.GAME_ACTION);
			ReceiverBase.SendBroadcast(AppSetting.ThisApplication, intent5);

			Intent intent7 = new Intent(intent);
			intent7.setAction("com.jalreren.views.game.GameInfo");
			ReceiverBase.SendBroadcast(AppSetting.ThisApplication, intent7);
		}

		// Both download kinds end with a broadcast to the common software-download action.
		Intent intent2 = new Intent(intent);
		intent2.setAction("com.ailiao.goods_software_down");
		ReceiverBase.SendBroadcast(AppSetting.ThisApplication, intent2);
	}

	/**
	 * Locks the same map object as the manager's add and stop methods.
	 */
	protected void removeUploadTask(Long key) {
		synchronized (IMFileTransManager.uploadTasks) {
			IMFileTransManager.uploadTasks.remove(key);
		}
	}

	protected void removeDownloadTask(String key) {
		synchronized (IMFileTransManager.downloadTasks) {
			IMFileTransManager.downloadTasks.remove(key);
		}
	}
}
