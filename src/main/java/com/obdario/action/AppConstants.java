package com.obdario.action;

import android.graphics.Bitmap;

import com.jalreren.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.obdario.common.image.RoundedBitmapDisplayer2;

/**
 * App-wide constants: the share and login SDK ids, the channel code, upload limits and the
 * image-loader display options shared by the lists.
 */
public class AppConstants {
    /** WeChat and QQ ids of the app; set for a release build. */
    public static final String wxAppId = "YOUR_WECHAT_APP_ID";
    public static final String wxAppSecret = "YOUR_WECHAT_APP_SECRET";
    public static final String wxAppId2 = "YOUR_WECHAT_APP_ID_2";
    public static final String wxAppSecret2 = "YOUR_WECHAT_APP_SECRET_2";
    public static final String WEIXIN_APPID = wxAppId;
    public static final String qqAppId = "YOUR_QQ_APP_ID";
    public static final String QQ_APPID = qqAppId;
    public static final String qqScope = "all";

    /** The channel code sent in the user agent. */
    public static final String defaultCode = "0";

    /** A blog attachment that failed this often is not uploaded again. */
    public static final int MAX_UPLOAD_TIMES = 3;

    public static final DisplayImageOptions bitmapOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    public static final DisplayImageOptions squareOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ms_common_def_header_square).showImageOnFail(R.drawable.ms_common_def_header_square)
            .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    public static final DisplayImageOptions squareHeaderOptions = squareOptions;

    public static final DisplayImageOptions headerOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ms_common_def_header).showImageOnFail(R.drawable.ms_common_def_header)
            .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    /** Round avatars. */
    public static final DisplayImageOptions roundHeaderOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ms_common_def_header).showImageOnFail(R.drawable.ms_common_def_header)
            .cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer2()).build();

    public static final DisplayImageOptions roundAvatarOptions = roundHeaderOptions;

    public static final DisplayImageOptions AVATAR_OPTIONS = roundHeaderOptions;

    /** Icons with slightly rounded corners. */
    public static final DisplayImageOptions roundOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(10)).build();
}
