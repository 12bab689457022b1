/*
 * Opens GiftShopActivity for the user in the tapped row, passing that user's id as the "userId"
 * extra and starting the activity from the WatchAdapter's context.
 */
package com.obdario.list.adapter;

import android.content.Intent;
import android.view.View;

import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.more.entity.WatchEntity;

class WatchGiftClickListener implements View.OnClickListener {
	final WatchAdapter adapter;
	final WatchEntity entity;

    WatchGiftClickListener(WatchAdapter adapter, WatchEntity entity) {
        this.adapter = adapter;
    	this.entity = entity;
    }

    @Override
    public void onClick(View view) {
		Intent intent=new Intent(adapter.context,GiftShopActivity.class);
		intent.putExtra("userId", entity.getUserid());
		adapter.context.startActivity(intent);
    }
}
