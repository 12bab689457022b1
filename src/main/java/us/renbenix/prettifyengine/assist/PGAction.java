/*
 * Packages one prettify-engine or GL-context operation as a runnable command. A constructor
 * records the operation kind from ParamType and copies its arguments into the matching fields, and
 * run() later switches on that kind and forwards those fields to a PrettifyEngineWrapper. Results
 * land in success, actualOutput or resultBuffer, so callers should read isSuccess(),
 * getActualOutput() or getResultBuffer() only after run() has returned. Each instance carries a
 * single operation, and fields unrelated to it keep their Java defaults (false, 0 or null).
 */
package us.renbenix.prettifyengine.assist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import us.renbenix.pgskinprettifyengine.PGSkinPrettifyEngine;
import us.renbenix.prettifyengine.entity.CameraInfo;

/**
 * Constructing an action makes no engine call. All of the work happens in run(), which the
 * InstanceCountingRunnable base exposes as an ordinary Runnable.
 */
public class PGAction extends InstanceCountingRunnable {
    /**
     * Every constant except UNDEFINE has its own case in run(). The index values are not in
     * declaration order: PGContextManager is 45 yet is declared after Switch2DStickerWH at 65. As
     * a result, ordinal() and index differ, and one cannot be used in place of the other.
     */
    public static enum ParamType { UNDEFINE(0), PGRenderManager(1), prePare(2), setCameraInfo(3), onScreenOriChanged(4), onCameraOriChanged(5), setSticker(6), removeSticker(7),
        InitialiseEngine2(8), InitialiseEngine3(9), SetSizeForAdjustInput(10), SetOutputFormat(11), SetDisplayMirroredEnable(12), SetWatermarkByPath(13), SetParamForAdjustWatermark(14),
        SetWatermarkStrength(15), SetSkinSoftenAlgorithm(16), SetOrientForAdjustInput(17), SetInputFrameByNV21(18), SetInputFrameByYV12(19), SetInputFrameByI420(20), 
        SetInputFrameByTexture4(21), SetInputFrameByTexture3(22), RunEngine(23), GetOutputToScreen(24), SetColorFilterStrength(25), SetSkinColor(26), SetOutputOrientation(27), 
        SetSkinSoftenStrength(28), SetMatrixForAdjustDisplay(29), release(30), SkinSoftenGetResult(31), SkinSoftenGetResultByEGLImage(32), GetActualOutputWidth(33), GetActualOutputHeight(34), 
        GetOutputTextureID(35), SetColorFilterByName(36), renderSticker(37), SetInputImageByJpegPath(38), SetInputImageByPngPath(39), SetInputImageByBitmap(40),
        SetInputImageByJpegBuffer(41), GetOutputToJpegPath(42), GetOutputToPngPath(43), GetOutputToBitmap(44), setNotUseOrientation(59), SetWatermarkByBitmap(60),
        SetAdjustContrastStrength(61), SetFacialPointsForShaping(62), SetFaceShapingParam(63), setUseBigEyeSlimFace(64), Switch2DStickerWH(65),
        PGContextManager(45), initGLContext(46), releaseContext(47), addSurface(48), presentSurface(49), addCodecSurface(50), activateCodecGLContext(51), presentCodecSurface(52), releaseSurface(53),
        activateOurGLContext(54), deactivateOurGLContext(55), createGLExtTexture(56), deleteGLExtTexture(57), getEGLContext(58),
        PostTaskOnRenderThread(100);

        /**
         * Fixed numeric code per constant, with gaps: 44 is followed by 59, and
         * PostTaskOnRenderThread jumps to 100.
         */
        private int index;

        ParamType(int index) {
            this.index = index;
        }
    };
  
    /**
     * Every constructor overwrites this default. A null kind passed in would make the switch in
     * run() throw NullPointerException.
     */
    private ParamType action = ParamType.UNDEFINE;
    /**
     * Only cases whose wrapper call returns a boolean assign this field. For kinds such as
     * RunEngine, release or the GL-context calls it stays false even when the call completes.
     */
    private boolean success = false;
    /**
     * Single integer result slot. It holds the width for GetActualOutputWidth, the height for
     * GetActualOutputHeight, or the texture id for GetOutputTextureID and createGLExtTexture. It
     * stays 0 until run() assigns it.
     */
    private int actualOutput = 0;
    /**
     * Filled only by the SkinSoftenGetResult and SkinSoftenGetResultByEGLImage cases, and null
     * otherwise.
     */
    private ByteBuffer resultBuffer;
    
