package com.obdario.live.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalreren.R;
import com.obdario.common.listener.ActionCallback;
import com.obdario.live.Fragment.libgdx.GiftParticleFragment;
import com.obdario.live.entity.LiveGift;

/**
 * Plays a libGDX (Spine) gift: the sender banner of a LibgdxGiftFrameLayout over a fresh
 * GiftParticleFragment for each gift. The gift listener hears when the animation starts and ends.
 */
public class LibgdxGiftFragment extends Fragment {

    public interface GiftListener {
        void start();

        void end();
    }

    private LibgdxGiftFrameLayout giftLayout;
    private FragmentManager fragmentManager;
    private ActionCallback callback;
    private GiftListener giftListener;
    private GiftParticleFragment particleFragment;
    private LiveGift gift;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_libgdx_gift, container, false);
        giftLayout = (LibgdxGiftFrameLayout) view.findViewById(R.id.libgdx_gift_layout);
        giftLayout.setCallback(callback);
        giftLayout.hideRoot();
        return view;
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
        if (giftLayout != null) {
            giftLayout.setCallback(callback);
        }
    }

    /** The manager that adds the animation fragment; the child manager is used without one. */
    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public LibgdxGiftFrameLayout getGiftLayout() {
        return giftLayout;
    }

    public void setGift(LiveGift gift) {
        this.gift = gift;
        giftLayout.setModel(gift);
    }

    public void setGiftListener(GiftListener giftListener) {
        this.giftListener = giftListener;
    }

    /** Shows the banner and starts the animation of the gift set last. */
    public void startGift() {
        giftLayout.setVisibility(View.VISIBLE);
        particleFragment = new GiftParticleFragment();
        particleFragment.setGift(gift);
        particleFragment.setAnimationListener(new LibgdxParticleListener(this));
        managerOrChild().beginTransaction().replace(R.id.fl_libgdx_particle, particleFragment).commitAllowingStateLoss();
    }

    final void onAnimationStarted() {
        if (giftListener != null) {
            giftListener.start();
        }
    }

    /** Removes the animation, frees the banner and tells the listener. */
    final void onAnimationEnded() {
        if (particleFragment != null) {
            managerOrChild().beginTransaction().remove(particleFragment).commitAllowingStateLoss();
            particleFragment = null;
        }
        giftLayout.setShowing(false);
        giftLayout.hideRoot();
        if (giftListener != null) {
            giftListener.end();
        }
    }

    private FragmentManager managerOrChild() {
        return fragmentManager != null ? fragmentManager : getChildFragmentManager();
    }
}
