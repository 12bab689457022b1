package com.cysabex.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.cysabex.control.dialogs.GiftShowDialogs;
import com.cysabex.control.info.ChatMissUserInfo;
import com.cysabex.control.info.GiftListInfo;
import com.cysabex.dal.DB_Base;
import com.cysabex.dal.DB_ChatBackGround;
import com.cysabex.dal.DB_Messages;
import com.cysabex.dal.DB_Messages.MessageInfo;
import com.cysabex.init.AppSetting;
import com.cysabex.init.LoginUserSession;
import com.cysabex.tool.MediaManager;
import com.cysabex.util.Function;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.StringUtil;
import com.jalreren.R;
import com.jalreren.Receiver.ReceiverBase;
import com.milenex.manager.IMClientManager;

/**
 * 聊天辅助: 未读消息计数 (UserContacts.m_array_chatMissList, 键见 getListKey), 草稿, 聊天背景,
 * 图片大小, 发送失败消息重发.
 */
public class UserChatingHelper {
	/** 发送图片的最大边长 */
	static final int SEND_IMAGE_SIZE = 640;

	/** type 1: 群 (g+群号), 0: 帐号 */
	public static String getListKey(int type, long groupId) {
		return type == 1 ? "g" + groupId : String.valueOf(groupId);
	}

	public static String getListKey(int type, String name) {
		return type == 1 ? "g" + name : name;
	}

	static List_HashMap<String, ChatMissUserInfo> getMissList() {
		ContactsBase contacts = UserContacts.getInstance();
		if (contacts.m_array_chatMissList == null) contacts.m_array_chatMissList = new List_HashMap<String, ChatMissUserInfo>(10);
		return contacts.m_array_chatMissList;
	}

	static String getMissKey(ChatMissUserInfo info) {
		return info.m_msgGid > 0 ? getListKey(1, info.m_msgGid) : getListKey(0, info.m_friendName);
	}

	public static void Plus(ChatMissUserInfo info, boolean refresh) {
		List_HashMap<String, ChatMissUserInfo> list = getMissList();
		synchronized (list) {
			String key = getMissKey(info);
			ChatMissUserInfo old = list.get(key);
			if (old != null) old.m_missNum += info.m_missNum;
			else list.put(key, info);
		}
		if (refresh) refreshMenuBar();
	}

	static void minus(String key, int count, boolean refresh) {
		List_HashMap<String, ChatMissUserInfo> list = getMissList();
		synchronized (list) {
			ChatMissUserInfo info = list.get(key);
			if (info != null) {
				info.m_missNum -= count;
				if (info.m_missNum <= 0) list.remove(key);
			}
		}
		if (refresh) refreshMenuBar();
	}

	public static void Minus(String friendName, int count, boolean refresh) {
		minus(getListKey(0, friendName), count, refresh);
	}

	public static void Minus(int type, long groupId, int count, boolean refresh) {
		minus(getListKey(type, groupId), count, refresh);
	}

	public static int GetNewMessageCount() {
		int count = 0;
		List_HashMap<String, ChatMissUserInfo> list = getMissList();
		synchronized (list) {
			for (int i = 0; i < list.size(); i++) count += list.getIndex(i).m_missNum;
		}
		return count;
	}

	/** 登录后按数据库中的未读消息重建计数 */
	public static void setDbMissMessageCount() {
		List_HashMap<String, ChatMissUserInfo> list = getMissList();
		synchronized (list) {
			list.clear();
			for (MessageInfo message : DB_Messages.QueryChatList()) {
				if (message.MsgNumber <= 0) continue;
				ChatMissUserInfo info = new ChatMissUserInfo(message.msgType == 2);
				info.m_msgGid = message.m_Gid;
				info.setBaseMissInfo(message.friendUsername, message.MsgNumber);
				info.m_ailiaoId = StringUtil.StringToLong(message.friendID, 0);
				list.put(getMissKey(info), info);
			}
		}
		refreshMenuBar();
	}

	static void refreshMenuBar() {
		final Activity main = AppSetting.ThisMainTab;
		if (main != null) main.runOnUiThread(new MenuBarRefresh());
	}

	static class MenuBarRefresh implements Runnable {
		@Override
		public void run() {
			if (AppSetting.ThisMainTab != null) AppSetting.ThisMainTab.getMainMainBar().SetMsgNumber();
		}
	}

	/** 收到新消息时: 主界面下次显示时切到聊天标签 */
	public static void checkCanMainSwitchToChat() {
		if (AppSetting.ThisMainTab != null) AppSetting.ThisMainTab.m_canSwitchToMessage = true;
	}

	/** 消息状态变化通知会话列表 */
	public static void SendMessagetoChatUIUpdateStatus(MessageInfo msg) {
		Intent intent = new Intent("com.jalreren.main.ActivityChat");
		intent.putExtra("event_tag", 3);
		intent.putExtra("gid", msg.m_Gid);
		intent.putExtra("index", msg.msgType);
		intent.putExtra("phone", msg.friendUsername);
		intent.putExtra("msgID", String.valueOf(msg.msgID));
		ReceiverBase.SendBroadcast(AppSetting.ThisApplication, intent);
	}

