/*
 * Full-screen ad overlay that borrows the web view held in MainTabActivity.webView and shows it
 * inside its own container. It reveals a close button either at once or after the duration passed
 * in the intent. Because back is swallowed, that button is the only way to leave.
 * ShowCloseButtonTask and CloseClickListener keep a reference to this activity so they can do the
 * delayed reveal and the finish.
 */
package com.obdario.ad.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.util.TextParseUtil;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.MainTabActivity;

/**
 * WebAdFloat广告浮层
 */
public class WebAdDialogActivity extends BaseActivity {

    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while an overlay exists.
     */
    public static WebAdDialogActivity instance;
    private RelativeLayout adContainer;
    private String duration;
    TextView closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initActivity(savedInstanceState, false);

        int sdkVersion = Build.VERSION.SDK_INT;
        setFullscreenFlag();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.web_ad_dialog);
        setContentFitsSystemWindows(false);
        getTitleBar().setVisible(false);
        instance = this;
        duration = getIntent().getStringExtra("duration");

        adContainer = (RelativeLayout) findViewById(R.id.ad_box);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        WebView webView = MainTabActivity.webView;
        // A view can have only one parent, so the shared web view is detached from its current
        // parent before it is added here; otherwise addView would throw.
        if (null != webView) {
            if (null != webView.getParent()) {
                RelativeLayout webviewParent = (RelativeLayout) MainTabActivity.webView.getParent();
                webviewParent.removeView(MainTabActivity.webView);
            }
            adContainer.removeAllViews();
            adContainer.addView(MainTabActivity.webView, params);
        }
        closeButton = (TextView) findViewById(R.id.close);

        //打开关闭按钮
        if (duration.equals("0")) {
            closeButton.setVisibility(View.VISIBLE);
        }
        else {
            // The extra is in seconds, e.g. "5" posts the task with a 5000 ms delay.
            closeButton.postDelayed(new ShowCloseButtonTask(this), TextParseUtil.parseIntQuiet(duration) * 1000);
        }
        closeButton.setOnClickListener(new CloseClickListener(this));
    }

    @Override
    protected void onDestroy() {
        instance = null;
        // Detaches the borrowed web view so that another layout can take it again.
        adContainer.removeAllViews();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Consumes back so the overlay cannot be dismissed before the close button appears.
        if (i == KeyEvent.KEYCODE_BACK) { //返回
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

}
