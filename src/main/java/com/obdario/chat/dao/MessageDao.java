/*
 * Stores chat messages as rows of the tab_message table and reads them back as ChatMessage or
 * RedPacket objects, using the query, rawQuery, insert, update, delete and execSQL methods
 * inherited from BaseDao. Callers get the object through getInstance, which keeps one shared
 * instance bound to the database of the last key passed and builds a new one when the key changes.
 * Every write method is synchronized on the instance, as are the two unread counts; the other
 * reads are not. The userExt column holds a Gson JSON string written by insertMessage and parsed
 * back by each full-row reader. The integer codes in state and commType decide which rows the
 * unread counts, read marking and expiry updates touch.
 */
package com.obdario.chat.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RedPacket;
import com.obdario.common.cache.BaseDao;
import com.obdario.common.database.DatabaseManager;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.UserExt;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class MessageDao extends BaseDao {

	/**
	 * Private, so getInstance is the only place an instance is created.
	 */
	private MessageDao(SQLiteDatabase database, Context context) {
		super(database, context);
	}

	/**
	 * The shared instance, replaced whenever getInstance is called with a key different from
	 * dbKey; objects handed out earlier keep their old database.
	 */
	private static MessageDao instance;
	/**
	 * Guards the check-and-replace of instance and dbKey so two threads cannot build instances for
	 * the same key at once.
	 */
	private static Lock lock = new ReentrantLock();
	/**
	 * Key of the database that instance was built on; it stays null until the first successful
	 * build, which forces that build.
	 */
	private static String dbKey = null;

	/**
	 * Returns the cached instance when dbKey2 equals the stored key and builds a new one
	 * otherwise. For example, the calls "a", "a", "b", "a" create three instances. If building
	 * fails, the exception is printed and null is returned, so callers must handle a null result.
	 */
	public static MessageDao getInstance(String dbKey2) {
		MessageDao dao = null;
		if (lock != null) {
			lock.lock();
		}
		try {
			// The dbKey null check comes before equals, so the first call builds an instance
			// without a null dereference.
			if (instance == null
					|| MessageDao.dbKey == null
					|| !MessageDao.dbKey.equals(dbKey2)) {
				instance = new MessageDao(
						DatabaseManager.getInstance().getDatabase(dbKey2),
						ApplicationBase.instance);
				// Recorded only after the constructor returns, so a failed build leaves the
				// previous key and instance in place.
				MessageDao.dbKey = dbKey2;
			}
			dao = instance;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (lock != null) {
				lock.unlock();
			}
		}
		return dao;
	}


	/**
	 * Writes one row from the message's fields and reports success when insert returns a value
	 * greater than zero. _id is not written, so each call adds a new row, even for a msgID that is
	 * already stored.
	 */
	public synchronized boolean insertMessage(ChatMessage message) {
		ContentValues values = new ContentValues();
		values.put("msgID", message.getMsgID());
		values.put("roomID", message.getRoomID());
		values.put("isatme", message.getIsatme());
		values.put("showName", message.getShowName());
		values.put("state", message.getState());
		values.put("commType", message.getCommType());
		values.put("body", message.getBody());
		values.put("createTime", message.getCreateTime());
		values.put("msgSendType", message.getMsgSendType());
		// A missing userExt is stored as an empty string; the readers test with isNullOrEmpty and
		// leave userExt unset for such rows.
		values.put("userExt", (message.getUserExt() == null) ? ""
				: (new Gson()).toJson(message.getUserExt()));
		values.put("accostText", message.getAccostText());
		values.put("giftCancled", message.getGiftCancled());
		values.put("flowerNumber", message.getFlowerNumber());
		values.put("localFileName", message.getLocalFileName());
		values.put("fileLength", message.getFileLength());
		values.put("fromUserid", message.getFromUserid());
		values.put("toUserid", message.getToUserid());
		values.put("ack", message.getAck());
		values.put("ackTime", message.getAckTime());
		long result = insert("tab_message", values);
		return result > 0;
	}


    /**
     * Returns only the msgID of each row, newest _id first, for a page of rows that have an empty
     * roomID. uid is matched against fromUserid and oppUid against toUserid.
     */
    public LinkedList<String> queryMsgIds(String uid, String oppUid, int offset, int countPerPage) {
        LinkedList<String> msgs = new LinkedList<String>();
        Cursor cursor = null;
        try {
            // Offset and page size are concatenated into LIMIT offset,count. For example, offset
            // 20 and countPerPage 10 skip the 20 newest matching rows and return the next 10.
            cursor = rawQuery("SELECT * from tab_message " + "where (fromUserid=? or toUserid=?) and roomID= '' order by _id desc limit " + offset
                    + "," + countPerPage, new String[] { String.valueOf(uid), String.valueOf(oppUid) });
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String msgId = cursor.getString(cursor.getColumnIndex("msgID"));
                    msgs.add(msgId);
                }
            }
            // The cursor is closed in the normal path and again in the catch, because this method
            // has no finally block.
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        }

        return msgs;
    }

    /**
     * Stores the given ack value and stamps ackTime with the current time in milliseconds,
     * whatever the value is. Returns true only if some row with that msgID changed.
     */
    public synchronized boolean updateAck(String msgid, int state) {
        ContentValues values = new ContentValues();
        values.put("ack", state);
        values.put("ackTime", System.currentTimeMillis());
        return update("tab_message", values, "msgID=?", new String[] { msgid }) > 0;
    }



	/**
	 * Applies one state to every row of the room at once, and returns whether any row matched.
	 */
	public synchronized boolean updateStateByRoom(String rid, int state) {
		ContentValues values = new ContentValues();
		values.put("state", state);
		int result = update("tab_message", values,
				"roomID=?", new String[] { rid });
		return result > 0;
	}

	/**
	 * Returns false when no row has that msgID, so callers can tell a missing message from an
	 * applied change.
	 */
	public synchronized boolean updateLocalFileName(String msgID,
			String localFileName) {
		ContentValues values = new ContentValues();
		values.put("localFileName", localFileName);
		int result = update("tab_message", values,
				"msgID=?", new String[] { msgID });
		return result > 0;
	}

	/**
	 * Collects the rows this user sent with commType 17 and localFileName 'unplay', oldest _id
	 * first. Each row's body is parsed as RedPacket JSON and tagged with its msgID.
	 */
	public List<RedPacket> getUnplayRedPackets(String uid) {
		List<RedPacket> redpackets = new ArrayList<RedPacket>();
		Cursor cursor = null;
		try {
			cursor = rawQuery("SELECT * from tab_message " + "where "
					+ "commType='17' "
					+ "and localFileName='unplay' and fromUserid=?"
					+ " order by _id asc", new String[] { String.valueOf(uid) });
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String content = cursor.getString(cursor
							.getColumnIndex("body"));
					// If a body fails to parse, the exception ends the loop without being logged,
					// and only the packets read before it are returned.
					RedPacket redpacket = (new Gson()).fromJson(content,RedPacket.class);
					String msgID = cursor.getString(cursor
							.getColumnIndex("msgID"));
					redpacket.setMsgId(msgID);
					redpackets.add(redpacket);
				}
			}

			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
		}

		return redpackets;
	}

	/**
	 * Reads every row with this msgID. Because of addFirst, get(0) returns the last row the cursor
	 * produced, so when the msgID is duplicated the result can differ from findMessageByMsgId,
	 * which takes the first row. Returns null when nothing matches or the read fails before any
	 * row is added.
	 */
	public ChatMessage getMessageByMsgId(String msgID) {
		LinkedList<ChatMessage> msgs = new LinkedList<ChatMessage>();
		Cursor cursor = null;
		try {
			cursor = rawQuery("SELECT * from tab_message " + "where msgID=?",
					new String[] { String.valueOf(msgID) });
			if (cursor != null) {
				while (cursor.moveToNext()) {
					ChatMessage message = new ChatMessage();
					message.set_ID(cursor.getInt(cursor
							.getColumnIndex("_id")));
					message.setMsgID(cursor.getString(cursor
							.getColumnIndex("msgID")));
					message.setRoomID(cursor.getString(cursor
							.getColumnIndex("roomID")));
					message.setIsatme(cursor.getString(cursor
							.getColumnIndex("isatme")));
					message.setShowName(cursor.getString(cursor
							.getColumnIndex("showName")));
					message.setState(cursor.getInt(cursor
							.getColumnIndex("state")));
					message.setCommType(cursor.getInt(cursor
							.getColumnIndex("commType")));
					message.setBody(cursor.getString(cursor
							.getColumnIndex("body")));
					message.setCreateTime(cursor.getLong(cursor
							.getColumnIndex("createTime")));
					message.setMsgSendType(cursor.getString(cursor
							.getColumnIndex("msgSendType")));
					String userExtStr = cursor.getString(cursor
							.getColumnIndex("userExt"));
					// An empty or null userExt column leaves the message's userExt unset instead
					// of parsing an empty string.
					if (!TextParseUtil.isNullOrEmpty(userExtStr)) {
						message.setUserExt((new Gson()).fromJson(
								userExtStr, UserExt.class));
					}
					message.setAccostText(cursor.getString(cursor
							.getColumnIndex("accostText")));
					message.setGiftCancled(cursor.getString(cursor
							.getColumnIndex("giftCancled")));
					message.setLocalFileName(cursor
							.getString(cursor
									.getColumnIndex("localFileName")));
					message.setFileLength(cursor.getLong(cursor
							.getColumnIndex("fileLength")));
					message.setFlowerNumber(cursor.getInt(cursor
							.getColumnIndex("flowerNumber")));
					message.setFromUserid(cursor.getString(cursor
							.getColumnIndex("fromUserid")));
					message.setToUserid(cursor.getString(cursor
							.getColumnIndex("toUserid")));
					message.setAck(cursor.getInt(cursor.getColumnIndex("ack")));
					message.setAckTime(cursor.getLong(cursor.getColumnIndex("ackTime")));
					msgs.addFirst(message);
				}
			}

			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
		}
		if(msgs.size()>0){
			return msgs.get(0);
		} else {
			return null;
		}
	}

	/**
	 * Returns every commType 1 row sent or received by uid, newest first: the query orders by _id
	 * desc and rows are appended in that order.
	 */
	public LinkedList<ChatMessage> getChatMessages(String uid) {
		LinkedList<ChatMessage> msgs = new LinkedList<ChatMessage>();
		Cursor cursor = null;
		try {
			String selection = "(fromUserid=? or toUserid=?)" + " and " + "commType=1";
			// The same uid is bound to both placeholders, so the conversation partner plays no
			// part in the filter.
			cursor = query("tab_message", null, selection, new String[] {uid, uid}, null, null, "_id desc", null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					ChatMessage message = new ChatMessage();
					message.set_ID(cursor.getInt(cursor
							.getColumnIndex("_id")));
					message.setMsgID(cursor.getString(cursor
							.getColumnIndex("msgID")));
					message.setRoomID(cursor.getString(cursor
							.getColumnIndex("roomID")));
					message.setIsatme(cursor.getString(cursor
							.getColumnIndex("isatme")));
					message.setShowName(cursor.getString(cursor
							.getColumnIndex("showName")));
					message.setState(cursor.getInt(cursor
							.getColumnIndex("state")));
					message.setCommType(cursor.getInt(cursor
							.getColumnIndex("commType")));
					message.setBody(cursor.getString(cursor
							.getColumnIndex("body")));
					message.setCreateTime(cursor.getLong(cursor
							.getColumnIndex("createTime")));
					message.setFlowerNumber(cursor.getInt(cursor
							.getColumnIndex("flowerNumber")));
					message.setMsgSendType(cursor.getString(cursor
							.getColumnIndex("msgSendType")));
					String userExtStr = cursor.getString(cursor
							.getColumnIndex("userExt"));
					if (!TextParseUtil.isNullOrEmpty(userExtStr)) {
						message.setUserExt((new Gson()).fromJson(
								userExtStr, UserExt.class));
					}
					message.setAccostText(cursor.getString(cursor
							.getColumnIndex("accostText")));
					message.setGiftCancled(cursor.getString(cursor
							.getColumnIndex("giftCancled")));
					message.setLocalFileName(cursor
							.getString(cursor
									.getColumnIndex("localFileName")));
					message.setFileLength(cursor.getLong(cursor
							.getColumnIndex("fileLength")));
					message.setFromUserid(cursor.getString(cursor
							.getColumnIndex("fromUserid")));
					message.setToUserid(cursor.getString(cursor
							.getColumnIndex("toUserid")));
					message.setAck(cursor.getInt(cursor.getColumnIndex("ack")));
					message.setAckTime(cursor.getLong(cursor.getColumnIndex("ackTime")));
					msgs.add(message);
				}
			}

			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
		}
		return msgs;
	}

    /**
     * Builds the message from the first matching row only and returns null when there is none.
     * resendMessage uses it to copy a row before deleting it.
     */
    public ChatMessage findMessageByMsgId(String msgId) {
        Cursor cursor = null;
        ChatMessage message = null;
        try {
            String selection = "msgID=?";
            cursor = query("tab_message", null, selection, new String[]{msgId}, null, null, null, null);
            // getCount is checked first so an empty result skips object creation and message stays
            // null.
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToNext()) {
                    message = new ChatMessage();
                    message.set_ID(cursor.getInt(cursor.getColumnIndex("_id")));
                    message.setMsgID(cursor.getString(cursor.getColumnIndex("msgID")));
                    message.setRoomID(cursor.getString(cursor.getColumnIndex("roomID")));
                    message.setIsatme(cursor.getString(cursor.getColumnIndex("isatme")));
                    message.setShowName(cursor.getString(cursor.getColumnIndex("showName")));
                    message.setState(cursor.getInt(cursor.getColumnIndex("state")));
                    message.setCommType(cursor.getInt(cursor.getColumnIndex("commType")));
                    message.setBody(cursor.getString(cursor.getColumnIndex("body")));
                    message.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
                    message.setMsgSendType(cursor.getString(cursor.getColumnIndex("msgSendType")));
                    String userExtStr = cursor.getString(cursor.getColumnIndex("userExt"));
                    if (!TextParseUtil.isNullOrEmpty(userExtStr)) {
                        message.setUserExt((new Gson()).fromJson(userExtStr, UserExt.class));
                    }
                    message.setAccostText(cursor.getString(cursor.getColumnIndex("accostText")));
                    message.setGiftCancled(cursor.getString(cursor.getColumnIndex("giftCancled")));
                    message.setLocalFileName(cursor.getString(cursor.getColumnIndex("localFileName")));
                    message.setFlowerNumber(cursor.getInt(cursor.getColumnIndex("flowerNumber")));
                    message.setFileLength(cursor.getLong(cursor.getColumnIndex("fileLength")));
                    message.setFromUserid(cursor.getString(cursor.getColumnIndex("fromUserid")));
                    message.setToUserid(cursor.getString(cursor.getColumnIndex("toUserid")));
                    message.setAck(cursor.getInt(cursor.getColumnIndex("ack")));
                    message.setAckTime(cursor.getLong(cursor.getColumnIndex("ackTime")));
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
        }
        return message;

    }

	/**
	 * Lists rows sent by uid that are in state 5 (any commType) or in state 0 with commType 1 or
	 * 2. There is no ORDER BY, and addFirst reverses whatever order the cursor yields.
	 */
	public LinkedList<ChatMessage> getUnreadMessages(String uid) {
		LinkedList<ChatMessage> msgs = new LinkedList<ChatMessage>();
		Cursor cursor = null;
		try {

			cursor = rawQuery(
					"SELECT * from tab_message "
							+ "where (state=5 "
							+ "or (state=0 and commType=2) "
							+ "or (state=0 and commType=1)"
							+ ") "
							+ "and fromUserid=?",
					new String[] { String.valueOf(uid) });
			if (cursor != null) {
				while (cursor.moveToNext()) {
					ChatMessage message = new ChatMessage();
					message.set_ID(cursor.getInt(cursor
							.getColumnIndex("_id")));
					message.setMsgID(cursor.getString(cursor
							.getColumnIndex("msgID")));
					message.setRoomID(cursor.getString(cursor
							.getColumnIndex("roomID")));
					message.setIsatme(cursor.getString(cursor
							.getColumnIndex("isatme")));
					message.setShowName(cursor.getString(cursor
							.getColumnIndex("showName")));
					message.setState(cursor.getInt(cursor
							.getColumnIndex("state")));
					message.setCommType(cursor.getInt(cursor
							.getColumnIndex("commType")));
					message.setBody(cursor.getString(cursor
							.getColumnIndex("body")));
					message.setCreateTime(cursor.getLong(cursor
							.getColumnIndex("createTime")));
					message.setMsgSendType(cursor.getString(cursor
							.getColumnIndex("msgSendType")));
					String userExtStr = cursor.getString(cursor
							.getColumnIndex("userExt"));
					if (!TextParseUtil.isNullOrEmpty(userExtStr)) {
						message.setUserExt((new Gson()).fromJson(
								userExtStr, UserExt.class));
					}
					message.setAccostText(cursor.getString(cursor
							.getColumnIndex("accostText")));
					message.setGiftCancled(cursor.getString(cursor
							.getColumnIndex("giftCancled")));
					message.setLocalFileName(cursor
							.getString(cursor
									.getColumnIndex("localFileName")));
					message.setFileLength(cursor.getLong(cursor
							.getColumnIndex("fileLength")));
					message.setFromUserid(cursor.getString(cursor
							.getColumnIndex("fromUserid")));
					message.setFlowerNumber(cursor.getInt(cursor
							.getColumnIndex("flowerNumber")));
					message.setToUserid(cursor.getString(cursor
							.getColumnIndex("toUserid")));
					message.setAck(cursor.getInt(cursor.getColumnIndex("ack")));
					message.setAckTime(cursor.getLong(cursor.getColumnIndex("ackTime")));
					msgs.addFirst(message);
				}
			}

			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
		}

		return msgs;
	}

	/**
	 * Returns the number of matching rows from getCount; only the state column is selected. The
	 * filter differs from getUnreadMessages. For example, a state 5 row with commType 2 is listed
	 * there but not counted here, and a state 0 row with commType 10 is counted here but not
	 * listed there. There is no try block, so a query exception reaches the caller.
	 */
	public synchronized int countUnreadByUser(String fromUserid) {
		int unread = 0;
		Cursor cursor = rawQuery("SELECT state from tab_message "
				+ "where ( (state=5 and commType!=2" + " and "
				+ "commType!=10)" + " or "
				+ "(state=0 and commType=2)" + " or "
				+ "(state=0 and commType=10)" + " or "
				+ "(state=0 and commType=1)" + " ) " + "and fromUserid=?",
				new String[] { String.valueOf(fromUserid) });
		if (cursor != null) {
			unread = cursor.getCount();
			cursor.close();
		}
		return unread;
	}

	/**
	 * Returns 0 without querying when TextParseUtil.isNullOrLiteralNull accepts rid. Unlike
	 * countUnreadByUser, a state 5 row with commType 10 is counted here and a state 0 row with
	 * commType 10 is not.
	 */
	public synchronized int countUnreadInRoom(String rid) {
		int unread = 0;
		Cursor cursor = null;
		if (!TextParseUtil.isNullOrLiteralNull(rid)) {
			cursor = rawQuery("SELECT state from tab_message "
					+ "where ((state=5 and commType!=2)"
					+ " or " + "(state=0 and commType=2)"
					+ " or " + "(state=0 and commType=1)"
					+ ") " + "and roomID=?", new String[] { String.valueOf(rid) });
		}
		if (cursor != null) {
			unread = cursor.getCount();
			cursor.close();
		}
		return unread;
	}

	/**
	 * Returns every row sent by uid except commType 3, newest _id first, filled with the same
	 * fields as the other full-row readers.
	 */
	public LinkedList<ChatMessage> getSentMessages(String uid) {
		LinkedList<ChatMessage> msgs = new LinkedList<ChatMessage>();
		Cursor cursor = null;
		try {
			String selection = "(fromUserid=?)"+" and " + "commType!=3";
			cursor = query("tab_message", null, selection, new String[] {uid}, null, null, "_id desc", null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					ChatMessage message = new ChatMessage();
					message.set_ID(cursor.getInt(cursor
							.getColumnIndex("_id")));
					message.setMsgID(cursor.getString(cursor
							.getColumnIndex("msgID")));
					message.setRoomID(cursor.getString(cursor
							.getColumnIndex("roomID")));
					message.setIsatme(cursor.getString(cursor
							.getColumnIndex("isatme")));
					message.setShowName(cursor.getString(cursor
							.getColumnIndex("showName")));
					message.setState(cursor.getInt(cursor
							.getColumnIndex("state")));
					message.setCommType(cursor.getInt(cursor
							.getColumnIndex("commType")));
					message.setBody(cursor.getString(cursor
							.getColumnIndex("body")));
					message.setCreateTime(cursor.getLong(cursor
							.getColumnIndex("createTime")));
					message.setMsgSendType(cursor.getString(cursor
							.getColumnIndex("msgSendType")));
					String userExtStr = cursor.getString(cursor
							.getColumnIndex("userExt"));
					if (!TextParseUtil.isNullOrEmpty(userExtStr)) {
						message.setUserExt((new Gson()).fromJson(
								userExtStr, UserExt.class));
					}
					message.setAccostText(cursor.getString(cursor
							.getColumnIndex("accostText")));
					message.setGiftCancled(cursor.getString(cursor
							.getColumnIndex("giftCancled")));
					message.setLocalFileName(cursor
							.getString(cursor
									.getColumnIndex("localFileName")));
					message.setFlowerNumber(cursor.getInt(cursor
							.getColumnIndex("flowerNumber")));
					message.setFileLength(cursor.getLong(cursor
							.getColumnIndex("fileLength")));
					message.setFromUserid(cursor.getString(cursor
							.getColumnIndex("fromUserid")));
					message.setToUserid(cursor.getString(cursor
							.getColumnIndex("toUserid")));
					message.setAck(cursor.getInt(cursor.getColumnIndex("ack")));
					message.setAckTime(cursor.getLong(cursor.getColumnIndex("ackTime")));
					msgs.add(message);
				}
			}

			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
		}
		return msgs;
	}

	/**
	 * Moves a message to a fresh row stamped with the current time. The row must be read before
	 * deleteMessage removes it, or there would be nothing to copy. The nested synchronized calls
	 * are allowed because Java monitors are re-entrant. Nothing happens when the msgID is not
	 * found.
	 */
	public synchronized void resendMessage(String msgID2) {
		ChatMessage messageFix = findMessageByMsgId(msgID2);
		if (messageFix != null) {
			deleteMessage(msgID2);
			// insertMessage never writes _id, so this reset only changes the in-memory object; the
			// new row gets whatever _id the table assigns.
			messageFix.set_ID(0);
			messageFix.setCreateTime(System.currentTimeMillis());
			insertMessage(messageFix);
		}
	}

	/**
	 * Performs the same update as updateLocalFileName and returns whether any row matched.
	 */
	public synchronized boolean updateLocalFileNameByMsg(String msgID,String localFileName) {
		ContentValues values = new ContentValues();
		values.put("localFileName", localFileName);
		int result = update("tab_message", values,"msgID=?", new String[] { msgID });
		return result > 0;
	}

	/**
	 * Deletes every row in the table whose msgID differs from msgId, across all users and rooms,
	 * and returns how many were removed. Rows with a NULL msgID are kept, because the comparison
	 * with NULL is not true in SQL.
	 */
	public synchronized int deleteOtherMessages(String msgId) {
		return delete("tab_message", "msgID!=?",new String[] { msgId });
	}

	public synchronized boolean updateGiftCancled(String msgID,
			String giftCancled) {
		ContentValues values = new ContentValues();
		values.put("giftCancled", giftCancled);
		int result = update("tab_message", values,"msgID=?", new String[] { msgID });
		return result > 0;
	}

	public synchronized boolean deleteMessage(String msgID) {
		int result = delete("tab_message", "msgID=?",new String[] { msgID });
		return result > 0;
	}

	/**
	 * Both placeholders take uid, so every row that uid sent or received is removed. The result is
	 * false when there was nothing to delete.
	 */
	public synchronized boolean deleteConversation(String uid) {
		int result = delete("tab_message","fromUserid=? or toUserid=?", new String[] { uid, uid });
		return result > 0;
	}

	/**
	 * Single-row state change keyed by msgID; the boolean is false when the msgID is unknown.
	 */
	public synchronized boolean updateState(String msgID, int state) {
		ContentValues values = new ContentValues();
		values.put("state", state);
		int result = update("tab_message", values,"msgID=?", new String[] { msgID });
		return result > 0;
	}

	public synchronized boolean updateBody(String msgID, String body) {
		ContentValues values = new ContentValues();
		values.put("body", body);
		int result = update("tab_message", values,"msgID=?", new String[] { msgID });
		return result > 0;
	}

	/**
	 * Moves this sender's state 5 rows to state 6 except commType 2 and 9. markMessagesRead
	 * instead excludes 2 and 10 and reports whether anything changed; this method returns nothing.
	 */
	public synchronized void expireSentMessages(String fromUserid) {
		ContentValues values = new ContentValues();
		values.put("state", 6);
		update("tab_message", values,
				"state=5 and commType!=2 and commType!=9 and fromUserid=?",
				new String[] { String.valueOf(fromUserid) });
	}
	
	/**
	 * Returns the smallest _id among rows where fromUserid equals the first argument or toUserid
	 * equals the second. It is 0 when the query fails or yields no row. min(_id) is an aggregate,
	 * so a successful query returns exactly one row.
	 */
	public int getMinMessageId(String fromUserid, String toUserid) {
		int id = 0;
		Cursor cursor = null;
		try {
			String select = "fromUserid=? or toUserid=?";
			String[] selectArgs = {fromUserid, toUserid};
			cursor = query("tab_message", new String[]{"min(_id)"}, select, selectArgs, null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				if (cursor.moveToNext()) {
					id = cursor.getInt(0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (null != cursor) {
				cursor.close();
			}
		}
		return id;
	}
	
	

    /**
     * Pages through rows where fromUserid equals uid or toUserid equals oppUid. LIMIT takes the
     * newest rows by _id and addFirst reverses them, so each page reads oldest to newest. For
     * example, offset 0 and countPerPage 20 give the 20 newest rows, returned in ascending _id
     * order.
     */
    public LinkedList<ChatMessage> getConversationMessages(String uid, String oppUid, int offset,  int countPerPage) {
        LinkedList<ChatMessage> msgs = new LinkedList<ChatMessage>();
        Cursor cursor = null;
        try {
            cursor = rawQuery("SELECT * from tab_message " + "where fromUserid=? or toUserid=? order by _id desc limit " + offset + "," + countPerPage,
                    new String[] { String.valueOf(uid), String.valueOf(oppUid) });
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ChatMessage message = new ChatMessage();
                    message.set_ID(cursor.getInt(cursor.getColumnIndex("_id")));
                    message.setMsgID(cursor.getString(cursor.getColumnIndex("msgID")));
                    message.setRoomID(cursor.getString(cursor.getColumnIndex("roomID")));
                    message.setIsatme(cursor.getString(cursor.getColumnIndex("isatme")));
                    message.setShowName(cursor.getString(cursor.getColumnIndex("showName")));
                    message.setState(cursor.getInt(cursor.getColumnIndex("state")));
                    message.setCommType(cursor.getInt(cursor.getColumnIndex("commType")));
                    message.setBody(cursor.getString(cursor.getColumnIndex("body")));
                    message.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
                    message.setMsgSendType(cursor.getString(cursor.getColumnIndex("msgSendType")));
                    String userExtStr = cursor.getString(cursor.getColumnIndex("userExt"));
                    if (!TextParseUtil.isNullOrEmpty(userExtStr)) {
                        message.setUserExt((new Gson()).fromJson(userExtStr, UserExt.class));
                    }
                    message.setAccostText(cursor.getString(cursor.getColumnIndex("accostText")));
                    message.setGiftCancled(cursor.getString(cursor.getColumnIndex("giftCancled")));
                    message.setLocalFileName(cursor.getString(cursor.getColumnIndex("localFileName")));
                    message.setFlowerNumber(cursor.getInt(cursor.getColumnIndex("flowerNumber")));
                    message.setFileLength(cursor.getLong(cursor.getColumnIndex("fileLength")));
                    message.setFromUserid(cursor.getString(cursor.getColumnIndex("fromUserid")));
                    message.setToUserid(cursor.getString(cursor.getColumnIndex("toUserid")));
                    message.setAck(cursor.getInt(cursor.getColumnIndex("ack")));
                    message.setAckTime(cursor.getLong(cursor.getColumnIndex("ackTime")));
                    msgs.addFirst(message);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
			e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        }

        return msgs;
    }


    /**
     * Overwrites the stored flower count with the value given instead of adding to it.
     */
    public synchronized boolean updateFlowerNumber(String msgID,int flowerNumber) {
        ContentValues values = new ContentValues();
        values.put("flowerNumber", flowerNumber);
        int result = update("tab_message", values,"msgID=?", new String[] { msgID });
        return result > 0;
    }



    /**
     * Sets state and fileLength in one update, so a reader never sees one changed without the
     * other.
     */
    public synchronized boolean updateStateAndFileLength(String msgID, int state, long fileLength) {
        ContentValues values = new ContentValues();
        values.put("state", state);
        values.put("fileLength", fileLength);
        int result = update("tab_message", values, "msgID=?", new String[] { msgID });
        return result > 0;
    }
    
    /**
     * State and local file name change together in a single update keyed by msgID.
     */
    public synchronized boolean updateStateAndLocalFile(String msgID,int state,String localFileName) {
    	ContentValues values = new ContentValues();
    	values.put("state", state);
    	values.put("localFileName", localFileName);
    	int result = update("tab_message", values, "msgID=?", new String[] { msgID });
    	return result > 0;
    } 
    
    // Sets state 6 on unacknowledged sent messages of type 10 older than 24 hours.
    public synchronized void expireStaleMessages(){
		// strftime('%s','now') gives the current time in seconds, which is multiplied by 1000 to
		// compare with createTime in milliseconds. Adding 0 to createTime makes it compare as a
		// number. The limit 24*60*60*1000 is 86,400,000 ms, so a row created 90,000,000 ms ago is
		// updated and one created 80,000,000 ms ago is not.
		String sql = "update tab_message "
				+ "set state=6 " + "where "
				+ "ack=0 "
				+ "and commType=10 "
				+ "and msgSendType='send' "
				+ "and (strftime('%s','now')*1000-(createTime+0)>24*60*60*1000)";
		// Runs as raw SQL through execSQL, so no affected-row count is returned to the caller.
		execSQL(sql);
	}

	/** Marks what this user sent and is still unread (state 5, not voice or video) as read (6). */
	public synchronized boolean markMessagesRead(String fromUserid) {
		ContentValues values = new ContentValues();
		values.put("state", 6);
		// Compared with expireSentMessages, this excludes commType 10 instead of 9 and returns
		// whether any row changed.
		return update("tab_message", values, "fromUserid=? and state=5 and commType!=2 and commType!=10", new String[] { fromUserid }) > 0;
	}

	/** A page of a room's messages, oldest first; offset counts back from the newest. */
	public List<ChatMessage> getRoomMessages(String roomID, int offset, int count) {
		LinkedList<ChatMessage> msgs = new LinkedList<ChatMessage>();
		Cursor cursor = null;
		try {
			// Offset and count are bound as parameters instead of concatenated as in
			// getConversationMessages. Only msgID is selected, and each full row is then loaded
			// separately.
			cursor = rawQuery("SELECT msgID from tab_message where roomID=? order by _id desc limit ?,?",
					new String[] { roomID, String.valueOf(offset), String.valueOf(count) });
			while (cursor != null && cursor.moveToNext()) {
				// A second query per row through getMessageByMsgId; a row it cannot read returns
				// null and is skipped, so a page can hold fewer than count messages.
				ChatMessage message = getMessageByMsgId(cursor.getString(0));
				if (message != null) {
					msgs.addFirst(message);
				}
			}
		} catch (Exception e) {
			// A failure stops the loop; the messages gathered so far are still returned, and the
			// finally block closes the cursor.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return msgs;
	}
}
