/*
 * Handles taps on the medal list. A tapped medal either triggers a detail request on the activity
 * or opens MedalDialogActivity with the medal, the list index and the viewed user id as extras.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdario.more.entity.MedalEntity;
import com.obdario.more.view.MedalDialogActivity;

class MedalItemClickListener implements AdapterView.OnItemClickListener {
    final GetMedalListActivity activity;

    MedalItemClickListener(GetMedalListActivity getMedalListActivity) {
        this.activity = getMedalListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        MedalEntity medalEntity = (MedalEntity) adapterView.getItemAtPosition(i);
        // Positions with no item are ignored.
        if (medalEntity != null) {
            // Only when index is not 1 and the medal is not owned ("0") but lit ("1") is the medal
            // stored on the activity and its detail requested. In that case the dialog is not
            // opened.
            if (this.activity.index != 1 && medalEntity.getIs_own().equals("0") && medalEntity.getIslitup().equals("1")) {
                this.activity.medal = medalEntity;
                this.activity.requestMedalDetail(medalEntity.getId());
                return;
            }
            Intent intent = new Intent(this.activity, MedalDialogActivity.class);
            intent.putExtra("medal", medalEntity);
            intent.putExtra("index", this.activity.index);
            intent.putExtra("toUserid", this.activity.userId);
            this.activity.startActivity(intent);
        }
    }
}
