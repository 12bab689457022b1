/*
 * Moves data out of legacy SQLite database files into the app's current tables, deleting each
 * legacy file once it has been read without error. bakSystemConfig reports whether the legacy
 * "myusers" file is present, meaning there is data to move. recoverData restores the most recently
 * logged-in user. With LoginUserSession.UserName set to that user's login name, it then copies
 * friends, messages and call logs from files named by that login name plus a suffix. recoverData2
 * separately imports signatures and avatars from "dbsign". Each restore step opens its file
 * through BackupDatabaseHelper, walks a cursor row by row, discards any row whose handling throws,
 * then closes the helper and deletes the file.
 */
package com.cysabex.tool;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cysabex.contacts.UserContacts;
import com.cysabex.dal.DB_Base;
import com.cysabex.dal.DB_Messages;
import com.cysabex.dal.DB_Messages.MessageInfo;
import com.cysabex.dal.DB_MyFriends;
import com.cysabex.dal.DB_MyFriends.MyFriendInfo;
import com.cysabex.dal.DB_MyOldCall;
import com.cysabex.dal.DB_MyOldCall.MyOldCallInfo;
import com.cysabex.dal.DB_MyUsers;
import com.cysabex.dal.DB_MyUsers$MyUsersInfo;
import com.cysabex.dal.DB_UserHeader;
import com.cysabex.dal.DB_UserSign;
import com.cysabex.init.AppSetting;
import com.cysabex.init.LoginUserSession;
import com.cysabex.util.Function;
import com.cysabex.util.PhoneNumberUtil;
import com.cysabex.util.StringUtil;

import com.jalreren.R;
import java.io.File;

/**
 * 系统数据备份恢复信息处理类
 * */
public class SystemBak {
	/**
	 * 检查系统
	 * */
	public boolean bakSystemConfig() {
		// A true result means the legacy user database still exists, so recoverData has data to
		// import.
		File bakFile = this.findDatabaseFile("myusers");

		if (bakFile != null && bakFile.isFile() && bakFile.exists()) {
			// 系统需要转换！！！
			return true;
		}

		return false;
	}

	/**
	 * 恢复数据并返回一个用户的结果对象
	 * */
	public DB_MyUsers$MyUsersInfo recoverData() {
		// 1 找到最后一个上线用户信息
		DB_MyUsers$MyUsersInfo restoreUser = this.restoreLastUser();

		if (restoreUser != null) {
			// Friends, messages and call logs are restored while the session name holds this
			// user's login name, so calls made during those steps see this user as the session
			// user.
			LoginUserSession.UserName = restoreUser.loginUserName;

			// 2 恢复好友信息
			this.restoreFriends(restoreUser);

			// 3 恢复消息信息
			this.restoreMessages(restoreUser);

			// 4 恢复通话记录
			this.restoreCallLogs(restoreUser);

			// Cleared once the steps finish, leaving no session user behind; the restored user
			// reaches the caller only through the return value.
			LoginUserSession.UserName = null;
		}

		// Null when there is no legacy user file, when its table has no rows, or when reading it
		// failed.
		return restoreUser;
	}

	/**
	 * 恢复数据2[恢复用户签名与头像]
	 * */
	public void recoverData2(DB_MyUsers$MyUsersInfo restoreUser) {
		// Meant to receive recoverData's result; a null user, meaning nothing was restored, skips
		// the signature import.
		if (restoreUser != null) {
			// 恢复用户签名与头像等
			this.restoreSignatures(restoreUser);
		}
	}

	/**
	 * 查找数据库文件，：数据库文件必须存在
	 * */
	File findDatabaseFile(String databaseFileName) {
		// Resolves the bare name inside the application's database directory, so every legacy file
		// is looked up there.
		File databasePath = AppSetting.ThisApplication
				.getDatabasePath(databaseFileName);

		// 1. 判断数据库文件
		if (databasePath == null || databasePath.isFile() == false
				|| databasePath.exists() == false) {
			// Callers treat null as "nothing to restore" and skip their step entirely.
			return null;
		}

		return databasePath;
	}

