/*
 * Takes an image from the launching intent's data uri and extras, decodes it down-sampled to
 * screen size, rotates it upright, and shows it in a CropImageView. On confirm, saveCrop takes one
 * of two paths. Without a crop request it scales the image or re-decodes the source. With one, it
 * draws the overlay's crop rectangle into a new bitmap and may centre-crop that to the output
 * size. returnResult then puts the bitmap inline in the result intent or writes it as JPEG to the
 * output uri, and the activity finishes. The saving flag, set once saving starts, blocks repeat
 * saves and makes the view ignore touches. The field bitmap holds the working image and is
 * recycled when a derived bitmap replaces it.
 */
package com.cysabex.control.crop;

import com.jalreren.R;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cysabex.control.MyChangeNumberList;
import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.tool.AppLogs;
import com.cysabex.util.BitmapOperate;
import com.cysabex.util.SystemEnum.DialogType;
import com.jalreren.views.ViewConfig;
import com.jalreren.views.chat.View_Chating_UI;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@SuppressLint("DefaultLocale")
public class CropPhoto extends BaseActivity {

    CropImageView cropView;
    int aspectX;
    int aspectY;
    /**
     * Requested output size; zero disables scaling in scaleBitmap and makes calculateSampleSize
     * return 1.
     */
    private int outputX;
    private int outputY;
    private boolean scaleImage;
    private boolean scaleUpIfNeeded = true;
    boolean busy = false;
    /**
     * When false, saveCrop ignores the overlay and saves the whole image.
     */
    boolean cropRequested = false;
    /**
     * True returns the bitmap in the result extras under "data" instead of writing it to
     * outputUri.
     */
    private boolean returnData = false;
    /**
     * JPEG quality passed to compress; forced to 60 on the devices matched by isSpecialDevice.
     */
    private int quality = 100;
    Bitmap bitmap;
    CropHighlightView cropHighlight;
    /**
     * Set only in saveCrop and never cleared, so after the first save attempt touches and saves
     * stay disabled.
     */
    boolean saving;
    private Uri sourceUri;
    private Uri outputUri;
    private String mimeType;
    private String cancelButtonText;
    private String confirmButtonText;
    /**
     * 1 wires the extra button and bar to clickListener, 2 enables the device-specific sizing, and
     * any other value hides the button.
     */
    private int showIndex = 0;
    MyChangeNumberList numberList = null;
    View.OnClickListener clickListener = new PhotoClickListener(this);
    Runnable loadCompleteRunnable = new LoadCompleteRunnable(this);

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.crop_cropimage);
        
        cropView = (CropImageView) findViewById(R.id.image);
        cropView.cropActivity = this;
        imageButton = (ImageView) findViewById(R.id.image_view_cropimagebutton);
        buttonBar = (LinearLayout) findViewById(R.id.linearlayout_cropimage_button);
        
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        sourceUri = intent.getData();
        mimeType = intent.getType();
        // Without a data uri and an image/ MIME type, setup stops here and no bitmap is loaded.
        if (sourceUri == null || mimeType == null || mimeType.equals("")
            || !mimeType.startsWith("image/")) {
            return;
        }
        
        if (extras != null) {
            // A bitmap passed under "data" is used as is, skipping the decode from sourceUri
            // below.
            bitmap = extras.getParcelable("data");
            cropRequested = extras.getBoolean("crop", false);
            aspectX = extras.getInt("aspectX");
            aspectY = extras.getInt("aspectY");
            outputX = extras.getInt("outputX");
            outputY = extras.getInt("outputY");
            outputUri = extras.getParcelable(MediaStore.EXTRA_OUTPUT);
            returnData = extras.getBoolean("return-data", false);
            scaleImage = extras.getBoolean("scale", true);
            scaleUpIfNeeded = extras.getBoolean(
                "scaleUpIfNeeded", true);
            quality = extras.getInt("quality",
                100);
            cancelButtonText = extras.getString("cancelBtnText");
            confirmButtonText = extras.getString("confirmBtnText");
            showIndex = extras.getInt("showindex");
        }
        if (isSpecialDevice()) {
        	quality = 60;
        }
        
        if(showIndex == 1){
	        imageButton.setOnClickListener(clickListener);
	        buttonBar.setOnClickListener(clickListener);
        }else{
        	imageButton.setVisibility(View.GONE);
        	buttonBar.setClickable(false);
        }
        
        if (cancelButtonText != null && !cancelButtonText.equals("")) {
            ((Button) findViewById(R.id.cropimage_cancel))
                .setText(cancelButtonText);
        }
        
        if (confirmButtonText != null && !confirmButtonText.equals("")) {
            ((Button) findViewById(R.id.cropimage_save))
                .setText(confirmButtonText);
        }
        
        // Decodes in two passes: the first reads only the dimensions, the second decodes with a
        // sample size derived from them.
        if (bitmap == null && sourceUri != null) {
            // 在根据Uri获取图片的时候必须获取图片的Options用于求缩放比
            // 取得图片options
            InputStream is = null;
            try {
                ContentResolver cr = getContentResolver();
                is = cr.openInputStream(sourceUri);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The result BitmapFactory.decodeStream(is) will be null, because options.inJustDecodeBounds = true.
                // We only want to get options
                // 设置只求options属性
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(is, null, options);
                if (is != null) {
                    is.close();
                    is = null;
                }
                is = cr.openInputStream(sourceUri);
                // E.g. a 4000x3000 image on a 1080x1920 screen: the longer sides 4000 and 1920
                // give round(2.08) = 2.
                options.inSampleSize = calculateSampleSize(options, ViewConfig.screenWidth, ViewConfig.screenHeight);
                options.inJustDecodeBounds = false;
                
                bitmap = BitmapFactory.decodeStream(is, null, options);
            } catch (IOException e) {
                // A failed read leaves bitmap null, which the check below turns into finish().
                AppLogs.PrintException(e);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        // Do nothing
                    }
                }
            }
            
        }
        
        if (bitmap == null) {
            finish();
            return;
        } else {
            // rotateBitmap recycles the unrotated bitmap when it makes a new one.
            bitmap = rotateBitmap(bitmap);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        findViewById(R.id.cropimage_cancel).setOnClickListener(
            new CancelClickListener(this));
        findViewById(R.id.cropimage_save).setOnClickListener(
            new ConfirmClickListener(this));
        displayBitmap();
        System.gc();
    }
    
    @Override
    public void finish() {
        super.finish();
        // Releases the working bitmap on every finish path, including the one from saveCrop.
        BitmapOperate.BitmapRecycle(bitmap);
        bitmap = null;
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    private ImageView imageButton;
    private LinearLayout buttonBar;
    final Handler handler = new Handler();
    final void showTimeDialog() {
		// Builds a number picker configured with 5 and 15, preselecting the shared m_seamlessTime
		// when it is positive and 15 otherwise; DialogOkListener handles the OK button.
		numberList = new MyChangeNumberList(this);
		numberList.setData(5, 15);
		numberList.setEditState(1);
		numberList.setSelectNum(View_Chating_UI.m_seamlessTime > 0 ? View_Chating_UI.m_seamlessTime
				: 15);

		CustomizeDialogs dialogs = new CustomizeDialogs(this);
		dialogs.setTitle(R.string.what_second_hidden);
		dialogs.setCancelable(true);
		dialogs.setCanceledOnTouchOutside(true);
		dialogs.setContentView(numberList);
		dialogs.setButtonProperty(DialogType.ok, new DialogOkListener(this));
		dialogs.show();
	}
    
    private boolean isSpecialDevice() {
        // True only when showIndex is 2 and the device matches one of two manufacturer and model
        // pairs; such devices get a fixed 320x480 output and quality 60.
        return showIndex == 2 
        && ((Build.MANUFACTURER.equals("samsung") && 
    		Build.MODEL.toUpperCase().contains("I9100"))
   		|| (Build.MANUFACTURER.equals("ZTE") &&
    				Build.MODEL.toUpperCase().contains("N909")));
        
    }
    
    private void displayBitmap() {
        if (!isFinishing()) {
            // Resets the view to the new bitmap before the progress job runs; skipped once the
            // activity is finishing.
            cropView.setImageBitmapResetBase(bitmap, true);
            runWithProgress(this, null, "", new ProgressRunnable(this), handler);
        }
    }
    
    private static void runWithProgress(BaseActivity activity, String title,
                                        String message, Runnable job, Handler handler) {
        
        // The dialog is indeterminate and cannot be cancelled; ProgressThreadTask gets the job,
        // the dialog and the UI handler and runs on a new thread.
        ProgressDialog dialog = ProgressDialog.show(activity, title, message,
            true, false);
        new Thread(new ProgressThreadTask(activity, job, dialog, handler)).start();
    }
    
    final void saveCrop() {
        if (saving)
            return;
        saving = true;
        System.gc();
        Bitmap croppedImage;
        // Without a crop request: with scaleImage the shown bitmap is resized and returned,
        // otherwise it is released first to free memory before decodeAndSave re-decodes the full
        // source.
        if (!cropRequested) {
            if (scaleImage) {
                bitmap = scaleBitmap(bitmap, isSpecialDevice() ? 320 : outputX, isSpecialDevice() ? 480 : outputY);
                returnResult(bitmap);
            } else {
                cropView.setImageBitmap(null);
                cropView.setVisibility(View.INVISIBLE);
                BitmapOperate.BitmapRecycle(bitmap);	// 释放内存，不要了
                bitmap = null;
                decodeAndSave(sourceUri);
            }
            finish();
            return;
        } else {
            if (cropHighlight != null) {
                // Fixed output without scaling centres the crop at 1:1; e.g. a 600x400 crop into
                // 320x480 gives dx 140 and dy -40, so the source loses 140 per side to 320x400 and
                // the destination gains a 40-pixel band above and below.
                if (outputX != 0 && outputY != 0 && !scaleImage) {
                    
                    // RGB_565 has no alpha channel, so any uncovered area of the output stays
                    // opaque.
                    Bitmap b = Bitmap.createBitmap(outputX, outputY, Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(b);
                    
                    Rect source = cropHighlight.getCropRect();
                    // 目标图片的大小
                    Rect dest = new Rect(0, 0, isSpecialDevice() ? 320 : outputX, isSpecialDevice() ? 480 : outputY);
                    
                    int dx = (source.width() - dest.width()) / 2;
                    int dy = (source.height() - dest.height()) / 2;
                    
                    source.inset(Math.max(0, dx), Math.max(0, dy));
                    dest.inset(Math.max(0, -dx), Math.max(0, -dy));
                    canvas.drawBitmap(bitmap, source, dest, null);
                    cropView.clear();
                    // The working bitmap is recycled only after cropView.clear() has dropped it.
                    bitmap.recycle();
                    
                    croppedImage = b;
                    
                } else {
                    
                    Rect r = cropHighlight.getCropRect();
                    
                    int width = r.width();
                    int height = r.height();
                    
                    // Copies the crop rectangle at native size, except the device-specific 320x480
                    // destination, which stretches it.
                    Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(b);
                    
                    Rect dstRect = new Rect(0, 0, isSpecialDevice() ? 320 : width, isSpecialDevice() ? 480 : height);
                    canvas.drawBitmap(bitmap, r, dstRect, null);
                    cropView.clear();
                    bitmap.recycle();
                    
                    if (outputX != 0 && outputY != 0 && scaleImage) {
                        // Then scales and centre-crops to the exact output size, recycling the
                        // native-size copy.
                        b = cropCenter(new Matrix(), b, isSpecialDevice() ? 320 : outputX, isSpecialDevice() ? 480 : outputY,
                            scaleUpIfNeeded, true);
                    }
                    croppedImage = b;
                }
                // Shows the result and drops the overlays before the result is returned.
                cropView.setImageBitmapResetBase(croppedImage, true);
                cropView.center(true, true);
                cropView.highlightViews.clear();
            } else {
                // No overlay means nothing is saved, and saving stays true.
                return;
            }
        }
        returnResult(croppedImage);
        finish();
    }
    
    // Scale image for view 等比例缩放
    @SuppressWarnings("unused")
	private Bitmap scaleBitmap(Bitmap input, int width, int height) {
        Bitmap bitmap = null;
        try {
            if (input == null) {
                return null;
            }
            // Non-positive targets mean no scaling, so the input is returned untouched.
            if (width <= 0 || height <= 0) {
                return input;
            }
            int rawWidth = input.getWidth();
            int rawHeight = input.getHeight();
            // Scale by the longer side
            float maxScale;
            // The longer side sets the ratio; e.g. 4000x3000 with width 1080 gives 0.27 and a
            // 1080x810 result.
            if (rawWidth > rawHeight) {
                maxScale = width / (float) rawWidth;
            } else {
                maxScale = height / (float) rawHeight;
            }
            // Only shrinks; a ratio of 1 or more returns the input unchanged.
            if (maxScale >= 1.0 || maxScale <= 0) {
                return input;
            }
            int showWidth = (int) (rawWidth * maxScale);
            int showHeight = (int) (rawHeight * maxScale);
            if (isSpecialDevice()){
            	showWidth = 320;
                showHeight = 480;
            }
            bitmap = Bitmap.createScaledBitmap(input, showWidth, showHeight,
                true);
            // The input is recycled only when a distinct scaled copy was created.
            if (bitmap != input) {
                input.recycle();
            }
        } catch (Exception e) {
            AppLogs.PrintException(e);
            // Any failure yields null instead of throwing.
            bitmap = null;
        }
        
        return bitmap;
    }
    
    // Decode the source image, rotate it and save it to the output uri.
    // 图片解码
    @SuppressWarnings("unused")
	void decodeAndSave(Uri uri) {
        InputStream is = null;
        boolean outputResult = false;
        Bitmap decodeBitmap = null;
        try {
            ContentResolver cr = getContentResolver();
            is = cr.openInputStream(sourceUri);
            // BitmapFactory.Options用于设置解码方式
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, options);
            if (is != null) {
                is.close();
                is = null;
            }
            is = cr.openInputStream(sourceUri);
            // Here the sample size targets the output size instead of the screen.
            options.inSampleSize = calculateSampleSize(options, isSpecialDevice() ? 320 : outputX, isSpecialDevice() ? 480 : outputY);
            options.inJustDecodeBounds = false;
            decodeBitmap = BitmapFactory.decodeStream(is, null, options);
            decodeBitmap = rotateBitmap(decodeBitmap);
            OutputStream outputStream = null;
            try {
                outputStream = getContentResolver().openOutputStream(
                    outputUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (outputStream != null) {
                // The result is set from compress's return value; a failed open leaves
                // outputResult false.
                outputResult = decodeBitmap.compress(Bitmap.CompressFormat.JPEG, quality,
                    outputStream);
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The decoded bitmap is recycled once written, even after a failure.
            BitmapOperate.BitmapRecycle(decodeBitmap);
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // Do nothing
                }
            }
        }
        
        if (outputResult) {
            // On success the result action carries the output uri as a string.
            setResult(RESULT_OK,
                new Intent().setAction(outputUri.toString()).putExtras(
                    new Bundle()));
        } else {
            setResult(RESULT_CANCELED, null);
        }
        finish();
        System.gc();
    }
    
    private int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int max = height;
        int reqMax = reqHeight;
        // Compares only the longer sides of image and target; with a positive target, a longer
        // image side gives a rounded ratio, otherwise 1.
        if(height < width) {
        	max = width;
        }
        if(reqHeight < reqWidth) {
        	reqMax = reqWidth;
        }
        int inSampleSize = 1;
        // A zero target on both axes keeps the sample size at 1.
        if (reqMax > 0 && (max) > reqMax) {
            inSampleSize = Math.round((float) max / (float) reqMax);
        }
        return inSampleSize;
    }
    
    
    private void returnResult(Bitmap finalBitmap){
        Bundle bundle = new Bundle();
        // Inline mode puts the bitmap itself in the result under "data"; nothing is written to
        // disk.
        if (returnData) {
            bundle.putParcelable("data", finalBitmap);
            setResult(RESULT_OK, new Intent().setAction("inline-data")
                .putExtras(bundle));
        } else {
            OutputStream outputStream = null;
            // With no output uri and no inline mode, no result is set before finishing.
            if (outputUri != null) {
                
                try {
                    outputStream = getContentResolver().openOutputStream(
                        outputUri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                boolean written = false;
                if (outputStream != null) {
                    written = finalBitmap.compress(Bitmap.CompressFormat.JPEG, quality,
                        outputStream);
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // RESULT_OK only when compress succeeded.
                if (written) {
                    setResult(RESULT_OK,
                        new Intent().setAction(outputUri.toString()).putExtras(
                            bundle));
                } else {
                    setResult(RESULT_CANCELED, null);
                }
            }
        }
        finish();
    }
    
    // 中裁剪并修改比例(解析图片)
    private static Bitmap cropCenter(Matrix mMatrix, Bitmap bitmap,
                                     int desiredWidth, int desiredHeight, boolean scaleUpIfNeeded,
                                     boolean recycle) {
        int deltaX = bitmap.getWidth() - desiredWidth;
        int deltaY = bitmap.getHeight() - desiredHeight;
        Bitmap croppedImage;
        // Without scale-up, an image smaller than the target is centred on a blank ARGB canvas;
        // e.g. 200x300 into 320x480 gives src 0,0,200,300 and dst 60,90,260,390.
        if (!scaleUpIfNeeded && (deltaX < 0 || deltaY < 0)) {
            croppedImage = Bitmap.createBitmap(desiredWidth, desiredHeight,
                Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(croppedImage);
            int srcLeft = Math.max(0, deltaX / 2);
            int srcTop = Math.max(0, deltaY / 2);
            Rect src = new Rect(srcLeft, srcTop, Math.min(desiredWidth,
                bitmap.getWidth()) + srcLeft, Math.min(desiredHeight,
                bitmap.getHeight()) + srcTop);
            int dstLeft = (desiredWidth - src.width()) / 2;
            int dstTop = (desiredHeight - src.height()) / 2;
            Rect dst = new Rect(dstLeft, dstTop, desiredWidth - dstLeft,
                desiredHeight - dstTop);
            canvas.drawBitmap(bitmap, src, dst, null);
            if (recycle) {
                bitmap.recycle();
            }
            return croppedImage;
        } else {
            float bitmapWidthF = bitmap.getWidth();
            float bitmapHeightF = bitmap.getHeight();
            
            Matrix m = null;
            float bitmapAspect = bitmapWidthF / bitmapHeightF;
            float viewAspect = (float) desiredWidth / desiredHeight;
            // Scales by the side that fits the target first; e.g. 800x600 into 400x400 uses
            // 400/600 ≈ 0.667, giving about 533x400.
            if (bitmapAspect > viewAspect) {
                float scale = desiredHeight / bitmapHeightF;
                // Scales between 0.9 and 1 are skipped, and the bitmap is cropped at its current
                // size.
                if (scale < .9F || scale > 1F) {
                    m = mMatrix;
                    m.setScale(scale, scale);
                }
            } else {
                float scale = desiredWidth / bitmapWidthF;
                if (scale < .9F || scale > 1F) {
                    m = mMatrix;
                    m.setScale(scale, scale);
                }
            }
            Bitmap b2 = null;
            if (m != null) {
                b2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), m, true);
            } else {
                b2 = bitmap;
            }
            if (b2 != bitmap) {
                if (recycle) {
                    bitmap.recycle();
                    bitmap = null;
                }
            }
            // Centre offsets; for the 533x400 case dx1 is 133, so the crop starts at x 66.
            int dx1 = Math.max(0, b2.getWidth() - desiredWidth);
            int dy1 = Math.max(0, b2.getHeight() - desiredHeight);
            croppedImage = Bitmap.createBitmap(b2, dx1 / 2, dy1
                / 2, desiredWidth, desiredHeight);
            if (croppedImage != b2) {
                // b2 is recycled when the caller allowed recycling or when it is an intermediate
                // scaled copy.
                if (recycle || b2 != bitmap) {
                    b2.recycle();
                    b2 = null;
                }
            }
            return croppedImage;
        }
    }
    
    // 得到图片的旋转属性
    private int readExifRotation(String realPath) {
        int degrees = 0;
        try {
            ExifInterface ei = new ExifInterface(realPath);
            int exifRotation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three rotation values map to degrees; any other orientation, flips
            // included, leaves 0.
            switch (exifRotation) {
                case ExifInterface.ORIENTATION_UNDEFINED:
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
            }
            
        } catch (IOException e) {
            // An unreadable file is treated as unrotated.
            e.printStackTrace();
        }
        return degrees;
    }
    
    
	private int queryOrientation(Uri uri) {
		int orientation = 0;
		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		if (cursor != null) {
			int index = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
			// Reads the orientation column from the first row; a missing column, no rows or an
			// empty value give 0.
			String selection = (cursor.moveToFirst() && index >= 0) ? cursor.getString(index) : null;
			cursor.close();
			orientation = (selection == null || "".equals(selection)) ? 0
					: Integer.parseInt(selection);
		}
		return orientation;
	}
    
    
    private Bitmap rotateBitmap(Bitmap origin) {
        int degrees = 0;
        // Content uris use the media store orientation column; other uris read EXIF from the uri's
        // path.
        if (sourceUri.getScheme().contains("content")) {
            degrees = queryOrientation(sourceUri);
        } else {
            degrees = readExifRotation(sourceUri.getPath());
        }
        Matrix m = new Matrix();
        Bitmap bitmap;
        m.reset();
        m.postRotate(degrees);
        bitmap = Bitmap.createBitmap(origin, 0, 0, origin.getWidth(),
            origin.getHeight(), m, true);
        // The original is recycled only when createBitmap produced a new bitmap, so a returned
        // same instance stays usable.
        if (bitmap != origin) {
            origin.recycle();
        }
        
        return bitmap;
    }
}
