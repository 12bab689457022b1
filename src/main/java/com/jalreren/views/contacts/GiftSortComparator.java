package com.jalreren.views.contacts;

import com.cysabex.control.info.GiftListInfo;

import java.util.Comparator;

/**
 * 收到的礼物按数量从多到少排, 数量相同时价格高的在前.
 */
class GiftSortComparator implements Comparator<GiftListInfo> {
	final View_LookFriend view;

	GiftSortComparator(View_LookFriend view) {
		this.view = view;
	}

	@Override
	public int compare(GiftListInfo a, GiftListInfo b) {
		if (a.m_receverCcount != b.m_receverCcount) return b.m_receverCcount - a.m_receverCcount;
		return b.m_moneys - a.m_moneys;
	}
}
