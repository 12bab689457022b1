/*
 * Serves a vertical pager with pre-built ImageViews, one per page, and loads each page's image
 * from the URL at the same index through Universal Image Loader. The page count comes only from
 * setCount, so it must not exceed the sizes of the image and URL lists. Each instantiation
 * reattaches the page's view to the container, and destroyItemInGroup leaves views where they are.
 * A shared ImageVisibilityListener shows the view given to setViewMask once any image finishes
 * loading.
 */
package com.obdario.common.view.CardSlideView.vertical;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalreren.R;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.tools.AppLogs;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 垂直方向滑动列表配置
 */
public class ImagePagerAdapter extends ViewPagerAdapter {
    private int count;
    private List<ImageView> images;
    private List<String> urls;
    private String tag;
    View viewMask;
    private DisplayImageOptions displayOptions = null;
    /**
     * The listener holds this adapter and reads viewMask only when a load completes, so
     * setViewMask must be called before the first image finishes.
     */
    private ImageLoadingListener loadingListener = new ImageVisibilityListener(this);

    public ImagePagerAdapter(Context context, ArrayList<ImageView> images, ArrayList<String> urls) {
        this.images = images;
        this.urls = urls;
         // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, and the images are cached
         // both in memory and on disk.
         displayOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true) //设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.EXACTLY)
                .build(); // 创建配置过得DisplayImageOption对象
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ImageView> getImages() {
        return images;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setViewMask(View viewMask) {
        this.viewMask = viewMask;
    }

    @Override
    public int getCount() {
        return count;
    }


    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public void destroyItemInGroup(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    @Override
    public Object instantiateItemInGroup(ViewGroup container, int position) {
        AppLogs.printLog(5,"Card", "viewCount==" + container.getChildCount() + "==images==" + images.size());
        ImageView imageView = images.get(position);
        // A view can have only one parent, so the ImageView is detached from any earlier container
        // before it is added here.
        ViewGroup parent = (ViewGroup) imageView.getParent();

        if (parent != null) {
            parent.removeView(imageView);
        }

        if (!TextParseUtil.isNullOrLiteralNull(tag))
            imageView.setTag(tag);
        else
            imageView.setTag("");
        container.addView(imageView);
        // Clearing the bitmap shows the default background until the new image arrives, rather
        // than the image the view showed before.
        imageView.setImageBitmap(null);
        imageView.setBackgroundResource(R.drawable.ms_supei_default_avatar_bg);
        ImageLoader.getInstance().displayImage(urls.get(position), imageView, displayOptions, loadingListener);

        return imageView;
    }
}
