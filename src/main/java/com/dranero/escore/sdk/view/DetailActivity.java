package com.dranero.escore.sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.dranero.escore.sdk.SdkState;
import com.dranero.escore.sdk.widget.WallInfo;

/**
 * 广告详情: SdkState.currentAd 的标题和说明.
 */
public class DetailActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		WallInfo info = SdkState.currentAd;
		if (info != null) {
			text.setText(info.title + (info.generalInfo != null ? "\n" + info.generalInfo.wall_desc : ""));
		}
		setContentView(text);
	}
}
