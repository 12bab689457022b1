/*
 * Click listener for the start-match screen that opens BoySearchingActivity when the view with id
 * start_tv is clicked. Clicks on any other view it is attached to do nothing.
 */
package com.obdario.match.activity;

import android.content.Intent;
import android.view.View;

import com.jalreren.R;

class StartMatchClickListener implements View.OnClickListener {
    private final BoyStartMatchActivity activity;

    StartMatchClickListener(BoyStartMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int btnId = v.getId();
        if (btnId == R.id.start_tv){
            Intent it = new Intent(activity, BoySearchingActivity.class);
            activity.startActivity(it);
        }
    }

}
