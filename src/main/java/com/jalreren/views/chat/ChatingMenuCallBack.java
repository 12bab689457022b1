package com.jalreren.views.chat;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.cysabex.control.FaceListControl$IFaceCallBack;
import com.cysabex.control.info.MediaMenuInfo;
import com.cysabex.control.viewflow.MyViewFlowsType;
import com.cysabex.tool.MediaManager;

/** 更多菜单 (MediaMenuInfo.m_MidiaId): 0 表情, 2 图片, 3 拍照, 4 语音电话, 5 视频电话 */
class ChatingMenuCallBack implements FaceListControl$IFaceCallBack {
	final View_Chating_UI view;

	ChatingMenuCallBack(View_Chating_UI view) {
		this.view = view;
	}

	@Override
	public void EventActivated(MyViewFlowsType myViewFlowsType, Object obj) {
		if (!(obj instanceof MediaMenuInfo)) return;
		switch (((MediaMenuInfo) obj).m_MidiaId) {
		case 0:
			view.setFaceViewVisible(true);
			break;
		case 2: {
			view.photoFilePath = MediaManager.CreateImMessageMediaPath(MediaManager.FileType.Image, System.currentTimeMillis() + ".jpg", false);
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			view.getBaseActivity().startActivityForResult(intent, View_Chating_UI.SELECT_PICTURE);
			break;
		}
		case 3: {
			view.photoFilePath = MediaManager.CreateImMessageMediaPath(MediaManager.FileType.Image, System.currentTimeMillis() + ".jpg", false);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new java.io.File(view.photoFilePath)));
			view.getBaseActivity().startActivityForResult(intent, View_Chating_UI.PHOTOHRAPH);
			break;
		}
		case 4:
		case 5:
			view.startCall();
			break;
		default:
			break;
		}
	}
}
