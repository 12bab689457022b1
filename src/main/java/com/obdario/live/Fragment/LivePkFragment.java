/*
 * Lets the host streaming screen set up a PK and send it. The host injects the room id, room info,
 * opponent and duration through setters. onCreateView binds the views, restores the cached gift
 * list and the cached "pkInit" option lists, then fires the gift-list and PK-init requests.
 * Tapping a row opens a picker over the matching option list. The PK button checks the choices and
 * either submits directly or, when the host reports a connection, asks for confirmation first. All
 * network replies return through onResult, keyed by request code, and that is where the requesting
 * and starting flags are cleared.
 */
package com.obdario.live.Fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.SingleToast;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.live.adapter2.PkGiftAdapter;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.entity.PKGiftEntity;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.utils.LivePickerState;
import com.obdario.live.view.CustomInputDialogFragment;
import com.obdario.net.callback.ResultCallback;
import com.obdario.net.request.IntPairRequestTask;
import com.obdario.net.request.LeavePkTask;
import com.obdario.net.request.PkInitRequestTask;
import com.obdario.net.request.SubmitPkTask;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.helper.AppHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * PK发起Fragment
 */

public class LivePkFragment extends BaseFragment implements ResultCallback, View.OnClickListener {

    private ImageView anchorAvatar;
    private ImageView viceAvatar;
    private TextView anchorNickname;
    private TextView viceNickname;
    private TextView pkTimeText;
    private Button pkButton;
    private LinearLayout pkTimeLayout;

    /**
     * 主题
     */
    TextView themeText;
    /**
     * 惩罚对象
     */
    TextView punishText;
    /**
     * 惩罚时限
     */
    private TextView punishTimeText;
    /**
     * 选择主题
     */
    private LinearLayout themeLayout;
    /**
     * 选择惩罚类型
     */
    private LinearLayout punishLayout;
    /**
     * 选择惩罚时间
     */
    private LinearLayout punishTimeLayout;

    /**
     * Room the PK runs in. submitPk and beginPk do nothing while it fails the TextParseUtil check,
     * so setRoomId must be called before either of them.
     */
    private String roomId;
    /**
     * Opponent set by the host through setViceAnchor. The PK button refuses to go on while this is
     * null.
     */
    private LiveUsersEntity viceAnchor;
    private LiveRoomInfo roomInfo;
    private PKGiftEntity pkGift;

    /**
     * Option lists filled by loadPkConfig from the cached "pkInit" JSON. Each list stays null when
     * its key is absent, and then tapping the matching row does nothing.
     */
    List<String> pkTimes;
    List<String> punishes;
    List<String> punishTimes;
    List<String> themes;

    /**
     * PK礼物布局
     */
    LinearLayout giftLayout;


    /**
     * PK时长
     */
    String pkTime = "20";
    /**
     * Selected punishment, where empty means none. Only a non-empty value makes a punishment time
     * mandatory when the PK button is pressed.
     */
    String punish = "";
    /**
     * 惩罚时间
     */
    String punishTime = "";
    /**
     * 主题
     */
    String theme = "";

    /**
     * Host callback that receives event 1000 when the opponent avatar is tapped.
     */
    private ActionCallback actionListener;

    /** 自定义选择器对象 */
    com.bigkoo.pickerview.view.BasePickerView picker;
    /**
     * Built once in onCreate and shared by the anchor and opponent avatar loads.
     */
    private DisplayImageOptions imageOptions = null;

    private Gson gson = new Gson();
    /**
     * Paging arguments for the first request in onCreateView, sent as the decimal strings "0" and
     * "20".
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    /**
     * Set while a submit is in flight so repeated taps cannot start a second SubmitPkTask. Only
     * the code-100 reply clears it.
     */
    private boolean requesting = false;
    /**
     * Set by beginPk until the code-104 reply arrives, and mirrored to the host activity through
     * notifyStreamingState.
     */
    private boolean starting = false;

