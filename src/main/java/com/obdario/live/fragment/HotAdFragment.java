/*
 * Shows a single ad image and opens the ad's link when the image is tapped. The ad comes from the
 * fragment arguments under the key "data" and is read in onCreate. onCreateView then loads the
 * picture with ImageLoader, so the arguments must be set before the fragment is created. The root
 * view is inflated once and kept, but the image lookup, the click listener and the image load are
 * redone on every onCreateView call.
 */
package com.obdario.live.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalreren.R;
import com.obdario.action.AppConstants;
import com.obdario.common.media.UrlSchemeHandler;
import com.obdario.common.util.TextParseUtil;
import com.obdario.nearby.entity.AdInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 热门tab广告图
 */
public class HotAdFragment extends Fragment implements View.OnClickListener {
    AdInfo adInfo;
    View rootView;
    ImageView adImageView;

    /**
     * Does nothing unless both the ad info from the arguments and the image view from onCreateView
     * exist, so calling it before the view is built is harmless.
     */
    public void loadAdImage() {
        if ((adInfo != null) && (adImageView != null)) {
            ImageLoader.getInstance().displayImage(adInfo.getAdpic(), adImageView, AppConstants.squareOptions);
        }
    }

    @Override
    public void onClick(View v2) {
        // A fragment created without "data" arguments has no ad, so taps are ignored.
        if (adInfo == null) {
            return;
        }
        if ((v2.getId() == R.id.iv_live_hot_ad)) {
            // The URL goes to UrlSchemeHandler only when TextParseUtil reports it as present, so
            // an ad without a link is not clickable in effect.
            if (!TextParseUtil.isNullOrLiteralNull(adInfo.getUrl())) {
                UrlSchemeHandler.handleUrl(adInfo.getUrl(), getActivity());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            adInfo = (AdInfo) getArguments().getSerializable("data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached root view is reused when the view is recreated, which keeps the inflated
        // layout across back-stack returns.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_rootview, container, false);
        }
        adImageView = (ImageView) rootView.findViewById(R.id.iv_live_hot_ad);
        adImageView.setOnClickListener(this);
        loadAdImage();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
