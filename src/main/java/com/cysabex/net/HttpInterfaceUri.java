package com.cysabex.net;

import android.preference.PreferenceManager;

import com.cysabex.init.AppSetting;
import com.cysabex.init.LoginUserSession;
import com.cysabex.net.HttpNet.PostParameter;
import com.cysabex.net.HttpNet.PostParameterArray;
import com.cysabex.net.HttpNet.RequestCallBackInfo;
import com.cysabex.tool.AppTool;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.MyCrpty;

import java.util.Collection;

/**
 * 服务器接口地址.
 * 服务器地址取默认设置 "setIp" / "setIpPort" (SetIpActivity 编辑), 未设置时用 DEFAULT_HOST.
 * 接口: http://host:port/ailiao/接口名, 每个请求带 username, pwd (密码的 MD5), ver, platform,
 * 以及接口自己的参数; 返回 HttpNet.ExplainRequestInfo 解释的 XML.
 */
public class HttpInterfaceUri
{
	static final String DEFAULT_HOST = "api.voipserver.example";
	static final String DEFAULT_PORT = "80";

	static String getSetting(String key, String def)
	{
		String value = PreferenceManager.getDefaultSharedPreferences(AppSetting.ThisApplication).getString(key, "");
		return value == null || value.trim().length() == 0 ? def : value.trim();
	}

	/** 服务器主机, 以 "/" 结尾 */
	public static String getN_ApiHost(boolean https)
	{
		return (https ? "https://" : "http://") + getSetting("setIp", DEFAULT_HOST) + ":"
				+ getSetting("setIpPort", DEFAULT_PORT) + "/";
	}

	static String getApiUrl(String name)
	{
		return getN_ApiHost(false) + "ailiao/" + name;
	}

	/** IM / VoIP 备用服务器地址, index 3..8 */
	public static String getImVoipIp(int index)
	{
		return getSetting("setIp", "s" + index + ".voipserver.example");
	}

	static String param(Object value)
	{
		if (value instanceof List_HashMap) value = ((List_HashMap<?, ?>) value).Keys(); // 用户名 -> id: 传用户名
		if (value instanceof Collection) {
			StringBuilder builder = new StringBuilder();
			for (Object item : (Collection<?>) value) {
				if (builder.length() > 0) builder.append(',');
				builder.append(item instanceof com.cysabex.contacts.ContactInfoBase ? ((com.cysabex.contacts.ContactInfoBase) item).AiliaoName : item); // 联系人: 传用户名
			}
			return builder.toString();
		}
		return String.valueOf(value);
	}

	static PostParameterArray addLogin(PostParameterArray array)
	{
		array.add_PostDate("username", LoginUserSession.UserName);
		array.add_PostDate("pwd", MyCrpty.MD5(LoginUserSession.Password));
		array.add_PostDate("ver", AppTool.getVersionName());
		array.add_PostDate("platform", AppSetting.g_StringPlatform);
		return array;
	}

	static String getUrl(String name, Object... keyValues)
	{
		PostParameterArray array = addLogin(new PostParameterArray());
		for (int i = 0; i + 1 < keyValues.length; i += 2)
			array.add_PostDate(String.valueOf(keyValues[i]), param(keyValues[i + 1]));
		return HttpNet.postToGet(getApiUrl(name), array);
	}

	static RequestCallBackInfo get(String name, Object... keyValues)
	{
		return new HttpNet().RunGetHttp(getUrl(name, keyValues));
	}

	static RequestCallBackInfo post(HttpNet net, String name, PostParameterArray array)
	{
		return (net == null ? new HttpNet() : net).RunPostHttp(getApiUrl(name), addLogin(array));
	}

	/** 服务器配置: [0] 地址, [1] sid (用户|时间|版本) */
	public static String[] getServerIP(String userName, long now, String version)
	{
		return new String[] { getApiUrl("getServerIP"), userName + "|" + now + "|" + version };
	}

	public static String CheckPhoneIsAiliao(String phones)
	{
		return getUrl("CheckPhoneIsAiliao", "phones", phones);
	}

