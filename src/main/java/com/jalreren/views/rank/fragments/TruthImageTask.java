package com.jalreren.views.rank.fragments;

import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 真心话入口的图片量好宽度后设为正方形.
 */
class TruthImageTask implements Runnable {
	final OnlineListFragment fragment;
	final ImageView imageView;

	TruthImageTask(OnlineListFragment fragment, ImageView imageView) {
		this.fragment = fragment;
		this.imageView = imageView;
	}

	@Override
	public void run() {
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		if (params != null && imageView.getWidth() > 0) {
			params.height = imageView.getWidth();
			imageView.setLayoutParams(params);
		}
	}
}
