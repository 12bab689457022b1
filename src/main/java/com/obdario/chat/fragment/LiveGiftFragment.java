/*
 * Runs the gift panel of a live room: a paged grid of gifts with a dot indicator, a choice between
 * the anchor and a vice user as receiver, a gold-coin balance kept locally, and sending gifts as
 * chat messages and broadcasts. Network replies arrive in onResult, which rebuilds giftPages and
 * the dots. A send click runs selectGift, then checkGoldAndSend, then prepareGiftSend,
 * deductGoldCoin and sendGiftMessage. Gifts marked multi switch to a combo button whose clicks add
 * to giftCount while a countdown runs, and finishCountdown resets it. The setters for anchor user,
 * receiver id and room id must run before onCreateView, which reads anchorUser and receiverId.
 */
package com.obdario.chat.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.view.GiftNumberPopup;
import com.obdario.common.CircleBorderImageView;
import com.obdario.common.ImageLoaderInitializer;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.ListenableCountDownTimer;
import com.obdario.common.util.TextParseUtil;
import com.obdario.action.ActionConstants;
import com.obdario.action.AppConstants;
import com.obdario.control.async.EventCallback;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.SingleToast;
import com.obdario.control.util.ToastUtil;
import com.obdario.family.View.FamilyGiftMemberView;
import com.obdario.family.entity.FamilyMember;
import com.obdario.find.entity.XingguanEntity;
import com.obdario.live.adapter2.GiftPagerAdapter;
import com.obdario.net.request.DialogInfoTask;
import com.obdario.net.request.GiftRequestTask;
import com.obdario.net.request.GoldCoinRequestTask;
import com.obdario.chat.message.ChatMessageManager;
import com.obdario.live.Fragment.BaseFragment;
import com.obdario.live.entity.DialogInfo;
import com.obdario.live.entity.GoldCoinJiFenEntity;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.UserExt;
import com.obdario.live.view.CustomInputDialogFragment;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.net.callback.ResultCallback;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.RechargeCoinsActivityNew;
import app.helper.AppHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets request replies through ResultCallback.onResult, clicks through onClick, and combo-timer
 * events through onTick2 and onFinish.
 */
