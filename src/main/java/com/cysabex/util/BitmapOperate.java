/*
 * Static helpers that load, scale, round, tile, rotate, desaturate, convert and recycle Android
 * bitmaps and drawables. Path-based scaling decodes in two passes: first only the bounds, to
 * choose a subsample rate, then the reduced image, which is shrunk to the exact target with
 * createScaledBitmap. Many methods take an IsRecycle flag that recycles the input once a new
 * bitmap exists, so callers must not touch the source afterwards. checkBitmapIsNULL is the shared
 * guard, treating null or recycled bitmaps as absent. Most failures are logged and turned into
 * null or the unchanged input, and several methods call System.gc and retry once after an
 * OutOfMemoryError.
 */
package com.cysabex.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.cysabex.tool.AppLogs;
import com.cysabex.util.SystemEnum.FillDirection;
import com.jalreren.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

public class BitmapOperate {
	/**
	 * 长宽比
	 * @param FixedWidth
	 * @param bitmap
	 * @return
	 */
	public static Bitmap ZoomBitmapWidth(float FixedWidth, Bitmap bitmap) {
		// Passes IsRecycle=true and IsOnlyZoom=false, so enlarging is allowed and the source is
		// recycled whenever a different bitmap is returned.
		return ZoomBitmapWidth(FixedWidth, bitmap, true, false);
	}
	/**
	 * 缩放图片宽度，或是原图片
	 * @param FixedWidth
	 * @param bitmap
	 * @param IsOnlyZoom 只缩小，不放大
	 * @return
	 */
	public static Bitmap ZoomBitmapWidth(float FixedWidth, Bitmap bitmap, boolean IsOnlyZoom){
		// Always recycles; only the enlarge-or-not choice is left to the caller.
		return ZoomBitmapWidth(FixedWidth,bitmap,true,IsOnlyZoom);
	}
	/**
	 * Scales both sides by FixedWidth / width, keeping the aspect ratio: 400x300 with FixedWidth
	 * 200 gives fitSize 0.5 and a 200x150 result. Returns null for a null or recycled input, or
	 * when an Exception reaches the outer catch.
	 */
	public static Bitmap ZoomBitmapWidth(float FixedWidth, Bitmap bitmap, boolean IsRecycle,boolean IsOnlyZoom) {
		try{
			if (checkBitmapIsNULL(bitmap)) return null;
			if (FixedWidth == bitmap.getWidth()){//不需要缩放
				// A mutable copy is returned instead of the source itself, so recycling the source
				// still leaves the caller a live bitmap.
				Bitmap fitBitmap = bitmap.copy(bitmap.getConfig(), true);
				if (IsRecycle) BitmapRecycle(bitmap);
				return fitBitmap;
			}
			float fitSize = FixedWidth / bitmap.getWidth();
			// fitSize >= 1 means the target is not smaller (width 100, FixedWidth 150 gives 1.5);
			// with IsOnlyZoom the copy is returned instead of enlarging.
			if (fitSize >= 1 && IsOnlyZoom){
				Bitmap fitBitmap = bitmap.copy(bitmap.getConfig(), true);
				if (IsRecycle) BitmapRecycle(bitmap);
				return fitBitmap;// 如果大于等于1 并且只缩小
			}
			// A zero, negative or NaN ratio returns the source unscaled and unrecycled.
			if (!(fitSize > 0)) return bitmap;//如果不大于0
			Bitmap fitBitmap=null;
			try {
				// The int casts truncate: 333x250 at 0.5 becomes 166x125.
				fitBitmap =  Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * fitSize), (int) (bitmap.getHeight() * fitSize), true);
			}catch (OutOfMemoryError e) {
				// This retry runs once; an OutOfMemoryError it throws is an Error, not an
				// Exception, so neither catch below handles it.
				System.gc();
				fitBitmap =  Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * fitSize), (int) (bitmap.getHeight() * fitSize), true);
			}
			catch (Exception e) {
				AppLogs.PrintException(e);
				
			}
			
			// When scaling threw an Exception, fitBitmap is still null and the source is returned
			// itself, unrecycled.
			if (fitBitmap == null) return bitmap;
			if (IsRecycle) BitmapRecycle(bitmap);
			return fitBitmap;
		}
		catch(Exception ex){
			ex.printStackTrace();
			return null;
		}
	}
	
	
	

	public static Bitmap GetBitmap(String Path){
		return GetBitmap(Path,null);
	}
	
	

	/**
	 * A null result from decodeFile (unreadable path or undecodable data) and any Exception both
	 * yield null. An OutOfMemoryError is not caught here, which is what lets ZoomBitmap(Size,
	 * String) retry it.
	 */
	public static Bitmap GetBitmap(String Path,BitmapFactory.Options opt){
		Bitmap res = null;
		try {
		    res = BitmapFactory.decodeFile(Path,opt);
		} catch (Exception e) {
			AppLogs.PrintException(e);
			res = null;
		}
		return res;
	}
	/**
	 * 获取四角圆的图片
	 * @param Path
	 * @param cornerRadius 
	 * @return
	 */
	public static Bitmap GetRoundedBitmap(String Path,float cornerRadius,boolean IsRecycle){
		// The freshly decoded bitmap goes in with the caller's IsRecycle; when true, only the
		// rounded output survives.
		Bitmap bitmap = BitmapFactory.decodeFile(Path);
		if(bitmap==null) return null;
		return getRoundedBitmap(bitmap,cornerRadius,IsRecycle);
	}
	/**
	 * 根据路径获取图片 并且进行缩放
	 * @param size
	 * @param Path
	 * @return
	 */
	public static Bitmap ZoomBitmap(Size size,String Path) {
		// With inJustDecodeBounds set, decodeFile fills outWidth and outHeight without allocating
		// pixels, so the sample size is chosen before any real decode.
		Bitmap bmp = null;
		try {
			BitmapFactory.Options opts=new BitmapFactory.Options();
			opts.outWidth=size.Width;
			opts.inJustDecodeBounds = true;//仅加载文件的大小，不加载文件。
			BitmapFactory.decodeFile(Path, opts);
			if((opts.outWidth== size.Width && opts.outHeight == size.Height)){//如果刚好长宽的比例 是符合需要的
				opts.inSampleSize = 1;
			}
			else{
				int sampleSize = 0;
				int Width = opts.outWidth;//当前宽度
				int Height = opts.outHeight;//当前的高度 
				// A landscape image is driven by width; portrait and square images are driven by
				// height.
				if(Width > Height){//如果宽度比较大 
					// The float expression comes back to about size.Width, so sampleSize is the
					// integer ratio of source to target: 1000 wide into 200 gives 5. A target of 0
					// on the driving side makes ResultWidth 0, and the integer division throws
					// ArithmeticException, which the outer catch turns into null.
					int ResultWidth = (int)((float)size.Width / Width * Width);//结果的宽度
					sampleSize = opts.outWidth / ResultWidth;
				}
				else{
					int ResultHeight = (int)((float)size.Height / Height * Height);//结果的高度
					sampleSize = opts.outHeight / ResultHeight;
				}
				if (sampleSize > 0) {
					//采样率最多加一，保证尽量达到预想的比例
					if (sampleSize == 1) {
						// A ratio of 1 (source under twice the target) decodes at full size and
						// leaves the exact shrink to the later step.
						opts.inSampleSize = sampleSize;
					}  else {
						// The sample grows by one when either side would still be too big. For
						// 1000x600 into 200x100: sampleSize 5, 200*5 is not below 1000, but
						// 100*5=500 is below 600, so 6 is used.
						opts.inSampleSize = ((size.Width* sampleSize < Width || size.Height* sampleSize < Height) ? (sampleSize + 1): sampleSize);
					}
				}
				else{
					// Zero means the source is smaller than the target on the driving side, so it
					// is decoded at full size.
					opts.inSampleSize = 1;
				}
			}
			opts.inJustDecodeBounds = false;
			try {
				// The second options pass really decodes pixels, because inJustDecodeBounds was
				// cleared just above.
				bmp=GetBitmap(Path,opts);
			} catch (OutOfMemoryError e) {
				System.gc();
				bmp=GetBitmap(Path,opts);
			}catch (Exception e) {
				AppLogs.PrintException(e);
				bmp =null;
			}
			if(bmp!=null){
				// Only shrinks. The decoded bitmap is recycled once the scaled copy exists.
				if (bmp.getWidth() > size.Width || bmp.getHeight() > size.Height) {
					bmp = ZoomBitmap(size, bmp,true,false);
				}
			}
		} catch (Exception e) {
			AppLogs.PrintException(e);
			bmp=null;
		}
		return bmp;
	}
	
	
	/**
	 * Decodes through the FileInputStream's descriptor with purgeable, input-shareable options and
	 * a 16 KB temp buffer. Returns null when the file cannot be opened or decoded; the stream is
	 * closed in finally whether or not decoding throws.
	 */
	public static Bitmap FileDescriptor(String Path){
		//初始化BitmapFactory.Options
		Bitmap bitmap = null;
		try{
			BitmapFactory.Options opts=new BitmapFactory.Options();
			opts.inDither=false;
			opts.inPurgeable=true;
			opts.inInputShareable=true;
			opts.inTempStorage=new byte[16 * 1024];
			File file = new File(Path);
			FileInputStream s = null;
			try {
				s = new FileInputStream(file);
			}catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			try {
				if(s!=null){
					bitmap = BitmapFactory.decodeFileDescriptor(s.getFD(), null, opts);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				if(s!=null){
					try {
						s.close();
						s = null;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		catch(Exception ex){
			AppLogs.PrintException(ex);
			bitmap = null;
		}
		return bitmap;
	}
	
	/**
	 * No scaling happens: the file is loaded at its stored size through Drawable.createFromPath,
	 * and null comes back on failure.
	 */
	public static Drawable ZoomDrawable(String Path){
		try {
			File file = new File(Path);
			return Drawable.createFromPath(file.getAbsolutePath());
		} catch (Exception e) {
			AppLogs.PrintException(e);
			return null;
		}
	}

	/**
	 * Neither recycles the source nor forbids enlarging.
	 */
	public static Bitmap ZoomBitmap(Size size,Bitmap bitmap){
		return ZoomBitmap(size, bitmap, false, false);
	}
	/**
	 * @param size
	 * @param bitmap
	 * @param IsRecycle
	 * @param IsOnlyZoom
	 * @return
	 */
	public static Bitmap ZoomBitmap(Size size,Bitmap bitmap,boolean IsRecycle,boolean IsOnlyZoom) {
		// Only one side drives the ratio (width if landscape, else height); the other follows the
		// aspect ratio and can exceed its target: 400x300 into 200x100 gives 0.5 and 200x150.
		// Unlike ZoomBitmapWidth, the no-op paths return the source itself, not a copy.
		if(checkBitmapIsNULL(bitmap)) return null;
		int Width = bitmap.getWidth();
		int Height= bitmap.getHeight();
		if(Width ==size.Width && Height == size.Height){//不用缩放
			return bitmap;
		}
		float Multiple = 0;//倍数
		if(Width > Height){//如果大于高度
			Multiple = (float)size.Width / Width;
		}
		else{
			Multiple = (float)size.Height / Height;
		}
		// With IsOnlyZoom, any ratio above 1 returns the source untouched and unrecycled.
		if(Multiple > 1 && IsOnlyZoom){//如果他的倍数大于1 但是1 只是缩放 不允许拉伸
			return bitmap;
		}
		if (!(Multiple > 0)) return bitmap;//如果不大于0
		Bitmap bmp=null;
		try {
			int WidthResult = (int)(Width * Multiple);
			int HeightResult = (int)(Height * Multiple);
			bmp = Bitmap.createScaledBitmap(bitmap, WidthResult, HeightResult, true);
		}catch (OutOfMemoryError e) {
			System.gc();
			bmp =  Bitmap.createScaledBitmap(bitmap, (int) (Width *Multiple), (int) (Height * Multiple), true);
		}catch (Exception e) {
			AppLogs.PrintException(e);
			
		}
		// After an Exception the source comes back unrecycled.
		if (bmp == null) return bitmap;
		if (IsRecycle) BitmapRecycle(bitmap);
		return bmp;
	}
	
	/**
	 * 将图片按方向平铺到指定大小的新图片上
	 * @param size
	 * @param bitmap
	 * @param direction
	 * @return
	 */
	public static Bitmap ScaleBitmap(Size size,Bitmap bitmap,FillDirection direction){
		// Keeps the source bitmap alive.
		return ScaleBitmap(size,bitmap,direction,false);
	}
	public static Bitmap ScaleBitmap(Size size,Bitmap bitmap,FillDirection direction,boolean IsRecycle){
		// Size must be positive, or createBitmap throws; a null source returns null before any
		// allocation.
		if(bitmap==null) return null;
		//创建新图片  
	    Bitmap bitmapTmp = Bitmap.createBitmap(size.Width, size.Height, Bitmap.Config.ARGB_8888);
	    Canvas canvas = new Canvas(bitmapTmp);
	    Bitmap bitmapFinish = drawTiledBitmap(canvas,bitmapTmp,bitmap,direction,IsRecycle);
	    // Pairs with the save() done inside drawTiledBitmap.
	    canvas.restore();
	    return bitmapFinish;
	}
	/**
	 * 按方向逐像素平铺绘制
	 * @param canvas
	 * @param bitmapDes
	 * @param bitmapRes
	 * @param direction
	 * @return
	 */
	private static Bitmap drawTiledBitmap(Canvas canvas,Bitmap bitmapDes,Bitmap bitmapRes,FillDirection direction,boolean IsRecycle)
	{
		// Draws the source once at every 1-pixel offset, width or height times, so copies overlap.
		// For an opaque source each destination column x ends up showing source column 0, because
		// the draw at offset x is the last to cover it; vertical fill does the same with row 0.
		// Any direction other than LeftToRight fills vertically.
		Paint paint = new Paint();
	    //横向平铺  
	    if(direction == FillDirection.LeftToRight){
	        for(int i=0; i<bitmapDes.getWidth(); i++)
	        {
	            canvas.drawBitmap(bitmapRes, i*1, 0, paint);
	        }
	    }else{
	        //纵向平铺  
	        for(int j=0; j<bitmapDes.getHeight(); j++)
	        {
	           canvas.drawBitmap(bitmapRes, 0, j*1, paint);
	        }
	    }
	    canvas.save();
	    // Recycling waits until every draw has read the source pixels.
	    if (IsRecycle) bitmapRes.recycle();
	    return bitmapDes;
	}
	
	/**
	 * 根据路径获取生成圆角或是椭圆
	 * @param bitmapPath
	 * @param pixels
	 * @return
	 */
	public static Bitmap getRoundedBitmap(String bitmapPath,float pixels){
		// The decoded bitmap is copied into a mutable ARGB_8888 bitmap, and that copy is recycled
		// after rounding.
		Bitmap BitmapRes = BitmapFactory.decodeFile(bitmapPath);
		if(BitmapRes==null) return null;
		Bitmap output = BitmapRes.copy(Bitmap.Config.ARGB_8888, true);
		return getRoundedBitmap(output,pixels,true);
	}
	/**
	 * 根据bitmap来生成圆角
	 * @param bitmap
	 * @param pixels
	 * @param IsRecycle 是否要回收
	 * @return
	 */
	public static Bitmap getRoundedBitmap(Bitmap bitmap,float pixels,boolean IsRecycle){
		// Paints an opaque rounded rectangle, then draws the source with SRC_IN, so source pixels
		// survive only where the rectangle has alpha. pixels is the radius on both axes: 100x100
		// with 50 gives a circle. Only the alpha of 0xff424242 matters, since SRC_IN keeps the
		// source colours. A null bitmap throws NullPointerException.
		Bitmap paramBitmap = bitmap;
        Bitmap output = Bitmap.createBitmap(paramBitmap.getWidth(), paramBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, paramBitmap.getWidth(), paramBitmap.getHeight());
        final RectF localRectF = new RectF(rect);
        final float roundPx = pixels;
        paint.setAntiAlias(true);
        // Clears to transparent so the corners outside the rounded rectangle stay at alpha 0.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(localRectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(paramBitmap, rect, rect, paint);
        // Recycling follows the draw, which still reads the source.
        if(IsRecycle) paramBitmap.recycle();
		return output;
	}
	
	/**
	 * 根据资源的id来生成圆角 或是椭圆
	 * @param context
	 * @param resId
	 * @param pixels
	 * @param IsRecycle
	 * @return
	 */
	public static Bitmap getRoundedBitmap(Context context,int resId,float pixels,boolean IsRecycle){
		// Opens the resource as a raw stream, decodes it through BitmapDrawable, closes the
		// stream, then rounds the bitmap. Returns null when Resources is null, when opening
		// throws, or when no bitmap was decoded.
		Resources localResources = context.getResources();
	    if (localResources == null) {
	      return null;
	    }
	    InputStream is = null;
	    try {
	      is = localResources.openRawResource(resId);
	    } catch (Exception localException1) {
	      return null;
	    } 
	    
	    if (is != null) {
	      BitmapDrawable bDrawable = new BitmapDrawable(is);
	      try {
	        is.close();
	      } catch (IOException e) {
	        e.printStackTrace();
	      }
	      if (is != null) {
	    	 
	        Bitmap bitmap = bDrawable.getBitmap();
	        if (bitmap != null) {
		         return getRoundedBitmap(bitmap, pixels, IsRecycle);
		    }
	      }
	    }
	    return null;
	}
	/**
	 * drawable to bitmap 
	 * @param drawable
	 * @return
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {   
        // Renders at the drawable's intrinsic size, using RGB_565 (2 bytes per pixel) only when it
        // reports OPAQUE. Drawables without an intrinsic size report -1, and createBitmap then
        // throws IllegalArgumentException. setBounds changes the bounds of the caller's drawable
        // as a side effect.
        Bitmap bitmap = null;   
        if(drawable==null) return null;
        int width= drawable.getIntrinsicWidth(); 
        int height= drawable.getIntrinsicHeight();
        bitmap = Bitmap.createBitmap(width,height,drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);   
        Canvas canvas= new Canvas(bitmap);   
        drawable.setBounds(0,0, width, height);   
        drawable.draw(canvas);   
        return bitmap;   
    }
    /**
     * 获取并还原drawable
     * @param FilePath
     * @return
     */
    public static Drawable getDrawable(String FilePath){
    	try {
    		 // createFromPath is the static Drawable method and yields null when the file cannot
    		 // be decoded.
    		 Drawable value = BitmapDrawable.createFromPath(FilePath);
    		 if (value == null) return null;
    		 return value;
    	}catch (Exception e) {
    		AppLogs.PrintException(e);
    		return null;
    	}
    }
    /**
     * 获取库里 对应的图片 并且进行缩放
     * @param FilePath
     * @param Width
     * @param Height
     * @return
     */
    public static BitmapDrawable getDrawable(String FilePath,int Width,int Height){
    	// Uses the two-pass path decode, so large files are subsampled before being wrapped.
    	try {
    		 Bitmap value = ZoomBitmap(new Size(Width, Height),FilePath);
    		 if(value!=null){
    			 return new BitmapDrawable(value);
    		 }
    	}
    	catch (Exception e) {
			AppLogs.PrintException(e);
    	}
    	return null;
    }
    /**
     * bitmap to drawable
     * @param bitmap
     * @return
     */
    public static Drawable bitmapToDrawable(Bitmap bitmap){   
        BitmapDrawable drawable = null;
        // A null or recycled bitmap yields null; getCurrent on a plain BitmapDrawable returns that
        // drawable itself.
        if(bitmap==null||bitmap.isRecycled()) return null;
        drawable = new BitmapDrawable(bitmap);         
        return drawable.getCurrent();      
    } 
    /**
     * 回收图片 
     * @param bitmap
     */
    public static void BitmapRecycle(Bitmap bitmap){
    	// Null or already-recycled bitmaps are ignored, so repeated calls are harmless.
    	if(checkBitmapIsNULL(bitmap)) return;
    	bitmap.recycle();
    }
    /**
     * 去缓存  
     * @param view
     */
    public static void ImageViewRecycle(View view) {
    	  // Turns the drawing cache on just long enough to fetch its bitmap, then recycles that
    	  // bitmap. getDrawingCache can return null, which BitmapRecycle ignores.
    	  if (view != null) {
    	     view.setDrawingCacheEnabled(true);
    	     Bitmap bitmap = null;
    	     try {
    	    	 bitmap = view.getDrawingCache();
    	     }catch (Exception e) {
			}
    	     view.setDrawingCacheEnabled(false);
    	     BitmapRecycle(bitmap);
    	  }
    	 }
    /**
     * 去绑定  
     * @param view
     */
    public static void ImageViewRecycle1(ImageView view) {
    	  // Nothing is recycled; the drawable's callback is cleared so it no longer refers back to
    	  // the view. A drawable that is not a BitmapDrawable makes the cast throw
    	  // ClassCastException.
    	  if (view != null) {
    	     BitmapDrawable bitmapDrawable = (BitmapDrawable)view.getDrawable();
    	     if (bitmapDrawable != null) {
    	    	 bitmapDrawable.setCallback(null);
    	     }
    	  }
    }
    /**
     * 回收图片 
     * @param bitmap
     */
    public static void BitmapRecycle(Bitmap[] bitmap){
    	// A null array is ignored, and null or recycled elements are skipped by the single-bitmap
    	// overload.
    	if(bitmap==null) return;
    	for(Bitmap bmp :bitmap){
    		BitmapRecycle(bmp);
    	}
    }
    
    public static boolean checkBitmapIsNULL(Object bitmap){
    	if(bitmap == null) return true;
    	// Bitmap is a final class, so this exact-class test matches every Bitmap; any other object
    	// counts as absent.
    	if(bitmap.getClass()!= Bitmap.class) return true;
    	return checkBitmapIsNULL((Bitmap)bitmap);
    }
    public static boolean checkBitmapIsNULL(Bitmap bitmap){
    	if(bitmap == null) return true;
    	if(bitmap.isRecycled()) return true;
    	return false;
    }
    

    
    /**
     * Finds a public field named name on R.drawable by reflection and reads its int value; the
     * getInt argument is ignored because the field is static. A missing name or any exception
     * leaves 0.
     */
    public static int GetDrawableId(String name){
    	int result = 0;
        try {
    		Field r_drawable_field = R.drawable.class.getField(name);
    		result = r_drawable_field.getInt(r_drawable_field.getName());
    	}  
     	catch (Exception ex) {
     		
        }
    	return result;
    }
    
   
    
    
    /**
     * 
     * @param angle
     * @param bitmap
     * @param config
     * @return
     */
    public static Bitmap createRotatedBitmap(int angle, Bitmap bitmap,Bitmap.Config config) {
    	// The matrix rotates about the origin; createBitmap shifts the result into positive space,
    	// so 90 or 270 degrees swaps width and height. The source is not recycled.
    	if(checkBitmapIsNULL(bitmap)) return null;
    	if(config== null){
    		config =Bitmap.Config.ARGB_4444;
    	}
    	Matrix matrix = new Matrix();
    	matrix.setRotate(angle);
    	return Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
    /**
     * 左旋转
     * @param bitmap
     * @param config
     * @return
     */
    public static Bitmap createLeftRotatedBitmap(Bitmap bitmap,Bitmap.Config config){
    	// -90 turns the image counterclockwise on screen: a 100x50 bitmap becomes 50x100.
    	if(checkBitmapIsNULL(bitmap)) return null;
    	if(config== null){
    		config =Bitmap.Config.ARGB_4444;
    	}
    	Matrix matrix = new Matrix();
    	matrix.setRotate(-90);
    	return Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
    /**
     * 右旋转
     * @param bitmap
     * @param config
     * @return
     */
    public static Bitmap createRightRotatedBitmap(Bitmap bitmap,Bitmap.Config config){
    	// 90 turns the image clockwise on screen.
    	if(checkBitmapIsNULL(bitmap)) return null;
    	if(config== null){
    		config =Bitmap.Config.ARGB_4444;
    	}
    	Matrix matrix = new Matrix();
    	matrix.setRotate(90);
    	return Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
    
    
    
    /**
     * 获取Objct 对象 里面的Bitmap
     * @param obj
     * @return
     */
    public static Bitmap GetObjectBitmap(Object obj){
		// Dispatch compares exact classes, except that any Drawable subclass is accepted. Other
		// subclasses match no branch and yield null.
		if(obj == null) return null;
		// An Integer goes to Function.GetResourcesBitmap and a String to Function.getBitmap. A
		// Bitmap is returned as the same instance, even when recycled.
		if(obj.getClass() == Integer.class) {
			return Function.GetResourcesBitmap((Integer)obj);
		}
		else if(obj instanceof Drawable){
			return BitmapOperate.drawableToBitmap((Drawable)obj);
		}
		else if(obj.getClass() == Bitmap.class){
			return (Bitmap)obj;
		}
		else if(obj.getClass() == String.class){
			return  Function.getBitmap((String)obj);
		}
		else
		{
			return  null;
		}
    }
    /**
     * 图片提取灰色图片 
     * @param bitmap
     * @return Bitmap
     */
    public static Bitmap toGrayscaleByBitmap(Bitmap bitmap){
    	// Keeps the source bitmap alive.
    	return toGrayscaleByBitmap(bitmap,false);
    }
    /**
     * 图片提取灰色图片
     * @param resId
     * @return Drawable
     */
    public static Drawable toGrayscaleByDrawable(int resId){
    	// A null drawable from Function.GetResourcesDrawable passes through as null.
    	Drawable drawable = Function.GetResourcesDrawable(resId);
    	return toGrayscaleByDrawable(drawable);
    }
    /**
     * 
     * @param drawable
     * @return
     */
    public static Drawable toGrayscaleByDrawable(Drawable drawable){
    	if (drawable != null) {
	    	drawable.mutate(); //避免在xml中使用同一个drawable生成的多个Imageview也同时被设置成同样的滤镜效果。
	    	ColorMatrix colorMatrix = new ColorMatrix();  
	    	// Saturation 0 maps each pixel to a weighted gray while keeping its alpha. The filter
	    	// is applied in place, and the same drawable is returned.
	    	colorMatrix.setSaturation(0);  
	    	drawable.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    	}
    	return drawable;
    }
    /**
     *  图片提取灰色图片
     * @param bitmap Bitmap
     * @param IsRecycle 是否回收资源bitmap
     * @return
     */
    public static Bitmap toGrayscaleByBitmap(Bitmap bitmap,boolean IsRecycle){
		 // The copy is drawn through the desaturating filter into a new ARGB_8888 bitmap of the
		 // same size; a null bitmap throws NullPointerException.
		 Bitmap bitmapTmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888); 	
		 Canvas canvas = new Canvas(bitmapTmp);
		 Paint paint = new Paint();
		 ColorMatrix colorMatrix = new  ColorMatrix();  
		 colorMatrix.setSaturation(0);  
		 paint.setColorFilter(new  ColorMatrixColorFilter(colorMatrix));
		 canvas.drawBitmap(bitmap, 0, 0, paint); 
		 if(IsRecycle) bitmap.recycle();
		 return bitmapTmp;
    }
    /**
     * 重复背景
     * @param BitmapID
     * @return
     */
    public  BitmapDrawable RepeatBitmap(int BitmapID){
    	// Unlike the other helpers, both single-argument RepeatBitmap overloads are instance
    	// methods and need a BitmapOperate object.
    	return RepeatBitmap(Function.GetResourcesBitmap(BitmapID));
    }
    /**
     * 背景重复绘制
     * @param bitmap
     * @return
     */
    public BitmapDrawable RepeatBitmap(Bitmap bitmap){
    	// Tiles on both axes across whatever bounds the drawable is later given; a null or
    	// recycled bitmap gives null.
    	if(checkBitmapIsNULL(bitmap)) return null;
    	BitmapDrawable drawable=new BitmapDrawable(bitmap); 
    	drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    	drawable.setDither(true); //设置抖动 
    	return drawable;
    }
    /**
     * 按宽度填充背景
     * @param width
     * @param bitmap
     * @return
     */
    public static Bitmap RepeatBitmap(int width ,Bitmap bitmap){
    	// Height 0 makes a single row as tall as the bitmap.
    	return RepeatBitmap(width, 0,bitmap);
    }
    /**
     * 按高宽度填充背景
     * @param width
     * @param bitmap
     * @return
     */
    public static Bitmap RepeatBitmap(int width,int height,Bitmap bitmap){
    	Bitmap bitmapTmp =null;
    	if(checkBitmapIsNULL(bitmap)) return null;
    	// Ceiling division, so partial tiles are covered: width 250 with a 100-wide tile needs 3
    	// tiles, and the last one is clipped. A non-positive width makes createBitmap throw.
    	int W_Num = (width+bitmap.getWidth()-1)/bitmap.getWidth();
    	int H_Num =0;
    	if(height>0){
    		H_Num = (height+bitmap.getHeight()-1)/bitmap.getHeight();
    	}
    	// A zero or negative height gives one row as tall as the bitmap.
    	bitmapTmp = Bitmap.createBitmap(width,height>0?height:bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    	Canvas tCanvas = new Canvas(bitmapTmp);
    	int T_H =0;
    	for(int index_W = 0;index_W < W_Num;index_W++){
    		if(height>0 && H_Num>0){
    			// T_H restarts at the top of each column of tiles.
    			T_H =0;
        		for(int index_H=0;index_H<H_Num;index_H++){
        			tCanvas.drawBitmap(bitmap, bitmap.getWidth()*index_W, T_H, null);
        			T_H = T_H + bitmap.getHeight();
        		}
    		}
    		else{
    			tCanvas.drawBitmap(bitmap, bitmap.getWidth()*index_W, 0, null);
    		}
    	}
    	return bitmapTmp;
    }
    /**
     * 打开图片
     * @param uri
     * @return
     */
    public static Bitmap  decodeUriAsBitmap(Context context, Uri uri){  
        Bitmap bitmap = null;  
        try {  
            // FileNotFoundException gives null, as does a stream that decodeStream cannot decode.
            // Only one retry follows an OutOfMemoryError, and an error from that retry propagates.
            bitmap = decodeUriStream(context, uri);
        } catch (OutOfMemoryError e) {  
        	System.gc();
        	 try {  
                 bitmap = decodeUriStream(context, uri);  
             } catch (FileNotFoundException e1) {  
                 e1.printStackTrace();  
             }  
        } catch (FileNotFoundException e) {  
            e.printStackTrace();  
        }  
        return bitmap;  
    }
    /**
     * 图片转字节
     * @param resource 图片id
     * @return
     */
    public static byte[] ImageToByteArray(int resource){
    	// The resource bitmap is recycled after encoding, since it is created only for this call.
    	Bitmap bitmapTmp = Function.GetResourcesBitmap(resource);
    	if(checkBitmapIsNULL(bitmapTmp)) return null;
    	return ImageToByteArray(bitmapTmp,true);
    }
    private static Bitmap decodeUriStream(Context context, Uri uri) throws FileNotFoundException {
        // openInputStream throws FileNotFoundException when the uri cannot be opened; the finally
        // block closes the stream even if decoding throws.
        InputStream is = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(is);
        } finally {
            try {
                if (is != null) is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
	/**
	 * 图片转字节
	 * @param bitmap
	 * @param IsRecycle 是否回收内存
	 * @return
	 */
	public static byte[] ImageToByteArray(Bitmap bitmap,boolean IsRecycle){
		ByteArrayOutputStream ImageStream=new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect on the bytes.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, ImageStream);
		// Recycling is done after compress has written every byte into the stream, so the array
		// read next is complete.
		if(IsRecycle) BitmapRecycle(bitmap);
		byte[] buffer = ImageStream.toByteArray();
		try {
			ImageStream.close();
			ImageStream=null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buffer;
	}
	

    
	
}
