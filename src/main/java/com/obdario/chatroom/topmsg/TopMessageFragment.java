/*
 * Renders one chat message as a card: sender avatar, nickname, time, body text with emoji faces,
 * and a row of badges (family role, wealth, charm or anchor level, star medal, gender and age,
 * noble level, family grade). onCreate must run first, because it reads the message, room-member
 * map, send config and icon flags from the arguments and builds the image options, icon helpers
 * and icon lookup tables. onCreateView then hides every badge and walks the sender's property
 * strings to reveal and fill the matching ones. The showIcon flags get the last say over which
 * badges stay visible. Once the body text is laid out, its line count can be sent app-wide through
 * broadcastLines, and tapping the avatar opens that user's detail screen.
 */
package com.obdario.chatroom.topmsg;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.action.AppConstants;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.message.ChatMessageManager;
import com.obdario.chat.view.face.FaceTextHelper;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.entity.ShowIcon;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.ImageHelper;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.live.entity.CharmIconHelper;
import com.obdario.live.entity.WealthIconHelper;
import com.obdario.more.entity.VipImage;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import app.helper.AppHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 置顶切换Fragment
 */
public class TopMessageFragment extends Fragment implements View.OnClickListener {
    /**
     * Filled from the "data" argument in onCreate; when it is null, onCreateView returns the
     * layout with all badges hidden.
     */
    private ChatMessage         message;
    private FaceTextHelper      faceHelper;
    private ImageView headView;
    private TextView nicknameView;
    /**
     * introView and lineCount are package-visible rather than private, so other classes in this
     * package can reach them; introView holds the message body.
     */
    TextView introView;
    int lineCount;
    private TextView            adminView;
    private TextView            timeView;
    /**
     * Both helpers are created in onCreate and turn a "wealth_" or "charm_" property into an icon
     * URL.
     */
    private WealthIconHelper liveInfo;
    private CharmIconHelper liveStat;
    private ImageView familyRoleView;
    private ImageView wealthCharmView;
    /**
     * Comes from the "sendBean" argument; its init part holds the icon templates for anchor level
     * and family grade.
     */
    private SendBean sendBean;
    /** 图片加载 */
    private DisplayImageOptions roundHeaderOptions = null;
    /**
     * Used for badge images, with picture_default as the placeholder while loading and on failure.
     */
    private DisplayImageOptions pictureOptions     = null;

