/*
 * Handles a pick from the long-press menu for one grid position. Id 0 changes the photo's status
 * through setPrivatePicture, 1 opens a photo preview over the manager's album list, 2 asks for
 * delete confirmation, and any other id does nothing.
 */
package com.obdario.view.photo;

import com.obdario.common.dialog.MenuDialog;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.user.model.UserPhotos;
import app.dimen.DensityUtil;

class AlbumOptionListener implements MenuDialog.OnItemPickListener {
	final int position;
	final AlbumLongClickListener owner;

	AlbumOptionListener(AlbumLongClickListener owner,
			int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onItemPick(int actionId, MenuDialog sender, Object currentObject, Object source) {
		switch (actionId) {
		case 0:
			owner.manager.setPrivatePicture(this.position);
			break;
		case 1:
			DragUserAlbumInfo photo = owner.manager.adapter
					.getAlbums().get(position);
			UserPhotos photos = new UserPhotos();
			// The preview receives the whole albumInfos list, with position as the start index,
			// plus the album owner's id and nickname.
			photos.setAlbumInfos(this.owner.manager.albumInfos);
			DensityUtil.openPhotoPreview(owner.manager.userId,photos,position, false, owner.manager.userNickname,true);
			break;
		case 2:
			owner.manager.showDeleteDialog(this.position);
			break;
		}
	}
}
