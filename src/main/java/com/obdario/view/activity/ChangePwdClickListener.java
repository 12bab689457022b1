/*
 * Handles the clicks on SetChangePWDActivity's change-password screen. It checks the new
 * password's length before passing it to the activity's verifyPassword, closes the screen on
 * return, and toggles whether the new-password field shows its text. The show/hide state lives in
 * the activity's commitEnabled flag, which this listener both reads and flips, together with the
 * activity's newPasswordEdit and chooseImageButton views.
 */
package com.obdario.view.activity;

import android.text.InputType;
import android.view.View;

import com.jalreren.R;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StrUtil;
import com.obdario.control.util.ToastUtil;

class ChangePwdClickListener implements View.OnClickListener {
    final SetChangePWDActivity activity;

    ChangePwdClickListener(SetChangePWDActivity setChangePWDActivity) {
        this.activity = setChangePWDActivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_password_comit:
                try {
                    String password = activity.newPasswordEdit.getText().toString();
                    // Only the length is checked here. For example, 5 or 13 characters show the
                    // toast, while 6 through 12 go on to verifyPassword.
                    if (StrUtil.isEmpty(password) || password.length()<6 || password.length()>12){
                        ToastUtil.getInstance().showBottomToast(activity, "请输入密码为6-12位数字和字母");
                    } else {
                        activity.verifyPassword(password);
                    }
                } catch (Exception exception) {
                    // Any exception thrown while reading or checking the field is logged, and the
                    // click does nothing more.
                    AppLogs.logException(exception);
                }
                break;
            case R.id.change_pwd_view_button_return:
                activity.finish();
                break;
            case R.id.chooseimg2:
                // commitEnabled being true means the field is masked. This click flips it to false
                // and reveals the text, or flips it back to true and masks the text again.
                if(activity.commitEnabled){
                    activity.commitEnabled = false;
                    // The visible input type is only applied when the field has non-blank text,
                    // but the button image still switches to the pressed state.
                    if (!StrUtil.isBlankOrNull(activity.newPasswordEdit.getText().toString())) {
                        activity.newPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        // Changing the input type moves the cursor, so it is put back at the end
                        // of the existing text.
                        activity.newPasswordEdit.setSelection(activity.newPasswordEdit.getText().toString().length());
                    }
                    activity.chooseImageButton.setBackgroundResource(R.drawable.ms_display_password_pressed);

                } else {
                    activity.commitEnabled = true;
                    activity.chooseImageButton.setBackgroundResource(R.drawable.ms_display_password_normal);
                    activity.newPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    activity.newPasswordEdit.setSelection(activity.newPasswordEdit.getText().toString().length());
                }
                break;

            default:
                break;
        }

    }
}
