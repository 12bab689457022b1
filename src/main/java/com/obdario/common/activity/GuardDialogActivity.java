/*
 * Shows a full-screen guard dialog for one user. It reads that user and, if present, their current
 * guard from the launching intent, fills in the avatars, labels and hint text, and hands taps on
 * its three button areas to a GuardDialogClickListener. onCreate must run loadIntentData before
 * initViews, since initViews ends in updateViews, which reads the loaded fields. Server replies
 * come back through onResult. It toasts the returned content and closes the dialog on errno 0,
 * while a 502 on tag 2 opens a top-up prompt instead.
 */
package com.obdario.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalreren.R;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.net.callback.ResultCallback;
import com.obdario.user.model.UserGuardInfo;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.tools.SharePreferenceHelp;

import app.helper.AppHelper;

import java.util.Map;

/**
 * 守护弹窗
 *
 */
public class GuardDialogActivity extends Activity implements ResultCallback {

    private TextView nameText;
    private TextView contactText;
    private ImageView guardHead;
    private ImageView myGuardHead;
    private ImageView myGuardHeadShadow;
    private ImageView angelHeadMask;
    private TextView firstButton;
    TextView secondButton;
    TextView middleButton;
    private LinearLayout firstButtonLayout;
    private LinearLayout secondButtonLayout;
    private LinearLayout middleButtonLayout;
    private RelativeLayout myGuardLayout;
    /**
     * Both stay null when the intent lacks that extra; updateViews checks them before each use.
     */
    UserInfo userInfo = null;
    UserGuardInfo guardInfo = null;

    /**
     * Both option sets use ms_common_def_header and EXACTLY scaling. They differ only in the
     * AppHelper.decorateOptions wrapping applied here, and this set is the one updateViews passes
     * to both avatar loaders.
     */
    private DisplayImageOptions headerOptions = AppHelper.decorateOptions(AppHelper.newImageOptionsBuilder(R.drawable.ms_common_def_header, R.drawable.ms_common_def_header, true, true)).imageScaleType(ImageScaleType.EXACTLY).build();
    /**
     * Used only on the anonymous-guard path of loadGuardAvatar, where the bitmap goes through
     * GuardDialogImageListener instead of straight into the view.
     */
    private DisplayImageOptions plainHeaderOptions = AppHelper.newImageOptionsBuilder(R.drawable.ms_common_def_header, R.drawable.ms_common_def_header, true, true).imageScaleType(ImageScaleType.EXACTLY).build();

    /**
     * Both start empty and stay so unless loadIntentData finds the user id in the UserConstants
     * maps; a map without that id yields null, which is why tipText is null-checked later.
     */
    private String goldHint = "";
    private String tipText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the no-title and fullscreen
        // setup comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.guard_dialog_layout);

