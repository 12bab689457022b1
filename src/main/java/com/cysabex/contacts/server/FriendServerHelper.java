/*
 * Fetches friend, contact-search and login-user data from the server and writes changes back to
 * it, turning the XML replies into MyFriendInfo, ServicesInfo and MyUsersInfo objects and storing
 * them in the local tables and memory cache. List replies are read as DOM trees: a parse entry
 * point finds the buddies node, parseBuddyList walks its children, and parseFriendInfo fills each
 * record from attributes. Single-user replies are instead cut out of the raw reply text by
 * matching opening and closing tag strings. Batch lookups reuse one HttpNet and one
 * PostParameterArray, clearing the array after each request. The state shared across calls is
 * LoginUserSession's name, password and certification flag, plus the local tables.
 */
package com.cysabex.contacts.server;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.cysabex.contacts.ContactInfoAiliao;
import com.cysabex.contacts.MemoryCache;
import com.cysabex.contacts.UserContacts;
import com.cysabex.contacts.UserHeaderSign;
import com.cysabex.control.info.SnsSceneInfo;
import com.cysabex.dal.DB_MyFriends;
import com.cysabex.dal.DB_MyFriends.MyFriendInfo;
import com.cysabex.dal.DB_MyUsers;
import com.cysabex.dal.DB_MyUsers$MyUsersInfo;
import com.cysabex.dal.DB_OpenServices;
import com.cysabex.dal.DB_OpenServices$ServicesInfo;
import com.cysabex.dal.DB_UserHeader;
import com.cysabex.dal.DB_UserSign;
import com.cysabex.event.EventArges;
import com.cysabex.init.AppData;
import com.cysabex.init.AppSetting;
import com.cysabex.init.LoginUserSession;
import com.cysabex.net.HttpInterfaceUri;
import com.cysabex.net.HttpNet;
import com.cysabex.net.HttpNet.ExplainRequestInfo;
import com.cysabex.net.HttpNet.PostParameterArray;
import com.cysabex.net.HttpNet.RequestCallBackInfo;
import com.cysabex.tool.AppLogs;
import com.cysabex.tool.GpsLbs;
import com.cysabex.tool.MediaManager;
import com.cysabex.util.BitmapOperate;
import com.cysabex.util.Function;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.MyCrpty;
import com.cysabex.util.OperateXml;
import com.cysabex.util.StringUtil;
import com.jalreren.R;
import com.jalreren.Receiver.ReceiverBase;
import com.jalreren.main.ActivityDial;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds only static methods and no fields of its own, so every call works on its arguments,
 * LoginUserSession and the local tables.
 */
public class FriendServerHelper {

	/**
	 * Fills servicesInfo from a node's membership attributes, saves it to DB_OpenServices under
	 * the decrypted user name, then puts it into ary under that same key. It always returns true.
	 */
	static boolean storeServicesInfo(Object ary, NamedNodeMap NodeAttrs,
			DB_OpenServices$ServicesInfo servicesInfo) {
		String buddy = MyCrpty.ServerCrptyDecryp(OperateXml.getNodeAttribute(
				NodeAttrs, "username"));// buddy
		String memberVip = OperateXml.getNodeAttribute(NodeAttrs, "memberVip");
		String memberBlue = OperateXml
				.getNodeAttribute(NodeAttrs, "memberBlue");
		String membeRed = OperateXml.getNodeAttribute(NodeAttrs, "membeRed");
		String memberYellow = OperateXml.getNodeAttribute(NodeAttrs,
				"memberYellow");
		String albumUser = OperateXml.getNodeAttribute(NodeAttrs, "photo");
		// Each flag reacts only to exactly "0" or "1". A missing or other value leaves the field
		// as the caller set it; for the fresh objects passed by loadServicesList, that is the
		// field's default.
		if ("0".equals(memberVip)) {
			servicesInfo.m_VipAugerState = false;
		} else if ("1".equals(memberVip)) {
			servicesInfo.m_VipAugerState = true;
		}
		if ("0".equals(memberYellow)) {
			servicesInfo.m_yellowAugerState = false;
		} else if ("1".equals(memberYellow)) {
			servicesInfo.m_yellowAugerState = true;
		}
		if ("0".equals(memberBlue)) {
			servicesInfo.m_blueAugerState = false;
		} else if ("1".equals(memberBlue)) {
			servicesInfo.m_blueAugerState = true;
		}
		if ("0".equals(membeRed)) {
			servicesInfo.m_redAugerState = false;
		} else if ("1".equals(membeRed)) {
			servicesInfo.m_redAugerState = true;
		}
		// The photo attribute can only switch the album flag on. "0" leaves it unchanged.
		if ("1".equals(albumUser)) {
			servicesInfo.m_albumUser = true;
		}
		// The row is saved before the map entry is added, so the table is written even when ary
		// already holds an entry for this name; the new entry replaces the old one.
		DB_OpenServices.updateServersInfo(buddy, servicesInfo);
		// The check uses the exact runtime class, so only a plain HashMap takes the first branch.
		// Any other object, including a HashMap subclass, is cast to List_HashMap.
		if (ary.getClass().equals(HashMap.class)) {
			((HashMap<String, DB_OpenServices$ServicesInfo>) ary).put(buddy,
					servicesInfo);
		} else {
			((List_HashMap<String, DB_OpenServices$ServicesInfo>) ary).put(
					buddy, servicesInfo);
		}
		return true;
	}

	/**
	 * Parses a service-query reply and passes each child of the root element to storeServicesInfo
	 * with a fresh ServicesInfo. The result is true whenever the HTTP request succeeded, even if
	 * the XML could not be read or had no children.
	 */
	static boolean loadServicesList(
			HashMap<String, DB_OpenServices$ServicesInfo> ary,
			RequestCallBackInfo callBackInfo) {
		boolean blResult = false;
		if (callBackInfo.RequestStatus) {
			Document xmlDoc = OperateXml
					.ReadXmlString(callBackInfo.ServerCallBackInfo);
			if (xmlDoc != null) {
				NodeList nodes = xmlDoc.getDocumentElement().getChildNodes();
				if (nodes != null && nodes.getLength() > 0) {
					int nodeLen = nodes.getLength();
					Node tmp = null;
					for (int i = 0; i < nodeLen; i++) {
						// 获取文件列表的一个子节点
						tmp = nodes.item(i);
						// 得到属性
						NamedNodeMap NodeAttrs = tmp.getAttributes();
						// Every child node is handed over, whatever its type, so the reply's root
						// is expected to contain only per-user elements.
						storeServicesInfo(ary, NodeAttrs,
								new DB_OpenServices$ServicesInfo());
					}
				}
			}
			blResult = true;
		}
		return blResult;
	}

	/**
	 * Copies one buddy element's attributes into friendInfo; NodeAttrs must be a NamedNodeMap.
	 * Always returns true, so callers use the return value only as a formality.
	 */
	static boolean parseFriendInfo(Object NodeAttrs, MyFriendInfo friendInfo) {
		NamedNodeMap attrs = (NamedNodeMap) NodeAttrs;
		friendInfo.loginUsername = MyCrpty.ServerCrptyDecryp(OperateXml
				.getNodeAttribute(attrs, "username"));
		friendInfo.m_userName = OperateXml.getNodeAttribute(attrs, "name");
		// A missing or unparsable userid becomes 0 because 0L is passed as the fallback.
		friendInfo.AiliaoId = StringUtil.StringToLong(OperateXml
				.getNodeAttribute(attrs, "userid"), 0L);

		friendInfo.userBirthday = OperateXml.getNodeAttribute(attrs, "age");
		friendInfo.userConstellation = OperateXml.getNodeAttribute(attrs,
				"constellation");
		friendInfo.userDistance = OperateXml.getNodeAttribute(attrs, "distance");
		friendInfo.lastTime = OperateXml.getNodeAttribute(attrs, "lastlogin");
		friendInfo.rankvalue = OperateXml.getNodeAttribute(attrs, "rankvalue");
		String sign = OperateXml.getNodeAttribute(attrs, "sign");
		// Sign and header objects are created only when their attribute is non-empty, so for a
		// buddy without them m_SignInfo and m_HeadeInfo stay as the new MyFriendInfo had them.
		if (!StringUtil.StringEmpty(sign)) {
			friendInfo.m_SignInfo = new DB_UserSign.UserSignInfo();
			friendInfo.m_SignInfo.signBody = sign;
		}
		String header = OperateXml.getNodeAttribute(attrs, "small");
		if (!StringUtil.StringEmpty(header)) {
			friendInfo.m_HeadeInfo = new DB_UserHeader.UserHeaderInfo();
			friendInfo.m_HeadeInfo.m_smallHeaderUrl = header;
		}
		// Only "1" hides the account (1); anything else, including a missing attribute, gives 0.
		friendInfo.m_hideAccountInfo = "1".equals(OperateXml
				.getNodeAttribute(attrs, "hidden_mobile")) ? 1 : 0;
		String sex = OperateXml.getNodeAttribute(attrs, "sex");
		if (!StringUtil.StringEmpty(sex)) {
			friendInfo.userSex = sex;
		}
		// Status 0 clears the shield flag and 2 sets it. Any other number, such as 1, leaves the
		// flag unchanged.
		String status = OperateXml.getNodeAttribute(attrs, "status");
		if (!StringUtil.StringEmpty(status)) {
			int statusvalue = StringUtil.StringToInt(status);
			if (statusvalue == 0) {
				friendInfo.m_ShieldState = false;
			} else if (statusvalue == 2) {
				friendInfo.m_ShieldState = true;
			}
		}

		// Unlike storeServicesInfo, any non-empty value other than "0" counts as on here. For
		// example, memberVip="2" gives true, while "" leaves the default.
		DB_OpenServices$ServicesInfo servicesInfo = new DB_OpenServices$ServicesInfo();
		String memberVip = OperateXml.getNodeAttribute(attrs, "memberVip");
		if (!StringUtil.StringEmpty(memberVip)) {
			servicesInfo.m_VipAugerState = !"0".equals(memberVip);
		}
		String memberYellow = OperateXml
				.getNodeAttribute(attrs, "memberYellow");
		if (!StringUtil.StringEmpty(memberYellow)) {
			servicesInfo.m_yellowAugerState = !"0".equals(memberYellow);
		}
		String membeRed = OperateXml.getNodeAttribute(attrs, "membeRed");
		if (!StringUtil.StringEmpty(membeRed)) {
			servicesInfo.m_redAugerState = !"0".equals(membeRed);
		}
		String memberBlue = OperateXml.getNodeAttribute(attrs, "memberBlue");
		if (!StringUtil.StringEmpty(memberBlue)) {
			servicesInfo.m_blueAugerState = !"0".equals(memberBlue);
		}
		// m_TopList is taken from the same memberBlue attribute as the blue flag, so the two
		// always agree when the attribute is present.
		memberBlue = OperateXml.getNodeAttribute(attrs, "memberBlue");
		if (!StringUtil.StringEmpty(memberBlue)) {
			servicesInfo.m_TopList = !"0".equals(memberBlue);
		}

		String photo = OperateXml.getNodeAttribute(attrs, "photo");
		if (!StringUtil.StringEmpty(photo)) {
			servicesInfo.m_albumUser = !"0".equals(photo);
		}

		friendInfo.m_friendServer = servicesInfo;
		return true;
	}

