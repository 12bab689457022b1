/*
 * Runs a single shared download engine that keeps a waiting queue and a list of running
 * DownloadTask objects. init must be called first. It stores the app callback and context, builds
 * the shared request arguments in EngineConstants, and starts a reconnect thread plus monitor and
 * queue threads, each given this engine. addDownloadTask wraps a DownloadInfo in an HttpDownload,
 * sets it to state 6 and inserts it into the queue under the queue's own lock.
 * currentRunningTaskNumber is guarded by maxDownloadTaskLock; pausing and finishing a task
 * decrement it and wake waiters on that lock.
 */
package com.AlsaLia.net.engine;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.AlsaLia.net.engine.download.DownloadInfo;
import com.AlsaLia.net.engine.download.DownloadTask;
import com.AlsaLia.net.engine.download.httpDownload.HttpDownload;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

public class Engine{
	/**
	 * Created on first use by getInstance and cleared by stopEngine, so a later getInstance builds
	 * a fresh engine whose lists stay null until init runs again.
	 */
	private static Engine instance = null;
	private Thread monitorThread;
	private Thread queueThread;
	/**
	 * Reset by init; in this file it is only decremented, never below 0, and always under
	 * maxDownloadTaskLock.
	 */
	int currentRunningTaskNumber=0;
	/**
	 * notifyEngine, pauseDownloadTask and notifyEngineTaskFinish call notifyAll on this monitor.
	 */
	Object maxDownloadTaskLock = new Object();
	private Engine() {

	}

	/**
	 * Returns the same instance until stopEngine sets it to null.
	 */
	public static Engine getInstance() {
		if (instance == null) {
			instance = new Engine();
		}
		return instance;
	}
	
	/**
	 * Tasks taken out of the queue; updateTaskProgress drops entries in state 1, and
	 * restartFailedTasks moves state 2 entries back to the queue.
	 */
	List<DownloadTask> downloadingList;
	/**
	 * Waiting tasks in order; additions and pauses synchronize on this list itself and notify
	 * waiters on it.
	 */
	List<DownloadTask> downloadTaskQueue;
	
	/**
	 * Set true by init and false as the first step of stopEngine.
	 */
	boolean running=true;
	
	public AppApiInterface appApiInterface = null;
	public Context context = null;

	/**
	 * The context must be stored before the TelephonyManager and display lookups, because they
	 * read it back through getInstance(). Throws if the engine config is null or the package
	 * lookup fails; in that case no thread is started.
	 */
	public void init(AppApiInterface appApiInterface, Context appContext, JSONObject appArgs) throws Exception{	
		Log.e(EngineConstants.LogTag,"begin to init engine...appArgs:"+appArgs+" engineVersion:"+EngineConstants.engineVersion);
		running = true;
		currentRunningTaskNumber =0;
		downloadingList = new ArrayList<DownloadTask>();
		downloadTaskQueue = new ArrayList<DownloadTask>();
		
		this.appApiInterface = appApiInterface;
		this.context = appContext;
		
		TelephonyManager tMgr =(TelephonyManager)Engine.getInstance().context.getSystemService(Context.TELEPHONY_SERVICE); 
		EngineConstants.deviceId = tMgr.getDeviceId();
		DisplayMetrics dm = Engine.getInstance().context.getResources().getDisplayMetrics(); 
        	// For example, a 1080 by 1920 screen gives "1080_1920".
        	EngineConstants.resolution = new StringBuilder().append(dm.widthPixels).append("_").append(dm.heightPixels).toString();
		applyConfig(appApiInterface.getEngineConfigInfo());
		// A null appArgs is replaced with empty product_id, channel and sub_channel values; an
		// object passed in by the caller is changed in place.
		if(appArgs == null){
			appArgs = new JSONObject();
			appArgs.put("product_id", "");
			appArgs.put("channel", "");
			appArgs.put("sub_channel", "");
		}
		
		PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
		// versionCode as a decimal string, for example 42 becomes "42".
		appArgs.put("ver",(new StringBuilder(String.valueOf(packageInfo.versionCode))).toString());
		
		String oem = null;
		// getString throws when "oem" is absent, leaving oem null, so the key is then set to an
		// empty string; an existing value is kept.
		try{
			oem = appArgs.getString("oem");
		}catch(Exception e){
			e.printStackTrace();
		}
		if(oem == null){
			appArgs.put("oem", "");
		}
		
		appArgs.put("mbl", Build.VERSION.RELEASE);
		appArgs.put("device_identifier", EngineConstants.deviceId);
		appArgs.put("ua",Build.MODEL);
		appArgs.put("resolution",EngineConstants.resolution);
		
		// Stored only after every key has been set.
		EngineConstants.appArgs = appArgs;
		LogUtil.debug(EngineConstants.LogTag,"appArgs:"+appArgs.toString());
		
		// The reconnect thread starts before the monitor and queue threads.
		new ReconnectThread(this).start();
		startThreads();
	}

