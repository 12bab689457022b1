package com.jalreren.views.contacts;

import android.view.View;
import android.widget.AdapterView;

import com.cysabex.control.info.GiftListInfo;

/**
 * 点收到的礼物: 显示礼物 (可以回赠).
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {
	final View_LookFriend view;

	GridItemClickListener(View_LookFriend view) {
		this.view = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof GiftListInfo) view.showGiftDialog((GiftListInfo) item);
	}
}
