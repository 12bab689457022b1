/*
 * Runs the password change for SetChangePWDActivity behind a progress dialog that cannot be
 * cancelled. On result, errno 0 shows success, sends the error contact broadcast, saves the new
 * password and closes the screen; any other reply, including null, shows failure.
 */
package com.obdario.view.activity;

import com.jalreren.R;
import com.obdario.common.asynctask.base.AsyncTaskBase;
import com.obdario.common.util.AppUtils;
import com.obdario.control.dialog.ProgressDialog2;

import org.json.JSONObject;

import app.dimen.DensityUtil;

class SetPasswordTask extends AsyncTaskBase {

	SetChangePWDActivity activity;
	
	String password;
	
	SetPasswordTask(SetChangePWDActivity activity, String nccountNumber) {
		this.activity = activity;
		this.password = nccountNumber;
	}

	@Override
	protected void onTaskStart() {
		ProgressDialog2 popupDialog = activity.getPopupDialog();
		popupDialog.setCancelable(false);
		popupDialog.setCanceledOnTouchOutside(false);
		popupDialog.show();
	}

	@Override
	protected void onTaskResult(Object result) {
		JSONObject json = (JSONObject) result;
		try {
			if (json != null) {
				// A missing errno becomes -1, which counts as failure.
				int errno = DensityUtil.optIntOrDefault(json, "errno", -1);
				if (errno == 0) {
					activity.showToastRes(R.string.set_password_success);
					AppUtils.sendErrorContactBroadcast("",0);
					activity.saveNewPassword(password);
					activity.finish();
					return;
				}
			}
			activity.showToastRes(R.string.set_password_fail);
		} finally {
			// Runs on success and failure alike, including the early return, so the dialog is
			// dismissed once the result is handled.
			activity.getPopupDialog().cancel();
		}
	}
}
