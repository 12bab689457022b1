/*
 * Drives the legacy android.hardware.Camera API through a shared singleton. It opens the front or
 * back camera, picks a preview size from the size VideoMgr requests, sets NV21 format and the
 * first supported fps range, and passes each preview frame with its size, rotation and facing to
 * VideoCapturer.VideoCaptuered. init should run before capture starts, because the rotation math
 * in openCamera reads the screen rotation that init records. startCapture, switchCamera and
 * stopCapture all act on the singleton. On API 23 and later, a permission request can start a
 * background thread that polls for the camera grant and calls NativeEngine.resetCamera once it is
 * given.
 */
package com.alvivan.voiceengine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Size;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import app.helper.AppHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class CameraMgr {
	static String tag = AppHelper.builder("ALVIVAN:").append(
			CameraMgr.class.getSimpleName()).toString();
	private SurfaceView svCamera = null;
	private TextureView tvCamera = null;
	private SurfaceTexture stCamera = null;
	private SurfaceTexture mSurfaceTexture = null;

	private Camera camera = null;
	Camera.Parameters camPara = null;
	/**
	 * Static facing flag: written by startCapture and switchCamera, and sent along with every
	 * frame by the preview callback.
	 */
	private static boolean isFrontCamera = true;
	private long lastTicks = 0;
	/**
	 * Frame rotation in degrees, 0 to 359, computed in openCamera. It is sent with each frame, and
	 * getCloselyPreSize uses it to decide whether to swap width and height.
	 */
	private static int orientation = 0;
	private static int screenOrientation;
	private String camWhiteBalance;
	private String camFocusMode;
	/**
	 * The singleton is built with the private constructor, so svCamera stays null unless
	 * setSvCamera is called, and openCamera then previews into an offscreen texture.
	 */
	private static CameraMgr instance = new CameraMgr();

	/**
	 * Holds one preview frame; openCamera sizes it from the chosen preview size and format.
	 */
	private byte[] mBuffer;
	private static Context context = null;

	/**
	 * Maps the display's Surface.ROTATION_* constant to degrees; a context that is not an Activity
	 * counts as rotation 0.
	 */
	public static void init(Context c) {
		context = c;
		if (context instanceof Activity) {
			switch (((Activity) context).getWindowManager()
					.getDefaultDisplay().getRotation()) {
			case Surface.ROTATION_0:
				screenOrientation = 0;
				break;
			case Surface.ROTATION_90:
				screenOrientation = 90;
				break;
			case Surface.ROTATION_180:
				screenOrientation = 180;
				break;
			case Surface.ROTATION_270:
				screenOrientation = 270;
				break;
			}
		} else {
			screenOrientation = 0;
		}
	}

	public static CameraMgr getInstance() {
		return instance;
	}

	/**
	 * Diagnostic logging only: every camera's facing and orientation, then the opened camera's
	 * formats, fps ranges and sizes. Exceptions are caught so logging can never stop openCamera.
	 */
	private void dumpCameraInfo(Camera cam, int cameraid) {
		Log.d(tag, "============ Camera Info (" + cameraid + ")============ ");

		int count = Camera.getNumberOfCameras();
		Camera.CameraInfo _info = new Camera.CameraInfo();
		for (int i = 0; i < count; i++) {
			Camera.getCameraInfo(i, _info);
			Log.d(tag,
					AppHelper.builder("facing : ").append(_info.facing).append(
							"orientation : ").append(_info.orientation)
							.toString());
			Log.d(tag, _info.toString());
		}

		try {
			Camera.Parameters parameters = cam.getParameters();
			Log.d(tag, "============ support format ============ ");

			List<Integer> list = parameters.getSupportedPreviewFormats();
			for (int format : list) {
				Log.d(tag, "support format " + format);
			}
			Log.d(tag, "============ support FpsRange ============ ");
			List<int[]> fpslist = parameters.getSupportedPreviewFpsRange();
			for (int[] fps : fpslist) {
				Log.d(tag, "support range " + fps[0] + " - " + fps[1]);
			}
			Log.d(tag, "============ Preview Size ============ ");
			List<Camera.Size> sizeList = parameters.getSupportedPreviewSizes();
			for (Camera.Size size : sizeList) {
				Log.d(tag, "support size " + size.width + "" + size.height);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void startCapture() {
		Log.e(tag, "start capture is called");
		// The facing is read from VideoMgr each time, so a facing toggled by switchCamera is
		// replaced on the next start.
		isFrontCamera = VideoMgr.isFrontCamera();
		instance.openCamera(isFrontCamera);
	}

	private static PermissionCheckThread mPermissionCheckThread = null;
	/**
	 * Returns false when runtime permissions do not apply: SDK below 23, no Activity context, or
	 * an app target below 23. Otherwise it returns true, even when a request was only just issued.
	 * An exception after those checks also returns true.
	 */
	public static boolean startRequestPermissionForApi23() {
		Context c = CameraMgr.context;
		boolean started = false;
		try {
			if (android.os.Build.VERSION.SDK_INT < 23)
				return false;
			if (c == null || !(c instanceof Activity))
				return false;
			if (c.getApplicationInfo().targetSdkVersion < 23)
				return false;
			started = true;
			if (ContextCompat.checkSelfPermission((Activity) c,
					Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				Log.e(tag, "Request for camera permission");
				ActivityCompat.requestPermissions((Activity) c,
						new String[] { Manifest.permission.CAMERA }, 1);
				// Any earlier polling thread is interrupted and waited on for up to 2 seconds
				// before a new one starts, so at most one poller runs.
				if (mPermissionCheckThread != null) {
					mPermissionCheckThread.interrupt();
					mPermissionCheckThread.join(2000);
				}
				mPermissionCheckThread = new PermissionCheckThread();
				if (mPermissionCheckThread != null)
					mPermissionCheckThread.start();

			} else {
				Log.i(tag, "Already got camera permission");
			}
			return true;
		} catch (Throwable ex) {
			Log.e(tag, "Exception for startRequirePermiForApi23");
			ex.printStackTrace();
			return started;
		}
	}

	/**
	 * Interrupts the poller, waits up to 2 seconds for it to exit, then drops the reference; it
	 * does nothing if no poller exists.
	 */
	public static void stopRequestPermissionForApi23() {
		try {
			if (mPermissionCheckThread != null) {
				mPermissionCheckThread.interrupt();
				mPermissionCheckThread.join(2000);
				mPermissionCheckThread = null;
			}
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}

	public static void stopCapture() {
		Log.e(tag, "stop capture is called.");
		instance.closeCamera();
	}

	public static void switchCamera() {
		Log.e(tag, "switchCamera is called.");
		// Flips the facing and reopens; openCamera would also close an open camera itself.
		isFrontCamera = !isFrontCamera;
		instance.closeCamera();
		instance.openCamera(isFrontCamera);
	}

	/**
	 * Picks the smallest supported preview size that is at least as large
	 * as the requested size (width and height swapped for portrait
	 * orientations).
	 *
	 * @return the chosen size, or null if no supported size is large enough
	 */
	protected Size getCloselyPreSize(int w, int h, List<Camera.Size> sizes,
			boolean isHard) {
		// For portrait rotations the request is swapped to match sensor sizes: a 640x480 request
		// at rotation 90 is searched as 480x640.
		if (orientation == 90 || orientation == 270) {
			int temp = w;
			w = h;
			h = temp;
		}
		Size size = null;
		List<Size> 	size1 = new ArrayList<Camera.Size>();
		
		// Keeps only sizes at least as large as the request in both dimensions. For a 640x480
		// request, 320x240 is dropped, while 640x480 and 1280x720 are kept.
		for(Size s : sizes){
			float temp1 = (float)s.width / w;
			float temp2 = (float)s.height / h;
			
			if(temp1 >= 1.0 && temp2 >= 1.0){
				size1.add(s);
			}
		}
		
		// A min of 0 means no size has been chosen yet. The smallest area then wins, and on ties
		// the earlier size stays: 640x480 (307200) beats 1280x720 (921600).
		int min = 0;
		for(Size s : size1){
			if(min == 0){
				min = s.width * s.height;
				size = s;
			}else{
				if(s.width * s.height < min){
					min = s.width * s.height;
					size = s;
				}
			}
		}
		
		return size;
	}

	private CameraMgr() {

	}

	public CameraMgr(SurfaceView sv) {
		svCamera = sv;
	}

	public void setSvCamera(SurfaceView sv) {
		svCamera = sv;
	}

	/**
	 * Format, fps and size come from camPara as openCamera filled it in, not from the camera.
	 * Errors are caught so one bad frame does not break the callback chain.
	 */
	Camera.PreviewCallback alvivanPreviewCallback = new Camera.PreviewCallback() {
		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {

			try {
				int format = camPara.getPreviewFormat();
				int fps = camPara.getPreviewFrameRate();
				Camera.Size size = camPara.getPreviewSize();
				int[] fpsRange = new int[2];
				camPara.getPreviewFpsRange(fpsRange);

				int w=size.width;
				int h=size.height;
				VideoCapturer.VideoCaptuered(data, data.length, fps,
						orientation, isFrontCamera, w, h, format);
				// hand the buffer back so the camera can reuse it
				if(camera != null)
					camera.addCallbackBuffer(mBuffer);
			} catch (Throwable ex) {
				ex.printStackTrace();
			}
		}
	};

	/**
	 * Clears the callback before stopping preview and releasing, so no frame arrives for a
	 * released camera. It does nothing when no camera is open and always returns 0.
	 */
	public int closeCamera() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		return 0;
	}

	/**
	 * 
	 * @param isFrontCam
	 *            true to open the front camera, false for the back camera
	 * @return 0 or error
	 * @Description open the camera to capture.
	 */
	public int openCamera(boolean isFrontCam) {
		// An open camera is released before another is opened.
		if (camera != null) {
			closeCamera();
		}

		// Camera 0 is used when no camera with the requested facing is found.
		int defaultCameraId = 0;
		// Find the total number of cameras available
		int mNumberOfCameras = Camera.getNumberOfCameras();
		CameraInfo info = new CameraInfo();

		for (int i = 0; i < mNumberOfCameras; i++){
			Camera.getCameraInfo(i,info);
			  if (isFrontCam && (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)){
	                defaultCameraId = i;
	    			// Front camera: these two steps give (info.orientation + screenOrientation)
	    			// mod 360. With a sensor at 270 and screen 0, the first step gives
	    			// (720-270-0)%360 = 90 and the second gives (360-90)%360 = 270.
	    			orientation=(360-info.orientation+360-screenOrientation)%360;
	    			orientation=(360-orientation)%360;
	                
	    			Log.d(tag, defaultCameraId+"orientation:"+orientation+"screenOrientation:"+screenOrientation);
	                break;
	            }else{
	            	 if (!isFrontCam && (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK)){
	            		 defaultCameraId = i;
		    				// Back camera: (sensor - screen) mod 360. A sensor at 90 with the
		    				// screen at 90 gives 0.
		    				orientation=(info.orientation+360-screenOrientation)%360;
		    				Log.d(tag, defaultCameraId+"orientation:"+orientation+"screenOrientation:"+screenOrientation);
		               	 break;
	            	 }
	            }
	        }
		try {
			// Returns -1 if the camera cannot be opened; a failure to read or set parameters below
			// returns -2.
			camera = Camera.open(defaultCameraId);
		} catch (Exception e) {
			e.printStackTrace();
			camera = null;
			return -1;
		}
		dumpCameraInfo(camera, defaultCameraId);

		try {
			camPara = camera.getParameters();
		} catch (Exception e) {
			e.printStackTrace();
			camera = null;
			return -2;
		}

		// set camera parameters.
		// try to set the preset size
		Size savesize = null;
		// The target size comes from VideoMgr and is matched against the camera's supported
		// preview sizes.
		savesize = getCloselyPreSize(VideoMgr.getWidth(), VideoMgr.getHeight(),
				camPara.getSupportedPreviewSizes(), false);
		camPara.setPreviewSize(savesize.width, savesize.height);

		Log.d(tag,
				AppHelper.builder("width = ").append(savesize.width).append(
						", height = ").append(savesize.height).append("")
						.append(VideoMgr.getWidth()).append("").append(
								VideoMgr.getHeight()).append(", fps = ")
						.append(VideoMgr.getFps()).toString());
		try {
			camPara.setPreviewFormat(ImageFormat.NV21);
		} catch (Exception e) {
			e.printStackTrace();
			camera = null;
			return -2;
		}
		List<int[]> ranges = camPara.getSupportedPreviewFpsRange();
		// The first range in the supported list is used as is.
		camPara.setPreviewFpsRange(ranges.get(0)[0], ranges.get(0)[1]);

		camWhiteBalance = camPara.getWhiteBalance();
		camFocusMode = camPara.getFocusMode();
		Log.d(tag, AppHelper.builder("white balance = ").append(camWhiteBalance)
				.append(", focus mode = ").append(camFocusMode).toString());

		try {
			// A failed setParameters is only logged; capture goes on with whatever the camera
			// accepted.
			camera.setParameters(camPara);
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		int bufWidth = camPara.getPreviewSize().width;
		int bufHeight = camPara.getPreviewSize().height;
		// One frame is width × height × bits per pixel / 8 bytes; NV21 has 12 bits per pixel, so
		// 640x480 needs 460800 bytes.
		mBuffer = new byte[bufWidth * bufHeight
				* ImageFormat.getBitsPerPixel(camPara.getPreviewFormat()) / 8];
		camera.addCallbackBuffer(mBuffer);
		camera.setPreviewCallback(alvivanPreviewCallback);
		int ch = android.os.Build.VERSION.SDK_INT;

		// Preview needs a target to run, so a SurfaceTexture stands in when no SurfaceView has
		// been given.
		if (svCamera == null) {
			// no view given: preview into an offscreen texture
			mSurfaceTexture = new SurfaceTexture(10);
			try {
				camera.setPreviewTexture(mSurfaceTexture);

			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			try {

				if (svCamera != null) {
					camera.setPreviewDisplay(svCamera.getHolder());
				} else {
					camera.setPreviewDisplay(null);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Preview starts last, after the format, size, callback and target are all set.
		camera.startPreview();
		return 0;
	}

	/**
	 * Logs surface lifecycle events only; it does not touch the camera.
	 */
	class YMSurfaceHolderCallback implements SurfaceHolder.Callback {

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			Log
					.e(tag, "surfaceChanged is called.");
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			Log.e(tag, "surfaceCreated is called.");
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			Log.e(tag, "surfaceDestroyed is called.");

		}

	}

	/**
	 * Stores the available texture in stCamera; the other callbacks only log. Returning false from
	 * onSurfaceTextureDestroyed leaves releasing the texture to the caller, as TextureView
	 * defines.
	 */
	class YMTextureListener implements TextureView.SurfaceTextureListener {

		@Override
		public void onSurfaceTextureAvailable(SurfaceTexture surface,
				int width, int height) {
			Log
					.e(tag, "onSurfaceTextureAvailable is called.");

			stCamera = surface;
		}

		@Override
		public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
			Log
					.e(tag, "onSurfaceTextureDestroyed is called.");
			return false;
		}

		@Override
		public void onSurfaceTextureSizeChanged(SurfaceTexture surface,
				int width, int height) {
			Log
					.e(tag, "onSurfaceTextureSizeChanged is called.");

		}

		@Override
		public void onSurfaceTextureUpdated(SurfaceTexture surface) {

			Log.e(tag, "onSurfaceTextureUpdated is called.");
		}

	}

	/**
	 * Polls once a second, using the context read once at thread start. When the camera permission
	 * is granted it calls NativeEngine.resetCamera and exits. An interrupt ends it either during
	 * the sleep or at the loop check.
	 */
	private static class PermissionCheckThread extends Thread {
		private PermissionCheckThread() {
		}

		@Override
		public void run() {
			try {
				Log.i(tag, "PermissionCheck starts...");
				Context c = CameraMgr.context;
				// poll once a second until the camera permission is granted
				while (!Thread.interrupted()) {
					Thread.sleep(1000);
					Log.i(tag,"PermissionCheck starts...running");
					if (c == null || !(c instanceof Activity))
						continue;

					if (ContextCompat.checkSelfPermission((Activity) c,
							Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
						continue;
					NativeEngine.resetCamera();
					break;
				}

			} catch (InterruptedException ie) {
				Log.i(tag, "PermissionCheck interrupted");
			} catch (Throwable e) {
				Log.e(tag,AppHelper.builder("PermissionCheck caught a throwable:")
						.append(e.getMessage()).toString());
				
			}
			Log.i(tag,"PermissionCheck exit");
		}
	}

}
