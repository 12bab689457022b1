/*
 * Drives 2D stickers and facial shaping for camera frames through a PGSkinPrettifyEngine,
 * switching between three stages under the controller's lock. The first processFrame lazily builds
 * the frame config, FrameProcessor and orientation helper, and later frames go straight to
 * detection and then to the active stage's make. setStickers switches to the native stage, and its
 * make hands the data to a background thread on every frame. That thread builds the engine's
 * sticker config and then switches to the list stage, whose make sends each placed landmark's
 * position, scale and rotation to the engine. Detector callbacks feed face records into the list
 * stage and raw points into the points stage, and processFrame pushes those points to the engine
 * once they exist.
 */
package us.renbenix.prettifyengine.pipeline;

import android.content.Context;
import android.graphics.PointF;
import android.os.ConditionVariable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import face.metrics.FaceOrientation;
import face.metrics.tracking.FaceRecord;
import face.metrics.tracking.FaceTracker;
import face.metrics.tracking.LandmarkConfig;
import us.renbenix.facedetector.refactor.Frame;
import us.renbenix.pgskinprettifyengine.PGSkinPrettifyEngine;
import us.renbenix.prettifyengine.entity.CameraInfo;
import us.renbenix.prettifyengine.entity.SkNative;
import us.renbenix.prettifyengine.flags.PrettifyFlags;

public class StickerController {
    private final StickerThread stickerThread;
    private Context context;
    private FaceTracker materialHolder;
    /**
     * Wakes the sticker thread; setNative and shutdown open it, and the thread closes it before
     * each wait.
     */
    private ConditionVariable ready = new ConditionVariable();
    private PGSkinPrettifyEngine engine;
    private FaceOrientation rotator;
    private FrameProcessor frameProcessor;
    private FrameConfig config;

    /**
     * This is the active stage, either nativeStage or listStage; it stays null until one is
     * chosen, and flushStage does nothing while it is null.
     */
    private Stage stage;
    private Stage nativeStage;
    private Stage listStage;
    /**
     * The points stage is driven separately on each frame when shaping is enabled, regardless of
     * which stage is active.
     */
    private Stage pointsStage;

    public StickerController(Context context, PGSkinPrettifyEngine engine) {
        this.context = context;
        this.engine = engine;
        this.nativeStage = new NativeStage(null);
        this.listStage = new ListStage(null);
        this.pointsStage = new FacePointsStage(null);
        // The thread starts immediately and blocks until the first open of the ready condition.
        this.stickerThread = new StickerThread(2);
        this.stickerThread.start();
        this.materialHolder = new FaceTracker();
        // 预留两张人脸的素材
        FaceTracker holder = this.materialHolder;
        // Two face records are kept because FrameProcessor clamps the detected face count to this
        // list's size.
        if (holder.faces.size() != 2) {
            holder.faces.clear();
            holder.faces = new ArrayList<>(2);
            for (int i = 0; i < 2; i++) {
                holder.faces.add(new FaceRecord());
            }
        }
    }

    private void flushStage() {
        synchronized (this) {
            if (stage == null) {
                return;
            }
            // On the native stage this wakes the sticker thread; on the list stage it pushes
            // sticker transforms to the engine.
            stage.make();
        }
    }

    /**
     * Filled once from the first CameraInfo in processFrame and never rebuilt, so later size or
     * orientation changes in CameraInfo do not reach it.
     */
    public static class FrameConfig {
        public int width;
        public int height;
        public int cameraOrientation;
        public int screenOrientation;
        public Boolean front;
    }

    public void applyRotation(int deviceRotation, Boolean front) {
        // This does nothing until the first frame has created the orientation helper.
        if (rotator == null) {
            return;
        }
        rotator.setSensorAngle(deviceRotation);
        int rotation = rotator.computeRotation(front);
        frameProcessor.setDetectionMode(rotation);
    }

    /**
     * It returns the helper's new rotation only when the display change altered it, also updating
     * detection; otherwise, and before any frame, it echoes screenRotation.
     */
    public int applyOrientation(int screenRotation, Boolean isFront) {
        if (rotator == null) {
            return screenRotation;
        }
        int lastOri = rotator.getRotation();
        rotator.setDisplayRotation(screenRotation);

        int newOri = rotator.getRotation();
        if (lastOri != newOri) {
            int rotation = rotator.computeRotation(isFront);
            frameProcessor.setDetectionMode(rotation);
            return newOri;
        }
        return screenRotation;
    }

