/*
 * Wraps a native skin-prettify engine, a GL context manager and a sticker controller, all held in
 * static fields shared by every wrapper instance. initEngine must run first: it creates the engine
 * and controller and remembers the context. Most engine methods then check that the engine exists
 * and forward their arguments unchanged, returning its result. The GL methods quietly do nothing
 * while no manager exists. initialiseEngine decodes auth data and starts a background task.
 * loadSticker and applyLoadedSkNative feed sticker sets to the controller. destroyEngine tears the
 * engine down, after which the engine calls throw until initEngine runs again.
 */
package us.renbenix.prettifyengine.assist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.gson.Gson;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLContext;

import lib.common.io.file.config.ConfigFileIo;
import lib.support.init.SupportInitializer;
import us.renbenix.pgskinprettifyengine.PGGLContextManager;
import us.renbenix.pgskinprettifyengine.PGSkinPrettifyEngine;
import us.renbenix.pgskinprettifyengine.PGSkinPrettifyEngine.PG_BlendMode;
import us.renbenix.pgskinprettifyengine.PGSkinPrettifyEngine.PG_Orientation;
import us.renbenix.pgskinprettifyengine.PGSkinPrettifyEngine.PG_PixelFormat;
import us.renbenix.pgskinprettifyengine.PGSkinPrettifyEngine.PG_SoftenAlgorithm;
import us.renbenix.prettifyengine.ActionDetector;
import us.renbenix.prettifyengine.PrettifyEngine;
import us.renbenix.prettifyengine.crypto.AesUtils;
import us.renbenix.prettifyengine.entity.AuthenticateInfo;
import us.renbenix.prettifyengine.entity.CameraInfo;
import us.renbenix.prettifyengine.entity.SkNative;
import us.renbenix.prettifyengine.entity.SkNative.MaterialInfo;
import us.renbenix.prettifyengine.flags.PrettifyFlags;
import us.renbenix.prettifyengine.pipeline.StickerController;

public class PrettifyEngineWrapper {
    /**
     * Null before initEngine and after destroyEngine; checkEngineReady turns that state into an
     * IllegalStateException for the pass-through methods.
     */
    private static PGSkinPrettifyEngine skinEngine;
    /**
     * The last sticker set built by loadSticker, kept so that applyLoadedSkNative can re-apply it;
     * clearSkNative resets it to null.
     */
    private static SkNative skNative;
    /**
     * Created by initGLContextManager. While it is null, every GL method below does nothing;
     * createGLExtTexture then returns 0 and getEGLContext returns null.
     */
    private static PGGLContextManager glContextManager;
    /**
     * Package-visible, and always built around the current skinEngine; it is replaced whenever a
     * new engine is created here.
     */
    static StickerController engineController;
    private static Context appContext;
    /**
     * Set by setCameraInfo; processCameraFrame refuses to run without it, and applyCameraRotation
     * may write its screenOri.
     */
    private static CameraInfo cameraInfo;
    /**
     * Started by initialiseEngine and interrupted by destroyEngine.
     */
    private static Thread initThread;

    /**
     * Like the other engine methods below, this checks the engine first and then forwards the
     * arguments to it unchanged.
     */
    public void setFaceShapingParam(int ShapingLabel, int ShapingParam) {
        checkEngineReady();
        skinEngine.SetFaceShapingParam(ShapingLabel, ShapingParam);
    }

    public boolean getOutputToPngPath(String outputPNGPath, boolean isSameSize) {
        checkEngineReady();
        return skinEngine.GetOutputToPngPath(outputPNGPath, isSameSize);
    }

    public boolean getOutputToJpegPath(String outputJPEGPath, int quality) {
        checkEngineReady();
        return skinEngine.GetOutputToJpegPath(outputJPEGPath, quality);
    }

    public boolean setColorFilterByName(String colFilterLabel) {
        checkEngineReady();
        return skinEngine.SetColorFilterByName(colFilterLabel);
    }

