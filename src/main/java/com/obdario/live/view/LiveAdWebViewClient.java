/*
 * WebView client for the ad dialog. It replaces the page with an empty HTML document when a load
 * fails and decides, in a fixed order, how each navigated URL is handled.
 */
package com.obdario.live.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obdario.common.media.UrlSchemeHandler;
import com.obdario.control.util.StrUtil;

class LiveAdWebViewClient extends WebViewClient {

    final LiveAdDialogFragment dialog;

    LiveAdWebViewClient(LiveAdDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Skipped after onDestroy, when the dialog's WebView reference is null.
        if (dialog.webView != null) {
            dialog.webView.loadData("<html><head><body></body></head></html>", "text/html", "utf-8");
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!StrUtil.isBlankOrNull(url)) {
            if (url.startsWith("ui://close")) {
                dialog.dismiss();
                return true;
            } else if (url.startsWith("wvjbscheme")) {
                return super.shouldOverrideUrlLoading(view, url);
            } else {
                if (dialog.isStartHost(url) && LiveAdDialogFragment.handleLoginRedirect(view, url)) {
                    return true;
                }
                if (UrlSchemeHandler.handleUrl(url, dialog.getActivity())) {
                    return true;
                } else {
                    if (dialog.webView != null) {
                        dialog.loadUrl(url);
                        dialog.webView.requestFocus();
                    }
                }
            }
        }
        // Reached after the in-dialog reload as well, so the default result is still returned for
        // those URLs.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