	/**
	 * Reads paging figures from a buddies node, parses each child into a MyFriendInfo keyed by
	 * login name, and can also write each record to DB_MyFriends. Entries with the same login name
	 * overwrite one another in ary.
	 */
	static int[] parseBuddyList(Object ary, Node queryResultNode,
			boolean toDB, boolean isNotification) {
		// The result is {total, offset, count}, with -1 passed as the fallback for any attribute
		// that is missing or unreadable. downFriendList relies on that -1 to detect a bad page.
		int[] returns = new int[] { 0, 0, 0 };
		returns[0] = StringUtil.StringToInt(
				OperateXml.getNodeAttribute(queryResultNode, "total"), -1);
		returns[1] = StringUtil.StringToInt(
				OperateXml.getNodeAttribute(queryResultNode, "offset"), -1);
		returns[2] = StringUtil.StringToInt(
				OperateXml.getNodeAttribute(queryResultNode, "count"), -1);
		NodeList nodes = queryResultNode.getChildNodes();
		if (nodes != null && nodes.getLength() > 0) {
			int nodeLen = nodes.getLength();
			Node tmp = null;
			for (int i = 0; i < nodeLen; i++) {
				tmp = nodes.item(i);
				NamedNodeMap attrs = tmp.getAttributes();
				DB_MyFriends.MyFriendInfo friendInfo = new DB_MyFriends.MyFriendInfo();
				if (parseFriendInfo(attrs, friendInfo)) {
					if (ary.getClass().equals(HashMap.class)) {
						((HashMap<String, DB_MyFriends.MyFriendInfo>) ary).put(
								friendInfo.loginUsername, friendInfo);
					} else {
						((List_HashMap<String, DB_MyFriends.MyFriendInfo>) ary)
								.put(friendInfo.loginUsername, friendInfo);
					}
					// Records saved from a buddy list are marked as real friends, not strangers,
					// before the save.
					if (toDB) {
						friendInfo.m_strangeFriend = false;
						int editResult = DB_MyFriends.EditUserBaseItem(
								friendInfo, false, true, isNotification);
						// Only edit results 1 and 3 trigger the contact-screen broadcast, and only
						// when the caller asked for notifications. The broadcast carries event tag
						// 2, the login name as "aN" and the user id as "aI".
						if ((editResult == 1 || editResult == 3)
								&& isNotification) {
							// 发送Notification事件
							Intent intent = new Intent(
									"com.jalreren.main.ActivityContact");
							intent.putExtra("event_tag", 2);
							intent.putExtra("aN", friendInfo.loginUsername);
							intent.putExtra("aI", friendInfo.AiliaoId);
							ReceiverBase.SendBroadcast(AppSetting.ThisApplication,
									intent);
						}
					}
				}
			}
		}
		return returns;
	}

	/**
	 * Same as the full overload, with no search settings to update.
	 */
	static int[] parseFriendListResult(Object ary, RequestCallBackInfo callBackInfo,
			boolean toDB, boolean isNotification, DB_MyUsers$MyUsersInfo loginUserInfo) {
		return parseFriendListResult(ary,callBackInfo,toDB,isNotification,loginUserInfo,null);
	}

	/**
	 * Returns parseBuddyList's {total, offset, count} for the buddies node. It returns null when
	 * the request failed, the XML could not be read or there is no buddies node. When
	 * loginUserInfo is given, the profile and scene nodes update it first.
	 */
	static int[] parseFriendListResult(Object ary, RequestCallBackInfo callBackInfo,
			boolean toDB, boolean isNotification, DB_MyUsers$MyUsersInfo loginUserInfo, SearchUserCondition searchSetting) {
		if (callBackInfo.RequestStatus) {//请求成功
			Document xmlDoc = OperateXml
					.ReadXmlString(callBackInfo.ServerCallBackInfo);
			if (xmlDoc != null) {
				if(loginUserInfo != null){
					// Starts at -1 so that a reply without a profile node leaves the verified
					// state as unknown, as opposed to 0 (not verified).
					loginUserInfo.m_userInfoVerified = -1;
					Node profileNode = OperateXml.getNode(xmlDoc.getDocumentElement().getChildNodes(), "profile");
					if(profileNode != null){
						HashMap<String,String> userInfos = OperateXml.getNodeValueList(profileNode);
						if(userInfos != null){
							loginUserInfo.UserName = userInfos.get("name");
							loginUserInfo.birthday = userInfos.get("birthday");
							loginUserInfo.sex = userInfos.get("sex");
							loginUserInfo.Tag1 = userInfos.get("sign");
							loginUserInfo.city = userInfos.get("address");
							loginUserInfo.lastLoginTime = userInfos.get("lastlogin");
							loginUserInfo.m_HeadeInfo = new DB_UserHeader.UserHeaderInfo() ;
							loginUserInfo.m_HeadeInfo.m_smallHeaderUrl  = userInfos.get("small");
							loginUserInfo.m_HeadeInfo.m_bigHeadeUrl  = userInfos.get("large");	
							// Only "1" counts as verified. A verified user also gets a persistent
							// AppData flag keyed by "User_Ziliao" plus the session user name.
							loginUserInfo.m_userInfoVerified = "1".equals(userInfos.get("verified")) ? 1 : 0 ;
							if(loginUserInfo.m_userInfoVerified == 1){
								AppData.setBooleanData("User_Ziliao" + LoginUserSession.UserName,true);
							}
							DB_MyUsers.UpdateBySns(loginUserInfo);
							// The sign is stored under the session user name, not under
							// loginUserInfo. When Tag1 is null, the sign record keeps its default
							// body.
							DB_UserSign.UserSignInfo ailiaoSignInfo = new DB_UserSign.UserSignInfo();
							ailiaoSignInfo.m_ailiaoName = LoginUserSession.UserName;
							if(loginUserInfo.Tag1 != null){
								ailiaoSignInfo.signBody = String.valueOf(loginUserInfo.Tag1);
							}
							DB_UserSign.UpdateFriendUserSign(ailiaoSignInfo.m_ailiaoName, ailiaoSignInfo);	
						}
					}

					// The scene title and background URL come from the scene node's name and bg
					// values; without that node, m_snsSceneInfo is not touched.
					Node sceneNode = OperateXml.getNode(xmlDoc.getDocumentElement().getChildNodes(), "scene");
					if(sceneNode != null){
						HashMap<String,String> sceneInfos = OperateXml.getNodeValueList(sceneNode);
						if(sceneInfos != null){
							loginUserInfo.m_snsSceneInfo = new SnsSceneInfo();
							loginUserInfo.m_snsSceneInfo.m_title = sceneInfos.get("name");
							loginUserInfo.m_snsSceneInfo.m_imageNetWorkUrl = sceneInfos.get("bg");
						}
					}
					
					// The search settings are updated only inside the loginUserInfo branch, so
					// passing settings without a login user leaves lastmodified and timestamp
					// unchanged for the next page request.
					if(searchSetting != null){
						Node lastmodifiedNode = OperateXml.getNode(xmlDoc.getDocumentElement().getChildNodes(), "lastmodified");
						if(lastmodifiedNode != null){
							String lastmodified = OperateXml.getNodeValue(lastmodifiedNode);
							searchSetting.m_lastModiFied = lastmodified;
						}
						Node timestampNode = OperateXml.getNode(xmlDoc.getDocumentElement().getChildNodes(), "timestamp");
						if(timestampNode != null){
							String timestamp = OperateXml.getNodeValue(timestampNode);
							searchSetting.timestamp = timestamp;
						}
					}
				}

				Node backNode = OperateXml.getNode(
						xmlDoc.getDocumentElement().getChildNodes(), "buddies");
				if (backNode != null) {
					return parseBuddyList(ary, backNode, toDB, isNotification);
				}
			}
		}
		return null;
	}

