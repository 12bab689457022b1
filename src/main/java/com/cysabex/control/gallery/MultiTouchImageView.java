/*
 * Shows a bitmap through a display matrix made of baseMatrix followed by suppMatrix, where
 * suppMatrix holds every zoom and pan. setImageBitmap records the bitmap size, works out a fit
 * scale and a maximum scale against the display area given by setShowScreenSize, and zooms
 * straight to the fit scale. zoomTo clamps the scale, scales suppMatrix about a focal point and
 * then calls constrainToBounds, which centres the image or pulls a gapped edge back. onDraw
 * repeats that constraint on each draw for the axes whose scaled size fits the display area. The
 * display area must be set before the bitmap, because the fit scale is computed from it at that
 * moment.
 */
package com.cysabex.control.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.jalreren.views.ViewConfig;

public class MultiTouchImageView extends ImageView {
	
	protected Matrix baseMatrix;
	/**
	 * Collects the zoom from zoomTo and the offsets from postTranslate; its X scale entry is what
	 * getCurrentScale reports.
	 */
	protected Matrix suppMatrix;
    private int imageWidth;
    private int imageHeight;
    /**
     * The smaller of the width and height ratios, so the whole image fits. For example, a 720x1280
     * area and a 1440x1440 image give min(0.5, 0.889) = 0.5.
     */
    private float scaleRate;
    float minScale;
    /* 临时矩阵 */
    private final Matrix tempMatrix;
    /**
     * Reused buffer for Matrix.getValues; index 0 is the X scale.
     */
    private final float[] matrixValues;
    protected Bitmap bitmap = null;
    int firstPointerId = -1;
    int secondPointerId = -1;
    float maxScale = 2.0F;
    //当前显示区域
    public int m_screenWidth = ViewConfig.screenWidth;
    public int m_screenHeight = ViewConfig.screenHeight;
    protected Handler handler = new Handler();
    float animationValue = 0.0F;
    public MultiTouchImageView(Context context) {
        super(context);
        baseMatrix = new Matrix();
        suppMatrix = new Matrix();
        tempMatrix = new Matrix();
        matrixValues = new float[9];
        initScaleType();
    }

