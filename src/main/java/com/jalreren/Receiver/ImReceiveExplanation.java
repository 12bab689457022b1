/*
 * Turns text packets from the IM server into local database changes, UI broadcasts, notifications
 * and call-state changes. Fields are read from "Key:value\r\n" lines with getParamValue, and each
 * public method handles one packet code. Incoming chats flow from ClientMsg502 into
 * saveIncomingMessage. That method parses the embedded command list and CMD[[...]] bodies with the
 * helper methods, then hands a MessageInfo to saveAndNotifyMessage for insert, broadcasts, unread
 * counts, notification and sound. Acks and read receipts only update stored rows and broadcast
 * state changes, while Nat6001, Nat6002 and ServerMsg501 steer the static call state held in
 * CallManager and ConnectToNat.
 */
package com.jalreren.Receiver;

import android.content.Intent;

import com.cysabex.contacts.CheckUserIsFriend;
import com.cysabex.contacts.ContactInfoAiliao;
import com.cysabex.contacts.ContactInfoPhone;
import com.cysabex.contacts.ExplanationContacts;
import com.cysabex.contacts.FriendOnLine;
import com.cysabex.contacts.MemoryCache;
import com.cysabex.contacts.SynchronousContacts;
import com.cysabex.contacts.UserChatingHelper;
import com.cysabex.contacts.UserComparator;
import com.cysabex.contacts.UserContacts;
import com.cysabex.contacts.UserHeaderSign;
import com.cysabex.contacts.server.UploadContactToServer;
import com.cysabex.control.info.ChatMissUserInfo;
import com.cysabex.control.info.GiftListInfo;
import com.cysabex.dal.DB_Messages;
import com.cysabex.dal.DB_Messages.MessageInfo;
import com.cysabex.dal.DB_MessagesGroup;
import com.cysabex.dal.DB_MsgMedia.MessageMedia;
import com.cysabex.dal.DB_MyFriends;
import com.cysabex.dal.DB_MyOldCall;
import com.cysabex.dal.DB_UserSetting;
import com.cysabex.init.AppSetting;
import com.cysabex.init.LoginUserSession;
import com.cysabex.net.IMFileTransManager;
import com.cysabex.phone.SystemPlatform;
import com.cysabex.tool.AppLogs;
import com.cysabex.tool.NotificationHelper;
import com.cysabex.tool.TextViewContextListener;
import com.cysabex.util.Base64;
import com.cysabex.util.CallAudioVolume;
import com.cysabex.util.Function;
import com.cysabex.util.GiftUtil;
import com.cysabex.util.MyRingAudio;
import com.cysabex.util.PackageUtil;
import com.cysabex.util.StringUtil;
import com.cysabex.util.SystemEnum;
import com.cysabex.util.SystemEnum.IMMessagePacketType;
import com.jalreren.R;
import com.jalreren.ScreenManager;
import com.jalreren.views.BaseView;
import com.jalreren.views.ViewIntent;
import com.jalreren.views.chat.View_Chating;
import com.jalreren.views.chat.View_CommFriendMessage;
import com.milenex.manager.CallAutoSwitch;
import com.milenex.manager.CallManager;
import com.milenex.manager.CallingTypeEnum;
import com.milenex.manager.ConnectToNat;
import com.milenex.manager.IMClientManager;
import com.milenex.tcp.RtpCallApi;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * @name ImReceiveExplanation.java
 * @Description 接收消息解释器类
 */
public class ImReceiveExplanation {
	/**
	 * Separator passed to StringUtil.StringToArrayListMulite to split a message's command field
	 * into items such as "Media:..." or "NewFriend:...". saveIncomingMessage then matches each
	 * item by its prefix.
	 */
	public final static String ClientMsgCmdSplie = "\\r#\\n";
	/**
	 * Per-instance DB helper used only for InsertMessage in saveAndNotifyMessage; every other
	 * database call in this class goes through static DB_Messages methods.
	 */
	DB_Messages messageDb = null;

	public ImReceiveExplanation() {
		messageDb = new DB_Messages();
	}

	private static Intent createIntent(String action) {
		return new Intent(action);
	}

	/**
	 * Sends with the application context through ReceiverBase.SendBroadcast; some call and gift
	 * intents further down call AppSetting.ThisApplication.sendBroadcast directly instead.
	 */
	private static void broadcastIntent(Intent intent) {
		ReceiverBase.SendBroadcast(AppSetting.ThisApplication, intent);
	}

	/**
	 *【释义】
	 *     接收ClientMsg502,这里用户接收服务器转发的消息
	 *
	 *@param    body      消息体
	 */
	public void ClientMsg502(String body) {
		AppLogs.PrintAiliaoLog("jsmith: ClientMsg502 " + body);
		// Routing is by MsgType. Talk and Cluster are stored as online friend or group messages
		// (msgType 2), and SMS is stored as msgType 1 with FriendID forced to "0". Offline is
		// routed the same way by its ContentType but with isOnline false, which for known groups
		// drops the sound channel to 0. Any other MsgType stores nothing.
		ImMsgBody messageBody = new ImMsgBody(body);
		if (messageBody.message != null && messageBody.message.equals("CMD[[InviteAck]]")) {
		}

		if (messageBody.MsgType.equals("Talk")) {
			saveIncomingMessage(messageBody, 2, false, true);
		} else if(messageBody.MsgType.equals("Cluster")){
			saveIncomingMessage(messageBody, 2, true, true);
		}
		else if (messageBody.MsgType.equals("SMS")) {
			messageBody.FriendID = "0";
			saveIncomingMessage(messageBody, 1, false, false);
		} else if (messageBody.MsgType.equals("Offline")) {
			// A missing ContentType gives "", so nothing is stored, but the offline read call
			// below still runs.
			String ContentType = getParamValue(body, "ContentType");
			if (ContentType != null && ContentType.equals("SMS")) {
				messageBody.FriendID = "0";
				saveIncomingMessage(messageBody, 1, false, false);
			} else if (ContentType != null && ContentType.equals("Talk")) {
				saveIncomingMessage(messageBody, 2, false, false);
			} else if (ContentType != null && ContentType.equals("Cluster")) {
				saveIncomingMessage(messageBody, 2, true, false);
			}
			// Runs once per Offline packet whatever its ContentType, passing the item currently
			// returned by getOfflineMessageItem to ClientMsgReadOfficeMsg.
			IMClientManager.getInstance().ClientMsgReadOfficeMsg(IMClientManager.getInstance().getOfflineMessageItem());
		}
	}

	/**
	 *【释义】
	 *     接收ClientMsg503,用户收到消息，
	 *
	 *@param    body      消息体
	 */
	public void ClientMsg503(String body) {
		AppLogs.PrintAiliaoLog("jsmith: ClientMsg503 " + body);
		// Delivery acknowledgement for a message this user sent; AckType selects one-to-one (Talk)
		// or group (Cluster) handling. Bodies holding CMD[[Read: are skipped here because read
		// receipts are handled in saveIncomingMessage.
		String AckType = getParamValue(body, "AckType");
		ImMsgBody messageBody = new ImMsgBody(body);
		if (messageBody.message.indexOf("CMD[[Read:") == -1) {
			boolean isUpdate = false;
			String msgTime = null;
			// msgState is the state the broadcasts report: 2, unless a Talk ack without ClientAck
			// finds the peer offline, which gives 1.
			int msgState = 2;
			// 判断是不是秘书，如果是秘书，发送者改成80000
			if (LoginUserSession.CheckNumberIsMishu(messageBody.FriendName)) {
				messageBody.FriendName = "80000";
				messageBody.FriendID = "80000";
			}
			if (AckType.equals("Talk")) {
				// date holds seconds since the epoch; when it is missing or not numeric, the local
				// current time is stored instead.
				Date msgNetTime =  parseDate(messageBody.date);
				if (msgNetTime == null) {
					msgTime = Function.GetFormatDateTime();
				} else {
					msgTime = Function.GetDataBaseDateTime(msgNetTime);
				}
				// The stored send time is refreshed whether or not the status update below
				// succeeds; the trailing flag is true only on this Talk path and false on the
				// group and 504 paths.
				DB_Messages.updateSendMessageTimer(messageBody.m_gid, messageBody.FriendName, messageBody.msgID, msgTime,true);

				// ClientAck counts only when the value after "ClientAck:" is exactly "true"; a
				// missing field reads as "" and counts as false.
				boolean ClientAck = "true".equals(getParamValue(body, "ClientAck"));
				if (ClientAck == false) {
					msgState = 1;
					// Without a client ack, a peer that FriendOnLine reports online still gets the
					// delivered state 2 on both status columns, while an offline peer only gets
					// its server-received flag set to 1.
					if (FriendOnLine.CheckUserOnLine(messageBody.FriendName)) {
						msgState = 2;
						isUpdate = DB_Messages.UpdateMsgStatus(messageBody.m_gid, messageBody.FriendName, messageBody.msgID, 2, 2);
					} else
						isUpdate = DB_Messages.UpdateMsgServerReverStatus(messageBody.m_gid, messageBody.FriendName, messageBody.msgID, 1);
				} else {
					isUpdate = DB_Messages.UpdateMsgStatus(messageBody.m_gid, messageBody.FriendName, messageBody.msgID, 2, 2);
				}
			} else if (AckType.equals("Cluster")) {
				// Group acks need a positive gid; with gid 0 or less nothing is updated and no
				// broadcast is sent.
				if(messageBody.m_gid > 0 )
				{
					isUpdate = DB_Messages.UpdateMsgServerReverStatus(messageBody.m_gid, messageBody.FriendName, messageBody.msgID, 2);
					// A false update means no matching sent row, so the method ends without
					// touching the time or broadcasting.
					if(isUpdate == false){return;}
					// 取服务器时间，服务器时间可以为 null
					Date msgNetTime =  parseDate(messageBody.date);
					if (msgNetTime == null){
						msgTime = Function.GetFormatDateTime();
					}else{
						msgTime = Function.GetDataBaseDateTime(msgNetTime);
					}
					DB_Messages.updateSendMessageTimer(messageBody.m_gid, messageBody.FriendName, messageBody.msgID, msgTime,false);
					isUpdate = true;
				}
			}
			// The list screen and the chat screen both receive the new state. The timer extra is
			// attached only when gid > 0, so one-to-one acks update state without a time.
			if (isUpdate) {
				// ==========================================
				// 1. 发送给聊天列表页 (ActivityChat)
				// ==========================================
				Intent intentMainChat = ImReceiveExplanation.createIntent("com.jalreren.main.ActivityChat");
				
				// event_tag 3 on the list screen and 2 on the chat screen are the status-change
				// events also used by ClientMsg504 and by the read-receipt branch of
				// saveIncomingMessage.
				intentMainChat.putExtra("event_tag", 3);
				intentMainChat.putExtra("index", 2);
				intentMainChat.putExtra("gid", messageBody.m_gid);
				intentMainChat.putExtra("phone", messageBody.FriendName);
				intentMainChat.putExtra("msgID", messageBody.msgID);
				
				intentMainChat.putExtra("state", msgState);

				if(messageBody.m_gid > 0 && StringUtil.StringEmpty(msgTime) == false){
					intentMainChat.putExtra("timer", msgTime);
				}
				
				ImReceiveExplanation.broadcastIntent(intentMainChat);

				Intent intentDetailChat = ImReceiveExplanation.createIntent("com.ailiao.chating");
				
				intentDetailChat.putExtra("event_tag", 2);
				intentDetailChat.putExtra("index", 2);
				intentDetailChat.putExtra("gid", messageBody.m_gid);
				intentDetailChat.putExtra("phone", messageBody.FriendName);
				intentDetailChat.putExtra("msgID", messageBody.msgID);
				
				intentDetailChat.putExtra("state", msgState);

				if(messageBody.m_gid > 0 && StringUtil.StringEmpty(msgTime) == false){
					intentDetailChat.putExtra("timer", msgTime);
				}

				ImReceiveExplanation.broadcastIntent(intentDetailChat);

				// Only group acks play the sent sound here; ClientMsg504 plays the same sound for
				// one-to-one messages.
				if(messageBody.m_gid > 0)
					MyRingAudio.instance().imMessagePlay(2);
			}
		}
		if (AckType.equals("SMS")) {
		}
	}

