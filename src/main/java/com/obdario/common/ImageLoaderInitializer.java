/*
 * Configures the Universal Image Loader singleton with default display options and disk-cache
 * naming. It then restores the saved question-answer flags from preferences into UserConstants.
 * The static imageLoader field stays null until initImageLoader runs.
 */
package com.obdario.common;

import android.content.Context;
import android.graphics.Bitmap;

import com.jalreren.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.util.AppUtils;
import com.obdario.control.init.AppHolder;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import app.helper.AppHelper;

import java.util.HashMap;

/**
 * ImageLoader初始化
 */
public class ImageLoaderInitializer {
    /**
     * 图片加载器
     */
    public static ImageLoader imageLoader;
    /**
     * Shared Gson that writes <, > and & unescaped; the preference read below uses a separate
     * plain Gson.
     */
    public static Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * 初始化ImageLoader，并读取保存的问题答案
     */
    public static void initImageLoader(Context context) {
        // Images with no options of their own show the square default header while loading, for an
        // empty URI and on failure. They decode as RGB_565, scale exactly and get rounded corners.
        DisplayImageOptions defaultOptions = AppHelper.buildCacheOptions(true, true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.ms_common_def_header_square)
                .showImageForEmptyUri(R.drawable.ms_common_def_header_square)
                .showImageOnFail(R.drawable.ms_common_def_header_square)
                .displayer(new RoundedBitmapDisplayer(context.getResources()
                        .getDimensionPixelSize(R.dimen.list_head_image_view_corner_radius))).build();

        // Loader threads run at priority 3 (NORM_PRIORITY 5 minus 2), and cache files are named by
        // the MD5 of their URI.
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(defaultOptions).threadPriority(Thread.NORM_PRIORITY - 2)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator());
        if (AppHolder.debugMode) {
            builder.writeDebugLogs();
        }
        ImageLoaderConfiguration config = builder.build();

        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);

        // With no saved value, Gson parses the empty string to null, so the existing map is kept;
        // malformed JSON throws out of this method.
        HashMap<String, Boolean> questionAnswerMap = new Gson().fromJson(AppUtils
                .getStringPreference("questionAnswer", ""), new QuestionAnswerTypeToken().getType());
        if (questionAnswerMap != null) {
            UserConstants.questionAsAnswer = questionAnswerMap;
        }
    }
}