    public MultiTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseMatrix = new Matrix();
        suppMatrix = new Matrix();
        tempMatrix = new Matrix();
        matrixValues = new float[9];
        initScaleType();
    }
    public void setShowScreenSize(int screenWidth,int screenHeight)
    {
    	m_screenWidth =screenWidth;
    	m_screenHeight= screenHeight;
    }
    private void computeScaleRate()
    {
        float f = (float)m_screenWidth / (float)imageWidth;
        float f1 = (float)m_screenHeight / (float)imageHeight;
        scaleRate = Math.min(f, f1);    	
    }
	public float getScaleRate() {
		return scaleRate;
	}
    public int getImageWidth()
    {
    	return imageWidth;
    }
    public void setImageWidth(int newImgWidth)
    {
    	imageWidth= newImgWidth;
    }
    public int getImageHeight() {
		return imageHeight;
	}
	public void setImageHeight(int newImgHeight) {
		imageHeight =  newImgHeight;
	}
    @Override
   	public boolean onKeyDown(int keyCode, KeyEvent event) {
   		// The first back press is consumed with no action, so it never reaches the parent
   		// handling; repeated presses fall through to super.
   		if(keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){
   			
   			return true;
   		}
   		return super.onKeyDown(keyCode, event);
   	}
   	@Override
   	public void setImageBitmap(Bitmap bm) {
   		super.setImageBitmap(bm);
   		 // The size must be stored before computeScaleRate and updateMaxScale, which both divide
   		 // by it.
   		 imageHeight = bm.getHeight();
   	     imageWidth = bm.getWidth();
   		 bitmap = bm;
   		 //这里再次计算true的缩放比率
          computeScaleRate();
        //调整最大也好
          updateMaxScale();
         // A duration of 0 makes animateZoomTo call zoomTo directly, zooming about the centre of
         // the display area.
         animateZoomTo(scaleRate, m_screenWidth/2, m_screenHeight/2,0);
   	}
   	/**
   	 * Maps the bitmap bounds through the display matrix and, for each enabled axis, measures
   	 * against the view's own size rather than m_screenWidth/m_screenHeight. An image smaller than
   	 * the view is centred; a larger one with a gap at the top/left or bottom/right is shifted to
   	 * close it. For example, view height 1000, mapped height 600, top 100: deltaY = (1000 - 600) /
   	 * 2 - 100 = 100, so the top moves to 200.
   	 */
   	protected void constrainToBounds(boolean scaleX, boolean scaleY)
	{
		float deltaX = 0.0F, deltaY = 0.0F;
		if (bitmap != null) {

			Matrix matrix = getDisplayMatrix();
			//图片实际大小：
			RectF bitmapRect = new RectF(0.0F, 0.0F, bitmap.getWidth(),
					bitmap.getHeight());
			matrix.mapRect(bitmapRect);

			final float height = bitmapRect.height(), width = bitmapRect.width();

			if (scaleY) {
				final int screenHeight = this.getHeight(); 
				if (height < screenHeight) {
					deltaY = (screenHeight - height) / 2 - bitmapRect.top;
				} else if (bitmapRect.top > 0) {
					deltaY = -bitmapRect.top;
				} else if (bitmapRect.bottom < screenHeight) {
					deltaY = this.getHeight() - bitmapRect.bottom;
				}
			}

			if (scaleX) {
				final int screenWidth = this.getWidth(); 
				if (width < screenWidth) {
					deltaX = (screenWidth - width) / 2 - bitmapRect.left;
				} else if (bitmapRect.left > 0) {
					deltaX = -bitmapRect.left;
				} else if (bitmapRect.right < screenWidth) {
					deltaX = screenWidth - bitmapRect.right;
				}
			}
			postTranslate(deltaX, deltaY);  

			setImageMatrix(getDisplayMatrix());
		}
	}
    
    
    private void initScaleType() {
        ScaleType scaleType = ScaleType.MATRIX;
        setScaleType(scaleType);
    }

    /**
     * Adds half of the free space on each axis to the current translation rather than setting an
     * absolute position. For example, a 720 wide area and a 600 wide scaled image shift right by
     * 60. An axis that overflows is not moved.
     */
    public void layoutToCenter()
    {

        float f5 = (float)imageWidth * getCurrentScale();
        float f6 = (float)imageHeight * getCurrentScale();
        float f3 = (float)m_screenWidth - f5;
        float f2 = (float)m_screenHeight - f6;
        float dx = f3 > 0.0F ? f3 / 2.0F : 0.0F;
        float dy = f2 > 0.0F ? f2 / 2.0F : 0.0F;
        postTranslate(dx , dy);
        setImageMatrix(getDisplayMatrix());
    }

    /**
     * Leaves maxScale unchanged (2.0 at first) when the image is at least as large as the display
     * area on both axes. Otherwise it sets maxScale to the larger ratio, so the image can fill the
     * area on both axes. For example, a 720x1280 area and a 360x360 image give max(2.0, 3.56) =
     * 3.56. The result tells whether maxScale was set.
     */
    boolean updateMaxScale()
    {
        boolean flag;
        if(imageWidth >= m_screenWidth && imageHeight >= m_screenHeight)
        {
            flag = false;
        } else
        {
            maxScale = Math.max((float)m_screenWidth / (float)imageWidth, (float)m_screenHeight  / (float)imageHeight);
            flag = true;
        }
        return flag;
    }

    protected float getMatrixValue(Matrix matrix, int i)
    {
        matrix.getValues(matrixValues);
	    // minScale is refreshed only as a side effect of reading a matrix value: half the
	    // width-fit scale. For example, a 720 wide view and a 1440 wide image give 0.25. zoomTo
	    // reads the current scale before it clamps, so that clamp sees the value for the
	    // current image.
	    this.minScale = (float)m_screenWidth/(float)2/(float)imageWidth;
        return matrixValues[i];
    }

    protected float getMatrixScale(Matrix matrix)
    {
        return getMatrixValue(matrix, 0);
    }
    /**
     * Reads only the X scale of suppMatrix; baseMatrix is not included. This works because zoomTo
     * always scales X and Y by the same factor.
     */
    protected float getCurrentScale()
    {
        return getMatrixScale(suppMatrix);
    }
    /**
     * Returns the shared tempMatrix, which the next call overwrites, so callers must use it at
     * once.
     */
    protected Matrix getDisplayMatrix()
    {
        tempMatrix.set(baseMatrix);
        tempMatrix.postConcat(suppMatrix);
        return tempMatrix;
    }
    protected void zoomTo(float fScale, float fx, float fy)
    {
        float fCurrent = getCurrentScale();
        if(fScale > maxScale)
          fScale = maxScale;
        else if(fScale < minScale)
        	fScale = minScale;
        // Scales by the ratio of target to current so the result lands on fScale. For example,
        // current 0.5 and target 1.0 post-scale by 2 about (fx, fy).
        float f1 = fScale / fCurrent;
        suppMatrix.postScale(f1, f1, fx , fy );
        
        setImageMatrix(getDisplayMatrix());
        constrainToBounds(true, true);
    }
    /**
     * Spreads the scale change evenly over duration: the start time, the start scale and the
     * per-unit increment go to a ZoomAnimation posted on the handler. A duration of zero or less
     * zooms at once.
     */
    protected void animateZoomTo(float zoomScale,float x, float y, float duration)
    {
        if(duration > 0.0F)
        {
            float scaleIncrement = (zoomScale - getCurrentScale()) / duration;
            float referenceScale = getCurrentScale();
            long refTime = System.currentTimeMillis();
            handler.post(new ZoomAnimation(this,duration, refTime, referenceScale, scaleIncrement,x,y));
        } else
        {
            zoomTo(zoomScale,x,y);
        }
    }

    public void postTranslate(float deltaX, float deltaY)
    {
        suppMatrix.postTranslate(deltaX,deltaY);
        setImageMatrix(getDisplayMatrix());
    }
    /**
     * animationValue is reset before TranslateAnimation2 is posted with the per-unit step. For
     * example, -120 over 200 gives -0.6 per unit.
     */
    protected void animateTranslate(float tranValue, float duration)
    {
    	animationValue=0;
        long refTime = System.currentTimeMillis();
        handler.post(new TranslateAnimation2(this, duration, refTime, tranValue/ duration));
    }
    @Override
    public void onDraw(Canvas canvas)
    {
        // Each flag is true when the scaled image fits the display area on that axis. ymax only
        // depends on showheight in both branches. Only fitting axes are passed to
        // constrainToBounds for centring, so an axis that overflows stays free for the user's pan.
        // For example, a 1440 wide scaled image in a 720 wide area leaves X unconstrained.
        boolean ymax = false;// 是否已经允许Y轴滚动
        boolean xmax = false;//是否已经允许X轴滚动

        float showwidth = imageWidth *
            getCurrentScale();

        float showheight = imageHeight *
            getCurrentScale();
        
        //这里是滚动的关键，知道当前滚动到什么程度了，没滚到底儿就父类滚去，滚到底儿就自己独立滚了
        if(showwidth > m_screenWidth) {//宽度 能 滚动
            xmax = false;
            if (showheight <=  m_screenHeight) { //高度 不能 滚动
                ymax = true;
            }
            else {
                ymax = false;
            }
        }
        else {//宽度不能滚动
            xmax = true;
            if (showheight <=  m_screenHeight) { //高度 不能 滚动
                ymax = true;
            }
            else {
                ymax = false;
            }
        }
        constrainToBounds(xmax, ymax);
        super.onDraw(canvas);
    }

 
}
