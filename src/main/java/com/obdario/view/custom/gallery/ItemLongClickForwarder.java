package com.obdario.view.custom.gallery;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickForwarder implements AdapterView.OnItemLongClickListener {
	final MyFashGallery gallery;
	ItemLongClickForwarder(MyFashGallery gallery){
		this.gallery = gallery;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if(gallery.itemLongClickListener != null){
			gallery.itemLongClickListener.onItemLongClick(parent, view, position, id);
		}
		// Always reports the long press as not consumed, even when a listener ran. The listener's
		// result is dropped.
		return false;
	}
}