	/**
	 * Requests one friend's data and parses the first grandchild element of the root, that is
	 * root, then first child, then its first child. It returns null on request failure, an empty
	 * reply or any exception, which is logged.
	 */
	public static MyFriendInfo getFriendBaseInfo(String fname) {
		MyFriendInfo friendInfo = null;
		NodeList backNode = null;
		try {
			// 查询好友
			RequestCallBackInfo callBackInfo = HttpInterfaceUri
					.getOneFriendBaseBackInfo(fname);
			if (callBackInfo.RequestStatus) {// 如果请求成功
				// 解析xml
				Document xmlDoc = OperateXml
						.ReadXmlString(callBackInfo.ServerCallBackInfo); // 获取到xml
				if (xmlDoc != null) {
					Node firstNode = xmlDoc.getDocumentElement().getFirstChild();
					if (firstNode != null) {
						backNode = firstNode.getChildNodes();
						if (backNode != null && backNode.getLength() > 0) {
							// 获取文件列表的一个子节点
							friendInfo = new MyFriendInfo();
							parseFriendInfo(backNode.item(0).getAttributes(),
									friendInfo);
						}
					}
				}
			}
		} catch (Exception ex) {
			AppLogs.PrintException(ex);
		}
		return friendInfo;
	}

	/**
	 * 刷新好友列表
	 */
	public static boolean downFriendList(
			HashMap<String, DB_MyFriends.MyFriendInfo> returnFriendList,
			boolean toDB) {
		// Downloads the whole friend list in pages of 60 into returnFriendList, optionally saving
		// each friend to the local table. Returns true once a page reports that it reached the
		// server's total.
		try {
			HttpNet net = new HttpNet();
			net.m_resultReplayEntry = false;
			PostParameterArray array = new PostParameterArray();
			int index = 0;
			int pageSize = 60;//分页查询 每次查询的大小
			int[] netValues = { -1, 0, 0 };
			// The loop bound starts at 10 only so that the first request is made; after each valid
			// page it becomes the server's total.
			int maxFriendTotal = 10 ;// 初始上限，由服务器返回的总数更新
			// Example: if the server reports total 130, the pages are offset 0, 60 and 120. After
			// the third page, offset 120 + count 10 = 130 is not below 130, so the method returns
			// true.
			while ((index < maxFriendTotal)) {
				array.add_PostDate("offset", index);// 从那个位置开始
				array.add_PostDate("limit", pageSize);// 查询的数量
				RequestCallBackInfo callBackInfo = HttpInterfaceUri
						.getFriendListBaseInfo(net, array);
				// The parameter array is reused between pages, so it must be cleared before the
				// next offset and limit are added.
				array.Clear();
				index += pageSize;
				netValues = parseFriendListResult(returnFriendList,
						callBackInfo, toDB, false, null);
				// A null result (failed request or no buddies node) or any -1 paging value stops
				// the download with false.
				if ((netValues != null) && (netValues[0] != -1)
						&& (netValues[1] != -1) && (netValues[2] != -1)) {
					// 修改最大好友量
					maxFriendTotal = netValues[0];
					if ((netValues[1] + netValues[2]) < maxFriendTotal) {
						continue;
					} else {
						return true;
					}
				} else {
					return false;
				}
			}
			// This is reached only when the next index is already at or past the total while the
			// last page reported less than the total, and that case counts as failure.
			return false;
		} catch (Exception ex) {
			AppLogs.PrintException(ex);
			return false;
		}
	}

	/**
	 * Fetches data for the named users in batches of 25 encrypted "buddy[]" parameters and merges
	 * all replies into one map keyed by login name. It returns the map as far as it was filled; an
	 * exception is logged and ends the loop early.
	 */
	public static HashMap<String, MyFriendInfo> getFriendBaseInfo(
			ArrayList<String> fList) {
		HashMap<String, MyFriendInfo> friendList = null;
		try {
			HttpNet net = new HttpNet();
			net.m_resultReplayEntry = false;
			friendList = new HashMap<String, MyFriendInfo>(fList.size());
			int listSize = fList.size();
			int offsetIndex = 0;
			PostParameterArray array = new PostParameterArray();
			while (offsetIndex < listSize) {
				// A batch is sent only when the next name would be the 26th. With 60 names,
				// requests carry 25, 25 and then the last 10 after the loop.
				if (array.getListSize() >= 25) {
					parseFriendListResult(friendList,
							HttpInterfaceUri.getFriendListBaseInfo(net, array),
							false, false, null);
					array.Clear();
				}
				// 编码数据
				array.add_PostDate("buddy[]", MyCrpty
						.ServerCrptyEncrypt(fList.get(offsetIndex)));
				offsetIndex++;
			}
			if (array.getListSize() > 0) {
				parseFriendListResult(friendList,
						HttpInterfaceUri.getFriendListBaseInfo(net, array),
						false, false, null);
				array.Clear();
			}
		} catch (Exception ex) {
			AppLogs.PrintException(ex);
		}
		return friendList;
	}

	/**
	 * Searches one account. The Object it returns is a MyFriendInfo on result "0", the string
	 * "404" on that code, the server message for other codes, or a network-error resource string
	 * when the request failed. After a caught exception it returns whatever tmpFriendInfo held,
	 * which may be null or partly filled, so callers must test the runtime type.
	 */
	public static Object seachFriendInfo(String ailiaoName) {
		RequestCallBackInfo callBackInfo = null;
		MyFriendInfo tmpFriendInfo = null;
		try {
			callBackInfo = HttpInterfaceUri.searchAccount(ailiaoName);
			if (callBackInfo.RequestStatus) {// 请求成功
				ExplainRequestInfo result = ExplainRequestInfo.Explain(
						callBackInfo.ServerCallBackInfo, 14);
				if ("0".equals(result.m_resultValue)) {
					tmpFriendInfo = new MyFriendInfo();
					// A tag that is not a String throws here, and the error is swallowed, leaving
					// loginUsername unset while parsing continues.
					try {
						if (result.m_tag1 != null) {
							tmpFriendInfo.loginUsername = (String) result.m_tag1;
						}
					} catch (Exception e) {
					}
					// Each field is cut out between its first opening and closing tag; the added
					// number is the opening tag's length. For example, in "<star>5</star>" start
					// is 0, end is 7, and substring(6, 7) gives "5".
					int start = callBackInfo.ServerCallBackInfo
							.indexOf("<userid>");
					int end = callBackInfo.ServerCallBackInfo
							.indexOf("</userid>");
					if (end > start) {
						tmpFriendInfo.AiliaoId = StringUtil.StringToLong(
								callBackInfo.ServerCallBackInfo.substring(
										start + 8, end), 0L);
					}

					start = callBackInfo.ServerCallBackInfo
							.indexOf("<growup>");
					end = callBackInfo.ServerCallBackInfo.indexOf("</growup>");
					if (end > start) {
						tmpFriendInfo.growup = callBackInfo.ServerCallBackInfo
								.substring(start + 8, end);
					}
					start = callBackInfo.ServerCallBackInfo.indexOf("<star>");
					end = callBackInfo.ServerCallBackInfo.indexOf("</star>");
					if (end > start) {
						tmpFriendInfo.star = callBackInfo.ServerCallBackInfo
								.substring(start + 6, end);
					}
					// 语音通话费用
					start = callBackInfo.ServerCallBackInfo
							.indexOf("<audioprice>");
					end = callBackInfo.ServerCallBackInfo
							.indexOf("</audioprice>");
					if (end > start) {
						tmpFriendInfo.audioprice = callBackInfo.ServerCallBackInfo
								.substring(start + 12, end);
					}
					// 视频通话费用
					start = callBackInfo.ServerCallBackInfo
							.indexOf("<videoprice>");
					end = callBackInfo.ServerCallBackInfo
							.indexOf("</videoprice>");
					if (end > start) {
						tmpFriendInfo.videoprice = callBackInfo.ServerCallBackInfo
								.substring(start + 12, end);
					}
					// 所在城市
					start = callBackInfo.ServerCallBackInfo
							.indexOf("<address>");
					end = callBackInfo.ServerCallBackInfo.indexOf("</address>");
					if (end > start) {
						tmpFriendInfo.userCity = callBackInfo.ServerCallBackInfo
								.substring(start + 9, end);
					}
					// 姓名
					start = callBackInfo.ServerCallBackInfo.indexOf("<name>");
					end = callBackInfo.ServerCallBackInfo.indexOf("</name>");
					if (end > start) {
						tmpFriendInfo.m_userName = callBackInfo.ServerCallBackInfo
								.substring(start + 6, end);
					}

					// 签名
					start = callBackInfo.ServerCallBackInfo.indexOf("<sign>");
					end = callBackInfo.ServerCallBackInfo.indexOf("</sign>");
					if (end > start) {
						tmpFriendInfo.m_SignInfo = new DB_UserSign.UserSignInfo();
						tmpFriendInfo.m_SignInfo.m_ailiaoName = ailiaoName;
						tmpFriendInfo.m_SignInfo.signBody = callBackInfo.ServerCallBackInfo
								.substring(start + 6, end);
						// The sign is saved to DB_UserSign under the searched name, and the memory
						// cache is refreshed only when that save reports success.
						if (tmpFriendInfo.m_SignInfo != null
								&& DB_UserSign.UpdateFriendUserSign(ailiaoName,
										tmpFriendInfo.m_SignInfo)) {
							MemoryCache.getInstance()
									.UpdateSign(ailiaoName,
											tmpFriendInfo.m_SignInfo.signBody);
						}
					}
					// 头像
					tmpFriendInfo.m_HeadeInfo = new DB_UserHeader.UserHeaderInfo();
					start = callBackInfo.ServerCallBackInfo.indexOf("<small>");
					end = callBackInfo.ServerCallBackInfo.indexOf("</small>");
					if (end > start) {
						tmpFriendInfo.m_HeadeInfo.m_smallHeaderUrl = callBackInfo.ServerCallBackInfo
								.substring(start + 7, end);
					}

					start = callBackInfo.ServerCallBackInfo.indexOf("<large>");
					end = callBackInfo.ServerCallBackInfo.indexOf("</large>");
					if (end > start) {
						tmpFriendInfo.m_HeadeInfo.m_bigHeadeUrl = callBackInfo.ServerCallBackInfo
								.substring(start + 7, end);
					}						
					// 屏蔽状态
					start = callBackInfo.ServerCallBackInfo.indexOf("<banned>");
					end = callBackInfo.ServerCallBackInfo.indexOf("</banned>");
					if (end > start) {
						// Here banned 1 shields the user and any other number clears the flag.
						// This differs from the 0/2 status rule used in getFriendInfo and
						// parseFriendInfo.
						int isShow = StringUtil.StringToInt(
								callBackInfo.ServerCallBackInfo.substring(
										start + 8, end));
						if( isShow == 1 ){
							tmpFriendInfo.m_ShieldState = true;
						}else {
							tmpFriendInfo.m_ShieldState = false;
						}
					}
					// 性别
					start = callBackInfo.ServerCallBackInfo.indexOf("<sexes>");
					end = callBackInfo.ServerCallBackInfo.indexOf("</sexes>");
					if (end > start) {
						tmpFriendInfo.userSex = callBackInfo.ServerCallBackInfo
								.substring(start + 7, end);
					}

					// 年龄
					start = callBackInfo.ServerCallBackInfo.indexOf("<age>");
					end = callBackInfo.ServerCallBackInfo.indexOf("</age>");
					if (end > start) {
						tmpFriendInfo.userBirthday = callBackInfo.ServerCallBackInfo
								.substring(start + 5, end);
					}
					// 星座
					start = callBackInfo.ServerCallBackInfo
							.indexOf("<constellation>");
					end = callBackInfo.ServerCallBackInfo
							.indexOf("</constellation>");
					if (end > start) {
						tmpFriendInfo.userConstellation = callBackInfo.ServerCallBackInfo
								.substring(start + 15, end);
					}

					// 距离
					start = callBackInfo.ServerCallBackInfo
							.indexOf("<distance>");
					end = callBackInfo.ServerCallBackInfo.indexOf("</distance>");
					if (end > start) {
						tmpFriendInfo.userDistance = callBackInfo.ServerCallBackInfo
								.substring(start + 10, end);
					}
					//土豪标记
					start = callBackInfo.ServerCallBackInfo.indexOf("<tuhao>");
					end = callBackInfo.ServerCallBackInfo.indexOf("</tuhao>");
					if (end > start) {
						tmpFriendInfo.m_tuhao = callBackInfo.ServerCallBackInfo
								.substring(start + 7, end);
					}
					//魅力
					start = callBackInfo.ServerCallBackInfo.indexOf("<meili>");
					end = callBackInfo.ServerCallBackInfo.indexOf("</meili>");
					if (end > start) {
						tmpFriendInfo.m_meili = callBackInfo.ServerCallBackInfo
								.substring(start + 7, end);
					}
					// As in parseFriendInfo, any membership value other than "0" counts as on;
					// only photo goes through StringToBoolean.
					DB_OpenServices$ServicesInfo servicesInfo = new DB_OpenServices$ServicesInfo();
					start = callBackInfo.ServerCallBackInfo
							.indexOf("<memberVip>");
					end = callBackInfo.ServerCallBackInfo
							.indexOf("</memberVip>");
					if (end > start) {
						servicesInfo.m_VipAugerState = !"0"
								.equals(callBackInfo.ServerCallBackInfo
										.substring(start + 11, end));
					}
					// memberYellow
					start = callBackInfo.ServerCallBackInfo
							.indexOf("<memberYellow>");
					end = callBackInfo.ServerCallBackInfo
							.indexOf("</memberYellow>");
					if (end > start) {
						servicesInfo.m_yellowAugerState = !"0"
								.equals(callBackInfo.ServerCallBackInfo
										.substring(start + 14, end));
					}
					// membeRed
					start = callBackInfo.ServerCallBackInfo
							.indexOf("<membeRed>");
					end = callBackInfo.ServerCallBackInfo
							.indexOf("</membeRed>");
					if (end > start) {
						servicesInfo.m_redAugerState = !"0"
								.equals(callBackInfo.ServerCallBackInfo
										.substring(start + 10, end));
					}
					// memberBlue
					start = callBackInfo.ServerCallBackInfo
							.indexOf("<memberBlue>");
					end = callBackInfo.ServerCallBackInfo
							.indexOf("</memberBlue>");
					if (end > start) {
						servicesInfo.m_blueAugerState = !"0"
								.equals(callBackInfo.ServerCallBackInfo
										.substring(start + 12, end));
					}
					// photo
					start = callBackInfo.ServerCallBackInfo.indexOf("<photo>");
					end = callBackInfo.ServerCallBackInfo.indexOf("</photo>");
					if (end > start) {
						servicesInfo.m_albumUser = StringUtil
								.StringToBoolean(callBackInfo.ServerCallBackInfo
										.substring(start + 7, end));
					}
					tmpFriendInfo.m_friendServer = servicesInfo;
					return tmpFriendInfo;
				} else {
					if ("404".equals(result.m_resultValue)) {
						return "404";
					} else {
						return result.m_msg;
					}
				}
			} else {
				return Function.GetResourcesString(R.string.Network_Error);
			}
		} catch (Exception ex) {
			AppLogs.PrintException(ex);
		}
		return tmpFriendInfo;
	}

