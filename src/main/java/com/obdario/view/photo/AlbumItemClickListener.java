/*
 * Opens the photo viewer when a grid item is tapped, wrapping albumManager's albumInfos in a
 * UserPhotos and passing the tapped position with the user's id and nickname.
 */
package com.obdario.view.photo;

import android.view.View;
import android.widget.AdapterView;

import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.user.model.UserPhotos;

import app.dimen.DensityUtil;

class AlbumItemClickListener implements AdapterView.OnItemClickListener
{
    final View_UserAlbumManager albumManager;

    AlbumItemClickListener(View_UserAlbumManager albumManager)
    {
        this.albumManager = albumManager;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View main, int position, long id)
    {
        DragUserAlbumInfo item = albumManager.adapter.getAlbums().get(position);

        UserPhotos photos = new UserPhotos();
        // The tapped position indexes the adapter's list above and albumInfos here, so both lists
        // must hold the photos in the same order.
        photos.setAlbumInfos(albumManager.albumInfos);
        DensityUtil.openPhotoViewer(albumManager.userId, photos, position, false, albumManager.userNickname, true);

    }
}
