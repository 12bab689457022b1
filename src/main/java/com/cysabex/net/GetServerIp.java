/*
 * Builds the process-wide IM, VoIP and distributor server lists and picks the servers in use.
 * loadServerConfig posts to the config endpoint and fills the VoIP and distributor lists, app
 * settings and patch downloads. haveGetImServerList then reads IM servers from the per-user stored
 * cache or from the first distributor URL, so it depends on loadServerConfig having filled that
 * list first. Private servers (m_defaultServer false) are ordered ahead of default ones, and
 * hardcoded backup lists fill in when nothing is obtained. selectImServer hands the chosen IM
 * entry to IMClientManager, while VoipServerChoose2 pings the VoIP servers and writes the winner
 * into CallManager and AppData; all lists are static and shared by every instance.
 */
package com.cysabex.net;

import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.cysabex.init.AppData;
import com.cysabex.init.AppSetting;
import com.cysabex.init.LoginUserSession;
import com.cysabex.init.MyContentHandler;
import com.cysabex.tool.AppLogs;
import com.cysabex.tool.AppLogs.LogsType;
import com.cysabex.tool.AppTool;
import com.cysabex.util.Base64;
import com.cysabex.util.OperateXml;
import com.cysabex.util.StringUtil;
import com.jalreren.Receiver.AppReceiverType;
import com.jalreren.Receiver.ImReceiveExplanation;
import com.jalreren.Receiver.ReceiverBase;
import com.jalreren.Server.DownloadPatchService;
import com.jalreren.utils.PatchUtil;
import com.jalreren.views.user.UserLogin;
import com.milenex.manager.CallManager;
import com.milenex.manager.IMClientManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 获取服务器IP 操作
 */
public class GetServerIp {

	// IM服务器组
	public static ArrayList<GetServerIp$IMServerInfo> g_imServerList = new ArrayList<GetServerIp$IMServerInfo>(5);

	// voip服务器组
	public static ArrayList<GetServerIp$VoidServerInfo> g_voipServerList = new ArrayList<GetServerIp$VoidServerInfo>(
			10);
	// 服务器分配服务器列表
	public static ArrayList<String> g_distributerImServerList = new ArrayList<String>(2);
	// 请求服务器配置时使用的时间戳
	public static long now = System.currentTimeMillis();

	/**
	 * True while g_voipServerList holds the hardcoded backups; set by the loadServerConfig
	 * fallback and fullBackVoipServerInfo, cleared when a VOIP node yields a usable entry.
	 */
	public static  boolean m_isFullVoipServerIsBackList = false;



	/**
	 * With m_retry true the whole config request runs synchronously here, so construction blocks
	 * on network I/O; the one-argument constructor always takes this path.
	 */
	public GetServerIp(String userName,boolean m_retry) {
		if(m_retry)
			RetryServerConfig(userName,true);
	}

	public GetServerIp(String userName) {
		this(userName, true);
	}

	/**
	 * Static holders for shared instances; ResetServerData sets both back to null.
	 */
	public static GetServerIp getServerIp = null ;

	public static GetServerIp BootAppServerIp = null ;

	/**
	 * Clears the IM list and its stored cache only for the public environment; the VoIP and
	 * distributor lists and both static instances are always reset.
	 */
	public static void ResetServerData(boolean isPublicEnvironment){
		if(isPublicEnvironment)
			 GetServerIp.ResetCaceImServerInfo();
        g_voipServerList.clear();
        g_distributerImServerList.clear();
		GetServerIp.getServerIp =null;
		GetServerIp.BootAppServerIp =null;
	}
	
	//是否准备好服务器数据
	boolean serverConfigReady = true ;
	/**
	 * Marks config as not ready before loading, so the next CheckVoipServerRun runs VoIP
	 * selection; the boolean from loadServerConfig is dropped.
	 */
	public void RetryServerConfig(String userName,boolean pingForCallBack){
		serverConfigReady = false ;
		this.loadServerConfig(userName,pingForCallBack);
	}
	
	/**
	 * 检查 voip 服务器是否启动
	 * */
	public void CheckVoipServerRun(){
		 // The flag is set before selection starts, so repeated calls run VoipServerChoose2 only
		 // once per RetryServerConfig.
		 if(!this.serverConfigReady){
			 this.serverConfigReady = true ;
			 VoipServerChoose2();
		 }
	}

