/*
 * ViewPager adapter that shows a post's album images full size, with one inflated page per album
 * entry. sourceType picks the URL and scaleMode picks the loader: Universal Image Loader for modes
 * 2 and 3, xUtils otherwise. Every page gets a tap listener. When the post belongs to another
 * user, the page also shows a gift button, a share button with its count, a one-time share tip and
 * the chat price read from the hosting Multipic_LookBigImage. loadShareCount asks that activity to
 * share the post, then fetches the share count in the background and hands the result to a
 * separate callback class.
 */
package com.obdario.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.CircleImageView;
import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.ServerApi;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.view.Multipic_LookBigImage;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.more.view.photo.PhotoView;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import app.helper.AppHelper;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.ProgressCallback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 多图动态大图浏览的 ViewPager 适配器
 *
 */
public class MultiPicPagerAdapter extends PagerAdapter {
    /**
     * Backing list. Its size is the page count and entries are read by position, so it must be
     * non-null.
     */
    private ArrayList<DragUserAlbumInfo> albumInfos;
    private LayoutInflater inflater;
    /**
     * Cast to Multipic_LookBigImage in instantiateItem and loadShareCount, so those paths need the
     * context to be that activity.
     */
    Activity              activity;


    /**
     * Built only for scale modes other than 2 and 3; it stays null in modes 2 and 3.
     */
    private         ImageOptions imageOptions   = null;
    /**
     * Set only for scale modes 2 and 3, the only modes whose load path reads this field and
     * displayOptions.
     */
    private         ImageLoader  imageLoader;
    private         DisplayImageOptions displayOptions;
    private int sourceType                    = 0;    //图片地址来源 2：大图网络地址   1：小图网络地址   其他：本地文件
    int   scaleMode     = 0;    //图片显示模式，决定加载方式与缩放类型
    BlogEntity blogEntity;

