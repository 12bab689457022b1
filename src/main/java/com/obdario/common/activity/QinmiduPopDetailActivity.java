/*
 * Shows the web page named by the "url" intent extra in a WebView with a transparent background.
 * The first request carries extra headers built from the stored token and user id and from
 * HttpHelper's user agent. Page scripts can reach this activity through a JavaScript bridge named
 * "android". The static instance field points at the live activity from the end of onCreate until
 * onDestroy. openUrl hands a link to UrlSchemeHandler with this activity as its context.
 */
package com.obdario.common.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jalreren.R;
import com.obdario.html.HttpHelper;
import com.obdario.common.media.UrlSchemeHandler;
import com.obdario.control.init.ApplicationBase;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.HashMap;
import java.util.Map;

public class QinmiduPopDetailActivity extends Activity {
    WebView webView;
    public static QinmiduPopDetailActivity instance;

    /**
     * Passes the link to UrlSchemeHandler and returns true whatever the handler does.
     */
    final boolean openUrl(String url) {
        UrlSchemeHandler.handleUrl(url, this);
        return true;
    }

    private String url; // URL 路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_qinmidu_pop_detail_layout);

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        this.webView = (WebView) this.findViewById(R.id.webView_ad);
        this.webView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        // Together with the transparent color, this leaves the WebView with no backdrop of its
        // own.
        this.webView.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
        loadWebPage(url);

        // Set only after the page load has been started; onDestroy sets it back to null.
        instance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @SuppressLint("JavascriptInterface")
    public void loadWebPage(String url) {

        Map<String, String> map = new HashMap<String, String>();
        // Both values are read through SharePreferenceHelp bound to the application instance, and
        // headers passed to loadUrl go with this one request only.
        map.put("X-API-TOKEN", SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("token"));
        map.put("X-API-USERID", SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
        // The same user agent string goes out twice: once as X-API-UA and once as the standard
        // User-Agent header.
        map.put("X-API-UA", HttpHelper.buildUserAgent());
        map.put("User-Agent", HttpHelper.buildUserAgent());

        webView.loadUrl(url, map);
        webView.setFocusable(true);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        // Page JavaScript reaches this activity under the name "android".
        webView.addJavascriptInterface(this, "android");
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);
        // 设置允许访问文件数据
        webView.getSettings().setAppCacheEnabled(false);
        // 关闭应用缓存
        webView.setWebViewClient(new LoadErrorWebViewClient(this));
    }
}
