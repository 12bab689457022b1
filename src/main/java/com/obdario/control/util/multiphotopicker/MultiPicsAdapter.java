/*
 * Grid adapter for a photo and video picker whose items are path strings: image files are
 * recognised by extension, and any other item is read as "path#milliseconds" for a video. convert2
 * draws a square cell with the thumbnail through ViewHolder.setImagePath, the selection mark or
 * the video duration, and wires SelectClickListener and PreviewClickListener. Those listeners
 * share the selectedPaths list and limits stored here and report each outcome as a numeric event
 * to selectListener. Video cells are locked while any image is selected, and toggleSelection
 * changes the list and rebinds the grid.
 */
package com.obdario.control.util.multiphotopicker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.async.EventCallback;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;

import app.helper.AppHelper;

import java.util.LinkedList;
import java.util.List;

/**
 * 文件夹中图片列表适用器
 */
public class MultiPicsAdapter extends BaseListAdapter<String> {
	public EventCallback selectListener;
	/**
	 * Shared with the click listeners, which add and remove paths directly; contains is a linear
	 * scan.
	 */
	List<String> selectedPaths = new LinkedList<String>();
	/**
	 * Filled from the maxSize argument and subtracted from the selection limit in
	 * SelectClickListener.
	 */
	int reservedCount = 0;
	/**
	 * Used as the selection limit only when limitMode is 1; otherwise the limit is 9.
	 */
	int maxCount = 0;
	int limitMode;

	/**
	 * Durations are in seconds and are replaced by preference values in the constructor.
	 */
	int minDuration = 3;
	int maxDuration = 30;

	public MultiPicsAdapter(Context c, LinkedList<String> list,
						  int itemLayoutId, EventCallback listener, int limitMode, int maxSize, int maxCount) {
		super(c, list, itemLayoutId);
		this.selectListener = listener;
		this.limitMode = limitMode;
		this.reservedCount = maxSize;
		this.maxCount = maxCount;
		//默认最短为3秒
		String durartion =  AppUtils.getStringPreference("min_duration","3");
		// Read as strings from preferences and parsed with TextParseUtil.parseIntQuiet.
		this.minDuration = TextParseUtil.parseIntQuiet(durartion);
		//默认最长为30秒
		durartion =  AppUtils.getStringPreference("max_duration","30");
		this.maxDuration = TextParseUtil.parseIntQuiet(durartion);
	}

	boolean isImageFile(String path){
		// The suffix check ignores case, so "IMG.JPG" counts as an image.
		if( path.toLowerCase().endsWith(".gif")
			|| path.toLowerCase().endsWith(".bmp")
				|| path.toLowerCase().endsWith(".jpg")
				|| path.toLowerCase().endsWith(".jpeg")
				|| path.toLowerCase().endsWith(".png")){
			return true;
		}
		return false;
	}

	 @Override
	 public void convert2(ViewHolder viewHolder, final String path) {
		 AppLogs.printLog(5,"", "MultiPicsAdapter convert()");
		RelativeLayout rel_album_item = (RelativeLayout) viewHolder.getView(R.id.rel_album_item);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rel_album_item.getLayoutParams();
		// Square cells one third of the screen width, matching a three-column grid.
		lp.width = lp.height = ApplicationBase.screenWidth / 3;
		rel_album_item.setLayoutParams(lp);

		final ImageView imageView = (ImageView) viewHolder.getView(R.id.id_item_image);
		final ImageView selectView = (ImageView) viewHolder.getView(R.id.id_item_select);
		 RelativeLayout rt_item_select = (RelativeLayout) viewHolder.getView(R.id.rt_item_select);
		// Placeholder and unselected mark are set first so a reused cell does not show the
		// previous item's state.
		viewHolder.setImageResource(R.id.id_item_image, R.drawable.ms_common_def_square_rightangle);
		viewHolder.setImageResource(R.id.id_item_select, R.drawable.ms_dynamic_photo_choice_n);
		// Arguments go in as (selectView, imageView) against the constructor's (imageView,
		// selectView), so inside SelectClickListener the field imageView holds this select mark
		// and selectView holds the thumbnail.
		SelectClickListener selectListener = new SelectClickListener(this,path,selectView,imageView);
		if(isImageFile(path)) {
			selectView.setVisibility(View.VISIBLE);
			viewHolder.setImagePath(R.id.id_item_image, path);
			viewHolder.getView(R.id.video_ico).setVisibility(View.GONE);
			viewHolder.getView(R.id.video_duration).setVisibility(View.GONE);
			imageView.setColorFilter(null);
			selectView.setClickable(true);
			rt_item_select.setClickable(true);
			selectView.setOnClickListener(selectListener);
			rt_item_select.setOnClickListener(selectListener);
		}else{
			AppLogs.printLog(5,"", "MultiPicsAdapter convert() is not photo");
			selectView.setVisibility(View.GONE);
			// Expects "path#milliseconds"; e.g. "/v/a.mp4#95000" gives the path for the thumbnail
			// and "95000" for the duration.
			String[] data = path.split("#");
			viewHolder.setImagePath(R.id.id_item_image, data[0]);
			viewHolder.getView(R.id.video_ico).setVisibility(View.GONE);
			viewHolder.getView(R.id.video_duration).setVisibility(View.VISIBLE);
			TextView durationView = (TextView) viewHolder.getView(R.id.video_duration);
			// Milliseconds to whole seconds: 95000 becomes 95.
			int duration = TextParseUtil.parseIntQuiet(data[1]) / 1000;
			// Zero-padded minutes and seconds: 95 becomes "01:35"; minutes are not capped, so 600
			// seconds shows "10:00".
			durationView.setText((duration / 60 <= 9 ? AppHelper.newBuilder("0") : AppHelper.newBuilder("")).append(duration / 60).toString() +
					":" +
					(duration % 60 <= 9 ? AppHelper.newBuilder("0").append(duration % 60).toString() : AppHelper.newBuilder("").append(duration % 60).toString()));
			List<String> list = this.selectedPaths;
			// While any image is selected the video cell is tinted and its select area loses its
			// click listeners.
			if(list!=null && list.size() >0){
				 imageView.setColorFilter(Color.parseColor(""));
				 selectView.setClickable(false);
				 rt_item_select.setClickable(false);
				 selectView.setOnClickListener(null);
				 rt_item_select.setOnClickListener(null);
			}else{
				imageView.setColorFilter(null);
			}

		}


		// Every cell gets a preview listener on the thumbnail, whatever its type.
		imageView.setOnClickListener(new PreviewClickListener(this,path));
		if(isImageFile(path)) {
			// The mark and tint follow selectedPaths, so a rebind after a selection change redraws
			// every cell consistently.
			if (selectedPaths.contains(path)) {
				selectView.setImageResource(R.drawable.ms_dynamic_photo_choice);
				imageView.setColorFilter(Color.parseColor(""));
			} else {
				selectView.setImageResource(R.drawable.ms_dynamic_photo_choice_n);
				imageView.setColorFilter(null);
			}
		}
	 }

	 /**
	  * 更新图片选中情况
	  * @param path 图片路径名
	  */
	 public void toggleSelection(String path) {
		 // Paths that TextParseUtil.isNotNullOrLiteralNull rejects are ignored.
		 if (TextParseUtil.isNotNullOrLiteralNull(path)) {
			 if (selectedPaths != null) {
				 if (selectedPaths.contains(path)) {
					 selectedPaths.remove(path);
				 } else {
					 selectedPaths.add(path);
				 }
				 // Rebinding redraws selection marks and the video lock for all visible cells.
				 notifyDataSetChanged();
			 }
		 }
	 }
}
