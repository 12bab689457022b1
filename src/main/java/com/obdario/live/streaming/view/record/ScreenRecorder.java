package com.obdario.live.streaming.view.record;

import android.annotation.TargetApi;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaMuxer;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.view.Surface;

import java.nio.ByteBuffer;

/**
 * Records the screen (through a virtual display of the media projection) and, with an audio
 * config, the microphone into one MP4 file. The work runs on its own thread from startRecording
 * until stopRecording; the callback hears the start, the progress in milliseconds and the stop
 * (with the error, if any).
 */
@TargetApi(21)
public class ScreenRecorder implements Runnable {

    public interface RecordCallback {
        void onStart();

        void onStop(Throwable error);

        void onProgress(long recordedTime);
    }

    private static final long TIMEOUT_US = 10000;
    private final VideoEncodeConfig video;
    private final AudioEncodeConfig audio;
    private final int dpi;
    private final MediaProjection projection;
    private final String dstPath;
    private RecordCallback callback;
    private volatile boolean running;
    private MediaCodec videoEncoder;
    private MediaCodec audioEncoder;
    private AudioRecord audioRecord;
    private VirtualDisplay display;
    private MediaMuxer muxer;
    private boolean muxerStarted;
    private int videoTrack = -1;
    private int audioTrack = -1;
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    public ScreenRecorder(VideoEncodeConfig video, AudioEncodeConfig audio, int dpi, MediaProjection projection, String dstPath) {
        this.video = video;
        this.audio = audio;
        this.dpi = dpi;
        this.projection = projection;
        this.dstPath = dstPath;
    }

    public void setCallback(RecordCallback callback) {
        this.callback = callback;
    }

    public void startRecording() {
        if (running) {
            return;
        }
        running = true;
        new Thread(this, "ScreenRecorder").start();
    }

    public void stopRecording() {
        running = false;
    }

    @Override
    public void run() {
        Throwable error = null;
        try {
            prepare();
            if (callback != null) {
                callback.onStart();
            }
            while (running) {
                drain(videoEncoder, true);
                if (audioEncoder != null) {
                    feedAudio();
                    drain(audioEncoder, false);
                }
            }
        } catch (Exception e) {
            error = e;
        } finally {
            release();
        }
        if (callback != null) {
            callback.onStop(error);
        }
    }

    private void prepare() throws Exception {
        muxer = new MediaMuxer(dstPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        videoEncoder = MediaCodec.createByCodecName(video.codecName);
        videoEncoder.configure(video.toFormat(), null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        Surface surface = videoEncoder.createInputSurface();
        videoEncoder.start();
        display = projection.createVirtualDisplay("ScreenRecorder", video.width, video.height, dpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, surface, null, null);
        if (audio != null) {
            audioEncoder = MediaCodec.createByCodecName(audio.codecName);
            audioEncoder.configure(audio.toFormat(), null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            audioEncoder.start();
            int channelConfig = audio.channelCount == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
            int minBuffer = AudioRecord.getMinBufferSize(audio.sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, audio.sampleRate, channelConfig,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, 4096) * 2);
            audioRecord.startRecording();
        }
    }

    private void feedAudio() {
        int index = audioEncoder.dequeueInputBuffer(0);
        if (index < 0) {
            return;
        }
        ByteBuffer buffer = audioEncoder.getInputBuffer(index);
        buffer.clear();
        int read = audioRecord.read(buffer, buffer.limit());
        audioEncoder.queueInputBuffer(index, 0, Math.max(read, 0), System.nanoTime() / 1000, 0);
    }

    /** Moves the encoded output into the muxer; the muxer starts once every track is known. */
    private void drain(MediaCodec encoder, boolean isVideo) {
        int index = encoder.dequeueOutputBuffer(bufferInfo, TIMEOUT_US);
        if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            if (isVideo) {
                videoTrack = muxer.addTrack(encoder.getOutputFormat());
            } else {
                audioTrack = muxer.addTrack(encoder.getOutputFormat());
            }
            if (!muxerStarted && videoTrack >= 0 && (audioEncoder == null || audioTrack >= 0)) {
                muxer.start();
                muxerStarted = true;
            }
        } else if (index >= 0) {
            ByteBuffer buffer = encoder.getOutputBuffer(index);
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                bufferInfo.size = 0;
            }
            if (bufferInfo.size > 0 && muxerStarted && buffer != null) {
                buffer.position(bufferInfo.offset);
                buffer.limit(bufferInfo.offset + bufferInfo.size);
                muxer.writeSampleData(isVideo ? videoTrack : audioTrack, buffer, bufferInfo);
                if (isVideo && callback != null) {
                    callback.onProgress(bufferInfo.presentationTimeUs / 1000);
                }
            }
            encoder.releaseOutputBuffer(index, false);
        }
    }

    private void release() {
        if (display != null) {
            display.release();
        }
        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
        }
        if (videoEncoder != null) {
            videoEncoder.stop();
            videoEncoder.release();
        }
        if (audioEncoder != null) {
            audioEncoder.stop();
            audioEncoder.release();
        }
        if (muxer != null) {
            if (muxerStarted) {
                muxer.stop();
            }
            muxer.release();
        }
        projection.stop();
    }
}
