package com.cysabex.control;

import android.content.Intent;
import android.view.View;

import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;

/**
 * "免费礼物" 按钮: 打开赚取聊豆的页面.
 */
class GiftButtonClickListener implements View.OnClickListener {
	final MultiGiftControl control;

	GiftButtonClickListener(MultiGiftControl control) {
		this.control = control;
	}

	@Override
	public void onClick(View view) {
		ViewInstance.StartActivity(ViewEventTag.View_Make_More_Liaodou, control.getContext(), new Intent());
	}
}
