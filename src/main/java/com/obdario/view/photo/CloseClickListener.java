/*
 * Finishes albumManager's base activity on any click, without checking which view was tapped.
 */
package com.obdario.view.photo;

import android.view.View;

/**
 * 关闭按钮
 * */
class CloseClickListener implements View.OnClickListener
{
    final View_UserAlbumManager albumManager;

    CloseClickListener(View_UserAlbumManager albumManager)
    {
        this.albumManager = albumManager;
    }

    @Override
    public void onClick(View v)
    {
        albumManager.getBaseActivity().finish();
    }
}
