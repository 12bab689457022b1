package com.jalreren.views.friend;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.cysabex.util.BitmapOperate;
import com.cysabex.util.FaceUtil;

import java.io.File;

/**
 * 页面返回 (sender 数据, eventAges 请求码, otherEventAges 结果码): 拍照或选图后裁剪; 裁剪完成后显示并
 * 上传头像; 城市 (CityPosition 以结果码 4 返回 "city"); 签名 ("signature").
 */
class FillActivityResultCallBack implements CallBackListener {
	final View_FillUserInfo view;

	FillActivityResultCallBack(View_FillUserInfo view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		if (args == null) return;
		int requestCode = (Integer) args.getEventAges();
		int resultCode = (Integer) args.getOtherEventAges();
		Intent data = (Intent) args.getSender();
		if (requestCode == View_FillUserInfo.CITYSELECTRESULT) {
			if (data != null && data.getStringExtra("city") != null) {
				view.m_userCity = data.getStringExtra("city");
				view.m_tv_CityText.setText(view.m_userCity);
			}
			return;
		}
		if (resultCode != Activity.RESULT_OK) return;
		if (requestCode == View_FillUserInfo.PHOTOHRAPH) {
			view.startPhotoZoom(Uri.fromFile(new File(view.tempPhotoPath)));
		} else if (requestCode == View_FillUserInfo.SELECT_PICTURE && data != null && data.getData() != null) {
			view.startPhotoZoom(data.getData());
		} else if (requestCode == View_FillUserInfo.PHOTORESOULT) {
			view.setContactHeader(BitmapOperate.GetBitmap(view.tempCropPath));
			DelegateAgent agent = new DelegateAgent();
			agent.SetListener_Logic_Thread(view.headerCallBack);
			agent.SetLogic_EventArges(new EventArges(view.tempCropPath));
			agent.executeEvent_Logic_Thread();
		} else if (requestCode == View_FillUserInfo.SIGNATURE_REQUEST && data != null) {
			view.my_userSign = data.getStringExtra("signature");
			view.m_tv_SignText.setText(FaceUtil.GetFaceShowString(view.my_userSign, view.getFaceImageGetter(), true));
		}
	}
}
