/*
 * Binds a list of chat messages to rows of a ListView, all built from one shared item layout.
 * getView reuses or inflates a row and hides nearly every sub-view. It then chooses what to show
 * from each message's commType, its send direction ("send" or not), its state and its ack flag,
 * and hands the row to a render method for that kind of message. Voice playback state lives in
 * playingIndex, progress, waverView and progressBar: outside code drives it through
 * updateVoiceProgress and hideWaverView, and getView reapplies it on each bind. Images come from
 * Universal Image Loader after a memory-cache check. An incoming voice row in state 0 starts
 * MediaDownloadTask, which saves the resulting state through the DAO and refreshes the list. The
 * bitmap helpers at the end scale photos and clip them into bubble shapes.
 */
package com.obdario.chat.adapter;

import android.annotation.SuppressLint;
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
import android.os.AsyncTask;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.dao.MessageDao;
import com.obdario.ui.scroll.MatrixTransform;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.RedPacket;
import com.obdario.chat.view.FoldingView;
import com.obdario.chat.view.RoundImageView;
import com.obdario.chat.view.RoundProgressBar;
import com.obdario.chat.view.face.FaceTextHelper;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.chat.view.gif.GifDecoder;
import com.obdario.chat.view.gif.GifDrawable;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.listener.DataCallback;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.DownloadTask;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.DrawWaverView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.model.entity.AnswerEntity;
import com.obdario.model.entity.QuestionMessageEntity;
import com.obdario.html.ServerApi;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.dorrerel.tools.SharePreferenceHelp;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.helper.AppHelper;
import app.dimen.DensityUtil;

public class ChatListAdapter extends BaseAdapter {
	/**
	 * Position of the row whose voice message is playing, or -1 for none. getView compares it with
	 * each row's position to show the waveform and progress, and updateVoiceProgress uses it to
	 * index messages, checking it against the list size first.
	 */
	public int playingIndex = -1;

	/**
	 * 消息操作回调
	 */
	public interface MessageActionListener
	{
		/**
		 * Callback that receives a message, an integer operation code and the adapter that raised
		 * it.
		 */
		public void onMessageAction(ChatMessage msg, int operation, ChatListAdapter adapter);
	}

	/**
	 * Public listener slot that outside code assigns; it has no default value.
	 */
	public MessageActionListener actionListener;

	/* 语音播放进度百分比 */
	public long playPercent = 0;

	/**
	 * Waveform view for the current playback, assigned from outside. updateVoiceProgress animates
	 * it, and hideWaverView resets it and clears this reference. It is separate from the per-row
	 * holder.waverView.
	 */
	public DrawWaverView waverView;

	/**
	 * Progress ring for the current playback, assigned from outside. updateVoiceProgress writes to
	 * it only while the playing row is on screen.
	 */
	public RoundProgressBar progressBar;

	//左
	private String leftBubbleKey;
	//右
	private String rightBubbleKey;

	/**
	 * Skin key mapped to bubble backgrounds. The code reads slot 0 and slot 1 for the left and
	 * right bottomBack bubble, and slot 2 and slot 3 for the left and right text bubble. A key
	 * with no entry gives null, and every caller then falls back to the same default drawables
	 * that skin "0" holds. The map is static, so every adapter instance shares it.
	 */
	public static final Map<String, SparseIntArray> bubbleResources = new HashMap<String, SparseIntArray>();

	static {
		//作为没有皮肤类型时的默认背景
		SparseIntArray defaultBubbles = new SparseIntArray();
		// Slots 0 to 3 match the indexes that getView and the text renderers read with
		// bubbles.get(n).
		defaultBubbles.put(0, R.drawable.ms_ltq_left);
		defaultBubbles.put(1, R.drawable.ms_ltq_right);
		defaultBubbles.put(2, R.drawable.text_mesage_left_bg);
		defaultBubbles.put(3, R.drawable.text_mesage_right_bg);

		//default theme
		bubbleResources.put("0", defaultBubbles);
		new Object();
	}


	/**
	 * 新表情处理类
	 */
	private FaceTextHelper faceParser;

	/**
	 * Gson instance reused to parse the MessageTips JSON in userExt and the RedPacket JSON in
	 * message bodies.
	 */
	private Gson gson = new Gson();
	/**
	 * Last playback percent computed by updateVoiceProgress. getView applies it to the playing
	 * row's ring when that row is rebound, and hideWaverView sets it back to 0.
	 */
	private int progress;
	Context context;
	/**
	 * Set through setCurrentUser. Its avatar is drawn for messages not marked "send", and call
	 * rows whose fromUserid matches its user id take the right-hand call layout. While it is null,
	 * those avatars are left unset or default, and every call row takes the left-hand layout.
	 */
	UserInfo currentUser = null;
	/**
	 * Backing list. It is a LinkedList, so get(position) in getView walks the nodes, and a lookup
	 * costs time proportional to the position. setMessages refills this same instance, so a
	 * reference taken from getMessages stays current.
	 */
	private List<ChatMessage> messages = new LinkedList<ChatMessage>();
	DisplayImageOptions options = null;
	private DisplayImageOptions roundedOptions = null;
	DataCallback callback;
	private ListView listView;

	/**
	 * Own user id, read once from shared preferences when the adapter is built. getView compares
	 * it with each message's toUserid to pick the left or right bottomBack bubble.
	 */
	private String myUserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
	/**
	 * HH:mm is used for times on today's date and with the "昨天" prefix for yesterday; MM-dd is
	 * used for older dates. Only getView formats with these.
	 */
	@SuppressLint("SimpleDateFormat") private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	@SuppressLint("SimpleDateFormat") private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
	/**
	 * Message ids for which renderLeftVoice shows the lock icon in rightCallIcon. Outside code
	 * fills this list, and contains() scans it linearly on each bind.
	 */
	@SuppressLint("UseSparseArrays") public  List<String>lockedIds = new ArrayList<String>();

	/**
	 * releaseAnimation removes each animation it releases from this list.
	 */
	public   List<GifDrawable> animations = new ArrayList<GifDrawable>();
	/**
	 * Decoded from resources in the constructor.
	 */
	Bitmap defaultHeader = null;

	Bitmap  failBitmap = null;
	/**
	 * Avatar bitmaps keyed by avatar URL. getView takes an entry from here before it asks
	 * ImageLoader to load the URL.
	 */
	Map<String, Bitmap> avatarCache = new HashMap<String, Bitmap>();
	/**
	 * Memory-cache keys of avatars that getView has displayed. A key is added only when contains()
	 * reports it absent, so the list holds no duplicates.
	 */
	List<String> loadedKeys = new ArrayList<String>();
	/**
	 * ImageLoader's shared memory cache, fetched once in the constructor. The renderers query it
	 * with the same URL or file string they would pass to loadImage, so a hit skips an
	 * asynchronous load.
	 */
	MemoryCache memoryCache; 
	/**
	 * One listener instance serves every row. Each row passes its message through a view tag keyed
	 * by that view's id, and the listener reads the message back from the tag.
	 */
	private View.OnClickListener clickListener = new ChatItemClickListener(this);
	private View.OnTouchListener touchListener = new ChatItemTouchListener(this);

	/**
	 * Builds the two image option sets, sets up the face text parser, decodes the fallback bitmaps
	 * and takes ImageLoader's memory cache. ImageLoader must already be configured, because
	 * getInstance().getMemoryCache() is called here.
	 */
	public ChatListAdapter(Context cx, DataCallback callback, ListView listView) {
		this.context = cx;
		this.callback = callback;
		// Square avatar and thumbnail options: RGB_565 decoding, the default header for both the
		// loading image and the failure image, disc caching and EXACTLY scaling.
		options = AppHelper.applyBitmapOptions(
				new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565,
				R.drawable.ms_common_def_header_square,
				R.drawable.ms_common_def_header_square, true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
				.build();
		// Same settings as options, plus a RoundedBitmapDisplayer with 4 dp corners. The left and
		// right head pictures use these.
		roundedOptions = AppHelper
				.applyDisplayer(
						new DisplayImageOptions.Builder()
								.bitmapConfig(Bitmap.Config.RGB_565),
						new RoundedBitmapDisplayer(DeviceUtils.dpToPx(
								this.context, 4)),
						R.drawable.ms_common_def_header_square,
						R.drawable.ms_common_def_header_square, true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();

		this.listView=listView;

		// 表情
		faceParser = new FaceTextHelper(this.context);
		// Must run before any render method calls faceParser.setFaceText.
		faceParser.init();

		defaultHeader = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ms_common_def_header_square);
		failBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.video_fail);
		// The cache is fetched once here, so each later lookup reuses the same object.
		memoryCache = ImageLoader.getInstance().getMemoryCache();
	}


	@Override
	public int getCount() {
		// One row per message. The list adds no headers or footers.
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so a message's id changes when messages before it are
		// inserted or removed.
		return position;
	}


