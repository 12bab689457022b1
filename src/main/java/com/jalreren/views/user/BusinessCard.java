/*
 * Runs the user's own profile-card editor page: on first resume it binds the views, shows the
 * cached avatar and starts a background load of album entries, the stored user record and the
 * signature, handing results to uiHandler as messages 4, 5 and 2. Edits come from the text fields
 * and from child activities (city, signature, camera, gallery, crop), whose results return through
 * onActivityResult into the m_user*Str fields. saveUserInfo copies the fields and writes them to
 * the local user tables through saveCallback, closing the page when asked. Leaving by back
 * compares those fields with the stored record in isInfoUnchanged and asks for confirmation before
 * finishing.
 */
package com.jalreren.views.user;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysabex.contacts.MemoryCache;
import com.cysabex.contacts.UserHeaderSign;
import com.cysabex.contacts.server.UserAlbumHelper;
import com.cysabex.control.TipView;
import com.cysabex.control.crop.CropPhoto;
import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.DialogMenu;
import com.cysabex.control.dialogs.ReadImageViewDialogs;
import com.cysabex.control.info.DialogsMenuItemInfo;
import com.cysabex.control.info.NetWorkImageInfoBase;
import com.cysabex.control.info.UserAlbumInfo;
import com.cysabex.control.viewpager.BasePage;
import com.cysabex.dal.DB_MyUsers;
import com.cysabex.dal.DB_MyUsers$MyUsersInfo;
import com.cysabex.dal.DB_UserAlbum;
import com.cysabex.dal.DB_UserHeader;
import com.cysabex.dal.DB_UserSign;
import com.cysabex.event.ActivityKeyDown;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.DialogsMenuItemSelect;
import com.cysabex.event.EventArges;
import com.cysabex.init.LoginUserSession;
import com.cysabex.tool.AppLogs;
import com.cysabex.tool.AppNewSetting;
import com.cysabex.tool.AppNewSetting.AppNewTipType;
import com.cysabex.tool.AppTool;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.tool.MediaManagerBase;
import com.cysabex.util.BitmapOperate;
import com.cysabex.util.FaceUtil;
import com.cysabex.util.FaceUtil.FaceType;
import com.cysabex.util.FaceUtil.MyFaceImageGetter;
import com.cysabex.util.Function;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.StringUtil;
import com.cysabex.util.SystemEnum;
import com.cysabex.util.SystemEnum.DialogType;
import com.jalreren.BaseActivity;
import com.jalreren.R;
import com.jalreren.views.ViewConfig;
import com.jalreren.views.util.CityPosition;

import java.io.File;
import java.util.ArrayList;

/**
 * 用户名片编辑 
 */
public class BusinessCard extends BasePage {
	public View m_iv_backButton;//返回
    public  Button m_iv_saveButton;//保存
	public LinearLayout m_ll_userService;//用户服务
	
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult; the
	 * signature code is SIGNATURE_REQUEST, declared further down with value 5.
	 */
	public final static int PHOTOHRAPH = 1;// 拍照
	public final static int SELECT_PICTURE = 2;// 从文件中选择
	public final static int PHOTORESOULT = 3;// 结果
	public final static int CITYSELECTRESULT = 4;// 城市选择
	/**
	 * Broadcast action that bindListeners registers UserCardReceiver for; onDestroy unregisters
	 * it.
	 */
	public final static String USER_CARD_NOTFINCE = "com.ailiao.usercardnotion";// 用户名片改变后，通知监听
	
	/**
	 * Replaced by a new temp path each time showPhotoMenu runs; the camera writes its image here
	 * and onActivityResult crops that same file.
	 */
	String cameraPhotoPath = null; 
	String userHeaderPath=null;   
	ReadImageViewDialogs imageViewDialogs=null; 
    
