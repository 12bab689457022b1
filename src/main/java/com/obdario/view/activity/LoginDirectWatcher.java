/*
 * After each edit of a login field, shows the clear button only while the text is non-empty and
 * then recomputes the login button's state.
 */
package com.obdario.view.activity;

import android.text.Editable;
import android.view.View;

import com.obdario.common.util.SimpleTextWatcher;

// 登录文本监听
class LoginDirectWatcher extends SimpleTextWatcher {
    final LoginDirectActivity activity;

    LoginDirectWatcher(LoginDirectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // INVISIBLE, unlike GONE, keeps the button's space, so the layout does not shift as text
        // comes and goes.
        this.activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        LoginDirectActivity.updateLoginButton(this.activity);
    }
}
