/*
 * Turns a list of chat-room messages into list rows. Each row comes from one layout that holds a
 * left column for received messages, a right column for sent ones, and a time header and system
 * line. getView hides every part, then shows the parts that fit the message's direction and
 * commType. Sender details come from the members map or from the message's extension properties.
 * Images go through the shared ImageLoader, and their cache keys are recorded so releaseResources
 * can evict them. Callers must call setMessages and setMembers before rows are drawn, and
 * setSendBean before live-level or family icons are needed.
 */
package com.obdario.chatroom.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.action.AppConstants;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.message.ChatMessageManager;
import com.obdario.chat.view.face.FaceTextHelper;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.chat.view.face.FaceUtil.FaceImageGetter;
import com.obdario.chat.view.face.FaceUtil.FaceType;
import com.obdario.chat.view.gif.GifDecoder;
import com.obdario.chat.view.gif.GifDrawable;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.entity.ShowIcon;
import com.obdario.common.listener.DataCallback;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.ImageHelper;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.StrokeTextView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.html.ServerApi;
import com.obdario.live.entity.CharmIconHelper;
import com.obdario.live.entity.WealthIconHelper;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import app.dimen.DensityUtil;
import app.helper.AppHelper;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * BaseAdapter whose rows are bound by getView and its bind helpers. All rows share one click
 * listener, one long-click listener, one handler and two face getters, so these objects are per
 * adapter, not per row. Any state that must differ per row lives in the ViewHolder or in view
 * tags.
 */
public class ChatRoomChatAdapter extends BaseAdapter {

    /**
     * Built once in the constructor. Bitmaps use RGB_565, corners are rounded to 4 dp, the square
     * default header shows while loading and on failure, images are cached on disk, and scaling is
     * EXACTLY. loadAvatar uses these options for every avatar and gift picture.
     */
    private DisplayImageOptions avatarOptions = null;//  头像展示
    /**
     * Options for chat pictures, and also for live-level, star and family icons. The
     * picture_default drawable shows while loading and on failure.
     */
    private DisplayImageOptions pictureOptions = null;//  聊天图片展示
    /**
     * bindTime applies this formatter only to messages from the current month whose day differs
     * from today by two or less. Older messages use dateFormat.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("");//时间展示
    /**
     * Year-month-day form, used by bindTime when a message is older than two days or falls in
     * another month.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private FaceTextHelper faceHelper; //  聊天内容表情转换类
    /**
     * Created lazily by getFaceHelper and reused for every text row. Each call resets its face
     * type and size.
     */
    private FaceImageGetter defaultFaceHelper;//小表情
    /**
     * Created lazily by getGifFaceHelper and shared by all rows, like the small-face getter.
     */
    private FaceImageGetter defaultGifFaceHelper;//大表情
    /**
     * Decoded once in the constructor as the source for both placeholder bubbles. releaseResources
     * recycles it.
     */
    private Bitmap defaultPicture = null;
    /**
     * Made by createBubble from defaultPicture with direction 1. loadBubbleImage shows it for
     * received pictures that have no URL. All such rows share this one bitmap.
     */
    Bitmap leftBubble = null; // 接收消息聊天气泡
    /**
     * Same as leftBubble, but built with direction 2 for sent pictures.
     */
    Bitmap rightBubble = null;// 发送消息聊天气泡
    /**
     * Adapter position of the voice message being played, where -1 means none. A voice row shows
     * the playing animation only when this equals its position and the activity's
     * countdownFinished flag is set.
     */
    public int playingPosition = -1;// 正在播放语音位置
    /**
     * releaseAnimation removes a drawable from this list when its frames are freed.
     * releaseResources walks the list and stops every drawable whose first frame bitmap is still
     * alive.
     */
    public List<GifDrawable> gifDrawables = new ArrayList<GifDrawable>();// 正在播放gif队列
    /**
     * Holds the memory-cache keys of loaded avatars and the URLs of requested bubble pictures.
     * releaseResources drops each entry from the memory and disk caches, then clears the list.
     * loadAvatar skips duplicates and loadBubbleImage does not, but a repeated key only finds
     * nothing in the cache the second time.
     */
    List<String> cacheKeys = new ArrayList<String>();
    DataCallback roomInfo;
    Context context;
    /**
     * Held by reference from setMessages, not copied. A null list makes getCount return 0.
     */
    List<ChatMessage> messages;// 消息内容
    /**
     * When set, bindUserProperties hides every icon group whose flag is 0, after the sender's
     * properties have been applied.
     */
    private ShowIcon showIcon;
    /**
     * Star level to icon URL map from the server response parser. The star_ property is looked up
     * here.
     */
    private Map<String, String> starIcons = null;
    /**
     * A value of 1 adds the time header to received rows and turns on family details in
     * bindUserProperties.
     */
    private int roomType = 0;
    /**
     * Source of the live_icon and family_icon URL templates and of the honor thresholds written by
     * setMaleMinHonor and setFemaleMinHonor.
     */
    private SendBean sendBean;// 数据实体
    /**
     * Keyed by the user id, which is the part of fromUserid after its last underscore. getView
     * reads it for every non-system row, so setMembers must be called first.
     */
    private HashMap<String, ChatRoomMember> members;// 房间会员队列
    /**
     * Upper bound for voice bubble width: 239 dp in pixels.
     */
    private int maxBubbleWidth;// 最大气泡宽度
    /**
     * Lower bound and base width for voice bubbles: 20% of the screen width. For example, a 1080
     * px screen gives 216 px.
     */
    private int minBubbleWidth;// 最小气泡宽度
    /**
     * bindTime shows the history divider on the row whose createTime equals this value. Set
     * through setLastTime.
     */
    private long previousTime = 0;// 上一条消息时间
    /**
     * Text size is 16 sp, in pixels. Text rows measure their raw body with this paint to choose
     * centered or left alignment.
     */
    private TextPaint textPaint;
    /**
     * Set through setListener.
     */
    public OnMessageActionListener listener;

    /**
     * Maps wealth_ properties to icon URLs. An empty result keeps the icon hidden.
     */
    private WealthIconHelper wealthHelper;
    /**
     * Builds charm icon URLs from the level left after the charm_ prefix is removed.
     */
    private CharmIconHelper charmHelper;
    /**
     * The ImageLoader's shared memory cache. loadBubbleImage looks up raw URLs in it, and
     * releaseResources evicts and recycles the recorded entries.
     */
    MemoryCache memoryCache;

    /**
     * One instance for all rows. Clicked views carry their data in tags that getView and the bind
     * methods set: the message, its position, or a user id.
     */
    private View.OnClickListener clickListener = new ChatMessageClickListener(this);//点击事件
    /**
     * Shared long-click handler. It is attached to left avatars and gift headers, which are tagged
     * with a position or a user id.
     */
    private View.OnLongClickListener longClickListener = new ChatMessageLongClickListener(this);// 长摁事件
    /**
     * Bound to the looper of the thread that builds the adapter. Voice rows use it to start their
     * playing animation 100 ms after binding.
     */
    private Handler handler = new Handler();


    /**
     * Everything that does not depend on a row is prepared here: image options, face helper,
     * placeholder bubbles, width limits, icon helpers, medal icons and the measuring paint. The
     * messages, members and sendBean fields are set later through setters.
     */
    public ChatRoomChatAdapter(Context context, DataCallback dataCallback, int roomType) {
        // 初始化图片加载器属性、表情类等
        this.context = context;

        avatarOptions = AppHelper.applyDisplayer(new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565),
                new RoundedBitmapDisplayer(DeviceUtils.dpToPx(this.context, 4)),  R.drawable.ms_common_def_header_square, R.drawable.ms_common_def_header_square, true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        pictureOptions = AppHelper.applyBitmapOptions(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565,  R.drawable.picture_default, R.drawable.picture_default, true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY).build();
        faceHelper = new FaceTextHelper(this.context);
        // FaceTextHelper must be initialised before setFaceText is used by any text or system row.
        faceHelper.init();
        roomInfo = dataCallback;
        defaultPicture = BitmapFactory.decodeResource(this.context.getResources(),  R.drawable.picture_default);

        // Both placeholders are made from the same default picture, with no blur and no VIP size,
        // so the limit is 165 dp. Direction 1 picks the left bubble shape and 2 the right.
        leftBubble = createBubble(defaultPicture, 1, false, false);
        rightBubble = createBubble(defaultPicture, 2, false, false);

        maxBubbleWidth = DeviceUtils.dpToPx(this.context, 239);
        // Uses the screen width stored on ApplicationBase. For example, 720 px gives 144 px.
        minBubbleWidth = (int) (ApplicationBase.screenWidth * 0.2f);

        memoryCache = ImageLoader.getInstance().getMemoryCache();

        wealthHelper = new WealthIconHelper();
        charmHelper = new CharmIconHelper();

        // Only the medal icon map is kept from the parser. The other two calls run, but their
        // results are not stored.
        ServerResponseParser responseParser = new ServerResponseParser();
        responseParser.getVipImages();
        responseParser.getPrivImages();
        starIcons = responseParser.getMedalIcons();
        this.roomType = roomType;

        textPaint = new TextPaint();
        // Converts 16 sp to pixels. With scaledDensity 3 the size is 48 px, so the 50 px alignment
        // threshold is about one wide character.
        textPaint.setTextSize(this.context.getResources().getDisplayMetrics().scaledDensity * 16);

    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list can be attached before setMessages is called.
        if (this.messages == null) {
            return 0;
        }
        return messages.size();
    }

