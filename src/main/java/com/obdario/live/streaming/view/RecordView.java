/*
 * Puts a screen-recording control over its layout: a circle button, a gift-visibility toggle and a
 * cancel action, each reported to a RecordViewListener. A null recorder means idle. Tapping the
 * circle while idle picks a timestamped file path and asks the listener to start, and tapping it
 * again stops the recorder and restores the idle state. setSelect turns elapsed milliseconds into
 * a circle angle and text, capped at 60 seconds. The config builders give fixed H.264 and AAC
 * encoder settings for the temp paths, and on API 21+ the constructor gets the projection service
 * and queries encoders.
 */
package com.obdario.live.streaming.view;

import android.content.Context;
import android.media.MediaFormat;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.view.SuperCircleView;
import com.obdario.live.streaming.view.record.AudioEncodeConfig;
import com.obdario.live.streaming.view.record.CodecRegistry;
import com.obdario.live.streaming.view.record.ScreenRecorder;
import com.obdario.live.streaming.view.record.VideoEncodeConfig;

import java.io.File;

public class RecordView extends FrameLayout implements View.OnClickListener {
    private LayoutInflater inflater;
    //根布局
    private RelativeLayout rootLayout;
    //录制屏幕的控件
    private TextView recordText;
    //显示礼物
    public boolean explicitGiftVisibility = true;
    private TextView giftCheckText;
    //取消录制
    private TextView cancelText;
    //最大时长
    private float maxRecordMillis = 60 * 1000;
    //已经录制时长
    public long recordedMillis = 0;
    /**
     * A null recorder means idle: onClick starts a recording, the gift toggle works, and setSelect
     * ignores progress.
     */
    public ScreenRecorder recorder;
    public MediaProjectionManager projectionManager;
    /**
     * Builds a timestamped "ms_out_" path, separate from the "ms_" path that onClick puts in
     * recordFilePath.
     */
    public void prepareOutputPath() {
        outputFilePath = StoragePaths.videoDir + "/ms_out_" + System.currentTimeMillis() + ".mp4";
    }
    public String outputFilePath;
    String videoTempPath;
    String audioTempPath;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VideoEncodeConfig createVideoConfig() {
        if (videoTempPath == null) return null;
        final String codec = MediaFormat.MIMETYPE_VIDEO_AVC; // H.264 Advanced Video
        final int width = 720;
        final int height = 1280;
        final int bitrate = 2000000;
        final int frameRate = 15;
        final int iframe = 1;
        return new VideoEncodeConfig(width, height, bitrate, frameRate, iframe,videoTempPath, codec, null);
    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AudioEncodeConfig createAudioConfig() {
        if (audioTempPath == null) return null;
        final String codec = MediaFormat.MIMETYPE_AUDIO_AAC; // AAC
        final int bitrate = 80000;
        final int samplerate = 44100;
        final int channelCount = 1;
        final int profile = 1;
        return new AudioEncodeConfig(audioTempPath,codec, bitrate, samplerate, channelCount, profile);
    }
    public SuperCircleView superCircleView;

    private RecordViewListener viewListener;
    @Override
    public void onClick(View v) {
        // Clicks do nothing until a listener is set.
        if (viewListener == null) return;
        switch (v.getId()) {
            case R.id.superview:
                if (recorder == null) {
                    // The output directory is created before the path inside it is built.
                    File file = new File(StoragePaths.videoDir);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    recordFilePath = StoragePaths.videoDir + "/ms_" + System.currentTimeMillis() + ".mp4";
                    // 显示内圆
                    superCircleView.setShowInnerCircle(true);
                    viewListener.onStartRecord();
                    // The gift text is set to fulltransparent_50 while recording; stopRecording
                    // sets it back to white.
                    giftCheckText.setTextColor(getResources().getColor(R.color.fulltransparent_50));
                } else {
                    stopRecording();
                }
                break;
            case R.id.tv_gift_check:
                // Gift visibility cannot be toggled during a recording.
                if (recorder != null) return;
                if (explicitGiftVisibility) {
                    explicitGiftVisibility = false;
                    giftCheckText.setText("显示礼物");
                } else {
                    explicitGiftVisibility = true;
                    giftCheckText.setText("隐藏礼物");
                }
                viewListener.onGiftVisibilityChanged(explicitGiftVisibility);
                break;
            case R.id.tv_cancel:
                viewListener.onCancel();
                break;
        }
    }
    //选中进度
    public void setSelect(long mMillisUntilFinished) {
        if (mMillisUntilFinished <= recordedMillis || mMillisUntilFinished >= maxRecordMillis || recorder == null) {
            if (mMillisUntilFinished >= maxRecordMillis) {
                stopRecording();
            }
            return;
        }
        superCircleView.setSelect((int) (mMillisUntilFinished / maxRecordMillis * 360));
        recordedMillis = mMillisUntilFinished;
        recordText.setText(mMillisUntilFinished / 1000 + "秒");
    }
    @Override
    public void setVisibility(int visibility) {
        // Showing the view starts with gifts hidden, and hiding it marks gifts as shown; either
        // way the listener is told.
        super.setVisibility(visibility);
        // 默认设置礼物状态为显示
        if (visibility == View.VISIBLE) {
            explicitGiftVisibility = false;
            giftCheckText.setText("显示礼物");
        } else {
            explicitGiftVisibility = true;
            giftCheckText.setText("隐藏礼物礼物");
        }
        if (viewListener != null) viewListener.onGiftVisibilityChanged(explicitGiftVisibility);
    }
    //停止录制，同时也切换录制界面的按钮文字
    public void stopRecording() {
        // The recorder is stopped only on API 21+, but it is cleared either way. The UI then
        // returns to idle with gifts visible.
        if (recorder != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                recorder.stopRecording();
            }
        }
        recorder = null;
        superCircleView.setSelect(0);
        //关闭内圆显示
        superCircleView.setShowInnerCircle(false);
        recordText.setText("点击录制");
        giftCheckText.setTextColor(getResources().getColor(R.color.white));
        explicitGiftVisibility = true;
        giftCheckText.setText("隐藏礼物");
        if (viewListener != null) viewListener.onGiftVisibilityChanged(explicitGiftVisibility);
    }
    public void resumeRecording() {
        // Does nothing without a recorder. On API 21+ it resets progress so setSelect accepts
        // values from zero before the recorder starts.
        if (recorder == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            recordedMillis = 0;
            recorder.startRecording();
        }
    }