	/**
	 * 根据用户名获取账号基本信息
	 */
	public static MyFriendInfo getFriendInfo(String loginUserName) {
		// Fetches a user's full data by login name and parses it from the raw reply text. Returns
		// null when a retVal tag holds anything but "0", and otherwise a MyFriendInfo whose
		// loginUsername is the name passed in; request failure or an exception gives null.
		MyFriendInfo tmpFriendInfo = null;
		try {
			RequestCallBackInfo callBackInfo = HttpInterfaceUri
					.getFriendInfoBackInfo(loginUserName);
			if (callBackInfo.RequestStatus) {
				// If the reply has no retVal tag at all, parsing goes on as if it had succeeded.
				int Startint = callBackInfo.ServerCallBackInfo
						.indexOf("<retVal>");
				int endInt = callBackInfo.ServerCallBackInfo
						.indexOf("</retVal>");
				if (endInt > Startint
						&& !"0".equals(callBackInfo.ServerCallBackInfo
								.substring(Startint + 8, endInt))) {
					return null;
				}
				tmpFriendInfo = new MyFriendInfo();
				tmpFriendInfo.loginUsername = loginUserName;
				Startint = callBackInfo.ServerCallBackInfo.indexOf("<email>");
				endInt = callBackInfo.ServerCallBackInfo.indexOf("</email>");
				if (endInt > Startint) {
					tmpFriendInfo.userEmail = callBackInfo.ServerCallBackInfo
							.substring(Startint + 7, endInt);
				}
				// 如果获取到账号 userid
				Startint = callBackInfo.ServerCallBackInfo.indexOf("<userid>");
				endInt = callBackInfo.ServerCallBackInfo.indexOf("</userid>");
				if (endInt > Startint) {
					tmpFriendInfo.AiliaoId = StringUtil.StringToLong(
							callBackInfo.ServerCallBackInfo.substring(
									Startint + 8, endInt), 0L);
				}
				// 如果获取到QQ
				Startint = callBackInfo.ServerCallBackInfo.indexOf("<qq>");
				endInt = callBackInfo.ServerCallBackInfo.indexOf("</qq>");
				if (endInt > Startint) {
					tmpFriendInfo.userQQ = callBackInfo.ServerCallBackInfo
							.substring(Startint + 4, endInt);
				}
				// 性别
				Startint = callBackInfo.ServerCallBackInfo.indexOf("<sexes>");
				endInt = callBackInfo.ServerCallBackInfo.indexOf("</sexes>");
				if (endInt > Startint) {
					tmpFriendInfo.userSex = callBackInfo.ServerCallBackInfo
							.substring(Startint + 7, endInt);
				}
				Startint = callBackInfo.ServerCallBackInfo.indexOf("<growup>");
				endInt = callBackInfo.ServerCallBackInfo.indexOf("</growup>");
				if (endInt > Startint) {
					tmpFriendInfo.growup = callBackInfo.ServerCallBackInfo
							.substring(Startint + 8, endInt);
				}
				Startint = callBackInfo.ServerCallBackInfo.indexOf("<star>");
				endInt = callBackInfo.ServerCallBackInfo.indexOf("</star>");
				if (endInt > Startint) {
					tmpFriendInfo.star = callBackInfo.ServerCallBackInfo
							.substring(Startint + 6, endInt);
				}
				// 语音通话费用
				Startint = callBackInfo.ServerCallBackInfo
						.indexOf("<audioprice>");
				endInt = callBackInfo.ServerCallBackInfo
						.indexOf("</audioprice>");
				if (endInt > Startint) {
					tmpFriendInfo.audioprice = callBackInfo.ServerCallBackInfo
							.substring(Startint + 12, endInt);
				}
				// 视频通话费用
				Startint = callBackInfo.ServerCallBackInfo
						.indexOf("<videoprice>");
				endInt = callBackInfo.ServerCallBackInfo
						.indexOf("</videoprice>");
				if (endInt > Startint) {
					tmpFriendInfo.videoprice = callBackInfo.ServerCallBackInfo
							.substring(Startint + 12, endInt);
				}
				// 地址
				Startint = callBackInfo.ServerCallBackInfo.indexOf("<address>");
				endInt = callBackInfo.ServerCallBackInfo.indexOf("</address>");
				if (endInt > Startint) {
					tmpFriendInfo.userCity = callBackInfo.ServerCallBackInfo
							.substring(Startint + 9, endInt);
				}
				// 年龄
				Startint = callBackInfo.ServerCallBackInfo.indexOf("<age>");
				endInt = callBackInfo.ServerCallBackInfo.indexOf("</age>");
				if (endInt > Startint) {
					tmpFriendInfo.userBirthday = callBackInfo.ServerCallBackInfo
							.substring(Startint + 5, endInt);
				}

				// 备注
				Startint = callBackInfo.ServerCallBackInfo.indexOf("<remarks>");
				endInt = callBackInfo.ServerCallBackInfo.indexOf("</remarks>");
				// A remark, when present, replaces the display name; the name tag is read only
				// when no remark exists.
				if (endInt > Startint) {
					tmpFriendInfo.m_userNetworkNickName = callBackInfo.ServerCallBackInfo
							.substring(Startint + 9, endInt);
					tmpFriendInfo.m_userName = tmpFriendInfo.m_userNetworkNickName;
				} else {
					// 姓名
					Startint = callBackInfo.ServerCallBackInfo
							.indexOf("<name>");
					endInt = callBackInfo.ServerCallBackInfo.indexOf("</name>");
					if (endInt > Startint) {
						tmpFriendInfo.m_userName = callBackInfo.ServerCallBackInfo
								.substring(Startint + 6, endInt);
					}
				}

				// 星座
				Startint = callBackInfo.ServerCallBackInfo
						.indexOf("<constellation>");
				endInt = callBackInfo.ServerCallBackInfo
						.indexOf("</constellation>");
				if (endInt > Startint) {
					tmpFriendInfo.userConstellation = callBackInfo.ServerCallBackInfo
							.substring(Startint + 15, endInt);
				}
				// hidden_mobile
				Startint = callBackInfo.ServerCallBackInfo
						.indexOf("<hidden_mobile>");
				endInt = callBackInfo.ServerCallBackInfo
						.indexOf("</hidden_mobile>");
				if (endInt > Startint) {
					// The value is read as an int with 0 as the fallback, so it is not limited to
					// 0 and 1 as in parseFriendInfo.
					tmpFriendInfo.m_hideAccountInfo = StringUtil.StringToInt(
							callBackInfo.ServerCallBackInfo.substring(
									Startint + 15, endInt), Integer.valueOf(0));
				}

				// 签名
				Startint = callBackInfo.ServerCallBackInfo.indexOf("<sign>");
				endInt = callBackInfo.ServerCallBackInfo.indexOf("</sign>");
				if (endInt > Startint) {
					tmpFriendInfo.m_SignInfo = new DB_UserSign.UserSignInfo();
					tmpFriendInfo.m_SignInfo.m_ailiaoName = loginUserName;
					tmpFriendInfo.m_SignInfo.signBody = callBackInfo.ServerCallBackInfo
							.substring(Startint + 6, endInt);

					if (tmpFriendInfo.m_SignInfo != null
							&& DB_UserSign.UpdateFriendUserSign(loginUserName,
									tmpFriendInfo.m_SignInfo)) {
						MemoryCache.getInstance().UpdateSign(
								loginUserName,
								tmpFriendInfo.m_SignInfo.signBody);
					}
				}

				tmpFriendInfo.m_HeadeInfo = new DB_UserHeader.UserHeaderInfo();
				// 头像
				Startint = callBackInfo.ServerCallBackInfo.indexOf("<small>");
				endInt = callBackInfo.ServerCallBackInfo.indexOf("</small>");
				if (endInt > Startint) {
					tmpFriendInfo.m_HeadeInfo.m_smallHeaderUrl = callBackInfo.ServerCallBackInfo
							.substring(Startint + 7, endInt);
				}

				Startint = callBackInfo.ServerCallBackInfo.indexOf("<large>");
				endInt = callBackInfo.ServerCallBackInfo.indexOf("</large>");
				if (endInt > Startint) {
					tmpFriendInfo.m_HeadeInfo.m_bigHeadeUrl = callBackInfo.ServerCallBackInfo
							.substring(Startint + 7, endInt);
				}
				// 判断是否需要屏蔽
				Startint = callBackInfo.ServerCallBackInfo.indexOf("<status>");
				endInt = callBackInfo.ServerCallBackInfo.indexOf("</status>");
				// Status 0 clears and 2 sets the shield flag; other numbers keep the default of
				// the new object.
				if (endInt > Startint) {
					int isShow = StringUtil.StringToInt(
							callBackInfo.ServerCallBackInfo.substring(
									Startint + 8, endInt));
					if (isShow == 0) {
						tmpFriendInfo.m_ShieldState = false;
					} else if (isShow == 2) {
						tmpFriendInfo.m_ShieldState = true;
					}
				}

				//土豪标记
				Startint = callBackInfo.ServerCallBackInfo.indexOf("<tuhao>");
				endInt = callBackInfo.ServerCallBackInfo.indexOf("</tuhao>");
				if (endInt > Startint) {
					tmpFriendInfo.m_tuhao = callBackInfo.ServerCallBackInfo
							.substring(Startint + 7, endInt);
				}
				//魅力
				Startint = callBackInfo.ServerCallBackInfo.indexOf("<meili>");
				endInt = callBackInfo.ServerCallBackInfo.indexOf("</meili>");
				if (endInt > Startint) {
					tmpFriendInfo.m_meili = callBackInfo.ServerCallBackInfo
							.substring(Startint + 7, endInt);
				}
				DB_OpenServices$ServicesInfo servicesInfo = new DB_OpenServices$ServicesInfo();
				Startint = callBackInfo.ServerCallBackInfo
						.indexOf("<memberVip>");
				endInt = callBackInfo.ServerCallBackInfo
						.indexOf("</memberVip>");
				if (endInt > Startint) {
					servicesInfo.m_VipAugerState = !"0"
							.equals(callBackInfo.ServerCallBackInfo.substring(
									Startint + 11, endInt));
				}
				// memberYellow
				Startint = callBackInfo.ServerCallBackInfo
						.indexOf("<memberYellow>");
				endInt = callBackInfo.ServerCallBackInfo
						.indexOf("</memberYellow>");
				if (endInt > Startint) {
					servicesInfo.m_yellowAugerState = !"0"
							.equals(callBackInfo.ServerCallBackInfo.substring(
									Startint + 14, endInt));
				}
				// membeRed
				Startint = callBackInfo.ServerCallBackInfo
						.indexOf("<membeRed>");
				endInt = callBackInfo.ServerCallBackInfo.indexOf("</membeRed>");
				if (endInt > Startint) {
					servicesInfo.m_redAugerState = !"0"
							.equals(callBackInfo.ServerCallBackInfo.substring(
									Startint + 10, endInt));
				}

				// memberBlue
				Startint = callBackInfo.ServerCallBackInfo
						.indexOf("<memberBlue>");
				endInt = callBackInfo.ServerCallBackInfo
						.indexOf("</memberBlue>");
				if (endInt > Startint) {
					servicesInfo.m_blueAugerState = !"0"
							.equals(callBackInfo.ServerCallBackInfo.substring(
									Startint + 12, endInt));
				}

				//goldtag
				Startint = callBackInfo.ServerCallBackInfo
						.indexOf("<gold_tag>");
				endInt = callBackInfo.ServerCallBackInfo
						.indexOf("</gold_tag>");
				if (endInt > Startint) {
					// The top-list flag comes from gold_tag and needs exactly "1", unlike the
					// membership tags above, where any value other than "0" counts.
					servicesInfo.m_TopList = 
							"1".equals(callBackInfo.ServerCallBackInfo.substring(
									Startint + 10, endInt));
				}

				// photo
				Startint = callBackInfo.ServerCallBackInfo.indexOf("<photo>");
				endInt = callBackInfo.ServerCallBackInfo.indexOf("</photo>");
				if (endInt > Startint) {
					servicesInfo.m_albumUser = StringUtil
							.StringToBoolean(callBackInfo.ServerCallBackInfo
									.substring(Startint + 7, endInt));
				}
				tmpFriendInfo.m_friendServer = servicesInfo;
			}
		} catch (Exception ex) {
			AppLogs.PrintException(ex);
		}
		return tmpFriendInfo;
	}

