// Stand-in for the PG skin-prettify engine (us.renbenix.pgskinprettifyengine; a native beauty engine
// that is not available).
// The engine cannot start: InitialiseEngine refuses (its licence check cannot pass without the
// engine), every operation answers false, sizes and texture ids are 0 and results are null, so
// the app keeps its unprocessed frames.
package us.renbenix.pgskinprettifyengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

public class PGSkinPrettifyEngine {
    public enum PG_Orientation {
        PG_OrientationNormal,
        PG_OrientationRightRotate90,
        PG_OrientationRightRotate180,
        PG_OrientationRightRotate270
    }

    public enum PG_PixelFormat {
        PG_Pixel_RGBA,
        PG_Pixel_NV21
    }

    public enum PG_SoftenAlgorithm {
        PG_SoftenAlgorithmContrast
    }

    public enum PG_BlendMode {
        PG_BlendNormal
    }

    public boolean InitialiseEngine(Context context, String key, boolean licenseLocallyExisted) {
        return false;
    }

    public void RunEngine() {
    }

    public void DestroyEngine() {
    }

    public void SetFaceShapingParam(int label, int param) {
    }

    public boolean SetColorFilterByName(String name) {
        return false;
    }

    public boolean SetColorFilterStrength(int strength) {
        return false;
    }

    public boolean SetWatermarkByPath(String pngPath, PG_BlendMode mode) {
        return false;
    }

    public boolean SetWatermarkByBitmap(Bitmap bitmap, PG_BlendMode mode) {
        return false;
    }

    public boolean SetWatermarkStrength(int strength) {
        return false;
    }

    public boolean SetParamForAdjustWatermark(float rx, float ry, float rsc, float rtc, float rbc, float log2value) {
        return false;
    }

    public boolean SetInputFrameByI420(byte[] buffer, int width, int height) {
        return false;
    }

    public boolean SetInputFrameByYV12(byte[] buffer, int width, int height) {
        return false;
    }

    public boolean SetInputFrameByNV21(byte[] buffer, int width, int height) {
        return false;
    }

    public boolean SetInputFrameByTexture(int textureId, int width, int height) {
        return false;
    }

    public boolean SetInputFrameByTexture(int textureId, int width, int height, int textureCoordinateIndex) {
        return false;
    }

    public boolean SetInputImageByJpegPath(String path, int quality) {
        return false;
    }

    public boolean SetInputImageByBitmap(Bitmap bitmap) {
        return false;
    }

    public boolean SetInputImageByJpegBuffer(byte[] jpeg, int quality) {
        return false;
    }

    public boolean SetInputImageByPngPath(String path) {
        return false;
    }

    public boolean SetFacialPointsForShaping(PointF center, ArrayList<PointF> contour, ArrayList<PointF> organ, ArrayList<PointF> refine) {
        return false;
    }

    public boolean SetSizeForAdjustInput(int width, int height) {
        return false;
    }

    public boolean SetOrientForAdjustInput(PG_Orientation orientation) {
        return false;
    }

    public boolean SetMatrixForAdjustDisplay(float[] matrix) {
        return false;
    }

    public boolean SetOutputOrientation(PG_Orientation orientation) {
        return false;
    }

    public boolean SetOutputFormat(PG_PixelFormat format) {
        return false;
    }

    public boolean SetSkinColor(float r, float g, float b) {
        return false;
    }

    public boolean SetDisplayMirroredEnable(boolean mirrored) {
        return false;
    }

    public boolean SetSkinSoftenAlgorithm(PG_SoftenAlgorithm algorithm) {
        return false;
    }

    public boolean SetAdjustContrastStrength(int strength) {
        return false;
    }

    public boolean SetSkinSoftenStrength(int strength) {
        return false;
    }

    public void Switch2DStickerWH(boolean rotated) {
    }

    public void Set2DStickerConfig(HashMap[] stickers) {
    }

    public void Set2DStickerTransition(float x, float y, float z, float scale, float rotation, float alpha, int width, int height, boolean mirrored) {
    }

    public boolean GetOutputToScreen(int width, int height) {
        return false;
    }

    public boolean GetOutputToBitmap(Bitmap bitmap) {
        return false;
    }

    public boolean GetOutputToPngPath(String path, boolean sameSize) {
        return false;
    }

    public boolean GetOutputToJpegPath(String path, int quality) {
        return false;
    }

    public ByteBuffer SkinSoftenGetResult() {
        return null;
    }

    public ByteBuffer SkinSoftenGetResultByEGLImage() {
        return null;
    }

    public int GetActualOutputWidth() {
        return 0;
    }

    public int GetActualOutputHeight() {
        return 0;
    }

    public int GetOutputTextureID() {
        return 0;
    }
}
