package com.cysabex.tool;

import android.os.Environment;

import com.cysabex.init.AppSetting;
import com.cysabex.util.PublicFunction;

import java.io.File;
import java.util.UUID;

/**
 * 媒体文件路径管理: 根目录/模块/文件类型/文件名.
 * SD 卡可用时根目录在 SD 卡 (com.jalreren), 否则在应用内部目录.
 * 布尔参数 big 选同名文件的第二份 (大图/原图), 文件名后加 "_b".
 */
public class MediaManager extends MediaManagerBase
{
	public enum MediaModel {
		Customize, ImMessage, UserHead, Temp, AppAssetFile
	}

	public enum FileType {
		None, Image, Sound, Video, Text, Album, SoftFile, SceneImage, GiftImg, CallNumFullImage
	}

	static Boolean m_sdCardReady = null;

	public static void SdCardStatus(boolean ready)
	{
		m_sdCardReady = ready;
	}

	public static boolean CheckSdCardState()
	{
		if (m_sdCardReady == null)
			m_sdCardReady = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		return m_sdCardReady;
	}

	static String getRootDir()
	{
		File root = CheckSdCardState() ? new File(Environment.getExternalStorageDirectory(), "com.jalreren")
				: AppSetting.ThisApplication.getFilesDir();
		return root.getAbsolutePath();
	}

	static String bigName(String fileName, boolean big)
	{
		return big ? fileName + "_b" : fileName;
	}

	static String searchFile(String path)
	{
		return CheckFileExists(path) ? path : null;
	}

	public static String GetModelFullDir(MediaModel model, FileType type)
	{
		String dir = getRootDir() + "/" + model.name() + (type == FileType.None ? "" : "/" + type.name());
		new File(dir).mkdirs();
		return dir;
	}

	/** checkExists: 文件不存在时返回 null */
	public static String GetFileFullPath(MediaModel model, FileType type, String fileName, boolean checkExists)
	{
		String path = GetModelFullDir(model, type) + "/" + fileName;
		return checkExists ? searchFile(path) : path;
	}

	/** AppAssetFile 返回 assets 中的相对路径 */
	public static String GetFileFullPath(MediaModel model, String fileName, boolean checkExists)
	{
		if (model == MediaModel.AppAssetFile) return fileName;
		return GetFileFullPath(model, FileType.None, fileName, checkExists);
	}

	public static String CreateMediaPath(MediaModel model, FileType type, String fileName)
	{
		String path = GetFileFullPath(model, type, fileName, false);
		createNewFile(path);
		return path;
	}

	public static String CreateFileName(MediaModel model)
	{
		return model.name() + "_" + UUID.randomUUID().toString().replace("-", "");
	}

	public static String CreateTempMediaPath()
	{
		return CreateTempMediaPath(CreateFileName(MediaModel.Temp));
	}

	public static String CreateTempMediaPath(String fileName)
	{
		return GetFileFullPath(MediaModel.Temp, FileType.None, fileName, false);
	}

	public static String CreateImMessageMediaPath(FileType type, String fileName)
	{
		return CreateImMessageMediaPath(type, fileName, false);
	}

	public static String CreateImMessageMediaPath(FileType type, String fileName, boolean big)
	{
		return CreateMediaPath(MediaModel.ImMessage, type, bigName(fileName, big));
	}

	public static String ImMessageMediaSearch(String fileName, FileType type)
	{
		return ImMessageMediaSearch(fileName, type, false);
	}

	public static String ImMessageMediaSearch(String fileName, FileType type, boolean big)
	{
		if (fileName == null) return null;
		return GetFileFullPath(MediaModel.ImMessage, type, bigName(fileName, big), true);
	}

	public static void ImMessageMediaDelete(FileType type, String fileName)
	{
		if (fileName == null) return;
		DeleteFile(GetFileFullPath(MediaModel.ImMessage, type, fileName, false));
		DeleteFile(GetFileFullPath(MediaModel.ImMessage, type, bigName(fileName, true), false));
	}

	public static String CreateUserHeadImagePath(String fileName, boolean big)
	{
		return GetFileFullPath(MediaModel.UserHead, FileType.Image, bigName(fileName, big), false);
	}

	public static String UserHeaderSearch(String fileName, boolean big)
	{
		if (fileName == null) return null;
		return searchFile(CreateUserHeadImagePath(fileName, big));
	}

	public static void UserHeaderDelete(String fileName)
	{
		if (fileName == null) return;
		DeleteFile(CreateUserHeadImagePath(fileName, false));
		DeleteFile(CreateUserHeadImagePath(fileName, true));
	}

	static String getGroupDir(Object groupId)
	{
		String dir = GetModelFullDir(MediaModel.UserHead, FileType.None) + "/group_" + groupId;
		new File(dir).mkdirs();
		return dir;
	}

	public static String CreateGroupHeadImagePath(Object groupId, String fileName)
	{
		return getGroupDir(groupId) + "/" + fileName;
	}

	public static String GroupHeaderSearch(Object groupId, String fileName)
	{
		if (fileName == null) return null;
		return searchFile(CreateGroupHeadImagePath(groupId, fileName));
	}

	public static void GroupHeaderDelete(Object groupId, String fileName)
	{
		if (fileName == null) return;
		DeleteFile(CreateGroupHeadImagePath(groupId, fileName));
	}

	static String getUserDir(String userName, FileType type)
	{
		String dir = getRootDir() + "/user_" + userName + "/" + type.name();
		new File(dir).mkdirs();
		return dir;
	}

	public static String CreateUserFilePath(String userName, FileType type, String fileName)
	{
		return CreateUserFilePath(userName, type, fileName, false);
	}

	public static String CreateUserFilePath(String userName, FileType type, String fileName, boolean big)
	{
		return getUserDir(userName, type) + "/" + bigName(fileName, big);
	}

	public static String UserFileSearch(String userName, FileType type, String fileName)
	{
		return UserFileSearch(userName, type, fileName, false);
	}

	public static String UserFileSearch(String userName, FileType type, String fileName, boolean big)
	{
		if (fileName == null) return null;
		return searchFile(CreateUserFilePath(userName, type, fileName, big));
	}

	public static void UserFileDelete(String userName, FileType type, String fileName, boolean withBig)
	{
		if (fileName == null) return;
		DeleteFile(CreateUserFilePath(userName, type, fileName, false));
		if (withBig) DeleteFile(CreateUserFilePath(userName, type, fileName, true));
	}

	/** 路径或网址的文件名 (含扩展名) */
	public static String getFileName(String path)
	{
		if (path == null) return null;
		int index = path.lastIndexOf('/');
		return index >= 0 ? path.substring(index + 1) : path;
	}

	/** 路径或网址的文件名 (去掉扩展名) */
	public static String getFileNameNotExt(String path)
	{
		String name = getFileName(path);
		if (name == null) return null;
		int index = name.lastIndexOf('.');
		return index > 0 ? name.substring(0, index) : name;
	}

	public static String ReadText(String path)
	{
		return PublicFunction.GetFileDataString(path);
	}
}
