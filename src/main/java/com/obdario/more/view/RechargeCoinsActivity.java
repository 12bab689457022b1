/*
 * Coin recharge screen showing the balance, a list of recharge packages, an optional advertisement
 * and a choice between Alipay and WeChat payment. onCreate fills the views from cached
 * preferences, and onResume starts three tasks whose replies arrive in onResult by type: 0 for the
 * balance, 2 for the ad and 9 for the package list. A type 10 reply carries an order, which is
 * stored in payData and handed to startPay. That either starts PayRunnable for Alipay or sends a
 * WeChat PayReq, whose outcome onNewIntent reads. The static WXPayEntryActivity.payMode is set to
 * 2 while this screen exists.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalreren.R;
import com.obdario.action.AppConstants;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.media.UrlSchemeHandler;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.entity.Recharge;
import com.obdario.nearby.entity.AdInfo;
import com.obdario.net.callback.ResultCallback;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.net.request2.AdRequestTask;
import com.obdario.list.adapter.RechargeAdapter;
import com.obdario.codec.base64.Base64Decoder;
import com.obdario.recharge.task.PayStateTask;
import com.obdario.recharge.task.RechargeTask;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.SetHelpActivity;
import com.obdario.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorrerel.http.NetState;
import com.dorrerel.tools.SharePreferenceHelp;

import app.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeCoinsActivity extends BaseActivity implements View.OnClickListener, ResultCallback {
    /**
     * Sent as the only argument to AdRequestTask in onResume.
     */
    private Integer rechargeType = 2;
    private RelativeLayout adLayout;
    private RelativeLayout alipayLayout;
    private RelativeLayout wechatLayout;
    private ImageView alipaySelected;
    private ImageView wechatSelected;
    /**
     * Parsed from the cached "adInfo" preference in onCreate and replaced by onResult type 2. The
     * ad close and ad click handlers read it directly.
     */
    private AdInfo adInfo = null;
    private SharePreferenceHelp prefs = SharePreferenceHelp.getInstance(ApplicationBase.instance);
    /**
     * Balance as a string. It is read from the "goldcoin" preference, updated and re-saved by
     * onResult type 0, and passed to ChargeSuccessActivity on success.
     */
    private String goldCoin;
    private String rechargeListJson = "";
    /**
     * Created only in onCreate when no package list is cached. onResult types 9 and 10 dismiss it
     * and set it back to null.
     */
    private LoadingDialog loadingDialog;
    /**
     * Reassigned, not refilled, by parseRechargeList. The adapter was built with the first list
     * object, so refreshRechargeList must hand it each new list through setItems.
     */
    private List<Recharge> rechargeList = new ArrayList<>();
    private RechargeAdapter rechargeAdapter;
    WebView adWebView;
    private TextView coinsText;
    /**
     * Set to "alipay" or "wxpay" by the two selector rows and defaults to "wxpay" in onCreate.
     * startPay acts only when the order's data.paymode equals this value.
     */
    private String payMode;
    private ImageView alipayLogo;
    private ImageView wechatLogo;
    /**
     * Raw JSON of the last order reply whose errno was 0. It is stored just before startPay runs.
     */
    private String payData;
    /**
     * 1 selects the purchase failure text; any other value, including the default 0, selects the
     * recharge failure text.
     */
    int purchaseMode = 0;
    ActionCallback adapterListener = new RechargeCallback(this);
    private boolean toastShowing = false;

    /**
     * Reached from PayResultRunnable on Alipay status "9000" and from onNewIntent on WeChat
     * errCode 0. It marks the user's player level "1" when user info exists, opens
     * ChargeSuccessActivity with the balance held at that moment, and closes this screen.
     */
    final void showPaySuccess() {
        if (ApplicationBase.getUserInfo() != null) {
            ApplicationBase.getUserInfo().setPlayer_level("1");
        }
        Intent successIntent = new Intent(this, ChargeSuccessActivity.class);
        successIntent.putExtra("goldcoin", this.goldCoin);
        this.startActivity(successIntent);
        this.finish();
    }

    final void showMessage(String url) {
        UrlSchemeHandler.handleUrl(url, this);
    }

    /**
     * Expects payData shaped like {"data":{"paymode":..., ...}}. A missing key or a paymode that
     * differs from the selected payMode ends the method with no toast. For example, if payMode is
     * "alipay" and data.paymode is "wxpay", nothing happens. JSON errors are printed and
     * swallowed.
     */
    private void startPay() {
        if (this.payData != null) {
            // A null payMode, or one that TextParseUtil.isNullOrLiteralNull rejects, stops here
            // with a prompt to choose a payment method.
            if (TextParseUtil.isNullOrLiteralNull(this.payMode)) {
                MyToast.showToast(this, "请选择支付方式", Toast.LENGTH_LONG);
            } else {
                boolean havePermission;
                if ("alipay".equals(this.payMode)) {
                    if (!TextParseUtil.isNullOrLiteralNull(this.payData)) {
                        try {
                            JSONObject convertDataJO = new JSONObject(this.payData);
                            if (convertDataJO.has("data")) {
                                convertDataJO = convertDataJO.getJSONObject("data");
                                if (convertDataJO.has("paymode")) {
                                    if (this.payMode.equals(convertDataJO.getString("paymode"))) {
                                        if (convertDataJO.has("alipay_sign")) {
                                            String alipaySign = convertDataJO.getString("alipay_sign");
                                            byte[] decode = Base64Decoder.decode(alipaySign);
                                            // An empty sign or a failed Base64 decode shows the
                                            // failure toast and no payment starts.
                                            havePermission = !TextParseUtil.isNullOrLiteralNull(alipaySign) && decode != null;
                                            if (!havePermission) {
                                                this.showToast(this.purchaseMode != 1 ? "充值失败，请稍后再试" : "购买失败，请重试", R.drawable.ms_failure_icon);
                                                return;
                                            }

                                            // The decoded bytes become the Alipay order string
                                            // using the platform default charset.
                                            String orderInfo = new String(decode);
                                            Runnable payRunnable = new PayRunnable(this, orderInfo);
                                            // PayTask.pay blocks until the Alipay flow ends, so it
                                            // runs off the UI thread, and PayRunnable posts the
                                            // result back.
                                            Thread payThread = new Thread(payRunnable);
                                            payThread.start();
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if ("unionpay".equals(this.payMode)) {
                    if (!TextParseUtil.isNullOrLiteralNull(this.payData)) {
                        try {
                            JSONObject convertDataJO = new JSONObject(this.payData);
                            if (convertDataJO.has("data")) {
                                convertDataJO = convertDataJO.getJSONObject("data");
                                if (convertDataJO.has("paymode")) {
                                    if (this.payMode.equals(convertDataJO.getString("paymode"))) {
                                        if (convertDataJO.has("unionpay_tn")) {
                                            String unionpay_tn = convertDataJO.getString("unionpay_tn");
                                            byte[] decode = Base64Decoder.decode(unionpay_tn);
                                            havePermission = !TextParseUtil.isNullOrLiteralNull(unionpay_tn) && decode != null;
                                            if (!havePermission) {
                                                this.showToast(this.purchaseMode != 1 ? "充值失败，请稍后再试" : "购买失败，请重试", R.drawable.ms_failure_icon);
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                    }
                } else if ("wxpay".equals(this.payMode) && !TextParseUtil.isNullOrLiteralNull(this.payData)) {
                    try {
                        JSONObject convertDataJO = new JSONObject(this.payData);
                        if (convertDataJO.has("data")) {
                            convertDataJO = convertDataJO.getJSONObject("data");
                            if (convertDataJO.has("paymode")) {
                                if (this.payMode.equals(convertDataJO.getString("paymode"))) {
                                    if (convertDataJO.has("wxpay_args")) {
                                        JSONObject wxpay_args = convertDataJO.getJSONObject("wxpay_args");
                                        if (wxpay_args != null) {
                                            // Only appid is checked. The other six keys are read
                                            // with getString, which throws JSONException if any is
                                            // missing, so no request is sent and the exception is
                                            // only printed.
                                            if (wxpay_args.has("appid")) {
                                                String appId = wxpay_args.getString("appid");
                                                String partnerid = wxpay_args.getString("partnerid");
                                                String prepayid = wxpay_args.getString("prepayid");
                                                String packageValue = wxpay_args.getString("package");
                                                String noncestr = wxpay_args.getString("noncestr");
                                                String timestamp = wxpay_args.getString("timestamp");
                                                String sign = wxpay_args.getString("sign");
                                                // The API is created without an app id and then
                                                // registered with AppConstants.wxAppId before
                                                // sendReq. This screen finishes the flow when
                                                // onNewIntent delivers an errCode extra.
                                                IWXAPI api = WXAPIFactory.createWXAPI(this, (String) null);
                                                api.registerApp(AppConstants.wxAppId);
                                                PayReq req = new PayReq();
                                                req.appId = appId;
                                                req.partnerId = partnerid;
                                                req.prepayId = prepayid;
                                                req.packageValue = packageValue;
                                                req.nonceStr = noncestr;
                                                req.timeStamp = timestamp;
                                                req.sign = sign;
                                                api.sendReq(req);
                                            }
                                        } else {
                                            this.showToast(this.purchaseMode != 1 ? "充值失败，请稍后再试" : "购买失败，请重试", R.drawable.ms_failure_icon);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e3) {
                        e3.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Shows the balance, or an empty text when the balance is null or rejected by
     * isNullOrLiteralNull.
     */
    private void refreshCoins() {
        if (TextParseUtil.isNotNullOrLiteralNull(this.goldCoin)) {
            this.coinsText.setText(this.goldCoin);
        } else {
            this.coinsText.setText("");
        }

    }

    /**
     * A null or empty list leaves the adapter showing its previous items.
     */
    private void refreshRechargeList() {
        if (this.rechargeList != null && this.rechargeList.size() > 0) {
            this.rechargeAdapter.setItems(this.rechargeList);
            this.rechargeAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_right:
                // The help page needs a network connection; without one, the whole recharge screen
                // closes after the toast.
                if (!NetState.checkNetConnection()) {
                    MyToast.showToast(this, "网络异常，请检查网络", Toast.LENGTH_LONG);
                    this.finish();
                    return;
                }

                Intent intent = new Intent(this, SetHelpActivity.class);
                intent.putExtra("helpName", "GoldList");
                this.startActivity(intent);
                break;
            case R.id.iv_close_ad_tip:
                this.adLayout.setVisibility(View.GONE);
                // Stores the dismissed ad's aid under "ad_id". The visibility check then hides any
                // ad with the same aid on later loads.
                this.prefs.setStringValue("ad_id", this.adInfo.getAid());
                break;
            case R.id.leftButton:
                this.finish();
                break;
            // Highlights the Alipay row, dims the WeChat row and records the choice in payMode.
            // The WeChat case below mirrors this.
            case R.id.rel_alipay:
                this.alipayLayout.setBackgroundResource(R.drawable.pay_select_bg);
                this.alipayLogo.setImageResource(R.drawable.recharge_alipay_icon_h);
                this.alipaySelected.setVisibility(View.VISIBLE);
                this.wechatLayout.setBackgroundResource(R.drawable.pay_default_bg);
                this.wechatLogo.setImageResource(R.drawable.recharge_wechat_icon_n);
                this.wechatSelected.setVisibility(View.GONE);
                this.payMode = "alipay";
                break;
            case R.id.rel_wechat:
                this.wechatLayout.setBackgroundResource(R.drawable.pay_select_bg);
                this.wechatLogo.setImageResource(R.drawable.recharge_wechat_icon_h);
                this.wechatSelected.setVisibility(View.VISIBLE);
                this.alipayLayout.setBackgroundResource(R.drawable.pay_default_bg);
                this.alipayLogo.setImageResource(R.drawable.recharge_alipay_icon_n);
                this.alipaySelected.setVisibility(View.GONE);
                this.payMode = "wxpay";
                break;
            case R.id.webView_ad:
                // Opens the ad URL in whatever app handles ACTION_VIEW for it.
                Uri uri = Uri.parse(this.adInfo.getUrl());
                Intent it = new Intent("android.intent.action.VIEW", uri);
                this.startActivity(it);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.initActivity(savedInstanceState, false);
        // Marks recharge as the active WeChat pay context while this screen exists; onDestroy
        // resets it to 0.
        WXPayEntryActivity.payMode = 2;
        this.setContentView(R.layout.activity_recharge_coins);

        this.wechatLayout = (RelativeLayout) this.findViewById(R.id.rel_wechat);
        this.wechatLayout.setOnClickListener(this);
        this.wechatLogo = (ImageView) this.findViewById(R.id.iv_wechat_logo);
        this.alipayLogo = (ImageView) this.findViewById(R.id.iv_alipay_logo);
        this.alipayLayout = (RelativeLayout) this.findViewById(R.id.rel_alipay);
        this.alipayLayout.setOnClickListener(this);
        this.wechatSelected = (ImageView) this.findViewById(R.id.iv_wechat_selected);
        this.alipaySelected = (ImageView) this.findViewById(R.id.iv_alipay_selected);

        // WeChat is preselected so that payMode is never empty when the screen opens.
        this.wechatLayout.setBackgroundResource(R.drawable.pay_select_bg);
        this.wechatLogo.setImageResource(R.drawable.recharge_wechat_icon_h);
        this.wechatSelected.setVisibility(View.VISIBLE);
        this.payMode = "wxpay";

        this.coinsText = (TextView) this.findViewById(R.id.tv_coins);
        this.adLayout = (RelativeLayout) this.findViewById(R.id.rl_ad);
        this.adWebView = (WebView) this.findViewById(R.id.webView_ad);
        this.rechargeAdapter = new RechargeAdapter(this, this.rechargeList, this.adapterListener);
        ListView listView = (ListView) this.findViewById(R.id.lv_goldcoin_recharge);
        listView.setAdapter(this.rechargeAdapter);
        listView.setOnItemClickListener(new RechargeItemClickListener(this));
        // Cached values from preferences show immediately; the tasks in onResume replace them when
        // their replies arrive.
        this.goldCoin = ApplicationBase.preferences.getString("goldcoin", "");
        this.rechargeListJson = ApplicationBase.preferences.getString("rechargelist", "");
        ServerResponseParser jsonParser = new ServerResponseParser();
        this.adInfo = jsonParser.parseAdInfo(ApplicationBase.preferences.getString("adInfo", (String) null));
        if (!TextParseUtil.isNullOrLiteralNull(this.goldCoin)) {
            this.refreshCoins();
        }

        // The ad is shown only when it has an aid that differs from the dismissed "ad_id" and a
        // non-empty URL. For example, aid "7" with a stored ad_id of "7" stays hidden. onResult
        // type 2 repeats this rule.
        if (this.adInfo == null) {
            this.adLayout.setVisibility(View.GONE);
        } else if (!TextParseUtil.isNullOrLiteralNull(this.adInfo.getAid()) && !this.prefs.getStringValue("ad_id").equals(this.adInfo.getAid())) {
            if (!TextParseUtil.isNullOrLiteralNull(this.adInfo.getUrl())) {
                this.adLayout.setVisibility(View.VISIBLE);
                this.loadAd(this.adInfo.getUrl());
            } else {
                this.adLayout.setVisibility(View.GONE);
            }
        } else {
            this.adLayout.setVisibility(View.GONE);
        }

        // A cached package list is shown at once. Otherwise a loading dialog stays up until
        // onResult type 9 or 10 dismisses it.
        if (!TextParseUtil.isNullOrLiteralNull(this.rechargeListJson)) {
            this.rechargeList.clear();
            this.rechargeList = jsonParser.parseRechargeList(this.rechargeListJson);
            this.refreshRechargeList();
        } else {
            this.loadingDialog = new LoadingDialog(this);
            this.loadingDialog.setCompactLayout();
            this.loadingDialog.showWithAnimation();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the WeChat pay context set in onCreate.
        WXPayEntryActivity.payMode = 0;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // A missing extra defaults to 1. That matches neither the success branch nor the failure
        // branch, so nothing is shown.
        int errcode = intent.getIntExtra("errCode", 1);
        AppHelper.logInfoCode("onNewIntent WXPay Result: ", errcode, 5, "dev_pay");
        // -1 and -2 are the WeChat SDK's general error and user-cancel codes and show the failure
        // toast. 0 opens the success screen, and every other code is ignored.
        if (errcode != -2 && errcode != -1) {
            if (errcode == 0) {
                this.showPaySuccess();
            }
        } else {
            this.showToast(this.purchaseMode == 1 ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon);
        }
    }

    /**
     * Every return to the screen refetches the balance, the ad and the package list. The numbers
     * given to RechargeTask (0) and PayStateTask (9) match the onResult cases that handle their
     * replies.
     */
    @Override
    protected void onResume() {
        super.onResume();
        (new RechargeTask(this, 0)).executeTask(new String[]{"goldcoin"});
        (new AdRequestTask(this)).executeTask(new String[]{String.valueOf(this.rechargeType)});
        (new PayStateTask(this, 9)).executeTask(new Void[0]);
    }

    /**
     * Loads the ad page with JavaScript and file access enabled and zoom disabled. When online it
     * uses the default cache mode; when offline it uses the cache first. RechargeWebViewClient
     * receives the page's navigation events.
     */
    public void loadAd(String url) {
        this.adWebView.loadUrl(url);
        this.adWebView.setFocusable(true);
        WebSettings webSettings = this.adWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(false);
        if (NetState.checkNetConnection()) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        this.adWebView.setWebViewClient(new RechargeWebViewClient(this));
    }

    /**
     * Static bridge that lets PayResultRunnable reach the private showToast.
     */
    static void showToastOn(RechargeCoinsActivity activity, String message, int resId) {
        activity.showToast(message, resId);
    }

    @Override
    public void onResult(int type, Map<String, Object> map) {
        JSONObject result;
        switch (type) {
            // Balance reply: goldcoin is taken only when the key exists, but the current value is
            // saved to preferences either way. commit writes synchronously before the view
            // refreshes.
            case 0:
                result = (JSONObject) map.get("result");
                if (result != null) {
                    try {
                        if (result.has("goldcoin")) {
                            this.goldCoin = result.optString("goldcoin");
                        }

                        ApplicationBase.preferences.edit().putString("goldcoin", this.goldCoin).commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                this.refreshCoins();
                break;
            case 2:
                // Ad reply: the same visibility rule as in onCreate, applied to the fresh AdInfo.
                this.adInfo = (AdInfo) map.get("adInfo");
                if (this.adInfo == null) {
                    this.adLayout.setVisibility(View.GONE);
                } else if (!TextParseUtil.isNullOrLiteralNull(this.adInfo.getAid()) && !this.prefs.getStringValue("ad_id").equals(this.adInfo.getAid())) {
                    if (!TextParseUtil.isNullOrLiteralNull(this.adInfo.getUrl())) {
                        this.adLayout.setVisibility(View.VISIBLE);
                        this.loadAd(this.adInfo.getUrl());
                    } else {
                        this.adLayout.setVisibility(View.GONE);
                    }
                } else {
                    this.adLayout.setVisibility(View.GONE);
                }
                break;
            case 9:
                // Dismiss falls back to cancel if it throws. Nulling the field afterwards makes a
                // later type 9 or 10 reply skip this block.
                if (this.loadingDialog != null) {
                    try {
                        this.loadingDialog.dismiss();
                    } catch (Exception e2) {
                        try {
                            this.loadingDialog.cancel();
                        } catch (Exception ignored) {
                        }
                    }

                    this.loadingDialog = null;
                }

                this.rechargeListJson = (String) map.get("result");
                AppHelper.logInfoText("充值列表：", this.rechargeListJson, 5, "dev_list");
                // An empty or literal-null reply leaves the current list in place.
                if (!TextParseUtil.isNullOrLiteralNull(this.rechargeListJson)) {
                    ServerResponseParser jsonParser = new ServerResponseParser();
                    this.rechargeList.clear();
                    this.rechargeList = jsonParser.parseRechargeList(this.rechargeListJson);
                    this.refreshRechargeList();
                }
                break;
            case 10:
                if (this.loadingDialog != null) {
                    try {
                        this.loadingDialog.dismiss();
                    } catch (Exception e3) {
                        try {
                            this.loadingDialog.cancel();
                        } catch (Exception ignored) {
                        }
                    }

                    this.loadingDialog = null;
                }

                // Order reply: an empty body, a missing errno or a non-zero errno each show the
                // failure toast. For example, {"errno":0,"data":{"paymode":"wxpay",...}} is stored
                // in payData and starts payment. A JSONException returns with no toast.
                try {
                    String result1 = (String) map.get("result");
                    boolean havePermission;
                    if (TextParseUtil.isNullOrLiteralNull(result1)) {
                        this.showToast(this.purchaseMode != 1 ? "充值失败，请稍后再试" : "购买失败，请重试", R.drawable.ms_failure_icon);
                        return;
                    }

                    JSONObject jsonObject = new JSONObject(result1);
                    if (jsonObject.has("errno")) {
                        havePermission = jsonObject.getInt("errno") == 0;
                        if (!havePermission) {
                            this.showToast(this.purchaseMode != 1 ? "充值失败，请稍后再试" : "购买失败，请重试", R.drawable.ms_failure_icon);
                        } else {
                            this.payData = result1;
                            this.startPay();
                        }
                    } else {
                        this.showToast(this.purchaseMode != 1 ? "充值失败，请稍后再试" : "购买失败，请重试", R.drawable.ms_failure_icon);
                    }
                } catch (JSONException e2) {
                    return;
                }
                break;
        }

    }

    /**
     * Builds a centered, long-duration toast from the tos_show layout. The message text is set
     * only when it is non-empty, and the icon only when resId is non-zero.
     */
    private void showToast(String message, int resId) {
        if (!this.toastShowing) {
            this.toastShowing = false;
            View view = LayoutInflater.from(this).inflate(R.layout.tos_show, (ViewGroup) null);
            ImageView imgIcon = (ImageView) view.findViewById(R.id.Control_MyTotali_Image);
            TextView tos_show_text = (TextView) view.findViewById(R.id.tv_msg);
            if (!TextParseUtil.isNullOrLiteralNull(message)) {
                tos_show_text.setText(message);
            }

            if (resId != 0) {
                imgIcon.setBackgroundResource(resId);
            }

            Toast toast = new Toast(this);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(view);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }
}
