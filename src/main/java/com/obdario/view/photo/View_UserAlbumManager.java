/*
 * Screen for browsing a user's photo grid: full management for the logged-in user's own album, and
 * a view without the long-press menu and adapter actions for anyone else's. The constructor
 * inflates the layout, decides ownership from the userid extra, wires the adapter and listeners,
 * and registers a receiver that releaseData removes. onResume reloads the list through
 * BackgroundTask and AlbumDataListener. Long presses lead through AlbumLongClickListener and
 * AlbumOptionListener back into setPrivatePicture, the preview or showDeleteDialog, while adapter
 * events with tag 1 go through AlbumOrderListener to AlbumOrderThread. showAddPhotoDialog must run
 * before the camera, crop or camera-upload calls, because it sets tempPath.
 */
package com.obdario.view.photo;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalreren.R;
import com.obdario.common.activity.PictureDialogActivity;
import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.common.dialog.MenuDialog;
import com.obdario.common.dialog.MenuItem;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.async.BackgroundTask;
import com.obdario.control.async.EventCallback;
import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;
import com.cysabex.control.crop.CropPhoto;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.action.ActionConstants;
import com.obdario.dynamic.view.Dynamic_Multipic_Activity;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.view.BaseView;
import com.obdario.view.Container_Activity;
import com.obdario.view.ScreenUtil;
import com.obdario.view.album.PhotoGridAdapter;
import com.obdario.view.custom.GragGridView;
import com.dorrerel.tools.SharePreferenceHelp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * View for personal photo album management.
 */
public class View_UserAlbumManager extends BaseView {

	/**
	 * Shared list that the listener and thread classes in this package read; it is created in the
	 * constructor and refilled in place by AlbumDataListener.
	 */
	ArrayList<DragUserAlbumInfo> albumInfos = null;

	/**
	 * Receives message 1 from AlbumDataListener after a reload has refilled albumInfos.
	 */
	Handler handler = new AlbumMessageHandler(this);

	PhotoGridAdapter adapter = null;

	DragUserAlbumInfo currentAlbum;

	/**
	 * Output path for camera capture and cropping. It stays null until showAddPhotoDialog assigns
	 * a new temporary JPG path.
	 */
	String tempPath = null;

	String userId = "";

	/**
	 * True when viewing someone else's album. It hides the own-album controls and leaves the
	 * long-press and adapter action listeners unset.
	 */
	boolean isOtherUser = false;

	/**
	 * Read once, at the end of the constructor. When true, it opens either the first-time picture
	 * dialog activity or the add-photo menu.
	 */
	boolean needUploadDialog = false;

	private String tempDir = null;

	String userNickname = "";

	/**
	 * Upload limit set by showAddPhotoDialog: -1 when no limit is stored, and 0 until that method
	 * first runs, which is also the value openMultiPicEditor passes on.
	 */
	private int maxPictures = 0;

	/**
	 * Forwarded to the multi-picture editor under the extra key onleForMe.
	 */
	boolean onlyForMe = false;

	private Context context;

	private LinearLayout boyDescLayout = null;
	private LinearLayout girlDescLayout = null;
	private RelativeLayout addPictureLayout = null;
	private Button lookFriendCallbackButton = null;
	private Button addFriendButton = null;
	private Button uploadManButton = null;
	private Button uploadMeButton = null;
	private Button uploadButton = null;
	private TextView titleTextView = null;
	private GragGridView photoGridView = null;
	/**
	 * Progress dialog for the current status change or camera upload; each new start replaces the
	 * reference.
	 */
	LoadingDialog loadingDialog;

	AdapterView.OnItemClickListener itemClickListener = new AlbumItemClickListener(
			this);

