/*
 * Shows one family's detail screen and lets its members act on it. onCreate first renders the
 * cached reply stored under "famili_info_" plus the family id, then sends a DispatchTask for fresh
 * details. Every network reply comes back through onResult keyed by request id, and
 * parseFamilyDetail both caches the reply and fills the header, prestige bar, patriarch card,
 * member and liver strips and medal box from the shared familyInfo. Dialogs and a role-dependent
 * menu start sign-in, invite, join, quit and logo changes. A logo change runs capture or pick,
 * then crop, compress and upload, with the avatarPicker fields holding the file paths between
 * steps. A receiver registered in onCreate and released in onDestroy applies name and introduction
 * edits or closes the screen.
 */
package com.obdario.family.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.action.ActionConstants;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.family.adapter.FamilyMemberAdapter2;
import com.obdario.net.task.DispatchTask;
import com.obdario.net.task.SecondaryQueryTask;
import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.common.dialog.MenuDialog;
import com.obdario.common.dialog.MenuItem;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.ImageHelper;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.util.ResourceUtil;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.XScrollView;
import com.cysabex.control.crop.CropPhoto;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.ImageSize2;
import com.obdario.control.util.MyLinearTextView;
import com.obdario.control.util.SingleToast;
import com.obdario.control.util.ToastUtil;
import com.obdario.family.entity.FamilyDetailInfo;
import com.obdario.family.entity.FamilyMember;
import com.obdario.family.entity.PatriarchInfo;
import com.obdario.family.entity.PrestigeInfo;
import com.obdario.live.view.HorizontalListView;
import com.obdario.more.entity.MedalEntity;
import com.obdario.more.entity.VipImage;
import com.obdario.net.callback.ResultCallback;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.layout.MedalListLayout;
import com.obdario.view.BaseActivity;
import com.obdario.view.ScreenUtil;
import com.obdario.view.activity.GetMedalListActivity;
import com.obdario.view.custom.scrollview.MyScrollViewForPath;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import app.helper.AppHelper;
import media.image.lib.util.file.UriFileUtil;
import app.dimen.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own callback for network replies (onResult), scroll changes (onScrolled) and
 * clicks (onClick), so every task started here reports back into the same instance and reads its
 * familyId and familyInfo.
 */
