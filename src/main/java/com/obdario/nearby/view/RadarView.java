/*
 * Frame layout that shows the current user's avatar over a radar image and can spin the radar. The
 * constructor inflates radar_anim_layout, keeps both images and loads the avatar. startRadar
 * reloads the avatar, starts the rotate animation and makes the view visible. stopRadar clears the
 * animation and hides the view with GONE. The avatar URL is read from
 * ApplicationBase.getUserInfo() on each call, so a changed avatar appears on the next start.
 */
package com.obdario.nearby.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalreren.R;
import com.obdario.control.init.ApplicationBase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class RadarView extends FrameLayout {

    private Context context;
    private ImageView radarImage;
    private ImageView avatarImage;
    private LayoutInflater inflater;
    private DisplayImageOptions options = null;
    Animation animation;

    public RadarView(@NonNull Context context) {
        this(context, null, 0);
    }

    public RadarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        inflater=LayoutInflater.from(context);
        // Avatars are drawn round with RoundedBitmapDisplayer(360), decoded as RGB_565, and cached
        // in memory and on disk. The default header drawable is shown for an empty URI, while
        // loading, and on failure.
        options = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(360)).bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.drawable.ms_common_def_header).showImageOnLoading(R.drawable.ms_common_def_header).showImageOnFail(R.drawable.ms_common_def_header).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();

        // Inflated with a null root and then added as this frame's only child.
        View radarView = inflater.inflate(R.layout.radar_anim_layout, null);
        addView(radarView);

        radarImage = (ImageView) radarView.findViewById(R.id.iv_radar);
        avatarImage = (ImageView) radarView.findViewById(R.id.iv_avatar);
        ImageLoader.getInstance().displayImage(ApplicationBase.getUserInfo().getAvatar(), avatarImage, options);
    }

    public void startRadar(){

        ImageLoader.getInstance().displayImage(ApplicationBase.getUserInfo().getAvatar(), avatarImage, options);
        // The animation is loaded once and reused on later starts.
        if (animation==null) {
            animation = AnimationUtils.loadAnimation(context, R.anim.radar_rotate);
        }
        radarImage.startAnimation(animation);
        setVisibility(VISIBLE);
    }
    public void stopRadar(){

        // Clearing the animation on the radar image stops the spin before the view is hidden.
        radarImage.clearAnimation();
        setVisibility(GONE);

    }
}
