/*
 * Background thread that sends the ids of the manager's albumInfos, in list order, to the server.
 * Only after a successful reply with errno 0 does it store each index as the local order for
 * entries from the given position onward.
 */
package com.obdario.view.photo;

import com.obdario.control.init.ApplicationBase;
import com.obdario.db.album.AlbumDao;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.model.entity.DragUserAlbumInfo;

import java.util.ArrayList;

class AlbumOrderThread extends Thread {
	final AlbumOrderListener callback;
	final Object position;

	AlbumOrderThread(AlbumOrderListener callback,
			Object position) {
		this.callback = callback;
		this.position = position;
	}

	@Override
	public void run() {
		int i = (Integer) this.position;
		ArrayList<Long> ids = new ArrayList<Long>();
		for (DragUserAlbumInfo p : this.callback.manager.albumInfos)
			ids.add(Long.valueOf(p.m_id));
		ApplicationBase.getUserLoginInfo().getUserid();
		HttpHelper.HttpResult httpResult = ServerApi.sortPhotos(ids);
		if (httpResult.success
				&& HttpHelper.ParseResult.parse(httpResult.body, 0).errno == 0) {
			// Example: position 2 with five photos updates indices 2, 3 and 4; a failed call
			// changes nothing locally.
			for (; i < this.callback.manager.albumInfos.size(); ++i)
				AlbumDao.updateOrder(
						this.callback.manager.albumInfos.get(i).m_id, i);
		}
	}
}
