/*
 * Server entry extended with the ping bookkeeping used when choosing a VoIP server: state, send
 * time, delay difference and a cancel flag.
 */
package com.cysabex.net;

public class GetServerIp$VoidServerInfo extends GetServerIp$ServerInfo {
	
	 public GetServerIp$VoidServerInfo()
       {
         this.serverHost = null ;
         this.serverPort = 0 ;
         this.state = 0 ;
         this.sendtime = 0 ;
         this.difftime = 0 ;
         this.pingCancelFla =false ;//是否取消 ping状态
       }
	 
	int state ;
   public long sendtime;   //发送时间
   /**
    * 两个时间差，通过 选择服务器 算法后，得到最好的处理服务器
    */
   public long difftime;   
   /**
    * Set by cancelChooseServer; VoipServerChoose2 keeps waiting until every entry has it set.
    */
   public boolean pingCancelFla =false;
}
