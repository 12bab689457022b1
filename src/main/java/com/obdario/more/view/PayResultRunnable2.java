/*
 * Shows the outcome of a payment on the UI thread once PayRunnable2 has the result.
 */
package com.obdario.more.view;

import android.text.TextUtils;

import com.jalreren.R;
import com.obdario.codec.base64.PayResult;

class PayResultRunnable2 implements Runnable {
    final PayRunnable2 owner;
    final PayResult result;

    PayResultRunnable2(PayRunnable2 payRunnable22, PayResult payResult) {
        this.owner = payRunnable22;
        this.result = payResult;
    }

    public void run() {
        // Only resultStatus "9000" counts as success and calls onPaySuccess; any other status,
        // null included, shows a failure tip whose text depends on payType: 1 gets the purchase
        // failed text, other values the recharge failed text.
        if (TextUtils.equals(this.result.resultStatus, "9000")) {
            ChooseRechargeWayActivity chooseRechargeWayActivity = this.owner.activity;
            chooseRechargeWayActivity.onPaySuccess();
            return;
        }
        ChooseRechargeWayActivity chooseRechargeWayActivity2 = this.owner.activity;
        chooseRechargeWayActivity2.showResultTip(chooseRechargeWayActivity2.payType == 1 ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon);
    }
}
