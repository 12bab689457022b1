/*
 * Medal award overlay. setModel fills the description and loads a gray and a colored medal image
 * through Universal Image Loader, and playEntranceAnimation runs a three-step animator sequence.
 * The step listeners are each handed this layout, whose package-private view fields (medalRoot,
 * medalLayout, medalImage, lightImage, sunGlowView) are open to them. The root stays hidden from
 * construction until playEntranceAnimation shows it.
 */
package com.obdario.live.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.CircleImageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.find.entity.MedalAnimEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class MedalGiftFrameLayout extends FrameLayout implements View.OnClickListener {

    /**
     * 勋章根布局
     */
    RelativeLayout medalRoot;

    /**
     * 勋章容器
     */
    RelativeLayout medalLayout;

    private LayoutInflater inflater;
    Context context;

    /**
     * 关闭按钮
     */
    ImageView closeButton;

    /**
     * 勋章图片（灰色）
     */
    CircleImageView medalImage;

    /**
     * 勋章图片（彩色）
     */
    CircleImageView lightImage;

    /**
     * 太阳光环
     */
    ImageView sunGlowView;

    /**
     * Built once in the constructor and shared by both medal images: RGB_565 bitmaps, memory and
     * disk caching, and the default header drawable for empty, loading and failed images.
     */
    private DisplayImageOptions imageOptions = null;

    private TextView descText;

    private MedalAnimEntity model;

    public MedalGiftFrameLayout(Context context) {
        this(context, null);
        this.context = context;
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    ActionCallback callback = null;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rel_effect_gift_sender:
            ActionCallback callback = this.callback;
            break;
        default:
            break;
        }
    }

    /**
     * A null model is ignored and the previous one is kept. A description or picture that
     * TextParseUtil treats as null becomes an empty string, so the text clears and the image gets
     * the empty-URI placeholder.
     */
    public void setModel(MedalAnimEntity model) {
        if (model == null) return;
        this.model = model;
        if (TextParseUtil.isNullOrLiteralNull(this.model.getDesc())) {
            descText.setText("");
        } else {
            descText.setText(this.model.getDesc());
        }
        String grayPic = TextParseUtil.isNullOrLiteralNull(this.model.getPic_gray()) ? "" : this.model.getPic_gray();
        ImageLoader.getInstance().displayImage(grayPic, medalImage, imageOptions);
        String lightPic = (TextParseUtil.isNullOrLiteralNull(this.model.getPic_color())) ? "": this.model.getPic_color() ;
        ImageLoader.getInstance().displayImage(lightPic, lightImage, imageOptions);
    }

    /**
     * 重置太阳光环的标签
     */
    public void resetSunGlow() {
        sunGlowView.setTag(-1);
    }

    /**
     * The value fed to MedalTranslateYListener runs from minus the screen height, past 15, to 0
     * over one second. anim2 then goes from 0 to 1.4 in 500 ms, and anim3 then bounces from 1 to
     * 1.05 in 500 ms and carries the end listener. The gray medal starts visible and the colored
     * one hidden. The started set is returned so the caller can cancel it or add listeners.
     */
    public AnimatorSet playEntranceAnimation() {
        resetSunGlow();
        medalRoot.setVisibility(View.VISIBLE);
        medalImage.setVisibility(View.VISIBLE);
        lightImage.setVisibility(View.GONE);
        AnimatorSet animatorSet = new AnimatorSet();
        ValueAnimator anim1 = ValueAnimator.ofFloat(-ApplicationBase.screenHeight, 15, 0);
        anim1.setDuration(1_000);
        anim1.addUpdateListener(new MedalTranslateYListener(this));

        // Ends at 1.4, the ratio the constructor gives medalImage.
        ValueAnimator anim2 = ValueAnimator.ofFloat(0, 1.4f);
        anim2.setDuration(500);
        anim2.addUpdateListener(new MedalProgressListener(this));

        ValueAnimator anim3 = ValueAnimator.ofFloat(1, 1.05f);
        anim3.setDuration(500);
        anim3.setInterpolator(new BounceInterpolator());
        anim3.addUpdateListener(new MedalScaleListener(this));
        anim3.addListener(new MedalAnimEndListener(this));

        // Chaining with after() runs the three animators one after another rather than together.
        animatorSet.play(anim2).after(anim1);
        animatorSet.play(anim3).after(anim2);
        animatorSet.start();
        return animatorSet;
    }

    public MedalGiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        imageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.ms_common_def_header2) // 地址为空时显示的图片
                .showImageOnLoading(R.drawable.ms_common_def_header2)// 加载时的默认图片
                .showImageOnFail(R.drawable.ms_common_def_header2)// 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存内存中
                .cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.EXACTLY).build();

        View m = inflater.inflate(R.layout.medal_gift_animation, this, false);
        sunGlowView = (ImageView) m.findViewById(R.id.iv_sunglow);
        medalLayout = (RelativeLayout) m.findViewById(R.id.rel_medal);
        medalRoot = (RelativeLayout) m.findViewById(R.id.rel_medal_root);
        // Hidden until playEntranceAnimation; lightImage likewise starts hidden, with ratio 0.
        medalRoot.setVisibility(View.GONE);
        medalImage = (CircleImageView) m.findViewById(R.id.iv_medal);
        medalImage.setRatio(1.4f);
        closeButton = (ImageView) m.findViewById(R.id.iv_medal_close);

        lightImage = (CircleImageView) m.findViewById(R.id.iv_medal_light);
        lightImage.setRatio(0);
        lightImage.setVisibility(View.GONE);
        descText = (TextView) m.findViewById(R.id.tv_desc);
        addView(m);
    }

}
