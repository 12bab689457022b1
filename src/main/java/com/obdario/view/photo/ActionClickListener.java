/*
 * Opens the add-photo dialog on albumManager for any click, whichever view was tapped.
 */
package com.obdario.view.photo;

import android.view.View;

class ActionClickListener implements View.OnClickListener
{
    final View_UserAlbumManager albumManager;

    ActionClickListener(View_UserAlbumManager albumManager)
    {
        this.albumManager = albumManager;
    }

    @Override
    public void onClick(View v)
    {
        albumManager.showAddPhotoDialog();
    }
}
