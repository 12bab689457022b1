/*
 * Screen for recording a short video and playing it back. Four buttons drive the recording view
 * and playback through listener classes that receive this activity. Playback uses a single
 * MediaPlayer that draws onto the surface view. It is stopped in onPause and released in
 * onDestroy, so it must not be used after destruction.
 */
package com.obdario.chat.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;

import com.jalreren.R;
import com.obdario.chat.view.MovieRecorderView;
import com.obdario.view.BaseActivity;

public class RecordVideoActivity extends BaseActivity {

	/**
	 * Recording view whose output file is the source that playRecordedVideo reads.
	 */
	MovieRecorderView recorderView;
	private Button startButton, stopButton, playButton,pauseButton;
	private SurfaceView surfaceView;
	/**
	 * One player is reused for every playback and is released only in onDestroy.
	 */
	MediaPlayer mediaPlayer;
	/**
	 * Position saved when the player is stopped by onPause.
	 */
	int pausePosition;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initActivity(savedInstanceState, false);
		setContentView(R.layout.moive_recorder_view);
		recorderView = (MovieRecorderView) findViewById(R.id.moive_rv);
		startButton = (Button) findViewById(R.id.start_btn);
		stopButton = (Button) findViewById(R.id.stop_btn);
		playButton = (Button) findViewById(R.id.play_btn);
		pauseButton=(Button)findViewById(R.id.pause_btn);

		RecordVideoRecordClickListener l1 = new RecordVideoRecordClickListener(
				this);
		startButton.setOnClickListener(l1);
		RecordVideoStopClickListener l2 = new RecordVideoStopClickListener(
				this);
		stopButton.setOnClickListener(l2);
		playButton.setOnClickListener(new RecordVideoActionClickListener(this));
		pauseButton.setOnClickListener(new RecordVideoPlayToggleListener(this));

		mediaPlayer = new MediaPlayer();
		surfaceView = (SurfaceView) findViewById(R.id.play_surfaceV);
		surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// The surface callback is registered after the player exists, so callbacks fired as the
		// surface is created can reach mediaPlayer.
		surfaceView.getHolder().addCallback(new RecordVideoSurfaceCallback(this));
	}

	@Override
	protected void onPause() {
		if(mediaPlayer.isPlaying()){
			// Reads the position before stop(), because a stopped player has to be prepared again
			// before it can report playback.
			pausePosition=mediaPlayer.getCurrentPosition();
			mediaPlayer.stop();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mediaPlayer.release();
		super.onDestroy();
	}

	final void playRecordedVideo() {
		try {
			Log.d("play:", "");

			// reset() returns the player to the idle state, which setDataSource requires after an
			// earlier playback or a stop from onPause.
			mediaPlayer.reset();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			String path = recorderView.getmVecordFile().getAbsolutePath();
			mediaPlayer.setDataSource(path);
			Log.d("play:", path);
			mediaPlayer.setDisplay(surfaceView.getHolder());
			// prepare() blocks until the recorded file is ready, then start() begins drawing on
			// the surface set just before.
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
		}
	}
    
}