	/**
	 * 获取好友的服务信息
	 */
	public static HashMap<String, DB_OpenServices$ServicesInfo> getFriendListServiceInfo(
			List<String> friendUserBuddy) {
		// Queries the service flags of many users in batches of 150, merging every reply into one
		// map through loadServicesList. Returns null only if creating the map fails; other errors
		// leave it partly filled.
		HashMap<String, DB_OpenServices$ServicesInfo> friendList = null;
		String queryServiceUrl = HttpInterfaceUri.queryUserServiceUrl();
		try {
			HttpNet httpNet = new HttpNet();// 实例化
			friendList = new HashMap<String, DB_OpenServices$ServicesInfo>(
					friendUserBuddy.size());
			int listSize = friendUserBuddy.size();
			int offsetIndex = 0;
			PostParameterArray array = new PostParameterArray();
			// The "pwd" parameter is MD5 of user name plus password, hashed again with a constant
			// suffix appended.
			String pwdValue = MyCrpty.MD5((LoginUserSession.UserName + LoginUserSession.Password));
			pwdValue = MyCrpty.MD5(pwdValue + "PWD_SALT_PLACEHOLDER");// 再MD5
			while (offsetIndex < listSize) {
				// The pwd entry is added only just before sending and is removed by Clear, so it
				// never counts toward the 150 buddy entries. With 300 names, two requests of 150
				// names plus pwd are sent.
				if (array.getListSize() >= 150) {
					array.add_PostDate("pwd", pwdValue);
					loadServicesList(friendList, httpNet.RunPostHttp(
							queryServiceUrl, array));
					array.Clear();
				}
				// 编码数据
				array.add_PostDate("buddy[]", MyCrpty
						.ServerCrptyEncrypt(friendUserBuddy.get(offsetIndex)));
				offsetIndex++;
			}
			if (array.getListSize() > 0) {
				array.add_PostDate("pwd", pwdValue);
				loadServicesList(friendList,
						httpNet.RunPostHttp(queryServiceUrl, array));
				array.Clear();
			}
		} catch (Exception ex) {
			AppLogs.PrintException(ex);
		}
		return friendList;
	}

