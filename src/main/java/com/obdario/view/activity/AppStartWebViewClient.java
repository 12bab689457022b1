/*
 * WebViewClient for the start pager's ad page. When the page finishes, it moves the pager's
 * WebView into adBox, shows the close button, starts the close countdown and calls clearState.
 * Link taps go through UrlSchemeHandler with the pager as context, and a load error raises the
 * current ad's fail count in the ad DAO.
 */
package com.obdario.view.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.obdario.common.media.UrlSchemeHandler;

class AppStartWebViewClient extends WebViewClient {
    private final AppStartPager pager;

    AppStartWebViewClient(AppStartPager page2) {
        this.pager = page2;
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // URLs that are not http or https return false, so the WebView handles them itself and
        // UrlSchemeHandler never sees them.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return false;
        }
        // Returning true without handling the URL drops the tap when the user has no token or
        // incomplete info.
        if (!this.pager.hasToken() || !this.pager.isInfoComplete()) {
            return true;
        }
        return UrlSchemeHandler.handleUrl(url, this.pager);
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView view, String url) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // A View that has a parent cannot be added elsewhere, so the WebView is detached first;
        // its parent is cast to RelativeLayout.
        if (this.pager.webView.getParent() != null) {
            ((RelativeLayout) this.pager.webView.getParent()).removeView(this.pager.webView);
        }
        this.pager.adBox.removeAllViews();
        this.pager.adBox.addView(this.pager.webView, layoutParams);
        this.pager.closeButton.setVisibility(View.VISIBLE);
        this.pager.startCloseCountdown();
        this.pager.clearState();
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        this.pager.adDao.increaseFailtime(this.pager.adId);
    }
}
