/*
 * Runs on the UI thread after an Alipay call returns, sending the recharge activity to its success
 * screen or showing a failure toast. The toast text depends on purchaseMode: 1 gives the purchase
 * message, any other value the recharge message.
 */
package com.obdario.more.view;

import android.text.TextUtils;

import com.jalreren.R;
import com.obdario.codec.base64.PayResult;

class PayResultRunnable implements Runnable {
   final PayResult result;
   final PayRunnable parent;

   PayResultRunnable(PayRunnable parent, PayResult result) {
      this.parent = parent;
      this.result = result;
   }

   @Override
   public void run() {
      // "9000" is the success status returned by the pay call
      if (TextUtils.equals(result.resultStatus, "9000")) {
         this.parent.activity.showPaySuccess();
      } else {
         RechargeCoinsActivity activity = this.parent.activity;
         String message = this.parent.activity.purchaseMode == 1 ? "购买失败，请重试" : "充值失败，请稍后再试";
         RechargeCoinsActivity.showToastOn(activity, message, R.drawable.ms_failure_icon);
      }

   }
}
