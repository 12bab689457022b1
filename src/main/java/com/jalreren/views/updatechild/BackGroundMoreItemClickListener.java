package com.jalreren.views.updatechild;

import android.view.View;
import android.widget.AdapterView;

import com.cysabex.control.info.BackGroundInfo;

/**
 * 点击背景: 已下载 (状态 1/3) 的直接设为当前背景, 未下载的先下载 (付费的先确认).
 */
class BackGroundMoreItemClickListener implements AdapterView.OnItemClickListener {
	final View_Setting_BackGround_More view;

	BackGroundMoreItemClickListener(View_Setting_BackGround_More view) {
		this.view = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		BackGroundInfo info = view.gridAdapter.getItem(position);
		if (info == null || info.m_titleState == 2) return;
		if (info.m_titleState == 0) {
			view.downLoadBackgroundDialog(info);
		} else if (view.setSelectedBackground(info.m_id)) {
			view.uiHandler.sendEmptyMessage(0);
		}
	}
}