	/**
	 * 获取 IM服务器信息
	 * */
	public static boolean haveGetImServerList(String userName)
	{
		// Returns true at once if the shared list already has entries; otherwise returns whether
		// distributor results were written to the stored cache. bResult turns true when a private
		// server is found and makes selectImServer take index 0 instead of a random one.
		boolean bResult = false;
		boolean isSaveDb =false;
		if (g_imServerList.size() > 0)
		{
			return true;
		}
		

		// The do-while(false) lets each failed step break out to the backup fallback and selection
		// below.
		do {
			if(!StringUtil.StringEmpty(userName))
			{
				// The per-user stored cache is preferred over the network; parseImServerList puts
				// private entries first, so a private first entry means at least one private
				// server exists.
				ArrayList<GetServerIp$IMServerInfo> imServerList = parseImServerList(MyContentHandler.getImServerInfo(userName));
				if (imServerList != null && imServerList.size() > 0)
				{
					if (!imServerList.get(0).m_defaultServer)
					{
						bResult = true;
					}
					g_imServerList.clear();
					g_imServerList.addAll(imServerList);
					break;
				}
					
				try
				{
					// Only the first distributor URL is used, with the user name appended
					// directly; with no distributor known the backups are used.
					if (g_distributerImServerList.size() <= 0)
					{
						break;
					}
					HttpNet webGet = new HttpNet();
					webGet.SetTimerOut(10 * 1000, 10 * 1000);
					HttpNet.RequestCallBackInfo backInfo = webGet.RunGetHttp(g_distributerImServerList.get(0) + userName);
					if (!backInfo.RequestStatus)
					{
						break;
					}
					Document xmlDoc = OperateXml.ReadXmlString(backInfo.ServerCallBackInfo);
					if (xmlDoc == null || xmlDoc.getDocumentElement() == null)
					{
						break;
					}
					List<Node> serverNodeList = OperateXml.SelectNodes(xmlDoc, "root/server/");
					if (serverNodeList == null || serverNodeList.size() <= 0)
					{
						break;
					}

					g_imServerList.clear();
					// Default servers gather here and are appended after every private one, so
					// private servers lead the list.
					ArrayList<GetServerIp$IMServerInfo> defIpList = new ArrayList<GetServerIp$IMServerInfo>(5);
					for (Node serverNode : serverNodeList)
					{
						String ips = OperateXml.getNodeAttribute(serverNode.getAttributes(), "ip");
						if (StringUtil.StringEmpty(ips))
						{
							continue;
						}
						// The ip attribute decodes (flag 2) to "encodedIp:flag"; parseImServerInfo
						// with true decodes the address and reads the flag, leaving the port to
						// each child node.
						GetServerIp$IMServerInfo serverInfobase = parseImServerInfo(Base64.decodeStr(ips, 2), true);
						if (serverInfobase == null)
						{
							continue;
						}
						// Each child node describes one port; a fresh copy of the base entry is
						// made per port, so one host can yield both a UDP and a TCP entry.
						NodeList portNodeList = serverNode.getChildNodes();
						int count = portNodeList.getLength();
						if (count <= 0) {
							continue;
						}
						for (int i = 0; i < count; i++)
						{
							Node portNode = portNodeList.item(i);
							String portStr = OperateXml.getNodeAttribute(portNode.getAttributes(), "port");
							GetServerIp$IMServerInfo svInfo = serverInfobase.copy();
							svInfo.serverPort = StringUtil.StringToInt(portStr, 0);
							// Children whose port is missing or not positive, including the
							// default 0, are skipped.
							if (svInfo.serverPort <= 0)
							{
								continue;
							}
							// Only a child named "tcp" is marked TCP; any other name is treated as
							// non-TCP.
							svInfo.m_tcpServer = "tcp".equals(portNode.getNodeName());
							// Duplicates by host, port and transport against g_imServerList are
							// skipped; m_defaultServer is not compared.
							if (svInfo == null || containsServer(g_imServerList, svInfo))
							{
								continue;
							}
							// The stored cache is emptied once, on the first accepted entry, so a
							// response with no usable entry leaves the old cache as it was.
							if (!isSaveDb)
							{
								MyContentHandler.emptyImServerInfo(userName);
							}
							isSaveDb = true;
							// Stored as "host:port:flag" with the already decoded host, which
							// parseImServerInfo later reads with m_isPort false and no address
							// decoding.
							MyContentHandler.addImServerInfo(userName,Base64.encodeToString(serverInfobase.serverHost + ":" + portStr + ":" + (svInfo.m_defaultServer ? "1" : "0"), 2), svInfo.m_tcpServer);
							if (svInfo.m_defaultServer)
							{
								// Non-TCP entries go to the front and TCP ones to the back, except
								// on devices whose model contains either checked string, where all
								// are appended in order. Example: a tcp child then a udp child
								// give [udp, tcp] normally and [tcp, udp] on those devices.
								if (svInfo.m_tcpServer || Build.MODEL.toUpperCase().contains("N9009") || Build.MODEL.toUpperCase().contains("I9100"))
								{
									defIpList.add(svInfo);
								}
								else 
								{
									defIpList.add(0, svInfo);
								}
								
								continue;
							}
							// Reaching here means a private server was accepted.
							bResult = true ;
							if (svInfo.m_tcpServer || Build.MODEL.toUpperCase().contains("N9009") || Build.MODEL.toUpperCase().contains("I9100"))
							{
								g_imServerList.add(svInfo);
							}
							else 
							{
								g_imServerList.add(0, svInfo);
							}
						}

					}

					if (defIpList.size() > 0)
					{
						g_imServerList.addAll(defIpList);
						defIpList.clear();
					}

				}
				catch (Exception e)
				{
					AppLogs.PrintException(e);
				}
				
				

			}
			else
			{
				break;
			}
			
			
		} while (false);

		// With neither cache nor distributor giving an entry, the four hardcoded backups are used,
		// so selectImServer below gets a non-empty list.
		if (g_imServerList.size() <= 0)
		{
			g_imServerList.addAll(getBackIMServerList());
		}
		selectImServer(bResult);
		return isSaveDb ;
	}


