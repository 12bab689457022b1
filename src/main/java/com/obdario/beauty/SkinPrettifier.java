/*
 * Wraps a native skin-smoothing engine for camera frames. Setters record beauty values, view
 * limits and camera info, and most of them set a dirty flag; processFrame then pushes the changes
 * to the engine. On the first frame, processFrame loads a face model, either from a cached file
 * whose stored expiry time has not passed or with the key from loadSdkKey. If loading fails, it
 * broadcasts requests for a new model or key. Later frames apply only the flagged changes, then
 * hand the NV21 bytes or a texture to the engine. setCameraInfo must run before processFrame,
 * because processFrame reads the preview size on every call.
 */
package com.obdario.beauty;

import android.content.Context;
import android.content.Intent;

import com.obdario.action.ActionConstants;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import us.renbenix.pgskinprettifyengine.PGSkinPrettifyEngine;
import us.renbenix.prettifyengine.PrettifyEngine;
import us.renbenix.prettifyengine.entity.CameraInfo;

public class SkinPrettifier {
    /**
     * Starts at 100 until setHeightLimit runs; processFrame sends it to the engine as the view
     * height.
     */
    private int heightLimit = 100;

    /**
     * Keeps the info locally as well as giving it to the engine, because processFrame dereferences
     * cameraInfo on every call and throws if this was never called.
     */
    public void setCameraInfo(CameraInfo info) {
        this.engine.setCameraInfo(info);
        this.cameraInfo = info;
    }

    private CameraInfo cameraInfo;
    private boolean enabled = true;
    private float intensity = 0.8f;
    /**
     * Each setter raises one of these flags. processFrame makes the matching engine call once and
     * clears the flag, so a value set between frames reaches the engine on the next frame.
     */
    private boolean algorithmDirty;
    private boolean pendingModelLoad;
    private boolean faceLevelDirty;
    private int faceLevel = 100;
    private String modelKey = "";
    private int modelType = 100;
    /**
     * Static, so the key loaded by one instance is shared by all of them, and resetState on any
     * instance empties it for every instance.
     */
    private static String sdkKey = "";
    private boolean sizeDirty;
    /**
     * Limits processFrame to one key-request broadcast; only resetState lets it send another.
     */
    private boolean requestSent;
    private int widthLimit = 100;
    private boolean paramsDirty;
    private PrettifyEngine engine;
    private PGSkinPrettifyEngine.PG_SoftenAlgorithm softenAlgorithm;
    /**
     * Static like whiteness, so smoothness and whiteness set through any instance apply to every
     * instance, while intensity is kept per instance.
     */
    public static float smoothness = 0.8f;
    /**
     * Preference key under which the cached model file path is stored and cleared.
     */
    public static String modelPathKey = "c360_facepp_filepath_20180109";
    public static float whiteness = 0.8f;

