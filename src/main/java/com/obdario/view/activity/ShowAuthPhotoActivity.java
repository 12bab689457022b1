/*
 * Shows the user's auth photo under a title built from their nickname. The path comes from the
 * AuthPhotoPath preference: a blank value starts a background task whose result goes to
 * GuardPetal1UpdateListener, an http path loads through ImageLoader, and anything else decodes a
 * local file. postResult forwards values as messages to AuthPhotoHandler, created on the main
 * thread with the activity.
 */
package com.obdario.view.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalreren.R;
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

public class ShowAuthPhotoActivity extends BaseActivity{
	private Button leftButton;
	private Button rightButton;
	private TextView titleView;
	ImageView photoView;
	
	
	/**
	 * Images are cached in memory and on disk and decoded down to the target view's size.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
   		 	.imageScaleType(ImageScaleType.EXACTLY).build();
	
	
	ResultListener photoCallback = new GuardPetal1UpdateListener(this);
	
	/**
	 * Wraps the type and value in a Message so the handler processes them on its own thread; a
	 * background callback can use this to reach the UI.
	 */
	public void postResult(int paramType, Object object) {
		Message localMessage = new Message();
		localMessage.what = paramType;
		localMessage.obj = object;
		this.mHandler.sendMessage(localMessage);
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new AuthPhotoHandler(this);

	View.OnClickListener clickListener = new ShowAuthPhotoClickListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		initActivity(savedInstanceState, false);
		setContentView(R.layout.activity_show_auth_photo);
		photoView = (ImageView) findViewById(R.id.my_auth_photo_img);
		
		this.titleView = (TextView) findViewById(R.id.tv_title_center);
		leftButton = (Button) findViewById(R.id.button_left);
	    leftButton.setOnClickListener(clickListener);

	    rightButton = (Button) findViewById(R.id.button_right);
	    rightButton.setOnClickListener(clickListener);
	    this.titleView.setText(ApplicationBase.getUserInfo().getNickname() + "的认证");
	    
	    // Called after the views are bound, since every load path writes into photoView.
	    dispatchPendingIntent();
	}
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * Shows the saved auth photo, or loads it in the background when none is saved.
     */
    public void dispatchPendingIntent()
    {
        String photoPath = SharePreferenceHelp.getInstance( this ).getStringValue("AuthPhotoPath");
        // A null or blank path means no saved photo, so the task fetches it; the TaskMessage
        // carries no data here.
        if(StrUtil.isBlankOrNull(photoPath)){
        	BackgroundTask background = new BackgroundTask();
            background.addPending( new TaskMessage(null,null) );
            // The callback is registered before runPending starts the queued message.
            background.runWithCallback( photoCallback );
            background.runPending();
        }else{
        	// Any path starting with http, including https, is treated as remote.
        	if(photoPath.startsWith("http")){//网络地址
        		ImageLoader.getInstance().displayImage(photoPath, photoView, displayOptions);
        	}else {  //本地图片
            	Bitmap bitMap = BitmapUtil.getBitmap(photoPath);
            	photoView.setImageBitmap(bitMap);
        	}
        }
    }



}
