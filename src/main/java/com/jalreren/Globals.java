/*
 * Holds app-wide singletons: a Gson that writes HTML characters unescaped, and the shared
 * ImageLoader, which stays null until init configures it with caching, rounded corners and a
 * common placeholder image.
 */
package com.jalreren;

import android.content.Context;
import android.graphics.Bitmap;

import com.cysabex.init.AppSetting;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class Globals {
	
	public static ImageLoader imageLoader;
	
	public static Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	
	public static void init(Context context){
		initImageLoader(context);
	}
	
	
	private static void initImageLoader(Context context) {
		// Images are cached in memory and on disk and decoded as RGB_565, which takes two bytes
		// per pixel instead of four; one placeholder covers loading, an empty URI and failure.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder() 
			.cacheInMemory(true)  
			.cacheOnDisk(true)  
			.imageScaleType(ImageScaleType.EXACTLY)  
			.bitmapConfig(Bitmap.Config.RGB_565)  
			.showImageOnLoading(R.drawable.no_picture_bg)  
			.showImageForEmptyUri(R.drawable.no_picture_bg)  
			.showImageOnFail(R.drawable.no_picture_bg)  
			.displayer(new RoundedBitmapDisplayer(context.getResources().getDimensionPixelSize(R.dimen.default_rounded_bitmap_corner)))  
			.build();
		
		// Loading threads run at NORM_PRIORITY - 2, which is 3; only one size per image is kept in
		// memory, and disk cache files are named by the MD5 of the URI.
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context)
		.defaultDisplayImageOptions(defaultOptions)
		.threadPriority(Thread.NORM_PRIORITY - 2)
		.denyCacheImageMultipleSizesInMemory()
		.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		
		if (AppSetting.ThisAppRunOnDebug) {
			builder.writeDebugLogs(); // Remove for release app
		}
		 
		 
		ImageLoaderConfiguration config = builder.build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
	}
}
