package com.obdario.common.asynctask;

import android.content.Intent;

import com.obdario.action.ActionConstants;
import com.obdario.control.init.ApplicationBase;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.ServerApi;
import com.obdario.user.model.UserInfo;

/**
 * Reloads the signed-in user's profile (user./al_getinfo.php, param: the user id) after a
 * purchase or recharge, keeps it as ApplicationBase.userInfo and tells the screens
 * (USER_INFO_MYSELF_REFRESH_ACTION, MORESET_REFRESH_USERINFO_ACTION).
 */
public class LoadUserInfoTask extends AsyncTaskBase {

    @Override
    protected Object runInBackground(Object... params) {
        HttpResult result = ServerApi.getUserInfo((String) params[0]);
        if (result.success && result.code == 200) {
            return new ServerResponseParser().parseUserInfo(result.body);
        }
        return null;
    }

    @Override
    protected void onTaskResult(Object result) {
        if (result instanceof UserInfo) {
            ApplicationBase.userInfo = (UserInfo) result;
            ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.USER_INFO_MYSELF_REFRESH_ACTION));
            ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.MORESET_REFRESH_USERINFO_ACTION));
        }
    }
}