    public boolean setColorFilterStrength(int colFilterStrength) {
        checkEngineReady();
        return skinEngine.SetColorFilterStrength(colFilterStrength);
    }

    public boolean setWatermarkByPath(String watermarkPNGpath, PG_BlendMode watermarkBlendMode) {
        checkEngineReady();
        return skinEngine.SetWatermarkByPath(watermarkPNGpath, watermarkBlendMode);
    }

    public boolean setWatermarkByBitmap(Bitmap watermarkBitmap, PG_BlendMode watermarkBlendMode) {
        checkEngineReady();
        return skinEngine.SetWatermarkByBitmap(watermarkBitmap, watermarkBlendMode);
    }

    public boolean setWatermarkStrength(int watermarkStrength) {
        checkEngineReady();
        return skinEngine.SetWatermarkStrength(watermarkStrength);
    }

    public boolean setParamForAdjustWatermark(float rx, float ry, float rsc, float rtc, float rbc, float log2value) {
        checkEngineReady();
        return skinEngine.SetParamForAdjustWatermark(rx, ry, rsc, rtc, rbc, log2value);
    }

    /**
     * The three byte-array frame inputs differ only in the plane layout they declare; width and
     * height are passed along as given.
     */
    public boolean setInputFrameByI420(byte[] bufferI420, int width, int height) {
        checkEngineReady();
        return skinEngine.SetInputFrameByI420(bufferI420, width, height);
    }

    public boolean setInputFrameByYV12(byte[] bufferYV12, int width, int height) {
        checkEngineReady();
        return skinEngine.SetInputFrameByYV12(bufferYV12, width, height);
    }

    public boolean setInputFrameByNV21(byte[] bufferNV21, int width, int height) {
        checkEngineReady();
        return skinEngine.SetInputFrameByNV21(bufferNV21, width, height);
    }

    /**
     * This overload also forwards textureCoordinateIndex; the one below calls the engine's
     * three-argument form.
     */
    public boolean setInputFrameByTexture(int textureID, int width, int height, int textureCoordinateIndex) {
        checkEngineReady();
        return skinEngine.SetInputFrameByTexture(textureID, width, height, textureCoordinateIndex);
    }

    public boolean setInputFrameByTexture(int textureID, int width, int height) {
        checkEngineReady();
        return skinEngine.SetInputFrameByTexture(textureID, width, height);
    }

    public boolean setInputImageByJpegPath(String InputJPEGPath, int quality) {
        checkEngineReady();
        return skinEngine.SetInputImageByJpegPath(InputJPEGPath, quality);

    }

    public boolean setInputImageByBitmap(Bitmap bitmap) {
        checkEngineReady();
        return skinEngine.SetInputImageByBitmap(bitmap);

    }

    public boolean setInputImageByJpegBuffer(byte[] jpegBuffer, int quality) {
        checkEngineReady();
        return skinEngine.SetInputImageByJpegBuffer(jpegBuffer, quality);
    }

    public boolean setInputImageByPngPath(String InputPNGPath) {
        checkEngineReady();
        return skinEngine.SetInputImageByPngPath(InputPNGPath);
    }


    public boolean setFacialPointsForShaping(PointF FacialPoint, ArrayList<PointF> FacialContour, ArrayList<PointF> FacialOrgan, ArrayList<PointF> RefinePoint) {
        checkEngineReady();
        return skinEngine.SetFacialPointsForShaping(FacialPoint, FacialContour, FacialOrgan, RefinePoint);
    }

    public boolean setSizeForAdjustInput(int width, int height) {
        checkEngineReady();
        return skinEngine.SetSizeForAdjustInput(width, height);
    }

    public boolean setOrientForAdjustInput(PG_Orientation inputOriention) {
        checkEngineReady();
        return skinEngine.SetOrientForAdjustInput(inputOriention);
    }

    public boolean setMatrixForAdjustDisplay(float[] MatrixForAdjustDisplay) {
        checkEngineReady();
        return skinEngine.SetMatrixForAdjustDisplay(MatrixForAdjustDisplay);
    }