	/**
	 * Binds one row in fixed phases: set up the holder, set up the fold effect, decide on the time
	 * header, apply the playback overlay, hide every optional view, draw the avatar or GIF area,
	 * dispatch to a render method by direction and type, apply the playback overrides, attach
	 * listeners, and finally settle the avatar and GIF visibility. Later phases overwrite earlier
	 * ones, so reordering them changes what a row shows.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder; 
		// The view lookups below run only when a row is first inflated. A recycled row gets its
		// holder back from the tag, so it pays no findViewById cost.
		if (convertView == null) {
			holder = new ViewHolder();

			// Inflating with a null parent means the root's layout parameters from the XML are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.newnewchat_list_item, null);

			holder.timeText = (TextView) convertView.findViewById(R.id.text);

			holder.answerLayout = (LinearLayout) convertView.findViewById(R.id.layout_answer_view);
			holder.answerButton1 = (Button) convertView.findViewById(R.id.btn_answer_1);
			holder.answerButton2 = (Button) convertView.findViewById(R.id.btn_answer_2);
			holder.answerButton3 = (Button) convertView.findViewById(R.id.btn_answer_3);
			holder.answerButton4 = (Button) convertView.findViewById(R.id.btn_answer_4);

			holder.leftQuestionMark = (ImageView) convertView.findViewById(R.id.img_private_question_left);
			holder.rightQuestionMark = (ImageView) convertView.findViewById(R.id.img_private_question_right);

			holder.leftProgressIcon = (ImageView) convertView.findViewById(R.id.left_iv_progress_icon);

			holder.leftSoundUnread = (ImageView) convertView.findViewById(R.id.left_iv_sound_unread);
			holder.leftPlayTime = (TextView) convertView.findViewById(R.id.left_playtime_tv);

			holder.leftText = (TextView) convertView.findViewById(R.id.left_tv);	
			holder.leftReadState  = (TextView) convertView.findViewById(R.id.left_readState_iv);

			//消息升级：左边消息提示
			holder.leftTips = (LinearLayout) convertView.findViewById(R.id.left_iv_message_tips);
			holder.leftTipsIcon = (ImageView) convertView.findViewById(R.id.left_iv_message_tips_ico);
			holder.leftTipsText = (TextView) convertView.findViewById(R.id.left_iv_message_tips_text);			
			holder.leftPicTips = (LinearLayout) convertView.findViewById(R.id.left_pic_message_tips);
			holder.leftPicTipsIcon = (ImageView) convertView.findViewById(R.id.left_pic_message_tips_ico);
			holder.leftPicTipsText = (TextView) convertView.findViewById(R.id.left_pic_message_tips_text);
			holder.circleTips = (LinearLayout) convertView.findViewById(R.id.left_circle_message_tips);
			holder.circleTipsIcon = (ImageView) convertView.findViewById(R.id.left_circle_message_tips_ico);
			holder.circleTipsText = (TextView) convertView.findViewById(R.id.left_circle_message_tips_text);
			holder.videoTips = (LinearLayout) convertView.findViewById(R.id.left_video_message_tips);
			holder.videoTipsIcon = (ImageView) convertView.findViewById(R.id.left_video_message_tips_ico);
			holder.videoTipsText = (TextView) convertView.findViewById(R.id.left_video_message_tips_text);
			holder.privateTips = (LinearLayout) convertView.findViewById(R.id.left_private_image_message_tips);
			holder.privateTipsIcon = (ImageView) convertView.findViewById(R.id.left_private_image_message_tips_ico);
			holder.privateTipsText = (TextView) convertView.findViewById(R.id.left_private_image_message_tips_text);

			holder.rightPlayTime = (TextView) convertView.findViewById(R.id.right_playtime_tv);	 
			holder.rightText = (TextView) convertView.findViewById(R.id.right_tv);		 
			holder.rightProgressIcon = (ImageView) convertView.findViewById(R.id.right_iv_progress_icon);
			holder.imageView = (RoundImageView) convertView.findViewById(R.id.image);
			holder.gifText = (TextView) convertView.findViewById(R.id.image_gif);
			holder.roundProgressBar = (RoundProgressBar) convertView
					.findViewById(R.id.roundProgressBar3);

			// 语音
			holder.foldView = (LinearLayout) convertView.findViewById(R.id.foldView);
			holder.foldingView = (FoldingView) convertView.findViewById(R.id.foldView2);
			holder.foldInner = (RelativeLayout) convertView.findViewById(R.id.foldView2_innner);

			// 鲜花布局
			holder.leftFlowerBox = (RelativeLayout) convertView.findViewById(R.id.left_sendflower_box);
			holder.leftFlowerButton = (Button) convertView.findViewById(R.id.left_sendflower_button);
			holder.leftFlowerNumber = (TextView) convertView.findViewById(R.id.left_sendflower_button_top_number);

			holder.rightFlowerBox = (RelativeLayout) convertView.findViewById(R.id.right_sendflower_box);
			holder.rightFlowerButton = (Button) convertView.findViewById(R.id.right_sendflower_button);
			holder.rightFlowerNumber = (TextView) convertView.findViewById(R.id.right_sendflower_button_top_number);

			// 语音播放过程中用到的东西
			holder.waverView = (DrawWaverView) convertView.findViewById(R.id.drawWaverView);
			holder.bottomBack = (ImageView) convertView.findViewById(R.id.clickBottomBack);

			holder.rightCallIcon = (TextView) convertView.findViewById(R.id.rightCallIco);
			holder.leftCallIcon = (TextView) convertView.findViewById(R.id.leftCallIco);

			// 文本
			holder.leftMessageText = (TextView) convertView.findViewById(R.id.left_iv_text);
			holder.leftHeadPic = (ImageView) convertView.findViewById(R.id.left_iv_text_headpic); 
			holder.rightHeadPic = (ImageView)convertView.findViewById(R.id.right_iv_text_headpic);
			holder.rightMessageText = (TextView) convertView.findViewById(R.id.right_iv_text);

			holder.rightTextProgress = (ImageView) convertView.findViewById(R.id.right_iv_text_progress_icon);
			holder.rightTextReadState = (TextView) convertView.findViewById(R.id.right_iv_text_readState_iv);

			holder.leftPic = (ImageView) convertView.findViewById(R.id.left_message_pic);
			holder.rightPic = (ImageView) convertView.findViewById(R.id.right_message_pic);
			holder.rightPicProgress = (ImageView) convertView.findViewById(R.id.right_message_pic_progress_icon);
			holder.rightPicReadState = (TextView) convertView.findViewById(R.id.right_message_pic_readState_iv);

			holder.systemInfo = (TextView) convertView.findViewById(R.id.system_info);

			// 私信
			holder.leftPrivateImage = (TextView) convertView.findViewById(R.id.left_iv_private_image);
			holder.leftPrivateUnread = (ImageView) convertView.findViewById(R.id.left_iv_private_image_unread);

			holder.rightPrivateImage = (TextView) convertView.findViewById(R.id.right_iv_private_image);
			holder.rightPrivateReadState = (TextView) convertView.findViewById(R.id.right_iv_private_image_readState_iv);
			holder.rightPrivateProgress = (ImageView) convertView.findViewById(R.id.right_iv_private_image_progress_icon);

			// 私密视频
			holder.leftVideoPic = (ImageView) convertView.findViewById(R.id.left_video_pic);
			holder.rightVideoProgress = (ImageView) convertView.findViewById(R.id.right_video_pic_progress_icon);
			holder.rightVideoReadState = (TextView) convertView.findViewById(R.id.right_message_video_readState_iv);
			holder.rightVideoPic = (ImageView) convertView.findViewById(R.id.right_video_pic);
			holder.rightVideoPlay = (ImageView) convertView.findViewById(R.id.right_video_play);
			holder.leftVideoPlay = (ImageView) convertView.findViewById(R.id.left_video_play);
			holder.leftVideoProgress = (ImageView) convertView.findViewById(R.id.left_video_progress_icon);
			holder.rightVideoUpload = (RoundProgressBar) convertView.findViewById(R.id.right_video_upload_progress);
			holder.rightVideoFired = (TextView) convertView.findViewById(R.id.right_video_fired_text);
			holder.leftVideoFired = (TextView) convertView.findViewById(R.id.left_video_fired_text);

			holder.accostGiftIcon = (ImageView) convertView.findViewById(R.id.img_accost_gift_ico);
			holder.shareButton = (ImageView) convertView.findViewById(R.id.share_btn);

			// 红包
			holder.rightRedPacketIcon = (ImageView) convertView.findViewById(R.id.right_img_red_packet_ico);
			holder.leftRedPacketIcon = (ImageView) convertView.findViewById(R.id.left_img_red_packet_ico);

			// 左边索要礼物
			holder.askGiftBox = (RelativeLayout) convertView.findViewById(R.id.left_ask_for_gift_iv_text_box);
			holder.askGiftText = (TextView) convertView.findViewById(R.id.left_ask_for_gift_iv_text);
			TextView askGiftButton = (TextView) convertView.findViewById(R.id.left_ask_for_gift_iv_btn);

			// The holder is stored on the row view so the else branch can fetch it again for
			// reuse.
			convertView.setTag(holder);

		} else {

			// A reused row still shows whatever it drew for its previous message. The reset block
			// further down exists for that reason.
			holder = (ViewHolder) convertView.getTag();

		} 
		// Lookup in the LinkedList; see the note on the messages field.
		ChatMessage msg = messages.get(position);  


		// Types outside the list 11, 7, 17, 18, 1, 10, 9, 8 and received accost gifts get the fold
		// effect and a fixed inner height of 130 dp. The listed types get no effect, a
		// wrap-content height and 12 dp of top padding.
		if (msg.getCommType() != 11 && msg.getCommType() != 7 && msg.getCommType() != 17 && msg.getCommType() != 18 && !isAccostReceived(msg) && msg.getCommType() != 1 && msg.getCommType() != 10 && msg.getCommType() != 9 && msg.getCommType() != 8) {
			holder.foldingView.setEffect(effect);  
			ViewGroup.LayoutParams params = holder.foldInner.getLayoutParams();
			params.height = DeviceUtils.dpToPx(context, 130);
		} else {
			holder.foldingView.setEffect(null);  
			ViewGroup.LayoutParams params = holder.foldInner.getLayoutParams();
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			holder.foldInner.setPadding(0, DeviceUtils.dpToPx(context, 12), 0, 0);
		}

		// The message keeps references to this row's progress ring, waveform and fold layout, so
		// code that holds only the message can update the row. Rows are recycled, so these
		// references are refreshed on every bind.
		msg.setCurRoundProgressBar(holder.roundProgressBar);
		msg.setDrawWaverView(holder.waverView);
		msg.setLinearLayout(holder.foldView);

		boolean isShowTime=false;

		// The header shows on row 0, and on any later row created at least 5 minutes (300000 ms)
		// after the row above it. For example, 10:00:00 followed by 10:04:59 hides the header and
		// 10:05:00 shows it. A createTime of 0 or less hides it.
		if(msg.getCreateTime()  > 0 ){ 

			if(position == 0){
				isShowTime = true;//当是第一条的时候需要显示
			} else{
				ChatMessage msg1= (ChatMessage)getItem(position);
				ChatMessage msg2= (ChatMessage)getItem(position-1);

				if(msg1!=null&&msg2!=null) {
					long msgTime1 = msg1.getCreateTime();
					long msgTime2 = msg2.getCreateTime();

					// Both neighbours need a positive time. If either is 0, the header stays
					// hidden for this row.
					if(msgTime1>0&&msgTime2>0) {
						//大于5分钟就显示下
						if(msgTime1 >= msgTime2 + 5 * 60 * 1000) {
							isShowTime = true;
						}
					}
				}
			}
		}

		if(isShowTime) {

			// The deprecated Date getters below read fields in the device's default time zone.
			Date messageTime=new Date(msg.getCreateTime());
			Date today=new Date(System.currentTimeMillis());

			String timeTitle="";

			// Within the same year and month, a day difference of 0 or less shows HH:mm. The
			// calendar day before today shows "昨天" plus HH:mm, so the 3rd at 09:15 seen on the 4th
			// gives "昨天09:15". Anything else shows MM-dd.
			Date yesterday=new Date(today.getYear(), today.getMonth(), today.getDate()-1);
			// The Date constructor normalises a day of 0, so on the 1st of a month the yesterday
			// check matches the last day of the previous month.
			if(today.getYear()==messageTime.getYear()&&today.getMonth()==messageTime.getMonth()&&(today.getDate()-messageTime.getDate())<=0)
				timeTitle=timeFormat.format(messageTime);
			else if(yesterday.getYear()==messageTime.getYear()&&yesterday.getMonth()==messageTime.getMonth()&&yesterday.getDate()==messageTime.getDate())
				timeTitle=AppHelper.newBuilderFrom("昨天").append(timeFormat.format(messageTime)).toString();
			else if(today.getMonth()==messageTime.getMonth()&&(today.getDate()-messageTime.getDate())==2)
				timeTitle=dateFormat.format(messageTime);
			else
				timeTitle=dateFormat.format(messageTime);

			holder.timeText.setText(timeTitle);	
			holder.timeText.setVisibility(View.VISIBLE);
			// Records on the message whether its header is currently shown.
			msg.setShowDate(true);

			// Rows with head pictures get a 12 dp top margin above the header, except row 0, which
			// starts flush at the top. Every other type gets no margin.
			if (msg.getCommType() == 1 || msg.getCommType() == 10 || msg.getCommType() == 9 || msg.getCommType() == 7 || msg.getCommType() == 17 || msg.getCommType() == 18 || isAccostReceived(msg) || msg.getCommType() == 11) {
				if(position == 0){
					((LinearLayout.LayoutParams)holder.timeText.getLayoutParams()).topMargin=0;
				}
				else{
					((LinearLayout.LayoutParams)holder.timeText.getLayoutParams()).topMargin=DeviceUtils.dpToPx(context, 12); 	
				}
			} else {
				((LinearLayout.LayoutParams)holder.timeText.getLayoutParams()).topMargin=0;
			}

		}else{
			// Padding, text and visibility are cleared together, so a recycled row keeps nothing
			// from its last header.
			holder.timeText.setPadding(0, 0, 0, 0);
			holder.timeText.setText("");	
			holder.timeText.setVisibility(View.GONE);
			msg.setShowDate(false);
		}

		//水波纹
		if(msg.getCommType() == 2 && playingIndex != -1 && playingIndex == position) {
			// The waveform shows only on a commType 2 row whose position equals playingIndex.
			holder.waverView.setVisibility(View.VISIBLE);
		} else {
			holder.waverView.setVisibility(View.GONE);
		}

		//进度
		if(msg.getCommType() == 2 && playingIndex != -1 && playingIndex == position){
			// The playing row takes the shared progress value. Every other row is set to 0, so a
			// recycled ring shows no leftover progress.
			holder.roundProgressBar.setProgress(progress);
		}else{
			holder.roundProgressBar.setProgress(0);
		}

		// Reset block: every optional view is hidden here. Each render method then shows only the
		// views it needs, and without this reset a recycled row would keep views from its previous
		// message type.
		holder.answerLayout.setVisibility(View.GONE);
		holder.leftQuestionMark.setVisibility(View.GONE);
		holder.rightQuestionMark.setVisibility(View.GONE);

		holder.shareButton.setVisibility(View.GONE);
		holder.accostGiftIcon.setVisibility(View.GONE);
		// 右
		holder.rightTextProgress.setVisibility(View.GONE);
		holder.rightTextReadState.setVisibility(View.GONE);

		// 文本
		holder.leftMessageText.setVisibility(View.GONE);
		holder.rightMessageText.setVisibility(View.GONE);

		// 消息提醒
		holder.leftTips.setVisibility(View.GONE);
		holder.rightRedPacketIcon.setVisibility(View.GONE);
		holder.leftRedPacketIcon.setVisibility(View.GONE);

		// 图片
		holder.leftPic.setVisibility(View.GONE);
		holder.rightPic.setVisibility(View.GONE);
		holder.rightPicProgress.setVisibility(View.GONE);
		holder.rightPicReadState.setVisibility(View.GONE);

		// 图片提醒
		holder.leftPicTips.setVisibility(View.GONE);
		holder.circleTips.setVisibility(View.GONE);
		holder.videoTips.setVisibility(View.GONE);
		holder.privateTips.setVisibility(View.GONE);
		// 索要礼物
		holder.askGiftBox.setVisibility(View.GONE);
		// 私信
		holder.leftPrivateImage.setVisibility(View.GONE);
		holder.rightPrivateImage.setVisibility(View.GONE);
		holder.leftPrivateUnread.setVisibility(View.GONE);
		holder.rightPrivateReadState.setVisibility(View.GONE);
		holder.rightPrivateProgress.setVisibility(View.GONE);

		// 私密视频
		holder.leftVideoPic.setVisibility(View.GONE);
		holder.rightVideoProgress.setVisibility(View.GONE);
		holder.rightVideoReadState.setVisibility(View.GONE);
		holder.rightVideoPic.setVisibility(View.GONE);
		holder.rightVideoPlay.setVisibility(View.GONE);	
		holder.leftVideoPlay.setVisibility(View.GONE);
		holder.rightVideoUpload.setVisibility(View.GONE);
		holder.rightVideoFired.setVisibility(View.GONE);
		holder.leftVideoFired.setVisibility(View.GONE);

		holder.systemInfo.setVisibility(View.GONE);
		holder.leftHeadPic.setVisibility(View.GONE);
		holder.rightHeadPic.setVisibility(View.GONE);

		// Rows whose msgID is null or the literal "null" take the else branch, which hides the
		// avatar, the GIF, the ring and the bubble background.
		if (!TextParseUtil.isNullOrLiteralNull(msg.getMsgID())) {

			holder.roundProgressBar.setVisibility(View.VISIBLE); 
			holder.bottomBack.setVisibility(View.VISIBLE);

			// A message addressed to this user gets the left bubble (slot 0 of the left skin). Any
			// other message gets the right bubble (slot 1 of the right skin).
			if(msg.getToUserid().equals(myUserId)){
				SparseIntArray bubbles = bubbleResources.get(leftBubbleKey);
				holder.bottomBack.setBackgroundResource(null==bubbles ? R.drawable.ms_ltq_left : bubbles.get(0));
			}else{
				SparseIntArray bubbles = bubbleResources.get(rightBubbleKey);
				holder.bottomBack.setBackgroundResource(null==bubbles ? R.drawable.ms_ltq_right : bubbles.get(1));
			}
			// commType 0 shows an animated big face inline instead of an avatar.
			if(msg.getCommType() == 0){
				// 新表情
				String imagePath=msg.getBody().replace("[/", "").replace("]", "");
				// The face name is the body with "[/" and "]" removed, so "[/smile]" becomes
				// "smile". That name is the key into FaceUtil.bigFaceMap.
				SpannableString spannableString = new SpannableString(imagePath);
				LinkedHashMap<String, Integer> bigFaceMap = FaceUtil.bigFaceMap;
				// The face map is loaded lazily, on first use or when it is empty.
				if(bigFaceMap ==null|| bigFaceMap.size() ==0) FaceUtil.loadBigFaces();
				// A name that is not in the map falls back to a default raw resource, so the
				// decoder always gets a readable stream.
				InputStream is = context.getResources().openRawResource(null == FaceUtil.bigFaceMap.get(imagePath) ? R.raw.ms_common_def_header2 : FaceUtil.bigFaceMap.get(imagePath).intValue());

				// 回收上一次的动画和解码器
				if(holder.gifDrawable != null) {
					holder.gifDrawable.stop();
				}
				// The previous animation is stopped first, then each of its frame bitmaps is
				// recycled and the old decoder released. Without this, every rebind would leave
				// its decoded frames in memory. It runs before a new decoder replaces the old one.
				releaseAnimation(holder.gifDrawable);
				if(holder.gifDecoder !=null) {
					holder.gifDecoder.release(); // 释放资源
				}
				// Every frame is decoded up front. Frame 0 comes from getFirstBitmap and frames 1
				// to n-1 from nextBitmap, each with its own delay from getDelay(i).
				holder.gifDecoder = new GifDecoder();
				holder.gifDecoder.read(is);

				AppLogs.printLog(5,"NewChatListAdapter","read(is) 已经执行：");
				holder.gifDrawable = new GifDrawable(holder.gifText);
				BitmapDrawable firstBp = new BitmapDrawable(holder.gifDecoder.getFirstBitmap());
				holder.gifDrawable.addFrame(firstBp, holder.gifDecoder.getDelay(0));
				for(int i = 1;i < holder.gifDecoder.getFrameCount();i ++){
					holder.gifDrawable.addFrame(new BitmapDrawable(holder.gifDecoder.nextBitmap()), holder.gifDecoder.getDelay(i));
				}
				firstBp.getIntrinsicHeight();
				firstBp.getIntrinsicWidth();
				// The face is drawn in a fixed 60 dp square, whatever its intrinsic size.
				float sh =  DeviceUtils.dpToPx(context, 60);
				float sw = DeviceUtils.dpToPx(context, 60);
				holder.gifDrawable.setBounds(0, 0, (int)sw, (int)sh);
				holder.gifDrawable.setOneShot(false); // 循环播放
				// Bottom alignment sets the face on the text baseline area of gifText.
				ImageSpan imageSpan = new ImageSpan(holder.gifDrawable, ImageSpan.ALIGN_BOTTOM);
				// The span covers the whole name, so the animation replaces the text on screen. An
				// empty name gets no span.
				if(imagePath.length()!=0)spannableString.setSpan(imageSpan, 0, imagePath.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.imageView.setVisibility(View.GONE);
				holder.gifText.setVisibility(View.VISIBLE);
				holder.gifText.setText(spannableString);
				// The animation starts only after it has been attached to gifText through the
				// span.
				holder.gifDrawable.start();
			}else if(msg.getCommType() != 11 && !isAccostReceived(msg) && msg.getCommType() != 7 && msg.getCommType() != 17 && msg.getCommType() != 18 && msg.getCommType() != 1 && msg.getCommType() != 10 && msg.getCommType() != 9 && msg.getCommType() != 8){

				// 回收上一次的动画和解码器
				if(holder.gifDrawable != null) {
					holder.gifDrawable.stop();
				}
				releaseAnimation(holder.gifDrawable);
				if(holder.gifDecoder !=null){
					holder.gifDecoder.release();
				}
				// This branch covers the types that show the square avatar. Any GIF left from a
				// previous bind was released above before the avatar becomes visible.
				holder.imageView.setVisibility(View.VISIBLE);
				holder.gifText.setVisibility(View.GONE);
				ImageView avatarView = holder.imageView;

				// Types 0, 5 and 6 are also left out here, so only the remaining avatar types load
				// a user picture.
				if(msg.getCommType() != 0 && msg.getCommType() != 11 && msg.getCommType() != 7 && msg.getCommType() != 17 && msg.getCommType() != 18 && !isAccostReceived(msg) && msg.getCommType() != 1 && msg.getCommType() != 10 && msg.getCommType() != 9 && msg.getCommType() != 5 && msg.getCommType() != 6){

					// Sent messages show the logged-in user's avatar from ApplicationBase. Other
					// messages show currentUser's avatar.
					if ("send".equals(msg.getMsgSendType())) {
						if (ApplicationBase.userInfo != null && !TextParseUtil.isNullOrLiteralNull(ApplicationBase.getUserInfo().getAvatar())) { 
							ImageLoader.getInstance().displayImage(ApplicationBase.getUserInfo().getAvatar(), avatarView, options);
							// The key is built the way ImageLoader builds its memory-cache keys,
							// from the URL and the view's target size, and is kept in loadedKeys.
							String key = MemoryCacheUtils.generateKey(ApplicationBase.getUserInfo().getAvatar(), 
									ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(avatarView), ApplicationBase.instance.buildImageSize(0, 0)));
							if(!loadedKeys.contains(key)){ 
								loadedKeys.add(key);
							}
						}
					}else { 
						// The load is skipped when the view's tag already equals this avatar URL.
						if(currentUser !=null && !TextParseUtil.isNullOrLiteralNull(currentUser.getAvatar())
								&& (avatarView.getTag() == null || !currentUser.getAvatar().equals(avatarView.getTag()))){
							// A bitmap in avatarCache is shown synchronously. Otherwise
							// AvatarLoadingListener receives the asynchronous result for this
							// view.
							if(avatarCache.containsKey(currentUser.getAvatar())){ 
								avatarView.setImageBitmap(avatarCache.get(currentUser.getAvatar())); 
							}else{
								ImageLoader.getInstance().loadImage(currentUser.getAvatar(), options, new AvatarLoadingListener(this, avatarView));
							}
						}
					}
				}else if(msg.getCommType() ==6 && !isAccostReceived(msg)){
					Gift giftObj = DensityUtil.parseGift(msg.getBody());
					ImageLoader.getInstance().loadImage(giftObj.getImage(), options, new GrayscaleLoadingListener(this, msg, avatarView));
					avatarView.setTag("local://"+giftObj.getImage());
				}else{
					msg.getCommType();
				}

			}else{
				// 回收上一次的动画和解码器
				if(holder.gifDrawable != null) {
					holder.gifDrawable.stop();
				}
				releaseAnimation(holder.gifDrawable);
				if(holder.gifDecoder !=null){
					holder.gifDecoder.release();
				}
				// Head-picture types (11, 7, 17, 18, 1, 10, 9, received accost) and type 8 land
				// here. The square avatar area is hidden. Type 8 fails the check below, so it gets
				// no head picture at all.
				holder.imageView.setVisibility(View.GONE);
				holder.gifText.setVisibility(View.GONE);
				holder.roundProgressBar.setVisibility(View.GONE);
				holder.bottomBack.setVisibility(View.GONE);

				if(msg.getCommType() ==11 || isAccostReceived(msg) || msg.getCommType() ==7 || msg.getCommType() ==17 || msg.getCommType() ==18 || msg.getCommType() ==1 || msg.getCommType() ==10 || msg.getCommType() ==9) {
					// A sent message shows the rounded right head picture from the logged-in user.
					// Any other message shows the left one from currentUser. A missing avatar
					// falls back to the default header resource.
					if ("send".equals(msg.getMsgSendType())) {

						holder.leftHeadPic.setVisibility(View.GONE);
						holder.rightHeadPic.setVisibility(View.VISIBLE);

						if (ApplicationBase.userInfo != null && !TextParseUtil.isNullOrLiteralNull(ApplicationBase.getUserInfo().getAvatar())) { 
							ImageLoader.getInstance().displayImage(ApplicationBase.getUserInfo().getAvatar(), holder.rightHeadPic, roundedOptions);
							String key = MemoryCacheUtils.generateKey(ApplicationBase.getUserInfo().getAvatar(), 
									ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(holder.rightHeadPic), ApplicationBase.instance.buildImageSize(0, 0)));
							if(!loadedKeys.contains(key)){ 
								loadedKeys.add(key);
							}
						} else {
							holder.rightHeadPic.setImageResource(R.drawable.ms_common_def_header);
						} 

					} else {
						holder.leftHeadPic.setVisibility(View.VISIBLE);
						holder.rightHeadPic.setVisibility(View.GONE);
						// A null currentUser leaves the left picture on the default header
						// resource.
						if(currentUser !=null &&  !TextParseUtil.isNullOrLiteralNull(currentUser.getAvatar())){
							ImageLoader.getInstance().displayImage(currentUser.getAvatar(), holder.leftHeadPic, roundedOptions);
							String key = MemoryCacheUtils.generateKey(currentUser.getAvatar(), 
									ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(holder.leftHeadPic), ApplicationBase.instance.buildImageSize(0, 0)));
							if(!loadedKeys.contains(key)){ 
								loadedKeys.add(key);
							}
						}  else {
							holder.leftHeadPic.setImageResource(R.drawable.ms_common_def_header);
						}
					}
				}
			}

		}else{
			// A message without an id shows no avatar area of any kind.
			holder.imageView.setVisibility(View.GONE);
			holder.gifText.setVisibility(View.GONE);
			holder.roundProgressBar.setVisibility(View.GONE);
			holder.bottomBack.setVisibility(View.GONE);
		}


		// commTypes 3 and 16 are call records and take the else branch. All other types are
		// dispatched by direction and type to one render method each.
		if(msg.getCommType() !=3 && msg.getCommType() !=16){

			holder.rightCallIcon.setVisibility(View.GONE);
			holder.leftCallIcon.setVisibility(View.GONE);
			// 鲜花
			holder.rightFlowerBox.setVisibility(View.GONE);
			holder.leftFlowerBox.setVisibility(View.GONE);

			// The sent-side dispatch clears the left progress spinner first, because no right-side
			// renderer touches it.
			if ("send".equals(msg.getMsgSendType())) {
				holder.leftProgressIcon.setVisibility(View.GONE);
				holder.leftProgressIcon.clearAnimation();

				// 右
				if(msg.getCommType() ==2){
					// Unmatched sent types, including 0, fall through to renderRightDefault at the
					// end of this chain.
					renderRightVoice(holder, msg);
				}else if(msg.getCommType() ==10){
					renderRightVideo(holder, msg);
				}else if(msg.getCommType() ==9){
					renderRightPrivateImage(holder, msg);
				}else if(msg.getCommType() ==7 || msg.getCommType() ==11){
					renderRightText(holder, msg);
				}else if(msg.getCommType() ==18){
					renderRightText(holder, msg);
				}else if(msg.getCommType() ==17){
					renderRightRedPacket(holder, msg);
				}else if(msg.getCommType() ==1){
					renderRightImage(holder, msg);
				}else if(msg.getCommType() ==6){
					renderRightGift(holder, msg);
				}else if(msg.getCommType() ==5){
					renderRightCount(holder, msg);
				}else{
					renderRightDefault(holder, msg);					 
				}

				// Runs after the type renderer, so the ack labels it sets overwrite the texts the
				// renderer chose.
				renderReadState(holder, msg);

			} else {
				// In the received-side chain, unmatched types, including 0, fall through to
				// renderLeftTextTip.
				holder.leftReadState.setVisibility(View.GONE);
				if(msg.getCommType() ==2){
					renderLeftVoice(holder, msg);
				}else if(msg.getCommType() ==9){ 
					renderLeftPrivateImage(holder, msg);
				}else if(msg.getCommType() ==7 || msg.getCommType() ==11){
					renderLeftText(holder, msg);
				}else if(msg.getCommType() ==18){
					renderAskForGift(holder, msg);
				}else if(msg.getCommType() ==17){
					renderLeftRedPacket(holder, msg);
				}else if(msg.getCommType() ==8){ 
					renderSystemInfo(holder, msg);
				}else if(msg.getCommType() ==10){ 
					renderLeftVideo(holder, msg);
				}else if(msg.getCommType() ==1){
					renderLeftImage(holder, msg);
				}else if(msg.getCommType() ==5){
					renderLeftCount(holder, msg);
				}else if(msg.getCommType() ==6){
					if(isAccostReceived(msg)){
						renderAccost(holder, msg);
					}else{
						renderLeftGift(holder, msg);
					}
				}else{
					// 左边文本 
					renderLeftTextTip(holder, msg);
				}
			}

		}else{
			// 鲜花
			holder.leftFlowerBox.setVisibility(View.GONE);
			// Call rows reset the flower box and both spinners, unread marks and durations here.
			// The call renderers set only the call icons, texts and flower button.
			holder.rightFlowerBox.setVisibility(View.GONE);

			holder.leftProgressIcon.setVisibility(View.GONE);
			holder.leftProgressIcon.clearAnimation();

			holder.rightProgressIcon.setVisibility(View.GONE);
			holder.rightProgressIcon.clearAnimation();

			holder.leftSoundUnread.setVisibility(View.GONE);
			holder.leftReadState.setVisibility(View.GONE);
			holder.rightPlayTime.setText("");
			holder.leftPlayTime.setText("");

			// The right-hand call layout is chosen when the caller is currentUser. With
			// currentUser null, every call row uses the left-hand layout.
			if (this.currentUser !=null && msg.getFromUserid().equals(this.currentUser.getUserid())){
				renderRightCall(holder, msg);
			}
			else {
				renderLeftCall(holder, msg);
			}
		}

		// This runs after the render methods so that, on the playing voice row, the duration
		// labels, state labels and spinners they set are cleared while the waveform is shown.
		if(msg.getCommType() == 2 && playingIndex != -1 && playingIndex == position) {
			AppLogs.logWithTag("devlog","正在播放语音时隐藏：");
			holder.leftProgressIcon.setVisibility(View.GONE);
			holder.leftProgressIcon.clearAnimation();

			holder.leftReadState.setVisibility(View.GONE);
			holder.leftSoundUnread.setVisibility(View.GONE);
			holder.leftPlayTime.setText("");

			holder.leftText.setText("");
			holder.rightText.setText("");
			holder.rightPlayTime.setText("");

			holder.rightProgressIcon.setVisibility(View.GONE);
			holder.rightProgressIcon.clearAnimation();
		}

		// Each tag is keyed by its view's id, so the shared clickListener can tell which view was
		// tapped and read the message bound to it.
		holder.rightTextReadState.setTag(R.id.right_iv_text_readState_iv, msg);
		holder.rightTextReadState.setOnClickListener(clickListener);

		holder.rightPrivateReadState.setTag(R.id.right_iv_private_image_readState_iv, msg);
		holder.rightPrivateReadState.setOnClickListener(clickListener);

		holder.rightPicReadState.setTag(R.id.right_message_pic_readState_iv, msg);
		holder.rightPicReadState.setOnClickListener(clickListener);
		holder.leftVideoPic.setTag(R.id.left_video_pic, msg);
		holder.leftVideoPic.setOnClickListener(clickListener);
		holder.rightVideoPic.setTag(R.id.right_video_pic, msg);
		holder.rightVideoPic.setOnClickListener(clickListener);
		holder.rightVideoReadState.setTag(R.id. right_message_video_readState_iv, msg);
		holder.rightVideoReadState.setOnClickListener(clickListener);

		holder.leftReadState.setTag(R.id.left_readState_iv, msg);
		holder.leftReadState.setOnClickListener(clickListener);


		// The shared touch listener is attached to the GIF, the avatar and the fold layout of
		// every row.
		holder.gifText.setOnTouchListener(touchListener);
		holder.imageView.setOnTouchListener(touchListener);
		holder.foldView.setOnTouchListener(touchListener);


		// New long-click listeners are created on each bind and capture this row's position.
		holder.leftMessageText.setOnLongClickListener(new PositionLongClickListener(this, position));

		holder.rightMessageText.setOnLongClickListener(new ItemLongClickListener(this, position));
		// 左边图片 的长按事件
		if (msg.getCommType() == 1) {
			// The left-image long-click listener is attached only when the row's message has
			// commType 1.
			holder.leftPic.setOnLongClickListener(new RowLongClickListener(this, position));
		}

		// 左边私信
		if (msg.getCommType() == 9) {
			// Private messages get a touch listener only in state 5, with the message in a tag. In
			// any other state the touch listener is removed.
			holder.leftPrivateImage.setOnLongClickListener(null);
			if(msg.getState() == 5){
				holder.leftPrivateImage.setTag(R.id.left_iv_private_image, msg);
				holder.leftPrivateImage.setOnTouchListener(touchListener);
			}else{
				holder.leftPrivateImage.setOnTouchListener(null);
			}

		}
		// 右边图片 的长按事件
		holder.rightPic.setOnLongClickListener(new CellLongClickListener(this, position));
		// Long-click and click listeners created per bind capture the current message, holder and
		// position, so each one acts on the message the row is showing now.
		holder.imageView.setOnLongClickListener(new EntryLongClickListener(this, position));
		holder.gifText.setOnLongClickListener(new PositionLongClickListener2(this, position));

		// 图片的点击事件
		holder.leftPic.setTag(R.id.left_message_pic, msg);
		holder.leftPic.setOnClickListener(clickListener);
		holder.rightPic.setTag(R.id.right_message_pic, msg);
		holder.rightPic.setOnClickListener(clickListener);
		// Tapping the avatar starts or controls playback through VoiceClickListener. The GIF text
		// gets a similar listener.
		holder.imageView.setOnClickListener(new VoiceClickListener(this, msg, holder, position));
		holder.gifText.setOnClickListener(new VoiceMessageClickListener(this, msg, holder, position));

		// 头像的点击事件
		holder.leftHeadPic.setTag(R.id.left_iv_text_headpic, msg);
		// The left head picture carries its message in a tag. The right head picture gets the
		// listener without a tag.
		holder.leftHeadPic.setOnClickListener(clickListener);
		holder.rightHeadPic.setOnClickListener(clickListener);

		// The row for the current call id hides the avatar and GIF. It then reports the body,
		// parsed as an int, to the callback with code 7 under key "num". An unparsable body gives
		// the value parseIntQuiet returns. This report is sent on every bind of that row.
		if(msg.getMsgID() !=null && msg.getMsgID().equals(NewChatActivity.currentCallId)){
			holder.imageView.setVisibility(View.GONE);
			holder.gifText.setVisibility(View.GONE);
			int unDeal=TextParseUtil.parseIntQuiet(msg.getBody());

			Map<String, Object> obj=new HashMap<String, Object>();
			obj.put("num", unDeal);				
			callback.onDataReceived(7, obj);

		}else if(msg.getCommType() ==0){

			holder.imageView.setVisibility(View.GONE);
			holder.gifText.setVisibility(View.VISIBLE);

		}else if(msg.getCommType() ==11 || isAccostReceived(msg) || msg.getCommType()==7  || msg.getCommType() ==17 || msg.getCommType() ==18 ||  msg.getCommType() ==1 || msg.getCommType() ==10 || msg.getCommType() ==9|| msg.getCommType() ==8){
			holder.imageView.setVisibility(View.GONE);
			holder.gifText.setVisibility(View.GONE);
		}else{
			holder.imageView.setVisibility(View.VISIBLE);
			holder.gifText.setVisibility(View.GONE);
		}

		getCount();

		return convertView;
	}

	/**
	 * 渲染系统提示信息
	 * @param holder
	 * @param msg
	 */
	private void renderSystemInfo(ViewHolder holder, ChatMessage msg) {
		// The shared tip reset runs first, then the body goes into systemInfo with no face image
		// getters.
		renderLeftTextTip(holder, msg);
		holder.systemInfo.setVisibility(View.VISIBLE);
		faceParser.setFaceText(msg.getMsgID(), holder.systemInfo, msg.getBody(), null, null, true);
	}