	/**
	 * @param context
	 * @param baseActivity
	 */
	public View_UserAlbumManager(Context context, Container_Activity baseActivity) {
		super(context, baseActivity);
		this.context = context;

		this.inflateView(R.layout.view_user_photo_gridview);
		// 从何处传入的参数 userid,这里传入的是对应用户的ID
		userId = getIntent().getStringExtra("userid");
		userNickname = getIntent().getStringExtra("userNickname");
		// An absent userid extra gives null here, which never equals the login id, so the album is
		// then treated as another user's.
		if (!ApplicationBase.getUserLoginInfo().getUserid().equals(userId))
			isOtherUser = true;

		albumInfos = new ArrayList<DragUserAlbumInfo>();
		this.boyDescLayout = (LinearLayout) this
				.findChildView(R.id.layout_boy_desc);
		this.girlDescLayout = (LinearLayout) this
				.findChildView(R.id.layout_girl_desc);
		this.addPictureLayout = (RelativeLayout) this
				.findChildView(R.id.layout_add_picture);
		this.lookFriendCallbackButton = (Button) this
				.findChildView(R.id.look_friend_callback_button_user_photot);
		this.addFriendButton = (Button) this
				.findChildView(R.id.add_friend_button_user_photot);
		this.uploadManButton = (Button) this
				.findChildView(R.id.btn_upload_picture_man);
		this.uploadMeButton = (Button) this
				.findChildView(R.id.btn_upload_picture_me);
		this.uploadButton = (Button) this.findChildView(R.id.btn_upload_picture);
		this.titleTextView = (TextView) this
				.findChildView(R.id.look_friend_show_title_user_photot);

		// For another user's album, the add-friend button, both description layouts and the
		// add-picture area are hidden. The nickname becomes the title when
		// TextParseUtil.isNullOrLiteralNull returns false and the title view exists.
		if (isOtherUser)// 如果是查看别人相册
		{
			this.addFriendButton.setVisibility(View.GONE);
			this.boyDescLayout.setVisibility(View.GONE);
			this.girlDescLayout.setVisibility(View.GONE);
			this.addPictureLayout.setVisibility(View.GONE);
			// 标题显示
			if (!TextParseUtil.isNullOrLiteralNull(userNickname)
					&& this.titleTextView != null)
				this.titleTextView.setText(userNickname + "");

		} else {

		    // For the own album, the isGirl preference (default true) chooses the description
		    // layout. When it is false, uploadManButton is the only upload button left visible.
		    if(AppUtils.getBooleanPreference("isGirl", true))
				{
					girlDescLayout.setVisibility(View.VISIBLE);
					boyDescLayout.setVisibility(View.GONE);
					uploadManButton.setVisibility(View.GONE);
				}
		    else{
				// 男生里面添加图片
				boyDescLayout.setVisibility(View.VISIBLE);
				girlDescLayout.setVisibility(View.GONE);
				uploadMeButton.setVisibility(View.GONE);
				uploadButton.setVisibility(View.GONE);
				uploadManButton.setVisibility(View.VISIBLE);

			}
		}

		this.photoGridView = (GragGridView) this
				.findChildView(R.id.user_photo_gridview);

		// The adapter is built with the albumInfos list object, which AlbumDataListener later
		// refills in place rather than replacing.
		adapter = new PhotoGridAdapter(context, albumInfos, isOtherUser);

		// A transparent selector means a tap draws no highlight; the grid uses four columns.
		photoGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		photoGridView.setAdapter(adapter);
		photoGridView.setDragImageId(R.id.user_photo_gridview_item_image_relative);
		photoGridView.setNumColumns(4);
		adapter.multiSelect = false;

		// Registers PhotoResultCallback as the container activity's result listener. startCrop and
		// openCamera start their activities from that same activity, with request codes 3 and 1.
		this.getBaseActivity().setResultListener(
				new PhotoResultCallback(View_UserAlbumManager.this));

		this.uploadButton.setOnClickListener(new PublicUploadClickListener(
				View_UserAlbumManager.this));

		this.uploadManButton.setOnClickListener(new CommonUploadClickListener(
				View_UserAlbumManager.this));

		this.uploadMeButton.setOnClickListener(new PrivateUploadClickListener(
				View_UserAlbumManager.this));

		this.lookFriendCallbackButton
				.setOnClickListener(new CloseClickListener(View_UserAlbumManager.this));
		this.addFriendButton.setOnClickListener(new ActionClickListener(
				View_UserAlbumManager.this));

		// Only the owner gets the adapter action listener and the long-press menu. Those listener
		// fields are declared further down, but as instance initializers they are already set
		// before this constructor body runs.
		if (!isOtherUser) {
			adapter.actionListener = albumCallback;
			photoGridView.setOnItemLongClickListener(itemLongClickListener);
		}

		// Item taps are handled for every album, unlike long presses.
		photoGridView.setOnItemClickListener(itemClickListener);
		// Key events of the container activity are routed to ActivityFinishCallback.
		this.getBaseActivity().setKeyListener(new ActivityFinishCallback(View_UserAlbumManager.this));

		// 显示上传相册提示对话框
		if (this.needUploadDialog) {
			// The first-time dialog opens while the showeduploadCommonPicdialog preference is
			// false, which is its default; once it is true, the add-photo menu opens directly.
			if (!SharePreferenceHelp.getInstance(getContext()).getBooleanValue(
					"showeduploadCommonPicdialog",false)) {
				// PictureDialogActivity reaches this view through a static field, which is set
				// before the activity starts.
				PictureDialogActivity.albumManager = this;
				Intent intent = new Intent(getContext(),
						PictureDialogActivity.class);

				intent.putExtra("from", "View_UserAlbumManager");// PictureDialogActivity中判断是由哪个页面跳转过去的
				getContext().startActivity(intent);

			} else {
				showAddPhotoDialog();
			}
		}

		// Registered on the container activity, so releaseData has to run to unregister it.
		receiver = new UploadBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ActionConstants.VIEW_PHOTO_UPLOADED_ACTION);
		this.getBaseActivity().registerReceiver(receiver, filter);
	}

	/**
	 * 更改照片权限
	 * @param position
	 */
	final void setPrivatePicture(int position) {
		
		// Shows the loading dialog first, then starts the worker thread that changes the status of
		// the photo at position.
		loadingDialog = new LoadingDialog(getBaseActivity());
	    loadingDialog.setCompactLayout();  
	    loadingDialog.showWithAnimation();
		
		new UpdateAlbumStatusThread(this,position).start();
	}

	/**
	 * @param data
	 * @see com.obdario.view.BaseView#releaseData(java.lang.Object)
	 */
	@Override
	public void releaseData(Object data) {
		// The null check and the reset make a repeated call harmless; unregistering a receiver
		// that is no longer registered throws IllegalArgumentException.
		if (receiver != null)
			this.getBaseActivity().unregisterReceiver(receiver);
		receiver = null;
	}

	/**
	 * @param data
	 * @see com.obdario.view.BaseView#initData(java.lang.Object)
	 */
	@Override
	public void initData(Object data) {
	}

	/**
	 * @see com.obdario.view.BaseView#onResume()
	 */
	@Override
	public void onResume() {
		final Object object = new Object();
		// Every resume starts a fresh reload. The task id is the hash code of a new throwaway
		// object, and dataListener receives the result.
		BackgroundTask background = new BackgroundTask();
		background.runWithCallback(dataListener);
		background.addPending(new TaskMessage(0, "", object.hashCode(), null));
		background.runPending();
	}

	/**
	 * 照片上传Broadcast
	 */
	private UploadBroadcastReceiver receiver;

	/**
	 * 照片上传Broadcast
	 */
	private class UploadBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only the uploaded-photo action with event tag 1 is examined, and the grid is not
			// changed here.
			if (ActionConstants.VIEW_PHOTO_UPLOADED_ACTION.equals(action)) {
				int tag = intent.getIntExtra("event_tag", -1);
				if (tag == 1) {
					String path = intent.getStringExtra("net_path");
					TextParseUtil.isNotNullOrLiteralNull(path);
				}
			}
		}
	}

	/**
	 * Method startCrop.
	 */
	public void startCrop(Uri uri) {

		// The output size starts from the shorter side of the screen.
		int minside = ScreenUtil.screenWidth;
		if (minside > ScreenUtil.screenHeight) {
			minside = ScreenUtil.screenHeight;
		}
		// 输出边长限制在960到1280之间
		if (minside > 1280)
		{
			// The size is then clamped to 960..1280: a 720x1280 screen gives 720, raised to 960;
			// 1080x1920 keeps 1080; 1440x2560 gives 1440, lowered to 1280.
			minside = 1280;
		} else if (minside <= 960) {
			minside = 960;
		}

		// tempPath must already be set by showAddPhotoDialog. new File(null) throws
		// NullPointerException, which this catch does not handle.
		try {
			Intent intent = new Intent(getBaseActivity(), CropPhoto.class);
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", false);
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", minside);
			intent.putExtra("outputY", minside);

			intent.putExtra("scale", false);

			intent.putExtra("return-data", false);
			intent.putExtra("quality", 95);

			// 生成临时图片
			intent.putExtra("output", Uri.fromFile(new File(tempPath)));
			// Request code 3 identifies the crop result. The cropped image is written to tempPath
			// rather than returned in the intent.
			getBaseActivity().startActivityForResult(
					intent,
					3);
		} catch (ActivityNotFoundException e) {
			AppLogs.logException(e);
		}
	}

	/**
	 * Method openCamera.
	 */
	public void openCamera() {
		// API 23 and later need the runtime CAMERA permission; older versions capture directly.
		if (Build.VERSION.SDK_INT > 22) {
			int permission = ContextCompat.checkSelfPermission(
					this.getBaseActivity(), Manifest.permission.CAMERA);
			if (permission != PackageManager.PERMISSION_GRANTED) {
				// 没有权限
				if (context instanceof Activity) {
					// The permission is requested with code 1 only when the stored context is an
					// Activity. Capture does not start after the request, so another call is
					// needed once permission is granted.
					ActivityCompat.requestPermissions(this.getBaseActivity(),
							new String[] { Manifest.permission.CAMERA }, 1);
				}
			} else { // 有权限
				// Captures into tempPath with request code 1.
				DeviceUtils.captureImageTo(this.getBaseActivity(), tempPath,
						1);
			}
		} else { // 低于api23
			DeviceUtils.captureImageTo(this.getBaseActivity(), tempPath,
					1);
		}
	}

	/**
	 * 相册长按监听
	 */
	AdapterView.OnItemLongClickListener itemLongClickListener = new AlbumLongClickListener(
			this);

	/**
	 * 相册Action Callback.
	 */
	EventCallback albumCallback = new AlbumOrderListener(this);

	/**
	 * 相册数据加载回调
	 */
	ResultListener dataListener = new AlbumDataListener(this);

	/**
	 * 显示相册选项对话框
	 */
	public void showAddPhotoDialog() {
		//判断登陆用户相册是否已经达到上限
		String maxpictures = SharePreferenceHelp.getInstance(
				getContext()).getStringValue("max_pictrues");
		// An absent or null-text value becomes -1, which no list size equals, so there is no
		// limit. A non-numeric value makes parseInt throw NumberFormatException.
		maxPictures = Integer.parseInt(TextParseUtil.isNullOrLiteralNull(maxpictures) ? "-1": maxpictures);
		// Only an exact match blocks the menu: with a limit of 9, 8 photos open the menu and 9
		// show the toast.
		if (albumInfos.size() != maxPictures) {
			// Each opening creates two new temporary paths: tempPath for camera and crop output,
			// and tempDir, which is created as a file right away.
			tempPath = MediaManager.createTempJpgPath();
			tempDir = MediaManager.createTempJpgPath();
			AppUtils.createFileIfAbsent(tempDir);
			MenuDialog dialog = new MenuDialog(context);

			List<MenuItem> itemsList = new ArrayList<MenuItem>();
			// Ids 1, 2 and 3 are what AlbumMenuListener receives when an entry is picked.
			MenuItem itemCamera = new MenuItem(1, "");
			MenuItem itemLocal = new MenuItem(2, "");
			MenuItem itemMulti = new MenuItem(3, "");
			itemsList.add(itemCamera);
			itemsList.add(itemLocal);
			itemsList.add(itemMulti);

			dialog.setItems(itemsList, false);
			dialog.setTitle("");
			dialog.setListener(new AlbumMenuListener(this, dialog));
			dialog.show();
		} else {
			MyToast.showToast(getContext(), "最多允许上传" + maxpictures + "", Toast.LENGTH_LONG);
		}
	}

	public void uploadCameraPhoto() {
		// Nothing happens until showAddPhotoDialog has set tempPath.
		if (tempPath != null) {
			
			loadingDialog = new LoadingDialog(getBaseActivity());
			loadingDialog.setCompactLayout();  
		    loadingDialog.showWithAnimation();
		    
		    // RefreshAlbumThread does the work, while the loading dialog stays referenced in
		    // loadingDialog.
		    new RefreshAlbumThread(this).start();
		}
	}

	/**
	 * 打开相册选择编辑页面
	 */
	public void openMultiPicEditor() {
		Intent intent = new Intent(getBaseActivity(),
				Dynamic_Multipic_Activity.class);
		// Passes the current grid count and maxPictures, which is still 0 if showAddPhotoDialog
		// never ran.
		intent.putExtra("tempindex", 1);
		intent.putExtra("tempcount", adapter.getCount());
		intent.putExtra("maxpics", maxPictures);
		intent.putExtra("onleForMe", onlyForMe);
		getBaseActivity().startActivity(intent);

	}

	 /**
		 * Method showDeleteDialog.
		 * @param position
		 */
		public void showDeleteDialog(final int position) {
			// Confirmation dialog whose AlbumPickDialogListener keeps the position, so it can act
			// on the user's choice.
			CustomizeDialog2 cancelDialog = new CustomizeDialog2(getBaseActivity());
			cancelDialog.setTitle("");
			cancelDialog.setMessage("");
			cancelDialog.setCancelable(true);
			cancelDialog.setDialogType(CustomzieHelp.DialogType.ok_cancel,
					new AlbumPickDialogListener(View_UserAlbumManager.this, position));
			cancelDialog.show();
	    }

	/**
	 * Method deletePhoto.
	 */
	final void deletePhoto(int position, DragUserAlbumInfo album) {
		// Deletion runs on its own thread, which receives both the position and the photo entry.
		new DeleteAlbumPhotoThread(this,position,album).start();
	}
}
