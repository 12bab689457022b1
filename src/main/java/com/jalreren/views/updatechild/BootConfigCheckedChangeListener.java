package com.jalreren.views.updatechild;

import android.widget.RadioGroup;

import com.jalreren.R;

/**
 * 保存开机启动的选择 ("user_sjb" 中的 "boot_start").
 */
class BootConfigCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
	final View_Setting_BootConfig view;

	BootConfigCheckedChangeListener(View_Setting_BootConfig view) {
		this.view = view;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (view.preferences != null) {
			view.preferences.edit().putBoolean("boot_start", checkedId == R.id.autoRun).commit();
		}
	}
}
