/*
 * A Runnable that fills Dynamic_Multipic_Activity's picPaths and pickCount from the MediaStore,
 * then sends message 272 to mHandler. When tempIndex is 0 or 2 it first scans videos, adding
 * combined thumbnail, duration and path entries. Unless onlyVideo is set, it then scans JPEG and
 * PNG images, newest first, using pathSet so each folder is counted once. pathSet is set to null
 * at the end, whether or not the scan failed.
 */
package com.obdario.dynamic.view;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.obdario.common.util.TextParseUtil;
import com.obdario.control.tools.AppLogs;

import app.helper.AppHelper;

import java.io.File;

class ImageScanTask implements Runnable {
    final Dynamic_Multipic_Activity activity;

    ImageScanTask(Dynamic_Multipic_Activity dynamic_Multipic_Activity) {
        this.activity = dynamic_Multipic_Activity;
    }

    // Collects video entries (thumbnail#duration#path) and image paths from the media store
    @Override
    public void run() {
        try {
            ContentResolver contentResolver = this.activity.getContentResolver();
            if (this.activity.tempIndex == 0 || this.activity.tempIndex == 2) {
                Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                // Videos are sorted by file path, and for each one the thumbnail table is queried
                // by the video's _id.
                Cursor query = this.activity.getContentResolver().query(uri, null, null, null, "_data");
                if (query != null) {
                    while (query.moveToNext()) {
                        String str = query.getString(query.getColumnIndex("_data"));
                        AppLogs.printLog(5, "devuser", "视频路径:" + str);
                        int i = query.getInt(query.getColumnIndex("_id"));
                        String[] strArr = new String[]{"_data", "video_id"};
                        Cursor query2 = contentResolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, strArr, "video_id=" + i, null, null);
                        // When a thumbnail row exists, its file is used if it is on disk, and
                        // otherwise getVideoThumbnail builds one from the video path; with no row,
                        // getVideoThumbnail is used directly below.
                        if (query2.moveToFirst()) {
                            String string = query2.getString(query2.getColumnIndex("_data"));
                            query2.close();
                            if (!new File(string).exists()) {
                                string = this.activity.getVideoThumbnail(str);
                            }
                            String str2 = "" + query.getInt(query.getColumnIndexOrThrow("duration"));
                            String thumb = string;
                            // Example: thumbnail /t/a.jpg, duration 5000 and video /v/a.mp4 give
                            // "/t/a.jpg#5000#/v/a.mp4", and split("#")[0] recovers the thumbnail.
                            string = string + "#" + str2 + "#" + str;
                            AppLogs.printLog(5, "devuser", "当前图片:" + string.split("#")[0]);
                            // A video counts only when its thumbnail is non-empty and its duration
                            // is not 0; pickCount grows even when picPaths is null.
                            if (!(TextParseUtil.isNullOrLiteralNull(thumb) || str2.equals("0"))) {
                                this.activity.pickCount = this.activity.pickCount + 1;
                                if (this.activity.picPaths != null) {
                                    this.activity.picPaths.add(string);
                                }
                            }
                            // Skips the fallback branch below, which would otherwise handle the
                            // same video a second time.
                            continue;
                        }
                        query2.close();
                        String string = this.activity.getVideoThumbnail(str);
                        AppLogs.printLog(5, "devuser", "当前图片:" + string);
                        String duration = "" + query.getInt(query.getColumnIndexOrThrow("duration"));
                        if (!(TextParseUtil.isNullOrLiteralNull(string) || duration.equals("0"))) {
                            this.activity.pickCount = this.activity.pickCount + 1;
                            if (this.activity.picPaths != null) {
                                this.activity.picPaths.add(string + "#" + duration + "#" + str);
                            }
                        }
                    }
                    query.close();
                }
            }
            // onlyVideo is checked independently of tempIndex, so tempIndex 0 or 2 without
            // onlyVideo yields videos followed by images in one list.
            if (!this.activity.onlyVideo) {
                String[] strArr = new String[]{"image/jpg", "image/jpeg", "image/png"};
                // The three placeholders bind the MIME types in strArr.
                Cursor query3 = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "mime_type=? or mime_type=? or mime_type=?", strArr, "date_modified desc");
                try {
                    while (query3.moveToNext()) {
                        String string2 = query3.getString(query3.getColumnIndex("_data"));
                        AppLogs.printLog(5, "devuser", "相片路径:" + string2);
                        File parentFile = new File(string2).getParentFile();
                        if (parentFile != null) {
                            String absolutePath = parentFile.getAbsolutePath();
                            if (this.activity.picPaths != null) {
                                // Every image path is added, but pickCount grows per folder rather
                                // than per image.
                                this.activity.picPaths.add(string2);
                            }
                            // The first image seen in a folder adds the folder to pathSet and adds
                            // the number of files fileFilter accepts there; later images only add
                            // their path. Example: two images in a folder with 5 accepted files
                            // add 2 paths and 5 to pickCount.
                            if (this.activity.pathSet != null && this.activity.pathSet.contains(absolutePath)) {
                                continue;
                            }
                            this.activity.pathSet.add(absolutePath);
                            try {
                                if (this.activity.fileFilter != null) {
                                    File[] listFiles = parentFile.listFiles(this.activity.fileFilter);
                                    if (listFiles != null) {
                                        this.activity.pickCount = listFiles.length + this.activity.pickCount;
                                    }
                                }
                            } catch (Exception e) {
                                // A failed folder listing is logged and the scan goes on with the
                                // next image.
                                AppLogs.logError("===getImages====ee=====" + e.getMessage());
                            }
                        }
                    }
                } finally {
                    // The image cursor is closed even if the loop throws; the outer catch then
                    // logs the failure.
                    query3.close();
                }
            }
        } catch (Exception e2) {
            // Any failure ends the scan early with whatever was already collected, and the steps
            // below still run.
            AppLogs.logError(AppHelper.newBuilderFrom("===getImages====e=====").append(e2.getMessage()).toString());
        }
        this.activity.pathSet = null;
        // 272 is sent in every case, so the handler is notified even after a failure.
        this.activity.mHandler.sendEmptyMessage(272);
    }
}
