/*
 * Resolves and creates the app's storage folders and builds file paths inside them. init records
 * the internal files directory and calls initPaths. initPaths uses a mounted SD card first, under
 * a cached root folder, and otherwise falls back to the internal directory; it fills static path
 * fields that every getter reads. getMediaFilePath and getPathInternal combine a MediaModel, which
 * picks the base folder, with a FileType, which picks a subfolder. The file name helpers and the
 * temp-name builders work on plain strings.
 */
package com.obdario.control.tools;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.obdario.common.util.FileUtils;
import com.obdario.control.init.AppHolder;
import com.obdario.control.util.BitmapUtil;
import com.obdario.control.util.ImageSize2;
import com.obdario.control.util.StrUtil;

import java.util.UUID;

/**
 * 系统保存文件夹的帮助类
 */
public class MediaManager extends ToolBase {

    /**
     * Written only by initPaths. getPathInternal also reads it to choose between the SD root and
     * the alternate avatar folder.
     */
    private static boolean sdCardAvailable;

    /**
     * 判断SD卡是否可用
     *
     * @return SD卡是否可用
     */
    public static boolean isSdCardAvailable() {
        return sdCardAvailable;
    }

    /**
     * 获取文件名
     *
     * @param fileName File Name
     * @return String
     */
    public static String getFileName(String fileName) {
        // Keeps the text after the last slash: a/b/c.jpg gives c.jpg. A name with no slash, e.g.
        // c.jpg, gives an empty string, as do null and empty input.
        if (!StrUtil.isEmpty(fileName)) {
            int index = fileName.lastIndexOf("/");
            if (index > -1)
                return fileName.substring(index + 1);
        }
        return "";
    }

    /**
     * Strips only the last extension, so a/b/c.tar.gz gives c.tar. Input without a slash stays
     * empty because getFileName returns empty.
     */
    public static String getFileNameWithoutExtension(String fileName) {
        fileName = getFileName(fileName);
        if (!StrUtil.isEmpty(fileName)) {
            int index = fileName.lastIndexOf(".");
            if (index > -1)
                fileName = fileName.substring(0, index);
        }
        return fileName;
    }

    // region 初始化项目相关路径

    // 文件放置前缀目录
    protected static String appFilesPath;
    // Temp文件夹位置
    private static String tempPath;
    // avatar文件夹位置
    private static String avatarPath;
    // imMessage文件夹位置
    private static String imMessagePath;
    // customize文件夹位置
    private static String customizePath;
    // UserFile文件夹位置
    private static String userFilePath;
    //log位置
    private static String logPath;
    //App asset文件位置
    private static String assetFilePath;

    /**
     * Must run before any path getter. appFilesPath is set first because initPaths falls back to
     * it. The temp folder is cleared on every start. Always returns true.
     */
    public static boolean init() {
        // 文件根目录
        appFilesPath = AppHolder.app.getFilesDir().toString() + "/";
        // 记录运行路径
        AppLogs.printLog(Log.WARN, "InitBasePath", "==AppRunPath==" + appFilesPath);
        // With this base, AppAssetFile lookups return the file name with no folder prefix.
        assetFilePath = "";

        //资源路径初始化
        initPaths();

        // 清空Temp Dir
        FileUtils.clearDirectory(tempPath, false);

        return true;
    }


    /**
     * Cached SD root folder. getPathInternal creates it lazily the first time the card is
     * available.
     */
    private static String liaobaDirectory;
    /**
     * 重置文件存放地点
     */
    private static boolean initPaths() {
        sdCardAvailable = false;
        //首先默认放在sd 卡路径, 如果sd卡不存在则放在app 文件目录中
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The flag must be set before the next call, because getPath for SdCard returns empty
            // while it is false.
            sdCardAvailable = true;
            // An empty root means the SD folder could not be created, so the flag is cleared and
            // the internal fallback below runs instead.
            if(!StrUtil.isEmpty(getPath(MediaModel.SdCard, FileType.None))) {
                tempPath = getPath(MediaModel.SdCard, FileType.None) + "temp/";
                FileUtils.ensureDirectory(tempPath);
                avatarPath = getPath(MediaModel.SdCard, FileType.None) + "avatar/";
                FileUtils.ensureDirectory(avatarPath);
                imMessagePath = getPath(MediaModel.SdCard, FileType.None) + MediaModel.ImMessage.toString() + "/";
                if (FileUtils.ensureDirectory(imMessagePath)) {
                    // Creates one subfolder per FileType, None included, and only if the parent
                    // folder was ensured.
                    createTypeDirs(imMessagePath);
                }
                customizePath = getPath(MediaModel.SdCard, FileType.None) + MediaModel.Customize.toString() + "/";
                if (FileUtils.ensureDirectory(customizePath)) {
                    createTypeDirs(customizePath);
                }
                userFilePath = getPath(MediaModel.SdCard, FileType.None) + MediaModel.UserFile.toString() + "/";
                FileUtils.ensureDirectory(userFilePath);
                logPath = getPath(MediaModel.SdCard, FileType.None) + "log/";
                FileUtils.ensureDirectory(logPath);
            }else
                sdCardAvailable = false;
        }