    /**
     * Each action builds its own wrapper, and run() reaches the engine through no other reference.
     */
    private PrettifyEngineWrapper engine = new PrettifyEngineWrapper();    
    
    private PGSkinPrettifyEngine.PG_Orientation inputOrientation, outputOrientation;
    private PGSkinPrettifyEngine.PG_PixelFormat outputPixelFormat;
    private PGSkinPrettifyEngine.PG_BlendMode watermarkBlendMode;
    private PointF facePoint;
    private PGSkinPrettifyEngine.PG_SoftenAlgorithm skinSoftenAlgorithm;
    private ArrayList<PointF> eyePoints, nosePoints, mouthPoints;
    private float[] displayMatrix;
    private String licenseKey, watermarkPath;
    private boolean useLicenseFile, keepAlpha;
    private byte[] licenseData;
    private boolean displayMirrored, notUseOrientation, useBigEyeSlimFace, stickerWHSwitch;
    private float skinColorHue, skinColorSaturation, skinColorValue;
    private boolean mirrored;
    private int orientationHint;
    /**
     * Argument slots for the integer-parameter kinds. textureId is written both by the single-int
     * constructor (createGLExtTexture) and by the texture-input constructor.
     */
    private int watermarkStrength, colorFilterStrength, skinSoftenStrength, glContextType, inputWidth, inputHeight, outputWidth, outputHeight, textureId,
       textureWidth, textureHeight, jpegQuality, inputFrameWidth, inputFrameHeight, outputJpegQuality, contrastStrength, faceShapingX, faceShapingY, textureStride;
    private float watermarkX, watermarkY, watermarkScale, watermarkRotation, watermarkAlpha, watermarkPadding;
    private String stickerPath, colorFilterName, pngPath, jpegPath;
    private byte[] stickerFrame, inputFrame, jpegBuffer;
    private Context context;
    private CameraInfo cameraInfo;
    private Bitmap bitmap;
    private Surface codecSurface;
    private SurfaceHolder surfaceHolder;
    private Runnable renderTask;

    public PGAction(ParamType ty) {
        action = ty;
    }
    
    public PGAction(ParamType ty, Context context) {
        action = ty;
        this.context = context;
    }
    
    /**
     * Routes the flag into the field for one of four kinds. With any other kind the flag is
     * dropped, and run() sees each flag as false.
     */
    public PGAction(ParamType ty, boolean flag) {
        action = ty;
        if (ty == ParamType.SetDisplayMirroredEnable) {
            displayMirrored = flag;
        } else if (ty == ParamType.setNotUseOrientation) {
            notUseOrientation = flag;
        } else if (ty == ParamType.setUseBigEyeSlimFace) {
            useBigEyeSlimFace = flag;
        } else if (ty == ParamType.Switch2DStickerWH) {
            stickerWHSwitch = flag;
        }
    }

    /**
     * Routes the value by kind; for initGLContext it becomes the context type passed to the
     * wrapper. Any kind not listed drops the value. For createGLExtTexture, run() passes no
     * argument and instead writes the created id into actualOutput.
     */
    public PGAction(ParamType ty, int value) {
        action = ty;
        if (ty == ParamType.SetWatermarkStrength) {
            watermarkStrength = value;
        } else if (ty == ParamType.SetColorFilterStrength) {
            colorFilterStrength = value;
        } else if (ty == ParamType.SetSkinSoftenStrength) {
            skinSoftenStrength = value;
        } else if (ty == ParamType.initGLContext) {
            glContextType = value;
        } else if (ty == ParamType.createGLExtTexture) {
            textureId = value;
        } else if (ty == ParamType.SetAdjustContrastStrength) {
            contrastStrength = value;
        }
    }

    /**
     * Returns the wrapper's buffer reference unchanged, or null if no skin-soften result kind has
     * run on this action.
     */
    public ByteBuffer getResultBuffer() {
        return resultBuffer;
    }
    
