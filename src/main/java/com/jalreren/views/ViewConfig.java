/*
 * Holds process-wide screen metrics in static fields and converts design sizes to pixels by
 * display density. initViewConfig reads width, height and density from the application's resources
 * and also saves width and height through AppData; checkViewConfigInit runs it again while either
 * size is still unset. The scaling helpers read Density, which stays 1 until initViewConfig or
 * SetScreenScale runs. getScaleScreenSizeHeight adds an offset based on screen height before
 * scaling, and the status bar height is looked up once and cached.
 */
package com.jalreren.views;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.cysabex.init.AppData;
import com.cysabex.init.AppSetting;
import com.cysabex.util.Size;

import java.lang.reflect.Field;

/**
 *界面配置类
 */
public class ViewConfig {
    /**
     * Shared layout params for full-size and wrap-content children; because they are static, any
     * change to them affects every view that uses them.
     */
    public static ViewGroup.LayoutParams g_publicFillLayoutParms = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
    public static ViewGroup.LayoutParams g_publicWraphLayoutParmes = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    public static int screenWidth;
    public static int screenHeight;
    public static int screenStateHiehgt = 0;

    public static void initViewConfig(Context context) {
        DisplayMetrics mDisplayMetrics = AppSetting.ThisApplication
                .getResources().getDisplayMetrics();
        screenWidth = mDisplayMetrics.widthPixels;
        screenHeight = mDisplayMetrics.heightPixels;
        Density = mDisplayMetrics.density;
        AppData.setIntegerData("screenWidth",
                screenWidth, "screenHeight",
                screenHeight);
    }

    public static void checkViewConfigInit() {
        // A size of zero or less means the metrics were never read, so they are loaded now.
        if (screenWidth <= 0 || screenHeight <= 0) {
            initViewConfig(AppSetting.ThisApplication);
        }
    }

    // region 比例缩放

    /**
     * 获取绘画画笔的缩放字体
     */
    public static float GetPaintScale(float TextSize) {
        return TextSize * Density;
    }

    public static int GetScreenScaleSize(int Size) {
        // Adding 0.2 before truncating rounds up only fractions of 0.8 or more: 10 at density 1.5
        // gives 15.2, so 15, and 11 gives 16.7, so 16. At density 1 the size is returned
        // unchanged.
        return Density == 1f ? Size : (int) (Size * Density + 0.2f);
    }

    public static int GetScreenScaleSize(float Size) {
        // Same rounding for fractional sizes; at density 1 the fraction is simply dropped.
        return Density == 1f ? (int) (Size) : (int) (Size * Density + 0.2f);
    }

    /**
     * 设置当前屏幕缩放比例。
     */
    public static void SetScreenScale() {
        DisplayMetrics dm = AppSetting.ThisApplication.getResources().getDisplayMetrics();
        Density = dm.density;
    }

