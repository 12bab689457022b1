/*
 * Applies the UI and playback changes posted by the fragment's callbacks, chosen by msg.what.
 * Codes 1 and 2 report praise results, and 25 and 26 mark list audio as stopped or playing. Code
 * 27 passes a position to handleRefreshResult, 2022 sets the adapter's download progress, and 2023
 * acts on a downloaded file path. Most branches change adapter fields and call
 * notifyDataSetChanged so the rows redraw.
 */
package com.obdario.dynamic.list;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.ResourceUtil;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.init.ApplicationBase;

import app.dimen.DensityUtil;

class BlogMessageHandler extends Handler {
	final DynamicListFragment fragment;
	BlogMessageHandler(DynamicListFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what)	{
		case 1:  //已经赞过
			ImageView img = (ImageView) msg.obj;
			if (img != null) {
				fragment.refreshPraiseImage(img, 1);
			}
			MyToast.showToast(fragment.getActivity(), "你已经赞过了", Toast.LENGTH_LONG);
			break;
		case 2: //点赞错误
			// msg.obj carries the server's msg text from PraiseCallback; an empty text falls back
			// to the generic network-response string.
			String errorInfo = (String) msg.obj;
			if (TextParseUtil.isNullOrEmpty(errorInfo)) {
				errorInfo = ResourceUtil.getString2(R.string.http_network_response);
				MyToast.showToast(fragment.getActivity(), errorInfo, Toast.LENGTH_LONG);
			} else {
				MyToast.showToast(fragment.getActivity(), errorInfo, Toast.LENGTH_LONG);
			}
			break;
		// Besides marking audio stopped, code 25 broadcasts SOUND_PLAY_OPERATE_ACTION with
		// event_tag 2.
		case 25:                   //改变语音播放状态
			if (fragment.adapter != null) {
				fragment.adapter.soundPlaying = false;
				fragment.adapter.notifyDataSetChanged();
			}
			fragment.clearData();
			Intent soundIntent = new Intent(ActionConstants.SOUND_PLAY_OPERATE_ACTION);
			soundIntent.putExtra("event_tag", 2);
			ApplicationBase.instance.sendBroadcast(soundIntent);
			break;
		case 26:  //改变语音播放状态
			if (fragment.adapter != null) {
				fragment.adapter.soundPlaying = true;
				fragment.adapter.notifyDataSetChanged();
			}
			break;
		case 27:
			int position = msg.arg1;
			fragment.handleRefreshResult(position);
			break;
		case 2022:
			int isPlay = msg.arg1;
			// Negative progress values are ignored.
			if (isPlay >= 0) {
				if (fragment.adapter != null) {
					fragment.adapter.downloadProgress = isPlay;
					fragment.adapter.notifyDataSetChanged();
				}
			}
			break;
		case 2023:
			String path = (String) msg.obj;
			int flag = msg.arg1;
			int urlType = msg.arg2;
			// When arg1 is 1 the file at the path is opened. urlType 1 also stores the path as the
			// video path of currentBlogId, urlType 2 only opens it, and any other type sets
			// downloadProgress to 101 and redraws.
			if (flag == 1) {
				if(!TextParseUtil.isNullOrLiteralNull(path)){
					if(urlType==1){
						if(TextParseUtil.isNotNullOrLiteralNull(fragment.currentBlogId)){
							AppUtils.saveVideoPathPreference(fragment.currentBlogId, path);
						}
						DensityUtil.openMediaFile(fragment.getActivity(), path, "");
					}else if(urlType==2){
						DensityUtil.openMediaFile(fragment.getActivity(), path, "");
					}else if (fragment.adapter != null) {
						fragment.adapter.downloadProgress = 101;
						fragment.adapter.notifyDataSetChanged();
					}
					
				}
			} else {
				// For any other arg1 the path acts as a toggle. If sound is playing on the
				// selected row, playback stops. Otherwise clearData and loadFiltered(path) run,
				// soundPlaying becomes true and selectedPosition takes the value of
				// playingPosition.
				if(!TextParseUtil.isNullOrLiteralNull(path)) {
					if (fragment.adapter != null) {
						if (fragment.adapter.soundPlaying && fragment.adapter.selectedPosition == fragment.adapter.playingPosition) {
							if (fragment.adapter.selectedPosition == fragment.adapter.playingPosition) {
								fragment.adapter.soundPlaying = false;
								fragment.clearData();
							}
						} else {
							fragment.clearData();
							fragment.loadFiltered(path);
							fragment.adapter.soundPlaying = true;
							fragment.adapter.selectedPosition = fragment.adapter.playingPosition;
						}
						
						fragment.adapter.notifyDataSetChanged();
					}
				}
			}
			
			break;
		default: 
			break;
		}
	}
}
