package com.obdario.model.service;

import com.obdario.control.tools.AppLogs;

import java.util.Set;

import cn.jpush.android.api.TagAliasCallback;

/**
 * Result of setting the push alias and tags (0 = done); logged only.
 */
class AliasCallbackImpl implements TagAliasCallback {

    AliasCallbackImpl(IICallService service) {
    }

    @Override
    public void gotResult(int responseCode, String alias, Set<String> tags) {
        AppLogs.printLog(5, "JPush", "alias=" + alias + " tags=" + tags + " code=" + responseCode);
    }
}
