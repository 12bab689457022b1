/*
 * Relays grid item clicks to the click listener stored on the owning MyFashGallery, and does
 * nothing while that listener is null.
 */
package com.obdario.view.custom.gallery;

import android.view.View;
import android.widget.AdapterView;

class ItemClickForwarder implements AdapterView.OnItemClickListener {
	final MyFashGallery gallery;
	
	ItemClickForwarder(MyFashGallery gallery){
		this.gallery = gallery;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(gallery.itemClickListener != null){
			gallery.itemClickListener.onItemClick(parent, view, position, id);
		}
	}
}
