/*
 * Shows who watches the current user: one angel entry at the top plus two lists, soon and ever,
 * built from WatchEntity records. onCreate first draws a cached JSON list from preferences.
 * onResume then starts WatchDataLoader with code 0, and onResult handles code 0 by replacing
 * allList with the map's list entry. refreshViews sorts allList by its is_angel value into the
 * angel entry and the two adapter lists, records in preferences whether an angel exists, and sizes
 * both ListViews to their content inside the scroll view.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.SpringProgressView;
import com.obdario.common.view.StrokeTextView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.list.adapter.WatchAdapter;
import com.obdario.list.task.WatchDataLoader;
import com.obdario.more.entity.WatchEntity;
import com.obdario.net.callback.ResultCallback;
import com.obdario.nearby.entity.GsonObject;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.helper.AppHelper;

/**
 * 已守护的人ListActivity
 */
public class WatchMeActivity extends BaseActivity implements ResultCallback, View.OnClickListener {

    RelativeLayout        titleLayout;
    ScrollView contentScroll;
    RelativeLayout        watchBgLayout;
    ImageView             angelHeadImg;
    TextView          descText;
    TextView          experienceText;
    TextView          neverWatchText;
    TextView          nameText;
    TextView          soonTitleText;
    TextView          everTitleText;
    StrokeTextView       levelText;
    SpringProgressView    experienceProgress;
    RelativeLayout    soonLayout;
    RelativeLayout        everLayout;
    ListView              soonList;
    ListView        everList;

    /**
     * Created during construction with the activity as context. It holds the cached list, the
     * watch-name map and the watchmeNum flag.
     */
    SharePreferenceHelp sharePreferenceHelper = SharePreferenceHelp.getInstance(this);

    private WatchAdapter adapter1, adapter2;
    WatchEntity       angelEntity;
    List<WatchEntity> allList  = new ArrayList<>();
    /**
     * allList is replaced wholesale by cached or server data. list_1 and list_2 are the lists the
     * two adapters were built on, so they are cleared and refilled in place and never reassigned.
     */
    List<WatchEntity> list_1 = new ArrayList<>();
    List<WatchEntity> list_2 = new ArrayList<>();

    /**
     * Image options for the angel avatar, built around the angel background drawable and scaled
     * EXACTLY.
     */
    private DisplayImageOptions options = AppHelper.withDefaultDisplayer(AppHelper.buildImageOptions(R.drawable.ms_details_angel_bj, R.drawable.ms_details_angel_bj, true, true)).imageScaleType(ImageScaleType.EXACTLY).build();

