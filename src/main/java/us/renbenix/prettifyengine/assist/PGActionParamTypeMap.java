/*
 * Builds a lookup table from each PGAction.ParamType constant to a fixed small integer, keyed by
 * the constant's ordinal. The table is filled once, when the class is first initialized, by a
 * static block that writes labels 1 through 66 one constant at a time. Slots are found through
 * ordinal() at run time, so each label stays bound to its constant's name even if the enum's order
 * changes. Any slot not written keeps the int default of 0.
 */
package us.renbenix.prettifyengine.assist;

// Maps PGAction.ParamType ordinals to switch case labels.
class PGActionParamTypeMap {
    /**
     * One slot per ParamType constant, sized from values().length, so ordinal() of any constant is
     * always a valid index and no write here can go out of bounds. Slots start at 0. The final
     * keyword fixes only the array reference, so the entries themselves stay writable by other
     * code in the package.
     */
    static final int[] $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType = new int[PGAction.ParamType.values().length];

    static {
        // Each constant gets its own try block, so a constant that cannot be resolved aborts only
        // its own write, and the remaining labels are still assigned.
        try {
            // Example: if PGRenderManager has ordinal 0, this stores 1 at index 0, and a lookup of
            // that ordinal returns label 1.
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.PGRenderManager.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // Labels follow the order of these blocks, not the enum's order: prePare gets 2
            // wherever it sits among the constants.
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.prePare.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.setCameraInfo.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.onScreenOriChanged.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.onCameraOriChanged.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.setSticker.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.removeSticker.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            // InitialiseEngine2 and InitialiseEngine3 are separate constants with separate labels,
            // 8 and 9. If two constants shared a label, nothing reading the table could tell them
            // apart.
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.InitialiseEngine2.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.InitialiseEngine3.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.SetSizeForAdjustInput.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.SetOutputFormat.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.SetDisplayMirroredEnable.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.SetWatermarkByPath.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.SetParamForAdjustWatermark.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.SetWatermarkStrength.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.SetSkinSoftenAlgorithm.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.SetOrientForAdjustInput.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            // The five input-frame constants, NV21 through Texture3, take consecutive labels 18 to
            // 22, one each, so each input format can be told apart by its label alone.
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.SetInputFrameByNV21.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.SetInputFrameByYV12.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.SetInputFrameByI420.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.SetInputFrameByTexture4.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.SetInputFrameByTexture3.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            // Reordering ParamType changes only where this 23 is stored. If RunEngine moved from
            // one ordinal to another, the index given by its new ordinal() would still hold 23.
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.RunEngine.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.GetOutputToScreen.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.SetColorFilterStrength.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.SetSkinColor.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.SetOutputOrientation.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.SetSkinSoftenStrength.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.SetMatrixForAdjustDisplay.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            // release gets label 30 and releaseContext later gets 54. Names that share a stem are
            // still distinct constants, each resolved on its own.
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.release.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.SkinSoftenGetResult.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.SkinSoftenGetResultByEGLImage.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.GetActualOutputWidth.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.GetActualOutputHeight.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.GetOutputTextureID.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.SetColorFilterByName.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.renderSticker.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.SetInputImageByJpegPath.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.SetInputImageByPngPath.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.SetInputImageByBitmap.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.SetInputImageByJpegBuffer.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            // Writing the same constant twice would not fail: the later block's label would
            // overwrite the earlier one in the same slot.
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.GetOutputToJpegPath.ordinal()] = 42;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.GetOutputToPngPath.ordinal()] = 43;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.GetOutputToBitmap.ordinal()] = 44;
        } catch (NoSuchFieldError e) {}
        // setNotUseOrientation takes label 45. The mix of lower-case and upper-case first letters
        // among these names must match the enum exactly, because field lookup is case-sensitive
        // and a different case would land in the catch.
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.setNotUseOrientation.ordinal()] = 45;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.SetWatermarkByBitmap.ordinal()] = 46;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.SetAdjustContrastStrength.ordinal()] = 47;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.SetFacialPointsForShaping.ordinal()] = 48;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.SetFaceShapingParam.ordinal()] = 49;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.setUseBigEyeSlimFace.ordinal()] = 50;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.Switch2DStickerWH.ordinal()] = 51;
        } catch (NoSuchFieldError e) {}
        try {
            // From label 52 on, the blocks cover the context and surface constants, beginning with
            // PGContextManager. These share the table with the rendering constants, so labels must
            // not repeat across the two groups.
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.PGContextManager.ordinal()] = 52;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.initGLContext.ordinal()] = 53;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.releaseContext.ordinal()] = 54;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.addSurface.ordinal()] = 55;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.presentSurface.ordinal()] = 56;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.addCodecSurface.ordinal()] = 57;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.activateCodecGLContext.ordinal()] = 58;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.presentCodecSurface.ordinal()] = 59;
        } catch (NoSuchFieldError e) {}
        try {
            // Only NoSuchFieldError is caught. Any other Throwable raised while resolving a
            // constant propagates out of the static block and leaves the class unusable, and later
            // uses fail with NoClassDefFoundError.
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.releaseSurface.ordinal()] = 60;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.activateOurGLContext.ordinal()] = 61;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.deactivateOurGLContext.ordinal()] = 62;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.createGLExtTexture.ordinal()] = 63;
        } catch (NoSuchFieldError e) {}
        try {
            // deleteGLExtTexture (64) is written after createGLExtTexture (63). The order of these
            // blocks affects only which label each name gets, not any dependency between slots,
            // since each write touches one index.
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.deleteGLExtTexture.ordinal()] = 64;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.getEGLContext.ordinal()] = 65;
        } catch (NoSuchFieldError e) {}
        try {
            // PostTaskOnRenderThread takes 66, the highest label. A constant added to ParamType
            // needs its own block with the next unused label, 67, or its slot stays 0, as does any
            // slot beyond the 66 constants listed here.
            $SwitchMap$us$renbenix$prettifyengine$assist$PGAction$ParamType[PGAction.ParamType.PostTaskOnRenderThread.ordinal()] = 66;
        } catch (NoSuchFieldError e) {}
    }
}
