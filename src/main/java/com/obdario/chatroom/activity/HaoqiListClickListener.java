/*
 * Click listener that opens a RoomOrderFragment in the order-list container. It only does so once
 * sendBean and its gift_send_top data are present; otherwise the click does nothing.
 */
package com.obdario.chatroom.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import app.helper.AppHelper;

import com.jalreren.R;
import com.obdario.chatroom.activity.functionpanel.RoomOrderFragment;

class HaoqiListClickListener implements View.OnClickListener {
    final ChatRoomChatActivity activity;

    HaoqiListClickListener(ChatRoomChatActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.sendBean != null && this.activity.sendBean.gift_send_top != null) {
            this.activity.orderListContainer.setVisibility(View.VISIBLE);
            FragmentTransaction ft = this.activity.fragmentManager.beginTransaction();
            Fragment fragment = new RoomOrderFragment();
            Bundle bundle = new Bundle();
            // The room id reaches the fragment through its arguments under the key "roomid".
            bundle.putString("roomid", this.activity.roomId);
            fragment.setArguments(bundle);
            // currentFragmentTag gets the same string that is passed twice to addFragmentToStack,
            // so the activity's record matches the fragment being added.
            this.activity.currentFragmentTag = "HaoqiListFragment";
            AppHelper.addFragmentToStack(ft, R.id.fl_live_orderlist_container, fragment, "HaoqiListFragment", "HaoqiListFragment");
        }
    }
}
