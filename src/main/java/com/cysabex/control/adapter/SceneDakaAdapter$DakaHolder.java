package com.cysabex.control.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysabex.control.FixedImageView;

/**
 * Looks up the row's child views once and tags the row with this holder, so a recycled row can
 * return it from getTag().
 */
public class SceneDakaAdapter$DakaHolder
{
	public View all;
	public FixedImageView header;
	public ImageView icon1;
	public ImageView icon2;
	public TextView tv1;
	public TextView tv2;

	public SceneDakaAdapter$DakaHolder(View v)
	{
		all = v;

		header = (FixedImageView) v.findViewById(2131363373);
		icon1 = (ImageView) v.findViewById(2131363384);
		tv1 = (TextView) v.findViewById(2131363385);
		icon2 = (ImageView) v.findViewById(2131363386);
		tv2 = (TextView) v.findViewById(2131363387);

		all.setTag(this);
	}
}
