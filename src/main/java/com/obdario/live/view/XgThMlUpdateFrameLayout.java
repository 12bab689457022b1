/*
 * Shows a card with the current user's avatar, a level text, a type-dependent grade icon and a
 * description, along with a rotating sunglow image and a close button. The constructor inflates
 * the card hidden. setModel fills it, startAnimation shows it and starts the sunglow rotation, and
 * hide or the close button hides it again. A close click also reports event 0 to the callback set
 * through setCallback.
 */
package com.obdario.live.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.util.TextViewContextListener;
import com.obdario.common.view.CircleImageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.find.entity.XGTHMLAnimEntity;
import com.obdario.live.utils.ImageEffects;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class XgThMlUpdateFrameLayout extends FrameLayout {
    /**
     * Package-visible so CloseClickListener can read it; when it is null, close clicks only hide
     * the card.
     */
    ActionCallback callback = null;
    private CircleImageView avatarImage;
    private TextView descText;
    private XGTHMLAnimEntity entity;
    private TextView gradeText;
    private ImageView gradeImage;
    private DisplayImageOptions imageOptions = null;
    private LayoutInflater inflater;
    private ImageView sunglowImage;
    private ImageView closeButton;
    private RelativeLayout rootLayout;

    public XgThMlUpdateFrameLayout(Context context) {
        this(context, null);
    }

    /**
     * Calls hide first so the tag and visibility start from the hidden state, then shows the root
     * and the sunglow.
     */
    public AnimatorSet startAnimation() {
        hide();
        this.rootLayout.setVisibility(View.VISIBLE);
        this.sunglowImage.setVisibility(View.VISIBLE);
        // The sunglow tag is 1 while shown and -1 after hide.
        this.sunglowImage.setTag(Integer.valueOf(1));
        ImageEffects.rotate(this.sunglowImage, 60000, 100, 0.0f, 3600.0f);
        AnimatorSet animSet = new AnimatorSet();
        // Each call sets a new close listener that replaces the previous one; before the first
        // call, the close button has none.
        this.closeButton.setOnClickListener(new CloseClickListener(this));
        // The returned AnimatorSet is new and gets no animators in this method.
        return animSet;
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    public void setModel(XGTHMLAnimEntity model) {
        // A null model is ignored and leaves the card's current contents in place.
        if (model != null) {
            this.entity = model;
            this.gradeText.setText(this.entity.getLevel() + "级");
            TextView textView = this.descText;
            // Where isNullOrLiteralNull holds for a value, an empty string is used instead; for
            // images, the options map an empty URI to the default header drawable.
            String str = TextParseUtil.isNullOrLiteralNull(this.entity.getDescription()) ? "" : this.entity.getDescription();
            textView.setText(str);
            ImageLoader imageLoader = ImageLoader.getInstance();
            // The avatar comes from ApplicationBase.userInfo, not from the model, so it stays the
            // same whatever model is passed.
            String str2 = TextParseUtil.isNullOrLiteralNull(ApplicationBase.userInfo.getAvatar()) ? "" : ApplicationBase.userInfo.getAvatar();
            imageLoader.displayImage(str2, this.avatarImage, this.imageOptions);
            String url;
            ImageLoader imageLoader2;
            // The type picks the icon source: 0 uses buildXingguangText, 1 uses buildTuhaoText and 2
            // uses buildCharmText. Any other type leaves the grade image unchanged.
            if (this.entity.getType() == 0) {
                imageLoader2 = ImageLoader.getInstance();
                url = TextParseUtil.isNullOrLiteralNull(TextViewContextListener.buildXingguangText(this.entity.getLevel())) ? "" : TextViewContextListener.buildXingguangText(this.entity.getLevel());
                imageLoader2.displayImage(url, this.gradeImage, this.imageOptions);
            } else if (1 == this.entity.getType()) {
                imageLoader2 = ImageLoader.getInstance();
                url = TextParseUtil.isNullOrLiteralNull(TextViewContextListener.buildTuhaoText(this.entity.getLevel())) ? "" : TextViewContextListener.buildTuhaoText(this.entity.getLevel());
                imageLoader2.displayImage(url, this.gradeImage, this.imageOptions);
            } else if (2 == this.entity.getType()) {
                imageLoader2 = ImageLoader.getInstance();
                url = TextParseUtil.isNullOrLiteralNull(TextViewContextListener.buildCharmText(this.entity.getLevel())) ? "" : TextViewContextListener.buildCharmText(this.entity.getLevel());
                imageLoader2.displayImage(url, this.gradeImage, this.imageOptions);
            }
        }
    }

    public XgThMlUpdateFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inflater = LayoutInflater.from(context);
        // One options object serves every image here: RGB_565 bitmaps, memory and disc caching,
        // exact scaling, and the same default header drawable for empty URIs, loading and failure.
        this.imageOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.drawable.ms_common_def_header2).showImageOnLoading(R.drawable.ms_common_def_header2).showImageOnFail(R.drawable.ms_common_def_header2).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        // Inflated without attaching, then added with addView, so the card's root becomes a child
        // of this layout.
        View view = this.inflater.inflate(R.layout.xgthml_update_animation, this, false);
        this.gradeText = (TextView) view.findViewById(R.id.tv_grade);
        this.sunglowImage = (ImageView) view.findViewById(R.id.iv_sunglow);
        this.rootLayout = (RelativeLayout) view.findViewById(R.id.rel_xgthml_root);
        // The card stays GONE until startAnimation runs.
        this.rootLayout.setVisibility(View.GONE);
        this.avatarImage = (CircleImageView) view.findViewById(R.id.iv_xgthml_avatar);
        this.closeButton = (ImageView) view.findViewById(R.id.iv_xgthml_close);
        this.gradeImage = (ImageView) view.findViewById(R.id.iv_xgthml_grade);
        this.descText = (TextView) view.findViewById(R.id.tv_desc);
        addView(view);
    }

    /**
     * Sets the sunglow tag to -1 and removes the whole card (GONE). It also runs from
     * startAnimation and from the close listener.
     */
    public void hide() {
        this.sunglowImage.setTag(Integer.valueOf(-1));
        this.rootLayout.setVisibility(View.GONE);
    }
}
