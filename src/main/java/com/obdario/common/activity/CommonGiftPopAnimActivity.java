/*
 * Plays a gift animation over a title-less screen. onCreate reads the gift image URL, count and
 * type from the intent and loads the image with Universal Image Loader, with GiftImageLoadListener
 * receiving the result. showGiftAnimation adds a full-screen view for the bitmap, choosing a
 * single-gift or multi-gift view by count. It keeps that view in giftView so clearGiftView can
 * detach its listener and remove it on destroy.
 */
package com.obdario.common.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalreren.R;
import com.obdario.chat.view.ChatGiftAnimation;
import com.obdario.chat.view.GiftAnimationView;
import com.obdario.common.util.TextParseUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.HeldImageViewAware;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import app.helper.AppHelper;

public class CommonGiftPopAnimActivity extends Activity {
    /**
     * The same default header drawable is passed for both drawable arguments, and images are
     * scaled to exact size.
     */
    private DisplayImageOptions imageOptions = AppHelper.buildDiskOptions(
            R.drawable.ms_common_def_header, R.drawable.ms_common_def_header, true, true
    ).imageScaleType(ImageScaleType.EXACTLY).build();

    View giftView;
    String giftNumber;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_common_gift_pop_anim);
        String gift_image_url = getIntent().getStringExtra("gift_image_url");
        giftNumber = getIntent().getStringExtra("gift_number");
        // Type 1, the default, keeps the chat animation; any other value selects the room's
        // full-screen animation.
        int type = getIntent().getIntExtra("type", 1);
        boolean isChatGiftAnimView = true;
        if (type != 1) {//房间内全屏动画
            isChatGiftAnimView = false;
        }

        if (!TextParseUtil.isNullOrLiteralNull(gift_image_url)) {
            // The image is loaded into an ImageView that is created here and never added to the
            // layout.
            ImageLoader.getInstance().displayImage(
                    gift_image_url,
                    new HeldImageViewAware(new ImageView(this)),
                    imageOptions,
                    new GiftImageLoadListener(this, isChatGiftAnimView));
        }
    }

    // 礼物数量为1时播放单个礼物动画，否则播放多个礼物动画
    static void showGiftAnimation(CommonGiftPopAnimActivity activity, Bitmap bitmap, boolean isChatGiftAnimView) {
        // An empty count defaults to "1"; any other value must parse as an int, or
        // Integer.parseInt throws NumberFormatException.
        if (TextUtils.isEmpty(activity.giftNumber)) {
            activity.giftNumber = "1";
        }
        // Counts of 1 or less, including 0 and negatives, take the single-gift path; "5" builds a
        // GiftAnimationView for 5 gifts.
        if (Integer.parseInt(activity.giftNumber) <= 1) {
            ChatGiftAnimation animation = new ChatGiftAnimation(activity, null);
            animation.setGiftResource(bitmap);
            animation.listener = new ChatGiftAnimListener(activity);
            // The room's full-screen animation uses the second translate path (mode 2).
            animation.startGift(!isChatGiftAnimView, false);
            activity.giftView = animation;
            activity.addContentView(animation, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            GiftAnimationView animationView = new GiftAnimationView(activity, bitmap,
                    Integer.parseInt(activity.giftNumber), isChatGiftAnimView);
            animationView.setAnimationListener(new GiftViewAnimListener(activity));
            // The start is posted to the view's queue, so it runs after the view is added on the
            // next line.
            animationView.post(new GiftViewStartRunnable(activity, animationView));
            activity.giftView = animationView;
            activity.addContentView(animationView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    final void clearGiftView() {
        // Listeners are cleared before the view is removed, and the null check plus the reset make
        // repeat calls do nothing.
        if (giftView != null) {
            if (giftView instanceof ChatGiftAnimation) {
                ((ChatGiftAnimation) giftView).listener = null;
            } else {
                ((GiftAnimationView) giftView).setAnimationListener(null);
            }
            ViewGroup contentView = getWindow().findViewById(android.R.id.content);
            contentView.removeView(giftView);
            giftView = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearGiftView();
    }
}
