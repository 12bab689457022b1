/*
 * Five string fields for one entry, all null until assigned.
 */
package com.cysabex.control.info;

//大家都在这里赚更多聊豆界面
public class MakeMoreLiaoDouInfo {
	
	public String m_Name, m_Describe, m_UrlImagePath, m_blance, m_links;
	
}
