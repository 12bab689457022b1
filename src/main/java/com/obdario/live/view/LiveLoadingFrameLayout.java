/*
 * Loading overlay with two ImageViews that share one drawable, each running its own view animation
 * between startLoading and stopLoading. The loading flag makes repeated calls to either method do
 * nothing.
 */
package com.obdario.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalreren.R;

public class LiveLoadingFrameLayout extends FrameLayout {
    private LayoutInflater inflater;
    private ImageView imageView1;
    private ImageView imageView2;

    private Context context;
    Animation animation1 = null;
    Animation animation2;
    /**
     * Guards start and stop, so startLoading never restarts a running animation and stopLoading
     * only clears once.
     */
    private boolean loading = false;

    public LiveLoadingFrameLayout(Context context) {
        // Delegates to the two-argument constructor, which already inflates the views and stores
        // the context.
        this(context, null);
        this.context = context;
    }

    public void startLoading() {
        if (loading == false) {
            loading = true;
                imageView1.startAnimation(animation1);
                imageView2.startAnimation(animation2);
        }
    }

    public void stopLoading() {
        if(loading==true){
            loading = false;
            imageView1.clearAnimation();
            imageView2.clearAnimation();
        }
    }

    public LiveLoadingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Inflated with this view as parent for layout params but not attached; it is added
        // explicitly at the end once the images and animations are set up.
        View v =inflater.inflate(R.layout.live_loading_view, this, false);
        imageView1=(ImageView)v.findViewById(R.id.iv_loading1);
        imageView2=(ImageView)v.findViewById(R.id.iv_loading2);
        animation1 = AnimationUtils.loadAnimation(LiveLoadingFrameLayout.this.context, R.anim.home_animation);
        imageView1.setBackgroundResource(R.drawable.ms_live_load);
        animation2 = AnimationUtils.loadAnimation(LiveLoadingFrameLayout.this.context, R.anim.home_animation2);
        imageView2.setBackgroundResource(R.drawable.ms_live_load);
        imageView2.setVisibility(View.VISIBLE);
        this.addView(v);
    }
}
