package com.cysabex.contacts;

/**
 * 检查系统通讯录与本地缓存是否不同 (SynchronousContacts.checkContactSysUpload);
 * 有变化且要求同步时重新读入通讯录并上传到服务器.
 */
class ContactSysUploadThread extends Thread {
	final boolean synchronous;

	ContactSysUploadThread(String name, boolean synchronous) {
		super(name);
		this.synchronous = synchronous;
	}

	@Override
	public void run() {
		int state = SynchronousContacts.checkDb_SystemContactCompare(false);
		// 1: database empty, 2: counts differ -> the phone book changed
		if (state != 1 && state != 2) return;
		if (!synchronous) return;
		UserContacts.getInstance().FillPhoneList(true);
		SynchronousContacts.sysPhoneContactToServer();
	}
}
