// Stand-in for WxLikeVideo (sz.itguy.wxlikevideo; an ffmpeg-based recorder that is not available).
// The camera preview: setCamera(camera, cameraId) shows the camera's preview in its surface,
// setPreviewEventListener sets the listener, getRealCameraPreviewView() is the surface.
package sz.itguy.wxlikevideo.views;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import java.io.IOException;

public class CameraPreviewView extends FrameLayout implements SurfaceHolder.Callback {
    /**
     * onCameraSet(front) after a camera was set, onPreviewStarted() once its preview runs; c() and
     * f() are not reached here.
     */
    public interface PreviewEventListener {
        void onCameraSet(boolean front);

        void onPreviewStarted();

        void c();

        void f();
    }

    private final SurfaceView surfaceView;
    private Camera camera;
    private PreviewEventListener listener;

    public CameraPreviewView(Context context) {
        this(context, null);
    }

    public CameraPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getRealCameraPreviewView() {
        return surfaceView;
    }

    public void setPreviewEventListener(PreviewEventListener listener) {
        this.listener = listener;
    }

    public void setCamera(Camera camera, int cameraId) {
        this.camera = camera;
        if (camera != null && surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
            startPreview();
        }
        if (listener != null) {
            listener.onCameraSet(cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
            if (listener != null) {
                listener.onPreviewStarted();
            }
        } catch (IOException | RuntimeException e) {
            // the camera was released or the surface is gone; there is no preview to show
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
