/*
 * Builds the signed-in user's settings and profile screen. onCreate finds the rows and hides or
 * shows them from stored preference flags, gives most of them one shared click listener, registers
 * a broadcast receiver and appends extra menu rows parsed from a JSON preference. Profile data
 * arrives two ways: findContentView, run from onResume, repaints from the user cached in
 * ApplicationBase through updateUserView, and dispatchPendingIntent starts a UserInfoTask whose
 * reply reaches onResult with tag 1. onResume also starts a VisitorNumTask whose reply arrives
 * with tag 2 and updates the visitor total and the fans and follow markers. The integer given to
 * each task's constructor selects the branch in onResult, and the receiver is unregistered once in
 * onDestroy.
 */
package com.obdario.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.action.ActionConstants;
import com.obdario.html.NetworkUtil;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.common.GlobalState;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.ImageHelper;
import com.obdario.control.init.AppHolder;
import com.obdario.control.tools.AppUtils;
import com.obdario.control.util.StrUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.more.entity.MyMenuNew;
import com.obdario.more.entity.VipImage;
import com.obdario.net.callback.ResultCallback;
import com.obdario.net.request2.UserInfoTask;
import com.obdario.net.request2.VisitorNumTask;
import com.obdario.share.NewMarkPreferences;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.tools.SharePreferenceHelp;
import com.calmevik.dorrerel.sua.MyAudioMng;
import app.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 设置Activity
 *
 */
public class MoreSetActivity extends BaseActivity implements ResultCallback {
    /**
     * Row containers looked up in onCreate; each one listed here is given the same clickListener
     * instance, so clicks on all of them go to one MoreSetClickListener.
     */
    private RelativeLayout setRow, liaobaFeedbackRow, iconLayout,fansLayout,focusLayout,focusLayout1,upgradeVipLayout,upgradePrivilegeLayout,
            notFinishInfoLayout,rechargeCoinsLayout,yourselfPhotoLayout,scoresStoreLayout, visitorRecordLayout;
    /**
     * User shown on screen. findContentView replaces it with the ApplicationBase copy, which may
     * be null, and onResult tag 1 replaces it with the server reply; updateUserView does nothing
     * while it is null.
     */
    UserInfo userInfo = new UserInfo();
    /**
     * Source of the marker flags read in updateUserView (photo auth, VIP, car, wallet, pay info);
     * updateUserView also writes it through setUserInfoNew depending on whether the profile is
     * complete.
     */
    NewMarkPreferences privilegeState = new NewMarkPreferences();
    private ImageView avatarImage, vipIcon, editImage, yourselfPhotoNewImage,vipNewImage,carNewImage,goldIcon,purpleIcon, redIcon,privilegeNewImage,yourselfPhotoNewIcon, fansRedImage, focusRedImage, recommendNewImage,walletNewImage;
    private TextView nameText,obdarioNumText,fillUserInfoText,recommendText,rechargeCoinsText,yourselfPhotoPoint,guildNameText, nobleIcon;
    TextView visitorRecordText;

    /**
     * Loaded from the "user_tips" preference in findContentView; shown in fillUserInfoText only
     * when the profile is incomplete and this text is not blank.
     */
    private String userTips = "";

