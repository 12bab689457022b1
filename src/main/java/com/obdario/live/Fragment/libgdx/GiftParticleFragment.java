/*
 * Hosts a libGDX view that plays one gift's Spine animation on a translucent surface. onCreateView
 * inflates the layout, then onViewCreated builds a GiftParticleRenderer, hands it the gift and
 * listener, and adds the GL view to the layout's container. setGift and setAnimationListener must
 * therefore be called before the view is created; later calls only change this fragment's fields,
 * not the renderer already built.
 */
package com.obdario.live.Fragment.libgdx;

import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.jalreren.R;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.obdario.live.entity.LiveGift;

public class GiftParticleFragment extends AndroidFragmentApplication {
    private AnimationListener listener;
    private InterceptableViewGroup mContainer;
    GiftParticleRenderer renderer;
    private View rootView = null;
    private LiveGift gift = null;

    public interface AnimationListener {
        void end();

        void start();
    }

    public void setGift(LiveGift liveGift) {
        this.gift = liveGift;
    }

    public void initGdxView() {
        this.renderer = new GiftParticleRenderer();
        this.renderer.setGift(this.gift);
        this.renderer.setAnimationListener(this.listener);
        AndroidApplicationConfiguration androidApplicationConfiguration = new AndroidApplicationConfiguration();
        // Eight bits for each of alpha, blue, green and red give the surface an alpha channel,
        // which the translucent format below needs.
        androidApplicationConfiguration.a = 8;
        androidApplicationConfiguration.b = 8;
        androidApplicationConfiguration.g = 8;
        androidApplicationConfiguration.r = 8;
        View gdxView = initializeForView(this.renderer, androidApplicationConfiguration);
        // Only a SurfaceView result gets the translucent format and is put on top in Z order.
        if (gdxView instanceof SurfaceView) {
            GLSurfaceView gLSurfaceView = (GLSurfaceView) this.graphics.getView();
            // A translucent surface lets the animation be drawn over the views below
            gLSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            gLSurfaceView.setZOrderMediaOverlay(true);
            gLSurfaceView.setZOrderOnTop(true);
        }
        // Needs rootView from onCreateView, so this method may only run after it.
        this.mContainer = (InterceptableViewGroup) this.rootView.findViewById(R.id.container);
        this.mContainer.setIntercept(true);
        this.mContainer.addView(gdxView);
        // Back key events are left to Android's normal handling instead of being caught by libGDX.
        Gdx.input.setCatchBackKey(false);
    }

    @Override // com.badlogic.gdx.backends.android.AndroidFragmentApplication, android.support.v4.app.Fragment
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Inflated with no parent; the fragment framework attaches the returned view.
        this.rootView = layoutInflater.inflate(R.layout.lf_layout_giftparticle, (ViewGroup) null);
        return this.rootView;
    }

    @Override // android.support.v4.app.Fragment
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        initGdxView();
    }

    public void setAnimationListener(AnimationListener animationListener) {
        this.listener = animationListener;
    }
}
