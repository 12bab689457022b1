/*
 * ImageView that draws its image into an offscreen layer and then erases a full-width rectangular
 * band with a DST_OUT paint. The band becomes transparent and whatever lies behind the view shows
 * through. The band's top is LiveRoomFragment.requestCode converted from dp, and its height is
 * half the screen height minus 30 dp.
 */
package com.obdario.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obdario.common.util.DeviceUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.room.LiveRoomFragment;

public class PKBgView extends ImageView {


    private Paint layerPaint;
    private Paint maskPaint;

    private Context context;

    public PKBgView(Context context) {
        this(context, null);
    }

    public PKBgView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PKBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        // 离屏缓冲画笔,在canvas.restore()时用于绘制该图层
        layerPaint = new Paint();
        // With no xfermode, the layer is composited onto the canvas normally when it is restored.
        layerPaint.setXfermode(null);

        // 透明Paint,用于绘制透明区域图形,使其能够在View中挖出一块与目标图形相同的区域
        maskPaint = new Paint();
        maskPaint.setColor(0xFFFFFFFF);
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL);
        // DST_OUT keeps the destination only where the source is transparent, so the opaque white
        // fill removes pixels and the colour itself never appears.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));


    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 离屏缓冲层,参数为图层空间,图层画笔,保存图层的所有canvas缓存
        // 注:此处所有绘制操作都在该图层中执行,而图层显示时遵守PorterDuff Mode效果显示
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), layerPaint,
                Canvas.ALL_SAVE_FLAG);
        // 绘制原图像
        super.onDraw(canvas);
        // 绘制透明区域
        int minTop      = DeviceUtils.dpToPx(context, LiveRoomFragment.requestCode);
        // For example, a 1920 px screen at density 3 gives (1920 - 90) / 2 = 915 px of band
        // height.
        int minHeight = (ApplicationBase.screenHeight - DeviceUtils.dpToPx(context, 30)) / 2;
        Path path = new Path();
        // The rectangle spans the view's full width, from minTop down to minTop plus minHeight.
        path.moveTo(0,                      minTop);
        path.lineTo(getWidth(),             minTop);
        path.lineTo(getWidth(), minTop      + minHeight);
        path.lineTo(0,          minTop      + minHeight);
        path.close();
        canvas.drawPath(path, maskPaint);
        // 出栈图层,显示图层内容并释放图层
        canvas.restore();
    }
}
