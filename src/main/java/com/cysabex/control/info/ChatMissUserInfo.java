/*
 * Tracks unread messages from one contact, either IM keyed by m_ailiaoId or SMS keyed by
 * m_contactId; m_isImMessage tells which id applies, and each typed setter sets it to match.
 */
package com.cysabex.control.info;

public class ChatMissUserInfo {
	public String m_friendName = null;

	public long m_ailiaoId = 0;
	public int m_missNum = 0;
	public long m_contactId = 0;
	
	public long m_msgGid =0;
	public boolean m_isImMessage = true;

	public int m_missItemType = 0;

	public ChatMissUserInfo() {
		super();
	}

	public ChatMissUserInfo(boolean isImmessage) {
		super();
		this.m_isImMessage = isImmessage;
	}

	/**
	 * Leaves m_isImMessage and both ids unchanged, so the kind set by the constructor or an
	 * earlier setter stays in effect.
	 */
	public void setBaseMissInfo(String friendName, int missNum) {
		m_friendName = friendName;
		m_missNum = missNum;
	}

	public void setImChatMissMessage(String friendName, long ailiaoId,  int missNum) {
		m_friendName = friendName;
		m_ailiaoId = ailiaoId;
		m_isImMessage = true;
		m_missNum = missNum;
	}

	public void setSmsMissMessage(String friendName, long contactId, 
			int missNum) {
		m_friendName = friendName;
		m_contactId = contactId;
		m_isImMessage = false;
		m_missNum = missNum;
	}
}
