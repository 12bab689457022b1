package com.jalreren.views.friend;

import android.content.Intent;
import android.view.View;

import com.jalreren.R;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;

/**
 * 退出关闭页面; 切换按钮打开另一个榜 (0 女神榜 / 1 土豪榜); 前三名的区域打开其资料.
 */
class DakaListClickListener implements View.OnClickListener {
	final View_SnsScene_DakaList view;

	DakaListClickListener(View_SnsScene_DakaList view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.snsscene_head_menu_exit) {
			view.getBaseActivity().finish();
		} else if (id == R.id.snsscene_daka_title_choose) {
			Intent intent = new Intent();
			intent.putExtra("sname", view.getIntent().getStringExtra("sname"));
			intent.putExtra("type", view.listType == 1 ? 0 : 1);
			ViewInstance.StartActivity(ViewEventTag.View_SnsScene_Daka, view.getBaseActivity(), intent);
			view.getBaseActivity().finish();
		} else {
			for (int i = 0; i < view.holders.size() && i < view.topDakaInfos.size(); i++) {
				if (view.holders.get(i).all == v) {
					view.openProfile(view.topDakaInfos.get(i));
					return;
				}
			}
		}
	}
}
