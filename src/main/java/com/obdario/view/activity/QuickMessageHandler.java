/*
 * Handler on the looper of the thread that creates it, for SetNewQuickMessageActivity results.
 * Both codes dismiss the progress dialog and toast the message text.
 */
package com.obdario.view.activity;

import android.os.Handler;
import android.os.Message;

import com.obdario.common.util.AppUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.ToastUtil;

// Shows the results of publishing a quick message
class QuickMessageHandler extends Handler {

    final SetNewQuickMessageActivity owner;

    QuickMessageHandler(SetNewQuickMessageActivity owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 3:
                SetNewQuickMessageActivity.dismissProgressDialog(owner);
                String s2 = (String) msg.obj;
                ToastUtil.getInstance().showBottomToast(owner, s2);
                break;

            case 20:
                SetNewQuickMessageActivity.dismissProgressDialog(owner);
                String s = (String) msg.obj;
                // Only this exact success text, meaning the topic was published, does more than
                // toast. It copies the input box text into the cached user's signature and
                // broadcasts the updated user info.
                if ("话题发布成功".equals(s)) {
                    ApplicationBase.getUserInfo().setSigntext(owner.inputEditText.getText().toString());
                    AppUtils.sendUserInfoBroadcast(owner, ApplicationBase.getUserInfo());
                }
                ToastUtil.getInstance().showBottomToast(owner, s);
                break;
        }
    }
}
