/*
 * Settles each message upload for MessageFileUploadService when its broadcast arrives. An error or
 * any non-200 response sets the message's state to 4. A 200 response whose JSON has errno 0 puts
 * the returned mid into the stored message's body, sends it as a "Video" message to its recipient
 * and sets state 1. Each error or completion with a non-empty ID is removed from the service's
 * pendingUploads, and the service stops when that map becomes empty.
 */
package com.obdario.chat.services;

import android.text.TextUtils;

import com.alexbbb.uploadservice.AbstractUploadServiceReceiver;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.message.ChatMessageManager;
import com.obdario.control.tools.AppLogs;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.parseJson.OperateJson;

import org.json.JSONException;
import org.json.JSONObject;

class UploadReceiver extends AbstractUploadServiceReceiver {
	final MessageFileUploadService service;

	UploadReceiver(MessageFileUploadService service) {
		this.service = service;
	}

	@Override
	public void onProgress(String uploadId, int progress) {
		// Progress is only logged and changes no state.
		AppLogs.printLog(5, "AbstractUploadServiceReceiver", "The progress of the upload with ID " + uploadId + " is: " + progress);
	}

	@Override
	public void onError(String uploadId, Exception exception) {
		AppLogs.printLog(5, "AbstractUploadServiceReceiver", "Error in upload with ID: " + uploadId + ". " + exception.getLocalizedMessage());
		// An empty ID matches no message or pending entry, so it is only logged.
		if (!TextUtils.isEmpty(uploadId)) {
			if (service.messageDao != null) {
				service.messageDao.updateState(uploadId, 4);
			}

			service.pendingUploads.remove(uploadId);
			if (service.pendingUploads.isEmpty()) {
				service.stopSelf();
			}

		}
	}

	@Override
	public void onCompleted(String uploadId, int serverResponseCode, String serverResponseMessage) {
		AppLogs.printLog(5, "AbstractUploadServiceReceiver", "Upload with ID " + uploadId + " has been completed with HTTP " + serverResponseCode + ". Response from server: " + serverResponseMessage);
		if (!TextUtils.isEmpty(uploadId)) {
			// Any code other than 200 is handled exactly like onError.
			if (serverResponseCode != 200) {
				if (service.messageDao != null) {
					service.messageDao.updateState(uploadId, 4);
				}

				service.pendingUploads.remove(uploadId);
				if (service.pendingUploads.isEmpty()) {
					service.stopSelf();
				}

			} else {
				JSONObject response = OperateJson.ReadJsonString(serverResponseMessage, false);
				// A body that cannot be parsed gives null here and leads to state 4.
				if (response != null) {
					// If errno is missing, optInt returns -1, so that reply also counts as a
					// failure.
					if (response.optInt("errno", -1) == 0) {
						AppLogs.printLog(5, "Jordan", "\u6d88\u606f\u5df2\u4e0a\u4f20\u6210\u529f\uff1a");
						String mid = "";

						// If "mid" is missing the exception is swallowed and mid stays "", so the
						// message is still sent with an empty body.
						try {
							mid = response.getString("mid");
						} catch (JSONException e) {
						}

						ChatMessage chatMessage = null;
						if (service.messageDao != null) {
							chatMessage = service.messageDao.getMessageByMsgId(uploadId);
						}

						if (chatMessage != null) {
							// The body is replaced before the outgoing message is built, so that
							// message carries the server's mid.
							chatMessage.setBody(mid);
							DorrerelInterface.sendMessageByType("Video", ChatMessageManager.buildIsChattersMsg(chatMessage, "Video", "0"), chatMessage.getToUserid());
							if (service.messageDao != null) {
								service.messageDao.updateState(uploadId, 1);
							}
						} else if (service.messageDao != null) {
							service.messageDao.updateState(uploadId, 4);
						}
					} else if (service.messageDao != null) {
						service.messageDao.updateState(uploadId, 4);
					}
				} else if (service.messageDao != null) {
					service.messageDao.updateState(uploadId, 4);
				}

				// Reached on every outcome of the 200 branch, so the entry is cleared whether the
				// message was sent or marked 4.
				service.pendingUploads.remove(uploadId);
				if (service.pendingUploads.isEmpty()) {
					service.stopSelf();
				}

			}
		}
	}
}
