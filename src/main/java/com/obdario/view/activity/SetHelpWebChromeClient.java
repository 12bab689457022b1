/*
 * Copies each web page title that the WebView reports into SetHelpActivity's titleText.
 */
package com.obdario.view.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.obdario.control.util.StrUtil;

class SetHelpWebChromeClient extends WebChromeClient {
    final SetHelpActivity activity;

    SetHelpWebChromeClient(SetHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView webView, String str) {
        super.onReceivedTitle(webView, str);
        // A null or blank title is skipped, so the previous title stays visible.
        if (!StrUtil.isBlankOrNull(str)) {
            activity.titleText.setText(str);
        }
    }
}