        // Order matters: initViews ends in updateViews, which reads userInfo, guardInfo, goldHint
        // and tipText set here.
        loadIntentData();
        initViews();
    }

    public void loadIntentData() {
        userInfo = (UserInfo) getIntent().getSerializableExtra("userinfo");
        guardInfo = (UserGuardInfo) getIntent().getSerializableExtra("guardInfo");
        // The lookup is skipped when there is no user or the map is null or empty, leaving
        // goldHint as "".
        if (userInfo != null && UserConstants.userGuradGoldmap != null && UserConstants.userGuradGoldmap.size() > 0) {
            goldHint = UserConstants.userGuradGoldmap.get(userInfo.getUserid());
        }
        if (userInfo != null && UserConstants.userGuradTipsmap != null && UserConstants.userGuradTipsmap.size() > 0) {
            tipText = UserConstants.userGuradTipsmap.get(userInfo.getUserid());
        }
    }

    public void initViews() {
        nameText = (TextView) findViewById(R.id.txt_gruard_name);
        contactText = (TextView) findViewById(R.id.txt_gurad_contact);
        secondButton = (TextView) findViewById(R.id.txt_gurad_btn_two);
        firstButton = (TextView) findViewById(R.id.txt_gurad_btn_one);
        guardHead = (ImageView) findViewById(R.id.img_guard_head);
        myGuardHead = (ImageView) findViewById(R.id.img_my_guard_head);
        myGuardHeadShadow = (ImageView) findViewById(R.id.img_my_guard_head_shadow);
        angelHeadMask = (ImageView) findViewById(R.id.angel_head_img_mask);
        firstButtonLayout = (LinearLayout) findViewById(R.id.layout_btn1);
        secondButtonLayout = (LinearLayout) findViewById(R.id.layout_btn2);
        middleButtonLayout = (LinearLayout) findViewById(R.id.layout_btn_1_2);
        middleButton = (TextView) findViewById(R.id.txt_gurad_btn_1_2);
        myGuardLayout = (RelativeLayout) findViewById(R.id.relative_my_guard);

        // The three button areas share one listener; the clickListener field is initialised during
        // construction, so it is already set by the time onCreate gets here.
        firstButtonLayout.setOnClickListener(clickListener);
        secondButtonLayout.setOnClickListener(clickListener);
        middleButtonLayout.setOnClickListener(clickListener);

        updateViews();
    }

    /**
     * Builds the texts in three layers, each of which may overwrite the last: first by whether a
     * guard exists, then by whether goldHint is empty, then by whether the current user is that
     * guard. Example: with a guard of gender "1" and an empty goldHint, firstButton first gets the
     * replace-him text and is then overwritten with "守护他".
     */
    public void updateViews() {
        if (userInfo != null) {
            nameText.setText(userInfo.getNickname());
            loadImage2(userInfo.getAvatar(), guardHead, headerOptions);
        }

        SpannableStringBuilder spannableStringBuilder = null;
        if (guardInfo != null) {
            loadGuardAvatar(guardInfo.getAvatar(), myGuardHead, myGuardHeadShadow, headerOptions);
            //取代他/她
            Drawable drawable = getResources().getDrawable(R.drawable.ms_guardian_hint_icon);
            // setCompoundDrawables draws with the bounds already on the drawable, so they are set
            // to its minimum size first; without them the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            firstButton.setCompoundDrawables(drawable, null, null, null);
            // Gender "1" selects the 他 wording; any other value selects 她.
            if (guardInfo.getGender().equals("1")) {
                firstButton.setText("我要取代他，就这么任性");
                spannableStringBuilder = new SpannableStringBuilder(tipText == null ? "" : tipText);
            } else {
                firstButton.setText("我要取代她，就这么任性");
                spannableStringBuilder = new SpannableStringBuilder(tipText == null ? "" : tipText);
            }

            secondButton.setText("对方太强，我选择放弃");
            // The kick-out option appears here only when the viewed user is the current user.
            if (userInfo != null && AppHelper.isCurrentUser(userInfo.getUserid())) {
                middleButton.setText("踢除守护");
                middleButtonLayout.setVisibility(View.VISIBLE);
            }
        } else {
            myGuardLayout.setVisibility(View.GONE);
            if (userInfo != null) {
                if (userInfo.getGender().equals("1")) {
                    firstButton.setText("守护他");
                    spannableStringBuilder = new SpannableStringBuilder(tipText == null ? "" : tipText);
                } else {
                    firstButton.setText("守护她");
                    spannableStringBuilder = new SpannableStringBuilder(tipText == null ? "" : tipText);
                }
            }
            secondButton.setText("默默离开");
        }
        // An empty goldHint swaps the contact text for a gift prompt and resets both button
        // labels, undoing the replace wording set above; otherwise the tip text built earlier is
        // shown.
        if (TextParseUtil.isNullOrLiteralNull(goldHint)) {
            if (userInfo != null) {
                if (userInfo.getGender().equals("1")) {
                    contactText.setText("想成为他的守护天使，给他送礼物吧");
                    firstButton.setText("守护他");
                } else {
                    contactText.setText("想成为她的守护天使，给她送礼物吧");
                    firstButton.setText("守护她");
                }
            }
            secondButton.setText("默默离开");
        }else {
            contactText.setText(spannableStringBuilder);
        }

        // Last layer: when the current user is the guard, the dialog turns into a management view
        // offering 提升亲密度, ending the guard (踢除 when also viewing oneself, else 解除) and toggling
        // anonymity.
        if(userInfo!=null&&guardInfo!=null&&AppHelper.isCurrentUser(guardInfo.getUserid())){
            middleButtonLayout.setVisibility(View.VISIBLE);
            contactText.setText("送礼物可以继续提升亲密度喔！亲密度越高守护时间越长。");
            firstButton.setText("提升亲密度");
            if (AppHelper.isCurrentUser(userInfo.getUserid())) {
                middleButton.setText("踢除守护");
            }else{
                middleButton.setText("解除守护");
            }
            secondButtonLayout.setBackgroundResource(R.drawable.guard_dialog_click_bg);
            secondButton.setTextColor(Color.parseColor("#fa3266"));
            // Anonymity "0" means the guard is shown openly, so the button offers to go anonymous;
            // any other value offers to cancel it.
            if (guardInfo.getAnonymity().equals("0")){
                secondButton.setText("匿名守护");
            }else {
                secondButton.setText("取消匿名守护");
            }
            // Only this management view closes on a touch outside the window.
            setFinishOnTouchOutside(true);
        }
    }

    /**
     * Anonymity "1" hides the guard behind the mask and shadow for everyone but the guard, whose
     * id is compared with the "userid" preference. On the masked path the options argument is not
     * used: the avatar loads with plainHeaderOptions through GuardDialogImageListener.
     */
    public void loadGuardAvatar(String url, ImageView imageView, ImageView shadowView, DisplayImageOptions options) {

        if (guardInfo.getAnonymity().equals("1")) {//1匿名 0非匿名
            angelHeadMask.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);//显示前景透明背景黑色层
            if (guardInfo.getUserid().equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"))) {
                ImageLoader.getInstance().displayImage(url, imageView, options);
                angelHeadMask.setVisibility(View.GONE);
                shadowView.setVisibility(View.GONE);
            } else {
                angelHeadMask.setImageResource(R.drawable.noble_mysterious_icon);
                ImageLoader.getInstance().loadImage(url, plainHeaderOptions, new GuardDialogImageListener(this, imageView));
            }
        } else {
            angelHeadMask.setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(url, imageView, options);
        }
    }

    public void loadImage2(String url, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /**
     * 按钮事件监听
     */
    private View.OnClickListener clickListener = new GuardDialogClickListener(this);

    /**
     * Tags 1, 2 and 3 share the same handling: any returned content is toasted and errno 0 closes
     * the dialog. Tag 2 also handles errno 502 by opening AlertDialogActivity as a top-up prompt
     * carrying that content, then closing this one. Other tags and other errno values leave the
     * dialog open.
     */
    @Override
    public void onResult(int tag, Map<String, Object> resultMap) {
        if (tag == 1) {
            int errno = (Integer) resultMap.get("errno");
            String content = (String) resultMap.get("content");
            if (!TextParseUtil.isNullOrLiteralNull(content)) {
                Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
            }
            if (errno == 0) {
                finish();
            }
        } else if (tag == 3) {
            int errno = (Integer) resultMap.get("errno");
            String content = (String) resultMap.get("content");
            if (!TextParseUtil.isNullOrLiteralNull(content)) {
                Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
            }
            if (errno == 0) {
                finish();
            }
        } else if (tag == 2) {
            int errno = (Integer) resultMap.get("errno");
            String content = (String) resultMap.get("content");
            if (!TextParseUtil.isNullOrLiteralNull(content)) {
                Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
            }
            if (errno == 0) {
                finish();
            } else if (errno == 502) {
                Intent intent = AppHelper.newExtraIntent(this, AlertDialogActivity.class, "from", "guardDialog");
                intent.putExtra("title", "温馨提示");
                intent.putExtra("content", content);
                intent.putExtra("ok_text", "去充值");
                intent.putExtra("cancel_text", "取消");
                startActivity(intent);
                this.finish();
            }
        }
    }
}