    public String loadSdkKey() {
        // Reads the key from preferences and falls back to the built-in default when none is
        // stored; the result is cached in the shared static field.
        sdkKey = AppUtils.getStringPreference("C360_SDK_KEY","JtLXgCr3lrOaNev0EfN5icRMRYMSQRBtH24rgRbwfHZHXd0TqtACEFL3hWHtA10IVjaZ0tY7aO3GbW/w9cedQTF2yP6gOcz7FmsqVyzmLe8OaPd1HBnbRoM0Ino4jRzm3Uk5ejOMz5eOJsQUrE66bhWunTxRlcYZiFO8jCpn7Ai9MhfQh8lkS4O/asrM2dfnbsZpjDxAyeE+IVxtSKWGKn37bY4G00WmWf6bCO2dkw09qQiBDjiDmIP9QJ4PYJAa7V8+/a3/e/qT/pPc6rHqhe9kQW3q2LNe0k/VgknO88aXmdQul1TBkdG2ZDSCMb/9xpk4Y0Mq6JQI08fNjQsFsr7LHWYt/tIVMcQcGHDVsx73v7WwLkS/d3JzE8SdbCA9VTUJWFkaEumU7BmgOfWAbSZrkiq9Ft90B9pBhgXDIpeRFOgCt6KKUFVjSU8Q99UyKZUwDHWjMhjQAkw2OIYoqmGa8BUnMGIRsMEMzVVaI0fbICkCQGvaEJwb06bkhxAUFGLJ/CfzWWHouALRyIvUYDEWHjzllDfzbeABuvfad7fdq7hpC2mWZ/LTk2ZHhNvj9wmpYXFdUA2m2A9lSfhkTaS9VgOke1nU34N6w70wvMbt9FQZH5gLwE2Z20ytx9KWC2LtMwXURR61vcmxKdLCpchas9sCVSzqnxrfKhGvVJkeQrtRewJajWw1Rr6ur9FuimS3lFJF8cnD3XfI+usSfBb1/roN4B1VOU5hFaI4wYiVhA3KiY5J1bSreMXlsHdwnEkNiKi8aTF+ucml1nAEegeJ9t5ZO2cpUFw9++tl9fPKyr0JEF1vQKfSqFH7yUfBOPSXthEbRXptK6VlyZnZtdrKPZy/uJtIpNT7UbNonKQnTT7pL/BvN+DTI6pjgEVDaESWc2Ii4KyUpZuxnOwItfmoh6FpmDmmHREUVjVyH1Eddt0IVZe0sHGqSLQIjjuGqJJ30acvZQbCnVrav/XuGbTkq6OZVRWI3DYLras8LwueanhR86KgSDUYC7PPNAUS9y5ImfXbT4wKruX1ZviVZ5VfL7U3bk+dCmqJ6HaGkwAtmwZQRK5pu7k82CLkj7Q1b5xZWnkj2OUzTp6jTjMVfxadZDxrziaiQIPVtjrDV1bosLJGAY6B+1w6Z+MFn25ZtkGuxDHS5ZwauEq7pjnMXUhG9GzrieIDP52TP/cuPLWekR1lwodC+3eG6TYJiHBr52uyHVvrk6VMLz2n6rIN5KsP2IS8iml+HTClsuWbamohExFNdi8hTmhQ/RWbRBklo+n/2BgIWf0EGROptRi3PlAAsi862BbqNG+k9UaPxp4vzMfY2XLMkrAnOSorPJvtWdNqiGG4Tju3c5afV4V12DG+RCm7y76ls3wUswVCJa+fKrb02c5hdM5fIJpfgfy+C812J3R1hvXNtpXnNtAHlUd83HNovIkf/Q4wJYF98zb0M4q9qmi5HB6X10yyceW2mlDdaHFcPBQ0rKDkBek7d+7efXPq4aFfJRpfaLdpIFb+A4/UrVqIvDk/jBwJwWmjAxMYbI7HEprGvVVYecj7VaYE6cDY//eRCfKqNJEQpriZEN/oMksfJhpBx8Prz2kbb1nfCjNzcTtHdLP4anDjiejVXo6JnUpkQ7aQLwH96Qvxs5T9pGXXg4WqMT63sas5eDu+Bhfdj4elPB/rpsYQF9sNxcUCqU2WmpWNRCpcrjVMyL4Bb6o1ybrTsL3YwXh3lrrMzv156grnh9/EluRuKZUbjrfBZ1u6d1PlLa8C96YcsSnFNcaywro9PnJa9TdmvMBNYJKqHLJjeDEI+s9ER1An/5fjC2h6Mj31OAnQLteDtYD4qKYVtK7DrmupcVQKxoAOlICB0yYy/Ax0EPkiRBA+gBQBYWAr6A1M787oWqEQs1eKJGl9IHvsW0YuGfzhfItpMpC/ZCtVl/1+ltHUGM47ICRebB+7ETToQXQYJz3f/olaRSYwA9qDBIfnN/D/SCowIrKr0usKzVjpQCsv/1+M/q59ygGps+/AwyhYNxAUME2sP9sFXuU28/FjsJlElWSWdmcbnP6B31VtuigRzJ/NQlu0foFxaLSAvm2yksnVq6oDeXuj0bgjjXhACT+C1tr7Vljlc0tAXZ2foqbTEPgxdbmuDhoM2r3ymiSNS8LJY0tw4BoFO2/w1KHj1gokCNIJhynnDet4MmezP+rlO6jzQpi83OLoDN7FCBFu+sadklGAGpZyNk2iCA92vNDF5eQepLEwhipM27CYG/XMQ0KRTGAJiH6u6rQfsuVR8MRzCm7nyAYBXw3VtWgJUQZnYsojBQr+xV8D8Z7YROC7VpZyl7gGSA1e0jnGt3aebAwKdoD934wTTJujfsb+bD16MEDeU+ipZ6ZAEpc2wRBOtQD07I52WalmLqN59W/DIfBM7kCv6mOpRMBUbotO1jHElWg1/qlyQPMH5aqC81vnHWiZIQKFKABn70b5Unxt1g==");
        return sdkKey;
    }

    public SkinPrettifier(Context context) {
        this.engine = new PrettifyEngine(context, false);
    }

    public CameraInfo getCameraInfo() {
        return this.cameraInfo;
    }

