package com.obdario.control.init;

import android.app.Application;

/**
 * Holds the running Application for helpers that have no context of their own, and the debug
 * switch that turns on logs and the debug-only screens.
 */
public class AppHolder {
    public static Application app;
    public static boolean debugMode = false;
}