    /**
     * The context is cast to Activity straight away, so any other kind of context throws
     * ClassCastException here.
     */
    public MultiPicPagerAdapter(Context context, ArrayList<DragUserAlbumInfo> albumInfos, int sourceType, int scaleMode, ActionCallback commonListener, BlogEntity blogEntity) {
        this.albumInfos = albumInfos;
        inflater        = ((Activity) context).getLayoutInflater();
        activity = (Activity) context;

        // Modes 2 and 3 configure the shared ImageLoader singleton. The singleton keeps the first
        // configuration it was given, so this config only takes effect if nothing initialised it
        // earlier.
        if (scaleMode == 2 || scaleMode == 3) {
            imageLoader = ImageLoader.getInstance();
            // Options reset the view before loading, cache on disc, downsample by powers of two
            // and decode as RGB_565, which uses two bytes per pixel.
            displayOptions = new DisplayImageOptions.Builder()
                    .resetViewBeforeLoading(true)
                    .cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new FadeInBitmapDisplayer(100))
                    .build();
            // Decoded and disc-cached images are capped at 336x336, with a 6 MB frequency-limited
            // memory cache and three loader threads below normal priority.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                    context)
                    .threadPriority(3)
                    .threadPoolSize(3)
                    .memoryCacheExtraOptions(336, 336)
                    .diskCacheExtraOptions(336, 336, null)
                    .memoryCache(new UsingFreqLimitedMemoryCache(6 * 1024 * 1024))
                    .memoryCacheSize(16 * 1024 * 1024)
                    .build();
            imageLoader.init(config);
        } else {
            ImageOptions.Builder builder = new ImageOptions.Builder();
            // In the xUtils path, mode 1 loads with FIT_CENTER and the other modes with
            // CENTER_INSIDE. The view's own scale type is set separately for each page.
            if (scaleMode == 1) {
                builder.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                builder.setImageScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            imageOptions = builder.setUseMemCache(true).build();
        }
        this.scaleMode = scaleMode;
        this.sourceType = sourceType;
        this.commonListener = commonListener;
        this.blogEntity = blogEntity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Each page key is the inflated layout itself, so removing the object removes the page.
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        return albumInfos.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Always POSITION_NONE, so notifyDataSetChanged makes the ViewPager destroy and rebuild
        // every page instead of keeping existing ones.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        final int pos = position;
        DragUserAlbumInfo entity = albumInfos.get(position);
        View imageLayout = inflater.inflate(R.layout.layout_dynamic_pic_look, view, false);
        PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
        final ImageView loading = (ImageView) imageLayout.findViewById(R.id.loading);
        
        //根据来源动态设置网络url或本地路径
        String imageUrl = null;
        if (sourceType == 2) {
            imageUrl = entity.m_imageNetWorkUrl;
        } else if (sourceType == 1){
            imageUrl = entity.m_icoNetWorkUrl;
        } else {
            imageUrl = AppHelper.newBuilderFrom("file:///").append(entity.m_saveName).toString();
        }

        //照片点击事件
        imageView.setOnPhotoTapListener(new PhotoTapListener(MultiPicPagerAdapter.this, pos));

        // Modes 0 and 3 fit the whole image in the page; modes 1 and 2 fill it with CENTER_CROP.
        if (scaleMode == 0 || scaleMode == 3) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        // When the URL is null or the text "null", nothing is loaded and the loading indicator
        // keeps its layout state.
        if (!TextParseUtil.isNullOrLiteralNull(imageUrl)) {
            if (scaleMode == 2 || scaleMode == 3) {
                // loadImage does not bind to a view by itself, so the listener gets both the
                // loading indicator and the PhotoView.
                imageLoader.loadImage(imageUrl, displayOptions, new ImageLoadListener(this, loading, imageView));
            } else {
                // xUtils binds straight into the PhotoView; the callback only toggles the loading
                // indicator.
                x.image().bind(imageView, imageUrl, imageOptions, new ProgressImageCallback(loading));
            }
        }

        ((ViewPager) view).addView(imageLayout, 0);

        // Gift and share controls appear only on posts by someone other than the current user.
        // Without a blogEntity the page shows only the image.
        if (blogEntity != null && !AppHelper.isCurrentUser(blogEntity.getUserid())) {
            final LinearLayout llGift = (LinearLayout) imageLayout.findViewById(R.id.ll_gift);
            final TextView     tvPrice = (TextView) imageLayout.findViewById(R.id.accost_price);
            final ImageView ivHeart = (ImageView) imageLayout.findViewById(R.id.iv_heart);
            final RelativeLayout relShare = (RelativeLayout) imageLayout.findViewById(R.id.rel_share);
            llGift.setVisibility(View.VISIBLE);
            relShare.setVisibility(View.VISIBLE);
            final TextView  tvShareTip = (TextView) imageLayout.findViewById(R.id.share_tip);
            final TextView  tvShare    = (TextView) imageLayout.findViewById(R.id.iv_share_num);
            final CircleImageView  ivShare    = (CircleImageView) imageLayout.findViewById(R.id.iv_share);

            tvShare.setText(blogEntity.getShares());
            // The share count text is shown as given. The icon switches to the alternate drawable
            // only when the count parses to a positive number, for example "3" but not "0".
            if (TextParseUtil.parseIntQuiet(blogEntity.getShares()) > 0) {
                ivShare.setImageResource(R.drawable.video_share_icon_1);
            }

            // The tip stays visible until the preference popedLiveShareTip_MultiImagePagerAdapter
            // is true. Its listener receives both share views along with the tip.
            if(!AppUtils.getBooleanPreference("popedLiveShareTip_MultiImagePagerAdapter", false)){
                tvShareTip.setVisibility(View.VISIBLE);

                tvShareTip.setOnClickListener(new ShareTipConfirmListener(this,tvShareTip,tvShare,ivShare));
            }
            //聊天价格显示
            if (((Multipic_LookBigImage) activity).accostInfo != null) {
                // The price shows as (N金币) only when the dialog gold is set and not "0"; gold 20
                // gives (20金币). With gold "0" the text keeps its layout default, while a missing
                // accostInfo clears it.
                if (!TextParseUtil.isNullOrLiteralNull(((Multipic_LookBigImage) activity).accostInfo.getDialog().getGold()) &&
                        !((Multipic_LookBigImage) activity).accostInfo.getDialog().getGold().equals("0")) {
                    tvPrice.setText(AppHelper.newBuilderFrom("(").append(((Multipic_LookBigImage) activity).accostInfo.getDialog().getGold()).append("金币)").toString());
                }
            } else {
                tvPrice.setText("");
            }

            llGift.setOnClickListener(new BigImageClickListener(this,ivHeart,llGift));

            relShare.setOnClickListener(new ShareTipDismissListener(this,tvShareTip,tvShare,ivShare));
        }
        return imageLayout;
    }

