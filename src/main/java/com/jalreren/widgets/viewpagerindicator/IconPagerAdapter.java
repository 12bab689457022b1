package com.jalreren.widgets.viewpagerindicator;

/**
 * Adapter that supplies an icon resource for each page.
 */
public interface IconPagerAdapter {
	/**
	 * @return Icon resource id
	 */
	int getIconResId(int index);

	/**
	 * @return The number of pages to display in this view pager.
	 */
	int getCount();
}
