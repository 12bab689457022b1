/*
 * Shows one horizontally scrolling barrage item for a chat message in a live room. setModel binds
 * a ChatMessage and picks a style by its barrage type. No type, "0", "1" and "2" reuse the
 * inflated danmaku row, while "3" and "4" hide that row and add a freshly inflated noble-open or
 * recommend-hot notice. createAnimator must then run for the same message: it measures the active
 * layout and slides it leftwards with a linear animator whose update and end listeners are
 * separate classes. Clicks go to the ActionCallback as event 100 (the message row) or 123 (a
 * webview URL), or to UrlSchemeHandler.
 */
package com.obdario.live.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.action.AppConstants;
import app.helper.AppHelper;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.media.UrlSchemeHandler;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.ImageHelper;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.WealthIconHelper;
import com.obdario.live.streaming.view.RecordView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class DanmakuFrameLayout extends FrameLayout implements View.OnClickListener {

    /**
     * Notice layouts inflated by setModel for types "3" and "4"; createAnimator reads them for
     * those types, so it must run after setModel.
     */
    RelativeLayout nobleNoticeLayout;
    RelativeLayout recommendLayout;
    /**
     * Measured width of the layout being animated; types "3" and "4" slide until it is fully past
     * the left edge.
     */
    int scrollWidth;
    Context context;
    ActionCallback callback = null;
    private LayoutInflater inflater;
    RelativeLayout danmakuLayout;
    private ImageView avatarView;
    private ImageView officialView;
    private TextView nicknameView;
    private ImageView wealthView;
    private ImageView nobleView;
    private TextView messageView;
    private ColorStateList defaultMessageColors;
    boolean animating;
    /**
     * Set by setTag(int); starts at -1.
     */
    int index;
    boolean canAddDanmakuItem;

    private DisplayImageOptions avatarOptions;
    private ChatMessage message;
    /**
     * Twice the screen width for types "1" to "4", WRAP_CONTENT otherwise; createAnimator compares
     * it with screen-width multiples to pick the scroll duration.
     */
    private int barrageWidth;
    private WealthIconHelper wealthHelper;
    RecordView recordView;

    public DanmakuFrameLayout(Context context) {
        this(context, null);
    }

    public DanmakuFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Paint(Paint.ANTI_ALIAS_FLAG);

        avatarOptions = null;
        animating = false;

        index = -1;
        canAddDanmakuItem = false;

        this.context = context;

        inflater = LayoutInflater.from(context);

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable
                        .ms_common_def_header2)
                .showImageOnLoading(R.drawable.ms_common_def_header2).showImageOnFail(R.drawable.ms_common_def_header2)
                .cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        // Avatars get 90dp rounded corners and show the default header drawable for empty URIs,
        // while loading and on failure; RGB_565 uses half the memory per pixel of ARGB_8888.
        avatarOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(DeviceUtils.dpToPx(context, 90.0F)))
                .showImageForEmptyUri(R.drawable
                        .ms_common_def_header2)
                .showImageOnLoading(R.drawable.ms_common_def_header2).showImageOnFail(R.drawable.ms_common_def_header2)
                .cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        wealthHelper = new WealthIconHelper();

        // Inflated with attachToRoot false and added explicitly below; this one row is reused for
        // every message of no type or of type "0", "1" or "2".
        View danmakuView = inflater.inflate(R.layout.danmaku_animation, this, false);
        danmakuLayout = (RelativeLayout) danmakuView.findViewById(R.id.rel_danmaku);
        danmakuLayout.setOnClickListener(this);
        avatarView = (ImageView) danmakuView.findViewById(R.id.iv_avatar);
        officialView = (ImageView) danmakuView.findViewById(R.id.iv_guanfang);
        officialView.setVisibility(GONE);

        nicknameView = (TextView) danmakuView.findViewById(R.id.tv_nickname);
        wealthView = (ImageView) danmakuView.findViewById(R.id.iv_wealth_level);
        nobleView = (ImageView) danmakuView.findViewById(R.id.iv_noble_level);

        messageView = (TextView) danmakuView.findViewById(R.id.tv_message);
        // Kept so setModel can restore the original text colors after a type "2" message turns the
        // text yellow.
        defaultMessageColors = messageView.getTextColors();

        addView(danmakuView);
    }

    @Override
    public void onClick(View view) {
        String url;
        switch (view.getId()) {
            case R.id.rel_danmaku:
                // Event 100 carries the bound message and is sent only when the sender id is
                // neither null nor the literal string null.
                if (callback != null && (message != null)) {
                    if (callback != null && !TextParseUtil.isNullOrLiteralNull(message.getFromUserid())) {
                        callback.onEventWithArgs(100, message, 0, 0);
                    }
                }
                break;

            case R.id.tv_message:

                url = (String) messageView.getTag();
                if (!TextParseUtil.isNullOrLiteralNull(url)) {
                    if (url.startsWith("webview://")) {
                        url = url.substring(url.indexOf("webview://") + 10, url.length());
                        if (url.contains("http//")) {
                            url = url.replace("http//","http://");
                        }
                        if (callback != null && !TextParseUtil.isNullOrLiteralNull(url)) {
                            callback.onEventWithArgs(123, url, null, null);
                        }
                    }else {
                        UrlSchemeHandler.handleUrl(url,context);
                    }
                }
                break;
            case R.id.info:
                // Same URL handling as the message view, reading the tag that setModel puts on the
                // recommend notice's info text for type "4".
                TextView info = ((TextView) view);
                 url = (String)info.getTag();
                if (!TextParseUtil.isNullOrLiteralNull(url)) {
                    if (url.startsWith("webview://")) {
                        url = url.substring(url.indexOf("webview://") + 10, url.length());
                        if (url.contains("http//")) {
                            url = url.replace("http//","http://");
                        }
                        if (callback != null && !TextParseUtil.isNullOrLiteralNull(url)) {
                            callback.onEventWithArgs(123, url, null, null);
                        }
                    }else {
                        UrlSchemeHandler.handleUrl(url,context);
                    }
                }
                break;
        }
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    public void setCanAddDanmakuItem(boolean canAddDanmakuItem) {
        this.canAddDanmakuItem = canAddDanmakuItem;
    }

    public boolean isCanAddDanmakuItem() {
        return this.canAddDanmakuItem;
    }

    /**
     * An int passed here matches this overload rather than View.setTag(Object), so it goes only
     * into index and never becomes the view's tag.
     */
    public void setTag(int index) {
        this.index = index;
    }

    public void setModel(ChatMessage message) {
        // Shown again because types "3" and "4" hide it, and a later plain message on this layout
        // needs it back.
        danmakuLayout.setVisibility(VISIBLE);
        this.message = message;

        // Both badges start hidden; the property loop below decides whether to show them again.
        wealthView.setVisibility(GONE);
        nobleView.setVisibility(GONE);
        String showName = message.getShowName();

        // A null or literal-null name leaves the previous item's text in place, because this row
        // view is reused.
        if (!TextParseUtil.isNullOrLiteralNull(showName)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(showName);
            StyleSpan bss = new StyleSpan(Typeface.BOLD); // 加粗
            builder.setSpan(bss, 0, showName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            this.nicknameView.setText(builder);
        }

        String body = message.getBody();

        // As with the name, a null or literal-null body keeps the earlier text.
        if (!TextParseUtil.isNullOrLiteralNull(body)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(body);
            StyleSpan bss = new StyleSpan(Typeface.BOLD); // 加粗
            builder.setSpan(bss, 0, body.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            this.messageView.setText(builder);
        }
        // Background and colors are reset on every bind so that type "1" or "2" styling from an
        // earlier message does not carry over.
        this.messageView.setBackgroundResource(R.drawable.danmaku_message_bg);
        this.messageView.setTextColor(defaultMessageColors);

        ImageLoader imageLoader;

        // getUserExt() must not be null here or below. For a property such as "nobleLevel_3", the
        // second underscore-separated part, "3", picks the noble icon. Entries containing "wealth"
        // get an icon only when WealthIconHelper returns a URL for them.
        ArrayList<String> propertys = message.getUserExt().propertys;
        if (propertys != null) {
            for (int i = 0; i < propertys.size(); i++) {
                String property = propertys.get(i);
                if (property.contains("wealth")) {// 财富等级
                        if (TextParseUtil.isNotNullOrLiteralNull(wealthHelper
                                .getWealthIconUrl(property))) {
                            wealthView.setVisibility(VISIBLE);
                            ImageLoader.getInstance().displayImage(
                                    wealthHelper.getWealthIconUrl(property),
                                    wealthView, AppConstants.bitmapOptions);
                        } else {
                            wealthView.setVisibility(GONE);
                        }
                } else if (property.contains("nobleLevel")) {// 贵族等级
                    String[] values = property.split("_");
                    if (values != null && values.length > 1) {
                        ImageHelper.showNobilitySimpleIcon(nobleView, values[1]);
                    }
                } else if (property.contains("vip")) {
                } else if (property.contains("gold")) {
                }
            }
        }

        imageLoader = ImageLoader.getInstance();

        // A missing avatar becomes an empty string, so the loader shows the default header set in
        // avatarOptions.
        String avatar = TextParseUtil.isNullOrLiteralNull(message.getUserExt().avatar) ? "" : message.getUserExt().avatar;
        imageLoader.displayImage(avatar, avatarView, avatarOptions);

        // With a transmit link, a type "1" message gets the tappable background, its tag and this
        // click handler; without one, the click handler is removed. Both cases widen the row to
        // twice the screen width, which createAnimator turns into a 12-second scroll.
        if ("1".equals(message.getUserExt().barragetype)) {
            if (!TextParseUtil.isNullOrLiteralNull(message.getUserExt().transmit)) {
            this.messageView.setTag(message.getUserExt().transmit);
                this.messageView.setBackgroundResource(R.drawable.barrage_entry_all);
                this.messageView.setOnClickListener(this);
            } else {
                this.messageView.setBackgroundResource(R.drawable.barrage_entry_all_0);
                this.messageView.setOnClickListener(null);
            }
            barrageWidth = ApplicationBase.screenWidth*2;
            danmakuLayout.getLayoutParams().width = barrageWidth;
        } else if ("2".equals(message.getUserExt().barragetype)) {

            // Type "2" only recolors the text; the saved default colors come back on the next
            // bind.
            AppHelper.setContextTextColor(context,R.color.tips_yellow,messageView);
            barrageWidth = ApplicationBase.screenWidth*2;
            danmakuLayout.getLayoutParams().width = barrageWidth;

        } else if ("3".equals(message.getUserExt().barragetype)) {//开通贵族特效

            // Type "3" hides the normal row and inflates a new noble notice on each call; the last
            // "nobleLevel_N" property in the list wins.
            this.danmakuLayout.setVisibility(View.GONE);
            String nobilityLevel = "";
            ArrayList<String> propertys2 = message.getUserExt().propertys;
            if (propertys2 != null) {
                for (int i = 0; i < propertys2.size(); i++) {
                    String property = propertys2.get(i);
                    if (property.contains("nobleLevel")) {
                        String[] temps = property.split("_");
                        if (temps != null && temps.length > 1)
                            nobilityLevel = temps[1];
                    }
                }
            }
            String usernick = htmlText(message.getUserExt().usernick);
            String anchorName = message.getUserExt().anchorName;
            View noblenoticeOpen = inflater.inflate(R.layout.danmaku_animation_noble_open_notice, this, false);
            ImageView noble_ico = (ImageView) noblenoticeOpen.findViewById(R.id.noble_ico);
            nobleNoticeLayout = (RelativeLayout) noblenoticeOpen.findViewById(R.id.rel_danmaku3);

            nobleNoticeLayout.setOnClickListener(this);
            RelativeLayout rel_danmaku3_innebox = (RelativeLayout) noblenoticeOpen.findViewById(R.id.rel_danmaku3_innebox);

            // Levels "1" to "7" map to 0 to 6 and then to the knight through emperor backgrounds.
            // Any other level leaves resid at 0, and setBackgroundResource(0) clears the
            // background. nobilityLevel starts as an empty string, so the string switch never
            // receives null.
            int counter = -1;
            switch (nobilityLevel) {
                case "1":
                    counter = 0;
                    break;
                case "2":
                    counter = 1;
                    break;
                case "3":
                    counter = 2;
                    break;
                case "4":
                    counter = 3;
                    break;
                case "5":
                    counter = 4;
                    break;
                case "6":
                    counter = 5;
                    break;
                case "7":
                    counter = 6;
                    break;
            }
            int resid = 0;
            switch (counter) {
                case 0:
                    resid = R.drawable.cr_open_knight;
                    break;
                case 1:
                    resid = R.drawable.cr_open_viscount;
                    break;
                case 2:
                    resid = R.drawable.cr_open_count;
                    break;
                case 3:
                    resid = R.drawable.cr_open_marquis;
                    break;
                case 4:
                    resid = R.drawable.cr_open_duke;
                    break;
                case 5:
                    resid = R.drawable.cr_open_king;
                    break;
                case 6:
                    resid = R.drawable.cr_open_emperor;
                    break;
            }

            rel_danmaku3_innebox.setBackgroundResource(resid);

            TextView info = (TextView) noblenoticeOpen.findViewById(R.id.info);
            addView(noblenoticeOpen);
            ImageHelper.showNobilityIcon(noble_ico, nobilityLevel);
            if (TextParseUtil.isNullOrLiteralNull(anchorName)) {
                // The nickname was HTML-escaped by htmlText before going into Html.fromHtml, so
                // markup in it shows as plain text. With an anchor name present, the notice also
                // names that anchor's room.
                info.setText(Html.fromHtml("恭喜 <font color='#feffae'>" + usernick + "</font> 成为贵族·" + EnterFrameLayout3.getNobilityText(nobilityLevel)));
            }else {
                info.setText(Html.fromHtml(AppHelper.newBuilderFive("恭喜 <font color='#feffae'>", usernick, "</font>", " 在 ", "<font color='#feffae'>")
                        .append(htmlText(anchorName)).append("</font>").append("直播间 开通了贵族·").append(EnterFrameLayout3.getNobilityText(nobilityLevel)).toString()));
            }

            barrageWidth = ApplicationBase.screenWidth*2;
            nobleNoticeLayout.getLayoutParams().width = barrageWidth;

        } else if ("4".equals(message.getUserExt().barragetype)) {// 推荐主播

            // Type "4" splits transmit on "&" and takes the second part minus "roomid=" as the
            // recommended room: "x&roomid=123" gives "123". With fewer than two parts the id is
            // empty.
            this.danmakuLayout.setVisibility(View.GONE);
            String transmit = message.getUserExt().transmit;
            String[] transmitParts = transmit == null ? new String[0] : transmit.split("&");
            String roomid = transmitParts.length > 1 ? transmitParts[1].replace("roomid=", "") : "";
            String nobilityLevel = "";
            ArrayList<String> propertys2 = message.getUserExt().propertys;
            if (propertys2 != null) {
                for (int i = 0; i < propertys2.size(); i++) {
                    String property = propertys2.get(i);
                    if (property.contains("nobleLevel")) {
                        String[] temps = property.split("_");
                        if (temps != null && temps.length > 1)
                            nobilityLevel = temps[1];
                    }
                }
            }
            String usernick = htmlText(message.getUserExt().usernick);
            String touserNick = htmlText(message.getUserExt().to_usernick);
            View recommentLayout = inflater.inflate(R.layout.danmaku_animation_recommend_hot, this, false);
            ImageView noble_ico = (ImageView) recommentLayout.findViewById(R.id.noble_ico);
            recommendLayout = (RelativeLayout) recommentLayout.findViewById(R.id.rel_danmaku4);
            recommendLayout.setOnClickListener(this);
            TextView info = (TextView) recommentLayout.findViewById(R.id.info);
            if (!TextParseUtil.isNullOrLiteralNull(message.getUserExt().transmit)) {
               info.setTag(message.getUserExt().transmit);
                info.setOnClickListener(this);
            }
            addView(recommentLayout);
            ImageHelper.showNobilityIcon(noble_ico, nobilityLevel);
            // When the recommended room is the current one, the text says this room is being
            // recommended; otherwise it names the target user's nickname.
            if (roomid.equals(message.getRoomID())) {
                info.setText(Html.fromHtml(EnterFrameLayout3.getNobilityText(nobilityLevel) + " <font color='#feffae'>" + usernick + "</font> 正在推荐本直播间上热门"));
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(EnterFrameLayout3.getNobilityText(nobilityLevel)).append(" ").append("<font color='#feffae'>").append(usernick).append("</font>");
                AppHelper.appendFourVoid(builder, " 正在推荐 ", "<font color='#feffae'>", touserNick, "</font>");
                info.setText(Html.fromHtml(builder.append(" 上热门").toString()));
            }
            barrageWidth = ApplicationBase.screenWidth*2;
            recommendLayout.getLayoutParams().width = barrageWidth;
        } else {
            // WRAP_CONTENT is negative, so it never equals a screen-width multiple and
            // createAnimator picks the six-second duration.
            barrageWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            danmakuLayout.getLayoutParams().width = barrageWidth;
        }

        String fromUserid = message.getFromUserid();
        // The official badge shows when the sender id splits on "_" into at least three parts and
        // the third has at most four characters: "a_b_1234" shows it, "a_b_12345" does not.
        if (!TextParseUtil.isNullOrLiteralNull(fromUserid)) {
            String[] arr = fromUserid.split("_");
            if (arr.length > 2 && arr[2].length() <= 4) {
                officialView.setVisibility(VISIBLE);
            } else {
                officialView.setVisibility(GONE);
            }
        } else {
            officialView.setVisibility(GONE);
        }


    }

    /**
     * Run after setModel for the same message. No type, "0", "1" and "2" slide the normal row from
     * +screenWidth to -screenWidth, so a 1080 px screen runs 1080 to -1080. Types "3" and "4"
     * slide their notice to -scrollWidth so it leaves the screen fully. Any other type starts
     * nothing and returns null.
     */
    public AnimatorSet createAnimator( ) {
        AnimatorSet animatorSet = null;

        if (message.getUserExt().barragetype == null||"0".equals(message.getUserExt().barragetype)||"1".equals(message.getUserExt().barragetype)
                ||"2".equals(message.getUserExt().barragetype)){
            scrollWidth = DeviceUtils.getMeasuredViewWidth(danmakuLayout);
            danmakuLayout.setVisibility(VISIBLE);
            animatorSet = new AnimatorSet();

            ValueAnimator translateAnim = ValueAnimator.ofFloat(ApplicationBase.screenWidth, -ApplicationBase.screenWidth);
            translateAnim.setTarget(danmakuLayout);
            translateAnim.setInterpolator(new LinearInterpolator());

            // Rows twice the screen wide take 12 seconds and all others 6 seconds, at constant
            // speed under the linear interpolator.
            if (barrageWidth == ApplicationBase.screenWidth*2) {
                translateAnim.setDuration(12000);
            } else {
                translateAnim.setDuration(6000);
            }
            // The update and end listeners are separate classes that hold this layout, and each
            // barrage type uses its own pair.
            translateAnim.addUpdateListener(new DanmakuTranslateListener(this));

            animatorSet.play(translateAnim);
            animatorSet.addListener(new DanmakuEndListener(this));
            animatorSet.start();
        }else if ("3".equals(message.getUserExt().barragetype)) {
            scrollWidth = DeviceUtils.getMeasuredViewWidth(nobleNoticeLayout);
            nobleNoticeLayout.setVisibility(VISIBLE);
            animatorSet = new AnimatorSet();

            ValueAnimator translateAnim = ValueAnimator.ofFloat(ApplicationBase.screenWidth, -scrollWidth);
            translateAnim.setTarget(nobleNoticeLayout);
            translateAnim.setInterpolator(new LinearInterpolator());

            // setModel always sets the type "3" width to twice the screen, so the 12-second branch
            // applies; if barrageWidth matched neither value, the animator would keep its default
            // duration.
            if (barrageWidth == ApplicationBase.screenWidth) {
                translateAnim.setDuration(6000);
            } else if (barrageWidth == ApplicationBase.screenWidth*2) {
                translateAnim.setDuration(12000);
            }
            translateAnim.addUpdateListener(new DanmakuScrollListener(this));

            animatorSet.play(translateAnim);
            animatorSet.addListener(new DanmakuAnimEndListener(this));
            animatorSet.start();

        } else if ("4".equals(message.getUserExt().barragetype)) {
            // Same scheme for the recommend notice, which setModel also widens to twice the
            // screen.
            scrollWidth = DeviceUtils.getMeasuredViewWidth(recommendLayout);
            recommendLayout.setVisibility(VISIBLE);
            animatorSet = new AnimatorSet();

            ValueAnimator translateAnim = ValueAnimator.ofFloat(ApplicationBase.screenWidth, -scrollWidth);
            translateAnim.setTarget(recommendLayout);
            translateAnim.setInterpolator(new LinearInterpolator());

            if (barrageWidth == ApplicationBase.screenWidth) {
                translateAnim.setDuration(6000);
            } else if (barrageWidth == ApplicationBase.screenWidth*2) {
                translateAnim.setDuration(12000);
            }
            translateAnim.addUpdateListener(new DanmakuBroadcastListener(this));

            animatorSet.play(translateAnim);
            animatorSet.addListener(new DanmakuEndClearListener(this));
            animatorSet.start();

        }

        return animatorSet;
    }

    public void setmRecordView(RecordView recordView) {
        this.recordView = recordView;
    }

    /**
     * Escapes HTML special characters so user text can sit inside Html.fromHtml markup; null
     * passes through unchanged.
     */
    private static String htmlText(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    // Hides the danmaku layout while the record view is set to hide gifts.
    static void updateDanmakuVisibility(DanmakuFrameLayout layout) {
        RecordView recordView = layout.recordView;
        // With no record view the row is shown; the type "3" and "4" notice layouts are not
        // touched here.
        if (recordView != null && !recordView.explicitGiftVisibility) {
            layout.danmakuLayout.setVisibility(GONE);
        } else {
            layout.danmakuLayout.setVisibility(VISIBLE);
        }
    }

}