    public void setonRecordViewListener(RecordViewListener viewListener) {
        this.viewListener = viewListener;
    }
    /**
     * Reports start requests, gift-visibility changes and cancel taps back to the host.
     */
    public interface RecordViewListener {
        void onStartRecord();
        void onGiftVisibilityChanged(boolean isExplicitGiftVisibility);
        void onCancel();
    }

    public RecordView(@NonNull Context context) {
        this(context, null, 0);
    }
    public String recordFilePath;
    public RecordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * On API 21+ the constructor gets the projection service and queries the AVC and AAC encoders,
     * passing callbacks that hold this view. It inflates view_record with attachToRoot true and
     * registers this view for clicks on the root, gift toggle, cancel and circle.
     */
    public RecordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (Build.VERSION.SDK_INT >= 21) {
            projectionManager = (MediaProjectionManager) context
                    .getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        }
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_record, this, true);
        rootLayout = (RelativeLayout) view.findViewById(R.id.rel_record_root);
        rootLayout.setOnClickListener(this);
        recordText = (TextView) view.findViewById(R.id.tv_record);
        giftCheckText = (TextView) view.findViewById(R.id.tv_gift_check);
        giftCheckText.setOnClickListener(this);
        cancelText = (TextView) view.findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);
        superCircleView = (SuperCircleView) view.findViewById(R.id.superview);
        superCircleView.setOnClickListener(this);
        if (Build.VERSION.SDK_INT >= 21) {
            CodecRegistry.findEncoders(MediaFormat.MIMETYPE_VIDEO_AVC, new VideoCodecCallback(this));
            CodecRegistry.findEncoders(MediaFormat.MIMETYPE_AUDIO_AAC, new AudioCodecCallback(this));
        }
    }

}
