/*
 * Caps the height of a WebView: it measures as a normal WebView does, keeps that width, and clamps
 * the height to ViewConfig.GetScreenScaleSize(50).
 */
package com.cysabex.control;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.jalreren.views.ViewConfig;

/**
 * 广告Banner WebView，测量高度不超过缩放后的50
 * */
public class AdBannerWebView extends WebView
{
	public AdBannerWebView(Context context)
	{
		super(context);
	}

	public AdBannerWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public AdBannerWebView(Context context, AttributeSet attrs, int defaultStyle)
	{
		super(context, attrs, defaultStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int measureHeight = getMeasuredHeight();
		int maxheight = ViewConfig.GetScreenScaleSize(50);
		int height = 0;
		// For example, if the scaled limit is 100 and the page measures 180, the height becomes
		// 100, while a page that measures 60 keeps 60.
		if (measureHeight <= maxheight)
			height = measureHeight;
		else
			height = maxheight;
		setMeasuredDimension(getMeasuredWidth(), height);
	}
}
