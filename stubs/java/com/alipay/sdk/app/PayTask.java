// Stand-in for the Alipay SDK's PayTask (the published artifacts have no pay(String)).
// No payment can be made here: pay answers with status 6001 (not paid, cancelled) in the form
// "resultStatus={..};memo={..};result={..}". Only a test may set another status, through
// setResultStatusForTest.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String NOT_PAID = "6001";

    private static String resultStatusForTest;

    /** For tests only: the status pay answers with, or null for "not paid". */
    public static void setResultStatusForTest(String resultStatus) {
        resultStatusForTest = resultStatus;
    }

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        String status = resultStatusForTest != null ? resultStatusForTest : NOT_PAID;
        String memo = NOT_PAID.equals(status) ? "not paid" : "";
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }
}
