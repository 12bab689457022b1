package com.jalreren;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.jalreren";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "anzhi";
    public static final int VERSION_CODE = 371;
    public static final String VERSION_NAME = "";
}
