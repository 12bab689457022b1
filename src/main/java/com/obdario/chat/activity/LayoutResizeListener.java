package com.obdario.chat.activity;

import android.view.View;
import android.widget.ScrollView;

import com.obdario.common.view.AutoHeightLayout.AutoHeightLayout;

/**
 * When the keyboard opens over the gift detail, the scroll view moves to the bottom of the dialog
 * so the quantity panel stays in sight.
 */
class LayoutResizeListener extends AutoHeightLayout.ResizeListenerAdapter {
	final GiftDetailActivity activity;
	final View layout;
	final ScrollView scrollView;

	LayoutResizeListener(GiftDetailActivity activity, View layout, ScrollView scrollView) {
		this.activity = activity;
		this.layout = layout;
		this.scrollView = scrollView;
	}

	@Override
	public void onKeyboardShown(int height) {
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.smoothScrollTo(0, layout.getBottom());
			}
		});
	}

	@Override
	public void onKeyboardHidden(int height) {
	}
}
