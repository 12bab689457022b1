/*
 * Shows one gift's details and lets the user pick a quantity and send it, either to a single
 * receiver or to the receivers of a room. onCreate reads the intent extras, builds the layout and
 * calls showSendNumber. showSendNumber renders the quantity, the total coin cost and the
 * friendliness text, and stores the quantity in giftNumber2. onClick then acts on that stored
 * quantity: depending on giftType, roomId and the gift's indexFrom, it starts
 * SendGiftIntentService, sends gift-send and animation broadcasts, sets a result code and
 * finishes. Balance checks compare the "goldcoin" preference with price times quantity, less the
 * cost of an ongoing overlay call when one is shown.
 */
package com.obdario.chat.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.html.NetworkUtil;
import com.obdario.time.TimeCounter;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.view.GiftNumberPopup;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.AutoHeightLayout.AutoHeightLayout;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.ToastUtil;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import app.dimen.DensityUtil;
import app.helper.AppHelper;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 礼物详情界面
 */

public class GiftDetailActivity extends BaseActivity {
	/**
	 * Maps giftType 1 to 5 to a send-button string; both lookups fall back to
	 * send_gift_button_text_1 for any other type.
	 */
	private static final SparseIntArray GIFT_BUTTON_TEXTS = new SparseIntArray();

	static {
		GIFT_BUTTON_TEXTS.put(1, R.string.send_gift_button_text_1);
		GIFT_BUTTON_TEXTS.put(2, R.string.send_gift_button_text_2);
		GIFT_BUTTON_TEXTS.put(3, R.string.send_gift_button_text_3);
		GIFT_BUTTON_TEXTS.put(4, R.string.send_gift_button_text_4);
		GIFT_BUTTON_TEXTS.put(5, R.string.send_gift_button_text_5);
	}

	// 默认参数
	public int giftType = 1;

	/**
	 * Initial quantity, taken from the "gift_total" extra; onCreate replaces any value <= 0 with
	 * the saved "last_sended_gift_number" preference, or 1 if none is saved.
	 */
	int giftTotal = 0;

	Button chooseNumButton;
	Gift gift;
	private RelativeLayout giftLayout;
	private RelativeLayout systemGiftLayout;
	EditText numberEdit;
	View editPanel;

	// Text of [Send] Button
	private Button sendButton;

	private Button secondSendButton;
	private Button askButton;
	public RelativeLayout newSendBtnBox;

	private TextView scoreText;
	private TextView systemGiftDesc;

	// Count of receiver
	private int receiverCount;

	private String receiverId;
	private String blogId;
	/**
	 * Overwritten in onCreate by the "room_id" extra, which may be null, so every check goes
	 * through isNullOrLiteralNull; a usable value switches sends to the room path.
	 */
	private String roomId = "";
	private String toNickname = "未知用户";
	/**
	 * Current quantity as text, set only by showSendNumber; onClick feeds it to Integer.parseInt,
	 * so showSendNumber (first called in onCreate) must run before any send.
	 */
	String giftNumber2;
	/**
	 * Forwarded as "isCheckedAllType" on room sends, with "" sent in place of null.
	 */
	private String checkedAllType = "";
	private boolean sendAccostGift = false;
	private boolean fromChatroom = false;
	private boolean sendMe = false;
	/**
	 * 是否从新版礼物菜单首页点击进入
	 */
	private boolean fromNewchatGiftShop = false;
	private boolean fromAskForGiftMessage = false;

	/**
	 * Created on the first showNumberPopup call and reused afterwards.
	 */
	GiftNumberPopup numberDialog;

	public GiftDetailActivity() {
		new UserConstants();
	}

	/**
	 * 显示礼物数量选择弹窗
	 */
	static void showNumberPopup(GiftDetailActivity activity) {
		// The listener is attached only when the popup is created, so every later show reuses the
		// same GiftDetailCallback.
		if (activity.numberDialog == null) {
			activity.numberDialog = new GiftNumberPopup(activity);
			activity.numberDialog.setListener(new GiftDetailCallback(activity));
		}
		// Anchors the popup at the quantity button.
		activity.numberDialog.show(activity.chooseNumButton);
	}

