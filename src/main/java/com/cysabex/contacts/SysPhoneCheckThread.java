package com.cysabex.contacts;

import com.cysabex.contacts.server.UploadContactToServer;

/** 把手机通讯录上传到服务器 (SynchronousContacts.sysPhoneContactToServer) */
class SysPhoneCheckThread extends Thread {
	SysPhoneCheckThread(String name) {
		super(name);
	}

	@Override
	public void run() {
		UploadContactToServer upload = new UploadContactToServer();
		upload.IsOnlyUser = false;
		upload.startUpload(false);
	}
}
