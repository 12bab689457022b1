/*
 * Server entry holding host, port, transport flag and a connect-time address, with equality over
 * host, port and transport.
 */
package com.cysabex.net;

import java.net.InetAddress;

public class GetServerIp$ServerInfo {
	
	   public String  serverHost ;
	   public int  serverPort;
	   public boolean m_tcpServer = false;
	   
	   // 连接时临时的
	   public InetAddress m_serverAddress =null ;
	   /**
	    * Overloads rather than overrides Object.equals; this entry's serverHost must be non-null,
	    * and m_serverAddress is ignored.
	    */
	   public boolean equals(GetServerIp$ServerInfo cfInfo)
	   {
	     return cfInfo != null &&
	             this.serverHost.equals(cfInfo.serverHost) && this.serverPort == cfInfo.serverPort &&
	             m_tcpServer == cfInfo.m_tcpServer;
	   }
}
