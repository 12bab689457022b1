/*
 * Holds process-wide screen metrics and density scaling. Density starts at 1.0 and the size at
 * zero until initScreenMetrics reads the display, so scaling before that returns values unchanged.
 * screenSize instead reads the current metrics on every call.
 */
package com.obdario.view;

import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.obdario.control.init.AppHolder;
import com.obdario.control.util.ImageSize2;

public class ScreenUtil
{
    public static ViewGroup.LayoutParams MatchParentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    public static ViewGroup.LayoutParams WrapContentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    public static float density = 1.0F;
    public static int screenHeight = 0;
    public static int screenWidth = 0;

    /**
     * Scales by density, adding 0.2 before truncation: with density 1.5, 10 becomes 15.2 and then
     * 15, while 3 becomes 4.7 and then 4.
     */
    public static int scaleFloat(float value)
    {
        if (density == 1.0F)
            return (int)value;
        return (int)(0.2F + value * density);
    }

    /**
     * Integer version of scaleFloat with the same 0.2 bias; at density 1.0 the input is returned
     * as is.
     */
    public static int scaleInt(int value)
    {
        if (density == 1.0F)
            return value;
        return (int)(0.2F + value * density);
    }

    public static ImageSize2 screenSize()
    {
        return new ImageSize2(AppHolder.app.getResources().getDisplayMetrics().widthPixels, AppHolder.app.getResources().getDisplayMetrics().heightPixels);
    }

    // Reads the display metrics only while no screen size is known yet
    public static void initScreenMetrics()
    {
        if ((screenWidth <= 0) || (screenHeight <= 0))
        {
            DisplayMetrics displayMetrics = AppHolder.app.getResources().getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
            density = displayMetrics.density;
        }
    }
}
