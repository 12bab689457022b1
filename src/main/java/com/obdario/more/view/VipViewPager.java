package com.obdario.more.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class VipViewPager extends ViewPager {

	public VipViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