	/**
	 * 右边文本
	 * @param holder
	 * @param msg
	 */
	private void renderRightText(ViewHolder holder, ChatMessage msg) {

		// Every text-like renderer begins by blanking the voice and state labels that a recycled
		// row may still hold.
		holder.leftSoundUnread.setVisibility(View.GONE);
		holder.leftPlayTime.setText("");
		// 未读
		holder.leftReadState.setVisibility(View.GONE);
		// 右
		holder.leftText.setText("");
		holder.rightText.setText("");
		holder.rightPlayTime.setText("");

		holder.rightProgressIcon.setVisibility(View.GONE);
		holder.rightProgressIcon.clearAnimation();

		holder.rightMessageText.setVisibility(View.VISIBLE);
		// Right text bubbles use slot 3 of the right skin, or the default when that skin key has
		// no entry.
		SparseIntArray textRight = bubbleResources.get(rightBubbleKey);
		holder.rightMessageText.setBackgroundResource(null==textRight ? R.drawable.text_mesage_right_bg : textRight.get(3));

		// 提问问题升级
		if(msg.getCommType() ==11){

			// A question message with an empty body shows no question UI, only the empty bubble.
			if(!TextParseUtil.isNullOrLiteralNull(msg.getBody())) {
				holder.answerLayout.setVisibility(View.VISIBLE);
				// The answer panel is placed on the right with margins of 20 px on top and 170 px
				// on the right. It is then hidden again, along with all four buttons, until
				// answers are confirmed below.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(holder.answerLayout.getLayoutParams());
				params.gravity = Gravity.RIGHT;
				params.setMargins(0,20,170,0);
				holder.answerLayout.setLayoutParams(params);

				holder.answerLayout.setVisibility(View.GONE);
				holder.answerButton1.setVisibility(View.GONE);
				holder.answerButton2.setVisibility(View.GONE);
				holder.answerButton3.setVisibility(View.GONE);
				holder.answerButton4.setVisibility(View.GONE);

				// The body is parsed into a QuestionMessageEntity that holds the type, the
				// question and the answer list. bindQuestionButtons then sets whether the buttons
				// can be clicked.
				ServerResponseParser si = new ServerResponseParser();
				QuestionMessageEntity entity = si.parseQuestionMessage(msg.getBody()); 
				bindQuestionButtons(holder, msg, entity);

				// The entity type chooses the superscript: "free" gives the common badge, "charge"
				// the private badge, and any other value hides it.
				if(entity.getType().equals("free")){
					holder.rightQuestionMark.setVisibility(View.VISIBLE);
					holder.rightQuestionMark.setBackgroundResource(R.drawable.ms_chat_common_superscript);
				}else if(entity.getType().equals("charge")){
					holder.rightQuestionMark.setBackgroundResource(R.drawable.ms_chat_private_superscript_01);
					holder.rightQuestionMark.setVisibility(View.VISIBLE);
				}else{
					holder.rightQuestionMark.setVisibility(View.GONE);
				}

				// Question text is rendered with the default static and GIF face getters, and the
				// movement method makes links in it tappable.
				faceParser.setFaceText(msg.getMsgID(), holder.rightMessageText, entity.getQuestion().getQcontent(), getFaceHelper(FaceUtil.FaceType.DefaultFace), getGifFaceHelper(FaceUtil.FaceType.DefaultGifFace), true);
				holder.rightMessageText.setMovementMethod(LinkMovementMethod.getInstance());

				// Up to four answers fill buttons 1 to 4 in order, and any beyond the fourth are
				// ignored. With two answers, buttons 1 and 2 show, and 3 and 4 stay hidden from
				// the reset above.
				if(entity.getAnswer().size()>0){
					holder.answerLayout.setVisibility(View.VISIBLE);
					for(int i =0;i<entity.getAnswer().size();i++){
						if(i==0){
							holder.answerButton1.setVisibility(View.VISIBLE);
							holder.answerButton1.setText(entity.getAnswer().get(0).getAcontent());
						}else if(i==1){
							holder.answerButton2.setVisibility(View.VISIBLE);
							holder.answerButton2.setText(entity.getAnswer().get(1).getAcontent());
						}else if(i==2){
							holder.answerButton3.setVisibility(View.VISIBLE);
							holder.answerButton3.setText(entity.getAnswer().get(2).getAcontent());
						}else if(i==3){
							holder.answerButton4.setVisibility(View.VISIBLE);
							holder.answerButton4.setText(entity.getAnswer().get(3).getAcontent());
						}
					}
				}
			}
		}else{
			holder.answerLayout.setVisibility(View.GONE);
			if(!TextParseUtil.isNullOrLiteralNull(msg.getBody())){
				faceParser.setFaceText(msg.getMsgID(), holder.rightMessageText, msg.getBody(), getFaceHelper(FaceUtil.FaceType.DefaultFace), getGifFaceHelper(FaceUtil.FaceType.DefaultGifFace), true);
				holder.rightMessageText.setMovementMethod(LinkMovementMethod.getInstance());
			}
		} 

		// States 0 and 1 show the wait spinner. State 2 sets the "送达" label but leaves it hidden.
		// State 4 shows the "重发" label. Any other state hides both.
		if(msg.getState() ==0 ||msg.getState() ==1){
			holder.rightTextProgress.setVisibility(View.VISIBLE);
			holder.rightTextProgress.startAnimation(AnimationUtils.loadAnimation(context, R.anim.wait_animation));
			holder.rightTextReadState.setVisibility(View.GONE);
		}else if(msg.getState() ==2){
			holder.rightTextProgress.setVisibility(View.GONE);
			holder.rightTextProgress.clearAnimation();
			holder.rightTextReadState.setVisibility(View.GONE);
			holder.rightTextReadState.setBackgroundResource(R.drawable.ms_ltq_sd);
			holder.rightTextReadState.setText("送达");
		}else if( msg.getState() ==4){
			holder.rightTextProgress.setVisibility(View.GONE);
			holder.rightTextProgress.clearAnimation();
			holder.rightTextReadState.setVisibility(View.VISIBLE);
			holder.rightTextReadState.setBackgroundResource(R.drawable.ms_ltq_cf);
			holder.rightTextReadState.setText("重发");
		}else{
			holder.rightTextProgress.setVisibility(View.GONE);
			holder.rightTextProgress.clearAnimation();
			holder.rightTextReadState.setVisibility(View.GONE);
		}
	}

