package com.jalreren.views.friend;

import android.view.View;

import com.jalreren.R;

/**
 * 筛选页的点击: 返回; 性别 (全部 0, 男 1, 女 2) 和城市 (同城 1, 不限 0) 选好后以广播送回并关闭.
 */
class NearbyFilterClickListener implements View.OnClickListener {
	final View_Sns_NearbyFilterActivity view;

	NearbyFilterClickListener(View_Sns_NearbyFilterActivity view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.view_back_button) {
			view.getBaseActivity().finish();
		} else if (id == R.id.view_nearby_filter_sex_all) {
			view.sendFilterBroadcast(1, 0);
		} else if (id == R.id.view_nearby_filter_sex_male) {
			view.sendFilterBroadcast(1, 1);
		} else if (id == R.id.view_nearby_filter_sex_female) {
			view.sendFilterBroadcast(1, 2);
		} else if (id == R.id.view_nearby_filter_city_tab_one) {
			view.sendFilterBroadcast(0, 1);
		} else if (id == R.id.view_nearby_filter_city_tab_two) {
			view.sendFilterBroadcast(0, 0);
		}
	}
}
