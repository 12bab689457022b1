/*
 * Main-thread handler that reacts to recovery result codes posted as Message.what. Codes 2 to 5
 * first dismiss the activity's loading dialog when one exists. Codes 2 and 3 then show a short
 * toast, 4 switches the hint area to the contact-group text and may toast the server content, and
 * 5 closes the screen. Code 1 and unknown codes do nothing.
 */
package com.obdario.view.activity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.jalreren.R;
import app.helper.AppHelper;
import com.obdario.common.util.AppUtils;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.util.StrUtil;
import com.obdario.control.util.ToastUtil;

class FindPasLoginHandler extends Handler {
    final FindPasLoginActivity activity;

    FindPasLoginHandler(FindPasLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                return;
            case 2:
                // loadingDialog is only set when a submit creates it, so it can still be null
                // here.
                Dialog dialog2 = this.activity.loadingDialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                MyToast.showToast(this.activity.getBaseActivity(), "今天获取验超过最大次数", Toast.LENGTH_SHORT);
                return;
            case 3:
                Dialog dialog3 = this.activity.loadingDialog;
                if (dialog3 != null) {
                    dialog3.dismiss();
                }
                MyToast.showToast(this.activity.getBaseActivity(), "获取验证码失败", Toast.LENGTH_SHORT);
                return;
            case 4:
                Dialog dialog4 = this.activity.loadingDialog;
                if (dialog4 != null) {
                    dialog4.dismiss();
                }
                // msg.obj must be a String or null; any other type makes this cast throw
                // ClassCastException.
                String content = (String) msg.obj;
                // Code 4: the countdown, code text and times row are hidden (GONE), and the
                // QQ-group hint is shown (VISIBLE).
                this.activity.countdownText.setVisibility(View.GONE);
                this.activity.getCodeText.setVisibility(View.GONE);
                this.activity.findChildView(R.id.layout_times_sms).setVisibility(View.GONE);
                this.activity.unreceivedCodeText.setVisibility(View.VISIBLE);
                // The group number is read from the "qqgroup" preference, and the built-in default
                // is used when none is stored.
                this.activity.unreceivedCodeText.setText(AppHelper.newBuilderFrom("未接到来电，请加官方Q群").append(AppUtils.getStringPreference("qqgroup", "123456789")).toString());
                // The long toast appears only when the server sent content; an empty or null
                // string leaves just the hint.
                if (!StrUtil.isEmpty(content)) {
                    ToastUtil.getInstance().showToast(this.activity.getBaseActivity(), content, Toast.LENGTH_LONG);
                    return;
                }
                return;
            case 5:
                Dialog dialog5 = this.activity.loadingDialog;
                if (dialog5 != null) {
                    dialog5.dismiss();
                }
                this.activity.getBaseActivity().finish();
                return;
            default:
                return;
        }
    }
}
