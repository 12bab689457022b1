/*
 * Keeps a list of crop overlays aligned with a zoomable image view and routes touches to them.
 * Whenever the base class changes the image matrix through layout, zoom or translation, each
 * overlay's matrix is re-copied or shifted the same way and the overlay is redrawn. On touch-down
 * the first overlay whose hit test is not a miss becomes the drag target. Moves feed it deltas and
 * pan the image to keep it in view, and touch-up zooms to fit it. The cropActivity field is cast
 * to CropPhoto on every touch, so it must be set to one before any touch arrives.
 */
package com.cysabex.control.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

class CropImageView extends ImageViewTouchBase {

    /**
     * Overlays are drawn in insertion order; on touch-down they are tested in that order too.
     */
    ArrayList<CropHighlightView> highlightViews = new ArrayList<CropHighlightView>();
    /**
     * Null whenever no drag is in progress, so move events are ignored.
     */
    CropHighlightView motionHighlightView = null;
    /**
     * Previous touch position, so each move hands the overlay only the delta since the last event.
     */
    float lastX, lastY;
    /**
     * Hit code captured at touch-down and passed back to handleMotion on every move of the same
     * gesture.
     */
    int motionEdge;
    Context cropActivity;
    
    public CropImageView(Context context, AttributeSet attrs) {
    
        super(context, attrs);
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
    
        super.onLayout(changed, left, top, right, bottom);
        // Overlay matrices are only re-synced once a bitmap is shown.
        if (this.bitmapDisplayed.getBitmap() != null) {
            for (CropHighlightView hv : highlightViews) {
                hv.matrix.set(getImageMatrix());
                hv.invalidate();
                if (hv.focused) {
                    zoomToFit(hv);
                }
            }
        }
    }
    
    @Override
    protected void zoomTo(float scale, float centerX, float centerY) {
        super.zoomTo(scale, centerX, centerY);
        for (CropHighlightView hv : highlightViews) {
            // A zoom rewrites the whole transform, so each overlay copies the new matrix instead
            // of applying a delta.
            hv.matrix.set(this.getImageMatrix());
            hv.invalidate();
        }
    }
    
    @Override
    protected void postTranslate(float dx, float dy) {
        super.postTranslate(dx, dy);
        
        for (int i = 0; i < highlightViews.size(); i++) {
            CropHighlightView hv = highlightViews.get(i);
            // Applies the same delta incrementally, so overlay matrices stay equal to the image
            // matrix only if they already matched.
            hv.matrix.postTranslate(dx, dy);
            hv.invalidate();
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean should_have_handle = true;
        // Touches are not handled while the crop is being saved
        if(((CropPhoto)cropActivity).saving){
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                for (int i = 0; i < highlightViews.size(); i++) {
                    CropHighlightView hv = highlightViews.get(i);
                    int edge = hv.getHit(event.getX(), event.getY());
                    // 1: the touch missed this view, 32: the touch moves it
                    if (edge != 1) {
                        motionEdge = edge;
                        motionHighlightView = hv;
                        lastX = event.getX();
                        lastY = event.getY();
                        motionHighlightView
                            .setMode((edge == 32)
                                ? HighlightMode.Move
                                : HighlightMode.Grow);
                        // Leaves just the for loop, so a hit on one overlay stops later overlays
                        // from being tested.
                        break;
                    }
                }
                break;
            
            case MotionEvent.ACTION_UP:
                
                if (motionHighlightView != null) {
                    zoomToFit(motionHighlightView);
                    motionHighlightView.setMode(HighlightMode.None);
                }
                motionHighlightView = null;
                break;
            
            case MotionEvent.ACTION_MOVE:
                
                if (motionHighlightView != null) {
                    motionHighlightView.handleMotion(motionEdge, event.getX() - lastX,
                        event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    
                    // Runs after the overlay has moved, so panning uses its updated drawRect.
                    ensureVisible(motionHighlightView);
                }
                break;
        }
        
        // Runs after the overlay handling, so re-centering sees the overlay's final state for this
        // event.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                center(true, true);
                break;
            
            case MotionEvent.ACTION_MOVE:
                // if we're not zoomed then there's no point in even
                // allowing the user to move the image around, so keep
                // it centered.
                if (getScale() == 1F) {
                    center(true, true);
                }
                break;
        }
        // Returning true keeps move and up events coming for the gesture; only the saving check
        // above returns false.
        return should_have_handle;
    }
    
    // Pan the displayed image to make sure the cropping rectangle is visible.
    private void ensureVisible(CropHighlightView hv) {
    
        Rect r = hv.drawRect;
        
        int panDeltaX1 = Math.max(0, getLeft() - r.left);
        int panDeltaX2 = Math.min(0, getRight() - r.right);
        
        int panDeltaY1 = Math.max(0, getTop() - r.top);
        int panDeltaY2 = Math.min(0, getBottom() - r.bottom);
        
        // A left overhang takes priority over a right one; e.g. getLeft() 0 and r.left -20 gives
        // panDeltaX1 20, a pan right by 20, while getRight() 480 and r.right 500 alone gives -20.
        int panDeltaX = (panDeltaX1 != 0) ? panDeltaX1 : panDeltaX2;
        int panDeltaY = (panDeltaY1 != 0) ? panDeltaY1 : panDeltaY2;
        
        if (panDeltaX != 0 || panDeltaY != 0) {
            panBy(panDeltaX, panDeltaY);
        }
    }
    
    // If the cropping rectangle's size changed significantly, change the
    // view's center and scale according to the cropping rectangle.
    private void zoomToFit(CropHighlightView hv) {
        Rect imageRect = hv.drawRect;
        
        float cropWidth = imageRect.width();
        float cropHeight = imageRect.height();
        
        // Let the cropping rectangle fill about 60% of the view, never below 1x.
        float newScale = Math.max(1.0F,
            Math.min(getWidth() / cropWidth * 0.6F, getHeight() / cropHeight * 0.6F) * getScale());
        
        // Zooms only when the scale changes by more than 10% of the new scale; e.g. scale 1, crop
        // 200x300 in a 480x800 view gives min(1.44, 1.6) = 1.44, and 0.44/1.44 ≈ 0.31 animates.
        if (Math.abs(newScale - getScale()) / newScale > 0.1) {
            float[] coordinates = new float[]{hv.cropRect.centerX(),
                    hv.cropRect.centerY()};
            // The crop centre is in bitmap coordinates; mapping it through the image matrix gives
            // the view point the zoom pivots on.
            getImageMatrix().mapPoints(coordinates);
            
            animateZoomTo(newScale, coordinates[0],
                coordinates[1], 300F);
        }
        
        ensureVisible(hv);
    }
    
    // 叠加层截取============================================================================
    @Override
    protected void onDraw(Canvas canvas) {
    
        super.onDraw(canvas);
        for (CropHighlightView hv : highlightViews) {
            // Null entries are skipped rather than drawn.
            if (hv != null) {
                hv.draw(canvas);
            }
        }
    }
    
    // 添加当前框
    public void add(CropHighlightView hv) {
        highlightViews.add(hv);
        // Forces a redraw so the new overlay appears immediately.
        invalidate();
    }
}
