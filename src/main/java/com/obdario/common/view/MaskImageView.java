/*
 * Draws the image's bitmap scaled to the view and shifted horizontally by sourceTransX. It keeps
 * only the parts where the mask is opaque, using DST_IN in an offscreen layer. The scaled image
 * and the mask are cached and rebuilt whenever the view size changes. The mask comes from the
 * second styleable attribute; setMask and setOriginal replace the caches until the next size
 * change.
 */
package com.obdario.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalreren.R;
import com.obdario.control.tools.AppLogs;

public class MaskImageView extends ImageView {
    /**
     * Resource id of the mask; it is 0 when the attribute is absent.
     */
    int maskResId = 0;
    private Bitmap mask;
    private Paint paint;
    private Bitmap original;
    private int height;
    private int width;
    /**
     * Horizontal offset in pixels that applies to the image only, not to the mask.
     */
    private float sourceTransX = 0.0f;

    public MaskImageView(Context context) {
        this(context, null, 0);
    }

    public MaskImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskImageView(Context Context, AttributeSet attrs, int i) {
        super(Context, attrs, i);
        new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MaskImage, 0, 0);
        a.getResourceId(0, 0);
        this.maskResId = a.getResourceId(1, 0);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap.Config config;
        Drawable localDrawable = getDrawable();
        if (localDrawable != null) {
            // Both stored sizes start at 0, so the first draw in a laid-out view always rebuilds
            // the caches.
            if (this.width != getWidth()) {
                this.width = getWidth();
                this.original = null;
                this.mask = null;
            }
            if (this.height != getHeight()) {
                this.height = getHeight();
                this.original = null;
                this.mask = null;
            }
            if (this.original == null) {
                // The drawable must be a BitmapDrawable. Scaling stretches it to the exact view
                // size without filtering, so the aspect ratio is not kept.
                this.original = ((BitmapDrawable) localDrawable).getBitmap();
                this.original = Bitmap.createScaledBitmap(this.original, getWidth(), getHeight(), false);
            }
            if (this.mask == null) {
                Drawable maskDrawable = getResources().getDrawable(this.maskResId);
                // A nine-patch is drawn at view size so that its stretchable areas fit; any other
                // resource is decoded and stretched.
                if (maskDrawable instanceof NinePatchDrawable) {
                    int width2 = getWidth();
                    int height2 = getHeight();
                    // Opaque masks need no alpha channel
                    if (maskDrawable.getOpacity() != PixelFormat.OPAQUE) {
                        config = Bitmap.Config.ARGB_8888;
                    } else {
                        config = Bitmap.Config.RGB_565;
                    }
                    Bitmap bitmap = Bitmap.createBitmap(width2, height2, config);
                    Canvas localCanvas = new Canvas(bitmap);
                    maskDrawable.setBounds(0, 0, width2, height2);
                    maskDrawable.draw(localCanvas);
                    this.mask = bitmap;
                } else {
                    this.mask = BitmapFactory.decodeResource(getResources(), this.maskResId);
                    this.mask = Bitmap.createScaledBitmap(this.mask, getWidth(), getHeight(), false);
                    AppLogs.printLog(5, "Jordan", "--getWidth--" + getWidth() + "--getHeight--" + getHeight());
                }
            }
            // The offscreen layer limits DST_IN to this view's pixels. Without it, the mask would
            // also cut what lies beneath.
            canvas.saveLayer(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), null, Canvas.ALL_SAVE_FLAG);
            Matrix matrix = new Matrix();
            // Only the image moves while the mask stays fixed, so the offset slides the picture
            // inside the same shape and the uncovered strip stays transparent.
            matrix.postTranslate(this.sourceTransX, 0.0f);
            canvas.drawBitmap(this.original, matrix, this.paint);
            // DST_IN keeps the image's pixels scaled by the mask's alpha: mask alpha 0 removes
            // them, and 255 keeps them unchanged.
            this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(this.mask, 0.0f, 0.0f, this.paint);
            // Cleared so that the next draw of the image uses normal blending.
            this.paint.setXfermode(null);
            // Restore merges the masked layer onto the view's canvas.
            canvas.restore();
        }
    }

    public Bitmap getMask() {
        return this.mask;
    }

    public Bitmap getOriginal() {
        return this.original;
    }

    public void setMask(Bitmap mask) {
        this.mask = mask;
    }

    public void setOriginal(Bitmap original) {
        this.original = original;
    }

    public void setSourceTransX(float transX) {
        this.sourceTransX = transX;
        invalidate();
    }
}
