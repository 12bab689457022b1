/*
 * Shows a tip string in an inflated TextView, rendering face images through a FaceTextHelper.
 * setText makes the view visible and creates two FaceUtil.FaceImageGetter objects on first use,
 * then resets them on every call: default faces at 10 sp and GIF faces at 27x27. It passes both
 * getters and the text to the renderer, then schedules hideRunnable on the text view 10000 ms
 * later. hide releases the renderer and cancels that pending runnable. Both methods depend on the
 * renderer and text view that the constructor sets up.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.chat.view.face.FaceTextHelper;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.util.DeviceUtils;

/**
 * 显示提示语View
 *
 */
public class TextViewTipsView extends FrameLayout {
    private FaceTextHelper faceRenderer;
    private Context context;
    private FaceUtil.FaceImageGetter defaultFaceConfig;
    private FaceUtil.FaceImageGetter gifFaceConfig;
    private TextView tipsText;
    public TextViewTipsView(@NonNull Context context) {
        this(context, null);
    }

    public TextViewTipsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewTipsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        faceRenderer = new FaceTextHelper(this.context);
        // init runs once here, before any setText call reaches the renderer.
        faceRenderer.init();
        // With this as the root, View.inflate returns this layout, so findViewById searches the
        // inflated children.
        View view = View.inflate(this.context, R.layout.textview_tips_view, this);
        tipsText = view.findViewById(R.id.tv_video_chat_left_time);
    }

    /**
     * A single instance is kept so that removeCallbacks matches the same object that postDelayed
     * queued.
     */
    Runnable hideRunnable = new HideTipsRunnable(this);
    
    public void hide() {
        if (faceRenderer != null) {
            faceRenderer.release();
        }
        // Removing a runnable that is not queued does nothing, so hide can be called at any time.
        tipsText.removeCallbacks(hideRunnable);
    }

    public void setText(String tips) {
        this.setVisibility(VISIBLE);
        FaceTextHelper renderer = faceRenderer;
        FaceUtil.FaceType currentType = FaceUtil.FaceType.DefaultFace;
        // Each getter is built only once. Later calls only reset its face type and size.
        if (defaultFaceConfig == null) {
            defaultFaceConfig = new FaceUtil.FaceImageGetter(false, true);
        }
        defaultFaceConfig.setFaceType(currentType, true);
        if (currentType == FaceUtil.FaceType.DefaultFace) {
            defaultFaceConfig.setSize(DeviceUtils.spToPx(context, 10), DeviceUtils.spToPx(context, 10));
        }

        FaceUtil.FaceImageGetter defaultFaceConfig = this.defaultFaceConfig;
        currentType = FaceUtil.FaceType.DefaultGifFace;
        if (gifFaceConfig == null) {
            gifFaceConfig = new FaceUtil.FaceImageGetter(false);
        }
        gifFaceConfig.setFaceType(currentType, true);
        if (currentType == FaceUtil.FaceType.DefaultGifFace) {
            // These pixel values are passed as they are, without the sp conversion applied to
            // default faces.
            gifFaceConfig.setSize(27, 27);
        }
        FaceUtil.FaceImageGetter mGiftGetter = gifFaceConfig;
        renderer.setFaceText("-10000", tipsText, tips, defaultFaceConfig, mGiftGetter, true);
        // LinkMovementMethod lets clickable spans in the rendered text react to taps.
        tipsText.setMovementMethod(LinkMovementMethod.getInstance());
        // Each call posts a new 10000 ms task. Any earlier task still queued is removed first.
        tipsText.removeCallbacks(hideRunnable);
        tipsText.postDelayed(hideRunnable, 10000);
    }
}