	/**
	 * 显示数量输入面板
	 */
	static void showEditPanel(GiftDetailActivity activity) {
		activity.editPanel.setVisibility(View.VISIBLE);
		// The runnable is posted to the UI queue, so it runs after the panel has been made
		// visible.
		activity.postOnUi(new GiftShowRunnable(activity));
	}

	/**
	 * 按钮点击事件
	 */
	@SuppressWarnings("deprecation")
	public void onClick(View v) {
		// Balance is stored as a string, default "0", and is parsed with Double.parseDouble by
		// each check below.
		String goldCoin = ApplicationBase.preferences.getString("goldcoin", "0");
		switch (v.getId()) {
			case R.id.gift_close:
				finish();
				break;
			case R.id.gift_btn:
			case R.id.gift_btn1:

				// Type 3 has its own branch and type 5 only closes; every other type, 1, 2 and 4
				// included, goes through default.
				switch (giftType) {
					case 3:
						// Type 3 outside a chatroom skips the network check and the room and
						// indexFrom 10 paths, and always sends to receiverId with blogId.
						if (!fromChatroom) {
							if (NewChatActivity.instance != null&&NewChatActivity.instance.isOverlayShown()) {
								if (NewChatActivity.instance.getRemoteUser() != null) {
									if ( !NewChatActivity.instance.inCall){
										// Call cost is elapsed minutes rounded up times the remote
										// user's per-minute coin rate: 90 s gives 1.5, ceil 2,
										// times a rate of 10 gives 20. With a balance of 100, 100
										// - 20 = 80 is below a price of 50 x 2 = 100, so the alert
										// opens and nothing is sent.
										double b = (double) (TimeCounter.totalSeconds) / 60;
										Double consume = Math.ceil(b) * Integer.parseInt(NewChatActivity.instance.getRemoteUser().getGoldcoin());

										if (Double.parseDouble(goldCoin)-consume < Double
												.parseDouble(gift.getPrice()) * Integer.parseInt(giftNumber2)) {
											startActivity(new Intent(GiftDetailActivity.this, AlertDialogActivity.class)
													.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("from", "giftDetail"));
											finish();
											return;
										}
									}
								}
							}
							// The service is started before the plain balance check below, so the
							// request goes out even when that check ends the activity early.
							startService(new Intent(GiftDetailActivity.this, SendGiftIntentService.class).putExtra("gift", gift)
									.putExtra("userId", receiverId).putExtra("mBlog_id", blogId).putExtra("gift_number", giftNumber2));

							// If the balance does not cover price x quantity, the activity closes
							// without the gift-send and animation broadcasts.
							if (Double.parseDouble(goldCoin) < Double.parseDouble(gift
									.getPrice()) * Integer.parseInt(giftNumber2)) {
								finish();
								return;
							}
							Intent intent = new Intent(ActionConstants.GIFT_LIVE_SEND_ACTION);
							intent.putExtra("gift", gift);
							intent.putExtra("indexFrom", 1);
							// Null, "null" and "0" are all sent as "1".
							intent.putExtra("multiClickNum", TextParseUtil.isNullOrLiteralNull(giftNumber2) || "0".equals(giftNumber2)?"1":giftNumber2);
							ApplicationBase.instance.sendBroadcast(intent);

							Intent i = new Intent(ActionConstants.LIVE_GIFT_LINK_ANIMATION_ACTION);
							i.putExtra("process", 200);
							ApplicationBase.instance.sendBroadcast(i);
							finish();

						} else {
							// A missing network shows a toast and keeps the activity open, so the
							// user can retry.
							if (!NetworkUtil.isNetworkAvailable()) {
								ToastUtil.getInstance().showBottomToast(this, "网络不可用");
								return;
							}
							if (NewChatActivity.instance != null&&NewChatActivity.instance.isOverlayShown()) {
								if (NewChatActivity.instance.getRemoteUser() != null &&  !NewChatActivity.instance.inCall){
									double b = (double) (TimeCounter.totalSeconds) / 60;
									Double consume = Math.ceil(b) * Integer.parseInt(NewChatActivity.instance.getRemoteUser().getGoldcoin());

									if (Double.parseDouble(goldCoin)-consume < Double.parseDouble(gift.getPrice()) * Integer.parseInt(giftNumber2)) {
										startActivity(new Intent(GiftDetailActivity.this, AlertDialogActivity.class)
												.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("from", "giftDetail"));
										finish();
										return;
									}
								}
							}
							// Room path: the receiver value goes to the service with the room id,
							// and the result is 2000.
							if (!TextParseUtil.isNullOrLiteralNull(roomId)) {
								AppHelper.logBuilderInt(AppHelper.newBuilderFrom("礼物数量："), giftNumber2, 5, "Robin");
								String trimmedId = AppHelper.substringFromEnd(receiverId, 1, 1);
								// Here fromChatroom is true, so userId is receiverId as is.
								String userId = fromChatroom ? receiverId : trimmedId;
								startService(new Intent(GiftDetailActivity.this, SendGiftIntentService.class).putExtra("gift", gift)
										.putExtra("userId", userId).putExtra("room_id", roomId).putExtra("gift_number", giftNumber2).putExtra("isCheckedAllType", checkedAllType==null?"":checkedAllType));
								this.setResult(2000);
							} else if (gift != null && gift.getIndexFrom() == 10) {
								Intent intent = new Intent(ActionConstants.GIFT_LIVE_SEND_ACTION);
								intent.putExtra("gift", gift);
								intent.putExtra("multiClickNum", TextParseUtil.isNullOrLiteralNull(giftNumber2) || "0".equals(giftNumber2)?"1":giftNumber2);
								ApplicationBase.instance.sendBroadcast(intent);
							} else {
								startService(new Intent(GiftDetailActivity.this, SendGiftIntentService.class).putExtra("gift", gift)
										.putExtra("userId", receiverId).putExtra("mBlog_id", blogId).putExtra("gift_number", giftNumber2));

								// Gifts opened from the new chat gift shop with anim type "0" or
								// "1" leave the result unset; every other direct send returns
								// 4000.
								if (fromNewchatGiftShop)  {
									if (gift.getAnim_type().equals("0") || gift.getAnim_type().equals("1")) {
										// 不设置返回结果
									} else {
										this.setResult(4000);
									}
								} else {
									this.setResult(4000);
								}
								Intent intent = new Intent(ActionConstants.GIFT_LIVE_SEND_ACTION);
								intent.putExtra("gift", gift);
								intent.putExtra("indexFrom", 1);
								intent.putExtra("multiClickNum", TextParseUtil.isNullOrLiteralNull(giftNumber2) || "0".equals(giftNumber2)?"1":giftNumber2);
								ApplicationBase.instance.sendBroadcast(intent);
							}
							// Saved so that the next opening of this screen defaults to this
							// quantity through onCreate's fallback.
							AppUtils.saveIntPreference("last_sended_gift_number", Integer.parseInt(giftNumber2));
							// finish does not return, so the broadcasts below still run.
							finish();

							// indexFrom 10 closes the gift shop through a local broadcast and the
							// notice through a global broadcast with index 1.
							if (gift != null && gift.getIndexFrom() == 10) {
								LocalBroadcastManager.getInstance(ApplicationBase.instance).sendBroadcast(new Intent(
										ActionConstants.GIFT_SHOP_CLOSE_ACTION));

								Intent intent = new Intent(ActionConstants.CLOSE_NOTICE_ACTION);
								intent.putExtra("index", 1);
								ApplicationBase.instance.sendBroadcast(intent);
							} else {
								// The link animation broadcast fires only when the balance covers
								// price x quantity.
								if (Double.parseDouble(goldCoin) < Double.parseDouble(gift.getPrice())
										* Integer.parseInt(giftNumber2)) {
									return;
								}
								Intent intent = new Intent(ActionConstants.LIVE_GIFT_LINK_ANIMATION_ACTION);
								intent.putExtra("process", 200);
								ApplicationBase.instance.sendBroadcast(intent);
							}
						}
						break;
					default:
						if (!NetworkUtil.isNetworkAvailable()) {
							ToastUtil.getInstance().showBottomToast(this, "网络不可用");
							return;
						}

						// Same overlay call cost check as the type 3 branch, with the nested
						// conditions kept separate.
						if (NewChatActivity.instance != null) {
							if (NewChatActivity.instance.isOverlayShown()) {
								if (NewChatActivity.instance.getRemoteUser() != null){
									if ( !NewChatActivity.instance.inCall){
										double b = (double) (TimeCounter.totalSeconds) / 60;
										Double consume = Math.ceil(b) * Integer.parseInt(NewChatActivity.instance.getRemoteUser().getGoldcoin());

										if (Double.parseDouble(goldCoin)-consume < Double
												.parseDouble(gift.getPrice()) * Integer.parseInt(giftNumber2)) {
											startActivity(new Intent(GiftDetailActivity.this, AlertDialogActivity.class)
													.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("from", "giftDetail"));
											finish();
											return;
										}
									}
								}
							}
						}
						if (!TextParseUtil.isNullOrLiteralNull(roomId)) {
							AppHelper.logBuilderInt(AppHelper.newBuilderFrom("礼物数量："), giftNumber2, 5, "Robin");
							String trimmedId = AppHelper.substringFromEnd(receiverId, 1, 1);
							// Unlike the type 3 branch, fromChatroom may be false here, in which
							// case the trimmed id is sent.
							String userId = fromChatroom ? receiverId : trimmedId;
							startService(new Intent(GiftDetailActivity.this, SendGiftIntentService.class).putExtra("gift", gift)
									.putExtra("userId", userId).putExtra("room_id", roomId).putExtra("gift_number", giftNumber2).putExtra("isCheckedAllType", checkedAllType==null?"":checkedAllType));
							this.setResult(2000);
						} else if (gift != null && gift.getIndexFrom() == 10) {
							Intent intent = new Intent(ActionConstants.GIFT_LIVE_SEND_ACTION);
							intent.putExtra("gift", gift);
							intent.putExtra("multiClickNum", TextParseUtil.isNullOrLiteralNull(giftNumber2) || "0".equals(giftNumber2)?"1":giftNumber2);
							ApplicationBase.instance.sendBroadcast(intent);

							// For anim type "0" or "1" with window_type "2", the image and
							// normalized count are also sent through sendGiftBroadcast.
							if (gift.getAnim_type().equals("0") || gift.getAnim_type().equals("1")) {
								if(AppUtils.getStringPreference("window_type", "1").equals("2")){
									AppUtils.sendGiftBroadcast(gift.getImage(), TextParseUtil.isNullOrLiteralNull(giftNumber2) || "0".equals(giftNumber2)?"1":giftNumber2, 1);
								}
							}
						} else {
							startService(new Intent(GiftDetailActivity.this, SendGiftIntentService.class).putExtra("gift", gift)
									.putExtra("userId", receiverId).putExtra("mBlog_id", blogId).putExtra("gift_number", giftNumber2));

							if (fromNewchatGiftShop) {
								if(gift.getAnim_type().equals("0") || gift.getAnim_type().equals("1")){
									// 不设置返回结果
								}else{
									this.setResult(4000);
								}
							} else {
								this.setResult(4000);
							}
							Intent intent = new Intent(ActionConstants.GIFT_LIVE_SEND_ACTION);
							intent.putExtra("gift", gift);
							intent.putExtra("indexFrom", 1);
							intent.putExtra("multiClickNum", TextParseUtil.isNullOrLiteralNull(giftNumber2) || "0".equals(giftNumber2)?"1":giftNumber2);
							ApplicationBase.instance.sendBroadcast(intent);
						}
						AppUtils.saveIntPreference("last_sended_gift_number", Integer.parseInt(giftNumber2));
						finish();

						// The gift shop closes unless the anim type is "0" or "1" and window_type
						// is not "1"; for example, window_type "2" keeps it open and pairs with
						// the sendGiftBroadcast above.
						if (gift != null && gift.getIndexFrom() == 10) {
							if (!gift.getAnim_type().equals("0") && !gift.getAnim_type().equals("1")) {
								LocalBroadcastManager.getInstance(ApplicationBase.instance).sendBroadcast(new Intent(
										ActionConstants.GIFT_SHOP_CLOSE_ACTION));
							} else {
								if(AppUtils.getStringPreference("window_type", "1").equals("1")){
									LocalBroadcastManager.getInstance(ApplicationBase.instance).sendBroadcast(new Intent(
											ActionConstants.GIFT_SHOP_CLOSE_ACTION));
								}
							}

							Intent intent = new Intent(ActionConstants.CLOSE_NOTICE_ACTION);

							intent.putExtra("index", 1);

							ApplicationBase.instance.sendBroadcast(intent);
						} else {
							if (Double.parseDouble(goldCoin) < Double.parseDouble(gift.getPrice())
									* Integer.parseInt(giftNumber2)) {
								return;
							}
							Intent intent = new Intent(ActionConstants.LIVE_GIFT_LINK_ANIMATION_ACTION);
							intent.putExtra("process", 200);
							ApplicationBase.instance.sendBroadcast(intent);
						}

						break;

					// Type 5 only shows a total, so its button just closes.
					case 5:
						finish();
						break;
				}
				break;
			case R.id.chooseNumButton:
				/**
				 * 显示数字选择面版
				 */

				long delay = editPanel.getVisibility() == View.INVISIBLE ? 0l : 200l;

				editPanel.setVisibility(View.INVISIBLE);
				DensityUtil.hideKeyboard(this, numberEdit);

				// The refresh runs at once when the edit panel was already invisible; otherwise it
				// runs 200 ms after the panel is hidden and the keyboard hide is requested.
				postOnUiDelayed(new GiftDetailRefreshRunnable(this), delay);
				break;
			case R.id.confirmButton:

				// Empty input and values <= 0 leave the panel open and change nothing;
				// Integer.parseInt throws on text that is not a number or that overflows an int.
				String txt = numberEdit.getText().toString();

				if (!"".equals(txt)) {

					if (Integer.parseInt(txt) > 0) {
						// Converting to int and back drops leading zeros: "007" becomes "7".
						showSendNumber(String.valueOf(Integer.parseInt(txt)));
						editPanel.setVisibility(View.INVISIBLE);
						DensityUtil.hideKeyboard(this, numberEdit);
					} else {
						return;
					}
				} else {
					return;
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initActivity runs before the extras are read and before setContentView.
		initActivity(savedInstanceState, false);

		receiverId = getIntent().getStringExtra("receiver_id");
		toNickname = getIntent().getStringExtra("to_nickname");
		blogId = getIntent().getStringExtra("blog_id");
		gift = (Gift) getIntent().getSerializableExtra("gift");
		sendAccostGift = getIntent().getBooleanExtra("isSendAccostGift", false);
		checkedAllType = getIntent().getStringExtra("isCheckedAllType");
		giftTotal = getIntent().getIntExtra("gift_total", 0);
		roomId = getIntent().getStringExtra("room_id");
		fromChatroom = getIntent().getBooleanExtra("fromChatroom", false);
		sendMe = getIntent().getBooleanExtra("sendMe",false);
		// In room mode receiverId is a JSON array and its length is the receiver count; a
		// JSONException leaves the count at 0, so the button reads "送出(0人)".
		if (!TextParseUtil.isNullOrLiteralNull(roomId) && !TextParseUtil.isNullOrLiteralNull(receiverId)) {
			try {
				receiverCount = new JSONArray(receiverId).length();
			} catch (JSONException e) {
			}
		}

		if (giftTotal <= 0) {
			giftTotal = AppUtils.getIntPreference("last_sended_gift_number", 1);
		}

		clearTranslucentStatus();
		setContentView(R.layout.activity_giftdetail);

		editPanel = findViewById(R.id.editTextPanel);
		numberEdit = (EditText) findViewById(R.id.editText);
		chooseNumButton = (Button) findViewById(R.id.chooseNumButton);
		scoreText = (TextView) findViewById(R.id.gift_score);
		systemGiftLayout = (RelativeLayout) findViewById(R.id.rl_system_gift);
		giftLayout = (RelativeLayout) findViewById(R.id.rl_gift);
		systemGiftDesc = (TextView) findViewById(R.id.system_gift_desc);

		View layout = findViewById(R.id.giftDialogView);
		ScrollView scrollView = (ScrollView) findViewById(R.id.giftDialogScrollView);

		// A gift of type "1" swaps the normal gift layout for the system layout, which shows the
		// gift's description.
		if (gift != null && "1".equals(gift.getType())) {
			AppLogs.printLog(5,"gift",gift.getType());
			giftLayout.setVisibility(View.GONE);
			systemGiftLayout.setVisibility(View.VISIBLE);
			systemGiftDesc.setText(gift.getDesc());
		} else {
			giftLayout.setVisibility(View.VISIBLE);
			systemGiftLayout.setVisibility(View.GONE);
		}

		// The resize listener gets the dialog view and its scroll view so that it can adjust them
		// when the root layout's height changes.
		scrollView.setOnTouchListener(new GiftScrollTouchListener(this));
		AutoHeightLayout rootLayout = (AutoHeightLayout) getContentView();
		rootLayout.setAutoHeightLayoutView(findViewById(R.id.stubView));
		rootLayout.setOnResizeListener2(new LayoutResizeListener(this, layout, scrollView));

		ImageView giftImg = (ImageView) findViewById(R.id.gift_pic_iv);
		// gift is dereferenced from here on, so the "gift" extra must be present; the default
		// header drawable serves both while loading and on failure.
		ImageLoader.getInstance().displayImage(gift.getImage(), giftImg,
				AppHelper.buildDiskOptions(R.drawable.ms_common_def_header, R.drawable.ms_common_def_header, true, true)
						.imageScaleType(ImageScaleType.EXACTLY).build());

		// Gift Type
		giftType = getIntent().getIntExtra("type", 1);
		// giftType has just been read from the "type" extra, default 1.
		String giftTitle = gift.getName();
		if (fromChatroom) {
			TextView headerNameView = (TextView) findViewById(R.id.gift_name);
			StringBuilder builder = AppHelper.newBuilderFrom("送给");
			// Chatroom header reads "送给" + nickname + title + "x" + giftTotal.
			AppHelper.appendThreeVoid(builder, toNickname, giftTitle, "x");
			AppHelper.setTextFromInt(builder, giftTotal, headerNameView);
		} else {
			TextView headerNameView = (TextView) findViewById(R.id.gift_name);
			if (giftType == 3) {
				headerNameView.setText(getString(R.string.format_receive_gift_name_text, giftTitle));
			} else headerNameView.setText(giftTitle);
		}

		// Set Button Text
		sendButton = (Button) findViewById(R.id.gift_btn);
		// This text is set again by showSendNumber at the end of onCreate.
		sendButton.setText(GIFT_BUTTON_TEXTS.get(giftType,  R.string.send_gift_button_text_1));

		// Number Text Of Batch Send
		TextView numTextView = (TextView) findViewById(R.id.giftNumTextView);
		// Type 5 shows the total count, and type 3 outside a chatroom shows the rebate tip.
		if (giftType == 5) {
			numTextView.setText(getString(R.string.format_gift_total_text,  giftTotal));
		}else if(giftType == 3 && !fromChatroom){
			numTextView.setText(R.string.rebate_tip);
		}
		// Hide Number Choose Button
		if (giftType == 5 || giftType == 3) {
			numTextView.setVisibility(View.VISIBLE);
			if (fromChatroom) {
				chooseNumButton.setVisibility(View.VISIBLE);
			}else {
				chooseNumButton.setVisibility(View.INVISIBLE);
			}
		} else {
			numTextView.setVisibility(View.INVISIBLE);
			chooseNumButton.setVisibility(View.VISIBLE);
		}

		// First rendering of the quantity, which also initializes giftNumber2.
		showSendNumber(AppHelper.newBuilderFrom("").append(giftTotal).toString());

		// Accost mode hides the quantity button and gives the send button its own listener in
		// place of onClick.
		if (sendAccostGift) {
			chooseNumButton.setVisibility(View.GONE);
			sendButton.setText("继续搭讪");
			sendButton.setOnClickListener(new ContinueAccostClickListener(this));
		}

		newSendBtnBox = (RelativeLayout) findViewById(R.id.new_send_btn_box);
		fromNewchatGiftShop = getIntent().getBooleanExtra("from_newchat_giftshop", false);
		fromAskForGiftMessage = getIntent().getBooleanExtra("fromAskForGiftMessage", false);
		// From the new chat gift shop with allow_ask "1", the single button gives way to a box
		// with a second send button and an ask button.
		if (fromNewchatGiftShop && gift.getAllow_ask().equals("1")) {
			sendButton.setVisibility(View.GONE);
			secondSendButton = (Button) findViewById(R.id.gift_btn1);
			secondSendButton.setOnClickListener(new SecondSendClickListener(this));

			askButton = (Button) findViewById(R.id.gift_btn2);
			newSendBtnBox.setVisibility(View.VISIBLE);
			askButton.setOnClickListener(new AskClickListener(this));
		}
		// Set here and again at the end of showSendNumber, because that method rewrites the button
		// text.
		if (fromAskForGiftMessage){
			sendButton.setText("赠送");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Renders quantity txt on the quantity button, the coin cost and the friendliness description
	 * on the score text, and stores txt in giftNumber2. txt must be a decimal integer, because
	 * Integer.parseInt throws on anything else.
	 */
	final void showSendNumber(String txt) {
		Spannable s = new SpannableString(getString(R.string.format_send_number_text, txt));
		// Styles characters 1 up to txt.length() + 1 of the formatted text; for "12" that is
		// characters 1 and 2.
		s.setSpan(new TextAppearanceSpan(GiftDetailActivity.this, R.style.Text_GiftNumberText), 1, txt.length() + 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		chooseNumButton.setText(s);
		int guantity = Integer.parseInt(txt);
		Spannable spannableScore;

		Drawable d = getResources().getDrawable(R.drawable.ms_my_wallet_icon);
		d.setBounds(0, 0, DeviceUtils.dpToPx(GiftDetailActivity.this, 12), DeviceUtils.dpToPx(GiftDetailActivity.this, 12));
		spannableScore = new SpannableStringBuilder("coin ");
		// The ImageSpan draws the 12 dp wallet icon over the four characters "coin"; the trailing
		// space separates it from the cost.
		spannableScore.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		scoreText.setText(spannableScore);
		// Cost is the quietly parsed price times the quantity: price "30" x 3 gives 90.
		scoreText.append(getString(R.string.format_gift_coin_text,
				TextParseUtil.parseIntQuiet(gift.getPrice()) * guantity));

		String desc = gift.getDesc();
		if (desc == null) {
			desc = "";
		}
		// In a chatroom, a description without the {friendly} placeholder is replaced by a fixed
		// placeholder template.
		if (fromChatroom && !desc.contains("{friendly}")){
			desc = "(亲密度+{friendly}℃)";
		}
		String friendly = gift.getFriendly();
		if (!TextUtils.isEmpty(friendly)){
			// Friendliness is scaled by the quantity and rounded half up to 2 decimals: "0.5" x 3
			// gives 1.5. With an empty friendly value the placeholder stays as literal text.
			float v = Float.parseFloat(friendly)*guantity;
			desc = desc.replace("{friendly}",""+ new BigDecimal(v).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
		}
		SpannableString desSpan = new SpannableString(desc);
		desSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.defaultcolor)),0,desSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		scoreText.append(desSpan);

		giftNumber2 = txt;

		if (!TextParseUtil.isNullOrLiteralNull(roomId)) {
			int userCount = receiverCount;
			int giftCount = TextParseUtil.parseIntegerQuiet(txt);
			// In room mode the button shows the receiver count, which chatroom types 2 and 3 then
			// override.
			sendButton.setText(AppHelper.newBuilderFrom("送出(").append(receiverCount).append("人)").toString());

			if (fromChatroom) {
				if (giftType == 2) {
					sendButton.setText("继续赠送");
				}
				if (giftType == 3) {
					// Type 3 reads "回赠" when the gift was sent to the current user, and "我也要送"
					// otherwise.
					if (sendMe) {
						sendButton.setText("回赠");
					} else {
						sendButton.setText("我也要送");
					}
				}
			}

		} else {
			// Outside room mode the text comes from GIFT_BUTTON_TEXTS, which undoes any room
			// wording.
			sendButton.setText( GIFT_BUTTON_TEXTS.get(giftType, R.string.send_gift_button_text_1));
		}

		// The ask-for-gift label wins over both kinds of text set above.
		if(fromAskForGiftMessage){
			sendButton.setText("赠送");
		}

	}
}
