/*
 * Shows one user's profile page: header image, name, signature, phone numbers, service badges, an
 * album gallery and a grid of received gifts. The constructor reads the intent extras and checks
 * the user against the friend contacts and local phone contacts, which decides whether the user
 * counts as a stranger and whether status stays hidden. onCreateView then finds the widgets, binds
 * click listeners, fills in the name and header, registers a broadcast receiver and starts a
 * background load through DelegateAgent. Slow work such as album, gift and friend requests runs on
 * DelegateAgent logic threads, and the listener and helper objects built with this view report
 * back mostly through messages to m_handler. The album state is split between m_userAlbumList,
 * which the gallery shows, and m_userAlbumListTemp, a queue of images still to download.
 * onDestroyView unregisters the receiver and releases the adapters, lists and header bitmap.
 */
package com.jalreren.views.contacts;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysabex.contacts.ContactInfoAiliao;
import com.cysabex.contacts.ContactInfoPhone;
import com.cysabex.contacts.ContactInfoPhone$PhoneInfo;
import com.cysabex.contacts.FriendOnLine;
import com.cysabex.contacts.MemoryCache;
import com.cysabex.contacts.UserChatingHelper;
import com.cysabex.contacts.UserContacts;
import com.cysabex.contacts.UserHeaderSign;
import com.cysabex.contacts.server.ChatServerHelper;
import com.cysabex.contacts.server.UserAlbumHelper;
import com.cysabex.control.ChatGiftAnimation;
import com.cysabex.control.MultiGiftControl;
import com.cysabex.control.NumbersList;
import com.cysabex.control.TabButtomMenuBar;
import com.cysabex.control.adapter.FriendParentListAdapter;
import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.GiftShowDialogs;
import com.cysabex.control.dialogs.ReadImageViewDialogs;
import com.cysabex.control.gallery.MyFashGallery;
import com.cysabex.control.gallery.MyGalleryAdapter;
import com.cysabex.control.info.GiftListInfo;
import com.cysabex.control.info.NetWorkImageInfoBase;
import com.cysabex.control.info.ReceivedGiftInfo;
import com.cysabex.control.info.UserAlbumInfo;
import com.cysabex.dal.DB_Messages;
import com.cysabex.dal.DB_MyFriends;
import com.cysabex.dal.DB_OpenServices$ServicesInfo;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.cysabex.event.FastCallBack;
import com.cysabex.init.AppSetting;
import com.cysabex.init.LoginUserSession;
import com.cysabex.net.ApnManager;
import com.cysabex.net.NetState;
import com.cysabex.tool.AppLogs;
import com.cysabex.tool.AppTool;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.TextViewContextListener;
import com.cysabex.util.BitmapOperate;
import com.cysabex.util.FaceUtil;
import com.cysabex.util.FaceUtil.FaceType;
import com.cysabex.util.FaceUtil.MyFaceImageGetter;
import com.cysabex.util.Function;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.StringUtil;
import com.cysabex.util.SystemEnum.DialogType;
import com.cysabex.util.SystemEnum.DialogsIco;
import com.jalreren.BroadcastActions;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.views.BaseView;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;
import com.jalreren.widgets.XScrollView;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * 查看好友信息
 */
