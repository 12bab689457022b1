/*
 * Recharge screen with two swipeable tabs: a video recharge page at index 0 and an info recharge
 * page at index 1, each handed the pager. onCreate sets WXPayEntryActivity.payMode to 2, builds
 * the pager, and starts RechargeTask with "goldcoin", passing this activity as its ResultCallback.
 * onResult keeps the AdInfo from a status-1 result for the ad view's click. Taps on the tab
 * headers move the pager, and RechargeTabPageListener receives page changes.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.adapter.FragmentListPagerAdapter;
import com.obdario.common.view.ResetHeightViewPager;
import com.obdario.common.view.XScrollView;
import com.obdario.nearby.entity.AdInfo;
import com.obdario.net.callback.ResultCallback;
import com.obdario.recharge.fragment.InfoRechargeFragment;
import com.obdario.recharge.fragment.VideoRechargeFragment;
import com.obdario.recharge.task.RechargeTask;
import com.obdario.view.BaseActivity;
import com.obdario.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RechargeCoinsActivityNew extends BaseActivity implements View.OnClickListener, ResultCallback {

    private List<Fragment> fragments;

    private FragmentListPagerAdapter pagerAdapter;

    private LinearLayout videoTotalLayout;
    private LinearLayout infoTotalLayout;
    TextView videoTabText;
    TextView infoTabText;
    ImageView videoImage;
    ImageView infoImage;
    ResetHeightViewPager viewPager;
    int rechargeType;
    /**
     * Stays null until onResult receives status 1; the ad view's click reads its URL.
     */
    private AdInfo adInfo = null;
    Button helpButton = null;
    private XScrollView scrollView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_right:
                Intent intent1 = new Intent(RechargeCoinsActivityNew.this, SetHelpActivity.class);
                // A rechargeType of 1 opens help "PointList"; any other value, including the
                // default 0, opens "GoldList".
                if (rechargeType == 1) {
                    intent1.putExtra("helpName", "PointList");
                } else {
                    intent1.putExtra("helpName", "GoldList");
                }
                startActivity(intent1);

                break;
            // The info header selects page 1 and the video header page 0, matching the order of
            // the fragment list.
            case R.id.layout_info_total:
                if (viewPager != null) {
                    viewPager.setCurrentItem(1);
                }
                break;
            case R.id.layout_video_total:

                if (viewPager != null) {
                    viewPager.setCurrentItem(0);
                }
                break;

            case R.id.leftButton:
                finish();
                break;

            case R.id.webView_ad:
                // Opens the ad's URL with ACTION_VIEW, so whatever app handles that URI shows it.
                Uri uri = Uri.parse(adInfo.getUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        initActivity(savedInstanceState, false);

        // A static field shared across the app, set to 2 every time this screen is created.
        WXPayEntryActivity.payMode = 2;
        setContentView(R.layout.activity_recharge_coins_new);


        WebView webView = (WebView) findViewById(R.id.webView_ad);

        helpButton = (Button) findViewById(R.id.btn_right);
        helpButton.setOnClickListener(this);
        scrollView = (XScrollView) findViewById(R.id.layout_scrollview_charge);

        scrollView.setScrollEnableWhenChildAdded(false);

        infoTotalLayout = (LinearLayout) findViewById(R.id.layout_info_total);
        videoTotalLayout = (LinearLayout) findViewById(R.id.layout_video_total);

        videoTotalLayout.setOnClickListener(this);
        infoTotalLayout.setOnClickListener(this);

        videoTabText = (TextView) findViewById(R.id.tv_video);
        infoTabText = (TextView) findViewById(R.id.tv_info);

        videoImage = (ImageView) findViewById(R.id.img_video);
        infoImage = (ImageView) findViewById(R.id.img_info);

        viewPager = (ResetHeightViewPager) findViewById(R.id.viewpager_middle_layout);

        // Swiping between pages stays enabled, and an offscreen limit of 2 keeps both pages
        // resident while the other is shown.
        viewPager.setNoScroll(false);
        viewPager.setOffscreenPageLimit(2);

        VideoRechargeFragment fragment1 = new VideoRechargeFragment();
        fragment1.setViewPager(viewPager);
        InfoRechargeFragment fragment2 = new InfoRechargeFragment();
        fragment2.setViewPager(viewPager);
        fragments = new ArrayList<>();
        fragments.add(fragment1);
        fragments.add(fragment2);

        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new RechargeTabPageListener(this));
        viewPager.resetHeight(0);

        // This activity is passed as the task's result callback with 0, and "goldcoin" is the
        // execution argument.
        RechargeTask ps = new RechargeTask(this, 0);
        ps.executeTask("goldcoin");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onResult(int status, Map<String, Object> resultMap) {

        // Only status 1 is acted on; any other status leaves the stored AdInfo unchanged.
        if (status == 1) {

            adInfo = (AdInfo) resultMap.get("adInfo");


        }

    }


}
