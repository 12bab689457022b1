/*
 * Copies the fragment's recorded video into the device camera folder. run() builds a target path
 * from the source file name, creates parent folders and streams the bytes across. On success it
 * logs the path and sends a media-scanner broadcast for the new file. Nothing happens when the
 * fragment has no activity or when the camera folder does not exist.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StrUtil;

import app.helper.AppHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

class LockButtonClickListener implements Runnable {
    final LiveScreenShareFragment fragment;

    LockButtonClickListener(LiveScreenShareFragment liveScreenShareFragment) {
        this.fragment = liveScreenShareFragment;
    }

    @Override
    public void run() {
        if (this.fragment.getActivity() == null) {
            return;
        }
        // The copy is made only when this folder already exists; this method never creates it.
        String cameraDir = Environment.getExternalStorageDirectory() + "/DCIM/Camera";
        if (new File(cameraDir).exists()) {
            String fileName = StoragePaths.getInstance().getFileName(this.fragment.videoPath);
            // When the source path gives no usable name (null or the literal "null"), the name
            // comes from the current time in milliseconds plus .mp4.
            String targetPath = AppHelper.concatThree(cameraDir, "/", TextParseUtil.isNullOrLiteralNull(fileName) ? System.currentTimeMillis() + ".mp4" : fileName);
            String sourcePath = this.fragment.videoPath;
            try {
                if (StrUtil.isNotBlankOrNull(targetPath)) {
                    File parentFile = new File(targetPath).getParentFile();
                    if (parentFile != null) {
                        parentFile.mkdirs();
                    }
                }
            } catch (Exception e) {
            }
            FileOutputStream fileOutputStream = null;
            FileInputStream fileInputStream = null;
            // result is 0 only when the whole loop finished. Any failure while opening, reading or
            // writing sets -1, and the scan broadcast below is then skipped.
            int result;
            try {
                fileInputStream = new FileInputStream(sourcePath);
                fileOutputStream = new FileOutputStream(targetPath);
                // Copies in 3072-byte chunks. read returns -1 at end of stream, and the > 0 test
                // also stops the loop on a zero-length read.
                byte[] buffer = new byte[3072];
                int read;
                while ((read = fileInputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, read);
                }
                result = 0;
            } catch (Exception e) {
                result = -1;
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (Exception e) {
                    }
                }
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Exception e) {
                    }
                }
            }
            if (result == 0) {
                AppHelper.logInfoText("mVideoPath==", targetPath, 5, "Dana");
                // Let the media scanner pick up the copied video
                ApplicationBase.instance.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(targetPath))));
            }
        }
    }
}
