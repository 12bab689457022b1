// Stand-in for the old WeChat SDK package com.tencent.mm.sdk (not available from a registry).
// The WeChat app is not installed here: registerApp and sendReq answer false and the supported
// API level is 0, so no share is sent and no payment is made. Only a test may change the payment
// answer, through setPayResultForTest: then a PayReq is accepted and the next handleIntent
// delivers a pay response (type 5) with that errCode.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    private static Integer payResultForTest;
    private static boolean payPending;

    /** For tests only: the errCode of the pay response to deliver, or null for no WeChat. */
    public static void setPayResultForTest(Integer errCode) {
        payResultForTest = errCode;
        payPending = false;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public void unregisterApp() {
            }

            @Override
            public int getWXAppSupportAPI() {
                return 0;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (req instanceof PayReq && payResultForTest != null) {
                    payPending = true;
                    return true;
                }
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!payPending || handler == null) {
                    return false;
                }
                payPending = false;
                final int errCode = payResultForTest;
                BaseResp resp = new BaseResp() {
                    @Override
                    public int getType() {
                        return 5;
                    }
                };
                resp.errCode = errCode;
                handler.onResp(resp);
                return true;
            }
        };
    }
}
