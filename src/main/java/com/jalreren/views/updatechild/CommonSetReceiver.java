package com.jalreren.views.updatechild;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cysabex.tool.AppNewSetting;

/**
 * CommonNofince: 重新按 Set_More_Dial 的新提示状态显示提示图标.
 */
public class CommonSetReceiver extends BroadcastReceiver {
	final View_Setting_CommonSet view;

	CommonSetReceiver(View_Setting_CommonSet view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		view.tipIcon.setVisibility(AppNewSetting.getState(AppNewSetting.AppNewTipType.Set_More_Dial) ? View.VISIBLE : View.GONE);
	}
}
