/*
 * Friend record that adds a server id, online state, shield and hide-info flags and service info
 * to the base contact; CheckUserIsFriend sets AiliaoId and OnlineState 0 for new friends.
 */
package com.cysabex.contacts;

import com.cysabex.dal.DB_OpenServices$ServicesInfo;

/**
 * 好友
 */
public class ContactInfoAiliao extends ContactInfoBase {
	public long AiliaoId = 0;
	public int OnlineState = 0;
	public boolean m_ShieldState = false;
	public int m_hideAccountInfo = 0;
	public DB_OpenServices$ServicesInfo m_freidnServerInfo = null;
}
