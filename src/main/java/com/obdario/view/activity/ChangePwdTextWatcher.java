/*
 * Text watcher that, after every edit to a watched field, has SetChangePWDActivity re-evaluate its
 * commit button through a static helper taking the activity.
 */
package com.obdario.view.activity;

import android.text.Editable;

import com.obdario.common.util.SimpleTextWatcher;

class ChangePwdTextWatcher extends SimpleTextWatcher {
    final SetChangePWDActivity activity;

    ChangePwdTextWatcher(SetChangePWDActivity act) {
        activity = act;
    }

    @Override
    public void afterTextChanged(Editable s) {
        SetChangePWDActivity.updateCommitButton(activity);
    }
}
