/*
 * Camera helpers using the android.hardware.Camera API. One opens the first front-facing camera.
 * The other picks a supported preview fps range for a target rate and applies it to an already
 * open camera.
 */
package com.cysabex.phone;

import android.hardware.Camera;

import java.util.List;

//9以上 ROM 设置
public class VideoCamerParmes9 implements SystemPlatform$VideoPlatformChange {


	@Override
	public Camera getFrontCamera() {
			int cameras_id=-1;
			for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
				Camera.CameraInfo info = new Camera.CameraInfo();
				//获取摄像头的信息
				Camera.getCameraInfo(i, info);
				// 选择前置摄像头
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					//找到前置摄像头了
					cameras_id=i;
					break;
				}
			}
			// With no front camera, null is returned and no camera is opened.
			if(cameras_id==-1)
			{
				return null;
			}
			//默认选择前置摄像头
			return Camera.open(cameras_id);
		
	}

	@Override
	public boolean setFps(Camera m_cameraInterface,int fps) {
	
		//获取相机的所有参数信息
		Camera.Parameters params=m_cameraInterface.getParameters();
		// 设置相机的采集帧率
		//第一步：从支持的帧率范围中选择最接近的
		int max = fps * 1000;
		// Starts from the camera's current range, which is kept if no supported range reaches the
		// target.
		int[] fps_range = new int[2];
		params.getPreviewFpsRange(fps_range);
		// 获取摄像头相机支持的帧率
		List<int[]> rates = params.getSupportedPreviewFpsRange();
				
		// 遍历
		for (int i = 0, diff = max; i < rates.size(); i++) {
			// 支持的最大帧率与目标帧率的差值
			int temp = rates.get(i)[1] - max;

			// Keeps the range whose upper bound is at or above the target and closest to it, in
			// thousandths of a frame per second. For a target of 15 (15000), upper bounds of
			// 10000, 30000 and 20000 select the 20000 range.
			if (temp >= 0 && temp < diff) {
				diff = temp;
				fps_range[0] = rates.get(i)[0];
				fps_range[1] = rates.get(i)[1];
			}
		}
		//第二步：可以进行采集帧率的设置
		params.setPreviewFpsRange(fps_range[0], fps_range[1]);
				
		m_cameraInterface.setParameters(params);
		return false;
	}

}
