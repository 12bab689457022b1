/*
 * Handles long presses on the own-album grid. Entries that are null, have a non-positive id or are
 * flagged m_IsAdd are skipped. For other entries it opens a MenuDialog whose item ids go, with the
 * pressed position, to AlbumOptionListener. The isGirl preference decides which ids are offered.
 */
package com.obdario.view.photo;

import android.view.View;
import android.widget.AdapterView;

import com.obdario.common.dialog.MenuDialog;
import com.obdario.common.dialog.MenuItem;
import com.obdario.common.util.AppUtils;
import com.obdario.model.entity.DragUserAlbumInfo;

import java.util.ArrayList;
import java.util.List;

class AlbumLongClickListener implements AdapterView.OnItemLongClickListener {
	final View_UserAlbumManager manager;

	AlbumLongClickListener(View_UserAlbumManager manager) {
		this.manager = manager;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {

		DragUserAlbumInfo photo = this.manager.adapter.getItem(position);
		// Returning true still consumes the long press for these skipped entries, so neither the
		// menu nor a normal item click follows.
		if (photo == null || photo.m_id <= 0 || photo.m_IsAdd)
			return true;

        MenuDialog dialog = new MenuDialog(this.manager.getBaseActivity());
        List<MenuItem> itemsList = new ArrayList<MenuItem>();
			// The preference defaults to true. When it is true, ids 0, 1 and 2 are offered;
			// otherwise only 1 and 2, so action 0 (setPrivatePicture) cannot be chosen.
			if(AppUtils.getBooleanPreference("isGirl", true))
			{
				// status must be non-null here, and both outcomes build ids 0, 1 and 2.
				if (photo.status.equals("1")) {
					MenuItem itemCover = new MenuItem(0, "");
					MenuItem itemShow = new MenuItem(1, "");
					MenuItem itemDelete = new MenuItem(2, "");

					itemsList.add(itemCover);
					itemsList.add(itemShow);
					itemsList.add(itemDelete);
				} else {
					MenuItem itemCover = new MenuItem(0, "");
					MenuItem itemShow = new MenuItem(1, "");
					MenuItem itemDelete = new MenuItem(2, "");

					itemsList.add(itemCover);
					itemsList.add(itemShow);
					itemsList.add(itemDelete);
				}

			}
			else
			{
				MenuItem itemShow = new MenuItem(1, "");
				MenuItem itemDelete = new MenuItem(2, "");
				itemsList.add(itemShow);
				itemsList.add(itemDelete);
			}

		dialog.setItems(itemsList, false);
		dialog.setTitle("");
		dialog.setListener( new AlbumOptionListener(this,position));
		dialog.show();

		return true;
	}
}
