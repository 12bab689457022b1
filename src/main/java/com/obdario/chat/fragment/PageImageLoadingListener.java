/*
 * Drives a page's loading spinner in ImagePagerFragment. The spinner is shown when loading starts
 * and hidden when it completes or fails, and a failure also raises a bottom toast that describes
 * it.
 */
package com.obdario.chat.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.obdario.control.util.ToastUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class PageImageLoadingListener extends SimpleImageLoadingListener {
    final ImagePagerFragment fragment;
    final ProgressBar spinner;

    PageImageLoadingListener(ImagePagerFragment fragment, ProgressBar progressBar) {
        this.fragment = fragment;
        this.spinner = progressBar;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        this.spinner.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        String message = null;
        // Each listed failure type gets its own message. A type outside these cases leaves message
        // null when it reaches showBottomToast.
        switch (failReason.getType()) {
            case IO_ERROR:
                message = "Input/Output error";
                break;
            case DECODING_ERROR:
                message = "图片不能解码";
                break;
            case NETWORK_DENIED:
                message = "下载失败";
                break;
            case OUT_OF_MEMORY:
                message = "Out Of Memory error";
                break;
            case UNKNOWN:
                message = "Unknown error";
                break;
        }
        ToastUtil.getInstance().showBottomToast(this.fragment.getActivity(), message);
        // Hiding the spinner here as well as in onLoadingComplete means a failed load does not
        // leave it spinning over the page.
        this.spinner.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        this.spinner.setVisibility(View.GONE);
    }
}