	/**
	 * Requests one page of the nearby-user search. Returns {total, offset, count} or null, filling
	 * fList and, through parseFriendListResult, the login user's profile and the paging markers in
	 * searchSetting.
	 */
	public static int[] seachUserList(List_HashMap<String, DB_MyFriends.MyFriendInfo> fList,
			SearchUserCondition searchSetting, DB_MyUsers$MyUsersInfo loginUserInfo) {
		int[] netValues = null;
		try {
			// Example: page index 2 with page size 20 asks for offset 40.
			int offsetIndex = searchSetting.m_pageIndex
					* searchSetting.m_pageSize;// 页面大小
			HttpNet net = new HttpNet();// 实例化
			net.m_resultReplayEntry = false;
			PostParameterArray array = new PostParameterArray();
			array.add_PostDate("offset", offsetIndex);// 当前页面相对数据开始总位置
			array.add_PostDate("limit", searchSetting.m_pageSize);// 每页大小
			if(searchSetting.m_SceneId > 0){
				array.add_PostDate("sceneid", searchSetting.m_SceneId);
			}
			
			// A live coordinate of zero or below counts as unknown, and the last stored value is
			// sent instead, with "0" when none was saved.
			array.add_PostDate("longitude",GpsLbs.m_Longitude <= 0 ?
				AppData.getStringData("Longitude", "0"):GpsLbs.m_Longitude);// 经度
			array.add_PostDate("latitude",GpsLbs.m_Latitude <= 0 ?
				AppData.getStringData("Latitude", "0"):GpsLbs.m_Latitude);// 纬度
			// A sex value of -1 means no sex filter is sent.
			if(searchSetting.m_sex != -1){
				array.add_PostDate("sex", String.valueOf(searchSetting.m_sex));
			}
			if ((searchSetting.m_SetType == 1)&& !StringUtil.StringEmpty(searchSetting.m_Address)) {
				// 直接添加地址参数
				array.add_PostDate("address", searchSetting.m_Address);
			}
			// Only the first page sends the lastmodified marker saved by an earlier reply; without
			// one it sends the online status, where a stored scene state of 1 gives "0" and
			// anything else "1".
			if (searchSetting.m_pageIndex == 0) {
				// 首次查询
				if(!StringUtil.StringEmpty(searchSetting.m_lastModiFied)){
					array.add_PostDate("lastmodified", searchSetting.m_lastModiFied);// 上次最后的时间
				}else {
					array.add_PostDate("status", (DB_MyUsers.GetSceneUserOnline() == 1) ? "0" : "1");
				}			
			}
			RequestCallBackInfo callBackInfo = HttpInterfaceUri.getSearchUserList(net,array);
			netValues = parseFriendListResult(fList,callBackInfo, false, false,loginUserInfo,searchSetting);
		} catch (Exception ex) {
			AppLogs.PrintException(ex);
		}
		return netValues;
	}
	
	/**
	 * Same paging and filters as the other search, but it sends a name keyword, calls the
	 * rank-list endpoint, and handles the paging marker differently.
	 */
	public static int[] seachUserList(List_HashMap<String, DB_MyFriends.MyFriendInfo> fList,
									  SearchUserCondition searchSetting, DB_MyUsers$MyUsersInfo loginUserInfo , String KeyWord) {
		int[] netValues = null;
		try {
			int offsetIndex = searchSetting.m_pageIndex
					* searchSetting.m_pageSize;// 页面大小
			HttpNet net = new HttpNet();// 实例化
			net.m_resultReplayEntry = false;
			PostParameterArray array = new PostParameterArray();
			array.add_PostDate("name",KeyWord);// 关键字
			array.add_PostDate("offset", offsetIndex);// 当前页面相对数据开始总位置
			array.add_PostDate("limit", searchSetting.m_pageSize);// 每页大小
			if(searchSetting.m_SceneId > 0){
				array.add_PostDate("sceneid", searchSetting.m_SceneId);
			}
			array.add_PostDate("longitude",GpsLbs.m_Longitude <= 0 ?
					AppData.getStringData("Longitude", "0"):GpsLbs.m_Longitude);// 经度
			array.add_PostDate("latitude",GpsLbs.m_Latitude <= 0 ?
					AppData.getStringData("Latitude", "0"):GpsLbs.m_Latitude);// 纬度
			if(searchSetting.m_sex != -1){
				array.add_PostDate("sex", String.valueOf(searchSetting.m_sex));
			}
			if ((searchSetting.m_SetType == 1)&& !StringUtil.StringEmpty(searchSetting.m_Address)) {
				// 直接添加地址参数
				array.add_PostDate("address", searchSetting.m_Address);
			}

			// Later pages send the timestamp returned by the previous reply so that the server can
			// continue from it; the first page never sends it.
			if(searchSetting.m_pageIndex != 0){
			   if(!TextUtils.isEmpty(searchSetting.timestamp)){
				   array.add_PostDate("timestamp", searchSetting.timestamp);// 上次最后的时间
			   }
			}
			// Unlike the other search, the online-status parameter is sent on every page.
			array.add_PostDate("status", (DB_MyUsers.GetSceneUserOnline() == 1) ? "0" : "1");
			RequestCallBackInfo callBackInfo = HttpInterfaceUri.getRankList(net,array);
			netValues = parseFriendListResult(fList,callBackInfo, false, false,loginUserInfo,searchSetting);
		} catch (Exception ex) {
			AppLogs.PrintException(ex);
		}
		return netValues;
	}
	

	/**
	 * 修改头像
	 * 
	 * @param headerImagePath
	 * @param result
	 * @return
	 */
	public static EventArges updateUserInfoHeader(String headerImagePath, boolean result) {
		// Uploads a new avatar from headerImagePath and, on success, stores it locally, updates
		// the header table and cache, and refreshes the UI. The returned event's sender is true
		// only after all of that; its arguments hold the server message or an error text.
		EventArges eventSender = new EventArges(Boolean.valueOf(false));
		boolean uploadSuccess = false;
		Bitmap filteredBitmap = BitmapOperate.GetBitmap(headerImagePath);
		// A large local copy must be written first; if that fails, nothing is uploaded and the
		// image-save failure message is returned.
		String filePath = UserHeaderSign.TempAvararsToSD1_big(filteredBitmap,LoginUserSession.UserName);
		if (filePath != null) {
			UserHeaderSign headerSign = new UserHeaderSign();
			String[] updateBack = headerSign.UpdateUserHeader(headerImagePath);
			// Element 0 is the server result code, element 2 the new avatar URL and element 4 the
			// message returned to the caller. Success needs code "0" and a non-empty URL.
			if ("0".equals(updateBack[0])) {// 服务返回成功
				if (updateBack[2] != null && !"".equals(updateBack[2])) {
					// The new avatar id is the URL's file name without extension, and it names the
					// local files.
					String NewAvatarID = MediaManager.getFileNameNotExt(updateBack[2]);
					// 保存头像
					uploadSuccess = UserHeaderSign.SaveAvararsToSD(filteredBitmap, NewAvatarID,false);
					if (uploadSuccess) {
						File tempFile = new File(headerImagePath);
						// The source image is moved to the large-avatar path, then the small
						// avatar is decoded so that it can be returned when result is true.
						File bitFile = new File(MediaManager.CreateUserHeadImagePath(NewAvatarID,true));
						tempFile.renameTo(bitFile);
						Bitmap bitmap = BitmapFactory.decodeFile(MediaManager.CreateUserHeadImagePath(NewAvatarID,false));
						DB_UserHeader.EditUserHeader(LoginUserSession.UserName,NewAvatarID, updateBack[2]);
						// 清除缓存
						MemoryCache.getInstance().ReleaseHeader(
								LoginUserSession.UserName);
						// 更新UI
						headerSign.UpdateModel = 4;
						headerSign.updateToUI(LoginUserSession.UserName);
						eventSender.setSender(true);
						eventSender.setEventAges(updateBack[4]);
						if(result){
							eventSender.setOtherEventAges(bitmap);
						}
					} else {
						eventSender.setEventAges(Function.GetResourcesString(R.string.image_save_c_fail));
						BitmapOperate.BitmapRecycle((Bitmap) null);// 释放
					}
				}
			}
			// The source path is deleted whatever the outcome, and the filtered bitmap is
			// recycled, so callers must not reuse either afterwards.
			MediaManager.DeleteFile(headerImagePath);
			BitmapOperate.BitmapRecycle(filteredBitmap);// 释放
		} else {
			eventSender.setEventAges(Function.GetResourcesString(R.string.image_save_fail));
			BitmapOperate.BitmapRecycle(filteredBitmap);// 释放
		}
		return eventSender;
	}

