package com.obdario.common.util;

import java.io.File;

/**
 * 文件清理线程。用来删除本地文件缓存。
 */
class FileCleanupThread extends Thread {
	/*声明*/
	final StoragePaths owner;

	/**
	 * 构造方法。传入文件清理操作所需要的上下文对象。
	 */
	FileCleanupThread(StoragePaths helper) {
		this.owner = helper;
	}

	/**
	 * 线程执行体。清理需要删除的文件。
	 */
	@Override
	public void run() {
		try {
			File giftsDir = new File(StoragePaths.giftsDir);
			if (!giftsDir.exists()) {
				// Creating the gifts folder makes listFiles return an array rather than null. The
				// icons folder is not created, so if it is absent the resulting exception ends the
				// cleanup.
				giftsDir.mkdirs();
			}
			// Only files accepted by ImageFileFilter (.jpg and .png) are deleted, and the delete results are
			// ignored.
			File[] gifts = giftsDir.listFiles(owner.new ImageFileFilter());
			for (File f : gifts) {
				f.delete();
			}
			File iconsDir = new File(StoragePaths.iconsDir);
			File[] icons = iconsDir.listFiles(owner.new ImageFileFilter());
			for (File f : icons) {
				f.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
