/*
 * Shows a one-shot entry banner for a chat room member, either a plain nickname banner or a car
 * banner. The car banner is used when the member's vehicle has a config.json under
 * StoragePaths.giftSrcCarsDir. setModel fills the chosen banner's views and loads that file into
 * carConfig; playEnterAnimation then builds and starts the matching AnimatorSet. setModel must run
 * before playEnterAnimation, which dereferences member and reads carConfig. Both banners live in
 * one inflated layout and start hidden; each call shows only the branch it picks.
 */
package com.obdario.live.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.action.AppConstants;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StrUtil;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.live.entity.CarConfig;
import com.obdario.live.entity.LiveCar;
import com.obdario.live.entity.WealthIconHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class EnterFrameLayout extends FrameLayout {

    private Context context;
    private LayoutInflater inflater;
    private RelativeLayout enterRoot;
    private LinearLayout enterBg;
    private TextView nicknameView;
    private TextView enterTextView; // 文本提示
    private ImageView wealthGradeView; //财富等级
    private ImageView goldView; //金币
    private ImageView vipView;
    private ImageView nobleView;
    private ImageView whiteLightView;
    /**
     * Package-private, like ready, animDuration, member, carConfig and isLuxury, so other classes
     * in this package can reach these views directly.
     */
    RelativeLayout carRootLayout, carLayout;
    ImageView carImage, bigCarImage;


    boolean ready = false;
    /**
     * Only setEnterIndex writes this, and only ever to 1; any non-zero value makes
     * playEnterAnimation take the plain banner even when a car is available.
     */
    private int enterIndex = 0; // 是否重复进入
    /**
     * Default phase lengths in milliseconds; on the car path playEnterAnimation overwrites all
     * three from carConfig, and they keep those values for later runs.
     */
    private int enterDuration = 500;
    private int stopDuration = 2500;
    private int outDuration = 500;

    /**
     * 完整动画的时长
     */
    int animDuration = 3500;

    ChatRoomMember member;

    private DisplayImageOptions displayOptions = null;
    private WealthIconHelper urlResolver;
    /**
     * Base for the bottom margins of both banners; each adds 20dp to it, and the non-full-screen
     * luxury car subtracts from it instead.
     */
    private int marginBottom = 0;

    /*car layout*/
    private ImageView carAvatarView; // 用户头像
    private ImageView carWealthView; //富豪类型
    private ImageView carGoldView; //金币
    private ImageView carVipView;
    private TextView carNicknameView; //昵称
    private TextView carDescView; // 描述符
    /**
     * Parsed from the vehicle's config.json in setModel and read by playEnterAnimation; stays null
     * until a parse succeeds.
     */
    CarConfig carConfig;
    /**
     * Set on each car-path run of playEnterAnimation from the vehicle gift type; it decides which
     * animators are chained.
     */
    boolean isLuxury;
    /**
     * Created lazily on the first car model and reused for every later config.json parse.
     */
    private Gson gson;

    /**
     * Delegates with null attributes so code-created instances inflate and bind views exactly like
     * XML-inflated ones.
     */
    public EnterFrameLayout(Context context) {
        this(context, null);
    }

    /**
     * Only the value 1 has any effect, and nothing is done if enterTextView is missing; once
     * stored, the index stays 1 for this instance. Both nickname and hint text become a bold "来了".
     * If setModel later takes the plain branch with a usable nickname, it overwrites nicknameView
     * again.
     */
    public void setEnterIndex(int enterIndex) {
        if (enterTextView == null) {
            return;
        }

        if (enterIndex != 1) {
            return;
        }

        this.enterIndex = enterIndex;

        SpannableStringBuilder spannableString = new SpannableStringBuilder("来了");
        // The span 0 to 2 covers the whole two-character string.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        nicknameView.setText(spannableString);
        enterTextView.setText(spannableString);
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    /**
     * Needs member, member.userExt and userExt.propertys to be non-null, since each is
     * dereferenced. Because the view is reused for many members, each branch first resets badge
     * visibility and then turns on only what this member has.
     */
    public void setModel(ChatRoomMember member) {
        AppLogs.printLog(5, "Jordan_", "model==" + member.toString());
        this.member = member;

        LiveCar liveCar = member.userExt.vehicle;
        // These are the first three checks playEnterAnimation repeats; if the file disappears in
        // between, playback falls back to the plain banner.
        if (liveCar != null && !TextParseUtil.isNullOrLiteralNull(liveCar.getId())
                && new File(StoragePaths.giftSrcCarsDir + "anim_car_" + member.userExt.vehicle.getId() + "/config.json").exists()) {
            // Car badges start from a fixed state before the property loop: gold and wealth
            // hidden, vip shown.
            carGoldView.setVisibility(View.GONE);
            carWealthView.setVisibility(View.GONE);
            carVipView.setVisibility(View.VISIBLE);

            ArrayList<String> proplist = member.userExt.propertys;
            // Each property goes to the first keyword it contains, in the order wealth, vip, gold,
            // nobleLevel, so one holding both "wealth" and "vip" counts as wealth. A later wealth
            // property replaces the icon set by an earlier one.
            for (int i = 0; i < proplist.size(); i++) {
                String property = proplist.get(i);
                if (property.contains("wealth")) {
                    if (TextParseUtil.isNotNullOrLiteralNull(urlResolver.getWealthIconUrl(property))) {
                        carWealthView.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(urlResolver.getWealthIconUrl(property), carWealthView, AppConstants.bitmapOptions);
                    } else {
                        carWealthView.setVisibility(View.GONE);
                    }
                } else if (property.contains("vip")) {
                    String[] arr = property.split("_");
                    // Any vip property hides the car vip badge, so the badge stays visible only
                    // when the member has no vip property.
                    carVipView.setVisibility(View.GONE);
                } else if (property.contains("gold")) {
                    String[] arr = property.split("_");
                    carGoldView.setVisibility(View.GONE);
                } else if (property.contains("nobleLevel")) {
                }
            }

            // userExt.anim is parsed quietly and compared against 1 to 6; any other value leaves
            // the car background from the previous member. Values 5 and 6 also hide the wealth
            // badge after the loop may have shown it. For example, "3" selects
            // car_enter_animation_22_bj.
            if (1 == TextParseUtil.parseIntQuiet(member.userExt.anim)) {
                carLayout.setBackgroundResource(R.drawable.car_enter_animation_0_bj);
            } else if (2 == TextParseUtil.parseIntQuiet(member.userExt.anim)) {
                carLayout.setBackgroundResource(R.drawable.car_enter_animation_10_bj);
            } else if (3 == TextParseUtil.parseIntQuiet(member.userExt.anim)) {
                carLayout.setBackgroundResource(R.drawable.car_enter_animation_22_bj);
            } else if (4 == TextParseUtil.parseIntQuiet(member.userExt.anim)) {
                carLayout.setBackgroundResource(R.drawable.car_enter_animation_31_bj);
            } else if (5 == TextParseUtil.parseIntQuiet(member.userExt.anim)) {
                carWealthView.setVisibility(View.GONE);
                carLayout.setBackgroundResource(R.drawable.car_enter_animation_40_bj);
            } else if (6 == TextParseUtil.parseIntQuiet(member.userExt.anim)) {
                carLayout.setBackgroundResource(R.drawable.car_enter_animation_0_bj);
                carWealthView.setVisibility(View.GONE);
            }

            // Bold is applied over the full nickname; a nickname that fails the check leaves the
            // previous member's text in place.
            if (!TextParseUtil.isNullOrLiteralNull(member.nickname)) {
                SpannableStringBuilder spannableString = new SpannableStringBuilder(member.nickname);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, member.nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                carNicknameView.setText(spannableString);
            }
            // Java string concatenation turns a null car name into the text "null" inside the
            // description.
            String text = "开着" + member.userExt.vehicle.getCarname() + "来了";
            SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            carDescView.setText(spannableString);

            String url = member.avatar;
            // An unusable avatar becomes an empty URI, so ImageLoader shows the
            // showImageForEmptyUri placeholder from displayOptions.
            ImageLoader.getInstance().displayImage(TextParseUtil.isNullOrLiteralNull(url) ? "" : url, carAvatarView, displayOptions);

            if (gson == null) {
                gson = new Gson();
            }
            FileReader reader = null;
            try {
                // Reads the same path that was checked above. Only FileNotFoundException is caught
                // here; in that case carConfig is not assigned, and playEnterAnimation checks it
                // for null.
                reader = new FileReader(StoragePaths.giftSrcCarsDir + "anim_car_" + member.userExt.vehicle.getId() + "/config.json");
                carConfig = gson.fromJson(reader, CarConfig.class);
            } catch (FileNotFoundException e) {

            } finally {
                // The reader is closed in finally so it is released even if parsing throws; errors
                // while closing are ignored.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                    }
                }
            }

        } else {

            // All four plain badges are hidden first. In this branch only the wealth badge can be
            // turned back on, so gold, vip and noble stay hidden.
            wealthGradeView.setVisibility(View.GONE);
            goldView.setVisibility(View.GONE);
            vipView.setVisibility(View.GONE);
            nobleView.setVisibility(View.GONE);

            ArrayList<String> proplist = member.userExt.propertys;
            for (int i = 0; i < proplist.size(); i++) {
                String property = proplist.get(i);
                if (property.contains("wealth")) {
                    if (StrUtil.isNotBlankOrNull(urlResolver.getWealthIconUrl(property))) {
                        wealthGradeView.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(urlResolver.getWealthIconUrl(property), wealthGradeView, AppConstants.bitmapOptions);
                        AppLogs.printLog(5, "Jordan_", "url==" + urlResolver.getWealthIconUrl(property));
                    }
                } else if (property.contains("vip")) {
                    String[] arr = property.split("_");
                } else if (property.contains("gold")) {
                    String[] arr = property.split("_");
                } else if (property.contains("nobleLevel")) {
                    String[] arr = property.split("_");
                }
            }

            // Values 1 to 5 each pick a background and use a -12dp left margin with 10dp left
            // padding (at density 3: -36px and 30px). Value 6 uses the diamond background with
            // zero margin and 5dp padding, and hides the wealth badge. Any other value keeps the
            // previous member's background and spacing.
            if (1 == TextParseUtil.parseIntQuiet(member.userExt.anim)) {
                enterBg.setBackgroundResource(R.drawable.enter_animation_7_bj);
                // The cast needs enterBg's parent in enter_animation to be a RelativeLayout;
                // otherwise it throws ClassCastException.
                RelativeLayout.LayoutParams enterBgParams = (RelativeLayout.LayoutParams) enterBg.getLayoutParams();
                enterBgParams.leftMargin = -DeviceUtils.dpToPx(context, 12);
                enterBg.setLayoutParams(enterBgParams);
                enterBg.setPadding(DeviceUtils.dpToPx(context, 10), 0, 0, 0);
            } else if (2 == TextParseUtil.parseIntQuiet(member.userExt.anim)) {
                enterBg.setBackgroundResource(R.drawable.enter_animation_16_bj);
                RelativeLayout.LayoutParams enterBgParams = (RelativeLayout.LayoutParams) enterBg.getLayoutParams();
                enterBgParams.leftMargin = -DeviceUtils.dpToPx(context, 12);
                enterBg.setLayoutParams(enterBgParams);
                enterBg.setPadding(DeviceUtils.dpToPx(context, 10), 0, 0, 0);
            } else if (3 == TextParseUtil.parseIntQuiet(member.userExt.anim)) {
                enterBg.setBackgroundResource(R.drawable.enter_animation_28_bj);
                RelativeLayout.LayoutParams enterBgParams = (RelativeLayout.LayoutParams) enterBg.getLayoutParams();
                enterBgParams.leftMargin = -DeviceUtils.dpToPx(context, 12);
                enterBg.setLayoutParams(enterBgParams);
                enterBg.setPadding(DeviceUtils.dpToPx(context, 10), 0, 0, 0);
            } else if (4 == TextParseUtil.parseIntQuiet(member.userExt.anim)) {
                RelativeLayout.LayoutParams enterBgParams = (RelativeLayout.LayoutParams) enterBg.getLayoutParams();
                enterBgParams.leftMargin = -DeviceUtils.dpToPx(context, 12);
                enterBg.setLayoutParams(enterBgParams);
                enterBg.setPadding(DeviceUtils.dpToPx(context, 10), 0, 0, 0);
                enterBg.setBackgroundResource(R.drawable.enter_animation_34_bj);
            } else if (5 == TextParseUtil.parseIntQuiet(member.userExt.anim)) {
                enterBg.setBackgroundResource(R.drawable.enter_animation_40_bj);
                RelativeLayout.LayoutParams enterBgParams = (RelativeLayout.LayoutParams) enterBg.getLayoutParams();
                enterBgParams.leftMargin = -DeviceUtils.dpToPx(context, 12);
                enterBg.setLayoutParams(enterBgParams);
                enterBg.setPadding(DeviceUtils.dpToPx(context, 10), 0, 0, 0);
            } else if (6 == TextParseUtil.parseIntQuiet(member.userExt.anim)) {
                enterBg.setBackgroundResource(R.drawable.enter_animation_diamond_bj);
                wealthGradeView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams enterBgParams = (RelativeLayout.LayoutParams) enterBg.getLayoutParams();
                enterBgParams.leftMargin = 0;
                enterBg.setLayoutParams(enterBgParams);
                enterBg.setPadding(DeviceUtils.dpToPx(context, 5), 0, 0, 0);
            }

            if (!TextParseUtil.isNullOrLiteralNull(member.nickname)) {
                SpannableStringBuilder spannableString = new SpannableStringBuilder(member.nickname);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, member.nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                nicknameView.setText(spannableString);
            }

        }
    }

    /**
     * Builds the avatar display options (RGB_565, a shared placeholder for empty, loading and
     * failed loads, memory and disk cache). It then binds every view of both banners and attaches
     * the inflated tree.
     */
    public EnterFrameLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        this.inflater = LayoutInflater.from(context);

        displayOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.ms_common_def_header2)
                .showImageOnLoading(R.drawable.ms_common_def_header2)
                .showImageOnFail(R.drawable.ms_common_def_header2)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565);
        builder.displayer(new RoundedBitmapDisplayer(DeviceUtils.dpToPx(context, 90)));
        builder.showImageForEmptyUri(R.drawable.ms_common_def_header2)
                .showImageOnLoading(R.drawable.ms_common_def_header2)
                .showImageOnFail(R.drawable.ms_common_def_header2)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        ServerResponseParser serverParser = new ServerResponseParser();
        serverParser.getPrivImages();
        urlResolver = new WealthIconHelper();

        // Inflating with this as parent but not attaching keeps the root's XML layout params;
        // addView at the end attaches it.
        View layout = inflater.inflate(R.layout.enter_animation, this, false);

        enterRoot = (RelativeLayout) layout.findViewById(R.id.rel_enter);
        // The plain banner stays hidden until playEnterAnimation picks the plain path.
        enterRoot.setVisibility(View.GONE);

        enterBg = (LinearLayout) layout.findViewById(R.id.ll_enter_bg);
        nicknameView = (TextView) layout.findViewById(R.id.tv_live_enter_nickaname);
        enterTextView = (TextView) layout.findViewById(R.id.tv_enter_text);
        wealthGradeView = (ImageView) layout.findViewById(R.id.iv_wealth_grade);
        goldView = (ImageView) layout.findViewById(R.id.iv_gold);
        vipView = (ImageView) layout.findViewById(R.id.iv_vip);
        nobleView = (ImageView) layout.findViewById(R.id.iv_noble);
        whiteLightView = (ImageView) layout.findViewById(R.id.iv_white_light);


        carRootLayout = (RelativeLayout) layout.findViewById(R.id.rel_enter_root_car);
        carLayout = (RelativeLayout) layout.findViewById(R.id.rel_enter_car);
        carImage = (ImageView) layout.findViewById(R.id.iv_car);
        bigCarImage = (ImageView) layout.findViewById(R.id.iv_big_car);

        // The car banner starts GONE. The two car images are INVISIBLE, so they keep their layout
        // space while hidden.
        carRootLayout.setVisibility(View.GONE);
        carImage.setVisibility(View.INVISIBLE);
        bigCarImage.setVisibility(View.INVISIBLE);

        carAvatarView = (ImageView) layout.findViewById(R.id.iv_avatar_car);
        carWealthView = (ImageView) layout.findViewById(R.id.iv_wealth_grade_car);
        carGoldView = (ImageView) layout.findViewById(R.id.iv_gold_car);
        ImageView carNobleView = (ImageView) layout.findViewById(R.id.iv_noble_car);
        carVipView = (ImageView) layout.findViewById(R.id.iv_vip_car);
        carNicknameView = (TextView) layout.findViewById(R.id.tv_nickname_car);
        carDescView = (TextView) layout.findViewById(R.id.tv_desc_car);

        addView(layout);
    }

    /**
     * Picks the plain or car timeline with the same file checks as setModel, starts it, and
     * returns the running set so the caller can add listeners or cancel it.
     */
    public AnimatorSet playEnterAnimation() {

        AnimatorSet animatorSet = new AnimatorSet();
        // Falls back to the plain banner when any of these hold: no vehicle, an unusable id, no
        // config.json, no parsed carConfig, a missing sprite image named by carConfig, or a
        // non-zero enterIndex.
        if (member.userExt.vehicle == null || TextParseUtil.isNullOrLiteralNull(member.userExt.vehicle.getId()) || !new File(StoragePaths.giftSrcCarsDir + "anim_car_" + member.userExt.vehicle.getId() + "/config.json").exists()
                || carConfig == null
                || !new File(StoragePaths.giftSrcCarsDir + "anim_car_" + member.userExt.vehicle.getId() + "/" + carConfig.getImageName()).exists()
                || enterIndex != 0) {
            enterRoot.setVisibility(VISIBLE);
            RelativeLayout.LayoutParams enterBgParams = (RelativeLayout.LayoutParams) enterRoot.getLayoutParams();
            // Example: marginBottom 300 at density 3 gives a bottom margin of 300 + 60 = 360 px.
            enterBgParams.bottomMargin = marginBottom + DeviceUtils.dpToPx(context, 20);
            enterRoot.setLayoutParams(enterBgParams);
            // These widths set how far the banner exits to the left and how far the light sweeps.
            int enterBgWidth = DeviceUtils.getMeasuredViewWidth(enterRoot);
            int whiteLightWidth = DeviceUtils.getMeasuredViewWidth(whiteLightView);

            // The banner slides from the right screen edge to x=100 in 250ms, then drifts from 98
            // to 50 over 1500ms while the light sweeps across it. It then leaves to -enterBgWidth,
            // fully off the left edge, in 250ms. That totals 2000ms; animDuration is not used on
            // this path.
            ObjectAnimator translate1 = ObjectAnimator.ofFloat(enterRoot, "x", ApplicationBase.screenWidth, 100);
            ObjectAnimator translate2 = ObjectAnimator.ofFloat(enterRoot, "x", 98, 50);
            ObjectAnimator translate3 = ObjectAnimator.ofFloat(enterRoot, "x", 50, -enterBgWidth);
            ObjectAnimator lightAnimation = ObjectAnimator.ofFloat(whiteLightView, "x", -whiteLightWidth, enterBgWidth);

            translate1.setDuration(250);
            translate2.setDuration(1500);
            translate3.setDuration(250);
            lightAnimation.setDuration(1500);

            // translate2 and the light sweep start together after translate1 ends, and translate3
            // starts once translate2 ends.
            animatorSet.play(translate2).after(translate1);
            animatorSet.play(lightAnimation).with(translate2);
            animatorSet.play(translate3).after(translate2);
        } else {

            carRootLayout.setVisibility(VISIBLE);
            // Resets translations because a previous run leaves these views shifted off screen.
            carRootLayout.setTranslationX(0);
            carLayout.setTranslationX(0);


            // Config times are in seconds and are truncated to whole milliseconds, for example 0.8
            // becomes 800.
            enterDuration = (int) (carConfig.getEnterDuration() * 1000);
            stopDuration = (int) (carConfig.getStopDuration() * 1000);
            outDuration = (int) (carConfig.getOutDuration() * 1000);
            // A config animDuration of zero or less falls back to 3500ms.
            animDuration = carConfig.getAnimDuration() > 0 ? (int) (carConfig.getAnimDuration() * 1000) : 3500;

            // tranX holds the big car's width. It stays 0 for non-luxury cars, or when the sprite
            // file cannot be opened.
            int tranX = 0;
            // Only an exact, case-sensitive "luxury" matches; putting the literal first also
            // covers a null gift type.
            if ("luxury".equals(member.userExt.vehicle.getGifttype())) { // 豪华座驾
                isLuxury = true;


                try {
                    String filePath = StoragePaths.giftSrcCarsDir + "anim_car_" + member.userExt.vehicle.getId() + "/" + carConfig.getImageName();
                    AppLogs.printLog(5, "Jordan_", "filePath==" + filePath);
                    FileInputStream fis = new FileInputStream(new File(filePath));

                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // With inJustDecodeBounds the decoder fills only outWidth and outHeight and
                    // returns no bitmap, so no pixel memory is allocated.
                    opts.inJustDecodeBounds = true;
                    Bitmap bitmap = BitmapFactory.decodeStream(fis, null, opts);
                    try {
                        fis.close();
                    } catch (IOException e) {
                    }
                    int originImageWidth = opts.outWidth;
                    int originImageHeight = opts.outHeight;

                    // The image is a sprite sheet of colCount by lineCount frames. For example,
                    // 1200x800 with 4 columns and 2 lines gives 300x400 frames. A zero count
                    // throws ArithmeticException, which the IOException handler does not catch.
                    int carImageWidth = originImageWidth / carConfig.getColCount();
                    int carImageHeight = originImageHeight / carConfig.getLineCount();

                    RelativeLayout.LayoutParams carParams = (RelativeLayout.LayoutParams) bigCarImage.getLayoutParams();
                    // When not full screen, the view is 2.5 frames in size (300x400 becomes
                    // 750x1000). The bottom margin is marginBottom minus 120dp on screens up to
                    // 720px wide, or minus 80dp on wider ones, plus offsetY dp. Example at density
                    // 3 on a 1080px screen with marginBottom 300 and offsetY 10: 300 - 240 + 30 =
                    // 90.
                    if (carConfig.getIsFullScreen() == 0) {
                        carParams.width = (int) (carImageWidth * 2.5);
                        carParams.height = (int) (carImageHeight * 2.5);
                        if (ApplicationBase.screenWidth <= 720) {
                            carParams.bottomMargin = marginBottom - DeviceUtils.dpToPx(context, 120) + DeviceUtils.dpToPx(context, carConfig.getOffsetY());
                        } else {
                            carParams.bottomMargin = marginBottom - DeviceUtils.dpToPx(context, 80) + DeviceUtils.dpToPx(context, carConfig.getOffsetY());
                        }
                    } else if (1 == carConfig.getIsFullScreen()) {
                        // Full screen uses a square the width of the screen, placed at -100dp plus
                        // offsetY dp regardless of marginBottom.
                        carParams.width = ApplicationBase.screenWidth;
                        carParams.height = ApplicationBase.screenWidth;
                        carParams.bottomMargin = -DeviceUtils.dpToPx(context, 100) + DeviceUtils.dpToPx(context, carConfig.getOffsetY());
                    }
                    // Any isFullScreen value other than 0 or 1 keeps the existing layout width
                    // here.
                    tranX = carParams.width;

                    bigCarImage.setLayoutParams(carParams);

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) carRootLayout.getLayoutParams();
                    params.bottomMargin = marginBottom + DeviceUtils.dpToPx(context, 20);
                    carRootLayout.setLayoutParams(params);
                    // The luxury banner gets 10dp of right padding, compared with 68dp on the
                    // non-luxury path.
                    carLayout.setPadding(0, 0, DeviceUtils.dpToPx(context, 10), 0);
                } catch (IOException e) {

                }


            } else {
                isLuxury = false;
                // Non-luxury cars drop the big image entirely (GONE), and only the small carImage
                // animates.
                bigCarImage.setVisibility(GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) carRootLayout.getLayoutParams();
                params.bottomMargin = marginBottom + DeviceUtils.dpToPx(context, 20);
                carRootLayout.setLayoutParams(params);

                carLayout.setPadding(0, 0, DeviceUtils.dpToPx(context, 68), 0);
            }

            // This centres the big car's travel. Example on a 1080px screen with tranX 750: 1080 -
            // 165 = 915. With tranX 0 it is 540.
            int moveDistance = ApplicationBase.screenWidth - (ApplicationBase.screenWidth - tranX) / 2;

            // The entry X animation ends at 70dp unless the car is full screen, where it ends at
            // 0.
            int bottom = 0;
            if (1 != carConfig.getIsFullScreen()) {
                bottom += DeviceUtils.dpToPx(context, 70);
            }
            int outDistance = -moveDistance;
            // offset is -60dp and offset2 a tenth of it, with integer division truncating toward
            // zero. moveYDistance is 2*offset2 - offset; at density 3 that is -180, -18 and 144.
            int offset = -DeviceUtils.dpToPx(context, 60);
            int offset2 = offset / 10;
            int moveYDistance = offset2 - offset + offset2;
            // A 500ms lead-in that runs with the banner slide. Its listener receives moveDistance
            // and offset, the values the entry animators start from.
            ValueAnimator defaultAnimator = ValueAnimator.ofFloat(0, 100);
            defaultAnimator.setTarget(bigCarImage);
            defaultAnimator.setDuration(500);
            defaultAnimator.addListener(new EnterFrameStartListener(this, moveDistance, offset));

            // These ValueAnimators only produce numbers; each one's listener, built with this
            // layout, applies them. Entry X runs from moveDistance to bottom.
            ValueAnimator animator = ValueAnimator.ofFloat(moveDistance, bottom);
            animator.setTarget(bigCarImage);
            animator.setDuration(enterDuration);
            animator.addUpdateListener(new EnterFrameUpdateListener2(this));

            ValueAnimator animatorY = ValueAnimator.ofFloat(offset, offset2);
            animatorY.setTarget(bigCarImage);
            animatorY.setDuration(enterDuration);
            animatorY.addUpdateListener(new EnterFrameTranslateYUpdateListener(this));

            ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0, 1);
            scaleAnimator.setTarget(bigCarImage);
            scaleAnimator.setDuration(enterDuration);
            scaleAnimator.addUpdateListener(new EnterFrameScaleUpdateListener(this));

            // The hold phase runs for stopDuration. Its listener gets offset2 and bottom, the Y
            // and X values the entry phase ends at.
            ValueAnimator stopAnimator = ValueAnimator.ofFloat(0, 100);
            stopAnimator.setTarget(bigCarImage);
            stopAnimator.setDuration(stopDuration);
            stopAnimator.addUpdateListener(new EnterFrameTranslateUpdateListener(this, offset2, bottom));

            // The exit runs X from bottom to -moveDistance and Y from offset2 to moveYDistance,
            // both over outDuration.
            ValueAnimator outAnimator = ValueAnimator.ofFloat(bottom, outDistance);
            outAnimator.setTarget(bigCarImage);
            outAnimator.setDuration(outDuration);
            outAnimator.addUpdateListener(new EnterFrameTranslateXListener3(this));

            ValueAnimator outYAnimator = ValueAnimator.ofFloat(offset2, moveYDistance);
            outYAnimator.setTarget(bigCarImage);
            outYAnimator.setDuration(outDuration);
            outYAnimator.addUpdateListener(new EnterFrameTranslateYListener2(this));


            // The small car eases from a third of the screen width (integer division) to 0, paired
            // with a -20 to 0 value over the same duration.
            ValueAnimator animator1 = ValueAnimator.ofFloat(ApplicationBase.screenWidth / 3, 0);
            animator1.setTarget(carImage);
            animator1.setDuration(enterDuration);
            animator1.addUpdateListener(new UnlockedImageListener(this));

            ValueAnimator animator2 = ValueAnimator.ofFloat(-20, 0);
            animator2.setTarget(carImage);
            animator2.setDuration(enterDuration);
            animator2.addUpdateListener(new EnterFrameTranslateListener(this));

            // The banner slide-in from the screen width to 0 over 500ms; both car kinds chain
            // their other phases off it.
            ValueAnimator translateAnimator = ValueAnimator.ofFloat(ApplicationBase.screenWidth, 0);
            translateAnimator.setTarget(carLayout);
            translateAnimator.setDuration(500);
            translateAnimator.addUpdateListener(new EnterFrameTranslateXListener2(this));

            // After the slide, the banner drifts to -50dp over 2500ms and then leaves to
            // -screenWidth in 500ms. That makes 500 + 2500 + 500 = 3500ms, which matches the
            // default animDuration.
            ValueAnimator carTranslateAnimator = ValueAnimator.ofFloat(0, -DeviceUtils.dpToPx(context, 50));
            carTranslateAnimator.setTarget(carRootLayout);
            carTranslateAnimator.setDuration(2500);
            carTranslateAnimator.addUpdateListener(new EnterFrameSwitchListener(this));

            ValueAnimator carTranslateAnimator2 = ValueAnimator.ofFloat(-DeviceUtils.dpToPx(context, 50), -ApplicationBase.screenWidth);
            carTranslateAnimator2.setTarget(carRootLayout);
            carTranslateAnimator2.setDuration(500);
            carTranslateAnimator2.addUpdateListener(new EnterFrameDualTranslateListener(this));

            // For a luxury car, the lead-in and slide run together. The Y and X entry phases
            // follow the lead-in, the hold follows the X entry, and both exit animators follow the
            // hold.
            if (isLuxury) {
                animatorSet.play(defaultAnimator).with(translateAnimator);
                animatorSet.play(animatorY).after(defaultAnimator);
                animatorSet.play(animator).after(defaultAnimator);
                animatorSet.play(stopAnimator).after(animator);
                animatorSet.play(outAnimator).after(stopAnimator);
                animatorSet.play(outYAnimator).after(stopAnimator);
            } else {
                // Both calls play animator1 and animator2 together, starting right after the
                // banner slide-in.
                animatorSet.play(animator1).after(translateAnimator);
                animatorSet.play(animator1).with(animator2);
            }
            animatorSet.play(carTranslateAnimator).after(translateAnimator);
            animatorSet.play(carTranslateAnimator2).after(carTranslateAnimator);
        }

        // The listener is added before start so it sees the whole run of either timeline.
        animatorSet.addListener(new EnterFrameAnimatorListener(this));
        animatorSet.start();

        return animatorSet;
    }


    /**
     * Reports the ready flag, which starts false.
     */
    public boolean isReady() {
        return ready;
    }
}
