/*
 * Manages the user's photo album as a draggable grid whose list always starts with one "add"
 * placeholder item. The constructor runs a fixed sequence: build the views, attach the listeners,
 * start a background load through a DelegateAgent that calls logicListener, then register a
 * key-down listener on the host activity. To add a photo, showPhotoMenu prepares two temporary
 * paths and shows a two-entry picker. startPhotoZoom then resolves the chosen image to a file
 * path, reads its size, and opens CropPhoto for a result, writing the output to cropOutputPath.
 * Uploads run on AlbumUploadThread. The helper listener, handler and thread classes share this
 * view's fields, such as albumList, currentInfo, pendingInfo, isUploading and the two paths.
 */
package com.jalreren.views.user.album;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.cysabex.contacts.server.UserAlbumHelper;
import com.obdario.view.custom.GragGridView;
import com.cysabex.control.adapter.UserPhotoGridViewAdapter;
import com.cysabex.control.crop.CropPhoto;
import com.cysabex.control.dialogs.DialogMenu;
import com.cysabex.control.dialogs.MyToast;
import com.cysabex.control.info.DialogsMenuItemInfo;
import com.cysabex.control.info.DragUserAlbumInfo;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.cysabex.tool.AppTool;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManagerBase;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.views.BaseView;
import com.jalreren.views.ViewConfig;

import java.io.File;
import java.util.ArrayList;

public class View_UserAlbumManager extends BaseView {
	UserPhotoGridViewAdapter photoAdapter;
	ArrayList<DragUserAlbumInfo> albumList;
	/**
	 * Starts out pointing at the add placeholder, and the same object is handed to the adapter in
	 * initViews.
	 */
	DragUserAlbumInfo currentInfo;
	DragUserAlbumInfo addItemInfo;
	DragUserAlbumInfo pendingInfo;
	boolean isUploading = false;
	String cropOutputPath = null;
	String tempPhotoPath = null;
	private final int albumMenuCamera = 1;
	private final int albumMenuGallery = 2;
	/**
	 * The crop intent is started with this request code, so the activity-result callback can tell
	 * the crop result apart from the other results it receives.
	 */
	private final int requestCropCode = 3;
	Handler uiHandler = new AlbumManagerHandler(this);

	private ImageView addButton;
	private GragGridView photoGrid;
	CallBackListener logicListener = new AlbumLoadCallBack(this);

	final void showToast(String msg) {
		new MyToast(this.context11, false).SetShowText(msg).Show(2);
	}

	public View_UserAlbumManager(Context actx, Container_Activity activity) {
		super(actx, activity);
		// This must be set before initViews, because the adapter and the toasts are built from
		// context11.
		context11 = actx;
		setViewLayout(R.layout.view_useralbummanager);
		// initViews must run before bindListeners, which attaches listeners to photoGrid,
		// addButton and photoAdapter and would hit null fields otherwise.
		initViews();
		bindListeners();
		loadAlbumData();
		this.getBaseActivity().setActivityKeyDownListener(new AlbumManagerKeyDownListener(this));
	}

	Context context11;

