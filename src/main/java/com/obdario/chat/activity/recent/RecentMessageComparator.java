/*
 * Orders recent messages newest first by comparing the second item's creation time with the
 * first's. For times 5 and 9, the one at 9 sorts first.
 */
package com.obdario.chat.activity.recent;

import com.obdario.chat.entity.RecentMessage;

import java.util.Comparator;

class RecentMessageComparator implements Comparator {
	/**
	 * The fragment argument is ignored.
	 */
	RecentMessageComparator(RecentMessageFragment f) {
	}

	@Override
	public int compare(Object o1, Object o2) {
		RecentMessage recentMessage1 = (RecentMessage) o1;
		RecentMessage recentMessage2 = (RecentMessage) o2;
		return Long.compare(recentMessage2.getCreateTime(), recentMessage1.getCreateTime());
	}
}
