/*
 * Re-evaluates the Next button on the user detail screen after every edit of the watched field.
 */
package com.obdario.view.activity;

import android.text.Editable;

import com.obdario.common.util.SimpleTextWatcher;

class UserDetailInputWatcher extends SimpleTextWatcher {
    final UserDetailActivity activity;

    UserDetailInputWatcher(UserDetailActivity userDetailActivity) {
        activity = userDetailActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.updateNextButton();
    }
}