	/**
	 * 恢复最后一次用户登录信息
	 * */
	DB_MyUsers$MyUsersInfo restoreLastUser() {
		// Stays null unless a row is actually read.
		DB_MyUsers$MyUsersInfo restoreUser = null;

		// 1. 判断数据库文件
		File databasePath = this.findDatabaseFile("myusers");

		// 2. SQLiteOpenHelper
		if (databasePath != null) {
			try {
				// The helper is given the file's name, not its full path, and resolves it in the
				// same database directory.
				BackupDatabaseHelper hp = new BackupDatabaseHelper(this,
						AppSetting.ThisApplication, databasePath.getName());
				SQLiteDatabase db = hp.getReadHelper();

				// Sorting by logintimer descending with limit 1 picks only the most recent login.
				String strSQL = "select userid,username,password,attested,nickname from myuser order by logintimer desc limit 1";

				Cursor cur = db.rawQuery(strSQL, null);
				// moveToFirst is false on an empty result, so no user object is built when the
				// table has no rows.
				if (cur != null && cur.moveToFirst() && cur.getCount() > 0) {
					// 获取最后一次登陆数据
					restoreUser = new DB_MyUsers$MyUsersInfo();
					// The id is stored as text and parsed to a long, with 0 passed as the
					// fallback.
					restoreUser.userID = StringUtil
							.StringToLong(cur.getString(0), 0);
					restoreUser.loginUserName = cur.getString(1);
					restoreUser.userPassword = cur.getString(2);
					// 认证信息-->已验证,需要验证
					restoreUser.certification = ("1").equals(cur.getString(3));
					// Stamped with Function.GetFormatDateTime() rather than the old logintimer
					// value.
					restoreUser.lastLoginTime = Function.GetFormatDateTime();
					// The legacy nickname column feeds UserName, while loginUserName holds the
					// account name.
					restoreUser.UserName = cur.getString(4);

					(new DB_MyUsers()).InsertUser(restoreUser);
				}

				// The cursor and helper are closed before the delete, and the file is removed
				// whether or not a user row was found.
				DB_Base.closeCursor(cur);
				hp.close();

				// 3. 删除数据库文件
				databasePath.delete();
			} catch (Exception e) {
			}
		}

		return restoreUser;
	}

