/*
 * Income screen that shows the user's points and withdrawable money and offers exchange and
 * withdrawal. onCreate registers a WeChat auth receiver, chooses between the guild money-exchange
 * buttons and the plain exchange buttons, and attaches the shared click listener. Every onResume
 * starts a GoldCoinRequestTask; onResult parses the reply into goldCoinInfo, may switch the button
 * set again and fills in the points and money texts. showWithdrawDialog builds a WeChat/Alipay
 * menu from goldCoinInfo, initTitleBar sends a WeChat authorization request, and
 * dispatchPendingIntent runs WxBindTask on a new thread using the token fields that the receiver
 * fills in.
 */
package com.obdario.more.view;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.dialog.MenuDialog;
import com.obdario.common.dialog.MenuItem;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StrUtil;
import com.obdario.action.ActionConstants;
import com.obdario.action.AppConstants;
import com.obdario.live.entity.GoldCoinJiFenEntity;
import com.obdario.net.callback.ResultCallback;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.net.request.GoldCoinRequestTask;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.SetHelpActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MoreMyIncomeActivity extends BaseActivity implements ResultCallback, View.OnClickListener {

    private TextView exchangeText, jifenText, moneyText, moneyDescText;
    private Button   exchangeButton, exchangeButton1, exchangeButton2;
    private TextView helpText;
    /**
     * Shared by the three exchange buttons and the help text; the activity's own onClick covers
     * only btn_right and leftButton.
     */
    protected View.OnClickListener clickListener = new MoreMyIncomeClickListener(this);
    private IWXAPI   wxApi;
    private LinearLayout exchangeMoneyLayout, exchangeLayout;
    private RelativeLayout moneyLayout;
    /**
     * Replaced by every code-12 response; it is null until the first one is parsed, and
     * showWithdrawDialog does nothing while it is null.
     */
    GoldCoinJiFenEntity goldCoinInfo;

    String cachedJifen = "";
    String cachedMoney = "";
    String cachedGuild = "";
    // 微信提现授权：WxAuthReceiver 写入，WxBindTask 读取
    String withdrawType = "";
    String accessToken = "";
    String openId = "";
    /**
     * Created together with the activity so that it already exists when findContentView registers
     * it in onCreate.
     */
    BroadcastReceiver wxAuthReceiver = new WxAuthReceiver(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_right: {
                Intent intent = new Intent(MoreMyIncomeActivity.this, SetHelpActivity.class);
                // Help page chosen through the helpName extra "PointList".
                intent.putExtra("helpName", "PointList");
                startActivity(intent);
                break;
            }
            case R.id.leftButton: {
                finish();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initActivity(savedInstanceState, false);
        setContentView(R.layout.more_myincome_activity);
        // Registers wxAuthReceiver; this does not depend on any of the views looked up below.
        findContentView();

        exchangeLayout = (LinearLayout) findViewById(R.id.layout_btn_exchange);
        exchangeMoneyLayout = (LinearLayout) findViewById(R.id.layout_btn_exchange_money);
        moneyLayout = (RelativeLayout) findViewById(R.id.layout_money);
        moneyDescText = (TextView) findViewById(R.id.tv_money_description);

        // Non-null user info with a listguild that is neither blank nor "0" marks a guild member,
        // who gets the money-exchange buttons and the caption "积分可兑换金额". Everyone else, including
        // when user info is null, gets the plain exchange buttons and "最多可提现". The money block is
        // shown in both cases.
        if (ApplicationBase.getUserInfo() != null && StrUtil.isNotBlankOrNull(ApplicationBase.getUserInfo().getListguild())
                && !"0".equals(ApplicationBase.getUserInfo().getListguild())) {
            exchangeMoneyLayout.setVisibility(View.VISIBLE);
            moneyLayout.setVisibility(View.VISIBLE);
            moneyDescText.setText("积分可兑换金额");
        } else {
            exchangeLayout.setVisibility(View.VISIBLE);
            moneyLayout.setVisibility(View.VISIBLE);
            moneyDescText.setText("最多可提现");
        }

        exchangeButton = (Button) findViewById(R.id.btn_exchange);
        exchangeButton1 = (Button) findViewById(R.id.btn_exchange_1);
        exchangeButton2 = (Button) findViewById(R.id.btn_exchange_2);
        helpText = (TextView) findViewById(R.id.text_help);
        exchangeText = (TextView) findViewById(R.id.btn_exchange_text);
        jifenText = (TextView) findViewById(R.id.tv_jifen);
        moneyText = (TextView) findViewById(R.id.tv_money);

        exchangeButton.setOnClickListener(clickListener);
        exchangeButton1.setOnClickListener(clickListener);
        exchangeButton2.setOnClickListener(clickListener);
        helpText.setOnClickListener(clickListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that findContentView registered, and nulls the field so a
        // second pass skips the unregister.
        if (wxAuthReceiver != null) {
            unregisterReceiver(wxAuthReceiver);
            wxAuthReceiver = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the balances are
        // fetched again each time the screen comes back to the front; the task gets this activity
        // as its ResultCallback.
        GoldCoinRequestTask goldCoinRequestTask = new GoldCoinRequestTask(this);
        // Both names travel as one comma-separated string in a single array entry.
        goldCoinRequestTask.executeTask(new String[]{"goldcoin,jifen"});
    }

    public void dispatchPendingIntent() {
        // Every call starts a separate thread; WxBindTask receives the activity and, per the
        // comment above, reads the WeChat fields set by WxAuthReceiver.
        new Thread(new WxBindTask(this)).start();
    }

    public void findContentView() {
        // Only USERLEVEL_LOGIN_WX_ACTION broadcasts reach wxAuthReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ActionConstants.USERLEVEL_LOGIN_WX_ACTION);
        registerReceiver(wxAuthReceiver, filter);
    }

    public void initTitleBar() {
        // A new IWXAPI is created on every call with wxAppId2 and signature checking on; the
        // request asks for the snsapi_userinfo scope and is tagged with state "withdraw".
        wxApi = WXAPIFactory.createWXAPI(this, AppConstants.wxAppId2, true);
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "withdraw";
        wxApi.sendReq(req);
    }

    @Override
    public void onResult(int requestCode, Map<String, Object> result) {

        // Only request code 12 is handled.
        switch (requestCode) {
            case 12://获取金币积分
                String resultStr = (String) result.get("resultStr");

                // A blank response leaves goldCoinInfo and every view unchanged; a parse that
                // returns null changes no views but does leave goldCoinInfo null.
                if (!StrUtil.isBlankOrNull(resultStr)) {
                    ServerResponseParser parser = new ServerResponseParser();
                    this.goldCoinInfo = parser.parseGoldCoinJiFen(resultStr);
                    if (goldCoinInfo != null) {
                        // Server type "guild" shows the money-exchange buttons; any other type, or
                        // a blank one, shows the plain exchange buttons. This overrides the choice
                        // made in onCreate, while the caption set there stays as it was.
                        if (StrUtil.isNotBlankOrNull(goldCoinInfo.getType())) {
                            if ("guild".equals(goldCoinInfo.getType())) {
                                //公会
                                exchangeMoneyLayout.setVisibility(View.VISIBLE);
                                exchangeLayout.setVisibility(View.GONE);
                            } else {
                                exchangeMoneyLayout.setVisibility(View.GONE);
                                exchangeLayout.setVisibility(View.VISIBLE);
                            }

                        } else {
                            exchangeMoneyLayout.setVisibility(View.GONE);
                            exchangeLayout.setVisibility(View.VISIBLE);
                        }

                        // Each text is written only when its field is present, so a missing field
                        // keeps what the view already shows; jifen "120" is shown as "120积分".
                        if (StrUtil.isNotBlankOrNull(goldCoinInfo.getText())) {
                            exchangeText.setText(goldCoinInfo.getText());
                        }
                        if (StrUtil.isNotBlankOrNull(goldCoinInfo.getJifen())) {
                            jifenText.setText(goldCoinInfo.getJifen() + "积分");
                        }
                        if (StrUtil.isNotBlankOrNull(goldCoinInfo.getUsemoney())) {
                            moneyText.setText(goldCoinInfo.getUsemoney() + "元");
                        }
                    }
                }
                break;
        }
    }

    // 提现方式选择框：1 微信，2 支付宝
    static void showWithdrawDialog(MoreMyIncomeActivity activity) {
        // Shows nothing before the first parsed response or when that response has no withdraw
        // block. A blank label drops its option, so the menu can hold two, one or no items.
        GoldCoinJiFenEntity entity = activity.goldCoinInfo;
        if (entity != null && entity.getWithdraw() != null) {
            MenuDialog dialog = new MenuDialog(activity);
            List<MenuItem> list = new ArrayList<>();
            if (!StrUtil.isBlankOrNull(activity.goldCoinInfo.getWithdraw().getWx())) {
                list.add(new MenuItem(1, activity.goldCoinInfo.getWithdraw().getWx()));
            }
            if (!StrUtil.isBlankOrNull(activity.goldCoinInfo.getWithdraw().getAlipay())) {
                list.add(new MenuItem(2, activity.goldCoinInfo.getWithdraw().getAlipay()));
            }
            dialog.setItems(list, false);
            dialog.setTitle("选择提现方式");
            // The chosen item id (1 or 2) reaches MoreMyIncomeWithdrawListener, which is given the
            // activity.
            dialog.setListener(new MoreMyIncomeWithdrawListener(activity));
            dialog.show();
        }
    }
}
