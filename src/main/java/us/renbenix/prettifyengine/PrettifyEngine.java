/*
 * Public entry point that picks either the shared-engine NativeEngineAdapter or the self-contained
 * AssistEngineAdapter and forwards calls to it through the Engine interface. Each public method
 * first checks the API level read once in the constructor. Below 18 it returns false, null, 0 or
 * nothing and never reaches the engine. The adapter is still built at any level, so a native
 * adapter registers with EngineHolder even when no later call can pass the check. Method names
 * here differ from the Engine methods they call, so follow each call rather than its name.
 */
package us.renbenix.prettifyengine;

import android.content.Context;
import android.os.Build;

import java.nio.ByteBuffer;

import us.renbenix.pgskinprettifyengine.PGSkinPrettifyEngine;
import us.renbenix.prettifyengine.engine.Engine;
import us.renbenix.prettifyengine.entity.CameraInfo;

public class PrettifyEngine {

    public static String TAG = "PGPrettifySDK";
    private Engine engine;
    /**
     * Cached once from Build.VERSION.SDK_INT; every method requires at least 18.
     */
    private int sdkVersion;

    public PrettifyEngine(Context context,boolean isNativeEngine) {
        // true selects the adapter that shares one proxy through EngineHolder; false creates a
        // private wrapper for this instance.
        if (isNativeEngine) {
            engine = new NativeEngineAdapter(context);
        }else{
            engine  = new AssistEngineAdapter(context);
        }
        sdkVersion = Build.VERSION.SDK_INT;
    }

    /**
     * Forwards to Engine.loadFile, passing bUsePool through unchanged.
     */
    public boolean loadModel(String modelName, boolean bUsePool) {
        if (sdkVersion < 18)
            return false;
        return engine.loadFile(modelName, bUsePool);
    }

    public void reset() {
        if (sdkVersion < 18)
            return;
        engine.reset();
    }

    public ByteBuffer getFrameBuffer() {
        if (sdkVersion < 18)
            return null;
        return engine.getOutputBuffer();
    }

    /**
     * For the native adapter this drops one EngineHolder registration; the shared proxy stops only
     * when no registration remains.
     */
    public void release() {
        if (sdkVersion < 18)
            return;
        engine.release();
    }

    /**
     * stop maps to Engine.flush, which removes the sticker on the native path and calls
     * clearSkNative on the assist path.
     */
    public void stop() {
        if (sdkVersion < 18)
            return;
        engine.flush();
    }

    public boolean loadModelFromBytes(String modelName, boolean bUsePool, byte[] passwd) {
        if (sdkVersion < 18)
            return false;
        return engine.loadEncryptedFile(modelName, bUsePool, passwd);
    }

    public boolean setPreviewSize(int videoWidth, int videoHeight) {
        if (sdkVersion < 18)
            return false;
        return engine.setOutputSize(videoWidth, videoHeight);
    }

    public boolean setFilterParams(int frameBufferHandle, int rowOfBack, int colOfBacG) {
        if (sdkVersion < 18)
            return false;
        return engine.setRgbParams(frameBufferHandle, rowOfBack, colOfBacG);
    }

    public boolean setFaceMode(int showSkinFeature) {
        if (sdkVersion < 18)
            return false;
        return engine.setEffect(showSkinFeature);
    }

    public boolean processFrame(byte[] nv_out, int videoWidth, int videoHeight) {
        if (sdkVersion < 18)
            return false;
        return engine.processBuffer(nv_out, videoWidth, videoHeight);
    }

    public boolean setOrientation(PGSkinPrettifyEngine.PG_Orientation pgOrientation) {
        if (sdkVersion < 18)
            return false;
        return engine.setOrientation(pgOrientation);
    }

    public boolean setDisplayOrientation(PGSkinPrettifyEngine.PG_Orientation pgOrientation) {
        if (sdkVersion < 18)
            return false;
        return engine.setOutputOrientation(pgOrientation);
    }

    public void setModelPath(String s) {
        if (sdkVersion < 18)
            return;
        engine.setModelPath(s);
    }

    public boolean setSoftenAlgorithm(PGSkinPrettifyEngine.PG_SoftenAlgorithm mSkinSoftenAlgorithm) {
        if (sdkVersion < 18)
            return false;
        return engine.setSoftenAlgorithm(mSkinSoftenAlgorithm);
    }

    public boolean loadConfig(String s) {
        if (sdkVersion < 18)
            return false;
        return engine.loadResource(s);
    }

    public boolean setLevel(int skinBrightenLevel) {
        if (sdkVersion < 18)
            return false;
        return engine.enableFeature(skinBrightenLevel);
    }

    public boolean setSkinParams(float v,float v1,float v2) {
        if (sdkVersion < 18)
            return false;
        return engine.setSmoothParams(v,v1,v2);
    }

    public boolean setPixelFormat(PGSkinPrettifyEngine.PG_PixelFormat pgPixelFormat) {
        if (sdkVersion < 18)
            return false;
        return engine.setPixelFormat(pgPixelFormat);
    }

    /**
     * Returns 0 below API 18, otherwise the adapter's output texture id.
     */
    public int getStatus() {
        if (sdkVersion < 18)
            return 0;
        return engine.getStatus();
    }

    /**
     * Passes the bytes to Engine.loadModel: the native adapter renders a sticker with them, and
     * the assist adapter processes them as a camera frame.
     */
    public void feedFrame(byte[] jpegData) {
        if (sdkVersion < 18)
            return;
        engine.loadModel(jpegData);
    }

    public void setCameraInfo(CameraInfo cameraInfo) {
        if (sdkVersion < 18)
            return;
        engine.setCameraInfo(cameraInfo);
    }

    public void setViewSize(int surfaceWidth, int surfaceHeight) {
        if (sdkVersion < 18)
            return;
        engine.setPreviewSize(surfaceWidth, surfaceHeight);
    }

    /**
     * The flag goes to Engine.setFrontCamera, which reaches setUseBigEyeSlimFace on the native
     * path and setExtraDebugEnabled on the assist path.
     */
    public void setEnabled(boolean enableDebug) {
        if (sdkVersion < 18)
            return;
        engine.setFrontCamera(enableDebug);
    }
}
