package com.jalreren.views.friend;

import android.view.View;
import android.widget.AdapterView;

import com.cysabex.control.info.GiftListInfo;

/**
 * 点击收到的礼物: 以这个礼物打开送礼对话框.
 */
class GiftGridItemClickListener implements AdapterView.OnItemClickListener {
	final View_SnsScene_DakaDetail view;

	GiftGridItemClickListener(View_SnsScene_DakaDetail view) {
		this.view = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof GiftListInfo) view.showGiftDialog((GiftListInfo) item);
	}
}
