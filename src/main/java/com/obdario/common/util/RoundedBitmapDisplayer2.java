/*
 * Image-loader displayer that rounds the corners of each loaded bitmap before setting it on an
 * ImageView. From the view's scale type, display works out which region of the bitmap to use
 * (srcRect), where it lands in the output (destRect) and how large the output is. roundBitmap then
 * draws that region through a rounded-rectangle mask. Whenever rounding cannot be done, the
 * original bitmap is shown unchanged.
 */
package com.obdario.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.L;

/**
 * Displays bitmaps with rounded corners, laid out according to the view's scale type.
 */

public class RoundedBitmapDisplayer2 implements BitmapDisplayer {
    /**
     * Corner radius in output-bitmap pixels, used for both the x and y radius of each arc.
     */
    private final int cornerRadius;

    public RoundedBitmapDisplayer2(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    /**
     * Clears the canvas to transparent and draws an opaque rounded rectangle over destRect as a
     * mask. SRC_IN then keeps the bitmap only where that mask is, so the corners and any output
     * area outside destRect stay transparent.
     */
    private static Bitmap roundBitmap(Bitmap bitmap, int cornerRadius, Rect srcRect, Rect destRect, int outWidth, int outHeight) {
        Bitmap output = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        RectF rect = new RectF(destRect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.BLACK);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, srcRect, rect, paint);

        return output;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Rounding needs the view's size and scale type, so only ImageView wrappers are accepted.
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
        ImageViewAware imageViewAware = (ImageViewAware) imageAware;
        int cornerRadius = this.cornerRadius;

        ImageView imageView = imageViewAware.getWrappedView();
        // The wrapped view may already be gone; in that case the bitmap is shown without rounding.
        if (imageView == null) {
            L.w("View is collected probably. Can't round bitmap corners without view properties.");
        } else {

            final int bitmapWidth = bitmap.getWidth();
            final int bitmapHeight = bitmap.getHeight();

            int viewWidth = imageViewAware.getWidth();
            int viewHeight = imageViewAware.getHeight();
            // An unmeasured view reports 0 or less. Falling back to the bitmap size keeps the
            // ratio divisions below away from zero.
            if (viewWidth <= 0) viewWidth = bitmapWidth;
            if (viewHeight <= 0) viewHeight = bitmapHeight;

            ImageView.ScaleType scaleType = imageView.getScaleType();
            // With no scale type the bitmap is also shown unrounded.
            if (scaleType != null) {
                Rect destRect = null;
                Rect srcRect  = null;
                int outWidth  = viewWidth;
                int outHeight = viewHeight;

                switch (scaleType) {
                    case CENTER_CROP:
                        // Crops the bitmap to the view's aspect ratio at the bitmap's own
                        // resolution. Example: view 200x100 (ratio 2), bitmap 400x400 (ratio 1).
                        // The height is cut to 400/200*100 = 200 and bitmapY = (400-200)/2 = 100,
                        // so src is (0,100,400,300) and the output is 400x200, which the ImageView
                        // then scales.
                        float scaleViewByBitmap = viewWidth / (float) viewHeight;
                        float scaleBitmap = bitmapWidth / (float) bitmapHeight;
                        int bitmapX = 0;
                        int bitmapY = 0;
                        int bitmapRectWidth = bitmapWidth;
                        int bitmapRectHeight = bitmapHeight;
                        if(scaleViewByBitmap > scaleBitmap) {
                            bitmapRectHeight = (int)(bitmapWidth / (float)viewWidth * viewHeight);
                            bitmapY = (bitmapHeight - bitmapRectHeight) /2;
                        } else {
                            bitmapRectWidth = (int)(bitmapHeight / (float)viewHeight * viewWidth);
                            bitmapX = (bitmapWidth - bitmapRectWidth) /2;
                        }
                        srcRect = new Rect(bitmapX, bitmapY, bitmapX+bitmapRectWidth, bitmapY+bitmapRectHeight);
                        destRect = new Rect(0, 0, bitmapRectWidth, bitmapRectHeight);
                        outWidth = bitmapRectWidth;
                        outHeight = bitmapRectHeight;
                        break;
                    case CENTER:
                    case MATRIX:
                        // Takes an unscaled, centred window no larger than the view. Example: view
                        // 100x100, bitmap 300x200 gives a 100x100 output from src
                        // (100,50,200,150).
                        outWidth  = Math.min(viewWidth, bitmapWidth);
                        outHeight = Math.min(viewHeight, bitmapHeight);
                        int bitmapOffsetX = (bitmapWidth - outWidth) / 2;
                        int bitmapOffsetY = (bitmapHeight - outHeight) / 2;
                        srcRect = new Rect(bitmapOffsetX, bitmapOffsetY, bitmapOffsetX + outWidth, bitmapOffsetY + outHeight);
                        destRect = new Rect(0, 0, outWidth, outHeight);
                        break;
                    case FIT_XY:
                        // Stretches the whole bitmap to exactly the view size, ignoring its aspect
                        // ratio.
                        srcRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
                        destRect = new Rect(0, 0, viewWidth, viewHeight);
                        break;
                    case CENTER_INSIDE:
                        // Scale down only, centered inside the view-sized output
                        int insideWidth;
                        int insideHeight;
                        // The limiting side is clamped to the view and never enlarged. Example:
                        // view 200x100, bitmap 400x400 gives height min(100,400) = 100 and width
                        // 400/(400/100) = 100, starting at (50,0) in a 200x100 output. A 50x50
                        // bitmap stays 50x50 and starts at (75,25).
                        if (viewWidth / (float) viewHeight > bitmapWidth / (float) bitmapHeight) {
                            insideHeight = Math.min(viewHeight, bitmapHeight);
                            insideWidth = (int) (bitmapWidth / (bitmapHeight / (float) insideHeight));
                        } else {
                            insideWidth = Math.min(viewWidth, bitmapWidth);
                            insideHeight = (int) (bitmapHeight / (bitmapWidth / (float) insideWidth));
                        }
                        int startXForCenterImg = (viewWidth - insideWidth) / 2;
                        int startYForCenterImg = (viewHeight - insideHeight) / 2;
                        srcRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
                        destRect = new Rect(startXForCenterImg, startYForCenterImg, startXForCenterImg + insideWidth, startYForCenterImg + insideHeight);
                        break;
                    default:
                        // Reached by FIT_START, FIT_CENTER and FIT_END: the limiting side keeps
                        // the view's size, the other side follows the bitmap's ratio, and the
                        // image is anchored at the top-left. Example: view 200x100 with bitmap
                        // 400x400 gives width 400/(400/100) = 100, so a 100x100 output.
                        if (viewWidth / (float) viewHeight > bitmapWidth / (float) bitmapHeight) {
                            int scaledBitmapWidth = (int) (bitmapWidth / (bitmapHeight / (float) viewHeight));
                            outWidth = scaledBitmapWidth;
                        } else {
                            int scaledBitmapHeight = (int) (bitmapHeight / (bitmapWidth / (float) viewWidth));
                            outHeight = scaledBitmapHeight;
                        }
                        srcRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
                        destRect = new Rect(0, 0, outWidth, outHeight);
                        break;
                }

                try {
                    // On OutOfMemoryError the error is logged and the original bitmap stays in
                    // place for display.
                    bitmap = roundBitmap(bitmap, cornerRadius, srcRect, destRect, outWidth, outHeight);
                } catch (OutOfMemoryError e) {
                    L.e(e, "Can't create bitmap with rounded corners. Not enough memory.");
                }
            }
        }
        // Reached on every path past the type check, so the view gets either the rounded copy or
        // the original bitmap.
        imageAware.setImageBitmap(bitmap);
    }
}
