package com.cysabex.contacts.server;

/**
 * Runs a contact upload (UploadContactToServer.startUpload) off the calling thread.
 */
public class UploadThread extends Thread {
	UploadContactToServer uploader;

	public UploadThread(UploadContactToServer uploader) {
		this.uploader = uploader;
	}

	@Override
	public void run() {
		uploader.startUpload(false);
	}
}