	/**
	 * 右边视频
	 * @param holder
	 * @param msg
	 */
	private void renderRightVideo(ViewHolder holder, ChatMessage msg) {
		// Same label reset as the other right-side renderers, then the thumbnail and play icon are
		// shown.
		holder.leftSoundUnread.setVisibility(View.GONE);
		holder.leftPlayTime.setText("");
		// 未读
		holder.leftReadState.setVisibility(View.GONE);
		// 右
		holder.leftText.setText("");
		holder.rightText.setText("");
		holder.rightPlayTime.setText("");

		holder.rightProgressIcon.setVisibility(View.GONE);
		holder.rightProgressIcon.clearAnimation();

		holder.rightVideoPic.setVisibility(View.VISIBLE);
		holder.rightVideoPlay.setVisibility(View.VISIBLE);

		// The thumbnail path is built from the message id under audioDir, not from localFileName.
		// localFileName only has to be present.
		if(!TextParseUtil.isNullOrLiteralNull(msg.getLocalFileName())){
			String filePath = AppHelper.newBuilderFrom("file:/").append(Uri.parse(StoragePaths.audioDir+"/"+ msg.getMsgID() + "localSmallVideo.bmp").toString()).toString();
			// A memory-cache hit sets the bitmap at once. Otherwise SmallThumbnailLoadingListener
			// receives the loaded image.
			if(memoryCache.get(filePath) != null){
				Bitmap bitmap = memoryCache.get(filePath);					 
				holder.rightVideoPic.setImageBitmap(bitmap);					
			}else{ 		
				ImageLoader.getInstance().loadImage(filePath,  options,new SmallThumbnailLoadingListener(this,holder,filePath));		   
			}
		}

		// States 0 and 1 replace the play icon with the upload ring.
		if(msg.getState() ==0 || msg.getState() ==1){
			// 上传中
			holder.rightVideoProgress.setVisibility(View.GONE);			
			holder.rightVideoProgress.clearAnimation();
			holder.rightVideoPlay.setVisibility(View.GONE);

			holder.rightVideoUpload.setVisibility(View.VISIBLE); 

			// Upload progress comes from pace, and 0 or an unparsable value becomes 1. For
			// example, "37" shows 37 and "" shows 1.
			int progress=TextParseUtil.parseIntQuiet(msg.getPace())!=0? TextParseUtil.parseIntQuiet(msg.getPace()):1;

			holder.rightVideoUpload.setProgress(progress);

			holder.rightVideoReadState.setVisibility(View.GONE);

		}else if (msg.getState() ==1) {
			holder.rightVideoProgress.setVisibility(View.GONE);
			holder.rightVideoProgress.clearAnimation();
		}else if(msg.getState() ==2){
			holder.rightVideoProgress.setVisibility(View.GONE);
			holder.rightVideoProgress.clearAnimation();

			holder.rightVideoReadState.setVisibility(View.GONE);
			holder.rightVideoReadState.setBackgroundResource(R.drawable.ms_ltq_sd);
			holder.rightVideoReadState.setText("送达");
		}else if( msg.getState() ==4){
			holder.rightVideoProgress.setVisibility(View.GONE);
			holder.rightVideoProgress.clearAnimation();

			holder.rightVideoReadState.setVisibility(View.VISIBLE);
			holder.rightVideoReadState.setBackgroundResource(R.drawable.ms_ltq_cf);
			holder.rightVideoReadState.setText("重发");
		}else if( msg.getState() ==6){  // 销毁
			// State 6 replaces the thumbnail and play icon with the "对方已销毁" label and its icon.
			holder.rightVideoPic.setVisibility(View.GONE);
			holder.rightVideoPlay.setVisibility(View.GONE);

			holder.rightVideoFired.setVisibility(View.VISIBLE); 
			holder.rightVideoFired.setText("对方已销毁");
			Drawable drawable = context.getResources().getDrawable(R.drawable.ms_private_img_icon);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
			holder.rightVideoFired.setCompoundDrawables(drawable, null, null, null);
		}else{
			// 成功
			holder.rightVideoProgress.setVisibility(View.GONE);
			holder.rightVideoProgress.clearAnimation();

			holder.rightVideoReadState.setVisibility(View.GONE);
		}

	}

	/**
	 * 右边图片
	 * @param holder
	 * @param msg
	 */
	private void renderRightImage(ViewHolder holder, ChatMessage msg) {
		// Same reset as the other right renderers, then rightPic is shown.
		holder.leftSoundUnread.setVisibility(View.GONE);
		holder.leftPlayTime.setText("");
		// 未读
		holder.leftReadState.setVisibility(View.GONE);
		// 右
		holder.leftText.setText("");
		holder.rightText.setText("");
		holder.rightPlayTime.setText("");

		holder.rightProgressIcon.setVisibility(View.GONE);
		holder.rightProgressIcon.clearAnimation();

		holder.rightPic.setVisibility(View.VISIBLE);

		if(!TextParseUtil.isNullOrLiteralNull(msg.getLocalFileName())){
			// The local file name is prefixed with "file:/" and used both as the cache key and as
			// the load URL.
			String filePath = AppHelper.newBuilderFrom("file:/").append(Uri.parse(msg.getLocalFileName()).toString()).toString();

			AppHelper.logInfoText("right:filePath:",filePath,5,"imglog");

			if(memoryCache.get(filePath) != null){
				Bitmap bitmap = memoryCache.get(filePath);					 
				holder.rightPic.setImageBitmap(bitmap);
			}else{ 		 
				ImageLoader.getInstance().loadImage(filePath,  options,new SmallPhotoLoadingListener(this,holder,filePath));		   
			}
		}

		// Same state-to-label rules as renderRightText.
		if(msg.getState() ==0 ||msg.getState() ==1){
			holder.rightPicProgress.setVisibility(View.VISIBLE);
			holder.rightPicProgress.startAnimation(AnimationUtils.loadAnimation(context, R.anim.wait_animation));
			holder.rightPicReadState.setVisibility(View.GONE);
		}else if(msg.getState() ==2){
			holder.rightPicProgress.setVisibility(View.GONE);
			holder.rightPicProgress.clearAnimation();
			holder.rightPicReadState.setVisibility(View.GONE);
			holder.rightPicReadState.setBackgroundResource(R.drawable.ms_ltq_sd);
			holder.rightPicReadState.setText("送达");
		}else if( msg.getState() ==4){
			holder.rightPicProgress.setVisibility(View.GONE);
			holder.rightPicProgress.clearAnimation();
			holder.rightPicReadState.setVisibility(View.VISIBLE);
			holder.rightPicReadState.setBackgroundResource(R.drawable.ms_ltq_cf);
			holder.rightPicReadState.setText("重发");
		}else{
			holder.rightPicProgress.setVisibility(View.GONE);
			holder.rightPicProgress.clearAnimation();
			holder.rightPicReadState.setVisibility(View.GONE); 
		}
	}

	/**
	 * 渲染已读状态
	 * @param holder
	 * @param msg
	 */
	private void renderReadState(ViewHolder holder, ChatMessage msg) {
		// Ack 1 marks a message as read and applies the "已读" background and text to the label for
		// that type. Every label here stays hidden, so only its content changes.
		if(msg.getAck() ==1){
			// Types outside the text, image, private and video groups put their read mark on
			// leftReadState.
			if(msg.getCommType() !=11 && msg.getCommType() !=7 && msg.getCommType() !=17 && msg.getCommType() !=18 && msg.getCommType() !=1 && msg.getCommType() !=9 && msg.getCommType() !=10){
				holder.leftReadState.setVisibility(View.GONE);
				holder.leftReadState.setBackgroundResource(R.drawable.ms_read_bg);
				holder.leftReadState.setText("已读");
			}else{
				// Types 7, 11, 17 and 18 all use the right text label.
				if(msg.getCommType() ==7 || msg.getCommType() ==11 || msg.getCommType() ==17 || msg.getCommType() ==18){
					holder.rightTextReadState.setVisibility(View.GONE);
					holder.rightTextReadState.setBackgroundResource(R.drawable.ms_read_bg);
					holder.rightTextReadState.setText("已读");
				}
				if(msg.getCommType() ==1){
					holder.rightPicReadState.setVisibility(View.GONE);
					holder.rightPicReadState.setBackgroundResource(R.drawable.ms_read_bg);
					holder.rightPicReadState.setText("已读");
				}
				// A private image that has been read also switches its body to the destroyed icon
				// and the "对方已销毁" text.
				if(msg.getCommType() ==9){
					holder.rightPrivateReadState.setVisibility(View.GONE);
					holder.rightPrivateReadState.setBackgroundResource(R.drawable.ms_read_bg);
					holder.rightPrivateReadState.setText("已读");
					Drawable drawable = context.getResources().getDrawable(R.drawable.ms_private_img_icon);
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
					holder.rightPrivateImage.setCompoundDrawables(drawable, null, null, null);
					holder.rightPrivateImage.setText("对方已销毁");
				}
				if(msg.getCommType() ==10){
					holder.rightVideoReadState.setVisibility(View.GONE);
					holder.rightVideoReadState.setBackgroundResource(R.drawable.ms_read_bg);
					holder.rightVideoReadState.setText("已读");
				}
			}
		}else if(msg.getCommType() ==9){
			// An unread private image keeps the auto-destroy hint and the delete icon.
			holder.rightPrivateImage.setText("你发的私照在对方查看后自动销毁");
			Drawable drawable = context.getResources().getDrawable(R.drawable.ms_private_delete_icon);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			holder.rightPrivateImage.setCompoundDrawables(drawable, null, null, null);
		}
	}

	/**
	 * 渲染右边私密图片
	 * @param holder
	 * @param msg
	 */
	private void renderRightPrivateImage(ViewHolder holder, ChatMessage msg) {

		// Same label reset as the other right renderers, then the private placeholder is shown.
		holder.leftSoundUnread.setVisibility(View.GONE);
		holder.leftPlayTime.setText("");
		// 未读
		holder.leftReadState.setVisibility(View.GONE);
		// 右
		holder.leftText.setText("");
		holder.rightText.setText("");
		holder.rightPlayTime.setText("");
		holder.rightProgressIcon.setVisibility(View.GONE);
		holder.rightProgressIcon.clearAnimation();

		// 私信
		holder.rightPrivateImage.setVisibility(View.VISIBLE);

		// Same state-to-label rules as renderRightText, applied to the private progress and
		// read-state views.
		if(msg.getState() ==0 ||msg.getState() ==1){
			holder.rightPrivateProgress.setVisibility(View.VISIBLE);
			holder.rightPrivateProgress.startAnimation(AnimationUtils.loadAnimation(context, R.anim.wait_animation));
			holder.rightPrivateReadState.setVisibility(View.GONE);
		}else if(msg.getState() ==2){
			holder.rightPrivateProgress.setVisibility(View.GONE);
			holder.rightPrivateProgress.clearAnimation();
			holder.rightPrivateReadState.setVisibility(View.GONE);
			holder.rightPrivateReadState.setBackgroundResource(R.drawable.ms_ltq_sd);
			holder.rightPrivateReadState.setText("送达");
		}else if( msg.getState() ==4){
			holder.rightPrivateProgress.setVisibility(View.GONE);
			holder.rightPrivateProgress.clearAnimation();
			holder.rightPrivateReadState.setVisibility(View.VISIBLE);
			holder.rightPrivateReadState.setBackgroundResource(R.drawable.ms_ltq_cf);
			holder.rightPrivateReadState.setText("重发");
		}else{
			holder.rightPrivateProgress.setVisibility(View.GONE);
			holder.rightPrivateProgress.clearAnimation();
			holder.rightPrivateReadState.setVisibility(View.GONE);
		}

	}

	/**
	 * 渲染右边计数消息
	 * @param holder
	 * @param msg
	 */
	private void renderRightCount(ViewHolder holder, ChatMessage msg) {
		// 左边
		holder.leftSoundUnread.setVisibility(View.GONE);
		// Clears left-side labels and the right duration, then shows a spinner or a state label.
		holder.leftPlayTime.setText("");
		// 未读
		holder.leftReadState.setVisibility(View.GONE);
		// 右  
		holder.leftText.setText("");
		holder.rightPlayTime.setText("");

		int time = TextParseUtil.parseIntQuiet(msg.getBody());
		if(time < 3){
			holder.rightText.setText("");
		}else if(time == 3 || time == 4){
			holder.rightText.setText("");
		}else{
			holder.rightText.setText("");
		}

		// Only state 0 spins here. State 2 writes "送达" into the hidden leftReadState. State 4
		// shows the "重发" label.
		if(msg.getState() ==0){

			holder.rightProgressIcon.setVisibility(View.VISIBLE);			
			holder.rightProgressIcon.startAnimation(AnimationUtils.loadAnimation(context, R.anim.wait_animation));

		}else if(msg.getState() ==2){
			holder.rightProgressIcon.setVisibility(View.GONE);
			holder.rightProgressIcon.clearAnimation();
			holder.leftReadState.setBackgroundResource(R.drawable.ms_ltq_sd);
			holder.leftReadState.setText("送达");

		}else if( msg.getState() ==4){  // 失败
			holder.rightProgressIcon.setVisibility(View.GONE);
			holder.rightProgressIcon.clearAnimation();
			holder.leftReadState.setVisibility(View.VISIBLE);
			holder.leftReadState.setBackgroundResource(R.drawable.ms_ltq_cf);
			holder.leftReadState.setText("重发");
		}else{
			holder.rightProgressIcon.setVisibility(View.GONE);
			holder.rightProgressIcon.clearAnimation();
		}

	}

