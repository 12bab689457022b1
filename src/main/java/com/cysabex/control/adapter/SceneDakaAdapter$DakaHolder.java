/*
 * Holds the views of one SceneDakaAdapter row: an avatar and two icon/text pairs found in the
 * inflated layout. It stores itself as the row's tag so getView can get it back from a recycled
 * view instead of searching the layout again.
 */
package com.cysabex.control.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysabex.control.FixedImageView;
import com.jalreren.R;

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

		header = (FixedImageView) v.findViewById(R.id.daka_avatar);
		icon1 = (ImageView) v.findViewById(R.id.daka_info1_icon);
		tv1 = (TextView) v.findViewById(R.id.daka_info1_text);
		icon2 = (ImageView) v.findViewById(R.id.daka_info2_icon);
		tv2 = (TextView) v.findViewById(R.id.daka_info2_text);

		all.setTag(this);
	}
}
