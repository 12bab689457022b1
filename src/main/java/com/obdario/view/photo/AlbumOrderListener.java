/*
 * On event tag 1, starts an AlbumOrderThread with the sender, which must be an Integer position.
 * Other tags are ignored.
 */
package com.obdario.view.photo;

import com.obdario.control.async.EventCallback;

class AlbumOrderListener implements EventCallback {
	final View_UserAlbumManager manager;

	AlbumOrderListener(View_UserAlbumManager manager) {
		this.manager = manager;
	}

	@Override
	public void onEvent(int eventTag, Object sender) {
		if (eventTag == 1) {
			new AlbumOrderThread(this, sender).start();
		}
	}
}