public class View_LookFriend extends BaseView {
	/**
	 * Reads the intent extras with their defaults ("toforward" 1, "infostate" 2, "hide" true,
	 * "isalbum" false), then lets a stored friend record override the id, contact id, name and
	 * display name.
	 */
	public View_LookFriend(Context context,Container_Activity activityContainer) {
		super(context,activityContainer);
		Intent intent = getIntent();
		m_ailiaoName = intent.getStringExtra("phone");
		m_ailiaoId = intent.getLongExtra("ailiaoid", 0);
		m_ForwardTo = intent.getIntExtra("toforward", 1);
		m_sceneID = intent.getLongExtra("scene_id", 0);
		m_userShowName = intent.getStringExtra("showname");
		m_userInfoVerified = intent.getIntExtra("infostate", 2);
		m_hideState = intent.getBooleanExtra("hide", true);
		m_isAlbumShow = intent.getBooleanExtra("isalbum", false);
		// A missing friend record, or the logged-in user's own name, marks the page as a
		// stranger's page; both branches load the same layout.
		m_contactInfoAiliao = UserContacts.getInstance().getFriendContactInfo(m_ailiaoName);//取爱聊朋友联系人信息
		if (m_contactInfoAiliao == null || LoginUserSession.UserName.equals(m_ailiaoName) ){
			//不是好友
			isStrangeUser= true;
			setViewLayout(R.layout.view_look_friend);
		}else{
			m_ailiaoId = m_contactInfoAiliao.AiliaoId;
			m_contactID = m_contactInfoAiliao.ContactId;
			m_ailiaoName =m_contactInfoAiliao.AiliaoName;
			// The friend record's ShowName replaces the intent's "showname" only when it is
			// non-empty.
			if(!StringUtil.StringEmpty(m_contactInfoAiliao.ShowName)) m_userShowName =m_contactInfoAiliao.ShowName;
			isStrangeUser=false;
			setViewLayout(R.layout.view_look_friend);
		}		
		// Falls back to the numeric id as display name, e.g. id 12345 gives "12345"; with no id
		// extra this becomes "0".
		if(StringUtil.StringEmpty(m_userShowName)) m_userShowName = String.valueOf(m_ailiaoId);
		// The phone contact is looked up only for a positive contact id; when it is not found,
		// m_contactID is reset to 0 so every later "m_contactID<=0" check treats the user as
		// having no local contact.
		if(m_contactID>0){
			//取手机联系人信息
			m_contactInfoPhone = UserContacts.getInstance().getPhoneContactInfo(m_contactID);
			if(m_contactInfoPhone==null) {
				m_contactID=0;
			}else{
				m_contactName = m_contactInfoPhone.ShowName;
				
			}
		}
		// ForwardTo 1 is exempt from this rule, so its hide value still comes from the "hide"
		// extra.
		if(m_contactInfoAiliao==null&& m_contactID<=0&&m_ForwardTo !=1){//既不是爱聊好友，又没有本地联系人时隐藏状态
			m_hideState = true;
		}
		// These checks run after the one above and win over it: a stranger with no contact opened
		// with ForwardTo 2 is first set hidden, then set back to visible here; ForwardTo 3 without
		// a local contact is always hidden.
		if(m_ForwardTo==2){
			m_hideState = false;
		}else if(m_ForwardTo==3 && m_contactID<=0){
			m_hideState = true;
		}
		// Only the back key is routed to m_keyDownListener.
		getBaseActivity().setActivityKeyDownListener(m_keyDownListener,new int[]{KeyEvent.KEYCODE_BACK});
	}
	@Override
	public void onCreateView(Object initObject) {
		initViews();
		bindListeners();
		refreshFriendInfo();
		getBaseActivity().setActivityResultCallBack(m_activityResultListener);
		
		//收接收刷新几面消息
		m_receiver_lookFriendReceiver = new LookFriendReceiver(this);
		IntentFilter intent = new IntentFilter();
		intent.addAction(LookFriendNotince);
		intent.addAction(BroadcastActions.ACTION_UPDATE_USER_HEAD_IMAGE);//收到好友头像已下载好的广播通知 
		getBaseActivity().registerReceiver(m_receiver_lookFriendReceiver, intent);
		// The same listener object serves as both callbacks of the background load.
		DelegateAgent delegateAgent = new DelegateAgent();
		delegateAgent.SetThreadListener(m_loadDataListener, m_loadDataListener);
		delegateAgent.executeEvent_Logic_Thread();
		// The gift control is looked up here, before regetValue, so the null check covers a layout
		// without that control.
		initMultiGiftControl();
		if(m_multiGiftControl!=null) m_multiGiftControl.regetValue();
	}
	private void initViews() {
		m_view_service_third = findViewById_EX(R.id.view_service_third);
		m_tv_friend_extraOne =(TextView)findViewById_EX(R.id.tv_friend_level_stars);
		m_tv_friend_extraTwo =(TextView)findViewById_EX(R.id.tv_friend_extraTwo);
		m_view_service_first = findViewById_EX(R.id.view_service_first);
		m_view_service_second = findViewById_EX(R.id.view_service_second);
		m_tv_friend_level_stars =(TextView)findViewById_EX(R.id.tv_friend_constellLabel);
		m_view_bottom_bar = findViewById_EX(R.id.view_bottom_bar);
		m_view_bottom_bar_second = findViewById_EX(R.id.view_bottom_bar_second);
		m_tv_friend_ageLabel =(TextView)findViewById_EX(R.id.tv_friend_ageLabel);
		m_tv_friend_constellLabel =(TextView)findViewById_EX(R.id.tv_friend_constellLabel);
		m_tv_friend_number_text =(TextView)findViewById_EX(R.id.tv_friend_number_text);
		m_view_top_bar = findViewById_EX(R.id.view_top_bar);
		m_view_title_bg = findViewById_EX(R.id.view_title_bg);
		// The title background starts fully transparent (alpha 0 out of 255).
		m_view_title_bg.getBackground().setAlpha(0);
		m_iv_back = (ImageView) findViewById_EX(R.id.iv_back);
		m_iv_friend_add = (ImageView) findViewById_EX(R.id.iv_friend_add);
		m_iv_friend_header = (ImageView)findViewById_EX(R.id.iv_friend_header);
		m_iv_friend_shield =(ImageView)findViewById_EX(R.id.iv_friend_shield);
		m_tv_friend_name = (TextView)findViewById_EX(R.id.tv_friend_name);
		m_tv_friend_ageText =(TextView)findViewById_EX(R.id.tv_friend_ageText);
		m_iv_friend_sex_View = (ImageView)findViewById_EX(R.id.iv_friend_sex_View);
		m_tv_friend_constellText = (TextView)findViewById_EX(R.id.tv_friend_constellText);
		m_tv_friend_sign =(TextView)findViewById_EX(R.id.tv_friend_sign);
		m_tv_friendAddress =(TextView)findViewById_EX(R.id.tv_friendAddress);
		m_ll_friend_service_layout = (LinearLayout)findViewById_EX(R.id.ll_friend_service_layout);
		m_iv_friend_vip_View = (ImageView)findViewById_EX(R.id.iv_friend_vip_View);
		m_iv_friend_blue_View = (ImageView)findViewById_EX(R.id.iv_friend_blue_View);
		m_iv_friend_red_View = (ImageView)findViewById_EX(R.id.iv_friend_red_View);
		m_iv_friend_yello_View = (ImageView)findViewById_EX(R.id.iv_friend_yello_View);
		m_iv_friend_toplist_View = (ImageView)findViewById_EX(R.id.iv_friend_toplist_View);
		m_gv_parentGridView = (GridView)findViewById_EX(R.id.gv_parent_View);
		m_gv_parentGridView.setSelector(R.drawable.grid_item_selector);
		m_gv_parentGridLayout= (RelativeLayout)findViewById_EX(R.id.gv_parent_Layout);
		m_rl_parentRelativeLayout = (LinearLayout)findViewById_EX(R.id.rl_parent_Layout);
		m_scrollView = (XScrollView)findViewById_EX(R.id.scrollview);
		m_scrollView.setScrollEnableWhenChildAdded(false);
		m_scrollView.setOnScrollChangedListener(new ScrollChangedListener(this));
		m_scrollView.setOnTouchListener(new ScrollTouchListener(this));
		m_tv_friend_title =(TextView)findViewById_EX(R.id.tv_friend_title);
		// The grid adapter is handed m_array_parentArrayList, the list that addOrMergeGift and
		// PresentSortShow edit.
		m_adapter_parentListAdapter = new FriendParentListAdapter(getBaseActivity(), m_array_parentArrayList);
		m_gv_parentGridView.setAdapter(m_adapter_parentListAdapter);
		m_chatGiftAnimation = (ChatGiftAnimation) findViewById_EX(R.id.chatGiftAnimation);
		m_curst_tabMenuBar = (TabButtomMenuBar)findViewById_EX(R.id.tab_buttom_bar);
		m_curst_tabMenuBar.bindLinearLayout(getBaseActivity(),getBaseActivity());
		// Bottom tab index 3 is focused when a scene id was passed, otherwise index 1.
		m_curst_tabMenuBar.SetFocusToIndex(m_sceneID > 0 ? 3 : 1);
		m_ll_show_album_Layout =(LinearLayout)findViewById_EX(R.id.ll_show_album_Layout);
		m_ll_show_load_Layout_main =(LinearLayout)findViewById_EX(R.id.ll_show_load_Layout);
		m_ll_show_load_layout =(LinearLayout)findViewById_EX(R.id.ll_show_load_layout);
		m_ll_show_error_layout =(LinearLayout)findViewById_EX(R.id.ll_show_error_layout);
		// Queues handler message 11 only when the "isalbum" extra was true.
		if(m_isAlbumShow) m_handler.sendEmptyMessage(11);	
		m_gallery_album = (MyFashGallery)findViewById_EX(R.id.gallery_album);
		m_adapter_album = new MyGalleryAdapter(getBaseActivity());
		// The thumbnail size 93x120 matches the gallery item size set a few lines below.
		m_adapter_album.setShowSmallImageSize(93, 120);
		m_adapter_album.m_showImageType = 1;
		// The gallery adapter is handed m_userAlbumList, which OperaAlbumShow clears and refills.
		m_adapter_album.setItems(m_userAlbumList);
		m_adapter_album.setShowSmallImageDefaultResources(R.drawable.photo_placeholder);
		m_gallery_album.setShowItemSize(93, 120);
		m_gallery_album.setHorizontalSpacing(10);
		m_gallery_album.setAdapter(m_adapter_album);
		m_ll_friend_actions = (LinearLayout)findViewById_EX(R.id.ll_friend_actions); 
		m_numbersList = (NumbersList)findViewById_EX(R.id.numbers_List); 
		m_view_numbers_divider = findViewById_EX(R.id.view_numbers_divider); 
		m_btn_add_friend = (Button)findViewById_EX(R.id.btn_add_friend);
		m_ll_send_message_layout = (LinearLayout)findViewById_EX(R.id.ll_send_message_layout);
		m_tv_friend_action_text =(TextView)findViewById_EX(R.id.tv_friend_action_text);
		m_ll_friend_sub_layout =(LinearLayout)findViewById_EX(R.id.ll_friend_sub_layout);
		m_iv_friend_add_icon =(ImageView)findViewById_EX(R.id.iv_friend_add_icon);
		// The stranger branch applies only when ForwardTo is neither 2 nor 3; ForwardTo 1 swaps
		// the sub layout for the add-friend button and sets the action text.
		if (isStrangeUser && m_ForwardTo !=2 && m_ForwardTo !=3 ) {//陌生人
			if(m_ForwardTo == 1){
				if(m_tv_friend_action_text!=null) {
					m_tv_friend_action_text.setText(getResources().getString(R.string.add_friend_to_chat));
					if(m_ll_friend_sub_layout!=null) m_ll_friend_sub_layout.setVisibility(View.GONE);
					if(m_btn_add_friend!=null) m_btn_add_friend.setVisibility(View.VISIBLE);
				}
			}		
			m_btn_send_message =(Button)findViewById_EX(R.id.btn_send_message);
			// On the user's own page, the add icon and the action row are hidden and only the send
			// button is shown; message counts are read only for other users.
			if (LoginUserSession.UserName.equals(m_ailiaoName)) {
				m_iv_friend_add.setVisibility(View.GONE);
				m_btn_send_message.setVisibility(View.VISIBLE);
				m_ll_friend_actions.setVisibility(View.GONE);
				m_btn_send_message.setOnClickListener(new SelfAddClickListener(this));
			}else{
				m_messageCounts = DB_Messages.getAllNumsByUsernameAndType(m_ailiaoName, 0);
			}
			if(m_messageCounts!=null &&m_messageCounts[0]>0&&m_messageCounts[1]==0){
			}
			// Created lazily here; SendMessagetoChatUIAdd inserts messages only when this is
			// non-null.
			if(m_db_messages==null) m_db_messages = new DB_Messages();
		} else {
			// Friends, plus strangers opened with ForwardTo 2 or 3.
			if(m_ForwardTo==1) {
				if(m_btn_add_friend!=null) m_btn_add_friend.setVisibility(View.VISIBLE);
				if(m_ll_friend_sub_layout!=null) m_ll_friend_sub_layout.setVisibility(View.GONE);
			}
			// ForwardTo 2 never gets the numbers list filled or the gift callback attached.
			if(m_ForwardTo != 2) {
				m_numbersList.ViewCallBack = m_giftCallBack;
				FullNumberList();
			}
			// In this branch only ForwardTo 2 and 3 load message counts and create m_db_messages,
			// so with ForwardTo 1 both stay null.
			if(m_ForwardTo==3 ||m_ForwardTo==2) {
				//取消息数量
				m_messageCounts = DB_Messages.getAllNumsByUsernameAndType(m_ailiaoName, 0);
				if(m_messageCounts!=null &&m_messageCounts[0]>0&&m_messageCounts[1]==0){
				}
				if(m_db_messages==null) m_db_messages = new DB_Messages();
			}
		}
	}
	
