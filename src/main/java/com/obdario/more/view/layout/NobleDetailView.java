/*
 * Inflates a card that shows one noble level: its title, icon, privilege count, a grid of rights,
 * a money description, a plain description and a buy button. Construction inflates the layout and
 * looks up the child views. setData then fills them and wires the buy button to
 * NobleBuyClickListener, which reads nobleLevel and layoutCallback from this view. The help icon
 * opens a help screen through NobleHelpClickListener.
 */
package com.obdario.more.view.layout;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.listener.DataCallback;
import com.obdario.list.adapter.NobleRightAdapter;
import com.obdario.more.entity.NobleLevel;
import com.obdario.more.entity.NobleRight;
import com.obdario.more.view.CustomScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import app.helper.AppHelper;

import java.util.List;

public class NobleDetailView extends LinearLayout {

	private ImageView rightsIcon;
	private ImageView helpIcon;

	private GridView rightsGrid;
	private NobleRightAdapter rightsAdapter;
	private TextView rightsName;
	private TextView rightsNumber;
	private TextView descMoney;
	private TextView description;
	/**
	 * Image options built by the helper with the default header drawable passed twice and exact
	 * scaling, used when loading the level icon.
	 */
	private DisplayImageOptions imageOptions = AppHelper.buildDiskOptions(
			R.drawable.ms_common_def_header, R.drawable.ms_common_def_header,
			true, true).imageScaleType(ImageScaleType.EXACTLY).build();
	/**
	 * Package-visible so the buy listener can send the level last passed to setData.
	 */
	NobleLevel nobleLevel;
	private TextView buyButton;
	/**
	 * Field initializers run after the LinearLayout constructor but before initView, so this
	 * listener already exists when setData attaches it.
	 */
	private OnClickListener buyClickListener = new NobleBuyClickListener(this);
	/**
	 * Set through setiLayoutCallback; NobleBuyClickListener calls it without a null check.
	 */
	DataCallback layoutCallback;
	/**
	 * 
	 * @描述: 设置数据源
	 * @方法名: setData
	 * @param nobleLevel
	 * @返回 void
	 */
	public void setData(NobleLevel nobleLevel) {
		// A null level leaves every view and the stored level untouched.
		if (nobleLevel != null) {
			this.nobleLevel=nobleLevel;
			// The title is shown after the "贵族·" prefix, and the privilege count after "专属特权"
			// below.
			rightsName.setText(AppHelper.newBuilderFrom("贵族·").append(
					nobleLevel.getTitle()).toString());
			ImageLoader.getInstance().displayImage(nobleLevel.getIcon(),
					rightsIcon, imageOptions);
			rightsNumber.setText(AppHelper.newBuilderFrom("专属特权").append(
					nobleLevel.getPrivilege_num()).toString());
			// getInfo() is dereferenced several times below, so the level must carry non-null
			// info.
			List<NobleRight> list = nobleLevel.getInfo().getRights();
			rightsAdapter.setItems(list);
			rightsAdapter.notifyDataSetChanged();
			// desc_money is rendered as HTML, while the description below is set as plain text.
			descMoney.setText(Html.fromHtml(nobleLevel.getInfo()
					.getDesc_money()));
			description.setText(nobleLevel.getInfo().getDescription());
			buyButton.setText(nobleLevel.getInfo().getPrice_text());
			// The buy button has no listener until the first non-null setData, so taps before then
			// do nothing.
			buyButton.setOnClickListener(buyClickListener);
		}
	}

	public void setiLayoutCallback(DataCallback callback) {
		layoutCallback = callback;
	}

	public NobleDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent and then added with match-parent params, which replace the
		// layout root's own params.
		View view = inflater.inflate(R.layout.view_noble_detail, null);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		rightsGrid = (GridView) view.findViewById(R.id.rights_grid);
		rightsGrid.setFocusable(false);
		CustomScrollView scrollView = (CustomScrollView)view.findViewById(R.id.scrollView);
		rightsAdapter = new NobleRightAdapter(getContext());
		// The adapter starts empty; grid cells appear only after setData supplies rights.
		rightsGrid.setAdapter(rightsAdapter);
		rightsName = (TextView) view.findViewById(R.id.rights_name);
		helpIcon = (ImageView) view.findViewById(R.id.noble_help);
		// The help icon is wired at construction, unlike the buy button.
		helpIcon.setOnClickListener(new NobleHelpClickListener(this));
		rightsNumber = (TextView) view.findViewById(R.id.rights_numer);
		rightsIcon = (ImageView) view.findViewById(R.id.rights_ico);
		descMoney = (TextView) view.findViewById(R.id.desc_money);
		description = (TextView) view.findViewById(R.id.description);
		buyButton = (TextView) view.findViewById(R.id.buy_button);
	}

	public NobleDetailView(Context context) {
		super(context);
		initView();
	}
}
