/*
 * Image view that draws a bitmap cut to the shape of a mask bitmap. Both resource ids come from
 * the MaskImage styleable attributes and are decoded in the constructor. onDraw paints the image
 * and then paints the mask over it with DST_IN, so only the image pixels under opaque mask pixels
 * remain. The setters change only the stored ids and do not decode again; onDraw decodes only the
 * image, and only while its bitmap is null.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalreren.R;

public class MaskImage extends ImageView {

    private Bitmap imageBitmap;
    private Bitmap maskBitmap;
    /** 需要展示的图片. */
    private int imageSource=0;
    /** 需要展示的蒙版.*/
    private int maskSource=0;

    public MaskImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.MaskImage, 0, 0);

        // Indexes 0 and 1 are the first and second entries of the MaskImage styleable; 0 is
        // returned for an attribute that is not set.
        imageSource = a.getResourceId(0, 0);
        maskSource = a.getResourceId(1, 0);
        a.recycle();

        imageBitmap = BitmapFactory.decodeResource(getResources(),
                imageSource);
        maskBitmap = BitmapFactory.decodeResource(getResources(),
                maskSource);

    }

    public int getmImageSource() {
        return imageSource;
    }

    public int getmMaskSource() {
        return maskSource;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (imageBitmap==null){
            imageBitmap = BitmapFactory.decodeResource(getResources(),
                    imageSource);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 只保留图片与蒙版重叠的部分
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        canvas.drawBitmap(imageBitmap, 0, 0, null);
        canvas.drawBitmap(maskBitmap, 0, 0, paint);
        paint.setXfermode(null);
        super.onDraw(canvas);

    }


    public void setmImageSource(int imageSource) {
        this.imageSource = imageSource;
    }

    public void setmMaskSource(int maskSource) {
        this.maskSource = maskSource;
    }


}
