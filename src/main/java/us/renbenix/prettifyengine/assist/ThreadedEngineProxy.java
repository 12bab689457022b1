/*
 * Exposes a subset of engine operations as blocking calls that all run on one ActionQueueThread.
 * Each call packs its arguments into a PGAction and enqueues it. The caller then waits on the
 * action's monitor until the worker has run it and notified. Any result is read from the action
 * afterwards. Every public call is synchronized on the proxy, so from one proxy at most one action
 * is in flight at a time.
 */
package us.renbenix.prettifyengine.assist;

import android.content.Context;

import java.nio.ByteBuffer;

import us.renbenix.pgskinprettifyengine.PGSkinPrettifyEngine.PG_Orientation;
import us.renbenix.pgskinprettifyengine.PGSkinPrettifyEngine.PG_PixelFormat;
import us.renbenix.pgskinprettifyengine.PGSkinPrettifyEngine.PG_SoftenAlgorithm;
import us.renbenix.prettifyengine.entity.CameraInfo;

public class ThreadedEngineProxy {
    /**
     * Started in the constructor, so each proxy owns one worker that is running from creation.
     */
    private ActionQueueThread worker = new ActionQueueThread();

    public ThreadedEngineProxy() {
        worker.start();
    }

    /**
     * Ends the worker's loop; the worker field itself stays set.
     */
    public void stopWorker() {
        if (worker != null) {
            worker.shutdown();
        }
    }

    /**
     * Methods without a return value still block until the worker has handled the action; they
     * simply read nothing from it.
     */
    public synchronized void removeSticker() {
        dispatchAction(new PGAction(PGAction.ParamType.removeSticker));
    }

    public synchronized void setUseBigEyeSlimFace(boolean enabled) {
        dispatchAction(new PGAction(PGAction.ParamType.setUseBigEyeSlimFace, enabled));
    }

    public synchronized void renderSticker(byte[] data) {
        dispatchAction(new PGAction(PGAction.ParamType.renderSticker, data));
    }

    public synchronized void setSticker(String path) {
        dispatchAction(new PGAction(PGAction.ParamType.setSticker, path));
    }

    public synchronized void release() {
        dispatchAction(new PGAction(PGAction.ParamType.release));
    }

    public synchronized void setCameraInfo(CameraInfo info) {
        dispatchAction(new PGAction(PGAction.ParamType.setCameraInfo, info));
    }

    public synchronized void initRenderManager(Context context) {
        dispatchAction(new PGAction(PGAction.ParamType.PGRenderManager, context));
    }

    public synchronized void runEngine() {
        dispatchAction(new PGAction(PGAction.ParamType.RunEngine));
    }

    /**
     * The success flag is read only after dispatchAction returns, which normally follows the
     * worker's notify.
     */
    public synchronized boolean setOutputOrientation(PG_Orientation output) {
        PGAction action = new PGAction(PGAction.ParamType.SetOutputOrientation, output);
        dispatchAction(action);
        return action.isSuccess();
    }

    public synchronized ByteBuffer getSkinSoftenResult() {
        PGAction action = new PGAction(PGAction.ParamType.SkinSoftenGetResult);
        dispatchAction(action);
        return action.getResultBuffer();
    }

    public synchronized void setFaceShapingParam(int ShapingLabel, int ShapingParam) {
        dispatchAction(new PGAction(PGAction.ParamType.SetFaceShapingParam, ShapingLabel, ShapingParam));
    }

    /**
     * The texture id is returned through the action's getActualOutput.
     */
    public synchronized int getOutputTextureId() {
        PGAction action = new PGAction(PGAction.ParamType.GetOutputTextureID);
        dispatchAction(action);
        return action.getActualOutput();
    }

    /**
     * The action's monitor is taken before enqueueing, and the worker needs that same monitor to
     * notify. So its notify cannot run until wait() has released the lock, which means the wake-up
     * cannot happen before the caller starts waiting. If the wait is interrupted, the method
     * returns early and the action's results may not yet be set.
     */
    private void dispatchAction(PGAction action) {
        synchronized (action) {
            worker.enqueue(action);
            try {
                action.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The auth string, the licence flag and the raw key travel together in one InitialiseEngine3
     * action; the result is its success flag.
     */
    public synchronized boolean initialiseEngine(String authenticateInfo, boolean licenseLocallyExisted, byte[] rawKey) {
        PGAction action = new PGAction(PGAction.ParamType.InitialiseEngine3, authenticateInfo, licenseLocallyExisted, rawKey);
        dispatchAction(action);
        return action.isSuccess();
    }

    public synchronized boolean setOutputFormat(PG_PixelFormat outputFormat) {
        PGAction action = new PGAction(PGAction.ParamType.SetOutputFormat, outputFormat);
        dispatchAction(action);
        return action.isSuccess();
    }

    public synchronized boolean setSkinSoftenStrength(int SoftenStrength) {
        PGAction action = new PGAction(PGAction.ParamType.SetSkinSoftenStrength, SoftenStrength);
        dispatchAction(action);
        return action.isSuccess();
    }

    public synchronized boolean setColorFilterByName(String colFilterLabel) {
        PGAction action = new PGAction(PGAction.ParamType.SetColorFilterByName, colFilterLabel);
        dispatchAction(action);
        return action.isSuccess();
    }

    public synchronized boolean setSizeForAdjustInput(int width, int height) {
        PGAction action = new PGAction(PGAction.ParamType.SetSizeForAdjustInput, width, height);
        dispatchAction(action);
        return action.isSuccess();
    }

    public synchronized boolean setSkinSoftenAlgorithm(PG_SoftenAlgorithm SoftenAlgorithm) {
        PGAction action = new PGAction(PGAction.ParamType.SetSkinSoftenAlgorithm, SoftenAlgorithm);
        dispatchAction(action);
        return action.isSuccess();
    }

    public synchronized boolean setOrientForAdjustInput(PG_Orientation inputOriention) {
        PGAction action = new PGAction(PGAction.ParamType.SetOrientForAdjustInput, inputOriention);
        dispatchAction(action);
        return action.isSuccess();
    }

    public synchronized boolean setInputFrameByNV21(byte[] bufferNV21, int width, int height) {
        PGAction action = new PGAction(PGAction.ParamType.SetInputFrameByNV21, bufferNV21, width, height);
        dispatchAction(action);
        return action.isSuccess();
    }

    public synchronized boolean setColorFilterStrength(int colFilterStrength) {
        PGAction action = new PGAction(PGAction.ParamType.SetColorFilterStrength, colFilterStrength);
        dispatchAction(action);
        return action.isSuccess();
    }

    public synchronized boolean setSkinColor(float RFactor, float GFactor, float BFactor) {
        PGAction action = new PGAction(PGAction.ParamType.SetSkinColor, RFactor, GFactor, BFactor);
        dispatchAction(action);
        return action.isSuccess();
    }

    /**
     * This is packed as the three-argument texture action type, SetInputFrameByTexture3.
     */
    public synchronized boolean setInputFrameByTexture(int iTextureId, int iWidth, int iHeight) {
        PGAction action = new PGAction(PGAction.ParamType.SetInputFrameByTexture3, iTextureId, iWidth, iHeight);
        dispatchAction(action);
        return action.isSuccess();
    }




}
