/*
 * Passes a click on an image inside a MultiImageView to that view's item listener, along with the
 * position stored in the clicked view's tag.
 */
package com.obdario.dynamic.circle;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
	final MultiImageView imageView;

	ImageClickListener(MultiImageView imageView) {
		this.imageView = imageView;

	}

	@Override
	public void onClick(View view) {
		if (imageView.onItemClickListener != null) {
			// The tag must hold an Integer. setList stores the image position, or 100 for the
			// add-photo placeholder.
			imageView.onItemClickListener.onItemClick(view, (Integer) view.getTag());
		}
	}
}
