/*
 * Fragment activity that listens for the gift-animation broadcast for its whole lifetime and shows
 * the gift as an overlay on top of its content. The receiver is registered in onCreate and
 * unregistered in onDestroy. A gift intent first stores the count and starts an image load;
 * showGiftAnimation then builds the overlay from a bitmap and that stored count. One gift view is
 * kept at a time, and isVisible is true from onResume until onPause or onStop.
 */
package com.obdario.view;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obdario.action.ActionConstants;
import com.obdario.chat.view.ChatGiftAnimation;
import com.obdario.chat.view.GiftAnimationView;
import com.obdario.common.util.TextParseUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.HeldImageViewAware;

public class CommonGiftFragmentActivity extends FragmentActivity {

    /**
     * Lives from onCreate, where it is registered, to onDestroy, where it is unregistered.
     */
    private BroadcastReceiver giftReceiver = new CommonGiftReceiver(this);
    /**
     * Either a ChatGiftAnimation or a GiftAnimationView, or null when nothing is shown.
     */
    private View      giftView;
    /**
     * Activity是否可见
     */
    boolean isVisible;

    /**
     * 移除礼物动画View，释放资源
     */
    void removeGiftView() {
        if (null != giftView) {
            // The listener is cleared before removal so the detached view keeps no callback into
            // this activity. Anything that is not a ChatGiftAnimation is cast to
            // GiftAnimationView, the only other type assigned.
            if (giftView instanceof ChatGiftAnimation) {
                ((ChatGiftAnimation) giftView).listener = null;
            } else {
                ((GiftAnimationView) giftView).setAnimationListener(null);
            }

            ((ViewGroup) getWindow().findViewById(android.R.id.content)).removeView(giftView);
            giftView = null;
        }
    }

    /**
     * Static entry point for helpers that hold the activity.
     */
    static void dismissGiftView(CommonGiftFragmentActivity activity) {
        activity.removeGiftView();
    }

    /**
     * 礼物数量
     */
    String giftNumber = null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ActionConstants.SHOW_GIFT_ANIMATION_ACTION);
        registerReceiver(giftReceiver, intentFilter);// 注册礼物接收广播
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The overlay is removed before the receiver is unregistered, after super.onDestroy.
        removeGiftView();
        unregisterReceiver(giftReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isVisible = false;
    }

    /**
     * 从Intent中获取动画地址和GIF大小类型，并显示动画
     */
    void showGiftFromIntent(Intent intent) {

        final String giftUrl      = intent.getStringExtra("gift_image_url");
        giftNumber = intent.getStringExtra("gift_number");
        // A missing "type" extra counts as 1, which means full screen; any other value, for
        // example 2, gives false.
        final boolean isFullScreen = 1 == intent.getIntExtra("type", 1);

        // 加载礼物图片
        if (!TextParseUtil.isNullOrLiteralNull(giftUrl)) {
            // Loads into a new ImageView that is never added to the layout; CommonBitmapListener
            // receives the load along with isFullScreen. A null or literal-null URL starts no
            // load.
            ImageLoader.getInstance().displayImage(giftUrl, new HeldImageViewAware(new ImageView(this)), new CommonBitmapListener(this, isFullScreen));
        }
    }

    static void handleGiftIntent(CommonGiftFragmentActivity activity, Intent intent) {
        activity.showGiftFromIntent(intent);
    }

    /**
     * 按礼物数量选择单个礼物动画或多个礼物动画并显示
     */
    static void showGiftAnimation(CommonGiftFragmentActivity activity, Bitmap bitmap, boolean isFullScreen) {
        // A null count becomes "1" and shows the single animation. For example, "3" builds a
        // GiftAnimationView for 3 gifts, while "1" or less builds a ChatGiftAnimation.
        if (TextUtils.isEmpty(activity.giftNumber)) {
            activity.giftNumber = "1";
        }
        // Removes any earlier overlay so that the new gift replaces it.
        activity.removeGiftView();
        if (TextParseUtil.parseIntQuiet(activity.giftNumber) <= 1) {
            ChatGiftAnimation animation = new ChatGiftAnimation(activity, null);
            // Assigned before the view is added; onDestroy and the next gift remove it through
            // this field.
            activity.giftView = animation;
            animation.setGiftResource(bitmap);
            animation.listener = new CommonGiftEventCallback(activity);
            // post queues the setup task on the view, behind the addContentView call below.
            animation.post(new CommonGiftAnimationTask(activity, animation, isFullScreen));
            activity.addContentView(animation, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            GiftAnimationView view = new GiftAnimationView(activity, bitmap, TextParseUtil.parseIntQuiet(activity.giftNumber), isFullScreen);
            activity.giftView = view;
            view.setAnimationListener(new CommonGiftListener(activity));
            view.post(new CommonGiftViewTask(activity, view));
            activity.addContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }
}