	/**
	 * Posts the non-null profile fields in one request; email and QQ are posted only when
	 * isUploadQQEmail is true. Local tables are updated only after the server answers "0". On
	 * failure, the event carries the server message or the raw reply.
	 */
	public static EventArges upLoadUserInfo(DB_MyUsers$MyUsersInfo userInfo,
			String userInfoSign, Boolean isUploadQQEmail) {
		EventArges eventSender = new EventArges(Boolean.valueOf(false));
		PostParameterArray array = new PostParameterArray();
		if (userInfo != null) {
			if (userInfo.city != null)
				array.add_PostDate("data[address]", userInfo.city);
			if (userInfo.birthday != null)
				array.add_PostDate("data[birthday]", userInfo.birthday);
			if (userInfo.UserName != null)
				array.add_PostDate("data[truename]", userInfo.UserName);
			if (userInfo.sex != null)
				array.add_PostDate("data[sexes]", userInfo.sex);
			if (userInfoSign != null)
				array.add_PostDate("data[sign]", userInfoSign);
			// Email and QQ are posted even when null once the flag is set, but locally only
			// non-null values are written.
			if (isUploadQQEmail) {
				array.add_PostDate("data[email]", userInfo.Email);
				array.add_PostDate("data[qq]", userInfo.QQ);
			}
		}
		RequestCallBackInfo callBackInfo = HttpInterfaceUri.updateUserInfo(array);
		if (callBackInfo.RequestStatus) {
			ExplainRequestInfo result = ExplainRequestInfo.Explain(callBackInfo.ServerCallBackInfo, 0);
			if (result.m_resultValue.equals("0")) {
				eventSender.setSender(true);
				if (userInfo.city != null)
					DB_MyUsers.UpdateUserAddress(userInfo.city);

				if (userInfo.birthday != null)
					DB_MyUsers.UpdateUserBirthday(userInfo.birthday);

				if (userInfo.UserName != null)
					DB_MyUsers.UpdateUserName(userInfo.UserName);

				if (userInfo.sex != null)
					DB_MyUsers.UpdateUserSex(userInfo.sex);
				if (isUploadQQEmail) {
					if (userInfo.Email != null)
						DB_MyUsers.UpdateUserEmail(userInfo.Email);
					if (userInfo.QQ != null)
						DB_MyUsers.UpdateUserQQ(userInfo.QQ);
				}

				if (userInfoSign != null) {
					DB_UserSign.EditUserSign(LoginUserSession.UserName,
							userInfoSign);
				}
			} else {
				eventSender.setEventAges(result.m_msg);
			}
		} else {
			eventSender.setEventAges(callBackInfo.ServerCallBackInfo);
		}
		return eventSender;
	}

	/**
	 * 修改用户信息项和签名
	 * 
	 * @param type
	 * @param value
	 */
	public static EventArges updateUserInfoItem(int type, String value) {
		// Changes one profile field; type selects it: 0 qq, 1 email, 2 address, 3 birthday, 4
		// sexes, 5 truename, 6 sign. The same type picks the local table update once the server
		// answers "0".
		EventArges eventSender = new EventArges(Boolean.valueOf(false));
		RequestCallBackInfo callBackInfo = null;
		switch (type) {
		case 0:
			callBackInfo = HttpInterfaceUri.updateUserInfoItem("qq", value);
			break;
		case 1:
			callBackInfo = HttpInterfaceUri.updateUserInfoItem("email", value);
			break;
		case 2:
			callBackInfo = HttpInterfaceUri
					.updateUserInfoItem("address", value);
			break;
		case 3:
			callBackInfo = HttpInterfaceUri.updateUserInfoItem("birthday",
					value);
			break;
		case 4:
			callBackInfo = HttpInterfaceUri.updateUserInfoItem("sexes", value);
			break;
		case 5:
			callBackInfo = HttpInterfaceUri.updateUserInfoItem("truename",
					value);
			break;
		case 6:
			callBackInfo = HttpInterfaceUri.updateUserInfoItem("sign", value);
			break;
		}

		// The event's sender stays false unless the server returns "0"; error text comes from the
		// parsed message or, when the request failed, the raw reply.
		if (callBackInfo.RequestStatus) {
			ExplainRequestInfo result = ExplainRequestInfo.Explain(
					callBackInfo.ServerCallBackInfo, 0);
			if (result.m_resultValue.equals("0")) {
				eventSender.setSender(true);
				switch (type) {
				case 0:
					DB_MyUsers.UpdateUserQQ(value);
					break;
				case 1:
					DB_MyUsers.UpdateUserEmail(value);
					break;
				case 2:
					DB_MyUsers.UpdateUserAddress(value);
					break;
				case 3:
					DB_MyUsers.UpdateUserBirthday(value);
					break;
				case 4:
					DB_MyUsers.UpdateUserSex(String.valueOf(value));
					break;
				case 5:
					DB_MyUsers.UpdateUserName(value);
					break;
				case 6:
					DB_UserSign.EditUserSign(LoginUserSession.UserName, value);
					break;
				default:
					break;
				}
			} else {
				eventSender.setEventAges(result.m_msg);
			}
		} else {
			eventSender.setEventAges(callBackInfo.ServerCallBackInfo);
		}
		return eventSender;
	}

	/**
	 * 屏蔽好友
	 */
	public static EventArges RequestOpearBlack(
			ArrayList<ContactInfoAiliao> userListContactInfos,
			boolean blackOpear) {
		// Sends one shield or unshield request for all the given friends and turns the reply into
		// an event; no local table is changed here.
		RequestCallBackInfo callBackInfo = HttpInterfaceUri
				.updateShieldStateByFriend(userListContactInfos, blackOpear);
		return buildResultEvent(callBackInfo,true);
	}

	/**
	 * 屏蔽好友
	 */
	public static EventArges RequestOpearBlack(String ailiaoName,
			boolean blackOpear) {
		// 如果是好友，按好友列表屏蔽
		ContactInfoAiliao userListContactInfos = UserContacts.getInstance()
				.getFriendContactInfo(ailiaoName);
		// Friends are shielded through the friend-list request; anyone else goes through the
		// stranger request, and only that path updates the local shield state, and only on
		// success.
		EventArges eventSender = null;
		if ((userListContactInfos != null)) {
			ArrayList<ContactInfoAiliao> tmpFriends = new ArrayList<ContactInfoAiliao>(
					1);
			tmpFriends.add(userListContactInfos);
			eventSender = RequestOpearBlack(tmpFriends, blackOpear);
		} else {
			// 如果不是好友
			RequestCallBackInfo callBackInfo = HttpInterfaceUri
					.updateShieldStateByStrange(ailiaoName, blackOpear);
			eventSender = buildResultEvent(callBackInfo,false);
			if ((Boolean) eventSender.getSender()) {
				// 修改DB_MyFriends数据库的屏蔽状态
				DB_MyFriends.updateUserShieldState(ailiaoName, blackOpear, true);
			}
		}
		return eventSender;
	}

	/**
	 * Builds the common result event: sender is true only for server result "0", and the arguments
	 * hold the server message or, when the request failed, the raw reply. checkSuccess does not
	 * change the outcome.
	 */
	static EventArges buildResultEvent(RequestCallBackInfo callBackInfo,boolean checkSuccess){
		EventArges eventSender = new EventArges();
		eventSender.setSender(false);
		if (callBackInfo.RequestStatus) {
			ExplainRequestInfo result = ExplainRequestInfo.Explain(
					callBackInfo.ServerCallBackInfo, 0);
			// 请求成功
			if ("0".equals(result.m_resultValue)) {
				eventSender.setSender(true);
			} 
			eventSender.setEventAges(result.m_msg);
		} else {
			eventSender.setEventAges(callBackInfo.ServerCallBackInfo);
		}
		return eventSender;
	}

	/**
	 * 添加好友
	 */
	public static EventArges RequestAddFriend(String ailiaoName, boolean isAilaioName , int state ) {
		// Sends a friend request; the event reports success only for server result "0".
		EventArges eventSender = new EventArges();
		eventSender.setSender(false);
		RequestCallBackInfo callBackInfo = HttpInterfaceUri.RequestAddFriend( ailiaoName, isAilaioName , state);
		if (callBackInfo.RequestStatus) {
			ExplainRequestInfo result = ExplainRequestInfo.Explain(
					callBackInfo.ServerCallBackInfo, 0);
			// 请求成功
			if ("0".equals(result.m_resultValue)) {// 0 成功
				eventSender.setSender(true);
				// Only a successful request with state 1 clears the dial screen's m_getValue flag.
				if(state == 1 ){
					ActivityDial.m_getValue = false;
				}
			}
			eventSender.setEventAges(result.m_msg);
		} else {
			eventSender.setEventAges(callBackInfo.ServerCallBackInfo);
		}
		return eventSender;
	}

	/**
	 * 评估
	 */
	public static EventArges RequestAppraiseTruth(String callId, int appraiseType, int level, String remarket) {
		// Sends an appraisal for a call. Types 1 and 4 are parsed in mode 11, and their String[]
		// tag is attached as the event's other arguments on success; all other types use mode 0.
		EventArges eventSender = new EventArges();
		eventSender.setSender(false);
		RequestCallBackInfo callBackInfo = HttpInterfaceUri.appraiseTruth( callId, appraiseType,level, remarket);
		if (callBackInfo.RequestStatus) {
			ExplainRequestInfo result = ExplainRequestInfo.Explain(
					callBackInfo.ServerCallBackInfo, (appraiseType == 1 || appraiseType == 4) ? 11:0);
			// 请求成功
			if ("0".equals(result.m_resultValue)) {// 0 成功
				eventSender.setSender(true);
				if((appraiseType == 1 || appraiseType == 4) && result.m_tag1 != null){
					eventSender.setOtherEventAges((String[])result.m_tag1);
				}
			}
			eventSender.setEventAges(result.m_msg);
		} else {
			eventSender.setEventAges(callBackInfo.ServerCallBackInfo);
		}
		return eventSender;
	}

	public static EventArges RequestAdventure(String callId, int appraiseType, boolean accept) {
		EventArges eventSender = new EventArges();
		eventSender.setSender(false);
		RequestCallBackInfo callBackInfo = HttpInterfaceUri.RequestAdventure( callId, appraiseType,accept);
		if (callBackInfo.RequestStatus) {
			ExplainRequestInfo result = ExplainRequestInfo.Explain(
					callBackInfo.ServerCallBackInfo, 10);
			// 请求成功
			if ("0".equals(result.m_resultValue)) {
				eventSender.setSender(true);
			}else {
				// On failure the server's result code is attached, so the caller can tell the
				// codes apart as well as read the message.
				eventSender.setOtherEventAges(result.m_resultValue);
			}
			eventSender.setEventAges(result.m_msg);
		} else {
			eventSender.setEventAges(callBackInfo.ServerCallBackInfo);
		}
		return eventSender;
	}

