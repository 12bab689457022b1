package com.obdario.model.service;

import com.obdario.beauty.SkinPrettifier;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DownloadTask;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.util.transfer.TransferCallback;
import com.obdario.live.fragment.LiveListFragment;

import java.io.File;

/**
 * Downloads the beauty-filter model of the live config in the background (as the upload screen's
 * UploadThread does) and keeps its path once the file's MD5 matches the config.
 */
class ModelDownloadThread extends Thread {

    ModelDownloadThread(IICallService service, String name) {
        super(name);
    }

    @Override
    public void run() {
        if (LiveListFragment.beautyConfig == null) {
            return;
        }
        String filePath = StoragePaths.giftsDir + "/" + StoragePaths.getInstance().getFileNameWithoutExtension(LiveListFragment.beautyConfig.getFile_url()) + "_" +
                LiveListFragment.beautyConfig.getFile_expired();
        DownloadTask downloadTask = new DownloadTask(LiveListFragment.beautyConfig.getFile_url(), new TransferCallback() {
            @Override
            public void onSuccess(String path) {
                if (TextParseUtil.isNullOrLiteralNull(path) || LiveListFragment.beautyConfig == null) {
                    return;
                }
                String md5 = StoragePaths.getFileMd5(new File(path));
                if (TextParseUtil.isNotNullOrLiteralNull(md5) && md5.equals(LiveListFragment.beautyConfig.getFile_md5())) {
                    AppUtils.saveStringPreference(SkinPrettifier.modelPathKey, path);
                }
            }
        }, false);
        downloadTask.setFilePath(filePath);
        downloadTask.start();
    }
}
