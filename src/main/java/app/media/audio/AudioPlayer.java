package app.media.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import lib.download.core.Downloader;

/**
 * Plays a voice clip (a local file, or an http address it downloads to the cache first) and
 * records one. It reports to listener and downloadListener: the state of the task (1 playing or
 * recording, 2 finished or stopped, -1 failed), the download progress of the task, and the progress
 * and the end of the item (the file; while recording: elapsed ms and amplitude). Callbacks run on
 * the main thread.
 */
public class AudioPlayer {

    public static final int STATE_FAILED = -1;
    public static final int STATE_STARTED = 1;
    public static final int STATE_FINISHED = 2;

    /** Marker names the screens type their listeners with; every DownloadListener is one (InnerListener: every DownloadItem). */
    public interface PlayListener {
    }

    public interface PlayCallback {
    }

    public interface InnerListener {
        String getFilePath();
    }

    public interface RecordListener {
    }

    /**
     * The events, under every name the screens implement them by: each method forwards to the
     * next name, so a listener overrides the ones it uses.
     */
    public interface DownloadListener extends PlayListener, PlayCallback, RecordListener {
        default void onStateChanged(DownloadTask task, int state) {
            onSendStatus(task, state);
        }

        default void onSendStatus(DownloadTask task, int state) {
            onTaskStatus(task, state);
        }

        default void onTaskStatus(DownloadTask task, int state) {
            onRecordingStateChanged(task, state);
        }

        default void onRecordingStateChanged(DownloadTask task, int state) {
            onStateChange(task, state);
        }

        default void onStateChange(DownloadTask task, int state) {
        }

        default void onTaskProgress(DownloadTask task, long size, float percent) {
            onProgress(task, size, percent);
        }

        default void onProgress(DownloadTask task, long size, float percent) {
            onRecordingProgress(task, size, percent);
        }

        default void onRecordingProgress(DownloadTask task, long size, float percent) {
        }

        default void onItemProgress(DownloadItem item, long size, float percent) {
            onRecordingAmplitude(item, size, percent);
        }

        default void onRecordingAmplitude(DownloadItem item, long size, float percent) {
            onProgress(item, size, percent);
        }

        default void onProgress(DownloadItem item, long size, float percent) {
            if (item instanceof RecordTask) {
                onRecordProgress((RecordTask) item, size, percent);
            }
        }

        default void onRecordProgress(RecordTask task, long time, float progress) {
        }

        default void onItemDone(DownloadItem item, boolean success) {
            onItemFinished(item, success);
        }

        default void onItemFinished(DownloadItem item, boolean success) {
            onItemComplete(item, success);
        }

        default void onItemComplete(DownloadItem item, boolean success) {
            onRecordingFinished(item, success);
        }

        default void onRecordingFinished(DownloadItem item, boolean success) {
            onDownloadFinished(item, success);
        }

        default void onDownloadFinished(DownloadItem item, boolean success) {
            onItemResult(item, success);
        }

        default void onItemResult(DownloadItem item, boolean success) {
            if (item instanceof RecordTask) {
                onRecordFinish((RecordTask) item, success);
            }
            if (success) {
                onComplete(item.getFilePath());
            }
        }

        default void onRecordFinish(RecordTask task, boolean success) {
        }

        default void onComplete(String path) {
        }
    }

    /** One file: where it is stored (screens keep the last one as an InnerListener). */
    public static class DownloadItem extends Downloader.DownloadItem implements InnerListener {
        DownloadItem(String filePath) {
            super(filePath);
        }
    }

    /** A play or record run, named after its source. */
    public static class DownloadTask extends Downloader.DownloadTask {
        DownloadTask(String source) {
            super(source);
        }
    }

    /** The file being recorded. */
    public static class RecordTask extends DownloadItem {
        RecordTask(String filePath) {
            super(filePath);
        }
    }

    /** Receives the events (a DownloadListener; typed by the screens under several names). */
    public Object listener;
    public Object downloadListener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private MediaRecorder recorder;
    private RecordTask recordTask;
    private DownloadTask task;
    private DownloadTask downloading;
    private String source = "";
    private String audioPath;
    private boolean speakerOn = true;
    private boolean looping;
    private boolean active = true;
    private boolean enabled = true;
    private boolean playing;
    private long recordStart;

    public void setSource(String source) {
        this.source = source;
    }

    /** Where the next recording is written. */
    public void setAudioPath(String path) {
        this.audioPath = path;
    }

