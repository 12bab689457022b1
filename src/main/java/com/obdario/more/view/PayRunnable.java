/*
 * Runs the blocking Alipay PayTask.pay call on the worker thread that startPay creates. It then
 * wraps the returned string in a PayResult and posts a PayResultRunnable back to the activity's UI
 * thread.
 */
package com.obdario.more.view;

import com.alipay.sdk.app.PayTask;
import com.obdario.codec.base64.PayResult;

class PayRunnable implements Runnable {
   final String orderInfo;
   final RechargeCoinsActivity activity;

   PayRunnable(RechargeCoinsActivity activity, String orderInfo) {
      this.activity = activity;
      this.orderInfo = orderInfo;
   }

   @Override
   public void run() {
      PayTask alipay = new PayTask(this.activity);
      String result = alipay.pay(this.orderInfo);
      PayResult payResult = new PayResult(result);
      this.activity.runOnUiThread(new PayResultRunnable(this, payResult));
   }
}
