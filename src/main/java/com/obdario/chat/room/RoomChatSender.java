/*
 * Records room events in the local message and recent-message stores, and sends room messages over
 * the messaging channel. setRoomId must run before sendRoomMessage, because it sets both the room
 * id and the channel topic. joinRoom and leaveRoom need setTargetUser first and return early
 * without it. Each of them creates a new message id and stored message. The updateStatus methods
 * and finishMessage change that message by its id, so they must follow one of them.
 */
package com.obdario.chat.room;

import com.obdario.chat.dao.MessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.message.ChatMessageManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;
import com.dorrerel.interfaces.DorrerelInterface;

public class RoomChatSender {
	private String userId;
	private String roomId;
	/**
	 * Id of the event last created by joinRoom or leaveRoom. It stays null until one of them runs.
	 */
	private String messageId;
	private UserInfo targetUser;
	/**
	 * True after joinRoom and false after leaveRoom. It picks the state code in
	 * updateStatusReceived.
	 */
	private boolean isIncoming;
	private ChatMessage currentMessage;
	public MessageDao chatDao;
	private RecentMessageDao recentDao;
	/**
	 * Set only by setRoomId, and sendToChannel sends to this topic.
	 */
	private String chatTopic;

	/**
	 * The stores are opened once, for the user logged in when this object is built.
	 */
	public RoomChatSender() {
		userId = ApplicationBase.getUserInfo().getUserid();
		chatDao = MessageDao.getInstance(userId);
		recentDao = RecentMessageDao.getInstance(userId);
	}

	public void updateStatusJoin() {
		chatDao.updateState(messageId, 13);
		recentDao.updateStateByMsgId(messageId, 13);
	}

	public void updateStatusLeave() {
		chatDao.updateState(messageId, 19);
		recentDao.updateStateByMsgId(messageId, 19);
	}

	/**
	 * Writes 18 when the last event came from joinRoom and 15 otherwise. It also writes 15 before
	 * any event, since isIncoming starts false.
	 */
	public void updateStatusReceived() {
		if (isIncoming) {
			chatDao.updateState(messageId, 18);
			recentDao.updateStateByMsgId(messageId, 18);
		} else {
			chatDao.updateState(messageId, 15);
			recentDao.updateStateByMsgId(messageId, 15);
		}
	}

	public void updateStatusKicked() {
		chatDao.updateState(messageId, 17);
		recentDao.updateStateByMsgId(messageId, 17);
	}

	/**
	 * Only commType 13 and 0 build and send a message; any other type does nothing. The user id is
	 * read again here and shadows the field.
	 */
	public void sendRoomMessage(String message, int commType, String media, long fileLength) {
		ChatMessage messageObj;
		String nickName = ApplicationBase.getUserInfo().getNickname();
		String userId = ApplicationBase.getUserInfo().getUserid();
		// The id is the user id followed by the time in milliseconds. For example, user "42" at
		// 5000 ms gives "425000", so two sends in the same millisecond share an id.
		String messageId = new StringBuilder().append(userId).append(String.valueOf(System.currentTimeMillis())).toString();
		if (commType == 13) {
			messageObj = ChatMessageManager.createChatMessage(userId, this.roomId, nickName, messageId,
															  message,
															  commType, media, fileLength, 0,
															  "send");
			this.sendToChannel(messageObj);
		} else if (commType == 0) {
			messageObj = ChatMessageManager.createChatMessage(userId, this.roomId, nickName, messageId,
															  message,
															  commType, media, fileLength, 0, "send");
			this.sendToChannel(messageObj);
		}
	}

	public void joinRoom() {
		if (targetUser == null) {
			return;
		}
		isIncoming = true;
		// This replaces the id of any earlier event, so later status updates apply only to this
		// one.
		messageId = new StringBuilder("").append(userId).append(String.valueOf(System.currentTimeMillis())).toString();
		currentMessage = ChatMessageManager.createChatMessage(userId, this.targetUser.getUserid(),
															  this.targetUser.getNickname(), messageId,
															  "", 16, "", 0L, 12, "receiver");
		chatDao.insertMessage(currentMessage);

		// The recent entry copies the stored message's id, body, time and type, with the same
		// state, 12.
		RecentMessage recentEntry = new RecentMessage();
		recentEntry.setMsgID(this.currentMessage.getMsgID());
		recentEntry.setMessage(this.currentMessage.getBody());
		recentEntry.setUserid(this.targetUser.getUserid());
		recentEntry.setNewNum(0);
		recentEntry.setState(12);
		recentEntry.setCreateTime(this.currentMessage.getCreateTime());
		recentEntry.setCommType(this.currentMessage.getCommType());
		this.recentDao.saveMessage(recentEntry);
	}

	/**
	 * Types other than 13 and 0 are not sent.
	 */
	public void sendToChannel(ChatMessage message) {
		if (message.getCommType() == 13) {
			DorrerelInterface.sendMessageByType("join_room",
											  ChatMessageManager.buildJoinRoomMsgWithKey(message, "1", "",
																						 "", "", null, null),
											  chatTopic);
		} else if (message.getCommType() == 0) {
			DorrerelInterface.sendMessageByType("Text",
											  ChatMessageManager.buildClientMsgWithHonor(message,
																						 "Text", "", "", null, null, null),
											  chatTopic);
		}

	}

	public void setTargetUser(UserInfo userInfo) {
		this.targetUser = userInfo;
	}

	public void leaveRoom() {
		if (targetUser == null) {
			return;
		}
		isIncoming = false;
		messageId = new StringBuilder("").append(userId).append(String.valueOf(System.currentTimeMillis())).toString();
		// Sender and receiver are swapped compared with joinRoom: here the target user is the
		// sender.
		currentMessage = ChatMessageManager.createChatMessage(targetUser.getUserid(), userId,
															  targetUser.getNickname(), messageId,
															  "", 16, "", 0L, 5, "receiver");
		chatDao.insertMessage(currentMessage);

		RecentMessage recentEntry = new RecentMessage();
		recentEntry.setMsgID(this.currentMessage.getMsgID());
		recentEntry.setMessage(this.currentMessage.getBody());
		recentEntry.setUserid(this.targetUser.getUserid());
		recentEntry.setNewNum(0);
		recentEntry.setState(5);
		recentEntry.setCreateTime(this.currentMessage.getCreateTime());
		recentEntry.setCommType(this.currentMessage.getCommType());
		this.recentDao.saveMessage(recentEntry);
	}

	public void finishMessage(String jsonBody) {
		this.chatDao.updateBody(messageId, jsonBody);
		// Milliseconds from the event's creation to now. For example, 90500 ms is stored as 90
		// after integer division by 1000.
		long fileLength = System.currentTimeMillis() - this.currentMessage.getCreateTime();
		this.chatDao.updateStateAndFileLength(messageId, 16, fileLength / 1000L);
		recentDao.updateStateByMsgId(messageId, 16);
		this.chatDao.updateBody(messageId, jsonBody);
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
		// The topic uses the login user's id rather than userId. For example, room "7" and user
		// "42" give "roomchat_7_42".
		this.chatTopic = new StringBuilder("roomchat_").append(roomId).append("_")
						 .append(ApplicationBase.getUserLoginInfo().getUserid())
						 .toString();
	}
}