        if (!sdCardAvailable) {
            // sdcard path init
            String sdcardPath = getPath(MediaModel.SdCard, FileType.None);
            // avatar path init
            String avatarPath1 = appFilesPath + "avatar/";
            // Each folder is reassigned and re-ensured only when its internal path differs from
            // the current value.
            if (!(avatarPath1).equals(avatarPath)) {
                avatarPath = avatarPath1;
                FileUtils.ensureDirectory(avatarPath);
            }
            // temp path init
            String tempPath1 = appFilesPath + "temp/";
            if (!(tempPath1).equals(tempPath)) {
                tempPath = tempPath1;
                FileUtils.ensureDirectory(tempPath);
            }
            // ImMessage path init
            String imMessagePath1 = appFilesPath + MediaModel.ImMessage.toString() + "/";
            if (!(imMessagePath1).equals(imMessagePath)) {
                imMessagePath = imMessagePath1;
                if (FileUtils.ensureDirectory(imMessagePath)) {
                    createTypeDirs(imMessagePath);
                }
            }
            // Customize path init
            String customizePath1 = appFilesPath + MediaModel.Customize.toString() + "/";
            if (!(customizePath1).equals(customizePath)) {
                customizePath = customizePath1;
                if (FileUtils.ensureDirectory(customizePath)) {
                    createTypeDirs(customizePath);
                }
            }
            // UserFile path init
            String userFilePath1 = appFilesPath + MediaModel.UserFile.toString() + "/";
            if (!(userFilePath1).equals(userFilePath)) {
                userFilePath = userFilePath1;
                FileUtils.ensureDirectory(userFilePath);
            }
            String logPath1 = appFilesPath + "log/";
            if (!(logPath1).equals(logPath)) {
                logPath = logPath1;
                FileUtils.ensureDirectory(logPath);
            }
        }
        return sdCardAvailable;
    }

    /**
     * 刷新 path
     */
    public static void refreshPaths(boolean isSdcard) {
        // Returns early when the reported state matches the current one. Otherwise initPaths
        // checks the mount state again itself rather than trusting isSdcard.
        if (sdCardAvailable == isSdcard) {//SD状态未变
            return;
        }
        initPaths();
    }

    /**
     * For example, a base of …/ImMessage/ yields …/ImMessage/None/, …/ImMessage/Image/ and so on,
     * through …/ImMessage/Album/.
     */
    static void createTypeDirs(final String mediaPath) {
        for (final FileType ft : FileType.values()) {
            FileUtils.ensureDirectory(mediaPath + ft.toString() + "/");
        }
    }

    /**
     * Uses the FileType.None folder. The three-argument getMediaFilePath below reaches the
     * four-argument version through this method.
     */
    public static String getFilePath(MediaModel r, String fileName,
                                     boolean checkFileIsExists) {
        return getMediaFilePath(r, FileType.None, fileName, checkFileIsExists);
    }

    public static String getMediaFilePath(MediaModel r, String fileName, boolean checkFileIsExists) {
        return getFilePath(r, fileName, checkFileIsExists);
    }

    /**
     * 获取媒体文件的文件路径
     * r type 媒体类别
     * ft type 文件类别
     * fileName 文件名
     * checkFileIsExists 标记是否检测文件存在
     */
    public static String getMediaFilePath(MediaModel r, FileType ft, String fileName, boolean checkFileIsExists) {
        // A null or empty file name returns null before any path is built.
        if (fileName == null || "".equals(fileName)) return null;

        String mediaPath = null;
        switch (r) {
            // Asset paths return here, checked or not, without the fallback lookup below.
            case AppAssetFile://应用安装目录
                mediaPath = getPath(r, ft) + fileName;
                if (checkFileIsExists) {
                    return FileUtils.fileExists(mediaPath) ? mediaPath : null;
                } else {
                    return mediaPath;
                }
            case UserHead://头像放置
                mediaPath = getPath(r, ft) + fileName;
                break;
            case ImMessage://即时通讯文件存储
                mediaPath = getPath(r, ft) + fileName;
                break;
            case Temp:
                mediaPath = getPath(r, ft) + fileName;
                break;
            case Customize://个性化设置文件存储位置
                mediaPath = getPath(r, ft) + fileName;
                break;
        }

        // When the file is missing from the primary folder, the alternate folder from
        // getPathInternal(…, true) is tried. Only UserHead resolves to a different place there:
        // the avatar folder on the storage not currently in use.
        if (checkFileIsExists) {
            if (FileUtils.fileExists(mediaPath)) {
                return mediaPath;
            } else {
                mediaPath = getPathInternal(r, ft, true) + fileName;
                if (FileUtils.fileExists(mediaPath)) return mediaPath;
            }
            return null;
        }

        return mediaPath;
    }

    /**
     * 获取一个临时生成的文件
     *
     * @return 返回一个具有唯一标识字段的目标文件
     */
    public static String createTempJpgPath() {
        // Builds a path such as <temp>/Temp_<uuid>.jpg. Only the name is made; no file is created.
        return getTempPath(createUniqueName(MediaModel.Temp) + "." + FileType.jpg.toString());
    }

    public static String createImagePath() {
        return createTempJpgPath();
    }

    public static String getTempPicPath() {
        return createTempJpgPath();
    }

    public static String createTempMediaPath() {
        // Same as createTempJpgPath, but with the extension Media.
        return getTempPath(createUniqueName(MediaModel.Temp) + "." + FileType.Media.toString());
    }

    public static String getTempPath(String fileName) {
        return getPath(MediaModel.Temp, FileType.None) + fileName;
    }

    /**
     * Large avatars get a b_ prefix, so u1.png maps to <avatar>/b_u1.png and the small copy to
     * <avatar>/u1.png.
     */
    public static String getUserHeadPath(String filePath, boolean isBigImage) {
        if (isBigImage) {
            return getPath(MediaModel.UserHead, FileType.None) + "b_" + filePath;
        } else {
            return getPath(MediaModel.UserHead, FileType.None) + filePath;
        }
    }

    public static String createUniqueName(MediaModel r) {
        // The random UUID keeps repeated calls from reusing a name. The model name becomes the
        // prefix, e.g. Temp_.
        return r.toString() + "_" + UUID.randomUUID().toString();
    }

    /**
     * Loads the image at path scaled by size, then writes it to fileName at width by height.
     * Returns false when the bitmap is empty or any step throws.
     */
    public static boolean saveBitmap(String path, String fileName, ImageSize2 size, int width, int height) {
        boolean success = false;
        try {
            Bitmap bitmap = BitmapUtil.loadBitmap(size, path);
            if (!BitmapUtil.isEmpty(bitmap)) {
                success = FileUtils.saveBitmapToFile(bitmap, fileName, width, height);
            }
        } catch (Exception e) {
            AppLogs.logException(e);
        }
        return success;
    }

    public static String getPath(MediaModel r, FileType ft) {
        return getPathInternal(r, ft, false);
    }

    /**
     * Any FileType other than None adds a subfolder: ImMessage with Image gives imMessagePath +
     * Image/. UserHead and AppAssetFile ignore ft, and UserFile is not matched, so it returns
     * null.
     */
    static String getPathInternal(MediaModel r, FileType ft, boolean isNeedReloadSdCard) {
        switch (r) {
            case AppAssetFile://表示系统目录
                return assetFilePath;
            case UserHead://用户头像
                if (isNeedReloadSdCard) {//返回另一存储位置的头像目录
                    // Returns the avatar folder on the opposite storage: internal while the card
                    // is in use, and the SD one otherwise.
                    return sdCardAvailable ? (appFilesPath + "avatar/") : (getPath(MediaModel.SdCard, FileType.None) + "avatar/");
                }
                return avatarPath;
            case Temp:
                return tempPath + (!(ft.equals(FileType.None)) ? ft.toString() + "/" : "");
            case Customize://个性化设置存储位置
                return customizePath + (!(ft.equals(FileType.None)) ? ft.toString() + "/" : "");
            case ImMessage:
                return imMessagePath + (!(ft.equals(FileType.None)) ? ft.toString() + "/" : "");
            case AppLog:
                return logPath + (!(ft.equals(FileType.None)) ? ft.toString() + "/" : "");
            case SdCard://只需要sd 卡路径
                // Returns empty when the card is unavailable or the root cannot be created. The
                // cache is filled only after a successful ensureDirectory.
                if (sdCardAvailable) {
                    if (liaobaDirectory == null || "".equals(liaobaDirectory)) {
                        String directory = Environment.getExternalStorageDirectory().toString() + "/liaoba/";
                        if(!FileUtils.ensureDirectory(directory))
                            return "";
                        liaobaDirectory = directory;
                    }
                    return liaobaDirectory;
                }else
                    return "";
        }
        return null;
    }


    // #region inner class
    public enum MediaModel {
        /**
         * The toString of ImMessage, Customize, UserFile and Temp is used in folder and file
         * names, so renaming them moves stored files.
         */
        AppAssetFile, UserHead, Temp, AppLog, Customize, SdCard, ImMessage, UserFile;
    }

    /**
     * Each value's name becomes a subfolder under ImMessage and Customize, and Media and jpg also
     * serve as temp file extensions.
     */
    public enum FileType {
        None, Image, Video, Sound, Media, SceneImage, CallNumFullImage, SoftFile, Text, jpg, Album
    }
}