    public boolean setOutputOrientation(PG_Orientation output) {
        checkEngineReady();
        return skinEngine.SetOutputOrientation(output);
    }

    public boolean getOutputToScreen(int iWidthScreen, int iHeightScreen) {
        checkEngineReady();
        return skinEngine.GetOutputToScreen(iWidthScreen, iHeightScreen);
    }

    public boolean getOutputToBitmap(Bitmap inAndOutBitmap) {
        checkEngineReady();
        return skinEngine.GetOutputToBitmap(inAndOutBitmap);
    }


    public ByteBuffer getSkinSoftenResult() {
        checkEngineReady();
        return skinEngine.SkinSoftenGetResult();
    }

    public ByteBuffer getSkinSoftenResultByEGLImage() {
        checkEngineReady();
        return skinEngine.SkinSoftenGetResultByEGLImage();
    }

    public boolean setOutputFormat(PG_PixelFormat outputFormat) {
        checkEngineReady();
        return skinEngine.SetOutputFormat(outputFormat);
    }

    public int getActualOutputWidth() {
        checkEngineReady();
        return skinEngine.GetActualOutputWidth();
    }

    public int getActualOutputHeight() {
        checkEngineReady();
        return skinEngine.GetActualOutputHeight();
    }


    public int getOutputTextureId() {
        checkEngineReady();
        return skinEngine.GetOutputTextureID();
    }

    /**
     * Called at the start of every engine pass-through. Throws when skinEngine is null, that is,
     * before initEngine or after destroyEngine.
     */
    public void checkEngineReady() {
        if (skinEngine == null) {
            throw new IllegalStateException("PGSkinPrettifyEngine release already or do not call prePare()");
        }
    }


    /**
     * Must run before any engine call. A second call replaces the shared engine and controller
     * with new ones. appContext is kept for initialiseEngine and for the lazy engine creation in
     * applyLoadedSkNative.
     */
    public void initEngine(Context context) {
        skinEngine = new PGSkinPrettifyEngine();
        engineController = new StickerController(context, skinEngine);
        appContext = context;
        SupportInitializer.prepare(context);
    }

    /**
     * Creates the manager only once; while one exists, further calls do nothing, including the
     * initGLContext(0) setup.
     */
    public void initGLContextManager() {
        if (glContextManager == null) {
            glContextManager = new PGGLContextManager();
            glContextManager.initGLContext(0);
        }
    }

    public EGLContext getEGLContext() {
        if (glContextManager == null) {
            return null;
        }
        return glContextManager.getEGLContext();
    }

    /**
     * The manager is nulled after release, so initGLContextManager can build a fresh one.
     */
    public void releaseGLContext() {
        if (glContextManager == null) {
            return;
        }
        glContextManager.releaseContext();
        glContextManager = null;
    }

    public void presentSurface() {
        if (glContextManager == null) {
            return;
        }
        glContextManager.presentSurface();
    }

    public void activateCodecGLContext() {
        if (glContextManager == null) {
            return;
        }
        glContextManager.activateCodecGLContext();
    }

    public void presentCodecSurface() {
        if (glContextManager == null) {
            return;
        }
        glContextManager.presentCodecSurface();
    }

    public void releaseSurface() {
        if (glContextManager == null) {
            return;
        }
        glContextManager.releaseSurface();
    }

    public void activateOurGLContext() {
        if (glContextManager == null) {
            return;
        }
        glContextManager.activateOurGLContext();
    }

    public void deactivateOurGLContext() {
        if (glContextManager == null) {
            return;
        }
        glContextManager.deactivateOurGLContext();
    }

    public int createGLExtTexture() {
        if (glContextManager == null) {
            return 0;
        }
        return glContextManager.createGLExtTexture();
    }

    /**
     * Re-initialises the existing manager with the given argument. Unlike initGLContextManager, it
     * never creates one.
     */
    public void initGLContext(int i) {
        if (glContextManager == null) {
            return;
        }
        glContextManager.initGLContext(i);
    }

