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
			return gallery.itemLongClickListener.onItemLongClick(parent, view, position, id);
		}
		// Reports the long press as not consumed when no listener is set; otherwise the listener's
		// result is returned.
		return false;
	}
}