	public static String CheckPhoneIsAiliao(String phones, boolean single)
	{
		return getUrl("CheckPhoneIsAiliao", "phones", phones, "single", single ? 1 : 0);
	}

	public static String ChatingRequest()
	{
		return getUrl("ChatingRequest");
	}

	public static String queryUserServiceUrl()
	{
		return getUrl("queryUserService");
	}

	public static String getIMUploadUrl()
	{
		return getUrl("IMUpload");
	}

	public static String DebugSystem()
	{
		return getApiUrl("DebugSystem");
	}

	public static String AdWallMoneyNofince()
	{
		return getApiUrl("AdWallMoneyNofince");
	}

	public static String PaySentPackageName()
	{
		return getUrl("PaySentPackageName");
	}

	public static String AboutAiliao()
	{
		return getUrl("AboutAiliao");
	}

	public static String accountRecord()
	{
		return getUrl("accountRecord");
	}

	public static String getJifenExchangeUrl()
	{
		return getUrl("JifenExchange");
	}

	public static String PayDataUp(String version, String userName, String sign)
	{
		return getUrl("PayDataUp", "v", version, "user", userName, "sign", sign);
	}

	public static String PayWeiboUp(String version, String userName, String sign)
	{
		return getUrl("PayWeiboUp", "v", version, "user", userName, "sign", sign);
	}

	public static String MoreLiaodou(String version, String userName, String sign)
	{
		return getUrl("MoreLiaodou", "v", version, "user", userName, "sign", sign);
	}

	public static String shareTotalInterface(String version, String userName, String sign)
	{
		return getUrl("shareTotalInterface", "v", version, "user", userName, "sign", sign);
	}

	public static RequestCallBackInfo getFriendListBaseInfo(HttpNet net, PostParameterArray array)
	{
		return post(net, "getFriendListBaseInfo", array);
	}

	public static RequestCallBackInfo getRankList(HttpNet net, PostParameterArray array)
	{
		return post(net, "getRankList", array);
	}

	public static RequestCallBackInfo getSearchUserList(HttpNet net, PostParameterArray array)
	{
		return post(net, "getSearchUserList", array);
	}

	public static RequestCallBackInfo updateUserInfo(PostParameterArray array)
	{
		return post(null, "updateUserInfo", array);
	}

	public static RequestCallBackInfo uploadContact(String userName, String password, PostParameterArray array)
	{
		return post(null, "uploadContact", array);
	}

	public static RequestCallBackInfo UpLoadImage(String userName, String filePath)
	{
		PostParameterArray array = new PostParameterArray();
		array.add_PostDate(new PostParameter("file", filePath, true));
		return post(null, "UpLoadImage", array);
	}

	public static RequestCallBackInfo UserAlbumImage_Upload(String filePath, String desc)
	{
		PostParameterArray array = new PostParameterArray();
		array.add_PostDate("desc", desc);
		array.add_PostDate(new PostParameter("file", filePath, true));
		return post(null, "UserAlbumImage_Upload", array);
	}

	public static RequestCallBackInfo CallDaquan_getBusinessInfo(Object id)
	{
		return get("CallDaquan_getBusinessInfo", "id", id);
	}

	public static RequestCallBackInfo CallDaquan_getBusinesses(Object cityName)
	{
		return get("CallDaquan_getBusinesses", "cityName", cityName);
	}

	public static RequestCallBackInfo CallDaquan_getCityName()
	{
		return get("CallDaquan_getCityName");
	}

	public static RequestCallBackInfo CallDaquan_getSelectBusinesses(Object cityName, Object likeType, Object currentPage, Object pageSize)
	{
		return get("CallDaquan_getSelectBusinesses", "cityName", cityName, "likeType", likeType, "currentPage", currentPage, "pageSize", pageSize);
	}

	public static RequestCallBackInfo GoupSetNickName(Object groupId, Object groupName)
	{
		return get("GoupSetNickName", "groupId", groupId, "groupName", groupName);
	}

