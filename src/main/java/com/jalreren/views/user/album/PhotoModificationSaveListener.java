package com.jalreren.views.user.album;

import android.view.View;

import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;

/**
 * 保存: 在后台线程提交新描述.
 */
class PhotoModificationSaveListener implements View.OnClickListener {
	final View_UserPhotoModification view;

	PhotoModificationSaveListener(View_UserPhotoModification view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.entity.GetProgreeDialogs().show();
		DelegateAgent delegate = new DelegateAgent();
		delegate.SetThreadListener(view.callBackListener, view.callBackListener);
		delegate.SetLogic_EventArges(new EventArges(view.m_view_user_photo_up_service_edit.getText().toString().trim()));
		delegate.executeEvent_Logic_Thread();
	}
}
