/*
 * Handles a face chosen from the face list. For GIF_FACE, the wrapped face code is sent at once as
 * a text message. For GIF_FACE_ESV, it is inserted at the cursor when the chat user's ID is in the
 * secretary ID list and sent otherwise.
 */
package com.obdario.chat.activity;

import com.obdario.chat.view.FaceListControl;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.chat.view.gif.FaceEntry;
import com.obdario.chat.view.viewflow.MyViewFlowsType;
import com.obdario.common.constants.UserConstants;

/**
 * 表情按钮点击
 */
class FaceSelectListener implements FaceListControl.FlowsChangeListener
{
	final ChatActivity activity;

	FaceSelectListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(MyViewFlowsType pageCount, Object object)
	{
		switch (pageCount)
		{
		case GIF_FACE_ESV:
			if(object!=null){
				FaceEntry faceEntry=(FaceEntry) object;
				// The secretary check decides between inserting into the input and sending
				// immediately.
				if(UserConstants.secretaryID.contains(activity.userId)){
					activity.inputText.getEditableText().insert(activity.inputText.getSelectionStart(), FaceUtil.wrapFaceCode(faceEntry.code));
				}else{
					String fCode = FaceUtil.wrapFaceCode(faceEntry.code);
					activity.sendTextMessage(fCode);
				}
			}
			break;
		case GIF_FACE:
			FaceEntry faceEntry_=(FaceEntry) object;
			if(faceEntry_!=null){
				String fCode = FaceUtil.wrapFaceCode(faceEntry_.code);
				activity.sendTextMessage(fCode);
			}
			break;
		// Other page types, like a null object in either case, cause no action.
		default:
			break;
		}
	}
}
