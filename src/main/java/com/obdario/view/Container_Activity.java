/*
 * Single host activity that turns the "EventChildTag" intent extra into a ViewEventTag, builds the
 * matching BaseView and makes that view's inflated layout its content. It then relays lifecycle
 * calls to the view: onResume, onPause, onRestart and onNewIntent reach the view before the
 * superclass runs, and finish calls onFinish3 first. A tag without a case here leaves the activity
 * with no view and no content. After a permission result with code 1, the next resume shows a tip
 * if the camera is still denied.
 */
package com.obdario.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.obdario.common.util.PermissionUtil;
import com.obdario.control.tools.AppLogs;
import com.obdario.view.activity.FindPasLoginActivity;
import com.obdario.view.activity.FindPasswodActivity;
import com.obdario.view.activity.RegisLoginActivity;
import com.obdario.view.photo.View_UserAlbumManager;

public class Container_Activity extends BaseActivity {

    /**
     * Only read in onDestroy; while it is false, the view's releaseData runs there.
     */
    private boolean contentInitialized = false;

    /**
     * Typed Object, so every use checks instanceof BaseView before casting; null when no screen
     * was built.
     */
    private Object currentView = null;

    /**
     * Last request code seen by onRequestPermissionsResult; -1 means none, and it is reset on
     * every resume.
     */
    private int permissionRequestCode = -1;

    @Override
    public void finish() {
        // The view's hook runs before the activity starts finishing.
        if (currentView != null && currentView instanceof BaseView) {
            ((BaseView) currentView).onFinish3();
        }
        super.finish();
    }

    public ViewEventTag eventTag = ViewEventTag.NONE;

    @Override
    public void onConfigurationChanged(Configuration paramConfiguration) {
        super.onConfigurationChanged(paramConfiguration);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Superclass setup goes through initActivityWithState, given false and true, before the
        // tag is read.
        super.initActivityWithState(savedInstanceState, false, true);

        // A missing extra becomes NONE, which matches no case, so no view is created.
        eventTag = ViewEventTag.valueOfDefault(getIntent().getStringExtra("EventChildTag"));

        BaseView newView = null;
        try {
            Intent intent = getIntent();

            switch (eventTag) {
                case View_UserPhoto:
                    try {
                        // Each constructor failure is caught on its own and leaves newView null,
                        // so the activity stays open without content.
                        newView = new View_UserAlbumManager(this, this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case RegisLoginActivity:
                    try {
                        newView = new RegisLoginActivity(this, this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case FindPasswodActivity:
                    try {
                        newView = new FindPasswodActivity(this, this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case FindPasLoginActivity:
                    try {
                        newView = new FindPasLoginActivity(this, this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Tags with no case here, for example View_Chating, create nothing.
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        currentView = newView;
        if (currentView != null && currentView instanceof BaseView) {
            // getSuperView returns the view's inflated layout; initData(null) then runs once that
            // layout is the content.
            setContentView(((BaseView) currentView).getSuperView());
            ((BaseView) currentView).initData(null);
        }
    }

    @Override
    public void setContentView(View view) {
        // SetActivityBackBound(null) runs on every call; a null view sets no content.
        super.SetActivityBackBound(null);
        if (view != null) {
            super.setContentView(view);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // releaseData(null) runs only while contentInitialized is false. Any exception here is
            // logged, so super.onDestroy still runs.
            if (!contentInitialized) {
                if (currentView != null && currentView instanceof BaseView) {
                    setContentView(((BaseView) currentView).getSuperView());
                    ((BaseView) currentView).releaseData(null);
                }
            }

            removeGiftView();
        } catch (Exception e) {
            AppLogs.logException(e);
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (currentView != null && currentView instanceof BaseView) {
            ((BaseView) currentView).onNewIntent(intent);
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        if (currentView != null && currentView instanceof BaseView) {
            ((BaseView) currentView).onPause();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The code is only recorded here; onResume acts on it.
        permissionRequestCode = requestCode;
    }

    @Override
    protected void onRestart() {
        if (currentView != null && currentView instanceof BaseView) {
            ((BaseView) currentView).onRestart();
        }
        super.onRestart();
    }

    @Override
    protected void onResume() {
        if (currentView != null && currentView instanceof BaseView) {
            ((BaseView) currentView).onResume();
        }
        super.onResume();

        // For code 1, if the camera is still not granted, a tip tells the user where to enable the
        // permission; resetting to -1 afterwards shows it once per result.
        if (permissionRequestCode == 1) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                PermissionUtil.showPermissionTips(this, 1, "爱聊需要获取照相机权限，才能拍照。\n\n请在设置-应用-爱聊-权限中开启相关权限", new String[]{Manifest.permission.CAMERA});
            }
        }
        permissionRequestCode = -1;
    }
}