    @Override
    public void onCreate(){
    	super.onCreate();
    	setContentView(R.layout.layout_business_card);
    }     
    /**
     * Created lazily by getFaceImageGetter and dropped in onDestroy.
     */
    private FaceUtil.MyFaceImageGetter faceImageGetter = null;
    //创建用户名片编辑 
	public BusinessCard(BaseActivity ctx,View backButton,Button saveButton) {
		super(ctx);
		this.m_iv_backButton = backButton;
		this.m_iv_backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmExit(false);
			}
		});//返回   
        this.m_iv_saveButton = saveButton; 
        this.m_iv_saveButton.setText(R.string.str_finish);
        this.m_iv_saveButton.setVisibility(View.GONE); 
	} 

	//用户名片编辑
	@Override  
	public void onResume() {
		super.onResume();
		// The created flag makes the setup run once per page. initDataObjects must come before
		// findViews, which starts the background load that reads myUsersDb and userSignDb, and
		// bindListeners needs the views findViews looked up.
		if(!this.created){
			this.created = true; 
				this.initDataObjects();
				this.findViews();
				this.bindListeners();
				getFaceImageGetter(FaceUtil.FaceType.DefaultFace); 
		} 
		// Runs on every resume, so no edit field holds focus when the page comes back from a
		// picker or child activity.
		resetFocus();
	}
    
	//初始化对象
    private void initDataObjects(){
    	// Each object is created only if still null, so isInfoUnchanged can call this again
    	// without replacing them.
    	if(this.myUsersDb==null)this.myUsersDb = new DB_MyUsers();
        if(this.m_db_UserHeader==null)this.m_db_UserHeader = new DB_UserHeader();
        if(this.userSignDb==null)this.userSignDb = new DB_UserSign();
    }
    
	public LinearLayout m_layout_photo; 
	private TextView albumEmptyText;
	DB_MyUsers myUsersDb;//我的联系人表操作对象
    DB_UserSign userSignDb;//用户签名
    
	private ImageView vipBadge;
	private ImageView yellowBadge;
	private ImageView redBadge;
	private ImageView blueBadge;
	private void findViews() { 
		AppNewSetting.setState(AppNewSetting.AppNewTipType.Set_More_Card, false);
		

		this.albumEmptyText=(TextView)this.findViewById(R.id.textId_album_empty);

		//用户头像
		this.m_layout_photo=(LinearLayout) this.findViewById(R.id.btn_userinfo_photo);//拍照
    	this.m_et_requeatFoucsEdit  = this.findViewById(R.id.id_request_focus_edit);//获取焦点控件  
    	this.m_iv_userPicture     = (ImageView) this.findViewById(R.id.publish_photophoto_photo);//头像
    	this.m_tv_editTextView    = (TextView) this.findViewById(R.id.publish_photophoto_tv);//图像说明 
    	
    	this.m_tv_userState       = (TextView) this.findViewById(R.id.num_stateId);//认证标签
    	this.m_tv_userNumber = (TextView) this.findViewById(R.id.acp_account);//联系人电话
        // Account name and ID are shown from the login session, not from the stored record that
        // showUserInfo fills in later.
        this.m_tv_userNumber.setText(LoginUserSession.UserName);
        
        this.m_tv_userID = (TextView) this.findViewById(R.id.account_id);//ID
        this.m_tv_userID.setText(String.valueOf(LoginUserSession.UserId));//联系人ID
        this.m_tv_userSign=(TextView) this.findViewById(R.id.signId);//签名 

    	this.m_et_userName        = (EditText) this.findViewById(R.id.acp_username_rly_unser);//昵称
    	this.m_tv_userSex         = (TextView) this.findViewById(R.id.userSexVaule);
    	this.m_tv_userDate        = (TextView) this.findViewById(R.id.userDateVaule);//生日
    	this.m_tv_userAddress     = (TextView) this.findViewById(R.id.userAddressVaule);//城市
    	this.m_et_userEmail        = (EditText) this.findViewById(R.id.et_publish_name);//邮箱
    	this.m_et_userQQ          = (EditText) this.findViewById(R.id.et_publish_desc);//qq
    	this.vipBadge=(ImageView) this.findViewById(R.id.userIsVip);//VIP标识
        this.yellowBadge=(ImageView) this.findViewById(R.id.userIsYellowVip);//黄钻
        this.redBadge=(ImageView)this.findViewById(R.id.userIsRedVip);//红钻
        this.blueBadge=(ImageView)this.findViewById(R.id.userIsBlueVip);//蓝钻
        
        this.m_lly_sign           = (LinearLayout) this.findViewById(R.id.signlayout);//签名
        this.m_lly_userSex        = (RelativeLayout) this.findViewById(R.id.userSexlayout);//性别
        this.m_lly_userDate       = (RelativeLayout) this.findViewById(R.id.userDatelayout);//生日
        this.m_lly_userAddress    = (RelativeLayout) this.findViewById(R.id.userAddresslayout);//城市
        this.layoutEmail=(RelativeLayout) this.findViewById(R.id.layoutEmail);//邮箱
        this.layoutQQ=(RelativeLayout) this.findViewById(R.id.layoutQQ);//qq 

        this.m_ll_userService     = (LinearLayout) this.findViewById(R.id.id_ll_userService);//用户服务标识
        this.m_rly_stateLayout    = (RelativeLayout) this.findViewById(R.id.num_stateLayout);//用户认证

        // The 12-character filter on the nickname keeps it well under the 25-character cap that
        // textWatcher enforces on every field.
        this.m_et_userName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        this.m_et_userQQ.setInputType(InputType.TYPE_CLASS_NUMBER); //QQ只输入数字  

        // One watcher instance is shared by all five views; the two read-only text views trigger
        // it too whenever setText is called on them.
        this.m_et_userName.addTextChangedListener(textWatcher); //绑定改变文本事件 
        this.m_et_userQQ.addTextChangedListener(textWatcher);
        this.m_tv_userSex.addTextChangedListener(textWatcher);
        this.m_tv_userDate.addTextChangedListener(textWatcher);
        this.m_tv_userAddress.addTextChangedListener(textWatcher);

        // The avatar is taken from MemoryCache by user name; when none is cached the picture stays
        // empty and the tip text is shown instead.
        this.userHeader =MemoryCache.getInstance().GetHeader(LoginUserSession.UserName);//获取自己的头像
        if (userHeader != null) {
            this.m_iv_userPicture.setImageBitmap(userHeader);
        } else {
            this.m_tv_editTextView.setText(this.getResources().getString(R.string.str_my_header_tips));//设置头像文本提示
        }
        
        // itemSize is read by loadAlbumList to work out the column count; showAlbumList sizes each
        // thumbnail with the same scaled 45.
        this.itemSize=ViewConfig.GetScreenScaleSize(45); 

        this.albumLayout=(LinearLayout)this.findViewById(R.id.item_Id_album);

        // The background load starts last, once albumLayout and every view it renders into have
        // been found, since loadCallback reads the strip width and posts results that update these
        // views.
        DelegateAgent agent=new DelegateAgent();
        agent.SetThreadListener(loadCallback, loadCallback);
        agent.executeEvent_Logic_Thread();
    } 
	private void bindListeners() {
		// Routes the hardware back key through the same unsaved-changes check as the back view.
		this.getActivity().setActivityKeyDownListener(new ActivityKeyDown() {
			
			@Override
			public void onKeyDown(int keyCode, KeyEvent event) {
				if(keyCode==KeyEvent.KEYCODE_BACK){
					confirmExit(false);
				}
			}
		});
		
		// Opens the full album page, passing the entries in tempAlbumList, false for
		// ShowFromAddFriend and the logged-in user name.
		this.albumLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intentResult = new Intent(BusinessCard.this.getActivity(),
						UserAlbum.class);
				intentResult.putParcelableArrayListExtra(UserAlbum.UserAlbumReady, tempAlbumList.toArrayList());
				intentResult.putExtra(UserAlbum.ShowFromAddFriend, false);
				intentResult.putExtra(UserAlbum.requestUserName, LoginUserSession.UserName);
				getActivity().startActivity(intentResult);
			} 
		});
		
		//设置点击事件 
		this.m_layout_photo.setOnClickListener(new View.OnClickListener() { //显示调用相机组件 
			@Override
			public void onClick(View v) {
				showPhotoMenu();
			}
		});
		this.m_iv_userPicture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showHeaderDialog();
			}
		});
		// All four rows share clickListener, which picks the action by view ID.
		this.m_lly_sign.setOnClickListener(clickListener);
		this.m_lly_userSex.setOnClickListener(clickListener);
		this.m_lly_userDate.setOnClickListener(clickListener);
		this.m_lly_userAddress.setOnClickListener(clickListener);

		//保存名片  
		this.m_iv_saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//保存名片
				saveUserInfo(true);
			}
		});
		
		//注册用户名片改变的广播
		userCardReceiver = new UserCardReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(USER_CARD_NOTFINCE);
		getActivity().registerReceiver(userCardReceiver, filter);
	} 
	
	UserCardReceiver userCardReceiver;
	//用户名片改变后广播接收处理
	class UserCardReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}
	
    /***
     * 用户事件操作  
     */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Signature editing passes the currently displayed text to SetSignature and waits for
			// SIGNATURE_REQUEST, which onActivityResult handles only with RESULT_OK.
			switch (v.getId()) { 
			case R.id.userSexlayout://性别选择
				showSexMenu();
				break;
			case R.id.userDatelayout://时间选择 
				showTimeChoose(m_tv_userDate.getText().toString().trim());
				break;
			case R.id.userAddresslayout://地址
				openCityPicker();
				break;
			case R.id.signlayout://签名监听
                //跳转到签名页面
				Intent intentSign = new Intent(BusinessCard.this.getActivity(), SetSignature.class);
				intentSign.putExtra("signature", m_tv_userSign.getText().toString());
				BusinessCard.this.getActivity().startActivityForResult(intentSign, SIGNATURE_REQUEST); 
				break;
			}
		}
	};  
  
    /***
     * 获取表情图片加载器
     */
	FaceUtil.MyFaceImageGetter getFaceImageGetter(FaceUtil.FaceType faceType) {
		// The getter is built only on the first call; later calls return the same instance and
		// ignore their faceType argument.
		if (faceImageGetter == null) {
			faceImageGetter = new FaceUtil.MyFaceImageGetter();
			faceImageGetter.setFaceType(faceType, false);

			int faceSize = Function.GetResourcesDimension(R.dimen.value_245, 17);
			faceImageGetter.setImageSizeBySystemSize(faceSize);
		}
		return faceImageGetter;
	}  

    public View m_et_requeatFoucsEdit;     //请求焦点控件
	/**
	 * Takes focus away from the three edit fields and gives it to m_et_requeatFoucsEdit; the views
	 * must already be found, which the created guard in onResume ensures.
	 */
	void resetFocus() {
		m_et_userName.clearFocus();
		m_et_userQQ.clearFocus();
		m_et_userEmail.clearFocus();
        m_et_requeatFoucsEdit.requestFocus();
	}
    
    /***
     * 选择城市
     */
    final void openCityPicker(){
        // The picker's answer arrives in onActivityResult under CITYSELECTRESULT, read from the
        // "city" extra.
        Intent intentCity = new Intent();
        intentCity.setClass(this.getActivity(), CityPosition.class);
        this.getActivity().startActivityForResult(intentCity, CITYSELECTRESULT);			
    }
    /***
     * 生日选择 
     * @param birthday
     */
    public void showTimeChoose(String birthday) {
	    AppTool.SelectBirthday(getActivity(), birthday,new AppTool.BirthdayCallBack() {
			@Override
			public void onCallBack(AppTool.BirthdayEvent Resoult) {
				// Only result code 1 stores the picked date; any other code leaves m_userDateStr
				// and the shown date as they were.
				switch(Resoult.getResoult()){
				case 1:
					m_userDateStr = Resoult.BirthdayString;
					m_tv_userDate.setText(Resoult.BirthdayString);//获取时间 
					break;
				}
			}
	    });
    }    	
    
    //界面控件
    public RelativeLayout m_lly_userSex;//性别修改layout
    public LinearLayout m_lly_sign;//签名
    public RelativeLayout m_lly_userDate;//生日修改layout
    public RelativeLayout m_lly_userAddress;//地址修改layout

    public TextView m_tv_userState;//认证状态 

    public TextView m_tv_userNumber;//用户号
    public TextView m_tv_userID;
    public TextView m_tv_userSign;//签名文本
    public TextView m_tv_userSex;//性别
    public RelativeLayout m_rly_stateLayout;//认证状态
        
    /**
     * Handed to UserAlbum when the album strip is tapped; it is constructed here with 18 passed to
     * List_HashMap.
     */
    public List_HashMap<Long, NetWorkImageInfoBase> tempAlbumList = new List_HashMap<Long, NetWorkImageInfoBase>(18);

    private int itemSize;
    private LinearLayout albumLayout;
    /**
     * Starts at 3 and is recomputed by loadAlbumList; it caps both the thumbnails showAlbumList
     * builds and the entries loadAlbumPhotos resolves.
     */
    int albumColumns=3;
    
    private int albumWidth;

    //更新相册列表
    final void loadAlbumList() {
    	// Reads the locally stored album entries for this user, which are shown first.
    	ArrayList<UserAlbumInfo> albumList = DB_UserAlbum.GetAlbumInfoList(UserAlbumInfo.class,LoginUserSession.UserName);
    	
    	this.albumWidth=this.albumLayout.getWidth();
    	// Columns are the strip width divided by the item size plus its two side margins, e.g. a
    	// width of 550, an itemSize of 45 and margins of 5 give 10 columns. Before the first layout
    	// the width is 0, so the fallback is 4 columns on screens wider than 800 and 3 otherwise.
    	// The side margins match those set in showAlbumList.
    	albumColumns = albumWidth/(this.itemSize+2*ViewConfig.GetScreenScaleSize(5));//列数
    	if(this.albumColumns==0){
    		if(ViewConfig.screenWidth>800){
        		this.albumColumns=4;
    		}else{
    			this.albumColumns=3;
    		}
    	}  	  
    	
		// Message 4 renders the local list; loadAlbumPhotos then posts the server list as message
		// 4 again, replacing it.
		Message msg=uiHandler.obtainMessage(4,albumList);
		uiHandler.sendMessage(msg);
    }
    
	private void loadAlbumPhotos(int limitItem) {
		// The sender holds a Boolean success flag; when it is false nothing is posted and the
		// locally stored list stays on screen.
		EventArges eventAges = UserAlbumHelper.getUserAlbumList(UserAlbumInfo.class, LoginUserSession.UserName);
		if ((Boolean) eventAges.getSender()) {
			ArrayList<UserAlbumInfo> list=(ArrayList<UserAlbumInfo>)eventAges.getEventAges();
			if (list != null && list.size() > 0) {
				// The bound is the smaller of limitItem and the list size, e.g. limit 3 with 5
				// entries resolves indices 0 to 2, and with 2 entries only 0 and 1.
				for (int i = 0; i < (limitItem > list.size() ? list.size():limitItem) ; i++) {
					list.get(i).m_icoPath = MediaManager.UserFileSearch(LoginUserSession.UserName,
							MediaManager.FileType.Album, list.get(i).getImageName()); 
				}
				// The list is posted before any download, so entries with a local file show at
				// once and the others show the load-fail image until message 5 refreshes them.
				Message msg = uiHandler.obtainMessage(4,list);
				uiHandler.sendMessage(msg);

				for (int i = 0; i < (limitItem > list.size() ? list.size():limitItem) ;i++ ) {
					// For each entry without a local file, checkUserAlbum is called with its ID
					// and network URL; only when it returns true is the file searched again and
					// that single entry refreshed through message 5.
					if (StringUtil.StringEmpty(list.get(i).m_icoPath)) {
						if(UserAlbumHelper.checkUserAlbum(LoginUserSession.UserName, list.get(i).m_id,list.get(i).m_icoNetWorkUrl)){
							list.get(i).m_icoPath = MediaManager.UserFileSearch(LoginUserSession.UserName,
									MediaManager.FileType.Album, list.get(i).getImageName());
							msg = uiHandler.obtainMessage(5, list.get(i));
							uiHandler.sendMessage(msg);
						}
					}
				}
			} else {
				// A null list is dropped by the handler, while an empty one hides the strip and
				// shows the empty-album text.
				Message msg = uiHandler.obtainMessage(4,list);
				uiHandler.sendMessage(msg);
			}
		}
	}
	
	/**
	 * Finds the thumbnail whose tag equals the entry's m_id, as set by showAlbumList, and updates
	 * only that image; exceptions are logged and ignored.
	 */
	private void refreshAlbumItem(UserAlbumInfo item) {
		try {
			//查找Item
			int childrenCount = this.albumLayout.getChildCount();
			for(int i=0;i<childrenCount;i++){
				View view = this.albumLayout.getChildAt(i);
				if(view==null)continue;
				if(view.getTag().equals(item.m_id)){
					// showAlbumList gives each thumbnail an ID equal to its child index, and
					// findViewById returns the view itself when its own ID matches, so this
					// resolves to the same ImageView.
					ImageView image=(ImageView) view.findViewById(i);
					//设置图
					if(image!=null){ 
						Bitmap img = null;
						// A missing path or unreadable file falls back to the load-fail drawable.
						if (!StringUtil.StringEmpty(item.m_icoPath)) {
							img = BitmapOperate.GetBitmap(item.m_icoPath);
						}
						if (img != null) {
							image.setImageBitmap(img);
						} else {
							image.setImageResource(R.drawable.vector_drawable_text_read_album_loadfail);
						}
					}
					break;
				}
			}
		}catch(Exception ex){
			AppLogs.PrintException(ex);
		}
	}
 
	//显示
	private void showAlbumList(ArrayList<UserAlbumInfo> list) {  
		// A null list is treated as empty, hiding the strip and showing the empty text.
		int listCount = list == null ? 0 : list.size();
		if(listCount<=0){
        	this.albumLayout.setVisibility(View.GONE);
        	this.albumEmptyText.setVisibility(View.VISIBLE);
		}else{
			this.albumLayout.setVisibility(View.VISIBLE);
        	this.albumEmptyText.setVisibility(View.GONE);
	
        	try{ 
        		// At most albumColumns thumbnails are shown, e.g. 5 entries with 3 columns give 3
        		// image views.
        		int maxCount =albumColumns;
        		int itemHeight = ViewConfig.GetScreenScaleSize(45);
        		LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(itemHeight, itemHeight);
        		int margin = ViewConfig.GetScreenScaleSize(5);
	    		lpView.setMargins(margin, 0, margin, 0);

	        	for(int i=0;i<listCount && i<maxCount;i++){//获取已经添加的子列表
	        		ImageView image=null;
	        		// Existing children are reused by position; new ones get ID i and the entry's
	        		// m_id as tag, which refreshAlbumItem depends on to find them later.
	        		image=(ImageView) this.albumLayout.getChildAt(i);//获取控件
	        		if(image==null){//创建添加控件
	        			image=new ImageView(this.getActivity());
	        			image.setLayoutParams(lpView);	    		
	        			image.setId(i);
	        			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
	        			image.setTag(list.get(i).m_id);//设置标记 

	        			//添加到布局
	    				this.albumLayout.addView(image);
	        		}else{ 
	    				// A reused view only has its tag changed to the entry now at this
	    				// position.
	    				image.setTag(list.get(i).m_id);//设置标记
	        		}  
	        		//设置图
	        		if(image!=null){   
	        			Bitmap img = null;
	        			if (!StringUtil.StringEmpty(list.get(i).m_icoPath)) {
	        				img = BitmapOperate.GetBitmap(list.get(i).m_icoPath);
						}
						if (img != null) {
							image.setImageBitmap(img);
						} else {
							image.setImageResource(R.drawable.vector_drawable_text_read_album_loadfail);
						}
	        		}
	        	}   
	    		//清理多余的Item
	    		if(listCount<this.albumLayout.getChildCount()){
	    			try{ 
	    				int removeCount = this.albumLayout.getChildCount() - listCount;
	    				this.albumLayout.removeViewsInLayout(listCount, removeCount);
	    			}catch(Exception ex){
	    				AppLogs.PrintException(ex);
	    			}
	    		} 
        	}catch(Exception ex){
				AppLogs.PrintException(ex);
			}
		}
	}
	 
	
    /***
     * 显示用户信息
     * 
     * @param info
     */
	private void showUserInfo(DB_MyUsers$MyUsersInfo info) {
		// A null record changes nothing; each field is overwritten only when its stored value is
		// non-empty, so empty values leave what is already shown.
		if (info != null) {
			if (!StringUtil.StringEmpty(info.Email)) {
				this.m_userEmailStr = info.Email;
				this.m_et_userEmail.setText(info.Email);
			}
			if (!StringUtil.StringEmpty(info.QQ)) {
				this.m_userQQStr = info.QQ;
				this.m_et_userQQ.setText(info.QQ);
			}
			if (info.Tag1 != null && !"".equals(info.Tag1)) {
				this.m_userSignStr = info.Tag1.toString();
				// The signature is rendered with face images through the shared getter, while
				// m_userSignStr keeps the plain text used for saving and comparison.
				this.m_tv_userSign.setText(FaceUtil.GetFaceShowString(m_userSignStr,getFaceImageGetter(FaceUtil.FaceType.DefaultFace), true));
			}
			if (!StringUtil.StringEmpty(info.birthday)) {
				this.m_userDateStr = info.birthday;
				this.m_tv_userDate.setText(info.birthday);
			}
			if (!StringUtil.StringEmpty(info.city)) {
				this.m_userAddressStr = info.city;
				this.m_tv_userAddress.setText(info.city);
			}
			// m_userSexStr keeps the stored value, as "男" or "女" for "1" or "0". m_str_Sex holds
			// the displayed text, and that is what saveCallback writes and isInfoUnchanged
			// compares.
			String sex = Function.GetUserSexTypeToString(info.sex);
            if(info.sex!=null){
				if ("1".equals(info.sex)) {
					this.m_userSexStr = "男"; 
				} else if ("0".equals(info.sex)) {
					this.m_userSexStr = "女"; 
				}
            }
			this.m_str_Sex = sex;
			this.m_tv_userSex.setText(sex);
			// Once a sex is shown, the sex row stops responding to clicks, as after a choice in
			// showSexMenu, so it can only be set while still empty.
			if (!StringUtil.StringEmpty(this.m_str_Sex)) {
				this.m_lly_userSex.setClickable(false);
			}
			if (!StringUtil.StringEmpty(info.UserName)) {
				this.m_userNameStr = info.UserName;
				this.m_et_userName.setText(info.UserName);
			}
			// m_ll_userService is hidden in both branches; the four badges are changed only when
			// at least one service flag is set, each shown or hidden by its own flag.
			if (info.m_openServer != null) {
				if (info.m_openServer.m_VipAugerState
						|| info.m_openServer.m_yellowAugerState
						|| info.m_openServer.m_redAugerState
						|| info.m_openServer.m_blueAugerState) {
					this.m_ll_userService.setVisibility(View.GONE);//VIP标识
					if (info.m_openServer.m_VipAugerState) {
						this.vipBadge.setVisibility(View.VISIBLE);
					} else {
						this.vipBadge.setVisibility(View.GONE);
					}
					if (info.m_openServer.m_yellowAugerState) {
						this.yellowBadge.setVisibility(View.VISIBLE);
					} else {
						this.yellowBadge.setVisibility(View.GONE);
					}
					if (info.m_openServer.m_redAugerState) {
						this.redBadge.setVisibility(View.VISIBLE);
					} else {
						this.redBadge.setVisibility(View.GONE);
					}
					if (info.m_openServer.m_blueAugerState) {
						this.blueBadge.setVisibility(View.VISIBLE);
					} else {
						this.blueBadge.setVisibility(View.GONE);
					}
				} else {
					this.m_ll_userService.setVisibility(View.GONE);
				}
			} 
		}
	}
	 
	
	//认证状态
	void refreshCertificationState(){ 
		//处于已认证或正在等待审核，则隐藏认证功能 
		if(LoginUserSession.IsCertification==1||LoginUserSession.IsCertification==3){
			this.m_tv_userState.setText(Function.GetResourcesString(R.string.str_select_yrz));
			this.m_tv_userState.setTextColor(0xFF35B015);
			m_rly_stateLayout.setBackgroundResource(0);//清除背景资源
			m_rly_stateLayout.setOnClickListener(null); 
		}else{
			this.m_tv_userState.setText(Function.GetResourcesString(R.string.str_select_wrz));
			this.m_tv_userState.setTextColor(0xFFF0382F);
			// The listener goes on the state text view, not on m_rly_stateLayout, whose listener
			// the other branch clears.
			m_tv_userState.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { 
					Intent friendSearch = new Intent(BusinessCard.this.getActivity(), Certification.class);   
					BusinessCard.this.getActivity().startActivity(friendSearch);
			}
		});
		}
	}
 
    final void showPhotoMenu(){
    	// New temp paths are made each time the menu opens, and the crop output file is created at
    	// once so the crop activity has a file to write into.
    	cameraPhotoPath=MediaManager.CreateTempMediaPath();
        cropOutputPath=MediaManager.CreateTempMediaPath();//临时裁剪路径
        MediaManagerBase.createNewFile(cropOutputPath);//创建文件 

		DialogMenu dialog = null;
		dialog = new DialogMenu(this.getActivity());
		dialog.setTitle(this.getResources().getString(R.string.str_photo_state));
		ArrayList<DialogsMenuItemInfo> list = new ArrayList<DialogsMenuItemInfo>(3);
		// Items are listed with IDs 0, 1 and 2, in the order the switch below handles them.
		list.add(new DialogsMenuItemInfo(0, this.getResources().getString(R.string.str_photo_camera)));
		list.add(new DialogsMenuItemInfo(1, this.getResources().getString(R.string.str_photo_phoots)));
		list.add(new DialogsMenuItemInfo(2, this.getResources().getString(R.string.str_photo_myphoots)));
		dialog.SetItems(list);
		dialog.SetListener(new DialogsMenuItemSelect() {
			@Override
			public void onItemSelect(final int index,final String itemText) {
				switch (index) {
				case 0:// 拍照
					Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 启动拍照程序
					// The camera is launched only if CanDoIntent accepts the intent; EXTRA_OUTPUT
					// makes it write the image to cameraPhotoPath, which onActivityResult then
					// sends to cropping.
					if (AppTool.CanDoIntent(BusinessCard.this.getActivity(), intentCamera, true)) { 
						intentCamera.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(cameraPhotoPath)));// 设置拍照存储路径 
						BusinessCard.this.getActivity().startActivityForResult(intentCamera, PHOTOHRAPH);// 打开拍照页面
					}
					break;
				case 1:// 本机相册
					Intent intentLocalPhoot = new Intent(
							Intent.ACTION_GET_CONTENT);
					intentLocalPhoot.setType("image/*"); 
					if (AppTool.CanDoIntent(BusinessCard.this.getActivity(), intentLocalPhoot, true)) {
						BusinessCard.this.getActivity().startActivityForResult(intentLocalPhoot,SELECT_PICTURE);
					}
					break;
				case 2:// 我的相册 
					// The own-album option opens the same header dialog as tapping the avatar
					// picture.
					showHeaderDialog(); 
					break;
				}
			}
		});
		dialog.show();
    }
    
	//显示性别修改 
	final void showSexMenu() {
		DialogMenu dialog = null;
		dialog = new DialogMenu(this.getActivity());
		dialog.setCanceledOnTouchOutside(true);
		dialog.setTitle(this.getResources().getString(R.string.str_gender_title));
		ArrayList<DialogsMenuItemInfo> list = new ArrayList<DialogsMenuItemInfo>(3);
		// IDs 1 and 0 are listed, but the handler keeps only the displayed text, and saveCallback
		// turns m_str_Sex back into a sex type.
		list.add(new DialogsMenuItemInfo(1, this.getResources().getString(R.string.str_gender_a)));
		list.add(new DialogsMenuItemInfo(0, this.getResources().getString(R.string.str_gender_a2)));
		dialog.SetItems(list);
		dialog.SetListener(new DialogsMenuItemSelect() {
			@Override
			public void onItemSelect(final int Index,final String itemText) {
				// The chosen text goes into m_str_Sex, which isInfoUnchanged compares and
				// saveCallback writes; the row then stops taking clicks.
				m_str_Sex = itemText;
				m_tv_userSex.setText(itemText);
                m_lly_userSex.setClickable(false);
			}
		});
		dialog.show();
	}  
	
    final void showHeaderDialog(){
    	UserHeaderSign.showUserHeaderDialog(LoginUserSession.UserName,userHeaderPath,imageViewDialogs);
    }

    public Bitmap userHeader;
    /**
     * loadAlbumList must run first because it computes albumColumns, which loadAlbumPhotos uses as
     * its limit. The user record then gets the signature put into Tag1 before being posted as
     * message 2.
     */
    CallBackListener loadCallback = new CallBackListener() {
		@Override
		public void onLogicExecute(Object object, EventArges e) {
			//加载相册
			loadAlbumList();
			loadAlbumPhotos(albumColumns);
			//加载用户信息
			DB_MyUsers$MyUsersInfo info=myUsersDb.GetOneUser(LoginUserSession.UserName, false);
			if(info!=null){
				info.Tag1=userSignDb.GetFriendSign(LoginUserSession.UserName);//获取个性签名
			}
			Message msg=uiHandler.obtainMessage(2,info);
			uiHandler.sendMessage(msg);
		}
		@Override
		public void onThreadExecuteEnd(Object object, EventArges e) {
		}
	}; 
	
	 private String cropOutputPath=null;//临时裁剪路径 
	 public void startPhotoZoom(Uri uri) { 
         // Crop output is a square of the big header size taken from UserHeaderSign.
         int cropSize=UserHeaderSign.getUserHeaderBigSize();
     	
     	 try {
 			//打开裁剪窗口进行裁剪
       		 Intent cropIntent = new Intent(this.getActivity(),CropPhoto.class);
             cropIntent.setDataAndType(uri, "image/*");
             cropIntent.putExtra( "crop", true );
             cropIntent.putExtra( "quality", 85);
             cropIntent.putExtra("aspectX", 1);//设置输出裁剪后的图像的比例1x1 矩形
             cropIntent.putExtra("aspectY", 1);
             cropIntent.putExtra("outputX", cropSize);//设置Bitmap的变成大小:true 矩形大小
             cropIntent.putExtra("outputY", cropSize);
             cropIntent.putExtra("scale", true);
             // With return-data false, the cropped image is written to cropOutputPath, not
             // returned in the result intent; onActivityResult reads it from that path.
             cropIntent.putExtra("return-data", false);
             cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cropOutputPath)));//设置输出文件路径 

             getActivity().startActivityForResult(cropIntent, PHOTORESOULT);// 设置结果返回后得到的requestCode == PHOTORESOULT 
		} catch (ActivityNotFoundException e) {
			// A missing crop activity only shows the unsupported-activity message.
			AppTool.ShowActivityNotSupper(getActivity());
		}
         
	 }
	 
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results, including a cancelled crop, skip every branch and the super call.
		if (resultCode != Activity.RESULT_CANCELED) { // 处理从各个Activity返回的结果
			if (requestCode == PHOTOHRAPH) {// 返回的是系统拍照的路径
				try {
					// 调用裁剪方法
					startPhotoZoom(Uri.fromFile(new File(cameraPhotoPath)));
				} catch (Exception ex) {
				}
			} else if(requestCode == PHOTORESOULT) {//根据cropOutputPath加载裁剪的图片 
				//部分手机不能获取Path，所以使用自己指定的裁剪目录
				if (data != null) {//为空说明没有裁剪
					try {
						Uri uri = Uri.fromFile(new File(this.cropOutputPath));
						if(uri == null)return;
						// The path is passed as the event argument and read back in cropCallback,
						// which decodes it off the click path and shows it when done.
						EventArges callArges = new EventArges(this.cropOutputPath);
						DelegateAgent agent=new DelegateAgent();
						agent.SetLogic_EventArges(callArges);
						agent.SetThreadListener(cropCallback, cropCallback); 
						agent.executeEvent_Logic_Thread(); 
					} catch (Exception ex) {
					}
				}
			} else if (requestCode == SELECT_PICTURE) {// 本机相册选择了图片
				if (data != null) {
					try {
						// 根据Uri裁剪
						Uri originalUri = data.getData();// 获得图片的Uri
						// The gallery Uri goes straight to the crop activity, whose output returns
						// under PHOTORESOULT.
						startPhotoZoom(originalUri);// 调用裁剪方法
					} catch (Exception ex) {
					}
				}
			} else if (requestCode == CITYSELECTRESULT) {
				if (data != null) {
					String city = data.getStringExtra("city");
					// A null city leaves the current value; setting the text also triggers
					// textWatcher.
					if (city != null) {
						m_userAddressStr = city;
						m_tv_userAddress.setText(m_userAddressStr);
					}
				}
			} else if (requestCode == SIGNATURE_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
				String signature = data.getStringExtra("signature");
				if (signature != null) {
					m_userSignStr = signature;
					m_tv_userSign.setText(FaceUtil.GetFaceShowString(signature,
							getFaceImageGetter(FaceUtil.FaceType.DefaultFace), true));
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * The bitmap is decoded in the logic step and shown in the end step only if decoding produced
	 * one; userHeader is also what isInfoComplete checks and onDestroy recycles.
	 */
	CallBackListener cropCallback=new CallBackListener(){
		@Override
		public void onLogicExecute(Object object, EventArges e) { 
			String path=(String)e.getEventAges();
			 
			if(!StringUtil.StringEmpty(path)){
				userHeader=BitmapOperate.GetBitmap(path);//读取裁剪后的头像
			}
		} 
		@Override
		public void onThreadExecuteEnd(Object object, EventArges e) { 
			if(userHeader!=null){
				m_iv_userPicture.setImageBitmap(userHeader);
			}
		}
	};
	  
    //退出确认对话框
	private void confirmExit(final boolean confirmSave) { 
			try{ 
			// isInfoUnchanged also returns true when the name field is empty, so the page then
			// closes without any prompt.
			if(!this.isInfoUnchanged()){
				CustomizeDialogs cdialog=new CustomizeDialogs(this.getActivity());
				cdialog.setTitle(R.string.str_clew);
				cdialog.setMessage(Function.GetResourcesString(R.string.str_clew_exit_edit_contact));
				cdialog.setButtonText(Function.GetResourcesString(R.string.str_finish), Function.GetResourcesString(R.string.cancel),"");
				cdialog.setButtonProperty(SystemEnum.DialogType.ok_cancel,new CustomizeDialogs.ButtonClickListener() {
					@Override
					public void onButtonClick(SystemEnum.DialogType ResoultID) { 
						switch(ResoultID){
						// OK closes without saving when confirmSave is false, or runs
						// saveUserInfo(true), which closes after saving; any other button leaves
						// the page open.
						case ok:
							if(!confirmSave)BusinessCard.this.getActivity().finish();
							else saveUserInfo(true);
							break;
							default:
								break;
						}
					}
				});
				cdialog.show();
			}else{ 
				this.getActivity().finish();
			}
		} catch (Exception ex) {
			AppLogs.PrintException(ex);
		}
	}
    
	
	@Override
	public void onFinish(){
		// Cancels the activity's toast before the page finishes.
		this.getActivity().GetToast(false).Cancal();
		super.onFinish();
	}
	@Override
	protected void onDestroy() {
        try{
		   // The receiver is unregistered at most once, since the field is nulled afterward; any
		   // exception here is ignored so the rest of the cleanup still runs.
		   if(userCardReceiver!=null){//取消广播
		    	  getActivity().unregisterReceiver(userCardReceiver);
		    	  userCardReceiver=null; 
		       }
        } catch(Exception ex){}
		if(faceImageGetter!=null)this.faceImageGetter=null;
        // The header bitmap is recycled here, so nothing may draw it after this point.
        BitmapOperate.BitmapRecycle(this.userHeader);
		super.onDestroy();
	} 
	
	/**
	 * Background steps post here instead of touching views: 2 shows the user record and
	 * certification state, 4 renders an album list (null is skipped) and 5 refreshes a single
	 * album entry.
	 */
	Handler uiHandler=new Handler(){ 
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 2://显示用户信息
				showUserInfo((DB_MyUsers$MyUsersInfo)msg.obj);
				//更新认证状态
				refreshCertificationState();
				break;
			case 4:
                if(msg.obj!=null){
                	showAlbumList(((ArrayList<UserAlbumInfo>)msg.obj));
                }
				break;
			case 5:
				refreshAlbumItem((UserAlbumInfo)msg.obj);
				break;
			} 
		}
	};
	
	/**
	 * 修改用户信息
	 * @param exitResoult 是否退出页面
	 */
	final void saveUserInfo(boolean exitResoult) {
		try{ 
			// The edit fields are copied into the string fields now because saveCallback writes
			// those fields, not the views.
			m_userNameStr=this.m_et_userName.getText().toString();
			m_userEmailStr=this.m_et_userEmail.getText().toString();
			m_userQQStr=this.m_et_userQQ.getText().toString();
			// An empty name only shows the error; nothing is saved and the page stays open.
			if (StringUtil.StringEmpty(m_userNameStr)) {//姓名 
				AppTool.showErrorMsg(this.getActivity(),Function.GetResourcesString(R.string.str_input_alert_notNull_msg));
			} else {
				this.getActivity().GetProgreeDialogs().setTitle(this.getResources().getString(R.string.str_clew_update_userinfo_wait));
				// The progress dialog cannot be cancelled; it is closed only in saveCallback's end
				// step.
				this.getActivity().GetProgreeDialogs().setCancelable(false);//呈等待阶段不可取消 
				this.getActivity().GetProgreeDialogs().show();//启动等待动画
				 
				DelegateAgent agent=new DelegateAgent();
				agent.SetThreadListener(saveCallback, saveCallback);
				// exitResoult travels as the event argument and is cast back to Boolean in
				// onThreadExecuteEnd to decide whether to close the page.
				EventArges eventAges=new EventArges(exitResoult);
				agent.SetLogic_EventArges(eventAges);
				agent.executeEvent_Logic_Thread();
			}
		}catch(Exception ex){
			AppLogs.PrintException(ex);
		}
	}

	private TextWatcher textWatcher = new TextWatcher() {
		private CharSequence temp;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Over 25 characters, one character at index 25 is removed, e.g. 26 characters become
			// 25, a warning toast is shown and the keyboard is closed through m_et_userName's
			// window.
			if (temp.length() > 25) {
				Function.ShowToastInfo(getActivity(), getActivity().getResources()
						.getString(R.string.str_toast_input_long));
				s.delete(25, 26);
				AppTool.closeKeyBoard(getActivity(), m_et_userName);
			}
		}
	}; 
	
	CallBackListener saveCallback = new CallBackListener() { 
		/**
		 * 后台保存
		 */
		@Override
		public void onLogicExecute(Object object, EventArges e) { 
			try{
					// 本地SQLite更新信息        
		            myUsersDb.modifyMyInfo(LoginUserSession.UserName,
							String.valueOf(LoginUserSession.UserId),
							m_userEmailStr,
							m_userNameStr,
							m_userQQStr,
							Function.GetUserSexType(m_str_Sex),
							m_userAddressStr,
							m_userSignStr,1);
					myUsersDb.setUserBirthday(LoginUserSession.UserName,m_userDateStr);
				} catch (Exception ex) {
					AppLogs.PrintException(ex);
				}
			} 
		/**
		 * 保存完成
		 */
		@Override
		public void onThreadExecuteEnd(Object object, EventArges e) {
			getActivity().GetProgreeDialogs().stopCartoon();//停止等待动画
			getActivity().GetProgreeDialogs().closeDialogs();
			// When an exit was requested the page finishes and a success message follows;
			// otherwise only the progress dialog is closed.
			if((Boolean)e.getEventAges()){
				 BusinessCard.this.getActivity().finish();// 关闭当前页面 
				 AppTool.showSuccessMsg(BusinessCard.this.getActivity(),Function.GetResourcesString(R.string.str_background_success_save));//保存成功后给出提示
			}
		} 
	}; 
	
	
    public final static int SIGNATURE_REQUEST  = 5;//签名请求
    
	/**
	 * These strings hold the current edited values: showUserInfo, the pickers, onActivityResult
	 * and saveUserInfo set them, saveCallback writes them and isInfoUnchanged compares them.
	 */
	public String m_userDateStr;
	public String m_userAddressStr;
	public String m_userNumberStr;
	public String m_userSignStr;
	public String m_str_Sex;
	public String m_userQQStr;
	
	public String m_userEmailStr;
	public String m_userSexStr;
	public String m_userIDStr;
	
 
	public EditText m_et_userName;//用户名
	public EditText m_et_userEmail;//用户邮件
	public EditText m_et_userQQ;//用户QQ
	public TextView m_tv_userDate;//用户生日
	public TextView m_tv_userAddress;//用户地址
	public RelativeLayout m_lly_userame;
	public RelativeLayout layoutEmail;//邮箱
	public RelativeLayout layoutQQ;//QQ

	public TipView m_tipview_tipview;
	   
	public ImageView m_iv_userPicture;//用户头像 
	public TextView m_tv_editTextView;//图像说明

	public String m_userNameStr;
	
	public String m_attestStaeStr;
	public DB_UserHeader m_db_UserHeader;			// 联系人头像信息	

	public RadioButton bodyButton;
	public RadioButton girlButton;
	public EditText inputContent;
    
    /***
     * 判断用户信息是否被改变过 
     */
    final boolean isInfoUnchanged(){
    	boolean isUnChanged=true;
        try{
       	  // Makes sure the table objects exist; the view reads below are guarded because the views
       	  // may not have been found yet.
       	  initDataObjects();
       	  // If no stored record is returned, the next line throws, the exception is logged and the
       	  // method returns true.
       	  DB_MyUsers$MyUsersInfo userInfo=this.myUsersDb.GetOneUser(LoginUserSession.UserName, true);
          userInfo.Tag1=this.userSignDb.GetFriendSign(LoginUserSession.UserName);//获取签名

          	if(m_et_userName!=null){//如果昵称不为null
	        	this.m_userNameStr = this.m_et_userName.getText().toString();
          	} 
          	if(m_et_userEmail!=null){
 	        	this.m_userEmailStr = this.m_et_userEmail.getText().toString(); 
 	        }
 	        if(m_et_userQQ!=null){
 	        	this.m_userQQStr = this.m_et_userQQ.getText().toString();
 	        } 
           	
        	// Builds a record from the edited fields in the same shape as the stored one,
        	// converting m_str_Sex to its type number as a string.
        	DB_MyUsers$MyUsersInfo info=new DB_MyUsers$MyUsersInfo(); 
           	info.city=m_userAddressStr;
           	info.birthday=m_userDateStr;
           	info.UserName=m_userNameStr;
           	info.sex=String.valueOf(Function.GetUserSexType(m_str_Sex));
           	info.Email=m_userEmailStr;
           	info.QQ=m_userQQStr;
           	info.Tag1=m_userSignStr;
     
        	// Nulls on both sides become "" (sex becomes "-1"), so a field that was never loaded
        	// and never set counts as equal to an empty stored value, e.g. stored city null and
        	// m_userAddressStr null both give "".
        	if(userInfo.city==null)userInfo.city="";
        	if(userInfo.birthday==null)userInfo.birthday="";
        	if(userInfo.UserName==null)userInfo.UserName="";
        	if(userInfo.sex==null)userInfo.sex="-1"; 
        	if(userInfo.Email==null)userInfo.Email="";
        	if(userInfo.QQ==null)userInfo.QQ="";
        	if(userInfo.Tag1==null)userInfo.Tag1="";

        	if(info.Tag1==null)info.Tag1="";
           	if(info.city==null)info.city="";
           	if(info.birthday==null)info.birthday="";
           	if(info.UserName==null)info.UserName="";
           	if(info.sex==null)info.sex="-1";
           	if(info.Email==null)info.Email="";
           	if(info.QQ==null)info.QQ=""; 
          // With an empty name no comparison is made and the info counts as unchanged.
          if(!StringUtil.StringEmpty(this.m_userNameStr)){//名称不能为空才能提交修改
           	isUnChanged=userInfo.city.equals(info.city) 	  //城市
     		&&userInfo.birthday.equals(info.birthday)&&//生日
          userInfo.UserName.equals(info.UserName)&&//姓名
     		userInfo.sex.equals(info.sex)&&//性别
          userInfo.Email.equals(info.Email)&&//邮箱
     		userInfo.QQ.equals(info.QQ)&&//QQ
     		userInfo.Tag1.toString().equals(info.Tag1.toString());//个人说明
          }
        }catch(Exception ex){
        	AppLogs.PrintException(ex);
        }
        return isUnChanged;
    }
    
    /***
     *判断信息是否完整
     */
    final boolean isInfoComplete(){
    	// True only when name, city and birthday are non-empty, an avatar bitmap is held, and
    	// m_userSexStr equals one of the two gender resource strings.
    	return !StringUtil.StringEmpty(m_userNameStr) &&//姓名
               (Function.GetResourcesString(R.string.str_gender_a).equals(m_userSexStr)||Function.GetResourcesString(R.string.str_gender_a2).equals(m_userSexStr)) &&//性别
       	       !StringUtil.StringEmpty(m_userAddressStr) &&//城市
       	       this.userHeader!=null && //用户头像
       	       !StringUtil.StringEmpty(m_userDateStr);//生日    	
    }
	
}
