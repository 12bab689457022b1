package com.obdario.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalreren.R;
import com.obdario.codec.base64.Base64Decoder;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.dialog.MyToast;
import com.obdario.action.AppConstants;
import com.obdario.view.BaseActivity;
import com.obdario.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择支付方式（支付宝 / 微信）并支付一个充值、VIP、贵族或座驾商品
 */
public class ChooseRechargeWayActivity extends BaseActivity implements View.OnClickListener {
	public static ChooseRechargeWayActivity instance;

	/** 1: 购买（VIP、贵族、座驾），0: 充值金币 */
	int payType = 0;
	private String goldCoin;
	private String productId;
	private String payMode;
	private View alipayLayout;
	private View wechatLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.initActivity(savedInstanceState, false);
		setContentView(R.layout.activity_choose_recharge_way);
		instance = this;
		WXPayEntryActivity.payMode = 1;
		Intent intent = getIntent();
		goldCoin = intent.getStringExtra("goldcoin");
		productId = intent.getStringExtra("id");
		String payModes = intent.getStringExtra("pay_type");
		if (intent.hasExtra("vipInfo") || intent.hasExtra("nobleLevel") || intent.getIntExtra("formIndex", 0) == 1) {
			payType = 1;
		}
		((TextView) findViewById(R.id.titleTextView)).setText("选择支付方式");
		((TextView) findViewById(R.id.tv_recharge_goods)).setText(goldCoin);
		((TextView) findViewById(R.id.tv_recharge_money)).setText(intent.getStringExtra("money"));
		findViewById(R.id.leftButton).setOnClickListener(this);
		findViewById(R.id.btn_pay).setOnClickListener(this);
		alipayLayout = findViewById(R.id.rel_alipay);
		wechatLayout = findViewById(R.id.rel_wechat);
		alipayLayout.setOnClickListener(this);
		wechatLayout.setOnClickListener(this);
		// 商品只给出部分支付方式时，只显示这些方式
		if (TextParseUtil.isNotNullOrLiteralNull(payModes)) {
			alipayLayout.setVisibility(payModes.contains("alipay") ? View.VISIBLE : View.GONE);
			wechatLayout.setVisibility(payModes.contains("wxpay") ? View.VISIBLE : View.GONE);
		}
		selectPayMode(wechatLayout.getVisibility() == View.VISIBLE ? "wxpay" : "alipay");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
		WXPayEntryActivity.payMode = 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.leftButton:
				finish();
				break;
			case R.id.rel_alipay:
				selectPayMode("alipay");
				break;
			case R.id.rel_wechat:
				selectPayMode("wxpay");
				break;
			case R.id.btn_pay:
				if (TextParseUtil.isNullOrLiteralNull(productId)) {
					MyToast.showToast(this, "商品信息有误", Toast.LENGTH_LONG);
				} else {
					new Thread(new OrderCommitTask(this, productId, payMode)).start();
				}
				break;
		}
	}

	private void selectPayMode(String mode) {
		payMode = mode;
		alipayLayout.setSelected("alipay".equals(mode));
		wechatLayout.setSelected("wxpay".equals(mode));
	}

	/**
	 * 下单结果：支付宝用 alipay_sign，微信用 wxpay_args
	 */
	void startPay(String payData) {
		String failText = payType == 1 ? "购买失败，请重试" : "充值失败，请稍后再试";
		try {
			JSONObject json = new JSONObject(payData);
			if (json.optInt("errno", -1) != 0 || !json.has("data")) {
				showResultTip(failText, R.drawable.ms_failure_icon);
				return;
			}
			JSONObject data = json.getJSONObject("data");
			if ("alipay".equals(payMode)) {
				byte[] decode = Base64Decoder.decode(data.optString("alipay_sign"));
				if (decode == null) {
					showResultTip(failText, R.drawable.ms_failure_icon);
					return;
				}
				new Thread(new PayRunnable2(this, new String(decode))).start();
			} else {
				JSONObject args = data.getJSONObject("wxpay_args");
				IWXAPI api = WXAPIFactory.createWXAPI(this, null);
				api.registerApp(AppConstants.wxAppId);
				PayReq req = new PayReq();
				req.appId = args.getString("appid");
				req.partnerId = args.getString("partnerid");
				req.prepayId = args.getString("prepayid");
				req.packageValue = args.getString("package");
				req.nonceStr = args.getString("noncestr");
				req.timeStamp = args.getString("timestamp");
				req.sign = args.getString("sign");
				api.sendReq(req);
			}
		} catch (JSONException e) {
			showResultTip(failText, R.drawable.ms_failure_icon);
		}
	}

	/**
	 * 微信支付结果（WXPayEntryActivity 转来）
	 */
	public void handlePayResult(int errCode) {
		if (errCode == 0) {
			onPaySuccess();
		} else {
			showResultTip(payType == 1 ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon);
		}
	}

	void onPaySuccess() {
		Intent intent = getIntent();
		Intent successIntent;
		if (intent.getBooleanExtra("fromNoble", false)) {
			successIntent = new Intent(this, BuyNobleSucActivity.class);
			successIntent.putExtra("nobleLevel", intent.getSerializableExtra("nobleLevel"));
		} else if (payType == 1) {
			successIntent = new Intent(this, BuyVipSucActivity.class);
			successIntent.putExtra("formIndex", intent.getIntExtra("formIndex", 0));
			successIntent.putExtra("vipInfo", intent.getSerializableExtra("vipInfo"));
		} else {
			successIntent = new Intent(this, ChargeSuccessActivity.class);
			successIntent.putExtra("goldcoin", goldCoin);
		}
		startActivity(successIntent);
		finish();
	}

	void showResultTip(String message, int resId) {
		View view = LayoutInflater.from(this).inflate(R.layout.tos_show, (ViewGroup) null);
		((TextView) view.findViewById(R.id.tv_msg)).setText(message);
		((ImageView) view.findViewById(R.id.Control_MyTotali_Image)).setBackgroundResource(resId);
		Toast toast = new Toast(this);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(view);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