	/**
	 * Copies the log path and log level into EngineConstants; a null config throws, which aborts
	 * init.
	 */
	private void applyConfig(EngineConfigInfo config) throws Exception {
		if(config==null ){
			LogUtil.error(EngineConstants.LogTag, "Wrong parameters to engine!");
			throw new Exception();	
		}
		EngineConstants.logPath = config.getLogPath();
		EngineConstants.LOG_LEVEL = config.getLOG_LEVEL();
	}

	private void startThreads() {
		monitorThread = new MonitorThread(this,"monitorThread");
		queueThread = new QueueThread(this,"quequeExecuteThread");

		monitorThread.start();
		queueThread.start();
	}

	/**
	 * A new task whose URL is already waiting, or any task whose URL matches a running entry in
	 * state 5, is dropped without error. A location of 0 or more inserts at that index; an index
	 * past the end throws inside the try below and is only logged. A negative location appends.
	 */
	public void addDownloadTask(DownloadInfo downloadInfo, int location) throws Exception {
		if(downloadInfo == null){
			LogUtil.error(EngineConstants.LogTag, "the parameter in method addDownloadTask(DownloadInfo downloadInfo) can't be null!");
			throw new Exception();	
		}
		
		LogUtil.debug(EngineConstants.LogTag, "new task is added to engine,downloadInfo:"+downloadInfo);
		
		//in case of the downloadTask has already in queue
		try{
			if (downloadTaskQueue != null && downloadTaskQueue.size()>0) {
					for (int i=0;i<downloadTaskQueue.size();i++) {
						// Only tasks marked mIsNewTask are rejected as queue duplicates; a resumed
						// task with the same URL passes.
						if (downloadInfo.mUrl.equals(downloadTaskQueue.get(i).downloadInfo.mUrl) && downloadInfo.mIsNewTask) {
							LogUtil.error(EngineConstants.LogTag, "Find the downloadTask already  in 'downloadTaskQueue'.Cancel to add the task!");
							return;
						}
					}
			}
		}catch(Exception e){
			LogUtil.error(EngineConstants.LogTag, "Exception,when check if the task in downloadTaskQueue-list.");
			e.printStackTrace();
		}

		try{
			if (downloadingList != null && downloadingList.size()>0) {
				for (int i=0;i<downloadingList.size();i++) {
					// state 5: downloading
					if (downloadInfo.mUrl.equals(downloadingList.get(i).downloadInfo.mUrl)&& downloadingList.get(i).downloadInfo.mState == 5) {
						LogUtil.error(EngineConstants.LogTag, "Find the downloadTask already in 'downloadingList'.Cancel to add the task!");
						return;
					}
				}
			}
		}catch(Exception e){
			LogUtil.error(EngineConstants.LogTag, "Exception,when check if the task in downloading-list.");
			e.printStackTrace();
		}
		
		//in case of filename is null or empty
		try{
			// The file name falls back first to EngineUtil.getFileName, then to "noNameFile"
			// followed by the URL's host.
			if(downloadInfo.mFileName == null || downloadInfo.mFileName.equals("")){
					downloadInfo.mFileName = EngineUtil.getFileName(downloadInfo.mUrl);
					if(downloadInfo.mFileName == null || downloadInfo.mFileName.equals("")){
						// new URL throws on a malformed URL; the catch then reports error -1
						// through a new HttpDownload and the task is not queued.
						downloadInfo.mFileName = "noNameFile"+(new URL(downloadInfo.mUrl).getHost());
					}
					LogUtil.error(EngineConstants.LogTag, "The download file name is null,fetch the filename from url:"+downloadInfo.mFileName);
			}	
		}catch(Exception e){
			LogUtil.error(EngineConstants.LogTag,"Filed to fetch the file name of the task,cancle to download,e:"+e.toString());
			e.printStackTrace();
			new HttpDownload(downloadInfo).notifyDownloadError(downloadInfo, -1);
			return;
		}

		// state 6: prepared to download
		downloadInfo.mState = 6;
		DownloadTask downloadTask = new HttpDownload(downloadInfo);
	
		try {
			LogUtil.debug(EngineConstants.LogTag, downloadInfo.mFileName+" try to synchronize the downloadTaskQueue-lock to add task.");
			synchronized (downloadTaskQueue) {
				LogUtil.debug(EngineConstants.LogTag, downloadInfo.mFileName+" successful to synchronize the downloadTaskQueue-lock to add task.");
				// The state is checked again inside the lock. If it is no longer 6, the task is
				// not queued, but waiters are still notified.
				if (downloadTask.downloadInfo.mState == 6) {
					if(location >=0){
						downloadTaskQueue.add(location,downloadTask);
					}else{
						downloadTaskQueue.add(downloadTask);
					}
				} else {
					LogUtil.error(EngineConstants.LogTag, downloadInfo.mFileName+" has been paused");
				}
				
				downloadTaskQueue.notifyAll();
				LogUtil.debug(EngineConstants.LogTag, "Successful to add a new HttpdownLoadTask for "+ downloadInfo.mFileName);
			}
		} catch (Exception e) {
			LogUtil.error(EngineConstants.LogTag, "Excpetion when add new downloadTask into downloadTaskQueque,e:"+e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * url and targetPath are required. A null or empty targetName becomes the text after the last
	 * "/", so ".../pkg/app.apk" gives "app.apk". A URL ending in "/" gives "", which the main
	 * overload then replaces.
	 */
	public void addDownloadTask(String url,String targetPath,String targetName) throws Exception{
		if(url == null || targetPath == null ){
			LogUtil.error(EngineConstants.LogTag, "Wrong parameters ,can't execute the download task,url:"+url+",targetPath:"+targetPath+",fileName:"+targetName);
			throw new Exception();	
		}
		DownloadInfo downloadInfo = new DownloadInfo();
		downloadInfo.mUrl = url;
		downloadInfo.mDestination = targetPath;
		downloadInfo.mFileName = targetName;
		
		if(targetName == null || targetName.equals("")){
			downloadInfo.mFileName = downloadInfo.mUrl.substring(downloadInfo.mUrl.lastIndexOf("/")+1,downloadInfo.mUrl.length());
		}
		LogUtil.debug(EngineConstants.LogTag, "Perpare to download only by url,ur:"+downloadInfo.mUrl+",path:"+downloadInfo.mDestination+",fileName:"+downloadInfo.mFileName);

		addDownloadTask(downloadInfo, EngineConstants.defaultLocation);
	}
	
	/**
	 * Wakes waiters on maxDownloadTaskLock without changing currentRunningTaskNumber.
	 */
	public void notifyEngine(){
		LogUtil.debug(EngineConstants.LogTag, "notify Engine,current max task number is:"+EngineConstants.maxDownlodTaskRunning);
		synchronized(maxDownloadTaskLock){
			maxDownloadTaskLock.notifyAll();
		}
	}

	/**
	 * Synchronized on the engine, and deleteDownloadTask calls it re-entrantly. Matching queued
	 * tasks are stopped and removed. Running matches that are not stopped and not failed are
	 * stopped and set to 3. Throws if neither list had a match. Every exception is rethrown as a
	 * plain Exception, and mStopTime is set only on success.
	 */
	public synchronized void pauseDownloadTask(DownloadInfo downloadInfo) throws Exception {
		try {
			LogUtil.debug(EngineConstants.LogTag, "try to pause the downloadTask in engine.url:"+ downloadInfo.mUrl);

			// find the task in downloadTaskQueue and remove it.
			boolean removedFromQueue = false;
			if (downloadTaskQueue != null && downloadTaskQueue.size()>0) synchronized (downloadTaskQueue) {
				for (int i=0;i<downloadTaskQueue.size();i++) {
					if (downloadInfo.mUrl.equals(downloadTaskQueue.get(i).downloadInfo.mUrl)) { 
						LogUtil.debug(EngineConstants.LogTag, "Find the downloadTask that intent to pause in 'downloadTaskQueue'.");
						DownloadTask task = downloadTaskQueue.get(i);
						task.stopTask();
						downloadTaskQueue.remove(task);
						removedFromQueue = true;
						// Steps back after a removal so the element shifted into index i is not
						// skipped; removing index 1 of 3 moves the old index 2 to 1.
						i--;
					}
				}
			}		
			
			// state 2: failed, state 3: paused
			boolean removedFromWorkingList = false;
			if(downloadingList != null && downloadingList.size()>0){
				for(int i=0;i<downloadingList.size();i++){
					// Failed entries in state 2 are left for restartFailedTasks; isTaskStop
					// excludes tasks that were already stopped.
					if(downloadInfo.mUrl.equals(downloadingList.get(i).downloadInfo.mUrl) 
							&& !downloadingList.get(i).isTaskStop
							&& downloadingList.get(i).downloadInfo.mState != 2){
							LogUtil.debug(EngineConstants.LogTag, "Find the downloadTask that intent to pause in 'downloadingList'.");
							downloadingList.get(i).stopTask();
							downloadingList.get(i).downloadInfo.mState = 3;
							removedFromWorkingList = true;
					}	
				}									
			}
			
			if(!removedFromQueue && !removedFromWorkingList){
				LogUtil.error(EngineConstants.LogTag, "Failed to pause downloadTask,url"+ downloadInfo.mUrl);
				throw new Exception("can't find itin engine");
			}
			// Only a running task frees a slot. The count is clamped at 0 and waiters are woken.
			if(removedFromWorkingList){
				LogUtil.debug(EngineConstants.LogTag, "engine try to synchronize the maxDownloadTaskLock-lock to add task22.");
				synchronized(maxDownloadTaskLock){
					currentRunningTaskNumber--;
					if(currentRunningTaskNumber<=0){
						currentRunningTaskNumber=0;
					}
					maxDownloadTaskLock.notifyAll();
					LogUtil.debug(EngineConstants.LogTag, "Notify the thread in maxDownloadTaskLoack!currentRunningTaskNumber2--:"+currentRunningTaskNumber);
				}
			}
			
			downloadInfo.mStopTime = System.currentTimeMillis();
			LogUtil.debug(EngineConstants.LogTag, "Successful to pause the downloadTask in engine.");
			return;
		} catch (Exception e) {
			LogUtil.error(EngineConstants.LogTag, "Failed to pause downloadTask,e:"+ e.toString());
			e.printStackTrace();
			throw new Exception();
		}
	}

	/**
	 * A failed pause, for example when the task is in neither list, is only logged, so the files
	 * are still deleted. Paths are built by plain concatenation, so mDestination must end with a
	 * separator: "/sdcard/dl/" plus "a.apk" gives "/sdcard/dl/a.apk" and its ".cfg" partner.
	 */
	public synchronized void deleteDownloadTask(DownloadInfo downloadInfo) throws Exception {
		LogUtil.debug(EngineConstants.LogTag, "try to delte the downloadTask in engine.");
		try {
			downloadInfo.mState = 3;
			pauseDownloadTask(downloadInfo);		
		} catch (Exception e) {
			LogUtil.error(EngineConstants.LogTag, "The downloadTask maybe has been paused before.");
			e.printStackTrace();
		}
		try{
			FileUtil.deleteFile(downloadInfo.mDestination + downloadInfo.mFileName);
			FileUtil.deleteFile(downloadInfo.mDestination + downloadInfo.mFileName+ ".cfg");
		}catch (Exception e) {
			LogUtil.error(EngineConstants.LogTag, "Failed to delete downloadTask,e:"+ e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * Works only while EngineUtil reports a connection, and walks downloadingList without taking
	 * any lock.
	 */
	final void restartFailedTasks() {
		// if a task has failed (state 2) and the network is available again,
		// the engine restarts the task
		if (EngineUtil.isConnectingInternet()) {
			long stopInterval = 0;
			long currentTimeStamp = System.currentTimeMillis();
			for (int i = 0; i < downloadingList.size(); i++) {
				if (downloadingList.get(i).downloadInfo.mState == 2) {
					// wait 30 seconds per previous reconnect before reconnecting the task
					stopInterval = (currentTimeStamp
							- downloadingList.get(i).downloadInfo.mStopTime);

					// The wait grows by 30000 ms per earlier retry. With mReconncectTimes 2, the
					// task needs 60000 ms since mStopTime; with 0, it restarts at once.
					if (stopInterval >= downloadingList.get(i).downloadInfo.mReconncectTimes
							* 30 * 1000) {
						try {// add the task to the waiting list, then remove it from the downloading list
							LogUtil.error(EngineConstants.LogTag, "restart task,name:"
									+ downloadingList.get(i).downloadInfo.mName
									+ ",id:"
									+ downloadingList.get(i).downloadInfo.mId);
							// addDownloadTask sets the state to 6 and queues the task before it
							// leaves this list; i is then stepped back so the next entry is not
							// skipped.
							addDownloadTask(downloadingList.get(i).downloadInfo,
									EngineConstants.defaultLocation);
							downloadingList.get(i).downloadInfo.mReconncectTimes++;
							downloadingList.remove(i);
							i--;
						} catch (Exception e) {
							e.printStackTrace();
							LogUtil.error(EngineConstants.LogTag, "Failed to restart task,name:"
									+ downloadingList.get(i).downloadInfo.mName
									+ ",id:"
									+ downloadingList.get(i).downloadInfo.mId);
						}
					}
				}
			}
		}
	}

	/**
	 * downloadedInGap is treated as the bytes gathered over one monitorInterval, and it is cleared
	 * each pass.
	 */
	final void updateTaskProgress() {
		for(int i=0;i<downloadingList.size();i++){
			//avoid remove the task that just has been added to downloadingList.
			if(downloadingList.get(i).downloadInfo.mState != 5){
				if(downloadingList.get(i).downloadInfo.mState == 1){
					downloadingList.remove(i);
					i--;
				}
				continue;
			}
			
			DownloadInfo downloadInfo = downloadingList.get(i).downloadInfo;
			//calculate the current rate
			downloadInfo.mRate =  (downloadInfo.downloadedInGap/(EngineConstants.monitorInterval/1000L));
			// Drops are smoothed: tempRate 100 and a measured 50 gives 100 - 0.1*50 = 95, which
			// becomes the new tempRate. Rises are shown at once.
			if(downloadInfo.mRate<downloadingList.get(i).tempRate){
				LogUtil.debug(EngineConstants.LogTag, "modify modify rate,the real rate is:"+downloadInfo.mRate);
				double modifiedRate = downloadingList.get(i).tempRate - downloadInfo.mRate;
				downloadInfo.mRate = downloadingList.get(i).tempRate - 0.1*modifiedRate;
				downloadingList.get(i).tempRate = downloadInfo.mRate;
			}else if(downloadInfo.mRate > downloadingList.get(i).tempRate){
				downloadingList.get(i).tempRate = downloadInfo.mRate;
			}
			
			// Cleared so that the next rate covers only the next interval.
			downloadInfo.downloadedInGap = 0;
			if(downloadInfo.mTotalBytes != 0){
				//calculate the percentage of the progress.
				downloadInfo.mPercentage = ((double)downloadInfo.mCurrentBytes/downloadInfo.mTotalBytes);
				// Capped below 1, so a running task never reports complete; 1000 of 1000 bytes
				// shows 0.9999.
				if(downloadInfo.mPercentage >=0.9999){
					downloadInfo.mPercentage = 0.9999;
					LogUtil.error(EngineConstants.LogTag, "the Percentage is more than 100%,check the error!!");
				}
			}

			//calculate the average rate.
			long total = downloadInfo.mCurrentBytes;
			// Bytes times 1000 divided by elapsed milliseconds, not counting time spent stopped
			// (mStopmillis), giving bytes per second. For example, 5000000 bytes over 4000 ms
			// gives 1250000.
			downloadInfo.mAverageRate = 1000*total/(System.currentTimeMillis()- downloadInfo.mStartTime-downloadInfo.mStopmillis);
			// The app is notified before the task's cfg file is written.
			appApiInterface.notifyApp(downloadInfo);
			//write task config file
			if(downloadingList.get(i)!= null){
				downloadingList.get(i).writeCfgFile();
			}
		}
	}

	/**
	 * Delegates to HttpFetcher.get and returns its byte array.
	 */
	public byte[] querryResByHttp(HttpGet request) throws Exception{
		return HttpFetcher.get(request);
	}
	
	/**
	 * Delegates to HttpFetcher.post with the given form parameters.
	 */
	public byte[] requestByHttpPost(HttpPost request, List<NameValuePair> params) throws Exception{
		return HttpFetcher.post(request, params);
	}
	
	/**
	 * Stops every queued and running task. Queued tasks, and running tasks in state 5 or 6, get
	 * state 3 and a stop time; failed or paused running tasks keep their state. All their
	 * DownloadInfo objects go to the app before the single instance is cleared. An exception is
	 * logged and leaves instance set.
	 */
	public void stopEngine() {
		try {
			LogUtil.debug(EngineConstants.LogTag, "begin to stop engine...");
			int i = 0;
			running = false;
			//release task
			List<DownloadInfo> downloadList = new ArrayList<DownloadInfo>();
			for(i=0;i<downloadTaskQueue.size();i++){
				downloadTaskQueue.get(i).stopTask();
				downloadTaskQueue.get(i).downloadInfo.mState = 3;
				downloadTaskQueue.get(i).downloadInfo.mStopTime = System.currentTimeMillis();
				downloadList.add(downloadTaskQueue.get(i).downloadInfo);			
			}

			for (i=0;i<downloadingList.size();i++) {
				downloadingList.get(i).stopTask();
				if(downloadingList.get(i).downloadInfo.mState == 5 
						|| downloadingList.get(i).downloadInfo.mState == 6){
						downloadingList.get(i).downloadInfo.mState = 3;
						downloadingList.get(i).downloadInfo.mStopTime = System.currentTimeMillis();
				}
				downloadList.add(downloadingList.get(i).downloadInfo);
			}

			appApiInterface.notifyAppEngineClose(downloadList);
			instance = null;
			LogUtil.debug(EngineConstants.LogTag, "successful to stop engine...");
		} catch (Exception e) {
			LogUtil.error(EngineConstants.LogTag, "failed to stop engine.e:" + e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Frees one running slot, clamped at 0, and wakes all waiters on maxDownloadTaskLock;
	 * exceptions are only logged.
	 */
	public void notifyEngineTaskFinish() {
		LogUtil.debug(EngineConstants.LogTag, "engine try to synchronize the maxDownloadTaskLock-lock.");
		try{
			synchronized(maxDownloadTaskLock){
				LogUtil.debug(EngineConstants.LogTag, "engine successful to synchronize the maxDownloadTaskLock-lock.");
				currentRunningTaskNumber--;
				if(currentRunningTaskNumber<0){
					currentRunningTaskNumber = 0;
				}
				maxDownloadTaskLock.notifyAll();
				LogUtil.debug(EngineConstants.LogTag, "Notify the thread in maxDownloadTaskLoack!currentRunningTaskNumber--:"+currentRunningTaskNumber);
			}
		}catch(Exception e){
			e.printStackTrace();
			LogUtil.error(EngineConstants.LogTag, "Error,when notify engine task finish,e:"+e.toString());
		}
	}
	
	/**
	 * Returns null, not an empty list, when the queue is empty or was never created. Entries
	 * without a DownloadInfo are skipped. The list is new, but it holds the same DownloadInfo
	 * objects that the tasks use.
	 */
	public List<DownloadInfo> getAllWaitingTask(){
			if(downloadTaskQueue != null && downloadTaskQueue.size()>0){
				List<DownloadInfo> infoList = new ArrayList<DownloadInfo>();
				for(int i=0;i<downloadTaskQueue.size();i++){
					if(downloadTaskQueue.get(i).downloadInfo != null){
						infoList.add(downloadTaskQueue.get(i).downloadInfo);
					}
				}
				return infoList;
			}
		return null;
	}
}
