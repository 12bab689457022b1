/*
 * Shows one VIP right as a line with an icon loaded from its image URL and a description rendered
 * from HTML; setData fills it after construction inflates the layout.
 */
package com.obdario.more.view.layout;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.listener.DataCallback;
import com.obdario.more.entity.VipRight;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import app.helper.AppHelper;

public class VipBelowLineView extends LinearLayout {
	
	private ImageView leftIcon;
	private TextView descText;
	/**
	 * Image options built by the helper with the default header drawable passed twice and exact
	 * scaling, used for the icon.
	 */
	private DisplayImageOptions imageOptions = AppHelper.buildDiskOptions(
			R.drawable.ms_common_def_header, R.drawable.ms_common_def_header,
			true, true).imageScaleType(ImageScaleType.EXACTLY).build();
	public void setData(VipRight right) {
		// A null right leaves the previous icon and text in place.
		if (right!=null) {
			ImageLoader.getInstance().displayImage(
					right.getImg_url(), leftIcon, imageOptions);
			// The description is parsed as HTML, so markup in it shows as styled text.
			descText.setText(Html.fromHtml(right.getDescription()));
		}
	}


	public void setiLayoutCallback(DataCallback callback) {
		
	}
	
	public VipBelowLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent and added full width with wrap-content height, which replace
		// the layout root's own params.
		View view = inflater.inflate(R.layout.view_vip_below_line, null);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		leftIcon = (ImageView) view.findViewById(R.id.left_ico);
		descText = (TextView)view.findViewById(R.id.tv1);
	}

	public VipBelowLineView(Context context) {
		super(context);
		initView();
	}
}
