/*
 * An ImageView that, once m_isScale is true, is dragged with one finger and zoomed with two by
 * moving and resizing its own frame, not by transforming its drawable. While m_isScale is false,
 * touches are not consumed and ViewCallBack, if set, is told callback(1, true). nofinceChnage
 * centres the view on the ViewConfig screen size using the drawable's bounds. touchMode carries
 * the gesture state between events (0 idle, 1 drag, 2 pinch). On release, the view snaps back to
 * the screen edges with a 500 ms slide and grows until both sides are at least 100 pixels.
 */
package com.cysabex.control;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.cysabex.event.FastCallBack;
import com.jalreren.views.ViewConfig;

/***
 * 放大缩小的ImageView
 *
 */
public class TouchImageView extends ImageView {
    
    
    public TouchImageView(Context context) {
        super(context);
    }
    
    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    //触摸模式  
    private int touchMode = 0;  
     
    //动画  
    private TranslateAnimation translateAnimation;  
       
    public boolean isHome = false;  
     
    //步长  
    private float scaleStep = 0.04f; 
    
    /**
     * Pixel spacing between the first two pointers; oldDistance is the baseline that the next
     * ACTION_MOVE compares against.
     */
    private float oldDistance, newDistance;  
   
    //默认为没有放大处于正常状态  
    public Boolean m_isScale = false;  
     
    //图片的宽和高  
    private int imageWidth, imageHeight;  
     
    //屏幕的宽和高  
    private int screenWidth = ViewConfig.screenWidth;  
    /**
     * Both values are copied from ViewConfig when the view is constructed, so later changes to
     * those statics are not seen by the snapping and pinch rules.
     */
    private int screenHeight = ViewConfig.screenHeight;  
     
    private int lastRawX;  
    private int lastRawY;  
     /**
      * Offset of the touch point from the view's left and top, taken as the raw screen coordinate
      * minus the layout position, so a drag keeps the finger on the same spot of the image.
      */
     private int dragOffsetX;  
     private int dragOffsetY;  
       
     Rect imageBounds = null;

     public FastCallBack ViewCallBack = null;
     
     //计算两个手指间的距离  
     private float getFingerSpacing(MotionEvent event) {  
        float x = event.getX(0) - event.getX(1);  
        float y = event.getY(0) - event.getY(1);  
         return FloatMath.sqrt(x * x + y * y);  
     }  
    
     
     
    //设置图片的大小  
    public void setImageSize(int with, int hieght) {  
        this.imageWidth = with;  
        this.imageHeight = hieght;  
    }  
 
    //初始化图片显示  
    public void nofinceChnage() {  
    	
    	// A drawable must already be set, since getDrawable returns null without one. The
    	// drawable's bounds replace the values from setImageSize only when both sides are
    	// positive.
    	this.imageBounds = getDrawable().getBounds();
    	if(this.imageBounds.width() > 0 && this.imageBounds.height() > 0)
    	{
    		this.imageWidth = this.imageBounds.width();
    		this.imageHeight = this.imageBounds.height();
    	}
        if (!m_isScale && imageWidth > 0 && imageHeight > 0) { 
        	int w =ViewConfig.screenWidth;
        	int h =ViewConfig.screenHeight;
        	// The image is centred and each offset is clamped at 0. For example, a 720-wide screen
        	// and a 400-wide image give l = 160, while a 900-wide image gives -90, which becomes
        	// 0.
        	int l = (w - imageWidth)/2;
        	int t = (h - imageHeight)/2;
        	l = l < 0 ? 0:l; 
        	t = t < 0 ? 0:t; 
        	setFrameBySize(l, t, imageWidth, imageHeight);
        }  
    }  
    
