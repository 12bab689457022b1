package com.jalreren.views.rank.fragments;

import android.view.MotionEvent;
import android.view.View;

/**
 * 场所标题: 点一下 (按下后几乎没有移动) 弹出场所设置菜单.
 */
class TextTouchListener implements View.OnTouchListener {
	final OnlineListFragment fragment;

	TextTouchListener(OnlineListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			fragment.touchDownX = event.getX();
			fragment.touchDownY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (Math.abs(event.getX() - fragment.touchDownX) < 20 && Math.abs(event.getY() - fragment.touchDownY) < 20) {
				fragment.showSceneSetDialog();
			}
		}
		return true;
	}
}