    private RelativeLayout familyLayout;
    private ImageView familyGradeView;
    private TextView familyNameView;
    /**
     * VIP image entries keyed by VIP level, loaded by ServerResponseParser in onCreate.
     */
    private Map<String,VipImage> vipImages = null;
    private ImageView goldView,medalView, vipView, redView, purpleView;
    private TextView nobleView;
    /**
     * Maps a star level to its medal image URL; an empty or null table keeps the medal hidden.
     */
    private Map<String,String> starImages = null;
    /**
     * Keyed by user id, meaning the part of the sender id after its last underscore; only a sender
     * found here gets an avatar.
     */
    private HashMap<String, ChatRoomMember> roomMembers;
    private LinearLayout sexAgeLayout;
    private ImageView sexView;
    private TextView ageView;
    /**
     * One flag per badge category; a value of 0 hides that category after the property loop has
     * run.
     */
    private ShowIcon showIcon;
    /**
     * Created lazily on the first onCreateView, then reconfigured on every later one.
     */
    private FaceUtil.FaceImageGetter defaultFaceConfig, gifFaceConfig;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View root = inflater.inflate(R.layout.fragment_topmsg, container, false);
        headView = root.findViewById(R.id.left_iv_headpic);
        nicknameView = root.findViewById(R.id.left_tv_nickname);
        introView = root.findViewById(R.id.left_iv_text);
        adminView = root.findViewById(R.id.left_tv_admin);
        timeView = root.findViewById(R.id.tv_time);
        familyLayout = root.findViewById(R.id.left_rel_family);
        familyGradeView = root.findViewById(R.id.left_iv_family_grade_small);
        familyNameView = root.findViewById(R.id.left_tv_family_name);
        familyRoleView = root.findViewById(R.id.left_iv_family_role);
        wealthCharmView = root.findViewById(R.id.left_iv_wealth_charm_live);
        medalView = root.findViewById(R.id.left_medal_img);
        goldView = root.findViewById(R.id.left_gold_img);
        purpleView = root.findViewById(R.id.left_purple_img);
        redView = root.findViewById(R.id.left_red_img);
        vipView = root.findViewById(R.id.left_iv_vip_img);
        nobleView = root.findViewById(R.id.left_iv_noble_img);
        headView = root.findViewById(R.id.left_iv_headpic);
        sexAgeLayout = root.findViewById(R.id.left_ll_sex_age);
        sexView = root.findViewById(R.id.left_iv_sex);
        ageView = root.findViewById(R.id.left_tv_age);
        // 先隐藏
        familyRoleView.setVisibility(View.GONE);
        wealthCharmView.setVisibility(View.GONE);
        goldView.setVisibility(View.GONE);
        purpleView.setVisibility(View.GONE);
        redView.setVisibility(View.GONE);
        medalView.setVisibility(View.GONE);
        vipView.setVisibility(View.GONE);
        familyLayout.setVisibility(View.GONE);
        adminView.setVisibility(View.GONE);
        sexAgeLayout.setVisibility(View.GONE);
        nobleView.setVisibility(View.GONE);
        // Final local aliases of the view fields; the rest of this method goes through these
        // names.
        final TextView            tv_nobilityLevel = nobleView;
        final LinearLayout        sex_age_layout   = sexAgeLayout;
        final ImageView           s_iv_sex         = sexView;
        final TextView            s_tv_age         = ageView;
        final ImageView           iv_role          = familyRoleView;
        final ImageView           iv_liveinfo      = wealthCharmView;
        final ImageView           iv_gold_img      = goldView;
        final ImageView           iv_purple_img    = purpleView;
        final ImageView           iv_red_img       = redView;
        final ImageView           iv_medal         = medalView;
        final ImageView           iv_vip           = vipView;
        final RelativeLayout      family_layout    = familyLayout;
        final ImageView           iv_grade         = familyGradeView;
        final TextView            tv_familyName    = familyNameView;

        ChatMessage msg = message;
        // With no activity or no message, only the hidden-badge layout is returned; the face
        // sizing below needs an activity to convert sp.
        if(getActivity() == null || msg == null){
            return root;
        }

