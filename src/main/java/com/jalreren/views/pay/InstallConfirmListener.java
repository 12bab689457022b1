package com.jalreren.views.pay;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 安装确认: 让文件可读后交给系统安装.
 */
class InstallConfirmListener implements DialogInterface.OnClickListener {
	final View_pay_select view;
	final String path;
	final Context context;

	InstallConfirmListener(View_pay_select view, String path, Context context) {
		this.view = view;
		this.path = path;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		File file = new File(path);
		file.setReadable(true, false);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