	private LinearLayout m_ll_send_message_layout;
	XScrollView m_scrollView;
	Button m_btn_add_friend;
	/**
	 * Row of friend actions, hidden on the user's own page.
	 */
	private LinearLayout m_ll_friend_actions;//好友操作项
	TextView m_tv_friend_action_text;
	private ImageView m_iv_friend_add_icon;
	private LinearLayout m_ll_friend_sub_layout;//子对象布局
	private View m_view_numbers_divider;

	/**
	 * One listener shared by the add-friend button and the send-message row.
	 */
	View.OnClickListener m_sendClickListener  = new SendClickListener(this);
	
	/**
	 * Widgets that may be absent from the layout are null-checked; the rest are expected to be
	 * found by initViews.
	 */
	private void bindListeners(){
		this.m_gallery_album.setOnItemClickListener(new AlbumItemClickListener(this));
		if(m_btn_add_friend!=null) this.m_btn_add_friend.setOnClickListener(m_sendClickListener);
		if(m_ll_send_message_layout!=null) this.m_ll_send_message_layout.setOnClickListener(m_sendClickListener);
		if(this.m_ll_friend_sub_layout!=null) this.m_ll_friend_sub_layout.setOnClickListener(new ExtraClickListener(this));
		this.m_iv_friend_add.setOnClickListener(new AddIconClickListener(this));
		this.m_iv_friend_header.setOnClickListener(new ShieldClickListener(this));
		this.m_iv_back.setOnClickListener(new BackClickListener(this));
		this.m_ll_friend_service_layout.setOnClickListener(new ServiceClickListener(this));
		this.m_gv_parentGridView.setOnTouchListener(new GridTouchListener(this));
		this.m_gv_parentGridView.setOnItemClickListener(new GridItemClickListener(this));
		m_ll_show_error_layout.setOnClickListener(new ErrorLayoutClickListener(this));
	}

