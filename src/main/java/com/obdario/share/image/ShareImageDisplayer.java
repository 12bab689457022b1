package com.obdario.share.image;

import android.content.Context;
import android.widget.ImageView;

import com.jalreren.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.entity.ShareEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.HeldImageViewAware;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import app.helper.AppHelper;

public class ShareImageDisplayer {



    /**
     * The icon for loading, empty URI and failure gives the failure callback a BitmapDrawable to
     * read.
     */
    public static void loadShareImage(ShareEntity shareEntity) {
        DisplayImageOptions options = AppHelper.buildCacheOptions(true, true).imageScaleType(ImageScaleType.NONE).showImageOnLoading(R.drawable.obdario_icon).showImageForEmptyUri(R.drawable.obdario_icon).showImageOnFail(R.drawable.obdario_icon).build();

        // This view is never shown; it is only the load target that triggers the listener.
        ImageView imageonView = new ImageView(ApplicationBase.instance);
        ImageLoader.getInstance().displayImage(shareEntity.getImgurl(), new HeldImageViewAware(imageonView), options, new ShareImageListener(shareEntity));
}

    /**
     * Same load but the view is built from the given context and the listener shares through
     * shareToWxAuto.
     */
    public void loadShareImageInto(ShareEntity shareEntity, Context context) {
        DisplayImageOptions options = AppHelper.buildCacheOptions(true, true).imageScaleType(ImageScaleType.NONE).showImageOnLoading(R.drawable.obdario_icon).showImageForEmptyUri(R.drawable.obdario_icon).showImageOnFail(R.drawable.obdario_icon).build();

        ImageView imageonView = new ImageView(context);
        ImageLoader.getInstance().displayImage(shareEntity.getImgurl(), new HeldImageViewAware(imageonView), options, new ShareImageListenerWithContext(this, shareEntity));
    }

}
