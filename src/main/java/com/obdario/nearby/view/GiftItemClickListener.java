/*
 * Opens GiftDetailActivity for a gift tapped in the profile's gift list. It passes type 4, the
 * profile user as receiver_id, a Gift built from the MyGift row, and that row's count.
 */
package com.obdario.nearby.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdario.chat.activity.GiftDetailActivity;
import com.obdario.chat.entity.Gift;
import com.obdario.nearby.entity.MyGift;

class GiftItemClickListener implements AdapterView.OnItemClickListener {
    final UserInfoDetailActivity activity;

    GiftItemClickListener(UserInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        MyGift myGift = (MyGift) adapterView.getItemAtPosition(i);
        Intent intent = new Intent(this.activity, GiftDetailActivity.class);
        intent.putExtra("type", 4);
        intent.putExtra("receiver_id", this.activity.userId);
        intent.putExtra("gift", Gift.getGift(myGift));
        // getNum is text. Integer.parseInt throws NumberFormatException on null or non-numeric
        // text such as "", so the row must hold a plain integer like "3".
        intent.putExtra("gift_total", Integer.parseInt(myGift.getNum()));
        this.activity.startActivity(intent);
    }
}