    /**
     * The sorting part runs only when allList has entries. The visibility toggles at the end run
     * every time, so with an empty list they reflect whatever angelEntity and the two lists
     * already held.
     */
    private void refreshViews() {
        if (allList != null && allList.size() > 0) {
            list_2.clear();
            list_1.clear();
            angelEntity = null;
            for (int i = 0; i < allList.size(); i++) {
                // Each entry is routed by getIs_angel: "0" joins list_1, "1" becomes angelEntity,
                // "2" joins list_2, and any other value is dropped. With two "1" entries, the
                // later one wins. getIs_angel must not be null, since equals is called on it.
                if (allList.get(i).getIs_angel().equals("0")) {
                    // The section title is looked up in userWatchName under the same key, so that
                    // map has to be loaded before this runs, as onCreate does.
                    soonTitleText.setText(UserConstants.userWatchName.get(allList.get(i).getIs_angel()));
                    list_1.add(allList.get(i));
                } else if (allList.get(i).getIs_angel().equals("1")) {
                    angelEntity = allList.get(i);
                } else if (allList.get(i).getIs_angel().equals("2")) {
                    everTitleText.setText(UserConstants.userWatchName.get(allList.get(i).getIs_angel()));
                    list_2.add(allList.get(i));
                }
            }
            //记录有无天使守护
            if (angelEntity != null) {
                // The key is watchmeNum followed by the user id; for example, user 42 gives
                // watchmeNum42. It stores 1 when an angel was found and 0 otherwise.
                sharePreferenceHelper.setIntValue(AppHelper.newBuilderFrom("watchmeNum").append(ApplicationBase.userInfo.getUserid()).toString(), 1);
            } else {
                sharePreferenceHelper.setIntValue(AppHelper.newBuilderFrom("watchmeNum").append(ApplicationBase.userInfo.getUserid()).toString(), 0);
            }

            if (angelEntity != null) {
                descText.setText(angelEntity.getDescription());        //描述
                levelText.setText(angelEntity.getWatch_honor());        //等级
                experienceText.setText(angelEntity.getFriendly());      //友情值
                nameText.setText(angelEntity.getWatch_name());         //名字
                experienceProgress.setProgressColors(new int[]{Color.parseColor("#ff6e3b"),
                        Color.parseColor("#ff3b63"), Color.parseColor("#ff3b63")}, Color.parseColor("#cccbcb"));
                experienceProgress.setCurrentCount(TextParseUtil.parseIntQuiet(angelEntity.getPercent()));    //友情值和％进度条
                ImageLoader.getInstance().displayImage(angelEntity.getAvatar(), angelHeadImg, options);
                // watch_type 2 picks the purple background and 3 the orange one. Any other value
                // leaves the current background unchanged.
                if (angelEntity.getWatch_type().equals("2")) {
                    watchBgLayout.setBackgroundResource(R.drawable.ms_guard_my_heads_purple);
                } else if (angelEntity.getWatch_type().equals("3")) {
                    watchBgLayout.setBackgroundResource(R.drawable.ms_guard_my_heads_orange);
                }
            }

            // The adapters hold list_1 and list_2 themselves, so notifying them is enough to show
            // the refilled lists.
            adapter1.notifyDataSetChanged();
            adapter2.notifyDataSetChanged();
            // Both lists sit inside a ScrollView, so each one gets a fixed height that covers all
            // its rows.
            setListViewHeight(soonList);
            setListViewHeight(everList);
            contentScroll.smoothScrollTo(0, 20);
        }

        if (angelEntity != null) {
            titleLayout.setVisibility(View.VISIBLE);
            neverWatchText.setVisibility(View.GONE);
        } else {
            neverWatchText.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.GONE);
        }
        if (list_1 != null && list_1.size() > 0) {
            soonLayout.setVisibility(View.VISIBLE);
        } else {
            soonLayout.setVisibility(View.GONE);
        }
        if (list_2 != null && list_2.size() > 0) {
            everLayout.setVisibility(View.VISIBLE);
        } else {
            everLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResult(int what, Map<String, Object> resultMap) {
        switch (what) {
            case 0:
                // Only code 0 is handled. A null or empty map, or a missing or empty list, leaves
                // the screen as it was, and the list entry is cast to List<WatchEntity> without a
                // check.
                if (resultMap != null && resultMap.size() > 0) {
                    allList = (List<WatchEntity>) resultMap.get("list");
                    if (allList != null && allList.size() > 0) {
                        refreshViews();
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.navbar_leftButton:
                finish();
                break;
            // The angel's profile opens only when an angel entry exists; otherwise the tap does
            // nothing.
            case R.id.watch_angel_head_layout:
                if (angelEntity != null) {
                    Intent fIntent = new Intent(this, UserInfoDetailActivity.class);
                    fIntent.putExtra("userid", angelEntity.getUserid());
                    startActivity(fIntent);
                }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initActivity(savedInstanceState, false);
        setContentView(R.layout.activity_watch_me_list);

        contentScroll = (ScrollView) findViewById(R.id.sl_content);
        titleLayout = (RelativeLayout) findViewById(R.id.watch_title);
        watchBgLayout = (RelativeLayout) findViewById(R.id.layout_watch_angle_bg);
        FrameLayout watchAngelLayout = (FrameLayout) findViewById(R.id.layout_watch_angel);
        findViewById(R.id.watch_angel_head_layout).setOnClickListener(this);
        angelHeadImg = (ImageView) findViewById(R.id.watch_angel_head_img);
        descText = (TextView) findViewById(R.id.tv_watch_desc);
        levelText = (StrokeTextView) findViewById(R.id.tv_watch_leve);
        levelText.setStrokColor(Color.parseColor("#00000000"));
        levelText.setTextColor(Color.parseColor("#E01941"));
        experienceText = (TextView) findViewById(R.id.experience_num);
        neverWatchText = (TextView) findViewById(R.id.tv_never_watch);
        nameText = (TextView) findViewById(R.id.tv_watch_name);
        soonTitleText = (TextView) findViewById(R.id.tv_watch_soon_title);
        everTitleText = (TextView) findViewById(R.id.tv_watch_ever_title);
        experienceProgress = (SpringProgressView) findViewById(R.id.experience_progressBar);
        soonLayout = (RelativeLayout) findViewById(R.id.layout_watch_soon);
        everLayout = (RelativeLayout) findViewById(R.id.layout_watch_ever);
        soonList = (ListView) findViewById(R.id.lv_watch_soon);
        everList = (ListView) findViewById(R.id.lv_watch_ever);

        // The adapters must exist before refreshViews runs below, because it calls
        // notifyDataSetChanged on both.
        adapter1 = new WatchAdapter(this, list_1, false);
        soonList.setAdapter(adapter1);
        adapter2 = new WatchAdapter(this, list_2, false);
        everList.setAdapter(adapter2);

        // The cached list is stored under WatchMeList plus the user id.
        String str = sharePreferenceHelper.getStringValue(AppHelper.newBuilderFrom("WatchMeList").append(ApplicationBase.userInfo.getUserid()).toString());
        String nameStr = sharePreferenceHelper.getStringValue("watchTitle");
        Gson gson = new Gson();
        // The watch-name map is loaded before the cached list is drawn, because refreshViews reads
        // section titles from it. When watchTitle is empty or literal null, the existing map is
        // kept.
        if (!TextParseUtil.isNullOrLiteralNull(nameStr)) {
            GsonObject gsonObject = gson.fromJson(nameStr, GsonObject.class);
            UserConstants.userWatchName = (Map) gsonObject.getObject();
        }
        if (!TextParseUtil.isNullOrLiteralNull(str)) {
            // Cached data is drawn immediately, and the fresh request follows in onResume.
            allList = gson.fromJson(str, new WatchMeListTypeToken(this).getType());
            refreshViews();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data is reloaded on every resume, not only after the first creation.
        dispatchPendingIntent();
    }

    /**
     * Starts the load with request code 0, the only code onResult handles.
     */
    public void dispatchPendingIntent() {
        WatchDataLoader watchDataLoader = new WatchDataLoader(this);
        watchDataLoader.executeTask(new Integer[]{0});
    }

    /**
     * Gives a ListView nested in a scroll view a height equal to the sum of its rows plus the
     * dividers between them. It returns early, changing nothing, when no adapter is set.
     */
    public void setListViewHeight(ListView listView) {
        // 父listView高度
        int totalHeight = 0;
        // 适配器
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            // 出错，请确保已经设置适配器
            return;
        }
        // 计算适配器中所有子项的高度,调用 measure 以计算宽高值
        for (int i = 0, len = adapter.getCount(); i < len; i++) {
            // Each row is built fresh and measured with unspecified specs (0, 0) to get its
            // natural height.
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        // 获取 listView 的布局参数
        android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();
        // 设置高度
        totalHeight += listView.getDividerHeight() * (adapter.getCount() - 1);
        // For example, three rows of 100 px with 2 px dividers give 300 + 2 × 2 = 304.
        params.height = totalHeight;
        // 设置高度
        listView.setLayoutParams(params);
    }
}