	public static RequestCallBackInfo GroupAddUserList(Object groupId, Object members)
	{
		return get("GroupAddUserList", "groupId", groupId, "members", members);
	}

	public static RequestCallBackInfo GroupCreate(Object members)
	{
		return get("GroupCreate", "members", members);
	}

	public static RequestCallBackInfo GroupGetInfo(Object groupId)
	{
		return get("GroupGetInfo", "groupId", groupId);
	}

	public static RequestCallBackInfo GroupKiOffUser(Object groupId, Object userName)
	{
		return get("GroupKiOffUser", "groupId", groupId, "userName", userName);
	}

	public static RequestCallBackInfo GroupSetState(Object groupId, Object lock)
	{
		return get("GroupSetState", "groupId", groupId, "lock", lock);
	}

	public static RequestCallBackInfo GroupUserList(Object groupId, Object count, Object start)
	{
		return get("GroupUserList", "groupId", groupId, "count", count, "start", start);
	}

	/** 登录后通知服务器; 返回地址 (调用者 GET) */
	public static String LoginReady(Object userName, Object password, Object clientIp, Object foreign)
	{
		return getUrl("LoginReady", "clientIp", clientIp, "foreign", foreign);
	}

	public static RequestCallBackInfo MakeHotSoftware_list()
	{
		return get("MakeHotSoftware_list");
	}

	public static RequestCallBackInfo MakeMoreLiaodou()
	{
		return get("MakeMoreLiaodou");
	}

	public static RequestCallBackInfo MakeSoftware_SetHotType(Object softwareId)
	{
		return get("MakeSoftware_SetHotType", "softwareId", softwareId);
	}

	public static RequestCallBackInfo MakeSoftware_SetType(Object softwareId, Object type)
	{
		return get("MakeSoftware_SetType", "softwareId", softwareId, "type", type);
	}

	public static RequestCallBackInfo MakeSoftware_info(Object softwareId)
	{
		return get("MakeSoftware_info", "softwareId", softwareId);
	}

	public static RequestCallBackInfo MakeSoftware_list(Object pageIndex, Object pageCount)
	{
		return get("MakeSoftware_list", "pageIndex", pageIndex, "pageCount", pageCount);
	}

	public static RequestCallBackInfo PayAlipayMoney(Object id)
	{
		return get("PayAlipayMoney", "id", id);
	}

	public static RequestCallBackInfo PayLiaoDou(Object versionId)
	{
		return get("PayLiaoDou", "versionId", versionId);
	}

	public static RequestCallBackInfo PayPrivilege()
	{
		return get("PayPrivilege");
	}

	public static RequestCallBackInfo PayPrivilegeCommodity(Object categoryId)
	{
		return get("PayPrivilegeCommodity", "categoryId", categoryId);
	}

	public static RequestCallBackInfo PayPrivilegeCommodity_Liaodou(Object id)
	{
		return get("PayPrivilegeCommodity_Liaodou", "id", id);
	}

	public static RequestCallBackInfo PayUPPayMoney(Object id)
	{
		return get("PayUPPayMoney", "id", id);
	}

	public static RequestCallBackInfo PayYiDongLianTong(Object accountId, Object accountToken, Object phone)
	{
		return get("PayYiDongLianTong", "accountId", accountId, "accountToken", accountToken, "phone", phone);
	}

	public static RequestCallBackInfo PayYiDongLianTongMoney(Object accountId, Object accountToken, Object phone, Object money, Object payModes)
	{
		return get("PayYiDongLianTongMoney", "accountId", accountId, "accountToken", accountToken, "phone", phone, "money", money, "payModes", payModes);
	}

	public static RequestCallBackInfo ReceiverAddFriend(Object userId, Object friendName, Object accept)
	{
		return get("ReceiverAddFriend", "userId", userId, "friendName", friendName, "accept", accept);
	}

	public static RequestCallBackInfo RequestAdViewList(Object adViewType)
	{
		return get("RequestAdViewList", "adViewType", adViewType);
	}