    /**
     * The whole method runs under the controller lock: it submits the frame, flushes the active
     * stage, then pushes shaping points.
     */
    public synchronized void processFrame(byte[] buffer, CameraInfo info) {
        if (config == null) {
            config = new FrameConfig();
            config.width = info.previewWidth;
            config.height = info.previewHeight;
            config.cameraOrientation = info.cameraOri;
            config.screenOrientation = info.screenOri;
            config.front = info.isFront;
            frameProcessor = new FrameProcessor(context, this, config, materialHolder);
            rotator = new FaceOrientation();
            rotator.setSensorAngle(info.cameraOri);
        }
        Frame<byte[]> frame = new Frame<>();
        frame.data = buffer;
        frame.width = info.previewWidth;
        frame.height = info.previewHeight;
        frame.mirrored = info.isFront;
        frame.orientation = info.screenOri;
        // Detection rotation is passed as 0 here, while the real rotation reaches the detector
        // through setDetectionMode.
        frameProcessor.submitFrame(frame, 0);
        flushStage();
        if (PrettifyFlags.facialShapingEnabled) {
            // The return value is ignored; the call sends the last stored points to the engine
            // whenever any have arrived.
            pointsStage.isReady();
        }
    }

    public void pushNative(SkNative data) {
        synchronized (this) {
            // Only NativeStage keeps this data, and ListStage ignores it.
            stage.setNativeData(data);
        }
    }

    public void setMaterials(List<FaceRecord> faces) {
        synchronized (this) {
            // Detector results are stored only while the list stage is active, so records sent
            // during the native stage are dropped.
            if (stage == listStage) {
                stage.setMaterialList(faces);
            }
        }
    }

    public void updateFacePoints(float[] points) {
        synchronized (this) {
            int width;
            int height;
            // With an unaligned preview the config dimensions are swapped; a 1280x720 config gives
            // width 720 and height 1280.
            if (PrettifyFlags.previewAligned) {
                width = config.width;
                height = config.height;
            } else {
                width = config.height;
                height = config.width;
            }
            pointsStage.updatePoints(points, width, height);
        }
    }

    public void useListStage() {
        synchronized (this) {
            stage = listStage;
        }
    }

    public void useNativeStage() {
        synchronized (this) {
            stage = nativeStage;
        }
    }

    public void setStickerPath(String nativeLayer) {
        synchronized (this) {
            if (stage == listStage) {
                stage.setPath(nativeLayer);
            }
        }
    }

    /**
     * It switches to the native stage so the next frame hands the data to the sticker thread. It
     * then rebuilds every reserved face's landmark map from the non-null items, keyed by a counter
     * that skips nulls. For example, items [A, null, B] become keys 0 and 1. Null data still
     * switches the stage but leaves the maps untouched.
     */
    public void setStickers(SkNative data) {
        synchronized (this) {
            useNativeStage();
            pushNative(data);
        }
        // native ==> materials
        if (data != null) {
            List<SkNative.MaterialInfo> list = data.itemList;
            for (FaceRecord face : materialHolder.faces) {
                // Each face gets a fresh map, and it stays empty when the item list is null.
                face.landmarks = new LinkedHashMap<>();
                if (list == null) {
                    continue;
                }

                int index = 0;
                for (SkNative.MaterialInfo itemInfo : list) {
                    if (itemInfo == null) {
                        continue;
                    }
                    LandmarkConfig landmark = new LandmarkConfig();
                    boolean isBackSticker = "B".equals(itemInfo.type);
                    landmark.name = itemInfo.type;
                    String path = itemInfo.stickerPath;
                    landmark.widthRatio = itemInfo.width;
                    landmark.heightRatio = itemInfo.height;
                    landmark.baseWidth = itemInfo.dimenW;
                    landmark.baseHeight = itemInfo.dimenH;
                    landmark.offsetXRatio = itemInfo.x;
                    landmark.offsetYRatio = itemInfo.y;
                    face.landmarks.put(index++, landmark);
                }
            }
        }
    }

    private void checkMaterials(List<FaceRecord> faces, String pendingSticker) {
        if (faces == null || TextUtils.isEmpty(pendingSticker)) {
            return;
        }
        for (int faceIdx = 0; faceIdx < faces.size(); faceIdx++) {
            FaceRecord face = faces.get(faceIdx);
            for (int i = 0; i < face.landmarks.size(); i++) {
                LandmarkConfig landmark = face.landmarks.get(i);
            }
        }
    }

    /**
     * The detector is released only if a frame has created it, and then the sticker thread is
     * signalled to exit.
     */
    public void stopProcessing() {
        if (frameProcessor != null) {
            frameProcessor.release();
        }
        stickerThread.shutdown();
    }

    /**
     * Only one of the list and native stages is active at a time, and its make runs once per frame
     * under the controller lock.
     */
    interface Stage {
        boolean make();

        void setPath(String nativeLayer);

        void setMaterialList(List<FaceRecord> faces);

        void setNativeData(SkNative data);

        void updatePoints(float[] points, int width, int height);

        boolean isReady();
    }