	/**
	 * 添加好友
	 */
	public static EventArges RequestAddFriend(String ailiaoName, boolean isAilaioName) {
		// Sends a friend request with state 0, which never touches ActivityDial's flag.
		return RequestAddFriend(ailiaoName,isAilaioName,0);
	}

	/**
	 * 确认添加好友
	 */
	public static EventArges ReceiverAddFriend(Long userID, String ailiaoName,
			boolean isAi) {
		// Accepts a friend request from userID; the event's sender is true only for server result
		// "0".
		EventArges eventSender = new EventArges();
		eventSender.setSender(false);
		RequestCallBackInfo callBackInfo = HttpInterfaceUri.ReceiverAddFriend(
				String.valueOf(userID), ailiaoName, isAi);
		if (callBackInfo.RequestStatus) {
			ExplainRequestInfo result = ExplainRequestInfo.Explain(
					callBackInfo.ServerCallBackInfo, 0);
			// 请求成功
			if ("0".equals(result.m_resultValue)) {
				eventSender.setSender(true);
			} 
			eventSender.setEventAges(result.m_msg);
		} else {
			eventSender.setEventAges(callBackInfo.ServerCallBackInfo);
		}
		return eventSender;
	}


	/**
	 * 设置我的场所在线状态
	 */
	public static EventArges setSceneOnLineState(boolean isOnline) {
		// Changes the user's scene online state and, on success, stores it inverted: online stores
		// 0 and offline stores 1. The search methods read this value when they build the status
		// parameter.
		EventArges eventSender = new EventArges();
		eventSender.setSender(false);
		RequestCallBackInfo callBackInfo = HttpInterfaceUri
				.setSceneOnlineState(isOnline);
		if (callBackInfo.RequestStatus) {
			ExplainRequestInfo result = ExplainRequestInfo.Explain(
					callBackInfo.ServerCallBackInfo, 0);
			if ("0".equals(result.m_resultValue)) {
				DB_MyUsers.UpdateSceneUserOnline( !isOnline ? 1:0 );
				eventSender.setSender(true);
			} 
			eventSender.setEventAges(result.m_msg);
		} else {
			eventSender.setEventAges(callBackInfo.ServerCallBackInfo);
		}
		return eventSender;
	}

	/**
	 * 修改好友备注名称
	 */
	public static EventArges RequestSetFriendRemarkName( String friend , String friendRemarkName){
		// Sets a friend's remark name; the local nickname is updated only after the server answers
		// "0".
		EventArges eventSender = new EventArges();
		eventSender.setSender(false);
		RequestCallBackInfo callBackInfo = HttpInterfaceUri.RequestSetFriendRemarkName(friend, friendRemarkName);
		if (callBackInfo.RequestStatus) {
			ExplainRequestInfo result = ExplainRequestInfo.Explain(callBackInfo.ServerCallBackInfo, 0);
			// 请求成功
			if ("0".equals(result.m_resultValue)) {
				DB_MyFriends.updateUserNetworkNickName(friend, friendRemarkName);
				eventSender.setSender(true);
			}
			eventSender.setEventAges(result.m_msg);
		} else {
			eventSender.setEventAges(callBackInfo.ServerCallBackInfo);
		}

		return eventSender;
	}

	// 登入者信息解析
	static DB_MyUsers$MyUsersInfo parseLoginUserInfo(String userInfo) {
		// Parses the login user's profile from the result element into a new MyUsersInfo and may
		// change LoginUserSession.IsCertification. Any exception makes the result null.
		DB_MyUsers$MyUsersInfo userBaseInfo = null;// 创建对象
		try {
			Document xmlDoc = OperateXml.ReadXmlString(userInfo); // 获取到xml
			HashMap<String, String> evValues = OperateXml
					.SelectSingNodeValueList(xmlDoc, "result/");// 获取ev值
			if (evValues != null) {// 解析登陆成功
				userBaseInfo = new DB_MyUsers$MyUsersInfo();// 创建对象
				userBaseInfo.UserName = evValues.get("name");// 用户姓名
				userBaseInfo.sex = evValues.get("sexes");// 性别
				// An empty or "-" sex is stored as "-1".
				if (StringUtil.StringEmpty(userBaseInfo.sex)
						|| "-".equals(userBaseInfo.sex)) {
					userBaseInfo.sex = "-1";
				}
				if (evValues.get("userid") != null) {
					userBaseInfo.userID = StringUtil.StringToLong(evValues
							.get("userid"));
				}
				userBaseInfo.birthday = evValues.get("birthday");// 用户生日
				userBaseInfo.Email = evValues.get("email"); // 用户邮箱
				userBaseInfo.QQ = evValues.get("qq"); // 用户QQ
				userBaseInfo.Tag1 = evValues.get("sign");// 用户签名
				userBaseInfo.city = evValues.get("address");// 城市
				userBaseInfo.m_HeadeInfo = new DB_UserHeader.UserHeaderInfo() ;
				userBaseInfo.m_HeadeInfo.m_smallHeaderUrl  = evValues.get("small");
				userBaseInfo.m_HeadeInfo.m_bigHeadeUrl = evValues.get("large");
				userBaseInfo.m_openServer = new DB_OpenServices$ServicesInfo();// 会员服务
				// Each membership flag is true only for exactly "1"; any other present value gives
				// false, and a missing key keeps the default of the new ServicesInfo.
				if (evValues.get("memberVip") != null) {
					if (evValues.get("memberVip").equals("1"))// 是否是会员
						userBaseInfo.m_openServer.m_VipAugerState = true;
					else
						userBaseInfo.m_openServer.m_VipAugerState = false;
				}
				if (evValues.get("memberYellow") != null) {
					if (evValues.get("memberYellow").equals("1"))
						userBaseInfo.m_openServer.m_yellowAugerState = true;
					else
						userBaseInfo.m_openServer.m_yellowAugerState = false;
				}
				if (evValues.get("memberBlue") != null) {
					if (evValues.get("memberBlue").equals("1"))
						userBaseInfo.m_openServer.m_blueAugerState = true;
					else
						userBaseInfo.m_openServer.m_blueAugerState = false;
				}
				if (evValues.get("membeRed") != null) {
					if (evValues.get("membeRed").equals("1"))
						userBaseInfo.m_openServer.m_redAugerState = true;
					else
						userBaseInfo.m_openServer.m_redAugerState = false;
				}
				// The touchuan value drives m_TruthShow with the same "1"-only rule.
				if (evValues.get("touchuan") != null) {
					if (evValues.get("touchuan").equals("1"))
						userBaseInfo.m_openServer.m_TruthShow = true;
					else
						userBaseInfo.m_openServer.m_TruthShow = false;
				}
				// 检查是否是实名认证用户
				if (LoginUserSession.IsCertification != 1) {
					// Only when the session is not already certified (1) is the verified value
					// read: 1 and 0 set the field, while any other value or a missing key marks
					// the session as 3.
					if (evValues.get("verified") != null) {
						int certification = StringUtil.StringToInt(evValues
								.get("verified"));
						if (certification == 1) {
							userBaseInfo.certification = true;
						} else if (certification == 0) {
							userBaseInfo.certification = false;
						} else {
							LoginUserSession.IsCertification = 3;
						}
					} else {
						LoginUserSession.IsCertification = 3;
					}
				} else {
					// A session already certified stays certified whatever the reply says.
					userBaseInfo.certification = true;
					LoginUserSession.IsCertification = 1;
				}
			}
		} catch (Exception ex) {
			userBaseInfo = null;
		}
		return userBaseInfo;
	}

	/**
	 * Loads the login user's profile from the server, saves it to the user, sign and service
	 * tables, and sets the session certification state. Returns null when the request or parse
	 * fails.
	 */
	public static DB_MyUsers$MyUsersInfo getLoginUserInfo() {
		DB_MyUsers$MyUsersInfo userBaseInfo = null;// 创建对象
		RequestCallBackInfo callBackInfo = HttpInterfaceUri
				.getFriendInfoBackInfo(LoginUserSession.UserName);
		if (callBackInfo.RequestStatus) {
			userBaseInfo = parseLoginUserInfo(callBackInfo.ServerCallBackInfo);
		}
		// The session state ends as 1 for certified, 2 for not certified or 3 when nothing was
		// parsed, overwriting any 3 that parseLoginUserInfo set for a parsed user.
		if (callBackInfo.RequestStatus && userBaseInfo != null) {// 请求成功
			LoginUserSession.IsCertification = !userBaseInfo.certification ? 2
					: 1;
		} else {
			LoginUserSession.IsCertification = 3;
		}
		if (userBaseInfo != null) {
			userBaseInfo.loginUserName = LoginUserSession.UserName;// 设置登录账户
			// 更新数据库
			DB_MyUsers.UpdateASDC(userBaseInfo.UserName, userBaseInfo.QQ,
					userBaseInfo.Email, userBaseInfo.certification ? "1" : "0",
					userBaseInfo.sex, userBaseInfo.birthday, userBaseInfo.city);

			DB_UserSign.EditUserSign(LoginUserSession.UserName,
					(userBaseInfo.Tag1 == null) ? "" : userBaseInfo.Tag1
							.toString());
			// 未取到签名时从数据库读取
			if (userBaseInfo.Tag1 == null) {
				DB_UserSign.UserSignInfo tSignInfo = DB_UserSign
						.queryUserSign(LoginUserSession.UserName);
				userBaseInfo.Tag1 = (tSignInfo != null && tSignInfo.signBody != null) ? tSignInfo.signBody
						: null;// 设置签名
			}

			// Service flags are stored under the session user name, because parseLoginUserInfo
			// always creates m_openServer.
			if (userBaseInfo.m_openServer != null) {
				DB_OpenServices.updateServersInfo(LoginUserSession.UserName, userBaseInfo.m_openServer);
			}
		}
		return userBaseInfo;
	}
}
