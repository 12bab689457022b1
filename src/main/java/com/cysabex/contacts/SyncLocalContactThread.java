package com.cysabex.contacts;

/**
 * 把系统通讯录完整读入应用 (SynchronousContacts.fullSysLocalContactToApp), 完成后清除运行标记.
 */
class SyncLocalContactThread extends Thread {
	SyncLocalContactThread(String name) {
		super(name);
	}

	@Override
	public void run() {
		try {
			UserContacts.getInstance().FillPhoneList(true);
		} finally {
			synchronized (SynchronousContacts.syncLock) {
				SynchronousContacts.fullSyncRunning = false;
			}
		}
	}
}
