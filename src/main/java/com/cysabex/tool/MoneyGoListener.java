package com.cysabex.tool;

import android.content.Context;

import com.cysabex.event.FastCallBack;

/** AppTool.CheckMoneyGoExtMoney's dialog (余额不足等): ok opens the recharge choice page; callback gets (type, button). */
public class MoneyGoListener extends OpenPayListener {
	public MoneyGoListener(int type, Context context, FastCallBack fastCallBack) {
		super(context, type, fastCallBack);
	}
}
