package com.jalreren.views.updatechild;

import android.view.View;

import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.cysabex.util.FaceUtil;
import com.cysabex.util.Function;
import com.cysabex.util.StringUtil;
import com.jalreren.R;

/**
 * 保存群名称: 名称不变或为空时不提交, 否则在后台线程提交给服务器.
 */
class GroupNameSaveClickListener implements View.OnClickListener {
	final View_MessageGroup_UpdateName view;

	GroupNameSaveClickListener(View_MessageGroup_UpdateName view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		String name = FaceUtil.GetExplainedOut(view.inputText.getText()).trim();
		if (StringUtil.StringEmpty(name) || name.equals(view.text)) {
			view.entity.ToBackActivity();
			return;
		}
		view.entity.showProgressToast(Function.GetResourcesString(R.string.saving_name), false);
		DelegateAgent delegate = new DelegateAgent();
		delegate.SetThreadListener(view.updateCallback, view.updateCallback);
		delegate.SetLogic_EventArges(new EventArges(name));
		delegate.executeEvent_Logic_Thread();
	}
}
