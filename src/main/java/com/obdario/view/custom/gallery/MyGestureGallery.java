/*
 * A picture gallery where the selected MultiTouchImageView can be zoomed and panned before the
 * gallery itself moves. A horizontal fling steps one item by sending a left or right key. A drag
 * pans a zoomed image until its edge reaches the view edge, then lets the gallery scroll. Lifting
 * the finger animates a zoomed image back so no gap shows at the top or bottom. Double taps toggle
 * zoom, and single taps report the item tag to itemClickListener. PinchTouchListener, set as the
 * touch listener, handles two-finger zoom, and each handler resets the shared selectedImage to the
 * selected view.
 */
package com.obdario.view.custom.gallery;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import com.obdario.control.async.EventCallback;
import com.obdario.view.ScreenUtil;

public class MyGestureGallery extends Gallery {

	private GestureDetector gestureDetector;
	{
		// result is not used
		ScreenUtil.scaleInt(5);
	}
	/**
	 * Velocity in pixels per second that a fling must exceed in either direction.
	 */
	private int flingThreshold = 8;
	MultiTouchImageView selectedImage;
	public EventCallback itemClickListener = null;
	
	public MyGestureGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		initGestures();
	}

	public MyGestureGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initGestures();
	}
	
	public MyGestureGallery(Context context) {
		super(context);
		initGestures();
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (velocityX > flingThreshold || velocityX < -flingThreshold) {     //左右滑动
			// A rightward fling moves to the previous item, as the left D-pad key does.
			if (velocityX > flingThreshold) {
				this.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
			} else if (velocityX < -flingThreshold) {
				this.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
			}
			return true;
		}
		return false;
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {			
		View selectedView = getSelectedView();
		if(selectedView instanceof MultiTouchImageView){
			selectedImage = (MultiTouchImageView) selectedView;
			float[] matrixValue = new float[9];
			selectedImage.getImageMatrix().getValues(matrixValue);
			float width = selectedImage.getScale() * selectedImage.getImageWidth();
			float height = selectedImage.getScale() * selectedImage.getImageHeight();
			// Only an image larger than the view on some axis is panned; otherwise the gallery
			// scrolls.
			if ((int) width > selectedImage.viewWidth  //横向
					|| (int) height > selectedImage.viewHeight) { //纵向
				// Right edge of the image on screen, which is the scaled width plus the horizontal
				// translation.
				float right = width + matrixValue[Matrix.MTRANS_X];			
				Rect bounds = new Rect();
				selectedImage.getGlobalVisibleRect(bounds);
				if (distanceX > 0) {
					// Dragging left moves the gallery while the item view's left edge is still
					// past the screen's left, or when the image's right edge is already inside the
					// view; otherwise the image pans.
					if (bounds.left > 0){
						super.onScroll(e1, e2, distanceX, distanceY);
					}else{
						if(right<selectedImage.viewWidth){
							super.onScroll(e1, e2, distanceX, distanceY);
						}else{
							selectedImage.translate(-distanceX, -distanceY);
						}
					}
				} else if (distanceX < 0) {
					// Dragging right moves the gallery once the item view's right edge is inside
					// the view, or when the image's left edge is past zero; otherwise the image
					// pans.
					if (bounds.right < selectedImage.viewWidth  //显示图片的右边沿
							) {
						super.onScroll(e1, e2, distanceX, distanceY);
					} else {
						if(matrixValue[Matrix.MTRANS_X]>0){
							super.onScroll(e1, e2, distanceX, distanceY);
						}else{
							selectedImage.translate(-distanceX, -distanceY);
						}
					}
				}
			}else{
				super.onScroll(e1, e2, distanceX, distanceY);
			}
		}else{
			super.onScroll(e1, e2, distanceX, distanceY);
		}
		return false;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The tap detector sees every event before the gallery handles it.
		gestureDetector.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP) {
			View selectedView = getSelectedView();
			if (selectedView instanceof MultiTouchImageView) {
				selectedImage = (MultiTouchImageView) selectedView;
				float showWidth = selectedImage.getScale() * selectedImage.getImageWidth();
				float showHeight = selectedImage.getScale() *selectedImage.getImageHeight();
				if ((int) showWidth > selectedImage.viewWidth	//横向
						|| (int) showHeight > selectedImage.viewHeight) { //纵向
					float[] matrixValue = new float[9];
					selectedImage.getImageMatrix().getValues(matrixValue);
					float top = matrixValue[Matrix.MTRANS_Y];
					float bottom = showHeight + top;
					// e.g. a top of 30 animates -30 over 200 ms, and a bottom edge 20 above the
					// view bottom animates +20. Both checks can fire for the same lift.
					if (top>0){
						selectedImage.animateScroll(-top, 200);
					}
					if (bottom < selectedImage.viewHeight) {
						selectedImage.animateScroll(selectedImage.viewHeight - bottom,200);
					}
				}
			}					
		}			
		return super.onTouchEvent(event);
	}
	void initGestures(){ //手势
		setAnimation(null);
		gestureDetector = new GestureDetector(new TapGestureListener());
		// The pinch listener returns false, so onTouchEvent still receives each event.
		this.setOnTouchListener(new PinchTouchListener(this));
	}
	private class TapGestureListener extends GestureDetector.SimpleOnGestureListener{
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            View selectedView = getSelectedView();
            if(selectedView instanceof MultiTouchImageView){
                selectedImage = (MultiTouchImageView) selectedView;
                // Above the fit ratio it zooms back to the fit ratio, otherwise to 1, both around
                // the view centre over 200 ms.
                if(selectedImage.getScale()>selectedImage.getScaleRate()){
                    selectedImage.animateZoom(selectedImage.getScaleRate(), selectedImage.viewWidth/2, selectedImage.viewHeight/2,200);
                }else{
                    selectedImage.animateZoom(1, selectedImage.viewWidth/2, selectedImage.viewHeight/2,200);
                }
            }
            return true;
        }
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			View selectedView = getSelectedView();
			if(selectedView instanceof MultiTouchImageView){
				if(itemClickListener!=null){
					// The selected view's tag must hold an Integer, since it is cast before being
					// passed.
					itemClickListener.onEvent(0, (Integer)selectedView.getTag());
				}
			}
			return super.onSingleTapUp(e);
		}
    }
	
}
