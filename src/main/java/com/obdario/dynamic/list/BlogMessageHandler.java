package com.obdario.dynamic.list;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.ResourceUtil;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.init.ApplicationBase;

import app.dimen.DensityUtil;

class BlogMessageHandler extends Handler {
	final DynamicListFragment f;
	BlogMessageHandler(DynamicListFragment f) {
		super();
		this.f = f;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what)	{
		case 1:  //已经赞过
			ImageView img = (ImageView) msg.obj;
			if (img != null) {
				f.refreshPraiseImage(img, 1);
			}
			MyToast.showToast(f.getActivity(), "你已经赞过了", 1);
			break;
		case 2: //点赞错误
			String errorInfo = (String) msg.obj;
			if (TextParseUtil.isNullOrEmpty(errorInfo)) {
				errorInfo = ResourceUtil.getString2(R.string.http_network_response);
				MyToast.showToast(f.getActivity(), errorInfo, 1);
			} else {
				MyToast.showToast(f.getActivity(), errorInfo, 1);
			}
			break;
		case 25:                   //改变语音播放状态
			if (f.adapter != null) {
				f.adapter.soundPlaying = false;
				f.adapter.notifyDataSetChanged();
			}
			f.clearData();
			Intent soundIntent = new Intent(ActionConstants.SOUND_PLAY_OPERATE_ACTION);
			soundIntent.putExtra("event_tag", 2);
			ApplicationBase.instance.sendBroadcast(soundIntent);
			break;
		case 26:  //改变语音播放状态
			if (f.adapter != null) {
				f.adapter.soundPlaying = true;
				f.adapter.notifyDataSetChanged();
			}
			break;
		case 27:
			int position = msg.arg1;
			f.handleRefreshResult(position);
			break;
		case 2022:
			int isPlay = msg.arg1;
			if (isPlay >= 0) {
				if (f.adapter != null) {
					f.adapter.downloadProgress = isPlay;
					f.adapter.notifyDataSetChanged();
				}
			}
			break;
		case 2023:
			String path = (String) msg.obj;
			int flag = msg.arg1;
			int urlType = msg.arg2;
			if (flag == 1) {
				if(!TextParseUtil.isNullOrLiteralNull(path)){
					if(urlType==1){
						if(TextParseUtil.isNotNullOrLiteralNull(f.currentBlogId)){
							AppUtils.saveVideoPathPreference(f.currentBlogId, path);
						}
						DensityUtil.openMediaFile(f.getActivity(), path, "");
					}else if(urlType==2){
						DensityUtil.openMediaFile(f.getActivity(), path, "");
					}else if (f.adapter != null) {
						f.adapter.downloadProgress = 101;
						f.adapter.notifyDataSetChanged();
					}
					
				}
			} else {
				if(!TextParseUtil.isNullOrLiteralNull(path)) {
					if (f.adapter != null) {
						if (f.adapter.soundPlaying && f.adapter.selectedPosition == f.adapter.playingPosition) {
							if (f.adapter.selectedPosition == f.adapter.playingPosition) {
								f.adapter.soundPlaying = false;
								f.clearData();
							}
						} else {
							f.clearData();
							f.loadFiltered(path);
							f.adapter.soundPlaying = true;
							f.adapter.selectedPosition = f.adapter.playingPosition;
						}
						
						f.adapter.notifyDataSetChanged();
					}
				}
			}
			
			break;
		default: 
			break;
		}
	}
}
