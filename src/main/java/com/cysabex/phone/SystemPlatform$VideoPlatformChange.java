/*
 * Camera helpers implemented by VideoCamerParmes9 and handed out by
 * SystemPlatform.GetVideoPlatformChange.
 */
package com.cysabex.phone;

import android.hardware.Camera;

public interface SystemPlatform$VideoPlatformChange
{
	//获取前置摄像头 如果没有返回空
	public Camera getFrontCamera();
	//设置视频采集帧率
	public boolean setFps(Camera m_cameraInterface,int fps);
}
