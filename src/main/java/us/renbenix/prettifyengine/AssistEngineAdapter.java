/*
 * Implements Engine over a private PrettifyEngineWrapper that the constructor creates and
 * initialises with the context, so each adapter owns its own engine instead of sharing one. Every
 * method forwards to a single wrapper call. Calls pair by role rather than by name: getStatus
 * returns the output texture id, reset runs the engine, loadModel processes a camera frame, and
 * setFrontCamera toggles extra debug output.
 */
package us.renbenix.prettifyengine;

import android.content.Context;

import java.nio.ByteBuffer;

import us.renbenix.pgskinprettifyengine.PGSkinPrettifyEngine;
import us.renbenix.prettifyengine.assist.PrettifyEngineWrapper;
import us.renbenix.prettifyengine.engine.Engine;
import us.renbenix.prettifyengine.entity.CameraInfo;

public class AssistEngineAdapter implements Engine {

    private PrettifyEngineWrapper skinEngine;

    public AssistEngineAdapter(Context context){
        skinEngine = new PrettifyEngineWrapper();
        // Initialised here, so the wrapper is set up before any Engine method can reach it.
        skinEngine.initEngine(context);
    }

    @Override
    public boolean loadFile(String s, boolean b) {
        // Both load methods share initialiseEngine; this one passes null where loadEncryptedFile
        // passes its byte array.
        return skinEngine.initialiseEngine(s,b,null);
    }

    @Override
    public boolean setOutputOrientation(PGSkinPrettifyEngine.PG_Orientation pg_orientation) {
        return skinEngine.setOrientForAdjustInput(pg_orientation);
    }

    @Override
    public int getStatus() {
        return skinEngine.getOutputTextureId();
    }

    @Override
    public void flush() {
        // flush maps to clearSkNative, while release below maps to destroyEngine.
        skinEngine.clearSkNative();
    }

    @Override
    public void release() {
        skinEngine.destroyEngine();
    }

    @Override
    public boolean setOutputSize(int i, int i1) {
        return skinEngine.setSizeForAdjustInput(i,i1);
    }

    @Override
    public boolean loadEncryptedFile(String s, boolean b, byte[] bytes) {
        return skinEngine.initialiseEngine(s,b,bytes);
    }

    @Override
    public boolean setEffect(int i) {
        return skinEngine.setSkinSoftenStrength(i);
    }

    @Override
    public void reset() {
        // reset clears nothing here; it calls runEngine on the wrapper.
        skinEngine.runEngine();
    }

    @Override
    public ByteBuffer getOutputBuffer() {
        return skinEngine.getSkinSoftenResult();
    }

    @Override
    public boolean setRgbParams(int i, int i1, int i2) {
        return skinEngine.setInputFrameByTexture(i,i1,i2);
    }

    @Override
    public boolean loadResource(String s) {
        // Returns true whatever loadSticker does, since its outcome is not checked.
        skinEngine.loadSticker(s);
        return true;
    }

    @Override
    public boolean processBuffer(byte[] bytes, int i, int i1) {
        return skinEngine.setInputFrameByNV21(bytes,i,i1);
    }

    @Override
    public boolean setSoftenAlgorithm(PGSkinPrettifyEngine.PG_SoftenAlgorithm pg_softenAlgorithm) {
        return skinEngine.setSkinSoftenAlgorithm(pg_softenAlgorithm);
    }

    @Override
    public void setModelPath(String s) {
        skinEngine.setColorFilterByName(s);
    }

    @Override
    public boolean enableFeature(int feature) {
        return skinEngine.setColorFilterStrength(feature);
    }

    @Override
    public boolean setSmoothParams(float smoothLevel, float slimFaceLevel, float bigEyeLevel) {
        // The three levels go to setSkinColor in the same order.
        return skinEngine.setSkinColor(smoothLevel,slimFaceLevel,bigEyeLevel);
    }

    @Override
    public boolean setOrientation(PGSkinPrettifyEngine.PG_Orientation pg_orientation) {
        return skinEngine.setOutputOrientation(pg_orientation);
    }

    @Override
    public boolean setPixelFormat(PGSkinPrettifyEngine.PG_PixelFormat pg_pixelFormat) {
        return skinEngine.setOutputFormat(pg_pixelFormat);
    }

    @Override
    public void loadModel(byte[] bytes) {
        skinEngine.processCameraFrame(bytes);
    }

    @Override
    public void setCameraInfo(CameraInfo cameraInfo) {
        skinEngine.setCameraInfo(cameraInfo);
    }

    @Override
    public void setPreviewSize(int surfaceWidth, int surfaceHeight) {
        skinEngine.setFaceShapingParam(surfaceWidth,surfaceHeight);
    }

    @Override
    public void setFrontCamera(boolean enableDebug) {
        // The enableDebug flag drives setExtraDebugEnabled, not a camera choice.
        skinEngine.setExtraDebugEnabled(enableDebug);
    }
}
