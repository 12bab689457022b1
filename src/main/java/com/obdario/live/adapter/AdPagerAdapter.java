package com.obdario.live.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obdario.live.fragment.HotAdFragment;
import com.obdario.nearby.entity.AdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad pages above the live list: one HotAdFragment per ad, made once, so the page listener can
 * ask the shown page to load its picture.
 */
public class AdPagerAdapter extends FragmentPagerAdapter {
    private final List<HotAdFragment> pages = new ArrayList<>();

    public AdPagerAdapter(FragmentManager fm, List<AdInfo> adInfos) {
        super(fm);
        for (AdInfo adInfo : adInfos) {
            HotAdFragment fragment = new HotAdFragment();
            Bundle args = new Bundle();
            args.putSerializable("data", adInfo);
            fragment.setArguments(args);
            pages.add(fragment);
        }
    }

    @Override
    public HotAdFragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