	/**
	 * 恢复好友信息
	 * */
	void restoreFriends(DB_MyUsers$MyUsersInfo restoreUser) {
		// 1. 判断数据库文件
		File databasePath = this.findDatabaseFile(restoreUser.loginUserName
				+ "USERCACHE");

		// 2. SQLiteOpenHelper
		if (databasePath != null) {
			try {
				// The file name is rebuilt as login name plus "USERCACHE", matching the path
				// checked above.
				BackupDatabaseHelper hp = new BackupDatabaseHelper(this,
						AppSetting.ThisApplication, restoreUser.loginUserName
								+ "USERCACHE");
				SQLiteDatabase db = hp.getReadHelper();

				// Columns are fetched by name with getColumnIndex, so their order in the legacy
				// table does not matter.
				String strSQL = "select *  from UserCase";

				Cursor cur = db.rawQuery(strSQL, null);
				// 存在数据
				if (cur != null && cur.moveToFirst() && cur.getCount() > 0) {
					// 插入to本地
					do {
						try {
							MyFriendInfo pSourcefFriend = new MyFriendInfo();
							pSourcefFriend.loginUsername = cur.getString(cur
									.getColumnIndex("um"));

							// 1.过滤无 用户标识号的好友
							if (StringUtil
									.StringEmpty(pSourcefFriend.loginUsername)) {
								// Inside the do-while this continue jumps to the loop condition,
								// so moveToNext still runs and the next row is read.
								continue;
							}

							// 2.其他值
							pSourcefFriend.AiliaoId = StringUtil.StringToLong(
									cur.getString(cur.getColumnIndex("_id")), 0);
							// Routed through StringToInt with fallback 0 and back to text, so the
							// stored state is always an integer's decimal form.
							pSourcefFriend.onlineState = String.valueOf(StringUtil
									.StringToInt(
											cur.getString(cur
													.getColumnIndex("ss")), 0));
							pSourcefFriend.m_userName = cur.getString(cur
									.getColumnIndex("nickn"));

							// 3.更新基本项目
							if (DB_MyFriends.EditUserBaseItem(
									pSourcefFriend.loginUsername,
									String.valueOf(pSourcefFriend.AiliaoId),
									pSourcefFriend.onlineState, false)) {
								// 4. 昵称项目
								if (StringUtil
										.StringEmpty(pSourcefFriend.m_userName) == false) {
									try {
										// Kept in its own try so that a failure while storing the
										// nickname still lets the other fields and the platform be
										// saved.
										DB_MyFriends
												.updateUserNickName(
														pSourcefFriend.loginUsername,
														pSourcefFriend.m_userName,
														UserContacts
																.getPinyingHelper()
																.getAllPY(
																		pSourcefFriend.m_userName,
																		"\n")
																.toUpperCase());
									} catch (Exception e1) {
									}
								}

								// 5.其他项目[含性别默认项目]
								pSourcefFriend.userCity = cur.getString(cur
										.getColumnIndex("city"));
								pSourcefFriend.userQQ = cur.getString(cur
										.getColumnIndex("qq"));
								pSourcefFriend.userEmail = cur.getString(cur
										.getColumnIndex("email"));
								pSourcefFriend.userBirthday = cur.getString(cur
										.getColumnIndex("birthday"));
								pSourcefFriend.userBirthday = cur.getString(cur
										.getColumnIndex("birthday"));

								// Function.GetUserSexType turns the legacy text into an int, which
								// is stored as its decimal string.
								int userSex = Function
										.GetUserSexType(cur.getString(cur
												.getColumnIndex("sex")));

								pSourcefFriend.userSex = String
										.valueOf(userSex);

								// Reached only when EditUserBaseItem returned true for this
								// friend; otherwise the row adds nothing beyond that call.
								DB_MyFriends.UpdateFriendInfo(pSourcefFriend);

								// 登录平台
								String strLoginPlatform = cur.getString(cur
										.getColumnIndex("ext1"));
								// Column ext1 carries the login platform, which is written only
								// when it is non-empty.
								if (StringUtil.StringEmpty(strLoginPlatform) == false) {
									try {
										// 6个人设备标识
										DB_MyFriends
												.UpdateUserLoginPlatform(
														pSourcefFriend.loginUsername,
														strLoginPlatform);
									} catch (Exception e) {
									}
								}
							}
						} catch (Exception e) {
						}
					} while (cur.moveToNext());
				}

				// Close and delete also run when the table was empty.
				DB_Base.closeCursor(cur);
				hp.close();

				// 3. 删除数据库文件
				databasePath.delete();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 恢复消息关系
	 * */
	void restoreMessages(DB_MyUsers$MyUsersInfo restoreUser) {
		// 1. 判断数据库文件
		File databasePath = this.findDatabaseFile(restoreUser.loginUserName
				+ "message");

		// 2. SQLiteOpenHelper
		if (databasePath != null) {
			try {
				BackupDatabaseHelper hp = new BackupDatabaseHelper(this,
						AppSetting.ThisApplication, restoreUser.loginUserName
								+ "message");
				SQLiteDatabase db = hp.getReadHelper();

				// Ascending _id keeps messages in their original insertion order.
				String strSQL = "select *  from msg  order by _id asc";

				Cursor cur = db.rawQuery(strSQL, null);
				// 存在数据
				if (cur != null && cur.moveToFirst() && cur.getCount() > 0) {
					// 插入to本地
					DB_Messages dbMsg = new DB_Messages();
					do {
						try {
							// 1.出去【对方用户名】
							MessageInfo mf = new MessageInfo();
							mf.friendUsername = cur.getString(cur
									.getColumnIndex("phonenum"));
							// The restored user's id goes into friendID, or "0" when it is not
							// positive; system messages overwrite it further down.
							mf.friendID = (restoreUser.userID > 0 ? String
									.valueOf(restoreUser.userID) : "0");

							// Rows without a counterpart number are skipped; continue still
							// advances the cursor.
							if (StringUtil.StringEmpty(mf.friendUsername)) {
								continue;
							}

							mf.msgID = StringUtil.StringToLong(cur.getString(cur
									.getColumnIndex("msgid")), 0);
							// Media and command fields start at zero; the invite handling below
							// may set CommType and BodyCommModel.
							mf.mediaID = 0;
							mf.mediaType = 0;
							mf.CommType = 0;
							mf.BodyCommModel = 0;
							mf.body = cur.getString(cur.getColumnIndex("message"));

							// Missing or unparsable types fall back to 1.
							mf.msgType = StringUtil
									.StringToInt(
											cur.getString(cur
													.getColumnIndex("mstype")),
											1);

							// 转换为数据库时间格式
							String msgTimeString = cur.getString(cur
									.getColumnIndex("timechat"));
							// Swaps the localized year, month and day characters for "-", "-" and
							// a space, then appends ":00". Text of the form Y<year>M<month>D<day>
							// hh:mm becomes "Y-M-D hh:mm:00" before parsing.
							msgTimeString = msgTimeString.replace(
									Function.GetResourcesString(R.string.date_year_char),
									"-").replace(
									Function.GetResourcesString(R.string.date_month_char),
									"-").replace(
									Function.GetResourcesString(R.string.date_day_char),
									" ");

							mf.createTime = Function
									.GetDataBaseDataTime(msgTimeString + ":00");

							// 聊友昵称
							mf.ShowName = cur.getString(cur
									.getColumnIndex("name"));

							// 3.发送类型
							int msgStatusType = StringUtil
									.StringToInt(
											cur.getString(cur
													.getColumnIndex("status")),
											-1);

							// Legacy status codes 3, 4, 5, 7 and 8 give msgSendType 1, and codes
							// 0, 1, 2 and 6 give 0, each with its own state. Any other code,
							// including the -1 fallback, leaves both fields unchanged.
							switch (msgStatusType) {
							case 3:
								mf.state = 5;
								mf.msgSendType = 1;
								break;
							case 0:
								mf.state = 1;
								mf.msgSendType = 0;

								break;
							case 1:
								mf.state = 2;
								mf.msgSendType = 0;
								break;
							case 2:
								// Status 2 yields state 3 only for messages of type 2; all other
								// types get state 1.
								mf.state = mf.msgType == 2 ? 3
										: 1;
								mf.msgSendType = 0;
								break;
							case 6:
								mf.state = 4;
								mf.msgSendType = 0;
								break;
							case 4:
							case 5:
							case 7:
							case 8:
								mf.state = 6;
								mf.msgSendType = 1;
								break;
							default:
								break;
							}

							// 处理旧数据
							if (mf.body.equals("CMD[[InviteAck]]")) {
								// A null message body throws on this comparison, and the catch
								// drops that row.
								mf.CommType = 14;
								mf.body = Function.GetResourcesString(R.string.now_friends_body);
							} else if (mf.body.startsWith("CMD[[InviteReq]]")) {
								mf.CommType = 13;
								// A request with no newline gets BodyCommModel 1 and the plain
								// accepted text; one containing a newline gets the contact
								// variant.
								if (mf.body.indexOf('\n') == -1) {
									mf.BodyCommModel = 1;
									mf.body = Function.GetResourcesString(R.string.friend_request_accepted_body);
								} else {
									mf.BodyCommModel = 0;
									mf.body = Function.GetResourcesString(R.string.friend_request_accepted_body_contact);
								}
							}

							// Type-2 messages from a number that CheckNumberIsMishu accepts are
							// filed under "80000", used as both the username and the friend id.
							if (mf.msgType == 2
									&& LoginUserSession
											.CheckNumberIsMishu(mf.friendUsername)) {
								// 表示系统消息
								mf.friendUsername = "80000";
								mf.friendID = mf.friendUsername;
							}

							// 插入消息
							dbMsg.InsertMessage(mf);
						} catch (Exception e) {

						}
					} while (cur.moveToNext());
				}

				// The file is deleted after the cursor and helper are closed.
				DB_Base.closeCursor(cur);
				hp.close();

				// 3. 删除数据库文件
				databasePath.delete();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 恢复通话信息
	 * */
	void restoreCallLogs(DB_MyUsers$MyUsersInfo restoreUser) {
		// 1. 判断数据库文件
		File databasePath = this.findDatabaseFile(restoreUser.loginUserName
				+ "OCALLZB");

		// 2. SQLiteOpenHelper
		if (databasePath != null) {
			try {
				BackupDatabaseHelper hp = new BackupDatabaseHelper(this,
						AppSetting.ThisApplication, restoreUser.loginUserName
								+ "OCALLZB");
				SQLiteDatabase db = hp.getReadHelper();

				// Rows are read in ascending id order, so calls are inserted in their original
				// order.
				String strSQL = "select *  from OCZB  order by id asc";

				Cursor cur = db.rawQuery(strSQL, null);
				// 存在数据
				if (cur != null && cur.moveToFirst() && cur.getCount() > 0) {
					do {
						try {
							// 插入to本地
							MyOldCallInfo mf = new MyOldCallInfo();
							mf.m_callComFormType = 0;
							mf.m_callComFromData = null;
							String callTimeString = cur.getString(cur
									.getColumnIndex("time"));
							mf.CreateTime = Function
									.GetDataBaseDataTime(callTimeString);
							// If the time text does not parse to a value, getTime throws here and
							// the row is skipped.
							mf.startTime = mf.CreateTime.getTime();

							// 置结束时间
							long callEndTime = StringUtil.StringToLong(cur
									.getString(cur.getColumnIndex("ext1")), 0);
							// ext1 is kept as the stop time only when it is positive and later
							// than the start. With start 1000, an ext1 of 900 gives 0 and an ext1
							// of 5000 gives 5000.
							if (callEndTime > 0) {
								mf.stopTime = (mf.startTime >= callEndTime ? 0
										: callEndTime);
							} else {
								mf.stopTime = 0;
							}

							// 类型获取
							int callType = StringUtil.StringToInt(cur
									.getString(cur.getColumnIndex("type")), 0);

							// Type 0 maps to (0,0), 2 to (0,1), 3 to (0,2). Types 1 and 5 map to
							// outType 1, with callType 1 when a stop time exists and 2 otherwise.
							// Any other type skips the row, because continue inside the switch
							// advances the loop.
							switch (callType) {
							case 0:
								mf.callType = 0;
								mf.callOutType = 0;
								break;
							case 2:
								mf.callType = 0;
								mf.callOutType = 1;
								break;
							case 1:
							case 5:
								if (mf.stopTime > 0) {
									mf.callType = 1;
								} else {
									mf.callType = 2;
								}
								mf.callOutType = 1;
								break;
							case 3:
								mf.callType = 0;
								mf.callOutType = 2;
								break;
							default:
								continue;
							}

							// 1.呼出对方号码
							mf.phoneNumber = cur.getString(cur
									.getColumnIndex("number"));

							if (StringUtil.StringEmpty(mf.phoneNumber)) {
								continue;
							}

							// 2.其他值
							mf.phoneContactID = StringUtil
									.StringToLong(cur.getString(cur
											.getColumnIndex("conid")), 0);
							mf.friendID = StringUtil.StringToLong(cur
									.getString(cur.getColumnIndex("ailiao")), 0);

							// friendName is filled with the number only for rows with a positive
							// friend id whose number passes CheckNumberIsPhoneNumber.
							if (mf.friendID > 0
									&& PhoneNumberUtil
											.CheckNumberIsPhoneNumber(
													mf.phoneNumber, true)) {
								mf.friendName = mf.phoneNumber;
							}

							// strangeruser is evaluated only when friendName was set, and is true
							// only for a stranger value above 1.
							if (StringUtil.StringEmpty(mf.friendName) == false) {
								mf.strangeruser = StringUtil.StringToInt(
										cur.getString(cur
												.getColumnIndex("stranger")), 0) > 1;
							}

							mf.phoneName = cur.getString(cur
									.getColumnIndex("name"));

							// 插入记录到DB
							DB_MyOldCall.InsertOldCall(mf);
						} catch (Exception e) {

						}
					} while (cur.moveToNext());
				}

				// The file is deleted after the cursor and helper are closed.
				DB_Base.closeCursor(cur);
				hp.close();

				// 3. 删除数据库文件
				databasePath.delete();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 恢复签名与用户头像
	 * */
	void restoreSignatures(DB_MyUsers$MyUsersInfo restoreUser) {
		// 1. 判断数据库文件
		File databasePath = this.findDatabaseFile("dbsign");

		// 2. SQLiteOpenHelper
		if (databasePath != null) {
			try {
				BackupDatabaseHelper hp = new BackupDatabaseHelper(this,
						AppSetting.ThisApplication, "dbsign");
				SQLiteDatabase db = hp.getReadHelper();

				// Only three columns are selected, so they are read by position: 0 user, 1
				// content, 2 avatar.
				String strSQL = "select user,content,avatar from tbsign";

				Cursor cur = db.rawQuery(strSQL, null);
				// 存在数据
				if (cur != null && cur.moveToFirst() && cur.getCount() > 0) {
					// Both writers are created once per file and reused for every row.
					DB_UserHeader dHeader = new DB_UserHeader();
					DB_UserSign dbItem = new DB_UserSign();

					do {
						try {
							// 1. 用户id标识
							String userID = cur.getString(0);
							// Rows without a user id are skipped; continue still advances the
							// cursor.
							if (StringUtil.StringEmpty(userID)) {
								continue;
							}

							// 2.签名
							String usersign = cur.getString(1);
							if (StringUtil.StringEmpty(usersign) == false) {
								dbItem.backDataReceverSign(userID, usersign);
							}

							// 3.头像
							String useravater = cur.getString(2);
							if (StringUtil.StringEmpty(useravater) == false) {
								dHeader.backDataReceverHeader(userID,
										useravater);
							}
						} catch (Exception e) {
						}
					} while (cur.moveToNext());
				}

				DB_Base.closeCursor(cur);
				hp.close();

				// 3. 删除数据库文件
				databasePath.delete();
			} catch (Exception e) {
				// Unlike the other restore steps, a failure here is printed; the file is then left
				// undeleted.
				e.printStackTrace();
			}
		}
	}
}
