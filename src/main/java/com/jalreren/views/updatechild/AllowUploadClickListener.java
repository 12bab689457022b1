package com.jalreren.views.updatechild;

import android.view.View;

import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.cysabex.util.Function;
import com.jalreren.R;

/**
 * 允许上传通讯录: 在后台线程提交设置.
 */
class AllowUploadClickListener implements View.OnClickListener {
	final View_Setting_UploadContact view;

	AllowUploadClickListener(View_Setting_UploadContact view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.updateChild.showProgressToast(Function.GetResourcesString(R.string.refresh_progressing), false);
		DelegateAgent delegate = new DelegateAgent();
		delegate.SetThreadListener(view.uploadCallBack, view.uploadCallBack);
		delegate.SetLogic_EventArges(new EventArges(Boolean.valueOf(true)));
		delegate.executeEvent_Logic_Thread();
	}
}