	/**
	 * 渲染右边礼物消息
	 * 
	 * @param holder
	 * @param msg
	 */
	private void renderRightGift(ViewHolder holder, ChatMessage msg) {
		// 左边
		holder.leftSoundUnread.setVisibility(View.GONE);
		holder.leftPlayTime.setText("");
		// 未读
		holder.leftReadState.setVisibility(View.GONE);
		// 右
		holder.leftText.setText("");
		holder.rightText.setText("");
		holder.rightPlayTime.setText("");

		if (msg.getState() == 0) { // 送出

			// State 0 shows the gift count as "×" followed by the raw body, with the wait spinner.
			holder.rightPlayTime.setText("×" + msg.getBody());
			holder.rightProgressIcon.setVisibility(View.VISIBLE);
			holder.rightProgressIcon.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.wait_animation));

		} else if (msg.getState() == 2) {
			holder.leftReadState.setBackgroundResource(R.drawable.ms_ltq_sd);
			holder.leftReadState.setText("送达");

			holder.leftText.setText("");

			// The gift's name comes from the body. The count comes from fileLength, with 0 shown
			// as 1, so fileLength 3 gives "name x3".
			Gift giftObj = DensityUtil.parseGift(msg.getBody());
			// A sent gift that has accost text gets the "搭讪礼物" heading. Any other gift gets
			// "发出礼物". Html.fromHtml turns the markup into a line break and a smaller second line.
			if (msg.getCommType() == 6 && 
					msg.getMsgSendType().equals("send") && 
						!TextParseUtil.isNullOrLiteralNull(msg.getAccostText())) {
				holder.rightText.setText(Html.fromHtml("搭讪礼物<br><small>" + giftObj.getName() + "x"
						+ (msg.getFileLength() == 0 ? 1 : msg.getFileLength())
						+ "</small>"));
			} else {
				holder.rightText.setText(Html.fromHtml("发出礼物<br><small>" + giftObj.getName() + "x"
						+ (msg.getFileLength() == 0 ? 1 : msg.getFileLength())
						+ "</small>"));
			}

			holder.rightPlayTime.setText("");
			holder.rightProgressIcon.setVisibility(View.GONE);
			holder.rightProgressIcon.clearAnimation();

		} else {
			holder.rightProgressIcon.setVisibility(View.GONE);
			holder.rightProgressIcon.clearAnimation();

		}

	}

	/**
	 * 渲染右边默认消息
	 * @param holder
	 * @param msg
	 */
	private void renderRightDefault(ViewHolder holder, ChatMessage msg) {
		// Logs the state and then applies the same three-way state handling as renderRightCount,
		// with states 0 and 1 both spinning.
		AppLogs.printLog(5,"devlog",AppHelper.newBuilderFrom("表情消息状态:").append(msg.getState()).toString());
		// 左边
		holder.leftSoundUnread.setVisibility(View.GONE);
		holder.leftPlayTime.setText("");
		// 未读
		holder.leftReadState.setVisibility(View.GONE);
		// 右
		holder.leftText.setText("");
		holder.rightText.setText("");
		holder.rightPlayTime.setText("");
		// 状态 0:发送中，1，成功，2送达，4,失败
		if(msg.getState() ==0 ||msg.getState() ==1){
			holder.rightProgressIcon.setVisibility(View.VISIBLE);
			holder.rightProgressIcon.startAnimation(AnimationUtils.loadAnimation(context, R.anim.wait_animation));
		}else if(msg.getState() ==2){
			holder.rightProgressIcon.setVisibility(View.GONE);
			holder.rightProgressIcon.clearAnimation();
			holder.leftReadState.setBackgroundResource(R.drawable.ms_ltq_sd);
			holder.leftReadState.setText("送达");
		}else if( msg.getState() ==4){
			holder.rightProgressIcon.setVisibility(View.GONE);
			holder.rightProgressIcon.clearAnimation();
			holder.leftReadState.setVisibility(View.VISIBLE);
			holder.leftReadState.setText("重发");
			holder.leftReadState.setBackgroundResource(R.drawable.ms_ltq_cf);
		}else{
			holder.rightProgressIcon.setVisibility(View.GONE);
			holder.rightProgressIcon.clearAnimation();
		}

	}


	/**
	 * 渲染右边语音消息
	 * @param holder
	 * @param msg
	 */
	private void renderRightVoice(ViewHolder holder, ChatMessage msg) {

		// Every branch clears the left-side labels. States 0, 1, 2 and 4 show the duration, and
		// any other state blanks it.
		if(msg.getState() ==0){

			holder.leftSoundUnread.setVisibility(View.GONE);
			holder.leftPlayTime.setText("");
			// 未读
			holder.leftReadState.setVisibility(View.GONE);
			// 右
			holder.leftText.setText("");
			holder.rightText.setText("");
			// The duration in seconds is fileLength / 1000, truncated, with 0 raised to 1. So 2500
			// gives 2'' and 800 gives 1''.
			int time = (int)(msg.getFileLength() / 1000);
			AppHelper.setTextWithSuffix(new StringBuilder(), time == 0 ? 1 : time, "''", holder.rightPlayTime);

			holder.rightProgressIcon.setVisibility(View.VISIBLE);			
			holder.rightProgressIcon.startAnimation(AnimationUtils.loadAnimation(context, R.anim.wait_animation));

		}else if(msg.getState() ==1){

			holder.leftSoundUnread.setVisibility(View.GONE);
			holder.leftPlayTime.setText("");
			// 未读
			holder.leftReadState.setVisibility(View.GONE);
			// 右
			holder.leftText.setText("");
			holder.rightText.setText("");
			int time = (int)(msg.getFileLength() / 1000);
			AppHelper.setTextWithSuffix(new StringBuilder(), time == 0 ? 1 : time, "''", holder.rightPlayTime);

			holder.rightProgressIcon.setVisibility(View.VISIBLE);			
			holder.rightProgressIcon.startAnimation(AnimationUtils.loadAnimation(context, R.anim.wait_animation));

		}else if(msg.getState() ==2){  // 送达
			holder.leftSoundUnread.setVisibility(View.GONE);
			holder.leftPlayTime.setText("");
			// 未读
			holder.leftReadState.setVisibility(View.GONE);
			holder.leftReadState.setBackgroundResource(R.drawable.ms_ltq_sd);
			holder.leftReadState.setText("送达");
			// 右
			holder.leftText.setText("");
			holder.rightText.setText("");

			AppLogs.printLog(5,"devlog","发出语音消息大小:"+msg.getFileLength());
			/**
			 * 语音总长
			 */
			int time = (int)(msg.getFileLength() / 1000);
			AppHelper.setTextWithSuffix(new StringBuilder(), time == 0 ? 1 : time, "''", holder.rightPlayTime);

			holder.rightProgressIcon.setVisibility(View.GONE);
			holder.rightProgressIcon.clearAnimation();
		}else if( msg.getState() ==4){  // 失败

			holder.leftSoundUnread.setVisibility(View.GONE);
			holder.leftPlayTime.setText("");
			// 未读
			holder.leftReadState.setVisibility(View.VISIBLE);
			holder.leftReadState.setText("重发");
			holder.leftReadState.setBackgroundResource(R.drawable.ms_ltq_cf);
			// 右
			holder.leftText.setText("");
			holder.rightText.setText("");
			int time = (int)(msg.getFileLength() / 1000);
			AppHelper.setTextWithSuffix(new StringBuilder(), time == 0 ? 1 : time, "''", holder.rightPlayTime);
			holder.rightProgressIcon.setVisibility(View.GONE);
			holder.rightProgressIcon.clearAnimation();
		}else{

			holder.leftSoundUnread.setVisibility(View.GONE);
			holder.leftPlayTime.setText("");
			// 未读
			holder.leftReadState.setVisibility(View.GONE);
			// 右
			holder.leftText.setText("");
			holder.rightText.setText("");
			holder.rightPlayTime.setText("");
			holder.rightProgressIcon.setVisibility(View.GONE);
			holder.rightProgressIcon.clearAnimation();

		}

	}


	/**
	 * 渲染左边文本
	 * @param holder
	 * @param msg
	 */
	private void renderLeftText(ViewHolder holder, ChatMessage msg) {

		// Same label reset as the right-side text renderer, then the left bubble is shown with
		// slot 2 of the left skin.
		holder.leftSoundUnread.setVisibility(View.GONE);
		holder.leftPlayTime.setText("");
		// 未读
		holder.leftReadState.setVisibility(View.GONE);
		// 右
		holder.leftText.setText("");
		holder.rightText.setText("");
		holder.rightPlayTime.setText("");
		holder.rightProgressIcon.setVisibility(View.GONE);
		holder.rightProgressIcon.clearAnimation();
		holder.leftMessageText.setVisibility(View.VISIBLE);
		SparseIntArray textLeft = bubbleResources.get(leftBubbleKey);
		holder.leftMessageText.setBackgroundResource(null==textLeft ? R.drawable.text_mesage_left_bg : textLeft.get(2));

		// 消息升级：左边消息提示
		if(msg.getCommType() ==7) {
			// A type 7 message shows a tip bar when userExt.msgTips parses to a MessageTips with
			// non-empty content. The tip's image loads into the icon, and tapping the bar goes to
			// TipsShareClickListener.
			if(msg.getUserExt() != null && !TextParseUtil.isNullOrEmpty(msg.getUserExt().getMsgTips())) {
				UserInfo.MessageTips messageTips = gson.fromJson(msg.getUserExt().getMsgTips(), UserInfo.MessageTips.class);
				if(!TextParseUtil.isNullOrEmpty(messageTips.getContent())) {
					holder.leftTips.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(messageTips.getImage(), holder.leftTipsIcon, options);
					holder.leftTipsText.setText(messageTips.getContent());
					// 左边文本消息提示的点击事件
					holder.leftTips.setOnClickListener(new TipsShareClickListener(this, messageTips));
				}
			}
		}

		// 消息提问升级
		if(msg.getCommType() ==11){

			// A question with an empty body returns here, before any question UI is bound.
			if(TextParseUtil.isNullOrLiteralNull(msg.getBody())) return;

			// Mirrors the right-side layout: left gravity, 170 px margin on the left and 20 px on
			// top. The panel and buttons are hidden until answers are confirmed.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(holder.answerLayout.getLayoutParams());
			params.gravity = Gravity.LEFT;
			params.setMargins(170,20,0,0);
			holder.answerLayout.setLayoutParams(params);

			holder.answerLayout.setVisibility(View.GONE);
			holder.answerButton1.setVisibility(View.GONE);
			holder.answerButton2.setVisibility(View.GONE);
			holder.answerButton3.setVisibility(View.GONE);
			holder.answerButton4.setVisibility(View.GONE);

			// The same parse and button binding as the right side, but the left badge drawables
			// differ.
			ServerResponseParser si = new ServerResponseParser();
			QuestionMessageEntity entity = si.parseQuestionMessage(msg.getBody()); 
			bindQuestionButtons(holder, msg, entity);

			if(entity.getType().equals("free")){
				holder.leftQuestionMark.setVisibility(View.VISIBLE);
				holder.leftQuestionMark.setBackgroundResource(R.drawable.ms_chat_common_superscript01);
			}else if(entity.getType().equals("charge")){
				holder.leftQuestionMark.setVisibility(View.VISIBLE);
				holder.leftQuestionMark.setBackgroundResource(R.drawable.ms_chat_private_superscript);
			}else{
				holder.leftQuestionMark.setVisibility(View.GONE);
			}

			faceParser.setFaceText(msg.getMsgID(), holder.leftMessageText, entity.getQuestion().getQcontent(), getFaceHelper(FaceUtil.FaceType.DefaultFace), getGifFaceHelper(FaceUtil.FaceType.DefaultGifFace), true);
			holder.leftMessageText.setMovementMethod(LinkMovementMethod.getInstance());

			if(entity.getAnswer().size()>0){

				// The tip bar on a question shows only for received messages ("receiver") that
				// have answers, and it uses TipsDeleteClickListener.
				if(msg.getMsgSendType().equals("receiver") 
						&& msg.getUserExt() != null && !TextParseUtil.isNullOrEmpty(msg.getUserExt().getMsgTips())) {
					UserInfo.MessageTips messageTips = gson.fromJson(msg.getUserExt().getMsgTips(), UserInfo.MessageTips.class);
					if(!TextParseUtil.isNullOrEmpty(messageTips.getContent())) {
						holder.leftTips.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(messageTips.getImage(), holder.leftTipsIcon, options);
						holder.leftTipsText.setText(messageTips.getContent());
						// 左边文本消息提示的点击事件
						holder.leftTips.setOnClickListener(new TipsDeleteClickListener(this, messageTips));
					}
				}
				// Answers fill the four buttons the same way as on the right side.
				holder.answerLayout.setVisibility(View.VISIBLE);
				for(int i =0;i<entity.getAnswer().size();i++){
					if(i==0){
						holder.answerButton1.setVisibility(View.VISIBLE);
						holder.answerButton1.setText(entity.getAnswer().get(0).getAcontent());
					}else if(i==1){
						holder.answerButton2.setVisibility(View.VISIBLE);
						holder.answerButton2.setText(entity.getAnswer().get(1).getAcontent());
					}else if(i==2){
						holder.answerButton3.setVisibility(View.VISIBLE);
						holder.answerButton3.setText(entity.getAnswer().get(2).getAcontent());
					}else if(i==3){
						holder.answerButton4.setVisibility(View.VISIBLE);
						holder.answerButton4.setText(entity.getAnswer().get(3).getAcontent());
					}
				}

			}else{
				holder.answerLayout.setVisibility(View.GONE);
			}

		}else{
			if(!TextParseUtil.isNullOrLiteralNull(msg.getBody())) {
				faceParser.setFaceText(msg.getMsgID(), holder.leftMessageText, msg.getBody(), getFaceHelper(FaceUtil.FaceType.DefaultFace), getGifFaceHelper(FaceUtil.FaceType.DefaultGifFace), true);
				holder.leftMessageText.setMovementMethod(LinkMovementMethod.getInstance());
			}
		} 

	}

	/**
	 * 渲染左边视频
	 * @param holder
	 * @param msg
	 */
	private void renderLeftVideo(ViewHolder holder, ChatMessage msg) {
		// The shared tip reset runs first, then the video thumbnail and play icon are shown.
		renderLeftTextTip(holder, msg);

		holder.leftVideoPic.setVisibility(View.VISIBLE);
		holder.leftVideoPlay.setVisibility(View.VISIBLE);

		if(!TextParseUtil.isNullOrLiteralNull(msg.getBody())){
			// The cover URL is derived from the body. It serves as the cache key and as the load
			// URL, and PhotoLoadingListener handles the asynchronous result.
			String imgUrl = ServerApi.getMessageCoverUrl(msg.getBody());
			AppHelper.logInfoText("收到的小视频预览图:",imgUrl,5,"devlog");

			if(memoryCache.get(imgUrl) != null){
				Bitmap bitmap = memoryCache.get(imgUrl);					 
				holder.leftVideoPic.setImageBitmap(bitmap);				 	         
			}else{  		
				ImageLoader.getInstance().loadImage(imgUrl,  options,new PhotoLoadingListener(this,holder,imgUrl));		   
			}

			// The progress icon is hidden in every state. State 6 also swaps the thumbnail for the
			// "已销毁" label.
			if(msg.getState() ==0){
				holder.leftVideoProgress.setVisibility(View.GONE);
				holder.leftVideoProgress.clearAnimation();	    	  
			}else if(msg.getState() ==4){
				holder.leftVideoProgress.setVisibility(View.GONE);
				holder.leftVideoProgress.clearAnimation();	    	  
			}else if(msg.getState() ==5){
				holder.leftVideoProgress.setVisibility(View.GONE);
				holder.leftVideoProgress.clearAnimation(); 
			}else if(msg.getState() ==11){
				holder.leftVideoProgress.setVisibility(View.GONE);
				holder.leftVideoProgress.clearAnimation(); 
			}else if(msg.getState() ==6){ // 销毁
				holder.leftVideoProgress.setVisibility(View.GONE);
				holder.leftVideoProgress.clearAnimation();

				holder.leftVideoPic.setVisibility(View.GONE);
				holder.leftVideoPlay.setVisibility(View.GONE);
				holder.leftVideoFired.setVisibility(View.VISIBLE); 
				Drawable drawable = context.getResources().getDrawable(R.drawable.ms_private_img_icon);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
				holder.leftVideoFired.setCompoundDrawables(drawable, null, null, null);	    
				holder.leftVideoFired.setText("已销毁");

			}else{
				holder.leftVideoProgress.setVisibility(View.GONE); 
				holder.leftVideoProgress.clearAnimation();  
			}

			// The video tip bar is built like the text tip bar but uses TipsCopyClickListener. It
			// is only reached when the body is present.
			if(msg.getCommType() ==10 && msg.getUserExt() != null && !TextParseUtil.isNullOrEmpty(msg.getUserExt().getMsgTips())) {
				UserInfo.MessageTips messageTips = gson.fromJson(msg.getUserExt().getMsgTips(), UserInfo.MessageTips.class);
				if(!TextParseUtil.isNullOrEmpty(messageTips.getContent())) {
					holder.videoTips.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(messageTips.getImage(), holder.videoTipsIcon, options);
					holder.videoTipsText.setText(messageTips.getContent());
					// 左边视频消息提示的点击事件
					holder.videoTips.setOnClickListener(new TipsCopyClickListener(this, messageTips));
				}
			}
		}

	}


	/**
	 * 渲染左边索要礼物
	 * @param holder
	 * @param msg
	 */
	private void renderAskForGift(ViewHolder holder, ChatMessage msg) {
		// Shows the request box with the raw body as its text, and binds a click listener to the
		// message.
		holder.askGiftBox.setVisibility(View.VISIBLE);
		holder.askGiftText.setText(msg.getBody());

		holder.askGiftBox.setOnClickListener(new GiftAskClickListener(this, msg));
	}


	/**
	 * 渲染左边文本提示
	 * @param holder
	 * @param msg
	 */
	private void renderLeftTextTip(ViewHolder holder, ChatMessage msg) {
		// Clears spinners, durations and labels on both sides. Several left renderers call this
		// first, and it is the fallback for unmatched received types.
		holder.leftProgressIcon.setVisibility(View.GONE);
		holder.leftProgressIcon.clearAnimation();
		// 左
		holder.leftSoundUnread.setVisibility(View.GONE);
		holder.leftPlayTime.setText("");
		// 右
		holder.leftText.setText("");
		holder.rightText.setText("");
		holder.rightPlayTime.setText("");
		holder.rightProgressIcon.setVisibility(View.GONE);
		holder.rightProgressIcon.clearAnimation();

		// 消息升级：左边消息提示
		if(msg.getCommType() ==0) {    
			// For type 0, a tip bar with non-empty content shows in the circle-tips slot and uses
			// TipsClickListener.
			if(msg.getUserExt() != null && !TextParseUtil.isNullOrEmpty(msg.getUserExt().getMsgTips())) {
				UserInfo.MessageTips messageTips = gson.fromJson(msg.getUserExt().getMsgTips(), UserInfo.MessageTips.class);
				if(!TextParseUtil.isNullOrEmpty(messageTips.getContent())) {
					holder.circleTips.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(messageTips.getImage(), holder.circleTipsIcon, options);
					holder.circleTipsText.setText(messageTips.getContent());
					// 左边文本消息提示的点击事件
					holder.circleTips.setOnClickListener(new TipsClickListener(this, messageTips));
				}
			}
		}

	}

	/**
	 * 渲染左边计数消息
	 * @param holder
	 * @param msg
	 */
	private void renderLeftCount(ViewHolder holder, ChatMessage msg) {
		// Hides the left spinner and unread mark, blanks the shared texts, and leaves the right
		// side empty.
		holder.leftProgressIcon.setVisibility(View.GONE);
		holder.leftProgressIcon.clearAnimation();
		holder.leftSoundUnread.setVisibility(View.GONE);
		int time = TextParseUtil.parseIntQuiet(msg.getBody());
		if(time < 3){
			holder.leftText.setText("");
		}else if(time == 3 || time == 4){
			holder.leftText.setText("");
		}else{
			holder.leftText.setText("");
		}
		holder.leftPlayTime.setText("");
		holder.rightText.setText("");
		holder.rightPlayTime.setText("");
		holder.rightProgressIcon.setVisibility(View.GONE);
		holder.rightProgressIcon.clearAnimation();
	}

	/**
	 * 渲染左边礼物消息
	 * @param holder
	 * @param msg
	 */
	private void renderLeftGift(ViewHolder holder, ChatMessage msg) {
		// The gift is parsed from the body. Its count follows the same rule as the sent side, with
		// fileLength 0 shown as x1.
		Gift giftObj = DensityUtil.parseGift(msg.getBody());
		holder.leftProgressIcon.setVisibility(View.GONE);
		holder.leftProgressIcon.clearAnimation();
		holder.leftSoundUnread.setVisibility(View.GONE);
		holder.leftPlayTime.setText("");
		holder.leftText.setText(Html.fromHtml("收到礼物<br><small>" + giftObj.getName() + "x"
				+ (msg.getFileLength() == 0 ? 1 : msg.getFileLength())
				+ "</small>"));
		holder.rightText.setText("");
		holder.rightPlayTime.setText("");
		holder.rightProgressIcon.setVisibility(View.GONE);
		holder.rightProgressIcon.clearAnimation();
		// The share button appears only when allow_share is exactly "1". It was hidden in
		// getView's reset, so a gift that cannot be shared shows none.
		if (giftObj.getAllow_share().equals("1")) {
			holder.shareButton.setVisibility(View.VISIBLE);
			holder.shareButton.setOnClickListener(new GiftShareClickListener(this, giftObj, msg));
		}
	}

	/**
	 * 渲染左边图片
	 * @param holder
	 * @param msg
	 */
	private void renderLeftImage(ViewHolder holder, ChatMessage msg) {
		// The shared tip reset runs first, then the image view is shown and filled only when the
		// body is present.
		renderLeftTextTip(holder, msg);
		holder.leftPic.setVisibility(View.VISIBLE);
		if(!TextParseUtil.isNullOrLiteralNull(msg.getBody())){
			// The URL derived from the body is the cache key. On a miss, ThumbnailLoadingListener
			// receives the loaded bitmap.
			String imgUrl = ServerApi.getMessageUrl(msg.getBody());
			if(memoryCache.get(imgUrl) != null){
				Bitmap bitmap = memoryCache.get(imgUrl);
				holder.leftPic.setImageBitmap(bitmap);
			}else{
				ImageLoader.getInstance().loadImage(imgUrl, options, new ThumbnailLoadingListener(this, holder, imgUrl));
			}

			// The image tip bar works like the others, with content required, and uses
			// TipsClickListener.
			if(msg.getCommType() ==1 && msg.getUserExt() != null && !TextParseUtil.isNullOrEmpty(msg.getUserExt().getMsgTips())) {
				UserInfo.MessageTips messageTips = gson.fromJson(msg.getUserExt().getMsgTips(), UserInfo.MessageTips.class);
				if(!TextParseUtil.isNullOrEmpty(messageTips.getContent())) {
					holder.leftPicTips.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(messageTips.getImage(), holder.leftPicTipsIcon, options);
					holder.leftPicTipsText.setText(messageTips.getContent());
					// 左边图片消息提示的点击事件
					holder.leftPicTips.setOnClickListener(new TipsClickListener(this, messageTips));
				}
			}
		}
	}

	/**
	 * 渲染左边私密提示
	 * @param holder
	 * @param msg
	 */
	private void renderLeftPrivateImage(ViewHolder holder, ChatMessage msg) {

		// Same label reset as the right-side renderers, then the private placeholder is shown.
		holder.leftSoundUnread.setVisibility(View.GONE);
		holder.leftPlayTime.setText("");
		// 未读
		holder.leftReadState.setVisibility(View.GONE);
		// 右
		holder.leftText.setText("");
		holder.rightText.setText("");
		holder.rightPlayTime.setText("");

		holder.rightProgressIcon.setVisibility(View.GONE);
		holder.rightProgressIcon.clearAnimation();
		holder.leftPrivateImage.setVisibility(View.VISIBLE);


		// State 5 is the view-to-reveal state. Its label counts down from NewChatActivity's
		// countdown thread for this message id.
		if(msg.getState() ==5){
			NewChatActivity.CountdownThread state = (NewChatActivity.CountdownThread) NewChatActivity.countdownThreads.get(msg.getMsgID());
			int time;
			if(state == null){
				time = 0;
			}else{
				time = state.countdown;
			}
			// With no thread or a countdown of 0, the label reads " 10''", so the full text is
			// "按住查看 10''". Otherwise the live count is inserted by AppHelper.concatIntBetween.
			String timeString = time == 0?" 10''":AppHelper.concatIntBetween(" ", time, "''");
			Drawable drawable = context.getResources().getDrawable(R.drawable.ms_private_delete_icon);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			holder.leftPrivateImage.setCompoundDrawables(drawable, null, null, null);	    
			holder.leftPrivateImage.setText("按住查看" + timeString);
		}
		if(msg.getState() ==6){
			Drawable drawable = context.getResources().getDrawable(
					R.drawable.ms_private_img_icon);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			holder.leftPrivateImage.setCompoundDrawables(drawable, null, null, null);
			holder.leftPrivateImage.setText("已销毁");

		}
		// Ack 1 hides the unread dot. Any other ack value shows it.
		if(msg.getAck() ==1){  
			holder.leftPrivateUnread.setVisibility(View.GONE);
		}else{
			holder.leftPrivateUnread.setVisibility(View.VISIBLE);  
		} 

		// 消息升级：左边消息提示
		if(msg.getCommType() ==9) { 
			if(msg.getUserExt() != null && !TextParseUtil.isNullOrEmpty(msg.getUserExt().getMsgTips())) {
				UserInfo.MessageTips messageTips = gson.fromJson(msg.getUserExt().getMsgTips(), UserInfo.MessageTips.class);
				if(!TextParseUtil.isNullOrEmpty(messageTips.getContent())) {
					holder.privateTips.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(messageTips.getImage(), holder.privateTipsIcon, options);
					holder.privateTipsText.setText(messageTips.getContent());
					// 左边私密消息提示的点击事件
					holder.privateTips.setOnClickListener(new TipsReportClickListener(this, messageTips));
				}
			}
		}

	}


	/**
	 * 渲染左边红包消息
	 * @param holder
	 * @param msg
	 */
	private void renderLeftRedPacket(ViewHolder holder, ChatMessage msg) {

		// Same label reset as the other renderers, then the red-packet icon and the left text
		// bubble are shown.
		holder.leftSoundUnread.setVisibility(View.GONE);	
		holder.leftPlayTime.setText("");
		// 未读
		holder.leftReadState.setVisibility(View.GONE);
		// 右
		holder.leftText.setText("");
		holder.rightText.setText("");
		holder.rightPlayTime.setText("");
		holder.rightProgressIcon.setVisibility(View.GONE);
		holder.rightProgressIcon.clearAnimation(); 

		holder.leftRedPacketIcon.setVisibility(View.VISIBLE);
		holder.leftMessageText.setVisibility(View.VISIBLE); 
		SparseIntArray textLeft  = bubbleResources.get(leftBubbleKey);
		holder.leftMessageText.setBackgroundResource(null==textLeft ? R.drawable.text_mesage_left_bg : textLeft.get(2));

		if(!TextParseUtil.isNullOrLiteralNull(msg.getBody())) {
			// The body is read as RedPacket JSON, and only its content field is shown. An empty
			// body leaves the text as it was.
			RedPacket redPacket = gson.fromJson(msg.getBody(), RedPacket.class);
			holder.leftMessageText.setText(redPacket.getContent());
		}

	}

	/**
	 * 渲染右边红包消息
	 * @param holder
	 * @param msg
	 */
	private void renderRightRedPacket(ViewHolder holder, ChatMessage msg) {

		// Same as the left side, plus the send-state labels on the right text views.
		holder.leftSoundUnread.setVisibility(View.GONE);	
		holder.leftPlayTime.setText("");
		// 未读
		holder.leftReadState.setVisibility(View.GONE);
		// 右
		holder.leftText.setText("");
		holder.rightText.setText("");
		holder.rightPlayTime.setText("");
		holder.rightProgressIcon.setVisibility(View.GONE);
		holder.rightProgressIcon.clearAnimation(); 

		// The answer panel is hidden because red packets share the right text bubble with question
		// rows.
		holder.rightRedPacketIcon.setVisibility(View.VISIBLE);
		holder.rightMessageText.setVisibility(View.VISIBLE);
		SparseIntArray textRight  = bubbleResources.get(rightBubbleKey);
		holder.rightMessageText.setBackgroundResource(null==textRight ? R.drawable.text_mesage_right_bg : textRight.get(3));

		holder.answerLayout.setVisibility(View.GONE);

		if(!TextParseUtil.isNullOrLiteralNull(msg.getBody())) {
			RedPacket  redPacket = gson.fromJson(msg.getBody(), RedPacket.class);  
			holder.rightMessageText.setText(redPacket.getContent());  
		}

		// Same state-to-label rules as renderRightText.
		if(msg.getState() ==0 ||msg.getState() ==1){
			holder.rightTextProgress.setVisibility(View.VISIBLE);
			holder.rightTextProgress.startAnimation(AnimationUtils.loadAnimation(context, R.anim.wait_animation));
			holder.rightTextReadState.setVisibility(View.GONE);
		}else if(msg.getState() ==2){
			holder.rightTextProgress.setVisibility(View.GONE);
			holder.rightTextProgress.clearAnimation();
			holder.rightTextReadState.setVisibility(View.GONE);
			holder.rightTextReadState.setBackgroundResource(R.drawable.ms_ltq_sd);
			holder.rightTextReadState.setText("送达");
		}else if( msg.getState() ==4){
			holder.rightTextProgress.setVisibility(View.GONE);
			holder.rightTextProgress.clearAnimation();
			holder.rightTextReadState.setVisibility(View.VISIBLE);
			holder.rightTextReadState.setBackgroundResource(R.drawable.ms_ltq_cf);
			holder.rightTextReadState.setText("重发");
		}else{
			holder.rightTextProgress.setVisibility(View.GONE);
			holder.rightTextProgress.clearAnimation();
			holder.rightTextReadState.setVisibility(View.GONE);
		}

	}


	/**
	 * 左边语音消息
	 *  添加提示
	 * @param holder
	 * @param msg
	 */
	private void renderLeftVoice(ViewHolder holder, ChatMessage msg) {
		// A message id in lockedIds shows the lock icon in rightCallIcon. Otherwise that icon is
		// hidden.
		if(lockedIds.contains(msg.getMsgID())){
			holder.rightCallIcon.setVisibility(View.VISIBLE);
			holder.rightCallIcon.setBackgroundResource(R.drawable.ms_lt_lock_small_in);
		}else{
			holder.rightCallIcon.setVisibility(View.GONE);
		}

		// State 0 means the audio is not yet on the device. It shows the duration and then starts
		// the download.
		if(msg.getState() ==0){
			// 未下载 下载到另外线程
			holder.leftProgressIcon.setVisibility(View.GONE);
			holder.leftProgressIcon.clearAnimation();

			holder.leftSoundUnread.setVisibility(View.GONE);
			int time = (int)(msg.getFileLength() / 1000);
			AppHelper.setTextWithSuffix(new StringBuilder(), time == 0 ? 1 : time, "''", holder.leftPlayTime);

			// 右
			holder.leftText.setText("");
			holder.rightText.setText("");
			holder.rightPlayTime.setText("");

			holder.rightProgressIcon.setVisibility(View.GONE);
			holder.rightProgressIcon.clearAnimation();
			// The state is changed to 11 in memory and in the database before the download starts.
			// The rebind that notifyDataSetChanged triggers then sees 11, not 0, and does not
			// start a second download.
			msg.setState(11);
			this.getChatDao().updateState(msg.getMsgID(), 11);
			// Each state-0 row starts one task, and the task receives this message instance.
			new MediaDownloadTask().execute(new ChatMessage[]{msg});
			// Forces a rebind so the row redraws in state 11.
			notifyDataSetChanged();
		}else if(msg.getState() ==4){
			// 下载失败
			holder.leftProgressIcon.setVisibility(View.GONE);
			holder.leftProgressIcon.clearAnimation();

			holder.leftSoundUnread.setVisibility(View.GONE);
			int time = (int)(msg.getFileLength() / 1000);
			AppHelper.setTextWithSuffix(new StringBuilder(), time == 0 ? 1 : time, "''", holder.leftPlayTime);

			holder.leftText.setText("");
			holder.rightText.setText("");
			holder.rightPlayTime.setText("");
			holder.rightProgressIcon.setVisibility(View.GONE);
			holder.rightProgressIcon.clearAnimation();
		}else if(msg.getState() ==5){
			// 加载成功，显示为左边未读
			holder.leftProgressIcon.setVisibility(View.GONE);
			holder.leftProgressIcon.clearAnimation();

			// States 5 and 11 both show the unread dot with the duration. States 4 and 6 show the
			// duration without it. Any other state falls back to renderLeftTextTip.
			holder.leftSoundUnread.setVisibility(View.VISIBLE);
			int time = (int)(msg.getFileLength() / 1000);
			AppHelper.setTextWithSuffix(new StringBuilder(), time == 0 ? 1 : time, "''", holder.leftPlayTime);

			// 右
			holder.leftText.setText("");
			holder.rightText.setText("");
			holder.rightPlayTime.setText("");

			holder.rightProgressIcon.setVisibility(View.GONE);
			holder.rightProgressIcon.clearAnimation();

		}else if(msg.getState() ==11){
			// 下载中，显示为左边未读
			holder.leftProgressIcon.setVisibility(View.GONE);
			holder.leftProgressIcon.clearAnimation();

			holder.leftSoundUnread.setVisibility(View.VISIBLE);
			int time = (int)(msg.getFileLength() / 1000);
			AppHelper.setTextWithSuffix(new StringBuilder(), time == 0 ? 1 : time, "''", holder.leftPlayTime);

			// 右
			holder.leftText.setText("");
			holder.rightText.setText("");
			holder.rightPlayTime.setText("");

			holder.rightProgressIcon.setVisibility(View.GONE);
			holder.rightProgressIcon.clearAnimation();

		}else if(msg.getState() ==6){
			holder.leftProgressIcon.setVisibility(View.GONE);
			holder.leftProgressIcon.clearAnimation();

			holder.leftSoundUnread.setVisibility(View.GONE);
			int time = (int)(msg.getFileLength() / 1000);
			AppHelper.setTextWithSuffix(new StringBuilder(), time == 0 ? 1 : time, "''", holder.leftPlayTime);
			// 右
			holder.leftText.setText("");
			holder.rightText.setText("");
			holder.rightPlayTime.setText("");

			holder.rightProgressIcon.setVisibility(View.GONE);
			holder.rightProgressIcon.clearAnimation();
		}else{
			// 左边文本 
			renderLeftTextTip(holder, msg);

		}

		// 语音
		// 消息升级：左边消息提示
		if(msg.getCommType() ==2) {
			// The voice tip bar uses the circle-tips slot and TipsOpenClickListener, with the same
			// content check as the other tip bars.
			if(msg.getUserExt() != null && !TextParseUtil.isNullOrEmpty(msg.getUserExt().getMsgTips())) {
				UserInfo.MessageTips messageTips = gson.fromJson(msg.getUserExt().getMsgTips(), UserInfo.MessageTips.class);
				if(!TextParseUtil.isNullOrEmpty(messageTips.getContent())) {
					holder.circleTips.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(messageTips.getImage(), holder.circleTipsIcon, options);
					holder.circleTipsText.setText(messageTips.getContent());
					// 左边语音消息提示的点击事件
					holder.circleTips.setOnClickListener(new TipsOpenClickListener(this, messageTips));
				}
			}
		}

	}

	public void removeMessage(String messageID){

		// Linear scan for the first message with this id. A null messageID matches nothing.
		Iterator<ChatMessage> iterator = this.messages.iterator();
		int index = 0;
		int found = -1;
		while (iterator.hasNext()) {
			ChatMessage msg = iterator.next();
			if (msg.getMsgID() !=null && msg.getMsgID().equals(messageID)) {
				found = index;
				break;
			}
			index++;
		}
		// When a match is found, index equals found, so the matched message is removed. The list
		// is not refreshed here; callers call notifyDataSetChanged.
		if(found !=-1)this.messages.remove(index);

	}

	/**
	 * Chooses the bubbleResources entry for sent-side bubbles. A key with no entry uses the
	 * defaults.
	 */
	public void setRightBubbleKey(String rightBubbleKey) {
		this.rightBubbleKey = rightBubbleKey;
	}

	/**
	 * Same as setRightBubbleKey, for received-side bubbles.
	 */
	public void setLeftBubbleKey(String leftBubbleKey) {
		this.leftBubbleKey = leftBubbleKey;
	}

	/**
	 * 获取指定消息
	 */
	public ChatMessage  findMessage(String messageID){
		// Returns the first message with this id. When there is none, it returns a new empty
		// ChatMessage instead of null, so callers must check fields, not compare with null.
		for (ChatMessage msg : this.messages) {
			if (msg.getMsgID() !=null && msg.getMsgID().equals(messageID)) {
				return msg;
			}
		}
		return new ChatMessage();
	}


	private MessageDao getChatDao() { 
		// The DAO is fetched anew on each call.
		return  AppHelper.loadChatUser(ApplicationBase.instance,"userid");
	}

	/**
	 * 渲染搭讪消息
	 * @param holder
	 */
	private void renderAccost(ViewHolder holder, ChatMessage msg) {

		// Renders a received accost gift as a left text bubble that holds the accost text.
		holder.leftSoundUnread.setVisibility(View.GONE);
		holder.leftPlayTime.setText("");
		// 未读
		holder.leftReadState.setVisibility(View.GONE);
		// 右
		holder.leftText.setText("");
		holder.rightText.setText("");
		holder.rightPlayTime.setText("");
		holder.rightProgressIcon.setVisibility(View.GONE);
		holder.rightProgressIcon.clearAnimation();
		holder.leftMessageText.setVisibility(View.VISIBLE);
		SparseIntArray textLeft = bubbleResources.get(leftBubbleKey);
		holder.leftMessageText.setBackgroundResource(null==textLeft ? R.drawable.text_mesage_left_bg : textLeft.get(2)); 
		// The accost text, not the body, is rendered with faces.
		faceParser.setFaceText(msg.getMsgID(), holder.leftMessageText, msg.getAccostText(), getFaceHelper(FaceUtil.FaceType.DefaultFace), getGifFaceHelper(FaceUtil.FaceType.DefaultGifFace), true);
		holder.leftMessageText.setMovementMethod(LinkMovementMethod.getInstance());

		// 已经领取状态显示为灰色图标
		holder.accostGiftIcon.setVisibility(View.VISIBLE);
		// giftCancled "0" or "2" shows the colored gift icon. Any other value shows the gray one.
		if (msg.getGiftCancled().equals("0") || msg.getGiftCancled().equals("2")) {
			holder.accostGiftIcon.setBackgroundResource(R.drawable.news_accosted_gifts_icon);
		} else {
			holder.accostGiftIcon.setBackgroundResource(R.drawable.news_accosted_gifts_icon_gray);
		}

	}

	/**
	 * 左边通话状态
	 * @param holder
	 * @param msg
	 */
	private void renderLeftCall(ViewHolder holder, ChatMessage msg) {

		// commType 3 gets the voice-call icon. Other call types (16) get the video icon.
		holder.leftCallIcon.setBackgroundResource(msg.getCommType()==3?R.drawable.ms_lt_call_small:R.drawable.ms_lt_video_small);

		// A call in progress (its id equals NewChatActivity.currentMsgId) shows states 13, 14 and
		// 20 as live labels in white. Any other state hides both icons and texts.
		if(NewChatActivity.currentMsgId.equals(msg.getMsgID())){
			if(msg.getState() ==13){
				holder.leftText.setText("");
				holder.rightText.setText("正在呼叫");
				holder.rightText.setTextColor(Color.WHITE);
				holder.rightCallIcon.setVisibility(View.GONE);
				holder.leftCallIcon.setVisibility(View.VISIBLE);
			}else if(msg.getState() ==14){
				holder.leftText.setText("");
				holder.rightText.setText("正在通话");
				holder.rightText.setTextColor(Color.WHITE);
				holder.rightCallIcon.setVisibility(View.GONE);
				holder.leftCallIcon.setVisibility(View.VISIBLE);
			}else if(msg.getState() ==20){
				holder.leftText.setText("");
				holder.rightText.setText("正在振铃");
				holder.rightText.setTextColor(Color.WHITE);
				holder.rightCallIcon.setVisibility(View.GONE);
				holder.leftCallIcon.setVisibility(View.VISIBLE);
			}else {
				holder.leftText.setText("");
				holder.rightText.setText("");
				holder.rightCallIcon.setVisibility(View.GONE);
				holder.leftCallIcon.setVisibility(View.GONE);
			}
		}else{
			// A finished call maps states 13, 17, 18, 19 and 16 to their labels. State 16 shows
			// the body as the call duration on a second, smaller line.
			if(msg.getState() ==13){
				holder.leftText.setText("");
				holder.rightText.setText("呼叫取消");
				holder.rightCallIcon.setVisibility(View.GONE);
				holder.rightText.setTextColor(Color.WHITE);
				holder.leftCallIcon.setVisibility(View.VISIBLE);
			}else if(msg.getState() ==17){
				holder.leftText.setText("");
				holder.rightText.setText("对方未接");
				holder.rightText.setTextColor(Color.WHITE);
				holder.rightCallIcon.setVisibility(View.GONE);
				holder.leftCallIcon.setVisibility(View.VISIBLE);
			}else if(msg.getState() ==18){
				holder.leftText.setText("");
				holder.rightText.setText("对方正忙");
				holder.rightText.setTextColor(Color.WHITE);
				holder.rightCallIcon.setVisibility(View.GONE);
				holder.leftCallIcon.setVisibility(View.VISIBLE);
			}else if(msg.getState() ==19){
				holder.leftText.setText("");
				holder.rightText.setText("对方离线");
				holder.rightText.setTextColor(Color.WHITE);
				holder.rightCallIcon.setVisibility(View.GONE);
				holder.leftCallIcon.setVisibility(View.VISIBLE);
			}else if(msg.getState() ==16){
				holder.leftText.setText("");
				holder.rightText.setText(Html.fromHtml("通话时长：<br/><small>"+msg.getBody()+"</small>"));
				holder.rightText.setTextColor(Color.WHITE);
				holder.rightCallIcon.setVisibility(View.GONE);
				holder.leftCallIcon.setVisibility(View.VISIBLE);
			}else {
				holder.leftText.setText("");
				holder.rightText.setText("");
				holder.rightCallIcon.setVisibility(View.GONE);
				holder.leftCallIcon.setVisibility(View.GONE);
			}

			// The flower button shows when no flowers have been counted and fileLength is
			// non-zero. The box and the count stay hidden in both branches.
			if (msg.getFlowerNumber() == 0 && msg.getFileLength() != 0) {
				holder.leftFlowerBox.setVisibility(View.GONE);
				holder.leftFlowerButton.setVisibility(View.VISIBLE);
				holder.leftFlowerNumber.setVisibility(View.GONE);
			} else {
				holder.leftFlowerBox.setVisibility(View.GONE);
				holder.leftFlowerButton.setVisibility(View.GONE);
				holder.leftFlowerNumber.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * 外部调用来更新语音播放的波纹和进度
	 * 
	 * @param timeLength
	 * @param volume
	 */
	public void updateVoiceProgress(long timeLength, float volume) {

		// Does nothing unless a waveform is assigned and playingIndex points inside the list.
		if(waverView !=null  && playingIndex !=-1  &&  playingIndex < messages.size()  ){

			// Each call advances the wave by phaseStep. Volume is scaled so that 45 gives an
			// amplitude of 0.45.
			waverView.phase += waverView.phaseStep;
			waverView.amplitude = volume / 100.0F;
			waverView.invalidate();

			AppLogs.printLog(5,"devlog","xls timeLength:"+timeLength);
			AppLogs.printLog(5,"devlog","xls volume:"+volume)  ;

			// timeLength is treated in the same unit as fileLength, which the renderers read as
			// milliseconds.
			long fileLength=messages.get(playingIndex).getFileLength();

			// The percent is elapsed over total times 100, so 1500 of 6000 gives 25. It is kept in
			// progress so that getView reapplies it on rebind.
			playPercent = (int) (timeLength * 1.0/(fileLength * 1.0)*100);
			progress = (int) playPercent;

			// Only a playing row between the first and last visible positions has its ring updated
			// directly.
			int prev=listView.getFirstVisiblePosition();

			int nang=listView.getLastVisiblePosition();

			if(playingIndex >= prev &&  playingIndex <=nang){
				progressBar.setProgress((int) playPercent);  
			}

		}

	}


	/**
	 * 后台下载语音/视频文件
	 */
	class MediaDownloadTask extends AsyncTask<ChatMessage, Integer, ChatMessage> {

		@Override
		protected ChatMessage doInBackground(ChatMessage... arg0) {
			// Runs on a worker thread. A null message, or one with an empty body, is returned
			// without downloading.
			ChatMessage msg = arg0[0];
			if (msg != null && (!TextParseUtil.isNullOrLiteralNull(msg.getBody()))) {
				// 文件下载地址
				String imageUrl = ServerApi.getMessageUrl(msg.getBody());

				// MessageDownloadCallback receives this task and the message. publish lets it
				// report progress.
				DownloadTask task = new DownloadTask(imageUrl, new MessageDownloadCallback(this, msg), false);

				// Voice files are saved as <msgID>.amr and videos as <msgID>.mp4, both under
				// audioDir. Other types get no file path set.
				if(msg.getCommType() ==2){

					task.setFilePath(StoragePaths.audioDir+"/"+ msg.getMsgID() + ".amr");
				}
				if(msg.getCommType() ==10){

					task.setFilePath(StoragePaths.audioDir+"/"+ msg.getMsgID() + ".mp4");
				}
				// The message is returned after downloadFile, and onPostExecute acts on whatever
				// state it then carries.
				task.downloadFile();
				return msg;
			}else{
				return msg;
			}
		}

		@Override
		protected void onPostExecute(ChatMessage result) {
			// Runs on the main thread. State 4 is saved on its own. State 5 is saved together with
			// the local file name. Either one refreshes the list, and any other state saves
			// nothing.
			if(result == null) {return;}
			if(result.getState() == 4) {
				getChatDao().updateState(result.getMsgID(), 4);
				notifyDataSetChanged();
			}else if(result.getState() == 5) {
				getChatDao().updateStateAndLocalFile(result.getMsgID(), 5, result.getLocalFileName());
				notifyDataSetChanged();
			}

		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// Progress values are only printed.
			System.out.println(values[0]);	
		}

		/**
		 * Gives MessageDownloadCallback access to publishProgress, which is protected in
		 * AsyncTask.
		 */
		void publish(Integer... values) {
			publishProgress(values);
		}

	}
	/**
	 * Returns the live list. Changes made through it appear after the next notifyDataSetChanged.
	 */
	public List<ChatMessage> getMessages() {
		return messages;
	}


	/**
	 * Does not refresh rows. Call notifyDataSetChanged afterwards for avatars and call layouts to
	 * update.
	 */
	public void setCurrentUser(UserInfo currentUser) {
		this.currentUser = currentUser;
	}

	/**
	 * Replaces the contents in place, keeping the same list instance. Refreshing the list is left
	 * to the caller.
	 */
	public void setMessages(List<ChatMessage> messages) {
		if(this.messages != null) {
			this.messages.clear();
			this.messages.addAll(messages);
		}
	}


	/**
	 * Fold effect that getView applies to rows showing the square avatar.
	 */
	private MatrixTransform effect;

	/**
	 * Rows bound after this call use the new effect.
	 */
	public void setEffect(MatrixTransform effect) {
		this.effect = effect;
	}

	/**
	 * True for a gift (commType 6) received with non-empty accost text. getView and the renderers
	 * use it to treat such gifts as text-like rows.
	 */
	public boolean isAccostReceived(ChatMessage msg) {
		return msg.getCommType() == 6 && msg.getMsgSendType().equals("receiver")
				&& !TextParseUtil.isNullOrLiteralNull(msg.getAccostText());
	}

	/**
	 * Direct references to every sub-view of one row, so binding needs no lookups. It also owns
	 * the row's current GIF drawable and decoder, so they can be released when the row is reused.
	 */
	public class ViewHolder {

		//消息升级：左边消息提示
		private LinearLayout leftTips; //左边消息附加提示
		/**
		 * The tip views come in groups of three: container, icon and text, one group per kind of
		 * left-side tip bar.
		 */
		private ImageView leftTipsIcon; //左边消息附加提示图标
		private TextView leftTipsText; //左边消息附加提示文字内容
		private LinearLayout leftPicTips; //左边图片消息附加提示
		private ImageView leftPicTipsIcon; //左边图片消息附加提示图标
		private TextView leftPicTipsText; //左边图片消息附加提示文字内容
		private LinearLayout circleTips; //左边动态消息附加提示
		private ImageView circleTipsIcon; //左边动态消息附加提示图标
		private TextView circleTipsText; //左边动态消息附加提示文字内容
		private LinearLayout videoTips; //左边视频消息附加提示
		private ImageView videoTipsIcon; //左边视频消息附加提示图标
		private TextView videoTipsText; //左边视频消息附加提示文字内容
		private LinearLayout privateTips; //左边私密消息附加提示
		private ImageView privateTipsIcon; //左边私密消息附加提示图标
		private TextView privateTipsText; //左边私密消息附加提示文字内容

		// 左边进度图标
		private ImageView leftProgressIcon;

		// 左边语音未读
		private ImageView leftSoundUnread;

		// 左边语音时长
		private TextView leftPlayTime;

		// 左边消息状态
		private TextView leftReadState;

		// 右边语音时长
		private TextView rightPlayTime;

		/**
		 * Serves as the text of right-side call labels, gift labels and counters. Render methods
		 * blank it when they do not use it.
		 */
		private TextView rightText;

		// 右边进度图标
		private ImageView rightProgressIcon;

		/**
		 * Square avatar, shown for the types that getView's final visibility block leaves visible.
		 */
		private RoundImageView imageView;
		private TextView gifText;
		DrawWaverView waverView;
		private ImageView bottomBack;
		private LinearLayout foldView;
		private FoldingView foldingView;
		private RelativeLayout foldInner;
		private TextView timeText;

		RoundProgressBar roundProgressBar;
		// 鲜花 左边
		private RelativeLayout leftFlowerBox; // 鲜花控件
		private Button leftFlowerButton; // 鲜花按钮
		private TextView leftFlowerNumber; // 显示鲜花数量

		// 鲜花 右边
		private RelativeLayout rightFlowerBox;
		private Button rightFlowerButton;
		private TextView rightFlowerNumber;

		private TextView leftText;
		private TextView rightCallIcon;
		private TextView leftCallIcon;

		// 文本
		private ImageView leftHeadPic;
		private TextView leftMessageText;
		private ImageView rightHeadPic;
		private TextView rightMessageText;
		// 右边文本
		private ImageView rightTextProgress;
		private TextView rightTextReadState;
		/**
		 * GIF drawable and decoder of the last commType 0 bind of this row. They are released
		 * before replacement so frames from earlier binds do not pile up.
		 */
		private GifDrawable gifDrawable;
		private GifDecoder gifDecoder;

		// 系统信息
		private TextView systemInfo;
		// 图片
		ImageView leftPic;
		ImageView rightPic;
		private ImageView rightPicProgress;
		private TextView rightPicReadState;

		// 私密图片
		private TextView leftPrivateImage;
		private TextView rightPrivateImage;
		private ImageView leftPrivateUnread;
		private TextView rightPrivateReadState;
		private ImageView rightPrivateProgress;
		// 私密视频
		ImageView leftVideoPic;
		private ImageView rightVideoProgress;
		private TextView rightVideoReadState;
		ImageView rightVideoPic;
		private ImageView rightVideoPlay;
		private ImageView leftVideoPlay;
		private ImageView leftVideoProgress;
		private RoundProgressBar rightVideoUpload;
		private TextView rightVideoFired;
		private TextView leftVideoFired;

		// 搭讪
		private ImageView accostGiftIcon;
		// 索要礼物
		private RelativeLayout askGiftBox;
		private TextView askGiftText;
		// 红包消息
		public  ImageView rightRedPacketIcon;
		public  ImageView leftRedPacketIcon;
		// 分享按钮
		public  ImageView shareButton;
		// 问题解锁
		private LinearLayout answerLayout;
		/**
		 * Four fixed answer slots. Answers after the fourth are not shown.
		 */
		private Button answerButton1;
		private Button answerButton2;
		private Button answerButton3;
		private Button answerButton4;
		private ImageView leftQuestionMark;
		private ImageView rightQuestionMark;
	}

	/**
	 * Makes all four answer buttons clickable or inert as a group.
	 */
	public void bindQuestionButtons(ViewHolder holder, ChatMessage msg, QuestionMessageEntity questionMessageEntity){
		// One listener, bound to this message, serves all four buttons.
		AnswerClickListener answerClickListener = new AnswerClickListener(this, msg);
		// A qaid already in UserConstants.questionAsAnswer marks the question as answered. The
		// buttons then get the private background and lose their click listeners. Otherwise they
		// get the answer background and the shared listener.
		if (UserConstants.questionAsAnswer != null && UserConstants.questionAsAnswer.containsKey(questionMessageEntity.getQaid())) {
			holder.answerButton1.setBackgroundResource(R.drawable.ms_chat_private_button01);
			holder.answerButton2.setBackgroundResource(R.drawable.ms_chat_private_button01);
			holder.answerButton3.setBackgroundResource(R.drawable.ms_chat_private_button01);
			holder.answerButton4.setBackgroundResource(R.drawable.ms_chat_private_button01);
			holder.answerButton1.setOnClickListener(null);
			holder.answerButton2.setOnClickListener(null); 
			holder.answerButton3.setOnClickListener(null);
			holder.answerButton4.setOnClickListener(null);
		} else {
			holder.answerButton1.setBackgroundResource(R.drawable.btn_question_answer_bg);
			holder.answerButton2.setBackgroundResource(R.drawable.btn_question_answer_bg);
			holder.answerButton3.setBackgroundResource(R.drawable.btn_question_answer_bg);
			holder.answerButton4.setBackgroundResource(R.drawable.btn_question_answer_bg);
			holder.answerButton1.setOnClickListener(answerClickListener);
			holder.answerButton2.setOnClickListener(answerClickListener); 
			holder.answerButton3.setOnClickListener(answerClickListener);
			holder.answerButton4.setOnClickListener(answerClickListener);
		}
	}

	/**
	 * Ends the waveform display. It resets phase and amplitude, hides the view and clears the
	 * reference, so updateVoiceProgress stops drawing. playingIndex is not changed.
	 */
	public void hideWaverView() {

		if(waverView != null) {
			waverView.phase = 0;
			waverView.amplitude = 0.01f;
			waverView.setVisibility(View.GONE);
			waverView = null;
		}

		// Zeroing progress before the refresh lets the rebound rows show an empty ring.
		progress=0;

		notifyDataSetChanged();

	}


	private FaceUtil.FaceImageGetter  defaultGifFaceHelper, defaultFaceHelper;
	/**
	 * 获取GIF表情辅助类
	 * @param type
	 * @return
	 */
	private FaceUtil.FaceImageGetter getGifFaceHelper(FaceUtil.FaceType type) {
		// One instance is created lazily and reused. Each call resets its face type, so the
		// returned object reflects the last call.
		if(defaultGifFaceHelper == null) {
			defaultGifFaceHelper = new FaceUtil.FaceImageGetter(false);
		}
		defaultGifFaceHelper.setFaceType(type, true);
		// Only DefaultGifFace sets a size, 27 by 27.
		if(type == FaceUtil.FaceType.DefaultGifFace) {
			defaultGifFaceHelper.setSize(27, 27);
		}
		return defaultGifFaceHelper;
	}

	private void renderRightCall(ViewHolder holder, ChatMessage msg) {
		// Sent call rows: commType 3 gets the voice icon and other call types get the video icon.
		holder.rightCallIcon.setBackgroundResource(msg.getCommType()==3?R.drawable.ms_lt_call_small:R.drawable.ms_lt_video_small);
		// An in-progress call shows state 12 as "正在响铃" and state 14 as "正在通话". Any other state
		// hides both icons.
		if(TextParseUtil.isNotNullOrLiteralNull(NewChatActivity.currentMsgId)&&NewChatActivity.currentMsgId.equals(msg.getMsgID())){

			if(msg.getState() ==12){
				holder.leftText.setText("正在响铃");
				holder.rightText.setText("");
				holder.rightCallIcon.setVisibility(View.VISIBLE);
				holder.leftCallIcon.setVisibility(View.GONE);
			}
			else if(msg.getState() ==14){
				holder.leftText.setText("正在通话");
				holder.rightText.setText("");
				holder.rightCallIcon.setVisibility(View.VISIBLE);
				holder.leftCallIcon.setVisibility(View.GONE);
			}
			else{
				holder.leftText.setText("");
				holder.rightText.setText("");
				holder.rightCallIcon.setVisibility(View.GONE);
				holder.leftCallIcon.setVisibility(View.GONE);
			}
		}else {
			// A finished call shows state 15 as refused and state 16 as the duration from the
			// body. States 12, 5 and 6 show an orange missed-call label for voice or video.
			if(msg.getState() ==15){
				holder.leftText.setText("拒绝通话");
				holder.rightText.setText("");
				holder.rightCallIcon.setVisibility(View.VISIBLE);
				holder.leftCallIcon.setVisibility(View.GONE);
			}
			else if(msg.getState() ==16){
				holder.leftText.setText(Html.fromHtml("通话时长：<br/><small>"+msg.getBody()+"</small>"));
				holder.rightText.setText("");
				holder.rightCallIcon.setVisibility(View.VISIBLE);
				holder.leftCallIcon.setVisibility(View.GONE);
			}else if(msg.getState() ==12||msg.getState() ==5|| msg.getState() ==6) {
				holder.leftText.setText(Html.fromHtml(3==msg.getCommType()?"<font color='#ff4c23'>未接<br/>语音来电</font>":"<font color='#ff4c23'>未接<br/>视频来电</font>"));
				holder.rightText.setText("");
				holder.rightCallIcon.setVisibility(View.VISIBLE);
				holder.leftCallIcon.setVisibility(View.GONE);
			}
			else{
				holder.leftText.setText("");
				holder.rightText.setText("");
				holder.rightCallIcon.setVisibility(View.GONE);
				holder.leftCallIcon.setVisibility(View.GONE);

			}

			// Same flower-button rule as renderLeftCall, applied to the right-side views.
			if (msg.getFlowerNumber() == 0 && msg.getFileLength() != 0) {

				holder.rightFlowerBox.setVisibility(View.GONE);
				holder.rightFlowerButton.setVisibility(View.VISIBLE);
				holder.rightFlowerNumber.setVisibility(View.GONE);
			} else {
				holder.rightFlowerBox.setVisibility(View.GONE);
				holder.rightFlowerButton.setVisibility(View.GONE);
				holder.rightFlowerNumber.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * 停止帧动画并回收每一帧的位图
	 */
	private void releaseAnimation(final AnimationDrawable frameAnim)
	{
		// A null argument does nothing.
		if (frameAnim != null)
		{
			// The animation is stopped before any frame bitmap is recycled, so the running
			// animation does not draw a recycled bitmap.
			frameAnim.stop();
			for (int i = 0; i < frameAnim.getNumberOfFrames(); i++)
			{
				Drawable frame = frameAnim.getFrame(i);
				// Only bitmap frames are recycled. Every frame's callback is cleared so it no
				// longer refers back to the drawable.
				if (frame instanceof BitmapDrawable)
				{
					((BitmapDrawable) frame).getBitmap().recycle();
				}
				frame.setCallback(null);
			}

			// Removes it from animations and clears its own callback.
			animations.remove(frameAnim);
			frameAnim.setCallback(null);
		}
	}

	private FaceUtil.FaceImageGetter getFaceHelper(FaceUtil.FaceType type) {
		if(defaultFaceHelper == null) {
			defaultFaceHelper = new FaceUtil.FaceImageGetter(false,true);
		}
		defaultFaceHelper.setFaceType(type, true);
		if(type == FaceUtil.FaceType.DefaultFace) {
			defaultFaceHelper.setSize(DeviceUtils.spToPx(context, 10f), DeviceUtils.spToPx(context, 10f));
		}
		return defaultFaceHelper;
	}

	/**
	 * Produces a bubble-shaped copy of source. type 1 uses the left bubble and type 2 the right
	 * one. hasFilter blurs and darkens the image, and isLargeBitmap picks the size limits.
	 */
	final Bitmap makeBubbleBitmap(Bitmap source, int type, boolean hasFilter, boolean isLargeBitmap) {
		int height = 0;
		int widght = 0;
		Bitmap bmp = source;
		// Large images are limited to 500 by 375 px. Others are limited to a 165 dp square.
		if(isLargeBitmap){
			height = 375;
			widght = 500;
		}else{
			height = DeviceUtils.dpToPx(this.context, 165);
			widght = DeviceUtils.dpToPx(this.context, 165);
		}

		// 宽高不等时按较长的一边等比压缩；宽高相等且都超限时按宽压缩
		if((bmp.getHeight() != bmp.getWidth())) {

			// Worked example with a 165 dp limit of 330 px: a 600x1200 portrait has a factor of
			// 330/1200 = 0.275 and becomes 165x330. The width check below then does not apply.
			if ((bmp.getHeight() > bmp.getWidth()) && (bmp.getHeight() > height)) {
				float widthFactor = (float)height/bmp.getHeight() ;
				bmp = scaleBitmap(bmp, widthFactor,widthFactor);
			}

			// Example with the large limits: a 1000x750 landscape exceeds the 500 px width, so the
			// factor is 0.5 and the result is 500x375.
			if((bmp.getWidth() > bmp.getHeight()) && (bmp.getWidth() > widght)) {
				float widthF = (float)widght/bmp.getWidth() ;
				bmp = scaleBitmap(bmp, widthF,widthF);
			}

		} else if(bmp.getHeight() > height && bmp.getWidth() > widght) {
			// A square is scaled only when both sides exceed their limits, and by the width
			// factor. So 400x400 against 330 becomes 330x330, and 300x300 is left alone.
			float widthFactor = (float)widght/bmp.getWidth() ;
			bmp = scaleBitmap(bmp, widthFactor,widthFactor);  
		}


		// Blur radius 24, then a black fill with alpha 0xcf painted over the whole image.
		if (hasFilter) {
			Context ctx = this.context;
			bmp =  AppUtils.blurBitmap(bmp, 24);
			Canvas canvas = new Canvas(bmp);
			Paint paint = new Paint();
			paint.setColor(Color.parseColor("#cf000000"));
			canvas.drawRect(0, 0, bmp.getWidth(), bmp.getHeight(), paint);
		}

		// ARGB_8888 keeps the area outside the bubble shape transparent.
		Bitmap bitmap =  Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);

		AppLogs.printLog(5,"imglog",(null ==bitmap ?"":AppHelper.newBuilderFrom("createBitmap size:").append(bitmap.getByteCount()/1024).toString()));
		Drawable drawable = null;

		// type must be 1 or 2. Any other value leaves drawable null when it is used below.
		if (type == 1) {
			drawable = this.context.getResources().getDrawable(R.drawable.ms_chat_bubbles_left_normal);
		}

		if (type == 2) {
			drawable = this.context.getResources().getDrawable(R.drawable.ms_chat_bubbles_right_normal);
		}

		Canvas canvas1 = new Canvas(bitmap);

		// The bubble is stretched to the scaled image's size and drawn first, so it defines the
		// shape.
		drawable.setBounds(0, 0, bmp.getWidth(), bmp.getHeight());
		drawable.draw(canvas1);

		Paint paint1 = new Paint();
		paint1.setAntiAlias(true);
		// With SRC_ATOP, the photo is drawn only where the bubble already has alpha. It takes the
		// bubble's outline, and everything outside stays transparent.
		paint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

		canvas1.drawBitmap(bmp, 0, 0, paint1);

		return bitmap;
	}

	/**
	 * Returns a copy scaled by a matrix. Callers pass the same factor for both axes, so the aspect
	 * ratio is kept.
	 */
	private Bitmap scaleBitmap(Bitmap bitmap, float widthFactor,float heightFactor) {
		AppLogs.printLog(5,"devlog",AppHelper.newBuilderFrom("bitmap.getWidth() ").append(bitmap.getWidth()).toString());
		AppLogs.printLog(5,"devlog","bitmap.getHeight() "+bitmap.getHeight());
		AppLogs.printLog(5,"devlog","bitmap.widthFactor "+widthFactor);
		AppLogs.printLog(5,"devlog","bitmap.widthFactor "+heightFactor);
		Matrix matrix = new Matrix();
		matrix.postScale(widthFactor,heightFactor);

		// A bitmap with a zero width or height is returned unchanged. Otherwise a filtered, scaled
		// copy is created.
		if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
			return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
		}
		return bitmap;
	} 
}
