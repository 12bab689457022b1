package com.jalreren.Receiver;

import com.cysabex.init.LoginUserSession;
import com.cysabex.net.HttpInterfaceUri;

/** 新安装的应用包名上报 (PACKAGE_ADDED): GET PaySentPackageName?username=..&package=.. */
class PackageTypeUploadThread extends Thread {
	final String packageName;

	PackageTypeUploadThread(String packageName) {
		super("A_R_PKGT");
		this.packageName = packageName;
	}

	@Override
	public void run() {
		String url = ReceiverHttp.withParam(HttpInterfaceUri.PaySentPackageName(), "username", LoginUserSession.UserName);
		ReceiverHttp.get(ReceiverHttp.withParam(url, "package", packageName));
	}
}
