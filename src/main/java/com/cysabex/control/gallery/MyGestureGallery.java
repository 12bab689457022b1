/*
 * A Gallery that shares horizontal drags with a zoomed MultiTouchImageView in the selected slot.
 * onScroll lets the gallery move while the image fits its display area or has reached the edge in
 * the drag direction; otherwise it pans the image with postTranslate. onFling turns a horizontal
 * fling into a D-pad left or right key, so the gallery steps one item. When the finger lifts,
 * onTouchEvent animates a zoomed image back vertically, with duration 200, when its top or bottom
 * has pulled away from the display edges. Each constructor installs the gesture detector and touch
 * listener through initGestures.
 */
package com.cysabex.control.gallery;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import com.cysabex.event.FastCallBack;
import com.jalreren.views.ViewConfig;

public class MyGestureGallery extends Gallery {
	MultiTouchImageView currentImage;
    private GestureDetector gestureDetector;
    private int scrollSlop = ViewConfig.GetScreenScaleSize(5);
    public FastCallBack  m_IViewCallBack= null;
    /**
     * Compared with raw fling velocity, without screen scaling, so almost any fling changes items.
     */
    private int flingThreshold = 8;
    public MyGestureGallery(Context context) {
        super(context);
        this.initGestures();
    }
    public MyGestureGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initGestures();
    }
    public MyGestureGallery(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        this.initGestures();
    }
    void initGestures() {
    	setAnimation(null);
        gestureDetector = new GestureDetector(new GalleryGestureListener(this));
        setOnTouchListener(new GalleryTouchListener(this));

    }
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        View v = getSelectedView();
       
        // Any other selected view always scrolls the gallery.
        if(v instanceof MultiTouchImageView)
        {
            currentImage = (MultiTouchImageView)v;
            float cachedValues[] = new float[9];
            // Index 2 of the image matrix is the X translation and index 5 the Y translation, used
            // below as the image's left and top edges.
            currentImage.getImageMatrix().getValues(cachedValues);
            //得到滚动的长度/宽度
            float sl = currentImage.getCurrentScale() * currentImage.getImageWidth();//获取运算后的真实图片宽度
            float st = currentImage.getCurrentScale() * currentImage.getImageHeight();//获取运算后的真实图片高度
            if((int)sl <= currentImage.m_screenWidth && (int)st <= currentImage.m_screenHeight)
            	{
                    //图片未超出显示区域，交给父类滚动
                	super.onScroll(e1, e2, distanceX, distanceY);
            	}
            else
            {
                //如果数值在拉伸范围内 
                //获取左坐标
                float  left = cachedValues[2];
                //获取右坐标
                float  right= sl+ cachedValues[2];
                //图片显示区域
				Rect  r = new Rect();
				// Positive distanceX means the finger moved left. If the view's visible rect
				// starts right of the screen edge, the gallery is still between items and keeps
				// scrolling. Otherwise the gallery takes over only once the image's right edge is
				// inside the display width; before that, the image pans by the negated distances
				// on both axes. For example, translation -300 and scaled width 1440 give right
				// 1140 > 720, so the image pans.
				currentImage.getGlobalVisibleRect(r);
                //向右滑动
                if(distanceX>0)
                {
                        //判断是左半图还是右半图
                      if(r.left>0)
                        {
                            //左半图
                            super.onScroll(e1, e2, distanceX, distanceY);
                        }
                        else
                        {
							//右半图
							if (right < currentImage.m_screenWidth) {
								super.onScroll(e1, e2, distanceX, distanceY);
							} else {
								currentImage.postTranslate(-distanceX, -distanceY);
							}
                        }
                }else if (distanceX<0)
					{
						// 向左滑动
						if (r.right < currentImage.m_screenWidth) {
							// 右半图
							super.onScroll(e1, e2, distanceX, distanceY);
						} else {
							// 判断是左半图还是右半图
							if (left > 0) {
								// 左半图
								super.onScroll(e1, e2, distanceX, distanceY);
							} else {
								// 右半图
								currentImage.postTranslate(-distanceX, -distanceY);
							}
						}
					}
            }
        }else
        {
            super.onScroll(e1, e2, distanceX, distanceY);
        }
        // Always returns false, whichever path handled the scroll.
        return false;
    }
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A rightward fling (positive velocity) maps to D-pad left, showing the previous item; a
		// leftward fling shows the next.
		if (velocityX > flingThreshold) {
			this.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
			return true;
		} else if (velocityX < -flingThreshold) {
			this.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			return true;
		}
		return false;
	}
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// Every event goes to the detector first, so the gesture listener sees the whole stream,
    	// including events handled by the switch below.
    	gestureDetector.onTouchEvent(event);
		switch (event.getAction())
      	{
      	case MotionEvent.ACTION_UP:
      		//松开的时候，有些变化
      		 View v = getSelectedView();
      		 if(v instanceof MultiTouchImageView){
      			currentImage = (MultiTouchImageView)v;
                float sl = currentImage.getCurrentScale() * currentImage.getImageWidth();//获取运算后的真实图片宽度
                float st = currentImage.getCurrentScale() * currentImage.getImageHeight();//获取运算后的真实图片高度
                if((int)sl <= currentImage.m_screenWidth && (int)st <= currentImage.m_screenHeight)
                	return super.onTouchEvent(event);
                
                else
                {  
                	
                   //200毫秒移动到相应的位置
                   float cachedValues[] = new float[9];
                   currentImage.getImageMatrix().getValues(cachedValues);
                   // A top above 0 leaves a gap above, so the image slides up by top. A bottom
                   // short of the display height slides it down by the gap. For example, top 50
                   // animates -50.
                   float  top = cachedValues[5];
                   float bottom = st+ cachedValues[5];
    				if (top > 0) {
    					currentImage.animateTranslate(-top, 200);
    					
    				}
                    if (bottom < currentImage.m_screenHeight) {
                        currentImage.animateTranslate(currentImage.m_screenHeight -bottom, 200);
					}
                }  
			}
      		break;
      	}
      	// After any snap-back, the event still goes to the Gallery so it can finish its own
      	// handling.
      	return super.onTouchEvent(event);
    }
}