    // 负责贴纸效果设置. 异步接口 !!!
    private class StickerThread extends Thread {
        /**
         * Cleared by shutdown; it is checked before and after each wait so a wake-up from shutdown
         * ends the loop.
         */
        private AtomicBoolean running = new AtomicBoolean(true);

        /**
         * Latest sticker data, guarded by this thread object's monitor.
         */
        private SkNative nativeData;

        public StickerThread(int priority) {
        }

        public void setNative(SkNative nativeData) {
            synchronized (this) {
                // Repeated nulls do not wake the thread, but any non-null value, even the same
                // one, opens ready again on each frame the native stage is active.
                if (this.nativeData == null && nativeData == null) {
                    return;
                }
                this.nativeData = nativeData;
            }
            ready.open();
        }

        public void shutdown() {
            running.set(false);
            // Opening the condition releases a blocked wait so the loop can see the cleared flag.
            ready.open();
        }

        @Override
        public void run() {
            super.run();
            while (running.get()) {
                // Closing before blocking means the thread waits for an open that comes after this
                // point; while the native stage stays active, the next frame opens it again.
                ready.close();
                ready.block();
                if (!running.get()) {
                    break;
                }
                // The default is empty, so null data or a null item list sends the engine an empty
                // config that clears the stickers.
                HashMap[] list = new HashMap[0];
                SkNative nativeData;
                synchronized (this) {
                    nativeData = this.nativeData;
                }

                if (nativeData != null) {
                    List<SkNative.MaterialInfo> items = nativeData.itemList;
                    if (items != null) {
                        List<HashMap> built = new ArrayList<>();
                        for (int i = 0; i < items.size(); i++) {
                            SkNative.MaterialInfo itemInfo = items.get(i);
                            if (itemInfo == null) {
                                continue;
                            }
                            String path = itemInfo.stickerPath;
                            String key = itemInfo.encrypt;
                            // Each item becomes a map with the sticker path and key, and "type" is
                            // set to "back" only for items of type "B".
                            HashMap item = new HashMap();
                            item.put("pngPath", path);
                            item.put("pngKey", key);
                            boolean backSticker = "B".equals(itemInfo.type);
                            if (backSticker) {
                                item.put("type", "back");
                            }
                            built.add(item);
                        }
                        list = built.toArray(new HashMap[0]);
                    }
                }
                // The engine is configured outside the controller lock, so frames keep flowing
                // while it loads.
                engine.Set2DStickerConfig(list);
                // Switch to list stage only after the engine has the new config, so positions are
                // never sent for an old sticker set. Data that setStickers pushed meanwhile keeps
                // the native stage, so the next frame hands it to this thread.
                synchronized (StickerController.this) {
                    // The check is by reference: a newer setStickers replaces pendingNative, and
                    // this pass is skipped so the next one handles the newer data.
                    if (((NativeStage) nativeStage).pendingNative != nativeData) {
                        continue;
                    }
                    useListStage();
                    pushNative(nativeData);
                }
            }
        }
    }

    // 配置 2D sticker.
    private class ListStage implements Stage {
        /**
         * This is the face record list from the FaceTracker, replaced by each detector result and
         * guarded by this stage's monitor.
         */
        private List<FaceRecord> materials;

        /**
         * Set by setPath and taken at most once by the next make.
         */
        private String pendingPath;

        @Override
        public void setMaterialList(List<FaceRecord> materials) {
            synchronized (this) {
                this.materials = materials;
            }
        }

        @Override
        public void setNativeData(SkNative native_) {
        }

        @Override
        public void updatePoints(float[] points, int width, int height) {
        }

        @Override
        public boolean make() {
            // The list and the path are taken under the lock, and the records are then read
            // without it.
            List<FaceRecord> faces;
            String cBackSticker = null;
            synchronized (this) {
                faces = materials;
                if (!TextUtils.isEmpty(pendingPath)) {
                    // The path is copied out and cleared, so each pending path is handed to
                    // checkMaterials only once.
                    cBackSticker = new String(pendingPath);
                    pendingPath = null;
                }
            }
            if (faces == null) {
                return false;
            }
            int index = 0;
            for (int faceIdx = 0; faceIdx < faces.size(); faceIdx++) {
                FaceRecord face = faces.get(faceIdx);
                for (int i = 0; i < face.landmarks.size(); i++) {
                    LandmarkConfig landmark = face.landmarks.get(i);
                    // A landmark at normalized (0,0) is treated as not placed and sends nothing.
                    if (landmark == null || (landmark.normalizedX == 0 && landmark.normalizedY == 0)) {
                        continue;
                    }
                    // Here i is the landmark key within its face and index counts the calls sent
                    // across all faces; with two faces of two placed landmarks each, the pairs are
                    // (0,0), (1,1), (0,2), (1,3).
                    engine.Set2DStickerTransition(landmark.normalizedX, landmark.normalizedY, 0.0f,
                            landmark.scaleX, landmark.scaleY, landmark.rotationAngle,
                            i, index++, false);
                }
            }
            checkMaterials(faces, cBackSticker);
            return true;
        }

