/*
 * Carries results from the login screen back to the UI thread. Each message code first dismisses
 * loginDialog when one exists, then acts. Code 1 finishes login and opens the next screen. Codes 2
 * and 3 show message.obj in a bottom toast, and code 5 shows it in the activity's error dialog.
 * Code 4 offers registration for an unknown number through a dialog whose choice goes to
 * RegisterDialogPickListener.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.ToastUtil;

class LoginDirectHandler extends Handler {
    final LoginDirectActivity activity;

    LoginDirectHandler(LoginDirectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Other message codes fall through the switch, so for them only the base Handler behaviour
        // runs.
        super.handleMessage(message);
        switch(message.what) {
            case 1:
                if(this.activity.loginDialog != null) {
                    this.activity.loginDialog.dismiss();
                }

                String obj = (String)message.obj;
                // The same isblank preference rule as elsewhere: 0 opens MainTabActivity, anything
                // else opens UserDetailActivity with a toast asking to complete the profile.
                if(ApplicationBase.preferences.getInt("isblank", 0) == 0) {
                    Intent intent = new Intent(this.activity, MainTabActivity.class);
                    this.activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(this.activity, UserDetailActivity.class);
                    this.activity.startActivity(intent);
                    ToastUtil.getInstance().showBottomToast(this.activity, "需要完善资料");
                }

                // The login screen is finished in both cases, so Back does not return to it.
                this.activity.finish();
                break;
            case 2:
                if(this.activity.loginDialog != null) {
                    this.activity.loginDialog.dismiss();
                }

                // A non-String obj would throw ClassCastException, and the empty catch drops it,
                // so no toast appears.
                try {
                    String errorText = (String)message.obj;
                    ToastUtil.getInstance().showBottomToast(this.activity, errorText);
                } catch (Exception e) {
                }
                break;
            case 3:
                if(this.activity.loginDialog != null) {
                    this.activity.loginDialog.dismiss();
                }

                // Unlike code 2, there is no try here, so a non-String obj throws on the UI
                // thread.
                String toastText = (String)message.obj;
                ToastUtil.getInstance().showBottomToast(this.activity, toastText);
                break;
            case 4:
                if(this.activity.loginDialog != null) {
                    this.activity.loginDialog.dismiss();
                }

                CustomizeDialog2 dialog = new CustomizeDialog2(this.activity);
                dialog.setTitle("手机号码未注册");
                // The dialog message ends with the number the user typed, taken from the
                // activity's userName.
                dialog.setMessage("你填写的号码" + this.activity.userName + "");
                dialog.setCancelable(true);
                dialog.setCancelListenerEnabled(true);
                // The listener is given this handler, so the dialog's OK or Cancel choice is
                // handled with access to the activity.
                dialog.setDialogType(CustomzieHelp.DialogType.ok_cancel, new RegisterDialogPickListener(this));
                dialog.show();
                break;
            case 5:
                if(this.activity.loginDialog != null) {
                    this.activity.loginDialog.dismiss();
                }

                String dialogText = (String)message.obj;
                this.activity.showErrorDialog(dialogText);
        }

    }
}