	public static RequestCallBackInfo RequestAddFriend(Object friendName, Object isAiliaoName, Object state)
	{
		return get("RequestAddFriend", "friendName", friendName, "isAiliaoName", isAiliaoName, "state", state);
	}

	public static RequestCallBackInfo RequestAdventure(Object callId, Object appraiseType, Object accept)
	{
		return get("RequestAdventure", "callId", callId, "appraiseType", appraiseType, "accept", accept);
	}

	public static RequestCallBackInfo RequestEndTruth(Object forceStop)
	{
		return get("RequestEndTruth", "forceStop", forceStop);
	}

	public static RequestCallBackInfo RequestSetFriendRemarkName(Object friendName, Object remarkName)
	{
		return get("RequestSetFriendRemarkName", "friendName", friendName, "remarkName", remarkName);
	}

	public static RequestCallBackInfo RequestStartTruth(Object toUserId, Object targetName, Object truthBalance, Object sr, Object requirement, Object pushType)
	{
		return get("RequestStartTruth", "toUserId", toUserId, "targetName", targetName, "truthBalance", truthBalance, "sr", sr, "requirement", requirement, "pushType", pushType);
	}

	public static RequestCallBackInfo RequestTruthFree()
	{
		return get("RequestTruthFree");
	}

	public static RequestCallBackInfo RequestTruthVideoFee(Object userName)
	{
		return get("RequestTruthVideoFee", "userName", userName);
	}

	public static RequestCallBackInfo SetGameDownLoad_StateToServer(Object gameId, Object state)
	{
		return get("SetGameDownLoad_StateToServer", "gameId", gameId, "state", state);
	}

	public static RequestCallBackInfo Setting_UploadContact(Object upload)
	{
		return get("Setting_UploadContact", "upload", upload);
	}

	public static RequestCallBackInfo Touchuan_Verify_State()
	{
		return get("Touchuan_Verify_State");
	}

	public static RequestCallBackInfo UserAlbumImage_Delete(Object albumIds)
	{
		return get("UserAlbumImage_Delete", "albumIds", albumIds);
	}

	public static RequestCallBackInfo UserAlbumImage_Edit_Desc(Object albumId, Object desc)
	{
		return get("UserAlbumImage_Edit_Desc", "albumId", albumId, "desc", desc);
	}

	public static RequestCallBackInfo UserAlbumImage_Edit_Popularity(Object userName, Object praise)
	{
		return get("UserAlbumImage_Edit_Popularity", "userName", userName, "praise", praise);
	}

	public static RequestCallBackInfo appraiseTruth(Object callId, Object appraiseType, Object level, Object remark)
	{
		return get("appraiseTruth", "callId", callId, "appraiseType", appraiseType, "level", level, "remark", remark);
	}

	public static RequestCallBackInfo chatingBuddyGift(Object friendName, Object giftId, Object giftCount, Object msg)
	{
		return get("chatingBuddyGift", "friendName", friendName, "giftId", giftId, "giftCount", giftCount, "msg", msg);
	}

	public static RequestCallBackInfo getFriendInfoBackInfo(Object userName)
	{
		return get("getFriendInfoBackInfo", "userName", userName);
	}

	public static RequestCallBackInfo getFriendReceverGift(Object friendName)
	{
		return get("getFriendReceverGift", "friendName", friendName);
	}

	/** 找回密码: 服务器把该号码的密码以短信发给它 */
	public static RequestCallBackInfo GetUserPassword(Object phone)
	{
		return get("GetUserPassword", "phone", phone);
	}

	/** 注册第 1 步: 服务器把验证码以短信发到该号码 */
	public static RequestCallBackInfo RegSendCode(Object phone)
	{
		return get("RegSendCode", "phone", phone);
	}

	/** 注册第 2 步: 核对验证码 */
	public static RequestCallBackInfo RegCheckCode(Object phone, Object code)
	{
		return get("RegCheckCode", "phone", phone, "code", code);
	}

