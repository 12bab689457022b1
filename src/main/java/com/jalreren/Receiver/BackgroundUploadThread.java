package com.jalreren.Receiver;

import android.os.SystemClock;

import com.cysabex.util.PackageUtil;

/** 后台上报 (AppReceiver ART205): GET the given url (after a short wait when asked), then clear the flag. */
class BackgroundUploadThread extends Thread {
	final boolean wait;
	final String url;

	BackgroundUploadThread(boolean wait, String url) {
		super("A_R_UP");
		this.wait = wait;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			if (wait) SystemClock.sleep(5000);
			ReceiverHttp.get(url);
		} finally {
			PackageUtil.BackThreadIsUpload = false;
		}
	}
}