    /**
     * The array is always stored in stickerFrame, which renderSticker reads. For
     * SetInputImageByJpegBuffer the same reference is also kept in jpegBuffer without copying.
     * Changes a caller makes to the array before run() therefore reach the engine call.
     */
    public PGAction(ParamType ty, byte[] stickerFrame) {
        action = ty;
        this.stickerFrame = stickerFrame;
        if (ty == ParamType.SetInputImageByJpegBuffer) {
            jpegBuffer = stickerFrame;
        }
    }

    /**
     * One string serves four fields chosen by kind. SetInputImageByJpegPath and
     * GetOutputToJpegPath share jpegPath, the first reading from that path and the second writing
     * to it. Any other kind leaves every string field null.
     */
    public PGAction(ParamType ty, String stickerPath) {
        action = ty;
        if (ty == ParamType.setSticker) {
            this.stickerPath = stickerPath;
        } else if (ty == ParamType.SetColorFilterByName) {
            colorFilterName = stickerPath;
        } else if (ty == ParamType.SetInputImageByPngPath) {
            pngPath = stickerPath;
        } else if (ty == ParamType.SetInputImageByJpegPath || ty == ParamType.GetOutputToJpegPath) {
            jpegPath = stickerPath;
        }
    }

    public PGAction(ParamType ty, CameraInfo cameraInfo) {
        action = ty;
        this.cameraInfo = cameraInfo;
    }

    public PGAction(ParamType ty, PGSkinPrettifyEngine.PG_SoftenAlgorithm softenAlgorithm) {
        action = ty;
        skinSoftenAlgorithm = softenAlgorithm;
    }
    
    /**
     * Serves both InitialiseEngine2 and InitialiseEngine3. run() forwards licenseData only for
     * InitialiseEngine3 and passes null for InitialiseEngine2, even when data was supplied here.
     */
    public PGAction(ParamType ty, String licenseKey, boolean useLicenseFile, byte[] licenseData) {
        action = ty;
        this.licenseKey = licenseKey;
        this.useLicenseFile = useLicenseFile;
        this.licenseData = licenseData;
    }

    /**
     * The three floats are kept in the order given and passed in the same order to setSkinColor
     * for SetSkinColor.
     */
    public PGAction(ParamType ty, float hue, float saturation, float value) {
        action = ty;
        skinColorHue = hue;
        skinColorSaturation = saturation;
        skinColorValue = value;
    }
    
    /**
     * Interprets the pair by kind. SetFaceShapingParam reuses the two ints as its shaping X and Y,
     * so (ty, 3, 5) gives faceShapingX 3 and faceShapingY 5. Any other kind drops both values.
     */
    public PGAction(ParamType ty, int width, int height) {
        action = ty;
        if (ty == ParamType.SetSizeForAdjustInput) {
            inputWidth = width;
            inputHeight = height;
        } else if (ty == ParamType.GetOutputToScreen) {
            outputWidth = width;
            outputHeight = height;
        } else if (ty == ParamType.SetFaceShapingParam) {
            faceShapingX = width;
            faceShapingY = height;
        }
    }
    
    public PGAction(ParamType ty, PGSkinPrettifyEngine.PG_PixelFormat pixelFormat) {
        action = ty;
        outputPixelFormat = pixelFormat;
    }

    /**
     * Stores the orientation as the input orientation for SetOrientForAdjustInput or as the output
     * orientation for SetOutputOrientation. Any other kind drops it.
     */
    public PGAction(ParamType ty, PGSkinPrettifyEngine.PG_Orientation orientation) {
        action = ty;
        if (ty == ParamType.SetOrientForAdjustInput) {
            inputOrientation = orientation;
        } else if (ty == ParamType.SetOutputOrientation) {
            outputOrientation = orientation;
        }
    }
    
    /**
     * Feeds the NV21, YV12 and I420 input cases. The frame array is held by reference, so changes
     * made to it before run() reach the engine.
     */
    public PGAction(ParamType ty, byte[] inputFrame, int width, int height) {
        action = ty;
        this.inputFrame = inputFrame;
        inputFrameWidth = width;
        inputFrameHeight = height;
    }
    
    /**
     * Feeds the SetInputFrameByTexture3 and SetInputFrameByTexture4 cases in run().
     */
    public PGAction(ParamType ty, int textureId, int width, int height) {
        action = ty;
        this.textureId = textureId;
        textureWidth = width;
        textureHeight = height;
    }
    
