/*
 * Declares the contract of a rendering engine, with no behavior of its own. It covers the
 * lifecycle calls reset, flush and release, and setters for preview and output size, camera
 * facing, orientation, pixel format and smoothing. It also has loaders for models, resources and
 * optionally encrypted files, and per-frame processing whose result is read back separately. Most
 * setters and loaders report success as a boolean, while getStatus returns an int code.
 */
package us.renbenix.prettifyengine.engine;

import java.nio.ByteBuffer;

import us.renbenix.pgskinprettifyengine.PGSkinPrettifyEngine;
import us.renbenix.prettifyengine.entity.CameraInfo;

/**
 *  渲染模块接口
 */

public interface Engine {
     void reset();
     void setPreviewSize(int width,int height);

     void setCameraInfo(CameraInfo cameraInfo);

     void setFrontCamera(boolean isFrontCamera);
     void loadModel(byte[] modelBuffer);
     boolean setSmoothParams(float f1,float f2,float f3);

     boolean enableFeature(int feature);

     boolean setRgbParams(int size_level, int region_mask, int smooth_buffing);

     boolean loadResource(String resoutce);

     boolean loadFile(String filename, boolean encrypt);

     boolean loadEncryptedFile(String filename, boolean encrypt, byte[] mKey);

     boolean setPixelFormat(PGSkinPrettifyEngine.PG_PixelFormat pixelFormat);

     boolean setSoftenAlgorithm(PGSkinPrettifyEngine.PG_SoftenAlgorithm softenAlgorithm);

     /**
      * Processing and reading back are split, so a caller submits a buffer with its byte count and
      * id here and then fetches the result through getOutputBuffer.
      */
     boolean processBuffer(byte[] buffer, int size, int bufferId);
     ByteBuffer getOutputBuffer();

     void setModelPath(String modelPath);

     boolean setEffect(int effect);

     boolean setOutputSize(int width, int height);

     boolean setOrientation(PGSkinPrettifyEngine.PG_Orientation orientation);

     boolean setOutputOrientation(PGSkinPrettifyEngine.PG_Orientation orientation);
     int getStatus();

     void flush();
     void release();
}
