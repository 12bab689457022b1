package com.jalreren.views.call;

import com.cysabex.control.adapter.CallLogDetailListAdapter;

import java.util.Comparator;

/**
 * 通话记录按时间排序, 最新的在前; 没有时间的排在最后.
 */
class CallLogSortComparator implements Comparator<CallLogDetailListAdapter.CallLogItem> {
	final View_LookDialCallLog view;

	CallLogSortComparator(View_LookDialCallLog view) {
		this.view = view;
	}

	@Override
	public int compare(CallLogDetailListAdapter.CallLogItem a, CallLogDetailListAdapter.CallLogItem b) {
		if (a.date == null) return b.date == null ? 0 : 1;
		if (b.date == null) return -1;
		return b.date.compareTo(a.date);
	}
}