    public void deleteGLExtTexture(int texId) {
        if (glContextManager == null) {
            return;
        }
        glContextManager.deleteGLExtTexture(texId);
    }

    public void addSurface(SurfaceHolder surfaceHolder) {
        if (glContextManager == null) {
            return;
        }
        glContextManager.addSurface(surfaceHolder);
    }

    public void addCodecSurface(Surface surface) {
        if (glContextManager == null) {
            return;
        }
        glContextManager.addCodecSurface(surface);
    }

    public boolean setSkinColor(float RFactor, float GFactor, float BFactor) {
        checkEngineReady();
        return skinEngine.SetSkinColor(RFactor, GFactor, BFactor);
    }

    /**
     * The order matters. The raw key is stored first, then the auth blob is decrypted and parsed
     * into ConfigFileIo.authInfo. Next the key is validated, and a background IndexedTask is
     * started. Only then is the native engine initialised with the context from initEngine.
     */
    public boolean initialiseEngine(String authenticateInfo, boolean licenseLocallyExisted, byte[] rawKey) {
        checkEngineReady();
        ConfigFileIo.rawKey = rawKey;
        try {
            // A decrypt or JSON failure is only printed, which leaves ConfigFileIo.authInfo at
            // whatever value it held before.
            String json = AesUtils.decrypt(authenticateInfo);
            ConfigFileIo.authInfo = new Gson().fromJson(json, AuthenticateInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String key = null;
        if (ConfigFileIo.authInfo != null) {
            key = ConfigFileIo.authInfo.getKey();
        }
        // A missing or empty key returns false here, before any thread is started or the engine is
        // touched.
        if (TextUtils.isEmpty(key)) {
            Log.e(PrettifyEngine.TAG, "InitialiseEngine() params key is wrong");
            return false;
        }
        // ns falls back to 0 when there is no auth info.
        int ns = 0;
        if (ConfigFileIo.authInfo != null) {
            ns = ConfigFileIo.authInfo.getNs();
        }

        // The task gets this wrapper and ns, and it runs concurrently with the engine
        // initialisation on the next lines.
        initThread = new Thread(new IndexedTask(this, ns));
        initThread.start();
        return skinEngine.InitialiseEngine(appContext, key, licenseLocallyExisted);
    }

    /**
     * Sets PrettifyFlags.manualRotation, the only effect of this method.
     */
    public void setDebugEnabled(boolean enabled) {
        PrettifyFlags.manualRotation = enabled;
    }

    /**
     * Re-applies the sticker set last loaded by loadSticker. Unlike the pass-throughs, it creates
     * an engine, and a controller bound to it, when none exists instead of throwing. This still
     * requires initEngine to have run.
     */
    public void applyLoadedSkNative() {
        // Creating the engine here depends on appContext, so initEngine must have run at least
        // once.
        if (skinEngine == null) {
            skinEngine = new PGSkinPrettifyEngine();
            engineController = new StickerController(appContext, skinEngine);
        }
        // Does nothing for stickers when no set was loaded or clearSkNative ran last.
        if (skNative != null) {
            engineController.setStickers(skNative);
            List<MaterialInfo> infos = skNative.itemList;
            if (infos != null) {
                // the items are only walked through, nothing is done with them
                for (MaterialInfo info : infos) {
                }
                // This listener is only registered when the set has an item list.
                ActionDetector.getInstance().setListener(new StringLogForwarder(this));
            }

        }
    }


    /**
     * Loads a sticker set from a directory. Any exception, such as a missing file or a parse
     * error, is printed and swallowed rather than thrown.
     */
    public void loadSticker(String stickerPath) {
        try {
            // The config is always read from index.json inside the given directory; for example,
            // "stickers/a" reads "stickers/a/index.json". It is then decoded by ConfigFileIo.
            String content = ConfigFileIo.decode(ConfigFileIo.readFile(new File(stickerPath + "/index.json")));
            // A null or empty decoded text stops here and leaves the previous sticker set in
            // place.
            if (TextUtils.isEmpty(content)) {
                Log.e(PrettifyEngine.TAG, "sticker config file err!");
                return;
            }
            SkNative skNative = SkNative.build(content, stickerPath);
            // The set is stored before the controller call, so applyLoadedSkNative can re-apply it
            // later.
            PrettifyEngineWrapper.skNative = skNative;
            engineController.setStickers(skNative);
            if (skNative.itemList != null) {
                // the items are only walked through, nothing is done with them
                for (MaterialInfo info : skNative.itemList) {
                }
                // Here the listener is a StringLogForwarderAlt, whereas applyLoadedSkNative
                // registers a StringLogForwarder.
                ActionDetector.getInstance().setListener(new StringLogForwarderAlt(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs a controller from initEngine. Afterwards applyLoadedSkNative has nothing to re-apply
     * until the next loadSticker.
     */
    public void clearSkNative() {
        engineController.setStickers(null);
        skNative = null;
    }

    public void runEngine() {
        checkEngineReady();
        skinEngine.RunEngine();
    }

    /**
     * Sets PrettifyFlags.facialShapingEnabled, the only effect of this method.
     */
    public void setExtraDebugEnabled(boolean enabled) {
        PrettifyFlags.facialShapingEnabled = enabled;
    }


    public void setCameraInfo(CameraInfo info) {
        cameraInfo = info;
    }

    /**
     * The controller decides the effective orientation. Only when it differs from the request is
     * cameraInfo.screenOri overwritten, so setCameraInfo must have run first in that case. For
     * example, a request of 90 that comes back as 270 stores 270, while one that comes back as 90
     * leaves cameraInfo untouched.
     */
    public void applyCameraRotation(int degrees, Boolean isFrontCam) {
        int ori = engineController.applyOrientation(degrees, isFrontCam);
        if (ori != degrees) {
            cameraInfo.screenOri = ori;
        }
    }

    /**
     * Hands the raw frame, together with the shared cameraInfo, to the controller.
     */
    public void processCameraFrame(byte[] data) {
        if (cameraInfo == null) {
            throw new IllegalStateException("need call setCameraInfo() first");
        }
        engineController.processFrame(data, cameraInfo);
    }


    /**
     * Unlike applyCameraRotation, this never reads or writes cameraInfo.
     */
    public void applyOrientation(int degrees, Boolean isFrontCam) {
        engineController.applyRotation(degrees, isFrontCam);
    }

    /**
     * The native engine is destroyed and nulled first, so later pass-throughs throw. The
     * controller is stopped even when the engine was already gone. applyLoadedSkNative or
     * initEngine can build a new engine later.
     */
    public void destroyEngine() {
        if (skinEngine != null) {
            skinEngine.DestroyEngine();
            skinEngine = null;
        }
        engineController.stopProcessing();
        // The thread is interrupted and its reference cleared only when it is not already flagged
        // as interrupted.
        if (initThread != null && !initThread.isInterrupted()) {
            initThread.interrupt();
            initThread = null;
        }
    }

    public boolean setDisplayMirroredEnable(boolean IsMirroredEnable) {
        checkEngineReady();
        return skinEngine.SetDisplayMirroredEnable(IsMirroredEnable);
    }

    public boolean setSkinSoftenAlgorithm(PG_SoftenAlgorithm SoftenAlgorithm) {
        checkEngineReady();
        return skinEngine.SetSkinSoftenAlgorithm(SoftenAlgorithm);
    }

    public boolean setAdjustContrastStrength(int AdjustStrength) {
        checkEngineReady();
        return skinEngine.SetAdjustContrastStrength(AdjustStrength);
    }

    public boolean setSkinSoftenStrength(int strength) {
        checkEngineReady();
        return skinEngine.SetSkinSoftenStrength(strength);
    }

    public void switch2DStickerWH(boolean isRotation) {
        checkEngineReady();
        skinEngine.Switch2DStickerWH(isRotation);
    }
}