    ActionCallback commonListener;

    /**
     * xUtils--加载图片时等待
     */

    public class ProgressImageCallback implements ProgressCallback<Drawable> {

        private ImageView imageView;

        public ProgressImageCallback(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void onCancelled(CancelledException arg0) {
            imageView.setVisibility(View.GONE);
            imageView.clearAnimation();
        }

        @Override
        public void onError(Throwable arg0, boolean arg1) {
            imageView.setVisibility(View.GONE);
            imageView.clearAnimation();
        }

        @Override
        public void onFinished() {
            imageView.setVisibility(View.GONE);
            imageView.clearAnimation();
        }

        @Override
        public void onLoading(long arg0, long arg1, boolean arg2) {
            imageView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onStarted() {
            imageView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSuccess(Drawable arg0) {
            imageView.setVisibility(View.GONE);
            imageView.clearAnimation();
        }

        @Override
        public void onWaiting() {
            imageView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 分享数的加载
     */
    public void loadShareCount(TextView tvShare , CircleImageView ivShare) {

        ((Multipic_LookBigImage) activity).shareBlog(blogEntity);

        ShareCountTask      amountTask     = new ShareCountTask();
        // The fully qualified name selects the top-level ShareCountTask callback class, not the
        // private inner task with the same simple name.
        amountTask.setCallback(new com.obdario.dynamic.adapter.ShareCountTask(this, tvShare, ivShare));
        String[] paraStrings = new String[3];
        paraStrings[0] = "" + blogEntity.getId();
        paraStrings[1] = blogEntity.getUserid();
        // The parameters are the post id, the author id and a fixed type "2"; runInBackground
        // reads them back by position.
        paraStrings[2] = "2";

        amountTask.startTask(paraStrings);
    }

    /**
     * 分享次数
     */
    private class ShareCountTask extends AsyncTaskBase {
        /**
         * The result defaults to an empty string, so every failure path returns "".
         */
        private String shareCount   = "";

        @Override
        protected Object runInBackground(Object[] paramArrayOfParams) throws JSONException {

            String[] params = (String[]) paramArrayOfParams;
            String id2    = params[0];
            String userid = params[1];
            String groupid = params[2];
            HttpResult httpResult = ServerApi.praisePhotoType(Long.parseLong(id2),
                    userid, groupid);

            // 解析返回结果中的分享数
            if (httpResult.success && httpResult.code == HttpURLConnection.HTTP_OK) {
                try {
                    JSONObject root   = new JSONObject(httpResult.body);
                    // The casts require errno to be a JSON integer and share to be a JSON string.
                    int        errno  = (Integer) root.get("errno");
                    if (errno == 0) {
                        shareCount = (String) root.get("share");
                    }
                } catch (JSONException e) {
                }
            }

            return shareCount;
        }
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * The adapter keeps no state of its own across instance-state saves.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so a view matches only its own key.
        return view.equals(object);
    }
}
