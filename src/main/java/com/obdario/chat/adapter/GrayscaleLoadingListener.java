/*
 * Image-loader callback for a gift image. It shows the loaded bitmap unchanged when the message's
 * gift-cancel value is "0" or "2", and a grayscale copy for any other value. Cancel, failure and
 * start do nothing, so the view keeps its current picture.
 */
package com.obdario.chat.adapter;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.view.View;
import android.widget.ImageView;

import com.obdario.chat.entity.ChatMessage;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class GrayscaleLoadingListener implements ImageLoadingListener {
    final ChatMessage message;
    final ImageView imageView;
    GrayscaleLoadingListener(ChatListAdapter adapter, ChatMessage message, ImageView imageView) { this.message = message; this.imageView = imageView; }
    public void onLoadingCancelled(String imageUri, View view) {}
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // getGiftCancled must return non-null here, since equals is called on its result.
        boolean notCancelled = message.getGiftCancled().equals("0") || message.getGiftCancled().equals("2");
        if (notCancelled) { imageView.setImageBitmap(loadedImage); return; }
        // Other gift states are shown in grayscale
        int width = loadedImage.getWidth();
        int height = loadedImage.getHeight();
        int[] pixels = new int[width * height];
        // Reads the whole bitmap into one array; the pixel at column k of row i sits at index i *
        // width + k.
        loadedImage.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < height; i++) {
            for (int k = 0; k < width; k++) {
                int pixel = pixels[(i * width) + k];
                int r = (pixel & 16711680) >> 16;
                int g = (pixel & 65280) >> 8;
                int b = pixel & 255;
                // Weighted channel sum: for r=200, g=100 and b=50 this gives 60 + 59 + 5.5 =
                // 124.5, truncated to 124. That value is written to all three channels with a full
                // alpha byte, so the source alpha is dropped.
                int gray = (int) ((r * 0.3d) + (g * 0.59d) + (b * 0.11d));
                pixels[(i * width) + k] = (-16777216) | (gray << 16) | (gray << 8) | gray;
            }
        }
        // The gray pixels go into a new ARGB_8888 bitmap of the same size, leaving the loaded
        // bitmap unchanged.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        result = ThumbnailUtils.extractThumbnail(result, width, height);
        imageView.setImageBitmap(result);
    }
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}
    public void onLoadingStarted(String imageUri, View view) {}
}
