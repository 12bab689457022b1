/*
 * Swaps each raw preview frame with the latest processed one. Incoming bytes are saved into
 * previewBufferA for the draw callback to process. previewBufferB, which
 * MyCameraSurfaceTextureCallback fills, is copied back into data, so the frame passed on is the
 * most recently processed one, not the current one.
 */
package com.obdario.common.activity;

import com.qiniu.pili.droid.streaming.StreamingPreviewCallback;

import us.renbenix.prettifyengine.entity.CameraInfo;

class MyCameraPreviewCallback implements StreamingPreviewCallback{
  final MyCameraQiniuActivity activity;

  MyCameraPreviewCallback(MyCameraQiniuActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onPreviewFrame(byte[] data, int width, int height, int rotatedDegrees, int fmt, long tsInNanoTime) {
	  // Both buffers are reallocated together when either is missing or sized for another
	  // resolution. A new previewBufferB stays all zeros until the draw callback fills it.
	  if (activity.previewBufferA == null
		        || activity.previewBufferA.length != data.length
		        || activity.previewBufferB == null
		        || activity.previewBufferB.length != data.length) {
		        activity.previewBufferA = new byte[data.length];
		        activity.previewBufferB = new byte[data.length];
		      }
		      System.arraycopy(data, 0, activity.previewBufferA, 0, data.length);
		      // Overwrites the caller's frame in place with the processed bytes.
		      System.arraycopy(activity.previewBufferB, 0, data, 0, data.length);
		      // Camera info is rebuilt on a pending refresh or a size change. Rotation comes from
		      // the frame here, whereas the draw callback uses a fixed 270.
		      if (activity.needsRefresh || activity.beautyEngine.getCameraInfo() == null
		          || activity.beautyEngine.getCameraInfo().previewHeight != height
		          || activity.beautyEngine.getCameraInfo().previewWidth != width) {
		        activity.beautyEngine.setCameraInfo(new CameraInfo(width, height, 0,
		            rotatedDegrees, activity.mirrorEnabled));
		      }
	    return true;
  }
}
