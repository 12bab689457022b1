/*
 * Holds one shared Universal Image Loader option set that caches images in memory and on disk and
 * scales them exactly.
 */
package com.jalreren.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class Goble {
	public static DisplayImageOptions  optionsCommen=new DisplayImageOptions.Builder()
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.imageScaleType(ImageScaleType.EXACTLY)
	.build();
}
