/*
 * Click handling for the user info screen's left and right buttons. Any tap first stops an active
 * recording. Neither button leaves while the nickname or birthday still shows the placeholder
 * text; otherwise, when model is true, left asks before exiting and right saves, and when it is
 * false both simply finish.
 */
package com.obdario.view.activity;

import android.view.View;
import android.widget.Toast;

import com.jalreren.R;
import com.obdario.control.dialog.MyToast;

class UserBaseInfoClickListener implements View.OnClickListener {

	final UserBaseInfoActivity activity;
	
	UserBaseInfoClickListener(UserBaseInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// Stopping happens before the button check, so it runs for any view this listener is set
		// on.
		if (activity.isRecord) {
			activity.sendStopMessage();
			activity.isRecord = false;
		}

		switch (v.getId()) {
		case R.id.button_left:
			if (activity.nicknameText.getText().equals("未填写")) {
				MyToast.showToast(activity, "昵称不能为空", Toast.LENGTH_SHORT);
			} else if (activity.birthdayText.getText().equals("未填写")) {
				MyToast.showToast(activity, "生日不能为空", Toast.LENGTH_SHORT);
			} else if (activity.model) {
				activity.showExitEditDialog();
			} else {
				activity.finish();
			}
			break;

		case R.id.button_right:
			if (activity.nicknameText.getText().equals("未填写")) {
				MyToast.showToast(activity, "昵称不能为空", Toast.LENGTH_SHORT);
			} else if (activity.birthdayText.getText().equals("未填写")) {
				MyToast.showToast(activity, "生日不能为空", Toast.LENGTH_SHORT);
			} else if (activity.model) {
				activity.saveIfOnline();
			} else {
				activity.finish();
			}
			break;
		}		
	}

}
