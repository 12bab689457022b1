/*
 * Shows a web page in a dialog sized to eight ninths of the screen. The start URL must be set with
 * setUrl before the view is created, because onCreateView configures the WebView and loads it at
 * once. Every load goes through loadUrl, which always sends a user-agent header. For URLs on the
 * start URL's host, loadUrl also sends the user id and token headers. LiveAdWebViewClient sends
 * later navigation back through isStartHost, handleLoginRedirect and loadUrl.
 */
package com.obdario.live.view;

import android.app.Dialog;
import com.dorrerel.tools.SharePreferenceHelp;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.jalreren.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.html.HttpHelper;
import com.obdario.html.NetworkUtil;
import com.obdario.html.ServerApi;
import com.obdario.view.custom.RoundAngleFrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播间弹框
 *
 */
public class LiveAdDialogFragment extends DialogFragment implements View.OnClickListener {
    private ImageView closeButton;
    /**
     * Start URL that both the first load and the host check use; while it is null, isStartHost
     * always returns false and no credential headers are sent.
     */
    private String url;
    /**
     * Package-visible so LiveAdWebViewClient can reload or blank it; onDestroy sets it to null,
     * which is why the client checks for null first.
     */
    WebView webView;
    
	/**
	 * Builds a fresh header map for each load, so credentials from one page never carry over to a
	 * load on another host.
	 */
	final void loadUrl(String url) {
		Map<String, String> extraHeaders = new HashMap<String, String>();
		extraHeaders.put("User-Agent", HttpHelper.buildUserAgent());
		extraHeaders.put("", HttpHelper.buildUserAgent());
		if (isStartHost(url)) {
			extraHeaders.put("X-API-USERID", ApplicationBase.getUserInfo().getUserid());
			extraHeaders.put("X-API-TOKEN", SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("token"));
		}
		webView.loadUrl(url, extraHeaders);
	}

	/**
	 * True for an exact match with the start URL, or when both hosts parse and are equal ignoring
	 * case, so host A and host a match. A start URL without a host never matches anything but
	 * itself.
	 */
	final boolean isStartHost(String target) {
		if (target == null || this.url == null) {
			return false;
		}
		if (target.equals(this.url)) {
			return true;
		}
		String startHost = Uri.parse(this.url).getHost();
		return startHost != null && startHost.equalsIgnoreCase(Uri.parse(target).getHost());
	}

    /**
     * Networked loads use the default cache mode; offline, cached copies are preferred over the
     * network.
     */
    public void initWebView() {
        loadUrl(url);
        webView.setFocusable(true);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(false);
        if (NetworkUtil.isNetworkAvailable()) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(false);
        webView.setWebViewClient(new LiveAdWebViewClient(this));
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.iv_ad_close) {
            //关闭
            this.dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds a plain dialog with the adDialog theme; the content comes from onCreateView.
        return new Dialog(getActivity(), R.style.adDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_ad_dialog_layout_fragment, container, false);
        webView = (WebView) view.findViewById(R.id.webview_live_ad);
        closeButton = (ImageView) view.findViewById(R.id.iv_ad_close);
        closeButton.setOnClickListener(this);
        RoundAngleFrameLayout roundAngleFrameLayout = (RoundAngleFrameLayout) view.findViewById(R.id.rel_live_ad_root);
        initWebView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Blanks the page before dropping the reference; client callbacks that arrive later see
        // null and skip their reloads.
        webView.loadUrl("");
        webView = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //自适应大小
        getDialog().getWindow().setLayout(dm.widthPixels*8/9,dm.heightPixels*8/9);
    }

    /**
     * Handles a URL whose path is /weblogin.php by loading it again with the
     * current user's parameters added to its query string.
     *
     * @param webview The WebView instance
     * @param url     The URL being loaded
     * @return true if the URL was a weblogin.php URL and was handled
     */
    public static boolean handleLoginRedirect(WebView webview, String url) {
        // Any exception is swallowed and makes the method return false, including a null path from
        // a URL with no path.
        try {
            Uri uri = Uri.parse(url);
            if (uri.getPath().equals("/weblogin.php")) {
                // The login parameters go right after the '?', ahead of any existing query, joined
                // by '&'; for example, /weblogin.php?a=1 becomes /weblogin.php?<params>&a=1.
                int qpos = url.indexOf("?");
                if (qpos < 0) {
                    webview.loadUrl(url + "?" + ServerApi.buildLoginParams(ApplicationBase.getUserLoginInfo()));
                } else {
                    webview.loadUrl(url.substring(0, qpos + 1) + ServerApi.buildLoginParams(ApplicationBase.getUserLoginInfo()) + "&" + url.substring(qpos + 1));
                }
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Must be called before the view is created, since onCreateView loads this URL immediately.
     */
    public void setUrl(String url){
        this.url = url;
    }
}
