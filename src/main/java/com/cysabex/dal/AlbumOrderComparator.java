package com.cysabex.dal;

import com.cysabex.control.info.UserAlbumInfo;

import java.util.Comparator;

/**
 * Album order: by m_ord, ascending (the order the user arranged).
 */
public class AlbumOrderComparator implements Comparator<UserAlbumInfo> {
	@Override
	public int compare(UserAlbumInfo a, UserAlbumInfo b) {
		return a.m_ord < b.m_ord ? -1 : (a.m_ord == b.m_ord ? 0 : 1);
	}
}