	private void initViews() {
		addItemInfo = new DragUserAlbumInfo();
		addItemInfo.m_IsAdd = true;
		albumList = new ArrayList<>();
		albumList.add(addItemInfo);
		currentInfo = addItemInfo;
		addButton = (ImageView) this.findViewById_EX(R.id.albumManagerAdd);
		photoGrid = (GragGridView) this.findViewById_EX(R.id.albumManagerImageGrid);
		photoAdapter = new UserPhotoGridViewAdapter(context11, albumList, photoGrid, currentInfo);
		photoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));   
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setDragImageId(R.id.ime_tip_img);
        // The column count is the screen width divided by GetScreenScaleSize(93), using integer
        // division, with a floor of 3. For example, 480 / 200 gives 2, which is raised to 3.
        int tip_size = (ViewConfig.screenWidth / ViewConfig.GetScreenScaleSize(93));
		if (tip_size < 3) {
			tip_size = 3;
		}
		
        photoGrid.setNumColumns(tip_size);
		photoAdapter.m_AddisRemove = false;
	}

	private void bindListeners() {
		this.getBaseActivity().setActivityResultCallBack(new AlbumActivityResultCallBack(this));// 设置ActivityResult回调		
		photoGrid.setOnItemClickListener(new AlbumItemClickListener(this));
		photoGrid.setOnItemLongClickListener(new AlbumItemLongClickListener(this));
		addButton.setOnClickListener(new AlbumAddClickListener(this));
		photoAdapter.OnClickItemCheckChange = new AlbumItemCheckChangeListener(this);
		photoAdapter.m_IUpdataChange = new AlbumUpdateChangeListener(this);
	}
	private void loadAlbumData() {
		// A fresh Object's hash code serves as the identifier for this load event. The EventArges
		// text is empty.
		Object ev = new Object();
		DelegateAgent delegateEvent = new DelegateAgent();
		delegateEvent.SetListener_Logic_Thread(logicListener);
		EventArges ea = new EventArges("", ev.hashCode());
		delegateEvent.SetLogic_EventArges(ea);
		delegateEvent.executeEvent_Logic_Thread();
	}
	
	
	final void startUpload(int IsCancelUP, DragUserAlbumInfo userAlbumInfo) {
		new AlbumUploadThread(this, IsCancelUP, userAlbumInfo).start();
	}
	
	
	
	final void showPhotoMenu() {
		// Each time the menu opens it creates two new temporary paths. The crop output goes to
		// cropOutputPath, and tempPhotoPath is created as a file up front so that it already
		// exists before a menu choice is handled.
		cropOutputPath = MediaManager.CreateTempMediaPath();
		tempPhotoPath = MediaManager.CreateTempMediaPath();
		MediaManagerBase.createNewFile(tempPhotoPath);
		DialogMenu ac = new DialogMenu(context11);
		ac.setTitle(this.getResources().getString(R.string.SlectPhotoMenu));
		 ArrayList<DialogsMenuItemInfo> items = new ArrayList<>(3);
		 // The menu entries carry ids 0 and 1, and PhotoMenuListener receives the selection.
		 items.add(new DialogsMenuItemInfo(0, this.getResources().getString(R.string.TackPhoto)));
		 items.add(new DialogsMenuItemInfo(1, this.getResources().getString(R.string.GetPhoto)));
		 ac.SetItems(items);
		 ac.SetListener(new PhotoMenuListener(this));
		 ac.show();
	}
	
	public void startPhotoZoom(Uri uri) {

        String filePath2 = null;
        if (uri.toString().startsWith("file://"))
        {
        	filePath2 = uri.getPath(); 
        }
        else
        {
        	Cursor c2 =null;
        	try {
             c2 = this.getBaseActivity().getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
            if (c2 != null && c2.moveToFirst()) {
            	filePath2 = c2.getString(0); }
        	}
           finally {
              // The cursor is closed in finally, so it is released even if reading it throws.
              if (c2 != null) {
                   c2.close();
             }
          }
        }
         
      // If no file path was found, ret stays {0, 0}, and those zeros are passed as outputX and
      // outputY.
      int[] ret = new int[2];
      if(filePath2!=null)
      {
    	  UserAlbumHelper.getAlbumImageSize(filePath2,ret);//获取图片的真实尺寸是多少 
      }
        
		Intent intent; 
        try
        {
			 intent = new Intent(this.getBaseActivity(), CropPhoto.class);
	         intent.setDataAndType(uri, "image/*");
	         intent.putExtra("crop", false);
	         // 设置宽高比例
	         intent.putExtra("aspectX", 1);
	         intent.putExtra("aspectY", 1);
	         // 设置裁剪图片宽高
	     	 intent.putExtra("outputX", ret[0]);
	         intent.putExtra("outputY", ret[1]);
	        
			 intent.putExtra("scale", true);
			 intent.putExtra("return-data", false);
			 
	         //压缩比例
			 intent.putExtra("quality", 85);
	
	         // 将裁剪图片 保存到手机临时目录
	         intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cropOutputPath)));
	         this.getBaseActivity().startActivityForResult(intent, requestCropCode);
		 }
		 catch (ActivityNotFoundException e) {
	         AppTool.ShowActivityNotSupper(this.getBaseActivity());
		 }
	  
	}

	/**
	 * Left empty because all setup happens in the constructor.
	 */
	@Override
	public void onCreateView(Object arge) {
	}

	@Override
	public void onDestroyView(Object arge) {
	}
}
