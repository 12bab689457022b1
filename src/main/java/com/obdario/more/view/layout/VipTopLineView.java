/*
 * Shows the VIP plan header: an icon, a name, an HTML description and a buy button with the price
 * text. The buy button and the surrounding container both send taps to VipBuyClickListener, which
 * reads vipInfo and layoutCallback from this view. setData and setiLayoutCallback supply those two
 * fields.
 */
package com.obdario.more.view.layout;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.listener.DataCallback;
import com.obdario.more.entity.VipInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import app.helper.AppHelper;

public class VipTopLineView extends LinearLayout {

	private ImageView icon;
	private TextView nameText;
	private TextView limitDateText;
	private DisplayImageOptions imageOptions = AppHelper.buildDiskOptions(
			R.drawable.ms_common_def_header, R.drawable.ms_common_def_header,
			true, true).imageScaleType(ImageScaleType.EXACTLY).build();
	/**
	 * Package-visible for the click listener; it stays null until the first non-null setData, so a
	 * tap before then sends a null value.
	 */
	VipInfo vipInfo;
	/**
	 * Set by setiLayoutCallback and called by the listener without a null check.
	 */
	DataCallback layoutCallback;
	private Button buyVipButton;
	/**
	 * Field initializers run before initView in both constructors, so this listener exists when
	 * initView registers it.
	 */
	private OnClickListener clickListener = new VipBuyClickListener(this);
	/**
	 * Package-visible so the click listener can read it.
	 */
	RelativeLayout allBox;

	/**
	 * 
	 * @描述: 设置数据源
	 * @方法名: setData
	 * @param vipInfo
	 * @返回 void
	 */
	public void setData(VipInfo vipInfo) {
		// A null plan leaves all views and the stored plan as they were.
		if (vipInfo != null) {
			this.vipInfo = vipInfo;
			ImageLoader.getInstance().displayImage(vipInfo.getIcon(), icon,
					imageOptions);
			nameText.setText(vipInfo.getName());
			// The description shown in the limit-date field is parsed as HTML.
			limitDateText.setText(Html.fromHtml(vipInfo.getDescription()));
			buyVipButton.setText(vipInfo.getPrice_text());
		}
	}

	public void setiLayoutCallback(DataCallback layoutCallback) {
		this.layoutCallback = layoutCallback;
	}

	public VipTopLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_vip_top_line, null);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		icon = (ImageView) view.findViewById(R.id.left_ico);
		nameText = (TextView) view.findViewById(R.id.name);
		limitDateText = (TextView) view.findViewById(R.id.limitDate);
		allBox = (RelativeLayout) view.findViewById(R.id.all_box);
		buyVipButton = (Button) view.findViewById(R.id.buy_vip_button);
		// Unlike the noble card, taps are wired at inflation time, before any data is set.
		buyVipButton.setOnClickListener(clickListener);
		allBox.setOnClickListener(clickListener);
	}

	public VipTopLineView(Context context) {
		super(context);
		initView();
	}
}
