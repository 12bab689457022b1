/*
 * Message handler for LoginActivity, bound to the looper passed in. Every message code first
 * dismisses the progress dialog, then routes the outcome. Code 1 opens the main tabs, or the user
 * detail screen with a profile-needed toast when the isblank preference is non-zero, and finishes
 * the login screen. Codes 2 and 3 toast the message text, and code 5 shows an error dialog. Codes
 * 4 and 6 show confirm dialogs whose choices go to RegisterConfirmListener and
 * RegisterDialogListener.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.ToastUtil;

// Handles login results posted to the given looper
class LoginHandler extends Handler {

    final LoginActivity owner;

    LoginHandler(LoginActivity owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                if (owner.progressDialog != null) {
                    owner.progressDialog.dismiss();
                }
                String s8 = (String) msg.obj;
                Intent intent;
                // LoginResponseTask writes isblank from the server's isblank field. A missing
                // preference reads as 0, which sends the user straight to the main tabs.
                if (ApplicationBase.preferences.getInt("isblank", 0) == 0) {
                    intent = new Intent(owner, MainTabActivity.class);
                    owner.startActivityWithAnim(intent);
                } else {
                    intent = new Intent(owner, UserDetailActivity.class);
                    owner.startActivityWithAnim(intent);
                    // The toast tells the user the profile needs completing.
                    ToastUtil.getInstance().showBottomToast(owner, "需要完善资料");
                }
                // The login screen is finished in both branches, so Back does not return to it.
                owner.finish();
                break;

            case 2:
                if (owner.progressDialog != null) {
                    owner.progressDialog.dismiss();
                }
                // If obj is not a String, the cast throws and the handler returns without a toast.
                // The dialog has already been dismissed by then.
                try {
                    String s4 = (String) msg.obj;
                    ToastUtil.getInstance().showBottomToast(owner, s4);
                } catch (Exception exception1) {
                    return;
                }
                break;

            case 3:
                if (owner.progressDialog != null) {
                    owner.progressDialog.dismiss();
                }
                String s5 = (String) msg.obj;
                ToastUtil.getInstance().showBottomToast(owner, s5);
                break;

            case 4:
                if (owner.progressDialog != null) {
                    owner.progressDialog.dismiss();
                }
                CustomizeDialog2 customizedialog2 = new CustomizeDialog2(owner);
                // The title says the phone number is not registered, and the message shows the
                // entered number from owner.userName.
                customizedialog2.setTitle("手机号码未注册");
                customizedialog2.setMessage((new StringBuilder()).append("你填写的号码").append(owner.userName).toString());
                customizedialog2.setCancelable(true);
                customizedialog2.setCancelListenerEnabled(true);
                // The confirm listener receives this handler, not the dialog.
                customizedialog2.setDialogType(CustomzieHelp.DialogType.ok_cancel, new RegisterConfirmListener(this));
                customizedialog2.show();
                break;

            case 5:
                if (owner.progressDialog != null) {
                    owner.progressDialog.dismiss();
                }
                String s6 = (String) msg.obj;
                owner.showErrorDialog(s6);
                break;

            case 6:
                if (owner.progressDialog != null) {
                    owner.progressDialog.dismiss();
                }
                String s7 = (String) msg.obj;
                CustomizeDialog2 customizedialog3 = new CustomizeDialog2(owner);
                customizedialog3.setTitle("");
                customizedialog3.setMessage(s7);
                customizedialog3.setCancelable(true);
                customizedialog3.setButtonTexts("", "", null);
                // RegisterDialogListener receives both this handler and the dialog. The message
                // body is the obj text.
                customizedialog3.setDialogType(CustomzieHelp.DialogType.ok_cancel, new RegisterDialogListener(this, customizedialog3));
                customizedialog3.show();
                break;
        }
    }
}
