/*
 * Shows one bitmap scaled and moved through a matrix, where a fixed base matrix is combined with a
 * supplementary matrix that zoom and pan calls change. Setting a bitmap computes its fit ratio and
 * zoom limit, then zooms straight to a starting scale around the view centre. zoomTo and translate
 * update the supplementary matrix and push the combined matrix to the view. center then shifts the
 * image so a smaller axis sits in the middle and a larger axis leaves no gap at its edges.
 * Animations post runnables to the view's handler, and these call the same methods on each frame.
 */
package com.obdario.view.custom.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.obdario.view.ScreenUtil;

public class MultiTouchImageView extends ImageView {
	protected Matrix baseMatrix = new Matrix();
	protected Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final float[] matrixValues = new float[9];
	protected Bitmap bitmap = null;
	private int imageWidth;
	private int imageHeight;
	public int viewWidth;
	public int viewHeight;
	/**
	 * 缩放倍率,限制图片放大的大小.
	 */
	private float scaleRate;
	/**
	 * Lower zoom bound used by zoomTo. It is refreshed in getMatrixValue each time a matrix value
	 * is read, as half the view width over the image width.
	 */
	float minScale;
	/**
	 * Upper zoom bound. It stays at 2.0 unless computeMaxScale replaces it for an image smaller
	 * than the view.
	 */
	float maxScale = 2.0f;
	protected Handler handler = new Handler();
	public MultiTouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The view size is taken from the screen size, not from layout, so the scale maths below
		// assume a full-screen view.
		this.viewWidth=ScreenUtil.screenWidth;	
		this.viewHeight=ScreenUtil.screenHeight;
		setScaleType(ScaleType.MATRIX);
	}
	public MultiTouchImageView(Context context) {
		super(context);
		this.viewWidth=ScreenUtil.screenWidth;	
		this.viewHeight=ScreenUtil.screenHeight;
		setScaleType(ScaleType.MATRIX);
	}
	boolean computeMaxScale()
	{
		// Applies only when the image is smaller than the view on either axis; e.g. 240x1600 in a
		// 480x800 view gives max(2, 0.5) = 2.
		if(imageWidth<viewWidth || imageHeight<viewHeight){
			maxScale = Math.max((float) viewWidth/(float) imageWidth, (float) viewHeight/(float) imageHeight);				
			return true;
		}		
		return false;
	}
	protected void center(boolean horizontal, boolean vertical)
	{
		if(bitmap == null)
		{
			return;
		}
		Matrix m = getImageViewMatrix();
		float deltaX  = 0;
		float deltaY = 0;
		// Maps the bitmap bounds through the current matrix to find where the image lands on
		// screen.
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		m.mapRect(rect);
		float height = rect.height();
		float width  = rect.width();
		
		if(vertical)
		{
			int screenHeight = getHeight();
			// A smaller image is centred, e.g. view 800, image 600, top 50 gives (800-600)/2 - 50
			// = 50. A larger one has any gap at its top or bottom pulled back to the edge.
			if(height<screenHeight){
				deltaY = (screenHeight - height)/2 - rect.top;	
			}else if(rect.top>0){
				deltaY=-rect.top;
			}else if(rect.bottom<screenHeight){
				deltaY=getHeight()-rect.bottom;
			}
		}
		if(horizontal)
		{
			int screenWidth = getWidth();
			if(width<screenWidth){
				deltaX = (screenWidth - width)/2 - rect.left;
			}else if(rect.left>0){
				deltaX=-rect.left;
			}else if(rect.right<screenWidth){
				deltaX=screenWidth-rect.right;
			}
		}
		translate(deltaX, deltaY);
		setImageMatrix(getImageViewMatrix());
	}
	protected void animateScroll(float endY, float durationMs){
		scrollOffset = 0;
		long startTime = System.currentTimeMillis();
		float scrollSpeed = endY / durationMs;	
		handler.post(new TranslateAnimator(MultiTouchImageView.this,durationMs, startTime, scrollSpeed));
	}
	public int getImageHeight() {
		return imageHeight;
	}
	protected Matrix getImageViewMatrix() {
		// Returns the same shared instance on every call, so a caller holding it sees it
		// overwritten by the next call.
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}
	public int getImageWidth() {
		return imageWidth;
	}
	float getIntiShowScale()
	{
		// When already zoomed past the fit ratio, the image starts at the fit ratio instead.
		if(getScale()>getScaleRate()){
			return getScaleRate();
		}
		if(imageWidth<viewWidth&&imageHeight<viewHeight){ //高于宽度 1/3 的图片会被放大到 屏幕宽度。
			//小于宽度 1/3时 保持不变。
			if (imageWidth>imageHeight) {
				if (imageWidth<=(viewWidth/3)) {
					return 1;
				}
			}else {
				if (imageHeight<=(viewHeight/3)) {
					return 1;
				}
			}
			// e.g. a 300x200 image in a 480x800 view: its wider side 300 exceeds 160, so the
			// result is min(1.6, 4) = 1.6; a 150x100 image would stay at 1.
			return Math.min((float) viewWidth/imageWidth, (float) viewHeight/imageHeight);
		}
		return 1;
	}
	protected float getMatrixScale(Matrix m){
		return getMatrixValue(m,Matrix.MSCALE_X);
	}
	
	protected float getMatrixValue(Matrix m, int whichValue) {
		m.getValues(matrixValues);
		minScale=(viewWidth/2f)/imageWidth;
		return matrixValues[whichValue];
	}
	protected float getScale() {		
		// Reads only the horizontal scale of the supplementary matrix; the base matrix is left
		// out.
		return getMatrixScale(suppMatrix);
	}
	/**
	 * 获取缩放倍率
	 * @return float
	 */
	public float getScaleRate() {
		return scaleRate;
	}
	@Override
	public void onDraw(Canvas canvas) {
		final float scaledImageWidth = imageWidth * getScale();
		final float scaledImageHeight = imageHeight * getScale();
		boolean vertical, horizontal;
		// Only axes where the scaled image fits are centred here, and larger axes stay where
		// panning put them.
		if(scaledImageWidth > viewWidth)
		{
			horizontal = false;			
		}
		else
		{
			horizontal = true;
		}
		if(scaledImageHeight <= viewHeight)
		{
			vertical = true;		
		}
		else
		{
			vertical = false;
		}
		center(horizontal, vertical);
		super.onDraw(canvas);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// Consumes the first back press, not its repeats, so it does not reach the default
			// handling.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		this.imageHeight = bitmap.getHeight();
		this.imageWidth = bitmap.getWidth();
		this.bitmap = bitmap;
		float max1 = (float) viewWidth/(float) imageWidth;
		float max2 = (float) viewHeight/(float) imageHeight;
		// Fit ratio, the largest scale at which the whole image fits in the view.
		this.scaleRate = Math.min(max1, max2);
		computeMaxScale();
		// A zero duration applies the zoom at once through zoomTo.
		animateZoom(getIntiShowScale(),viewWidth/2, viewHeight/2,0);
	}
	
	
	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}
	
	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}
	protected void zoomTo(float scale, float centerX, float centerY)
	{
		// The target is clamped first. The supplementary matrix is then scaled by the ratio to the
		// current scale, so the target is absolute, e.g. current 1.5 and target 2 applies 2/1.5.
		if (scale > maxScale) {
			scale = maxScale;
		} else if (scale < minScale) {
			scale = minScale;
		}
		float oldScale = getScale();
		float deltaScale = scale / oldScale;
		suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
		setImageMatrix(getImageViewMatrix());
		center(true, true);
	}
	protected void animateZoom(float toScale, float centerX, float centerY, float durationMs)
	{
		if (durationMs > 0) {
			float startScale = getScale();
			// Scale change per millisecond, which ScaleAnimator multiplies by the elapsed time.
			float deltaScale = (toScale - startScale) / durationMs;
			long startTime = System.currentTimeMillis();
			handler.post(new ScaleAnimator(this,durationMs,startTime,startScale,deltaScale,centerX,centerY));
		} else {
			zoomTo(toScale, centerX, centerY);
		}
	}
	
	
	/**
	 * Running total of the vertical offset TranslateAnimator has already applied; animateScroll
	 * resets it to zero.
	 */
	float scrollOffset = 0;
	public void translate(float deltaX, float deltaY)
	{
		suppMatrix.postTranslate(deltaX, deltaY);
		setImageMatrix(getImageViewMatrix());
	}
}