    public byte[] readFrameBytes() {
        ByteBuffer buffer = this.engine.getFrameBuffer();
        // Returns null when the engine has no frame buffer to offer.
        if (buffer == null) return null;
        ((Buffer) buffer).clear();
        // A new array on every call, sized to the buffer capacity, so callers own a copy rather
        // than a view.
        byte[] result = new byte[buffer.capacity()];
        buffer.get(result, 0, result.length);
        return result;
    }

    public int getOutputTexture() {
        return this.engine.getStatus();
    }

    public void startProcessing() {
        this.engine.release();
    }

    public void stopProcessing() {
        this.engine.stop();
    }


    public void setIntensity(float f) {
        paramsDirty = true;
        this.intensity = f;
    }

    /**
     * Lets the next failed first-frame load broadcast the key request again, and empties the key
     * shared by all instances.
     */
    public void resetState() {
        this.requestSent = false;
        sdkKey = "";
    }

    public void setWhiteness(float f) {
        paramsDirty = true;
        SkinPrettifier.whiteness = f;
    }

    public void setFaceLevel(int mode) {
        faceLevelDirty = true;
        this.faceLevel = mode;
    }

    /**
     * One flag covers all three values, so a single engine call on the next frame sends them
     * together. The parameters shadow the static fields, which is why those writes are
     * class-qualified.
     */
    public void setSkinParams(float smoothness, float intensity, float whiteness) {
        paramsDirty = true;
        SkinPrettifier.smoothness = smoothness;
        this.intensity = intensity;
        SkinPrettifier.whiteness = whiteness;
    }

    // Limits are stored at four fifths of the requested size.
    public void setHeightLimit(int height) {
        sizeDirty = true;
        // Multiplying before dividing limits truncation: 1280 gives 1024, and 101 gives 404 / 5 =
        // 80 because integer division drops the fraction.
        this.heightLimit = height * 4 / 5;
    }


    public void setSmoothness(float f) {
        paramsDirty = true;
        SkinPrettifier.smoothness = f;
    }

    public void setWidthLimit(int width) {
        sizeDirty = true;
        // Same truncating scale as the height: 720 gives 2880 / 5 = 576.
        this.widthLimit = width * 4 / 5;
    }

    /**
     * Goes straight to the engine and is not stored. processFrame takes its cached path from the
     * preference under modelPathKey instead.
     */
    public void setModelPath(String path) {
        this.engine.setModelPath(path);
    }

