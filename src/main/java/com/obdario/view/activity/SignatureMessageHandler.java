/*
 * Delivers signature-save results to SetSignatureActivity on the Looper of the thread that creates
 * the handler, as the no-argument Handler constructor binds to it. Codes 3 and 20 both close the
 * progress dialog and show the message text; other codes are ignored.
 */
package com.obdario.view.activity;

import android.os.Handler;
import android.os.Message;

import com.obdario.common.util.AppUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.ToastUtil;

class SignatureMessageHandler extends Handler {
    final SetSignatureActivity setSignatureActivity;

    SignatureMessageHandler(SetSignatureActivity setsignatureactivity) {
        super();
        setSignatureActivity = setsignatureactivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 3: {
                SetSignatureActivity.dismissProgressDialog(setSignatureActivity);
                String errorMsg = (String) message.obj;
                ToastUtil.getInstance().showBottomToast(setSignatureActivity, errorMsg);
                break;
            }

            case 20: {
                SetSignatureActivity.dismissProgressDialog(setSignatureActivity);
                String result = (String) message.obj;
                // Only the exact text 话题发布成功 counts as success: the cached user info then takes
                // the current input as its signature and is broadcast. Any other text is only
                // shown.
                if ("话题发布成功".equals(result)) {
                    ApplicationBase.getUserInfo().setSigntext(setSignatureActivity.inputEditText.getText().toString());
                    AppUtils.sendUserInfoBroadcast(setSignatureActivity, ApplicationBase.getUserInfo());
                }
                ToastUtil.getInstance().showBottomToast(setSignatureActivity, result);
                break;
            }
        }
    }
}
