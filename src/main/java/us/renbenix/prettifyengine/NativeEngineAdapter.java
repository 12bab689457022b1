/*
 * Implements Engine by forwarding each call to the shared ThreadedEngineProxy held by
 * EngineHolder, so several adapters drive one engine. The constructor registers as a front-camera
 * user and sets up the render manager; release gives up only that registration. Each method looks
 * the proxy up again through getEngine and returns the proxy's result. Calls pair by role rather
 * than by name: setModelPath sets a sticker, flush removes it, and loadModel renders one from
 * bytes.
 */
package us.renbenix.prettifyengine;

import android.content.Context;

import java.nio.ByteBuffer;

import us.renbenix.pgskinprettifyengine.PGSkinPrettifyEngine;
import us.renbenix.prettifyengine.engine.Engine;
import us.renbenix.prettifyengine.entity.CameraInfo;

public class NativeEngineAdapter implements Engine{

    public NativeEngineAdapter(Context context){
        // acquire must come first, because it creates the proxy for the first user and getEngine
        // returns null before that. The side is always front here, matching release(true).
        EngineHolder.acquire(true);
        EngineHolder.getEngine().initRenderManager(context);
    }

    @Override
    public void setCameraInfo(CameraInfo cameraInfo) {
        EngineHolder.getEngine().setCameraInfo(cameraInfo);
    }

    @Override
    public void setModelPath(String s) {
        EngineHolder.getEngine().setSticker(s);
    }

    @Override
    public int getStatus() {
        return EngineHolder.getEngine().getOutputTextureId();
    }

    @Override
    public void flush() {
        EngineHolder.getEngine().removeSticker();
    }

    /**
     * Drops this front-camera user. The proxy is released and its worker stopped only when no
     * other user remains.
     */
    @Override
    public void release() {
        EngineHolder.release(true);
    }

    @Override
    public boolean loadFile(String s, boolean b) {
        // The plain and encrypted loads share initialiseEngine; this one passes null for the byte
        // array.
        return EngineHolder.getEngine().initialiseEngine(s,b,null);
    }

    @Override
    public boolean setOutputSize(int i, int i1) {
        return EngineHolder.getEngine().setSizeForAdjustInput(i,i1);
    }

    @Override
    public boolean loadEncryptedFile(String s, boolean b, byte[] bytes) {
        return EngineHolder.getEngine().initialiseEngine(s,b,bytes);
    }

    @Override
    public boolean setOrientation(PGSkinPrettifyEngine.PG_Orientation pg_orientation) {
        // setOrientation maps to the proxy's setOutputOrientation, while setOutputOrientation
        // below maps to setOrientForAdjustInput.
        return EngineHolder.getEngine().setOutputOrientation(pg_orientation);
    }

    @Override
    public boolean setOutputOrientation(PGSkinPrettifyEngine.PG_Orientation pg_orientation) {
        return EngineHolder.getEngine().setOrientForAdjustInput(pg_orientation);
    }

    @Override
    public boolean setPixelFormat(PGSkinPrettifyEngine.PG_PixelFormat pg_pixelFormat) {
        return EngineHolder.getEngine().setOutputFormat(pg_pixelFormat);
    }

    @Override
    public boolean setEffect(int skinSoftenLevel) {
        return EngineHolder.getEngine().setSkinSoftenStrength(skinSoftenLevel);
    }

    @Override
    public boolean setSoftenAlgorithm(PGSkinPrettifyEngine.PG_SoftenAlgorithm pg_softenAlgorithm) {
        return EngineHolder.getEngine().setSkinSoftenAlgorithm(pg_softenAlgorithm);
    }

    @Override
    public ByteBuffer getOutputBuffer() {
        return EngineHolder.getEngine().getSkinSoftenResult();
    }

    @Override
    public boolean processBuffer(byte[] bytes, int i, int i1) {
        return EngineHolder.getEngine().setInputFrameByNV21(bytes,i,i1);
    }

    @Override
    public boolean setSmoothParams(float smoothLevel, float slimFaceLevel, float bigEyeLevel) {
        return EngineHolder.getEngine().setSkinColor(smoothLevel,slimFaceLevel,bigEyeLevel);
    }

    @Override
    public boolean enableFeature(int feature) {
        // The int is passed on as the colour filter strength.
        return EngineHolder.getEngine().setColorFilterStrength(feature);
    }


    @Override
    public boolean setRgbParams(int i, int i1, int i2) {
        return EngineHolder.getEngine().setInputFrameByTexture(i,i1,i2);
    }

    @Override
    public void reset() {
        EngineHolder.getEngine().runEngine();
    }

    @Override
    public void setFrontCamera(boolean isFrontCamera) {
        // The camera flag drives setUseBigEyeSlimFace.
        EngineHolder.getEngine().setUseBigEyeSlimFace(isFrontCamera);
    }

    @Override
    public void loadModel(byte[] bytes) {
        EngineHolder.getEngine().renderSticker(bytes);
    }

    @Override
    public boolean loadResource(String s) {
        // Unlike the assist adapter, this returns the proxy's own result from
        // setColorFilterByName.
        return EngineHolder.getEngine().setColorFilterByName(s);
    }

    @Override
    public void setPreviewSize(int surfaceWidth, int surfaceHeight) {
        EngineHolder.getEngine().setFaceShapingParam(surfaceWidth, surfaceHeight);
    }
}
