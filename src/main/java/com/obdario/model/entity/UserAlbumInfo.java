/*
 * Extends the network image record with album data held in public fields: names, description,
 * praise and tread counts, share flag, order, position type and further status strings.
 */
package com.obdario.model.entity;

import com.obdario.model.net.entry.NetWorkImageInfoBase;

/**
 * 
 * 图片信息类
 */
public class UserAlbumInfo extends NetWorkImageInfoBase{

	private static final long serialVersionUID = 1L;

	public String m_ailiaoName = null;
	
	public String m_saveName = null;
	
	public String m_desc = null;
	
	public long m_praiseCount = 0; //赞次数
	
	public String share = "0"; // 是否可以分享[1:可以分享0:不可分享]
	
	public long m_treadCount = 0; // 踩次数
	
	public long m_myPraiseCount = 0; // 我的赞次数
	
	public long m_myTreadCount = 0; // 我的踩次数
	
	public int m_ord = 0;
	
	public int m_type = 0; // 标识图片位置的：头像、相册等
	
	public String status = "";
	
	public String price = "";
	
	public String is_praise = "";

	public String unlock_times  = "";
	
	public UserAlbumInfo(){
		super();
	}
	
	/**
	 * Despite the parameter names, strID becomes m_saveName and strP, a long, becomes the praise
	 * count; the other fields keep their defaults.
	 */
	public UserAlbumInfo(String aiLiaoName, String strID, long strP){
		super();
		m_ailiaoName = aiLiaoName;
		m_saveName = strID;
		m_praiseCount = strP;
	}
	
	
}
