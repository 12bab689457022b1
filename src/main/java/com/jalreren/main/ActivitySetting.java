/*
 * Builds the "more" settings screen for the logged-in user: a header with avatar, user id, name
 * and service icons, a table of clickable rows, and red dots marking new items. onCreate registers
 * a broadcast receiver, looks up the views, then binds the rows, the avatar and the upgrade area
 * to one shared click listener. Each onResume starts background work through DelegateAgent with
 * listener objects that hold this activity, and a Handler built the same way receives messages.
 * Static helpers open configuration dialogs whose button callbacks commit the input, and onDestroy
 * unregisters the receiver and clears cached state.
 */
package com.jalreren.main;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;

import cn.sharesdk.SharePageLayout;

import com.cysabex.contacts.MemoryCache;
import com.cysabex.contacts.UserHeaderSign;
import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.MyToast;
import com.cysabex.dal.DB_MyUsers;
import com.cysabex.dal.DB_MyUsers$MyUsersInfo;
import com.cysabex.dal.DB_OpenServices$ServicesInfo;
import com.cysabex.dal.DB_UserHeader;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.FastCallBack;
import com.cysabex.init.AppData;
import com.cysabex.init.AppSetting;
import com.cysabex.init.Config;
import com.cysabex.init.LoginUserSession;
import com.cysabex.tool.AppNewSetting;
import com.cysabex.tool.AppNewSetting.AppNewTipType;
import com.cysabex.tool.AppTool;
import com.cysabex.tool.MenuInfoManager;
import com.cysabex.util.FaceUtil.MyFaceImageGetter;
import com.cysabex.util.Function;
import com.cysabex.util.StringUtil;
import com.cysabex.util.SystemEnum.DialogType;
import com.cysabex.util.SystemEnum.DialogsIco;
import com.jalreren.BaseActivity;
import com.jalreren.R;
import com.jalreren.utils.ImageUtil;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer.RoundedDrawable;

import java.util.ArrayList;

/**
 * The view fields below are filled by initViews and initHeader during onCreate, so every method
 * that touches them assumes onCreate has already run.
 */
public class ActivitySetting extends BaseActivity {// 更多
	/**
	 * 启动该Activity的Intent的Tag
	 */
	public static final String MoreSetTAG = "com.jalreren.main.ActivitySetting";
	View topView;
	private TableRow settingRowK;
	private TableRow settingRowL;
	private TableRow settingRowM;
	private TableRow settingRowN;
	private TableRow settingRowO;
	private TableRow settingRowP;
	private TableRow settingRowQ;
	private TableRow settingRowR;
	private TableRow settingRowS;
	private TableRow settingRowT;
	private TableRow settingRowU;
	private TableRow settingRowV;
	private TableRow settingRowW;

	private ImageView truthIcon;
	private ImageView yellowAugerIcon;
	private ImageView liaodouRedDot;
	private ImageView queryRedDot;
	private ImageView cardRedDot;
	private ImageView tongYongRedDot;
	private ImageView rechargeRedDot;
	private ImageView chargeCoinRedDot;
	private ImageView privilegeRedDot;
	private ImageView feeSetRedDot;
	private ImageView exchangeRedDot;
	private ImageView shareRedDot;
	private ImageView aboutRedDot;

