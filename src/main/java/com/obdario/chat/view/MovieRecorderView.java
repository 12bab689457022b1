package com.obdario.chat.view;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.obdario.common.util.DeviceUtils;

import java.io.File;
import java.io.IOException;
import java.util.Timer;

/**
 * Camera preview that records a clip into a file. A progress bar advances once a second, and the
 * recording stops by itself after recordMaxTime seconds.
 */
public class MovieRecorderView extends LinearLayout implements SurfaceHolder.Callback
{
    public interface OnRecordFinishListener
    {
        void onRecordFinish();
    }

    private SurfaceView surfaceView;
    ProgressBar progressBar;
    private Camera camera;
    private MediaRecorder mediaRecorder;
    private Timer timer;
    private File mVecordFile;
    OnRecordFinishListener recordFinishListener;
    int timeCount;
    int recordMaxTime = 10;

    public MovieRecorderView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        setOrientation( VERTICAL );
        surfaceView = new SurfaceView( context );
        addView( surfaceView, new LayoutParams( LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx( context, 120 ) ) );
        progressBar = new ProgressBar( context, null, android.R.attr.progressBarStyleHorizontal );
        progressBar.setMax( recordMaxTime );
        addView( progressBar, new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT ) );
        surfaceView.getHolder().addCallback( this );
    }

    public File getmVecordFile()
    {
        return mVecordFile;
    }

    @Override
    public void surfaceCreated( SurfaceHolder holder )
    {
        try
        {
            camera = Camera.open();
            camera.setPreviewDisplay( holder );
            camera.startPreview();
            camera.autoFocus( new MovieAutoFocusCallback( this ) );
        }
        catch ( Exception e )
        {
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged( SurfaceHolder holder, int format, int width, int height )
    {
    }

    @Override
    public void surfaceDestroyed( SurfaceHolder holder )
    {
        stop();
        releaseCamera();
    }

    public void startRecording( OnRecordFinishListener listener )
    {
        if ( camera == null || mediaRecorder != null )
        {
            return;
        }
        recordFinishListener = listener;
        try
        {
            mVecordFile = File.createTempFile( "recording", ".mp4", getContext().getCacheDir() );
            camera.unlock();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setCamera( camera );
            mediaRecorder.setVideoSource( MediaRecorder.VideoSource.CAMERA );
            mediaRecorder.setAudioSource( MediaRecorder.AudioSource.MIC );
            mediaRecorder.setOutputFormat( MediaRecorder.OutputFormat.MPEG_4 );
            mediaRecorder.setVideoEncoder( MediaRecorder.VideoEncoder.H264 );
            mediaRecorder.setAudioEncoder( MediaRecorder.AudioEncoder.AAC );
            mediaRecorder.setPreviewDisplay( surfaceView.getHolder().getSurface() );
            mediaRecorder.setOutputFile( mVecordFile.getAbsolutePath() );
            mediaRecorder.prepare();
            mediaRecorder.start();
        }
        catch ( IOException | RuntimeException e )
        {
            stop();
            return;
        }
        timeCount = 0;
        progressBar.setProgress( 0 );
        timer = new Timer();
        timer.schedule( new MovieProgressTask( this ), 1000, 1000 );
    }

    public void stopRecording()
    {
        stop();
    }

    /**
     * Stops the progress timer and the recording; the file keeps what was recorded, or is removed if
     * the recording could not be finished.
     */
    void stop()
    {
        if ( timer != null )
        {
            timer.cancel();
            timer = null;
        }
        if ( mediaRecorder != null )
        {
            try
            {
                mediaRecorder.stop();
            }
            catch ( RuntimeException e )
            {
                if ( mVecordFile != null )
                {
                    mVecordFile.delete();
                    mVecordFile = null;
                }
            }
            mediaRecorder.release();
            mediaRecorder = null;
            if ( camera != null )
            {
                camera.lock();
            }
        }
    }

    private void releaseCamera()
    {
        if ( camera != null )
        {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
