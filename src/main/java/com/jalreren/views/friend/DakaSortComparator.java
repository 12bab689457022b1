package com.jalreren.views.friend;

import com.cysabex.control.info.GiftListInfo;

import java.util.Comparator;

/**
 * 收到的礼物: 数量多的在前, 数量相同时价格高的在前.
 */
class DakaSortComparator implements Comparator<GiftListInfo> {
	final View_SnsScene_DakaDetail view;

	DakaSortComparator(View_SnsScene_DakaDetail view) {
		this.view = view;
	}

	@Override
	public int compare(GiftListInfo a, GiftListInfo b) {
		if (a.m_receverCcount != b.m_receverCcount) return b.m_receverCcount - a.m_receverCcount;
		return b.m_moneys - a.m_moneys;
	}
}
