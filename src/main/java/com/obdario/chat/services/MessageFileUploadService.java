/*
 * Starts message file uploads and keeps track of the ones still running, and the service stops
 * itself once none are left. onStartCommand takes the filePath and msgId extras, passes them to
 * ServerApi.uploadVideo, and records msgId against the path in pendingUploads. The UploadReceiver
 * registered in onCreate handles upload broadcasts with the upload ID as the message ID. It
 * removes finished entries, updates message state through messageDao and calls stopSelf once the
 * map is empty. The receiver is unregistered in onDestroy, so it hears broadcasts only while the
 * service is alive.
 */
package com.obdario.chat.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.alexbbb.uploadservice.AbstractUploadServiceReceiver;
import com.alexbbb.uploadservice.UploadService;
import com.obdario.chat.dao.MessageDao;
import com.obdario.control.init.ApplicationBase;
import com.obdario.html.ServerApi;

import java.util.LinkedHashMap;

import app.helper.AppHelper;

public class MessageFileUploadService extends Service {

	/**
	 * Maps message ID to file path for each upload that started but is not yet reported finished.
	 * UploadReceiver removes entries and stops the service when the map is empty; LinkedHashMap
	 * keeps start order.
	 */
	LinkedHashMap<String, String> pendingUploads = new LinkedHashMap<String, String>();
	/**
	 * Loaded once in onCreate; UploadReceiver checks it for null before each state update.
	 */
	MessageDao messageDao;

	private final AbstractUploadServiceReceiver uploadReceiver = new UploadReceiver(this);

	@Override
	public void onCreate() {
		super.onCreate();
		messageDao = AppHelper.loadChatUser(ApplicationBase.instance,
				"userid");
		// Registered after messageDao is loaded, so any callback that arrives can already use it.
		uploadReceiver.register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		uploadReceiver.unregister(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// Both extras must be non-empty; otherwise the command is ignored and the service keeps
		// running.
		if (null != intent && !TextUtils.isEmpty(intent.getStringExtra("filePath")) && !TextUtils.isEmpty(intent.getStringExtra("msgId"))) {

			try {

				String filePath = intent.getStringExtra("filePath");

				String msgId =  intent.getStringExtra("msgId");

				ServerApi.uploadVideo(this.getApplicationContext(), msgId, filePath);

				// Added only after uploadVideo returns without throwing, so a start that fails
				// leaves no pending entry.
				pendingUploads.put(msgId, filePath);

			} catch (Exception exc) {

				// Reports the failure on UploadService's broadcast action with the message ID as
				// id, status 3 and the exception attached.
				Intent intent1 = new Intent(UploadService.getActionBroadcast());
				intent1.setAction(UploadService.getActionBroadcast());
				intent1.putExtra("id", intent.getStringExtra("msgId"));
				intent1.putExtra("status", 3);
				intent1.putExtra("errorException", exc);
				sendBroadcast(intent1);

				// Stops only if no earlier upload is still pending; one running upload keeps the
				// service alive.
				if (pendingUploads.isEmpty()) {
					stopSelf();
				}
			}
		}
		// START_NOT_STICKY means the system does not restart the service after killing it, and the
		// pendingUploads entries are lost with it.
		return START_NOT_STICKY;
	}
}
