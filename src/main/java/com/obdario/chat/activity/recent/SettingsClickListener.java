/*
 * Opens the settings screen when the view is clicked. It does nothing while the fragment is not
 * attached and getActivity returns null.
 */
package com.obdario.chat.activity.recent;

import android.content.Intent;
import android.view.View;

import com.obdario.more.view.MoreSettingActivity;

class SettingsClickListener implements View.OnClickListener {
	final RecentMessageFragment host;

	SettingsClickListener(RecentMessageFragment f) {
		host = f;
	}

	@Override
	public void onClick(View v) {
		if (null != host.getActivity()) {
			Intent intent;
			intent = new Intent(host.getActivity(), MoreSettingActivity.class);
			host.getActivity().startActivity(intent);
		}
	}
}