        // Each property looks like "prefix_value" and is matched with contains, not a prefix test.
        // Later entries overwrite views set by earlier ones, so with both a wealth_ and a charm_
        // entry the last one decides iv_liveinfo.
        if(msg.getUserExt() != null && msg.getUserExt().propertys != null && msg.getUserExt().propertys.size() > 0){
            ArrayList<String> propertys = msg.getUserExt().propertys;
            for (int i = 0; i < propertys.size(); i++) {
                String property = propertys.get(i);
                if (property.contains("role_")) {    //判断用户角色
                    // Role codes 15, 10 and 5 pick the patriarch, deputy and elder drawables; any
                    // other code leaves the role icon hidden.
                    String role = AppHelper.substringAfter(property, "", 1);
                    if ("15".equals(role)) {
                        // 族长
                        iv_role.setVisibility(View.VISIBLE);
                        //设置背景图
                        iv_role.setBackgroundResource(R.drawable.ms_family_patriarch);
                    } else if ("10".equals(role)) {
                        //副族长
                        iv_role.setVisibility(View.VISIBLE);
                        iv_role.setBackgroundResource(R.drawable.ms_family_deputy);
                    } else if ("5".equals(role)) {//长老
                        iv_role.setVisibility(View.VISIBLE);
                        iv_role.setBackgroundResource(R.drawable.ms_family_elders);
                    }
                }
                // wealth_, charm_ and live_ share the single iv_liveinfo view and form an else-if
                // chain, so one property sets it at most once.
                if (property.contains("wealth_")) {    //土豪
                    if (TextParseUtil.isNotNullOrLiteralNull(liveInfo.getWealthIconUrl(property))) {
                        iv_liveinfo.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(liveInfo.getWealthIconUrl(property), iv_liveinfo, AppConstants.bitmapOptions);
                    } else {
                        iv_liveinfo.setVisibility(View.GONE);
                    }
                } else if (property.contains("charm_")) { //  魅力等级
                    iv_liveinfo.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(liveStat.getCharmIconUrl(property, "2"), iv_liveinfo, AppConstants.bitmapOptions);
                } else if (property.contains("live_")) {    // 主播等级
                    try {
                        // The level is the text after the first underscore, and levels 1 to 9 get
                        // a leading zero: "live_7" gives "07", while "live_12" stays "12". Any
                        // exception here, such as a non-numeric level or a missing sendBean or
                        // init, is swallowed and iv_liveinfo keeps its earlier state.
                        String live_level = property.substring(property.indexOf("_") + 1);
                        if (Integer.parseInt(live_level) > 0 && Integer.parseInt(live_level) < 10) {
                            live_level = "0" + live_level;
                        }
                        String s_live_icon = "";
                        if (!TextParseUtil.isNullOrLiteralNull(sendBean.init.live_icon)) {
                            s_live_icon = sendBean.init.live_icon.replace("", live_level);
                        }
                        // The view is shown even when sendBean has no live icon template;
                        // pictureOptions then supplies the placeholder.
                        iv_liveinfo.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(s_live_icon, iv_liveinfo, pictureOptions);
                    } catch (Exception e) {
                    }
                }
                if (property.contains("gold_")) {    // 金马拍拍等级
                    String s_gold_level = property.substring(property.indexOf("_") + 1);
                    if (TextParseUtil.isNotNullOrLiteralNull(s_gold_level)) {
                        iv_gold_img.setVisibility(View.GONE);
                    } else {
                        iv_gold_img.setVisibility(View.GONE);
                    }
                }
                if (property.contains("purple_")) {    // 紫荆花等级
                    String s_purple_level = property.substring(property.indexOf("_") + 1);
                    if (TextParseUtil.isNotNullOrLiteralNull(s_purple_level)) {
                        iv_purple_img.setVisibility(View.GONE);
                    } else {
                        iv_purple_img.setVisibility(View.GONE);
                    }
                }
                if (property.contains("red_")) {    // 红花等级
                    String s_red_level = property.substring(property.indexOf("_") + 1);
                    if (TextParseUtil.isNotNullOrLiteralNull(s_red_level)) {
                        iv_red_img.setVisibility(View.GONE);
                    } else {
                        iv_red_img.setVisibility(View.GONE);
                    }
                }
                // The medal appears only when the table is non-empty, the level is non-blank and
                // the table has a URL for that level. With a table of {"3": url}, level "3" shows
                // it and level "4" hides it.
                if (property.contains("star_")) {    // 明星等级
                    if ( starImages != null && starImages.size() > 0) {
                        String s_star_level = AppHelper.substringAfter(property, "", 1);
                        if (TextParseUtil.isNotNullOrLiteralNull(s_star_level)) {
                            String s_star_url = "" ;
                            s_star_url = starImages.get(s_star_level);
                            if (TextParseUtil.isNotNullOrLiteralNull(s_star_url)) {
                                ImageLoader.getInstance().displayImage(s_star_url, iv_medal, pictureOptions);
                                iv_medal.setVisibility(View.VISIBLE);
                            } else {
                                iv_medal.setVisibility(View.GONE);
                            }
                        } else {
                            iv_medal.setVisibility(View.GONE);
                        }
                    } else {
                        iv_medal.setVisibility(View.GONE);
                    }
                }
                // Only a gender property makes the sex/age block visible. Value "1" selects the
                // man icon and background, and any other value, blank included, selects the woman
                // ones.
                if (property.contains("gender_")) {
                    sex_age_layout.setVisibility(View.VISIBLE);
                    String s_sex = property.substring(property.indexOf("_") + 1);
                    if (TextParseUtil.isNotNullOrLiteralNull(s_sex) && "1".equals(s_sex)) {
                        s_iv_sex.setImageResource(R.drawable.room_man_icon);
                        sex_age_layout.setBackgroundResource(R.drawable.chatroom_chat_sex_man_bg);
                    } else {
                        s_iv_sex.setImageResource(R.drawable.room_woman_icon);
                        sex_age_layout.setBackgroundResource(R.drawable.chatroom_chat_sex_woman_bg);
                    }
                }
                if (property.contains("age_")) {
                    // Age is the raw text after the first underscore, so "age_23" shows "23";
                    // without a gender property the block that holds it stays hidden.
                    s_tv_age.setText(property.substring(property.indexOf("_") + 1));
                }

                if (property.contains("vip_")) {    // VIP等级
                    String s_vip_level = AppHelper.substringAfter(property, "", 1);
                    if (iv_vip != null && vipImages.get(s_vip_level) != null && TextParseUtil.isNotNullOrLiteralNull(vipImages.get(s_vip_level).getImg_list())) {
                        iv_vip.setVisibility(View.GONE);
                    } else {
                        iv_vip.setVisibility(View.GONE);
                    }
                } else {
                    iv_vip.setVisibility(View.GONE);
                }
                if (property.contains("nobleLevel_")) {  //贵族等级
                    // The text after the underscore goes to ImageHelper together with the noble
                    // view, which handles that view's icon.
                    String livelevel = property.substring(property.indexOf("_") + 1);
                    getContext();
                    ImageHelper.showNobilityBackIcon(tv_nobilityLevel, livelevel);
                }
            }

            // The family block is shown only in mode 1, and only when the sender's family level is
            // non-blank; it runs once, after the property loop.
            if(ChatMessageManager.mode == 1){
                if(msg.getUserExt() != null && msg.getUserExt().family != null && !TextParseUtil.isNullOrLiteralNull(msg.getUserExt().family.getLevel())) {
                    try{
                        family_layout.setVisibility(View.VISIBLE);
                        String level = msg.getUserExt().family.getLevel();
                        // The grade background is chosen in two-level bands: 1–2 gives bg_1, 3–4
                        // gives bg_3, 17–18 gives bg_17, 19 gives bg_19 and 20 or above gives
                        // bg_20. A value of 0 or below fails the first test and lands in the "< 5"
                        // branch, which gives bg_3.
                        int level_value = TextParseUtil.parseIntQuiet(level);
                        if (level_value > 0 && level_value < 3) {
                            tv_familyName.setBackgroundResource(R.drawable.ms_family_grade_bg_1);
                        } else if (level_value < 5) {
                            tv_familyName.setBackgroundResource(R.drawable.ms_family_grade_bg_3);
                        } else if (level_value < 7){
                            tv_familyName.setBackgroundResource(R.drawable.ms_family_grade_bg_5);
                        } else if (level_value < 9){
                            tv_familyName.setBackgroundResource(R.drawable.ms_family_grade_bg_7);
                        } else if (level_value < 11){
                            tv_familyName.setBackgroundResource(R.drawable.ms_family_grade_bg_9);
                        } else if (level_value < 13){
                            tv_familyName.setBackgroundResource(R.drawable.ms_family_grade_bg_11);
                        } else if (level_value < 15){
                            tv_familyName.setBackgroundResource(R.drawable.ms_family_grade_bg_13);
                        } else if (level_value < 17){
                            tv_familyName.setBackgroundResource(R.drawable.ms_family_grade_bg_15);
                        } else if (level_value < 19){
                            tv_familyName.setBackgroundResource(R.drawable.ms_family_grade_bg_17);
                        } else if (level_value == 19){
                            tv_familyName.setBackgroundResource(R.drawable.ms_family_grade_bg_19);
                        } else if (level_value >= 20){
                            tv_familyName.setBackgroundResource(R.drawable.ms_family_grade_bg_20);
                        }
                        if(!TextParseUtil.isNullOrLiteralNull(msg.getUserExt().family.getName())) {
                            tv_familyName.setText(msg.getUserExt().family.getName());
                        }
                        // The grade icon URL is built from the family_icon template and the raw
                        // level string; without a template the grade icon is hidden.
                        if(sendBean != null && sendBean.init != null && !TextParseUtil.isNullOrLiteralNull(sendBean.init.family_icon)){
                            String sfamily_level_icon = sendBean.init.family_icon.replace("", level);
                            ImageLoader.getInstance().displayImage(sfamily_level_icon, iv_grade,pictureOptions);
                            iv_grade.setVisibility(View.VISIBLE);
                        }else{
                            iv_grade.setVisibility(View.GONE);
                        }
                    }catch (Exception ignore){

                    }
                }
            }
        }

