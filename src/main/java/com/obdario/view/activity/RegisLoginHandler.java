/*
 * Handler for RegisLoginActivity that turns message codes into UI changes. Codes 2 and 3 close the
 * loading dialog and show a toast, code 4 closes it and swaps the code-request views for the
 * not-received notice, and 1 or any other code does nothing. Text for the toast arrives in
 * message.obj, and a non-string obj is swallowed by the catch blocks.
 */
package com.obdario.view.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.jalreren.R;
import com.obdario.common.util.AppUtils;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StrUtil;
import com.obdario.control.util.ToastUtil;

import app.helper.AppHelper;

class RegisLoginHandler extends Handler {
    final RegisLoginActivity activity;

    RegisLoginHandler(RegisLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
        case 1:
        default:
            break;
        case 2:
            MyToast.showToast(ApplicationBase.instance, "今天获取验证码超过最大次数", Toast.LENGTH_LONG);
            // Dismisses and nulls the dialog, so a later message finds it gone and skips this
            // step.
            if (this.activity.loadingDialog != null) {
                this.activity.loadingDialog.dismiss();
                this.activity.loadingDialog = null;
            }
            break;
        case 3:
            if (this.activity.loadingDialog != null) {
                this.activity.loadingDialog.dismiss();
                this.activity.loadingDialog = null;
            }

            try {
                String text = (String) message.obj;
                // Blank or null text still shows a toast, with an empty string, rather than being
                // skipped.
                ToastUtil.getInstance().showBottomToast(this.activity.getActivity(), !StrUtil.isNotBlankOrNull(text) ? "" : text);
            } catch (Exception e) {
            }
            break;
        case 4:
            if (this.activity.loadingDialog != null) {
                this.activity.loadingDialog.dismiss();
                this.activity.loadingDialog = null;
            }

            // Hides the countdown, the get-code link and the SMS-count row, then shows the
            // not-received notice in their place.
            this.activity.countdownTextView.setVisibility(View.GONE);
            this.activity.getCodeTextView.setVisibility(View.GONE);
            this.activity.findChildView(R.id.layout_times_sms).setVisibility(View.GONE);
            this.activity.unreceivedCodeTextView.setVisibility(View.VISIBLE);
            this.activity.unreceivedCodeTextView.setText(AppHelper.newBuilderFrom("未接到来电，请加官方Q群").append(AppUtils.getStringPreference("", "")).toString());

            try {
                String text = (String) message.obj;
                // Only non-empty text gets a toast here.
                if (!StrUtil.isEmpty(text)) {
                    MyToast.showToast(ApplicationBase.instance, text, Toast.LENGTH_LONG);
                }
            } catch (Exception e) {
            }
        }

    }
}
