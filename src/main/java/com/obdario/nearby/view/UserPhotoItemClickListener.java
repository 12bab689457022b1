/*
 * Reads the clicked UserPhoto from the adapter at the given position, so the adapter must hold
 * UserPhoto items. The activity passed in is not kept.
 */
package com.obdario.nearby.view;

import android.view.View;
import android.widget.AdapterView;

import com.obdario.nearby.entity.UserPhoto;

class UserPhotoItemClickListener implements AdapterView.OnItemClickListener {
    UserPhotoItemClickListener(UserPhotoActivity userPhotoActivity) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserPhoto photo = (UserPhoto) parent.getItemAtPosition(position);
    }
}
