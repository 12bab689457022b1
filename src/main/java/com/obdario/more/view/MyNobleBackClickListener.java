/*
 * Closes the nobility screen when its title bar's left button is clicked.
 */
package com.obdario.more.view;

import android.view.View;

import com.jalreren.R;

class MyNobleBackClickListener implements View.OnClickListener {
    final MyNobleActivity activity;

    MyNobleBackClickListener(MyNobleActivity myNobleActivity) {
        this.activity = myNobleActivity;
    }

    public void onClick(View view) {
        // Only the view with id leftButton finishes the screen; any other view's click is ignored.
        if (view.getId() == R.id.leftButton) {
            this.activity.finish();
        }
    }
}