        // 发言内容
        String content = msg.getBody();
        // A null or literal "null" body is shown as empty text.
        String text = TextParseUtil.isNullOrLiteralNull(content) ? "" : content;
        FaceUtil.FaceType faceType = FaceUtil.FaceType.DefaultFace;
        if (defaultFaceConfig == null) {
            defaultFaceConfig = new FaceUtil.FaceImageGetter(false, true);
        }
        // Default faces are drawn as a square 10sp on a side, converted to pixels. Animated faces
        // get a fixed 27 by 27 with no sp conversion.
        defaultFaceConfig.setFaceType(faceType, true);
        if (faceType == FaceUtil.FaceType.DefaultFace) {
            defaultFaceConfig.setSize(DeviceUtils.spToPx(getActivity(), 10.0F), DeviceUtils.spToPx(getActivity(), 10.0F));
        }
        FaceUtil.FaceType gifFaceType = FaceUtil.FaceType.DefaultGifFace;
        if (gifFaceConfig == null) {
            gifFaceConfig = new FaceUtil.FaceImageGetter(false);
        }
        gifFaceConfig.setFaceType(gifFaceType, true);
        if (gifFaceType == FaceUtil.FaceType.DefaultGifFace) {
            gifFaceConfig.setSize(27, 27);
        }
        // faceHelper exists here, because onCreate builds it whenever an activity is attached, and
        // this point is reached only with an activity.
        faceHelper.setFaceText(msg.getMsgID(), introView, text, defaultFaceConfig, gifFaceConfig, true);
        // LinkMovementMethod makes link spans in the rendered text respond to taps.
        introView.setMovementMethod(LinkMovementMethod.getInstance());
        // A pre-draw listener runs after layout, so the text's real line count is known by then.
        // The watcher is given this fragment, which exposes broadcastLines.
        introView.getViewTreeObserver().addOnPreDrawListener(new LineCountWatcher(this));