	/** 发送失败 (state 4) 的文字消息在重新登录后重发 */
	public static void ImSendErrorMsgReplay() {
		Cursor cur = DB_Base.getPrivateDbHelper().query(DB_Messages.TB_NAME, new String[] { DB_Messages.DBField_ID },
				DB_Messages.DBField_SendType + "=0 and " + DB_Messages.DBField_State + "=4 and "
						+ DB_Messages.DBField_MediaType + "=0", null);
		if (cur == null) return;
		DB_Messages db = new DB_Messages();
		while (cur.moveToNext()) {
			MessageInfo msg = db.QueryOneInfo(cur.getLong(0), false);
			if (msg == null) continue;
			DB_Messages.UpdateMsgStatus(msg.m_Gid, msg.friendUsername, String.valueOf(msg.msgID), 0, msg.msgType);
			IMClientManager.getInstance().ClientMsgSend(msg.friendUsername, msg.body, msg.msgID, msg.m_Sceneid, msg.m_Gid, msg.msgType);
		}
		DB_Base.closeCursor(cur);
	}

	static SharedPreferences getPreferences(String name) {
		return AppSetting.ThisApplication.getSharedPreferences(LoginUserSession.getLastUserName() + name, Context.MODE_PRIVATE);
	}

	static String getChatKey(long groupId, String friendName) {
		return groupId > 0 ? getListKey(1, groupId) : getListKey(0, friendName);
	}

	/** 未发送的草稿 */
	public static void addReadSendData(long groupId, String friendName, String text) {
		getPreferences("chat_draft").edit().putString(getChatKey(groupId, friendName), text).commit();
	}

	public static String getReadSendData(long groupId, String friendName) {
		SharedPreferences preferences = getPreferences("chat_draft");
		String key = getChatKey(groupId, friendName);
		String text = preferences.getString(key, null);
		preferences.edit().remove(key).commit();
		return text;
	}

	public static int getSendImageSize() {
		return SEND_IMAGE_SIZE;
	}

	/** 发送时图片的宽: 长边不超过 getSendImageSize */
	public static int getImageSize(int width, int height) {
		int longSide = Math.max(width, height);
		if (longSide <= SEND_IMAGE_SIZE) return width;
		return width * SEND_IMAGE_SIZE / longSide;
	}

	/** 聊天背景: 以会话为键 (没有会话时为全部聊天), 0 为未设置, -1 为默认背景 */
	static String getBackgroundKey(Long groupId, String friendName) {
		if (groupId != null && groupId > 0) return getListKey(1, groupId);
		return StringUtil.StringEmpty(friendName) ? "all" : friendName;
	}

	public static long getChatBgDataId(int fromType, Long groupId, String friendName) {
		return getPreferences("chat_background").getLong(getBackgroundKey(groupId, friendName), 0);
	}

	public static void saveChatBgDataId(int fromType, Long groupId, String friendName, String path, long backgroundId) {
		getPreferences("chat_background").edit().putLong(getBackgroundKey(groupId, friendName), backgroundId).commit();
	}

	/** 背景图路径, "-1" 为默认背景, null 为没有设置 */
	public static String getChatBgPath(long sceneId, long groupId, String friendName, int chatType) {
		long id = getChatBgDataId(0, groupId, friendName);
		if (id == 0) id = getChatBgDataId(0, 0L, null);
		if (id == 0) return null;
		if (id == -1) return "-1";
		String fileName = DB_ChatBackGround.GetBackGroundFileName(id);
		return fileName == null ? null : MediaManager.ImMessageMediaSearch(fileName, MediaManager.FileType.SceneImage, false);
	}

	/** 短信聊天的提示 (带签名时附上签名) */
	public static String getSmsTipText(boolean sent, String smsSign) {
		String text = sent ? "短信已发送" : "对方不在线, 消息将以短信发送";
		return StringUtil.StringEmpty(smsSign) ? text : text + " (" + smsSign + ")";
	}

	public static GiftShowDialogs showDialogToSendGift(Context context, GiftListInfo gift) {
		GiftShowDialogs dialogs = new GiftShowDialogs(context);
		dialogs.setGift(gift);
		// the views' gift dialog listeners read the chosen gift back with getTag()
		dialogs.setTag(gift);
		return dialogs;
	}

	/** 对方加我为好友后: 聊天记录中的显示名和好友提示 */
	public static void ReverseAddFriend(long ailiaoId, String friendName, String showName) {
		DB_Messages.UpdateMsgUserName(friendName, showName, 2);
		DB_Messages.UpdateFriendValToFriend(friendName, Function.GetResourcesString(R.string.now_friends_with_format, showName));
	}

	/** 好友请求 (或对方接受) 后更新聊天记录中的显示名 */
	public static void ReverseRequestFriend(long ailiaoId, String friendName, String showName, boolean accepted) {
		DB_Messages.UpdateMsgUserName(friendName, showName, 2);
	}

	/**
	 * 聊天标题的头像是否需要重新读取; 本代码中没有记录头像变化的地方, 所以总是 false.
	 */
	public static boolean SetResetHeader(String friendName, boolean isFriend, int chatType) {
		return false;
	}
}
