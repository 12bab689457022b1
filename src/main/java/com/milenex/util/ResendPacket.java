/*
 * Holds one queued message for resending, with its sequence number, raw bytes, descriptive fields
 * and a remaining-retry counter that starts at 6. getRetryTimer returns the wait in milliseconds
 * before the next attempt, chosen from the TCP flag, msgType and retryCount.
 */
package com.milenex.util;

import com.cysabex.util.SystemEnum;
import com.cysabex.util.SystemEnum.IMMessagePacketType;

public class ResendPacket {
	
	public String FriendAiliaoName = null;
	public long NatCallSessionKey=0;
	/**
	 * 判断是否TCP消息
	 */
	public boolean m_tcpPacket=false;
	
	public boolean m_replaySend = false;	
	public long seq;
	public byte[] message;
	 //补充信息
	public String PacketMessage = null;
	public String Command = null;
	public String IM_Msg_id=null;
	public boolean DeprecatedPacket = false;
	
	public SystemEnum.IMMessagePacketType msgType =SystemEnum.IMMessagePacketType.NONE; 
	
	//剩余重发次数
	public int retryCount =6; 
	public long lastSendTime =0;

	//获取重发的时间间隔
	public long getRetryTimer()
	{
		// The result is 200 unless a branch below replaces it. For UDP P2P_RESPONSE, retryCount 6
		// gives 3000, 4 gives 4000, 2 gives 15000 and 1 gives 31000. P2P_ACCPET keeps 200 while
		// retryCount is 3 or more, on both TCP and UDP.
		long timer = 200;
		//如果是TCP包
		
		if(m_tcpPacket){
			
			if(msgType.equals(SystemEnum.IMMessagePacketType.P2P_RESPONSE)){
				timer=60000;
			}else if(msgType.equals(SystemEnum.IMMessagePacketType.P2P_ACCPET)){
				 
				if(retryCount<3){
					timer=18000;
				}
			}else if(msgType.equals(SystemEnum.IMMessagePacketType.MSG_TALK)){
				timer=40000;
			}else 
				timer=18000;
		}else {//如果是UDP	
			
			if(msgType.equals(SystemEnum.IMMessagePacketType.P2P_RESPONSE)){
				if(retryCount>=5){//剩余重发的次数
					timer=3000;
				}else if(retryCount<5 && retryCount>2){ 
					timer=4000;
				} else if(retryCount==2){
					timer=15000;
				} else {
					timer=31000;
				}
			}else if(msgType.equals(SystemEnum.IMMessagePacketType.P2P_ACCPET)){
				if(retryCount<3){
					timer=3000;
				}				
			}else timer=3000;			
		}
		
		return timer;
	}
}