    /**
     * 通过分辨率大小获取缩放
     */
    public static int getScaleScreenSizeHeight(int ReHeight) {
        // Matches the stored screen height exactly, adds a fixed offset that grows with height and
        // is larger above density 1.5, then scales by density. Height 800 at density 1.5 turns 100
        // into 116, then into 174.
        switch (screenHeight) {
            case 240:
            case 320:
                // Only on these small screens, and only below density 1, is 24 subtracted, with
                // the result clamped at 0 before scaling.
                ReHeight = Density < 1f ? ReHeight - 24 : ReHeight;
                ReHeight = GetScreenScaleSize(ReHeight < 0 ? 0 : ReHeight);
                break;
            case 400:
            case 480:
                ReHeight = GetScreenScaleSize(ReHeight);
                break;
            case 640:
            case 720:
                ReHeight = Density <= 1.5 ? ReHeight + 12 : ReHeight + 16;
                ReHeight = GetScreenScaleSize(ReHeight);
                break;// 加上误差
            case 800:
                ReHeight = Density <= 1.5 ? ReHeight + 16 : ReHeight + 20;
                ReHeight = GetScreenScaleSize(ReHeight);
                break;// 加上误差
            case 854:
                ReHeight = Density <= 1.5 ? ReHeight + 35 : ReHeight + 39;
                ReHeight = GetScreenScaleSize(ReHeight);
                break;// 加上误差
            case 888:
                ReHeight = Density <= 1.5 ? ReHeight + 42 : ReHeight + 46;
                ReHeight = GetScreenScaleSize(ReHeight);
                break;// 加上误差
            case 960:
                // At density 1.5 or lower the computed deviation is added and the result is not
                // scaled: height 960 at 1.5 turns 100 into 260. Above 1.5 the value is only
                // scaled, with no offset.
                ReHeight = Density <= 1.5 ? ReHeight
                        + CalculationDeviationHeight() : GetScreenScaleSize(ReHeight);
                break;// 加上误差
            case 1024:
                ReHeight = Density <= 1.5 ? ReHeight + 55 : ReHeight + 60;
                ReHeight = GetScreenScaleSize(ReHeight);
                break;// 加上误差
            case 1232:
            case 1280:
                ReHeight = Density <= 1.5 ? ReHeight + 65 : ReHeight + 70;
                ReHeight = GetScreenScaleSize(ReHeight);
                break;// 加上误差
            default:
                // Heights without an exact case fall into ranges with offsets close to their
                // neighbours: height 1080 at density 3 turns 100 into 170, then 510.
                if (screenHeight <= 480) {
                    ReHeight = GetScreenScaleSize(ReHeight);
                } else if (screenHeight > 480 && screenHeight <= 800) {
                    ReHeight = Density <= 1.5 ? GetScreenScaleSize(ReHeight + 16)
                            : GetScreenScaleSize(ReHeight + 20);
                } else if (screenHeight > 800 && screenHeight <= 888) {
                    ReHeight = Density <= 1.5 ? GetScreenScaleSize(ReHeight + 38)
                            : GetScreenScaleSize(ReHeight + 44);
                } else if (screenHeight > 888 && screenHeight <= 960) {
                    ReHeight = Density <= 1.5 ? GetScreenScaleSize(ReHeight + 45)
                            : GetScreenScaleSize(ReHeight + 50);
                } else if (screenHeight > 960) {
                    ReHeight = Density <= 1.5 ? GetScreenScaleSize(ReHeight + 65)
                            : GetScreenScaleSize(ReHeight + 70);
                } else {
                    ReHeight = GetScreenScaleSize(ReHeight);
                }
                break;
        }
        return ReHeight;
    }

    /**
     * 计算误差
     */
    public static int CalculationDeviationHeight() {
        // Pixels beyond 480 density-independent units, converted back to dp: height 960 at density
        // 1.5 gives 960 - 720 = 240 px, which is 160. Heights within 480 dp give 0.
        float Deviation = screenHeight - 480 * Density;
        return (Deviation <= 0f) ? 0 : (int) (Deviation / Density + 0.2f);
    }

    public static Size GetScreenSize() {
        DisplayMetrics mDisplayMetrics = AppSetting.ThisApplication.getResources().getDisplayMetrics();
        return new Size(mDisplayMetrics.widthPixels,mDisplayMetrics.heightPixels);
    }

    /**
     * Starts at 1, so scaling changes nothing until the metrics are read.
     */
    public static float Density = 1f;

    /** 系统窗口状态条高度 */
    public static int getWindowStateSize() {
        // Returns the cached height once a positive one has been stored, so later calls skip the
        // reflection.
        if (com.jalreren.views.ViewConfig.screenStateHiehgt > 0) return com.jalreren.views.ViewConfig.screenStateHiehgt;
        int Hiehgt = 0;
        try {
            // Reads status_bar_height from the platform's internal dimen class by reflection; any
            // failure is swallowed and leaves the height at 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            Hiehgt = AppSetting.ThisApplication.getResources().getDimensionPixelSize(Integer.parseInt(field.get(obj).toString()));
        } catch (Exception e1) {
        }
        if (Hiehgt <= 0)
            Hiehgt = AppSetting.ThisApplication.getResources().getDrawable(android.R.drawable.stat_sys_phone_call).getIntrinsicHeight();
        com.jalreren.views.ViewConfig.screenStateHiehgt = Hiehgt;
        return com.jalreren.views.ViewConfig.screenStateHiehgt;
    }
    //endregion
}
