/*
 * Set of opened-service and blog flags for one user, turned into a string for storage and back
 * through SerializeTool. getString and explainData are the pair DB_OpenServices and DB_MyUsers use
 * for the ext1 and ext2 columns.
 */
package com.cysabex.dal;

import com.cysabex.util.SerializeTool;
import com.cysabex.util.StringUtil;

import java.io.Serializable;

public class DB_OpenServices$ServicesInfo implements Serializable{
	public boolean m_albumUser = false;
	public boolean m_VipAugerState = false;
	public boolean m_redAugerState = false;
	public boolean m_yellowAugerState = false;
	public boolean m_blueAugerState = false;
	public boolean m_sinaBlogState = false;
	public boolean m_TopList = false;
	public boolean m_TruthShow = false;
	public String m_sinaBlogData=null;
	public boolean m_qqBlogState = false;
	public String m_qqBlogData=null;
	
	/**
	 * Returns "" if serialization throws, so callers always get a non-null string.
	 */
	public String getString() {
		String data = "";
		try {
			data = SerializeTool.classToString((Object) this);
		} catch (Exception e) {
		}
		return data;
	}
	
	/**
	 * Returns null for empty input or any failure to parse or cast.
	 */
	public static DB_OpenServices$ServicesInfo explainData(String data){
		try {
			if(!StringUtil.StringEmpty(data)){
				Object me=SerializeTool.getClassFromString(data,DB_OpenServices$ServicesInfo.class);
				return (DB_OpenServices$ServicesInfo)me;
			}				
		} catch (Exception e) {
			
		}
		return null;			
	}
}
