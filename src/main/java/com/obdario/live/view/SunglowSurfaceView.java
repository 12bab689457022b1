/*
 * A translucent SurfaceView ordered above other content. When it is constructed it decodes one
 * drawable and scales it to a square as wide as the screen. It registers itself as its holder's
 * callback, but all three callback methods have empty bodies; the bitmap and the paint are kept in
 * fields.
 */
package com.obdario.live.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jalreren.R;
import com.obdario.control.init.ApplicationBase;

public class SunglowSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    
    private Bitmap bitmap;
    private SurfaceHolder holder;
    private Paint paint;
	
	public SunglowSurfaceView(Context context) {
    	this(context, null, 0);
    }
    
    public SunglowSurfaceView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
    
    public SunglowSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
    	super(context, attrs, defStyleAttr);
    	
    	// Z-order settings must be made before the surface is attached to a window to take effect.
    	setZOrderOnTop(true);
        
        setZOrderMediaOverlay(true);
        
        // The translucent format lets content beneath the surface show through transparent pixels.
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        
        holder = getHolder();
        
        holder.addCallback(this);
		
		paint = new Paint();
		paint.setAntiAlias(true);
		
		Matrix mMatrix = new Matrix();
		
		bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.prompt_medal_gif01);
		// With a screen width of 1080, the bitmap becomes 1080 by 1080 whatever the source's
		// aspect ratio; the true flag turns on filtering while scaling.
		Bitmap resizeBmp = Bitmap.createScaledBitmap(bitmap, ApplicationBase.screenWidth, ApplicationBase.screenWidth, true);
		// From here on the field holds only the scaled copy.
		bitmap = resizeBmp;
	}
    
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
        
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
