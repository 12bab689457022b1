package com.cysabex.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** 圆角图片视图; 本代码只声明它的字段, 这里按普通 ImageView 显示. */
public class SelectableRoundedImageView extends ImageView {
	public SelectableRoundedImageView(Context context) {
		super(context);
	}

	public SelectableRoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SelectableRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
