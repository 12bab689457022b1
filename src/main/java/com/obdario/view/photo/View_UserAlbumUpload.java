/*
 * Activity that uploads a list of selected album photos one at a time, tracking each one by its
 * flag: 0 waiting, 1 in progress, 2 done. onCreate reads the list and the onleForMe extra from the
 * intent, builds the grid adapter and calls uploadNext, which starts an UploadAlbumThread for the
 * first waiting photo. updatePhotoFlag changes a photo's flag by save name and refreshes the
 * adapter, and compressPhoto prepares a scaled copy. Leaving with back or the left button goes
 * through confirmExit, which asks for confirmation while any photo is unfinished.
 */
package com.obdario.view.photo;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.ResourceUtil;
import com.obdario.common.util.StoragePaths;
import com.obdario.control.async.EventCallback;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.ImageSize2;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.view.BaseActivity;
import com.obdario.view.ScreenUtil;
import com.obdario.view.album.PhotoUploadAdapter;
import com.obdario.view.custom.GragGridView;

import java.util.ArrayList;

public class View_UserAlbumUpload extends BaseActivity implements View.OnClickListener{

    CustomizeDialog2 cancelDialog ;
	/**
	 * Null when the intent has no selectPhotos extra, and again after onDestroy.
	 */
	ArrayList<DragUserAlbumInfo> selectedPhotos = null;
	private GragGridView gridView = null;
	private TextView titleView = null;
	PhotoUploadAdapter adapter = null;
	Boolean onlyForMe = false;

	Handler handler = new UploadHandler(this);
	
	private EventCallback callback = new UploadResultCallback(this);

	/**
	 * Counts the non-null photos not yet at flag 2, then either asks for confirmation or finishes.
	 */
	private void confirmExit() {

	
		// Example: five photos with two done give a count of 3 for the message.
		int count = 0;
		for (int i = 0; i < selectedPhotos.size(); ++i) {
			DragUserAlbumInfo temp = selectedPhotos.get(i);
			if (temp == null)
				continue;
			if (temp.flag == 2)
				continue;
			++count;
		}

		if (count > 0) {
            // A single dialog is reused: an open one is cancelled, then configured and shown
            // again.
            if(cancelDialog==null)
            	cancelDialog = new CustomizeDialog2(this);
            else{
            	cancelDialog.cancel();
            }
            cancelDialog.setTitle("");
            cancelDialog.setMessage(ResourceUtil.getFormattedStringFromApp(R.string.album_photo_upload_cancel_show,count));
			cancelDialog.setCancelable(true);
            cancelDialog.setButtonTexts("", "",null);
            cancelDialog.setDialogType(CustomzieHelp.DialogType.ok_cancel,new CancelUploadDialogListener(
						View_UserAlbumUpload.this));
            cancelDialog.show();
		} else {
			// With nothing left to upload, any open dialog is cancelled before finishing.
			if(cancelDialog!=null)
				cancelDialog.cancel();
			finish();
		}
	}

	/**
	 * Starts at most one upload per call, and finishes the activity when every entry already has
	 * flag 2.
	 */
	final void uploadNext() {
		if (selectedPhotos == null)
			return;

		int count = selectedPhotos.size();
		if (count <= 0)
			return;
		// finished only counts done entries met before the break, so it reaches count only when no
		// entry is waiting. Null entries add to count but never to finished.
		int finished = 0;
		for (DragUserAlbumInfo photo : selectedPhotos) {
			if (photo == null)
				continue;
			// Example: flags [2, 1, 0] set the third entry to 1 and start it; [2, 2, 2] gives 3 of
			// 3 and finishes; with one entry at 1 and none at 0, nothing starts and nothing
			// finishes.
			if (photo.flag == 0) {
				photo.flag = 1;
				adapter.notifyDataSetChanged();
				uploadPhoto(photo);
				break;
			}
			if (photo.flag == 2)
				++finished;
		}
		if (finished == count)
			finish();

	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.leftButton) {
			confirmExit();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initActivity(savedInstanceState, false);

		setContentView(R.layout.view_user_photo_upload_view);
		// The list has to be read from the intent before the adapter is built from it.
		this.dispatchPendingIntent();
		titleView = (TextView) findViewById(R.id.titleTextView);
		titleView.setText("");
		gridView = (GragGridView) findViewById(R.id.user_photo_gridview_upload);
		adapter = new PhotoUploadAdapter(this, selectedPhotos, callback);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setAdapter(adapter);

		uploadNext();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (cancelDialog != null)
			cancelDialog.cancel();
		cancelDialog = null;

		// The list is cleared and dropped, so later updatePhotoFlag calls find nothing to update.
		if (selectedPhotos != null) {
			selectedPhotos.clear();
			selectedPhotos = null;
		}
		System.gc();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Only the first back event opens the confirmation and returns false. Repeats from
				// a held key fall through to the default handling.
				if (event.getRepeatCount() == 0) {
					confirmExit();
					return false;
				}
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	public void dispatchPendingIntent() {
	    final Intent intent = this.getIntent();
	    // Unchecked cast of the serialized extra. An absent extra leaves selectedPhotos null,
	    // which uploadNext tolerates.
	    selectedPhotos = (ArrayList<DragUserAlbumInfo>) intent.getSerializableExtra("selectPhotos");
	    onlyForMe = intent.getBooleanExtra("onleForMe", false);
    }
	
	/**
	 * Returns the path of a scaled copy in StoragePaths.dynamicImagesDir under the same file name,
	 * or null if saving it fails.
	 */
	final String compressPhoto(String localPath) {
		String fileName = MediaManager.getFileName(localPath);
		final String upfilepath = StoragePaths.dynamicImagesDir + "" + fileName;

		// A photo already at its target path is returned as it is.
		if (localPath != null && localPath.equals(upfilepath))
			return upfilepath;

		boolean compressed = false;
		// An existing file with that name is reused without scaling again, so two sources with the
		// same file name share one copy.
		if (AppUtils.fileExists(upfilepath))
			compressed = true;
		AppLogs.logMessage("==相册===oldPath====="+localPath+"   upfilepath=="+upfilepath);
		if (!compressed) {
			compressed = AppUtils.loadAndSaveBitmap(localPath, upfilepath,
					new ImageSize2(ScreenUtil.screenWidth,ScreenUtil.screenHeight), 0, 70);
		}

		if (!compressed)
			return null;

		return upfilepath;
	}

	// 按保存名更新照片的上传状态并刷新列表
	static void updatePhotoFlag(View_UserAlbumUpload upload, String saveName, int flag) {
		if (upload.selectedPhotos == null || upload.selectedPhotos.size() <= 0)
			return;
		for (DragUserAlbumInfo photo : upload.selectedPhotos) {
			// Only the first photo with a matching save name is updated before the adapter
			// refreshes.
			if (photo != null && photo.m_saveName.equals(saveName)) {
				photo.flag = flag;
				upload.adapter.refresh();
				return;
			}
		}
	}

	void uploadPhoto(DragUserAlbumInfo photo) {
		// Each upload runs on its own UploadAlbumThread.
		new UploadAlbumThread(this,photo).start();
	}
}
