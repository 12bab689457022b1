/*
 * Receives broadcasts for the user info screen and routes them by action: opening the album calls
 * showPicture, a camera result starts cropping the returned photo, and the beauty camera action
 * opens MyCameraQiniuActivity. Other actions are ignored.
 */
package com.obdario.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.obdario.common.activity.MyCameraQiniuActivity;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StrUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.action.ActionConstants;

import app.helper.AppHelper;

class PhotoResultReceiver extends BroadcastReceiver {

	final UserBaseInfoActivity activity;
	
	PhotoResultReceiver(UserBaseInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context arg0, Intent data) {
		if(data.getAction().equals(ActionConstants.OPEN_ALBUM_ON_MYINFO_ACTION)){ /*打开相册*/
			activity.showPicture();
		}else if(data.getAction().equals(ActionConstants.OPEN_CAMERA_RESULT_ACTION)){ /*摄像头拍照*/
			String path = data.getStringExtra("path");
			AppLogs.logError("=======拍照后的文件路径=====path=="+path);
			if(StrUtil.isNotBlankOrNull(path)){
				
				activity.startCrop(Uri.parse("file://"+path));	
			}else{
				// A blank or missing path shows a long toast instead of cropping.
				ToastUtil.getInstance().showToast(activity, "拍照图片路径返回为空",Toast.LENGTH_LONG);
			}
		}else if(data.getAction().equals(ActionConstants.OPEN_CAMERA_ON_BEAUTY_ACTION)){ /*启动美拍相机页面*/
			AppHelper.startBaseActivity(activity, MyCameraQiniuActivity.class);
		}	
	} 

}