	/** 注册第 3 步: 以号码和验证码注册, 设定密码 */
	public static RequestCallBackInfo RegSetPassword(Object phone, Object code, Object password)
	{
		return get("RegSetPassword", "phone", phone, "code", code, "password", password);
	}

	public static RequestCallBackInfo getGameSoftWare_List(Object recordStart, Object recordCount, Object hot)
	{
		return get("getGameSoftWare_List", "recordStart", recordStart, "recordCount", recordCount, "hot", hot);
	}

	public static RequestCallBackInfo getAdInfo(Object position)
	{
		return get("getAdInfo", "position", position);
	}

	/** 礼物列表; lastTime: 上次回复的 last_time (没有时为空) */
	public static RequestCallBackInfo getGiftList(Object lastTime)
	{
		return get("getGiftList", "last_time", lastTime);
	}

	public static RequestCallBackInfo getNewValue()
	{
		return get("getNewValue");
	}

	public static RequestCallBackInfo getOneFriendBaseBackInfo(Object friendName)
	{
		return get("getOneFriendBaseBackInfo", "friendName", friendName);
	}

	public static RequestCallBackInfo getRandomchat()
	{
		return get("getRandomchat");
	}

	public static RequestCallBackInfo getRankingListTypes()
	{
		return get("getRankingListTypes");
	}

	public static RequestCallBackInfo getSceneInfo(Object sceneId)
	{
		return get("getSceneInfo", "sceneId", sceneId);
	}

	public static RequestCallBackInfo getSceneList()
	{
		return get("getSceneList");
	}

	public static RequestCallBackInfo getShareMessage()
	{
		return get("getShareMessage");
	}

	public static RequestCallBackInfo getStateTruthNumber()
	{
		return get("getStateTruthNumber");
	}

	public static RequestCallBackInfo getUserAlbumList(Object userName)
	{
		return get("getUserAlbumList", "userName", userName);
	}

	public static RequestCallBackInfo reportCheck(Object number)
	{
		return get("reportCheck", "number", number);
	}

	public static RequestCallBackInfo reportFriend(Object number, Object reason)
	{
		return get("reportFriend", "number", number, "reason", reason);
	}

	public static RequestCallBackInfo searchAccount(Object account)
	{
		return get("searchAccount", "account", account);
	}

	public static RequestCallBackInfo setSceneInfo(Object sceneId, Object all)
	{
		return get("setSceneInfo", "sceneId", sceneId, "all", all);
	}

	public static RequestCallBackInfo setSceneOnlineState(Object online)
	{
		return get("setSceneOnlineState", "online", online);
	}

	public static RequestCallBackInfo setStateTruthNumber(Object success)
	{
		return get("setStateTruthNumber", "success", success);
	}

	public static RequestCallBackInfo startGoldTruth(Object toUserId, Object targetName, Object truthBalance, Object sr, Object requirement, Object pushType, Object discountGoldBuy)
	{
		return get("startGoldTruth", "toUserId", toUserId, "targetName", targetName, "truthBalance", truthBalance, "sr", sr, "requirement", requirement, "pushType", pushType, "discountGoldBuy", discountGoldBuy);
	}

	public static RequestCallBackInfo updateLocation(Object longitude, Object latitude)
	{
		return get("updateLocation", "longitude", longitude, "latitude", latitude);
	}

	public static RequestCallBackInfo updateShieldStateByFriend(Object friends, Object operate)
	{
		return get("updateShieldStateByFriend", "friends", friends, "operate", operate);
	}

	public static RequestCallBackInfo updateShieldStateByStrange(Object userName, Object operate)
	{
		return get("updateShieldStateByStrange", "userName", userName, "operate", operate);
	}

	public static RequestCallBackInfo updateTruthNumberCode(Object code)
	{
		return get("updateTruthNumberCode", "code", code);
	}

	public static RequestCallBackInfo updateUserInfoItem(Object item, Object value)
	{
		return get("updateUserInfoItem", "item", item, "value", value);
	}

	public static RequestCallBackInfo weixinPayMoney(Object productId)
	{
		return get("weixinPayMoney", "productId", productId);
	}

}
