package com.AlsaLia.net.engine.download;

/**
 * 一个下载任务的信息. 状态 mState: 1 完成, 2 失败, 3 暂停, 5 下载中, 6 等待下载.
 * 保存位置是 mDestination + mFileName (mDestination 以分隔符结尾).
 */
public class DownloadInfo {
	public long mId;
	public String mName;
	public String mUrl;
	public String mDestination;
	public String mFileName;
	public boolean mIsNewTask = true;
	public int mState;
	public long mTotalBytes;
	public long mCurrentBytes;
	/** 上次统计以来下载的字节数 */
	public long downloadedInGap;
	/** 当前速度 (字节/秒) */
	public double mRate;
	public double mAverageRate;
	/** 进度, 0 到 1 */
	public double mPercentage;
	public long mStartTime;
	public long mStopTime;
	/** 暂停的总时长 (毫秒), 不计入平均速度 */
	public long mStopmillis;
	public int mReconncectTimes;

	@Override
	public String toString() {
		return "DownloadInfo[" + mUrl + " -> " + mDestination + mFileName + ", state " + mState + "]";
	}
}
