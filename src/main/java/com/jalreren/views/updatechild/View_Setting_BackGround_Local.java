/*
 * Shows the six built-in chat backgrounds in a grid and lets the user pick one for the chat named
 * by the onfrom intent extra (2 with gid, 1 with number). loadBackgrounds builds the entries, the
 * none entry (-1) then ids 1 to 5, marks each one through SearchLocalBigPath, and then sends
 * message 0 to BackGroundLocalHandler. The grid adapter is given backgroundMap. Grid item clicks,
 * loading panel clicks and the callback go to helper classes, and selectBackground updates the
 * adapter's item states and saves the choice through UserChatingHelper.
 */
package com.jalreren.views.updatechild;

import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.cysabex.contacts.UserChatingHelper;
import com.cysabex.control.PullToRefreshView;
import com.cysabex.control.adapter.SettingBackGroundGridAdapter;
import com.cysabex.control.info.BackGroundInfo;
import com.cysabex.event.CallBackListener;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.StringUtil;
import com.jalreren.R;
import com.jalreren.main.entity.EntityUpdateChild;
import com.jalreren.views.HelperBaseView;

/**
 * 背景编辑界面
 */
public class View_Setting_BackGround_Local extends HelperBaseView {
    private PullToRefreshView refreshView;
    private GridView gridView;
    LinearLayout loadingView;
    SettingBackGroundGridAdapter gridAdapter;

    /**
     * Keyed by background id and handed to the grid adapter in initViews.
     */
    private List_HashMap<Long, BackGroundInfo> backgroundMap = new List_HashMap<Long, BackGroundInfo>(
            6);
    boolean initialized = true;
    String pendingPath = null;
    EntityUpdateChild entity;
    int fromType = 0;
    Long groupId = 0l;
    String userNumber = "";
    long currentBgId = 0;

    public View_Setting_BackGround_Local(EntityUpdateChild context) {
        super(context);
        entity = context;
        setViewLayout(R.layout.setting_background_local);
        fromType = entity.getIntent().getIntExtra("onfrom", 0);
        if (fromType == 2) {
            groupId = entity.getIntent().getLongExtra("gid", 0);
        } else if (fromType == 1) {
            userNumber = entity.getIntent().getStringExtra("number");
        }
        currentBgId = UserChatingHelper.getChatBgDataId(fromType, groupId, userNumber);
        initViews();
        initListeners();

        // Runs after initViews so gridAdapter already exists; handler is a field initializer and
        // is set before the constructor body.
        loadBackgrounds();
    }

    private void loadBackgrounds() {
        // 无背景
        BackGroundInfo nobgInfo = new BackGroundInfo();
        nobgInfo.m_image_Resource = R.drawable.voucher_bg_none_nor;
        nobgInfo.m_id = -1l;
        // qq 彩虹
        BackGroundInfo qqInfo = new BackGroundInfo();
        qqInfo.m_image_Resource = R.drawable.bg_qq_android;
        qqInfo.m_id = 1l;
        // 黑板背景
        BackGroundInfo wpInfo = new BackGroundInfo();
        wpInfo.m_image_Resource = R.drawable.bg_wp;
        wpInfo.m_id = 2l;
        // 气球背景
        BackGroundInfo qiqiuInfo = new BackGroundInfo();
        qiqiuInfo.m_image_Resource = R.drawable.bg_qiqiu;
        qiqiuInfo.m_id = 3l;
        // 户外背景
        BackGroundInfo huwaiInfo = new BackGroundInfo();
        huwaiInfo.m_image_Resource = R.drawable.bg_huwai;
        huwaiInfo.m_id = 4l;
        // 大理石背景
        BackGroundInfo dalishiInfo = new BackGroundInfo();
        dalishiInfo.m_image_Resource = R.drawable.bg_dalishi;
        dalishiInfo.m_id = 5l;

        backgroundMap.put(nobgInfo.m_id, nobgInfo);
        // 处理本地有无此背景
        SearchLocalBigPath(nobgInfo);
        backgroundMap.put(qqInfo.m_id, qqInfo);
        SearchLocalBigPath(qqInfo);
        backgroundMap.put(wpInfo.m_id, wpInfo);
        SearchLocalBigPath(wpInfo);
        backgroundMap.put(qiqiuInfo.m_id, qiqiuInfo);
        SearchLocalBigPath(qiqiuInfo);
        backgroundMap.put(huwaiInfo.m_id, huwaiInfo);
        SearchLocalBigPath(huwaiInfo);
        backgroundMap.put(dalishiInfo.m_id, dalishiInfo);
        SearchLocalBigPath(dalishiInfo);
        // Sent only after all six entries are in the map and marked.
        handler.sendEmptyMessage(0);
    }

    /**
     * Sets m_titleState to 0 when no local sys_bg_<id> file is found, 3 for the current
     * background, and 1 otherwise; the none entry (-1) skips the file search, so it can only be 3
     * or 1. Example: with current id 4, id 4 with a file gives 3, and id 2 without a file gives 0.
     */
    public void SearchLocalBigPath(BackGroundInfo info) {
        String fullName = View_Setting_BackGround.g_systemBbFileExt + info.m_id;
        if (info.m_id == -1) {
            if (currentBgId == info.m_id) {
                info.m_titleState = 3;
            } else {
                info.m_titleState = 1;
            }
        } else {
            String imagePath = MediaManager
                    .ImMessageMediaSearch(fullName, FileType.SceneImage, true);
            if (StringUtil.StringEmpty(imagePath)) {
                info.m_titleState = 0;
            } else {
                if (currentBgId == info.m_id) {
                    info.m_titleState = 3;
                } else {
                    info.m_titleState = 1;
                }
            }
        }
    }

    private void initViews() {
        refreshView = (PullToRefreshView) getSuperView().findViewById(R.id.refresh_root);
        refreshView.setRefreshEnabled(false);
        gridView = (GridView) getSuperView().findViewById(R.id.setting_bg_grid);
        loadingView = (LinearLayout) getSuperView().findViewById(R.id.loading_panel);
        loadingView.setVisibility(View.VISIBLE);
        gridAdapter = new SettingBackGroundGridAdapter(entity, backgroundMap, false);
        gridView.setAdapter(gridAdapter);
    }

    CallBackListener callBack = new BackGroundLocalCallBack(this);

    Handler handler = new BackGroundLocalHandler(this);

    /**
     * When lockedBgId is 0 any id is accepted; otherwise only that id is, and other ids return
     * false with nothing changed. Example: no lock, current 2, picking 5 sets item 2 to state 1
     * and item 5 to state 3, makes 5 current, and saves it with a null path argument.
     */
    final boolean selectBackground(long infoId) {
        boolean isSelected = false;
        if (lockedBgId == 0 || infoId == lockedBgId) {
            isSelected = true;
            gridAdapter.setItemState(currentBgId, 1);
            currentBgId = infoId;
            gridAdapter.setItemState(infoId, 3);
            UserChatingHelper.saveChatBgDataId(fromType, groupId, userNumber, null,
                    currentBgId);
        }
        return isSelected;
    }

    /**
     * Zero, its initial value, places no restriction on selectBackground.
     */
    long lockedBgId = 0;

    private void initListeners() {
        gridView.setOnItemClickListener(new BackGroundLocalItemClickListener(this));

        loadingView.setOnClickListener(new BackGroundLocalPanelClickListener(this));

    }
}
