package com.abc.adwallsdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 打开系统安装界面安装下载好的安装包; 文件不存在时返回 false.
 */
public class ApkInstaller {
	public static Boolean install(Context context, String apkPath) {
		File apk = new File(apkPath);
		if (!apk.exists()) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}
}
