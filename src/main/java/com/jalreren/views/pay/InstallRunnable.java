package com.jalreren.views.pay;

import android.content.pm.PackageInfo;

/**
 * 后台: 检查缓存中的支付宝安全支付插件是否有新版本, 有则下载覆盖; 然后询问安装 (消息 2).
 */
class InstallRunnable implements Runnable {
	final View_pay_select view;
	final String apkFile;

	InstallRunnable(View_pay_select view, String apkFile) {
		this.view = view;
		this.apkFile = apkFile;
	}

	@Override
	public void run() {
		PackageInfo info = View_pay_select.getApkInfo(view.getBaseActivity(), apkFile);
		String url = info == null ? null : view.checkNewUpdate(info);
		if (url != null) view.retrieveApkFromNet(view.getBaseActivity(), url, apkFile);
		view.handler.obtainMessage(2, apkFile).sendToTarget();
	}
}
