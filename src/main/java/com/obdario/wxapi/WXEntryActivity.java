/*
 * Receives WeChat SDK callbacks for login and share results. onCreate and onNewIntent hand the
 * intent to the registered API, which then calls onResp. Failures and cancellations broadcast
 * result (1, 0) and close the activity. A successful share starts a share task and broadcasts (1,
 * 1). A successful login starts AccessTokenTask on a new thread, and that task closes the activity
 * when it is done.
 */
package com.obdario.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.obdario.common.util.AppUtils;
import com.obdario.dynamic.view.BlogShareView;
import com.obdario.action.AppConstants;
import com.obdario.share.ShareUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    public void requestAccessToken(final String code, final String state) {
        // A plain thread is used so the network call stays off the UI thread; finishing is left to
        // the task.
        new Thread(new AccessTokenTask(this, code, state)).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppConstants.wxAppId, true);
        // Registration here is undone by unregisterApp in onDestroy.
        api.registerApp(AppConstants.wxAppId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onDestroy() {
        api.unregisterApp();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key closes the activity but is still passed on to super.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent return the latest callback intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        baseReq.getType();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Sent for every response before its result is checked.
        AppUtils.sendBroadcastDb();
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                AppUtils.sendIndexResultBroadcast(1, 0);
                finish();
                //用户拒绝授权
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                AppUtils.sendIndexResultBroadcast(1, 0);
                finish();
                //发送失败
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                AppUtils.sendIndexResultBroadcast(1, 0);
                finish();
                //用户取消
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                AppUtils.sendIndexResultBroadcast(1, 0);
                finish();
                //发送被拒绝
                break;
            case BaseResp.ErrCode.ERR_OK:
                // Type 2 is handled as a share; any other successful type is treated as a login
                // and cast to SendAuth.Resp.
                if(baseResp.getType()==2){//分享
                    // Scene 0 uses the wx_friend tag; any other scene uses wx_pyq.
                    if(ShareUtil.shareScene==0){            //微信好友
                        ShareUtil.startShareTask("wx_friend", BlogShareView.blogId);
                        // The shared blog id is cleared after use so a later share does not report
                        // it again.
                        BlogShareView.blogId = "";
                    }else{                                  //朋友圈
                        ShareUtil.startShareTask("wx_pyq", BlogShareView.blogId);
                        BlogShareView.blogId = "";
                    }
                    AppUtils.sendIndexResultBroadcast(1, 1);
                    finish();
                }else{         //登录
                    final SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                    requestAccessToken(resp.code, resp.state);
                    // The activity is not finished here; AccessTokenTask finishes it once the
                    // token request ends.
                    AppUtils.sendIndexResultBroadcast(1, 0);
                }
                //成功
                break;
            default:
                AppUtils.sendIndexResultBroadcast(1, 0);
                finish();
                break;
        }
    }
}
