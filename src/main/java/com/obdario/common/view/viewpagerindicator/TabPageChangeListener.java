/*
 * Marker type: a ViewPager page-change listener that adds no members.
 */
package com.obdario.common.view.viewpagerindicator;

import android.support.v4.view.ViewPager;

public interface TabPageChangeListener extends ViewPager.OnPageChangeListener {


}