        String userid = message.getFromUserid();
        // Keeps the text after the last underscore: "room_12345" becomes "12345", and an id with
        // no underscore is kept whole because lastIndexOf returns -1.
        userid = userid.substring(userid.lastIndexOf("_") + 1);
        if(roomMembers.get(userid) != null){
            String avatarpic = roomMembers.get(userid).avatar;
            ImageLoader.getInstance().displayImage(avatarpic, headView, roundHeaderOptions);
            // The trimmed user id is stored as the view tag so onClick can open that user's detail
            // screen.
            headView.setTag(userid);
            headView.setOnClickListener(this);
        }

        String showName = message.getShowName();
        //昵称处理(换行)
        try{
            if(TextParseUtil.isNotNullOrLiteralNull(showName)){
                // Line breaks are removed so the nickname stays on one line; if that step throws,
                // the raw name is set instead.
                nicknameView.setText(showName.replace("\n",""));
            }
        }catch (Exception ignore){
            nicknameView.setText(showName);
        }

        if(message.getUserExt() != null && !TextParseUtil.isNullOrLiteralNull(message.getUserExt().ts)) {
            // ts is read as seconds and scaled to milliseconds, so "1500" becomes 1500000; a ts of
            // 0 shows no time.
            long ts = Long.parseLong(message.getUserExt().ts);
            ts = ts * 1000;
            String timeStr = ts == 0 ? "":AppHelper.formatTime(ts, new SimpleDateFormat(""));
            timeView.setText(timeStr);
        }else{
            timeView.setText("");
        }
        // These flags run after the property loop, so they override it. The charm, tuhao and
        // xingguang flags all clear the same iv_liveinfo view, so a 0 in any one of them hides it.
        if(showIcon != null) {
            if(showIcon.getFamily() == 0){//是否显示家族
                family_layout.setVisibility(View.GONE);
            }

            if(showIcon.getCharm() == 0){//是否显示魅力
                iv_liveinfo.setVisibility(View.GONE);
            }

            if(showIcon.getTuhao() == 0){//是否显示土豪
                iv_liveinfo.setVisibility(View.GONE);
            }

            if(showIcon.getMingren() == 0){//是否显示明星
                iv_medal.setVisibility(View.GONE);
            }

            if(showIcon.getNobility() == 0){//是否显示贵族
                tv_nobilityLevel.setVisibility(View.GONE);
            }

            if(showIcon.getXingguang() == 0){//是否显示星光等级
                iv_liveinfo.setVisibility(View.GONE);
            }
        }
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The rounded avatar options and faceHelper need an activity, so both are skipped when the
        // fragment is not yet attached.
        if(getActivity() != null){
            // 加载圆角头像
            DisplayImageOptions.Builder build = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565);
            // Avatars get corners rounded by 4dp, and the square default header stands in while
            // loading and on failure.
            build = AppHelper.applyDisplayer(build, new RoundedBitmapDisplayer(DeviceUtils.dpToPx(getActivity(), 4.0F)), R.drawable.ms_common_def_header_square, R.drawable.ms_common_def_header_square, true);

