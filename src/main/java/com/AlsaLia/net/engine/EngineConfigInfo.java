/*
 * Holds checked engine settings. The constructor logs the values it receives, keeps them only if
 * checkParams accepts them, and otherwise throws. An instance therefore always has a non-empty log
 * path and a task limit above 0.
 */
package com.AlsaLia.net.engine;

import android.util.Log;

public class EngineConfigInfo{
	private String logPath = "";
	private int logLevel = EngineConstants.LOG_DEBUG;
	private int maxDownloadTaskRunning = 3;
	
	public EngineConfigInfo(String logPath, int logLevel, int maxDownlodTaskRunning) throws Exception{
		Log.d(EngineConstants.LogTag,"Print config info begin:");
		Log.d(EngineConstants.LogTag,"logPath:"+logPath+"=="+"logLevel:"+logLevel);
		Log.d(EngineConstants.LogTag,"maxDownlodTaskRunning:"+maxDownlodTaskRunning);
		Log.d(EngineConstants.LogTag,"Print config info end:");
		
		if(checkParams(logPath, logLevel, maxDownlodTaskRunning)){
			this.logPath = logPath;
			this.logLevel = logLevel;
			this.maxDownloadTaskRunning = maxDownlodTaskRunning;
		}else{
			Log.e(EngineConstants.LogTag,"Be failed to initialize EngineConfigInfo!");
			throw new Exception();	
		}
	}
	
	/**
	 * The log path is checked first, so a null or empty path fails even when the limit is valid. A
	 * limit of 0 or below also fails. logLevel is not checked.
	 */
	private boolean checkParams(String logPath, int logLevel, int maxDownlodTaskRunning){
		boolean isValid = false;
		if(logPath == null || logPath.equals("") ){
				Log.e(EngineConstants.LogTag,"the parameter in EnginConfigInfo can't be null or ''");
		}else{
			if(maxDownlodTaskRunning <=0){
				Log.e(EngineConstants.LogTag,"the maxDownloadTaskRunning should be larger than 0");
			}else{
				isValid = true;
			}
		}
		return isValid;
	}
	
	public String getLogPath() {
		return logPath;
	}
	
	public int getLOG_LEVEL() {
		return logLevel;
	}
	
	public int getMaxDownloadTaskRunning(){
		return maxDownloadTaskRunning;
	}
	
}
