package com.jalreren.views.util;

import android.os.Bundle;

import com.cysabex.control.AdViewLinearLayout;
import com.cysabex.control.AdViewLinearLayout$AdViewTipe;
import com.jalreren.BaseActivity;

/**
 * 广告展示窗口 (ViewIntent.View_MyAdShow): 整页显示 "type" 指定类别 (AdViewTipe 的代码) 的广告轮播.
 */
public class MyAdActivity extends BaseActivity {
	AdViewLinearLayout adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adView = new AdViewLinearLayout(this);
		setContentView(adView);
		int code = getIntent().getIntExtra("type", 0);
		AdViewLinearLayout$AdViewTipe tipe = AdViewLinearLayout$AdViewTipe.NONE;
		for (AdViewLinearLayout$AdViewTipe item : AdViewLinearLayout$AdViewTipe.values()) {
			if (item.getAdviewTipeCode() == code) tipe = item;
		}
		adView.SetShowAdViewType(tipe, this, false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		adView.RestartAd();
	}

	@Override
	protected void onPause() {
		super.onPause();
		adView.PauseAd();
	}

	@Override
	protected void onDestroy() {
		adView.StopAdViewSwitch();
		super.onDestroy();
	}
}
