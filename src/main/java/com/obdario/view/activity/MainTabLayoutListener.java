/*
 * Saves the main tab layout's height into ApplicationBase.activityFullHeight once layout gives it
 * a positive size, then removes itself so later layouts leave the value alone. Passes with a
 * height of 0 are skipped and the listener stays registered.
 */
package com.obdario.view.activity;

import android.view.ViewTreeObserver;

import com.obdario.control.init.ApplicationBase;

class MainTabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MainTabActivity activity;
    
    MainTabLayoutListener(MainTabActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onGlobalLayout() {
        int fullHeight = activity.mainTabLayout.getHeight();
        
        if (fullHeight > 0) {
            activity.mainTabLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            
            ApplicationBase.activityFullHeight = fullHeight;
        }
    }
}
