/*
 * Enumerates the message kinds used on the IM handler thread, each tied to a fixed integer that is
 * placed in Message.what.
 */
package com.jalreren.Receiver;

public enum ImReceiveType {
	
	NONE(-1),
	
	SERVER_MESSAGE(501),
	DIALOGIZE_RECEVER(502),
	DIALOGIZE_RECEVER_CLUSTER_NO_EXTIST(506),
	DIALOGIZE_CLIENT_ACK(503),	
	DIALOGIZE_SERVER_ACK(504),	 
	
	TRANSFER(505),
	FRIEND_LIST(2001),
	FRIEND_LAST_LOGIN_DATA(2002),
	FRIEND_ADD_TIP(2003),
	
	MISU_PLACARD(3001),
	
	
	
	P2P_MUTUAL(6001),
	P2P_PING_TIMER_OUT(6002)
	;
	
	private ImReceiveType(int code) {
		this.code = code;
	}

	private int code=-1;
	
	public int getCode() {
		return code;
	}
	
	
	/**
	 * Scans every constant in turn; a code with no match, such as 0, maps to NONE rather than
	 * null.
	 */
	public static ImReceiveType valueOfDefault(int value)
	{
		for (ImReceiveType item : ImReceiveType.values()) {
			if(item.getCode()==value)
				return item;
		}
		return ImReceiveType.NONE;
	}

}
