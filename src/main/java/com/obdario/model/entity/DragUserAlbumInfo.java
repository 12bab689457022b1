/*
 * Adds a message, an add marker and an add-or-delete flag to an album image record; toString
 * prints only the flag and saved name.
 */
package com.obdario.model.entity;

public class DragUserAlbumInfo extends UserAlbumInfo {

	public String msg;
	public boolean m_IsAdd = false;
	public int flag = 0; // 1：添加，0：删除
	
	public DragUserAlbumInfo(){
		super();
	}

	@Override
	public String toString() {
		return "==flag="+flag+"  name ="+this.m_saveName;
	}

}
