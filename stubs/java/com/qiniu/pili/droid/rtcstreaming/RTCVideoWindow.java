// Stand-in for the Qiniu PLDroid RTC streaming SDK (not available from a registry).
// A remote video window: the container view, the surface, the user it shows and where it is
// mixed into the stream.
package com.qiniu.pili.droid.rtcstreaming;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

public class RTCVideoWindow {
    public interface WindowListener {
        void onWindowUpdate(RTCVideoWindow window);
    }

    private final View rootView;
    private final RTCSurfaceView surfaceView;
    private String attachedUserId;
    private Rect mixOverlayRect;
    private RectF mixOverlayRectF;
    private WindowListener windowListener;

    public RTCVideoWindow(View rootView, RTCSurfaceView surfaceView) {
        this.rootView = rootView;
        this.surfaceView = surfaceView;
    }

    public RTCSurfaceView getRTCSurfaceView() {
        return surfaceView;
    }

    /** Binds the window to a user; returns the id of the surface that renders it. */
    public int attach(String userId) {
        attachedUserId = userId;
        setVisibility(View.VISIBLE);
        return surfaceView == null ? View.NO_ID : surfaceView.getId();
    }

    public void detach() {
        attachedUserId = null;
        setVisibility(View.INVISIBLE);
    }

    public String getAttachedUserId() {
        return attachedUserId;
    }

    public void setVisibility(int visibility) {
        if (rootView != null) {
            rootView.setVisibility(visibility);
        }
        if (surfaceView != null) {
            surfaceView.setVisibility(visibility);
        }
    }

    public void setAbsoluteMixOverlayRect(int x, int y, int w, int h) {
        mixOverlayRect = new Rect(x, y, x + w, y + h);
        mixOverlayRectF = null;
        notifyUpdate();
    }

    public void setRelativeMixOverlayRect(float x, float y, float w, float h) {
        mixOverlayRectF = new RectF(x, y, x + w, y + h);
        mixOverlayRect = null;
        notifyUpdate();
    }

    public Rect getMixOverlayRect() {
        return mixOverlayRect;
    }

    public RectF getMixOverlayRectF() {
        return mixOverlayRectF;
    }

    public void setWindowListener(WindowListener listener) {
        windowListener = listener;
    }

    private void notifyUpdate() {
        if (windowListener != null) {
            windowListener.onWindowUpdate(this);
        }
    }
}
