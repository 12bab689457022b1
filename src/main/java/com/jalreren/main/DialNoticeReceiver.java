package com.jalreren.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 拨号页广播 (ActivityDial.DIAL_NOTFINCE_ACTION, event_tag): 1 联系人改名 (conID, name), 2/6 刷新通话记录,
 * 3 P2P 通话状态 (callID, callstate), 5 联系人变化, 8 视频通话 (cid), 12 真实号码显示 (ShowTruthPhone).
 */
class DialNoticeReceiver extends BroadcastReceiver {
	final ActivityDial activity;

	DialNoticeReceiver(ActivityDial activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) return;
		switch (intent.getIntExtra("event_tag", 0)) {
		case 1:
			activity.EditContentInfo(intent.getLongExtra("conID", 0), intent.getStringExtra("name"));
			break;
		case 2:
		case 6:
			activity.RefreshListView(true);
			break;
		case 3:
			activity.UpdateP2PState(intent.getLongExtra("callID", 0), intent.getIntExtra("callstate", 0));
			break;
		case 5:
			if (activity.contactAdapter != null) activity.contactAdapter.notifyDataSetChanged();
			break;
		case 8:
			activity.UpdateP2PVideoState(intent.getLongExtra("cid", 0));
			break;
		case 12:
			activity.truthShown = intent.getBooleanExtra("ShowTruthPhone", activity.truthShown);
			activity.updateTruthIcon();
			break;
		default:
			break;
		}
	}
}
