/*
 * Shows the user's avatar and the photo passed in through the intent, and can upload that photo.
 * onCreate reads the path, onResume reloads the avatar from the user info, and findContentView
 * shows a loading dialog, runs the upload in the background with ShowYourPhotoUploadCallback, and
 * stores the path under AuthPhotoPath, the key ShowAuthPhotoActivity reads. Results reach the UI
 * through postResult and ShowPhotoHandler.
 */
package com.obdario.view.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.jalreren.R;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.control.async.BackgroundTask;
import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.BitmapUtil;
import com.obdario.control.util.StrUtil;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.tools.SharePreferenceHelp;

public class ShowYourPhotoActivity extends BaseActivity{

	public void postResult(int paramType, Object object) {
		Message localMessage = new Message();
		localMessage.what = paramType;
		localMessage.obj = object;
		this.mHandler.sendMessage(localMessage);
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new ShowPhotoHandler(this);
	
	private Button leftButton;
	private Button editHeadButton;
	private Button authPhotoButton;
	/**
	 * Replaced by the intent's path extra in onCreate, which is null when the extra is absent.
	 */
	private String photoPath = "";
	private ImageView headImageView;//我的头像
	private ImageView authHeadImageView;//我的认证头像
	LoadingDialog progressDialog;
	
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
    		 .imageScaleType(ImageScaleType.EXACTLY).build();
	
	
	View.OnClickListener clickListener = new ShowYourPhotoClickListener(this);
	
	ResultListener uploadCallback = new ShowYourPhotoUploadCallback(this);
	
	public void onCreate(Bundle savedInstanceState) {
        initActivity(savedInstanceState, false);
        setContentView( R.layout.activity_show_yourseft );
        
        // Only reads the intent, so it can run before the views are found.
        this.dispatchPendingIntent();
        
        headImageView = (ImageView) findViewById(R.id.img_of_my_head);
        authHeadImageView = (ImageView) findViewById(R.id.img_of_my_auth_head);
        leftButton = (Button) findViewById(R.id.button_left);
        leftButton.setOnClickListener(clickListener);
        
        authPhotoButton = (Button) findViewById(R.id.btn_Auth_photo);
        authPhotoButton.setOnClickListener(clickListener);
        
        editHeadButton = (Button) findViewById(R.id.btn_edit_head);
        editHeadButton.setOnClickListener(clickListener);
		// Null or blank means no photo was passed, leaving the auth image unset.
		if(!StrUtil.isBlankOrNull(photoPath)){
			authHeadImageView.setImageBitmap(BitmapUtil.getBitmap(photoPath));
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Reloaded on every resume so an avatar changed on another screen shows on return; a blank
		// URL leaves the current image as it is.
		String imgUrl = ApplicationBase.getUserInfo().getAvatar();
		if(!StrUtil.isBlankOrNull(imgUrl)){
        	ImageLoader.getInstance().displayImage(ApplicationBase.getUserInfo().getAvatar(), headImageView, displayOptions);
        }
		super.onResume();
	}

    /**
     * Reads the photo path passed in the intent.
     */
    public void dispatchPendingIntent()
    {
           photoPath = getIntent().getStringExtra("path");
    } 

    /**
     * Uploads the photo in the background and saves its path.
     */
    public void findContentView(){
    	progressDialog = new LoadingDialog(this);
	    progressDialog.setCompactLayout();
	    progressDialog.showWithAnimation();
            BackgroundTask update = new BackgroundTask();
            update.addPending( new TaskMessage(photoPath) );
            // The same listener is passed for both callbacks of runWithCallbacks.
            update.runWithCallbacks( uploadCallback, uploadCallback );
            update.runPending();
            
            // The path is stored right after the upload is queued, without waiting for its result.
            SharePreferenceHelp.getInstance( this ).setStringValue("AuthPhotoPath",photoPath);
    }

}
