package com.jalreren.views.updatechild;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 场所中来了新消息 (event_tag 3, "phone", "content"): 更新该用户一行的内容.
 */
public class OldSceneListReceiver extends BroadcastReceiver {
	final View_Chat_OldSceneList view;

	public OldSceneListReceiver(View_Chat_OldSceneList view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getIntExtra("event_tag", 0) == 3) {
			view.updateItemState(intent.getStringExtra("phone"), 0, intent.getStringExtra("content"));
		}
	}
}
