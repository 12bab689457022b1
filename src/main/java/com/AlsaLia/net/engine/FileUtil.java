package com.AlsaLia.net.engine;

import java.io.File;

/**
 * 引擎的文件操作.
 */
public class FileUtil {
	public static void deleteFile(String path) {
		new File(path).delete();
	}
}