	ImageView headerImage;// 使用头像的时候，直接用这个变量就可以了。别不停地申明这个布局的东西。
	TextView userIdView;
	/**
	 * Registered in onCreate, then unregistered and set to null in onDestroy.
	 */
	private SettingReceiver receiver;
	private View debugView;
	private MyFaceImageGetter faceImageGetter = null;
	ArrayList<String> stringList = null;
	boolean flag = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, true, false);
		// requestWindowFeature has to come before setContentView; Android rejects window features
		// requested after content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_setting);
		receiver = new SettingReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(MoreSetTAG);
		filter.addAction("MORE_REDDOT");
		// Registered here and released only in onDestroy, so these broadcasts reach the screen for
		// its whole lifetime, including while it is paused.
		registerReceiver(receiver, filter);
		// initViews fills the row and red-dot fields that bindRowListeners and updateRedDots read,
		// so it has to run before them.
		this.initViews();
		initHeader();
		this.bindRowListeners();// 绑定事件监听
		// Passing NONE with true re-evaluates every dot against the states stored in
		// AppNewSetting.
		updateRedDots(AppNewTipType.NONE, true);
	}

	private void initViews() {
		// Builds the shared options menu that the menu key opens in onKeyDown.
		MenuInfoManager.createPubilicMenu(this.getMenuManager());

		topView = this.findViewById(R.id.MainMenuView);
		settingRowK = (TableRow) this.findViewById(R.id.settingRowK);
		settingRowL = (TableRow) this.findViewById(R.id.settingRowL);
		settingRowM = (TableRow) this.findViewById(R.id.settingRowM);
		settingRowN = (TableRow) this.findViewById(R.id.settingRowN);
		settingRowO = (TableRow) this.findViewById(R.id.settingRowO);
		settingRowP = (TableRow) this.findViewById(R.id.settingRowP);
		settingRowQ = (TableRow) this.findViewById(R.id.settingRowQ);
		settingRowR = (TableRow) this.findViewById(R.id.settingRowR);
		settingRowS = (TableRow) this.findViewById(R.id.settingRowS);
		settingRowT = (TableRow) this.findViewById(R.id.settingRowT);
		settingRowV = (TableRow) this.findViewById(R.id.settingRowV);
		settingRowU = (TableRow) this.findViewById(R.id.settingRowU);
		settingRowW = (TableRow) this.findViewById(R.id.settingRowW);
		this.shareRedDot = (ImageView) this.findViewById(R.id.share_red_dot);
		this.aboutRedDot = (ImageView) this.findViewById(R.id.about_red_dot);
		this.liaodouRedDot = (ImageView) this.findViewById(R.id.liaodou_red_dot);
		this.queryRedDot = (ImageView) this.findViewById(R.id.query_red_dot);
		this.cardRedDot = (ImageView) this.findViewById(R.id.card_red_dot);
		this.tongYongRedDot = (ImageView) this
				.findViewById(R.id.tongyong_red_dot);
		this.rechargeRedDot = (ImageView) this
				.findViewById(R.id.recharge_red_dot);
		this.chargeCoinRedDot = (ImageView) this
				.findViewById(R.id.chargcoin_red_dot);
		this.privilegeRedDot = (ImageView) this
				.findViewById(R.id.privilege_red_dot);
		this.feeSetRedDot = (ImageView) this.findViewById(R.id.feeset_red_dot);
		this.exchangeRedDot = (ImageView) this
				.findViewById(R.id.exchange_red_dot);

		// Runs only after the dot views above are assigned; any earlier, the switch in
		// updateRedDots would dereference null ImageViews.
		updateRedDots(AppNewTipType.NONE, true);
		debugView = this.findViewById(R.id.appDebug);
		debugView.setOnClickListener(new DebugClickListener(this));
		// The debug entry is visible only when AppSetting.ThisAppRunOnDebug is true; GONE also
		// removes its space from the layout.
		debugView.setVisibility(AppSetting.ThisAppRunOnDebug ? View.VISIBLE
				: View.GONE);
	}

	
	private void initHeader() {
		headerImage = (ImageView) this.findViewById(R.id.headerImage);

		userIdView = (TextView) this.findViewById(R.id.userIdTextView);

		// R.string.userId is a format string filled with the session user id; the text is set once
		// here and not refreshed on resume.
		userIdView.setText(this.getString(R.string.userId,
				LoginUserSession.UserId));
		
		nameText = (TextView) this.findViewById(R.id.nameText);
		vipAugerIcon = (ImageView) this.findViewById(R.id.vipAugerIcon);
		yellowAugerIcon = (ImageView) this.findViewById(R.id.yellowAugerIcon);
		redAugerIcon = (ImageView) this.findViewById(R.id.redAugerIcon);
		blueAugerIcon = (ImageView) this.findViewById(R.id.blueAugerIcon);
		truthIcon = (ImageView) this.findViewById(R.id.truthIcon);
		
		userInfoLayout = (LinearLayout) this.findViewById(R.id.My_UserInfo_Layout);
		userInfoLayout.setOnClickListener(new UserInfoClickListener(this));
		
		upgradeLayout = (LinearLayout) this.findViewById(R.id.Upgrade_Layout);
		// clickListener comes from a field initializer, so it already exists when onCreate gets
		// here even though it is declared further down.
		upgradeLayout.setOnClickListener(clickListener);
		headerImage.setOnClickListener(clickListener);
	}

	/**
	 * 打开好友详情
	 */
	final void openFriendProfile() {
		// Starts from the session user name and no album flag, then prefers userInfo's UserName,
		// falling back to its loginUserName when UserName is empty; e.g. UserName "" and
		// loginUserName "abc" gives "abc".
		String UserName = LoginUserSession.UserName;
		boolean AlbumUser = false;
		if (this.userInfo != null) {
			UserName = (!StringUtil.StringEmpty(this.userInfo.UserName)) ? this.userInfo.UserName : this.userInfo.loginUserName;
			AlbumUser = this.userInfo.m_openServer.m_albumUser;
		}
		Intent intent = ViewIntent.View_LookFriendByScene(1, LoginUserSession.UserName, LoginUserSession.UserId, 0L, UserName, AlbumUser);
		// ViewInstance starts the activity registered for View_LookFriend with the Intent built
		// above.
		ViewInstance.StartActivity(ViewEventTag.View_LookFriend, this, intent);
	}

	void loadUserLevel(int startLeve) {
		// Reads the userLevel field, not the argument; with the default 0, which onDestroy also
		// restores, no lookup happens.
		if (this.userLevel > 0) {
			AppTool.GetUserLev(userLevel);
		}
	}

	void updateRedDots(AppNewTipType type, boolean redDotState) {
		// NONE means all types: with true it recurses once per listed type, with false it does
		// nothing, so NONE never clears a dot.
		if (type == AppNewTipType.NONE) {
			if (redDotState) {
				// Phone_Mate, Game and Taobao are listed here but have no case below, so they fall
				// to default and change no view.
				updateRedDots(AppNewTipType.Set_More_Phone_Mate, redDotState);
				updateRedDots(AppNewTipType.Set_More_Share, redDotState);
				updateRedDots(AppNewTipType.Set_More_About, redDotState);
				updateRedDots(AppNewTipType.Set_More_FeeSet, redDotState);
				updateRedDots(AppNewTipType.Set_More_Card, redDotState);
				updateRedDots(AppNewTipType.Set_More_Query, redDotState);
				updateRedDots(AppNewTipType.Set_More_Liaodou, redDotState);
				updateRedDots(AppNewTipType.Set_More_TongYong, redDotState);
				updateRedDots(AppNewTipType.Set_More_Recharge, redDotState);
				updateRedDots(AppNewTipType.Set_More_ChargeCoin, redDotState);
				updateRedDots(AppNewTipType.Set_More_Openprivilege, redDotState);
				updateRedDots(AppNewTipType.Set_More_Game, redDotState);
				updateRedDots(AppNewTipType.Set_More_Taobao, redDotState);
				updateRedDots(AppNewTipType.Set_More_Exchange, redDotState);
			}
		} else {
			switch (type) {
			case Set_More_Share:
				// A dot shows only when the caller allows it and AppNewSetting still holds true
				// for the type; e.g. (Set_More_Share, true) with a stored false hides shareRedDot.
				if (redDotState && AppNewSetting.getState(type)) {
					this.shareRedDot.setVisibility(View.VISIBLE);
				} else {
					this.shareRedDot.setVisibility(View.GONE);
				}
				break;
			case Set_More_About:
				if (redDotState && AppNewSetting.getState(type)) {
					this.aboutRedDot.setVisibility(View.VISIBLE);
				} else {
					this.aboutRedDot.setVisibility(View.GONE);
				}
				break;
			case Set_More_Card:
				if (redDotState && AppNewSetting.getState(type)) {
					this.cardRedDot.setVisibility(View.VISIBLE);
				} else {
					this.cardRedDot.setVisibility(View.GONE);
				}
				break;
			case Set_More_Query:
				if (redDotState && AppNewSetting.getState(type)) {
					this.queryRedDot.setVisibility(View.VISIBLE);
				} else {
					this.queryRedDot.setVisibility(View.GONE);
				}
				break;
			case Set_More_Liaodou:
				if (redDotState && AppNewSetting.getState(type)) {
					this.liaodouRedDot.setVisibility(View.VISIBLE);
				} else {
					this.liaodouRedDot.setVisibility(View.GONE);
				}
				break;
			case Set_More_TongYong:
				if (redDotState && AppNewSetting.getState(type)) {
					this.tongYongRedDot.setVisibility(View.VISIBLE);
				} else {
					this.tongYongRedDot.setVisibility(View.GONE);
				}
				break;
			case Set_More_Recharge:
				if (redDotState && AppNewSetting.getState(type)) {
					this.rechargeRedDot.setVisibility(View.VISIBLE);
				} else {
					this.rechargeRedDot.setVisibility(View.GONE);
				}
				break;
			case Set_More_ChargeCoin:
				if (redDotState && AppNewSetting.getState(type)) {
					this.chargeCoinRedDot.setVisibility(View.VISIBLE);
				} else {
					this.chargeCoinRedDot.setVisibility(View.GONE);
				}
				break;
			case Set_More_Openprivilege:
				if (redDotState && AppNewSetting.getState(type)) {
					this.privilegeRedDot.setVisibility(View.VISIBLE);
				} else {
					this.privilegeRedDot.setVisibility(View.GONE);
				}
				break;
			case Set_More_Exchange:
				if (redDotState && AppNewSetting.getState(type)) {
					this.exchangeRedDot.setVisibility(View.VISIBLE);
				} else {
					this.exchangeRedDot.setVisibility(View.GONE);
				}
				break;
			case Set_More_FeeSet:
				if (redDotState && AppNewSetting.getState(type)) {
					this.feeSetRedDot.setVisibility(View.VISIBLE);
				} else {
					this.feeSetRedDot.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
			// Clearing a dot is also written back through AppNewSetting.setState, so the false
			// state is stored and not only shown; a later (NONE, true) pass reads that stored
			// value.
			if (!redDotState && type != AppNewTipType.NONE) {
				AppNewSetting.setState(type, false);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads user data every time the screen becomes visible, including the first time right
		// after onCreate.
		this.refreshData();
	}

	private ImageView vipAugerIcon;
	private ImageView redAugerIcon;
	private ImageView blueAugerIcon;
	TextView nameText;

	/**
	 * 绑定行事件监听
	 */
	private void bindRowListeners() {
		settingRowK.setOnClickListener(clickListener);
		settingRowL.setOnClickListener(clickListener);
		settingRowM.setOnClickListener(clickListener);
		settingRowN.setOnClickListener(clickListener);
		settingRowO.setOnClickListener(clickListener);
		settingRowP.setOnClickListener(clickListener);
		settingRowQ.setOnClickListener(clickListener);
		settingRowR.setOnClickListener(clickListener);
		settingRowV.setOnClickListener(clickListener);
		settingRowW.setOnClickListener(clickListener);
		settingRowS.setOnClickListener(clickListener);
		settingRowU.setOnClickListener(clickListener);
		settingRowT.setOnClickListener(clickListener);
	}

	private DB_UserHeader userHeaderDb;
	DB_MyUsers myUsersDb;

	void refreshData() {

		// The database helpers are created on first use, reused on later resumes and dropped in
		// onDestroy.
		if (myUsersDb == null) {
			myUsersDb = new DB_MyUsers();
		}

		if (userHeaderDb == null) {
			userHeaderDb = new DB_UserHeader();
		}

		// When either cached value is empty, user info is loaded on a background thread through
		// loadListener; otherwise message 1 is sent to the handler without a reload.
		if (StringUtil.StringEmpty(cachedUserId)
				|| StringUtil.StringEmpty(cachedUserName)) {
			loadUserInfo();
		} else {
			handler.sendEmptyMessage(1);
		}
		// The refresh is started on every call, whichever branch ran above, with refreshListener
		// passed for both listener slots.
		DelegateAgent delegateAgent = new DelegateAgent();
		delegateAgent.SetThreadListener(refreshListener, refreshListener);
		delegateAgent.executeEvent_Logic_Thread();
	}

	void loadUserInfo() {

		// A new DelegateAgent is made per call, while loadListener is one field instance shared by
		// every call.
		DelegateAgent delegateAgent = new DelegateAgent();
		delegateAgent.SetThreadListener(loadListener, loadListener);
		delegateAgent.executeEvent_Logic_Thread();
	}

	String cachedUserName = null;
	String cachedUserId = null;
	private LinearLayout userInfoLayout;
	private LinearLayout upgradeLayout;

	/**
	 * Reset to null in onDestroy; openFriendProfile falls back to the session values while it is
	 * null.
	 */
	DB_MyUsers$MyUsersInfo userInfo = null;
	CallBackListener loadListener = new UserInfoLoadListener(this);
	/**
	 * 刷新线程
	 */
	CallBackListener refreshListener = new SettingRefreshListener(this);

	/**
	 * 显示分享
	 */
	final void showShare() {
		// init binds the share page to this activity and must come before showShare.
		SharePageLayout.init(ActivitySetting.this);
		SharePageLayout.showShare(false, null, null, null, null, null);
	}

	/**
	 * 检查是否有图片需要更新。如果有，则更新后再进行分享。
	 */
	final void checkUpdateAndShare() {
		// With pending image updates, a non-cancelable progress dialog stays up so the back key
		// cannot dismiss it while updateListener runs on a background thread; otherwise sharing
		// opens at once.
		if (AppData.CheckInvertUpdate()) {
			this.GetProgreeDialogs().setTitle(
					getResources().getString(R.string.text_hold_dialog2));
			this.GetProgreeDialogs().setCancelable(false);
			this.GetProgreeDialogs().show();
			DelegateAgent eventAgent = new DelegateAgent();
			eventAgent.SetThreadListener(updateListener, updateListener);
			eventAgent.executeEvent_Logic_Thread();
		} else {
			this.showShare();
		}
	}

	private CallBackListener updateListener = new InvertUpdateListener(this);

	/**
	 * 事件侦听
	 */
	private View.OnClickListener clickListener = new SettingClickListener(this);

	/**
	 * Set by loadHeader; once non-null it is reused on later calls without asking MemoryCache
	 * again.
	 */
	Bitmap header;

	/**
	 * 根据服务权限更新界面小图标
	 */
	void updateAugerIcons(DB_OpenServices$ServicesInfo info) {

		// A null info leaves all five icons as they were.
		if (info != null) {
			// VIP
			if (info.m_VipAugerState) {
				vipAugerIcon.setImageResource(R.drawable.auger_vip_icon);
			} else {
				// An unavailable service shows a grey copy of the same icon made from the
				// drawable's bitmap; the cast expects each of these resources to be a
				// BitmapDrawable and throws ClassCastException otherwise.
				Bitmap icon = ImageUtil.grey(((BitmapDrawable) getResources()
						.getDrawable(R.drawable.auger_vip_icon)).getBitmap());
				vipAugerIcon.setImageBitmap(icon);
			}

			// red Auger
			if (info.m_redAugerState) {
				redAugerIcon.setImageResource(R.drawable.auger_red_icon);
			} else {
				Bitmap icon = ImageUtil.grey(((BitmapDrawable) getResources()
						.getDrawable(R.drawable.auger_red_icon)).getBitmap());
				redAugerIcon.setImageBitmap(icon);
			}
			// Auger Callbar
			if (info.m_yellowAugerState) {
				yellowAugerIcon
						.setImageResource(R.drawable.auger_yellow_icon);
			} else {
				Bitmap icon = ImageUtil.grey(((BitmapDrawable) getResources()
						.getDrawable(R.drawable.auger_yellow_icon)).getBitmap());
				yellowAugerIcon.setImageBitmap(icon);
			}
			// blue Auger
			if (info.m_blueAugerState) {
				blueAugerIcon.setImageResource(R.drawable.auger_blue_icon);
			} else {
				Bitmap icon = ImageUtil.grey(((BitmapDrawable) getResources()
						.getDrawable(R.drawable.auger_blue_icon)).getBitmap());
				blueAugerIcon.setImageBitmap(icon);
			}
			// truth
			if (info.m_TruthShow) {
				truthIcon.setImageResource(R.drawable.truthify_icon);
			} else {
				Bitmap icon = ImageUtil.grey(((BitmapDrawable) getResources()
						.getDrawable(R.drawable.truthify_icon)).getBitmap());
				truthIcon.setImageBitmap(icon);
			}
		}

	}

	/**
	 * Built with this activity; refreshData posts message 1 to it.
	 */
	Handler handler = new SettingHandler(this);

	/**
	 * Load头像
	 * 
	 * @param smallHeader
	 *            需要更新的是否是小头像
	 * @param checkUpdate
	 *            是否需要检查更新
	 */
	void loadHeader(boolean smallHeader, boolean checkUpdate) {

		if (header == null) {
			header = MemoryCache.getInstance().GetHeader(
					LoginUserSession.UserName);
		}

		if (header != null) {

			if (headerImage != null) {
				// Universal Image Loader's RoundedDrawable takes the bitmap, a 6 pixel corner
				// radius and a margin of 0.
				headerImage.setImageDrawable(new RoundedDrawable(header, 6, 0));
			}
			// For a small header the cache entry is released after the lookup; the header field
			// still holds its own reference to the bitmap.
			if (smallHeader) {
				MemoryCache.getInstance().ReleaseHeader(LoginUserSession.UserName);
			}
		} else {
			// 头像为空需要去下载的情况
			if (checkUpdate && this.userInfo.m_HeadeInfo != null) {
				if (!StringUtil.StringEmpty(userInfo.m_HeadeInfo.m_smallHeaderUrl)) {
					UserHeaderSign sign = new UserHeaderSign();
					sign.UpdateModel = 10;
					sign.checkHeaderUpdate(LoginUserSession.UserName,
							userInfo.m_HeadeInfo.m_smallHeaderUrl);
				}
			}
		}

	}

	public void progressShowDialog(String str, boolean IsThread) {
		MyToast dialog = this.GetToast(false);
		dialog.setToastIco(DialogsIco.LoadIng);
		dialog.SetShowText(str);
		dialog.setViewShowState(true);
		// When IsThread is true the toast is prepared but Show is not called here.
		if (!IsThread)
			dialog.Show(0);
	}

	/**
	 * Unlike showDialog below, this version sets the logo icon and gives the OK button no
	 * callback.
	 */
	public void ShowDialog(String msg) {
		CustomizeDialogs dialog = new CustomizeDialogs(this);
		dialog.setDialogIco(DialogsIco.Logo);
		dialog.setTitle(R.string.title_alter_login);
		dialog.setMessage(msg);
		dialog.setButtonProperty(DialogType.ok, null);
		dialog.show();
	}

	/**
	 * Static so any Context can open it; DialConfigCallback is handed the dialog, the edit box and
	 * radio buttons when the buttons are set up.
	 */
	public static void showDialconfig(final Context context) {
		View configLayout = LayoutInflater.from(context).inflate(
				R.layout.dialconfig, null);

		final EditText cityCodeEdit = (EditText) configLayout
				.findViewById(R.id.citycode_edit);
		// A null city code is shown as an empty box.
		cityCodeEdit.setText(Config.g_cityCode == null ? ""
				: Config.g_cityCode);

		final RadioButton dialLocalButton = (RadioButton) configLayout
				.findViewById(R.id.dial_loacl_callb);
		final RadioButton dialGprsRandButton = (RadioButton) configLayout
				.findViewById(R.id.dial_gprs_randb);
		final RadioButton dialWifiButton = (RadioButton) configLayout
				.findViewById(R.id.dial_wifi);
		final RadioButton dialUpdateButton = (RadioButton) configLayout
				.findViewById(R.id.auto_update_but);

		// g_dialStyle from 0 to 3 checks one radio button; e.g. 2 checks dial_wifi, and any other
		// value leaves all four unchecked.
		switch (Config.g_dialStyle) {
		case 0:
			dialLocalButton.setChecked(true);
			break;
		case 1:
			dialGprsRandButton.setChecked(true);
			break;
		case 2:
			dialWifiButton.setChecked(true);
			break;
		case 3:
			dialUpdateButton.setChecked(true);
			break;
		default:
			break;
		}

		CustomizeDialogs dialog = new CustomizeDialogs(context);
		dialog.setDialogIco(DialogsIco.Logo);
		dialog.setTitle(Function.GetResourcesString(R.string.title_dial_config));
		dialog.setContentView(configLayout);
		dialog.setButtonProperty(DialogType.ok_cancel, new DialConfigCallback(dialog,
				cityCodeEdit, context, dialLocalButton, dialGprsRandButton,
				dialWifiButton));
		dialog.show();
	}

	public static void showCityCodeConfig(Context context) {
		// Opens the same dialog with no completion callback.
		showCityCodeConfig(context, null);
	}

	public static void showCityCodeConfig(final Context context,
			final FastCallBack callBack) {
		View configLayout = LayoutInflater.from(context).inflate(
				R.layout.dialog_edit, null);

		final EditText cityCodeEdit = (EditText) configLayout
				.findViewById(R.id.EditDlg_EditText);
		final TextView tipsTextview = (TextView) configLayout
				.findViewById(R.id.EditDlg_MessageTextview);
		tipsTextview.setVisibility(View.VISIBLE);
		tipsTextview.setText(R.string.text_local_areacode_tips);
		// The filter is installed before setText, and TextView applies filters to setText too, so
		// a stored code longer than four characters is cut; e.g. "01234" shows as "0123".
		cityCodeEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				4) });
		// Numeric input type asks the soft keyboard for digits.
		cityCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		
		cityCodeEdit.setText(Config.g_cityCode == null ? ""
				: Config.g_cityCode);

		CustomizeDialogs dialog = new CustomizeDialogs(context);
		dialog.setDialogIco(DialogsIco.Logo);
		dialog.setTitle(R.string.title_city_config);

		dialog.setContentView(configLayout);
		dialog.setButtonProperty(DialogType.ok_cancel, new CityCodeCallback(
				context, cityCodeEdit, callBack));
		dialog.show();

		// Posted on the edit box, so CityCodeDelayedTask runs on the UI thread 500 ms later, after
		// the dialog has been shown.
		cityCodeEdit.postDelayed(new CityCodeDelayedTask(
				context), 500L);
	}

	public void showDialog(String msg) {
		CustomizeDialogs dialog = new CustomizeDialogs(this);
		dialog.setTitle(R.string.title_alter_login);
		dialog.setMessage(msg);
		dialog.setButtonProperty(DialogType.ok, new DialogOkCallback(this));
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws if the receiver is no longer registered; the exception is
		// dropped so the rest of onDestroy still runs.
		try {
			if (this.receiver != null) {
				unregisterReceiver(receiver);
				receiver = null;
			}
		} catch (Exception e) {
		}
		// Cached user data and database helpers are dropped, so a later refreshData starts again
		// with a full reload.
		this.cachedUserName = null;
		this.cachedUserId = null;
		this.userInfo = null;
		this.myUsersDb = null;
		this.userHeaderDb = null;
		this.userLevel = 0;
		// System.gc only requests a collection; the runtime may ignore it.
		System.gc();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Menu and back are consumed by returning true; back calls GoToDesk instead of the default
		// behaviour, so this key never finishes the activity.
		boolean blnReturn = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			this.getMenuManager().show(true);
			break;
		case KeyEvent.KEYCODE_BACK:
			AppSetting.ThisApplication.GoToDesk();
			break;
		default:
			blnReturn = super.onKeyDown(keyCode, event);
		}
		return blnReturn;
	}

	/**
	 * Stays 0 unless set elsewhere; loadUserLevel acts only while it is positive.
	 */
	int userLevel = 0;
}
