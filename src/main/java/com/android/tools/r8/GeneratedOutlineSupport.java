package com.android.tools.r8;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import app.helper.AppHelper;

/**
 * Shared code the build moved out of the live room: a string builder, and removing or adding a
 * panel fragment.
 */
public final class GeneratedOutlineSupport {

    public static StringBuilder c(String s) {
        return new StringBuilder(s);
    }

    /** Removes the fragment. */
    public static void a(FragmentManager fragmentManager, Fragment fragment) {
        AppHelper.removeFragment(fragmentManager, fragment);
    }

    /** Adds the fragment to the container under tag, on the back stack under backStackTag. */
    public static void a(FragmentTransaction transaction, int containerId, Fragment fragment, String tag, String backStackTag) {
        AppHelper.addFragmentToStack(transaction, containerId, fragment, tag, backStackTag);
    }
}
