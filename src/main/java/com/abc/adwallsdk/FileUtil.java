package com.abc.adwallsdk;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 广告墙的文件: 页面框架在 files/beewall/<adu> (及其 .zip), 下载的安装包在 files/beewall/apk/.
 */
public class FileUtil {
	public static String getFrameworkPath(Context context, String adu) {
		return new File(context.getFilesDir(), "beewall/" + adu).getAbsolutePath();
	}

	/** 安装包的本地路径, 文件名取自下载地址的最后一段 */
	public static String getApkPath(Context context, String downloadUrl) {
		String name = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
		int query = name.indexOf('?');
		if (query >= 0) {
			name = name.substring(0, query);
		}
		return new File(context.getFilesDir(), "beewall/apk/" + name).getAbsolutePath();
	}

	public static boolean exists(String path) {
		return new File(path).exists();
	}

	public static void deleteFile(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		file.delete();
	}

	/** 把流写入文件 (流为空时什么也不做), 完成后关闭流 */
	public static void copyToFile(InputStream in, String path) {
		if (in == null) {
			return;
		}
		File file = new File(path);
		file.getParentFile().mkdirs();
		try {
			try {
				OutputStream out = new FileOutputStream(file);
				try {
					copy(in, out);
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			LogUtil2.printException(e);
		}
	}

	static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
	}

	/** 把 zip 解压到 destDir (以 / 结尾) */
	public static void unzip(File zipFile, String destDir) throws IOException {
		File root = new File(destDir);
		String rootPath = root.getCanonicalPath() + File.separator;
		ZipInputStream zin = new ZipInputStream(new java.io.FileInputStream(zipFile));
		try {
			ZipEntry entry;
			while ((entry = zin.getNextEntry()) != null) {
				File target = new File(root, entry.getName());
				if (!(target.getCanonicalPath() + File.separator).startsWith(rootPath)) {
					throw new IOException("Invalid zip entry: " + entry.getName());
				}
				if (entry.isDirectory()) {
					target.mkdirs();
				} else {
					target.getParentFile().mkdirs();
					OutputStream out = new FileOutputStream(target);
					try {
						copy(zin, out);
					} finally {
						out.close();
					}
				}
			}
		} finally {
			zin.close();
		}
	}
}
