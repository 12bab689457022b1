/*
 * Adds Weibo sharing to the gift fragment activity base. A share handler is built and registered
 * in onCreate, and share results arriving through onNewIntent go to it, which reports back through
 * the three WbShareCallback methods on this activity.
 */
package com.obdario.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.obdario.view.CommonGiftFragmentActivity;

public class BaseShareActivity extends CommonGiftFragmentActivity implements com.sina.weibo.sdk.share.WbShareCallback {

    /**
     * Read only in onWbShareSuccess(); subclasses can set it to false.
     */
    protected boolean shareEnabled = true;

    public com.sina.weibo.sdk.share.WbShareHandler shareHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareHandler = new com.sina.weibo.sdk.share.WbShareHandler(this);
        shareHandler.registerApp();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Relies on shareHandler having been made in onCreate; this activity is passed as the
        // callback for the result.
        shareHandler.doResultIntent(intent, this);
    }

    @Override
    public void onWbShareFail() {

    }

    @Override
    public void onWbShareCancel() {

    }

    @Override
    public void onWbShareSuccess() {
        if (shareEnabled) {

        }
    }
}
