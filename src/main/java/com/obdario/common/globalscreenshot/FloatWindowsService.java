/*
 * Takes one screenshot from a service. onCreate sizes an ImageReader to the screen and schedules
 * two delayed runnables. The first turns the statically stored permission intent into a
 * MediaProjection and mirrors the screen into the reader through a virtual display. The second
 * pulls the latest frame, and ImageProcessTask converts it to a Bitmap off the main thread. That
 * task saves a copy with a logo and QR code overlay, broadcasts its path, inserts the plain bitmap
 * into the system gallery and stops the service. The static intent and share URL must be set
 * before the service starts, and onDestroy releases the display, projection and reader and clears
 * both.
 */
package com.obdario.common.globalscreenshot;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import app.dimen.DensityUtil;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.common.util.StoragePaths;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.BitmapUtil;
import com.obdario.control.util.ResourceUtil;
import com.obdario.control.util.StrUtil;
import com.obdario.view.ScreenUtil;

import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class FloatWindowsService extends Service {
    /**
     * Screen size in pixels and density in dpi, read in onCreate; the same values size the
     * ImageReader and the virtual display so that each frame fits the reader's buffer.
     */
    private int screenHeight;
    private int screenWidth;
    private int screenDensity;
    /**
     * Receives the mirrored frames and holds at most one image at a time (maxImages is 1); it is
     * package-visible so RunCaptureTask can acquire from it.
     */
    ImageReader imageReader;
    /**
     * Text encoded into the watermark's QR code; it is static so it can be set before the service
     * exists, and onDestroy sets it to null.
     */
    private static String shareUrl = "";
    /**
     * Result intent from the screen capture permission flow, read by requestProjection; it is
     * static for the same reason and onDestroy clears it.
     */
    private static Intent projectionIntent;
    private MediaProjection projection;
    private VirtualDisplay virtualDisplay;

    private WindowManager.LayoutParams layoutParams;

    /**
     * @Description: 开启截屏，5ms后开始截屏，50ms后捕获屏幕画面
     */
    final void scheduleCapture() {
        // The Handler binds to the calling thread's looper, so both tasks run there. The 5 ms task
        // sets up the display before the 50 ms task reads a frame, and when no frame is ready
        // RunCaptureTask calls this method again to repeat the cycle.
        Handler handler = new Handler();
        handler.postDelayed(new StartCaptureTask(this), 5);
        handler.postDelayed(new RunCaptureTask(this), 50);
    }

    private void createDisplay() {
        if (projection != null) {
            // AUTO_MIRROR copies the default display's content onto the reader's surface; without
            // a projection the field is set to null instead.
            virtualDisplay = projection.createVirtualDisplay("screen-mirror", screenWidth, screenHeight, screenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, null);
        } else {
            virtualDisplay = null;
        }
    }


    public void requestProjection() {
        // When a permission result is stored, RESULT_OK plus that intent yields the projection.
        // Otherwise no projection is made and an activity matching the main/launcher intent is
        // started, which needs NEW_TASK because the context is a service.
        if (projectionIntent != null) {
            MediaProjectionManager projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            projection = projectionManager.getMediaProjection(Activity.RESULT_OK, projectionIntent);
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            startActivity(intent);
        }
    }

    /**
     * 开始截屏，如果当前的projection 为空就得重新请求一下，否则直接创建虚拟显示
     */
    public void startCapture() {
        if (projection != null) {
            createDisplay();
        } else {
            requestProjection();
            // createDisplay runs right after requestProjection, so when no intent was stored the
            // projection is still null and the display stays null.
            createDisplay();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        layoutParams = new WindowManager.LayoutParams();

        // Density in dpi, as the virtual display expects.
        screenDensity = getResources().getDisplayMetrics().densityDpi;
        // Width and height come from ScreenUtil's static fields, which must already hold positive
        // values, because ImageReader.newInstance rejects sizes below 1.
        screenWidth = ScreenUtil.screenWidth;
        screenHeight = ScreenUtil.screenHeight;
        // 设置的悬浮窗属性

        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // With top-left gravity, x equal to the screen width puts the window origin at the right
        // edge, and y puts it 100 px down.
        layoutParams.x = screenWidth;
        layoutParams.y = 100;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // 创建一个ImageReader，与虚拟显示关联之后屏幕上的内容会输出到ImageReader中
        imageReader = ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888, 1);
        // Capture begins as soon as the service is created; the start intent itself is never read.
        scheduleCapture();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown runs in dependency order: the display that writes into the reader first, then
        // the projection, then the reader.
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (projection != null) {
            projection.stop();
            projection = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        // With the statics cleared, the next capture needs a fresh permission intent and share
        // URL.
        projectionIntent = null;
        shareUrl = null;
    }

    /**
     * 截屏图片处理耗时，放到异步任务中处理
     */
    public class ImageProcessTask extends AsyncTask<Image, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(Image... params) {
            Bitmap bitmap = null;
            // With no image passed, the method returns null.
            if (params != null && params.length >= 1 && params[0] != null) {

                Image image = params[0];
                int width = image.getWidth();
                int height = image.getHeight();
                final Image.Plane[] planes = image.getPlanes();
                final ByteBuffer buffer = planes[0].getBuffer();
                int pixelStride = planes[0].getPixelStride();
                int rowStride = planes[0].getRowStride();
                // Rows can be wider than the image. For example, width 1080 with pixelStride 4
                // needs 4320 bytes, so a rowStride of 4352 leaves 32 padding bytes, which is 8
                // extra pixels per row.
                int rowPadding = rowStride - pixelStride * width;
                // create bitmap
                bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(buffer);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
                // Closing the Image frees the reader's single slot once its pixels have been
                // copied.
                image.close();


                if (bitmap != null) {
                    return bitmap;
                }

            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            // Only a valid bitmap leads to saving and stopSelf; otherwise the service keeps
            // running.
            if (bitmap != null && !BitmapUtil.isInvalid(bitmap)) {
                //保存到本地
                if (!BitmapUtil.isInvalid(bitmap)) {
                    Bitmap waterMarkedBitmap = getWaterMarkedBitmap(bitmap);
                    // The overlaid copy is written as Shot_<millis>.jpg in the images directory
                    // and its path is broadcast, while the gallery entry below uses the bitmap
                    // without the overlay.
                    String filePath = StoragePaths.saveBitmap(StoragePaths.imagesDir, new StringBuilder().append("/Shot_").append(String.valueOf(System.currentTimeMillis())).append(".jpg").toString(), waterMarkedBitmap);
                    Intent intent = new Intent(ActionConstants.SCREEN_SHOT_API21_ACTION);
                    intent.putExtra("sreenimage", filePath);
                    ApplicationBase.instance.sendBroadcast(intent);
                }

                saveScreen(FloatWindowsService.this, bitmap);
                // Stopping triggers onDestroy, which releases the projection and clears the
                // statics.
                stopSelf();
            }
        }

        /**
         * @description 给bitmap加上logo和二维码
         */
        private Bitmap getWaterMarkedBitmap(Bitmap bitmap) {
            Bitmap waterMarkedImage = null;
            // The QR code of shareUrl is built first; a null result only skips the QR block
            // further down.
            Bitmap qrBitmap = DensityUtil.createQrCode(FloatWindowsService.this, shareUrl, 78);

            int bitmapWidth = bitmap.getWidth();
            int bitmapHeigth = bitmap.getHeight();
            try {
                // If creating the overlay bitmap throws an Exception, the method returns null and
                // no overlay is drawn.
                waterMarkedImage = Bitmap.createBitmap(bitmapWidth, bitmapHeigth, Bitmap.Config.ARGB_4444);
            } catch (Exception e) {
                waterMarkedImage = null;
                System.gc();
            }
            if (waterMarkedImage != null) {
                Canvas canvas = new Canvas(waterMarkedImage);
                canvas.drawBitmap(bitmap, 0, 0, null);

                try {
                    Paint mPaint = new Paint();
                    mPaint.setAntiAlias(true);
                    mPaint.setColor(Color.parseColor("#99000000"));
                    mPaint.setStyle(Paint.Style.FILL);
                    // Darkens a 216 px strip across the full width at the bottom, behind the logo
                    // and QR code; on an image 1920 px tall it spans y 1704 to 1920.
                    canvas.drawRect(0, bitmapHeigth - 216, bitmapWidth, bitmapHeigth, mPaint);
                } catch (Exception e) {
                    AppLogs.logException(new Exception("=====二维码带logo====e=" + e.getMessage()));
                }

                try {
                    Bitmap resBitmap = ResourceUtil.loadBitmap(R.drawable.live_share_logo);
                    if (resBitmap != null) {
                        // The logo sits 50 px from the left edge and 188 px above the bottom,
                        // inside the strip.
                        canvas.drawBitmap(resBitmap, 50, bitmapHeigth - 188, null);
                    }
                } catch (Exception e) {
                    AppLogs.logException(new Exception("=====二维码带logo====e=" + e.getMessage()));
                }

                if (qrBitmap != null) {
                    int qrwidth = qrBitmap.getWidth();
                    int startx, starty;
                    // The QR code is right-aligned with a 36 px margin, and its top is 220 px
                    // above the bottom. With width 1080 and a QR bitmap 156 px wide, startx is 888
                    // and the white backing spans x 910 to 1020; the backing is drawn first so the
                    // code lies on top.
                    startx = bitmapWidth - qrwidth - 36;
                    starty = bitmapHeigth - 220;
                    try {
                        Paint mPaint = new Paint();
                        mPaint.setAntiAlias(true);
                        mPaint.setColor(Color.parseColor("#FFFFFF"));
                        mPaint.setStyle(Paint.Style.FILL);
                        canvas.drawRect(startx + 22, bitmapHeigth - 201, bitmapWidth - 60, bitmapHeigth - 10, mPaint);
                    } catch (Exception e) {
                        AppLogs.logException(new Exception("=====二维码背景====e=" + e.getMessage()));
                    }
                    canvas.drawBitmap(qrBitmap, startx, starty, null);
                }
                canvas.save(Canvas.ALL_SAVE_FLAG);
                canvas.restore();
            }

            return waterMarkedImage;
        }

        /**
         * @description 把截屏存入相册
         */
        private void saveScreen(Context context, Bitmap bitmap) {

            // The gallery insert is tried only when external storage is mounted.
            if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                if (BitmapUtil.isInvalid(bitmap)) {
                    Toast.makeText(context,"",Toast.LENGTH_LONG).show();
                    return;
                }

                try {
                    // insertImage returns the content URI string of the new entry, and success is
                    // reported only if its DATA column holds a path. A null result makes Uri.parse
                    // throw, and the catch below logs it.
                    String path = MediaStore.Images.Media.insertImage(
                            context.getContentResolver(), bitmap, "", "");
                    String[] proj = new String[]{MediaStore.Images.Media.DATA};
                    Cursor cursor = context.getContentResolver().query(
                            Uri.parse(path), proj, null, null, null);
                    try {
                        if (cursor != null && cursor.moveToFirst()
                                && !StrUtil.isEmpty(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)))) {
                            MyToast.showToast(context, "已保存到系统相册", Toast.LENGTH_LONG);
                        } else {
                            Toast.makeText(context,"",Toast.LENGTH_LONG).show();
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                } catch (Exception ex) {
                    AppLogs.logException(ex);
                }
            } else {
                Toast.makeText(context,"",Toast.LENGTH_LONG).show();
            }
        }

    }


    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only ever started.
        return null;
    }


    /**
     * 设置用于获取MediaProjection的Intent
     */
    public static void setProjectionIntent(Intent projectionIntent) {
        FloatWindowsService.projectionIntent = projectionIntent;
    }

    /**
     * 设置图片的分享链接
     */
    public static void setShareUrl(String shareUrl) {
        FloatWindowsService.shareUrl = shareUrl;
    }
}
