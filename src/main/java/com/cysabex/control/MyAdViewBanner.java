package com.cysabex.control;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 第三方广告平台的横幅位. 没有可用的广告平台 (请求一律得不到广告), 所以切换到它时不显示任何广告.
 */
public class MyAdViewBanner extends LinearLayout {
	Activity activity;

	public MyAdViewBanner(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	public void SetActivity(Activity activity) {
		this.activity = activity;
	}

	/** 显示第 position 个平台的横幅: 没有广告, 横幅位收起 */
	public void SwitchAdView(int position) {
		removeAllViews();
		setVisibility(View.GONE);
	}

	public void Destroy() {
		removeAllViews();
		activity = null;
	}

	/** 释放各平台的共用资源: 没有平台, 无事可做 */
	public void StaticDestroy() {
	}

	public static void destroyGuomob() {
	}
}