	/**
	 * 获取 IM服务器信息，最终只使用指定的服务器地址
	 */
	public static boolean haveGetImServerList(String userName, String m_dnsIp, int m_defaultPort) {
		// Runs the same cache and distributor lookup as the one-argument form, including
		// stored-cache writes, but has no early return and ends with only the given host and port
		// in the list.
		boolean bResult = false;
		boolean isSaveDb =false;
		do {
			if(!StringUtil.StringEmpty(userName))
			{
				ArrayList<GetServerIp$IMServerInfo> imServerList = parseImServerList(MyContentHandler.getImServerInfo(userName));
				if (imServerList != null && imServerList.size() > 0)
				{
					if (!imServerList.get(0).m_defaultServer)
					{
						bResult = true;
					}
					g_imServerList.clear();
					g_imServerList.addAll(imServerList);
					break;
				}
					
				try
				{
					if (g_distributerImServerList.size() <= 0)
					{
						break;
					}
					HttpNet webGet = new HttpNet();
					webGet.SetTimerOut(10 * 1000, 10 * 1000);
					HttpNet.RequestCallBackInfo backInfo = webGet.RunGetHttp(g_distributerImServerList.get(0)+userName);
					if (!backInfo.RequestStatus)
					{
						break;
					}
					Document xmlDoc = OperateXml.ReadXmlString(backInfo.ServerCallBackInfo);
					if (xmlDoc == null || xmlDoc.getDocumentElement() == null)
					{
						break;
					}
					List<Node> serverNodeList = OperateXml.SelectNodes(xmlDoc, "root/server/");
					if (serverNodeList == null || serverNodeList.size() <= 0)
					{
						break;
					}

					g_imServerList.clear();
					ArrayList<GetServerIp$IMServerInfo> defIpList = new ArrayList<GetServerIp$IMServerInfo>(5);
					for (Node serverNode : serverNodeList)
					{
						String ips = OperateXml.getNodeAttribute(serverNode.getAttributes(), "ip");
						if (StringUtil.StringEmpty(ips))
						{
							continue;
						}
						GetServerIp$IMServerInfo serverInfobase = parseImServerInfo(Base64.decodeStr(ips, 2), true);
						if (serverInfobase == null)
						{
							continue;
						}
						NodeList portNodeList = serverNode.getChildNodes();
						int count = portNodeList.getLength();
						if (count <= 0) {
							continue;
						}
						for (int i = 0; i < count; i++)
						{
							Node portNode = portNodeList.item(i);
							String portStr = OperateXml.getNodeAttribute(portNode.getAttributes(), "port");
							GetServerIp$IMServerInfo svInfo = serverInfobase.copy();
							svInfo.serverPort = StringUtil.StringToInt(portStr, 0);
							if (svInfo.serverPort <= 0)
							{
								continue;
							}
							svInfo.m_tcpServer = "tcp".equals(portNode.getNodeName());
							if (svInfo == null || containsServer(g_imServerList, svInfo))
							{
								continue;
							}
							if (!isSaveDb)
							{
								MyContentHandler.emptyImServerInfo(userName);
							}
							isSaveDb = true;
							MyContentHandler.addImServerInfo(userName,Base64.encodeToString(serverInfobase.serverHost + ":" + portStr + ":" + (svInfo.m_defaultServer ? "1" : "0"), 2), svInfo.m_tcpServer);
							if (svInfo.m_defaultServer)
							{
								if (svInfo.m_tcpServer || Build.MODEL.toUpperCase().contains("N9009") || Build.MODEL.toUpperCase().contains("I9100"))
								{
									defIpList.add(svInfo);
								}
								else 
								{
									defIpList.add(0, svInfo);
								}
								
								continue;
							}
							bResult = true ;
							if (svInfo.m_tcpServer || Build.MODEL.toUpperCase().contains("N9009") || Build.MODEL.toUpperCase().contains("I9100"))
							{
								g_imServerList.add(svInfo);
							}
							else 
							{
								g_imServerList.add(0, svInfo);
							}
						}

					}

					if (defIpList.size() > 0)
					{
						g_imServerList.addAll(defIpList);
						defIpList.clear();
					}

				}
				catch (Exception e)
				{
					AppLogs.PrintException(e);
				}
				
				

			}
			
			
		} while (false);
		// Whatever was gathered above is dropped here; only the stored-cache writes and bResult
		// remain. With this single non-TCP entry selectImServer picks index 0 either way: with
		// false no TCP entry exists, so s becomes 1 and nextInt(1) is 0.
		g_imServerList.clear();
		GetServerIp$IMServerInfo svInfo = new GetServerIp$IMServerInfo();
		svInfo.serverHost = m_dnsIp;
		svInfo.serverPort = m_defaultPort ;
		svInfo.m_tcpServer = false;
		g_imServerList.add(svInfo);
		if (g_imServerList.size() <= 0)
		{
			g_imServerList.addAll(getBackIMServerList());
		}
		selectImServer(bResult);
		return isSaveDb ;
	}

	/**
	 * Linear scan calling the ServerInfo overload of equals directly; ArrayList.contains would use
	 * Object.equals and not this overload.
	 */
	static boolean containsServer(ArrayList<GetServerIp$IMServerInfo> source, GetServerIp$ServerInfo cfInfo)
	{
		boolean isContains = false;
		for (GetServerIp$ServerInfo svInfo : source)
		{
			if (svInfo.equals(cfInfo))
			{
				isContains = true;
				break;
			}
		}
		return isContains;
	}

