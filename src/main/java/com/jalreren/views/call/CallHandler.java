package com.jalreren.views.call;

import android.os.Handler;
import android.os.Message;

import com.milenex.manager.CallingTypeEnum.CallingHandlerType;

/** CallAutoSwitch / CallManager 发给通话界面的消息 (CallingHandlerType) */
class CallHandler extends Handler {
	final Calling_Activity activity;

	CallHandler(Calling_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		CallingHandlerType type = CallingHandlerType.valueOfDefault(msg.what);
		activity.handlerType = type;
		String text = msg.obj == null ? null : msg.obj.toString();
		switch (type) {
		case ACTIVITY_FINISH:
			activity.finishCall();
			break;
		case CALL_RESPONSE_NETWORK_ERROR:
			activity.showNetworkDialog();
			break;
		case UPDATE_CALL_STATE:
		case RELOAD_ACIVITY_UPDATE_UI:
			activity.setupCallState();
			activity.updateCallStateImage();
			break;
		case TIP_IVAL_FRIEND:
			activity.showAddFriendSponse(true, msg.arg1);
			break;
		case CALL_STATE_CONTENT_FINISH:
		case USER_CERTIFICATION_FAIL:
		case USER_OFFLINE:
		case CALL_NO_MONEY:
			activity.dealWithHandup(text, true);
			break;
		case UPDATE_USER_HEADER:
		case UPDATE_USER_NICKNAME:
			activity.loadCallerHeader(true);
			break;
		case UPDATE_UI_MODEL_P2P_VIDEO_OPEN:
		case UPDATE_UI_MODEL_P2P_VIDEO_REQUEST:
		case UPDATE_UI_MODEL_P2P_VIDEO_RESPONSE:
			activity.updateVideoState(false);
			activity.updateCameraIcon();
			break;
		case UPLOAD_UI_TRUTH_ADVENTURE_IMG_DOWN:
			activity.ShowAndventureProgree(3);
			break;
		default:
			if (text != null) activity.setCallStateText(text);
			else activity.updateCallStateImage();
			break;
		}
	}
}