    @Override  
    public boolean onTouchEvent(MotionEvent event) {  
        // Returning false leaves every event unconsumed while not scaled, and the callback fires
        // for each of them, moves included.
        if(!this.m_isScale)
        {
        	 if(this.ViewCallBack !=null)
        		 this.ViewCallBack.callback(1, true);
        	return false;
        }
        
        switch (event.getAction() & MotionEvent.ACTION_MASK) {  
        case MotionEvent.ACTION_DOWN:  
            touchMode = 1;  
             
            // 记录拖动起始点的X坐标  
            lastRawX = (int) event.getRawX();   
            // 记录拖动的起始点Y坐标  
            lastRawY = (int) event.getRawY(); 
            
            dragOffsetX = lastRawX - getLeft();  
            dragOffsetY = lastRawY - getTop(); 
 
             //两个手指触屏  
            if (event.getPointerCount() == 2) { 
                 oldDistance = getFingerSpacing(event);  
             }  
            break;  
               
        case MotionEvent.ACTION_UP:  
            //当屏幕的高度大于图片的高度时，让图片自动向上或向下移动到边界  
            int disY = 0, disX = 0;  
             // A view no taller than the screen is pulled back fully on screen. With top = -30,
             // disY = -30 and the view is laid out at top 0; with bottom past the screen, disY is
             // the overshoot (bottom - screenHeight) and the bottom is pinned to screenHeight.
             if (this.getHeight() <= screenHeight) {  
                if (getTop() < 0) {  
                    disY = getTop();  
                     layout(getLeft(), 0, getRight(), 0 + getHeight());  
                 } else if (getBottom() >= screenHeight) {  
                     disY = getHeight() - screenHeight + getTop();  
                   layout(getLeft(), screenHeight - getHeight(), getRight(), screenHeight);  
                 }  
             } else {    
                // A view taller than the screen must cover it, so a gap at the top (top > 0) pins
                // the top to 0. A gap at the bottom (buttom, which is bottom - screenHeight, below
                // 0) pins the bottom to screenHeight.
                int top = getTop();  
                int buttom = getHeight() - screenHeight + getTop();  
                 if (top > 0) {  
                     disY = top;  
                     layout(getLeft(), 0, getRight(), getHeight() + 0);  
                 } else if (buttom < 0) {  
                     disY = buttom;  
                    layout(getLeft(), screenHeight - getHeight(), getRight(), screenHeight);  
                 }  
             }  
             //当屏幕的宽度大于图片的宽度时，让图片自动向左或向右移动到边界  
             if (this.getWidth() <= screenWidth) {  
                if (getLeft() < 0) {  
                    disX = getLeft();      
                     layout(0, getTop(), getWidth() + 0, getBottom());  
                 } else if (getRight() > screenWidth) {  
                     disX = getWidth() - screenWidth + getLeft();  
                     layout(screenWidth - getWidth(), getTop(), screenWidth, getBottom());  
                 }  
             } else {  
                int left = getLeft();  
                int right = getWidth() - screenWidth + getLeft();  
                 if (left > 0) {  
                     disX = left;    
                     layout(0, getTop(), getWidth() + 0, getBottom());  
                 } else if (right < 0) {    
                     disX = right;  
                     layout(screenWidth - getWidth(), getTop(), screenWidth, getBottom());  
                 }   
             }  
             //判断当前图片的大小，让图片自动缩放到一个限度的大小  
             while (this.getHeight() < 100 || this.getWidth() < 100) {  
                scaleImage(scaleStep, 3);    
             }  
               
             //动画  
             if (disX != 0 || disY != 0) {  
                // The view is already at its snapped place; the animation starts it drawn at the
                // old offset (disX, disY) and slides it to 0 over 500 ms.
                translateAnimation = new TranslateAnimation(disX, 0, disY, 0);  
                translateAnimation.setDuration(500);  
                this.startAnimation(translateAnimation);  
             }  
             touchMode = 0;  
             break;  
               
         case MotionEvent.ACTION_POINTER_DOWN:  
            //第二个手指接触到屏幕  
            if (getFingerSpacing(event) > 10f) {  
                // Pinch mode starts only when the two pointers are more than 10 pixels apart,
                // which keeps the distance ratio away from near-zero noise.
                touchMode = 2;  
                oldDistance = getFingerSpacing(event);    
             }  
             break;  
               
         case MotionEvent.ACTION_POINTER_UP:  
            //多手指，手指抬起  
            touchMode = 0;  
             break;  
               
         case MotionEvent.ACTION_MOVE:  
            //单手指移动  
            if (touchMode == 1) {  
                // The view is placed using the raw position saved at the previous event minus the
                // grab offset, and only then is the current position recorded. Each move therefore
                // applies the prior event's position.
                layoutView(lastRawX - dragOffsetX, lastRawY - dragOffsetY,
                        lastRawX + this.getWidth() - dragOffsetX, lastRawY - dragOffsetY + this.getHeight());  
                 lastRawX = (int) event.getRawX();              
                 lastRawY = (int) event.getRawY();  
                 //双手指移动  
             } else if (touchMode == 2 && getFingerSpacing(event) > 10f) {  
                newDistance = getFingerSpacing(event);  
                 float poorNum = newDistance - oldDistance;    
                 if (poorNum != 0) {  
                     // When wider than the screen, a spacing change of more than 5 pixels grows or
                     // shrinks the view. When at or below screen width, only spreading the fingers
                     // grows it, so a pinch cannot shrink it further.
                     if (Math.abs(poorNum) > 5f && this.getWidth() > screenWidth) {  
                         if (poorNum > 0) {     
                            scaleImage(scaleStep, 3);   
                         } else {    
                            scaleImage(scaleStep, 4);   
                         }  
                     } else if (this.getWidth() <= screenWidth){  
                        if (poorNum > 0) {   
                            scaleImage(scaleStep, 3);   
                        } 
                     }     
                     // The baseline moves after every non-zero change, even when no scaling
                     // happened, so small changes do not add up toward the 5-pixel threshold.
                     oldDistance = newDistance;    
                 }  
             }  
             break;  
               
       }  
        
         return true;  
    }  
 
     //设置图片的拉伸、缩放  
     private void scaleImage(float scaleSize, int tag) {  
         // Each side moves by 4% of the current size. A 500-wide view gets dx = 20, so it ends up
         // 540 wide when growing or 460 when shrinking. The minimum of 1 applies only to growing
         // (tag 3), so a tiny view still grows, while shrinking can yield 0.
         int dx = Math.max(tag == 3 ? 1 : 0, (int) (this.getWidth()  * scaleSize));  
         int dy = Math.max(tag == 3 ? 1 : 0, (int) (this.getHeight()  * scaleSize));  
 
         if (tag == 3) {  
             //四周拉伸  
             this.setFrame(this.getLeft() - dx, this.getTop() - dy, this.getRight()
                     + dx, this.getBottom() + dy);  
         } else if (tag == 4) {  
             //四周缩小  
             this.setFrame(this.getLeft() + dx, this.getTop() + dy, this.getRight() - dx, this.getBottom() - dy);  
         }  
     }  
 
     private void setFrameBySize(int l, int t, int frameWidth,
   			int frameHeight) {
     	// Turns a width and height into the right and bottom edges that setFrame expects.
     	this.setFrame(l, t, l + frameWidth, t + frameHeight);    
   	}

  
     //设置ImageView的布局大小  
     private void layoutView(int left, int top, int right, int bottom) {  
         layout(left, top, right, bottom);  
     }  
}
