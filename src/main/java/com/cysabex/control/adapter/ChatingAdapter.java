/*
 * Binds a list of chat messages to Android list rows, choosing each row's layout from the
 * message's CommType and its msgSendType (0 gets the sent layouts, 1 the received ones). getView
 * sends each position to one row builder. Every builder first calls setHeaderAndTime, which looks
 * up the status, time and time-header views into shared fields. setSendStatus and setItemBody then
 * read those same fields, so they must run after it and inside the same getView call. Time headers
 * come from timerPositions, which updateSpaceTimer rebuilds by walking the list through the
 * stateful shouldShowTimeTip. Taps, long presses and touches are forwarded as numeric codes, with
 * the view's tag, to the FastCallBack set through setAdapterCallBackListener.
 */
package com.cysabex.control.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cysabex.contacts.MemoryCache;
import com.cysabex.contacts.UserContacts;
import com.cysabex.control.info.GiftListInfo;
import com.cysabex.dal.DB_Messages.MessageInfo;
import com.cysabex.dal.DB_MyFriends;
import com.cysabex.event.FastCallBack;
import com.cysabex.init.AppSetting;
import com.cysabex.init.LoginUserSession;
import com.cysabex.net.HttpDebugReport;
import com.cysabex.tool.AppLogs;
import com.cysabex.tool.AppTool;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.TextViewContextListener;
import com.cysabex.util.BitmapOperate;
import com.cysabex.util.FaceGifHelper;
import com.cysabex.util.FaceUtil;
import com.cysabex.util.Function;
import com.cysabex.util.GiftUtil;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.StringUtil;
import com.jalreren.R;
import com.jalreren.views.ViewConfig;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class ChatingAdapter extends BaseAdapter {
	/**
	 * Started in the constructor and shared by all rows that show text with faces; entries are
	 * keyed by message _ID, so stopItemIfChanged can stop the entry of a message whose row view
	 * was reused.
	 */
	FaceGifHelper faceGifHelper = null;
	private LayoutInflater inflater;
	private java.util.ArrayList<MessageInfo> items;
	private Context context;

	/* 显示时间头部提示的位置。 */
	private ArrayList<Integer> timerPositions = null;
	/**
	 * Partner avatar for received rows with no positive m_Gid: fetched once and reused for every
	 * such row until notifyDataSetChanged or destroy sets it back to null.
	 */
	private Bitmap headerBitmap = null;
	private Bitmap selfHeaderBitmap = null;

	/**
	 * Message whose audio is marked as playing; each voice row compares its message's hashCode
	 * with this one to choose between spinner and play icon.
	 */
	MessageInfo playingItem = null;
	/**
	 * Play icon and progress bar of the row last switched by toggleSoundPlay, kept so
	 * setSoundPlayoutItemStop and the next toggle can restore them.
	 */
	private ImageView playIcon = null;
	/**
	 * Rounded image-message bitmaps keyed by the hashCode of their file path, kept so destroy can
	 * recycle them.
	 */
	private List_HashMap<Integer, Bitmap> bitmapCache = null;
	private ProgressBar playProgress = null;
	protected ImageLoader imageLoader = null;
	FastCallBack callBack = null;
	/**
	 * Anchor used by shouldShowTimeTip: the position and time of the last message that got a time
	 * header; -1 and null mean there is no anchor, so the next eligible message gets a header.
	 */
	int lastTimerPosition = -1;
	Date lastTimerTime = null;

	/**
	 * Created lazily by the get methods below and reconfigured on every call.
	 */
	FaceUtil.MyFaceImageGetter defaultFaceGetter = null, gifFaceGetter = null;

	/**
	 * Stores the caller's list reference itself, so later changes the caller makes to that list
	 * show on the next refresh; the face helper is started and the image loader configured before
	 * any row is bound.
	 */
	public ChatingAdapter(Context context,
			java.util.ArrayList<MessageInfo> items) {
		this.context = context;
		this.items = items;
		this.faceGifHelper = new FaceGifHelper(context);
		faceGifHelper.start();
		this.bitmapCache = new List_HashMap<Integer, Bitmap>(1);
		this.initImageLoader(context);
	}

	/**
	 * Display options for gift images use one placeholder while loading, for an empty URI and on
	 * failure, and cache in memory and on disk; the process-wide ImageLoader singleton gets an
	 * unlimited disk cache in the gift-image media folder, MD5 file names, eight worker threads
	 * and first-in-first-out order.
	 */
	private void initImageLoader(Context context) {
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.gift_image_placeholder) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.gift_image_placeholder) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.gift_image_placeholder) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.build(); // 创建配置过得DisplayImageOption对象

		imageLoader = ImageLoader.getInstance();
		String giftPath = MediaManager.GetModelFullDir(
				MediaManager.MediaModel.ImMessage, MediaManager.FileType.GiftImg);
		AppLogs.PrintAiliaoLog("======chatting=====giftPath====" + giftPath);
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.threadPoolSize(8)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())// 将保存的时候的URI名称用MD5加密
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.diskCache(new UnlimitedDiscCache(new File(giftPath)))// 自定义缓存路径
				.build();// 开始构建
		imageLoader.init(config);
	}

	public FaceGifHelper getFaceGifHelper() {
		return faceGifHelper;
	}

	/**
	 * Drops the cached avatar bitmaps before refreshing, so every avatar is read again from
	 * MemoryCache on the next bind; setItems and updateItemCommModel call the superclass version
	 * directly and keep them.
	 */
	@Override
	public void notifyDataSetChanged() {
		headerBitmap = null;
		selfHeaderBitmap = null;
		super.notifyDataSetChanged();
	}

	/**
	 * Recycles the two avatar bitmaps and every bitmap held in bitmapCache, then requests a
	 * garbage collection; the avatar fields are nulled but the cache entries stay in the map.
	 */
	public void destroy() {
		BitmapOperate.BitmapRecycle(headerBitmap);
		BitmapOperate.BitmapRecycle(selfHeaderBitmap);
		headerBitmap = null;
		selfHeaderBitmap = null;
		if (this.bitmapCache != null && this.bitmapCache.size() > 0) {
			for (Map.Entry<Integer, Bitmap> item : this.bitmapCache.entrySet()) {
				BitmapOperate.BitmapRecycle(item.getValue());
			}
		}
		System.gc();
	}

	/**
	 * Swaps in a new list and refreshes without clearing the avatars; timerPositions is not
	 * rebuilt here, so callers need updateSpaceTimer for the new list's time headers.
	 */
	public void setItems(java.util.ArrayList<MessageInfo> items) {
		this.items = items;
		super.notifyDataSetChanged();
	}

	/**
	 * Returns the first message whose body contains the key, or null. Example: key "abc" over
	 * bodies "x", "zabcz", "abc" returns the second message. The refresh runs only when the key is
	 * non-empty and the list has items.
	 */
	public MessageInfo updateItemCommModel(String hyperlinksKey) {
		MessageInfo modelInfo = null;
		if (!StringUtil.StringEmpty(hyperlinksKey)) {
			int counts = this.items.size();
			if (counts > 0) {
				for (int i = 0; i < counts; i++) {
					modelInfo = this.getItemConvert(i);
					if (modelInfo != null
							&& !StringUtil.StringEmpty(modelInfo.body)
							&& modelInfo.body.indexOf(hyperlinksKey) > -1) {
						break;
					}
					// Resetting on each miss makes a loop that finds nothing end with null, not
					// with the last message checked.
					modelInfo = null;
				}
				super.notifyDataSetChanged();
			}
		}

		return modelInfo;
	}

	/**
	 * Empties the shared list in place without notifying, so the caller has to refresh the view.
	 */
	public void clearItems() {
		if (this.items != null) {
			this.items.clear();
		}
	}

	/**
	 * Clears the anchor and walks the whole list in order, because each header decision depends on
	 * the one before it; positions that get a header are collected for setHeaderAndTime.
	 */
	public void updateSpaceTimer() {
		this.lastTimerPosition = -1;
		this.lastTimerTime = null;

		if (this.timerPositions != null) {
			this.timerPositions.clear();
		} else {
			this.timerPositions = new ArrayList<Integer>();
		}
		if (this.items != null && this.items.size() > 0) {
			for (int i = 0; i < this.items.size(); i++) {
				if (this.shouldShowTimeTip(i, this.items.get(i))) {
					this.timerPositions.add(i);
				}
			}
		}
	}

	/**
	 * Checks only the last message against the anchor left by earlier calls, for a message
	 * appended at the end; timerPositions is created by updateSpaceTimer, so that must have run
	 * first.
	 */
	public void updateSpaceTimerAdd() {
		if (this.items != null && this.items.size() >= 1) {
			int i = this.items.size() - 1;
			if (this.shouldShowTimeTip(i, this.items.get(i))) {
				this.timerPositions.add(i);
			}
		}
	}

	public void setAdapterCallBackListener(FastCallBack callBack) {
		this.callBack = callBack;
	}

	public java.util.ArrayList<MessageInfo> getItems() {
		return this.items;
	}

	@Override
	public int getCount() {
		return this.items != null ? this.items.size() : 0;
	}

	/**
	 * Returns null for an empty list or an out-of-range position instead of throwing.
	 */
	@Override
	public Object getItem(int position) {
		try {
			if (getCount() > 0 && position >= 0 && position < this.items.size()) {
				return this.items.get(position);
			}
		} catch (Exception e) {
		}
		return null;
	}

	public MessageInfo getItemConvert(int position) {
		Object numObj = getItem(position);
		return numObj != null ? ((MessageInfo) numObj) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The inflater is fetched from the context on first use and then reused.
	 */
	LayoutInflater getInflater() {
		if (inflater == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		return inflater;
	}

	/**
	 * Only records the message; its spinner appears when setSoundView binds that row again.
	 */
	public void setSoundPlayoutItemStart(MessageInfo item) {
		this.playingItem = item;
	}

	/**
	 * Clears the playing message and puts the last toggled row back to showing its play icon.
	 */
	public void setSoundPlayoutItemStop() {
		this.playingItem = null;
		if (this.playProgress != null) {
			this.playProgress.setVisibility(View.GONE);
		}
		if (this.playIcon != null) {
			this.playIcon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * State 0 counts as pending; rows in that state get no time text.
	 */
	boolean hasSendState(MessageInfo msgInfo) {
		return msgInfo.state != 0;
	}

	/**
	 * Inflates the sent layout for msgSendType 0 and the received one otherwise; a recycled view
	 * is reused as it is, which relies on getItemViewType giving sent and received rows different
	 * types.
	 */
	View setCommonView(final int position, final MessageInfo messageInfo,
			View convertView) {

		if (convertView == null) {
			if (messageInfo.msgSendType == 0) {
				convertView = getInflater().inflate(R.layout.chat_row_text_sent, null, false);
			} else {
				convertView = getInflater().inflate(R.layout.chat_row_text_received, null, false);
			}
		}

		this.setHeaderAndTime(convertView, position, messageInfo);

		this.loadingIcon = (ImageView) convertView
				.findViewById(R.id.chat_body_loding_icon);
		this.bodyView = (TextView) convertView.findViewById(R.id.chat_index_);

		if (this.bodyView != null) {
			// CommType 27 rows have the body's background resource removed.
			if (messageInfo.CommType == 27) {
				this.bodyView.setBackgroundResource(0);
			}
			this.bodyView.setTag(position);
			this.bodyView.setOnLongClickListener(this.longClickListener);
		}
		// The plain tag holds the position for long clicks; the keyed _ID is what stopItemIfChanged
		// reads on reuse.
		convertView.setTag(position);
		convertView.setTag(R.id.chat_index_, messageInfo._ID);
		convertView.setOnLongClickListener(this.longClickListener);

		return convertView;
	}

	/**
	 * A null message or CommType 21 clears the anchor and gets no header. With no anchor, or when
	 * called again for the anchor's own position, the message gets a header and becomes the
	 * anchor. Otherwise it gets a header when Function.CheckTwoDateIsComp(anchor time, its
	 * createTime) is false, and then it becomes the anchor. Example: position 0 text gets a header
	 * and is anchored, position 1 of CommType 21 clears the anchor, position 2 text gets a header
	 * because no anchor is left.
	 */
	boolean shouldShowTimeTip(int position, MessageInfo msgInfo) {
		boolean isShow = false;
		if (msgInfo == null || msgInfo.CommType == 21) {
			this.lastTimerPosition = -1;
			this.lastTimerTime = null;
			isShow = false;
		} else {
			if (position != this.lastTimerPosition
					&& this.lastTimerPosition != -1 && this.lastTimerTime != null) {
				if (this.lastTimerPosition > position) {
					isShow = !(Function.CheckTwoDateIsComp(this.lastTimerTime,
							msgInfo.createTime));
				} else {
					isShow = !(Function.CheckTwoDateIsComp(this.lastTimerTime,
							msgInfo.createTime));
				}

				if (isShow) {
					this.lastTimerPosition = position;
					this.lastTimerTime = msgInfo.createTime;
				}

			} else {
				isShow = true;
				this.lastTimerPosition = position;
				this.lastTimerTime = msgInfo.createTime;
			}
		}
		return isShow;
	}

	/**
	 * Must stay above the largest value getItemViewType returns, which is 10 for a missing item.
	 */
	@Override
	public int getViewTypeCount() {
		return 11;
	}

	/**
	 * Mirrors getView's CommType switch so a recycled view always has the layout its builder
	 * expects; in each sent/received pair the received row gets the lower number (CommType 25:
	 * received 1, sent 2). A change to one switch has to be made in the other.
	 */
	@Override
	public int getItemViewType(int position) {
		MessageInfo msgInfo = this.getItemConvert(position);
		int viewType = 10;
		if (msgInfo != null) {
			switch (msgInfo.CommType) {
			case 21:
				viewType = 0;
				break;
			case 25:
				viewType = msgInfo.msgSendType == 0 ? 2 : 1;
				break;
			case 26:
				viewType = msgInfo.msgSendType == 0 ? 4 : 3;
				break;
			case 30:
			case 31:
			case 32:
			case 101:
				viewType = 5;
				break;
			case 34:
			case 35:
			case 36:
				viewType = msgInfo.msgSendType == 0 ? 7 : 6;
				break;
			default:
				viewType = msgInfo.msgSendType == 0 ? 9 : 8;
				break;
			}
		}
		return viewType;
	}

	/**
	 * When the position has no message, the given convertView is returned unchanged.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageInfo item = this.getItemConvert(position);
		if (item != null) {
			switch (item.CommType) {
			case 21:
				convertView = setTopFriendView(item, convertView);
				break;
			case 25:
				convertView = setImageView(position, item, convertView);
				break;
			case 26:
				convertView = setSoundView(position, item, convertView);
				break;
			case 30:
			case 31:
			case 32:
			case 101:
				convertView = setGiftSpecialView(position, item, convertView);
				break;
			case 34:
			case 35:
			case 36:
				convertView = setSeamlessMsgView(position, item, convertView);
				break;
			default:
				// Must run before setCommonView, which overwrites the keyed _ID tag that this
				// reads from the recycled view.
				this.stopItemIfChanged(convertView, item);
				convertView = this.setCommonView(position, item, convertView);
				// Uses statusView and timeView that setHeaderAndTime looked up inside
				// setCommonView.
				this.setSendStatus(position, item);
				this.statusView.setTag(position);
				// Writes into the bodyView that setCommonView has just looked up for this row.
				this.setItemBody(item, position);
				break;
			}
		}

		return convertView;
	}

	/**
	 * Reads the message _ID stored on the recycled row; when it is positive and differs from the
	 * new message's _ID, the gif helper is told to stop the old id. A freshly inflated row carries
	 * no such tag, so unboxing it throws and the catch leaves nothing done.
	 */
	void stopItemIfChanged(View convertView, MessageInfo msgInfo) {
		try {
			if (convertView != null) {
				long id = -1;
				id = (Long) convertView.getTag(R.id.chat_index_);
				if (id > 0 && id != msgInfo._ID) {
					this.faceGifHelper.stopItem(id);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Null observers are ignored instead of being passed to BaseAdapter.
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	/**
	 * Handles only sent messages. statusView's listener, text and background are reset first
	 * because row views are recycled. By state: 0 hides time and status; 1 and 2 show the time; 3
	 * shows the time and the read label; 4 hides the time and shows a resend icon whose click goes
	 * to resendClickListener.
	 */
	private void setSendStatus(int position, MessageInfo messageInfo) {
		if (messageInfo.msgSendType == 1) {
			// 接收的消息不需要处理发送状态。
			return;
		}

		this.statusView.setOnClickListener(null);
		this.statusView.setText("");
		this.statusView.setBackgroundResource(0);
		switch (messageInfo.state) {
		case 0:
			this.timeView.setVisibility(View.INVISIBLE);
			this.statusView.setVisibility(View.INVISIBLE);

			// For these CommTypes a pending message gets one ItemTimer stored on the message and
			// posted once after 500 ms; later binds only point the existing timer at the new row's
			// loading icon, so repeated binds do not post it again.
			if (messageInfo.CommType == 0
					|| messageInfo.CommType == 34
					|| messageInfo.CommType == 35
					|| messageInfo.CommType == 36) {
				if (this.loadingIcon != null) {
					if (messageInfo.m_tabData1 == null) {
						messageInfo.m_tabData1 = new ItemTimer(this, messageInfo,
								loadingIcon);
						handler.postDelayed(((ItemTimer) messageInfo.m_tabData1),
								500);
					}
					else {
						((ItemTimer) messageInfo.m_tabData1).updateView(loadingIcon);
					}
				}
			}
			break;
		case 1:
			this.timeView.setVisibility(View.VISIBLE);
			this.statusView.setVisibility(View.INVISIBLE);
			if (this.loadingIcon != null) {
				this.loadingIcon.setVisibility(View.GONE);
			}
			break;
		case 2:
			this.timeView.setVisibility(View.VISIBLE);
			this.statusView.setVisibility(View.INVISIBLE);
			if (this.loadingIcon != null) {
				this.loadingIcon.setVisibility(View.GONE);
			}
			break;
		case 3:
			this.timeView.setVisibility(View.VISIBLE);
			this.statusView.setVisibility(View.VISIBLE);
			this.statusView.setText(Function.GetResourcesString(R.string.message_read));
			if (this.loadingIcon != null) {
				this.loadingIcon.setVisibility(View.GONE);
			}
			break;
		case 4:
			this.statusView.setBackgroundResource(R.drawable.chat_resend_icon);
			this.statusView.setTag(position);
			this.statusView.setOnClickListener(this.resendClickListener);
			this.timeView.setVisibility(View.GONE);
			this.timeView.setText("");
			this.statusView.setVisibility(View.VISIBLE);
			
			if (this.loadingIcon != null) {
				this.loadingIcon.setVisibility(View.GONE);
			}
			break;
		}

		// Once the state is no longer 0, any timer on the message is destroyed and removed, so a
		// later bind cannot rebind it.
		if (messageInfo.state != 0
				&& messageInfo.m_tabData1 != null) {
			((ItemTimer) messageInfo.m_tabData1).Destroy();
			messageInfo.m_tabData1 = null;
		}
	}

	/**
	 * One instance is created and then reconfigured on every call, so a getter handed out earlier
	 * changes when it is asked for again with another face type; the 25x25 size is set only for
	 * DefaultFace.
	 */
	FaceUtil.MyFaceImageGetter getDefaultFaceGetter(FaceUtil.FaceType face) {
		if (this.defaultFaceGetter == null) {
			this.defaultFaceGetter = new FaceUtil.MyFaceImageGetter(false);
		}
		this.defaultFaceGetter.setFaceType(face, true);
		if (face == FaceUtil.FaceType.DefaultFace) {
			this.defaultFaceGetter.setImageSize(25, 25);
		}
		return this.defaultFaceGetter;
	}

	/**
	 * Same reuse as the default getter; the 27x27 size is set only for DefaultGifFace.
	 */
	FaceUtil.MyFaceImageGetter getGifFaceGetter(FaceUtil.FaceType face) {
		if (this.gifFaceGetter == null) {
			this.gifFaceGetter = new FaceUtil.MyFaceImageGetter(false);
		}
		this.gifFaceGetter.setFaceType(face, true);
		if (face == FaceUtil.FaceType.DefaultGifFace) {
			this.gifFaceGetter.setImageSize(27, 27);
		}
		return this.gifFaceGetter;
	}

	/**
	 * Fills the bodyView that the calling row builder looked up; CommTypes 10, 12 and 14 show the
	 * raw body, the others build spans, faces or fixed strings, and short text is centered at the
	 * end.
	 */
	public void setItemBody(final MessageInfo msgInfo, final int position) {
		switch (msgInfo.CommType) {
		case 10:
			this.bodyView.setText(msgInfo.body);
			break;
		case 12:
			this.bodyView.setText(msgInfo.body);
			break;
		case 14:
			this.bodyView.setText(msgInfo.body);
			break;
		case 13:
			// The clickable span covers the last six characters, so the body must have at least
			// six; a 20-character body gets a span over indices 14 to 20. A click sends callback
			// code 14.
			if (msgInfo.BodyCommModel == 1) {
				SpannableString spannableString = new SpannableString(
						msgInfo.body);
				ClickUrlSpan urlSpan = new ClickUrlSpan();
				urlSpan.Model_Mid = msgInfo._ID;
				urlSpan.MsgModel = 5;
				spannableString.setSpan(urlSpan, msgInfo.body.length() - 6,
						msgInfo.body.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				this.bodyView.setText(spannableString);
				this.bodyView.setMovementMethod(LinkMovementMethod.getInstance());
			} else {
				this.bodyView.setText(msgInfo.body.replace("\n", ""));
			}
			break;
		case 27:
			FaceUtil.MyFaceImageGetter faceGetter = this
					.getDefaultFaceGetter(FaceUtil.FaceType.BigFace_1);
			this.bodyView.setText(FaceUtil.GetFaceShowString(msgInfo.body,
					faceGetter, false));
			break;
		case 11:
			String soundShowText = "";
			// Same last-six-characters span, but MsgModel 4 makes ClickUrlSpan.onClick do nothing.
			if (msgInfo.BodyCommModel != 0) {
				SpannableString spannableString = new SpannableString(
						msgInfo.body);
				ClickUrlSpan urlSpan = new ClickUrlSpan();
				urlSpan.MsgModel = 4;
				spannableString.setSpan(urlSpan, msgInfo.body.length() - 6,
						msgInfo.body.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				this.bodyView.setText(spannableString);
				this.bodyView.setMovementMethod(LinkMovementMethod.getInstance());
			} else {
				soundShowText = msgInfo.body.replace("\n", "");
				this.bodyView.setText(soundShowText);
			}
			break;
		case 20:
			faceGifHelper.setText(msgInfo._ID, this.bodyView, msgInfo.body,
					this.getDefaultFaceGetter(FaceUtil.FaceType.DefaultFace),
					this.getDefaultFaceGetter(FaceUtil.FaceType.DefaultFace),
					true);
			break;
		case 30:
		// When buildGiftSpannable finds no tag pair or fails, it returns null and the raw body is
		// shown instead.
		case 31: {
			SpannableStringBuilder ssb = this.buildGiftSpannable(msgInfo.body,
					msgInfo.m_GiftId, position);
			if (ssb != null) {
				this.bodyView.setText(ssb);
				this.bodyView.setMovementMethod(LinkMovementMethod.getInstance());
			} else {
				this.bodyView.setText(msgInfo.body);
			}
		}
			break;
		case 101:
			faceGifHelper.setText(msgInfo._ID, this.bodyView, msgInfo.body,
					this.getDefaultFaceGetter(FaceUtil.FaceType.DefaultFace),
					this.getDefaultFaceGetter(FaceUtil.FaceType.DefaultFace),
					callBack);
			break;
		case 22:
			// The span sits at characters 32 to 40, so the body must be at least 40 characters
			// long; a click sends callback code 10.
			SpannableString spannableString = new SpannableString(msgInfo.body);
			ClickUrlSpan urlSpan = new ClickUrlSpan();
			urlSpan.MsgModel = 0;
			spannableString.setSpan(urlSpan, 32, 40,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			this.bodyView.setText(spannableString);
			this.bodyView.setMovementMethod(LinkMovementMethod.getInstance());
			break;
		case 23:
			// Span at characters 29 to 35, so the body needs at least 35 characters; a click sends
			// callback code 2.
			if (msgInfo.BodyCommModel == 1) {
				SpannableString spannableSbodyVieww = new SpannableString(
						msgInfo.body);
				ClickUrlSpan AnimeSpan = new ClickUrlSpan();
				AnimeSpan.MsgModel = 1;
				spannableSbodyVieww.setSpan(AnimeSpan, 29, 35,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				this.bodyView.setText(spannableSbodyVieww);
				this.bodyView.setMovementMethod(LinkMovementMethod.getInstance());
			} else {
				this.bodyView.setText(msgInfo.body.replace("\n", ""));
			}
			break;
		case 32:
			// When BodyCommModel is not 1 the body is prefixed with a sender label: ShowName if
			// present, else the name DB_MyFriends returns for friendUsername, else friendID.
			if (msgInfo.BodyCommModel == 1) {
				this.bodyView
						.setText(FaceUtil.GetFaceShowString(
								msgInfo.body,
								this.getDefaultFaceGetter(FaceUtil.FaceType.DefaultFace),
								true));
			} else {
				if (!StringUtil.StringEmpty(msgInfo.ShowName)) {
					this.bodyView
							.setText(FaceUtil.GetFaceShowString(
									msgInfo.ShowName + msgInfo.body,
									this.getDefaultFaceGetter(FaceUtil.FaceType.DefaultFace),
									true));
				} else if (!StringUtil.StringEmpty(msgInfo.friendUsername)) {
					String frindRemak = DB_MyFriends
							.getUserName(msgInfo.friendUsername);
					if (!StringUtil.StringEmpty(frindRemak)) {
						this.bodyView.setText(FaceUtil.GetFaceShowString(
								frindRemak + msgInfo.body, this
										.getDefaultFaceGetter(FaceUtil.FaceType.DefaultFace),
								true));
					} else {
						this.bodyView.setText(FaceUtil.GetFaceShowString(
								msgInfo.friendID + msgInfo.body, this
										.getDefaultFaceGetter(FaceUtil.FaceType.DefaultFace),
								true));
					}
				} else {
					this.bodyView
							.setText(FaceUtil.GetFaceShowString(
									msgInfo.friendID + msgInfo.body,
									this.getDefaultFaceGetter(FaceUtil.FaceType.DefaultFace),
									true));
				}
			}
			break;
		// These CommTypes show fixed strings, never the body: sent rows depend on whether state is
		// 3; received rows show the destroyed text when BodyCommModel is 1 or m_seamless_time is
		// negative, and otherwise a format with m_seamless_time, using the voice variant for
		// CommType 36.
		case 34:
		case 35:
		case 36:
			if (msgInfo.msgSendType == 0) {
				if (msgInfo.state == 3) {
					this.bodyView.setText(R.string.private_message_read_destroyed);
				} else {
					this.bodyView.setText(R.string.private_message_unread);
				}
			} else {
				if (msgInfo.BodyCommModel == 1) {
					this.bodyView.setText(R.string.private_message_destroyed);
				} else {
					if (msgInfo.m_seamless_time >= 0) {
						if (msgInfo.CommType == 36) {
							this.bodyView.setText(Function.GetResourcesString(
									R.string.private_voice_message_format,
									msgInfo.m_seamless_time));
						} else {
							this.bodyView
									.setText(Function
											.GetResourcesString(
													R.string.private_message_format,
													msgInfo.m_seamless_time));
						}
					} else {
						this.bodyView.setText(R.string.private_message_destroyed);
					}
				}
			}
			break;
		default:
			// The helper returns how many face spans it placed; only text with no faces gets the
			// context menu listener.
			int emotSpanCount = faceGifHelper.setText(msgInfo._ID,
					this.bodyView, msgInfo.body,
					this.getDefaultFaceGetter(FaceUtil.FaceType.DefaultFace),
					this.getGifFaceGetter(FaceUtil.FaceType.DefaultGifFace));
			if (emotSpanCount == 0) {
				this.bindTextContextMenu(this.bodyView, false);
			}
			break;
		}

		// Centers short bodies: under 6 characters always, under 14 with one gif face, under 20
		// with two. Example: a 10-character body with one gif is centered, while with no gif it
		// keeps its gravity. CommTypes 34 to 36 skip this, and any exception here is swallowed so
		// binding still finishes.
		try {
			if (msgInfo.CommType != 34
					&& msgInfo.CommType != 35
					&& msgInfo.CommType != 36) {
				int len = this.bodyView.getText().length();
				if (len < 6) {
					this.bodyView.setGravity(Gravity.CENTER);
				} else {
					int emotCounts = this.faceGifHelper.getTextGifCount(msgInfo._ID);
					if (((emotCounts == 1) && (len < 14))
							|| ((emotCounts == 2) && (len < 20))) {
						this.bodyView.setGravity(Gravity.CENTER);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	void bindTextContextMenu(TextView Text_View, boolean isLink) {
		TextViewContextListener.ContextListener(this.context, Text_View);
		Text_View.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Fills the CommType 21 row with ShowName and an ID line. The add button is shown for
	 * non-friends and hidden for friends with BodyCommModel 0; for friends with another
	 * BodyCommModel its visibility stays as the layout or an earlier binding left it. When it is
	 * hidden, the details button gets half the screen width and a scaled height of 30.
	 */
	public View setTopFriendView(final MessageInfo item, View convertView) {
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.chat_row_top_friend,
					null, false);
		}

		TextView nickNameView = (TextView) convertView
				.findViewById(R.id.chat_topfriend_body_nickname);
		LinearLayout body = (LinearLayout) convertView
				.findViewById(R.id.chat_topfriend_body_all);
		TextView userNameView = (TextView) convertView
				.findViewById(R.id.chat_topfriend_body_username);
		Button detailsButton = (Button) convertView
				.findViewById(R.id.chat_topfriend_body_datails);
		Button addFriendButton = (Button) convertView
				.findViewById(R.id.chat_topfriend_body_hadAdd);

		nickNameView.setText(item.ShowName);
		// The prefix string is followed by friendID and a closing parenthesis.
		userNameView.setText(Function.GetResourcesString(R.string.user_id_prefix) +
				item.friendID + ")");

		boolean isFriend = UserContacts.getInstance().checkIsFriend(
				item.friendUsername);
		if (!isFriend) {
			addFriendButton.setText(R.string.add_friend);
			addFriendButton.setVisibility(View.VISIBLE);
		} else {
			if (item.BodyCommModel == 0) {
				addFriendButton.setVisibility(View.GONE);
			}
		}
		if (addFriendButton.getVisibility() == View.GONE) {
			LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
					ViewConfig.screenWidth / 2,
					ViewConfig.GetScreenScaleSize(30));
			lParams.weight = 0;
			lParams.rightMargin = 0;
			detailsButton.setLayoutParams(lParams);
		} else {
			addFriendButton.setOnClickListener(new FriendAddClickListener(
					this, isFriend));
		}
		detailsButton
				.setOnClickListener(new FriendDetailClickListener(this));
		body.setOnClickListener(new FriendRowClickListener(this));

		return convertView;
	}

	/**
	 * Child views shared by all builders; each getView call overwrites them with the current row's
	 * children, so their values hold only while that row is being bound.
	 */
	TextView statusView, bodyView, timeView, timeHeaderView;
	ImageView contentView, readIconView, loadingIcon, avatarView;
	TextView nameView, durationView, percentView;
	private FrameLayout imageFrame;
	ProgressBar soundProgress;
	private LinearLayout bodyLayout;
	LinearLayout progressLayout;

	/**
	 * Shows the local image rounded with radius 6, a placeholder when the file is missing or
	 * unreadable, or a no-media image when the message has no media info. Sent images show
	 * progress only while state is 0 and percent is 1 to 100; received images show it while
	 * percent is 1 to 99; state 4 hides it.
	 */
	public View setImageView(final int position, final MessageInfo item,
			View convertView) {
		if (convertView == null) {
			if (item.msgSendType == 0) {
				convertView = getInflater().inflate(R.layout.chat_row_image_sent, null, false);
			} else {
				convertView = getInflater().inflate(R.layout.chat_row_image_received, null, false);
			}
		}

		this.setHeaderAndTime(convertView, position, item);
		this.percentView = (TextView) convertView
				.findViewById(R.id.chat_body_result_percent);
		this.progressLayout = (LinearLayout) convertView
				.findViewById(R.id.chat_body_progress_layout);
		this.contentView = (ImageView) convertView
				.findViewById(R.id.chat_body_picturer);

		this.imageFrame = (FrameLayout) convertView
				.findViewById(R.id.chat_item_image_frame);
		this.loadingIcon = (ImageView) convertView
				.findViewById(R.id.chat_body_loding_icon);
		if (item.m_mediaInfo != null) {
			if (item.m_mediaInfo.m_localFileName != null
					&& !"".equals(item.m_mediaInfo.m_localFileName)) {
				String imagePath = MediaManager.ImMessageMediaSearch(
						item.m_mediaInfo.m_localFileName,
						MediaManager.FileType.Image, false);
				if (imagePath != null) {
					Bitmap bitmap = BitmapOperate.GetRoundedBitmap(imagePath,
							6.0f, true);
					if (bitmap == null) {
						this.contentView
								.setImageResource(R.drawable.photo_placeholder);
					} else {
						this.contentView.setImageBitmap(bitmap);
						if (this.bitmapCache != null) {
							// Kept by path hash so destroy can recycle it later.
							this.bitmapCache.add(imagePath.hashCode(), bitmap);
						}
					}
				} else {
					if (this.contentView != null) {
						this.contentView
								.setImageResource(R.drawable.photo_placeholder);
					}
				}
			} else {
				this.contentView.setImageResource(R.drawable.photo_placeholder);
			}

			if (item.state != 4
					&& this.percentView != null && this.progressLayout != null) {
				if (item.msgSendType == 0) {
					// 如果是发送图片。
					if (item.state == 0) {
						if (item.m_mediaInfo.m_percent > 0
								&& item.m_mediaInfo.m_percent <= 100) {
							AppTool.AnimationSetting(
									AppSetting.ThisApplication,
									this.loadingIcon,
									R.anim.chat_loading_anim);
							this.progressLayout.setVisibility(View.VISIBLE);
							this.percentView
									.setText(String
											.valueOf(item.m_mediaInfo.m_percent)
											+ "%");
						} else {
							this.progressLayout.setVisibility(View.GONE);
						}
					} else {
						this.progressLayout.setVisibility(View.GONE);
					}
				} else {
					// 如果是接收图片。
					if (item.m_mediaInfo.m_percent > 0
							&& item.m_mediaInfo.m_percent < 100) {
						AppTool.AnimationSetting(AppSetting.ThisApplication,
								this.loadingIcon,
								R.anim.chat_loading_anim);
						this.progressLayout.setVisibility(View.VISIBLE);
						this.percentView.setText(String
								.valueOf(item.m_mediaInfo.m_percent)
								+ "%");
					} else {
						this.progressLayout.setVisibility(View.GONE);
					}
				}
			} else {
				if (this.progressLayout != null) {
					this.progressLayout.setVisibility(View.GONE);
				}
			}
		} else {
			this.contentView.setImageResource(R.drawable.chat_picture_no_media);
		}
		this.imageFrame.setTag(position);
		// The keyed tag holds item.hashCode() under the frame's own id, beside the plain position
		// tag that contentClickListener forwards.
		this.imageFrame.setTag(imageFrame.getId(), item.hashCode());
		this.imageFrame.setOnClickListener(contentClickListener);
		this.imageFrame.setOnLongClickListener(this.longClickListener);


		convertView.setTag(position);
		convertView.setOnLongClickListener(this.longClickListener);
		this.setSendStatus(position, item);
		return convertView;
	}

	/**
	 * Binds a voice row: spinner or play icon by playingItem, the upload percentage while pending,
	 * the read icon, a duration label and a bubble width derived from the duration.
	 */
	public View setSoundView(final int position, final MessageInfo item,
			View convertView) {
		if (convertView == null) {
			if (item.msgSendType == 0) {
				convertView = getInflater().inflate(R.layout.chat_row_voice_sent, null, false);
			} else {
				convertView = getInflater().inflate(R.layout.chat_row_voice_received, null, false);
			}
		}

		this.setHeaderAndTime(convertView, position, item);
		this.contentView = (ImageView) convertView
				.findViewById(R.id.chat_body_sound);
		this.soundProgress = (ProgressBar) convertView
				.findViewById(R.id.chat_item_sound_porgressbar);

		// Matching is by the message's hashCode, not by position.
		if (this.playingItem != null
				&& item.hashCode() == this.playingItem.hashCode()) {
			this.soundProgress.setVisibility(View.VISIBLE);
			this.contentView.setVisibility(View.GONE);
		} else {
			this.soundProgress.setVisibility(View.GONE);
			this.contentView.setVisibility(View.VISIBLE);
		}

		this.loadingIcon = (ImageView) convertView
				.findViewById(R.id.chat_body_loding_icon);
		this.percentView = (TextView) convertView
				.findViewById(R.id.chat_body_result_percent);
		this.progressLayout = (LinearLayout) convertView
				.findViewById(R.id.sound_progress_layout);

		// While pending with media info, the percentage is shown and a negative value is shown as
		// 0.
		if (item.state == 0) {
			if (item.m_mediaInfo != null) {
				AppTool.AnimationSetting(AppSetting.ThisApplication,
						this.loadingIcon, R.anim.chat_loading_anim);
				this.progressLayout.setVisibility(View.VISIBLE);
				this.percentView.setText(String
						.valueOf(item.m_mediaInfo.m_percent < 0 ? 0
								: item.m_mediaInfo.m_percent)
						+ "%");
			}
		} else {
			if (this.progressLayout != null) {
				this.progressLayout.setVisibility(View.GONE);
			}
		}

		if (item.msgSendType == 1) {
			this.readIconView = (ImageView) convertView
					.findViewById(R.id.chat_body_read_icon);
			// Received voice rows show the read icon when BodyCommModel is 1.
			if (item.BodyCommModel == 1) {
				this.readIconView.setVisibility(View.VISIBLE);
			} else {
				this.readIconView.setVisibility(View.GONE);
			}
		}

		this.bodyLayout = (LinearLayout) convertView
				.findViewById(R.id.chat_body_sound_layout);
		this.durationView = (TextView) convertView
				.findViewById(R.id.chat_body_sound_duration);

		// The label is the file length divided by 1000 followed by a quote mark; the width is 82
		// scaled units (40+21+21) plus 2 per unit over two. Example: length 5000 shows 5 and width
		// GetScreenScaleSize(88); length 1000 gives 80; a negative length gives 82.
		if (item.m_mediaInfo != null) {
			this.durationView
					.setText(String.valueOf((item.m_mediaInfo.m_fileLength < 0 ? 0
							: item.m_mediaInfo.m_fileLength) / 1000) + "\"");
			FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(
					ViewConfig
							.GetScreenScaleSize(40
									+ 21
									+ 21
									+ 2
									* (item.m_mediaInfo.m_fileLength < 0 ? 0
											: (item.m_mediaInfo.m_fileLength / 1000) - 2)),
					FrameLayout.LayoutParams.WRAP_CONTENT);
			this.bodyLayout.setLayoutParams(lParams);
		}
		this.contentView.setTag(position);
		this.bodyLayout.setTag(position);
		// The item hash is stored under the layout's own id as key (setTag takes only resource ids), so
		// toggleSoundPlay can read it back with vItem.getId().
		this.bodyLayout.setTag(bodyLayout.getId(), item.hashCode());
		this.bodyLayout.setOnClickListener(contentClickListener);
		this.bodyLayout.setOnLongClickListener(this.longClickListener);

		convertView.setTag(position);
		convertView.setOnLongClickListener(this.longClickListener);
		this.setSendStatus(position, item);

		// A recycled row now holding the playing message goes through toggleSoundPlay's stop
		// branch, which only swaps icon for spinner and records the views.
		if (this.playingItem != null
				&& this.playingItem.hashCode() == item.hashCode()) {
			this.toggleSoundPlay(this.bodyLayout, true);
		}

		return convertView;
	}

	/**
	 * Binds CommTypes 30, 31, 32 and 101 in one layout, with an icon in contentView and text from
	 * setItemBody; for CommType 30 with a non-positive m_GiftId the icon and body are left
	 * untouched.
	 */
	public View setGiftSpecialView(final int position, final MessageInfo item,
			View convertView) {
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.chat_row_gift, null,
					false);
		}

		this.setHeaderAndTime(convertView, position, item);

		this.bodyLayout = (LinearLayout) convertView
				.findViewById(R.id.chat_item_gift_layout);
		this.contentView = (ImageView) convertView
				.findViewById(R.id.chat_body_sp_gift_picture);
		this.bodyView = (TextView) convertView
				.findViewById(R.id.chat_body_sp_gift_text);

		// Clears the listener and tag an earlier row left, before deciding whether this message
		// gets one.
		this.contentView.setOnClickListener(null);
		this.contentView.setTag(null);

		if (item.CommType == 30) {
			// 特殊礼物
			if (item.m_GiftId > 0) {
				GiftListInfo giftInfo = GiftUtil.getGiftInforById(item.m_GiftId);
				if (giftInfo != null) {
					this.contentView.setVisibility(View.VISIBLE);
					// Image source in order: bundled resource id, then the image loader by URL,
					// then the gift's bitmap or a placeholder.
					if (giftInfo.m_resourceID != 0) {
						this.contentView
								.setImageResource(giftInfo.m_resourceID);
					} else {
						if (this.imageLoader != null) {
							this.imageLoader.displayImage(
									giftInfo.m_imageUrl,
									this.contentView, this.displayOptions);
						} else {
							if (BitmapOperate
									.checkBitmapIsNULL(giftInfo.m_bitmap)) {
								this.contentView
										.setImageResource(R.drawable.gift_image_placeholder);
							} else {
								this.contentView
										.setImageBitmap(giftInfo.m_bitmap);
							}
						}
					}
				} else {
					this.contentView.setVisibility(View.GONE);
				}

				// The body is rewritten on the message object itself, so the new text stays in the
				// list and is what setItemBody shows below. Sent gifts in state 0 or 4 get fixed
				// texts; other states name the gift and the recipient, chosen as ShowName, then
				// the DB_MyFriends name, then friendID.
				if (item.msgSendType == 0) {
					if (item.state == 0) {
						item.body = Function
								.GetResourcesString(R.string.sending_gift);
					} else if (item.state == 4) {
						item.body = Function
								.GetResourcesString(R.string.gift_not_sent);
					} else {
						if (!StringUtil.StringEmpty(item.ShowName)) {
							item.body = Function
									.GetResourcesString(
											R.string.gift_sent_to_format,
											giftInfo == null ? "" : giftInfo.m_giftName,
											item.ShowName == null ? item.friendID
													: item.ShowName);
						} else if (!StringUtil
								.StringEmpty(item.friendUsername)) {
							String ByName = DB_MyFriends
									.getUserName(item.friendUsername);
							if (!StringUtil.StringEmpty(ByName)) {
								item.body = Function
										.GetResourcesString(
												R.string.gift_sent_to_format,
												giftInfo == null ? "" : giftInfo.m_giftName,
												ByName);
							} else {
								item.body = Function
										.GetResourcesString(
												R.string.gift_sent_to_format,
												giftInfo == null ? ""
														: giftInfo.m_giftName,
												StringUtil.StringEmpty(item.ShowName) ? item.friendID
														: item.ShowName);
							}
						} else {
							item.body = Function
									.GetResourcesString(
											R.string.gift_sent_to_format,
											giftInfo == null ? "" : giftInfo.m_giftName,
											StringUtil.StringEmpty(item.ShowName) ? item.friendID
													: item.ShowName);
						}

						this.contentView.setOnClickListener(this.contentClickListener);
						this.contentView.setTag(R.id.chat_item_gift_layout,
								item.m_GiftId);
					}
				} else if (item.msgSendType == 1) {
					// A ShowName of "0", or no ShowName with an empty or "0" friendID, is replaced
					// by a fixed user label; a missing gift record gets a fixed gift label.
					if (!StringUtil.StringEmpty(item.ShowName)) {
						item.body = Function
								.GetResourcesString(
										R.string.gift_received_from_format,
										"0".equals(item.ShowName) ? "爱聊用户"
												: item.ShowName, giftInfo == null ? "礼物"
												: giftInfo.m_giftName);
					} else {
						if (StringUtil.StringEmpty(item.friendID)
								|| "0".equals(item.friendID)) {
							item.body = Function
									.GetResourcesString(
											R.string.gift_received_from_format,
											"爱聊用户", giftInfo == null ? "礼物"
													: giftInfo.m_giftName);
						} else {
							item.body = Function
									.GetResourcesString(
											R.string.gift_received_from_format,
											item.friendID, giftInfo == null ? "礼物"
													: giftInfo.m_giftName);
						}
					}

					// Taps on a received gift go to resendClickListener; the gift id stays under
					// the gift layout key, while the plain tag is set to the position below.
					this.contentView.setOnClickListener(resendClickListener);
					this.contentView.setTag(R.id.chat_item_gift_layout,
							item.m_GiftId);
				}
			}
		} else if (item.CommType == 31) {
			this.contentView.setVisibility(View.VISIBLE);
			// The icon is picked from BodyCommModel: one for 0, another for 1 to 3, and hidden for
			// any other value.
			if (item.BodyCommModel == 0) {
				this.contentView
						.setImageResource(R.drawable.secretary_tip_icon);
			} else if (item.BodyCommModel == 1 || item.BodyCommModel == 2
					|| item.BodyCommModel == 3) {
				this.contentView
						.setImageResource(R.drawable.system_tip_icon);
			} else {
				this.contentView.setVisibility(View.GONE);
			}
		} else if (item.CommType == 32) {
			this.contentView.setVisibility(View.VISIBLE);
			this.contentView
					.setImageResource(R.drawable.system_tip_icon);
		} else if (item.CommType == 101) {
			this.contentView.setVisibility(View.VISIBLE);
			this.contentView
					.setImageResource(R.drawable.system_tip_icon);
		}
		// These plain tags replace the null set above, so every view in the row carries the
		// position for long clicks.
		this.contentView.setTag(position);
		this.contentView.setOnLongClickListener(this.longClickListener);

		this.bodyView.setTag(position);
		this.bodyView.setOnLongClickListener(this.longClickListener);

		this.bodyLayout.setTag(position);
		this.bodyLayout.setOnLongClickListener(this.longClickListener);

		// Runs last so it shows the body rewritten above.
		this.setItemBody(item, position);

		return convertView;
	}

	/**
	 * Binds CommTypes 34 to 36: a background per type, the read icon on received rows, and touch
	 * or long-press forwarding that depends on direction and state.
	 */
	public View setSeamlessMsgView(final int position, final MessageInfo item,
			View convertView) {
		if (convertView == null) {
			if (item.msgSendType == 1) {
				convertView = getInflater().inflate(R.layout.chat_row_seamless_received, null,
						false);
			} else {
				convertView = getInflater().inflate(R.layout.chat_row_seamless_sent, null, false);
			}
		}

		this.setHeaderAndTime(convertView, position, item);

		this.bodyLayout = (LinearLayout) convertView
				.findViewById(R.id.chat_item_seamless_body_layout);
		this.contentView = (ImageView) convertView
				.findViewById(R.id.chat_item_seamless_body_view);
		this.bodyView = (TextView) convertView
				.findViewById(R.id.chat_item_seamless_body_textView);
		this.loadingIcon = (ImageView) convertView
				.findViewById(R.id.chat_body_loding_icon);

		if (item.msgSendType == 1) {
			this.readIconView = (ImageView) convertView
					.findViewById(R.id.chat_body_read_icon);
			// Here the read icon shows when BodyCommModel is 0, the opposite of voice rows.
			if (item.BodyCommModel == 0) {
				this.readIconView.setVisibility(View.VISIBLE);
			} else {
				this.readIconView.setVisibility(View.GONE);
			}
		}

		this.contentView.setOnClickListener(null);
		this.contentView.setTag(null);

		if (item.CommType == 34) {
			this.contentView.setBackgroundResource(R.drawable.seamless_text_bg);
		} else if (item.CommType == 35) {
			this.contentView.setBackgroundResource(R.drawable.seamless_image_bg);
		} else if (item.CommType == 36) {
			this.contentView.setBackgroundResource(R.drawable.seamless_voice_bg);
		}

		this.contentView.setTag(position);
		this.bodyView.setTag(position);
		this.bodyLayout.setTag(position);

		// Received rows with BodyCommModel 1 get the destroyed background and lose touch handling;
		// other received rows report press and release through touchListener. Sent rows use their
		// own long-press code and get the destroyed background once state is 3.
		if (item.msgSendType == 1) {
			if (item.BodyCommModel == 1) {
				this.contentView
						.setBackgroundResource(R.drawable.seamless_destroyed_bg);
				this.contentView.setOnTouchListener(null);
				this.bodyView.setOnTouchListener(null);
				this.bodyLayout.setOnTouchListener(null);
			} else {
				this.contentView.setOnTouchListener(this.touchListener);
				this.bodyView.setOnTouchListener(this.touchListener);
				this.bodyLayout.setOnTouchListener(this.touchListener);
			}
		} else {
			this.contentView.setOnLongClickListener(this.seamlessLongClickListener);
			this.bodyView.setOnLongClickListener(this.seamlessLongClickListener);
			this.bodyLayout.setOnLongClickListener(this.seamlessLongClickListener);

			if (item.state == 3) {

				this.contentView
						.setBackgroundResource(R.drawable.seamless_destroyed_bg);
			}
		}

		// Both calls use the fields set by setHeaderAndTime and the lookups above.
		this.setItemBody(item, position);
		this.setSendStatus(position, item);

		return convertView;
	}

	/**
	 * Sends code 5 with the view's plain tag, which the builders set to the row position, and
	 * returns true so the long press is not handled further.
	 */
	View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			if ((v != null) && (callBack != null)) {
				callBack.callback(5, v.getTag());
			}
			return true;
		}
	};

	/**
	 * Same as longClickListener but with code 21; only sent rows of CommTypes 34 to 36 use it.
	 */
	View.OnLongClickListener seamlessLongClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			if ((v != null) && (callBack != null)) {
				callBack.callback(21, v.getTag());
			}
			return true;
		}
	};

	/**
	 * DOWN sends 3, ACTION_BUTTON_RELEASE sends 1 and UP sends 20, each with the view's tag; it
	 * always returns true, so the view's own click and long-click handling does not run while it
	 * is attached.
	 */
	View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if ((v != null) && (callBack != null)) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					callBack.callback(3, v.getTag());
				} else if (event.getAction() == MotionEvent.ACTION_BUTTON_RELEASE) {
					callBack.callback(1, v.getTag());
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					callBack.callback(20, v.getTag());
				}
			}
			return true;
		}
	};

	/**
	 * Unboxes the tag as an Integer position and forwards code 16 only for non-negative positions.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v != null && callBack != null) {
				int msgPosition = (Integer) v.getTag();
				if (msgPosition > -1) {
					callBack.callback(16, msgPosition);
				}
			}
		}
	};

	/**
	 * Forwards code 16 with the tag unchanged; image frames, voice bubbles, sent gift images and
	 * group avatars use it.
	 */
	View.OnClickListener contentClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if ((v != null) && (callBack != null)) {
				callBack.callback(16, v.getTag());
			}
		}
	};

	/**
	 * When set, avatar, resend and gift taps handled by resendClickListener go here with a string
	 * key instead of to callBack.
	 */
	public FastCallBack m_rightIcoCallBack = null;
	View.OnClickListener resendClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (m_rightIcoCallBack != null) {
				int msgPosition = -1;
				String keys = "chat_item_";
				long tabID1 = -1;
				// A Boolean tag is set by setHeaderAndTime on avatars; the view id is then
				// used as the position and the key says "left". Otherwise the tag must be an
				// Integer position. Example key: "chat_item_ico_<viewId>_3" for position 3.
				if (v.getTag() instanceof Boolean) {
					msgPosition = v.getId();
					keys += "left";
				}
				else {
					msgPosition = (Integer) v.getTag();
					tabID1 = 0;
					keys += "ico";
				}
				keys += ("_" + v.getId() + "_" + msgPosition);
				m_rightIcoCallBack.callback(msgPosition, keys);
			} else {
				if ((v != null) && (callBack != null)) {
					callBack.callback(8, v.getTag());
				}
			}
		}
	};

	/**
	 * Created with no Looper argument, so it posts to the thread that constructed the adapter;
	 * used for the ItemTimer posts.
	 */
	Handler handler = new Handler();

	/**
	 * Does nothing without callBack. With isStop false it restores the row tracked last, then
	 * stops when the tapped bubble holds the playing message (code 17) or marks it playing and
	 * sends code 16. With isStop true it only shows the spinner on vItem and tracks its views.
	 * vItem must be a bubble whose keyed tag holds the item hash.
	 */
	private void toggleSoundPlay(View vItem, boolean isStop) {
		if (this.callBack != null) {
			if (!isStop) {
				// 停止其它正在播放。
				if (this.playIcon != null) {
					this.playIcon.setVisibility(View.VISIBLE);
					this.playIcon = null;
				}
				if (this.playProgress != null) {
					this.playProgress.setVisibility(View.GONE);
					this.playProgress = null;
				}

				// The keyed tag is an Integer holding item.hashCode(), and an Integer's hashCode
				// is its value, so this compares the two message hashes directly.
				if (this.playingItem != null
						&& this.playingItem.hashCode() == vItem.getTag(
								vItem.getId()).hashCode()) {
					this.playingItem = null;
					this.callBack.callback(17, vItem.getTag());
				} else {
					this.playIcon = (ImageView) vItem
							.findViewById(R.id.chat_body_sound);
					this.playProgress = (ProgressBar) vItem
							.findViewById(R.id.chat_item_sound_porgressbar);

					this.playIcon.setVisibility(View.GONE);
					this.playProgress.setVisibility(View.VISIBLE);
					this.callBack.callback(16, vItem.getTag());
				}
			} else {
				this.playIcon = (ImageView) vItem
						.findViewById(R.id.chat_body_sound);
				this.playProgress = (ProgressBar) vItem
						.findViewById(R.id.chat_item_sound_porgressbar);

				this.playIcon.setVisibility(View.GONE);
				this.playProgress.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Looks up the status, time and header views into the shared fields used later by
	 * setSendStatus, then fills the time, the header, the sender name and the avatar.
	 */
	private void setHeaderAndTime(View convertView, int position,
			MessageInfo messageInfo) {
		// 发送时间等信息。
		this.statusView = (TextView) convertView
				.findViewById(R.id.chat_item_sendTips);
		this.timeView = (TextView) convertView
				.findViewById(R.id.chat_item_time);
		// Time text is set only once the state is non-zero; for pending rows setSendStatus hides
		// the view.
		if (this.timeView != null && this.hasSendState(messageInfo)) {
			this.timeView.setText(Function.FormatTimeTipForChating(
					messageInfo.createTime, false));
		}
		this.timeHeaderView = (TextView) convertView
				.findViewById(R.id.chat_item_timeHeader);

		if (this.timerPositions != null
				&& this.timerPositions.contains(position)) {
			this.timeHeaderView.setText(Function.FormatTimeTipForChating(
					messageInfo.createTime, true));
			this.timeHeaderView.setVisibility(View.VISIBLE);
		} else {
			this.timeHeaderView.setVisibility(View.GONE);
		}

		// 接收消息时显示用户名称。
		if (messageInfo.msgSendType == 1) {
			this.nameView = (TextView) convertView
					.findViewById(R.id.chat_item_name);
			if (this.nameView != null) {
				// Sender names appear only on received rows with a positive m_Gid.
				if (messageInfo.m_Gid > 0) {
					this.nameView.setVisibility(View.VISIBLE);
					this.nameView.setText(messageInfo.ShowName);
				} else {
					this.nameView.setVisibility(View.GONE);
				}
			}
		}
		this.avatarView = (ImageView) convertView
				.findViewById(R.id.chat_item_headicon);
		if (this.avatarView != null) {
			// Avatars are shown only when msgType is 2.
			if (messageInfo.msgType != 2) {
				this.avatarView.setVisibility(View.GONE);
			} else {

				this.avatarView.setVisibility(View.VISIBLE);
				try {
					if (messageInfo.msgSendType == 1) {
						// With a positive m_Gid each row looks up its own sender's avatar;
						// otherwise the partner avatar is fetched once into headerBitmap and
						// reused until notifyDataSetChanged clears it.
						if (messageInfo.m_Gid > 0) {
							this.headerBitmap = MemoryCache.getInstance()
									.GetHeader(messageInfo.friendUsername);
							if (this.headerBitmap != null
									&& !this.headerBitmap.isRecycled()) {
								this.avatarView
										.setImageDrawable(new RoundedBitmapDisplayer.RoundedDrawable(
												this.headerBitmap, 400, 0));
							} else {
								this.avatarView
										.setImageResource(R.drawable.user_header_default);
							}
						} else {
							if (this.headerBitmap == null) {
								this.headerBitmap = MemoryCache.getInstance()
										.GetHeader(messageInfo.friendUsername);
							}
							if (this.headerBitmap != null
									&& !this.headerBitmap.isRecycled()) {
								this.avatarView
										.setImageDrawable(new RoundedBitmapDisplayer.RoundedDrawable(
												this.headerBitmap, 400, 0));
							} else {
								this.avatarView
										.setImageResource(R.drawable.user_header_default);
							}
						}
					} else {
						this.selfHeaderBitmap = MemoryCache.getInstance()
								.GetHeader(LoginUserSession.UserName);
						if (this.selfHeaderBitmap != null
								&& !this.selfHeaderBitmap.isRecycled()) {
							this.avatarView
									.setImageDrawable(new RoundedBitmapDisplayer.RoundedDrawable(
											this.selfHeaderBitmap, 400, 0));
						} else {
							this.avatarView.setImageResource(R.drawable.user_header_default);
						}
					}

					// Received rows with a positive m_Gid tag the avatar with its position and use
					// contentClickListener and long press; every other avatar gets a Boolean tag
					// (true when sent), so resendClickListener builds a "left" key from the view
					// id.
					if (messageInfo.m_Gid > 0) {
						if (messageInfo.msgSendType == 0) {
							this.avatarView
									.setTag(messageInfo.msgSendType == 0);
							this.avatarView
									.setOnClickListener(this.resendClickListener);
						} else {
							this.avatarView.setTag(position);
							this.avatarView.setOnClickListener(this.contentClickListener);
							this.avatarView
									.setOnLongClickListener(this.longClickListener);
						}
					} else {
						this.avatarView.setTag(messageInfo.msgSendType == 0);
						this.avatarView
								.setOnClickListener(this.resendClickListener);
					}
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * The closing marker must be replaced first: with tag "1", "a gift_resendX/gift_resend"
	 * becomes "a gift_resendX</a>" and then "a <a href='1'>X</a>". In the other order the closing
	 * marker would turn into "/<a href='1'>".
	 */
	private String replaceGiftTag(String giftInfo, String typePos, String tagID) {
		return giftInfo
				.replace("/" + typePos, "</a>")
				.replace(typePos,
						new StringBuilder().append("<a href='").append(tagID)
								.append("'>").toString());
	}

	/**
	 * Converts only the first marker kind whose opening and closing forms both occur, checked as
	 * resend, tovoice, then rebate; otherwise it returns null. Each parsed link becomes a
	 * ClickUrlSpan plus a color: href 1 gives model 9 in red with the position, 2 gives model 6 in
	 * orange with the position, and 3 gives model 7 in orange. Any exception is reported and
	 * yields null.
	 */
	private SpannableStringBuilder buildGiftSpannable(String giftInfo,
			long giftID, int msgPostion) {
		SpannableStringBuilder ssb = null;
		try {
			if (giftInfo != null) {
				Spanned spanned = null;
				if (giftInfo.indexOf("gift_resend") > -1
						&& giftInfo.indexOf("/gift_resend") > -1) {
					spanned = Html.fromHtml(this.replaceGiftTag(giftInfo,
							"gift_resend", "1"));
				} else if (giftInfo.indexOf("gift_tovoice") > -1
						&& giftInfo.indexOf("/gift_tovoice") > -1) {
					spanned = Html.fromHtml(this.replaceGiftTag(giftInfo,
							"gift_tovoice", "2"));
				} else if (giftInfo.indexOf("gift_rebate") > -1
						&& giftInfo.indexOf("/gift_rebate") > -1) {
					spanned = Html.fromHtml(this.replaceGiftTag(giftInfo,
							"gift_rebate", "3"));
				}

				if (spanned != null) {
					URLSpan[] spans = spanned.getSpans(0, spanned.length(),
							URLSpan.class);
					ssb = new SpannableStringBuilder(spanned);
					// Clearing removes the parsed URLSpans so a tap reaches only ClickUrlSpan;
					// their ranges are still read from the unchanged spanned text.
					ssb.clearSpans();
					for (URLSpan span : spans) {
						ClickUrlSpan localSpan = new ClickUrlSpan();
						ssb.setSpan(localSpan, spanned.getSpanStart(span),
								spanned.getSpanEnd(span),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						if ("1".equals(span.getURL())) {
							localSpan.MsgModel = 9;
							localSpan.m_msgPostion = msgPostion;
							ForegroundColorSpan fcs = new ForegroundColorSpan(
									Color.rgb(214, 0, 0));
							ssb.setSpan(fcs, spanned.getSpanStart(span),
									spanned.getSpanEnd(span),
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						} else if ("2".equals(span.getURL())) {
							localSpan.MsgModel = 6;
							localSpan.m_msgPostion = msgPostion;
							ForegroundColorSpan fcs = new ForegroundColorSpan(
									Color.rgb(250, 120, 0));
							ssb.setSpan(fcs, spanned.getSpanStart(span),
									spanned.getSpanEnd(span),
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						} else if ("3".equals(span.getURL())) {
							localSpan.MsgModel = 7;
							ForegroundColorSpan fcs = new ForegroundColorSpan(
									Color.rgb(250, 120, 0));
							ssb.setSpan(fcs, spanned.getSpanStart(span),
									spanned.getSpanEnd(span),
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
				}
			}
		} catch (Exception e) {
			HttpDebugReport.ReportDebug(1, e);
			AppLogs.PrintException(e);
			ssb = null;
		}
		return ssb;
	}

	/*************************** UniversalImageLoader 图片加载器 ********************************************/
	private DisplayImageOptions displayOptions = null;

	/*************************** UniversalImageLoader 图片加载器 End ********************************************/

	public class ClickUrlSpan extends ClickableSpan {
		/**
		 * MsgModel chooses the callback in onClick; m_msgPostion is passed along only for models 6
		 * and 9.
		 */
		public int MsgModel = 0;
		public Long Model_Mid = 0l;
		public int m_msgPostion = -1;

		/**
		 * Models 0, 1, 5 and 7 send codes 10, 2, 14 and 7 with a null argument; 6 and 9 send their
		 * own code with m_msgPostion; 4 and any other value do nothing.
		 */
		@Override
		public void onClick(View v) {
			switch (this.MsgModel) {
			case 0:
				if (callBack != null) {
					callBack.callback(10, null);
				}
				break;
			case 1:
				if (callBack != null) {
					callBack.callback(2, null);
				}
				break;
			case 5:
				if (callBack != null) {
					callBack.callback(14, null);
				}
				break;
			case 6:
				// 播放语音
				if (callBack != null) {
					callBack.callback(6, m_msgPostion);
				}
				break;
			case 7:
				if (callBack != null) {
					callBack.callback(7, null);
				}
				break;
			case 9:
				// 发送消息重送
				if (callBack != null) {
					callBack.callback(9, m_msgPostion);
				}
				break;
			case 4:
			default:
				break;
			}
		}
	}
}
