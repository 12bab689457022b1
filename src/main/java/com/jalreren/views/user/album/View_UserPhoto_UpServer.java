/*
 * Screen for uploading one album photo with a short description. The constructor reads an image
 * path and a size value from the intent and shows a preview scaled to a square the width of the
 * screen. It caps the description at 50 characters, with a counter kept up by
 * PhotoDescTextWatcher. submitPhoto checks the path and the size value, then shows a progress
 * dialog that cannot be cancelled and runs PhotoUploadThread. The save, back and activity-result
 * listeners are exposed through getters, which View_UserPhotoModification overrides.
 */
package com.jalreren.views.user.album;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysabex.event.FastCallBack;
import com.cysabex.util.BitmapOperate;
import com.cysabex.util.Size;
import com.jalreren.R;
import com.jalreren.main.entity.EntityUpdateChild;
import com.jalreren.views.HelperBaseView;
import com.jalreren.views.ViewConfig;

/**
 * 相册照片上传界面
 */
public class View_UserPhoto_UpServer extends HelperBaseView {

	public View_UserPhoto_UpServer(EntityUpdateChild pContext) {
		super(pContext);
		// entity must be assigned before initViews, which reads the intent from it.
		entity = pContext;
		setViewLayout(R.layout.view_user_photo_up_service);
		initViews(); 
		bindTextWatcher();
	    initExtras();
		 
	}

	private int photoSizeLimit;
	
	String photoPath;
	EntityUpdateChild entity;
	public TextView m_public_view_input_allownumber_photo;
	public ImageView m_view_user_photo_up_service_image;
	public EditText m_view_user_photo_up_service_edit;
	
	public Bitmap cachedImage;
	
	private void initViews() {
		m_public_view_input_allownumber_photo = (TextView) getSuperView().findViewById(R.id.public_view_input_allownumber);
		// The counter starts at 50 to match the LengthFilter limit below.
		this.m_public_view_input_allownumber_photo.setText(String.valueOf(50));
		
		m_view_user_photo_up_service_edit = (EditText) getSuperView().findViewById(R.id.view_user_photo_up_service_edit); 
		
		InputFilter[] SignatureFilters = { new InputFilter.LengthFilter(50) };
		m_view_user_photo_up_service_edit.setFilters(SignatureFilters);
		m_public_view_input_allownumber_photo.setText(String.valueOf(50));
		m_view_user_photo_up_service_image = (ImageView) getSuperView().findViewById(R.id.view_user_photo_up_service_image);
		
		
		Intent intent = entity.getIntent(); 
		// If the "size" extra is missing it defaults to 0, which passes the limit check in
		// submitPhoto.
		photoSizeLimit = intent.getIntExtra("size", 0);
		photoPath = intent.getStringExtra("imagePath");
		
		// If ZoomBitmap returns null, the image view is left without a bitmap.
		cachedImage =	BitmapOperate.ZoomBitmap(new Size(ViewConfig.screenWidth, ViewConfig.screenWidth), photoPath);
        if (cachedImage != null) {
        	m_view_user_photo_up_service_image.setImageBitmap(cachedImage);
        }
	}

	
	//输入字符数控制类
	private void bindTextWatcher() {

		m_view_user_photo_up_service_edit.addTextChangedListener(new PhotoDescTextWatcher(this));
	}

	  
	 
	Handler uiHandler = new PhotoUpServerHandler(this);   // UI线程
	//保存
	private  View.OnClickListener saveClickListener= new PhotoUpServerSaveListener(this);
	public View.OnClickListener getSaveListener(){
		return saveClickListener;
		
	}
	
	 public View.OnClickListener getCallBackListener(){
		 
		 // A new listener is returned on every call.
		 return new PhotoUpServerBackListener(this);
		 
		
	 }
	 
	 final void submitPhoto() {

			if (photoPath != null) {
				// Values 0 through 18 upload. For example, 18 starts the thread, while 19 shows
				// the limit tip, whose text puts "18" between two string resources.
				if (photoSizeLimit < 19) {
					entity.GetProgreeDialogs().setTitle(getResources().getString(R.string.SubmitPhoto));
					entity.GetProgreeDialogs().setCancelable(false);
					entity.GetProgreeDialogs().show();
					new PhotoUploadThread(this).start();									
				}
				else {
					entity.showInofTip(getLimitTip());
				}
			}
			else {
				entity.showInofTip(this.getResources().getString(R.string.SelectPhoto));
			}
		}
	 
	 //获取提示消息 
	 private String getLimitTip(){

		 String tip = this.getResources().getString(R.string.UPPhotoTip1);
		 tip += "18";
	     tip += this.getResources().getString(R.string.UPPhotoTip2);
		 
		 return tip;
	 }
	 
	 private void initExtras() {
		 
		 
	}
	 
	 public FastCallBack getActivityCallBackListener(){
		 return new PhotoUpServerActivityCallBack(this);
			
		}
	 
}