	/**
	 * Builds the star rating as text: each star appends the resource id's digits as placeholder
	 * text and covers them with an ImageSpan of the star drawable. For number 3 the builder holds
	 * three copies of that text, each with its own span; zero or a negative number shows the "no
	 * rating" string instead.
	 */
	private void showStarLevel(int number){
		SpannableStringBuilder builder = new SpannableStringBuilder();
		int  start,end= 0;
		String content = "";
		if(number<=0){
		   content = getBaseActivity().getString(R.string.no_rating_yet);
			builder.append(content);
		}else{
			Drawable drawable = getResources().getDrawable(R.drawable.friend_level_star);
			// 16dp converted to pixels for the current density, e.g. 32px at density 2.0; one
			// drawable instance with these bounds is shared by every span.
			int bigWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
			drawable.setBounds(0, 0, bigWidth, bigWidth);
			String iconName = String.valueOf(R.drawable.friend_level_star);
			for(int i=0;i<number;i++){
				start = builder.length();
				content = iconName;
				builder.append(content);
				end = builder.length();
				ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
				builder.setSpan(span,start ,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		m_tv_friend_level_stars.setText(builder);
	}
	
	/**
	 * Merges a received gift into the grid list by m_giftId. A match adds one to that entry's
	 * count and stops at the first match. A new id is appended and the list is re-sorted. The
	 * first item into an empty list is added without sorting. Null entries are skipped. Handler
	 * message 7 is sent whenever the guard passes.
	 */
	private void addOrMergeGift(GiftListInfo gt){
		if(gt==null ||m_gv_parentGridView==null || m_array_parentArrayList==null) return;
		boolean isMerge= false;
		int size = m_array_parentArrayList.size();
		if(size==0) {
			m_array_parentArrayList.add(gt);
		}else{
			GiftListInfo glid = null;
			long glidId= 0;
			for(int i=0;i<size;i++){
				glid = m_array_parentArrayList.get(i);
				if(glid==null) continue;
				glidId = glid.m_giftId;
				if(glidId==gt.m_giftId){
						glid.m_receverCcount += 1;
						m_array_parentArrayList.set(i, glid);
						isMerge = true;
						break;
				}
			}
			if(!isMerge) {
				m_array_parentArrayList.add(gt);
				sortGiftList();
			}
		}
		m_handler.sendEmptyMessage(7);
	}
	/**
	 * Notice dialog with only an OK button; the phone and id are passed to the OK listener.
	 */
	public void ShowDialog(final String statusText,String phone,long ailiao_id){
		CustomizeDialogs myDialog = new CustomizeDialogs(getBaseActivity());
		myDialog.setDialogIco(DialogsIco.Logo);
		myDialog.setTitle(R.string.dialog_title_notice);
		myDialog.setMessage(statusText);
		myDialog.setButtonProperty(DialogType.ok,new DialogOkListener(this,phone,ailiao_id));
		myDialog.show();
	}
	
	
	/**
	 * The check below replaces m_ailiaoName with "80000" and hides the add icon, and the new name
	 * is used by every later step that reads m_ailiaoName, including the online check here.
	 */
	private void refreshFriendInfo(){
		//显示头像
		if(LoginUserSession.CheckNumberIsMishu(m_ailiaoName)){
			m_iv_friend_add.setVisibility(View.GONE);
			m_ailiaoName ="80000";
			refreshFriendHeader("80000",true);
		}else{
			refreshFriendHeader(m_ailiaoName,true);
		}
		//文本显示
		if(!StringUtil.StringEmpty(m_contactName)) {
			m_tv_friend_name.setText(m_contactName);
		}else if(!StringUtil.StringEmpty(m_userShowName)) {
			m_tv_friend_name.setText(m_userShowName);
		}else{
			m_userShowName = String.valueOf(m_ailiaoId);
		}
		boolean isOnLine = FriendOnLine.CheckUserOnLine(m_ailiaoName);
		updateFriendStatus(m_ailiaoName,isOnLine,null,true);
	}
	
	/**
	 * The numbers list is shown only for a friend whose name is not the last logged-in user; an
	 * empty name counts as not self.
	 */
	public void FullNumberList(){
		if(m_contactInfoAiliao!=null && (StringUtil.StringEmpty(m_ailiaoName) || !m_ailiaoName.equals(LoginUserSession.getLastUserName()) )){//自己不显示号码栏
			m_numbersList.setVisibility(View.VISIBLE);
			m_view_numbers_divider.setVisibility(View.VISIBLE);
		}else{
			m_numbersList.setVisibility(View.GONE);
			m_view_numbers_divider.setVisibility(View.GONE);
		}
		if( m_numbersList!=null){
			// A stored phone contact supplies its own phone list and prefers the contact name;
			// otherwise a one-entry list is built from the user name.
			if(m_contactInfoPhone !=null){//有下存联系人
				m_numbersList.bindLinearLayout(m_ailiaoName,m_ailiaoId,StringUtil.StringEmpty(m_contactName) ? m_userShowName : m_contactName,m_contactInfoPhone.PhoneList,false);
			}else{//没有预存联系人
				ArrayList<ContactInfoPhone$PhoneInfo> phoneList = new ArrayList<ContactInfoPhone$PhoneInfo>();
				phoneList.add(new ContactInfoPhone$PhoneInfo(String.valueOf(m_ailiaoName)));
				// Numbers are passed as hidden unless the friend record exists and its
				// m_hideAccountInfo is 0.
				if(m_contactInfoAiliao!=null && m_contactInfoAiliao.m_hideAccountInfo==0){//用户没隐藏自己电话
					m_numbersList.bindLinearLayout(m_ailiaoName,m_ailiaoId,StringUtil.StringEmpty(m_userShowName) ? m_contactName : m_userShowName,phoneList,false);
				}else{
					m_numbersList.bindLinearLayout(m_ailiaoName,m_ailiaoId,StringUtil.StringEmpty(m_userShowName) ? m_contactName : m_userShowName,phoneList,true);//隐藏用户电话信息
				}
			}
		}
	}
	
	
	/** 送礼发送 **/
	final void showSendGiftDialog(GiftListInfo gf){
		GiftShowDialogs dialog =UserChatingHelper.showDialogToSendGift(getBaseActivity(),gf);
		dialog.setShowModel(1);
		dialog.SetListener(new GiftDialogListener(this));
		dialog.show();
	}
	
	/**
	 * Static bridges that let the helper listener classes reach these private methods.
	 */
	static void callSendGiftRequest(View_LookFriend view, GiftListInfo gf, boolean isShowAnimation){
		view.sendGiftRequest(gf, isShowAnimation);
	}

	static void callRefreshFriendHeader(View_LookFriend view, String userName){
		view.refreshFriendHeader(userName, true);
	}

	static void callRefreshPhoneContact(View_LookFriend view, String userName){
		view.refreshPhoneContact(userName);
	}

	/**
	 * The network check comes before the null-gift check, so offline users get the settings prompt
	 * even for a null gift. The gift and the animation flag travel to GiftLogicListener inside one
	 * EventArges.
	 */
	private void sendGiftRequest(GiftListInfo gf,boolean isShowAnimation){
		if(!NetState.CheckNetConnection()) {
			AppTool.ShowNetMissToSetting(getBaseActivity());
			return;
		}
		if(gf==null) return;
		DelegateAgent delegateAgent = new DelegateAgent();
		delegateAgent.SetLogic_EventArges(new EventArges(gf,isShowAnimation));
		delegateAgent.SetListener_Logic_Thread(new GiftLogicListener(this));
		delegateAgent.executeEvent_Logic_Thread();
	}
	
	MultiGiftControl m_multiGiftControl;
	/**初始送礼GIRD**/
	private void initMultiGiftControl(){
		if(m_multiGiftControl==null) {
			m_multiGiftControl = (MultiGiftControl)findViewById_EX(R.id.multiGiftControl);
			m_multiGiftControl.SetViewCallBackListener(new MultiGiftCallBackListener(this));
		}
	}
	
   /**
    * Returns false only when asked to hide and the control was never found. Showing initializes
    * the control first and changes nothing if it is already visible; hiding also removes
    * focusability.
    */
   boolean showMultiGift(boolean show){
	   boolean b = true;
		if(show){//显示赠礼列表
			initMultiGiftControl();
			if(m_multiGiftControl!=null && m_multiGiftControl.getVisibility()!= View.VISIBLE) {
				m_multiGiftControl.setVisibility(View.VISIBLE);
				m_multiGiftControl.invalidate();
			}
		}else{//隐去带赠列表
			if(m_multiGiftControl!=null){
				m_multiGiftControl.setVisibility(View.GONE);
				m_multiGiftControl.setFocusable(false);
				m_multiGiftControl.setFocusableInTouchMode(false);
			}else b = false;
		}
		return b;
   }
	

	/**
	 * Same gift dialog as showSendGiftDialog, but it sets no show model and uses GiftShowListener.
	 */
	void showGiftDialog(GiftListInfo gs){
		if(gs==null) return;
		GiftShowDialogs giftDs = UserChatingHelper.showDialogToSendGift(getBaseActivity(), gs);
		giftDs.SetListener((new GiftShowListener(this)));
		giftDs.show();
	}

	
	
	int m_scrollOffset;
	NumbersList m_numbersList;
	public LinearLayout m_ll_show_album_Layout;//显示相册布局
	public LinearLayout m_ll_show_load_Layout_main;
	public LinearLayout m_ll_show_load_layout;
	public LinearLayout m_ll_show_error_layout;
	public TabButtomMenuBar m_curst_tabMenuBar;
	public ImageView m_iv_friend_vip_View;
	public ImageView m_iv_friend_blue_View;
	public ImageView m_iv_friend_red_View;
	public ImageView m_iv_friend_yello_View;
	public ImageView m_iv_friend_toplist_View;
	public RelativeLayout m_gv_parentGridLayout;
	public GridView m_gv_parentGridView;
	public LookFriendReceiver m_receiver_lookFriendReceiver;
	/**
	 * Action the receiver registered in onCreateView listens for.
	 */
	public static final String LookFriendNotince = "com.ailiao.lookfriend";
	/**
	 * Shows a progress dialog that cannot be cancelled, then runs m_addFriendListener on a logic
	 * thread.
	 */
	public void ReceiverAddFriend(){
		getBaseActivity().GetProgreeDialogs().setTitle(getResources().getString(R.string.accepting_friend_request));
		getBaseActivity().GetProgreeDialogs().setCancelable(false);
		getBaseActivity().GetProgreeDialogs().show();
		DelegateAgent delegateAgent = new DelegateAgent();
		delegateAgent.SetThreadListener(m_addFriendListener, m_addFriendListener);
		delegateAgent.executeEvent_Logic_Thread();
	}
   /**
    * The shield icon's visibility follows isShield.
    */
   public void setFriendButtonInfo(){
		if(isShield) m_iv_friend_shield.setVisibility(View.VISIBLE);
		else m_iv_friend_shield.setVisibility(View.GONE);
	}
	/**
	 * Without a local contact (m_contactID<=0), the add-contact screen opens. It is prefilled with
	 * the contact name, or else the display name. It carries an empty number when no friend record
	 * is loaded or the friend hides account info (1), and otherwise uses the user name as the
	 * number. With a contact, the edit screen opens for that contact id.
	 */
	public void UserContactAddEdit(){
		Intent intent;
		if(m_contactID<=0){//添加联系人，预先带上好友的联系方式
			String showName = "";
			if(!StringUtil.StringEmpty(m_contactName)) {
				showName = m_contactName;
			}else{
				showName = m_userShowName;
			}
			if(m_myFriendInfo!=null) {
				if(m_myFriendInfo.m_hideAccountInfo==1) {//如果隐藏了帐号信息 ，则不保存
					intent =ViewIntent.View_ContactEdit("", 2, showName,null);	
					ViewInstance.StartActivity(ViewEventTag.View_EditContact,getBaseActivity(), intent);
				}else {
					intent =ViewIntent.View_ContactEdit(0l,m_ailiaoName ,m_ailiaoName ,2, 2, showName,null);	
					ViewInstance.StartActivity(ViewEventTag.View_EditContact,getBaseActivity(), intent);
				}
			}else {
				intent =ViewIntent.View_ContactEdit("", showName);	
				ViewInstance.StartActivity(ViewEventTag.View_EditContact,getBaseActivity(), intent);
			}
		}else{
			intent =ViewIntent.View_ContactEdit(m_contactID,null,m_ailiaoName,1,2);
			ViewInstance.StartActivity(ViewEventTag.View_EditContact,getBaseActivity(), intent);
		}
	}
	/**
	 * Chats with the number focused in the numbers list, falling back to the user name, and passes
	 * mode 2 and the scene id.
	 */
	public void UserSendMessage(){
		ContactInfoPhone$PhoneInfo focusPhoneItem = m_numbersList.getAilialFocusPhoneItem();
		String phone = focusPhoneItem!=null ? focusPhoneItem.m_body : m_ailiaoName;
		ViewInstance.StartActivity(ViewEventTag.View_Chating,getBaseActivity(), ViewIntent.View_Chating(m_ailiaoId, phone, m_userShowName, 2, m_sceneID));
	}
	/**
	 * Reloads the album and, if asked, the gift list. getSender is cast to Boolean, so a null
	 * sender throws and the outer catch drops the rest. On success the paths are set before
	 * OperaAlbumShow converts the map, then message 12 is sent. On failure message 13 is sent
	 * unless m_albumLoadFailed is already true, in which case 12 is sent. Exceptions in both
	 * blocks are swallowed.
	 */
	void loadAlbumAndGifts(boolean isggiftReuest){
		try{
			EventArges eventArges=UserAlbumHelper.getUserAlbumListByListMap(UserAlbumInfo.class, m_ailiaoName);
			if((Boolean)eventArges.getSender() ){//相册刷新成功时从sdcard读出
				List_HashMap<Long,UserAlbumInfo> updateAlbumInfo = (List_HashMap<Long, UserAlbumInfo>) eventArges.getEventAges();
				if(updateAlbumInfo!=null && updateAlbumInfo.size()>0){
					ReadAlbumListSetPath(updateAlbumInfo);
					OperaAlbumShow(updateAlbumInfo);
				}
				m_handler.sendEmptyMessage(12);	
			}else{//刷新失败
				if(!m_albumLoadFailed){
					m_handler.sendEmptyMessage(13);	
				}else{
					m_handler.sendEmptyMessage(12);	
				}
			}
			try{
				int size = m_userAlbumList.size();
				// View.post moves the album count onto the UI thread.
				m_ll_show_album_Layout.post(new AlbumCountPostRunnable(this,size));  //屏示是否有相册信息
				//开始从服器加载光屏图片到本地
				if(m_nums_photo<=0) {
					m_nums_photo = m_gallery_album.getShowCount();
				}else if(!NetState.CheckWifiNetWork() && ApnManager.getCurrentApnInUseToType()<3){
					m_nums_photo = 1;
				}
				NetWorkImageInfoBase iamgeInfo=null;
				// Downloads up to m_nums_photo images that lack a local path. Every image examined
				// leaves m_userAlbumListTemp whether its download worked or not, so the queue
				// keeps only later images. Example: limit 3 and 5 images on Wi-Fi examines indexes
				// 0 to 2 and leaves the last two queued.
				for(int i=0;i<m_nums_photo && i<size;i++){
					iamgeInfo = m_userAlbumList.getIndex(i);
					if(StringUtil.StringEmpty(iamgeInfo.m_icoPath)){
						if(UserAlbumHelper.checkUserAlbum(m_ailiaoName,iamgeInfo.m_id,iamgeInfo.m_icoNetWorkUrl)){//下载相册图片到SDCARD
							iamgeInfo.m_icoPath = MediaManager.UserFileSearch(m_ailiaoName, MediaManager.FileType.Album,iamgeInfo.getImageName());
							m_handler.sendEmptyMessage(10);
							if(m_userAlbumListTemp!=null && m_userAlbumListTemp.containsKey(iamgeInfo.m_id))	{
								m_userAlbumListTemp.remove(iamgeInfo.m_id);
							}
						}else{
							if(m_userAlbumListTemp!=null && m_userAlbumListTemp.containsKey(iamgeInfo.m_id)) {
								m_userAlbumListTemp.remove(iamgeInfo.m_id);
							}
						}
					}else{
						if(m_userAlbumListTemp!=null && m_userAlbumListTemp.containsKey(iamgeInfo.m_id)) {
							m_userAlbumListTemp.remove(iamgeInfo.m_id);
						}
					}
				}
				m_handler.sendEmptyMessage(16);
			}catch(Exception ex){
			}
			// The friend's received gifts are fetched only when the flag is set, and shown through
			// PresentSortShow.
			if(isggiftReuest){
				ReceivedGiftInfo rgi =ChatServerHelper.getFriendReceverGiftList(m_ailiaoName);	
				if(rgi!=null) {
					AppLogs.PrintAiliaoLog("====rgi.list.size()====="+rgi.list.size());
					PresentSortShow(rgi.list, rgi.giftCount);//刷新礼物列表
				}
			}
		}catch(Exception ex){
		}
	}
	//加载下一个相册
	final void loadNextAlbumImage(){
		if(m_userAlbumListTemp!=null &&m_userAlbumListTemp.size()>0) {
			NetWorkImageInfoBase iamgeInfo = m_userAlbumListTemp.getIndex(0);//取第一个
			if(iamgeInfo!=null){
				if(StringUtil.StringEmpty(iamgeInfo.m_icoPath)) {
					DelegateAgent delegateAgent = getDelegateAgent();
					delegateAgent.SetLogic_EventArges(new EventArges(iamgeInfo));
					delegateAgent.SetThreadListener(m_albumImageListener, m_albumImageListener);
					delegateAgent.executeEvent_Logic_Thread();
				}else{
					if(m_userAlbumListTemp!=null && m_userAlbumListTemp.containsKey(iamgeInfo.m_id)) {//已有不用下载
						m_userAlbumListTemp.remove(iamgeInfo.m_id);
					}
					m_handler.sendEmptyMessage(16);
				}
			}else
				m_handler.sendEmptyMessage(16);
		}
	}
	/**
	 * Upper bound on images loadAlbumAndGifts downloads per call; may be changed there.
	 */
	public int m_nums_photo=3;
	boolean m_isAlbumShow=false;
	boolean m_albumLoadFailed =false;
	
	//删除好友
	public void DeleteFriend(){
		CustomizeDialogs myDialog = new CustomizeDialogs(getBaseActivity());
		myDialog.setTitle(R.string.dialog_title_notice);
		myDialog.setMessage(getResources().getString(R.string.delete_friend_confirm));
		myDialog.setButtonProperty(DialogType.ok_cancel,new DeleteFriendConfirmListener(this));
		myDialog.show();
	}
	private MyFaceImageGetter m_faceImageGetter=null;
	/**
	 * Counts the message and inserts it when counts and the DB helper exist, then tells the chat
	 * screen by broadcast only if the message has a positive _ID.
	 */
	public void SendMessagetoChatUIAdd(DB_Messages.MessageInfo mInfo){
		if(m_messageCounts!=null) m_messageCounts[0] +=1;
		if(m_db_messages!=null) m_db_messages.InsertMessage(mInfo);
		//发送添加到聊天VIEW
		if(mInfo!=null && mInfo._ID>0){
			Intent intent = new Intent();
			intent.setAction("com.jalreren.main.ActivityChat");
			intent.putExtra("event_tag", 5);
			intent.putExtra("gid",0l);
			intent.putExtra("mid",mInfo._ID);
			intent.putExtra("index",mInfo.msgType);
			AppSetting.ThisApplication.sendBroadcast(intent);
		}
	}
	
	/**
	 * Type 0 shows the request-sent text and type 1 the now-friends text; any other type sets no
	 * message on the shared dialog.
	 */
	public void UserMessageDialog(int type){
		CustomizeDialogs myDialog = getBaseActivity().GetDialogs();
		myDialog.setDialogIco(DialogsIco.Logo);
		myDialog.setTitle(R.string.dialog_title_notice);
		if(type==0){
			myDialog.setMessage(getResources().getString(R.string.friend_request_sent));
		}else if(type==1){
			myDialog.setMessage(getResources().getString(R.string.now_friends));
		}
		myDialog.setButtonProperty(DialogType.ok,null);
		myDialog.show();
	}
	
	/**
	 * Packs the result code, group id, number, id and auto-message id as extras for the
	 * create-message screen.
	 */
	public void startActivityToCreateGroup(int ERR_CODE, long gid, String userPhoneNumber, long aliaoid, long automsgid){
		Intent intent = new Intent();
		intent.putExtra("create_id", ERR_CODE);
		intent.putExtra("gid", gid);
		intent.putExtra("phoneStr", userPhoneNumber);
		intent.putExtra("ailiaoID", aliaoid);
		intent.putExtra("automsgid", automsgid);
		ViewInstance.StartActivity(ViewEventTag.View_CreateMSG,getBaseActivity(), intent);
	}
	/**
	 * When not shielded, the action goes through an OK/cancel confirmation. When already shielded,
	 * it checks the network and starts m_roundFriendListener at once.
	 */
	public void roundFriendBack(){
		if(!isShield){
			CustomizeDialogs myDialog = new CustomizeDialogs(getBaseActivity());
			myDialog.setTitle(R.string.dialog_title_notice);
			myDialog.setMessage(getResources().getString(R.string.are_you_sure));
			myDialog.setButtonProperty(DialogType.ok_cancel,new RoundFriendConfirmListener(this));
			myDialog.show();
		}else{
			if(!NetState.CheckNetConnection()) {
				AppTool.ShowNetMissToSetting(getBaseActivity());
				return;
			}
			DelegateAgent delegateAgent = getDelegateAgent();
			delegateAgent.SetThreadListener(m_roundFriendListener, m_roundFriendListener);
			delegateAgent.executeEvent_Logic_Thread();
		}
	}
	/**
	 * The network check runs before the progress dialog, so the dialog is never shown offline.
	 */
	public void AddFriendRequest(){
		if(!NetState.CheckNetConnection()) {
			AppTool.ShowNetMissToSetting(getBaseActivity());
			return;
		}
		getBaseActivity().GetProgreeDialogs().setTitle(getResources().getString(R.string.sending_friend_request));
		getBaseActivity().GetProgreeDialogs().setCancelable(false);
		getBaseActivity().GetProgreeDialogs().show();
		DelegateAgent delegateAgent = new DelegateAgent();
		delegateAgent.SetThreadListener(m_requestFriendListener, m_requestFriendListener);
		delegateAgent.executeEvent_Logic_Thread();
	}
	
	/**
	 * Replaces the grid list with the given gifts, sorts it, and sends message 7 with the total
	 * count as its obj. It then clears the caller's list. Null or empty input leaves the grid
	 * untouched.
	 */
	public void PresentSortShow(ArrayList<GiftListInfo> giftListInfo, int gGiftCont){
		if(giftListInfo!=null && giftListInfo.size()>0){
			m_array_parentArrayList.clear();
			m_array_parentArrayList.addAll(giftListInfo);
			sortGiftList();
			m_handler.sendMessage(m_handler.obtainMessage(7, gGiftCont));
			giftListInfo.clear();
		}
	}
	/**
	 * Order is defined by GiftSortComparator; addOrMergeGift and PresentSortShow both use it.
	 */
	private void sortGiftList(){
		Collections.sort(m_array_parentArrayList, new GiftSortComparator(this));
	}
	
	/**
	 * Converts the map to base image entries, replaces the displayed list, appends the same
	 * entries to the download queue (created with capacity 18 if missing), sends message 10, and
	 * clears the caller's map.
	 */
	public void OperaAlbumShow(List_HashMap<Long, UserAlbumInfo> updateAlbumInfo){//把下载好的相册显示到光屏
		if(updateAlbumInfo==null || updateAlbumInfo.size()<=0) return;
		List_HashMap<Long, NetWorkImageInfoBase> temp  = updateAlbumInfo.convertMap(Long.class, NetWorkImageInfoBase.class);
		if(m_userAlbumList!=null) {
			m_userAlbumList.clear();
			m_userAlbumList.addAll(temp);
		}
		if(m_userAlbumListTemp==null) m_userAlbumListTemp = new List_HashMap<Long, NetWorkImageInfoBase>(18);
		m_userAlbumListTemp.addAll(temp);
		m_handler.sendEmptyMessage(10);
		updateAlbumInfo.clear();
	}
	
	
	/**
	 * Acts only when at least one of the VIP, blue, red or yellow flags is set; m_TopList alone
	 * changes nothing. With no ServerState, visibility is left as the layout set it.
	 */
	public void setFriendServiceInfo(){//显示好友扩展状态
		if(ServerState!=null){
			if(ServerState.m_blueAugerState||ServerState.m_redAugerState||ServerState.m_VipAugerState||ServerState.m_yellowAugerState){
				m_ll_friend_service_layout.setVisibility(View.VISIBLE);
				m_view_service_first.setVisibility(View.VISIBLE);
				m_view_service_second.setVisibility(View.VISIBLE);
				if(ServerState.m_VipAugerState) m_iv_friend_vip_View.setVisibility(View.VISIBLE);
				else m_iv_friend_vip_View.setVisibility(View.GONE);
				if(ServerState.m_blueAugerState)m_iv_friend_blue_View.setVisibility(View.VISIBLE);
				else m_iv_friend_blue_View.setVisibility(View.GONE);
				if(ServerState.m_redAugerState)m_iv_friend_red_View.setVisibility(View.VISIBLE);
				else m_iv_friend_red_View.setVisibility(View.GONE);
				if(ServerState.m_yellowAugerState)m_iv_friend_yello_View.setVisibility(View.VISIBLE);
				else m_iv_friend_yello_View.setVisibility(View.GONE);
				if(ServerState.m_TopList)m_iv_friend_toplist_View.setVisibility(View.VISIBLE);
				else m_iv_friend_toplist_View.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Built once and reused for the signature text.
	 */
	MyFaceImageGetter getFaceImageGetter() {
		if(m_faceImageGetter==null){
			m_faceImageGetter = new MyFaceImageGetter();
			m_faceImageGetter.setFaceType(FaceType.DefaultFace);
			m_faceImageGetter.setImageSizeBySystemSize(Function.GetResourcesDimension(R.dimen.info_face_size, 17));
		}	
		return m_faceImageGetter;
	}
	
	public LinearLayout m_rl_parentRelativeLayout=null;	
	/**
	 * Sets both the small icon path and the full image path from the user's album folder; the
	 * second search passes true.
	 */
	public void ReadAlbumListSetPath(List_HashMap<Long, UserAlbumInfo> updateAlbumInfo){//取光屏相册显示文件路径
		if(updateAlbumInfo!=null && updateAlbumInfo.size()>0){
			for (Map.Entry<Long, UserAlbumInfo> entry : updateAlbumInfo.entrySet()) {
				entry.getValue().m_icoPath = MediaManager.UserFileSearch(m_ailiaoName, MediaManager.FileType.Album,entry.getValue().getImageName());//从SDCARD中取相片
				entry.getValue().m_imagePath = MediaManager.UserFileSearch(m_ailiaoName, MediaManager.FileType.Album,entry.getValue().getImageName(),true);//从SDCARD中取相片
			}
		}
	}
	
	//重新读取本地手机联系人并刷新号码栏
	private void refreshPhoneContact(String userName){
		m_contactInfoPhone = UserContacts.getInstance().getPhoneContactInfo(m_contactID);
		if(m_contactInfoPhone!=null){
			if(m_tv_friend_name!=null) m_tv_friend_name.setText(m_contactInfoPhone.ShowName);
			if(m_numbersList!=null) m_numbersList.bindLinearLayout(userName,m_ailiaoId,StringUtil.StringEmpty(m_contactName) ? m_userShowName : m_contactName,m_contactInfoPhone.PhoneList,false);
			if(m_numbersList!=null){
				m_numbersList.setVisibility(View.VISIBLE);
				m_view_numbers_divider.setVisibility(View.VISIBLE);
			}
		}
	}
	
	//显示头像，缓存中没有时从本地联系人取；同时显示签名
	private boolean refreshFriendHeader(String userName,boolean updateAll){
		m_headerBitmap = MemoryCache.getInstance().GetHeader(userName);
		if(m_headerBitmap!=null){
			m_iv_friend_header.setImageDrawable(new RoundedBitmapDisplayer.RoundedDrawable(m_headerBitmap, 400, 0));
		}else if(updateAll && m_contactInfoPhone!=null && m_contactInfoPhone.ContactId>0){
			UserHeaderSign.SaveHeaderContactToAiliao(userName, m_contactInfoPhone.ContactId, m_handler, 3);
		}
		if(updateAll && m_tv_friend_sign!=null){
			m_tv_friend_sign.setText(FaceUtil.GetFaceShowString(MemoryCache.getInstance().GetSign(userName), getFaceImageGetter(), true));
			setTextViewContextListener(m_tv_friend_sign);
		}
		return false;
	}
	
	/**
	 * LinkMovementMethod makes the spans in the text clickable.
	 */
	void setTextViewContextListener(TextView view){
		TextViewContextListener.ContextListener(getBaseActivity(), view);
		view.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	final void updateFriendStatus(String userName,boolean isOnline,String findFromTag,boolean updateAll){
	}
	@Override
	public void onDestroyView(Object destroyObject) {
		if(m_receiver_lookFriendReceiver!=null) {
			getBaseActivity().unregisterReceiver(m_receiver_lookFriendReceiver);
			m_receiver_lookFriendReceiver = null;
		}
		if(m_numbersList!=null) {
			m_numbersList.onDestroy();
			m_numbersList = null;
		}
		if(m_adapter_album!=null){
			m_adapter_album.destroy();
			m_adapter_album = null;
		}
		if(m_faceImageGetter!=null){
			m_faceImageGetter =null;
			m_adapter_album = null;
		}
		if(m_userAlbumList!=null && m_userAlbumList.size()>0) {
			m_userAlbumList.clear();
		}
		if(m_userAlbumListTemp!=null && m_userAlbumListTemp.size()>0){
			m_userAlbumListTemp.clear();
			m_userAlbumListTemp =null;
		}
		BitmapOperate.BitmapRecycle(m_headerBitmap);
		if(m_multiGiftControl!=null){
			m_multiGiftControl =null;
		}
		System.gc();
	}
	
	ImageView m_iv_back;
	ImageView m_iv_friend_add;
	Button m_btn_send_message;
	ImageView m_iv_friend_header;
	Bitmap m_headerBitmap;
	ImageView m_iv_friend_shield;
	TextView m_tv_friend_name;
	public TextView m_tv_friend_ageText;
	TextView m_tv_friend_ageLabel;
	ImageView m_iv_friend_sex_View;
	public TextView m_tv_friend_constellText;
	TextView m_tv_friend_constellLabel;
	TextView m_tv_friend_title;
	TextView m_tv_friend_sign;
	public TextView m_tv_friendAddress;
	MyFashGallery m_gallery_album;
	MyGalleryAdapter m_adapter_album;
	LinearLayout m_ll_friend_service_layout;
	TextView m_tv_friend_number_text;
	private TextView m_tv_friend_level_stars;
	TextView m_tv_friend_extraOne;
	TextView m_tv_friend_extraTwo;
	View m_view_top_bar;
	View m_view_title_bg;
	View m_view_bottom_bar;
	View m_view_bottom_bar_second;
	private View m_view_service_first;
	private View m_view_service_second;
	private View m_view_service_third;
	ChatGiftAnimation m_chatGiftAnimation;
	boolean m_isLoaded=false;
	
	public long m_ailiaoId=0l;
	public int m_ForwardTo=0;
	public long m_sceneID=0l;
	public boolean m_hideState =true;
	public int m_userInfoVerified=2;
	public boolean isStrangeUser=false;//是否陌生人
	public long m_contactID=0;
	DB_MyFriends.MyFriendInfo m_myFriendInfo=null;
	public boolean isShield=false;//是否屏蔽
	String m_friendRemark="";
	public String m_contactName;
	public String m_ailiaoName;
	public String m_userShowName;
	public ContactInfoAiliao m_contactInfoAiliao;//爱聊联系人
	public ContactInfoPhone m_contactInfoPhone;//本地手机联系人
	ReadImageViewDialogs m_readImageDialog=null;
	/**
	 * Album entries the gallery shows, keyed by image id; refilled by OperaAlbumShow.
	 */
	public List_HashMap<Long, NetWorkImageInfoBase> m_userAlbumList =new List_HashMap<Long, NetWorkImageInfoBase>(18);
	/**
	 * Queue of album images still to download; emptied by loadAlbumAndGifts and
	 * loadNextAlbumImage.
	 */
	public List_HashMap<Long, NetWorkImageInfoBase> m_userAlbumListTemp =null;
	public DB_OpenServices$ServicesInfo ServerState=null;
	boolean m_isPresentLoaded=false;
	public FriendParentListAdapter m_adapter_parentListAdapter=null;
	/**
	 * Gift entries behind the grid; edited only on the paths above and re-sorted after each
	 * change.
	 */
	public ArrayList<GiftListInfo>   m_array_parentArrayList=new ArrayList<GiftListInfo>();
	/**
	 * Message counts from DB_Messages; index 0 is raised by SendMessagetoChatUIAdd.
	 */
	private int[] m_messageCounts=null;
	DB_Messages m_db_messages = null;
	
	CallBackListener m_activityResultListener = new ActivityResultListener(this);
	/**
	 * Receives the numbered messages sent from the loading and gift paths.
	 */
	Handler m_handler = new LookFriendHandler(this);
	CallBackListener m_addFriendListener = new ReceiverAddFriendListener(this);
	CallBackListener m_requestFriendListener = new RequestFriendListener(this);
	CallBackListener m_roundFriendListener = new RoundFriendListener(this);
	CallBackListener m_friendStateListener = new FriendStateListener(this);
	CallBackListener m_albumImageListener = new AlbumImageListener(this);
	FastCallBack m_giftCallBack = new GiftCallBack(this);
	CallBackListener m_loadDataListener = new LoadDataListener(this);
	CallBackListener m_friendDataListener = new FriendDataListener(this);
	private int[] m_levelTextIds = {R.string.level_1, R.string.level_2, R.string.level_3, R.string.level_4, R.string.level_5};
	CallBackListener m_keyDownListener = new KeyDownListener(this);
	
}
