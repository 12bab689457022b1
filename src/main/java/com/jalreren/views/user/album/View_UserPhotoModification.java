/*
 * Edits the description of an existing album photo, reusing the upload screen's layout and fields.
 * It reads the photo id and large-image path from the intent and pre-fills the description from
 * DB_UserAlbum. It then starts PhotoModificationLoadThread and supplies its own save and back
 * listeners in place of the parent's.
 */
package com.jalreren.views.user.album;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.cysabex.dal.DB_UserAlbum;
import com.cysabex.event.CallBackListener;
import com.jalreren.main.entity.EntityUpdateChild;

/**
 * 相册照片描述修改界面
 */
public class View_UserPhotoModification extends View_UserPhoto_UpServer   {

	
	Context context12;
	long photoId;
	String photoPath2;
	String photoDesc;
	public View_UserPhotoModification(EntityUpdateChild pContext) {
		super(pContext); 
		// Field initializers in this class run after super() returns but before this line. That is
		// why uiHandler2 and the listeners already exist when initViews starts the thread.
		context12 = pContext;
		initViews();
	}
	
	private void initViews()
	{
		Intent intent = entity.getIntent();
		// If the intent has no "id" extra, the id defaults to 0.
		photoId = intent.getLongExtra("id", 0);
		photoPath2 = intent.getStringExtra("lageiamgepath");
		 photoDesc =  DB_UserAlbum.GetAlbumInfoDesc(photoId);
		// When no description is stored, the edit field keeps whatever the parent constructor left
		// in it.
		if (photoDesc != null) {
			this.m_view_user_photo_up_service_edit.setText(photoDesc);
		}	
		
		new PhotoModificationLoadThread(this).start();
	}
	Handler uiHandler2 = new PhotoModificationHandler(this);
	
	View.OnClickListener saveListener = new PhotoModificationSaveListener(this);
	
	@Override
	public View.OnClickListener getSaveListener(){
		return saveListener;
		
	}
	
	CallBackListener callBackListener = new PhotoModificationCallBack(this);
	
	@Override
	public View.OnClickListener getCallBackListener(){
		// A new back listener is created on every call, while the save listener is one shared
		// instance.
		return  new PhotoModificationBackListener(this);
				
	}
}
