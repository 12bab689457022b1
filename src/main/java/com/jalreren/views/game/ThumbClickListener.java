package com.jalreren.views.game;

import android.view.View;

import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/**
 * 推荐游戏的小图 (tag 为游戏 id): 打开那个游戏的详情.
 */
class ThumbClickListener implements View.OnClickListener {
	final View_GameSoft_LookInfo view;

	ThumbClickListener(View_GameSoft_LookInfo view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof Long) {
			ViewInstance.StartActivity(ViewEventTag.View_Game_Software_Info, view.getBaseActivity(),
					ViewIntent.View_Game_Software_Info((Long) v.getTag()));
		}
	}
}