	/**
	 *【释义】
	 *     接收ClientMsg504
	 *
	 *@param    body      消息体
	 */
	public void ClientMsg504(String body) {
		AppLogs.PrintAiliaoLog("jsmith: ClientMsg504 " + body);
		// Server-received notice for a one-to-one message this user sent. Group packets (gid > 0)
		// are ignored. Otherwise the row's server flag is set to 1 and both chat screens get state
		// 1 with the server time.
		ImMsgBody messageBody = new ImMsgBody(body);
		// 判断是不是秘书，如果是秘书，发送者改成80000
		if (LoginUserSession.CheckNumberIsMishu(messageBody.FriendName)) {
			messageBody.FriendName = "80000";
			messageBody.FriendID = "80000";
		}
		if (messageBody.m_gid > 0)
			return;
		// When no stored row matches, nothing else happens: no time update, broadcast or sound.
		boolean isUpdate = DB_Messages.UpdateMsgServerReverStatus(messageBody.m_gid,messageBody.FriendName, messageBody.msgID,1);
		if (isUpdate) {
			// 发送通知聊天列表更新
			String msgTime = null;
			Date msgNetTime = parseDate(messageBody.date);
			if (msgNetTime == null) {
				msgTime = Function.GetFormatDateTime();
			} else {
				msgTime = Function.GetDataBaseDateTime(msgNetTime);
			}
			DB_Messages.updateSendMessageTimer(messageBody.m_gid, messageBody.FriendName, messageBody.msgID, msgTime,false);
			
			
			// ==========================================
			// 1. 发送给聊天列表页 (ActivityChat)
			// ==========================================
			Intent intentMainChat = ImReceiveExplanation.createIntent("com.jalreren.main.ActivityChat");
			
			intentMainChat.putExtra("event_tag", 3);
			intentMainChat.putExtra("index", 2);
			intentMainChat.putExtra("gid", messageBody.m_gid);
			intentMainChat.putExtra("phone", messageBody.FriendName);
			intentMainChat.putExtra("msgID", messageBody.msgID);
			
			intentMainChat.putExtra("state", 1);
			intentMainChat.putExtra("timer", msgTime);
			
			ImReceiveExplanation.broadcastIntent(intentMainChat);

			Intent intentDetailChat = ImReceiveExplanation.createIntent("com.ailiao.chating");
			
			intentDetailChat.putExtra("event_tag", 2);
			intentDetailChat.putExtra("index", 2);
			intentDetailChat.putExtra("gid", messageBody.m_gid);
			intentDetailChat.putExtra("phone", messageBody.FriendName);
			intentDetailChat.putExtra("msgID", messageBody.msgID);
			
			intentDetailChat.putExtra("state", 1);
			intentDetailChat.putExtra("timer", msgTime);
			
			ImReceiveExplanation.broadcastIntent(intentDetailChat);
			
			
			MyRingAudio.instance().imMessagePlay(2);
		}
	}

	/**
	 *【释义】
	 *     接收秘书给我的消息3001
	 *
	 *@param    body      消息体
	 */
	public void ClientMsg3001(String body) {
		AppLogs.PrintAiliaoLog("jsmith: ClientMsg3001 " + body);
		// The ID field is checked against stored rows under 80000 first, so a resent packet is
		// stored once. Content is Base64 text that is decoded before saving.
		String id = getParamValue(body, "ID");
		if (DB_Messages.CheckMsgExists(0, "80000", id, 2))
			return;
		String content = getParamValue(body, "Content");
		DB_Messages.MessageInfo messageData = new DB_Messages.MessageInfo();
		messageData.msgID = StringUtil.StringToLong(id, 0);
		messageData.friendUsername = "80000";
		messageData.friendID = "80000";
		messageData.msgType = 2;
		messageData.body = Base64.decodeStr(content, 0);
		messageData.createTime = new Date();
		messageData.mediaID = 0;
		messageData.msgSendType = 1;
		messageData.mediaType = 0;
		// Fixed display-name constant for the 80000 sender, the same one resolveShowName assigns.
		messageData.ShowName = "\u7231\u804a\u5c0f\u79d8\u4e66";
		// CommType 20 is the same type saveIncomingMessage gives plain text from numbers accepted
		// by CheckNumberIsMishu; state 5 matches other incoming rows.
		messageData.CommType = 20;
		messageData.state = 5;
		// Saved as offline (isOnline false) with pushState 1, so the user's notice mode from
		// DB_UserSetting decides sound and notification.
		if (saveAndNotifyMessage(messageData, false, 1)) {
			
		}
	}

	/**
	 *【释义】
	 *     接收用户登录时间LoginDate2002
	 *
	 *@param    body      消息体
	 */
	public void LoginDate2002(String body) {
		AppLogs.PrintAiliaoLog("jsmith: ClientMsg2002 " + body);
		try {
			// An empty or missing Date ends processing; any exception in the updates is swallowed
			// so a bad packet never reaches the caller.
			String time = getParamValue(body, "Date");
			if (time == null || "".equals(time))
				return;
			String phoneNumber = getParamValue(body, "UserName");
			if (LoginUserSession.CheckNumberIsMishu(phoneNumber)) {
				phoneNumber = "80000";
			}

			// Stored and broadcast with the raw Date text, without parsing it.
			DB_MyFriends.UpdateUserLoginTimer(phoneNumber, time);
			FriendOnLine.SendBroadcastLastDateTimer(phoneNumber, time);
		} catch (Exception ex) {

		}
	}

	/**
	 *【释义】
	 *      服务器发送过来的我的好友列表
	 *
	 *@param   body  内容
	 */
	public void FriendListDown2001(String body) {
		AppLogs.PrintAiliaoLog("jsmith: FriendListDown2001 " + body);
		if (body == null && "".equals(body)) {
			return;
		}
		// Paging state lives in static ExplanationContacts fields. Each page is decoded, and then
		// either the next page is requested, or paging is reset and a load-finished broadcast is
		// sent. Example with FriendPageCount 3 and index starting at 0: pages 1 and 2 are
		// requested in turn, and when page 2 arrives 2 + 1 < 3 fails, so loading finishes.
		ExplanationContacts.SendFriendPageInfo(body);
		ExplanationContacts.DecodeFriend(body,ExplanationContacts.FriendPageSize);
		// A FriendPageCount of 0 or less ends paging after the first page.
		if ((ExplanationContacts.FriendPageIndex + 1) < ExplanationContacts.FriendPageCount && ExplanationContacts.FriendPageCount > 0) {
			ExplanationContacts.FriendPageIndex++;
			IMClientManager.getInstance().UserGetFriendList( ExplanationContacts.FriendPageIndex);
		} else {
			ExplanationContacts.GetUserListSuccess = true;
			ExplanationContacts.ResetFriendPageInfo();

			Intent intent = new Intent("com.jalreren.IICallService.nofince");
			intent.putExtra("event_tag", 1);
			// img is true when UserGoMainModel is 0 or more; firsh is added only for values 0 and
			// 1 and is absent otherwise.
			intent.putExtra("img", LoginUserSession.UserGoMainModel >= 0);
			if (LoginUserSession.UserGoMainModel == 0 || LoginUserSession.UserGoMainModel == 1)
				intent.putExtra("firsh", true);
			ImReceiveExplanation.broadcastIntent(intent);
		}
	}