	/**
	 * 更新IM服务器信息
	 */
	static public boolean updatePrviateImServeInfo(ArrayList<GetServerIp$IMServerInfo> m_backServerList)
	{
		// A null list returns false and changes nothing.
		if (m_backServerList == null)
			return false;
		// Strips only the leading run of private entries; private entries after the first default
		// one stay. Example: [P1, P2, D1] with new [N1, N2] becomes [N1, N2, D1].
		while(g_imServerList.size() > 0 && !g_imServerList.get(0).m_defaultServer)
			g_imServerList.remove(0);
		g_imServerList.addAll(0, m_backServerList);
		// The session user's stored cache is emptied rather than updated, so the redirected
		// servers are held only in memory.
		MyContentHandler.emptyImServerInfo(LoginUserSession.UserName);
		// true forces index 0, the first server just inserted.
		selectImServer(true);
		return true ;
	}

	static public boolean redirectionImServerInfo(String rootParam)
	{
		// Reads IP, UdpPort and TcpPort from the parameter string; pass 0 builds the UDP entry and
		// pass 1 the TCP one, both private, with UDP inserted at the front so both ports give
		// [udp, tcp].
		String ip =ImReceiveExplanation.getParamValue(rootParam, "IP");
		if(!StringUtil.StringEmpty(ip))
		{
			ArrayList<GetServerIp$IMServerInfo> backServerList = new ArrayList<GetServerIp$IMServerInfo>(2);
			for (int m = 0; m < 2; m++)
			{
				String port = ImReceiveExplanation.getParamValue(rootParam, (m == 0) ? "UdpPort" : "TcpPort");
				if(!StringUtil.StringEmpty(port))
				{
					GetServerIp$IMServerInfo svInfo = new GetServerIp$IMServerInfo();
					svInfo.serverHost =ip;
					svInfo.m_defaultServer = false;
					svInfo.m_tcpServer = m == 1;
					svInfo.serverPort = StringUtil.StringToInt(port, 0);
					if(svInfo.serverPort>0 && !StringUtil.StringEmpty(svInfo.serverHost))
					{
						if (svInfo.m_tcpServer)
						{
							backServerList.add(svInfo);
						}
						else 
						{
							backServerList.add(0, svInfo);
						}


					}
				}
			}
			// Only when at least one port is valid is the list updated and true returned; a
			// missing IP or no usable port returns false and changes nothing.
			if(backServerList != null && backServerList.size()>0)
			{
				GetServerIp.updatePrviateImServeInfo(backServerList) ;
				if(AppSetting.ThisAppRunOnDebug || AppLogs.checkCanWriteLog(AppLogs.LogsType.Socket_comm))
				{
					// Logs the entry at the index IMClientManager reports as selected.
					GetServerIp$IMServerInfo svInfo = g_imServerList.get(IMClientManager.getInstance().SERVER_SelectIndex);
					AppLogs.WriteLog(AppLogs.LogsType.Socket_comm, " redirection ip:"+ svInfo.serverHost +" port:"+svInfo.serverPort);
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * 服务器配置信息读取
	 */
	boolean loadServerConfig(String userName,boolean pingForCallBack) {
		// Returns false when the request or parse fails or any of the VOIP, ISSUE or config nodes
		// is absent; a patch node is optional. The VoIP list is non-empty on return because of the
		// backup fallback.
		boolean bResult = true;
		boolean isOkVoipServer = false, isOkImsServer = false, isOkSysConfig = false;
		do
		{
			HttpNet webGet = new HttpNet();
			webGet.SetTimerOut(10 * 1000, 10 * 1000);
			// A null or empty user name is sent as an empty string; hrefs[0] is the post URL and
			// hrefs[1] the sid value, built from the class-load timestamp now, so every request in
			// this process sends the same time.
			String[] hrefs = HttpInterfaceUri.getServerIP((userName==null|| "".equals(userName))?"":userName, now, AppTool.getVersionName());
			HttpNet.PostParameterArray paraList =new HttpNet.PostParameterArray();
			paraList.add_PostDate(new HttpNet.PostParameter("sid", hrefs[1]));
			HttpNet.RequestCallBackInfo backInfo = webGet.RunPostHttp(hrefs[0],paraList);
			if (backInfo.RequestStatus)
			{
				Document xmlDoc = OperateXml.ReadXmlString(backInfo.ServerCallBackInfo);
				if (xmlDoc != null)
				{
					Element rootNode = xmlDoc.getDocumentElement();
					if (rootNode != null)
					{
						List<Node> serverNodeList = OperateXml.SelectNodes(rootNode.getChildNodes(), "server");
						if (serverNodeList.size() > 0)
						{
							String node_type = null;
							// The VoIP list is cleared only once server nodes have arrived; after
							// a failed request the previous entries stay.
							g_voipServerList.clear();
							for (Node serverNode : serverNodeList)
							{
								node_type = OperateXml.getNodeAttribute(serverNode, "type");
								if ("VOIP".equals(node_type))
								{
									HashMap<String, String> saveServerInfo = OperateXml.getNodeValueList(serverNode);
									GetServerIp$VoidServerInfo svInfo = new GetServerIp$VoidServerInfo();
									// decodeServerHost returns an empty string on bad input, so
									// such entries fail the check below and are dropped.
									svInfo.serverHost = decodeServerHost(saveServerInfo.get("ip"));
									svInfo.serverPort = StringUtil.StringToInt(saveServerInfo.get("port"), 0);
									if(svInfo.serverPort>0 && !StringUtil.StringEmpty(svInfo.serverHost))
									{
										m_isFullVoipServerIsBackList = false;
										g_voipServerList.add(svInfo);


									}
									// The VOIP node counts as present even when its entry was
									// rejected; the backup fallback then fills the list if nothing
									// was added.
									isOkVoipServer = true;
									continue;
								}
								
								
								if ("ISSUE".equals(node_type))
								{
									List<Node> serverNodeUrlList = OperateXml.SelectNodes(serverNode, "url");
									if (serverNodeUrlList != null && serverNodeUrlList.size() > 0)
									{
										for (Node urlNode : serverNodeUrlList)
										{
											// The distributor list is not cleared here, only by
											// ResetServerData; haveGetImServerList uses only index
											// 0, so the first URL from the earliest load is the
											// one used.
											g_distributerImServerList.add(OperateXml.getNodeValue(urlNode));
										}
										
									}
									isOkImsServer = true;
									continue;
								}
								
								if ("config".equals(node_type))
								{
									HashMap<String, String> saveServerInfo = OperateXml.getNodeValueList(serverNode);
									//保存服务器版本 发布信息
									MyContentHandler.update = saveServerInfo.get("update");
									MyContentHandler.update_desc = saveServerInfo.get("desc");
									MyContentHandler.downurl = saveServerInfo.get("downurl");
									MyContentHandler.msm = saveServerInfo.get("msm");
									MyContentHandler.ischinaip = saveServerInfo.get("ischinaip");
									String appm_exchange =saveServerInfo.get("show_exchange");
									// hide_exchange is true only for the exact value "0"; a
									// missing or any other value shows the exchange.
									if (appm_exchange != null && ("0").equals(appm_exchange))
									{  
										//隐藏 兑换 游戏币
										AppData.setBooleanData("hide_exchange", true);
									}
									else
									{  
										//显示 兑换 游戏币
										AppData.setBooleanData("hide_exchange", false);
									}
									String appGameCenterShow = saveServerInfo.get("game_center");
									// gamecentershow is 1 only for the exact value "1", otherwise
									// 0.
									if (appGameCenterShow != null && "1".equals(appGameCenterShow))
									{
										AppData.setIntegerData("gamecentershow", 1);
									}
									else
									{
										AppData.setIntegerData("gamecentershow", 0);
									}
									
									String authentication = saveServerInfo.get("authentication");
									// A missing or empty value leaves the previous authentication
									// array untouched; otherwise it is split on commas.
									if(!StringUtil.StringEmpty(authentication)){
										try {
											MyContentHandler.authentication = authentication
													.split(",");
										} catch (Exception ex) {
										}
										if (MyContentHandler.authentication == null)
											MyContentHandler.authentication = new String[] { "1",
													"2", "3" };
									}
									// A null or empty ischinaip is normalised to an empty string;
									// only "0" sends message 17 to the login screen's handler, and
									// only when that screen instance exists.
									if(StringUtil.StringEmpty(MyContentHandler.ischinaip))
										MyContentHandler.ischinaip="";
									if ("0".equals(MyContentHandler.ischinaip)) {
										if(UserLogin.g_userLoginIns!=null)
											UserLogin.g_userLoginIns.LoginHandler.sendEmptyMessage(17);
									}
									MyContentHandler.recharge = saveServerInfo.get("recharge");
									// A non-empty recharge value is passed on to
									// UpdateRecharegText; an empty one is only stored in the
									// field.
									if(!StringUtil.StringEmpty(MyContentHandler.recharge))
										MyContentHandler.UpdateRecharegText(MyContentHandler.recharge, true);


									isOkSysConfig = true;
									continue;
								}
								
								// 补丁更新
								if ("patch".equals(node_type)) {
									AppLogs.PrintAiliaoLog("Got patch info.");
									HashMap<String, String> saveServerInfo = OperateXml.getNodeValueList(serverNode);
									// A build that is missing, non-numeric or not positive ends up
									// 0 and the node is ignored.
									int appMaxVersionCode = 0;
									try {
										// 读取 Patch 版本号
										appMaxVersionCode = Integer.parseInt(saveServerInfo.get("build"));
									} catch (Exception ex) {
										AppLogs.PrintAiliaoLog("Patch build number must be a int value.");
										appMaxVersionCode = 0;
									}
									if (appMaxVersionCode > 0) {
										int currentVersionCode = AppData.getIntegerData("patch_build", 0);
										// A download starts when the server build is newer than
										// the stored patch_build or the patch file is missing, and
										// only with a non-empty url. Example: build 12 over stored
										// 10 downloads; build 10 over stored 10 with the file
										// present does nothing.
										if ((appMaxVersionCode > currentVersionCode)
												|| !PatchUtil.patchFileExists()) {
											String url = saveServerInfo.get("url");
											if (!TextUtils.isEmpty(url)) {
												Intent intent = new Intent(AppSetting.ThisApplication,
														DownloadPatchService.class);
												intent.putExtra("build", appMaxVersionCode);
												intent.putExtra("url", url);
												AppSetting.ThisApplication.startService(intent);
											}
										}
									}
									continue;
								}
								
							}
						}
					}
				}
			}
		} while (false);
		if(g_voipServerList.size()<=0)
		{

			g_voipServerList.addAll(getBackVoidServerList());
			m_isFullVoipServerIsBackList = true ;
		}
		// The broadcast goes out only when the caller asked for it; the false result is returned
		// either way.
		if (!isOkVoipServer || !isOkImsServer || !isOkSysConfig)
		{
			if (pingForCallBack)
			{
				Intent intent = new Intent("com.jalreren.AppReceiver.nofince");
				intent.putExtra("event_tag", AppReceiverType.ART207.getCode());
				ReceiverBase.SendBroadcast(AppSetting.ThisApplication, intent);
			}
			bResult = false;
		}
		return bResult;
	}

	/**
	 * 选择IM服务
	 */
	static void selectImServer(boolean m_tcpEnable)
	{
		// With m_tcpEnable true index 0 is taken, so the list must be non-empty. Otherwise a
		// random index is drawn from the entries before the first TCP one.
		GetServerIp$IMServerInfo svInfo = null;
		int selectIndex = -1;
		if (m_tcpEnable)
		{
			selectIndex = 0;
			svInfo = g_imServerList.get(selectIndex);
		}
		else 
		{
			int s = -1;
			Random rand = new Random();
			if (g_imServerList.size() > 0)
			{
				for (int i = 0; i < g_imServerList.size();i++)
				{
					if(g_imServerList.get(i).m_tcpServer)
					{
						s = i;
						break;
					}
				}
				// Example: [U1, U2, T1] gives s 2, so index 0 or 1; [T1, U1] or a list with no TCP
				// entry gives s equal to the size, so any index.
				if(s<=0)
					s=g_imServerList.size();
				selectIndex = rand.nextInt(s);
				svInfo = g_imServerList.get(selectIndex);
			}
		}
		// An entry without a host or with a non-positive port is not forwarded, so
		// UpdateServerInfo is not called.
		if (svInfo != null && svInfo.serverHost != null && svInfo.serverPort > 0)
		{
			IMClientManager.getInstance().UpdateServerInfo(svInfo, selectIndex);
		} 
	}
	
	/**
	 * 重置服务器列表信息缓存，重新获取服务器信息
	 */
	public static void ResetCaceImServerInfo()
	{
		// Emptying both the in-memory list and the stored cache keeps the next haveGetImServerList
		// from returning early on a filled list.
		g_imServerList.clear();
		MyContentHandler.emptyImServerInfo(UserLoginUtil.getInstance().LoginUserName);
	}

	/**
	 * 根据状态，判断是否需要删除缓存区列表信息
	 */
	public static void checkCanRemoveCacheImServerInfo(int state)
	{
		try {
			// state is used as an index into g_imServerList; the cache is emptied only when that
			// entry is a default server, so out-of-range indices and private entries leave it
			// alone.
			if(g_imServerList != null && state >= 0 && state < g_imServerList.size() && g_imServerList.get(state).m_defaultServer)
			{
				MyContentHandler.emptyImServerInfo(LoginUserSession.UserName);
			}
		} catch (Exception e) {
			AppLogs.PrintException(e);
		}

	}

	public void cancelChooseServer(){
          // Setting every flag ends VoipServerChoose2's wait at its next poll, which then chooses
          // using whatever difftime values exist.
          for(GetServerIp$VoidServerInfo serverInfo : g_voipServerList){
        	  serverInfo.pingCancelFla =true ;
          }
	}

	public static void fullBackVoipServerInfo()
	{
		if (g_voipServerList != null)
		{
			g_voipServerList.clear();
		}
		else
		{
			g_voipServerList = new ArrayList<GetServerIp$VoidServerInfo>(4);
		}
		g_voipServerList.addAll(getBackVoidServerList());
		m_isFullVoipServerIsBackList = true;
	}

	public static ArrayList<GetServerIp$IMServerInfo> getBackIMServerList()
	{
		ArrayList<GetServerIp$IMServerInfo> m_defServerList = new ArrayList<GetServerIp$IMServerInfo>(2);
		// Four backups, all default servers since m_defaultServer starts true: two UDP on 8056,
		// then two TCP on 8080, over the same two hosts. With UDP first, selectImServer(false)
		// picks one of the first two at random.
		GetServerIp$IMServerInfo svInfo = new GetServerIp$IMServerInfo();
		svInfo.serverHost = HttpInterfaceUri.getImVoipIp(3);
		svInfo.m_tcpServer = false;
		svInfo.serverPort = 8056;
		m_defServerList.add(svInfo);
		GetServerIp$IMServerInfo svInfo2 = new GetServerIp$IMServerInfo();
		svInfo2.serverHost = HttpInterfaceUri.getImVoipIp(4);
		svInfo2.serverPort = 8056;
		svInfo2.m_tcpServer = false;
		m_defServerList.add(svInfo2);

		svInfo2 = new GetServerIp$IMServerInfo();
		svInfo2.serverHost = HttpInterfaceUri.getImVoipIp(3);
		svInfo2.m_tcpServer = true;
		svInfo2.serverPort = 8080;
		m_defServerList.add(svInfo2);

		svInfo2 = new GetServerIp$IMServerInfo();
		svInfo2.serverHost = HttpInterfaceUri.getImVoipIp(4);
		svInfo2.serverPort = 8080;
		svInfo2.m_tcpServer = true;
		m_defServerList.add(svInfo2);
		return m_defServerList;
	}

	public static ArrayList<GetServerIp$VoidServerInfo> getBackVoidServerList()
	{
		ArrayList<GetServerIp$VoidServerInfo> m_defServerList = new ArrayList<GetServerIp$VoidServerInfo>(4);
		// Four VoIP backups on port 8093, each starting with zeroed ping fields from the
		// constructor.
		GetServerIp$VoidServerInfo svInfo = new GetServerIp$VoidServerInfo();
		svInfo.serverHost = HttpInterfaceUri.getImVoipIp(5);
		svInfo.serverPort = 8093;
		m_defServerList.add(svInfo);

		GetServerIp$VoidServerInfo svInfo2 = new GetServerIp$VoidServerInfo();
		svInfo2.serverHost = HttpInterfaceUri.getImVoipIp(6);
		svInfo2.serverPort = 8093;
		m_defServerList.add(svInfo2);

		GetServerIp$VoidServerInfo svInfo4 = new GetServerIp$VoidServerInfo();
		svInfo4.serverHost = HttpInterfaceUri.getImVoipIp(7);
		svInfo4.serverPort = 8093;
		m_defServerList.add(svInfo4);

		GetServerIp$VoidServerInfo svInfo5 = new GetServerIp$VoidServerInfo();
		svInfo5.serverHost = HttpInterfaceUri.getImVoipIp(8);
		svInfo5.serverPort = 8093;
		m_defServerList.add(svInfo5);
		return m_defServerList;
	}

	/**
	 * 选择 voip 服务器：
	 * 先 ping 所有服务器，等待2秒后轮询，直到所有 ping 结束，
	 * 如果延迟有差异，选择延迟最短的服务器，
	 * 否则 随机选择一个服务器
	 */
	public void VoipServerChoose2()
	{
		{
			// Blocks the calling thread: starts one PingServer per index, sleeps 2 s, then polls
			// every 200 ms until every entry's pingCancelFla is set. size is read once and used
			// for both the thread count and the completion threshold.
			int res = 1;// 是否需要执行 ping
			int size =g_voipServerList.size();
			while (true)
			{
				if (res != 0)
				{
					for(int i =0; i <size;++i)
					{
						PingServer pingServer = new PingServer(i);
						pingServer.start();
					}
					SystemClock.sleep(2000);
					res = 0;
				}
				else
				{
					int num =0;
					for(GetServerIp$VoidServerInfo serverInfo : g_voipServerList){
						if(serverInfo.pingCancelFla)
						   num++;
					}
					// With an empty list 0 >= 0 ends the wait at once; hasDelayVariance then
					// returns true and the size check below leaves nothing chosen.
					if(num >= size){

						// hasDelayVariance also sorts the list with VoipDelayComparator, so index
						// 0 below is the first entry after that sort; when it reports no variance
						// a random server is taken instead.
						boolean chooseStatus =hasDelayVariance();
						GetServerIp$VoidServerInfo sInfo = null;
						if(!chooseStatus){
							//随机选择IP
							Random rand = new Random();
							// size is at least 2 here, since hasDelayVariance returns false only
							// for two or more entries.
							int selectIndex = rand.nextInt(size);
							if (selectIndex >= 0 && selectIndex < size) {
								sInfo = g_voipServerList.get(selectIndex);
							}
						}
						else{
						 if(g_voipServerList.size() > 0)
							 sInfo = g_voipServerList.get(0);
						}
						if (sInfo != null && !StringUtil.StringEmpty(sInfo.serverHost)
								&& sInfo.serverPort > 0)
						{
							CallManager.SERVERIP =  sInfo.serverHost ;
							CallManager.SERVERPORT =sInfo.serverPort ;
							// The chosen host and port are saved under keys suffixed with the
							// session user name.
							AppData.setStringIntData("CALL_SERVERIP" +LoginUserSession.UserName, CallManager.SERVERIP , "CALL_SERVERPORT" + LoginUserSession.UserName, CallManager.SERVERPORT );
						}
						return;
					}
					else
					{
						SystemClock.sleep(200);
					}

				}
			}
		}


	}

	// 解码服务器下发的 Base64 编码 IP
	String decodeServerHost(String host)
	{
		// Decodes Base64 with flag 0, then applies decodeIpAddress; any exception is logged and an
		// empty string is returned.
		String m_resultIp = "";
		try 
		{
			m_resultIp = decodeIpAddress(new String(Base64.decode(host, 0)));
		} catch (Exception e) 
		{
			AppLogs.PrintException(e);
		}
		return m_resultIp;
	}

	static GetServerIp$IMServerInfo parseImServerInfo(String s,boolean m_isPort)
	{
		// With m_isPort true the string must be "encodedIp:flag": the address goes through
		// decodeIpAddress and the port stays 0 for the caller. With false it must be
		// "host:port:flag" with a plain host. A wrong part count returns null; flag "0" marks a
		// private server, any other value keeps the default. Example: "h:5000:0" gives host h,
		// port 5000, private.
		String[] ips = s.split(":");
		if (ips == null|| ips.length !=  (m_isPort?2:3))
		{
			return null;
		}
		GetServerIp$IMServerInfo serverInfo = new GetServerIp$IMServerInfo();
		if(m_isPort)
		{
			serverInfo.serverHost = decodeIpAddress(ips[0]) ;
			if(StringUtil.StringEmpty(serverInfo.serverHost))
				return null;
			if(ips[1].equals("0"))
				serverInfo.m_defaultServer = false;
		}
		else
		{
			serverInfo.serverHost = ips[0];
			serverInfo.serverPort = StringUtil.StringToInt(ips[1]);
			if(serverInfo.serverPort<=0 || StringUtil.StringEmpty(serverInfo.serverHost))
				return null;
			if(ips[2].equals("0"))
				serverInfo.m_defaultServer = false;
		}
		return serverInfo;
	}

	/**
	 * 获取服务器信息
	 */
	static ArrayList<GetServerIp$IMServerInfo> parseImServerList(String[] serverInfoList)
	{
		// serverInfoList[0] is parsed as non-TCP entries and [1], if present, as TCP; private
		// entries come first, default ones after. Null is returned only for null or empty input,
		// otherwise a possibly empty list.
		if (serverInfoList == null || serverInfoList.length <= 0)
		{
			return null;
		}
		ArrayList<GetServerIp$IMServerInfo> m_resultIpList = new ArrayList<GetServerIp$IMServerInfo>(6);
		ArrayList<GetServerIp$IMServerInfo> m_resulSysttemtIpList = new ArrayList<GetServerIp$IMServerInfo>(6);
		parseImServerItems(serverInfoList[0], m_resultIpList, m_resulSysttemtIpList, false);
		if (serverInfoList.length > 1)
		{
			parseImServerItems(serverInfoList[1], m_resultIpList, m_resulSysttemtIpList, true);
		}
		if (m_resulSysttemtIpList.size() > 0)
		{
			m_resultIpList.addAll(m_resulSysttemtIpList);
			m_resulSysttemtIpList.clear();
		}
		return m_resultIpList;
	}

	static boolean parseImServerItems(String serverInfo,ArrayList<GetServerIp$IMServerInfo>m_resultIpList,ArrayList<GetServerIp$IMServerInfo>m_resulSysttemtIpList,boolean m_tcpMode)
	{
		boolean m_result = false;
		if (StringUtil.StringEmpty(serverInfo))
		{
			return m_result;
		}
		// Each comma-separated item is Base64 (flag 2) of "host:port:flag"; an item that fails to
		// decode or parse is logged and skipped. Returns false only for empty input.
		String[] ips = serverInfo.split(",");
		if (ips == null || ips.length <= 0)
		{
			return m_result;
		}
		GetServerIp$IMServerInfo ipTemp = null;
		for (String s : ips)
		{
			try {
				String getIpTemp = new String(Base64.decode(s, 2));
				if (getIpTemp != null) {
					ipTemp = parseImServerInfo(getIpTemp, false);
					ipTemp.m_tcpServer = m_tcpMode;
					if (ipTemp == null) {
						continue;
					} else {
						// 私有服务器 优先使用
						if (!ipTemp.m_defaultServer) {
							if (ipTemp.m_tcpServer)
							{
								m_resultIpList.add(ipTemp);
							}
							else {
								// Non-TCP items are inserted at the front, so their order
								// reverses: items A then B give [B, A].
								m_resultIpList.add(0, ipTemp);
							}
						} else {
							// 系统服务器 不优先
							if (ipTemp.m_tcpServer)
							{
								m_resulSysttemtIpList.add(ipTemp);
							}
							else {
								m_resulSysttemtIpList.add(0, ipTemp);
							}
						}
					}

				}
			} catch (Exception e) {
				AppLogs.PrintException(e);
			}

		}
		return true ;
	}

	// 还原编码后的 IP：首段减1、末段减2、交换中间两段
	static String decodeIpAddress(String encodedIp) {
		String ip = "";
		String[] ipArray = encodedIp.split("\\.");
		if (ipArray == null || 4 != ipArray.length)
			return ip;
		ipArray[0] = String.valueOf((Integer.parseInt(ipArray[0]) - 1));
		ipArray[3] = String.valueOf((Integer.parseInt(ipArray[3]) - 2));
		String temp = ipArray[1];
		ipArray[1] = ipArray[2];
		ipArray[2] = temp;
		ip = ipArray[0]+ "." + ipArray[1]+ "." + ipArray[2]+"."+ ipArray[3];
		return ip;
	}
    
    /**
     * 是否有延迟变化
     * @return
     */
    boolean hasDelayVariance(){
    	{
        	// Sorts the shared list in place, then returns false only when there are two or more
        	// entries and the first and last have equal difftime; zero or one entry returns true.
        	Collections.sort(g_voipServerList, new VoipDelayComparator(this));
        	return  !(g_voipServerList.size() > 1 && g_voipServerList.get(0).difftime == g_voipServerList.get(g_voipServerList.size() - 1).difftime);
    	}
    }
    
    /**
     * 获得与第一个服务器 网段 不同的下一个服务器
     * @return
     */
    public GetServerIp$VoidServerInfo getNextFastServerInfo()
    {
    	if(g_voipServerList.size()>1)
    	{
    		GetServerIp$VoidServerInfo nextServer =null ;
    		String nextServerIp = null ;
    		for(GetServerIp$VoidServerInfo voidServerInfo: g_voipServerList)
    		{
    			if(nextServer == null)
    			{
    				nextServer = voidServerInfo;
    				// If the first entry has no resolved address, nextServerIp stays null and the
    				// second entry is returned.
    				if(nextServer.m_serverAddress !=null &&  nextServer.m_serverAddress.getHostAddress() != null)
					{
						int index =nextServer.m_serverAddress.getHostAddress().lastIndexOf(".");
						if(index>-1)
							nextServerIp = nextServer.m_serverAddress.getHostAddress().substring(0, index);
					}
    			}
    			else
    			{
    				if(nextServerIp!=null && voidServerInfo.m_serverAddress !=null && voidServerInfo.m_serverAddress.getHostAddress() != null)
    				{
    					int index =voidServerInfo.m_serverAddress.getHostAddress().lastIndexOf(".");
    					if(index <= -1 || !nextServerIp.equals(voidServerInfo.m_serverAddress.getHostAddress().substring(0, index)))
    						return voidServerInfo;
    				}
    				else
    					return voidServerInfo;
    			}
    		}
    	}
    	// Reached with fewer than two entries or when every later entry shares the first entry's
    	// prefix.
    	return null ;
    }
    

}
