package com.jalreren.views.friend;

import android.view.View;

import com.jalreren.R;

/**
 * 关闭; 分享到朋友圈; 再摇一次 (重来, 刷新); 拨打摇到的号码.
 */
class ShakeClickListener implements View.OnClickListener {
	final View_SnsScene_Shake view;

	ShakeClickListener(View_SnsScene_Shake view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.view_friend_scene_shake_close) {
			view.getBaseActivity().finish();
		} else if (id == R.id.view_friend_scene_shake_pengyouquan) {
			view.share();
		} else if (id == R.id.view_friend_scene_shake_chayandetail || id == R.id.view_friend_scene_shake_refresh) {
			view.resetView();
		} else if (id == R.id.view_friend_scene_shake_dialbutton) {
			view.dial();
		}
	}
}