    /**
     * Avatar options for ImageLoader: the default header drawable is shown while loading and on
     * failure, the bitmap is cached in memory and on disk, and it is scaled exactly to the target
     * view size.
     */
    private DisplayImageOptions imageOptions = AppHelper.withDefaultDisplayer(
            new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ms_common_def_header)
                    .showImageOnFail(R.drawable.ms_common_def_header).cacheInMemory(true).cacheOnDisc(true))
            .imageScaleType(ImageScaleType.EXACTLY).build();

    {
        AppHelper
                .buildImageOptions(R.drawable.ms_common_def_header,
                        R.drawable.ms_common_def_header, true, true)
                .imageScaleType(ImageScaleType.EXACTLY).build();
    }

    /**
     * VIP images keyed by string, filled from ServerResponseParser in onCreate; it may be null, so
     * updateUserView checks it before reading it.
     */
    private Map<String, VipImage> vipImageMap = null; // VIP图片

    {
        SharePreferenceHelp.getInstance(this);
    }

    /**
     * Container to which onCreate appends one 50dp row per entry of menuList.
     */
    private LinearLayout newMenuBox;
    /**
     * Last "count" from a visitor-number reply, kept as text; blank or "0" adds nothing to the
     * stored total.
     */
    String visitorCount = "";
    /**
     * Starts as an empty list and stays so when the "my_menu_new" preference is blank; Gson
     * returns null for a JSON null, which the loop in onCreate checks for.
     */
    private List<MyMenuNew> menuList = new ArrayList<>();
    /**
     * Handles ACTION_MORE_SET_REFRESH and ACTION_MORE_SET_CHANGED; onDestroy sets it to null after
     * unregistering so a later call cannot unregister it twice.
     */
    BroadcastReceiver receiver = new MoreSetReceiver(this);
    /**
     * One listener instance holding this activity, shared by every row and icon wired in onCreate.
     */
    private View.OnClickListener clickListener = new MoreSetClickListener(this);

    /**
     * Handler with the View parameter that Android requires for click methods named in layout XML;
     * starts RTCStreamingActivity with a fixed called user id, call_out false and role 1.
     */
    public void anchorOnClick(View view) {
        // The intent is started from the application context, not from the activity, so
        // FLAG_ACTIVITY_NEW_TASK is needed; without it Android throws AndroidRuntimeException.
        startActivity(new Intent(ApplicationBase.instance, RTCStreamingActivity.class)
                .putExtra("called_userid", "1188748")
                .putExtra("call_out", false)
                .putExtra("role", 1).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Order matters: the layout must be set before any findViewById, the content margin is chosen
     * only after both optional rows get their visibility, and the user request starts only after
     * the views its reply will paint have been found.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        initActivity(savedInstanceState, false);
        setContentView(R.layout.layout_more_set);
        ServerResponseParser serverResponseParser = new ServerResponseParser();
        vipImageMap = serverResponseParser.getVipImages();
        serverResponseParser.getPrivImages();
        newMenuBox = findViewById(R.id.new_menu_box);
        contentLayout = findViewById(R.id.ll_content);
        iconLayout = (RelativeLayout) findViewById(R.id.more_set_icon_rel);
        rechargeCoinsLayout = findViewById(R.id.rl_recharge_coins);
        yourselfPhotoLayout = findViewById(R.id.rl_yourself_photo);
        scoresStoreLayout = findViewById(R.id.rl_scores_store);
        // incomeLayout, guildLayout and the other rows assigned below without a field here are
        // declared after onDestroy; inside methods field order does not matter.
        incomeLayout = (RelativeLayout) findViewById(R.id.layout_income);//我的收益
        guildLayout = (RelativeLayout) findViewById(R.id.layout_guild);//我的公会
        openNobilityLayout = (RelativeLayout) findViewById(R.id.layout_open_nobility);
        openNobilityLayout.setOnClickListener(clickListener);
        // The noble row is shown only when the int preference "buy_noble" is exactly 1; a missing
        // key reads as 0 and hides it.
        if(com.obdario.common.util.AppUtils.getIntPreference("buy_noble",0)==1){
            openNobilityLayout.setVisibility(View.VISIBLE);
        }else{
            openNobilityLayout.setVisibility(View.GONE);
        }
        myCarLayout = findViewById(R.id.layout_my_car);
        myCarLayout.setOnClickListener(clickListener);
        // Same rule for the car row with the "buy_car" preference.
        if(com.obdario.common.util.AppUtils.getIntPreference("buy_car",0)==1){
            myCarLayout.setVisibility(View.VISIBLE);
        }else{
            myCarLayout.setVisibility(View.GONE);
        }
        // The cast requires the parent of contentLayout to be a LinearLayout; any other parent
        // throws ClassCastException here.
        LinearLayout.LayoutParams parm = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        // A 10dp bottom margin is added only when at least one optional row is visible: buy_noble
        // 1 and buy_car 0 give 10dp in pixels through DeviceUtils, both 0 give 0.
        if (openNobilityLayout.getVisibility()==View.VISIBLE||myCarLayout.getVisibility()==View.VISIBLE){
            parm.bottomMargin = DeviceUtils.dpToPx(this,10.0F);
        }else{
            parm.bottomMargin = 0;
        }
        // Setting the params back makes the view lay out again with the new margin.
        contentLayout.setLayoutParams(parm);
        setRow = (RelativeLayout) findViewById(R.id.tableRow_set);

        visitorRecordLayout = (RelativeLayout) findViewById(R.id.rl_visitor_record);

        liaobaFeedbackRow = (RelativeLayout) findViewById(R.id.tableRow_liaoba_fankuei);
        vipNewImage=(ImageView) findViewById(R.id.img_vip_new);
        carNewImage=(ImageView) findViewById(R.id.img_car_new);
        privilegeNewImage=(ImageView) findViewById(R.id.img_privilege_new);
        yourselfPhotoNewIcon=(ImageView) findViewById(R.id.img_yourself_photo_new);

        // 个人资料相关
        avatarImage = (ImageView) findViewById(R.id.more_set_icon_image);
        avatarImage.setOnClickListener(clickListener);
        editImage = (ImageView) findViewById(R.id.iv_edit); // 编辑区域
        editImage.setOnClickListener(clickListener);
        yourselfPhotoNewImage = findViewById(R.id.yourself_photo_new);

        vipIcon = (ImageView) findViewById(R.id.more_set_vip_ico);
        nobleIcon = (TextView) findViewById(R.id.more_set_noble_ico);
        goldIcon = (ImageView) findViewById(R.id.more_set_gold_ico);
        purpleIcon = (ImageView) findViewById(R.id.more_set_purple_ico);
        redIcon = (ImageView) findViewById(R.id.more_set_red_ico);
        nameText = (TextView) findViewById(R.id.more_set_name);
        fansLayout = (RelativeLayout) findViewById(R.id.more_fans);
        focusLayout = (RelativeLayout) findViewById(R.id.more_focus);
        focusLayout1 = (RelativeLayout) findViewById(R.id.more_focus1);
        upgradeVipLayout = (RelativeLayout) findViewById(R.id.upgrade_vip_layout);
        carLayout = (RelativeLayout) findViewById(R.id.layout_car);
        upgradePrivilegeLayout = (RelativeLayout) findViewById(R.id.upgrade_privilege_layout);
        obdarioNumText = (TextView)findViewById(R.id.tv_obdario_num);
        TextView foursCountText = (TextView)findViewById(R.id.tv_fours_count);
        TextView fansCountText = (TextView)findViewById(R.id.tv_fans_count);
        fillUserInfoText = (TextView)findViewById(R.id.fill_userinfo_tv);
        recommendText = (TextView)findViewById(R.id.txt_recommend);//推荐给好友

        rechargeCoinsText = findViewById(R.id.recharge_coins_new);
        yourselfPhotoPoint = (TextView) findViewById(R.id.yourself_photo_point);
        visitorRecordText = (TextView) findViewById(R.id.visitor_record_new);
        guildNameText = (TextView) findViewById(R.id.more_set_guildname);
        walletNewImage =(ImageView)findViewById(R.id.img_walle_new);

        notFinishInfoLayout= (RelativeLayout) findViewById(R.id.more_not_finish_info);
        recommendLayout = (RelativeLayout) findViewById(R.id.recommend_layout);
        // Recommend row visible only when the "show_share" preference is exactly 1, hidden by
        // default.
        if (com.obdario.common.util.AppUtils.getIntPreference("show_share",0) == 1){
            recommendLayout.setVisibility(View.VISIBLE);
        }
        else{
            recommendLayout.setVisibility(View.GONE);
        }
        chargeSettingLayout = (RelativeLayout) findViewById(R.id.chargeSeting);//视频呼叫费率设置
        ImageView img_chargeSeting = (ImageView)findViewById(R.id.img_chargeSeting);
        fansRedImage = (ImageView)findViewById(R.id.iv_fans_red);
        focusRedImage = (ImageView)findViewById(R.id.iv_focus_red);
        recommendNewImage = (ImageView)findViewById(R.id.img_recommend_new);
        // isGirl defaults to true. When false, the scores store and charge setting rows are both
        // hidden; when true, only the charge setting row is hidden, so that row ends up hidden
        // either way while the scores store stays.
        if(!com.obdario.common.util.AppUtils.getBooleanPreference("isGirl", true)){
            scoresStoreLayout.setVisibility(View.GONE);
            chargeSettingLayout.setVisibility(View.GONE);
        }else{
            chargeSettingLayout.setVisibility(View.GONE);
        }

        // Label of the recommend row comes from the "my_menu_share" preference and is empty when
        // the key is missing.
        recommendText.setText(com.obdario.common.util.AppUtils.getStringPreference("my_menu_share", ""));
        // The photo verification row and its divider are hidden only for the exact value "0"; the
        // default "-1" keeps them.
        if (com.obdario.common.util.AppUtils.getStringPreference("avatar_verify_enable", "-1").equals("0"))
        {
            yourselfPhotoLayout.setVisibility(View.GONE);
            findViewById(R.id.img_yourself_photo_line).setVisibility(View.GONE);
        }
        // 我的钱包
        findViewById(R.id.rl_my_wallet).setOnClickListener(clickListener);
        // Rows hidden above still get the listener, but a view that is GONE receives no touches.
        setRow.setOnClickListener(clickListener);
        guildLayout.setOnClickListener(clickListener);
        incomeLayout.setOnClickListener(clickListener);
        rechargeCoinsLayout.setOnClickListener(clickListener);
        yourselfPhotoLayout.setOnClickListener(clickListener);
        scoresStoreLayout.setOnClickListener(clickListener);
        liaobaFeedbackRow.setOnClickListener(clickListener);
        iconLayout.setOnClickListener(clickListener);
        fansLayout.setOnClickListener(clickListener);
        notFinishInfoLayout.setOnClickListener(clickListener);
        focusLayout.setOnClickListener(clickListener);
        focusLayout1.setOnClickListener(clickListener);
        recommendLayout.setOnClickListener(clickListener);
        chargeSettingLayout.setOnClickListener(clickListener);
        upgradeVipLayout.setOnClickListener(clickListener);
        carLayout.setOnClickListener(clickListener);
        upgradePrivilegeLayout.setOnClickListener(clickListener);
        visitorRecordLayout.setOnClickListener(clickListener);
        // 是否显示关注头像
        if(com.obdario.common.util.AppUtils.getStringPreference("watchme_enable", "-1").equals("0")) {
            // Hides the whole fans and follow block only for the exact value "0"; a missing key
            // reads as "-1" and leaves it shown.
            findViewById(R.id.more_focus_fans).setVisibility(View.GONE);
        }

        /****沉浸式信息栏*******/
        getContentView().setFitsSystemWindows(false);
        // The title bar's own status bar tint is switched off; the statusBarTintView placeholder
        // is made taller in its place.
        getTitleBar().setStatusBarTintEnabled(false);
        View stringView =findViewById(R.id.statusBarTintView);
        ViewGroup.LayoutParams statusParams = stringView.getLayoutParams();
        // Grows the placeholder by the status bar height only when the title bar reports a
        // translucent status bar: a laid out height of 0 px and a 72 px bar give 72 px, otherwise
        // the height is left as it was.
        statusParams.height += getTitleBar().isTranslucentStatus()?getStatusBarHeight(this):0;
        stringView.setLayoutParams(statusParams);

        // Starts the fresh profile request now; its reply is painted in onResult with tag 1.
        dispatchPendingIntent();

        // Sets up the debug-only rows; outside debug mode it changes nothing.
        removeGiftView2();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ActionConstants.ACTION_MORE_SET_REFRESH);
        filter.addAction(ActionConstants.ACTION_MORE_SET_CHANGED);
        // Must be paired with unregisterReceiver in onDestroy; a receiver still registered when
        // the activity is destroyed is reported by Android as leaked.
        registerReceiver(receiver, filter);

        // Extra menu rows are built only when "my_menu_new" holds text. Malformed JSON makes Gson
        // throw JsonSyntaxException, which nothing here catches.
        if(!StrUtil.isBlankOrNull(com.obdario.common.util.AppUtils.getStringPreference("my_menu_new", "")))
        {
            menuList = new Gson().fromJson(com.obdario.common.util.AppUtils.getStringPreference("my_menu_new", ""),
                    new MoreMenuTypeToken(this).getType());
            if (menuList != null && menuList.size() > 0)
            {
                for (final MyMenuNew menu : menuList){
                    // Inflating with a null root and attachToRoot false drops the layout params
                    // from the XML root, so the params set next give each row full width and a
                    // 50dp height.
                    View view = ((LayoutInflater) getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE)).inflate(
                            R.layout.layout_my_menu_new, null, false);
                    LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(this,50.0F));
                    // Rows are appended in list order, below any views already in the box.
                    newMenuBox.addView(view, parms);
                    ((TextView) view.findViewById(R.id.txt_recommend))
                            .setText(menu.text);
                    // Each row gets its own listener bound to its menu entry, which the final loop
                    // variable allows.
                    view.setOnClickListener(new MoreMenuItemClickListener(this,menu));
                }
            }
        }

    }

    /**
     * The null check and the reset to null stop a second unregister call, which would throw
     * IllegalArgumentException.
     */
    @Override
    protected void onDestroy(){
        super.onDestroy();
        if(receiver!=null){
            unregisterReceiver(receiver);
            receiver=null;
        }
    }

    /**
     * Rows assigned in onCreate; changeIp and the other debug rows are declared further down.
     */
    private RelativeLayout guildLayout, incomeLayout, carLayout, chargeSettingLayout, recommendLayout,openNobilityLayout,myCarLayout;

    /**
     * Back is handled entirely by AppUtils.exitOnDoubleBack, and returning true stops the default
     * finish; all other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppUtils.exitOnDoubleBack(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs each time the screen comes to the front: repaints from the cached user and starts a
     * visitor count request with tag 2, storing the request time in "requestVisitorNumTime" as
     * milliseconds since the epoch.
     */
    @Override
    protected void onResume() {
        findContentView();
        new VisitorNumTask(this, 2).executeTask(new String[]{""});
        SharePreferenceHelp.getInstance(this).setLongValue("requestVisitorNumTime", System.currentTimeMillis());
        super.onResume();
    }

    /**
     * Requests a fresh profile only when a login exists and the network is up; otherwise nothing
     * is sent and the screen keeps the cached data from findContentView.
     */
    public void dispatchPendingIntent() {
        Double[] results = ApplicationBase.getLocation();
        if (ApplicationBase.getUserLoginInfo() != null ){
            if (NetworkUtil.isNetworkAvailable()) {
                UserInfoTask taskUserInfo = new UserInfoTask(this, 1);
                // The user id, then location index 1, then index 0. The array must hold at least
                // two entries; a null Double becomes the text "null" through String.valueOf.
                taskUserInfo.executeTask(new String[]{ApplicationBase.getUserLoginInfo().getUserid(),
                        String.valueOf(results[1]), String.valueOf(results[0])});
            }
        }
    }

    /**
     * Takes the app-wide user, fills an empty canlive value from the stored "user_canlive" string,
     * loads the tip text, then repaints.
     */
    public void findContentView() {
        userInfo = ApplicationBase.getUserInfo();
        if (userInfo != null && StrUtil.isEmpty(userInfo.getCanlive())) {
            userInfo.setCanlive(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("user_canlive"));
        }
        userTips = com.obdario.common.util.AppUtils.getStringPreference("user_tips", "");
        updateUserView();
        return;
    }

    /**
     * 画面更新
     */
    private void updateUserView() {
        // With no user nothing is touched, so the views keep their previous paint or layout
        // defaults.
        if (userInfo == null) {
            return;
        }
        // 用户昵称
        if (!StrUtil.isEmpty(userInfo.getNickname())) {
            nameText.setText(userInfo.getNickname());
        } else {
            nameText.setText("");
        }
        // 用户陌生号码
        if (!StrUtil.isEmpty(userInfo.getUsername())) {
            // Label, colon, username: a label "ID" with username "1234" gives "ID:1234".
            obdarioNumText.setText( GlobalState.getTexts().getAccountLabel() + ":" + userInfo.getUsername());
        } else {
            obdarioNumText.setText("");
        }
        // 用户头像
        String imageUrl = userInfo.getAvatar();
        if (!StrUtil.isBlankOrNull(imageUrl)) {
            // Loaded asynchronously; on failure imageOptions shows the default header. With no
            // address the default is set as the background instead.
            ImageLoader.getInstance().displayImage(imageUrl, avatarImage, imageOptions);
        } else {
            avatarImage.setBackgroundResource(R.drawable.ms_common_def_header);
        }

        // Shown only when a guild name exists; nothing here hides it again, so once shown it
        // stays.
        if (!StrUtil.isBlankOrNull(userInfo.getGuildname())) {
            guildNameText.setText(userInfo.getGuildname());
            guildNameText.setVisibility(View.VISIBLE);
        }
        // VIP等级
        if (!StrUtil.isBlankOrNull(userInfo.getVip_level()) && !userInfo.getVip_level().equals("0")) {
            vipIcon.setVisibility(View.GONE);
            if (vipImageMap != null) {
                int size = vipImageMap.size();
            }
        }

        // 贵族等级
        if(userInfo.getNobility_info() != null)
        {
            // Level drawn as a background by ImageHelper; without nobility info, resource 0 clears
            // any background and the icon is hidden.
            ImageHelper.showNobilityBackIcon(nobleIcon, userInfo.getNobility_info().getNobility_level());
        }
        else
        {
            nobleIcon.setBackgroundResource(0);
            nobleIcon.setVisibility(View.GONE);
        }

        // Each privilege icon is hidden when its value is present and not "0"; otherwise its
        // visibility is left as it was.
        if (!StrUtil.isBlankOrNull(userInfo.getPrivilege_gold()) && !"0".equals(userInfo.getPrivilege_gold()))
        {
            goldIcon.setVisibility(View.GONE);
        }
        if (!StrUtil.isBlankOrNull(userInfo.getPrivilege_purple()) && !"0".equals(userInfo.getPrivilege_purple()))
        {
            purpleIcon.setVisibility(View.GONE);
        }
        if (!StrUtil.isBlankOrNull(userInfo.getPrivilege_red()) && !"0".equals(userInfo.getPrivilege_red()))
        {
            redIcon.setVisibility(View.GONE);
        }
        // The profile counts as complete only when all nine fields (sign sound, sign text,
        // birthday, job, height, education, gender, nickname, avatar) are non-blank; a missing job
        // alone sets the user-info marker to true and shows the tip.
        if (!(StrUtil.isBlankOrNull( userInfo.getSignsound() )
                || StrUtil.isBlankOrNull( userInfo.getSigntext())
                || StrUtil.isBlankOrNull( userInfo.getBirthday())
                || StrUtil.isBlankOrNull( userInfo.getJob())
                || StrUtil.isBlankOrNull( userInfo.getHeight())
                || StrUtil.isBlankOrNull( userInfo.getEducation())
                || StrUtil.isBlankOrNull(userInfo.getGender())
                || StrUtil.isBlankOrNull(userInfo.getNickname())
                || StrUtil.isBlankOrNull(userInfo.getAvatar()))){
            privilegeState.setUserInfoNew(false);
            notFinishInfoLayout.setVisibility(View.GONE);
        } else {
            notFinishInfoLayout.setVisibility(View.GONE);
            privilegeState.setUserInfoNew(true);
            if (!StrUtil.isBlankOrNull(userTips)){
                fillUserInfoText.setText( userTips );
            }
        }

        if(!privilegeState.isPhotoAuth()){
            yourselfPhotoNewIcon.setVisibility(View.VISIBLE);
        }else{
            yourselfPhotoNewIcon.setVisibility(View.GONE);
        }
        // Checks the app-wide user, not the local field; the marker shows only in the foreground
        // with nobility level exactly "0", and any null link in the chain hides it.
        if(!ApplicationBase.backgroundFlag && ApplicationBase.userInfo!=null && ApplicationBase.userInfo.getNobility_info()!=null
                && StrUtil.isNotBlankOrNull(ApplicationBase.userInfo.getNobility_info().getNobility_level()) && ApplicationBase.userInfo.getNobility_info().getNobility_level().equals("0")){
            privilegeNewImage.setVisibility(View.VISIBLE);
        }else{
            privilegeNewImage.setVisibility(View.GONE);
        }
        if(!privilegeState.isVipNew()){
            vipNewImage.setVisibility(View.VISIBLE);
        }else{
            vipNewImage.setVisibility(View.GONE);
        }
        if(!privilegeState.isCarNew()){
            carNewImage.setVisibility(View.VISIBLE);
        }else{
            carNewImage.setVisibility(View.GONE);
        }
        recommendNewImage.setVisibility(View.GONE);
        // The wallet marker shows if either the income mark or the coins mark is set.
        if(privilegeState.hasWalletIncomeMark() || privilegeState.hasWalletCoinsMark()){
            walletNewImage.setVisibility(View.VISIBLE);
        }else{
            walletNewImage.setVisibility(View.GONE);
        }
        // Pay info is shown as text only when non-blank; otherwise the label is hidden.
        if ( !StrUtil.isBlankOrNull(privilegeState.getPayInfo()) ){
            rechargeCoinsText.setVisibility(View.VISIBLE);
            rechargeCoinsText.setText(privilegeState.getPayInfo());
        } else{
            rechargeCoinsText.setVisibility(View.GONE);
        }
        guildLayout.setVisibility(View.GONE);
        guildLayout.setVisibility(View.GONE);
        // initTitleBar paints the photo verification badge, so it must run after userInfo is set.
        initTitleBar();
    }

    /**
     * Maps the verify code: null or "0" hides both views, "1" shows the approved badge, "2" shows
     * the rejected badge, "3" shows the text "审核中" instead of a badge, and any other value hides
     * both.
     */
    public void initTitleBar() {
        if (userInfo == null || userInfo.getAvatar_verify() == null) {
            yourselfPhotoPoint.setVisibility(View.GONE);
            yourselfPhotoNewImage.setVisibility(View.GONE);
            return;
        }
        if(userInfo.getAvatar_verify().equals("0")){
            yourselfPhotoPoint.setVisibility(View.GONE);
            yourselfPhotoNewImage.setVisibility(View.GONE);
        }else if(userInfo.getAvatar_verify().equals("1")){
            yourselfPhotoPoint.setVisibility(View.GONE);
            yourselfPhotoNewImage.setVisibility(View.VISIBLE);
            yourselfPhotoNewImage.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
        }  else if(userInfo.getAvatar_verify().equals("3")){
            yourselfPhotoPoint.setVisibility(View.VISIBLE);
            yourselfPhotoNewImage.setVisibility(View.GONE);
            yourselfPhotoPoint.setText("审核中");
        } else if(userInfo.getAvatar_verify().equals("2")){
            yourselfPhotoPoint.setVisibility(View.GONE);
            yourselfPhotoNewImage.setVisibility(View.VISIBLE);
            yourselfPhotoNewImage.setBackgroundResource(R.drawable.ms_yourself_certificate_no);
        } else{
            yourselfPhotoPoint.setVisibility(View.GONE);
            yourselfPhotoNewImage.setVisibility(View.GONE);
        }
    }

    /**
     * 副号呼叫
     */
    public void viceOnClick(View view) {
        // Started from the activity context, so no new-task flag is needed; role 2 and call_out
        // true, with the current user passed under "userinfo".
        Intent intent = new Intent(this, RTCStreamingActivity.class);
        intent.putExtra("role", 2);
        intent.putExtra("userinfo", ApplicationBase.getUserInfo());
        intent.putExtra("call_out", true);
        startActivity(intent);
    }

    private LinearLayout contentLayout;
    private RelativeLayout changeIpLayout,changeOpenFecLayout,changePkgNumLayout,changeG729PkgNumLayout,changeAiliaoLayout;
    private CheckBox openFecCheckBox, ailiaoCheckBox;
    /**
     * In debug mode only the IP row is shown, four rows are hidden and the check boxes and edit
     * fields are bound to MyAudioMng test values; otherwise they stay null.
     */
    public void removeGiftView2() {
        changeIpLayout = (RelativeLayout) findViewById(R.id.layout_chage_ip);
        changeOpenFecLayout= (RelativeLayout) findViewById(R.id.layout_chage_openFec);
        changePkgNumLayout= (RelativeLayout) findViewById(R.id.layout_chage_pkgNum);
        changeG729PkgNumLayout= (RelativeLayout) findViewById(R.id.layout_chage_g729pkgNum);
        changeAiliaoLayout= (RelativeLayout) findViewById(R.id.layout_chage_ailiao);

        if (AppHolder.debugMode){
            changeIpLayout.setVisibility(View.VISIBLE);
            changeOpenFecLayout.setVisibility(View.GONE);
            changePkgNumLayout.setVisibility(View.GONE);
            changeG729PkgNumLayout.setVisibility(View.GONE);
            changeAiliaoLayout.setVisibility(View.GONE);
            changeIpLayout.setOnClickListener(new SetIpClickListener(this));

            openFecCheckBox = (CheckBox) findViewById(R.id.check_openFec);
            // The checked state is set before the listener is attached, so the initial value does
            // not fire the listener; the edit fields below do the same with their watchers.
            openFecCheckBox.setChecked(MyAudioMng.test_openFec);
            openFecCheckBox.setOnCheckedChangeListener(new FecCheckListener(this));

            ailiaoCheckBox = (CheckBox) findViewById(R.id.check_ailiao);
            ailiaoCheckBox.setChecked(MyAudioMng.IsAiliaoModel);
            ailiaoCheckBox.setOnCheckedChangeListener(new AiliaoModelCheckListener(this));

            pkgNumEdit = (EditText) findViewById(R.id.edt_pkgNum);
            pkgNumEdit.setText(String.valueOf(MyAudioMng.test_pkgnum));
            pkgNumEdit.addTextChangedListener(new PkgNumWatcher(this));

            g729PkgNumEdit = (EditText) findViewById(R.id.edt_g729pkgNum);
            g729PkgNumEdit.setText(String.valueOf(MyAudioMng.test_g729pkgnum));
            g729PkgNumEdit.addTextChangedListener(new G729PkgNumWatcher(this));
        }
    }

    EditText pkgNumEdit,g729PkgNumEdit;

    /**
     * tag 1 comes from UserInfoTask and tag 2 from VisitorNumTask, matching their constructor
     * arguments; any other tag is ignored. For tag 1 a wrong type under "userInfo" throws
     * ClassCastException uncaught.
     */
    @Override
    public void onResult(int tag, Map<String, Object> result) {
        if (tag == 1) {
            userInfo = (UserInfo) result.get("userInfo");
            if ( userInfo !=null ) {
                // Stored app-wide so that findContentView on the next resume reads the fresh user.
                ApplicationBase.userInfo = userInfo;


                if (ApplicationBase.getUserInfo() != null) {
                    if (!StrUtil.isBlankOrNull(ApplicationBase.getUserInfo().getCity()) && !StrUtil.isBlankOrNull(ApplicationBase.getUserInfo().getSigntext())) {
                        notFinishInfoLayout.setVisibility(View.GONE);
                    } else {
                        notFinishInfoLayout.setVisibility(View.GONE);
                    }
                }
                // Repaints with the new user.
                updateUserView();
            }
        }
        if (tag == 2) {
            // Any exception while reading the visitor reply is printed and swallowed, leaving
            // whatever was already updated in place.
            try{
                String strVisitorNum = (String) result.get("visitorNum");

                if (!StrUtil.isBlankOrNull(strVisitorNum)) {
                    JSONObject jsonObject = com.obdario.common.util.AppUtils.parseJsonObject(strVisitorNum,false);
                    if (jsonObject != null) {
                        if (jsonObject.has("errno")) {
                            int errid = jsonObject.getInt("errno");
                            // Only errno 0 is processed; a non-integer errno makes getInt throw
                            // JSONException, caught below.
                            if (errid == 0) {
                                visitorCount = jsonObject.optString("count");
                                if (!StrUtil.isBlankOrNull(visitorCount) && !visitorCount.equals("0")){
                                    // Running total: a stored "3" plus a count of "2" saves "5"
                                    // and shows "+5". Non-numeric text in either throws
                                    // NumberFormatException, caught below, and nothing is saved.
                                    int sum = Integer.parseInt(com.obdario.common.util.AppUtils.getStringPreference("visitorNum", "0"))+Integer.parseInt(visitorCount);
                                    com.obdario.common.util.AppUtils.saveStringPreference("visitorNum", String.valueOf(sum));
                                    visitorRecordText.setText("+"+sum);
                                }
                                JSONObject dataObject = jsonObject.optJSONObject("data");
                                if (dataObject != null){
                                    JSONObject mywatchObject = dataObject.optJSONObject("mywatch");
                                    if (mywatchObject != null){
                                        if (StrUtil.isNotBlankOrNull(mywatchObject.optString("count"))){
                                            // 粉丝
                                        }
                                        // A "new" value in mywatch that parses above 0 shows the
                                        // red dot on the fans row; otherwise it is hidden.
                                        if (StrUtil.isNotBlankOrNull(mywatchObject.optString("new")) && StrUtil.toInt(mywatchObject.optString("new"))>0){
                                            if (fansRedImage != null){
                                                fansRedImage.setVisibility(View.VISIBLE);
                                            }
                                        }else {
                                            if (fansRedImage != null){
                                                fansRedImage.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                    JSONObject watchmeObject = dataObject.optJSONObject("watchme");
                                    if (watchmeObject != null){
                                        if (StrUtil.isNotBlankOrNull(watchmeObject.optString("count"))){
                                            // 关注
                                        }
                                        // Same rule for watchme, which drives the red dot on the
                                        // follow row.
                                        if (StrUtil.isNotBlankOrNull(watchmeObject.optString("new")) && StrUtil.toInt(watchmeObject.optString("new"))>0){
                                            if (focusRedImage != null){
                                                focusRedImage.setVisibility(View.VISIBLE);
                                            }
                                        }else {
                                            if (focusRedImage != null){
                                                focusRedImage.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }catch(Exception e){
                e.printStackTrace();
            }

        }
    }
}