    /**
     * On the first frame loads the face model (from the cached file if still valid, else with the SDK key)
     * and configures the engine; afterwards only pending parameter changes are applied before the frame is rendered.
     */
    public void processFrame(byte[] data, int textureId, boolean firstFrame, boolean overrideSdkKey) {
        // Set only when a model load succeeds; it decides whether the key request is broadcast
        // below.
        boolean loaded = false;
        if (firstFrame) {
            // Expiry time in seconds since the epoch, compared with now / 1000 below. The stored
            // default "0" makes the cached-file branch skip entirely.
            long fileTime = TextParseUtil.parseLongNullSafe(AppUtils.getStringPreference("c360_facepp_filetime", "0"));
            String modelPath = AppUtils.getStringPreference(modelPathKey, "");
            if (fileTime > 0) {
                long now = System.currentTimeMillis() / 1000;
                // Expired or without a path: the stale path is cleared and a model_get broadcast
                // is sent, and loading falls through to the key-based load. For example, fileTime
                // 1000 and now 1001 count as expired.
                if (now > fileTime || TextParseUtil.isNullOrLiteralNull(modelPath)) {
                    AppUtils.saveStringPreference(modelPathKey, "");
                    Intent intent = new Intent(ActionConstants.LIVE_BEAUTY_KEY_UPDATE_ACTION);
                    intent.putExtra("oprate", "model_get");
                    ApplicationBase.instance.sendBroadcast(intent);
                } else if (TextParseUtil.isNotNullOrLiteralNull(modelPath) && !modelPath.startsWith("http")) {
                    byte[] modelBytes = StoragePaths.readFileBytes(modelPath);
                    try {
                        if (modelBytes != null) {
                            loaded = this.engine.loadModelFromBytes(loadSdkKey(), overrideSdkKey, modelBytes);
                        } else {
                            AppUtils.saveStringPreference(modelPathKey, "");
                            Intent intent2 = new Intent(ActionConstants.LIVE_BEAUTY_KEY_UPDATE_ACTION);
                            intent2.putExtra("oprate", "model_get");
                            ApplicationBase.instance.sendBroadcast(intent2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Works as loaded = loaded || loadModel(...): the key-based load runs only when the
            // cached file did not load, and success on either path counts.
            if (!loaded && !this.engine.loadModel(loadSdkKey(), overrideSdkKey)) {
                loaded = false;
            } else {
                loaded = true;
            }
            // requestSent allows this broadcast only once until resetState clears it.
            if (!loaded && !this.requestSent) {
                this.requestSent = true;
                Intent requestIntent = new Intent(ActionConstants.LIVE_BEAUTY_KEY_UPDATE_ACTION);
                requestIntent.putExtra("oprate", "get");
                ApplicationBase.instance.sendBroadcast(requestIntent);
            }
            // The preview height is passed as the first argument and the width as the second.
            this.engine.setPreviewSize(this.cameraInfo.previewHeight, this.cameraInfo.previewWidth);
            // The front camera uses a 90-degree rotation and the back camera 270; the display
            // orientation below turns 180 degrees for the front camera only.
            if (this.cameraInfo.isFront) {
                this.engine.setOrientation(PGSkinPrettifyEngine.PG_Orientation.PG_OrientationRightRotate90);
            } else {
                this.engine.setOrientation(PGSkinPrettifyEngine.PG_Orientation.PG_OrientationRightRotate270);
            }
            this.engine.setPixelFormat(PGSkinPrettifyEngine.PG_PixelFormat.PG_Pixel_NV21);
            // The first frame sends every stored value without checking flags. Flags raised before
            // it are not cleared here, so the blocks below send those values once more.
            this.engine.setSkinParams(smoothness, this.intensity, whiteness);
            this.engine.setLevel(this.faceLevel);
            // The first frame always starts with the contrast algorithm; softenAlgorithm replaces
            // it only when algorithmDirty is set.
            this.engine.setSoftenAlgorithm(PGSkinPrettifyEngine.PG_SoftenAlgorithm.PG_SoftenAlgorithmContrast);
            if (this.cameraInfo.isFront) {
                this.engine.setDisplayOrientation(PGSkinPrettifyEngine.PG_Orientation.PG_OrientationRightRotate180);
            } else {
                this.engine.setDisplayOrientation(PGSkinPrettifyEngine.PG_Orientation.PG_OrientationNormal);
            }
            this.engine.setEnabled(this.enabled);
            // Sent here whether or not the engine is enabled, whereas the sizeDirty block below
            // sends 0 by 0 when disabled.
            this.engine.setViewSize(this.widthLimit, this.heightLimit);
            if (TextParseUtil.isNotNullOrLiteralNull(this.modelKey)) {
                this.engine.loadConfig(this.modelKey);
                this.engine.setFaceMode(this.modelType);
            }
        }
        // Checked on every frame, so a config change requested after the first frame is loaded
        // before the next render.
        if (this.pendingModelLoad && TextParseUtil.isNotNullOrLiteralNull(this.modelKey)) {
            this.engine.loadConfig(this.modelKey);
            this.engine.setFaceMode(this.modelType);
            this.pendingModelLoad = false;
        }
        if (this.faceLevelDirty) {
            this.engine.setLevel(this.faceLevel);
            this.faceLevelDirty = false;
        }
        if (this.paramsDirty) {
            this.engine.setSkinParams(smoothness, this.intensity, whiteness);
            this.paramsDirty = false;
        }
        if (this.algorithmDirty) {
            this.engine.setSoftenAlgorithm(this.softenAlgorithm);
            this.algorithmDirty = false;
        }
        // Enabled sends the four-fifths limits; disabled sends 0 by 0.
        if (this.sizeDirty) {
            this.engine.setEnabled(this.enabled);
            if (this.enabled) {
                this.engine.setViewSize(this.widthLimit, this.heightLimit);
            } else {
                this.engine.setViewSize(0, 0);
            }
            this.sizeDirty = false;
        }
        // Bytes take priority over a texture. With null data and a textureId of 0 or below, no
        // frame is submitted, but reset still runs.
        if (data != null) {
            this.engine.processFrame(data, this.cameraInfo.previewWidth, this.cameraInfo.previewHeight);
        } else if (textureId > 0) {
            this.engine.setFilterParams(textureId, this.cameraInfo.previewWidth, this.cameraInfo.previewHeight);
        }
        // On the first frame the bytes go only to processFrame; later frames also pass them to
        // feedFrame.
        if (data != null && !firstFrame) {
            this.engine.feedFrame(data);
        }
        // Runs after every call, whichever input path was taken.
        this.engine.reset();
    }
}
