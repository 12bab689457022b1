/*
 * Turns a finished login task into a message for LoginActivity's handler. The Integer payload
 * picks the path: 3 logs in with the stored country code, user name and password, 4 with the login
 * type, access token and open id. The returned error number is then mapped to a message code.
 */
package com.obdario.view.activity;

import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;
import com.obdario.model.net.parser.ParserBase;
import com.obdario.user.session.UserLoginHelper;

class LoginResultCallback implements ResultListener {

	final LoginActivity activity;
	
	LoginResultCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(TaskMessage paramTaskMessage) {
		// Unboxing a null or non-Integer payload throws, and any value other than 3 or 4 sends
		// nothing.
		int type = (Integer) paramTaskMessage.getPayload();
		if (type == 3) {
			UserLoginHelper ulh = new UserLoginHelper();
			ParserBase pb = ulh.loginWithStoredCredentials(activity.countryCode, activity.userName, activity.savedPassword, true);
			// A null parser result sends no message, so the activity hears nothing back for this
			// attempt.
			if (pb != null) {
				int errno = pb.getErrno();
				String content = pb.getContent();
				// Example: errno 0 sends code 1, 305 sends 2, 312 sends 4, 612 sends 5, and any
				// other number sends 3 with the parser's content.
				if (errno == 0) {
					activity.sendHandlerMessage(1, content);
				} else if (errno == 305) {
					activity.sendHandlerMessage(2, content);
				} else if (errno == 312) {
					activity.sendHandlerMessage(4, content);
				} else if (errno == 612) {
					activity.sendHandlerMessage(5, content);
				} else {
					activity.sendHandlerMessage(3, content);
				}
			}
		} else if (type == 4) {
			UserLoginHelper ulh = new UserLoginHelper();
			ParserBase pb = ulh.login(activity.loginType, activity.accessToken, activity.openId, true);
			if (pb != null) {
				int errno = pb.getErrno();
				String content = pb.getContent();
				if (errno == 0) {
					activity.sendHandlerMessage(1, content);
				} else if (errno == 305) {
					activity.sendHandlerMessage(2, content);
				} else if (errno == 312) {
					activity.sendHandlerMessage(4, content);
				} else if (errno == 612) {
					activity.sendHandlerMessage(5, content);
				} else if (errno == 403) {
					activity.sendHandlerMessage(6, content);
				} else {
					activity.sendHandlerMessage(3, content);
				}
			}
		}
	}
}
