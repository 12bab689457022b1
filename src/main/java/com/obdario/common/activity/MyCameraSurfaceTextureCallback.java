/*
 * Runs the beauty engine on each drawn camera texture and returns the texture to display. It
 * processes previewBufferA, which MyCameraPreviewCallback fills, then rotates the engine's output
 * bytes and stores them in previewBufferB for the preview callback to copy out. Surface create,
 * change and destroy events do nothing.
 */
package com.obdario.common.activity;

import com.qiniu.pili.droid.streaming.SurfaceTextureCallback;

import us.renbenix.prettifyengine.entity.CameraInfo;

class MyCameraSurfaceTextureCallback implements SurfaceTextureCallback {
  final MyCameraQiniuActivity activity;

  MyCameraSurfaceTextureCallback(MyCameraQiniuActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSurfaceCreated() {
  }

  @Override
  public void onSurfaceChanged(int width, int height) {
  }

  @Override
  public void onSurfaceDestroyed() {
  }

  public int onDrawFrame(int id, int width, final int height, float[] matrix) {
    // When the engine has no camera info or its size differs, the draw thread blocks for 200 ms
    // and then resets the info with rotation 270.
    if (activity.beautyEngine.getCameraInfo() == null
        || activity.beautyEngine.getCameraInfo().previewHeight != height
        || activity.beautyEngine.getCameraInfo().previewWidth != width) {
      try {
        Thread.sleep(200);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      activity.beautyEngine.setCameraInfo(new CameraInfo(width, height, 0,
    		  270,activity.mirrorEnabled));
    }
    activity.beautyEngine.processFrame(activity.previewBufferA, id, activity.needsRefresh, false);
    // Height and width are passed to rotateNv21 in swapped order, height first.
    byte[] data = activity.rotateNv21(activity.beautyEngine.readFrameBytes(), height, width);
    // On null, the input texture id is returned as is, previewBufferB keeps its previous frame and
    // needsRefresh stays set.
    if (data == null) {
      return id;
    }
    if (activity.previewBufferB == null || activity.previewBufferB.length != data.length) {
    	activity.previewBufferB = new byte[data.length];
    }
    // The copy uses the buffer's length, which equals data.length after the check above.
    System.arraycopy(data, 0, activity.previewBufferB, 0, activity.previewBufferB.length);
    // This is cleared only after a frame is stored, so a refresh request survives frames that
    // return early.
    activity.needsRefresh = false;
    return activity.beautyEngine.getOutputTexture();
  }
}