    /**
     * Meaningful only after run() for kinds that assign success; before that, or for other kinds,
     * it reports false.
     */
    public boolean isSuccess() {
        return success;
    }
    
    /**
     * Returns 0 until a width, height or texture-id query kind has run.
     */
    public int getActualOutput() {
        return actualOutput;
    }
    
    @Override
    public void run() {
        // Each case makes exactly one wrapper call. Setter cases keep the boolean result, query
        // cases keep the int or buffer, and every other case discards any return value.
        switch(action) {
        case PGRenderManager:
            engine.initEngine(context);
            break;
        
        case prePare:
            engine.applyLoadedSkNative();
            break;

        case setCameraInfo:
            engine.setCameraInfo(cameraInfo);
            break;

        case onScreenOriChanged:
            engine.applyCameraRotation(orientationHint, mirrored);
            break;

        case onCameraOriChanged:
            engine.applyOrientation(orientationHint, mirrored);
            break;

        case setSticker:
            engine.loadSticker(stickerPath);
            break;
            
        case removeSticker:
            engine.clearSkNative();
            break;
            
        case InitialiseEngine2:
            // Same wrapper call as InitialiseEngine3, but the license data argument is forced to
            // null here.
            success = engine.initialiseEngine(licenseKey, useLicenseFile, null);
            break;
            
        case InitialiseEngine3:
            success = engine.initialiseEngine(licenseKey, useLicenseFile, licenseData);
            break;
            
        case SetSizeForAdjustInput:
            success = engine.setSizeForAdjustInput(inputWidth, inputHeight);
            break;
            
        case SetOutputFormat:
            success = engine.setOutputFormat(outputPixelFormat);
            break;
            
        case SetDisplayMirroredEnable:
            success = engine.setDisplayMirroredEnable(displayMirrored);
            break;
            
        case SetWatermarkByPath:
            success = engine.setWatermarkByPath(watermarkPath, watermarkBlendMode);
            break;
            
        case SetParamForAdjustWatermark:
            success = engine.setParamForAdjustWatermark(watermarkX, watermarkY, watermarkScale, watermarkRotation, watermarkAlpha, watermarkPadding);
            break;
            
        case SetWatermarkStrength:
            success = engine.setWatermarkStrength(watermarkStrength);
            break;
            
        case SetSkinSoftenAlgorithm:
            success = engine.setSkinSoftenAlgorithm(skinSoftenAlgorithm);
            break;
            
        case SetOrientForAdjustInput:
            success = engine.setOrientForAdjustInput(inputOrientation);
            break;
            
        case SetInputFrameByNV21:
            success = engine.setInputFrameByNV21(inputFrame, inputFrameWidth, inputFrameHeight);
            break;
            
        case SetInputFrameByYV12:
            success = engine.setInputFrameByYV12(inputFrame, inputFrameWidth, inputFrameHeight);
            break;
            
        case SetInputFrameByI420:
            success = engine.setInputFrameByI420(inputFrame, inputFrameWidth, inputFrameHeight);
            break;
            
        case SetInputFrameByTexture4:
            // The four-argument overload also passes textureStride. The Texture3 case below uses
            // the three-argument overload without a stride.
            success = engine.setInputFrameByTexture(textureId, textureWidth, textureHeight, textureStride);
            break;
            
        case SetInputFrameByTexture3:
            success = engine.setInputFrameByTexture(textureId, textureWidth, textureHeight);
            break;
            
        case RunEngine:
            // success is not touched here, so isSuccess() stays false after RunEngine.
            engine.runEngine();
            break;
            
        case GetOutputToScreen:
            success = engine.getOutputToScreen(outputWidth, outputHeight);
            break;

        case SetColorFilterStrength:
            success = engine.setColorFilterStrength(colorFilterStrength);
            break;
            
        case SetSkinColor:
            success = engine.setSkinColor(skinColorHue, skinColorSaturation, skinColorValue);
            break;
            
        case SetOutputOrientation:
            success = engine.setOutputOrientation(outputOrientation);
            break;

        case SetSkinSoftenStrength:
            success = engine.setSkinSoftenStrength(skinSoftenStrength);
            break;
            
        case SetMatrixForAdjustDisplay:
            success = engine.setMatrixForAdjustDisplay(displayMatrix);
            break;
        
        case release:
            engine.destroyEngine();
            break;
            
        case SkinSoftenGetResult:
            resultBuffer = engine.getSkinSoftenResult();
            break;
            
        case SkinSoftenGetResultByEGLImage:
            resultBuffer = engine.getSkinSoftenResultByEGLImage();
            break;
            
        case GetActualOutputWidth:
            // Width, height and texture id all share actualOutput. Because an instance carries
            // only one kind, none of these queries overwrites another within the same action.
            actualOutput = engine.getActualOutputWidth();
            break;

        case GetActualOutputHeight:
            actualOutput = engine.getActualOutputHeight();
            break;

        case GetOutputTextureID:
            actualOutput = engine.getOutputTextureId();
            break;

        case SetColorFilterByName:
            success = engine.setColorFilterByName(colorFilterName);
            break;

        case renderSticker:
            // Hands the byte array given to the byte[] constructor to processCameraFrame.
            engine.processCameraFrame(stickerFrame);
            break;
            
        case SetInputImageByJpegPath:
            success = engine.setInputImageByJpegPath(jpegPath, jpegQuality);
            break;

        case SetInputImageByPngPath:
            success = engine.setInputImageByPngPath(pngPath);
            break;

        case SetInputImageByBitmap:
            success = engine.setInputImageByBitmap(bitmap);
            break;

        case SetInputImageByJpegBuffer:
            success = engine.setInputImageByJpegBuffer(jpegBuffer, jpegQuality);
            break;

        case GetOutputToJpegPath:
            // Writes the output to jpegPath, using the same field that SetInputImageByJpegPath
            // reads its input from.
            success = engine.getOutputToJpegPath(jpegPath, outputJpegQuality);
            break;

        case GetOutputToPngPath:
            success = engine.getOutputToPngPath(pngPath, keepAlpha);
            break;

        case GetOutputToBitmap:
            success = engine.getOutputToBitmap(bitmap);
            break;

        case setNotUseOrientation:
            engine.setDebugEnabled(notUseOrientation);
            break;

        case SetWatermarkByBitmap:
            success = engine.setWatermarkByBitmap(bitmap, watermarkBlendMode);
            break;
            
        case SetAdjustContrastStrength:
            success = engine.setAdjustContrastStrength(contrastStrength);
            break;
            
        case SetFacialPointsForShaping:
            success = engine.setFacialPointsForShaping(facePoint, eyePoints, nosePoints, mouthPoints);
            break;
            
        case SetFaceShapingParam:
            engine.setFaceShapingParam(faceShapingX, faceShapingY);
            break;
            
        case setUseBigEyeSlimFace:
            engine.setExtraDebugEnabled(useBigEyeSlimFace);
            break;
            
        case Switch2DStickerWH:
            engine.switch2DStickerWH(stickerWHSwitch);
            break;
            
        case PGContextManager:
            engine.initGLContextManager();
            break;
            
        case initGLContext:
            engine.initGLContext(glContextType);
            break;
            
        case releaseContext:
            engine.releaseGLContext();
            break;
            
        case addSurface:
            engine.addSurface(surfaceHolder);
            break;
            
        case presentSurface:
            engine.presentSurface();
            break;
            
        case addCodecSurface:
            engine.addCodecSurface(codecSurface);
            break;
            
        case activateCodecGLContext:
            engine.activateCodecGLContext();
            break;
            
        case presentCodecSurface:
            engine.presentCodecSurface();
            break;
            
        case releaseSurface:
            engine.releaseSurface();
            break;
            
        case activateOurGLContext:
            engine.activateOurGLContext();
            break;
            
        case deactivateOurGLContext:
            engine.deactivateOurGLContext();
            break;
            
        case createGLExtTexture:
            // The id of the newly created texture comes back through getActualOutput().
            actualOutput = engine.createGLExtTexture();
            break;
            
        case deleteGLExtTexture:
            engine.deleteGLExtTexture(textureId);
            break;
            
        case getEGLContext:
            engine.getEGLContext();
            break;
            
        case PostTaskOnRenderThread:
            // Runs the stored task directly on whichever thread executes this action, with no
            // engine call in between.
            renderTask.run();
            break;
        
        // Reached only for UNDEFINE, which then does nothing and leaves all results at their
        // defaults.
        default:
            break;
        }
    }
}
