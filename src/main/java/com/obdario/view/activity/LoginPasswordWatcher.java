/*
 * After each password edit, toggles the clear icon, refreshes the login button state, and cuts the
 * text back to 12 characters with a toast.
 */
package com.obdario.view.activity;

import android.text.Editable;
import android.view.View;

import com.obdario.common.util.SimpleTextWatcher;
import com.obdario.control.util.SingleToast;
import com.obdario.control.util.StrUtil;

class LoginPasswordWatcher extends SimpleTextWatcher {
    final LoginActivity activity;

    LoginPasswordWatcher(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.clearPasswordImage.setVisibility(editable.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        activity.updateLoginButtonState();
        String str = editable.toString();
        if(!StrUtil.isBlankOrNull(str)) {
            // Detaching first stops the setText below from calling this watcher again recursively.
            // The watcher is reattached at the end.
            activity.passwordEdit.removeTextChangedListener(this);
            if(str.length() > 12) {
                // For example, a pasted 15-character password keeps its first 12 characters and
                // the cursor moves to the end.
                String newStr = str.substring(0, 12);
                activity.passwordEdit.setText(newStr);
                activity.passwordEdit.setSelection(newStr.length());
                SingleToast.showToast("最多只能输入12位字符");
            }
            activity.passwordEdit.addTextChangedListener(this);
        }
    }
}