	/**
	 *【释义】
	 * ServerMsg 501格式整理
	 *
	 *@param	 body		消息体
	 */
	public void ServerMsg501(String body) {
		// SubType is "" when absent and matches neither branch; NewFriend notices are accepted but
		// do nothing.
		String subType = getParamValue(body, "SubType");
		if (subType.equals("OnlineStatus")) {
			// 接收服务器返回的好友上下线状态
			try {
				String ID = getParamValue(body, "ID");
				String friendAilaoMobile = getParamValue(body, "BuddyName");
				String friendStatus = getParamValue(body, "Status");
				boolean isS = true;
				// The status for the ID equal to LoginUserSession.MishuId is stored under 80000
				// and always processed; any other buddy is processed only when UserContacts
				// reports it as a friend.
				if (LoginUserSession.MishuId.equals(ID)) {
					friendAilaoMobile = "80000";
				} else {
					isS = UserContacts.getInstance().checkIsFriend(friendAilaoMobile);
				}
				if (isS) {
					DB_MyFriends.UpdateUserLoginPlatform(friendAilaoMobile, getParamValue(body, "Platform"));
					// 如果网络原因，1状态服务器会再次发送，需判断，不然多次发送Boradcast
					if ("1".equals(friendStatus)) {
						FriendOnLine.UpdateUserOnlineTimer(friendAilaoMobile);
					} else {
						FriendOnLine.RemoveTimerOutUser(friendAilaoMobile);
					}

					// 状态保存，并发送广播
					DB_MyFriends.UpdateUserStatus(ID, friendAilaoMobile,friendStatus);

					FriendOnLine.SendBroadcastOnLineStatus(friendAilaoMobile, "1".equals(friendStatus));
				}
				// This check runs even for non-friends. If a call is active with this buddy as the
				// P2P peer, g_CallState is 2 and the buddy is not reported as "0", the call
				// request is sent again.
				if (CallManager.g_CallState != 0
						 && CallManager.g_callType>0 && friendAilaoMobile.equals(ConnectToNat.getInstance().P2PToUserName)) {
					
					if (!"0".equals(friendStatus) && CallManager.g_CallState == 2
							&& !ConnectToNat.getInstance().IsSendEnforcement) {
						// 加急包
						ConnectToNat.getInstance().IsSendEnforcement = true;
						ConnectToNat.getInstance().P2PCanStopWait = true;

						IMClientManager.getInstance().RemoveTaretPacketList(friendAilaoMobile,new int[] {IMMessagePacketType.P2P_RESPONSE.getCode(), 
								IMMessagePacketType.P2P_ACCPET.getCode(), 
								IMMessagePacketType.P2P_PUBLIC.getCode(),
								IMMessagePacketType.P2P_KEEP_ALIVE.getCode()});
						// The last argument is 1 only when an auto-switch instance exists with
						// m_sp_id 22, otherwise 0; the video and accept flags come from the
						// CallManager instance.
						IMClientManager.getInstance().NATRequestCall(friendAilaoMobile, false, true,
								CallManager.getInstance().m_requestVideo,
								CallManager.getInstance().m_haveAccpetCall
								,CallAutoSwitch.getInstance(false) != null && CallAutoSwitch.getInstance(false).m_sp_id == 22 ? 1:0);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else if (subType.equals("NewFriend")) {
			// 接收到新好友
		}
	}

	// ==========================================
	// 辅助提取方法
	// ==========================================

	/**
	 * 聊天界面状态 (0:未打开 1:已打开但不在前台 2:正在前台)
	 */
	int checkChatViewState(MessageInfo messageData, int resClass) {
		// resClass 0 checks View_CommFriendMessage screens and takes the first one. Any other
		// value checks View_Chating screens and takes the first one whose CheckFriendPhoneIsParmes
		// accepts the message's type, user and gid. The result is 2 when that screen's activity is
		// running, 1 when the screen exists but is not running, and 0 when none is found.
		int result = 0;
		List<BaseView> list = ScreenManager.getScreenManager()
				.GetSpecifyViewList(resClass == 0 ? View_CommFriendMessage.class : View_Chating.class);
		if (list != null && list.size() > 0) {
			for (BaseView view : list) {
				if (resClass == 0) {
					result = (view.getBaseActivity().ActivityIsRuning == SystemEnum.ActivityStatus.Runing ? 2 : 1);
					break;
				} else {
					View_Chating chatView = (View_Chating) view;
					if (chatView.CheckFriendPhoneIsParmes(messageData.msgType, messageData.friendUsername, messageData.m_Gid)) {
						result = (view.getBaseActivity().ActivityIsRuning == SystemEnum.ActivityStatus.Runing ? 2 : 1);
						break;
					}
				}
			}
			list.clear();
		}
		return result;
	}

	/**
	 *【释义】
	 *     保存并通知聊天列表
	 * 
	 *@param    messageData  消息数据
	 *@param    isOnline     是否为在线消息
	 *@param    pushState    大于0时按用户设置提醒
	 *@return   是否已保存
	 */
	private boolean saveAndNotifyMessage(DB_Messages.MessageInfo messageData, boolean isOnline, int pushState) {
		// Returns false only when InsertMessage leaves _ID at 0 or less, and then nothing else
		// happens. Otherwise the steps run in this order: sound channel, screen state, list and
		// chat broadcasts, unread count, notification, ring, media download, main-screen switch.
		boolean result = true;

		// 消息入库
		messageDb.InsertMessage(messageData);

		// _ID is filled in by InsertMessage; a positive value means the row was written.
		if (messageData._ID > 0) {
			// 通知相关处理
			int channel = 0;
			int priority = 0;

			// pushState 0 keeps channel and priority at 0, so no ring plays and the notification
			// depends only on the general receive setting.
			if (pushState > 0) {
				channel = DB_UserSetting.GetReceiverNoticeMode(3);
				priority = channel;
			}

			// 群组通知设置检查
			if (messageData.m_Gid > 0) {
				// An unknown group gets an empty local record and, when that record is created, a
				// download of the group's details; its priority keeps the user value.
				if (DB_MessagesGroup.checkGroupExists(messageData.m_Gid) == false) {
					if (DB_MessagesGroup.createEmptyGoup(messageData.m_Gid)) {
						IMFileTransManager.getInstance().addTask_Down_ImGroup(messageData.m_Gid, 0);
					}
				} else if (priority != 0) {
					// For a known group, online messages take the group's own setting, while
					// offline messages drop priority to 0, which silences them.
					if (isOnline) {
						priority = DB_MessagesGroup.getState(messageData.m_Gid, 3, false);
					} else {
						priority = 0;
					}
				}
			}

			// 合并群设置与用户设置
			if (priority != 0 && channel != 0) {
				switch (priority) {
					case 1:
						if (channel == 2)
							channel = 0;
						else
							channel = priority;
						break;
					case 2:
						if (channel == 1)
							channel = 0;
						else
							channel = priority;
						break;
					case 3:
						if (channel == 3)
							channel = priority;
						break;
					default:
						channel = priority;
				}
			} else
				channel = priority;

			// CommType 24 (friend-request notices) is matched against the friend-message screen,
			// and every other type against chat screens.
			int state =  checkChatViewState(  messageData, messageData.CommType == 24 ? 0 : 1);
					

			// 通知 UI 更新
			// 1. 发送给聊天列表页 (ActivityChat)
			Intent notifyIntent = ImReceiveExplanation.createIntent("com.jalreren.main.ActivityChat");
			notifyIntent.putExtra("event_tag", 5);
			notifyIntent.putExtra("mid", messageData._ID);
			notifyIntent.putExtra("index", messageData.msgType);
			// State 6 is sent when the matching screen is in the foreground, 5 otherwise.
			notifyIntent.putExtra("state", state == 2 ? 6 : 5);
			ImReceiveExplanation.broadcastIntent(notifyIntent);

			// 2. 发送给聊天详情页 (View_Chating 或 View_CommFriendMessage)
			if (state != 0) {
				Intent changeBroadIntent = null;
				if (messageData.CommType == 24) {
					changeBroadIntent = ImReceiveExplanation.createIntent("com.ailiao.commFriendMessage");
					changeBroadIntent.putExtra("event_tag", 1);
					changeBroadIntent.putExtra("mid", messageData._ID);
					changeBroadIntent.putExtra("phone", messageData.friendUsername);
				} else {
					changeBroadIntent = ImReceiveExplanation.createIntent("com.ailiao.chating");
					changeBroadIntent.putExtra("event_tag", 1);
					changeBroadIntent.putExtra("gid", messageData.m_Gid);
					changeBroadIntent.putExtra("mid", messageData._ID);
					changeBroadIntent.putExtra("phone", messageData.friendUsername);
					changeBroadIntent.putExtra("index", messageData.msgType);
					changeBroadIntent.putExtra("online", isOnline);
				}
				ImReceiveExplanation.broadcastIntent(changeBroadIntent);
			}

			// 3. 未读消息计数
			if (state != 2) {
				ChatMissUserInfo missAiliao = new ChatMissUserInfo(messageData.msgType == 2);
				if (messageData.CommType != 24) {
					missAiliao.m_msgGid = messageData.m_Gid;
					missAiliao.setBaseMissInfo(messageData.friendUsername, 1);
					missAiliao.m_ailiaoId = StringUtil.StringToLong(messageData.friendID, 0);
				} else {
					missAiliao.setBaseMissInfo("-80000", 1);
					missAiliao.m_missItemType = 1;
					missAiliao.m_ailiaoId = 0;
				}
				UserChatingHelper.Plus(missAiliao, true);
			}

			// 判断屏幕状态
			boolean isScreenOff = false;
			// An app in the background counts as having no open screen (state 0) and as
			// screen-off, which changes both the notification and the ring below.
			if (!PackageUtil.AppOnForeground(AppSetting.ThisApplication.getPackageName())) {
				state = 0;
				isScreenOff = true;
			} else if (AppSetting.g_app_ScreenOff) {
				isScreenOff = true;
			}

			// 发送通知
			if (state != 2) {
				if (channel == 0) {
					if (DB_UserSetting.GetMsgReceiverState()) {
						if (messageData.m_Gid > 0) {
							if (DB_MessagesGroup.GetState(messageData.m_Gid)) {
								NotificationHelper.ChatStartNotify(state == 1, messageData, isScreenOff);
							}
						} else {
							NotificationHelper.ChatStartNotify(state == 1, messageData, isScreenOff);
						}
					}
				} else if (messageData.CommType != 101) {
					NotificationHelper.ChatStartNotify(state == 1, messageData, isScreenOff);
				}
			}

			// 通话中不播放
			if (channel != 0 && CallManager.g_CallState != 4) {
				if(DB_UserSetting.GetUserSystemSmsSelected()){
					MyRingAudio.instance().imMessagePlay(6,
							channel);
				}else{
					if (isScreenOff) {
						MyRingAudio.instance().imMessagePlay(1,
							channel);
					} else {
						MyRingAudio.instance().imMessagePlay(0,
							channel);
					}
				}
			}

			// 下载媒体文件
			try {
				// Only plain image (25) and voice (26) media are queued for download here; errors
				// while queuing are ignored, and the method still returns true.
				if (messageData.CommType == 25 || messageData.CommType == 26)
					IMFileTransManager.getInstance().addTask_Down(messageData,"com.ailiao.chating");
			} catch (Exception ex) {
			}
			// 是否切换拨号页面
			UserChatingHelper.checkCanMainSwitchToChat();
		} else {
			result = false;
		}
		return result;
	}

	/**
	 *【释义】
	 *     处理消息对应的好友名称
	 *
	 *@param    messageData 消息数据
	 *@return   int         0:好友或秘书 1:未找到 2:手机联系人
	 */
	private int resolveShowName(MessageInfo messageData) {
		// 判断好友列表是否存在，如果不存在，则去获得联系人列表
		ContactInfoAiliao cn = null;
		// The return value steers the caller: 0 means a name was found (a friend, or a number
		// accepted by CheckNumberIsMishu), 2 means the name came from a phone contact, and 1 means
		// nothing was found. On 1, saveIncomingMessage tries the stranger cache and may start a
		// friend check.
		if (LoginUserSession.CheckNumberIsMishu(messageData.friendUsername)) {
			messageData.ShowName = "\u7231\u804a\u5c0f\u79d8\u4e66";
			return 0;
		} else {
			cn = UserContacts.getInstance().getFriendContactInfo( LoginUserSession.CheckNumberIsMishu(messageData.friendUsername) ? "80000":messageData.friendUsername);
		}
		int type = 0;
		if (cn == null) {
			// saveIncomingMessage sets ShowName to FriendID before calling, so equality means no
			// real name was supplied. The stored chat name is tried next, and a null result marks
			// type 1.
			if (messageData.ShowName != null && messageData.ShowName.equals(messageData.friendID)) {
				messageData.ShowName = DB_Messages.GetChatMessageShowName(messageData.friendID, messageData.friendUsername);
				// 名称为空 且原来存的名称与编号相同，判断本地手机联系人是否存在
				if (messageData.ShowName == null) {
					type = 1;
				}

				// Group messages still without a real name try the friend table; a name found
				// there is written back to stored messages for that user, otherwise the ID is
				// shown.
				if(messageData.m_Gid > 0 && (messageData.ShowName == null || (messageData.ShowName != null && messageData.ShowName.equals(messageData.friendID)))){
					messageData.ShowName = DB_MyFriends.getUserName(messageData.friendUsername);
					 if(StringUtil.StringEmpty(messageData.ShowName) == false){
						 DB_Messages.UpdateMsgUserName(messageData.friendUsername,messageData.ShowName,messageData.msgType);
					 }
					else
						 messageData.ShowName = messageData.friendID;
				}
			}
			// Reached when no lookup gave a name. A phone-contact match returns 2, uploads that
			// single contact and adds it to the fast friend index; the contact screen is told to
			// refresh only when EditFriendFastSort reports a change.
			if (messageData.ShowName == null) {
				ContactInfoPhone phone = UserContacts.getInstance().getPhoneContactInfo(messageData.friendUsername);
				if (phone != null) {
					type = 2;
					messageData.ShowName = phone.ShowName;
					phone.AiliaoName = messageData.friendUsername;
					UploadContactToServer cu = new UploadContactToServer();
					cu.PhoneItem = phone;
					cu.IsOnlyUser = true;
					cu.OnlyUserRunCheckFirneList = false;
					cu.startUpload(true);
					// 增加到快速索引中
					ContactInfoAiliao fc = new ContactInfoAiliao();
					fc.AiliaoId = StringUtil.StringToLong(messageData.friendID, 0);
					fc.AiliaoName = messageData.friendUsername;
					fc.ShowName = messageData.ShowName;
					fc.ContactId = phone.ContactId;
					fc.SetPinying(phone.Pinying);
					fc.OnlineState = 0;
					if (UserComparator.EditFriendFastSort(fc, true)) {
						Intent intent = new Intent("com.jalreren.main.ActivityContact");
						intent.putExtra("event_tag", 1);
						intent.putExtra("type", -1);
						ImReceiveExplanation.broadcastIntent(intent);
					}
				} else {
					type = 1;
				}
			}
		} else {
			// A friend entry always supplies the name, and type stays 0.
			messageData.ShowName = cn.ShowName;
		}
		return type;
	}

	/**
	 *【释义】
	 *     解析 CMD 消息内容
	 *
	 *@param    messageData   消息数据
	 *@param    body          封装消息体
	 */
	int parseCmdMessage(MessageInfo messageData, ImMsgBody body) {
		// Result codes for saveIncomingMessage: 0 not a command (raw text kept as body), 1 invite
		// request, 2 invite response, 3 invite ack, -2 a group command that produced a notice to
		// save, -1 drop the message. Group commands lose the trailing "]]" first, so
		// "CMD[[ClusterName:u1:42:Team]]" is passed as "CMD[[ClusterName:u1:42:Team".
		if (body.message.startsWith("CMD[[") == false) return 0;

		int objectType = 0;
		if (body.message.equals("CMD[[InviteReq]]")) {
			// 被请求添加好友
			objectType = 1;
		} else if (body.message.equals("CMD[[InviteRes]]")) {
			// 请求添加好友的返回
			objectType = 2;
		} else if (body.message.equals("CMD[[InviteAck]]")) {
			// 添加好友确认
			objectType = 3;
		} else if (body.message.startsWith("CMD[[ClusterName:")) {
			objectType = handleClusterCmd(0, messageData, body.message.substring(0, body.message.length() - 2)) == 1 ? -2 : -1;
		} else if (body.message.startsWith("CMD[[ClusterInvite:")) {
			objectType = handleClusterCmd(1, messageData, body.message.substring(0, body.message.length() - 2)) == 1 ? -2 : -1;
		} else if (body.message.startsWith("CMD[[ClusterRemove:")) {
			if (handleClusterCmd(2, messageData, body.message.substring(0, body.message.length() - 2)) == 1) {
				objectType = -2;
				// After a removal the removed member becomes the sender, so the saved notice and
				// the later name lookup use that member.
				body.FriendID = messageData.friendID;
				body.FriendName = messageData.friendUsername;
			} else
				objectType = -1;
		} else if (body.message.startsWith("CMD[[ClusterDismiss]]")) {
			// handleClusterCmd returns -1 for a dismiss, so a dismiss notice is never stored.
			objectType = handleClusterCmd(3, messageData, null) == 1 ? -2 : -1;
		} else if (body.message.startsWith("CMD[[Callback:")) {
			// Callback commands only update call records and are never stored as messages.
			handleCallbackCmd(body);
			objectType = -1;
		} else {
			objectType = -1;
		}
		return objectType;
	}

	/**
	 *【释义】
	 *     处理回拨 CMD 命令
	 *
	 *@param body 消息体
	 */
	private void handleCallbackCmd(ImMsgBody body) {
		try {
			// Strips the 14-character "CMD[[Callback:" prefix and the trailing "]]", then requires
			// exactly three colon fields. For example, "CMD[[Callback:123:45:6]]" passes "123", 45
			// and 6 to updatePhoneCallEndTimer. Any other field count, or a body too short to cut,
			// does nothing because exceptions are swallowed.
			body.message = body.message.substring(14);
			body.message = body.message.substring(0, body.message.length() - 2);
			String[] list = body.message.split(":");
			if (list == null || list.length != 3)
				return;
			DB_MyOldCall.updatePhoneCallEndTimer(list[0], StringUtil.StringToLong(list[1], 0), StringUtil.StringToInt(list[2], 0));
		} catch (Exception ex) {
		}
	}

	/**
	 *【释义】
	 *     处理群聊相关 CMD
	 *
	 *@param    iType       类型
	 *@param    messageData 消息数据
	 *@param    str         字段内容
	 */
	private int handleClusterCmd(int iType, MessageInfo messageData, String str) {
		// Returning 1 makes the caller save messageData as a group notice (CommType 32), and -1
		// means nothing is saved; 0 is returned only for an unknown iType. Any parsing exception,
		// such as a missing colon that makes substring fail, yields -1.
		int objectType = 1;//更新聊天列表业务
		int index;
		Intent intent;
		try {
			switch(iType){
			case 0://群名称
				// Skips the 17-character "CMD[[ClusterName:" prefix, leaving "user:id:name". For
				// example, "u1:42:Team" sets friendUsername "u1", friendID "42" and the new group
				// name "Team"; the name is stored and broadcast before body becomes the formatted
				// rename text.
				str = str.substring(17);
				index = str.indexOf(":");
				messageData.friendUsername = str.substring(0, index);
				str = str.substring(index + 1);
				index = str.indexOf(":");
				messageData.friendID = str.substring(0, index);
				messageData.body = str.substring(index + 1);
				DB_MessagesGroup.UpdateShowName(messageData.m_Gid, messageData.body,false);
				intent = createIntent("com.jalreren.main.ActivityChat");
				intent.putExtra("event_tag", 1);
				intent.putExtra("gname", messageData.body);
				intent.putExtra("gid", messageData.m_Gid);
				ImReceiveExplanation.broadcastIntent(intent);
				// =================
				intent = createIntent("com.ailiao.chating");
				intent.putExtra("event_tag",9);
				intent.putExtra("gname", messageData.body);
				intent.putExtra("gid", messageData.m_Gid);
				ImReceiveExplanation.broadcastIntent(intent);
				// =================
				messageData.body = Function.GetResourcesString(R.string.group_renamed_format,messageData.body);
				messageData.CommType = 32;
				break;
			case 1://邀请成员
				// Skips the 19-character "CMD[[ClusterInvite:" prefix; the same user:id:name
				// layout applies, and the name part fills the joined-member text.
				str = str.substring(19);
				index = str.indexOf(":");
				messageData.friendUsername = str.substring(0, index);
				str = str.substring(index + 1);
				index = str.indexOf(":");
				messageData.friendID = str.substring(0, index);
				messageData.body = Function.GetResourcesString(R.string.group_member_joined_format,str.substring(index + 1));
				messageData.CommType = 32;
				// A group not known locally still yields a notice, but no member refresh is
				// queued.
				if (!DB_MessagesGroup.checkGroupExists(messageData.m_Gid))
					return 1;
				IMFileTransManager.getInstance().addTask_Down_ImGroup(messageData.m_Gid, 1);
				break;
			case 2://移除成员
				// Removals for groups not known locally are dropped before any parsing.
				if (!DB_MessagesGroup.checkGroupExists(messageData.m_Gid))
					 return -1;
				// After the 19-character prefix the layout is user:id; the ID serves as the
				// display name until resolveShowName runs.
				str = str.substring(19);
				index = str.indexOf(":");
				messageData.friendUsername = str.substring(0, index);
				messageData.friendID = str.substring(index + 1);
				messageData.ShowName = messageData.friendID;
				// When this user is the one removed, only a group broadcast is sent and nothing is
				// saved. The broadcast carries the formatted removal text with the stored group
				// name, or the stored name unchanged when it is empty.
				if(messageData.friendUsername.equals(LoginUserSession.UserName)){
					//提醒被踢信息，不刷新聊天列表UI
					 String showName = DB_MessagesGroup.getDbShowName(messageData.m_Gid);
					 
					 if(StringUtil.StringEmpty(showName) == false )
						 showName = Function.GetResourcesString(R.string.removed_from_group_format,showName);
					 sendGroupMessageBroadcast(messageData.m_Gid,showName);
					 return -1;
				}
				messageData.body = Function.GetResourcesString(R.string.group_member_removed);
				messageData.CommType = 32;

				if (DB_MessagesGroup.checkGroupExists(messageData.m_Gid)) {
					// A result of -1 queues a full group download; any other value is broadcast to
					// the chat screen as the member count.
					int gType = DB_MessagesGroup.removeUserByCount(messageData.m_Gid,messageData.friendUsername);
					if(gType == -1)
						IMFileTransManager.getInstance().addTask_Down_ImGroup(messageData.m_Gid, 1);
					else{
						//修改群人数
						intent = new Intent("com.ailiao.chating");
						intent.putExtra("event_tag",9);
						intent.putExtra("gid", messageData.m_Gid);
						intent.putExtra("count", gType);
						ReceiverBase.SendBroadcast(AppSetting.ThisApplication, intent);
					}
					// The group-info screen always hears which member left, whatever
					// removeUserByCount returned.
					intent = new Intent("com.ailiao.chat.View_MessageGroupInfo");
					intent.putExtra("event_tag", 0);
					intent.putExtra("gid", messageData.m_Gid);
					intent.putExtra("ailiaoName", messageData.friendUsername);
					ReceiverBase.SendBroadcast(AppSetting.ThisApplication, intent);
				}
				break;
			case 3://解散群
				 // Dismissal only broadcasts, with a null msg, and returns -1 so no notice is
				 // saved.
				 sendGroupMessageBroadcast(messageData.m_Gid,null);
				objectType = -1;//不刷新聊天列表UI 
				break;
			default:
				return 0;
			}
		} catch (Exception ex) {
			objectType = -1;// 处理 之后不返回操作
		}
		return objectType;
	}

	/**
	 *【释义】
	 *     解析媒体信息 (图片/语音/链接/礼物)
	 *
	 *@param    messageData 消息数据
	 *@param    str         媒体字段字符串
	 *@return   int         处理状态 (-1:中断 1:成功处理)
	 */
	private int parseMediaInfo(MessageInfo messageData, String str, ImMsgBody body) {
		// Returns 1 when messageData now describes a storable media message, and -1 otherwise. The
		// -1 cases include unknown types, gift notices of type 4 and any exception, and
		// saveIncomingMessage drops the message on -1.
		int result = -1;

		try {
			// Drops the 6-character "Media:" prefix; the first colon-delimited field is the media
			// type, 0 to 4.
			str = str.substring(6);
			int index = str.indexOf(":");
			if (index == -1) return result;

			String mediaType = str.substring(0, index);

			if ("0".equals(mediaType)) {// 图片
				messageData.CommType = 25;
				messageData.mediaType = 1;
				messageData.body = "[图片]";
				MessageMedia media = new MessageMedia();
				// The rest is "length:url", split at the first colon so the URL part may contain
				// colons. For example, "Media:0:2048:x" gives m_fileLength 2048 and networkUrl
				// "x"; with no colon left, the whole rest becomes the URL.
				str = str.substring(index + 1);
				index = str.indexOf(":");
				if (index > -1)
					media.m_fileLength = StringUtil.StringToLong(str.substring(0, index));

				media.networkUrl = str.substring(index + 1);

				// MsgModel 1 turns the image into CommType 35 with m_seamless_time taken from
				// MsgModelData, falling back to 15 when that is missing or not positive.
				if(body.MsgModel == 1){
					messageData.CommType = 35;
					messageData.BodyCommModel = 0;
					messageData.m_seamless_time = StringUtil.StringToInt(body.MsgModelData, 15);
					if(messageData.m_seamless_time <= 0){
						messageData.m_seamless_time = 15;
					}
				}

				messageData.m_mediaInfo = media;
				result = 1;

			} else if ("1".equals(mediaType)) {// 语音
				messageData.CommType = 26;
				messageData.BodyCommModel = 1;
				messageData.mediaType = 2;
				messageData.body = "[语音]";
				MessageMedia media = new MessageMedia();
				str = str.substring(index + 1);
				index = str.indexOf(":");
				if (index > -1)
					media.m_fileLength = StringUtil.StringToLong(str.substring(0, index));

				media.networkUrl = str.substring(index + 1);
				// MsgModel 1 makes the voice message CommType 36, with m_seamless_time from
				// integer division of the length by 1000; 4500 gives 4.
				if(body.MsgModel == 1){
					messageData.CommType = 36;
					messageData.BodyCommModel = 0;
					messageData.m_seamless_time =(int)( media.m_fileLength/1000);
				}
				messageData.m_mediaInfo = media;
				result = 1;

			} else if ("2".equals(mediaType)) {// 链接
				// Everything after the type is kept as the link body.
				messageData.CommType = 27;
				messageData.body = str.substring(index + 1);
				result = 1;
			} else if ("3".equals(mediaType)) {// 礼物
				messageData.CommType = 30;
				str = str.substring(index + 1);
				if(StringUtil.StringEmpty(str) == false){
					// The gift payload is id[:Base64 JSON]. The decoded JSON text is kept in
					// m_GiftUrlString, and when it has an image field the bitmap is requested
					// through GiftUtil.getBitmap inside the log call.
					String[] itemArray = StringUtil.StringToArray(str, ":");
					if(itemArray != null){
						messageData.m_GiftId = StringUtil.StringToLong(itemArray[0], 0); 
						if(itemArray.length > 1 ){
							if(StringUtil.StringEmpty(itemArray[1]) == false){
								String deBaseUrl = Base64.decodeStr(itemArray[1], 0);
								if(StringUtil.StringEmpty(deBaseUrl) == false){
									messageData.m_GiftUrlString = deBaseUrl ;
									JSONObject json = new JSONObject(deBaseUrl);
									if(json != null){
									json.optString("name");
									
									String money   = json.optString("money");
									String image   = json.optString("image");
									if(StringUtil.StringEmpty(image) == false){
										GiftListInfo gifinfo = new GiftListInfo(messageData.m_GiftId,"");
										gifinfo.m_imageUrl = image;
										AppLogs.PrintAiliaoLog("===imreceiver===downedGIftImage=="+GiftUtil.getBitmap(gifinfo)+"==money=="+money+"==image=="+image+" ==deBaseUrl=="+deBaseUrl+" ==dbmsginfo.m_GiftId==="+messageData.m_GiftId+"  dbmsginfo.m_GiftUrlString="+messageData.m_GiftUrlString);
									}
									}
								}
							}
						}
						// Only a positive gift id makes the message storable.
						if(messageData.m_GiftId > 0)
							result = 1;
					}
				}
				
			}else if ("4".equals(mediaType)) {//接收到别人赠送的礼物
				// Type 4 only notifies the call screen with the gift id and sender; result stays
				// -1, so no message row is created.
				str = str.substring(index + 1);
				long number = StringUtil.StringToLong(str, 0);
				if(number > 0 ){
					Intent intent =new Intent("com.jalreren.p2pCallNofince");
					intent.putExtra("gift_id",number);
					intent.putExtra("ailiaoname",messageData.friendUsername);
					intent.putExtra("event_tag",13);//刷新赠送个数 或 刷新查看赠送礼物列表
					AppSetting.ThisApplication.sendBroadcast(intent);
				}
			}
		} catch (Exception ex) {
		}

		return result;
	}

	/**
	 *【释义】
	 *     处理新好友通知
	 *
	 *@param    messageData 消息数据
	 *@param    str         字段内容
	 *@return   int         处理结果 (-1: 不需要后续处理)
	 */
	private int handleNewFriendCmd(MessageInfo messageData, String str) {
		// Returns 1 only for kinds 1 and 4, where messageData becomes a friend-request notice
		// (CommType 24) to save. Every other path returns -1 and saveIncomingMessage stops. The
		// kind is the single character after "NewFriend:".
		int result = -1;
		String nf = str.substring(10, 11);
		// A bare "NewFriend:0" only asks for a refresh through the service broadcast.
		if ("0".equals(nf) && str.length() == 11) {
			Intent intent = new Intent("com.jalreren.IICallService.nofince");
			intent.putExtra("event_tag", 1);
			intent.putExtra("server", true);
			ReceiverBase.SendBroadcast(AppSetting.ThisApplication, intent);
		} else if ("0".equals(nf) || "1".equals(nf) || "2".equals(nf) || "3".equals(nf) || "4".equals(nf)) {
			try {
				// The layout is "NewFriend:k:", then an 11-character username, ":", then
				// "id:name". For example, "NewFriend:1:abcdefghijk:42:Ann" gives friendUsername
				// "abcdefghijk", friendID "42" and ShowName "Ann". Parsing errors are logged and
				// leave result at -1.
				str = str.substring(12);
				// 1. 获取对方用户名
				messageData.friendUsername = str.substring(0, 11);
				str = str.substring(12);
				int index = str.indexOf(":");
				// 2. ID
				messageData.friendID = str.substring(0, index);
				// 3. 显示名
				messageData.ShowName = str.substring(index + 1);

				// Kinds 0, 2 and 3 add the user to the friend list. When BuildFriendToList
				// succeeds, 0 and 3 go to ReverseRequestFriend (3 passing true) and 2 goes to
				// ReverseAddFriend; when it fails, a refresh broadcast is sent.
				if ("0".equals(nf) || "2".equals(nf) || "3".equals(nf)) {
					// 存入好友列表
					if (SynchronousContacts.BuildFriendToList(StringUtil.StringToLong(messageData.friendID, 0), messageData.friendUsername,messageData.ShowName, ("3".equals(nf))) != null) {
						if ("0".equals(nf) || "3".equals(nf)) {
							UserChatingHelper.ReverseRequestFriend(StringUtil.StringToLong(messageData.friendID, 0),messageData.friendUsername, messageData.ShowName, ("3".equals(nf)));
						} else {
							UserChatingHelper.ReverseAddFriend(StringUtil.StringToLong(messageData.friendID, 0),messageData.friendUsername, messageData.ShowName);
						}
					} else {
						Intent intent = new Intent("com.jalreren.IICallService.nofince");
						intent.putExtra("event_tag", 1);
						intent.putExtra("server", true);
						ReceiverBase.SendBroadcast(AppSetting.ThisApplication, intent);
					}
				} else if ("1".equals(nf) || "4".equals(nf)) {
					messageData.CommType = 24;
					// Kind 4 uses BodyCommModel 3 and kind 1 uses 1.
					messageData.BodyCommModel = ("4".equals(nf) ? 3 : 1);
					messageData.body = Function.GetResourcesString(R.string.friend_request_format, messageData.ShowName);
					result = 1;
				}
			} catch (Exception ex) {
				AppLogs.PrintException(ex);
			}
		}
		return result;
	}

	/**
	 *【释义】
	 *     保存接收到消息并通知更新 UI
	 *
	 *@param    body 消息体
	 *@param    msgType 消息类型 (1:短信 2:好友消息)
	 *@param    isCluster 是否为群消息
	 *@param    isOnline  是否为在线消息
	 */
	private void saveIncomingMessage(ImMsgBody body,int msgType, boolean isCluster,boolean isOnline) {
		// A null message does nothing. Bodies containing CMD[[Read: are read receipts, handled in
		// the else branch. Everything else is a new message, checked for duplicates by gid,
		// sender, msgID and msgType before it is built and saved.
		if (body.message != null) {
			if (body.message.indexOf("CMD[[Read:") == -1) {
				// 1. 秘书号码统一
				if (msgType == 2
						&& LoginUserSession.CheckNumberIsMishu(body.FriendName)) {
					// Normalized before the duplicate check so it compares against rows stored
					// under 80000.
					body.FriendName = "80000";
					body.FriendID = "80000";
				}

				// 2. 检查是否重复
				if (!DB_Messages.CheckMsgExists(body.m_gid, body.FriendName, body.msgID, msgType)) {
					int isFriend = 0;
					// 3. 组装初始消息对象
					DB_Messages.MessageInfo messageData = new DB_Messages.MessageInfo();
					messageData.state = 5;
					messageData.CommType = 0;
					messageData.msgType = msgType;
					messageData.BodyCommModel = 0;
					messageData.friendUsername = body.FriendName;
					messageData.friendID = body.FriendID;
					messageData.msgID = StringUtil.StringToLong(body.msgID, 0);
					// parseDate returns null for a missing or non-numeric date, which leaves
					// createTime null.
					messageData.createTime = parseDate(body.date);
					messageData.mediaID = 0;
					messageData.msgSendType = 1;
					messageData.mediaType = 0;
					messageData.m_Gid = body.m_gid;

					// 4. CMD 指令
					if (!StringUtil.StringEmpty(body.cmd)) {
						// Command items are handled in order. NewFriend ends the loop, or the
						// whole method when it returns -1, and a Media item rejected by
						// parseMediaInfo also ends the method. Sencere, TrueHeartCallInfo,
						// Andenture and MsgBigShow end the method without storing anything.
						// isFriend 1 means the body is already interpreted, so parseCmdMessage is
						// skipped below.
						ArrayList<String> array = StringUtil.StringToArrayListMulite(body.cmd, ImReceiveExplanation.ClientMsgCmdSplie);
						if (array != null && array.size() > 0) {
							for (String item : array) {
								if (item.startsWith("NewFriend:")) {
									// A kept friend-request notice also rewrites the sender fields
									// on body, so the name lookup and header check use the new
									// friend.
									int newFriendResult = handleNewFriendCmd(messageData, item);
									if (newFriendResult != -1) {
										body.FriendID = messageData.friendID;
										body.FriendName = messageData.friendUsername;
										isFriend = 1;
										break;
									} else
										return; // 不需要后续处理
								} else if (item.startsWith("Media:")) {
									isFriend = 1;
									// 解释图片/语音/链接/礼物等
									int mediaResult = parseMediaInfo(messageData, item, body);
									if (mediaResult == -1) {
										return; 
									} else if (mediaResult == 0) {
										messageData.body = body.message;
									}
								} else if (item.startsWith("SceneId:")) {
									// The "SceneId:" prefix is 8 characters; non-numeric values
									// give 0.
									messageData.m_Sceneid = StringUtil.StringToLong(item.substring(8), 0);
								} else if (item.startsWith("Sencere:")) {
									handleP2PCallInfo(item.substring(8));
									return;
								} else if(item.startsWith("TrueHeartCallInfo:")){
									//using for truthCall
									handleTrueHeartCallInfo(item.substring(18));
									return;
								} else if(item.startsWith("Andenture:")){
									//using for Adventure
									handleAdventureInfo(item.substring(10));
									return;
								} else if (item.startsWith("MsgBigShow:")) {
									return;
								}  else if (item.startsWith("Tips:")) {
									String tips = null;
									try{
										// Tips carries Base64 UTF-8 text that replaces the message
										// body and sets CommType 101, which skips the notification
										// a non-zero channel would give. Because isFriend stays 0,
										// parseCmdMessage still runs on that text. Undecodable
										// text leaves the message unchanged.
										tips = (new String(Base64.decode(item.substring(5), 0),"UTF8"));
									}catch(Exception ex){
										
									}
									if(StringUtil.StringEmpty(tips) == false){
										AppLogs.PrintAiliaoLog("Received Tips: " + tips);
										body.message = tips;
										messageData.CommType = 101;
									}
									
								}
							}
						}
					}
					// Friend-request notices are checked for duplicates again because the
					// NewFriend item changed friendUsername after the first check.
					if(messageData.CommType == 24){
						if(DB_Messages.CheckMsgExists(messageData.m_Gid, messageData.friendUsername, String.valueOf(messageData.msgID), messageData.msgType))
							return;
					}
					// 5. 常规 CMD 指令 (添加好友、群命令等)
					if (isFriend == 0) {
						// objectType -2 keeps the body set by handleClusterCmd, and 0 keeps the
						// raw message as the body.
						int objectType = parseCmdMessage(messageData, body);
						if (objectType == -1) {
							return; // 错误处理或特殊指令直接退出
						} else if (objectType == 1) {
							// 被请求添加好友
							messageData.CommType = 11;
							messageData.BodyCommModel = 1;
							messageData.body = Function.GetResourcesString(R.string.friend_request_received_body);
						} else if (objectType == 2) {
							// 请求添加好友的返回
							messageData.CommType = 13;
							// When the accepting user is a phone contact whose name differs from
							// the number, the contact is linked as a friend and an ack is sent
							// with the current time in milliseconds as its unique id.
							ContactInfoPhone phone = UserContacts.getInstance().getPhoneContactInfo(body.FriendName);
							if (phone != null && !body.FriendName.equals(phone.ShowName)) {
								// 好友同意后，用手机通讯录的名称来命名
								messageData.BodyCommModel = 0;
								messageData.body = Function.GetResourcesString(R.string.friend_request_accepted_body_contact);

								SynchronousContacts.AddFriendResonseCallBackAddContact(phone, Long.parseLong(body.FriendID),body.FriendName);
								// 发送一个确认自己获取了它的名字，可以收消息
								long iUnqid = System.currentTimeMillis();
								IMClientManager.getInstance().ClientMsgFriendResponseAck(body.FriendName, iUnqid);
							} else {
								messageData.body = Function.GetResourcesString(R.string.friend_request_accepted_body);
								messageData.BodyCommModel = 1;
							}
						} else if (objectType == 3) {
							messageData.CommType = 14;
							messageData.body = Function.GetResourcesString(R.string.now_friends_body);
						} else if (objectType != -2) {
							// Plain text from a number accepted by CheckNumberIsMishu is stored as
							// CommType 20.
							if (LoginUserSession.CheckNumberIsMishu(body.FriendName)) {
								messageData.CommType = 20;
							}
							messageData.body = body.message;
						}
					} else {
						// 已经解释好的 CMD，处理秘书身份
						if (LoginUserSession.CheckNumberIsMishu(body.FriendName)) {
							messageData.ShowName = "\u7231\u804a\u5c0f\u79d8\u4e66";
							messageData.friendUsername = "80000";
							messageData.friendID = LoginUserSession.MishuId;
						}
					}
					
					// Plain text in MsgModel 1 becomes CommType 34 with m_seamless_time 15, the
					// same default images use.
					if (messageData.CommType == 0 && body.MsgModel == 1){
						messageData.CommType = 34;
						messageData.BodyCommModel = 0;
						messageData.m_seamless_time = 15;
					}
					int isSearch = 0;
					// A sender field containing a comma leaves ShowName empty. Friend messages
					// resolve names through resolveShowName. For a friend-request notice,
					// body.message briefly holds the name from the command, so it can be restored
					// when lookup finds nothing or only the ID.
					if (body.FriendName.indexOf(",") == -1) {
						if (msgType == 2) {
							if (messageData.CommType != 24) {
								messageData.ShowName = body.FriendID;
								isSearch = resolveShowName(messageData);
							} else {
								body.message = messageData.ShowName;// 表述内容用的ShowName，重置成接收的值
								isSearch = resolveShowName(messageData);
								if (isSearch == 1 || body.FriendID.equals(messageData.ShowName)) {
									messageData.ShowName = body.message;
								}
							}

							// A still-empty name falls back to the stranger cache when no contact
							// was found, and then to the friend ID.
							if (StringUtil.StringEmpty(messageData.ShowName)) {
								if (isSearch == 1 && MemoryCache.getInstance().checkStranegUserName(body.FriendName)) {
									// 不是好友，去缓存中取
									messageData.ShowName = MemoryCache.getInstance().getStrangeUserName(body.FriendName);
									if (StringUtil.StringEmpty(messageData.ShowName)) {
										messageData.ShowName = body.FriendID;
									}
								} else if (StringUtil.StringEmpty(messageData.ShowName)) {
									messageData.ShowName = body.FriendID;
								}
							}
						} else {
							// 短信根据手机号来找联系人姓名，如果找不到，用手机号即可
							ContactInfoPhone phone = UserContacts.getInstance().getPhoneContactInfo(body.FriendName);
							if (phone != null) {
								messageData.ShowName = phone.ShowName;
							} else {
								messageData.ShowName = body.FriendName;
							}
						}
					} else {
						messageData.ShowName = "";
					}
					// Messages from such a number whose body contains the ui_bigshow marker get
					// BodyCommModel 2.
					if(messageData.CommType == 20 &&LoginUserSession.CheckNumberIsMishu(body.FriendName)){
						if(messageData.body != null && messageData.body.contains(TextViewContextListener.TextServerOpenType.ui_bigshow.toString())){
							messageData.BodyCommModel = 2;
						}
					}
					// m_pushNotEnabletrue passes pushState 0, which silences the ring. Follow-up
					// work runs only for saved friend messages: a friend check for one-to-one
					// senders with no name source, and a header refresh when the sender is not in
					// the stranger cache or its header needs downloading.
					if (saveAndNotifyMessage(messageData, isOnline,body.m_pushNotEnabletrue ? 0 : 1) && msgType == 2) {
						// 6. 后续处理（用户检查、头像校验）
						if (isSearch == 1 && messageData.m_Gid <= 0 && CheckUserIsFriend.CanCheckFirend(body.FriendName)) {
							CheckUserIsFriend userFriend = new CheckUserIsFriend();
							userFriend.AiliaoNumber = body.FriendID;
							userFriend.CheckAiliaoName = body.FriendName;
							userFriend.start();
						}
						if (MemoryCache.getInstance().checkStranegUserName(body.FriendName)== false || MemoryCache.getInstance().CheckHeaderCacheNeetDown(body.FriendName)) {
							UserHeaderSign aili = new UserHeaderSign();
							// UpdateModel is 7 for friend-request notices and 5 otherwise; m_Tag1
							// carries the new row ID.
							aili.UpdateModel = messageData.CommType == 24 ? 7 : 5;
							aili.m_superResponse = true;
							aili.m_Tag1 = messageData._ID;
							aili.ThreadCheckHeaderSign(body.FriendName);
						}
						
					}
				}
			} else {
				// 无群组 已读
				if (body.m_gid <= 0) {
					body.msgID = ImReceiveExplanation.getCMDValue(body.message,"CMD[[Read:");
					if (LoginUserSession.CheckNumberIsMishu(body.FriendName)) {
						body.FriendName = "80000";
						body.FriendID = "80000";
					}
					DB_Messages.UpdateMsgReadState(body.m_gid, body.FriendName, body.msgID, msgType);
					// 发送给聊天列表更新状态
					Intent intent = ImReceiveExplanation.createIntent("com.jalreren.main.ActivityChat");
					intent.putExtra("event_tag", 3);
					intent.putExtra("index", msgType);
					intent.putExtra("phone", body.FriendName);
					intent.putExtra("msgID", body.msgID);
					intent.putExtra("state", 3);
					ImReceiveExplanation.broadcastIntent(intent);
					// 发送给聊天界面更新
					intent = ImReceiveExplanation.createIntent("com.ailiao.chating");
					intent.putExtra("event_tag", 2);
					intent.putExtra("index", msgType);
					intent.putExtra("phone", body.FriendName);
					intent.putExtra("msgID", body.msgID);
					intent.putExtra("state", 3);
					ImReceiveExplanation.broadcastIntent(intent);
				}
			}
		}
	}

	/**
	 *【释义】
	 *     P2P通话请求信息处理
	 *
	 *@param    str 字段 格式：地址:端口:类型
	 */
	void handleP2PCallInfo(String str){
		// Acts only when an auto-switch session exists with m_callFormType 2 and m_callFormStatus
		// 1 and the item has at least two fields; status then moves to 2, so a repeated item is
		// ignored. A third field of "3" or "1" sets m_friendType to that value, and anything else
		// sets 2. The first two fields go to Activity_CallOut_P2P, the second parsed as a long
		// with default 0.
		CallAutoSwitch autoSwitch = CallAutoSwitch.getInstance(false);
		
		if(autoSwitch != null){
			if(autoSwitch.m_callFormType == 2 && autoSwitch.m_callFormStatus == 1){
				String[] arr =  StringUtil.StringToArray(str,":");
				if(arr != null && arr.length >= 2){
					autoSwitch.m_callFormStatus = 2;
					if(arr.length>2 &&"3".equals(arr[2])){
						autoSwitch.m_friendType = 3;
					}else if(arr.length > 2 &&"1".equals(arr[2])){
						autoSwitch.m_friendType = 1;
					}else{
						autoSwitch.m_friendType = 2;
					}
					autoSwitch.ResetTruthRequest(false, false, false);
					Intent intent = ViewIntent.Activity_CallOut_P2P( arr[0], StringUtil.StringToLong(arr[1], 0), null,false);
					intent.setAction("com.jalreren.p2pCallNofince");
					intent.putExtra("event_tag", 12);
					AppSetting.ThisApplication.sendBroadcast(intent);
					autoSwitch.sentTruthSuccess();
				}
			}
			
		}
		
	}
	/**
	 *【释义】
	 *     处理 truthcall 状态信息
	 *
	 *@param    str truthcall的数据
	 */
	void handleTrueHeartCallInfo(String str){
		// Forwards the first colon field as truth_call_state and, when there are at least four
		// fields, the fourth as truth_call_time; the second and third fields are unused. Empty
		// input sends nothing.
		if(StringUtil.StringEmpty(str))
			return ;
		String[] arr =  StringUtil.StringToArray(str,":");
		if(arr == null || arr.length <= 0)
			return;
		
		Intent intent = new Intent();
		intent.setAction("com.jalreren.p2pCallNofince");
		intent.putExtra("truth_call_state", arr[0]);
		if(arr.length > 3){
			if(arr[3] != null)
			intent.putExtra("truth_call_time", arr[3]);
		}
		intent.putExtra("event_tag",25);
		AppSetting.ThisApplication.sendBroadcast(intent);
	}
	void handleAdventureInfo(String str){
		// The layout is name:result[:id]. invite and accept forward the name, the result and the
		// third field as match ID. question forwards the name and, only when a third field exists,
		// the result and adventure_id. Other results forward just the name. The event_tag 26
		// broadcast goes out even when only one field arrived, with no adventure extras.
		if(StringUtil.StringEmpty(str))
			return ;
		String[] arr =  StringUtil.StringToArray(str,":");
		if(arr == null || arr.length <= 0)
			return;
		
		Intent intent = new Intent();
		intent.setAction("com.jalreren.p2pCallNofince");
		
		if(arr.length > 1){
			if(arr[1] != null){
				intent.putExtra("adventure_name", arr[0]);
				if("invite".equals(arr[1])){
					intent.putExtra("adventure_result", arr[1]);
					if(arr.length > 2){
						if(arr[2] != null){
							intent.putExtra("adventure_matchid", arr[2]);
						}
					}
				}else if("accept".equals(arr[1])){
					intent.putExtra("adventure_result", arr[1]);
					if(arr.length > 2){
						if(arr[2] != null){
							intent.putExtra("adventure_matchid", arr[2]);
						}
					}
				}else if("question".equals(arr[1])){
					if(arr.length > 2){
						if(arr[2] != null){
							intent.putExtra("adventure_result", "question");
							intent.putExtra("adventure_id", arr[2]);
						}
					}
				}
				
			}
		}
		intent.putExtra("event_tag",26);
		AppSetting.ThisApplication.sendBroadcast(intent);
	}
	
	public void Nat6001(String body) {
		// Channel 123 is treated as 0, which turns off session filtering; any other positive
		// channel must equal NATCallSessionKey or the packet is dropped. A missing Channel parses
		// to 0 and is accepted.
		long nat_sessionId = StringUtil.StringToLong(getParamValue(body, "Channel"), 0);
		if (nat_sessionId == 123) // 使用临时会话ID
			nat_sessionId = 0;
		if (nat_sessionId > 0 && IMClientManager.getInstance().NATCallSessionKey != nat_sessionId) {
			// 通道号与当前会话不同时丢弃
			return;
		}

		// Stop and P2PFailure end the call, Reply carries the peer's answer, and the four Video
		// commands map to handleVideoRequest events 0 to 3; other commands are ignored.
		String command = getParamValue(body, "Command");
		if (command.equals("Stop") || command.equals("P2PFailure")) {
			handleCallStop(body, command);
		} else if (command.equals("Reply")) {
			handleCallReply(body);
		} else if (command.equals("VideoRequest")) {
			handleVideoRequest(0, body);
		} else if (command.equals("VideoAccept")) {
			handleVideoRequest(1, body);
		} else if (command.equals("VideoStop")) {
			handleVideoRequest(2, body);
		} else if (command.equals("VideoRejected")) {
			handleVideoRequest(3, body);
		}
	}

	public void Nat6002(String body) {
		// P2P data is cleared even when no call is active; a call in progress is hung up with code
		// 9, passing the whole packet body.
		CallManager.ResetP2PInfo();
		if (CallManager.g_CallState != 0)
			CallManager.getInstance().AutoP2PHangup(body, true,9);
	}

	/**
	 *【释义】
	 *    接收视频请求
	 * 
	 *@param    iEvent    视频事件 (0:请求, 1:接受, 2:停止, 3:拒绝)
	 *@param    body      消息体
	 */
	void handleVideoRequest(int iEvent, String body) {
		// 是否为通话状态
		if (CallManager.g_CallState == 4) {
			// Video events are honoured only while g_CallState is 4 and an auto-switch instance
			// exists. Transitions: request moves READ to RINING; accept moves SENDING to SUCCESS
			// and records From as the video peer; stop or reject moves SUCCESS or RINING back to
			// READ. P2PClientRequestVideo runs only when a transition happens, so out-of-order
			// events are ignored.
			CallAutoSwitch cas = CallAutoSwitch.getInstance(false);
			if (cas == null)
				return;

			switch (iEvent) {
				case 0: // Request
					if (cas.m_videoState == CallingTypeEnum.CallVideoState.READ) {
						cas.m_videoState = CallingTypeEnum.CallVideoState.RINING;
						cas.P2PClientRequestVideo(iEvent);
					}
					break;
				case 1: // Accept
					if (cas.m_videoState == CallingTypeEnum.CallVideoState.SENDING) {
						cas.m_videoState = CallingTypeEnum.CallVideoState.SUCCESS;
						// 记录视频对方
						cas.m_video_buddyname = getParamValue(body, "From");
						cas.P2PClientRequestVideo(iEvent);
					}
					break;
				case 2: // Stop
				case 3: // Rejected
					if (cas.m_videoState == CallingTypeEnum.CallVideoState.SUCCESS
							|| cas.m_videoState == CallingTypeEnum.CallVideoState.RINING) {
						cas.m_videoState = CallingTypeEnum.CallVideoState.READ;
						cas.P2PClientRequestVideo(iEvent);
					}
					break;
			}
		}
	}

	/**
	 *【释义】
	 *     接收通话回复
	 *
	 *@param    body 消息体
	 */
	void handleCallReply(String body) {
		// A missing Result reads as "" and matches no branch.
		String command = getParamValue(body, "Result");
		if (command.equals("Accepted")) {
			// A repeated Accepted after the call is up only stops the ring tone.
			if (CallManager.g_CallState == 4) {
				MyRingAudio.getCallMusicPlayer().stop();
				return;
			}
			// g_CallState is set to 4 before audio starts, so a second Accepted takes the early
			// return. P2PConnectionModel 1 starts the stream to the peer address and 2 to the
			// destination address; any other model starts no stream.
			CallManager.g_CallState = 4;
			MyRingAudio.getCallMusicPlayer().stop();
			MyRingAudio.getCallMusicPlayer().playRing(0x03);
			// ===============开启P2P通话===============
			if (ConnectToNat.P2PConnectionModel == 1)// 公网或同网
				RtpCallApi.StartP2PCall(ConnectToNat.getInstance().sendSocket,ConnectToNat.getInstance().peerIP, ConnectToNat.getInstance().peerPort);
			else if (ConnectToNat.P2PConnectionModel == 2)// 异网
				RtpCallApi.StartP2PCall(ConnectToNat.getInstance().sendSocket,ConnectToNat.getInstance().destIP, ConnectToNat.getInstance().destPort);
			if (SystemPlatform.getSupperPlatformType() == 1)
				CallAudioVolume.Instance().VolumeInit(true);

			// ===========================
			CallManager.getInstance().StartPingVoipServer();
			// =======================
			CallManager.getInstance().StartTakePingServer();
			// Video is marked connected at once only when the auto-switch requested video and
			// CallManager allows it.
			CallAutoSwitch cas = CallAutoSwitch.getInstance(false);
			if (cas != null && cas.m_requestVideo && CallManager.getInstance().P2PClientCanOpenVideo()) {
				cas.m_videoState = CallingTypeEnum.CallVideoState.SUCCESS;
			}
			// event_tag 4 tells the call screen the call is up; CallIsSuccess and the dial start
			// time are set after the broadcast.
			Intent sintent = new Intent("com.jalreren.p2pCallNofince");
			sintent.putExtra("event_tag", 4);
			ImReceiveExplanation.broadcastIntent(sintent);
			CallManager.getInstance().CallIsSuccess = true;
			CallManager.UpdateDialStartTimer();
		} else {
			// Each refusal below is ignored once the call is up (state 4) and also while idle
			// (state 0). A pending call is hung up with its own code: 1 for RefusedByUser, 6 for
			// RefusedByNat, 10 for UserBusy and OutofCredit. Every case except RefusedByNat also
			// plays a tone and sends a call-screen event.
			if (command.equals("RefusedByUser")) {
				// 被拒绝,停止通话
				if (CallManager.g_CallState == 4)
					return;
				if (CallManager.g_CallState != 0) {
					CallManager.getInstance().AutoP2PHangup(CallManager.getInstance().CallPhoneNumber, false, true,1);

					MyRingAudio.getCallMusicPlayer().playRing(0x05);
					Intent intent = new Intent("com.jalreren.p2pCallNofince");
					intent.putExtra("event_tag", 1);
					ImReceiveExplanation.broadcastIntent(intent);
				}
			}
			if (command.equals("RefusedByNat")) {
				if (CallManager.g_CallState == 4)
					return;
				// 被拒绝
				if (CallManager.g_CallState != 0) {
					CallManager.getInstance().AutoP2PHangup(CallManager.getInstance().CallPhoneNumber, true,6);
				}
			}
			// UserOffline applies only while g_CallState is 2. It waits for WaitTime, which
			// defaults to 60 when missing or not numeric, and sets wait model 2.
			if (command.equals("UserOffline")) {
				// 离线,等待计时
				if (CallManager.g_CallState == 2) {
					int wattime = getParamValueToNumber(body, "WaitTime", 60);
					ConnectToNat.getInstance().P2PUserOffineWait(wattime);
					ConnectToNat.getInstance().P2PCallReceverWaitModel = 2;
				}
			}
			if (command.equals("UserBusy")) {
				// 对方忙
				if (CallManager.g_CallState == 4)
					return;
				if (CallManager.g_CallState != 0) {
					CallManager.getInstance().AutoP2PHangup(CallManager.getInstance().CallPhoneNumber, false, false,10);
					MyRingAudio.getCallMusicPlayer().playRing(0x04);
					Intent intent = new Intent("com.jalreren.p2pCallNofince");
					intent.putExtra("event_tag", 6);
					ImReceiveExplanation.broadcastIntent(intent);
				}
			}
			// OutofCredit skips the idle (0) and connected (4) states in a single check.
			if ("OutofCredit".equals(command)) {
				// 余额不足
				if (CallManager.g_CallState != 4 && CallManager.g_CallState != 0) {
					CallManager.getInstance().AutoP2PHangup(CallManager.getInstance().CallPhoneNumber, false, false,10);
					MyRingAudio.getCallMusicPlayer().playRing(0x02);
					Intent intent = new Intent("com.jalreren.p2pCallNofince");
					intent.putExtra("event_tag", 161);
					ImReceiveExplanation.broadcastIntent(intent);
				}
			}
		}
	}

	/**
	 *【释义】
	 *     处理通话停止 (Stop / P2PFailure)
	 *
	 *@param    body    消息体
	 *@param    command 命令类型 (Stop/P2PFailure)
	 */
	void handleCallStop(String body, String command) {
		// P2P data is reset even if the call already ended. g_CallState is set to 0 before the
		// auto-switch call, so a second Stop returns early. P2PFailure passes code 8 to
		// CheckAutoSwitchCall and Stop passes 9.
		CallManager.ResetP2PInfo();//通话挂断，清除p2p信息
		// 对方挂断
		if (CallManager.g_CallState == 0)
			return;
		CallManager.g_CallState = 0;
		boolean isSucc = true;

		if (!"P2PFailure".equals(command)) {
			isSucc = false;
		}

		MyRingAudio.getCallMusicPlayer().stop();
		CallAutoSwitch cas = CallAutoSwitch.getInstance();
		cas.CheckAutoSwitchCall(isSucc ? 8 : 9,true,true);

	}

	/**
	 *【释义】
	 *     处理对方输入状态
	 *
	 *@param    body 消息体
	 */
	void handleMsgInput(String body) {
		// CMD is Base64 text decoded with flag 2, and the raw value is kept if decoding fails.
		// "MsgInput:" is 9 characters, so the next character is sent as type, and state is true
		// when the command ends with "Start". For example, "MsgInput:1Start" sends type "1" and
		// state true.
		String cmd = getParamValue(body, "CMD");
		try {
			if (StringUtil.StringEmpty(cmd) == false) {
				cmd = new String(Base64.decode(cmd, 2), "UTF8");
			}
		} catch (Exception ex) {

		}
		if (StringUtil.StringEmpty(cmd) == false) {
			String ailiaoName = getParamValue(body, "From");
			if (cmd.startsWith("MsgInput:")) {
				// 发送状态改变广播
				Intent intent = createIntent("com.ailiao.chating");
				intent.putExtra("event_tag", 7);
				intent.putExtra("phone", ailiaoName);
				intent.putExtra("type", cmd.substring(9, 10));
				intent.putExtra("state", cmd.endsWith("Start"));
				broadcastIntent(intent);
			}
		}
	}

	/**
	 *【释义】
	 *     发送群成员变动广播
	 *
	 *@param    gid   GID编号
	 *@param    msg   消息
	 */
	void sendGroupMessageBroadcast(long gid,String msg) {
		// event_tag 11 on the chat screen, with index fixed at 2; msg may be null.
		Intent intent = new Intent("com.ailiao.chating");
		intent.putExtra("event_tag", 11);
		intent.putExtra("gid", gid);
		// ===============================
		intent.putExtra("index", 2);
		// ===============================
		intent.putExtra("msg",msg);
		ReceiverBase.SendBroadcast(AppSetting.ThisApplication, intent);
	}

	/**
	 *【释义】
	 *     506 群消息移除通知
	 *
	 *@param    body 消息体
	 */
	public void ClientMsg506(String body) {
		// Only group packets (gid > 0) trigger the event 11 broadcast, with no text; others are
		// ignored.
		ImMsgBody messageBody = new ImMsgBody(body);
		if(messageBody.m_gid > 0 )
			sendGroupMessageBroadcast(messageBody.m_gid, null);// 群移除我或者自己主动离开群
	}
 
	void saveMessageIfVisible(DB_Messages.MessageInfo messageData) {
		// Null is ignored. Every type except friend-request notices (24) is saved as offline with
		// pushState 1; notices are saved only with BodyCommModel 2.
		if(messageData == null)
			return ;
		if (messageData.CommType != 24){
			saveAndNotifyMessage(messageData,false, 1);
				return; 
		}
		if(messageData.BodyCommModel == 2)
			saveAndNotifyMessage(messageData,false, 1);
	}

	/**
	 *【释义】
	 *     获取 CMD 指令中的值
	 *
	 *@param    str     字段
	 *@param    strTag  标签
	 *@return   String  标签值
	 */
	public static String getCMDValue(String str, String strTag) {
		// Returns the trimmed text between the first strTag and the next "]]", or "" when the tag
		// is absent. The tag must be followed by "]]", otherwise substring throws. For example,
		// ("CMD[[Read: 9 ]]", "CMD[[Read:") gives "9".
		String strReturn = "";
		strReturn = str;
		if (strReturn.indexOf(strTag) > -1) {
			strReturn = strReturn.substring(strReturn.indexOf(strTag) + strTag.length());
			strReturn = strReturn.substring(0, strReturn.indexOf("]]"));
			strReturn = strReturn.trim();
		} else {
			strReturn = "";
		}
		return strReturn;
	}

	/**
	 *【释义】
	 *     获取参数值并转为 int
	 *
	 *@param    msg      消息内容
	 *@param    key      字段名称
	 *@return   int      数值
	 */
	public static int getParamValueToNumber(String msg, String key) {
		// Missing or non-numeric values give -1.
		return getParamValueToNumber(msg, key,-1);
	}

	/**
	 *【释义】
	 *     获取参数值并转为 int
	 */
	public static int getParamValueToNumber(String msg,String key, int defaultNumber) {
		String value = "";
		// Looks up "key:" and falls back to defaultNumber when the value is absent or not numeric,
		// as handleCallReply does for WaitTime with 60.
		value = getParamValue(msg, key,true);
		return StringUtil.StringToInt(value, defaultNumber);
	}

	/**
	 *【释义】
	 *     获取参数值并转为 int
	 */
	public static int getParamValueToNumber(String msg,String key, boolean lineFeed, int defaultNumber) {
		String value = "";
		// With lineFeed false, the key is matched exactly with no colon appended.
		value = getParamValue(msg, key,lineFeed);
		return StringUtil.StringToInt(value, defaultNumber);
	}

	/**
	 *【释义】
	 *     获取参数值并转为 long
	 */
	public static long getParamnSequence(String msg, String key) {
		String value = "";
		// Missing or non-numeric values give 0.
		value = getParamValue(msg, key);
		return StringUtil.StringToLong(value, 0);
	}

	/**
	 *【释义】
	 *     获取参数值
	 */
	public static String getParamValue(String msg, String key) {
		// Always appends ":" to the key before searching.
		return getParamValue(msg, key, true);
	}

	/**
	 *【释义】
	 *     获取参数值，读取到回车换行为止，没有回车换行时返回空
	 */
	public static String getParamValue(String msg, String key, boolean lineFeed) {
		// lineFeed only decides whether ":" is appended. The value always runs from the first
		// match of the key to the next CRLF and is trimmed, and text without a CRLF after the key
		// yields "". For example, ("From:u1\r\nTo:u2\r\n", "To") gives "u2", while "To:u2" with no
		// CRLF gives "".
		if (lineFeed)
			key += ":";
		if (msg.indexOf(key) > -1 && msg.indexOf(key) < msg.length()) {
			msg = msg.substring(msg.indexOf(key) + key.length());
			if (msg.indexOf("\r\n") > -1 && msg.indexOf("\r\n") < msg.length())
				return msg.substring(0,msg.indexOf("\r\n")).trim();
		}
		return "";
	}

	static Date parseDate (String messageTime){
		// Reads seconds since the epoch and scales them to milliseconds, so "60" gives 60,000 ms
		// after the epoch. Null, empty or non-numeric text returns null, which callers either
		// replace with the current time or store as is.
		Date date = null;
		try {
			date = new Date(Long.parseLong(messageTime) * 1000);
		} catch (Exception ex) {
		}
		return date;
	}

}
