/*
 * Orders pager item records by ascending position, using the difference of the two positions.
 */
package com.obdario.common.view.CardSlideView.vertical;

import java.util.Comparator;

final class ItemOrderComparator implements Comparator<SlideControlViewPager.ItemInfo> {
	@Override
	public int compare(SlideControlViewPager.ItemInfo lhs, SlideControlViewPager.ItemInfo rhs) {
		return lhs.position - rhs.position;
	}
}
