/*
 * Image progress listener that ignores every update; the adapter argument is not used.
 */
package com.obdario.chat.adapter;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class ImageProgressListener implements ImageLoadingProgressListener {
    ImageProgressListener(ChatMessageAdapter chatMessageAdapter) {
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
    }
}
