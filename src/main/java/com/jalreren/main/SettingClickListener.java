package com.jalreren.main;

import android.view.View;

import com.jalreren.R;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;

/**
 * Clicks of the settings tab. The header opens the profile, the upgrade block the privilege page.
 * The rows K..W are bare ids in the code (the original row texts and row-to-screen table are not
 * there), so the row mapping below is a stand-in: K share, L/W about (EntityUpdateChild 26), M/Q/R
 * recharge choice, P/V dial settings dialog, S privilege; N, O, T, U the settings screens nothing
 * else opens: N common settings (27, which opens password, city code, boot and contact upload),
 * O general settings (17), T search account (11), U help (8). Replace it when the row texts are known.
 */
class SettingClickListener implements View.OnClickListener {
	final ActivitySetting activity;

	SettingClickListener(ActivitySetting activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.headerImage) {
			activity.openFriendProfile();
		} else if (id == R.id.Upgrade_Layout || id == R.id.settingRowS) {
			ViewInstance.StartActivity(ViewEventTag.View_Pay_Privilege, activity, null);
		} else if (id == R.id.settingRowK) {
			activity.checkUpdateAndShare();
		} else if (id == R.id.settingRowM || id == R.id.settingRowQ || id == R.id.settingRowR) {
			ViewInstance.StartActivity(ViewEventTag.View_pay_select, activity, null);
		} else if (id == R.id.settingRowP || id == R.id.settingRowV) {
			ActivitySetting.showDialconfig(activity);
		} else if (id == R.id.settingRowL || id == R.id.settingRowW) {
			android.content.Intent intent = new android.content.Intent();
			intent.putExtra("type", 26);
			ViewInstance.StartActivity(ViewEventTag.Activity_UpdateChild, activity, intent);
		} else if (id == R.id.settingRowN || id == R.id.settingRowO || id == R.id.settingRowT || id == R.id.settingRowU) {
			android.content.Intent intent = new android.content.Intent();
			intent.putExtra("type", id == R.id.settingRowN ? 27 : id == R.id.settingRowO ? 17 : id == R.id.settingRowT ? 11 : 8);
			ViewInstance.StartActivity(ViewEventTag.Activity_UpdateChild, activity, intent);
		}
	}
}
