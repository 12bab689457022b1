package com.cysabex.contacts;

/** 在后台检查一个用户的头像和签名 (UserHeaderSign.ThreadCheckHeaderSign) */
class CheckHeaderSignThread extends Thread {
	final UserHeaderSign owner;
	final String userName;

	CheckHeaderSignThread(UserHeaderSign owner, String threadName, String userName) {
		super(threadName);
		this.owner = owner;
		this.userName = userName;
	}

	@Override
	public void run() {
		try {
			owner.CheckHeaderSign(userName);
		} catch (Exception e) {
			// a failed check leaves the cached header as it is
		}
	}
}
