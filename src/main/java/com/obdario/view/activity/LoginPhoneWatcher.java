/*
 * Follows the same pattern as the password watcher, but for the phone field with an 11-character
 * cap. Every phone edit also empties the password field.
 */
package com.obdario.view.activity;

import android.text.Editable;
import android.view.View;

import com.obdario.common.util.SimpleTextWatcher;
import com.obdario.control.util.SingleToast;
import com.obdario.control.util.StrUtil;

class LoginPhoneWatcher extends SimpleTextWatcher {
    final LoginActivity activity;

    LoginPhoneWatcher(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.clearNumberImage.setVisibility(editable.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        activity.updateLoginButtonState();
        // Any change to the number, even a single character, discards the typed password.
        activity.passwordEdit.setText("");
        String str = editable.toString();
        if(!StrUtil.isBlankOrNull(str)) {
            // The watcher is detached during the truncating setText, so it neither recurses nor
            // clears the password a second time.
            activity.phoneEdit.removeTextChangedListener(this);
            if(str.length() > 11) {
                // For example, a pasted 13-digit string keeps its first 11 digits and the cursor
                // moves to the end.
                String newStr = str.substring(0, 11);
                activity.phoneEdit.setText(newStr);
                activity.phoneEdit.setSelection(newStr.length());
                SingleToast.showToast("最多只能输入11个数字");
            }
            activity.phoneEdit.addTextChangedListener(this);
        }
    }
}
