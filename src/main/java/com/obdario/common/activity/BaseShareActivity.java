package com.obdario.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.obdario.view.CommonGiftFragmentActivity;

public class BaseShareActivity extends CommonGiftFragmentActivity implements com.sina.weibo.sdk.share.a_2 {

    /**
     * Read only in d(); subclasses can set it to false.
     */
    protected boolean shareEnabled = true;

    public com.sina.weibo.sdk.share.b_2 shareHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before any onNewIntent can arrive, because onNewIntent passes each
        // new intent to it.
        shareHandler = new com.sina.weibo.sdk.share.b_2(this);
        shareHandler.a();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        shareHandler.a(intent, this);
    }

    @Override
    public void g() {

    }

    @Override
    public void e() {

    }

    @Override
    public void d() {
        if (shareEnabled) {

        }
    }
}