public class FamilyInfoDetailActivity extends BaseActivity
        implements ResultCallback, MyScrollViewForPath.ScrollChangeCallback, View.OnClickListener {

    /*********************
     * standard variable *
     *********************/
    private XScrollView scrollView;
    /**
     * Background of the navigation bar; onCreate sets its alpha to 0 and onScrolled raises it as
     * the content scrolls, so the bar fades in instead of appearing at once.
     */
    private Drawable topBarBackground;
    private RelativeLayout navBar;
    /**
     * Liver strip view and adapter are created lazily on the first call to dispatchPendingIntent;
     * until then both are null.
     */
    private HorizontalListView liverListView;
    private FamilyMemberAdapter2 liverAdapter;
    /**
     * Registered in onCreate and unregistered and nulled in onDestroy, so it lives exactly as long
     * as the activity.
     */
    private FamilyActionReceiver actionReceiver2;
    /**
     * Value of the "joinfamily" extra; when it equals "1", onCreate sends request 85 first and
     * loads details only after that reply succeeds.
     */
    private String joinFamilyFlag;
    private LinearLayout medalTotalLayout;
    /**
     * Created on first use by showLoadingDialog and reused for every later request; onResult and
     * onResume dismiss it and onDestroy cancels and drops it.
     */
    private LoadingDialog loadingDialog;
    private LinearLayout medalContentLayout;
    private LinearLayout medalListBox;
    private TextView medalNumText;
    ImageView publicHeadImage;
    // top info
    private ImageView familyShowImage;
    private ImageView familyLevelImage;
    private TextView titleText;
    private TextView familyIdText;
    private MyLinearTextView familyInfoText;
    // progress
    private ProgressBar prestigeProgress;
    private TextView proLeftText;
    private TextView proCenterText;
    private TextView proRightText;
    // family head
    private RelativeLayout headInfoLayout;
    private FrameLayout signinInviteLayout;
    private FrameLayout joinLayout;
    private LinearLayout familyInfoLayout;
    private TextView weekRankText;
    private TextView sumRankText;
    private ImageView patriarchAvatar;
    private TextView patriarchNameText;
    private LinearLayout patriarchSexLayout;
    private TextView patriarchAgeText;
    private ImageView liveLevelImage;
    private ImageView familyShowCircleImage;
    private ImageView charmLevelImage;
    // member list
    private ImageView memberRightArrow;
    private ImageView liverRightArrow;
    private RelativeLayout memberTopLayout;
    private RelativeLayout liverTopLayout;
    private RelativeLayout medalTopLayout;
    private LinearLayout inviteLayout;
    private RelativeLayout tipsLayout;
    private ImageView rightActionButton;
    private ImageView patriarchNobleImage;
    private Button backButton;
    /**
     * Role string taken from the last parsed details; it decides whether the introduction can be
     * edited, which menu items appear and which text the quit confirmation shows.
     */
    String familyRole;
    /**
     * Built in showAvatarDialog; its title field holds the camera capture path and its message
     * field holds the crop output path that is later uploaded, so onActivityResult, onResume,
     * startCrop and onResult all depend on showAvatarDialog having run first.
     */
    MenuDialog avatarPicker;

    /**
     * Preference key that becomes true once the invite tip is dismissed; parseFamilyDetail reads
     * it to keep the tip hidden on later visits.
     */
    private static final String FAMILY_INVITE_TIPS = "family_invite_tips";
    private TextView memberCountText;
    private TextView liverCountText;
    /**
     * Set in onCreate from the "familyId" extra or the intent data; sent as the first argument of
     * every request and used in the cache key.
     */
    String familyId = "";//家族ID
    /**
     * Unrounded options used only for the second logo load that feeds FamilyInfoImageListener.
     */
    private DisplayImageOptions headOptions = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.ms_common_def_header).cacheInMemory(true)
            .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    /**
     * Rounds the family logo with a 90dp corner radius and scales it exactly to the view.
     */
    private DisplayImageOptions roundHeadOptions = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.ms_common_def_header).cacheInMemory(true)
            .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.instance, 90)))
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();
    /**
     * Same settings with a 6dp radius and a square fallback image, used for the patriarch avatar.
     */
    private DisplayImageOptions squareHeadOptions = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true)
            .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.instance, 6)))
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();
    /**
     * Options for the level, live-level and honor icons.
     */
    private DisplayImageOptions levelOptions = AppHelper.buildCacheOptions(true, true)
            .bitmapConfig(Bitmap.Config.RGB_565).
                    imageScaleType(ImageScaleType.EXACTLY).
                    build();
    /**
     * Loaded from ServerResponseParser in onCreate and looked up by the patriarch's vip level;
     * nulled in onDestroy.
     */
    private Map<String, VipImage> vipImageMap = null;
    /******************
     * complex object *
     ******************/
    FamilyDetailInfo familyInfo = null;// 家族详情对象
    /**
     * The adapter holds this list itself, so parseFamilyDetail clears and refills it and a
     * notifyDataSetChanged refreshes the strip without building a new adapter.
     */
    ArrayList<FamilyMember> memberList = new ArrayList();// 普通成员列表对象
    /**
     * Shared with liverAdapter in the same way as memberList.
     */
    ArrayList<FamilyMember> liverList = new ArrayList();// 播主列表对象
    private HorizontalListView memberListView;
    private FamilyMemberAdapter2 memberAdapter;
    private MedalListLayout medalView = null;
    /**
     * Only selects the label of menu item 8 shown to role "15"; starts false.
     */
    boolean allowOutsideJoin = false;
    /**
     * Request code from the last onRequestPermissionsResult; onResume acts on it once and resets
     * it to -1, which means nothing pending.
     */
    private int pendingPermissionRequest = -1;

    /**
     * 加载家族logo
     */
    private void loadFamilyLogo() {
        // Needs familyInfo to be non-null; both callers check it first. The logo is loaded twice:
        // once displayed rounded in the view and once fetched with the plain options and handed to
        // FamilyInfoImageListener.
        if(!TextParseUtil.isNullOrLiteralNull(familyInfo.getLogo())) {
            ImageLoader.getInstance().displayImage(familyInfo.getLogo(), familyShowImage, roundHeadOptions);
            ImageLoader.getInstance().loadImage(familyInfo.getLogo(), headOptions, new FamilyInfoImageListener(this));
        }
    }

    /**
     * 刷新家族名称
     */
    private void refreshFamilyName() {
        // The receiver can call this before any details have arrived, so a missing familyInfo
        // leaves the title unchanged.
        if (familyInfo == null) {
            return;
        }
        if (!TextParseUtil.isNullOrLiteralNull(familyInfo.getName())) {
            titleText.setText(familyInfo.getName());
        }
    }
    /**
     * 显示家族介绍对话框
     */
    final void showIntroDialog() {
        // Builds a fresh dialog on each call; the close listener receives this dialog so it can
        // dismiss it.
        Dialog dialog;
        dialog= new Dialog(FamilyInfoDetailActivity.this,
                R.style.withBackgroundDialog);
        dialog.setCanceledOnTouchOutside(true);

        View view = LayoutInflater.from(FamilyInfoDetailActivity.this).inflate(
                R.layout.alert_dialog_layout_family_intro, null, false);
        ImageView closeButton =  (ImageView) view.findViewById(R.id.iv_delete);
        ImageView editButton = (ImageView) view.findViewById(R.id.iv_edit);
        TextView inroText = (TextView) view.findViewById(R.id.tv_intro);
        // An introduction that is null or the literal text "null" leaves the dialog's text view as
        // the layout defines it.
        if (familyInfo != null) {
            if (TextParseUtil.isNotNullOrLiteralNull(familyInfo.getIntroduce())) {
                inroText.setText(familyInfo.getIntroduce());
            }
        }
        // The edit button is shown only for roles "10" and "15"; an empty, null or literal "null"
        // role and every other value hide it.
        if (TextParseUtil.isNotNullOrLiteralNull(familyRole)) {
            if ("10".equals(familyRole) || "15".equals(familyRole)) {
                editButton.setVisibility(View.VISIBLE);
                editButton.setOnClickListener(new FamilyInfoIntroduceClickListener(this));
            } else {
                editButton.setVisibility(View.GONE);
            }
        } else {
            editButton.setVisibility(View.GONE);
        }
        closeButton.setOnClickListener(new FamilyInfoCloseDialogListener(this, dialog));
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 显示加载中对话框
     */
    final void showLoadingDialog() {
        // One LoadingDialog instance is reused, so repeated requests do not stack dialogs.
        if(loadingDialog == null) {
            loadingDialog = new LoadingDialog(FamilyInfoDetailActivity.this);
        }
        loadingDialog.setCompactLayout();
        loadingDialog.showWithAnimation();
    }

    /**
     * 显示图片来源选择对话框
     */
    final void showAvatarDialog() {
        // A new picker replaces the old one each time, giving two fresh paths: title as the camera
        // target and message as the crop target. The crop file is created ahead of time so the
        // crop activity has a file to write into.
        avatarPicker = new MenuDialog(FamilyInfoDetailActivity.this);
        avatarPicker.title = MediaManager.createImagePath();
        avatarPicker.message = MediaManager.createImagePath();
        AppUtils.createFileIfAbsent(avatarPicker.message);
        List<MenuItem> items = new ArrayList<MenuItem>();
        MenuItem item = new MenuItem(1, "");
        MenuItem item1 = new MenuItem(2, "");
        items.add(item);
        items.add(item1);
        // Two entries with ids 1 and 2 are offered; the choice goes to
        // FamilyInfoPhotoPickListener.
        avatarPicker.setItems(items, false);
        avatarPicker.setTitle("");
        avatarPicker.setListener(new FamilyInfoPhotoPickListener(FamilyInfoDetailActivity.this));
        avatarPicker.show();
    }

    /**
     * 显示退出家族对话框
     */
    final void showQuitDialog() {
        Dialog dialog;
        // Reuses the gift-number layout as a one-line text prompt for the quit reason; the confirm
        // listener gets the text field and the dialog so it can read the reason and close the
        // dialog.
        dialog= new Dialog(FamilyInfoDetailActivity.this,
                R.style.adDialog);
        dialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(FamilyInfoDetailActivity.this).inflate(
                R.layout.alert_dialog_layout_giftnum, null, false);
        TextView textView = (TextView) view.findViewById(R.id.tv_num);
        final EditText editText = (EditText) view.findViewById(R.id.et_num);
        Button btnSend = (Button) view.findViewById(R.id.btn_ensure);
        ImageView ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
        textView.setText("退出家族理由");
        editText.setHint("");
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        btnSend.setOnClickListener(new FamilyInfoNameInputListener(this, editText, dialog));
        btnSend.setText("提交退出申请");
        ivDelete.setOnClickListener(new FamilyInfoDismissListener(this, dialog));
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Returns without touching the view when there is no usable introduction, so earlier text
     * stays visible.
     */
    private void refreshIntroText() {
        if (familyInfo == null) {
            return;
        }
        if (!TextParseUtil.isNotNullOrLiteralNull(familyInfo.getIntroduce())) {
            return;
        }
        // Text is set together with FamilyInfoEventListener, which receives events from the custom
        // text view.
        familyInfoText.setContentText(familyInfo.getIntroduce(), new FamilyInfoEventListener(FamilyInfoDetailActivity.this));
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {// 调用系统相机返回
        // A cancelled capture, pick or crop returns here, before the switch and before the super
        // call.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        try {
            switch (requestCode) {
                // Request 1 is the camera path: the photo was written to avatarPicker.title, so
                // that file is what gets cropped.
                case 1:
                    Uri uri = Uri.fromFile(new File(avatarPicker.title));
                    startCrop(uri);
                    break;
                // Request 3 is the crop result; the image is read from the crop output file in
                // avatarPicker.message rather than from the returned intent, although the intent
                // must still be non-null.
                case 3: // 照片裁剪
                    if (data != null && !TextParseUtil.isNullOrLiteralNull(avatarPicker.message)) {
                        Uri originUri = Uri.fromFile(new File(avatarPicker.message));
                        if (originUri == null) {
                            return;
                        }
                        String selectedImagePath = UriFileUtil.getPath(this, originUri);
                        uploadAvatar(selectedImagePath);
                    }
                    break;
                // Request 2 is the gallery path: the picked image arrives as the intent's data URI
                // and goes straight to startCrop.
                case 2:
                    if (data != null) {
                        Uri uriData = data.getData();
                        startCrop(uriData);
                    }
                    break;
            }
        } catch (Exception e) {

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_invite: // 邀请
                if (familyInfo != null) {
                    intent = new Intent(this, FamilyShareActivity.class);
                    intent.putExtra("shareEntity_weixin", familyInfo.getShare_weixin());
                    intent.putExtra("share_obdario_friend", familyInfo.getShare_obdario_friend());
                    intent.putExtra("share_obdario_public", familyInfo.getShare_obdario_public());
                    intent.putExtra("familyId", familyId);
                    startActivity(intent);
                    // Hiding the tip and storing the flag together means parseFamilyDetail will
                    // not show it again on the next load.
                    tipsLayout.setVisibility(View.GONE);
                    AppUtils.saveBooleanPreference("family_invite_tips", true);
                }
                break;
            case R.id.ll_signin: // 签到
                showLoadingDialog();
                // Sign-in is request 3; its reply is handled in onResult with requests 2, 4 and
                // 101, which show the server's content text as a toast.
                new DispatchTask(FamilyInfoDetailActivity.this, 3).executeTask(new String[]{familyId});
                break;
            case R.id.fl_famili_chatroom:
                if (familyInfo != null) {
                    // The chat room opens only when the family reply carries a usable room id;
                    // otherwise the tap does nothing.
                    if (TextParseUtil.isNotNullOrLiteralNull(familyInfo.getMessageroomid())) {
                        final Intent chatroomIntent = new Intent(this, ChatRoomChatActivity.class);
                        chatroomIntent.putExtra("room_id", familyInfo.getMessageroomid());
                        startActivity(chatroomIntent);
                    }
                }
                break;
            case R.id.btn_join:
                // Join prompt uses the same text-input layout as the quit dialog; the confirm
                // listener receives the text field and dialog, and the cancel listener only the
                // dialog.
                final Dialog dialog = new Dialog(FamilyInfoDetailActivity.this,
                        R.style.withBackgroundDialog);
                dialog.setCanceledOnTouchOutside(true);
                View view = LayoutInflater.from(FamilyInfoDetailActivity.this).inflate(
                        R.layout.alert_dialog_layout_giftnum, null, false);
                TextView textView = (TextView) view.findViewById(R.id.tv_num);
                final EditText editText = (EditText) view.findViewById(R.id.et_num);
                Button btnSend = (Button) view.findViewById(R.id.btn_ensure);
                ImageView ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
                textView.setText("");
                editText.setHint("");
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                btnSend.setOnClickListener(new FamilyInfoInputConfirmListener(this, editText, dialog));
                btnSend.setText("");
                ivDelete.setOnClickListener(new FamilyInfoDialogCancelListener(this, dialog));
                dialog.setContentView(view);
                dialog.show();
                break;
            case R.id.rl_family_head_info: // 族长头像点击
                if (familyInfo != null) {
                    // Opens the patriarch's profile by user id with the slide transition; nothing
                    // happens if the reply had no patriarch.
                    PatriarchInfo patriarchInfo = familyInfo.getPatriarch();
                    if (patriarchInfo != null) {
                        intent = new Intent(this, UserInfoDetailActivity.class);
                        intent.putExtra("userid", patriarchInfo.getUserid());
                        startActivitySlide(intent);
                    }
                }
                break;
            // The arrow and the whole header row both open the member list, which also receives
            // the caller's role.
            case R.id.view_member_right:
            case R.id.rl_member_top:
                if (familyInfo != null) {
                    intent = new Intent(this, FamilyMemberActivity.class);
                    intent.putExtra("familyId", familyId);
                    intent.putExtra("role", familyRole);
                    startActivity(intent);
                }
                break;
            case R.id.view_liver_right:
            case R.id.rl_liver_layout:
                if (familyInfo != null) {
                    intent = new Intent(this, FamilyLiverListActivity.class);
                    intent.putExtra("familyId", familyId);
                    startActivity(intent);
                }
                break;
            // Opens the medal list for this family with index 1 and the family name.
            case R.id.rl_medal_top:
                if (familyInfo != null) {
                    intent = new Intent(this, GetMedalListActivity.class);
                    intent.putExtra("familyId", familyId);
                    intent.putExtra("familyName", familyInfo.getName());
                    intent.putExtra("index", 1);
                    startActivity(intent);
                }
                break;
            case R.id.rightButton:
                // The menu is built only when a role is known; the items and their order depend on
                // the role.
                if (TextParseUtil.isNotNullOrLiteralNull(familyRole)) {
                    MenuDialog actionDialog = new MenuDialog(FamilyInfoDetailActivity.this);
                    MenuItem item0;
                    MenuItem item1;
                    MenuItem item2;
                    MenuItem item3;
                    MenuItem item4;
                    MenuItem item5;
                    MenuItem item6;
                    List<MenuItem> items = new ArrayList<MenuItem>();
                    // For role "15" the item with id 8 is created first but added second to last,
                    // giving the order 7, 2, 3, 4, 5, 8, 6.
                    if ("0".equals(familyRole) || "5".equals(familyRole)) {
                        item0 = new MenuItem(1, "");
                        item6 = new MenuItem(6, "");
                        items.add(item0);
                        items.add(item6);
                    } else if ("10".equals(familyRole)) { // 长老
                        item0 = new MenuItem(7, "");
                        item1 = new MenuItem(2, "编辑家族宣言");
                        item2 = new MenuItem(1, "");
                        item6 = new MenuItem(6, "");
                        items.add(item0);
                        items.add(item1);
                        items.add(item2);
                        items.add(item6);
                    } else if ("15".equals(familyRole)) { // 族长
                        item0 = new MenuItem(8, allowOutsideJoin ? "取消外人进入" : "允许外人进入");
                        item1 = new MenuItem(7, "");
                        item2 = new MenuItem(2, "编辑家族宣言");
                        item3 = new MenuItem(3, "更改家族图章");
                        item4 = new MenuItem(4, "更改家族名称");
                        item5 = new MenuItem(5, "");
                        item6 = new MenuItem(6, "");
                        items.add(item1);
                        items.add(item2);
                        items.add(item3);
                        items.add(item4);
                        items.add(item5);
                        items.add(item0);
                        items.add(item6);
                    }
                    actionDialog.setItems(items, false);
                    actionDialog.setTitle("");
                    // Whatever item is chosen is handled by FamilyInfoOptionListener, which
                    // receives the item ids used here.
                    actionDialog.setListener(new FamilyInfoOptionListener(FamilyInfoDetailActivity.this));
                    actionDialog.show();
                }
                break;
            case R.id.layout_tips:
                // Tapping the tip itself dismisses it permanently by storing the same preference
                // flag as the invite button.
                AppUtils.saveBooleanPreference(FAMILY_INVITE_TIPS, true);
                tipsLayout.setVisibility(View.GONE);
                break;
            case R.id.leftButton:
                finish();
                break;
            default:
                break;
        }
    }

    // 根据家族id查找家族信息
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initActivity must run before setContentView; the nav bar then gets a top padding equal
        // to the status bar height when the status bar is translucent, so its contents are not
        // drawn under it.
        this.initActivity(savedInstanceState, false);
        setContentView(R.layout.activity_familyinfo_detail);
        findViewById(R.id.navBar).setPadding(0, getTitleBar().isTranslucentStatus() ? getStatusBarHeight(this) : 0, 0, 0);
        setContentFitsSystemWindows(false);
        getTitleBar().setTintColor(Color.TRANSPARENT);
        Intent intent = this.getIntent();
        intent.getIntExtra("indexFrom", -1);
        familyId = intent.getStringExtra("familyId");
        joinFamilyFlag = intent.getStringExtra("joinfamily");
        // When no familyId extra is given, the id is taken from a query parameter of the intent's
        // data URI; a missing URI leaves familyId empty.
        if(TextParseUtil.isNullOrLiteralNull(familyId)) {
            Uri data = intent.getData();
            if (data != null) {
                try {
                    familyId = data.getQueryParameter("");
                } catch (Exception e) {
                }
            }
        }
        // The parser supplies the vip image map used later for the patriarch's vip level.
        ServerResponseParser parser = new ServerResponseParser();
        vipImageMap = parser.getVipImages();
        parser.getPrivImages();
        // Fully transparent at start; onScrolled is the only place that raises the alpha.
        topBarBackground = getResources().getDrawable(R.drawable.ms_data_top_bg);
        topBarBackground.setAlpha(0);
        scrollView = (XScrollView) findViewById(R.id.sl_content);
        // Scroll changes are reported to onScrolled through this activity, and reaching the bottom
        // is reported to FamilyInfoScrollListener.
        scrollView.setScrollEnableWhenChildAdded(false);
        scrollView.setScrollChangeCallback(this);// 联动监听器
        scrollView.setOnScrollToBottomLintener(new FamilyInfoScrollListener(this));// 滑动监听器
        navBar = (RelativeLayout) findViewById(R.id.navBar);
        publicHeadImage = (ImageView) findViewById(R.id.public_contact_head);
        familyShowImage = (ImageView) findViewById(R.id.img_family_show_img);
        familyLevelImage = (ImageView) findViewById(R.id.img_family_level_img);
        titleText = (TextView) findViewById(R.id.titleTextView);
        familyIdText = (TextView) findViewById(R.id.tv_familyid);
        familyInfoText = (MyLinearTextView) findViewById(R.id.tv_family_info_text);
        prestigeProgress = (ProgressBar) findViewById(R.id.progressBar);
        proLeftText = (TextView) findViewById(R.id.tv_pro_left);
        proCenterText = (TextView) findViewById(R.id.tv_pro_cneter);
        proRightText = (TextView) findViewById(R.id.tv_pro_right);
        medalTotalLayout = (LinearLayout) findViewById(R.id.ll_medal_total);
        medalContentLayout = (LinearLayout) findViewById(R.id.ll_medal_content);
        medalListBox = (LinearLayout) findViewById(R.id.ll_medallist_box);
        medalNumText = (TextView) findViewById(R.id.tv_medal_num);
        headInfoLayout = (RelativeLayout) findViewById(R.id.rl_family_head_info);
        signinInviteLayout = (FrameLayout) findViewById(R.id.fl_signin_invite);
        joinLayout = (FrameLayout) findViewById(R.id.fl_join);
        // 根据屏幕宽度调整族长信息卡底部间距
        familyInfoLayout = (LinearLayout) findViewById(R.id.rl_family_info);
        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) familyInfoLayout.getLayoutParams();
        // Screens narrower than 1080 pixels get a 12dp bottom margin under the info card, wider
        // ones 22dp.
        if (ApplicationBase.screenWidth < 1080) {
            frameParams.setMargins(0, 0, 0, DeviceUtils.dpToPx(FamilyInfoDetailActivity.this, 12f));
        } else {
            frameParams.setMargins(0, 0, 0, DeviceUtils.dpToPx(FamilyInfoDetailActivity.this, 22f));
        }
        familyInfoLayout.setLayoutParams(frameParams);

        weekRankText = (TextView) findViewById(R.id.zhou_num);
        sumRankText = (TextView) findViewById(R.id.good_num);
        patriarchAvatar = (ImageView) findViewById(R.id.img_family_head);
        patriarchNameText = (TextView) findViewById(R.id.tv_family_head_name);
        ImageView goldVipView = (ImageView) findViewById(R.id.img_diamond_gold);
        ImageView silverVipView = (ImageView) findViewById(R.id.img_diamond_purple);
        ImageView superVipView = (ImageView) findViewById(R.id.img_diamond_red);
        ImageView vipView = (ImageView) findViewById(R.id.img_vip);
        patriarchNobleImage = (ImageView) findViewById(R.id.img_noble);
        patriarchSexLayout = (LinearLayout) findViewById(R.id.ll_user_sex);
        patriarchAgeText = (TextView) findViewById(R.id.tv_user_age);
        liveLevelImage = (ImageView) findViewById(R.id.img_live_level);
        charmLevelImage = (ImageView) findViewById(R.id.img_charm_level);
        familyShowCircleImage = (ImageView) findViewById(R.id.img_family_show_img_cricle);
        medalTopLayout = (RelativeLayout) findViewById(R.id.rl_medal_top);
        memberTopLayout = (RelativeLayout) findViewById(R.id.rl_member_top);
        liverTopLayout = (RelativeLayout) findViewById(R.id.rl_liver_layout);
        inviteLayout = (LinearLayout) findViewById(R.id.ll_invite);
        tipsLayout = (RelativeLayout) findViewById(R.id.layout_tips);
        TextView tipsText = (TextView) findViewById(R.id.tv_tips);
        memberRightArrow = (ImageView) findViewById(R.id.view_member_right);
        liverRightArrow = (ImageView) findViewById(R.id.view_liver_right);
        rightActionButton = (ImageView) findViewById(R.id.rightButton);
        backButton = (Button)findViewById(R.id.leftButton);
        memberCountText = (TextView) findViewById(R.id.tv_family_num);
        liverCountText = (TextView) findViewById(R.id.tv_liver_num);
        // Only these views are registered here; the other ids handled in onClick must get this
        // listener elsewhere for their cases to run.
        headInfoLayout.setOnClickListener(this);
        memberRightArrow.setOnClickListener(this);
        medalTopLayout.setOnClickListener(this);
        liverTopLayout.setOnClickListener(this);
        memberTopLayout.setOnClickListener(this);
        liverRightArrow.setOnClickListener(this);
        backButton.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
        tipsLayout.setOnClickListener(this);
        // Must run after setContentView because it resizes the nav bar and head views it looks up.
        initTitleBar();
        // 加载缓存中的数据
        String cacheValue = AppUtils.getStringPreference("famili_info_" + familyId, "");
        parseFamilyDetail(cacheValue);
        actionReceiver2 = new FamilyActionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ActionConstants.UPDATE_LAST_DATA_ACTION);
        filter.addAction(ActionConstants.CLOSE_NOTICE_ACTION);
        // Listens for data-update and close actions from other screens; see FamilyActionReceiver.
        this.registerReceiver(actionReceiver2, filter);
        // With join flag "1" the join request 85 goes first and its success handler then sends
        // request 1; otherwise details are requested directly.
        if("1".equals(joinFamilyFlag)) {
            showLoadingDialog();
            new DispatchTask(this, 85).executeTask(new String[]{familyId});
        } else {
            showLoadingDialog();
            new DispatchTask(this, 1).executeTask(new String[]{familyId});
        }
        // Marks the family list for reload; the same flag is set again after a successful quit.
        AppUtils.saveBooleanPreference("is_family_list_refresh", true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any open loading dialog is cancelled and dropped so it is not left attached to the
        // destroyed activity.
        if (loadingDialog != null) {
            try {
                loadingDialog.cancel();
            } catch (Exception ex) {

            }
            loadingDialog = null;
        }
        familyInfo = null;
        if (actionReceiver2 != null) {
            // Unregistering here balances the registerReceiver call in onCreate.
            unregisterReceiver(actionReceiver2);
            actionReceiver2 = null;
        }
        vipImageMap = null;
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Only the first back press event finishes the screen; repeats and other keys go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code is recorded; the camera step waits until onResume, after the
        // permission dialog has closed.
        pendingPermissionRequest = requestCode;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // For request 1, a granted camera permission captures straight into avatarPicker.title
        // with request code 1, which onActivityResult then crops; a denied one shows the settings
        // hint instead.
        if (pendingPermissionRequest == 1) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                DeviceUtils.captureImageTo(this, avatarPicker.title, 1);
            } else {
                PermissionUtil.showPermissionTips(FamilyInfoDetailActivity.this, 1,
                        "爱聊需要获取照相机权限，才能拍照。\n\n请在设置-应用-爱聊-权限中开启相关权限",
                        new String[]{Manifest.permission.CAMERA});
            }
        }
        // Reset on every resume so a recorded request is acted on only once.
        pendingPermissionRequest = -1;
    }

    /**
     * The first call binds the liver strip to liverList with a new adapter and item listener;
     * later calls only notify the adapter, so liverList must be filled before calling.
     * parseFamilyDetail relies on this call to assign liverListView before making it visible.
     */
    public void dispatchPendingIntent() {
        if (liverListView != null && liverAdapter != null) {
            liverAdapter.notifyDataSetChanged();
        } else {
            liverListView = (HorizontalListView) findViewById(R.id.view_liver_meneber);
            liverAdapter = new FamilyMemberAdapter2(this, liverList, 1);
            liverListView.setOnItemClickListener(new FamilyInfoOtherMemberClickListener(this));
            liverListView.setAdapter(liverAdapter);
        }
    }

    /**
     * Same lazy pattern for the member strip, bound to memberList with adapter type 0 and
     * FamilyInfoMemberClickListener.
     */
    public void findContentView() {
        if (memberListView != null && memberAdapter != null) {
            memberAdapter.notifyDataSetChanged();
        } else {
            memberListView = (HorizontalListView) findViewById(R.id.view_family_meneber);
            memberAdapter = new FamilyMemberAdapter2(this, memberList, 0);
            memberListView.setOnItemClickListener(new FamilyInfoMemberClickListener(this));
            memberListView.setAdapter(memberAdapter);
        }
    }

    public void initTitleBar() {
        // Applied on KitKat and newer only: the nav bar grows by 40 pixels when screenHeight is
        // under 1080 and by 75 otherwise, and the head frame grows by 120 pixels. For a
        // 1920-pixel-high screen the nav bar gains 75 pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout navLayout = (RelativeLayout) findViewById(R.id.navBar);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) navLayout.getLayoutParams();
            if (ApplicationBase.screenHeight < 1080) {
                params.height = params.height + 40;
            } else {
                params.height = params.height + 75;
            }
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            navLayout.setLayoutParams(params);

            FrameLayout headLayout = (FrameLayout) findViewById(R.id.fl_head);
            LinearLayout.LayoutParams flParams = (LinearLayout.LayoutParams) headLayout.getLayoutParams();
            flParams.height = flParams.height + 120;
            flParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            headLayout.setLayoutParams(flParams);
        }
    }

    /**
     * 提交退出家族请求
     */
    static void requestQuitFamily(FamilyInfoDetailActivity activity, String reason) {
        activity.showLoadingDialog();
        new DispatchTask(activity, 4).executeTask(new String[]{activity.familyId, reason});
    }

    /**
     * Roles "5", "10" and "15" see the wording of a quit application that waits for approval; any
     * other role sees the wording of an immediate quit. Either way the confirm listener receives
     * the reason.
     */
    final void confirmQuit(final String reason) {
        CustomizeDialog2 customizeDialog2 = new CustomizeDialog2(FamilyInfoDetailActivity.this);
        if (TextParseUtil.isNotNullOrLiteralNull(familyRole) && (familyRole.equals("5")
                || familyRole.equals("10") || familyRole.equals("15"))) {
            customizeDialog2.setTitle("");
            customizeDialog2.setMessage("当族长同意你的退出申请后，你将退出本家族且相关贡献记录将被清零。确定提交申请吗？");
            customizeDialog2.setSubMessage("\n申请24小时内未被处理将会自动处理为同意退出家族。");

        } else {
            customizeDialog2.setTitle("确定退出家族吗？");
            customizeDialog2.setMessage("退出家族后将在24小时内无法加入任何家族。且在当前家族中的所有数据将被清零。确认退出当前家族吗？");
        }
        customizeDialog2.setCancelable(true);
        customizeDialog2.setButtonTexts("", "", null);
        customizeDialog2.setDialogType(CustomzieHelp.DialogType.ok_cancel,
                new FamilyInfoConfirmListener(this, reason));
        customizeDialog2.show();
    }

    /**
     * Compresses the cropped image into the identify-images directory, creating it if needed, and
     * uploads it with SecondaryQueryTask together with familyId.
     */
    private void uploadAvatar(String selectedImagePath) {
        File file = new File(StoragePaths.identifyImagesDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The name includes a random UUID, so the existence check normally fails and saveBitmap
        // writes the resized copy, bounded by the screen size.
        String newPath = StoragePaths.identifyImagesDir + "/identy_image_"
                + UUID.randomUUID().toString() + ".jpg";
        boolean result = AppUtils.fileExists(newPath);
        if (!result) {
            result = MediaManager.saveBitmap(selectedImagePath, newPath,
                    new ImageSize2(ScreenUtil.screenWidth, ScreenUtil.screenHeight),
                    0, 50);
        }
        showLoadingDialog();
        // Uploads the compressed copy when saving worked and the original path otherwise, so a
        // failed compression still sends the image.
        if(result) {
            new SecondaryQueryTask(this).executeTask(new String[]{newPath, familyId});
        }
        else {
            new SecondaryQueryTask(this).executeTask(new String[]{selectedImagePath, familyId});
        }
    }

    /**
     * 提交家族申请请求
     */
    static void sendFamilyApplication(FamilyInfoDetailActivity activity, String message) {
        activity.showLoadingDialog();
        new DispatchTask(activity, 2).executeTask(new String[]{activity.familyId, message});
    }

    /**
     * Returns at once for an empty or literal "null" value, so it is called both with cached text
     * and with live replies.
     */
    private void parseFamilyDetail(String cacheValue) {
        if (!TextParseUtil.isNotNullOrLiteralNull(cacheValue)) {
            return;
        }
        // The raw text is cached before it is checked, so the cache always holds the latest reply
        // whatever its errno.
        AppUtils.saveStringPreference("famili_info_" + familyId, cacheValue);
        try {
            JSONObject json = AppUtils.parseJsonObject(cacheValue, false);
            // Only a reply with errno 0 and a data field replaces familyInfo; any other reply, or
            // a parse error, leaves the previous familyInfo in place and the screen is redrawn
            // from it.
            if (json != null && json.has("errno")) {
                if (json.getInt("errno") == 0) {
                    if (json.has("data")) {
                        FamilyDetailInfo info = (new Gson()).fromJson(json.optString("data"),
                                new FamilyDetailInfoTypeToken(FamilyInfoDetailActivity.this).getType());
                        if (info != null) {
                            // The public room id is stored for use by other screens.
                            AppUtils.saveStringPreference("chat_Room_id", info.getPublic_messageroomid());
                            familyInfo = info;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        if (familyInfo == null) {
            return;
        }
        // From here on familyInfo is non-null, so every section below is filled from it.
        familyRole = familyInfo.getRole();
        refreshFamilyName();
        if (!TextParseUtil.isNullOrLiteralNull(familyInfo.getId())) {
            familyIdText.setText(AppHelper.newBuilderFrom("").append(familyInfo.getId()).toString());
        }
        loadFamilyLogo();
        refreshIntroText();
        PrestigeInfo prestigeInfo = familyInfo.getPrestige();
        if (prestigeInfo != null) {
            // 家族等级
            if (TextParseUtil.isNotNullOrLiteralNull(familyInfo.getLevel_icon())) {
                ImageLoader.getInstance().displayImage(familyInfo.getLevel_icon(), familyLevelImage, levelOptions);
            }
            // Non-numeric values parse quietly, and the bar is set only when next_value is
            // positive, which avoids dividing by zero. For index_value 350 and next_value 500 the
            // progress is 35000 / 500 = 70 and the center text reads "350/500".
            int index_value = TextParseUtil.parseIntQuiet(prestigeInfo.getIndex_value());
            int next_valye = TextParseUtil.parseIntQuiet(prestigeInfo.getNext_value());
            if (next_valye > 0) {
                int num = (index_value * 100) / next_valye;
                prestigeProgress.setProgress(num);
                proCenterText.setText(index_value + "/" + next_valye);
            }
            if (TextParseUtil.isNotNullOrLiteralNull(prestigeInfo.getIndex_level())) {
                proLeftText.setText(AppHelper.newBuilderFrom("").append(prestigeInfo.getIndex_level()).toString());
                int level = TextParseUtil.parseIntQuiet(prestigeInfo.getIndex_level());
                // Families at level 20 or higher get a yellow circle border behind the logo.
                if (level >= 20) {
                    familyShowCircleImage.setBackground(ResourceUtil.getDrawableFromApp(R.drawable.circle_yellow_border));
                }
            }
            if (TextParseUtil.isNotNullOrLiteralNull(prestigeInfo.getNext_level())) {
                proRightText.setText(AppHelper.newBuilderFrom("").append(prestigeInfo.getNext_level()).toString());
            }
            if (TextParseUtil.isNotNullOrLiteralNull(prestigeInfo.getWeek_ranking())) {
                weekRankText.setText(AppHelper.newBuilderFrom("").append(prestigeInfo.getWeek_ranking()).append("").toString());
            }
            if (TextParseUtil.isNotNullOrLiteralNull(prestigeInfo.getSum_ranking())) {
                sumRankText.setText(AppHelper.newBuilderFrom("").append(prestigeInfo.getSum_ranking()).append("").toString());
            }
        }
        PatriarchInfo patriarchInfo = familyInfo.getPatriarch();
        // 族长头像
        if (patriarchInfo != null) {
            if (TextParseUtil.isNotNullOrLiteralNull(patriarchInfo.getAvatar())) {
                ImageLoader.getInstance().displayImage(patriarchInfo.getAvatar(), patriarchAvatar, squareHeadOptions);
            }

            if (TextParseUtil.isNotNullOrLiteralNull(patriarchInfo.getNickname())) {
                patriarchNameText.setText(patriarchInfo.getNickname());
            }

            if (TextParseUtil.isNotNullOrLiteralNull(patriarchInfo.getPrivilege_gold())) {
                if ("0".equals(patriarchInfo.getPrivilege_gold())) {

                } else {

                }
            }

            if (TextParseUtil.isNotNullOrLiteralNull(patriarchInfo.getPrivilege_purple())) {
                if ("0".equals(patriarchInfo.getPrivilege_purple())) {

                } else {

                }
            }

            if (TextParseUtil.isNotNullOrLiteralNull(patriarchInfo.getPrivilege_red())) {
                if ("0".equals(patriarchInfo.getPrivilege_red())) {

                } else {

                }
            }

            // The vip image is looked up only when the map, the level and a matching entry all
            // exist.
            if (vipImageMap != null && TextParseUtil.isNotNullOrLiteralNull(patriarchInfo.getVip_level()) && vipImageMap.get(patriarchInfo.getVip_level()) != null) {
                VipImage vipImage = vipImageMap.get(patriarchInfo.getVip_level());
                if (!TextParseUtil.isNullOrLiteralNull(vipImage.getImg_info())) {

                } else {

                }
            }
            // ImageHelper decides how the nobility icon is shown from the patriarch's nobility
            // level.
            ImageHelper.showNobilityIcon(patriarchNobleImage, patriarchInfo.getNobility_level());
            // Gender "2" gets the female icon; any other value, including a missing one, gets the
            // male icon.
            if (!TextParseUtil.isNullOrLiteralNull(patriarchInfo.getGender()) && "2".equals(patriarchInfo.getGender())) {
                patriarchSexLayout.setBackgroundResource(R.drawable.ms_female_icon_small);
            } else {
                patriarchSexLayout.setBackgroundResource(R.drawable.ms_male_icon_small);
            }
            if (!TextParseUtil.isNullOrLiteralNull(patriarchInfo.getAge())) {
                patriarchAgeText.setText(patriarchInfo.getAge());
            }
            // The live level icon is shown only when the level is present and not "0" and an icon
            // URL exists.
            if (!TextParseUtil.isNullOrLiteralNull(patriarchInfo.getXingguang_level())
                    && !"0".equals(patriarchInfo.getXingguang_level())
                    && !TextParseUtil.isNullOrLiteralNull(patriarchInfo.getXingguang_icon())) {
                ImageLoader.getInstance().displayImage(patriarchInfo.getXingguang_icon(), liveLevelImage, levelOptions);
            }
            if (!TextParseUtil.isNullOrLiteralNull(patriarchInfo.getTuhao_honor())) {
                ImageLoader.getInstance().displayImage(patriarchInfo.getTuhao_honor(), charmLevelImage, levelOptions);
            }
        }

        // 设置成员列表
        if (familyInfo.getMember_list() != null) {
            int memberSize = familyInfo.getMember_list().size();
            memberCountText.setText(AppHelper.newBuilderFrom("(").append(familyInfo.getMember_num()).append(")").toString());
            // 设置成员列表adapter
            if (memberSize > 0) {
                memberList.clear();
                memberList.addAll(familyInfo.getMember_list());
                findContentView();
                memberListView.setVisibility(View.VISIBLE);
            } else {
                if (memberListView != null) {
                    memberListView.setVisibility(View.GONE);
                }
            }
        }
        // 设置成员播主列表
        if (familyInfo.getLiver_list() != null) {
            // Liver count and strip follow the same rules as the member section, using liver_num
            // and dispatchPendingIntent.
            int liverSize = familyInfo.getLiver_list().size();
            liverCountText.setText(AppHelper.newBuilderFrom("(").append(familyInfo.getLiver_num()).append(")").toString());
            if (liverSize > 0) {
                liverList.clear();
                liverList.addAll(familyInfo.getLiver_list());
                dispatchPendingIntent();
                liverListView.setVisibility(View.VISIBLE);
            } else {
                if (liverListView != null) {
                    liverListView.setVisibility(View.GONE);
                }
            }
        }
        // 设置徽章列表
        ArrayList<MedalEntity> datas = familyInfo.getMedal_list();
        ArrayList<MedalEntity> mList = new ArrayList<MedalEntity>();

        if (datas != null) {
            int dataSize = datas.size();
            if (dataSize > 0) {
                int getNum = 0;
                for (int i = 0; i < dataSize; i++) {
                    MedalEntity entity = datas.get(i);
                    // getNum counts every medal whose is_own is "1", whoever is viewing.
                    if ("1".equals(entity.getIs_own())) {
                        getNum++;
                        if (ApplicationBase.userInfo != null
                                && ApplicationBase.userInfo.getFamily() != null
                                && !TextParseUtil.isNullOrLiteralNull(ApplicationBase.userInfo.getFamily().getId())
                                && !ApplicationBase.userInfo.getFamily().getId().equals(familyInfo.getId())) {
                            mList.add(entity);
                        }
                    }
                }
                // With five medals of which two are owned and medal_num 12, the label reads
                // "(2/12)".
                medalNumText.setText(AppHelper.newBuilderIntBetween("(", getNum, "/").append(familyInfo.getMedal_num()).append(")").toString());
                // A new medal layout is built on each parse, set up with type 1, this family's id
                // and name, and then replaces whatever the box held before.
                medalView = new MedalListLayout(FamilyInfoDetailActivity.this);
                medalView.setMedalInfo(1, familyId);
                medalView.setTitle(familyInfo.getName());
                medalView.createView();
                // Members of this family, viewers with no family id and viewers whose family id
                // matches see the full list; viewers from another family see only mList.
                if (ApplicationBase.userInfo != null
                        && ApplicationBase.userInfo.getFamily() != null
                        && familyInfo != null
                        && !TextParseUtil.isNullOrLiteralNull(ApplicationBase.userInfo.getFamily().getId())
                        && !ApplicationBase.userInfo.getFamily().getId().equals(familyInfo.getId())) {
                    medalView.bindMedals(mList);
                } else {
                    medalView.bindMedals(datas);
                }
                if (medalListBox != null) {
                    medalListBox.removeAllViews();
                    medalListBox.addView(medalView.createView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    // The parent is asked not to intercept touches, so the medal box keeps the
                    // touch events inside the scroll view.
                    medalListBox.getParent().requestDisallowInterceptTouchEvent(true);
                }
                medalTopLayout.setVisibility(View.VISIBLE);
                medalContentLayout.setVisibility(View.VISIBLE);
                // For viewers from another family the medal section is hidden when the family owns
                // none; everyone else sees it whenever the list is non-empty.
                if (ApplicationBase.userInfo != null
                        && ApplicationBase.userInfo.getFamily() != null
                        && !TextParseUtil.isNullOrLiteralNull(ApplicationBase.userInfo.getFamily().getId())
                        && !ApplicationBase.userInfo.getFamily().getId().equals(familyInfo.getId())) {
                    if (getNum <= 0) {
                        medalTotalLayout.setVisibility(View.GONE);
                    } else {
                        medalTotalLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    medalTotalLayout.setVisibility(View.VISIBLE);
                }
            } else {
                medalTotalLayout.setVisibility(View.GONE);
            }
        } else {
            medalTotalLayout.setVisibility(View.GONE);
        }
        // in_family "1" shows the sign-in and invite row and the menu button and hides the join
        // button; any other value shows only the join button.
        if (!TextParseUtil.isNullOrLiteralNull(familyInfo.getIn_family()) && "1".equals(familyInfo.getIn_family())) {
            signinInviteLayout.setVisibility(View.VISIBLE);
            joinLayout.setVisibility(View.GONE);
            rightActionButton.setVisibility(View.VISIBLE);
            // The invite tip appears until the stored flag says it was dismissed.
            if (AppUtils.getBooleanPreference(FAMILY_INVITE_TIPS, false)) {
                tipsLayout.setVisibility(View.GONE);
            } else {
                tipsLayout.setVisibility(View.VISIBLE);
            }
        } else {
            signinInviteLayout.setVisibility(View.GONE);
            joinLayout.setVisibility(View.VISIBLE);
            rightActionButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResult(final int requestID,
                         final Map<String, Object> resultMap) {
        // Every reply, successful or not, first closes the loading dialog opened by the request.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        String reponseValue = (String) resultMap.get("resultStr");
        // An empty or literal "null" response shows a toast built around the request id and stops
        // here.
        if (!TextParseUtil.isNotNullOrLiteralNull(reponseValue)) {
            ToastUtil.getInstance().showToast(this, AppHelper.concatIntBetween("", requestID, ""), Toast.LENGTH_LONG);
            return;
        }
        JSONObject json;
        switch (requestID) {
            // Request 1 carries the full details; parseFamilyDetail caches and renders them.
            case 1:
                parseFamilyDetail(reponseValue);
                break;
            // Sign-in, application, quit and upload replies share one handler: the server's
            // content text is shown as a toast when present, otherwise a message with the request
            // id.
            case 3:
            case 2:
            case 4:
            case 101:
                try {
                    json = AppUtils.parseJsonObject(reponseValue, false);
                    if (json != null && json.has("content")) {
                        String content = json.optString("content");
                        if (TextParseUtil.isNotNullOrLiteralNull(content)) {
                            ToastUtil.getInstance().showToast(FamilyInfoDetailActivity.this, content, Toast.LENGTH_LONG);
                        } else {
                            ToastUtil.getInstance().showToast(FamilyInfoDetailActivity.this, "" + requestID + ")", Toast.LENGTH_LONG);
                        }
                    } else {
                        ToastUtil.getInstance().showToast(FamilyInfoDetailActivity.this, "" + requestID + ")", Toast.LENGTH_LONG);
                    }
                    if(json != null && json.has("errno")){
                        String errno = json.optString("errno");
                        // The follow-up actions below run only for errno "0".
                        if(TextParseUtil.isNotNullOrLiteralNull(errno) && "0".equals(errno)) {
                            // A successful quit marks the family list for reload, clears a stored
                            // medal animation value and closes the screen.
                            if(4 == requestID){
                                AppUtils.saveBooleanPreference("is_family_list_refresh", true);
                                AppUtils.saveStringPreference("addfamilymedal_Anim", "");
                                finish();
                            }
                            // After a successful upload the local crop file is preferred over the
                            // returned URL, so the new logo shows at once without downloading it;
                            // the URL is used only when no crop path exists.
                            if (101 == requestID && json.has("url")) {
                                String urlValue = json.optString("url");
                                if (TextParseUtil.isNotNullOrLiteralNull(urlValue) && familyInfo != null) {
                                    if (avatarPicker != null && TextParseUtil.isNotNullOrLiteralNull(avatarPicker.message)) {
                                        familyInfo.setLogo("file:///" + avatarPicker.message);
                                    } else {
                                        familyInfo.setLogo(urlValue);
                                    }
                                    loadFamilyLogo();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
                break;
            case 85:
                try {
                    if (!TextParseUtil.isNullOrLiteralNull(reponseValue)) {
                        json = new JSONObject(reponseValue);
                        if (json.has("errno")) {
                            if (json.getInt("errno") == 0) {
                                // A successful join stores this family's id in the user's family
                                // record when one exists, then requests the details again with
                                // request 1.
                                if (ApplicationBase.userInfo.getFamily() != null) {
                                    ApplicationBase.userInfo.getFamily().setId(familyId);
                                }
                                showLoadingDialog();
                                new DispatchTask(FamilyInfoDetailActivity.this, 1).executeTask(new String[]{familyId});
                            } else {
                                // A failed join shows the server message and switches the screen
                                // to the not-a-member state.
                                if (json.has("content")) {
                                    String content = json.getString("content");
                                    if (!TextParseUtil.isNullOrLiteralNull(content)) {
                                        SingleToast.showToast(content);
                                        signinInviteLayout.setVisibility(View.GONE);
                                        joinLayout.setVisibility(View.VISIBLE);
                                        rightActionButton.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                }
                break;
            default:
                break;
        }
    }

    /**
     * 裁剪图片
     *
     * @param uri
     */
    public void startCrop(Uri uri) {
        // The crop is square, and its output width and height are both set to the longer screen
        // side.
        int maxSize = ApplicationBase.getMaxScreenSide();
        try {
            Intent it = new Intent(FamilyInfoDetailActivity.this, CropPhoto.class);
            it.setDataAndType(uri, "image/*");
            it.putExtra("crop", true); // 设置是否为可裁剪
            it.putExtra("quality", 85);
            it.putExtra("aspectX", 1);// 截框 1:1比例
            it.putExtra("aspectY", 1);
            it.putExtra("outputX", maxSize);
            it.putExtra("outputY", maxSize);
            it.putExtra("scale", true);
            it.putExtra("return-data", false);
            // The crop writes to the file at avatarPicker.message and returns no bitmap data,
            // which is why onActivityResult reads that file for request 3.
            it.putExtra("output",
                    Uri.fromFile(new File(avatarPicker.message)));
            // Request code 3 routes the result to the upload branch; if no crop activity is found,
            // nothing is started and the logo stays unchanged.
            startActivityForResult(it, 3);
        } catch (ActivityNotFoundException anfe) {
        }
    }

    @Override
    public void onScrolled(int deltaX, int deltaY, int newX, int newY) {
        // The vertical scroll delta is clamped between 0 and the nav bar height and scaled to
        // 0–255. With a 200-pixel bar and deltaY 50 the ratio is 0.25 and the alpha becomes 63.
        int headerHeight = navBar.getHeight();
        float ratio = (float) Math.min(Math.max(deltaY, 0), headerHeight) / headerHeight;
        int newAlpha = (int) (ratio * 255);
        topBarBackground.setAlpha(newAlpha);
        // The same drawable is reassigned with its new alpha on every scroll event.
        navBar.setBackgroundDrawable(topBarBackground);
    }

    /**
     * Offset changes are part of the scroll callback interface and need no action here.
     */
    @Override
    public void onOffsetChanged(int offset) {

    }

    /**
     * Applies edits made on other screens to the shared familyInfo and closes the activity when
     * asked; it runs only while registered between onCreate and onDestroy.
     */
    private class FamilyActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (ActionConstants.UPDATE_LAST_DATA_ACTION
                    .equals(intent.getAction())) {
                // Index 0 carries a new introduction, 1 a new name and 2 closes the screen; an
                // empty or literal "null" string leaves the screen unchanged, and a missing
                // familyInfo just skips the stored update.
                switch (intent.getIntExtra("index", -1)) {
                    case 0:
                        String designation = intent.getStringExtra("str");
                        if (TextParseUtil.isNotNullOrLiteralNull(designation)) {
                            if (familyInfo != null) {
                                familyInfo.setIntroduce(designation);
                            }
                            refreshIntroText();
                        }
                        break;
                    case 1:
                        String textInput = intent.getStringExtra("str");
                        if (TextParseUtil.isNotNullOrLiteralNull(textInput)) {
                            if (familyInfo != null) {
                                familyInfo.setName(textInput);
                            }
                            refreshFamilyName();
                        }
                        break;
                    case 2:
                        finish();
                        break;
                }
            } else if (ActionConstants.CLOSE_NOTICE_ACTION
                    .equals(intent.getAction())) {
                // Only a close notice with index 10001 finishes this screen; other indexes are
                // ignored.
                int infoId = intent.getIntExtra("index", -1);
                if (10001 == infoId) {
                    finish();
                }
            }
        }
    }

}
