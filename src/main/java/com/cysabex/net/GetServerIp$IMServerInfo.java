/*
 * IM server entry that adds a private/default flag; entries left at the default true are ordered
 * after private ones.
 */
package com.cysabex.net;

public class GetServerIp$IMServerInfo extends GetServerIp$ServerInfo {
	
	public boolean m_defaultServer = true;

	@Override
	protected Object clone() throws CloneNotSupportedException
  { 
    // Returns copy() directly, so super.clone is never called and Cloneable is not required.
    return copy();
  }
  
	/**
	 * 数据复制
	 * @return
	 */
	protected GetServerIp$IMServerInfo copy()
	{
		GetServerIp$IMServerInfo serverInfo = new GetServerIp$IMServerInfo();
		serverInfo.m_tcpServer = this.m_tcpServer;
        serverInfo.m_serverAddress = this.m_serverAddress;
        serverInfo.m_defaultServer = this.m_defaultServer;
		serverInfo.serverHost =  this.serverHost;
		serverInfo.serverPort = this.serverPort;
		return serverInfo;
	}


}
