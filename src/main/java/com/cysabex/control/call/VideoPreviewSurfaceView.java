/*
 * Camera preview surface that also drives video encoding for a call. The constructor reads the
 * static quality and codec settings to choose a target size, frame rate and bit rate, then opens a
 * camera, preferring the front one. openAndInitCamera picks the supported preview size closest in
 * area to the target, installs the preview callback and creates the native codec handle once.
 * Surface callbacks start and stop the preview and the EncodeThread, which shares the
 * previewActive and threadIdle flags. So setVideoQuality and selectVideoCodec must run before
 * construction, and GetInstance returns non-null only between a successful init and releaseCamera.
 */
package com.cysabex.control.call;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Build;
import android.os.StrictMode;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.cysabex.init.LoginUserSession;
import com.cysabex.phone.SystemPlatform;
import com.cysabex.phone.SystemPlatform$VideoPlatformChange;
import com.jalreren.views.ViewConfig;
import com.milenex.manager.CallManager;
import com.milenex.vp.codec;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.List;

public class VideoPreviewSurfaceView extends SurfaceView implements SurfaceHolder.Callback{
	
	/**初始化视频设备和编解码器*/
	public VideoPreviewSurfaceView(Context context ,  ImageView targetImageView) {
        super(context);
        
        // The thread policy applies to the thread running the constructor, and the VM policy with
        // penaltyDeath ends the process when a leaked SQLite object is detected.
        if(Build.VERSION.SDK_INT >= 14){
			//StrictMode模式检测可能会出现的问题，防止不必要的主线程IO操作
			//android4.0加的方法
			if (Build.VERSION.SDK_INT >= 14) {
				StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
						.detectDiskReads()
						.detectDiskWrites()
						.detectNetwork()
						.penaltyLog()
						.build());
				StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
						.detectLeakedSqlLiteObjects()
						.penaltyLog()
						.penaltyDeath()
						.build());
			}
		}
        
        this.videoImageView = targetImageView;
        
        // Install a SurfaceHolder.Callback so we get notified when
        // the underlying surface is created and destroyed.
        holder = getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        
        // Picks encoding presets from the static settings; codecProfile is only assigned in the
        // high-quality branch, so the other branches keep whatever value the static field already
        // holds.
        if(videoQuality == 1){
        	if(codecType == 1){
        		if(high_resolution){
        			targetWidth = 480;
        			targetHeight = 320;
        		}
        		else{
        			targetWidth = 360;
        			targetHeight = 240;
        		}
        		previewIntervalMs = 84;
        		frameRate = 12;
        		bitRate = 280;
        		codecProfile = 1;
        	}
        	else{
	        	targetWidth = 360;
	        	targetHeight = 240;
	        	previewIntervalMs = 67;
	        	frameRate = 15;
	        	bitRate = 320;
	        	codecProfile = 0;
        	}
        }
        else if(videoQuality == 2){
        	targetWidth = 360;
        	targetHeight = 240;
        	previewIntervalMs = 150;
        	frameRate = 6;
        	bitRate = 160;
        }else{    
        	targetWidth = 192;
    		targetHeight = 128;
    		previewIntervalMs = 150;
    		frameRate = 6;
    		bitRate = 120;
        }
        // Ticks per frame on a 90000-per-second clock, for example 90000 / 6 = 15000 at the low
        // preset.
        timestampIncrement = 90000 / frameRate;
        lastTimestamp = timestamp = 0;
        
    	if(camera == null)
    		openAndInitCamera(true);
        started = false;
    }
	
	/**获取视频预览界面实单*/
	private static VideoPreviewSurfaceView instance = null;
	/**
	 * Set only at the end of a successful openAndInitCamera and cleared by releaseCamera, so
	 * callers must handle null.
	 */
	public static VideoPreviewSurfaceView GetInstance()
	{
		return instance;
	}	
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		// Starting is idempotent because startVideoPerforming ignores repeat calls while started
		// is true.
		if (this.holder.getSurface() == null)
		{
			// preview surface does not exist
			return;
		}

		startVideoPerforming();

	}
	long frameTimestamp = 0;//视频帧的时间戳
	/**检测前置摄像头是否可用*/
    private boolean detectFrontCamera()//只有安卓2.3或以上的手机才能支持前置摄像头
	{
		// On success the camera field already holds the opened front camera, so openAndInitCamera
		// skips Camera.open.
		if (Build.VERSION.SDK_INT >= 9) {
			if(platformChange == null)
				platformChange = SystemPlatform.GetVideoPlatformChange();

			if (platformChange != null)
			{
				camera = platformChange.getFrontCamera();
				if (camera != null)
				{
					frontCamera = true;
					return true;
				}
			}
		}
		return false;
	}
	/**设置摄像头的帧率*/
    private boolean setCameraFps(int fps)
	{
		if (Build.VERSION.SDK_INT >= 9) {
			if(platformChange == null)
				platformChange = SystemPlatform.GetVideoPlatformChange();
			if (platformChange != null)
				return platformChange.setFps(camera, fps);
		}
		return false;
	}
	
	/**获取预览图像大小的比例*/
	public double getPreviewSizePropotion()
	{
		// Returns the rotated height-to-width ratio of the real preview; with a 90 degree rotation
		// and a 640x480 preview it gives 640/480 = 1.333, and it falls back to 1.5 while the
		// preview size is still zero.
		double pro = 1.5;
		int displayRotate = 0;
	    if(frontCamera)
	    	displayRotate = getFrontCameraSurfacePrvRotate();
	    else {
			displayRotate = getBackCameraSurfacePrvRotate();
		}
        if(displayRotate == 0 || displayRotate == 180)	
    	{
	    	if(previewWidth !=0)
	    		pro = (double)previewHeight /previewWidth;	    		
    	}else {
	    	if(previewHeight !=0)
		    	pro = (double)previewWidth /previewHeight;
		}
        
        return pro;
	}
	
    /**获取前置相机的对象,并设置相机显示方向*/
    public void openAndInitCamera(boolean dectFront)
    {
    	// A camera is only opened when the field is null; if the front camera is not found, the
    	// default camera is opened and marked as back.
    	if(dectFront)
    		detectFrontCamera();
    	
    	if(camera == null)
    	{
    		camera = Camera.open();
    		if(camera!=null)
    			frontCamera = false;
        }
    	
    	if(camera!=null)
    	{
    		//1.设置相机预显示方向
    		if(frontCamera)
    			setCameraDisplayOrientation(camera, getFrontCameraSurfacePrvRotate());//设置前置摄像头相机的显示方向
    		else{                                                                                                 
                setCameraDisplayOrientation(camera, getBackCameraSurfacePrvRotate());//设置后置摄像头相机的显示方向   				
			}    		

    		//2.获取最合适的相机参数
	        Camera.Parameters params = camera.getParameters();                                       //获取相机的原有参数
	        // Starts from the current preview size, so that size is kept when the supported list
	        // is empty.
	        Camera.Size mSize = params.getPreviewSize();//先将相机当前的预览分辨率作为一个假设值                 
	        int temp1,temp2;
	        List<Camera.Size> sizes=params.getSupportedPreviewSizes();                              //获取相机支持的分辨率
	        if(sizes.size()>0){
	        	// Any real area difference is below this start value, so the first candidate
	        	// always replaces it.
	        	int minDiff = 4 * 1024 * 1024;                                                      //define 4M
	        	for(int i=0;i<sizes.size();i++)
	        	{
	        		temp1 = sizes.get(i).width;
	        		temp2 = sizes.get(i).height;
	        		// On one device model the 640x480 size is skipped for the front camera.
	        		if(Build.MODEL.equalsIgnoreCase("GT-I9003")&&frontCamera)
	        		{
	        			if(temp1==640&&temp2==480)
	        				continue;
	        		}
	        		//更换最合适的分辨率
	        		int diff = Math.abs(getValidArea(frontCamera, temp1, temp2) - getValidArea(frontCamera, targetWidth, targetHeight));
	                if(diff < minDiff)
	                {
			            mSize.width = temp1;
			            mSize.height = temp2;
			            minDiff = diff;
	                }
	        	}                                                                                
	        }
	        
	        params.setPreviewSize(mSize.width, mSize.height);                                       //对相机参数进行赋值
	        camera.setParameters(params);                                                           //重新配置相机的参数

	        // Read back after setting, because the values the driver actually applied decide the
	        // encoder size.
	        Camera.Size realSize = camera.getParameters().getPreviewSize();                     //重新获取真正设置生效的相机分辨率
	        previewWidth = realSize.width;
	        previewHeight = realSize.height;//预览的真实高度
	    	// Converts the frame interval to frames per second with integer division: 150 ms gives
	    	// 6 and 84 ms gives 11.
	    	setCameraFps(1000 / previewIntervalMs);//设置摄像头的帧率
    	    
	    	camera.setPreviewCallback(new PreviewFrameCallback(this));//设置自定义的预览回调函数
	    	
            // For one specific registration link id with a known screen size, the buffer is sized
            // from the screen; otherwise it holds 1280*720*4 = 3686400 bytes.
            if(LoginUserSession.RegLinkId.equals("30353815")&&ViewConfig.screenHeight>0&&ViewConfig.screenWidth>0)
            {
                frameBuffer = new byte[ViewConfig.screenWidth*ViewConfig.screenHeight * 4];
            }
            else
            {
                frameBuffer = new byte[1280*720 * 4];
            }
	    	byteBuffer = ByteBuffer.wrap(frameBuffer);
	    	// The codec handle is created only once and survives re-initialization, so its size
	    	// and rotation stay those of the first camera opened.
	    	if(vp8Codec == null)
	    	{
	    		vp8Codec = new codec();		
	    		vp8Codec.m_vpHandlerID = vp8Codec.createVp8Handler(previewWidth, previewHeight, frameRate, bitRate , frontCamera ? getFrontCameraDisplayRotate() : getBackCameraDisplayRotate() , codecType , codecProfile);
	    	}
	    	instance = this;
	    	
            // Signals the shared sync helper that this view's objects may now be used;
            // releaseCamera clears it again.
            CallManager.getInstance().videoImageObjSyncHelper.objIsReady = true;
    	}
    }
    
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if(camera == null)
		 openAndInitCamera(frontCamera);
	}
   /**释放相机和视频编解码器*/
	public void releaseCamera(){
        // The release order matters: it clears the ready flag, then polls every 10 ms until no one
        // still holds the objects, and only then drops the bitmaps, releases the camera and frees
        // the codec handle.
        if (camera != null) 
        {
        	CallManager.getInstance().videoImageObjSyncHelper.objIsReady = false;
        	while(CallManager.getInstance().videoImageObjSyncHelper.objBeingEngaged)
        		SystemClock.sleep(10);
            if(frameBitmap != null){
            	frameBitmap = null;
            }
            if(previewBitmap != null){
            	previewBitmap = null;
            }
            if(displayBitmap != null){
            	displayBitmap = null;
            }            
            camera.release();
            camera = null;
            if(vp8Codec != null){
            	vp8Codec.releaseVp8Handler(vp8Codec.m_vpHandlerID);
            	vp8Codec = null;
            }
            
            
            instance = null;
        }
    }
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stopping first waits for the encode thread to go idle, so the camera and codec are not
		// released while a frame is still being encoded.
		stopVideoPerforming();
		releaseCamera();
	}
	
	/**停止当前视频的传输*/
	public void stopCurrentVideoPerform()
	{
		if(camera!=null)
		{
			stopVideoPerforming();
			releaseCamera();
		}
	}
	
	/**打开另一侧的摄像头*/
	public void prepareOtherSideCamera(){
		openAndInitCamera(!frontCamera);	
	}
	
	SurfaceHolder holder = null;
	/**开始启动视频传输*/
	public synchronized void startVideoPerforming()
	{
		// The started flag blocks a second encode thread; previewActive and threadIdle are set
		// before the thread starts, so stopVideoPerforming cannot see a stale idle state.
		if(camera != null && !started)
		{
			started = true;
			previewActive = true;
			threadIdle = false;
			new Thread(new EncodeThread(this)).start();//启动编码线程		
			// The preview display must be attached before startPreview; on failure the preview is
			// still started.
			try { 
                camera.setPreviewDisplay(holder);
			} catch (IOException e) { 
			        e.printStackTrace(); 
			} 
			frameTimestamp = 0;
	        camera.startPreview();
	        Camera.Parameters params = camera.getParameters();
	        List<String> focusModes = params.getSupportedFocusModes();
	        // Autofocus is triggered once, and only when the camera's current focus mode is
	        // already auto.
	        if(focusModes!=null && focusModes.contains("auto")){
	        	if("auto".equals(params.getFocusMode()))
	            	camera.autoFocus(null);
	        }
		}
	}
	
	/**停止视频的传输*/
	public synchronized void stopVideoPerforming()
	{
		if(camera != null && started)
		{
			started = false;
			previewActive = false;
			// Busy-waits in 20 ms steps for the encode thread to report idle, while still holding
			// this object's lock.
			while(!threadIdle){
				SystemClock.sleep(20);	
			}
			camera.setPreviewCallback(null);
			camera.stopPreview();
		}
	}
	
	/**将接收到的数据放入抖动缓冲区*/
	public void pushToJitterBuffer(byte[] buffer , int len){
		// Requires a prior successful openAndInitCamera, since vp8Codec is null before it and
		// after releaseCamera.
		vp8Codec.pushToJitterBuffer(vp8Codec.m_vpHandlerID , buffer , len);
	}
	
	//旋转视频
	public static Bitmap rotate(Bitmap b, int degrees) 
	{
	    // Returns the input unchanged for 0 degrees, a null bitmap or an out-of-memory failure;
	    // otherwise it recycles the original, so callers must use only the returned bitmap.
	    if (degrees != 0 && b != null)	
	    {
	        Matrix m = new Matrix();
	        m.setRotate(degrees,
	                    (float) b.getWidth() / 2,
	                    (float) b.getHeight() / 2);
	        try {
	            Bitmap b2 = Bitmap.createBitmap(
	                b, 0, 0, b.getWidth(), b.getHeight(), m, true);
	            if (b != b2) {
	                b.recycle();
	                b = b2;
	            }
	        } catch (OutOfMemoryError ex) {
	           
	        }
	    }
	    return b;
	}
	
    /**根据摄像头的切换调整显示方向*/
	protected void setCameraDisplayOrientation(Camera camera, int orientation) {
        // Any value other than 0, 90, 180 or 270 becomes 90, so 45 is applied as 90; every
        // exception from the reflective call is ignored.
        try {
            // Normalize
            if (orientation != 0 && orientation != 90 && orientation != 180
                    && orientation != 270) 
                orientation = 90;

            // Call it
            Method setDisplayOrientation = camera.getClass()
                    .getMethod("setDisplayOrientation", int.class);
            if (setDisplayOrientation != null) {
            	setDisplayOrientation.invoke(camera, orientation);
            } else {
                // Not Android 2.2 so pardon the hack
                Camera.Parameters params = camera.getParameters();
                params.set("orientation", "portrait");
                camera.setParameters(params);
            }
        } catch (Exception ex) {
        }
    }
	
    /**
	* 返回前置摄像头显示需要调整的角度
	*	 
	*/
    public static int getFrontCameraSurfacePrvRotate()
	{
		// Returns 0 on one device model and 90 on all others.
		return Build.MODEL.equalsIgnoreCase("GT-I9003")? 0:90;
	}
    
    /**
	* 返回后置摄像头显示需要调整的角度
	*	 
	*/
    public static int getBackCameraSurfacePrvRotate()
	{	
		return 90;
	}
    
    /**
	* 返回前置摄像头显示需要调整的角度
	*	 
	*/
    public static int getFrontCameraDisplayRotate()
	{
		// Returns 0 or 90 on two specific models and 270 on all others.
		return Build.MODEL.equalsIgnoreCase("GT-I9003")? 0:Build.MODEL.equalsIgnoreCase("8150")?90:270;
	}
    
    /**
	 * 判断设置返回后置摄像头调整的角度，方便后面的加工处理
	 *	 
	 */
    public static int getBackCameraDisplayRotate()
   	{	
   		return 90;
   	}
    
    /**将相机的对象保存到该类中*/
    Camera camera = null;
    byte[] frameBuffer = null;
    codec vp8Codec = null;
    ImageView videoImageView = null;

    /** 对方画面显示到另一个 ImageView (大小窗口切换时) */
    public void setVideoImageView(ImageView imageView) {
        this.videoImageView = imageView;
    }
    ImageView previewImageView = null;    
    Bitmap frameBitmap = null;
    Bitmap previewBitmap = null;
    Bitmap displayBitmap = null;
    int frameIndex = 0;
    boolean frontCamera = false;
    int targetWidth = 192;
	int targetHeight = 128;
	int previewIntervalMs = 150;	//every ? Interval to get a new preview frame for display
	int frameRate = 6;//frames per second
	int bitRate = 120;
	int previewWidth = 0, previewHeight = 0;//设置预览图片的高度和宽度
	Buffer byteBuffer = null;
	byte[] rxBuffer = new byte[1024 * 64];
	byte[] headerBuffer = new byte[529];
	byte[] packetBuffer = new byte[548];
	int[] lengthRef = new int[1];
	
	//-----------------------------------------------------------------
	volatile boolean previewActive = false;	//whether the encode thread keeps running
	volatile boolean threadIdle = true;
	long lastTimestamp = 0;
	long timestampIncrement = 0;
	long timestamp = 0;
	
	int[] widthOut = new int[1];
	int[] heightOut = new int[1];
	int[] seqOut = new int[1];
	int[] timeOut = new int[1];	
	byte[] sendBuffer = new byte[1024 * 64];  //65536
	int[] sizeRef = new int[1];
	long[] timestampOut = new long[1];
	int[] dataSizeRef = new int[1];
	int[] flagsRef = new int[1];
	
	byte[] flagByte = new byte[1];
	byte[] typeByte = new byte[1];
	
	int[] durationRef = new int[1];
	int[] keyFrameRef = new int[1];
	
	static int codecType = 1;
	static int codecProfile = 0;
	static boolean high_resolution = false;
	/**
	 * Read by the constructor: 1 selects the high presets, 2 the middle ones and any other value
	 * the low ones.
	 */
	static int videoQuality = 3;	//1:high, 2:middle, 3:low
	static String supportedCodec = null;	
	public static int getSupportedVideoQuality()
	{
		// ARMv7 ABIs are offered high quality; all others get low.
		if(Build.CPU_ABI.contains("armeabi-v7"))
			return 1;
		else
			return 3;
	}
	public static void setVideoQuality(int quality)
	{
		// Any value outside 1 to 3 falls back to 3.
		if(quality == 1 || quality == 2 || quality == 3)
			videoQuality = quality;
		else
			videoQuality = 3;
	}
    
	/**按显示方向估算分辨率在目标比例下的有效面积*/
	public static int getValidArea(boolean frontCam , int width , int height)
    {
	    // Estimates the usable area of a size cropped to a 3:2 or 2:3 shape for the camera's
	    // display rotation. For example, with rotation 90, 320x240 gives 240 < 213 false, so it
	    // returns 320*320*2/3 = 68266.
	    int displayRotate = 0;
	    if(frontCam)
	    	displayRotate = getFrontCameraDisplayRotate();
	    else
		    displayRotate = getBackCameraDisplayRotate();
	
        if(displayRotate == 0 || displayRotate == 180)
    	{
	    	if(width > (height * 2/3))
	    		return height*height * 2/3;
	    	else
	    		return width*width * 3/2;
    	}else
		{
	    	if(height < (width * 2/3))
	    		return height*height * 3/2;
	    	else
	    		return width*width * 2/3;
		}
    }
	//platform change
	SystemPlatform$VideoPlatformChange platformChange;
    private boolean started = false;     /**< 是否启动编码 */
	public static void setVideoEncrypt(int restVE) {
		VideoPreviewSurfaceView.videoEncrypt = restVE;
	}
	public static int getVideoEncrypt()
	{
		return VideoPreviewSurfaceView.videoEncrypt;
	}
	static int videoEncrypt = 0;

	/**获取终端所适配的编码方式*/
	public static String getSupportedVideoCodec()
	{
		// The result is computed once and cached, and high_resolution can only be set during that
		// first call.
		if(supportedCodec != null)
			return supportedCodec;
		
		supportedCodec = "VCODEC0";
		// VCODEC1 is offered only when both CPU checks return 0.
		if(codec.cpuMaxFreqCheck() == 0 && codec.cpuCapabilityCheck() == 0)
		{
			if(codec.superCpuCheck())
				high_resolution = true;
			supportedCodec = "VCODEC1,VCODEC0";
		}	
		
		return supportedCodec;
	}
	
	/**选择相应的编码方式*/
	public static void selectVideoCodec(String codec)
	{
		if(supportedCodec == null)
			getSupportedVideoCodec();
		
		// codecType becomes 1 only when both the requested string and the supported list contain
		// VCODEC1, for example a request of "VCODEC1,VCODEC0"; otherwise it is 0.
		codecType = 0;
		if(codec != null)
			if(codec.indexOf("VCODEC1") != -1)
				if(supportedCodec.indexOf("VCODEC1") != -1)
					codecType = 1;
			
	}
}
