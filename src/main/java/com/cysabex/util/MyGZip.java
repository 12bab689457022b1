package com.cysabex.util;

import com.cysabex.tool.MediaManager;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP 压缩上传的文件.
 */
public class MyGZip {
	/**
	 * 把 filePath 压缩到临时文件, 返回其路径; 超过 maxLength 字节的部分不压缩 (maxLength 小于等于 0 为不限).
	 * 失败返回 null.
	 */
	public static String CompressGzipFile(String filePath, long maxLength) {
		String gzipPath = MediaManager.CreateTempMediaPath();
		try {
			InputStream in = new FileInputStream(filePath);
			OutputStream out;
			try {
				out = new GZIPOutputStream(new FileOutputStream(gzipPath));
			} catch (Exception ex) {
				in.close();
				throw ex;
			}
			try {
				byte[] buffer = new byte[8192];
				long total = 0;
				int read;
				while ((read = in.read(buffer)) > 0) {
					if (maxLength > 0 && total + read > maxLength) read = (int) (maxLength - total);
					if (read <= 0) break;
					out.write(buffer, 0, read);
					total += read;
				}
			} finally {
				in.close();
				out.close();
			}
			return gzipPath;
		} catch (Exception e) {
			MediaManager.DeleteFile(gzipPath);
			return null;
		}
	}
}
