/*
 * Opens the medal list screen for the medals shown in a MedalListLayout when the layout is tapped.
 */
package com.obdario.nearby.view.layout;

import android.content.Intent;
import android.view.View;

import com.obdario.control.init.ApplicationBase;
import com.obdario.more.entity.MedalList;
import com.obdario.view.activity.GetMedalListActivity;

class MedalClickListener implements View.OnClickListener {
    final MedalListLayout parentView;

    MedalClickListener(MedalListLayout parentView) {
        this.parentView = parentView;
    }

    /**
     * The MedalList is always built but is sent only when position is not 1. At position 1 the
     * screen instead gets label as the family id, title as the family name and the position itself
     * as index.
     */
    public void onClick(View v) {
        MedalList medalList = new MedalList();
        medalList.setName(this.parentView.title);
        medalList.setMedalList(this.parentView.medals);
        Intent intent = new Intent(this.parentView.context, GetMedalListActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is
        // started from the application context, not from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (this.parentView.position == 1) {
            intent.putExtra("familyId", this.parentView.label);
            intent.putExtra("familyName", this.parentView.title);
            intent.putExtra("index", this.parentView.position);
        } else {
            intent.putExtra("medalList", medalList);
        }
        ApplicationBase.instance.startActivity(intent);
    }
}
