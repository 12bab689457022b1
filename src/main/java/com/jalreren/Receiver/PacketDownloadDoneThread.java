package com.jalreren.Receiver;

import java.io.File;

import android.content.Intent;
import android.net.Uri;

import com.cysabex.init.AppSetting;
import com.cysabex.util.PackageUtil;

/** 推荐应用包下载完成 (AppReceiver.onPacketDownloaded): 记入下载缓存并打开安装界面 */
class PacketDownloadDoneThread extends Thread {
	final AppReceiver receiver;
	final PackageUtil.PacketDownThread download;

	PacketDownloadDoneThread(AppReceiver receiver, PackageUtil.PacketDownThread download) {
		super("A_R_PKG");
		this.receiver = receiver;
		this.download = download;
	}

	@Override
	public void run() {
		PackageUtil.AddDownSuccessPacketInfoToCache(download);
		if (download.SavePath == null) return;
		File file = new File(download.SavePath);
		if (!file.exists()) return;
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			AppSetting.ThisApplication.startActivity(intent);
		} catch (Exception e) {
			// no installer
		}
	}
}
