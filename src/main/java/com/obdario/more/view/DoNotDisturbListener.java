/*
 * Saves the do-not-disturb switch to preferences, the database and the shared user settings
 * object, in that order. It reuses the activity's stored start and end times and a fixed all flag
 * of 1.
 */
package com.obdario.more.view;

import android.widget.CompoundButton;

import com.obdario.common.manager.UserSetManager;
import com.obdario.db.album.UserSetDao;

class DoNotDisturbListener implements CompoundButton.OnCheckedChangeListener {

	final MoreSettingActivity activity;

	DoNotDisturbListener(MoreSettingActivity moresettingactivity) {
		activity = moresettingactivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {

		// The stored value is the inverse of the switch: checked gives 0 and unchecked gives 1.
		activity.retryCount = !flag ? 1 : 0;

		MoreSettingActivity.saveNotDisturb(activity, activity.retryCount,
				1,
				activity.notDisturbStart, activity.notDisturbEnd);

		UserSetDao.updateNotDisturb(activity.retryCount, 1,
				activity.notDisturbStart, activity.notDisturbEnd);

		activity.userSet.Not_Disturb_Start_Boolean = activity.retryCount;
		activity.userSet.m_not_disturb_all = 1;
		activity.userSet.m_not_disturb_start = activity.notDisturbStart;
		activity.userSet.m_not_disturb_end = activity.notDisturbEnd;

		// The updated userSet is handed to UserSetManager so that other readers see the same
		// values.
		UserSetManager.getInstance().setUserSet(activity.userSet);
	}
}
