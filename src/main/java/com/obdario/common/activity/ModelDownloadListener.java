/*
 * Handles the outcome of the beauty model download for UpLoadingActivity. On success it hashes the
 * downloaded file and compares that MD5 with the one in LiveListFragment.beautyConfig. Only when
 * both hashes are present and equal does it save the path under SkinPrettifier.modelPathKey and
 * call openNextPage to leave the loading screen. Progress goes to setProcessText with isUI false,
 * so the update is posted to the UI thread, and errors are only logged.
 */
package com.obdario.common.activity;

import com.obdario.common.util.AppUtils;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.util.transfer.TransferCallback;
import com.obdario.control.tools.AppLogs;
import com.obdario.beauty.SkinPrettifier;
import com.obdario.live.fragment.LiveListFragment;

import java.io.File;

/**
 * 模型下载回调
 */
class ModelDownloadListener extends TransferCallback {
    /**
     * UpLoadingActivity
     */
    final UpLoadingActivity activity;

    ModelDownloadListener(UpLoadingActivity activity) {
        this.activity = activity;
    }

    /**
     * 文件下载成功
     *
     * @param filePath 下载的模型文件路径
     */
    @Override
    public void onSuccess(final String filePath) {
        if (!TextParseUtil.isNotNullOrLiteralNull(filePath)) {
            return;
        }
        // A missing hash, a missing config or a mismatch returns without saving the path or
        // leaving the page, so the loading screen stays up.
        String md5 = StoragePaths.getFileMd5(new File(filePath));
        // 校验md5
        if (!TextParseUtil.isNotNullOrLiteralNull(md5)
                || LiveListFragment.beautyConfig == null
                || !TextParseUtil.isNotNullOrLiteralNull(LiveListFragment.beautyConfig.getFile_md5())
                || !md5.equals(LiveListFragment.beautyConfig.getFile_md5())) {
            return;
        } else {
            AppUtils.saveStringPreference(SkinPrettifier.modelPathKey, filePath);
        }
        UpLoadingActivity.openNextPage(activity);
    }

    /**
     * 下载进度
     *
     * @param progress 当前进度
     */
    @Override
    public void onProgress(final int progress) {
        activity.setProcessText(progress + "%", false);
    }

    /**
     * 文件下载出现异常
     *
     * @param errorCode 错误码
     */
    @Override
    public void onError(final int errorCode) {
        AppLogs.logError("=====down===errorCode========" + errorCode);
    }
}
