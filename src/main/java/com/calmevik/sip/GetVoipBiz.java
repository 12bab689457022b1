/*
 * Supplies SIP server lists and voice adapter settings, storing everything in SharePreferenceHelp
 * under ApplicationBase.instance. getVoipList fetches the list over HTTP and caches the raw
 * response under "voipList" when it parses to at least one entry. Any failure falls back to
 * parseVoipList, which parses that cache, or uses getDefaultServerIp when the cache is empty.
 * getVoiceAdapter fetches adapter settings and, only when they differ from the stored copy, saves
 * them and notifies SipManager.
 */
package com.calmevik.sip;

import com.obdario.control.init.ApplicationBase;
import com.dorrerel.entity.SipServerInfo;
import com.dorrerel.http.HttpJarInterface;
import com.dorrerel.http.HttpJarNet;
import com.dorrerel.parseJson.OperateJson;
import com.dorrerel.parseJson.ParseVoipList;
import com.dorrerel.tools.AppLogs;
import com.dorrerel.tools.SharePreferenceHelp;
import com.dorrerel.tools.StringUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class GetVoipBiz {
	/**
	 * Resolves by a blocking lookup and returns an empty string on UnknownHostException, which
	 * callers treat as "unresolved".
	 */
	public static String getHostAdress(String host) {
		InetAddress ipAddress;
		try {
			ipAddress = InetAddress.getByName(host);
		} catch (UnknownHostException e) {
			return "";
		}
		return ipAddress.getHostAddress();
	}

	public static String getRandromNum() {
		String[] dns={"node1.relay-alpha.example",
				"node1.relay-beta.example",
				"node1.relay-gamma.example",
				"node1.relay-delta.example",
				"node1.relay-epsilon.example",
				"node2.relay-alpha.example",
				"node2.relay-beta.example",
				"node2.relay-gamma.example",
				"node2.relay-delta.example",
				"node2.relay-epsilon.example"};
		Random random = new Random();
		// Picks one of the ten names uniformly. Separate calls are independent, so two calls can
		// return the same name.
		int knum = random.nextInt(dns.length);
		return dns[knum];
	}

	public  boolean checkVoipInfo() {
		 
		String voip = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("voipList");
		// Only checks that a cached list exists; its contents are not parsed or validated.
		if (StringUtil.stringEmpty(voip)) {
			return false;
		}
		return true;
	}

	/**
	 * Builds two entries on port 5066, tcp when listType is 1 and udp for any other value. A host
	 * that fails to resolve gets the address of setting "sipFallbackHost" (this machine when unset).
	 */
	public List<SipServerInfo> getDefaultServerIp(int listType) {

  
		List<SipServerInfo> serverList = new ArrayList<SipServerInfo>();
		String host1 = getHostAdress(getRandromNum());
		String host2 = getHostAdress(getRandromNum());
		String fallback = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("sipFallbackHost");
		fallback = StringUtil.stringEmpty(fallback) ? "127.0.0.1" : fallback;
		host1 = StringUtil.stringEmpty(host1) ? fallback : host1;
		host2 = StringUtil.stringEmpty(host2) ? fallback : host2;

		if (listType == 1) {
			SipServerInfo voip1 = new SipServerInfo(host1, "5066", "tcp", false);
			serverList.add(voip1);
			SipServerInfo voip2 = new SipServerInfo(host2, "5066", "tcp", false);
			serverList.add(voip2);
		} else {
			SipServerInfo voip1 = new SipServerInfo(host1, "5066", "udp", false);
			serverList.add(voip1);
			SipServerInfo voip2 = new SipServerInfo(host2, "5066", "udp", false);
			serverList.add(voip2);
		}
		return serverList;
	}

	/**
	 * 获取语音适配参数，有变化时保存并通知SipManager
	 * */

	public void getVoiceAdapter() {
		 
		HttpJarNet.RequestCallBackInfo callInfo = HttpJarInterface.getInstance(ApplicationBase.instance).getVoiceAdapter();
		JSONObject myJsonObject;
		// Starts at -1 so an errno value that fails to read as an integer counts as failure.
		int errno = -1;
		if (callInfo.requestStatus && callInfo.serverStatusCode == 200) {

			myJsonObject = OperateJson.ReadJsonString(callInfo.serverCallBackInfo, false);
			if (myJsonObject != null && myJsonObject.has("errno")) {
				try {
					errno = myJsonObject.getInt("errno");
				} catch (JSONException e) {
				}
				if (0 == errno) {
					if (myJsonObject.has("adapter")) {
						try {
							JSONObject json = myJsonObject.getJSONObject("adapter");
							if (json != null) {
								String adapeterinfo = json.toString();
								SharePreferenceHelp pre = SharePreferenceHelp.getInstance(ApplicationBase.instance);
								String oldInfo = pre.getStringValue("voice_adapter_new");
								// Saves and notifies only on a textual change, so identical
								// settings do not trigger SipManager again.
								if (!oldInfo.equals(adapeterinfo)) {
									pre.setStringValue("voice_adapter_new", adapeterinfo);
									SipManager.getInstance().setNewVoiceAdaper();
								}
							}
 
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
 
				}
 
			}
		}


	}

	public List<SipServerInfo> getVoipList() {
		List<SipServerInfo> serverList = null;
		HttpJarNet.RequestCallBackInfo callInfo = HttpJarInterface.getInstance(ApplicationBase.instance).getVoipList();
		AppLogs.printLog(5, "pjsua", "serverList:" + callInfo.serverStatusCode + "\r\n" + callInfo.serverCallBackInfo);
		if (callInfo.requestStatus && callInfo.serverStatusCode == 200) {
			String account = callInfo.serverCallBackInfo;
			if (!StringUtil.stringEmpty(account)) {
				// The raw response text, not the parsed list, is cached, so parseVoipList can
				// parse it again later with another list type.
				serverList = new ParseVoipList().parseVoipList(account, 1);
				if (serverList != null && serverList.size() > 0) {
					AppLogs.printLog(5, "pjsua", "服务器列表写入成功:");
					SharePreferenceHelp pre = SharePreferenceHelp.getInstance(ApplicationBase.instance);
					pre.setStringValue("voipList", account);
			 
				} else {
					// An empty parse result leaves the cache untouched and returns whatever the
					// stored or default list gives.
					return parseVoipList(1);
				}
			} else {
				return parseVoipList(1);
			}
		} else {
			return parseVoipList(1);
		}
 
		return serverList;
	}

	/**
	 * 解析本地服务器列表
	 * 
	 * @param listType
	 */
	public List<SipServerInfo> parseVoipList(int listType) {
		SharePreferenceHelp pre = SharePreferenceHelp.getInstance(ApplicationBase.instance);
		String servers = pre.getStringValue("voipList");
		if (StringUtil.stringEmpty(servers)) {
			AppLogs.printLog(5, "pjsua", "获得默认服务器列表:");
			// The default list always uses type 1 (tcp), whatever listType was passed.
			return getDefaultServerIp(1);
		}
		AppLogs.printLog(5, "pjsua", "读取本地文件服务器列表:");
		return new ParseVoipList().parseVoipList(servers, listType);
	}
}
