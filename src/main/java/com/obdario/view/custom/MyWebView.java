/*
 * A WebView that overlays its own thin progress bar and passes progress and page titles on to an
 * optional listener. The constructor inflates the bar, places it at the top, installs the inner
 * chrome client and a MyWebViewClient, and turns on zoom controls and wide viewport. As the page
 * scrolls, onScrollChanged moves the bar by the scroll offset so it stays at the visible top edge.
 * The inner client shows, updates or hides the bar as progress changes.
 */
package com.obdario.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.jalreren.R;

public class MyWebView extends WebView {

	private ProgressBar progressBar;
	Context context;

	@SuppressWarnings("deprecation")
	public MyWebView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);

		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		progressBar = (ProgressBar) inflater.inflate(R.layout.progressbar, null);
		// Full width, 10 high, at x=0 and y=0. onScrollChanged casts the bar's params back to
		// AbsoluteLayout params, so they must stay of this type.
		AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(
				AbsoluteLayout.LayoutParams.FILL_PARENT, 10, 0, 0);
		progressBar.setLayoutParams(layoutParams);
		addView(progressBar);
		setWebChromeClient(new MyWebChromeClient());
		setWebViewClient(new MyWebViewClient(this));
		getSettings().setBuiltInZoomControls(true);
		getSettings().setUseWideViewPort(true);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
		layoutParams.x = l;
		layoutParams.y = t;
		progressBar.setLayoutParams(layoutParams);
		super.onScrollChanged(l, t, oldl, oldt);
	}

	private WebChromeClient chromeClientListener;

	/**
	 * Only one listener is kept. A new call replaces the old one, and null stops forwarding.
	 */
	public void setMyWebChromeClient(WebChromeClient listener) {
		this.chromeClientListener = listener;
	}

	public class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// At 100 the bar is hidden. Any later lower value, such as 10 when a new load starts,
			// makes it visible again before setting progress.
			if (newProgress == 100) {
				progressBar.setVisibility(GONE);
			} else {
				if (progressBar.getVisibility() == GONE)
					progressBar.setVisibility(VISIBLE);
				progressBar.setProgress(newProgress);
			}
			// The listener is called after the bar update and gets the same value, including 100.
			if (chromeClientListener != null) {
				chromeClientListener.onProgressChanged(view, newProgress);
			}
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			if (chromeClientListener != null) {
				chromeClientListener.onReceivedTitle(view, title);
			}
		}
	}
}