            roundHeaderOptions = build.cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.EXACTLY)//设置屏幕缩放
                    .build();

            faceHelper = new FaceTextHelper(getActivity());
            faceHelper.setColorResource(R.color.white);
            faceHelper.init();
        }

        // Unlike the avatar options, badge picture options are built whether or not an activity is
        // attached.
        DisplayImageOptions.Builder build = new DisplayImageOptions.Builder();
        build = AppHelper.applyBitmapOptions(build, Bitmap.Config.RGB_565, R.drawable.picture_default, R.drawable.picture_default, true);

        pictureOptions = build.cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)//设置屏幕缩放
                .build();

        liveInfo = new WealthIconHelper();
        liveStat = new CharmIconHelper();

        ServerResponseParser parser = new ServerResponseParser();
        // The VIP and medal tables are parsed again on each onCreate and kept in fields for
        // onCreateView.
        vipImages = parser.getVipImages();
        parser.getPrivImages();
        starImages = parser.getMedalIcons();

        // These keys must match the ones the creator of this fragment puts in its arguments;
        // without arguments, message stays null.
        if(getArguments() != null){
            message = (ChatMessage) getArguments().getSerializable("data");
            roomMembers = (HashMap<String, ChatRoomMember>) getArguments().getSerializable("roommembers");
            sendBean = (SendBean) getArguments().getSerializable("sendBean");
            showIcon = (ShowIcon) getArguments().getSerializable("showIcon");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check matters because faceHelper is created only when onCreate ran with an
        // activity.
        if(faceHelper != null){
            faceHelper.release();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The tag is the trimmed user id set in onCreateView; a blank tag opens nothing.
            case R.id.left_iv_headpic:
                String userid = (String) view.getTag();
                if(!TextParseUtil.isNullOrLiteralNull(userid)){
                    Intent intent = new Intent(getActivity(), UserInfoDetailActivity.class);
                    intent.putExtra("userid", userid);
                    startActivity(intent);
                }
                break;
            case R.id.left_iv_text:
                // This branch reads the view tag as the text to show in the popup; if that text is
                // blank, the intro field stays unset.
                String content = (String) view.getTag();
                if(getActivity() == null)
                    return;
                // The dialog closes on a touch outside it, or through DismissOnClick on the delete
                // icon.
                final Dialog dialog = new Dialog(getActivity(), R.style.withBackgroundDialog);
                dialog.setCanceledOnTouchOutside(true);
                //加载布局
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View layout = inflater.inflate(R.layout.alert_dialog_layout_family_intro, null, false);// 得到加载view

                ImageView delete = layout.findViewById(R.id.iv_delete);
                final TextView tv_intro = layout.findViewById(R.id.tv_intro);
                TextView tv_title = layout.findViewById(R.id.tv_title);
                tv_title.setText("");
                if(TextParseUtil.isNotNullOrLiteralNull(content)){
                    tv_intro.setText(content);
                }

                delete.setOnClickListener(new DismissOnClick(this, dialog));
                dialog.setContentView(layout);
                dialog.show();
                break;
        }
    }

    /**
     * Sent through the application instance, so receivers registered for this action anywhere in
     * the app get the count under the "lines" extra.
     */
    final void broadcastLines(int lines){
        Intent intent = new Intent(ActionConstants.CHATROOM_TOPMSG_BROADCAST_ACTION);
        intent.putExtra("lines", lines);
        ApplicationBase.instance.sendBroadcast(intent);
    }
}
