/*
 * Receives WeChat payment results and routes them using the app-wide static payMode. In mode 1 the
 * error code goes to the live ChooseRechargeWayActivity instance, in mode 2
 * RechargeCoinsActivityNew is opened with an errCode extra, and any other mode drops the result.
 * The activity finishes after every response.
 */
package com.obdario.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.obdario.control.tools.AppLogs;
import com.obdario.more.view.ChooseRechargeWayActivity;
import com.obdario.action.AppConstants;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.RechargeCoinsActivityNew;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;
    // 1: result goes to ChooseRechargeWayActivity, 2: result goes to RechargeCoinsActivityNew
    public static int payMode=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        initActivity(savedInstanceState, false);
        // The API is created only to dispatch intents here; it is not registered.
        api = WXAPIFactory.createWXAPI(this, AppConstants.wxAppId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        // errStr can be null, so it is logged as an empty string.
        AppLogs.printLog(5, "jdoe", "onResp WXPay Result: " + (resp.errStr == null ? "" : resp.errStr));

        // Only responses of type 5 are routed; every other type just closes the activity.
        if (resp.getType() == 5) {
            if (payMode == 1) {
                ChooseRechargeWayActivity activity = ChooseRechargeWayActivity.instance;
                // That screen may already be gone, and then the result is dropped.
                if (null != activity) {
                    activity.handlePayResult(resp.errCode);
                }
            } else if (payMode == 2) {
                startActivity(new Intent(this, RechargeCoinsActivityNew.class).putExtra("errCode", resp.errCode));
            }
        }
        // Runs for every response, routed or not.
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

}
