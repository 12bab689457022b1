/*
 * Album entry with an add marker, an int flag and a message.
 */
package com.cysabex.control.info;

public class DragUserAlbumInfo extends UserAlbumInfo {
	public boolean m_IsAdd = false;
	public int flag = 0;
	public String msg;
}
