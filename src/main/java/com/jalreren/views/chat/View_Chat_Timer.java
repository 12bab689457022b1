/*
 * Keeps a static list of timed messages and a java.util.Timer that runs SealTimerTask once, one
 * second after the first add that leaves the list non-empty. getInstance lazily creates the
 * instance, and its constructor recreates the list if onDestroy or delMsgList has nulled it.
 * deleteTimedMessage removes one message from the database, deletes its image or sound file when
 * that delete succeeded, and broadcasts a refresh to the chat screen.
 */
package com.jalreren.views.chat;

import android.content.Intent;

import com.cysabex.dal.DB_Messages;
import com.cysabex.init.AppSetting;
import com.cysabex.init.LoginUserSession;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.util.Function;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class View_Chat_Timer {
	private static View_Chat_Timer instance = null;

	public View_Chat_Timer() {
		instance = this;
		if (View_Chat_Timer.m_sealTimerMessageList == null)
			View_Chat_Timer.m_sealTimerMessageList = new ArrayList<DB_Messages.MessageInfo>(1);
	}
	public static View_Chat_Timer getInstance() {
		if (instance == null)
			instance = new View_Chat_Timer();
		return instance;
	}

	/**
	 * 开始定时器
	 */
	public void startTimer() {
		// Only one timer is made per instance: while timer is non-null further calls do nothing,
		// and schedule(task, delay) runs the task once, not repeatedly.
		if (timer == null) {
			timer = new Timer();
			this.timer.schedule(this.createTimerTask(), 1000);/** 延迟1秒执行 **/
		}
	}

	Timer timer;

	TimerTask createTimerTask() {
		return new SealTimerTask(this);
	}

	/** 任务列表 **/
	public static ArrayList<DB_Messages.MessageInfo> m_sealTimerMessageList = null;

	/**
	 * Returns 0 both for an empty list and after the list has been nulled.
	 */
	public int getListSize() {
		if (m_sealTimerMessageList != null && m_sealTimerMessageList.size() > 0) {
			return m_sealTimerMessageList.size();
		} else {
			return 0;
		}
	}

	/**
	 * 添加
	 * @param info
	 */
	public void addMsgToList(DB_Messages.MessageInfo info) {
		// A message is skipped when null, when its _ID is negative or when already present by
		// equals; after delMsgList or onDestroy the list is null, so nothing is added until a new
		// instance is constructed.
		if (m_sealTimerMessageList != null && info != null && info._ID > -1 && !m_sealTimerMessageList.contains(info)) {
			m_sealTimerMessageList.add(info);
		}
		if (this.getListSize() > 0) {
			this.startTimer();
		}
	}

	public void addToList(ArrayList<DB_Messages.MessageInfo> list) {
		if (m_sealTimerMessageList != null && list != null) {
			// Unlike addMsgToList, the batch is added with no ID or duplicate checks.
			m_sealTimerMessageList.addAll(list);
		}
		if (this.getListSize() > 0) {
			this.startTimer();
		}
	}

	public void delMsgList() {
		if (m_sealTimerMessageList != null) {
			m_sealTimerMessageList.clear();
			m_sealTimerMessageList = null;
		}
		this.onDestroy();
	}

	/**
	 * 删除定时消息，从DB，以及相关多媒体文件，并广播通知
	 * @param info
	 */
	final void deleteTimedMessage(DB_Messages.MessageInfo info) {
		if (info != null) {
			// Media files are removed only when the database delete reports success; CommType
			// 25/35 chooses image deletion and 26/36 sound deletion, and other types delete no
			// file here.
			boolean result = DB_Messages.DeleteOneMsg(info._ID, false, info.msgSendType == 1 && LoginUserSession.CheckNumberIsMishu(info.friendUsername));
			if (result && info.m_mediaInfo != null && info.m_mediaInfo.m_localFileName != null) {
				if (info.CommType == 25 || info.CommType == 35) {
					/** 图片 **/
					MediaManager.ImMessageMediaDelete(FileType.Image, info.m_mediaInfo.m_localFileName);
				} else if (info.CommType == 26 || info.CommType == 36) {
					/** 声音文件 **/
					MediaManager.ImMessageMediaDelete(FileType.Sound, info.m_mediaInfo.m_localFileName);
				}
			}
			// The refresh broadcast goes out whatever the delete result, with gid -1 and the
			// message's _ID as preId.
			Intent refreshIntent = new Intent("com.jalreren.main.ActivityChat");
			refreshIntent.putExtra("event_tag", 6);
			refreshIntent.putExtra("gid", -1L);
			refreshIntent.putExtra("index", info.msgType);
			refreshIntent.putExtra("phone", info.friendUsername);
			refreshIntent.putExtra("preId", info._ID);
			refreshIntent.putExtra("timer", Function.GetFormatDateTime());
			AppSetting.ThisApplication.sendBroadcast(refreshIntent);
		}
	}

	/**
	 * Also called by delMsgList: clears and drops the shared list, cancels the timer and forgets
	 * the instance, so the next getInstance builds a new one.
	 */
	public void onDestroy() {
		if (m_sealTimerMessageList != null) {
			try {
				m_sealTimerMessageList.clear();
				m_sealTimerMessageList = null;
			} catch (Exception ex) {
			}
		}
		if (timer != null) {
			try {
				timer.cancel();
				timer = null;
			} catch (Exception ex) {
			}
		}
		if (instance != null) {
			instance = null;
		}
		System.gc();
	}
}
