/*
 * Fragment base for sharing to Weibo: it holds a share handler for subclasses and builds the SDK's
 * text and image objects. The image object is returned at once, while the picture loads through
 * ImageLoader into an offscreen ImageView. Both the object and this fragment are handed to
 * ImageObjectLoadListener.
 */
package com.obdario.common.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.jalreren.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.HeldImageViewAware;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;

import app.helper.AppHelper;

public class WeiboShareFragment extends Fragment {
	protected com.sina.weibo.sdk.share.WbShareHandler shareHandler;

	public void setShareHandler(com.sina.weibo.sdk.share.WbShareHandler shareHandler) {
		this.shareHandler = shareHandler;
	}

	public TextObject createTextObject(String text) {
		TextObject textObject = new TextObject();
		textObject.text = text;
		return textObject;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Must be called while the fragment is attached, since the offscreen ImageView is built from
	 * getActivity().
	 */
	public ImageObject createImageObject(String imagePath) {
		ImageObject imageObject = new ImageObject();
		// ImageScaleType.NONE decodes the image at full size without downscaling. The app icon is
		// shown while loading, for an empty path, and on failure.
		DisplayImageOptions displayImageOptions = AppHelper.buildCacheOptions(true, true).imageScaleType(ImageScaleType.NONE).showImageOnLoading(R.drawable.obdario_icon).showImageForEmptyUri(R.drawable.obdario_icon).showImageOnFail(R.drawable.obdario_icon).build();
		ImageLoader instance = ImageLoader.getInstance();
		ImageView imageView = new ImageView(getActivity());
		// ImageLoader may finish after this method returns, so the returned ImageObject can still
		// be unfilled when the caller receives it.
		instance.displayImage(imagePath, new HeldImageViewAware(imageView), displayImageOptions, new ImageObjectLoadListener(this, imageObject));
		return imageObject;
	}

}