public class LiveGiftFragment extends BaseFragment implements ResultCallback,
		View.OnClickListener , ListenableCountDownTimer.TickListener{


	/**
	 * Given to the family member view in onCreateView.
	 */
	private EventCallback familyMemberCallback = new FamilyMemberCallback(this);

	private RelativeLayout giftRootLayout;
	private LinearLayout giftTotalLayout;
	private FragmentManager fragmentManager;
	private RadioGroup selectRadioGroup;
	/**
	 * 礼物列表
	 */
	private List<Gift> giftList = new ArrayList<Gift>();
	/**
	 * 多个礼物页面
	 */
	private List<List<Gift>> giftPages = new ArrayList<List<Gift>>();
	/**
	 * Kept across onCreateView calls so the views and adapter are built only once.
	 */
	private View rootView;
	ViewPager giftPager;
	Button sendGiftButton;
	LinearLayout multiSendLayout;
	private LinearLayout rechargeLayout, dotLayout, usersLayout;
	/**
	 * One indicator view per gift page. rebuildDots allocates it, and it must run before
	 * updateDotSelection indexes into it.
	 */
	private View[] dotViews;
	private TextView selectedNicknameText,goldCoinText,countdownText, rankingContributeText;
	private TextView viceNicknameText, moreGiftText;
	TextView anchorNicknameText, giftNumberText;
	private ImageView avatarImage, viceSelectedIcon, anchorSelectedIcon;
	private CircleBorderImageView viceAvatar,anchorAvatar;
	private RadioButton selectButton1,selectButton4;
	RadioButton selectButton3;
	private RelativeLayout viceAnchorInfoLayout;
	LinearLayout giftNumberLayout;
	private LinearLayout rankingContributeLayout;

	/**
	 * 当前选定礼物
	 */
	Gift selectedGift;
	ActionCallback pendingCallback;
	/**
	 * Gets the numeric events raised by this panel. Every use is null-checked, so without it those
	 * clicks do nothing.
	 */
	private ActionCallback callback;
	/**
	 * 送给谁的礼物
	 */
	String receiverId = "";

	private UserInfo anchorUser;


	UserInfo viceUser;

	/**
	 * Combo countdown value shown in countdownText. It starts at 200 and drops by one on each
	 * onTick2 call, and 200 ticks match the timer's 20000 ms run at a 100 ms interval.
	 */
	private int countdownSeconds;
	/**
	 * Number of gifts in the current send or combo batch. It goes into the outgoing message and
	 * broadcasts, and finishCountdown resets it to 0.
	 */
	private int giftCount = 0;

	private RelativeLayout presentAsGiftLayout;
	private LinearLayout viceInfoLayout;
	/**
	 * Chosen gift quantity, kept as a string and parsed wherever a price is multiplied by it.
	 */
	String multiClickNum = "1";
	/**
	 * Receiver name set by applyAnchorHighlight and used as the gift receiver in sendGiftMessage.
	 */
	String selectedNickname;
	private String receiverTag = "";
	private String sourceTag;
	private String messageType = "";
	String roomId;
	/**
	 * Chat target built by setRoomId from the room id and the current user id.
	 */
	private String roomChatId;
	/**
	 * Set to null in onPause and recreated in onResume, so restartCountdown does nothing while the
	 * fragment is paused.
	 */
	private ListenableCountDownTimer countDownTimer;
	/**
	 * Local copy of the balance, used for the affordability checks and lowered by deductGoldCoin
	 * before any server reply.
	 */
	private int goldCoinBalance = 0;
	private Gson gson = new Gson();
	private FamilyGiftMemberView familyGiftMemberView;
	FamilyMember familyMember;
	/**
	 * Null whenever it is unregistered, so onPause, onResume and onDestroy can tell whether a
	 * register or unregister is due.
	 */
	private BroadcastReceiver giftReceiver = new GiftSelectReceiver(this);

	/**
	 * Asks for the gift list for the current receiver and room. The reply comes back through
	 * onResult because this fragment is the callback.
	 */
	final void loadGiftList() {
		new GiftRequestTask(getActivity(), this).startTask(new
				String[]{"4", receiverId,roomId});
	}

	/**
	 * Returns the buttons to single-send mode, the reverse of the swap done when a multi gift
	 * starts a combo.
	 */
	void showSingleSendButton() {
		sendGiftButton.setVisibility(View.VISIBLE);
		multiSendLayout.setVisibility(View.GONE);
	}

	/**
	 * Opens the numeric quantity dialog only while attached, since it needs the activity's
	 * fragment manager.
	 */
	void showGiftNumInputDialog() {
		if (getActivity() != null) {
			CustomInputDialogFragment dialog = new CustomInputDialogFragment();
			dialog.setInputType("INPUT");
			dialog.setCallback(new GiftNumInputListener(this));
			dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "GiftNumInputFragmentDialog");
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			savedInstanceState.remove("Android:support:fragments");
		}

		// Full combo length. The same 200 is used again in restartCountdown, finishCountdown and
		// the onPause range check.
		countdownSeconds = 200;
		AppHelper.applyDisplayer(new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565),
				new RoundedBitmapDisplayer(DeviceUtils.dpToPx(getActivity(), 180.0f)), R.drawable.ms_common_def_header_square
				, R.drawable.ms_common_def_header_square, true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();

		// 注册礼物节点选择广播
		IntentFilter filter = new IntentFilter();
		filter.addAction(ActionConstants.LIVE_GIFT_SELECTED_UPDATE_ACTION);
		// Listens for gift-selection updates. The receiver is unregistered again in onPause or
		// onDestroy.
		getActivity().registerReceiver(giftReceiver, filter);
		getArguments().getBoolean("fromVideoChat", false);
	}

	/**
	 * Builds the panel on the first call. Later calls reuse rootView and skip all setup, including
	 * the balance request.
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		// A reused view may still be attached to its old container, and Android throws if a view
		// with a parent is added to another parent.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {

			rootView = inflater.inflate(R.layout.fragment_live_gift, container, false);
			selectedNicknameText = (TextView) rootView.findViewById(R.id.tv_nickname);
			anchorAvatar = (CircleBorderImageView) rootView.findViewById(R.id.iv_anchor_avatar);
			viceAvatar = (CircleBorderImageView) rootView.findViewById(R.id.iv_vice_avatar);
			anchorSelectedIcon = (ImageView) rootView.findViewById(R.id.iv_anchor_selected);
			viceSelectedIcon = (ImageView) rootView.findViewById(R.id.iv_vice_selected);

			LinearLayout anchorInfoLayout = (LinearLayout) rootView.findViewById(R.id.ll_anchor_info);
			viceInfoLayout = (LinearLayout) rootView.findViewById(R.id.ll_vice_info);
			anchorAvatar.setOnClickListener(this);
			viceAvatar.setOnClickListener(this);

			selectRadioGroup = (RadioGroup) rootView.findViewById(R.id.rg_select);
			selectButton1 = (RadioButton) rootView.findViewById(R.id.rb_select1);
			RadioButton selectButton2 = (RadioButton) rootView.findViewById(R.id.rb_select2);
			selectButton4 = (RadioButton) rootView.findViewById(R.id.rb_select4);
			selectButton3 = (RadioButton) rootView.findViewById(R.id.rb_select3);
			selectRadioGroup.setOnCheckedChangeListener(new GiftTypeCheckListener(this));
			presentAsGiftLayout = (RelativeLayout) rootView.findViewById(R.id.rel_live_present_as_a_gift);
			presentAsGiftLayout.setOnClickListener(this);


			familyGiftMemberView = (FamilyGiftMemberView) rootView.findViewById(R.id.familyGiftMemberView);
			familyGiftMemberView.setmCallback(familyMemberCallback);

			giftRootLayout = (RelativeLayout) rootView.findViewById(R.id.rel_gift_root);
			// Stretches the root layout to the full screen height, so taps outside the panel land
			// on it and close the fragment.
			ViewGroup.LayoutParams parsms = giftRootLayout.getLayoutParams();
			parsms.height = ApplicationBase.screenHeight;
			giftRootLayout.setLayoutParams(parsms);
			giftRootLayout.setOnClickListener(this);
			
			giftTotalLayout = (LinearLayout) rootView.findViewById(R.id.rl_gift_total);
			giftTotalLayout.setOnClickListener(this);

			usersLayout = (LinearLayout) rootView.findViewById(R.id.ll_users);
			usersLayout.setOnClickListener(this);

			moreGiftText = (TextView) rootView.findViewById(R.id.tv_more_gift);
			moreGiftText.setOnClickListener(this);
			
			giftNumberLayout = (LinearLayout) rootView.findViewById(R.id.ll_gift_number);
			giftNumberLayout.setOnClickListener(this);
			giftNumberText = (TextView) rootView.findViewById(R.id.tv_gift_number);

            viceAnchorInfoLayout = (RelativeLayout) rootView.findViewById(R.id.rel_vice_anchor_info);
            if (TextParseUtil.isNotNullOrLiteralNull(receiverId) && AppHelper.isCurrentUserOfGlobal(receiverId)) {
                viceAnchorInfoLayout.setVisibility(View.GONE);
            } else {
                viceAnchorInfoLayout.setVisibility(View.VISIBLE);
            }


			giftPager = (ViewPager) rootView.findViewById(R.id.vp_live_gift);
			giftPager.addOnPageChangeListener(new PageChangeListener(this));

			sendGiftButton = (Button) rootView.findViewById(R.id.btn_live_send_gift);
			sendGiftButton.setOnClickListener(this);

			multiSendLayout = (LinearLayout) rootView.findViewById(R.id.ll_live_send_gift_multi);
			multiSendLayout.setOnClickListener(this);
			countdownText = (TextView)	 rootView.findViewById(R.id.tv_live_time_count);
			AppHelper.setTextFromInt(AppHelper.newBuilderFrom(""), countdownSeconds, countdownText);
			goldCoinText = (TextView) rootView.findViewById(R.id.tv_live_goldcoin);
			dotLayout = (LinearLayout) rootView.findViewById(R.id.ll_live_dot);
			TextView rechargeText = (TextView) rootView.findViewById(R.id.tv_rechage);
			rechargeLayout = (LinearLayout) rootView.findViewById(R.id.ll_live_recharge);
			anchorNicknameText = (TextView) rootView.findViewById(R.id.tv_anchor_nickname);
			viceNicknameText = (TextView) rootView.findViewById(R.id.tv_vice_nickname);

			avatarImage = (ImageView)rootView.findViewById(R.id.iv_avatar);
			avatarImage.setOnClickListener(this);


			rankingContributeText = (TextView) rootView.findViewById(R.id.tv_ranking_contribute);
			rankingContributeLayout = (LinearLayout) rootView.findViewById(R.id.layout_ranking_contribute);

			viceAnchorInfoLayout.setVisibility(View.VISIBLE);
			rankingContributeText.setOnClickListener(this);
			rankingContributeLayout.setOnClickListener(this);

			rechargeLayout.setOnClickListener(this);

			// The adapter is given the giftPages list itself. setGiftList clears and refills that
			// same list, so notifyDataSetChanged is enough to show the new pages.
			pagerAdapter = new GiftPagerAdapter(null, getActivity(), 2, getChildFragmentManager(), giftPages);
			giftPager.setAdapter(pagerAdapter);
			// 20 seconds at a 100 ms interval. onTick2 and onFinish drive the combo countdown.
			countDownTimer = new ListenableCountDownTimer(20 * 1000, 100);
			countDownTimer.setListener(this);


			// The tab choice is read from static state on the same-named class. Only tab 0 loads
			// the normal list here.
			if (com.obdario.live.Fragment.LiveGiftFragment.selectedTab == 0) {
				selectButton1.setChecked(true);
				loadGiftList();
			} else if (com.obdario.live.Fragment.LiveGiftFragment.selectedTab == 1) {
				selectButton4.setChecked(true);
			}


			// Shows the cached balance right away until the balance reply arrives. The cached
			// string must parse as an int.
			if (!TextParseUtil.isNullOrLiteralNull(AppUtils.getStringPreference("goldcoin", ""))) {
				goldCoinText.setText(AppUtils.getStringPreference("goldcoin", ""));
				goldCoinBalance = Integer.parseInt(AppUtils.getStringPreference("goldcoin", ""));
			}

			if(anchorUser != null && !TextParseUtil.isNullOrLiteralNull(anchorUser.getAvatar())) {
				ImageLoader.getInstance().displayImage(anchorUser.getAvatar(), anchorAvatar, AppConstants.squareOptions);
			}

			if(viceUser != null && !TextParseUtil.isNullOrLiteralNull(viceUser.getAvatar())) {
				ImageLoader.getInstance().displayImage(viceUser.getAvatar(), viceAvatar, AppConstants.squareOptions);
			}

			// With no vice user the anchor is always the receiver, so the vice info is hidden.
			// anchorUser must be set, or getNickname fails.
			if (viceUser == null) {
				applyAnchorHighlight(anchorUser.getNickname(),
						DeviceUtils.dpToPx(getActivity(), 1.0f),
						View.VISIBLE,
						View.GONE,
						getResources().getColor(R.color.purple4),
						0,
						getResources().getColor(R.color.fulltransparent_50));
				anchorNicknameText.setText(selectedNickname);
				viceInfoLayout.setVisibility(View.GONE);
			} else {

				anchorNicknameText.setText(anchorUser.getNickname());
				viceNicknameText.setText(viceUser.getNickname());
				// receiverId defaults to "", so equals is safe. When it matches neither user, the
				// vice user is highlighted.
				if (receiverId.equals(anchorUser.getUserid())) {
					applyAnchorHighlight(anchorUser.getNickname(),
							DeviceUtils.dpToPx(getActivity(), 1.0f),
							View.VISIBLE,
							View.GONE,
							getResources().getColor(R.color.purple4),
							0,
							getResources().getColor(R.color.fulltransparent_50));
				} else {
					applyAnchorHighlight(viceUser.getNickname(),
							0,
							View.GONE,
							View.VISIBLE,
							getResources().getColor(R.color.fulltransparent_50),
							DeviceUtils.dpToPx(getActivity(), 1.0f),
							getResources().getColor(R.color.purple4));
				}
			}


			// Asks for the current balance. The reply updates goldCoinText, the preference and
			// goldCoinBalance in onResult.
			new GoldCoinRequestTask(this).startTask(new String[]{"goldcoin"});
		}
		return rootView;
	}

	/**
	 * Marks one of the two avatars as selected with a 1 dp border, its tick icon and a highlight
	 * color, and clears the other. It also records the name in selectedNickname for outgoing
	 * gifts.
	 */
	private void applyAnchorHighlight(String name, int anchorBorderWidth, int anchorIconVisibility,
									  int viceIconVisibility, int anchorTextColor, int viceBorderWidth, int viceTextColor) {
		selectedNickname = name;
		anchorAvatar.setBorderWidth(anchorBorderWidth);
		anchorSelectedIcon.setVisibility(anchorIconVisibility);
		anchorNicknameText.setTextColor(anchorTextColor);
		viceAvatar.setBorderWidth(viceBorderWidth);
		viceSelectedIcon.setVisibility(viceIconVisibility);
		viceNicknameText.setTextColor(viceTextColor);
		selectedNicknameText.setText(name);
	}


	/**
	 * Dispatches replies on reqType. Type 1 carries the dialog info for a multi gift, types 11 and
	 * 13 carry gift lists, and type 12 carries the balance.
	 */
	@Override
	public void onResult(int reqType, Map<String, Object> reqResult) {

		// Replies can arrive after the fragment is detached, and every branch needs the activity
		// or its views.
		if (getActivity() == null) {

			return;
		}

		// Reply to requestLiveGiftInfo, sent from checkGoldAndSend for multi gifts on the noble
		// tab.
		if (reqType == 1) {

			final DialogInfo dialogInfo = (DialogInfo) reqResult.get("dialogInfo");
			String type = (String) reqResult.get("type");
			if (dialogInfo == null) {
				Toast.makeText(ApplicationBase.instance, "", Toast.LENGTH_SHORT).show();
			} else {
				// Status "0" asks the user to confirm first, and DialogCallback handles the
				// answer. Any other status starts the combo and the first send at once.
				if (dialogInfo.getStatus().equals("0")) {
					//弹出对话框
					CustomInputDialogFragment dialog = new CustomInputDialogFragment();
					dialog.setTitle("");
					dialog.setSwitchText(dialogInfo.getText());
					dialog.setCancelText(dialogInfo.getButton_cancel());
					dialog.setOkText(dialogInfo.getButton_ok());
					dialog.setCallback(new DialogCallback(this,dialogInfo));
					dialog.show(getActivity().getSupportFragmentManager().beginTransaction(),"LiveTipsFragmentDialog");
				} else {

					// Same combo start as in checkGoldAndSend: swap to the combo button, restart
					// the countdown, then send the first batch.
					sendGiftButton.setVisibility(View.GONE);
					multiSendLayout.setVisibility(View.VISIBLE);


					restartCountdown();
					prepareGiftSend();
				}
			}

		} else if(reqType == 11) {
			// 礼物列表请求
			String resultStr = (String) reqResult.get("resultStr");

			if (!TextParseUtil.isNullOrLiteralNull(resultStr)) {
				// Repaginates the list into giftPages and rebuilds the dots, then jumps to the
				// saved normal-tab page if it still exists.
				List<Gift> giftList = (new ServerResponseParser()).parseGiftList(resultStr);
				setGiftList(giftList);
				rebuildDots();
				if (pagerAdapter != null) {
					pagerAdapter.notifyDataSetChanged();
					// The saved page index can be past the end after a shorter list, so it is used
					// only when it is below the page count.
					if (com.obdario.live.Fragment.LiveGiftFragment.normalPageIndex < pagerAdapter.getCount()) {
						AppLogs.printLog(5, "Milo_", AppHelper.newBuilderFrom("LIVE_GIFT_SELECTED_PAGER==").append(com.obdario.live.Fragment.LiveGiftFragment.normalPageIndex).toString());
						showGiftPage(com.obdario.live.Fragment.LiveGiftFragment.normalPageIndex);
					}
				}

				// Reads the optional packet_info block. Errors in this JSON are ignored and do not
				// undo the list update above.
				try {
					JSONObject jsonObject = new JSONObject(resultStr);
					if (jsonObject.has("packet_info")) {
						JSONObject packetInfo = jsonObject.getJSONObject("packet_info");
						if (packetInfo.has("mingold") && getActivity()!=null && getActivity() instanceof RTCStreamingActivity) {
							RTCStreamingActivity activity = (RTCStreamingActivity) getActivity();
							packetInfo.getString("mingold");
							packetInfo.getString("minnum");
						}
					}
				} catch (JSONException e) {
					// ignore
				}
			}
		} else if (reqType == 12) {
			// Balance reply. It updates the label, the "goldcoin" preference, the user info and
			// goldCoinBalance together, so all four agree.
			String resultStr = (String) reqResult.get("resultStr");
			if (!TextParseUtil.isNullOrLiteralNull(resultStr)) {
				GoldCoinJiFenEntity goldCoinJiFenEntity = new
						ServerResponseParser().parseGoldCoinJiFen(resultStr);
				if (goldCoinJiFenEntity != null && !TextParseUtil.isNullOrLiteralNull
						(goldCoinJiFenEntity.getGoldcoin())) {
					goldCoinText.setText(goldCoinJiFenEntity.getGoldcoin());
					AppUtils.saveStringPreference("goldcoin", goldCoinJiFenEntity.getGoldcoin());
					ApplicationBase.getUserInfo().setGold(goldCoinJiFenEntity.getGoldcoin());
					// Read back from the preference just written, so it must be an integer string.
					goldCoinBalance = Integer.parseInt(AppUtils.getStringPreference
							("goldcoin", "0"));
				}
			}

		} else if (reqType == 13) { // 贵族礼物列表
			// Noble list, handled like type 11 but restoring the noble tab's saved page index.
			String resultStr = (String) reqResult.get("resultStr");

			if (!TextParseUtil.isNullOrLiteralNull(resultStr)) {
				List<Gift> giftList = (new ServerResponseParser()).parseGiftList(resultStr);

				// On the noble tab the blank placeholder goes at the end. setGiftList then skips
				// its own front placeholder because this tab is checked.
				if (selectButton4.isChecked()) {
					Gift endGift = new Gift();
					endGift.setName("");
					giftList.add(endGift);
				}

				setGiftList(giftList);
				rebuildDots();
				if (pagerAdapter != null) {

					pagerAdapter.notifyDataSetChanged();
					if (com.obdario.live.Fragment.LiveGiftFragment.noblePageIndex < pagerAdapter.getCount()) {
						AppLogs.printLog(5, "Milo_", AppHelper.newBuilderFrom("LIVE_GIFT_NOBLE_SELECTED_PAGER==").append(com.obdario.live.Fragment.LiveGiftFragment.noblePageIndex).toString());
						showGiftPage(com.obdario.live.Fragment.LiveGiftFragment.noblePageIndex);
					}
				}
			}
		}
	}

	void rebuildDots() {

		// Drops the old dots so the count always equals the current number of gift pages.
		dotLayout.removeAllViews();
		dotViews = new View[giftPages.size()];
		int DotWidth = DeviceUtils.dpToPx(getActivity(), 5);
		for (int i = 0; i < dotViews.length; i++) {
			dotViews[i] = new View(getActivity());
			LinearLayout.LayoutParams dotlayoutParams = new LinearLayout.LayoutParams(LinearLayout.
					LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The margins are raw pixels, while the size is 5 dp converted to pixels.
			dotlayoutParams.rightMargin = 9;
			dotlayoutParams.leftMargin = 9;
			dotlayoutParams.width = DotWidth;
			dotlayoutParams.height = DotWidth;
			dotViews[i].setLayoutParams(dotlayoutParams);
			dotViews[i].setBackgroundResource(R.drawable.msg_top_dot);
			// The first page starts as the current one. updateDotSelection moves the enabled state
			// as pages change.
			if (i == 0) {
				dotViews[i].setEnabled(true);
			} else {
				dotViews[i].setEnabled(false);
			}
			dotLayout.addView(dotViews[i]);
		}
	}

	/**
	 * Fills the noble grid from the cached list with no network call. The placeholder rule matches
	 * the type 13 reply.
	 */
	final void loadNobleGiftFromCache() {
		String result = AppUtils.getStringPreference("live_noble_gift_list_cache", "");
		if (!TextParseUtil.isNullOrEmpty(result)) {
			List<Gift> giftList = (new ServerResponseParser()).parseGiftList(result);

			if (selectButton4.isChecked()) {
				Gift endGift = new Gift();
				endGift.setName("");
				giftList.add(endGift);
			}

			setGiftList(giftList);
			rebuildDots();
		}
	}

	/**
	 * 从缓存中加载礼物列表
	 */
	final void loadGiftFromCache() {
		// Fills the normal grid from the cached list. An empty cache leaves the current pages as
		// they are.
		String result = AppUtils.getStringPreference("live_gift_list_cache", "");
		if (!TextParseUtil.isNullOrEmpty(result)) {

			ServerResponseParser parser = new ServerResponseParser();
			List<Gift> giftList = parser.parseGiftList(result);

			setGiftList(giftList);

			rebuildDots();

		}
	}

	/**
	 * Routes taps by view id. Sending and "more gifts" need a receiver, while the other clicks
	 * only forward events or change selection.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_live_send_gift:
				// Without a receiver no gift can be addressed, so a toast asks the user to choose
				// one.
				if (TextParseUtil.isNullOrLiteralNull(receiverId)) {
					SingleToast.showToast("请先选择送礼对象");
					return;
				}
				selectGift();

				break;
			case R.id.ll_live_send_gift_multi:
				// Each combo tap restarts the 20 s window before sending, which keeps the combo
				// alive while the user keeps tapping.
				restartCountdown();
				sendMultiGift();
				break;
			case R.id.ll_live_recharge:
				startActivity(new Intent(getActivity(), RechargeCoinsActivityNew.class));
				break;
			case R.id.iv_anchor_avatar:
				// Only a change of receiver updates the highlight. Tapping the selected avatar
				// again does nothing.
				if(!receiverId.equals(anchorUser.getUserid())) {
					receiverId = anchorUser.getUserid();

					applyAnchorHighlight(anchorUser.getNickname(),
							DeviceUtils.dpToPx(getActivity(), 1.0f),
							View.VISIBLE,
							View.GONE,
							getResources().getColor(R.color.purple4),
							0,
							getResources().getColor(R.color.fulltransparent_50));
				}
				break;
			case R.id.iv_vice_avatar:
				if(!receiverId.equals(viceUser.getUserid())) {
					receiverId = viceUser.getUserid();
					applyAnchorHighlight(viceUser.getNickname(),
							0,
							View.GONE,
							View.VISIBLE,
							getResources().getColor(R.color.fulltransparent_50),
							DeviceUtils.dpToPx(getActivity(), 1.0f),
							getResources().getColor(R.color.purple4));
				}
				break;
			case R.id.rel_gift_root:
				AppLogs.printLog(5, "Milo", "rel_gift_root");
				// Closing works only after setFragmentManager. Otherwise the tap is ignored.
				if (fragmentManager != null) {
					fragmentManager.popBackStack();
					AppHelper.removeFragment(fragmentManager, this);
				}
				break;
			case R.id.ll_gift_number:
				// The popup is built once and reused. ChatCallback receives the chosen number.
				if (giftNumberDialog==null){
					giftNumberDialog = new GiftNumberPopup(getActivity(),0);
					giftNumberDialog.setListener(new ChatCallback(this));
				}
				giftNumberDialog.show(giftNumberLayout);
				break;
			case R.id.tv_ranking_contribute:
			case R.id.layout_ranking_contribute:

				// Events 125, 119, 1006 and 1009 go to the host with the current receiver id.
				if(callback != null) {

					callback.onEventWithArgs(125,receiverId,null,null);
				}
				break;
			case R.id.tv_more_gift:
                if (TextParseUtil.isNullOrLiteralNull(receiverId)) {
					SingleToast.showToast("请先选择送礼对象");
					return;
				}
				// Like sending, this needs a receiver; the check above returns before the event is
				// raised.
				if(callback != null) {
					callback.onEventWithArgs(119, receiverId, null, null);
				}
				break;

			case R.id.iv_avatar:
				if(callback != null) {
					callback.onEvent(1006,receiverId);
				}
				break;
			case R.id.ll_users:
				if (callback!=null){
					callback.onEvent(1009,receiverId);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters only if onPause has not already done it, since unregistering a receiver
		// twice throws.
		if(giftReceiver != null) {
			getActivity().unregisterReceiver(giftReceiver);
			giftReceiver = null;
		}

		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	/**
	 * Created in onCreateView and null before that, so onResult checks it.
	 */
	GiftPagerAdapter pagerAdapter;


	public void setSourceTag(String sourceTag) {
		this.sourceTag = sourceTag;
	}

	public void setReceiverTag(String receiverTag) {
		this.receiverTag = receiverTag;
	}

	/**
	 * Handles one combo tap. If the balance covers price × quantity, the quantity is added to
	 * giftCount and another batch is sent. Otherwise event 117 is raised.
	 */
	public void sendMultiGift(){

		if(selectedGift != null && !TextParseUtil.isNullOrLiteralNull(selectedGift.getPrice())) {
			// For example, a balance of 500, price 30 and quantity "10" need 300, so the tap goes
			// through.
			if (goldCoinBalance > 0 && goldCoinBalance >= Integer.parseInt(selectedGift.getPrice()) * Integer.parseInt(multiClickNum)) {
				if (!TextParseUtil.isNullOrLiteralNull( multiClickNum)) {
					// giftCount grows across taps. With quantity 10 and three taps it is 10, 20
					// and 30, while each tap deducts only price × 10.
					giftCount += Integer.parseInt(multiClickNum);
				} else {
					giftCount++;
				}
				deductGoldCoin();
				sendGiftMessage();
			} else {
				if (callback != null) {
					callback.onEventWithArgs(117, receiverId, null, null);
				}
			}
		}
	}

	/**
	 * Starts a fresh batch: giftCount is set to the quantity rather than added to, then the coins
	 * are deducted and the message sent.
	 */
	private void prepareGiftSend() {
		if (!TextParseUtil.isNullOrLiteralNull(multiClickNum)) {
			giftCount = Integer.parseInt(multiClickNum);
		} else {
			giftCount = 1;
		}
		deductGoldCoin();
		sendGiftMessage();
	}


	public void setAnchorUser(UserInfo anchorUser) {
		this.anchorUser = anchorUser;
	}

	@Override
	public void onVisibleChanged(boolean isFirstVisible) {

		AppLogs.printLog(5, "Milo", "GiftFragment_onVisible");
	}

	@Override
	public void onStart() {
		super.onStart();
		AppLogs.printLog(5, "Milo", "GiftFragment_onStart");
	}

	public void setFragmentManager(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	@Override
	public void onUpdate() {

	}

	public void setCallback(ActionCallback callback) {
		this.callback = callback;
	}

	/**
	 * Rebuilds giftPages from the given list, 10 gifts per page. Note that it inserts into the
	 * list it is given. On tabs other than noble, a blank placeholder priced -100 goes first, and
	 * checkGoldAndSend refuses any negative price.
	 */
	private void setGiftList(List<Gift> giftList1) {
		giftList.clear();
		giftPages.clear();
		// With 23 server gifts plus the placeholder there are 24 items. i = 9 closes page 1, i =
		// 19 closes page 2, and i = 23, the last item, closes page 3 with 4 gifts.
		if (!selectButton4.isChecked()) {
			Gift endGift = new Gift();
			endGift.setName("");
			endGift.setPrice("-100");
			endGift.setImage("");
			giftList1.add(0, endGift);
		}
		for (int i = 0; i < giftList1.size(); i++) {
			Gift gift = giftList1.get(i);
			giftList.add(gift);
			// After a page is closed the field points to a new list, so each page in giftPages is
			// a separate list.
			if (i % 10 == 9) {
				giftPages.add(giftList);
				giftList = new ArrayList<Gift>();
			} else if (i == (giftList1.size() - 1)) {
				giftPages.add(giftList);
			}
		}

		// The first real gift sits at index 1 when the placeholder was prepended and at index 0 on
		// the noble tab.
		int firstGiftIndex = selectButton4.isChecked() ? 0 : 1;
		if (giftList1.size() > firstGiftIndex) {
			Gift vipGifts = giftList1.get(firstGiftIndex);
			if(vipGifts != null ) {
				// The quantity selector is hidden when that gift has a non-"0" anim_type and a
				// price of 100 or less, and shown otherwise.
				if (!"0".equals(vipGifts.getAnim_type()) && TextParseUtil.parseLongNullSafe(vipGifts.getPrice()) <= 100) {

					giftNumberLayout.setVisibility(View.GONE);

				} else {
					giftNumberLayout.setVisibility(View.VISIBLE);
				}

			}
		}
	}

	/**
	 * 显示全部礼物当中的对应礼物
	 */
	void showGiftPage(int currentPage) {
		// Moves the pager and the dot indicator together, so the dots track pages chosen by code
		// as well as by swipes.
		giftPager.setCurrentItem(currentPage);
		updateDotSelection(currentPage);
	}

	/**
	 * 更新圆点状态选择
	 */
	void updateDotSelection(int i) {
		// An index outside the dots is ignored. With 3 pages, index 3 returns without changing
		// anything.
		if (i < 0 || i > dotViews.length - 1) {
			return;
		}
		dotViews[i].setEnabled(true);
		for (int j = 0; j < dotViews.length; j++) {
			if (j != i) {
				dotViews[j].setEnabled(false);
			}
		}
	}

	/**
	 * Attaches the sender's display properties to the message as a UserExt. The properties are
	 * built as JSON and converted with Gson. A JSONException leaves the message without them.
	 */
	private void attachUserExt(ChatMessage message) {
		try {
			JSONObject propertys;
			String chatType = "";
			if (ApplicationBase.getUserInfo().getMedal_id() != null && ApplicationBase
					.getUserInfo().getMedal_id().size() > 0) {
			}

			String avatar = ApplicationBase.getUserInfo().getAvatar();
			String noble_id = "";
			// For gender "1" the noble id comes from the tuhao honor level. Otherwise it is the
			// Xingguang level when that is 2 or more, or else the charm honor level.
			if ("1".equals(ApplicationBase.getUserInfo().getGender())) {
				UserHonor mytuhao = ApplicationBase.getUserInfo().getTuhao_honor();
				if (mytuhao != null) {
					noble_id = mytuhao.getLevel();
				}
				propertys = ChatMessageManager.buildPropertysJson(
						chatType,
						sourceTag,
						"", "", avatar, chatType, noble_id, "", "",
						ApplicationBase.getUserInfo().getPrivilege_purple(), ApplicationBase.getUserInfo().getPrivilege_red());
			} else {
				UserHonor homey = ApplicationBase.getUserInfo().getCharm_honor();
				XingguanEntity Xingguang = ApplicationBase.getUserInfo().getXingguang();
				// The level must parse as an int once it is non-null, or parseInt throws.
				if (Xingguang != null && !TextParseUtil
						.isNullOrLiteralNull(Xingguang.getLevel()) &&
						Integer.parseInt(Xingguang.getLevel()) >= 2) {
					propertys = ChatMessageManager.buildPropertysJson(
							chatType,
							sourceTag,
							"", "", avatar, chatType, "", "", Xingguang.getLevel(),
							ApplicationBase.getUserInfo().getPrivilege_purple(), ApplicationBase.getUserInfo().getPrivilege_red());
				} else {
					if (homey != null) {
						noble_id = homey.getLevel();
					}
					propertys = ChatMessageManager.buildPropertysJson(
							chatType,
							sourceTag,
							"", "", avatar, chatType, "", noble_id, "",
							ApplicationBase.getUserInfo().getPrivilege_purple(), ApplicationBase.getUserInfo().getPrivilege_red());
				}
			}

			// The built JSON is converted back into the UserExt type through Gson.
			UserExt userExt = gson.fromJson(propertys.toString(), UserExt.class);
			message.setUserExt(userExt);


		} catch (JSONException e) {
		}
	}



	/**
	 * Sends the current batch. It needs a selected gift, a non-zero giftCount and a receiver. It
	 * then builds the animation payload, sends a chat message to the room, and broadcasts both the
	 * animation and the send record.
	 */
	private void sendGiftMessage() {
		// Any failed guard returns before any broadcast, so nothing is animated for an incomplete
		// send.
		if (selectedGift == null || giftCount == 0 || TextParseUtil.isNullOrLiteralNull(receiverId)) {
			return;
		}
		String giftName;
		String giftAvatar;
		String giftSender;
		String giftSenderId;
		String giftReceiverId;
		String giftReceiver;
		String anim_type;
		String multi;

		// Copy of the gift and sender details for the animation broadcast, with giftCount as the
		// batch total and multiClickNum as the per-tap quantity.
		LiveGift giftForAnimation = new LiveGift();
		giftForAnimation.setId(selectedGift.getId());
		giftForAnimation.setPrice(selectedGift.getPrice());
		giftForAnimation.setImage(selectedGift.getImage());
		giftAvatar = ApplicationBase.getUserInfo().getAvatar();
		giftSender = ApplicationBase.getUserInfo().getNickname();
		giftForAnimation.setGiftSenderAvatar(giftAvatar);
		giftForAnimation.setGiftSender(giftSender);
		giftForAnimation.setGiftCount(String.valueOf(giftCount));
		giftSenderId = ApplicationBase.getUserInfo().getUserid();
		giftForAnimation.setGiftSenderId(giftSenderId);
		giftName = selectedGift.getName();
		giftForAnimation.setName(giftName);
		anim_type = selectedGift.getAnim_type();
		multi = selectedGift.getMulti();
		giftForAnimation.setMulti(multi);
		giftForAnimation.setAnim_type(anim_type);
		giftForAnimation.setGiftNum(multiClickNum);
		giftReceiverId = receiverId;
		giftReceiver = "" + selectedNickname;
		giftForAnimation.setGiftReceiverId(giftReceiverId);
		giftForAnimation.setGiftReceiver(giftReceiver);

		// Stores the receiver name on the shared selected Gift. It is serialized with the message
		// below and later set as the message's gift receiver.
		selectedGift.setDesc(AppHelper.newBuilderFrom("").append(selectedNickname).toString());

		Gift gift = selectedGift;
		// 发送礼物消息给对方
		try {
			SharePreferenceHelp share = SharePreferenceHelp.getInstance(ApplicationBase.instance);

			String myUserId = share.getStringValue("userid");
			// The chat message is skipped for an empty receiver or the id "8000". The broadcasts
			// after the try block still go out.
			if (TextParseUtil.isNotNullOrLiteralNull(receiverId) && !receiverId.equals("8000")) {
				ChatMessage message = new ChatMessage();

				String giftStr = ImageLoaderInitializer.gson.toJson(gift);
				JSONObject jsobject = new JSONObject();

				jsobject.put("gift", new JSONObject(giftStr));

				// The receiver id is put between brackets and parsed as a JSON array. A
				// JSONException here skips the chat message but still reaches the broadcasts.
				jsobject.put("Forward", new JSONArray("[" + receiverId + "]"));
				jsobject.put("giftNum", multiClickNum);
				jsobject.put("Type", messageType);
				message.setBody(jsobject.toString());

				message.setCreateTime((new Date()).getTime());
				// The message id joins the sender id and the current time in milliseconds. The
				// batch size travels in fileLength.
				message.setMsgID(myUserId + System.currentTimeMillis());
				message.setState(2);
				message.setCommType(6);
				message
						.setFromUserid(myUserId);
				message.setToUserid(roomId);
				message.setMsgSendType("send");
				message.setShowName(ApplicationBase.getUserInfo().getNickname());
				message.setLocalFileName("played");
				message.setFileLength(giftCount);

				attachUserExt(message);

				// Without a room id the message is not sent and a bottom toast is shown. With one,
				// it goes to roomChatId and is also broadcast locally.
				if (!TextParseUtil.isNullOrLiteralNull(roomId)) {
					DorrerelInterface.sendMessageByType("gift",ChatMessageManager.buildGiftMsgWithCount(message, sourceTag), "" + roomChatId);

					message.setGiftReceiver(gift.getDesc());
					AppUtils.sendChatMessageBroadcast(message);
				} else {
					ToastUtil.getInstance().showBottomToast(getActivity(), "");
				}


			}
		} catch (NumberFormatException e) {

		} catch (JSONException e) {
		}

		// Always sent once the guard passes, even if the chat message failed.
		Intent intent = new Intent(ActionConstants.LIVE_GIFT_ANIMATION_ACTION);
		intent.putExtra("live_gift_for_animation", giftForAnimation);
		ApplicationBase.instance.sendBroadcast(intent);

		// The record carries from = 10, the gift, the per-tap quantity and the batch total.
		Intent gitfDataIntent = new Intent(ActionConstants.GIFT_LIVE_SEND_ACTION);
		gitfDataIntent.putExtra("from", 10);
		gitfDataIntent.putExtra("gift", selectedGift);
		gitfDataIntent.putExtra("multiClickNum", multiClickNum);
		gitfDataIntent.putExtra("totalMultiGiftNum", giftCount);
		ApplicationBase.instance.sendBroadcast(gitfDataIntent);
	}


	/**
	 * Uses the already selected gift if there is one. Otherwise it looks the gift up from the
	 * saved tab, page and item indices, so a send works before any tap in the grid.
	 */
	final void selectGift() {
		if (selectedGift != null) {
			checkGoldAndSend();
		} else {
			// For example, tab 0 with page 1 and item 3 picks giftPages.get(1).get(3), which is
			// the 14th item counting the placeholder. A tab other than 0 or 1 picks nothing.
			int selectionType = com.obdario.live.Fragment.LiveGiftFragment.selectedTab;
			int pageIndex;
			int currentGiftIndex;
			if(selectionType == 0) {
				currentGiftIndex = com.obdario.live.Fragment.LiveGiftFragment.normalItemIndex;
				pageIndex = com.obdario.live.Fragment.LiveGiftFragment.normalPageIndex;
			}else if(selectionType == 1) {
				currentGiftIndex = com.obdario.live.Fragment.LiveGiftFragment.nobleItemIndex;
				pageIndex = com.obdario.live.Fragment.LiveGiftFragment.noblePageIndex;
			} else {
				currentGiftIndex = -1;
				pageIndex = -1;
			}
			// Both indices must be set and within the loaded pages, or the method returns without
			// sending.
			if(pageIndex != -1 && currentGiftIndex != -1) {
				if(giftPages != null && giftPages.size() > pageIndex) {
					List<Gift> currentPage = giftPages.get(pageIndex);
					if(currentPage != null && currentPage.size() > currentGiftIndex) {
						this.selectedGift = currentPage.get(currentGiftIndex);
						if(selectedGift != null) {
							checkGoldAndSend();
						}
					}
				}
			}
		}
	}

	/**
	 * Checks that the selected gift is priced and affordable, then picks the send path. Multi
	 * gifts on the noble tab ask the server first, other multi gifts start a combo, and the rest
	 * are sent once.
	 */
	private void checkGoldAndSend() {
		if (TextParseUtil.isNullOrLiteralNull(selectedGift.getPrice()) || Integer
				.parseInt(selectedGift.getPrice()) < 0) {
			return;
		}
		// For example, a balance of 500 and price 30 with quantity "10" need 300 ≤ 500. A zero
		// balance always fails and raises event 117.
		if (goldCoinBalance > 0 && goldCoinBalance >= Integer.parseInt(selectedGift.getPrice()) *
				Integer.parseInt(multiClickNum)) {
			// Noble multi gifts deduct nothing here. Coins are taken only when the type 1 reply,
			// or its confirmation dialog, triggers the send.
			if ("1".equals(selectedGift.getMulti())) {
				if (selectButton4.isChecked()) {
					requestLiveGiftInfo("1");
				} else {
					sendGiftButton.setVisibility(View.GONE);
					multiSendLayout.setVisibility(View.VISIBLE);

					restartCountdown();
					prepareGiftSend();
				}
			} else {
				// Single gifts go out once, then the quantity goes back to 1 so the next send does
				// not reuse it by accident.
				prepareGiftSend();
				multiClickNum = "1";
				giftNumberText.setText(multiClickNum);
			}
			AppHelper.setTextFromInt(AppHelper.newBuilderFrom(""), goldCoinBalance, goldCoinText);
		} else {
			//弹窗
			if (callback != null) {
				callback.onEventWithArgs(117, receiverId, null, null);
			}
		}
	}

	/**
	 * Ends a combo: stops the timer, returns to the single send button and shows the count before
	 * resetting it to 200.
	 */
	final void finishCountdown() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		// A zero count makes sendGiftMessage refuse until prepareGiftSend starts a new batch.
		giftCount = 0;
		sendGiftButton.setVisibility(View.VISIBLE);
		multiSendLayout.setVisibility(View.GONE);
		AppHelper.setTextFromInt(AppHelper.newBuilderFrom(""), countdownSeconds, countdownText);
		countdownSeconds = 200;
	}

	/**
	 * Lowers the local balance by price × quantity before any server reply. It stores the result
	 * in the preference, the user info and the label. For example, 500 − 30 × 10 leaves 200.
	 */
	private void deductGoldCoin() {
		int num = 0;
		if (TextParseUtil.isNullOrLiteralNull(multiClickNum)) {
			num = 1;
		} else {
			num = Integer.parseInt(multiClickNum);
		}
		int price = Integer.parseInt(selectedGift.getPrice());
		goldCoinBalance = goldCoinBalance - price * num;
		AppUtils.saveStringPreference("goldcoin", AppHelper.newBuilderFrom("").append(goldCoinBalance).toString());
		ApplicationBase.getUserInfo().setGold(AppHelper.newBuilderFrom("").append(goldCoinBalance).toString());
		AppHelper.setTextFromInt(AppHelper.newBuilderFrom(""), goldCoinBalance, goldCoinText);
	}

	/**
	 * Counts down by one per tick and stops at 0. The timer's own onFinish ends the combo.
	 */
	@Override
	public void onTick2(long l) {

		if (countdownSeconds <= 0) {
			countdownSeconds = 0;
			return;
		}
		countdownSeconds--;
		AppHelper.setTextFromInt(AppHelper.newBuilderFrom(""), countdownSeconds, countdownText);
	}



	/**
	 * Does nothing while the timer is null, which happens between onPause and onResume.
	 */
	private void restartCountdown() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countdownSeconds = 200;
			AppHelper.setTextFromInt(AppHelper.newBuilderFrom(""), countdownSeconds, countdownText);
			countDownTimer.start();
		}
	}


	/**
	 * Shows 0 and ends the combo when the 20 s timer runs out without a new tap.
	 */
	@Override
	public void onFinish() {

		countdownText.setText("0");
		finishCountdown();
	}

	public void setViceUser(UserInfo viceUser) {
		this.viceUser = viceUser;
	}

	/**
	 * Releases the receiver and the timer while paused. onResume recreates both.
	 */
	@Override
	public void onPause() {
		super.onPause();

		if (giftReceiver != null) {
			getActivity().unregisterReceiver(giftReceiver);
			giftReceiver = null;
		}

		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}

		// A value strictly between 0 and 200 means a combo is running, so its remaining count is
		// broadcast before the timer is dropped.
		if (countdownSeconds > 0 && countdownSeconds < 200) {
			// 广播当前剩余的连击进度
			Intent intent = new Intent(ActionConstants.LIVE_GIFT_LINK_ANIMATION_ACTION);
			intent.putExtra("process", countdownSeconds);
			ApplicationBase.instance.sendBroadcast(intent);
		}
	}

	/**
	 * Restores what onPause released. The timer is rebuilt only if the view exists, because its
	 * listener updates countdownText.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (giftReceiver == null) {
			giftReceiver = new GiftSelectReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction(ActionConstants.LIVE_GIFT_SELECTED_UPDATE_ACTION);
			getActivity().registerReceiver(giftReceiver, filter);
		}
		if (countDownTimer == null && rootView != null) {
			countDownTimer = new ListenableCountDownTimer(20 * 1000, 100);
			countDownTimer.setListener(this);
		}
	}

	/**
	 * Also derives roomChatId as "roomchat_" + room id + "_" + current user id. This needs the
	 * current user info to be loaded.
	 */
	public void setRoomId(String roomId) {
		this.roomId = roomId;
		// 聊天室的messageID也改掉
		roomChatId = AppHelper.newBuilderFrom("roomchat_").append(this.roomId).append("_").append(ApplicationBase.getUserInfo().getUserid()).toString();
	}

	public void setReceiverId(String receiverId) {
		this.receiverId = receiverId;
	}

	/**
	 * Asks the server about a gift before a noble multi send. The reply is handled as reqType 1 in
	 * onResult.
	 */
	public void requestLiveGiftInfo(String gift_id){
		new DialogInfoTask(this).startTask(new String[]{gift_id});
	}

	/**
	 * Created lazily on the first tap of the quantity layout and reused after that.
	 */
	GiftNumberPopup giftNumberDialog;


}
