package com.jalreren.Receiver;

/**
 * 上传应用日志 (AppReceiver ART4). The code has no log-upload URL (HttpInterfaceUri), so the logs stay
 * on the device (AppLogs); the thread only releases AppLogUploading.
 */
class AppLogUploadThread extends Thread {
	AppLogUploadThread(String name) {
		super(name);
	}

	@Override
	public void run() {
		synchronized (AppReceiver.AppLogUploading) {
			AppReceiver.AppLogUploading = false;
		}
	}
}