    public void setSpeakerOn(boolean on) {
        speakerOn = on;
        AudioManager am = (AudioManager) ApplicationBase.instance.getSystemService(Context.AUDIO_SERVICE);
        am.setSpeakerphoneOn(on);
        am.setMode(on ? AudioManager.MODE_NORMAL : AudioManager.MODE_IN_COMMUNICATION);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /** An inactive player stops and plays nothing until it is active again. */
    public void setActive(boolean active) {
        this.active = active;
        if (!active) {
            stop();
        }
    }

    /** Whether recording is allowed. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setStopped(boolean stopped) {
        if (stopped) {
            stop();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Plays a file path, or downloads an http address to the cache and plays that. */
    public void play(final String path) {
        stopPlay();
        if (!active || path == null || path.length() == 0) {
            return;
        }
        task = new DownloadTask(source);
        final DownloadTask current = task;
        if (path.startsWith("http")) {
            downloading = current;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String file = download(current, path);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (current != task || current != downloading || !active) {
                                return;
                            }
                            downloading = null;
                            if (file == null) {
                                notifyState(current, STATE_FAILED);
                            } else {
                                startPlayer(current, file);
                            }
                        }
                    });
                }
            }).start();
        } else {
            startPlayer(current, path);
        }
    }

    public void startPlaying(String path) {
        play(path);
    }

    private String download(final DownloadTask current, String url) {
        File dir = new File(ApplicationBase.instance.getCacheDir(), "audio");
        dir.mkdirs();
        File file = new File(dir, Integer.toHexString(url.hashCode()));
        if (file.exists() && file.length() > 0) {
            return file.getPath();
        }
        HttpURLConnection conn = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            final int total = conn.getContentLength();
            in = conn.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long done = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                final long size = done;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (DownloadListener l : listeners()) {
                            l.onTaskProgress(current, size, total > 0 ? size * 100f / total : 0);
                        }
                    }
                });
            }
            out.close();
            in.close();
            return file.getPath();
        } catch (Exception e) {
            AppLogs.logException(e);
            file.delete();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void startPlayer(final DownloadTask current, final String file) {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(speakerOn ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL);
            mediaPlayer.setDataSource(file);
            mediaPlayer.setLooping(looping);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlay();
                }
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
            playing = true;
            notifyState(current, STATE_STARTED);
            DownloadItem item = new DownloadItem(file);
            for (DownloadListener l : listeners()) {
                l.onItemDone(item, true);
            }
        } catch (Exception e) {
            AppLogs.logException(e);
            releasePlayer();
            notifyState(current, STATE_FAILED);
        }
    }

    /** Starts recording to the audio path (or a cache file). */
    public void startRecord() {
        stop();
        if (!enabled) {
            return;
        }
        String path = audioPath != null ? audioPath
                : new File(ApplicationBase.instance.getCacheDir(), "record_" + System.currentTimeMillis() + ".amr").getPath();
        recordTask = new RecordTask(path);
        task = new DownloadTask(source);
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            recordStart = SystemClock.elapsedRealtime();
            notifyState(task, STATE_STARTED);
            handler.postDelayed(amplitudeTicker, 200);
        } catch (Exception e) {
            AppLogs.logException(e);
            releaseRecorder();
            notifyState(task, STATE_FAILED);
        }
    }

    public void start() {
        startRecord();
    }

    private final Runnable amplitudeTicker = new Runnable() {
        @Override
        public void run() {
            if (recorder == null) {
                return;
            }
            long elapsed = SystemClock.elapsedRealtime() - recordStart;
            float amplitude;
            try {
                amplitude = recorder.getMaxAmplitude();
            } catch (Exception e) {
                amplitude = 0;
            }
            for (DownloadListener l : listeners()) {
                l.onItemProgress(recordTask, elapsed, amplitude);
            }
            handler.postDelayed(this, 200);
        }
    };

    /** Ends the recording and hands the file over. */
    public void stopRecord() {
        if (recorder == null) {
            return;
        }
        boolean ok = true;
        try {
            recorder.stop();
        } catch (Exception e) {
            ok = false;
        }
        releaseRecorder();
        RecordTask done = recordTask;
        for (DownloadListener l : listeners()) {
            l.onItemDone(done, ok);
        }
        notifyState(task, STATE_FINISHED);
    }

    public void stopRecording() {
        stopRecord();
    }

    /** Ends playback; the listeners hear state 2. */
    public void stopPlay() {
        downloading = null;
        if (mediaPlayer != null) {
            releasePlayer();
            notifyState(task, STATE_FINISHED);
        }
    }

    public void stopPlaying() {
        stopPlay();
    }

    /** Ends whatever runs, playback or recording. */
    public void stop() {
        stopPlay();
        stopRecord();
    }

    public void stop(boolean silent) {
        if (silent) {
            releasePlayer();
            releaseRecorder();
        } else {
            stop();
        }
    }

    public void reset(boolean silent) {
        stop(silent);
    }

    public void release() {
        stop(true);
        task = null;
    }

    public void release(boolean silent) {
        stop(silent);
        task = null;
    }

    private void releasePlayer() {
        playing = false;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception e) {
            }
            mediaPlayer = null;
        }
    }

    private void releaseRecorder() {
        handler.removeCallbacks(amplitudeTicker);
        if (recorder != null) {
            try {
                recorder.release();
            } catch (Exception e) {
            }
            recorder = null;
        }
    }

    private void notifyState(DownloadTask current, int state) {
        for (DownloadListener l : listeners()) {
            l.onStateChanged(current, state);
        }
    }

    private DownloadListener[] listeners() {
        DownloadListener a = listener instanceof DownloadListener ? (DownloadListener) listener : null;
        DownloadListener b = downloadListener instanceof DownloadListener && downloadListener != listener ? (DownloadListener) downloadListener : null;
        if (a != null && b != null) {
            return new DownloadListener[]{a, b};
        }
        if (a != null) {
            return new DownloadListener[]{a};
        }
        return b != null ? new DownloadListener[]{b} : new DownloadListener[0];
    }
}
