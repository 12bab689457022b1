/*
 * Resolves and creates the app's storage folders, then offers small helpers for existence checks,
 * creation, deletion, file-name parsing, text reading and writing, and free-space checks. The
 * static path fields start under a folder on external storage. InitBasePath either creates those
 * folders and starts a background sweep of cached jpg/png images, or, when external storage is not
 * mounted, repoints eight of the fields to the app's internal files directory. Because those
 * fields are reassigned, InitBasePath should run before other code reads them.
 */
package com.dorrerel.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileManager {

	public static FileManager INSTANCE;
	/**
	 * Computed once at class load from the external storage directory; being final, it is never
	 * redirected, unlike the fields derived from it below.
	 */
	public static final String FILE_PATH = Environment
			.getExternalStorageDirectory().toString() + "/dorrerel";
	/**
	 * Stays empty unless InitBasePath finds external storage unmounted, when it becomes the app's
	 * internal files directory.
	 */
	public static String FILE_PATH_SYSTEM = "";

	public static String GIFTS_PATH = FILE_PATH + "/gifts";
	public static String ICON_PATH = FILE_PATH + "/icons";
	public static String IMAGE_PATH = FILE_PATH + "/images";
	public static String GROUP_IMAGE_PATH = FILE_PATH + "/group_images";
	public static String LOG_PATH = FILE_PATH + "/log";
	public static String AUDIO_PATH = FILE_PATH + "/audio";
	public static String TEMP_PATH = FILE_PATH + "/temp";
	public static String CRASH_PATH = FILE_PATH + "/crash/";
	public static String UPDATE_APK_PATH = FILE_PATH + "/apks/";
	public static String SPLASH_PATH = FILE_PATH + "/splash/";
	public static String CONTACT_SYSTEM_HAEDPIC_PATH = FILE_PATH + "/systemhaedpic/";
	public static String T9_DATA_PATH = FILE_PATH + "/T9SearchData/";
	public static String SKIN_IMG_PATH=FILE_PATH+"/skin/";
	public static String DIAL_PAD_BAG_IMG_PATH= FILE_PATH + "/dialpadbag/";
	public static String KEYBOARD_SOUND_PATH = FILE_PATH + "/keyboardsound/";
	/** 检测文件存在 */
	public static Boolean checkFileExists(String absFileName) {

		// Non-null only for a non-empty path naming an existing regular file, so a directory
		// yields false.
		File file = getCheckFileExistsObject(absFileName);
		try {
			if (file != null) {
				return true;
			}
			return false;
		} finally {
		}
	}
	/**
	 * Matches names ending in .jpg or .png in any case, e.g. "A.PNG" passes and "a.gif" does not;
	 * as an inner class it needs a FileManager instance, which deleteJpgFile supplies.
	 */
	private class myFileFilter implements FileFilter {
		@SuppressLint("DefaultLocale")
		public boolean accept(File file) {
			String tmp = file.getName().toLowerCase();
			if (tmp.endsWith(".jpg")) {
				return true;
			} else if (tmp.endsWith(".png")) {
				return true;
			}

			return false;
		}
	}
	public static FileManager getInstance() {
		if (INSTANCE == null)
			INSTANCE = new FileManager();
		return INSTANCE;
	}
	/**
	 * With external storage mounted, every folder is created under FILE_PATH. Otherwise icons,
	 * images, gifts, log, audio, temp, crash and splash are pointed at the internal files
	 * directory and each is made with a single-level mkdir, which works because that directory
	 * already exists. The other path fields keep their external values. Returns true in every
	 * branch.
	 */
	public boolean InitBasePath(Context context) {
		if (CheckSdCardState()) {
			checkMeachDir();
		} else {
			FILE_PATH_SYSTEM = context.getFilesDir().toString();
			ICON_PATH = FILE_PATH_SYSTEM + "/icons/";
			File icondir = new File(ICON_PATH);
			if (!icondir.exists() && !icondir.isDirectory()) {
				icondir.mkdir();
			}
			IMAGE_PATH = FILE_PATH_SYSTEM + "/images/";
			File imgdir = new File(IMAGE_PATH);
			if (!imgdir.exists() && !imgdir.isDirectory()) {
				imgdir.mkdir();
			}
			GIFTS_PATH = FILE_PATH_SYSTEM + "/hifts/";
			File giftsdir = new File(GIFTS_PATH);
			if (!giftsdir.exists() && !giftsdir.isDirectory()) {
				giftsdir.mkdir();
			}
			LOG_PATH = FILE_PATH_SYSTEM + "/log/";
			File logdir = new File(LOG_PATH);
			if (!logdir.exists() && !logdir.isDirectory()) {
				logdir.mkdir();
			}
			AUDIO_PATH = FILE_PATH_SYSTEM + "/audio/";
			File audiodir = new File(AUDIO_PATH);
			if (!audiodir.exists() && !audiodir.isDirectory()) {
				audiodir.mkdir();
			}

			TEMP_PATH = FILE_PATH_SYSTEM + "/temp/";
			File tempdir = new File(TEMP_PATH);
			if (!tempdir.exists() && !tempdir.isDirectory()) {
				tempdir.mkdir();
			}

			CRASH_PATH = FILE_PATH_SYSTEM + "/crash/";
			File crashdir = new File(CRASH_PATH);
			if (!crashdir.exists() && !crashdir.isDirectory()) {
				crashdir.mkdir();
			}

			SPLASH_PATH = FILE_PATH_SYSTEM + "/splash/";
			File splashdir = new File(SPLASH_PATH);
			if (!splashdir.exists() && !splashdir.isDirectory()) {
				splashdir.mkdir();
			}
		}
		return true;
	}
	/**
	 * The root is made first with mkdirs because the crash, splash and apk folders below use
	 * mkdir, which creates only one level and needs FILE_PATH present. The empty .nomedia file is
	 * the Android convention that keeps the media scanner from indexing these folders. The last
	 * call clears cached jpg/png files each time this runs.
	 */
	private void checkMeachDir() {

		File path = new File(FILE_PATH);
		if (!path.exists()) {
			path.mkdirs();
		}
		File file = new File(FILE_PATH + "/" + ".nomedia");
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		File giftr = new File(GIFTS_PATH);
		if (!giftr.exists()) {
			giftr.mkdirs();
		}
		File ImageADS = new File(IMAGE_PATH);
		if (!ImageADS.exists()) {
			ImageADS.mkdirs();
		}
		
		File groupImgpath = new File(GROUP_IMAGE_PATH);
		if (!groupImgpath.exists()) {
			groupImgpath.mkdirs();
		}
		File Icon = new File(ICON_PATH);
		if (!Icon.exists()) {
			Icon.mkdirs();
		}
		File logfile = new File(LOG_PATH);
		if (!logfile.exists()) {
			logfile.mkdirs();
		}
		File t9file = new File(T9_DATA_PATH);
		if (!t9file.exists()) {
			t9file.mkdirs();
		}

		File Audiofile = new File(AUDIO_PATH);
		if (!Audiofile.exists()) {
			Audiofile.mkdirs();
		}
		File tempfile = new File(TEMP_PATH);
		if (!tempfile.exists()) {
			tempfile.mkdirs();
		}

		File crashfile = new File(CRASH_PATH);
		if (!crashfile.exists()) {
			crashfile.mkdir();
		}

		File splashfile = new File(SPLASH_PATH);
		if (!splashfile.exists()) {
			splashfile.mkdir();
		}
		File updateApkfile = new File(UPDATE_APK_PATH);
		if (!updateApkfile.exists()) {
			updateApkfile.mkdir();
		}
		deleteJpgFile();
	}
	/**
	 * True only when the state is exactly MEDIA_MOUNTED, so read-only media counts as unavailable.
	 */
	public boolean CheckSdCardState() {

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}
	/**
	 * 文件是否存在
	 * 
	 * @param path
	 * @return
	 */
	public boolean checkFile(String path) {
		// Unlike checkFileExists, this also returns true for a directory.
		File file = new File(path);
		if (file.exists()) {
			return true;
		}
		return false;
	}
	/**
	 * Creates the path as one directory level if missing; the mkdir result is not checked, so the
	 * returned File may still not exist.
	 */
	public File creatNewFile(String pathname) {
		File file = new File(pathname);
		if (!file.exists()) {
			file.mkdir();
		}
		return file;
	}

	/** 创建文件 */
	public static Boolean createNewFile(File destFile, boolean reCreate) {
		// A null target gives false. An existing regular file is kept and true returned unless
		// reCreate, in which case it is deleted and recreated empty; otherwise missing parent
		// folders are made first. Any exception is logged and gives false.
		if (destFile == null) {
			return false;
		}
		try {
			if (destFile.exists() && destFile.isFile()) {
				if (!reCreate) {
					return true;
				}
				destFile.delete();
			} else {
				File parent = destFile.getParentFile();
				if (parent != null) {
					parent.mkdirs();
				}
			}
			destFile.createNewFile();
			return true;
		} catch (Exception e) {
			AppLogs.printException(e);
			return false;
		}
	}

	public boolean deleteFile(String path) {
		try {
			File file = new File(path);
			// Returns true whether or not there was a file to delete; false only when an exception
			// escapes.
			if (file.isFile() && file.exists()) {
				file.delete();
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	/** 获得文件对象 */
	public static File getFileObject(String absPath) {
		File tmp = null;
		// Null or empty input yields null, which getCheckFileExistsObject treats as not found.
		if ((absPath != null) && (!absPath.equals(""))) {
			tmp = new File(absPath);
		}
		return tmp;
	}
	public void deleteJpgFile() {
		// Runs on a new thread so the caller is not blocked; all three folders share one try, so
		// an exception in one stops the sweep of the rest and is only printed.
		new Thread() {
			public void run() {
				try {
					// delete jpg and png files in gifts
					File isExist = new File(GIFTS_PATH);
					if (!isExist.exists()) {
						isExist.mkdirs();
					}
					File files[] = isExist.listFiles(new myFileFilter());
					for (int j = 0; j < files.length; j++) {
						files[j].delete();
					}

					// delete jpg and png files in images
					isExist = new File(IMAGE_PATH);
					files = isExist.listFiles(new myFileFilter());
					for (int j = 0; j < files.length; j++) {
						files[j].delete();
					}

					// delete jpg and png files in icons
					isExist = new File(ICON_PATH);
					files = isExist.listFiles(new myFileFilter());
					for (int j = 0; j < files.length; j++) {
						files[j].delete();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	public String getBareFileId(String url) {
		if (StringUtil.stringEmpty(url)) {
			return null;
		}
		if (!url.contains("http://")) {
			return url;
		}
		String fileId = null;
		if (url.length() > 0) {
			try {
				fileId = this.getFileNameNotExt(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return fileId;
	}

	/**
	 * 获得文件名称(不含扩展名) newFileName.ext --> newFileName
	 * 
	 * @param path
	 * @return
	 */
	public String getFileNameNotExt(String path) {

		// Cuts at the last dot of the name, so "dir1/dir2/a.b.jpg" gives "a.b"; a name without a
		// dot is kept whole.
		String tmp = getFileName(path);
		if (!StringUtil.stringEmpty(tmp)) {
			int lastPos = tmp.lastIndexOf(".");
			if (lastPos > -1) {
				tmp = tmp.substring(0, lastPos);
			}
		}
		return tmp;
	}

	/**
	 * 获得文件名 包含扩展名 dir1/dir2/newFileName.ext --> newFileName.ext
	 * 
	 * @param path
	 * @return
	 */
	public String getFileName(String path) {

		// Keeps only what follows the last slash; a path with no slash, such as "photo.jpg", gives
		// "" rather than the input, as does an empty path.
		if (!StringUtil.stringEmpty(path)) {
			int lastPos = path.lastIndexOf("/");

			if (lastPos > -1) {
				path = path.substring(lastPos + 1);
			} else {
				path = "";
			}
		} else {
			path = "";
		}
		return path;
	}

	/**
	 * 换取本地文件（图片，头像，录音） 返回这种类型文件的绝对地址，文件不存在时返回null
	 * 
	 * @param path
	 * @param ft
	 * @return
	 */
	public String getLocalFileByFileId(String path,String ft) {
		File f = null;


		if (StringUtil.stringEmpty(ft)) {
			return null;
		}
		String localFileName = "";
		// A value under "/mnt/sdcard" is treated as a local path and returned without an existence
		// check.
		if (ft.contains("/mnt/sdcard")) {
			localFileName = ft;
			return localFileName;
		}
		if (ft.contains("http")) {
			if (ft.length() > 0) {
				try {
					ft = this.getFileNameNotExt(ft);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Adds a slash only when path lacks one, so "/x/icons" and "/x/icons/" both give
		// "/x/icons/abc".
		if (path.endsWith("/")) {
			localFileName = path + ft;
		} else {
			localFileName = path + "/" + ft;
		}

		f = new File(localFileName);
		localFileName = f.getAbsolutePath();

		if (!f.exists()) {
			return null;
		}

		return localFileName;
	}

	/***
	 * 文件是否存在
	 * 
	 * @param fileName
	 * @return
	 */
	public static File getCheckFileExistsObject(String fileName) {
		File file = getFileObject(fileName);
		if ((file != null) && (file.exists()) && (file.isFile())) {
			return file;
		}
		return null;
	}

	/**
	 * 读取文件内容
	 * 
	 * @param path
	 * @return
	 */
	public static String getString(String path) {
		// Decodes the file as GBK, appends "\n" after every line, then trims the whole result,
		// dropping leading and trailing blank lines and spaces; a missing or unreadable file gives
		// "".
		StringBuffer sbf = new StringBuffer("");
		try {
			InputStreamReader isr = new InputStreamReader(
					new FileInputStream(path), "gbk");
			BufferedReader br = new BufferedReader(isr);
			try {
				String mimeTypeLine = null;
				String line = br.readLine();
				while ((mimeTypeLine = line) != null) {
					sbf.append(mimeTypeLine);
					sbf.append("\n");
					line = br.readLine();
				}
			} finally {
				br.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
		return sbf.toString().trim();
	}
	/**
	 * Free MB is available blocks times block size divided by 1048576 (1024×1024); e.g. 25600
	 * blocks of 4096 bytes is 100 MB, and the strict comparison makes a request for 100 MB false.
	 * Unmounted storage gives false.
	 */
	public boolean isAvaiableSpace(int sizeMb) {
		boolean isAvaiable = false;

		String sdcard = Environment.getExternalStorageState();
		if (sdcard.equals(Environment.MEDIA_MOUNTED)) {
			File pathFile = Environment.getExternalStorageDirectory();

			String path = pathFile.getPath();
			android.os.StatFs statfs = new android.os.StatFs(path);

			long nBlocStart = statfs.getAvailableBlocks();

			long nBlocSize = statfs.getBlockSize();

			long nAvaiableSpace = nBlocStart * nBlocSize / 1048576;

			isAvaiable = nAvaiableSpace > sizeMb;
		}

		return isAvaiable;
	}

	/**
	 * Overwrites the file with the message bytes in the platform default charset; errors are
	 * printed, not thrown.
	 */
	public void writeToSdCard(String fName, String message) {
		try {
			File file = new File(fName);

			FileOutputStream fout = new FileOutputStream(file);
			try {
				byte[] bytes = message.getBytes();

				fout.write(bytes);
				fout.flush();
			} finally {
				fout.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Like writeToSdCard but opens in append mode, so messages accumulate; no separator is added
	 * between them.
	 */
	public void writeLogToSdCard(String fName, String message) {
		try {
			File file = new File(fName);

			FileOutputStream fout = new FileOutputStream(file, true);
			try {
				byte[] bytes = message.getBytes();

				fout.write(bytes);
			} finally {
				fout.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
