/*
 * Runs the stored-credential login when the task payload is 3 and turns the returned errno into a
 * message code posted to the activity: 0 gives 1, 305 gives 2, 312 gives 4, 612 gives 5, and every
 * other value gives 3.
 */
package com.obdario.view.activity;

import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;
import com.obdario.model.net.parser.ParserBase;
import com.obdario.user.session.UserLoginHelper;

// 登录数据回调
class LoginDirectResultCallback implements ResultListener {
    final LoginDirectActivity activity;

    LoginDirectResultCallback(LoginDirectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(TaskMessage taskMessage) {
        // The payload must be an Integer; any other value is ignored, and a null payload throws
        // while unboxing.
        if (((Integer) taskMessage.getPayload()).intValue() == 3) {
            ParserBase resultParser = new UserLoginHelper().loginWithStoredCredentials(this.activity.areaCode, this.activity.userName, this.activity.password, true);
            // A null parser posts nothing, so the activity gets no reply for that attempt.
            if (resultParser != null) {
                int error = resultParser.getErrno();
                String msg = resultParser.getContent();
                if (error == 0) {
                    this.activity.postMessage(1, msg);
                } else if (error == 305) {
                    this.activity.postMessage(2, msg);
                } else if (error == 312) {
                    this.activity.postMessage(4, msg);
                } else if (error != 612) {
                    // Reached for any errno other than 0, 305, 312 and 612.
                    this.activity.postMessage(3, msg);
                } else {
                    this.activity.postMessage(5, msg);
                }
            }
        }
    }
}
