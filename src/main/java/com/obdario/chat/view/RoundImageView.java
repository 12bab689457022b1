/*
 * Draws its image only when the drawable is a BitmapDrawable. It fills the whole view with a
 * rounded rectangle whose corner radii are half the view's width and height, so a square view
 * shows a circle. The bitmap is painted through a BitmapShader whose matrix scales the top-left
 * square of the bitmap, with side equal to its shorter edge, into the view bounds. Any other
 * drawable type leaves the view blank, because super.onDraw is never called.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obdario.ui.scroll.MatrixTransform;

/**
 * 自定义的一个ImageView，将BitmapDrawable裁成正方形后按圆角（宽、高的一半）绘制。
 * 非BitmapDrawable不绘制。
 */
public class RoundImageView extends ImageView {
    private float xRadius = 10; // 4个角的圆角半径，x轴方向的半径
    private float yRadius = 10; // 4个角的圆角半径，y轴方向的半径
    private Paint paint;

    public RoundImageView(Context context) {
        super(context);
        paint = new Paint();
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    /**
     * 返回4个角的圆角半径，x轴方向的半径。
     */
    public float getxRadius() {
        return xRadius;
    }

    /**
     * 返回4个角的圆角半径，y轴方向的半径。
     */
    public float getyRadius() {
        return yRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bDrawable = (BitmapDrawable) drawable;
            Shader shader = new BitmapShader(bDrawable.getBitmap() , Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            RectF rect = new RectF(0, 0, getWidth(), getHeight()); // 绘图的区域，即控件的尺寸

            int bWidth = bDrawable.getBitmap().getWidth();
            int bHeight = bDrawable.getBitmap().getHeight();

            // 原图中取边长为较短边的正方形区域
            RectF rectF = (float) bWidth / (float) bHeight > (float) 1 ? new RectF(0, 0, bHeight, bHeight) : new RectF(0, 0, bWidth, bWidth);

            Matrix matrix = canvas.getMatrix();
            // setRectToRect replaces the matrix values. CENTER keeps the aspect ratio, so a 100 px
            // square mapped into a 300x200 view scales by 2 to 200x200 and is shifted 50 px right.
            matrix.setRectToRect(rectF, rect, Matrix.ScaleToFit.CENTER);
            shader.setLocalMatrix(matrix);
            paint.setAntiAlias(true);
            paint.setShader(shader);
            // The radii use integer division of the view size, so a 101x101 view gets radius 50.
            canvas.drawRoundRect(rect, getWidth() / 2, getHeight() / 2, paint);
        }
    }

    public void setEffect(MatrixTransform e) {
    }

    /**
     * 设置4个角的圆角半径，x轴方向的半径。
     *
     * @param xRadius x轴方向的圆角半径
     */
    public void setxRadius(float xRadius) {
        this.xRadius = xRadius;
    }

    /**
     * 设置4个角的圆角半径，y轴方向的半径。
     *
     * @param yRadius y轴方向的圆角半径
     */
    public void setyRadius(float yRadius) {
        this.yRadius = yRadius;
    }

}
