/*
 * Thread that asks the server whether a number is registered. On a "200" answer it links the
 * number to the matching phone contact, inserts or updates the local friend record, and broadcasts
 * the change to the contact list. A static list of names, guarded by the class lock, stops the
 * same number being checked twice at once: start adds the name, CanCheckFirend rejects names on
 * the list, and run removes the name once the server answers "200".
 */
package com.cysabex.contacts;

import android.content.Intent;

import com.cysabex.dal.DB_MyFriends;
import com.cysabex.init.AppSetting;
import com.cysabex.init.LoginUserSession;
import com.cysabex.net.HttpInterfaceUri;
import com.cysabex.net.HttpNet;
import com.cysabex.net.HttpNet.ExplainRequestInfo;
import com.cysabex.net.HttpNet.RequestCallBackInfo;
import com.cysabex.util.StringUtil;

import java.util.ArrayList;

/**
 * 检查用户是否为好友
 */
public class CheckUserIsFriend extends Thread {
	/**
	 * Parsed into AiliaoId for a newly created friend record, with 0L passed as the fallback.
	 */
	public String AiliaoNumber = null;
	public String CheckAiliaoName = null;
	/**
	 * Created lazily under the class lock and shared by every thread.
	 */
	static ArrayList<String> checkingNames = null;

	/**
	 * Adding a name already on the list has no effect.
	 */
	public static synchronized void AddNewCheckFriend(String CheckAiliaoName1) {
		if (checkingNames == null) {
			checkingNames = new ArrayList<String>();
		}
		if (!checkingNames.contains(CheckAiliaoName1)) {
			checkingNames.add(CheckAiliaoName1);
		}
	}

	public static boolean CanCheckFirend(String CheckAiliaoName1) {
		// A number is eligible only if it isn't a Mishu number and is longer than 10 characters;
		// an 11-digit number passes the length test.
		boolean canCheck = !LoginUserSession.CheckNumberIsMishu(CheckAiliaoName1) && CheckAiliaoName1.length() > 10;
		if (canCheck) {
			// The lock covers only the list read; the database lookup runs outside it.
			synchronized (CheckUserIsFriend.class) {
				canCheck = checkingNames == null || !checkingNames.contains(CheckAiliaoName1);
			}
			if (canCheck) {
				canCheck = !DB_MyFriends.CheckUserExistst(CheckAiliaoName1);
			}
		}
		return canCheck;
	}

	public void run() {
		try {
			HttpNet net = new HttpNet();
			HttpNet.RequestCallBackInfo httpInfo = net.RunGetHttp(HttpInterfaceUri.CheckPhoneIsAiliao(CheckAiliaoName, true));
			if (httpInfo.RequestStatus) {
				String checkInfo = httpInfo.ServerCallBackInfo;
				// If the reply parses with result value "0", its message is compared with "200";
				// otherwise the raw reply body itself must equal "200".
				HttpNet.ExplainRequestInfo explainRequestInfo = HttpNet.ExplainRequestInfo.Explain(httpInfo.ServerCallBackInfo, 0);
				if ("0".equals(explainRequestInfo.m_resultValue)) {
					checkInfo = explainRequestInfo.m_msg;
				}
				if ("200".equals(checkInfo)) {
					boolean isFriend = true;
					// 查询本地数据看一下是不是存在我的好友列表
					ContactInfoPhone phoneInfo = UserContacts.getInstance().getPhoneContactInfo(CheckAiliaoName);
					if (phoneInfo != null) {
						phoneInfo.AiliaoName = CheckAiliaoName;

						// An existing friend record is updated; if none exists, a new one is built
						// from the phone contact and isFriend becomes false so it is inserted.
						ContactInfoAiliao friendInfo = UserContacts.getInstance().getFriendContactInfo(CheckAiliaoName);
						if (friendInfo == null) {
							friendInfo = new ContactInfoAiliao();
							friendInfo.ContactId = phoneInfo.ContactId;
							friendInfo.SetPinying(phoneInfo.Pinying);
							friendInfo.ShowName = phoneInfo.ShowName;
							friendInfo.AiliaoName = CheckAiliaoName;
							friendInfo.AiliaoId = StringUtil.StringToLong(AiliaoNumber, 0L);
							friendInfo.OnlineState = 0;
							isFriend = false;
						}

						UserComparator.EditFriendFastSort(friendInfo, true);

						Intent intentContact = new Intent("com.jalreren.main.ActivityContact");
						if (isFriend) {
							// 更新本地数据库好友记录信息
							DB_MyFriends.UpdateFriendBaseInfo(friendInfo);
						} else {
							// 插入本地数据库好友记录信息
							int insertFirenResult = DB_MyFriends.InsertFriendBaseInfo(friendInfo);
							// Only insert results 1 or 3 add the name and id extras; the broadcast
							// below is sent in every case.
							if (insertFirenResult == 1 || insertFirenResult == 3) {
								intentContact.putExtra("aN", friendInfo.AiliaoName);
								intentContact.putExtra("aI", friendInfo.AiliaoId);
							}
						}

						// 通知好友列表添加好友
						intentContact.putExtra("event_tag", 1);
						intentContact.putExtra("type", -1);
						AppSetting.ThisApplication.sendBroadcast(intentContact);
					}
					// Runs even when no phone contact matched; any other server answer, or an
					// exception, leaves the name on the list.
					synchronized (CheckUserIsFriend.class) {
						if (checkingNames != null) {
							checkingNames.remove(CheckAiliaoName);
						}
					}
				}
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Registers the name under the class lock before the thread begins, so concurrent
	 * CanCheckFirend calls reject it at once.
	 */
	public void start() {
		synchronized (CheckUserIsFriend.class) {
			if (checkingNames == null) {
				checkingNames = new ArrayList<String>();
			}
			checkingNames.add(CheckAiliaoName);
		}
		super.start();
	}

}
