/*
 * Runs an Alipay PayTask with the given order string, wraps the raw result in a PayResult and
 * passes it to PayResultRunnable2 on the UI thread.
 */
package com.obdario.more.view;

import com.alipay.sdk.app.PayTask;
import com.obdario.codec.base64.PayResult;

class PayRunnable2 implements Runnable {
    final ChooseRechargeWayActivity activity;
    final String orderInfo;

    PayRunnable2(ChooseRechargeWayActivity chooseRechargeWayActivity, String str) {
        this.activity = chooseRechargeWayActivity;
        this.orderInfo = str;
    }

    public void run() {
        PayResult payResult = new PayResult(new PayTask(this.activity).pay(this.orderInfo));
        // runOnUiThread is needed because the result updates the activity's views, which may only
        // be touched on the main thread.
        this.activity.runOnUiThread(new PayResultRunnable2(this, payResult));
    }
}
