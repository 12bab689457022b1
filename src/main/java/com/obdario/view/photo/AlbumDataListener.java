/*
 * Receives the result of the album reload started in View_UserAlbumManager.onResume. It reads the
 * user's albums from the local database, replaces the manager's list contents and sends message 1
 * to the manager's handler.
 */
package com.obdario.view.photo;

import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;
import com.obdario.db.album.AlbumDao;
import com.obdario.model.entity.DragUserAlbumInfo;

import java.util.ArrayList;

class AlbumDataListener implements ResultListener {
	final View_UserAlbumManager manager;

	AlbumDataListener(View_UserAlbumManager manager) {
		this.manager = manager;
	}

	@Override
	public void onResult(TaskMessage message) {
		// Only messages that have not been posted yet are handled, and a null query result leaves
		// the current list unchanged.
		if (!message.posted) {
			ArrayList<DragUserAlbumInfo> photos = AlbumDao
					.queryAlbums(this.manager.userId);
			if (photos == null)
				return;
			// The existing list is refilled in place, so the field still points to the same object
			// handed to the grid adapter at construction.
			this.manager.albumInfos.clear();
			this.manager.albumInfos.addAll(photos);
			this.manager.handler.sendEmptyMessage(1);
		}
	}
}
