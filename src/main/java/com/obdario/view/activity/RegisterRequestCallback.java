/*
 * Logs in with the loginType, accessToken and openId already stored on RegisterActivity, and reads
 * nothing from the incoming message. It posts code 1 on errno 0 or code 3 for any other errno,
 * each with the parser's content. A null parser posts nothing.
 */
package com.obdario.view.activity;

import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;
import com.obdario.model.net.parser.ParserBase;
import com.obdario.user.session.UserLoginHelper;

class RegisterRequestCallback implements ResultListener {
    final RegisterActivity registerActivity;

    RegisterRequestCallback(RegisterActivity registeractivity) {
        super();
        registerActivity = registeractivity;
    }

    @Override
    public void onResult(TaskMessage msg) {
        UserLoginHelper helper = new UserLoginHelper();
        ParserBase tempParser = helper.login(registerActivity.loginType, registerActivity.accessToken, registerActivity.openId, true);
        if (tempParser != null) {
            int errno = tempParser.getErrno();
            String content = tempParser.getContent();
            if (errno == 0) {
                registerActivity.postMessage(1, content);
            } else {
                registerActivity.postMessage(3, content);
            }
        }
    }
}
