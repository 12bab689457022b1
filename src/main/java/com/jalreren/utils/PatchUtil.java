/*
 * Manages downloaded patch files in one directory on external storage. Each patch is named with
 * MyCrpty.MD5 of its download URL plus .jar, while a download first goes to a timestamped .temp
 * file in the same directory and is then renamed. getPatchFile derives the name from the stored
 * patch_url setting, so patchFileExists reports whether the patch for the currently stored URL is
 * on disk. Each path helper creates the directory when needed, and returns null when no name can
 * be formed or the directory cannot be made.
 */
package com.jalreren.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.cysabex.init.AppData;
import com.cysabex.util.MyCrpty;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Android Patch 补丁文件工具类
 * */
public class PatchUtil {
    
    public static final String PATCH_FILE_EXTENSION = ".jar";      // 补丁文件后缀名
    public static final String PATCH_TEMP_FILE_EXTENSION = ".temp";// 补丁文件临时文件后缀名
    /**
     * Built once at class load from the external storage root; every file handled below is placed
     * here.
     */
    public static final String PATCH_FILE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.jalreren/371/patches";      // 补丁文件目录,  用来存放补丁文件

    
    /**
     * 获取该APK的补丁文件
     * */
    public static File getPatchFile() {
        // An empty stored patch_url gives a null name, and then no file is returned.
        String patchName = getPatchFileName(AppData.getStringData("patch_url", ""));
        if (!TextUtils.isEmpty(patchName)) {
            File patchDir = new File(PATCH_FILE_DIR);
            if (patchDir.exists() || patchDir.mkdirs()) {
                return new File(patchDir, patchName);
            }
        }
        return null;
    }
    
    /**
     * 获取补丁临时文件
     * */
    public static File getPatchTempFile() {
        File patchDir = new File(PATCH_FILE_DIR);
        if (patchDir.exists() || patchDir.mkdirs()) {
        	// The name is a timestamp to the second with a .temp suffix, so it cannot collide with
        	// a .jar patch name.
        	String fileName=new SimpleDateFormat("yyyyMMddhhmmss", Locale.CHINA).format(new Date())  ;
            return new File(patchDir, fileName+ PATCH_TEMP_FILE_EXTENSION);
        }
        return null;
    }
    
    /**
     * 判断是否已经下载APK补丁文件
     * */
    public static boolean patchFileExists() {
        File patchFile = getPatchFile();
        return patchFile != null && patchFile.exists();
    }
      
    /**
     * 生成Patch文件名称
     * */
    private static String getPatchFileName(String fileUrl) {
        if (!TextUtils.isEmpty(fileUrl)) {
            String fileName = MyCrpty.MD5(fileUrl);
            if (!TextUtils.isEmpty(fileName)) {
                return fileName + PATCH_FILE_EXTENSION;
            }
        }
        return null;
    }
    
    /**
     * 生成Patch文件
     * */
    public static File generatePatchFile(String fileUrl) {
        String patchName = getPatchFileName(fileUrl);
        if (!TextUtils.isEmpty(patchName)) {
            File patchDir = new File(PATCH_FILE_DIR);
            if (patchDir.exists() || patchDir.mkdirs()) {
                return new File(patchDir, patchName);
            }
        }
        return null;
    }

    /**
     * 将新下载的APK补丁文件改名
     * @param tempFile : 要改名的新Apk补丁文件
     * @return  true表示改名成功，false表示改名失败。
     * */
    public static boolean renamToPatchName(File tempFile , String fileUrl) {
        File patchFile = generatePatchFile(fileUrl);
        // renameTo is tried only when a target path could be built; a false result means the temp
        // file was not moved.
        if(patchFile != null && tempFile.renameTo(patchFile)){
            return true;
        }else{
            return false;

        }
    }


}