    /**
     * No bounds check is made, so position must be within messages. getView relies on the list
     * framework passing only indices below getCount.
     */
    public ChatMessage getChatMessage(int position){
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when messages are inserted or
        // removed.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    /**
     * Builds or reuses the row, hides every part, then shows the parts for the message. A "send"
     * message fills the right column and anything else fills the left. commType selects the
     * content: 0 animated big face, 1 picture, 2 voice, 6 gift, 7 text, and 8 system line on the
     * received side only. Avatars are loaded last, based on which avatar view ended up visible.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 数据项界面生成类
        ViewHolder holder;
        View view = convertView;
        // View-holder pattern: lookups and listener wiring run once per inflated view, and
        // recycled views reuse the holder stored in the tag.
        if (convertView == null) {
            view = View.inflate(context,  R.layout.item_chatroom_chat, null);
            holder = new ViewHolder();

            // 历史消息分割线
            holder.historyLine = (RelativeLayout) view.findViewById( R.id.rel_history_line);
            holder.rightLayout = (RelativeLayout) view.findViewById( R.id.right_rel);
            holder.rightAvatar = (ImageView) view.findViewById( R.id.right_iv_headpic);
            // The right avatar only gets a click listener. The left avatar below also gets a
            // long-click listener.
            holder.rightAvatar.setOnClickListener(clickListener);

            //房主
            holder.rightAdmin = (TextView) view.findViewById( R.id.right_tv_admin);
            holder.rightText = (TextView) view.findViewById( R.id.right_iv_text);
            holder.rightTextTopBg = (TextView) view.findViewById( R.id.right_iv_text_top_bg);
            holder.rightNickname = (TextView) view.findViewById(R.id.right_tv_nickname);
            holder.rightSendProgress = (ImageView) view.findViewById( R.id.right_iv_text_progress_icon);
            holder.rightReadState = (TextView) view.findViewById( R.id.right_iv_text_readState_iv);
            holder.rightReadState.setOnClickListener(clickListener);
            holder.rightPicture = (ImageView) view.findViewById( R.id.right_message_pic);
            holder.rightPicture.setOnClickListener(clickListener);
            holder.rightGif = (TextView) view.findViewById(R.id.right_image_gif);

            holder.rightSoundLayout = (LinearLayout) view.findViewById( R.id.right_ll_sound_layout);//  发送语音布局
            holder.rightSoundLayout.setOnClickListener(clickListener);
            holder.rightSoundDuration = (TextView) view.findViewById( R.id.right_tv_sound);//  发送语音时长布局
            holder.rightSoundProgress = (ImageView) view.findViewById( R.id.right_iv_progressbar);//  动画
            holder.rightSoundIcon = (ImageView) view.findViewById( R.id.right_iv_sound_icon);

            holder.rightTuhaoLayout = (LinearLayout) view.findViewById( R.id.right_ll_tuhao_meili);//土豪布局
            holder.rightLevel = (StrokeTextView) view.findViewById( R.id.right_stv_level);//等级
            // Level views draw with no stroke. This is set once, when the view is created.
            holder.rightLevel.setStrokeWidth(0);
            holder.rightLevel.setStrokColor(Color.parseColor(""));
            TextView rightLevelName = (TextView) view.findViewById( R.id.right_tv_level_name);//等级名称

            holder.rightSexAgeLayout = (LinearLayout) view.findViewById( R.id.right_ll_sex_age);//性别
            holder.rightSexIcon = (ImageView) view.findViewById( R.id.right_iv_sex);
            holder.rightAge = (TextView) view.findViewById( R.id.right_tv_age);
            holder.rightFamilyRole = (ImageView) view.findViewById( R.id.right_iv_family_role);
            holder.rightWealthIcon = (ImageView) view.findViewById( R.id.right_iv_wealth_charm_live);

            holder.rightMedal = (ImageView) view.findViewById( R.id.right_medal_img);//名人
            holder.rightGold = (ImageView) view.findViewById( R.id.right_gold_img);
            // The right column's noble view is stored in leftNobleImage, which is passed to
            // bindUserProperties for sent messages.
            holder.leftNobleImage = (TextView) view.findViewById( R.id.right_noble_img);//贵族
            holder.rightPurple = (ImageView) view.findViewById( R.id.right_purple_img);
            holder.rightRedImage = (ImageView) view.findViewById( R.id.right_red_img);

            holder.rightVipImage = (ImageView) view.findViewById( R.id.right_iv_vip_img);

            holder.rightFamilyLayout = (RelativeLayout) view.findViewById( R.id.right_rel_family);//家族布局
            holder.rightFamilyGrade = (ImageView) view.findViewById( R.id.right_iv_family_grade_small);
            holder.rightFamilyName = (TextView) view.findViewById( R.id.right_tv_family_name);

            holder.leftLayout = (RelativeLayout) view.findViewById( R.id.left_rel);
            holder.leftAvatar = (ImageView) view.findViewById( R.id.left_iv_headpic);
            // Left avatars carry their adapter position as a tag, so the shared listeners can find
            // which message was pressed.
            holder.leftAvatar.setOnLongClickListener(longClickListener);
            holder.leftAvatar.setOnClickListener(clickListener);
            holder.leftAdmin = (TextView) view.findViewById( R.id.left_tv_admin);//房主
            holder.leftAvatar.setOnClickListener(clickListener);
            holder.leftText = (TextView) view.findViewById( R.id.left_iv_text);
            holder.leftTextTopBg = (TextView) view.findViewById( R.id.left_iv_text_top_bg);//置顶背景
            holder.leftNickname = (TextView) view.findViewById(R.id.left_tv_nickname);
            holder.leftPicture = (ImageView) view.findViewById( R.id.left_message_pic);
            holder.leftPicture.setOnClickListener(clickListener);
            holder.leftGif = (TextView) view.findViewById( R.id.left_image_gif);
            holder.leftSoundLayout = (RelativeLayout) view.findViewById( R.id.left_rel_sound_layout);
            holder.leftSoundLayout.setOnClickListener(clickListener);
            holder.leftSoundContainer = (LinearLayout) view.findViewById(  R.id.left_ll_sound_layout);
            holder.leftSoundDuration = (TextView) view.findViewById( R.id.left_tv_sound);
            holder.leftSoundProgress = (ImageView) view.findViewById( R.id.left_iv_progressbar);
            holder.leftSoundIcon = (ImageView) view.findViewById(  R.id.left_iv_sound_icon);
            holder.leftSoundUnread = (ImageView) view.findViewById( R.id.left_iv_sound_unread);
            holder.leftTuhaoLayout = (LinearLayout) view.findViewById( R.id.left_ll_tuhao_meili);//土豪布局
            holder.leftLevel = (StrokeTextView) view.findViewById( R.id.left_stv_level);//等级
            holder.leftLevel.setStrokeWidth(0);
            holder.leftLevel.setStrokColor(Color.parseColor(""));
            TextView leftLevelName = (TextView) view.findViewById( R.id.left_tv_level_name);//等级名称

            holder.leftSexAgeLayout = (LinearLayout) view.findViewById( R.id.left_ll_sex_age);//性别、年龄布局
            holder.leftAge = (TextView) view.findViewById( R.id.left_tv_age);//年龄
            holder.leftSexIcon = (ImageView) view.findViewById( R.id.left_iv_sex);
            holder.leftFamilyRole = (ImageView) view.findViewById( R.id.left_iv_family_role);
            holder.leftWealthIcon = (ImageView) view.findViewById( R.id.left_iv_wealth_charm_live);

            holder.leftMedal = (ImageView) view.findViewById( R.id.left_medal_img);//名人
            holder.leftGold = (ImageView) view.findViewById( R.id.left_gold_img);
            holder.leftPurple = (ImageView) view.findViewById( R.id.left_purple_img);
            holder.leftNoble = (TextView) view.findViewById( R.id.left_noble_img);//贵族
            holder.leftRedImage = (ImageView) view.findViewById( R.id.left_red_img);

            holder.leftVipImage = (ImageView) view.findViewById( R.id.left_iv_vip_img);

            holder.leftFamilyLayout = (RelativeLayout) view.findViewById( R.id.left_rel_family);//家族布局
            holder.leftFamilyGrade = (ImageView) view.findViewById( R.id.left_iv_family_grade_small);
            holder.leftFamilyName = (TextView) view.findViewById( R.id.left_tv_family_name);

            //显示时间
            holder.topTime = (TextView) view.findViewById(  R.id.tv_top_time);
            // 系统消息布局
            holder.systemInfo = (TextView) view.findViewById( R.id.system_info);

            //左边送礼
            holder.leftGiftLayout = (RelativeLayout) view.findViewById(  R.id.rel_left_gift);
            //礼物图片
            holder.leftGiftPic = (ImageView) view.findViewById(  R.id.gift_new_pic_left);
            //礼物名称
            holder.leftGiftName = (TextView) view.findViewById(  R.id.gift_new_name_left);
            //礼物数量
            holder.leftGiftNums = (TextView) view.findViewById(   R.id.gift_new_nums_left);
            holder.leftGiftHeader = (ImageView) view.findViewById(   R.id.gift_new_header_left);

            //右边送礼
            holder.rightGiftLayout = (RelativeLayout) view.findViewById( R.id.rel_right_gift);
            //用户头像
            holder.rightGiftHeader = (ImageView) view.findViewById( R.id.gift_new_header_right);
            //礼物名称
            holder.rightGiftName = (TextView) view.findViewById( R.id.gift_new_name_right);
            //礼物数量
            holder.rightGiftNums = (TextView) view.findViewById(  R.id.gift_new_nums_right);
            //礼物图片
            holder.rightGiftPic = (ImageView) view.findViewById(  R.id.gift_new_pic_right);

            // The holder is stored on the view so that a later getView call with this convertView
            // skips inflation.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Assumes position is valid; getChatMessage does no checking.
        ChatMessage item = getChatMessage(position);

        // 更新view界面
        holder.historyLine.setVisibility(View.GONE);
        holder.rightFamilyRole.setVisibility(View.GONE);
        holder.leftFamilyRole.setVisibility(View.GONE);
        holder.rightLayout.setVisibility(View.GONE);
        holder.rightAvatar.setVisibility(View.GONE);
        holder.topTime.setVisibility(View.GONE);
        holder.rightAdmin.setVisibility(View.GONE);
        holder.rightSendProgress.setVisibility(View.GONE);
        holder.rightText.setVisibility(View.GONE);
        holder.rightTextTopBg.setVisibility(View.GONE);
        holder.rightReadState.setVisibility(View.GONE);
        holder.rightNickname.setVisibility(View.GONE);
        holder.rightPicture.setVisibility(View.GONE);
        holder.rightGif.setVisibility(View.GONE);
        holder.rightSoundLayout.setVisibility(View.GONE);
        holder.rightSoundProgress.setVisibility(View.GONE);
        holder.rightSoundIcon.setVisibility(View.GONE);
        holder.rightTuhaoLayout.setVisibility(View.GONE);
        holder.rightSexAgeLayout.setVisibility(View.GONE);
        holder.rightWealthIcon.setVisibility(View.GONE);
        holder.rightVipImage.setVisibility(View.GONE);
        holder.rightGold.setVisibility(View.GONE);
        holder.rightPurple.setVisibility(View.GONE);
        holder.leftNobleImage.setVisibility(View.GONE);
        holder.rightRedImage.setVisibility(View.GONE);
        holder.rightMedal.setVisibility(View.GONE);
        holder.rightFamilyLayout.setVisibility(View.GONE);
        holder.leftLayout.setVisibility(View.GONE);
        holder.leftAvatar.setVisibility(View.GONE);
        holder.leftAdmin.setVisibility(View.GONE);
        holder.leftText.setVisibility(View.GONE);
        holder.leftTextTopBg.setVisibility(View.GONE);
        holder.leftNickname.setVisibility(View.GONE);
        holder.leftPicture.setVisibility(View.GONE);
        holder.leftGif.setVisibility(View.GONE);
        holder.leftSoundLayout.setVisibility(View.GONE);
        holder.leftSoundProgress.setVisibility(View.GONE);
        holder.leftSoundIcon.setVisibility(View.GONE);
        holder.leftSoundUnread.setVisibility(View.GONE);
        holder.leftTuhaoLayout.setVisibility(View.GONE);
        holder.leftSexAgeLayout.setVisibility(View.GONE);
        holder.leftWealthIcon.setVisibility(View.GONE);
        holder.leftVipImage.setVisibility(View.GONE);
        holder.leftGold.setVisibility(View.GONE);
        holder.leftPurple.setVisibility(View.GONE);
        holder.leftNoble.setVisibility(View.GONE);
        holder.leftRedImage.setVisibility(View.GONE);
        holder.leftMedal.setVisibility(View.GONE);
        holder.leftFamilyLayout.setVisibility(View.GONE);
        holder.systemInfo.setVisibility(View.GONE);
        holder.leftGiftLayout.setVisibility(View.GONE);
        holder.rightGiftLayout.setVisibility(View.GONE);

        // The shared click listeners read these tags. Sound layouts also store their position
        // under their own id key, so playback can relate the tap to playingPosition.
        holder.rightReadState.setTag(item);
        holder.rightPicture.setTag(item);
        holder.rightSoundLayout.setTag(item);
        holder.rightSoundLayout.setTag( R.id.right_ll_sound_layout, position);
        holder.leftSoundLayout.setTag(item);
        holder.leftSoundLayout.setTag( R.id.left_rel_sound_layout, position);
        holder.leftAvatar.setTag(position);
        holder.leftPicture.setTag(item);

        // Only the literal "send" goes to the right column. Every other value, including null, is
        // treated as received.
        if ("send".equals(item.getMsgSendType())) { //发送消息
            if (item.getCommType() == 0) { // 发送动态表情
                holder.rightLayout.setVisibility(View.VISIBLE);
                holder.rightAvatar.setVisibility(View.VISIBLE);
                holder.rightGif.setVisibility(View.VISIBLE);
                holder.rightSendProgress.setVisibility(View.VISIBLE);
                // The face key is the body with "[/" and "]" removed, so "[/abc]" becomes "abc".
                // The same key looks up the raw GIF resource.
                String message = item.getBody().replace("[/", "").replace("]", "");
                SpannableString spannableString = new SpannableString(message);

                // The big-face table is loaded on first use and reloaded whenever it is null or
                // empty.
                if (FaceUtil.bigFaceMap == null || FaceUtil.bigFaceMap.size() == 0) {
                    FaceUtil.loadBigFaces();//载入大表情
                }

                // An unknown key falls back to a default raw resource, so a GIF is always decoded.
                InputStream is = context.getResources().openRawResource(FaceUtil.bigFaceMap.get(message) == null ?  R.raw.ms_common_def_header2 : FaceUtil.bigFaceMap.get(message));
                // The holder may still be animating another row's GIF. That animation is stopped
                // and its frame bitmaps are recycled by releaseAnimation before the holder gets a
                // new decoder and drawable, so the old frames are not kept or drawn.
                if (holder.gifDrawable != null) {//  释放动画
                    holder.gifDrawable.stop();
                }
                releaseAnimation(holder.gifDrawable);
                if (holder.gifDecoder != null) {
                    holder.gifDecoder.recycle();
                }

                // Frame 0 comes from getImage with delay 0, and frames 1 to count-1 come from
                // nextBitmap in order. All are added to a GifDrawable tied to the right GIF view.
                holder.gifDecoder = new GifDecoder();
                holder.gifDecoder.read(is);
                holder.gifDrawable = new GifDrawable(holder.rightGif);
                BitmapDrawable bitmapDrawable1 = new BitmapDrawable(holder.gifDecoder.getImage());
                holder.gifDrawable.addFrame(bitmapDrawable1, holder.gifDecoder.getDelay(0));
                for (int i = 1; i < holder.gifDecoder.getFrameCount(); i++) {
                    holder.gifDrawable.addFrame(new BitmapDrawable(holder.gifDecoder.nextBitmap()), holder.gifDecoder.getDelay(i));
                }

                // Whatever the decoded size, the final bounds are a fixed 60 dp square, set by the
                // two lines below.
                int w = bitmapDrawable1.getIntrinsicHeight();
                int h = bitmapDrawable1.getIntrinsicWidth();

                h = DeviceUtils.dpToPx(context, 60);
                w = DeviceUtils.dpToPx(context, 60);

                holder.gifDrawable.setBounds(0, 0, w, h);
                // Not one-shot, so the animation loops until stopped.
                holder.gifDrawable.setOneShot(false);
                ImageSpan span = new ImageSpan(holder.gifDrawable, ImageSpan.ALIGN_BOTTOM);
                // The span replaces the whole key text with the animation. An empty key gets no
                // span and shows empty text.
                if (message.length() != 0)
                    spannableString.setSpan(span, 0, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.rightGif.setText(spannableString);

                // Animation starts after the text is set. bindSendState then shows sending
                // progress or the retry mark.
                holder.gifDrawable.start();
                bindSendState(holder, item);
            }else if (item.getCommType() == 1) { // 发送图片
                holder.rightLayout.setVisibility(View.VISIBLE);
                holder.rightAvatar.setVisibility(View.VISIBLE);
                holder.rightPicture.setVisibility(View.VISIBLE);
                holder.rightSendProgress.setVisibility(View.VISIBLE);

                // A local file name wins over the server copy, so a picture the user just sent
                // shows before upload completes. The path is the parsed URI prefixed with
                // "file:/".
                if (!TextParseUtil.isNullOrLiteralNull(item.getLocalFileName())) {//  查看发送的图片是否本地化，本地化了显示本地图片，反之显示网络图片
                    Uri uri = Uri.parse(item.getLocalFileName());
                    String path = AppHelper.newBuilderFrom("file:/").append(uri.toString()).toString();
                    loadBubbleImage(holder.rightPicture, path, 2);
                } else if (!TextParseUtil.isNullOrLiteralNull(item.getBody())) {
                    // The body holds the server-side picture name, which ServerApi turns into a
                    // full URL.
                    String url = ServerApi.getMessageUrl(item.getBody());
                    loadBubbleImage(holder.rightPicture, url, 2);
                } else {
                    // With no source, loadBubbleImage shows the right placeholder bubble.
                    loadBubbleImage(holder.rightPicture, "", 2);
                }
                bindSendState(holder, item);
            } else if (item.getCommType() == 2) { // 发送语音
                holder.rightLayout.setVisibility(View.VISIBLE);
                holder.rightSoundIcon.setVisibility(View.VISIBLE);
                holder.rightAvatar.setVisibility(View.VISIBLE);
                holder.rightSoundLayout.setVisibility(View.VISIBLE);
                holder.rightSendProgress.setVisibility(View.VISIBLE);

                // fileLength is in milliseconds and is shown in whole seconds, with 0 shown as 1.
                // For example, 3500 becomes 3 and 400 shows 1.
                int currTime = (int) (item.getFileLength() / 1000);

                AppHelper.setTextIntString(new StringBuilder(), (currTime == 0 ? 1 : currTime), "", holder.rightSoundDuration);
                ViewGroup.LayoutParams params = holder.rightSoundLayout.getLayoutParams();
                // Width grows by maxBubbleWidth/60 per second from minBubbleWidth, plus 8 dp,
                // capped at maxBubbleWidth. For example, at density 3 on a 1080 px screen: max
                // 717, min 216, 10 s gives 216 + 119.5 = 335, plus 24 = 359 px. The layout params
                // object is changed in place.
                float width = maxBubbleWidth / 60.0f;
                int temp = (int) (minBubbleWidth + width * currTime);
                temp = temp + DeviceUtils.dpToPx(context, 8);
                if (temp <= maxBubbleWidth) {
                    params.width = temp;
                } else {
                    params.width = maxBubbleWidth;
                }

                // The playing animation needs the activity instance, its countdownFinished flag
                // and a matching playingPosition. Otherwise the static icon is shown.
                ChatRoomChatActivity roomActivity = ChatRoomChatActivity.instance;
                if (roomActivity != null && roomActivity.countdownFinished && playingPosition == position) {//if it is playing voice, show play anim
                    holder.rightSoundProgress.setVisibility(View.VISIBLE);
                    holder.rightSoundIcon.setVisibility(View.GONE);
                    // A fresh AnimationDrawable is set as the background on each bind. Starting it
                    // is delayed 100 ms so the view has been laid out. The runnable reads whatever
                    // background the view has when it runs.
                    AnimationDrawable animationDrawable = (AnimationDrawable) context.getResources().getDrawable(  R.drawable.im_sound_play);
                    holder.rightSoundProgress.setBackgroundDrawable(animationDrawable);

                    handler.postDelayed(new Runnable() {
                        public void run() {
                            AnimationDrawable animationDrawable = (AnimationDrawable) holder.rightSoundProgress.getBackground();
                            animationDrawable.start();
                        }
                    }, 100);
                } else {
                    // Not playing: the icon is shown, and the animation is stopped and rewound to
                    // frame 0 on the view's queue. A recycled row therefore does not keep playing
                    // another message's animation.
                    if (holder.rightSoundIcon != null && holder.rightSoundProgress != null) {
                        holder.rightSoundIcon.setVisibility(View.VISIBLE);
                        holder.rightSoundProgress.setVisibility(View.GONE);
                        AnimationDrawable animationDrawable = (AnimationDrawable) holder.rightSoundProgress.getBackground();
                        holder.rightSoundProgress.post(new Runnable() {
                            @Override
                            public void run() {
                                animationDrawable.stop();
                                animationDrawable.selectDrawable(0);
                            }
                        });
                    }
                }

                // 设置消息发送状态
                bindSendState(holder, item);
            } else if (item.getCommType() == 6) {
                // Gift rows parse the body JSON in bindSendGift.
                bindSendGift(holder, item);
            } else if(item.getCommType() == 7){
                bindSendText(holder, item);
            }

            // These types share a header: nickname, badges and the pinned background. Sent system
            // messages (type 8) get none of it.
            if (item.getCommType() == 0
                    || item.getCommType() == 1
                    || item.getCommType() == 2
                    || item.getCommType() == 6
                    || item.getCommType() == 7)//房间右边显示
            {
                holder.rightNickname.setVisibility(View.VISIBLE);
                String fromUserid = item.getFromUserid();
                // The user id is the text after the last underscore. For example, "a_b_42" gives
                // "42", and a value with no underscore is used whole.
                String uid  = fromUserid.substring(fromUserid.lastIndexOf("_") + 1);
                ChatRoomMember member = members.get(uid);
                // showName wins over the member's nickname.
                if (!TextParseUtil.isNullOrLiteralNull(item.getShowName())) {
                    holder.rightNickname.setText(item.getShowName());
                } else if (member != null) {
                    holder.rightNickname.setText(member.nickname);
                }

                // Extension properties on the message take priority. Otherwise the member record
                // supplies role, gender and age.
                if (item.getUserExt() != null && item.getUserExt().propertys != null) {
                    bindUserProperties(holder.rightAdmin, holder.rightSexAgeLayout, holder.rightSexIcon, holder.rightAge, holder.rightFamilyRole, holder.rightWealthIcon,
                            holder.leftNobleImage, holder.rightMedal, holder.rightVipImage,
                            holder.rightFamilyLayout, holder.rightFamilyGrade, holder.rightFamilyName, item);
                } else if (member != null){

                    // Role "0" or empty shows no badge. Roles "15", "10" and "5" pick the
                    // patriarch, deputy and elder backgrounds.
                    if (!TextParseUtil.isNullOrLiteralNull(member.role) && !"0".equals(member.role)) {
                        holder.rightFamilyRole.setVisibility(View.VISIBLE);
                        if ("15".equals(member.role)) {
                            holder.rightFamilyRole.setBackgroundResource(  R.drawable.ms_family_patriarch);
                        } else if ("10".equals(member.role)) {
                            holder.rightFamilyRole.setBackgroundResource(  R.drawable.ms_family_deputy);
                        } else if ("5".equals(member.role)) {
                            holder.rightFamilyRole.setBackgroundResource(  R.drawable.ms_family_elders);
                        }
                    }
                    holder.rightSexAgeLayout.setVisibility(View.VISIBLE);
                    // Gender "1" picks the man icon and background; any other value, including
                    // null, picks the woman icon.
                    if ("1".equals(member.gender)) {
                        holder.rightSexIcon.setImageResource(  R.drawable.room_man_icon);
                        holder.rightSexAgeLayout.setBackgroundResource(  R.drawable.chatroom_chat_sex_man_bg);
                    } else {
                        holder.rightSexIcon.setImageResource(  R.drawable.room_woman_icon);
                        holder.rightSexAgeLayout.setBackgroundResource(  R.drawable.chatroom_chat_sex_woman_bg);
                    }

                    holder.rightAge.setText(member.age);
                }

                // Only top equal to "1" shows the pinned background.
                if (item.getUserExt() != null && TextParseUtil.isNotNullOrLiteralNull(item.getUserExt().top)) {
                    if ("1".equals(item.getUserExt().top)) {
                        holder.rightTextTopBg.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // Received big face: same decode and release steps as the sent branch, but drawn into
            // the left GIF view, with no send state.
            if (item.getCommType() == 0) { // 接受动态表情
                holder.leftLayout.setVisibility(View.VISIBLE);
                holder.leftAvatar.setVisibility(View.VISIBLE);
                holder.leftGif.setVisibility(View.VISIBLE);
                String message = item.getBody().replace("[/", "").replace("]", "");
                SpannableString spannableString = new SpannableString(message);

                if (FaceUtil.bigFaceMap == null || FaceUtil.bigFaceMap.size() == 0) {
                    FaceUtil.loadBigFaces();//载入大表情
                }
                InputStream is = context.getResources().openRawResource(FaceUtil.bigFaceMap.get(message) == null ?  R.raw.ms_common_def_header2 : FaceUtil.bigFaceMap.get(message));
                if (holder.gifDrawable != null) {//  释放动画
                    holder.gifDrawable.stop();
                }
                releaseAnimation(holder.gifDrawable);
                if (holder.gifDecoder != null) {
                    holder.gifDecoder.recycle();
                }

                holder.gifDecoder = new GifDecoder();
                holder.gifDecoder.read(is);
                holder.gifDrawable = new GifDrawable(holder.leftGif);
                BitmapDrawable bitmapDrawable = new BitmapDrawable(holder.gifDecoder.getImage());
                holder.gifDrawable.addFrame(bitmapDrawable, holder.gifDecoder.getDelay(0));
                for (int i = 1; i < holder.gifDecoder.getFrameCount(); i++) {
                    holder.gifDrawable.addFrame(new BitmapDrawable(holder.gifDecoder.nextBitmap()), holder.gifDecoder.getDelay(i));
                }
                int height = bitmapDrawable.getIntrinsicHeight();
                int width = bitmapDrawable.getIntrinsicWidth();

                height = DeviceUtils.dpToPx(context, 60);
                width = DeviceUtils.dpToPx(context, 60);

                holder.gifDrawable.setBounds(0, 0, width, height);
                holder.gifDrawable.setOneShot(false);
                ImageSpan span = new ImageSpan(holder.gifDrawable, ImageSpan.ALIGN_BOTTOM);
                if (message.length() != 0) {
                    spannableString.setSpan(span, 0, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.leftGif.setText(spannableString);

                holder.gifDrawable.start();
            } else if (item.getCommType() == 1) { // 接收图片
                holder.leftLayout.setVisibility(View.VISIBLE);
                holder.leftAvatar.setVisibility(View.VISIBLE);
                holder.leftPicture.setVisibility(View.VISIBLE);
                // Received pictures have no local copy, so only the server name in the body is
                // used.
                if (!TextParseUtil.isNullOrLiteralNull(item.getBody())) {
                    String url =  ServerApi.getMessageUrl(item.getBody());
                    loadBubbleImage(holder.leftPicture, url,  1);
                } else {
                    loadBubbleImage(holder.leftPicture, "",  1);
                }

            } else if (item.getCommType() == 2) { // 接收语音
                holder.leftLayout.setVisibility(View.VISIBLE);
                holder.leftSoundLayout.setVisibility(View.VISIBLE);
                holder.leftSoundIcon.setVisibility(View.VISIBLE);
                // States 4 and 5 show the unread dot on received voice.
                if (item.getState() == 4 || item.getState() == 5) {
                    holder.leftSoundUnread.setVisibility(View.VISIBLE);
                } else {
                    holder.leftSoundUnread.setVisibility(View.GONE);
                }
                holder.leftAvatar.setVisibility(View.VISIBLE);

                int currTime = (int) (item.getFileLength() / 1000);
                AppHelper.setTextIntString(new StringBuilder(), (currTime == 0 ? 1 : currTime), "", holder.leftSoundDuration);
                // Left voice rows resize the inner container, not the outer clickable layout. The
                // width formula is the same as on the sent side.
                ViewGroup.LayoutParams params = holder.leftSoundContainer.getLayoutParams();
                float width = maxBubbleWidth / 60.0f;
                int temp = (int) (minBubbleWidth + width * currTime);
                temp = temp + DeviceUtils.dpToPx(context, 8);
                if (temp <= maxBubbleWidth) {
                    params.width = temp;
                } else {
                    params.width = maxBubbleWidth;
                }

                ChatRoomChatActivity roomActivity = ChatRoomChatActivity.instance;
                if (roomActivity != null && roomActivity.countdownFinished && playingPosition == position) {//if it is playing voice, show play anim
                    holder.leftSoundProgress.setVisibility(View.VISIBLE);
                    holder.leftSoundIcon.setVisibility(View.GONE);
                    // Received voice uses its own sound-in animation.
                    AnimationDrawable animationDrawable = (AnimationDrawable) context.getResources().getDrawable(  R.drawable.im_sound_in);
                    holder.leftSoundProgress.setBackgroundDrawable(animationDrawable);
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            AnimationDrawable animationDrawable = (AnimationDrawable) holder.leftSoundProgress.getBackground();
                            animationDrawable.start();
                        }
                    }, 100);
                } else {
                    if (holder.leftSoundIcon != null && holder.leftSoundProgress != null) {
                        holder.leftSoundIcon.setVisibility(View.VISIBLE);
                        holder.leftSoundProgress.setVisibility(View.GONE);
                        AnimationDrawable animationDrawable = (AnimationDrawable) holder.leftSoundProgress.getBackground();
                        holder.leftSoundProgress.post(new Runnable() {
                            @Override
                            public void run() {
                                animationDrawable.stop();
                                animationDrawable.selectDrawable(0);
                            }
                        });
                    }
                }
            } else if (item.getCommType() == 6) {// 礼物
                // The body is a JSON object with gift, Forward (recipient ids), Type, and an
                // optional giftNum. Any parse or lookup error goes to the catch: it is logged and
                // the row stays partly bound. A missing gift or Forward makes optJSON return null,
                // which throws on toString.
                try {
                    holder.leftLayout.setVisibility(View.VISIBLE);
                    holder.leftAvatar.setVisibility(View.VISIBLE);
                    holder.leftGiftLayout.setVisibility(View.VISIBLE);
                    JSONObject data = new JSONObject(item.getBody());
                    Gift gift = DensityUtil.parseGift(data.optJSONObject("gift").toString());

                    String forwardList = data.optJSONArray("Forward").toString();
                    String content = data.getString("Type");
                    String giftNum = "0";
                    if (data.has("giftNum")) {
                        giftNum = data.getString("giftNum");
                    }
                    JSONArray jsonArray = new JSONArray(forwardList);

                    // One branch builds the label from recipient nicknames joined by commas, with
                    // the trailing comma removed, followed by the recipient count. Ids missing
                    // from members are skipped. For example, nicknames Ann and Bo give "Ann,Bo"
                    // and 2. The other branch shows the Type text with newlines removed.
                    if ("".equals(content)) {
                        String desc = "";
                        for (int j = 0; j < jsonArray.length(); j++) {
                            String uid = jsonArray.getString(j);
                            ChatRoomMember member = members.get(uid);
                            if (member != null) {
                                desc = desc + member.nickname + ",";
                            }
                        }

                        if (jsonArray.length() > 1) {
                            if (desc.length() > 0) {
                                desc = desc.substring(0, desc.length() - 1);
                            }
                        } else {
                            if (desc.length() > 0) {
                                desc = desc.substring(0, desc.length() - 1);
                            }
                        }

                        desc = desc.replace("\n", "");

                        holder.leftGiftName.setText("" + desc + "" + jsonArray.length() + "");
                    } else if (TextParseUtil.isNotNullOrLiteralNull(content)){
                        content = content.replace("\n", "");
                        holder.leftGiftName.setText("" + content);
                    }

                    // The header is first tagged with the sender id. The recipient check below
                    // then replaces that tag.
                    String fromUserid = item.getFromUserid();
                    String uid  = fromUserid.substring(fromUserid.lastIndexOf("_") + 1);

                    holder.leftGiftHeader.setTag(uid);
                    holder.leftGiftHeader.setOnClickListener(clickListener);
                    holder.leftGiftHeader.setOnLongClickListener(longClickListener);

                    // A single recipient shows that member's avatar, with the recipient id as tag.
                    // Several recipients show the group icon and an empty tag.
                    if (jsonArray.length() == 1) {
                        uid = "" + jsonArray.get(0);
                        ChatRoomMember member = members.get(uid);
                        holder.leftGiftHeader.setTag(uid);
                        if (member != null) {
                            loadAvatar(holder.leftGiftHeader, member.avatar);
                        }
                    } else {
                        holder.leftGiftHeader.setTag("");
                        holder.leftGiftHeader.setImageResource( R.drawable.room_gift_group_icon);
                    }

                    if (gift != null) {
                        loadAvatar(holder.leftGiftPic, gift.getImage());
                        // A positive giftNum is shown after the gift name. Otherwise fileLength is
                        // used as the count. A non-numeric giftNum throws and ends in the catch.
                        if (!TextParseUtil.isNullOrLiteralNull(giftNum) && Integer.parseInt(giftNum) > 0) {
                            holder.leftGiftNums.setText(gift.getName() + "" + giftNum);
                        } else {
                            holder.leftGiftNums.setText(gift.getName() + "" + item.getFileLength());
                        }
                    }
                } catch (Exception e) {
                    AppLogs.logError(AppHelper.newBuilderFrom("====left====e=").append(e.getMessage()).toString());
                }
            } else if(item.getCommType() == 7){
                bindLeftText(holder, item);
            } else if(item.getCommType() == 8){
                // Type 8 fills only the system line. No column, avatar or header is shown.
                bindSystemInfo(holder, item);
            }

            if (item.getCommType() == 0//房间左边显示
                    || item.getCommType() == 1
                    || item.getCommType() == 2
                    || item.getCommType() == 6
                    || item.getCommType() == 7){
                holder.leftNickname.setVisibility(View.VISIBLE);
                String fromUserid = item.getFromUserid();
                String uid  = fromUserid.substring(fromUserid.lastIndexOf("_") + 1);
                ChatRoomMember member = members.get(uid);
                if (!TextParseUtil.isNullOrLiteralNull(item.getShowName())) {
                    holder.leftNickname.setText(item.getShowName());
                } else if (member != null) {
                    holder.leftNickname.setText(member.nickname);
                }

                if (item.getUserExt() != null && item.getUserExt().propertys != null) {
                    bindUserProperties(holder.leftAdmin, holder.leftSexAgeLayout, holder.leftSexIcon, holder.leftAge, holder.leftFamilyRole, holder.leftWealthIcon,
                            holder.leftNoble, holder.leftMedal, holder.leftVipImage, holder.leftFamilyLayout,
                            holder.leftFamilyGrade, holder.leftFamilyName, item);
                } else if (member != null) {

                    if (!TextParseUtil.isNullOrLiteralNull(member.role) && !"0".equals(member.role)) {
                        holder.leftFamilyRole.setVisibility(View.VISIBLE);
                        if ("15".equals(member.role)) {
                            holder.leftFamilyRole.setBackgroundResource(  R.drawable.ms_family_patriarch);
                        } else if ("10".equals(member.role)) {
                            holder.leftFamilyRole.setBackgroundResource(  R.drawable.ms_family_deputy);
                        } else if ("5".equals(member.role)) {
                            holder.leftFamilyRole.setBackgroundResource(  R.drawable.ms_family_elders);
                        }
                    }
                    holder.leftSexAgeLayout.setVisibility(View.VISIBLE);
                    if ("1".equals(member.gender)) {
                        holder.leftSexIcon.setImageResource(  R.drawable.room_man_icon);
                        holder.leftSexAgeLayout.setBackgroundResource(  R.drawable.chatroom_chat_sex_man_bg);
                    } else {
                        holder.leftSexIcon.setImageResource(  R.drawable.room_woman_icon);
                        holder.leftSexAgeLayout.setBackgroundResource(  R.drawable.chatroom_chat_sex_woman_bg);
                    }

                    holder.leftAge.setText(member.age);
                }

                if (item.getUserExt() != null && TextParseUtil.isNotNullOrLiteralNull(item.getUserExt().top)) {
                    if ("1".equals(item.getUserExt().top)) {
                        holder.leftTextTopBg.setVisibility(View.VISIBLE);
                    }
                }
            }
            // The time header is added only to received rows, and only in room type 1.
            if (roomType == 1) {
                bindTime(holder, item);
            }
        }

        // Avatar loading depends on final visibility. The right avatar always shows the current
        // user's picture, and the left avatar uses the message or member data. Rows with neither,
        // such as system rows, load nothing.
        if (holder.rightAvatar.getVisibility() == View.VISIBLE) {
            loadOwnAvatar(holder);
        } else if (holder.leftAvatar.getVisibility() == View.VISIBLE) {
            bindAvatar(holder, item);
        }

        return view;
    }

    /**
     * 根据发送状态显示进度或重发标记
     * @param holder
     * @param message
     */
    private void bindSendState(ViewHolder holder, ChatMessage message) {
        // States 0 and 1 spin the progress icon. State 2 hides it. State 4 hides it and shows the
        // retry mark. Any other state hides both. clearAnimation stops a spin left over from a
        // recycled row, since hiding alone does not end it.
        if (message.getState() != 0 && message.getState() != 1) {
            if (message.getState() == 2) {
                holder.rightSendProgress.setVisibility(View.GONE);
                holder.rightSendProgress.clearAnimation();
            } else if (message.getState() == 4) {
                holder.rightSendProgress.setVisibility(View.GONE);
                holder.rightSendProgress.clearAnimation();
                holder.rightReadState.setVisibility(View.VISIBLE);
                holder.rightReadState.setBackgroundResource( R.drawable.ms_ltq_cf);
                holder.rightReadState.setText("");
            } else {
                holder.rightSendProgress.setVisibility(View.GONE);
                holder.rightSendProgress.clearAnimation();
                holder.rightReadState.setVisibility(View.GONE);
            }
        } else {
            holder.rightSendProgress.setVisibility(View.VISIBLE);
            // The wait animation is reloaded and restarted on each bind, so the spinner runs while
            // the state stays 0 or 1.
            holder.rightSendProgress.startAnimation(AnimationUtils.loadAnimation(
                    context,  R.anim.wait_animation));
            holder.rightReadState.setVisibility(View.GONE);
        }
    }

    /**
     * 聊天列表显示发送的礼物
     * @param holder
     * @param message
     */
    private void bindSendGift(ViewHolder holder, ChatMessage message) {
        // Sent version of the gift row. It reads the same JSON keys as the received branch, and
        // every error ends in the logged catch.
        try {
            holder.rightLayout.setVisibility(View.VISIBLE);
            holder.rightAvatar.setVisibility(View.VISIBLE);
            holder.rightGiftLayout.setVisibility(View.VISIBLE);
            JSONObject data = new JSONObject(message.getBody());
            Gift gift = DensityUtil.parseGift(data.optJSONObject("gift").toString());
            String forwardList = data.optJSONArray("Forward").toString();
            // The value is not used, but a missing Type key throws JSONException, and the catch
            // stops binding.
            data.getString("Type");
            String giftNum = "0";
            if (data.has("giftNum")) {
                giftNum = data.getString("giftNum");
            }
            JSONArray jsonArray = new JSONArray(forwardList);
            String desc = "";
            // Recipient ids not found in members add nothing. The last character is removed when
            // desc is non-empty.
            for (int j = 0; j < jsonArray.length(); j++) {
                String uid = jsonArray.getString(j);
                ChatRoomMember member = members.get(uid);
                if (member != null) {
                    desc = desc + member.nickname + "";
                }
            }

            if (jsonArray.length() > 1) {
                if (desc.length() > 0) {
                    desc = desc.substring(0, desc.length() - 1);
                }
            } else if (desc.length() > 0) {
                desc = desc.substring(0, desc.length() - 1);
            }

            desc = desc.replace("\n", "");
            holder.rightGiftName.setText("" + desc + "" + jsonArray.length() + "");

            String fromUserid = message.getFromUserid();
            String uid  = fromUserid.substring(fromUserid.lastIndexOf("_") + 1);

            // As on the received side, the header tag starts as the sender id and is replaced by
            // the recipient id, or cleared for groups.
            holder.rightGiftHeader.setTag(uid);
            holder.rightGiftHeader.setOnClickListener(clickListener);
            holder.rightGiftHeader.setOnLongClickListener(longClickListener);
            // Only the sent gift picture gets the shared click listener.
            holder.rightGiftPic.setOnClickListener(clickListener);

            if (jsonArray.length() == 1) {
                uid = "" + jsonArray.get(0);
                ChatRoomMember member = members.get(uid);
                holder.rightGiftHeader.setTag(uid);
                if (member != null) {
                    loadAvatar(holder.rightGiftHeader, member.avatar);
                }
            } else {
                holder.rightGiftHeader.setTag("");
                holder.rightGiftHeader.setImageResource( R.drawable.room_gift_group_icon);
            }

            if (gift != null) {
                loadAvatar(holder.rightGiftPic, gift.getImage());
                // Same count rule as received gifts: a positive giftNum, otherwise fileLength.
                if (!TextParseUtil.isNullOrLiteralNull(giftNum) && Integer.parseInt(giftNum) > 0) {
                    holder.rightGiftNums.setText(gift.getName() + "" + giftNum);
                } else {
                    holder.rightGiftNums.setText(gift.getName() + "" + message.getFileLength());
                }
            }
        } catch (Exception e) {
            AppLogs.logError(AppHelper.newBuilderFrom("").append(e.getMessage()).toString());
        }
    }

    /**
     * 聊天列表显示内容
     * @param holder
     * @param message
     */
    private void bindSendText(ViewHolder holder, ChatMessage message){
        // The progress icon is shown up front. bindSendState then sets it from the message state,
        // but only when the body is not empty.
        holder.rightLayout.setVisibility(View.VISIBLE);
        holder.rightAvatar.setVisibility(View.VISIBLE);
        holder.rightText.setVisibility(View.VISIBLE);
        holder.rightSendProgress.setVisibility(View.VISIBLE);
        String str = message.getBody();
        if (!TextParseUtil.isNullOrLiteralNull(str)) {
            String analyticContent = str;
            // Bodies starting with "<tag" are passed through concatStrings before face parsing.
            if (str.startsWith("<tag")) {//以<tag开头的内容重新拼接
                analyticContent = AppHelper.concatStrings("", str);
            }
            // Face codes are turned into small and GIF face images. The message id is passed along
            // with the text view.
            faceHelper.setFaceText(message.getMsgID(), holder.rightText, analyticContent, getFaceHelper(FaceType.DefaultFace), getGifFaceHelper(FaceType.DefaultGifFace), true);
            // LinkMovementMethod lets clickable spans in the text respond to touches.
            holder.rightText.setMovementMethod(LinkMovementMethod.getInstance());
            bindSendState(holder, message);

            //横纵轴居中
            if(textPaint.measureText(message.getBody()) < 50) {
                holder.rightText.setGravity(Gravity.CENTER);
            } else {
                holder.rightText.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
            }
        }
    }

    /**
     * 聊天列表显示时间分组
     * @param holder
     * @param message
     */
    private void bindTime(ViewHolder holder, ChatMessage message){
        // The history divider marks the message whose createTime equals the value given to
        // setLastTime.
        long createTime = message.getCreateTime();
        if (createTime == previousTime) {
            holder.historyLine.setVisibility(View.VISIBLE);
        }else {
            holder.historyLine.setVisibility(View.GONE);
        }
        // A value of ten digits or fewer is taken as seconds and scaled to milliseconds. Longer
        // values are used as milliseconds.
        if (String.valueOf(createTime).length() <= 10) {
            createTime = createTime * 1000;
        }
        Date date = new Date(createTime);
        Date date1 = new Date(System.currentTimeMillis());

        String timeSpan;
        // Only month and day of month are compared, in the default time zone. A day difference of
        // two or less within the same month uses timeFormat, and anything else uses dateFormat.
        if (date1.getMonth() == date.getMonth()) {
            if (date1.getDate() - date.getDate() <= 0) {
                timeSpan = AppHelper.newBuilderFrom("").append(timeFormat.format(date)).toString();
            } else if (date1.getDate() - date.getDate() == 1) {
                timeSpan = AppHelper.newBuilderFrom("").append(timeFormat.format(date)).toString();
            } else if (date1.getDate() - date.getDate() == 2) {
                timeSpan = AppHelper.newBuilderFrom("").append(timeFormat.format(date)).toString();
            } else {
                timeSpan = dateFormat.format(date);
            }
        } else {
            timeSpan = dateFormat.format(date);
        }
        holder.topTime.setText(timeSpan);
        holder.topTime.setVisibility(View.VISIBLE);
    }

    /**
     * 聊天列表显示头像
     * @param holder
     * @param message
     */
    private void bindAvatar(ViewHolder holder, ChatMessage message){
        // Prefers the avatar in the message's extension data, then the member's avatar. With
        // neither, or with an unknown sender, the square default header is shown.
        String avatar = "";
        if (message.getUserExt() != null) {
            avatar = message.getUserExt().avatar;
        }
        if (TextParseUtil.isNotNullOrLiteralNull(avatar)) {//判断头像是否存在
            loadAvatar(holder.leftAvatar, avatar);
        } else {
            String fromUserid = message.getFromUserid();
            // The sender id is extracted the same way as in getView: the text after the last
            // underscore.
            String uid  = fromUserid.substring(fromUserid.lastIndexOf("_") + 1);
            if (members.get(uid) == null) {
                holder.leftAvatar.setImageResource( R.drawable.ms_common_def_header_square);
                return;
            }

            avatar = members.get(uid).avatar;
            if (members.get(uid) != null && !TextParseUtil.isNullOrLiteralNull(avatar)) {
                loadAvatar(holder.leftAvatar, avatar);
            } else {
                holder.leftAvatar.setImageResource( R.drawable.ms_common_def_header_square);
            }
        }
    }

    public List<ChatMessage> getMessages() {
        return messages;
    }

    public void parseRoomId(String roomId) {
        if (!TextParseUtil.isNullOrLiteralNull(roomId)) {
            int rid =  Integer.parseInt(roomId);
        }
    }

    public void setMessages(List<ChatMessage> messages) {
        // Only stores the reference. The caller must call notifyDataSetChanged for the list to
        // redraw.
        this.messages = messages;
    }

    /**
     * Received version of bindSendText, with no send state. The same face parsing and 50 px
     * alignment rule apply.
     */
    private void bindLeftText(ViewHolder holder, ChatMessage message){
        holder.leftLayout.setVisibility(View.VISIBLE);
        holder.leftAvatar.setVisibility(View.VISIBLE);
        holder.leftText.setVisibility(View.VISIBLE);
        String str = message.getBody();
        if (!TextParseUtil.isNullOrLiteralNull(str)) {
            String analyticContent = str;
            if (str.startsWith("<tag")) {//以<tag开头的内容重新拼接
                analyticContent = AppHelper.concatStrings("", str);
            }
            faceHelper.setFaceText(message.getMsgID(), holder.leftText, analyticContent, getFaceHelper(FaceType.DefaultFace), getGifFaceHelper(FaceType.DefaultGifFace),true);
            holder.leftText.setMovementMethod(LinkMovementMethod.getInstance());

            //横纵轴居中
            if(textPaint.measureText(message.getBody()) < 50) {
                holder.leftText.setGravity(Gravity.CENTER);
            } else {
                holder.leftText.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
            }
        }
    }

    public void setShowIcon(ShowIcon showIcon) {
        // Takes effect on the next bind of each row.
        this.showIcon = showIcon;
    }

    public void parseUserId(String userId) {

        if (!TextParseUtil.isNullOrLiteralNull(userId)) {
            int uid = Integer.parseInt(userId);
        }
    }

    /**
     * The listener is stored on the public field.
     */
    public void setListener(OnMessageActionListener listener) {
        this.listener = listener;
    }

    /**
     * Applies the sender's extension properties to one column's views. Each entry is tested with
     * contains for every known prefix, so one string can trigger several blocks. The showIcon
     * flags are applied after the loop, so they override any icon the properties turned on.
     * level_img receives the family-role view and charm_img the wealth icon view.
     * member_enter_layout, member_enter_level and memner_nickname receive the family views.
     */
    private void bindUserProperties(TextView admin, LinearLayout ll_sex_age, ImageView sex, TextView age, ImageView level_img,
                                       ImageView charm_img, TextView left_noble_img, ImageView medal_img, ImageView vip_img,
                                       RelativeLayout member_enter_layout, ImageView member_enter_level, TextView memner_nickname, ChatMessage msg) {
        if (msg.getUserExt() != null && msg.getUserExt().propertys != null && msg.getUserExt().propertys.size() > 0) {
            ArrayList<String> propertys = msg.getUserExt().propertys;

            for (int i = 0; i < propertys.size(); i++) {
                String property = propertys.get(i);
                if (msg.getFromUserid().equals("")) {
                    AppHelper.logInfoText("", property, 5, "");
                }
                if (property.contains("role_")) {
                    // Roles 15, 10 and 5 show the matching family-role badge. Role 1 hides both
                    // the badge and the admin label.
                    String role = AppHelper.substringAfter(property, "", 1);
                    if ("15".equals(role)) {
                        level_img.setVisibility(View.VISIBLE);
                        level_img.setBackgroundResource(  R.drawable.ms_family_patriarch);
                    } else if ("10".equals(role)) {
                        level_img.setVisibility(View.VISIBLE);
                        level_img.setBackgroundResource(  R.drawable.ms_family_deputy);
                    } else if ("5".equals(role)) {
                        level_img.setVisibility(View.VISIBLE);
                        level_img.setBackgroundResource(  R.drawable.ms_family_elders);
                    } else if ("1".equals(role)) {
                        level_img.setVisibility(View.GONE);
                        admin.setVisibility(View.GONE);
                    }
                }

                // The wealth URL is requested twice: once to check that it is non-empty, once to
                // display it. wealth, charm and live icons all go into the same charm_img view, so
                // a later property overwrites an earlier one.
                if (property.contains("wealth_") && TextParseUtil.isNotNullOrLiteralNull(wealthHelper.getWealthIconUrl(property))) {//土豪
                    charm_img.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(wealthHelper.getWealthIconUrl(property), charm_img, AppConstants.bitmapOptions);
                }

                if (property.contains("charm_")) {//魅力
                    charm_img.setVisibility(View.VISIBLE);
                    // The charm_ prefix is removed, and the rest goes to CharmIconHelper with "2"
                    // as the second argument.
                    property = property.replace("charm_", "");
                    ImageLoader.getInstance().displayImage(charmHelper.getCharmIconUrl(property, "2"), charm_img, AppConstants.bitmapOptions);
                }

                if (property.contains("live_")) {//直播等级
                    try {
                        // Levels 1 to 9 are padded to two digits. For example, "live_7" gives
                        // "07", while "live_12" stays "12". The padded level is put into the
                        // live_icon template from sendBean.
                        String liveLevel = property.substring(property.indexOf("_") + 1);
                        if (Integer.parseInt(liveLevel) > 0 && Integer.parseInt(liveLevel) < 10) {
                            liveLevel = "0" + liveLevel;
                        }

                        String icon = "";
                        if (!TextParseUtil.isNullOrLiteralNull(sendBean.init.live_icon))
                            icon = sendBean.init.live_icon.replace("", liveLevel);

                        // A non-numeric level, or a missing sendBean or init, throws before this
                        // line. The empty catch then leaves the icon unchanged.
                        charm_img.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(icon, charm_img, pictureOptions);
                    } catch (Exception e) {

                    }
                }

                if (property.contains("gold_")) {//金
                    property.substring(property.indexOf("_") + 1);
                }

                if (property.contains("purple_")) {//紫
                    property.substring(property.indexOf("_") + 1);
                }

                if (property.contains("red_")) {//红
                    property.substring(property.indexOf("_") + 1);
                }

                if (property.contains("nobleLevel_")) {//贵族
                    // The noble level is given to ImageHelper, which sets the noble view. For sent
                    // messages this view is stored as leftNobleImage.
                    String nobility = AppHelper.substringAfter(property, "", 1);
                    ImageHelper.showNobilityBackIcon(
                            left_noble_img,
                            nobility);
                }

                if (property.contains("star_")) {//星光
                    // The star icon is looked up only when the medal map is non-empty. The medal
                    // view is then shown even if this level has no entry.
                    if (starIcons != null && starIcons.size() > 0) {
                        String starLevel = AppHelper.substringAfter(property, "", 1);
                        String starIcon = starIcons.get(starLevel);
                        ImageLoader.getInstance().displayImage(TextParseUtil.isNullOrLiteralNull(starIcon) ? "" : starIcon,
                                medal_img, pictureOptions);
                        medal_img.setVisibility(View.VISIBLE);
                    }
                }

                if (property.contains("gender_")) {//性别
                    ll_sex_age.setVisibility(View.VISIBLE);
                    // Gender "1" gives the man icon and background; any other value gives the
                    // woman ones.
                    String gender = property.substring(property.indexOf("_") + 1);

                    if (TextParseUtil.isNotNullOrLiteralNull(gender) && "1".equals(gender)) {//1:男
                        sex.setImageResource(  R.drawable.room_man_icon);
                        ll_sex_age.setBackgroundResource(  R.drawable.chatroom_chat_sex_man_bg);
                    } else {
                        sex.setImageResource(  R.drawable.room_woman_icon);
                        ll_sex_age.setBackgroundResource(  R.drawable.chatroom_chat_sex_woman_bg);
                    }
                }
                if (property.contains("age_")) {//年龄
                    // Age is the text after the first underscore, set as is.
                    String mAge = property.substring(property.indexOf("_") + 1);
                    age.setText(mAge);
                }
                if (property.contains("vip_")) {//vip
                    String isVip = property.substring(property.indexOf("_") + 1);
                    // The VIP icon is always hidden, whatever the property value.
                    vip_img.setVisibility(View.GONE);
                }
                // Family details need chat mode 1 or room type 1. This block sits inside the
                // property loop, so it runs once for each property with the same input.
                if (ChatMessageManager.mode == 1 || roomType == 1) {
                    if (msg.getUserExt() != null && msg.getUserExt().family != null) {//家族信息
                        if (!TextParseUtil.isNullOrLiteralNull(msg.getUserExt().family.getLevel())) {//家族等级
                            try {
                                member_enter_layout.setVisibility(View.VISIBLE);
                                String grade = msg.getUserExt().family.getLevel();

                                // Grade selects a background in steps of two levels. For example,
                                // 1–2 gives bg_1, 3–4 bg_3, 11–12 bg_11, 19 bg_19, and 20 or more
                                // bg_20. A value of 0 or below fails the first test and falls into
                                // the num < 5 branch, giving bg_3.
                                int num = TextParseUtil.parseIntQuiet(grade);
                                if (num > 0 && num < 3) {
                                    memner_nickname.setBackgroundResource(  R.drawable.ms_family_grade_bg_1);
                                } else if (num < 5) {
                                    memner_nickname.setBackgroundResource(  R.drawable.ms_family_grade_bg_3);
                                } else if (num < 7) {
                                    memner_nickname.setBackgroundResource(  R.drawable.ms_family_grade_bg_5);
                                } else if (num < 9) {
                                    memner_nickname.setBackgroundResource(  R.drawable.ms_family_grade_bg_7);
                                } else if (num < 11) {
                                    memner_nickname.setBackgroundResource(  R.drawable.ms_family_grade_bg_9);
                                } else if (num < 13) {
                                    memner_nickname.setBackgroundResource(  R.drawable.ms_family_grade_bg_11);
                                } else if (num < 15) {
                                    memner_nickname.setBackgroundResource(  R.drawable.ms_family_grade_bg_13);
                                } else if (num < 17) {
                                    memner_nickname.setBackgroundResource(  R.drawable.ms_family_grade_bg_15);
                                } else if (num < 19) {
                                    memner_nickname.setBackgroundResource(  R.drawable.ms_family_grade_bg_17);
                                } else if (num == 19) {
                                    memner_nickname.setBackgroundResource(  R.drawable.ms_family_grade_bg_19);
                                } else if(num >= 20){
                                    memner_nickname.setBackgroundResource(  R.drawable.ms_family_grade_bg_20);
                                }

                                if (!TextParseUtil.isNullOrLiteralNull(msg.getUserExt().family.getName())) {//家族名称
                                    String familyName = msg.getUserExt().family.getName();
                                    // Names longer than five characters are cut to five and
                                    // followed by "...". For example, "ABCDEFG" becomes
                                    // "ABCDE...".
                                    if (familyName.length() > 5) {
                                        familyName = familyName.substring(0, 5) + "...";
                                    }
                                    memner_nickname.setText(familyName);
                                }

                                // The grade is put into the family_icon template when sendBean
                                // provides one. Otherwise the grade icon is hidden.
                                if (sendBean != null && sendBean.init != null && !TextParseUtil.isNullOrLiteralNull(sendBean.init.family_icon)) {//家族图标
                                    String icon = sendBean.init.family_icon.replace("", grade);
                                    ImageLoader.getInstance().displayImage(icon, member_enter_level, pictureOptions);
                                    member_enter_level.setVisibility(View.VISIBLE);
                                } else {
                                    member_enter_level.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        }

        // Charm, tuhao and xingguang all hide the same charm_img view. Any one of them set to 0
        // hides whichever wealth, charm or live icon was shown. This runs even when the message
        // has no properties.
        if (showIcon != null) {//按显示设置隐藏图标
            if (showIcon.getFamily() == 0) {
                member_enter_layout.setVisibility(View.GONE);
            }
            if (showIcon.getCharm() == 0) {
                charm_img.setVisibility(View.GONE);
            }
            if (showIcon.getTuhao() == 0) {
                charm_img.setVisibility(View.GONE);
            }
            if (showIcon.getMingren() == 0) {
                medal_img.setVisibility(View.GONE);
            }
            if (showIcon.getNobility() == 0) {
                left_noble_img.setVisibility(View.GONE);
            }
            if (showIcon.getXingguang() == 0) {
                charm_img.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the single shared GIF face getter. Its type is reset on every call, and the
     * DefaultGifFace type also sets a size of 27 by 27, so the last caller's settings apply to all
     * rows.
     */
    private FaceImageGetter getGifFaceHelper(FaceType type) {
        if(defaultGifFaceHelper == null){
            defaultGifFaceHelper = new FaceImageGetter(false);
        }
        defaultGifFaceHelper.setFaceType(type, true);
        if(type == FaceType.DefaultGifFace){
            defaultGifFaceHelper.setSize(27, 27);
        }
        return defaultGifFaceHelper;
    }

    /**
     * Shows a dialog with the family introduction. Touching outside the dialog or pressing the
     * delete icon closes it. An empty intro leaves the layout's default text.
     */
    final void showFamilyIntro(String familyIntro) {

        final Dialog aldialog = new Dialog(context, R.style.withBackgroundDialog);
        aldialog.setCanceledOnTouchOutside(true);
        View dlgview = LayoutInflater.from(context).inflate( R.layout.alert_dialog_layout_family_intro, null, false);
        ImageView iv_delete = (ImageView) dlgview.findViewById( R.id.iv_delete);
        TextView tv_intro = (TextView) dlgview.findViewById( R.id.tv_intro);
        TextView tv_title = (TextView) dlgview.findViewById( R.id.tv_title);
        tv_title.setText("");
        if(TextParseUtil.isNotNullOrLiteralNull(familyIntro)){
            tv_intro.setText(familyIntro);
        }
        iv_delete.setOnClickListener(new CancelDialogListener(this, aldialog));
        aldialog.setContentView(dlgview);
        aldialog.show();
    }

    /**
     * An empty or literal-null URL shows the square default header and records nothing. Otherwise
     * the image is displayed with avatarOptions. The memory-cache key is rebuilt from the URL and
     * the view's target size and recorded, so releaseResources can evict the same entry later.
     */
    private void loadAvatar(ImageView iconView, String url){
        if(TextParseUtil.isNullOrLiteralNull(url)){
            iconView.setImageResource( R.drawable.ms_common_def_header_square);
        } else{
            ImageLoader.getInstance().displayImage(url, iconView, avatarOptions);
            String key = MemoryCacheUtils.generateKey(url, ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(iconView), ApplicationBase.instance.buildImageSize(0, 0)));
            if(!cacheKeys.contains(key)){
                cacheKeys.add(key);
            }
        }
    }

    private void bindSystemInfo(ViewHolder holder, ChatMessage item){
        // A body with braces is parsed as JSON, and only type "ordinary" shows a line: nickname
        // followed by content. Other types and parse errors leave the system line hidden.
        if (!TextParseUtil.isNullOrLiteralNull(item.getBody()) && item.getBody().contains("{") && item.getBody().contains("}")) {
            try {
                JSONObject data = new JSONObject(item.getBody());
                if (data.has("type") && "ordinary".equals(data.getString("type"))) {
                    holder.systemInfo.setVisibility(View.VISIBLE);
                    holder.systemInfo.setText("");
                    if (data.has("nickname")) {
                        String nickname = data.getString("nickname");
                        holder.systemInfo.append(nickname);
                    }

                    String content = "";
                    if (data.has("content")) {
                        content = data.getString("content");
                    }
                    holder.systemInfo.append(content);
                }
            } catch (JSONException ex) {

            }
        } else if("announce".equals(item.getTipContent())) {//房间公告
            String str = item.getBody();
            if (!TextParseUtil.isNullOrLiteralNull(str)) {
                holder.systemInfo.setVisibility(View.VISIBLE);
                int maxCount = 25;
                String analyticContent = str;
                String loadMore = "";
                if(str.length() > maxCount){//截取字符长度显示
                    analyticContent = AppHelper.concatStrings(str.substring(0, maxCount), "");
                    loadMore = "";
                }
                faceHelper.setFaceText(item.getMsgID(), holder.systemInfo, analyticContent, getFaceHelper(FaceType.DefaultFace), getGifFaceHelper(FaceType.DefaultGifFace), true);
                holder.systemInfo.setMovementMethod(LinkMovementMethod.getInstance());

                SpannableStringBuilder nicknameSpan = null;
                // When loadMore has text, it is appended in blue, and clicking passes the
                // shortened content through the tag. Otherwise the click listener is removed, so a
                // recycled view does not keep one from an earlier announcement.
                if (!TextParseUtil.isNullOrLiteralNull(loadMore)) {
                    nicknameSpan = new SpannableStringBuilder(loadMore);
                    nicknameSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor( R.color.family_systmsg_blue)), 0, loadMore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (nicknameSpan != null) {
                    holder.systemInfo.append(nicknameSpan);
                    holder.systemInfo.setTag(analyticContent);
                    holder.systemInfo.setOnClickListener(clickListener);
                } else {
                    holder.systemInfo.setOnClickListener(null);
                }
            }
        } else {
            // Any other system message shows its body with faces converted. Its click listener is
            // not changed here.
            holder.systemInfo.setVisibility(View.VISIBLE);
            faceHelper.setFaceText(item.getMsgID(), holder.systemInfo, item.getBody(), getFaceHelper(FaceType.DefaultFace), getGifFaceHelper(FaceType.DefaultGifFace), true);
            holder.systemInfo.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Direction 1 is a received bubble and 2 a sent one. An empty URL shows the shared placeholder
     * bubble. A cached bitmap, looked up by its raw URL, is shown at once. Otherwise
     * AvatarImageListener receives the asynchronous load, and the URL is recorded for
     * releaseResources.
     */
    private void  loadBubbleImage(final ImageView cover, final String url, final int direction){
        if(TextParseUtil.isNullOrLiteralNull(url)){
            cover.setImageBitmap(direction == 1 ? leftBubble : rightBubble);
        } else{
            if (memoryCache.get(url) != null) {
                cover.setImageBitmap(memoryCache.get(url));
            } else {
                ImageLoader.getInstance().loadImage(url, pictureOptions, new AvatarImageListener(this, direction, cover, url));
                cacheKeys.add(url);
            }
        }
    }

    /**
     * Returns the single shared small-face getter. For DefaultFace its size is 10 sp square in
     * pixels, reset on every call.
     */
    private FaceImageGetter getFaceHelper(FaceType type) {
        if(defaultFaceHelper == null){
            defaultFaceHelper = new FaceImageGetter(false, true);
        }
        defaultFaceHelper.setFaceType(type, true);
        if (type == FaceType.DefaultFace) {
            defaultFaceHelper.setSize(DeviceUtils.spToPx(context, 10), DeviceUtils.spToPx(context, 10));
        }
        return defaultFaceHelper;
    }

    /**
     * Scales the source to fit the size limit, optionally blurs and tints it, then clips it to a
     * chat-bubble shape. The VIP limit is 500 by 375 px; otherwise it is 165 dp square. direction
     * must be 1 or 2, or no bubble drawable is chosen.
     */
    final Bitmap createBubble(Bitmap source, int direction, boolean isAirTalk, boolean isVipTalk) {
        int maxWidth;
        int maxHeight;
        if (isVipTalk) {
            maxHeight = 375;
            maxWidth = 500;
        } else {
            maxHeight = DeviceUtils.dpToPx(context, 165);
            maxWidth = DeviceUtils.dpToPx(context, 165);
        }

        // A tall image is scaled by height and a wide image by width. A square image is scaled
        // only when both sides exceed the limit. For example, 600×300 px with a 495 px limit
        // scales by 0.825 to about 495×248.
        if (source.getHeight() != source.getWidth()) {
            if (source.getHeight() > source.getWidth() && source.getHeight() > maxHeight) {
                float scale = maxHeight / (float) source.getHeight();
                source = scaleBitmap(source, scale, scale);
            }

            if (source.getWidth() > source.getHeight() && source.getWidth() > maxWidth) {
                float scale = maxWidth / (float) source.getWidth();
                source = scaleBitmap(source, scale, scale);
            }
        } else {
            if (source.getHeight() > maxHeight && source.getWidth() > maxWidth) {
                float scale = maxWidth / (float) source.getWidth();
                source = scaleBitmap(source, scale, scale);
            }
        }

        if (isAirTalk) {
            // For air talk, the image is blurred with radius 24 and covered by a full-size
            // rectangle in the paint colour.
            source = AppUtils.blurBitmap(source, 24);
            Canvas canvas = new Canvas(source);
            Paint paint = new Paint();
            paint.setColor(Color.parseColor(""));
            canvas.drawRect(0f, 0f, source.getWidth(), source.getHeight(), paint);
        }

        // The bubble is drawn into an ARGB_8888 bitmap of the source's size. The source is then
        // drawn with SRC_IN, so picture pixels appear only where the bubble is opaque, and the
        // bubble outline clips the picture.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Drawable bubble = null;
        if (direction == 1) {
            bubble = context.getResources().getDrawable(  R.drawable.ms_chat_bubbles_left_normal);
        }
        if (direction == 2) {
            bubble = context.getResources().getDrawable(  R.drawable.ms_chat_bubbles_right_normal);
        }
        Canvas canvas = new Canvas(result);
        bubble.setBounds(0, 0, source.getWidth(), source.getHeight());
        bubble.draw(canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        return result;
    }

    /**
     * Scales by matrix with filtering. A bitmap with a zero width or height is returned unscaled.
     */
    private Bitmap scaleBitmap(Bitmap source, float sx, float sy) {
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy);
        return source.getWidth() > 0 && source.getHeight() > 0 ? Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true) : source;
    }


    /**
     * Stops the animation, recycles every frame bitmap, detaches the callbacks, and drops the
     * drawable from gifDrawables. After this the drawable must not be drawn again, because its
     * bitmaps are gone. null is ignored.
     */
    private void releaseAnimation(AnimationDrawable animationDrawable) {
        if (animationDrawable != null) {
            animationDrawable.stop();
            for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {

                Drawable frame = animationDrawable.getFrame(i);
                if (frame instanceof  BitmapDrawable) {
                    ((  BitmapDrawable) frame).getBitmap().recycle();
                }
                frame.setCallback(null);
            }
            gifDrawables.remove(animationDrawable);
            animationDrawable.setCallback(null);
        }
    }

    private void loadOwnAvatar(ViewHolder holder){
        // Sent rows always show the logged-in user's avatar from ApplicationBase.userInfo, not the
        // message's sender data.
        loadAvatar(holder.rightAvatar,  ApplicationBase.userInfo.getAvatar());
    }

    /**
     * 消息响应
     *
     */
    public interface OnMessageActionListener {
        /**
         * Callback that receives the message, an event code and this adapter.
         */
        void onMessageAction(ChatMessage msg, int eventType, ChatRoomChatAdapter adapter);
    }

    public void setSendBean(SendBean sendBean) {
        this.sendBean = sendBean;
    }

    public void setMaleMinHonor(String maleMinHonor) {
        // Writes into the shared bean's init section, so setSendBean must have supplied a bean
        // with a non-null init.
        sendBean.init.male_min_honor = maleMinHonor;
    }

    public void setFemaleMinHonor(String femaleMinHonor) {
        // Same precondition as setMaleMinHonor.
        sendBean.init.female_min_honor = femaleMinHonor;
    }

    public void setMembers(HashMap<String, ChatRoomMember> members) {
        // Stores the map by reference. Later changes to the map show up on the next bind.
        this.members = members;
    }

    /**
     * Call this when the list is finished. It releases the face helper, recycles the placeholder
     * and default bitmaps, and sets their fields to null. It stops the live GIF animations, then
     * evicts and recycles every recorded cached image. Binding rows afterwards would use null
     * bubbles and recycled bitmaps.
     */
    public void releaseResources(){
        faceHelper.release();
        leftBubble.recycle();
        leftBubble = null;
        rightBubble.recycle();
        rightBubble = null;
        defaultPicture.recycle();
        defaultPicture = null;
        // Only animations whose first frame bitmap is still alive are stopped. Ones already
        // released by releaseAnimation are skipped.
        for(GifDrawable animationDrawable : gifDrawables) {
            Drawable firstFrame = animationDrawable.getFrame(0);
            if (firstFrame instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) firstFrame).getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    animationDrawable.stop();
                }
            }
        }

        // Each recorded key is removed from the memory cache, recycling its bitmap, and from the
        // disk cache. A key that is no longer in memory is still removed from disk.
        for (int i = 0; i < cacheKeys.size(); i++) {
            Bitmap bitmap = memoryCache.get(cacheKeys.get(i));
            if(bitmap != null){
                memoryCache.remove(cacheKeys.get(i));
                bitmap.recycle();
            }
            ImageLoader.getInstance().getDiskCache().remove(cacheKeys.get(i));
        }
        cacheKeys.clear();
    }

    public void setLastTime(long lastTime) {
        // The next bind of the row with this createTime shows the history divider.
        this.previousTime = lastTime;
    }

    /**
     * 列表项控件缓存
     *
     */
    class ViewHolder {
        /**
         * Divider that bindTime shows on the row matching previousTime.
         */
        RelativeLayout historyLine; // 分隔view
        TextView topTime;// 时间分组
        RelativeLayout rightLayout;
        TextView systemInfo;
        ImageView rightAvatar;
        TextView rightAdmin; //房主
        TextView rightNickname;
        TextView rightText;
        TextView rightTextTopBg;
        ImageView rightSendProgress;
        TextView rightReadState;
        ImageView rightPicture;
        TextView rightGif;
        LinearLayout rightSoundLayout;
        ImageView rightSoundProgress;
        ImageView rightSoundIcon;
        TextView rightSoundDuration;
        LinearLayout rightTuhaoLayout; //土豪，魅力布局
        StrokeTextView rightLevel;
        LinearLayout rightSexAgeLayout;
        ImageView rightSexIcon;
        TextView rightAge;
        ImageView rightFamilyRole;
        ImageView rightWealthIcon;
        ImageView rightGold;
        ImageView rightPurple;
        /**
         * Noble view of the left column. The right column's noble view is stored in
         * leftNobleImage.
         */
        public TextView leftNoble;
        ImageView rightRedImage;
        ImageView rightMedal;
        ImageView rightVipImage; //vip

        /**
         * Decoder for the big face this holder last showed. It is recycled before the next face is
         * decoded into the same row.
         */
        private GifDecoder gifDecoder;
        /**
         * Animation this holder last started. Before a new face is bound, it is stopped and its
         * frames are released through releaseAnimation.
         */
        private GifDrawable gifDrawable;
        /**
         * Holds the right column's noble view, despite its name.
         */
        private TextView leftNobleImage;

        RelativeLayout rightFamilyLayout; //家族布局
        ImageView rightFamilyGrade;
        TextView rightFamilyName;

        RelativeLayout leftLayout;
        ImageView leftAvatar;
        TextView leftAdmin; //房主
        TextView leftNickname;
        TextView leftText;
        TextView leftTextTopBg;
        ImageView leftPicture;
        TextView leftGif;
        RelativeLayout leftSoundLayout;
        /**
         * Inner voice container whose width is set from the message length. The outer
         * leftSoundLayout takes the clicks.
         */
        LinearLayout leftSoundContainer;
        ImageView leftSoundProgress;
        ImageView leftSoundIcon;
        TextView leftSoundDuration;
        /**
         * Unread dot shown for received voice in states 4 and 5.
         */
        ImageView leftSoundUnread;
        LinearLayout leftTuhaoLayout; //土豪，魅力布局
        StrokeTextView leftLevel;
        LinearLayout leftSexAgeLayout;
        TextView leftAge;
        ImageView leftSexIcon;
        ImageView leftFamilyRole;
        ImageView leftWealthIcon;
        ImageView leftMedal;
        ImageView leftGold;
        ImageView leftPurple;
        ImageView leftRedImage;
        ImageView leftVipImage; //vip

        RelativeLayout leftFamilyLayout; //家族布局
        ImageView leftFamilyGrade;
        TextView leftFamilyName;

        RelativeLayout leftGiftLayout;
        ImageView leftGiftPic;
        TextView leftGiftName;
        TextView leftGiftNums;
        /**
         * Shows the single recipient's avatar, or the group icon, and carries that recipient's id
         * as its tag.
         */
        ImageView leftGiftHeader;

        RelativeLayout rightGiftLayout;
        /**
         * Right-side counterpart of leftGiftHeader, with the same tag and listener rules.
         */
        ImageView rightGiftHeader;
        TextView rightGiftName;
        TextView rightGiftNums;
        ImageView rightGiftPic;
    }
}
