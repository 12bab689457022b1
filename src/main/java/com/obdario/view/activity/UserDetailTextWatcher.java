/*
 * Re-evaluates the Next button on the user detail screen after every edit of the watched field,
 * the same way UserDetailInputWatcher does.
 */
package com.obdario.view.activity;

import android.text.Editable;

import com.obdario.common.util.SimpleTextWatcher;

class UserDetailTextWatcher extends SimpleTextWatcher {
    final UserDetailActivity activity;

    UserDetailTextWatcher(UserDetailActivity userDetailActivity) {
        activity = userDetailActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.updateNextButton();
    }
}