        @Override
        public void setPath(String nativeLayer) {
            this.pendingPath = nativeLayer;
        }

        @Override
        public boolean isReady() {
            // The list stage never pushes shaping points.
            return false;
        }

        ListStage(AccessToken tk) {
        }
    }

    /**
     * Holds the facial shaping inputs: updatePoints fills them from each detector result, and
     * isReady sends them to the engine on each frame, both under this stage's monitor.
     */
    private class FacePointsStage implements Stage {
        private volatile ArrayList<PointF> leftBrowPoints = new ArrayList<>();
        private volatile ArrayList<PointF> rightBrowPoints = new ArrayList<>();
        private volatile ArrayList<PointF> contourPoints = new ArrayList<>();
        private volatile PointF centerPoint = new PointF();
        /**
         * This becomes true after the first update and is never reset, so the last points keep
         * being re-sent on every frame.
         */
        private volatile boolean ready = false;

        FacePointsStage(AccessToken tk) {
        }

        @Override
        public boolean make() {
            return false;
        }

        @Override
        public void setPath(String nativeLayer) {
        }

        @Override
        public void setMaterialList(List<FaceRecord> faces) {
        }

        @Override
        public void setNativeData(SkNative native_) {
        }

        @Override
        public void updatePoints(float[] points, int width, int height) {
            synchronized (this) {
                // The incoming array is copied so the y flip below never changes the caller's
                // array.
                float[] points_ = new float[points.length];
                System.arraycopy(points, 0, points_, 0, points.length);
                if (!PrettifyFlags.previewAligned) {
                    // flip the y coordinates
                    for (int i = 1; i < points_.length; i += 2) {
                        points_[i] = config.width - points_[i];
                    }
                }
                // The center point holds the width and height passed in, not a landmark position.
                centerPoint.set(width, height);
                // The lists grow only when they are below size, so the first call creates exactly
                // 5, 5 and 33 points, and later calls update them in place.
                if (leftBrowPoints.size() < 5) {
                    for (int i = 0; i < 5; i++) {
                        leftBrowPoints.add(new PointF());
                    }
                }
                if (rightBrowPoints.size() < 5) {
                    for (int i = 0; i < 5; i++) {
                        rightBrowPoints.add(new PointF());
                    }
                }
                if (contourPoints.size() < 33) {
                    for (int i = 0; i < 33; i++) {
                        contourPoints.add(new PointF());
                    }
                }
                PointF p;
                // Point n lives at indices 2n and 2n+1, so 208 and 209 are point 104; the highest
                // index read, 211, needs all 106 points.
                leftBrowPoints.get(0).set(points_[208], points_[209]);
                leftBrowPoints.get(1).set(points_[110], points_[111]);
                leftBrowPoints.get(2).set(points_[144], points_[145]);
                leftBrowPoints.get(3).set(points_[104], points_[105]);
                leftBrowPoints.get(4).set(points_[146], points_[147]);

                rightBrowPoints.get(0).set(points_[210], points_[211]);
                rightBrowPoints.get(1).set(points_[116], points_[117]);
                rightBrowPoints.get(2).set(points_[150], points_[151]);
                rightBrowPoints.get(3).set(points_[122], points_[123]);
                rightBrowPoints.get(4).set(points_[152], points_[153]);
                // The contour uses the first 33 points, which are indices 0 through 65.
                for (int i = 0; i < 33; i++) {
                    p = contourPoints.get(i);
                    p.set(points_[i * 2], points_[i * 2 + 1]);
                }
                ready = true;
            }
        }

        @Override
        public boolean isReady() {
            synchronized (this) {
                if (!ready) {
                    return false;
                }
                // The engine's result is returned, and the call is made while still holding this
                // stage's lock.
                return engine.SetFacialPointsForShaping(centerPoint, leftBrowPoints, rightBrowPoints, contourPoints);
            }
        }
    }

    private class NativeStage implements Stage {
        /**
         * Latest data from setStickers; the sticker thread compares it by reference to decide
         * whether its work is still current.
         */
        private SkNative pendingNative;

        private NativeStage(AccessToken tk) {
        }

        @Override
        public void setPath(String nativeLayer) {
        }

        @Override
        public void setMaterialList(List<FaceRecord> materials) {
        }

        @Override
        public void setNativeData(SkNative native_) {
            this.pendingNative = native_;
        }

        @Override
        public void updatePoints(float[] points, int width, int height) {
        }

        @Override
        public boolean make() {
            // This runs on every frame while the native stage is active, waking the sticker thread
            // each time the data is non-null.
            stickerThread.setNative(pendingNative);
            return true;
        }

        @Override
        public boolean isReady() {
            return false;
        }
    }
}
