/*
 * Click handler for the select mark: it toggles an image in the adapter's selectedPaths, updates
 * the mark and tint directly without rebinding, and reports the change to selectListener.
 * Deselecting sends event 3, selecting sends event 2, and a full selection sends event 4 with the
 * limit instead of adding. A video sends event 5 only while nothing is selected.
 */
package com.obdario.control.util.multiphotopicker;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.jalreren.R;

import java.util.List;

class SelectClickListener implements View.OnClickListener {
				 final String path;
				 final ImageView imageView;
				 final ImageView selectView;
				 final MultiPicsAdapter adapter;
				 /**
				  * Per the adapter's call, imageView receives the select mark and selectView the
				  * thumbnail, so below the mark's icon changes and the thumbnail gets the tint.
				  */
				 SelectClickListener(final MultiPicsAdapter adapter,final String path, final ImageView imageView, final ImageView selectView) {
					 this.adapter = adapter;
					 this.path = path;
					 this.imageView = imageView;
					 this.selectView = selectView;
				 }

				 @Override
				 public void onClick(View v) {
					 if(adapter.isImageFile(path)) {
						 // Deselecting is always allowed and sends event 3.
						 if (adapter.selectedPaths.contains(path)) {
							 adapter.selectedPaths.remove(path);
							 imageView.setImageResource(R.drawable.ms_dynamic_photo_choice_n);
							 selectView.setColorFilter(null);

							 if (adapter.selectListener != null) {
								 adapter.selectListener.onEvent(3, path);
							 }
						 } else {
							 // The limit is 9 unless limitMode is 1, in which case it is the
							 // adapter's maxCount.
							 int maxSize = 9;
							 if (adapter.limitMode == 1) {  //相册图片选择
								 maxSize = adapter.maxCount;
							 }
							 // Reserved slots reduce the limit: with a limit of 9 and
							 // reservedCount 3, the seventh selection is refused and event 4
							 // carries 9.
							 if (adapter.selectedPaths.size() >= maxSize - adapter.reservedCount) {
								 if (adapter.selectListener != null) {
									 adapter.selectListener.onEvent(4, maxSize);
								 }
								 return;
							 }

							 // The list is updated before the callback, so the listener already
							 // sees the new selection.
							 adapter.selectedPaths.add(path);
							 imageView.setImageResource(R.drawable.ms_dynamic_photo_choice);
							 selectView.setColorFilter(Color.parseColor(""));

							 if (adapter.selectListener != null) {
								 adapter.selectListener.onEvent(2, path);
							 }
						 }
					 }else{
						 List<String> list = adapter.selectedPaths;
						 // Same rule as a video preview: chosen only while no image is selected.
						 if( list!=null && list.size() ==0) {
							 if (adapter.selectListener != null) {
								 adapter.selectListener.onEvent(5, path);
							 }
						 }
					}
				 }
			 }
