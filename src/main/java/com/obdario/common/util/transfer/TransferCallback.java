package com.obdario.common.util.transfer;

import java.io.IOException;

/**
 * The events of a file download or upload. The transfer code calls onProgress, onComplete,
 * onErrorCode and onError(path, code); a callback overrides whichever names it uses:
 * onProgress or onDownloadProgress, onSuccess or onDownloadSuccess, onFailure, onError(code) or
 * onDownloadFailed, onFailed(path, code).
 */
public abstract class TransferCallback {

    public void onProgress(int progress) {
        onDownloadProgress(progress);
    }

    public void onDownloadProgress(int progress) {
    }

    /** The file is done; path is the local file or the uploaded file's address. */
    public void onComplete(String path) throws IOException {
        onSuccess(path);
    }

    public void onSuccess(String path) {
        onDownloadSuccess(path);
    }

    public void onDownloadSuccess(String path) {
    }

    public void onErrorCode(int code) {
        onFailure(code);
    }

    public void onFailure(int code) {
        onError(code);
    }

    public void onError(int code) {
        onDownloadFailed(code);
    }

    public void onDownloadFailed(int code) {
    }

    public void onError(String path, int code) {
        onFailed(path, code);
    }

    public void onFailed(String path, int code) {
    }
}
