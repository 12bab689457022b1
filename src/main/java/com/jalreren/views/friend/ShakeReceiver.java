package com.jalreren.views.friend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * SHAKE_NOTFINCE_ACTION: 回到摇一摇的初始状态, 可以再摇.
 */
class ShakeReceiver extends BroadcastReceiver {
	final View_SnsScene_Shake view;

	ShakeReceiver(View_SnsScene_Shake view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		view.resetView();
	}
}
