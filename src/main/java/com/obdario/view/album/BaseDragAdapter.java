/*
 * Base list adapter over a shared, reorderable list of album entries, extended by the photo grid
 * and upload adapters, which supply getView. When not locked, moveItem reorders the list in place
 * and reports the lowest touched index to actionListener with event code 1.
 */
package com.obdario.view.album;

import android.content.Context;
import android.widget.BaseAdapter;

import com.obdario.control.async.EventCallback;
import com.obdario.model.entity.DragUserAlbumInfo;

import java.util.ArrayList;

public abstract class BaseDragAdapter extends BaseAdapter {
	protected ArrayList<DragUserAlbumInfo> albums;
	protected Context context;
	public EventCallback actionListener;
	boolean locked = false;

	public BaseDragAdapter(Context context, ArrayList<DragUserAlbumInfo> albums, boolean locked) {
		this.context = context;
		this.albums = albums;
		this.locked = locked;
	}

	public ArrayList<DragUserAlbumInfo> getAlbums() {
		return albums;
	}

	/**
	 * Resets every entry's flag to 0 and redraws; in PhotoUploadAdapter flag 0 is the waiting
	 * state.
	 */
	public final void clearFlags() {
		for (DragUserAlbumInfo ub : albums) {
			ub.flag = 0;
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (albums != null)
			return albums.size();
		else
			return 0;
	}

	/**
	 * Example: with [A,B,C,D], moving 0 to 2 removes A to give [B,C,D], then inserts at 2 to give
	 * [B,C,A,D]; the listener gets offset 0, the lower of the two positions.
	 */
	public final void moveItem(int fromPosition, int toPosition) {
		DragUserAlbumInfo fromItem = getItem(fromPosition);
		if (!locked) {
			albums.remove(fromPosition);
			albums.add(toPosition, fromItem);
			int offset = (fromPosition > toPosition ? toPosition : fromPosition);
			if (actionListener != null) {
				actionListener.onEvent(1, offset);
			}
			this.notifyDataSetChanged();
		}
	}

	@Override
	public DragUserAlbumInfo getItem(int position) {
		if (albums != null && position >= 0 && position < albums.size()) {
			return albums.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
