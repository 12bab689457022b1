/*
 * Thumbnail click handler: an image sends event 1 with its path, and a video is first checked
 * against the adapter's minimum and maximum length in seconds, then sends event 5 only while no
 * image is selected.
 */
package com.obdario.control.util.multiphotopicker;

import android.view.View;
import android.widget.Toast;

import app.helper.AppHelper;
import com.obdario.common.util.TextParseUtil;

import java.util.List;

class PreviewClickListener implements View.OnClickListener {
				 final String path;
				 final MultiPicsAdapter adapter;

				 public PreviewClickListener(final MultiPicsAdapter adapter,final String path) {
					 this.adapter = adapter;
					 this.path = path;
				 }
				 @Override
				 public void onClick(View v) {
					if(adapter.isImageFile(path)) {
						if (adapter.selectListener != null) {
							adapter.selectListener.onEvent(1, path);
						}
					}else{
						// The duration is the part after "#" in "path#milliseconds".
						String durartion = path.split("#")[1];
						// Milliseconds to seconds: 45000 becomes 45, which exceeds the default
						// maximum of 30 and shows the limit toast.
						int duration = TextParseUtil.parseIntQuiet(durartion)/1000;
						if( duration < adapter.minDuration){
							Toast.makeText(adapter.context,"",Toast.LENGTH_SHORT).show();
							return;
						}
						if(duration > adapter.maxDuration){
							Toast.makeText(adapter.context, AppHelper.newBuilder("暂时只支持发布").append(adapter.maxDuration).append("秒以下的视频").toString(),Toast.LENGTH_SHORT).show();
							return;
						}
						List<String> list = adapter.selectedPaths;
						// A video can be chosen only while selectedPaths is empty, the same rule
						// that locks video cells in the adapter.
						if( list!=null && list.size() ==0) {
							if (adapter.selectListener != null) {
								adapter.selectListener.onEvent(5, path);
							}
						}
					}

				 }

			 }
