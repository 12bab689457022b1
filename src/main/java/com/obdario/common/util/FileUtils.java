package com.obdario.common.util;

import android.graphics.Bitmap;

import java.io.File;

/**
 * The file helpers of AppUtils (ensureDirectory, fileExists, ...) under the name the media code
 * uses, with the two it adds.
 */
public class FileUtils extends AppUtils {

    /** format 0 writes JPEG, any other PNG, at the given quality. */
    public static boolean saveBitmapToFile(Bitmap bitmap, String path, int format, int quality) {
        return saveBitmap(bitmap, path, format, quality);
    }

    /** Deletes everything inside the folder, and the folder too when deleteSelf is true. */
    public static void clearDirectory(String dir, boolean deleteSelf) {
        File folder = new File(dir);
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    clearDirectory(file.getPath(), true);
                } else {
                    file.delete();
                }
            }
        }
        if (deleteSelf) {
            folder.delete();
        }
    }
}
