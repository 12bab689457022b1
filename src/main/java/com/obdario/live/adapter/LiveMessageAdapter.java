/*
 * Renders a list of live-room chat messages as single styled TextViews, turning likes, gifts,
 * barrage text and system notices into coloured, bolded spans. getView resets a recycled row,
 * gives it bracketed placeholder markers, appends the message text, then appendBadges covers each
 * marker with an image span: a user badge when the sender's properties call for one, otherwise a
 * spacer bitmap. Badge and gift bitmaps live in the image loader's shared memory cache, and keys
 * this adapter adds are recorded in cachedKeys so clearCachedBitmaps can later evict and recycle
 * them. Big-font mode depends on targetUserId, set through setTargetUserId.
 */
package com.obdario.live.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.action.AppConstants;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.live.entity.WealthIconHelper;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.tools.SharePreferenceHelp;

import app.dimen.DensityUtil;
import app.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveMessageAdapter extends BaseAdapter {
	Context context;
	private List<ChatMessage> messages;
	/**
	 * Placeholder markers in the row text; appendImageSpan finds the first occurrence of a marker
	 * with indexOf and lays an image span over it, so a marker must already be in the text before
	 * its badge is applied.
	 */
	static String WEALTH_TAG = "[wealth]";
	private static String VISITANT_TAG = "[visitant]";
	static String NOBLE_TAG = "[noble]";
	private static String ROLE_TAG = "[role]";
	static String GIFT_TAG = "[gift]";
	private static String RED_TAG = "[red]";
	/**
	 * Stays empty until setTargetUserId is called, which keeps big-font mode off because the check
	 * needs a non-empty value equal to currentUserId.
	 */
	String targetUserId = "";

	private DisplayImageOptions imageOptions = null;

	ActionCallback chatCallback = null;
	private View.OnClickListener itemClickListener = new MessageClickListener(this);
	MemoryCache memoryCache;
	/**
	 * Keys this adapter has put into the shared memory cache, kept without duplicates, so
	 * clearCachedBitmaps evicts only these entries.
	 */
	List<String> cachedKeys = new ArrayList<>();
	private WealthIconHelper liveIconConfig;
	/**
	 * Read once from preferences at construction; a later change to the stored user id is not seen
	 * by this adapter.
	 */
	final String currentUserId;

	public LiveMessageAdapter(Context context, List<ChatMessage> messages, ActionCallback chatCallback) {
		this.context = context;
		this.messages = messages;
		this.chatCallback = chatCallback;

		liveIconConfig = new WealthIconHelper();
		// Options for gift and wealth images: built through AppHelper with RGB_565 and the
		// ms_live_gifts_load drawable, then set to cache on disk and scale exactly.
		imageOptions = AppHelper
				.applyBitmapOptions(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, R.drawable.ms_live_gifts_load,
						R.drawable.ms_live_gifts_load, true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.build();

		ServerResponseParser responseParser = new ServerResponseParser();
		responseParser.getPrivImages();
		memoryCache = ImageLoader.getInstance().getMemoryCache();
		currentUserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown rather than failing.
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id changes whenever messages are inserted or removed
		// before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LiveMessageAdapter.ViewHolder holder;
		// Rows are recycled: the holder and click listener are set up only when a row is first
		// inflated, so every bind below must reset any state it changes.
		if (convertView == null) {
			holder = new LiveMessageAdapter.ViewHolder();
			convertView = View.inflate(context, R.layout.item_live_message, null);
			holder.messageText = convertView.findViewById(R.id.tv_message);
			holder.messageText.setOnClickListener(this.itemClickListener);
			holder.container = convertView.findViewById(R.id.rel_msg);
			convertView.setTag(holder);
		} else {
			holder = (LiveMessageAdapter.ViewHolder) convertView.getTag();
		}

		// 判断是否使用大字体
		if (!TextParseUtil.isNullOrLiteralNull(targetUserId) && currentUserId.equals(targetUserId)
				&& AppUtils.getBooleanPreference(AppHelper.newBuilderFrom("useBigFontInLive")
				.append(currentUserId).toString(), false)) {
			// Big font (size 20 with fake bold, against 16 without) applies only when the viewer
			// is the target user and the preference keyed by the useBigFontInLive prefix plus the
			// current user id is true.
			holder.messageText.setTextSize(20);
			holder.messageText.getPaint().setFakeBoldText(true);
		} else {
			holder.messageText.setTextSize(16);
			holder.messageText.getPaint().setFakeBoldText(false);
		}

		// Hidden by default; only comm types 0, 6, 7 and 8 make the row visible, so any other type
		// leaves a hidden row.
		holder.messageText.setVisibility(View.GONE);
		AppHelper.setContextTextColor(context, R.color.white, holder.messageText);
		holder.container.setBackgroundResource(R.drawable.live_message_bg);
		// Passes the noble, wealth and visitant markers and ROLE_TAG to AppHelper for the row
		// text; appendBadges later looks these markers up in the text, so without them no badge
		// span can attach.
		AppHelper.setTextString(new StringBuilder().append(NOBLE_TAG).append("").append(WEALTH_TAG).append("").append(VISITANT_TAG).append(""), ROLE_TAG, holder.messageText);

		ChatMessage message = messages.get(position);
		// The tag carries the bound message, since one click listener instance serves every row.
		holder.messageText.setTag(message);
		// Type 0 is a like: yellow text, a blue bold nickname followed by a full-width colon, then
		// the fixed bold phrase.
		if (message.getCommType() == 0) {// 点赞
			holder.messageText.setVisibility(View.VISIBLE);
			holder.messageText.setTextColor(context.getResources().getColor(R.color.tips_yellow));

			String showName = message.getShowName() + "：";
			if (!TextParseUtil.isNullOrLiteralNull(message.getShowName())) {// 发言人昵称
				appendColoredName(holder, showName);
			} else {
				// Without a nickname only the colon is appended, unstyled.
				holder.messageText.append("：");
			}
			appendBoldText(holder, "点赞了主播");

			appendBadges(holder.messageText, holder.container, message);
		} else if (message.getCommType() == 6) {  // 礼物
			holder.messageText.setVisibility(View.VISIBLE);

			try {
				JSONObject jsonObject = new JSONObject(message.getBody());
				// The body must be a JSON object holding a gift object; a missing key or malformed
				// body throws JSONException, which is swallowed, and the row then gets only its
				// badges.
				Gift gift = DensityUtil.parseGift(jsonObject.getJSONObject("gift").toString());
				if (gift == null) {
					// Returning here skips appendBadges, so no badge or spacer span is applied to
					// this row.
					return convertView;
				}
				//是否有数量
				String giftNum = "1";
				// The count defaults to 1 when absent; whatever string the key holds is parsed as
				// an int below.
				if (jsonObject.has("giftNum")) {
					giftNum = jsonObject.getString("giftNum");
				}
				String showName = "：";
				if (!TextParseUtil.isNullOrLiteralNull(message.getShowName())) {// 发言人昵称
					showName = message.getShowName() + "：";
				}

				appendColoredName(holder, showName);

				String toUserName = "";
				if (!TextParseUtil.isNullOrLiteralNull(gift.getPrice())) {
					// Total value is count times unit price, both parsed as decimal integers; e.g.
					// giftNum 3 at price 50 gives 150, which falls in the 101–1000 tier and
					// produces the yellow 大方地 wording.
					int money = Integer.parseInt(giftNum) * Integer.parseInt(gift.getPrice());
					if (!TextParseUtil.isNullOrLiteralNull(message.getGiftReceiver())) {
						toUserName = "给" + message.getGiftReceiver();
					}

					// Tiers: 1–100 and 101–1000 yellow, 1001–4999 and 5000–19999 orange, above
					// 19999 red, each with its own wording; a total of zero or less appends no
					// gift text.
					if (money > 0 && money <= 100) {
						holder.messageText.setTextColor(context.getResources().getColor(R.color.tips_yellow));
						appendBoldText(holder, toUserName + "送了" + giftNum + "个" + gift.getName());
					} else if (money > 100 && money <= 1000) {
						holder.messageText.setTextColor(context.getResources().getColor(R.color.tips_yellow));
						appendBoldText(holder, "大方地" + toUserName + "送出" + giftNum + "个" + gift.getName());
					} else if (money > 1000 && money <= 4999) {
						holder.messageText.setTextColor(context.getResources().getColor(R.color.tips_orange));
						appendBoldText(holder, "大气豪爽，" + toUserName + "送出" + giftNum + "个" + gift.getName());
					} else if (money > 4999 && money <= 19999) {
						holder.messageText.setTextColor(context.getResources().getColor(R.color.tips_orange));
						appendBoldText(holder, "豪掷万金，" + toUserName + "怒刷" + giftNum + "个" + gift.getName());
					} else if (money > 19999) {
						holder.messageText.setTextColor(context.getResources().getColor(R.color.tips_red));
						appendBoldText(holder, "情比金坚爱无价，" + toUserName + "壕刷" + giftNum + "个" + gift.getName());
					}
				}

				// The marker is appended so the gift image can be spanned over it, either now from
				// the memory cache or, on a miss, through the AvatarLoadingListener given the
				// holder and URL.
				holder.messageText.append(GIFT_TAG);
				String giftImageUrl = gift.getImage();
				// The gift image URL is the memory-cache key.
				Bitmap bitmap = memoryCache.get(giftImageUrl);
				if (bitmap == null) {
					ImageLoader.getInstance().loadImage(giftImageUrl, imageOptions,
							new AvatarLoadingListener(this, holder, giftImageUrl));
				} else {
					appendBadgeBitmap(bitmap, holder.messageText, GIFT_TAG);
				}
			} catch (JSONException e) {
			}

			appendBadges(holder.messageText, holder.container, message);
		} else if (message.getCommType() == 7) {
			holder.messageText.setVisibility(View.VISIBLE);

			// Type 7 is barrage text; barragetype "2" turns the base text yellow, otherwise it
			// keeps the white set above.
			if (message.getUserExt() != null) {
				if ("2".equals(message.getUserExt().barragetype)) {
					AppHelper.setContextTextColor(context, R.color.tips_yellow, holder.messageText);
				}
			}

			String showName = "：";
			if (!TextParseUtil.isNullOrLiteralNull(message.getShowName())) {// 发言人昵称
				showName = message.getShowName() + "：";
			}
			// Same blue bold nickname styling as appendColoredName, built inline.
			SpannableStringBuilder builder = new SpannableStringBuilder(showName);
			builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.msg_nick_blue)), 0, showName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(new StyleSpan(Typeface.BOLD), 0, showName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.messageText.append(builder);
			appendBoldText(holder, message.getBody());

			appendBadges(holder.messageText, holder.container, message);
		} else if (message.getCommType() == 8) {  // 系统消息
			bindSystemMessage(holder.messageText, holder.container, message);
		}

		return convertView;
	}

	/**
	 * Image span that centres its bitmap vertically in the line and reports font metrics sized to
	 * the bitmap, so badges line up with the text instead of sitting on the baseline.
	 */
	public class CenteredImageSpan extends ImageSpan {

		public CenteredImageSpan(Context context, Bitmap bitmap) {
			super(context, bitmap);

		}

		@Override
		public synchronized void draw(Canvas canvas, CharSequence text, int start,
									  int end, float x, int top, int y, int bottom, Paint paint) {
			Drawable drawable = getDrawable();
			if (drawable == null || canvas == null) {
				return;
			}
			try {
				canvas.save();
				// E.g. a line from top 0 to bottom 40 with a drawable 24 high gives (40 - 24) / 2
				// = 8, so the image is drawn at y = 8 plus a 2dp downward nudge.
				int offsetH = ((bottom - top) - drawable.getBounds().bottom) / 2;
				int transY = top + offsetH + DeviceUtils.dpToPx(context, 2.0f);
				canvas.translate(x, transY);
				drawable.draw(canvas);
				canvas.restore();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public int getSize(Paint paint, CharSequence text, int start, int end,
						   Paint.FontMetricsInt fm) {
			// Width is the drawable's right bound; when metrics are requested they are rebuilt
			// around the image, e.g. a font 40 high and an image 24 high give offsetY 12 and
			// fontDescent 10, hence ascent -22 and descent 2.
			Drawable drawable = getDrawable();
			Rect rect = drawable.getBounds();
			if (fm != null) {
				Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
				int fontHeight = fmPaint.bottom - fmPaint.top;
				int drHeight = rect.bottom - rect.top;
				int offsetY = drHeight / 2;
				int fontDescent = fontHeight / 4;

				fm.ascent = -(offsetY + fontDescent);
				fm.top = fm.ascent;
				fm.bottom = offsetY - fontDescent;
				fm.descent = fm.bottom;
			}
			return rect.right;
		}
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	/**
	 * Holds the two views a row needs, so findViewById runs only at inflation.
	 */
	class ViewHolder {
		TextView messageText;
		RelativeLayout container;
	}

	/**
	 * Removes every recorded key from both the memory and the disk cache and recycles bitmaps
	 * still in memory; the key list is emptied afterwards, so a second call does nothing.
	 */
	public void clearCachedBitmaps() {
		if (memoryCache != null) {
			for (int i = 0; i < cachedKeys.size(); i++) {
				Bitmap bitmap = memoryCache.get(cachedKeys.get(i));
				if (bitmap != null) {
					memoryCache.remove(cachedKeys.get(i));
					bitmap.recycle();
				}
				ImageLoader.getInstance().getDiskCache().remove(cachedKeys.get(i));
			}

			cachedKeys.clear();
		}
	}

	/**
	 * Appends the text as one blue bold span; used for sender nicknames.
	 */
	private void appendColoredName(LiveMessageAdapter.ViewHolder holder, String text) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.msg_nick_blue)),
				0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.messageText.append(builder);
	}

	/**
	 * Big-font mode turns on only when this id equals currentUserId; rows pick up the change the
	 * next time they are bound.
	 */
	public void setTargetUserId(String userId) {
		targetUserId = userId;
	}

	private void appendBoldText(LiveMessageAdapter.ViewHolder holder, String text) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		builder.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.messageText.append(builder);
	}

	/**
	 * Walks the sender's property strings and, for each recognised kind, records its marker and
	 * places a badge over it. Matching is by substring in the order red, wealth, visitant,
	 * nobleLevel, role, so a property containing several keywords is handled by the first match.
	 * Afterwards every marker without a badge gets a spacer.
	 */
	private void appendBadges(TextView textView, RelativeLayout container, ChatMessage message) {
		ArrayList<String> identificationList = new ArrayList<>();
		if (message.getUserExt() != null) {
			if (message.getUserExt().propertys != null) {
				ArrayList<String> propertys = message.getUserExt().propertys;
				for (int i = 0; i < propertys.size(); i++) {
					String propertysStr = propertys.get(i);

					// 添加红包标签
					if (propertysStr.contains("red")) {
						identificationList.add(RED_TAG);

						// The property string itself is the cache key; the red-packet icon is
						// decoded, scaled to 54x15 dp and padded once, then reused.
						Bitmap roleBitmap = memoryCache.get(propertysStr);
						if (roleBitmap == null) {
							Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ms_live_hongbao_top);
							bmp = AppUtils.scaleBitmap(bmp, DeviceUtils.dpToPx(context, 54), DeviceUtils.dpToPx(context, 15));
							roleBitmap = AppUtils.addPadding(context, bmp);
							memoryCache.put(propertysStr, roleBitmap);
							if (!cachedKeys.contains(propertysStr)) {
								cachedKeys.add(propertysStr);
							}
						}

						appendBadgeBitmap(roleBitmap, textView, RED_TAG);
					} else if (propertysStr.contains("wealth")) {  // 财富等级
						// A property with no icon URL, or exactly wealth_0, gets no badge and
						// falls through to the spacer.
						if (liveIconConfig.getWealthIconUrl(propertysStr) != null) {
							if (!"wealth_0".equals(propertysStr)) {  // 如果是wealth_0，则不显示
								identificationList.add(WEALTH_TAG);

								Bitmap bitmap = memoryCache.get(propertysStr);
								if (bitmap == null) {
									// On a miss the icon loads asynchronously through
									// BadgeLoadingListener with the property key and text view;
									// nothing is placed now.
									ImageLoader.getInstance().loadImage(liveIconConfig.getWealthIconUrl(propertysStr), imageOptions,
											new BadgeLoadingListener(this, propertysStr, textView));
								} else {
									appendBadgeBitmap(bitmap, textView, WEALTH_TAG);
								}
							}
						}
					} else if (propertysStr.contains("visitant")) {  // 游客
						identificationList.add(VISITANT_TAG);

						Bitmap visitantBitmap = memoryCache.get(propertysStr);
						if (visitantBitmap == null) {
							Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_guests_icon);

							// The visitant icon is scaled to 37x19 dp in big-font mode and 23x12
							// dp otherwise; since the result is cached under the property string,
							// the first size built stays in use until that entry is cleared.
							if (!TextParseUtil.isNullOrLiteralNull(targetUserId) && currentUserId.equals(targetUserId)
									&& AppUtils.getBooleanPreference(AppHelper.newBuilderFrom("useBigFontInLive")
									.append(currentUserId).toString(), false)) {
								bmp = AppUtils.scaleBitmap(bmp, DeviceUtils.dpToPx(context, 37), DeviceUtils.dpToPx(context, 19));
							} else {
								bmp = AppUtils.scaleBitmap(bmp, DeviceUtils.dpToPx(context, 23), DeviceUtils.dpToPx(context, 12));
							}
							visitantBitmap = AppUtils.addPadding(context, bmp);

							memoryCache.put(propertysStr, visitantBitmap);
							if (!cachedKeys.contains(propertysStr)) {
								cachedKeys.add(propertysStr);
							}
						}

						appendBadgeBitmap(visitantBitmap, textView, VISITANT_TAG);
						// Visitant rows also switch to the blue background, overriding the default
						// set in getView.
						container.setBackgroundResource(R.drawable.live_message_blue_bg);
					} else if (propertysStr.contains("nobleLevel")) {
						// E.g. nobleLevel_6 splits to levels[1] = "6"; an empty, missing or "0"
						// level gets no badge. Levels 5 and up also get an 11dp rounded background
						// tinted per level, with a transparent fill for levels above 7.
						String[] levels = propertysStr.split("_");

						if (levels.length > 1 && !TextUtils.isEmpty(levels[1]) && !"0".equals(levels[1])) {
							if (TextParseUtil.parseIntQuiet(levels[1]) >= 5) {
								String level = levels[1];
								GradientDrawable drawable = new GradientDrawable();
								drawable.setShape(GradientDrawable.RECTANGLE);
								drawable.setCornerRadius(DeviceUtils.dpToPx(ApplicationBase.instance, 11));
								String color;
								switch (level) {
									case "5":
										color = "#339b64ff";
										break;
									case "6":
										color = "#33f5983e";
										break;
									case "7":
										color = "#33ff5d70";
										break;
									default:
										color = "#00000000";
										break;
								}
								drawable.setColor(Color.parseColor(color));
								container.setBackground(drawable);
							}
							
							identificationList.add(NOBLE_TAG);

							ServerResponseParser responseParser = new ServerResponseParser();
							final String level = levels[1];
							String url = "";
							// The icon URL comes from the nobility_icon preference, a JSON object
							// whose nobility_head_icon template has {n} replaced by the level,
							// e.g. icon_{n} with level 6 gives icon_6; if the preference or key is
							// absent the URL stays empty.
							final String sys = AppUtils.getStringPreference("nobility_icon", "");
							try {
								if (!TextParseUtil.isNullOrLiteralNull(sys)) {
									JSONObject json = new JSONObject(sys);
									if (json.has("nobility_head_icon")) {
										String sdk_url = (String) json.get("nobility_head_icon");
										url = sdk_url.replace("{n}", level);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							Bitmap nobleLevelBitmap = memoryCache.get(url);
							if (nobleLevelBitmap == null) {
								// Loads with AppConstants.bitmapOptions rather than imageOptions,
								// through NameLoadingListener with the URL; a cache hit places the
								// badge at once.
								ImageLoader.getInstance().loadImage(url, AppConstants.bitmapOptions,
										new NameLoadingListener(this, textView, url));
							} else {
								appendBadgeBitmap(nobleLevelBitmap, textView, NOBLE_TAG);
							}
						}
					} else if (propertysStr.contains("role")) {
						String[] roles = propertysStr.split("_");

						// Only role_20 produces a badge; any other role falls back to the spacer.
						if (roles.length > 1 && "20".equals(roles[1])) {
							identificationList.add(ROLE_TAG);

							Bitmap roleBitmap = memoryCache.get(propertysStr);
							if (roleBitmap == null) {
								Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ms_live_continuity_admin_icon);
								if (!TextParseUtil.isNullOrLiteralNull(targetUserId) && currentUserId.equals(targetUserId)
										&& AppUtils.getBooleanPreference(AppHelper.newBuilderFrom("useBigFontInLive")
										.append(currentUserId).toString(), false)) {
									bmp = AppUtils.scaleBitmap(bmp, DeviceUtils.dpToPx(context, 37), DeviceUtils.dpToPx(context, 19));
								} else {
									bmp = AppUtils.scaleBitmap(bmp, DeviceUtils.dpToPx(context, 23), DeviceUtils.dpToPx(context, 12));
								}
								roleBitmap = AppUtils.addPadding(context, bmp);
								// Here the badge is placed before the bitmap is cached; its size
								// follows the same big-font rule as the visitant badge.
								appendBadgeBitmap(roleBitmap, textView, ROLE_TAG);

								memoryCache.put(propertysStr, roleBitmap);
								if (!cachedKeys.contains(propertysStr)) {
									cachedKeys.add(propertysStr);
								}
							} else {
								appendBadgeBitmap(roleBitmap, textView, ROLE_TAG);
							}
						}
					}
				}
			}
		}

		// Every marker not matched above is covered by the spacer bitmap, so its bracketed text is
		// not drawn.
		if (!identificationList.contains(WEALTH_TAG)) {
			appendDefaultBadge(textView, WEALTH_TAG);
		}
		if (!identificationList.contains(VISITANT_TAG)) {
			appendDefaultBadge(textView, VISITANT_TAG);
		}
		if (!identificationList.contains(NOBLE_TAG)) {
			appendDefaultBadge(textView, NOBLE_TAG);
		}
		if (!identificationList.contains(ROLE_TAG)) {
			appendDefaultBadge(textView, ROLE_TAG);
		}
		if (!identificationList.contains(RED_TAG)) {
			appendDefaultBadge(textView, RED_TAG);
		}

	}

	/**
	 * 消息绑定对应好的样式
	 */
	public void bindSystemMessage(TextView textView, RelativeLayout container, ChatMessage message) {
		// Type 8 system message: the body is JSON with optional userid, nickname, content and
		// type; the nickname is blue and bold, the content bold and coloured by type. A malformed
		// body is swallowed, keeping what was appended before the failure, and badges are applied
		// in every case.
		textView.setVisibility(View.VISIBLE);
		container.setBackgroundResource(R.drawable.live_message_bg);

		try {
			JSONObject jsonObject = new JSONObject(message.getBody());
			String userId = "";
			if(jsonObject.has("userid")){
				userId = jsonObject.getString("userid");
			}
			
			/** 昵称 */
			if (jsonObject.has("nickname")) {
				String showName = jsonObject.getString("nickname") + "：";
				SpannableStringBuilder builder = new SpannableStringBuilder(showName);
				builder.setSpan(new StyleSpan(Typeface.BOLD), 0, showName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.msg_nick_blue)),
						0, showName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				textView.append(builder);

			} else {
				textView.append("");
			}

			String content = "";
			if (jsonObject.has("content")) {
				content = jsonObject.getString("content");
			}

			if (jsonObject.has("type")) {
				String type = jsonObject.getString("type");

				SpannableStringBuilder builder1 = new SpannableStringBuilder(content);
				builder1.setSpan(new StyleSpan(Typeface.BOLD), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				//如果是进入直播间的讯息
				if ("join_live".equals(type)) {
					// Join notices set the base text to white2 and the content to msg_nick_white.
					textView.setTextColor(context.getResources().getColor(R.color.white2));
					builder1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.msg_nick_white)),
							0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					if (jsonObject.has("gifttype")) {
						String giftType = jsonObject.getString("gifttype");
						if (!TextParseUtil.isNullOrLiteralNull(giftType)) {
							if ("luxury".equals(giftType)) {
							}
						}
					}
				} else if ("anchor_upgrade".equals(type)) {
					//升级提示
					builder1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.msg_upgrade_pink)),
							0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else if ("control".equals(type)) {
					// 管理员设置提示语
					builder1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tips_blue)),
							0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else if ("follow".equals(type)) {
					// 关注主播提示语
					if (!String.valueOf(message.getFromUserid()).endsWith("_" + userId)) {
						// E.g. fromUserid 100 and userid 7 become 100_7; the endsWith check keeps
						// a later bind of the same message from appending _7 again.
						message.setFromUserid(message.getFromUserid() + "_" + userId);
					}
					builder1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tips_yellow)),
							0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else if ("share".equals(type)) {
					// 分享提示语
					if (!String.valueOf(message.getFromUserid()).endsWith("_" + userId)) {
						message.setFromUserid(message.getFromUserid() + "_" + userId);
					}
					builder1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tips_yellow)),
							0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else if ("notice".equals(type)) {
					// 通知主播提示语
					message.setFromUserid("");
					// The sender id is cleared for this type, as it is for ordinary, optimal,
					// kick_out and becomevip.
					builder1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tips_blue)),
							0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else if ("ordinary".equals(type)) {
					// 升为平民提示语
					message.setFromUserid("");
					builder1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.msg_nick_white)),
							0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else if ("optimal".equals(type)) {
					// 设置精选视频提示语
					message.setFromUserid("");
					builder1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tips_blue)),
							0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else if ("kick_out".equals(type)) {
					// 踢人提示语
					message.setFromUserid("");
					builder1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tips_blue)),
							0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else if ("becomevip".equals(type)) {
					// 设置VIP提示语
					message.setFromUserid("");
					builder1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tips_blue)),
							0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				// Optimal notices get a red-packet marker ahead of the content; appendBadges
				// covers it with the red icon only when the sender has a red property, otherwise
				// with the spacer.
				if ("optimal".equals(type)) {
					textView.append(RED_TAG);
				}
				textView.append(builder1);
			} else {
				textView.append(content);
			}

			// The row is hidden again when TextParseUtil.isNullOrLiteralNull accepts its trimmed
			// text.
			if (TextParseUtil.isNullOrLiteralNull(textView.getText().toString().trim())) {
				textView.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
		}

		appendBadges(textView, container, message);
	}

	/**
	 * Package-private so other classes in this package can record keys they cache; duplicates are
	 * ignored.
	 */
	void addCachedKey(String key) {
		if (!cachedKeys.contains(key)) {
			cachedKeys.add(key);
		}
	}

	/**
	 * A null bitmap is ignored; a placed badge also forces the row visible.
	 */
	void appendBadgeBitmap(Bitmap bitmap, TextView textView, String type) {
		if (bitmap != null) {
			appendImageSpan(textView, type, bitmap);
			textView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * One spacer bitmap, cached under the key noTag, is shared by every marker without a badge; if
	 * the drawable cannot be decoded nothing is placed.
	 */
	private void appendDefaultBadge(TextView textView, String type) {
		Bitmap bitmap = memoryCache.get("noTag");
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.space);
			if (bitmap != null) {
				appendImageSpan(textView, type, bitmap);
				memoryCache.put("noTag", bitmap);
				if (!cachedKeys.contains("noTag")) {
					cachedKeys.add("noTag");
				}
			}
		} else {
			appendImageSpan(textView, type, bitmap);
		}
	}

	/**
	 * Recycled bitmaps are skipped. The current text is copied into a new SpannableString, which
	 * keeps the spans already set, and the new span covers the first occurrence of the marker; a
	 * missing marker leaves the text unchanged.
	 */
	private void appendImageSpan(TextView textView, String type, Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			CenteredImageSpan span = new CenteredImageSpan(context, bitmap);
			int index = textView.getText().toString().indexOf(type);
			if (index != -1) {
				SpannableString ss = new SpannableString(textView.getText());
				ss.setSpan(span, index, index + type.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				textView.setText(ss);
			}
		}
	}
}
