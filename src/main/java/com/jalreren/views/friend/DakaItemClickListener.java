package com.jalreren.views.friend;

import android.view.View;
import android.widget.AdapterView;

import com.cysabex.control.adapter.SceneDakaAdapter$DakaInfo;

/**
 * 点击榜单网格中的一项: 打开其资料 (头部区域不是 DakaInfo, 忽略).
 */
class DakaItemClickListener implements AdapterView.OnItemClickListener {
	final View_SnsScene_DakaList view;

	DakaItemClickListener(View_SnsScene_DakaList view) {
		this.view = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof SceneDakaAdapter$DakaInfo) view.openProfile((SceneDakaAdapter$DakaInfo) item);
	}
}