    /*

punishs 惩罚对象选项
titles  PK主题选项
pktimes PK时长选项
punishtimes 惩罚时间选项

     */

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565);//使用rgb565格式节省内存

        // Avatars are drawn rounded with a 180dp radius converted to pixels for this device,
        // cached on disc and scaled exactly to the view.
        imageOptions = AppHelper.applyDisplayer(builder
                        , new RoundedBitmapDisplayer(DeviceUtils.dpToPx(getActivity(), 180.0F)
                        ), R.drawable.ms_common_def_header_square
                        , R.drawable.ms_common_def_header_square, true).
                cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_pk, container, false);
        anchorNickname = (TextView) view.findViewById(R.id.tv_anchor_nickname);
        viceNickname = (TextView) view.findViewById(R.id.tv_vice_anchor_nickname);
        viceNickname.setText("选择上麦观众");

        themeLayout = (LinearLayout) view.findViewById(R.id.ll_pk_theme);
        themeText = (TextView) view.findViewById(R.id.tv_pk_theme);
        themeLayout.setOnClickListener(this);
        punishLayout = (LinearLayout) view.findViewById(R.id.ll_pk_punish);
        punishText = (TextView) view.findViewById(R.id.tv_pk_punish);
        punishLayout.setOnClickListener(this);
        punishTimeLayout = (LinearLayout) view.findViewById(R.id.ll_pk_punish_time);
        punishTimeText = (TextView) view.findViewById(R.id.tv_pk_punish_time);
        punishTimeLayout.setOnClickListener(this);

        anchorAvatar = (ImageView) view.findViewById(R.id.iv_anchor);
        viceAvatar = (ImageView) view.findViewById(R.id.iv_pk_vice_anchor);
        viceAvatar.setOnClickListener(this);
        pkTimeLayout = (LinearLayout) view.findViewById(R.id.ll_pk_time);
        pkTimeLayout.setOnClickListener(this);

        giftLayout = (LinearLayout) view.findViewById(R.id.rel_gift_pk);
        giftLayout.setOnClickListener(this);

        pkTimeText = (TextView) view.findViewById(R.id.tv_pk_time);
        pkButton = (Button) view.findViewById(R.id.btn_pk);
        pkButton.setOnClickListener(this);

        // The anchor row is filled only when room info with both avatar and nickname was set
        // before the view was created. setRoomInfo on its own never refreshes these views.
        if (roomInfo != null && !TextParseUtil.isNullOrLiteralNull(roomInfo.getAvatar())
                && !TextParseUtil.isNullOrLiteralNull(roomInfo.getNickname())) {
            ImageLoader.getInstance().
                    displayImage(roomInfo.getAvatar(), anchorAvatar, imageOptions);
            anchorNickname.setText(roomInfo.getNickname());
        }
        // Re-applies an opponent and a duration that the setters stored before the views existed.
        refreshViceAnchor();
        refreshPkTime();

        // Restores the gift list that the code-101 reply cached under a per-user key, so a default
        // gift exists before the network answers.
        String stringPreference = AppUtils.getStringPreference(
                ApplicationBase.getUserLoginInfo().getUserid() + "_asynctask_pk_list", "");
        if (!TextParseUtil.isNullOrLiteralNull(stringPreference)) {
            ServerResponseParser serverResponseParser = new ServerResponseParser();
            LinkedList<PKGiftEntity> pkGiftEntities = serverResponseParser.parsePkGiftList(stringPreference);
            if (pkGiftEntities != null && pkGiftEntities.size() > 0) {
                PKGiftEntity pkGiftEntity1 = pkGiftEntities.get(0);
                // The first gift becomes the default only when no gift key has been chosen yet,
                // with "0" counting as no choice.
                if (TextParseUtil.isNullOrLiteralNull(PkGiftAdapter.selectedGiftKey)
                        || PkGiftAdapter.selectedGiftKey.equals("0")) {
                    pkGift = pkGiftEntity1;
                }
            }
        }

        // Must run after the text views are bound because it writes to them. When the config has
        // pktimes, it overrides any duration given by setPkTime.
        loadPkConfig();
        // Gift-list and PK-init requests, whose replies are handled in onResult.
        new IntPairRequestTask(this).startTask(AppHelper.newBuilderFrom("").append(pageIndex).toString(),
                AppHelper.newBuilderFrom("").append(pageSize).toString());
        new PkInitRequestTask(this).startTask();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogs.printLog(5, "Morgan", "onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogs.printLog(5, "Morgan", "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogs.printLog(5, "Morgan", "onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLogs.printLog(5, "Morgan", "onStop");
    }

    /**
     * Shows the opponent only when both avatar and nickname pass the check and the view exists;
     * otherwise the placeholder prompt set in onCreateView stays. The null check lets
     * setViceAnchor call this before onCreateView.
     */
    private void refreshViceAnchor() {
        if (viceAnchor != null && !TextParseUtil.isNullOrLiteralNull(viceAnchor.getAvatar())
                && !TextParseUtil.isNullOrLiteralNull(viceAnchor.getNickname()) && viceAvatar != null) {
            ImageLoader.getInstance().
                    displayImage(viceAnchor.getAvatar(), viceAvatar, imageOptions);
            viceNickname.setText(viceAnchor.getNickname());
        }
    }

    /**
     * An empty value clears the label. A non-empty one is written through AppHelper.setTextTwo.
     */
    final void refreshPunishTime() {
        if ("".equals(punishTime)) {
            punishTimeText.setText(punishTime);
        } else {
            AppHelper.setTextTwo(new StringBuilder(), punishTime, "", punishTimeText);
        }
    }

    /**
     * Shows pkTime when it passes the checks, otherwise LivePkGiftFragment.defaultDuration.
     * Nothing is shown while pkTimeText is unbound, and onCreateView calls this again once it is
     * bound.
     */
    private void refreshPkTime() {
        if (!TextParseUtil.isNullOrLiteralNull(pkTime)) {
            if (pkTimeText != null) {
                if (TextParseUtil.isNotNullOrLiteralNull(pkTime) && !pkTime.equals("")) {
                    showPkTime(pkTime);
                } else {
                    showPkTime(LivePkGiftFragment.defaultDuration);
                }
            }
        } else {
            if (pkTimeText != null) {
                showPkTime(LivePkGiftFragment.defaultDuration);
            }
        }
    }

    /**
     * Sends the PK with the current choices, where theme, punish and punishTime may be empty. The
     * guard blocks a new request until the code-100 reply clears requesting, and also blocks it
     * when no opponent id or duration is set.
     */
    void submitPk() {
        if (TextParseUtil.isNotNullOrLiteralNull(roomId)
                && viceAnchor != null && TextParseUtil.isNotNullOrLiteralNull(viceAnchor.getUserid())
                && TextParseUtil.isNotNullOrLiteralNull(pkTime) && !requesting) {
            requesting = true;
            new SubmitPkTask(this).startTask(roomId, viceAnchor.getUserid(), pkTime, theme, punish, punishTime);
        }
    }

    /**
     * Each of pktimes, punishs, punishtimes and titles holds an array whose text Gson turns into a
     * list, and its first entry becomes the current choice and is displayed. Example: pktimes
     * ["10","20"] sets pkTime to "10". The keys are read in that order; a JSONException stops the
     * rest, while keys already read keep their new values. A missing preference leaves every
     * default as it was.
     */
    private void loadPkConfig() {
        String stringPreference = AppUtils.getStringPreference("pkInit", "");
        if (!TextParseUtil.isNullOrLiteralNull(stringPreference)) {
            try {
                JSONObject jsonObject = new JSONObject(stringPreference);
                if (jsonObject.has("pktimes")) {
                    String pkTimesStr = jsonObject.getString("pktimes");
                    pkTimes = gson.fromJson(pkTimesStr, List.class);
                    if (pkTimes != null && pkTimes.size() > 0) {
                        pkTime = pkTimes.get(0);
                        showPkTime(pkTime);
                    }
                }
                if (jsonObject.has("punishs")) {
                    String pkTimesStr = jsonObject.getString("punishs");
                    punishes = gson.fromJson(pkTimesStr, List.class);
                    if (punishes != null && punishes.size() > 0) {
                        punish = punishes.get(0);
                        punishText.setText(punish);
                    }
                }
                if (jsonObject.has("punishtimes")) {
                    String pkTimesStr = jsonObject.getString("punishtimes");
                    punishTimes = gson.fromJson(pkTimesStr, List.class);
                    if (punishTimes != null && punishTimes.size() > 0) {
                        punishTime = punishTimes.get(0);
                        refreshPunishTime();
                    }
                }
                if (jsonObject.has("titles")) {
                    String pkTimesStr = jsonObject.getString("titles");
                    themes = gson.fromJson(pkTimesStr, List.class);
                    if (themes != null && themes.size() > 0) {
                        theme = themes.get(0);
                        themeText.setText(theme);
                    }
                }
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Runs at most one leave request at a time. starting blocks re-entry and is pushed to the host
     * before the request starts; only the code-104 reply clears it.
     */
    public void beginPk() {
        if (!starting && !TextParseUtil.isNullOrLiteralNull(roomId)) {
            starting = true;
            notifyStreamingState();
            new LeavePkTask(this).startTask(roomId);
        }
    }

    /**
     * Pushes the current starting flag to the host, but only when the host is a
     * CapStreamingActivity.
     */
    private void notifyStreamingState() {
        if (getActivity() != null && getActivity() instanceof CapStreamingActivity) {
            ((CapStreamingActivity)getActivity()).setRequestingPk(starting);
        }
    }

    @Override
    public void onVisibleChanged(boolean streaming) {

    }

    @Override
    public void onUpdate() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pk://PK
                // With no opponent, an empty toast is shown and nothing is sent.
                if (viceAnchor == null) {
                    SingleToast.showToast("");
                    return;
                }

                // A theme rejected by the check is reset to an empty string, so the submit never
                // carries the rejected value; punish below is treated the same way.
                if (TextParseUtil.isNullOrLiteralNull(theme) || "".equals(theme)) {
                    theme = "";
                }

                if (TextParseUtil.isNullOrLiteralNull(pkTime)) {
                    SingleToast.showToast("");
                    return;
                }
                if (TextParseUtil.isNullOrLiteralNull(punish) || "".equals(punish)) {
                    punish = "";
                }

                // Choosing a punishment makes a punishment time limit mandatory; the toast asks
                // the user to pick one.
                if (TextParseUtil.isNotNullOrLiteralNull(punish)) {
                    if (TextParseUtil.isNullOrLiteralNull(punishTime) || "".equals(punishTime)) {
                        SingleToast.showToast("请选择惩罚时限");
                        return;
                    }
                }
                // This cast assumes the host is a CapStreamingActivity. When it reports a
                // connection, a dialog whose CapStreamingCallback continues the flow is shown
                // instead of submitting at once.
                if (((CapStreamingActivity)getActivity()).isConnected()) {
                    CustomInputDialogFragment dialogFragment = AppHelper.buildLiveMessage("", "", "", "");
                    dialogFragment.setCallback(new CapStreamingCallback(this));
                    dialogFragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
                } else {
                    submitPk();
                }

                break;
            case R.id.iv_pk_vice_anchor:
                if (actionListener != null) {
                    // Lets the host choose the opponent; the host is expected to hand the choice
                    // back through setViceAnchor.
                    actionListener.onEvent(1000, null);
                }
                break;
            case R.id.ll_pk_time:
                // Each picker row does nothing until its option list is loaded and non-empty.
                // Opening a picker hides the gift layout, and the returned picker is kept in the
                // picker field.
                if (this.pkTimes == null || this.pkTimes.size() <= 0) {
                    return;
                }
                giftLayout.setVisibility(View.GONE);
                picker = LivePickerState.showPicker(getActivity(), this.pkTimes, "", new ResetClickListener(this), new PickerSelectListener(this));
                break;
            case R.id.ll_pk_punish:
                if (this.punishes == null || this.punishes.size() <= 0) {
                    return;
                }
                giftLayout.setVisibility(View.GONE);
                // The punishment picker and the punishment-time picker both use the
                // ResetClickListener3 type for their reset action.
                picker = LivePickerState.showPicker(getActivity(), this.punishes, "", new ResetClickListener3(this), new OptionPickerCallback(this));
                break;
            case R.id.ll_pk_theme:
                if (this.themes == null || this.themes.size() <= 0) {
                    return;
                }
                giftLayout.setVisibility(View.GONE);
                picker = LivePickerState.showPicker(getActivity(), this.themes, "", new ReloadClickListener(this), new ItemPickerCallback(this));
                break;
            case R.id.ll_pk_punish_time:
                if (this.punishTimes == null || this.punishTimes.size() <= 0) {
                    return;
                }
                giftLayout.setVisibility(View.GONE);
                picker = LivePickerState.showPicker(getActivity(), this.punishTimes, "选择惩罚时限", new ResetClickListener3(this), new ValuePickerCallback(this));
                break;
        }
    }

    final void showPkTime(String pkTime) {
        if ("".equals(pkTime)) {
            pkTimeText.setText(pkTime);
        } else {
            pkTimeText.setText(pkTime + "");
        }
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Updates the label right away when the view exists; otherwise onCreateView shows the value
     * later.
     */
    public void setPkTime(String pkTime) {
        this.pkTime = pkTime;
        refreshPkTime();
    }

    public void setPkGift(PKGiftEntity pkGift) {
        this.pkGift = pkGift;
    }

    public void setViceAnchor(LiveUsersEntity viceAnchor) {
        this.viceAnchor = viceAnchor;
        refreshViceAnchor();
    }

    /**
     * Only stored, so it must be set before onCreateView for the anchor row to show it.
     */
    public void setRoomInfo(LiveRoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public void setActionListener(ActionCallback actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Replies that arrive after the fragment has detached are dropped, and requesting and starting
     * are then left unchanged.
     */
    @Override
    public void onResult(int requestCode, Map<String, Object> results) {
        if (getActivity() == null) {
            return;
        }
        // Code 100 is the submit reply, and a missing errno counts as -1, a failure. On errno 0
        // with a roomtoken, the host receives the token and opens the PK screen for this room,
        // then the current activity finishes.
        if (100 == requestCode) {
            try {
                String resultStr = (String) results.get("resultStr");
                if (!TextParseUtil.isNullOrLiteralNull(resultStr)) {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    int errno;
                    if (jsonObject.has("errno")) {
                        errno = jsonObject.getInt("errno");
                    } else {
                        errno = -1;
                    }
                    if (errno == 0) {
                        if (jsonObject.has("roomtoken")) {
                            String roomToken = jsonObject.getString("roomtoken");
                            if (getActivity() != null && getActivity() instanceof  CapStreamingActivity) {
                                ((CapStreamingActivity)getActivity()).setRoomToken(roomToken);
                                ((CapStreamingActivity)getActivity()).startPkActivity(roomToken, roomId, false);
                            }
                            getActivity().finish();
                        }
                    }
                }
            } catch (JSONException e) {
            }
            // Cleared after every code-100 reply, including failures and JSON errors, so the
            // button can submit again.
            requesting = false;
        } else if (101 == requestCode) {
            // Code 101 is the gift list. It is cached per user for the next onCreateView, and when
            // no gift is chosen yet the first gift is selected and the adapter's shared key is
            // built from its two ids.
            String resultStr = (String) results.get("resultStr");
            if (!TextParseUtil.isNullOrLiteralNull(resultStr)) {
                AppUtils.saveStringPreference(
                        ApplicationBase.getUserLoginInfo().getUserid() + "_asynctask_pk_list",
                        resultStr);
                ServerResponseParser serverResponseParser = new ServerResponseParser();
                LinkedList<PKGiftEntity> pkGiftEntities = serverResponseParser.parsePkGiftList(resultStr);
                if (pkGiftEntities != null && pkGiftEntities.size() > 0) {
                    PKGiftEntity pkGiftEntity1 = pkGiftEntities.get(0);
                    if (TextParseUtil.isNullOrLiteralNull(PkGiftAdapter.selectedGiftKey)
                            || PkGiftAdapter.selectedGiftKey.equals("0")) {
                        pkGift = pkGiftEntity1;
                        PkGiftAdapter.selectedGiftKey = pkGift.getId_a() + pkGift.getId_b();
                    }
                }
            }
        } else if (104 == requestCode) {
            // Code 104: on errno 0 the host is marked as PK in progress and the PK is submitted.
            // Otherwise the server's content text, if any, is shown as a toast.
            String resultStr = (String) results.get("resultStr");
            if (!TextParseUtil.isNullOrLiteralNull(resultStr)) {
                JSONObject resJsonObj = AppUtils.parseJsonObject(resultStr, false);
                if (resJsonObj != null && resJsonObj.has("errno")) {
                    if (resJsonObj.optInt("errno") == 0) {
                        if (getActivity() != null && getActivity() instanceof CapStreamingActivity) {
                            ((CapStreamingActivity)getActivity()).setPkInProgress(true);
                        }
                        submitPk();
                    } else {
                        if (resJsonObj.has("content")) {
                            SingleToast.showToast(resJsonObj.optString("content"));
                        }
                    }
                }
            }
            // Cleared on every code-104 reply so beginPk can run again, and the host is told.
            starting = false;
            notifyStreamingState();
        } else if (105 == requestCode) {
            // Code 105 re-reads the option lists from preferences.
            loadPkConfig();
        }
    }
}
