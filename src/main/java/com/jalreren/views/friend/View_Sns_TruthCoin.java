/*
 * Shows a screen with a title, either a fixed-ratio image or a panel of four avatar and name
 * slots, and a button, and steps the user through a short flow before running background logic.
 * The constructors build the widgets and configure the shared image loader. onCreateView then
 * loads per-user preferences, registers a broadcast receiver and shows a progress dialog;
 * onDestroyView cancels that dialog and unregisters the receiver. handleStep moves from role
 * selection (0) to an optional phone-verification dialog (1) to a logic-thread task (2).
 * finishToDaka leaves for another screen at most once.
 */
package com.jalreren.views.friend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysabex.control.FixedImageView;
import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.init.AppSetting;
import com.cysabex.init.LoginUserSession;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.StatisticsManager;
import com.cysabex.util.StringUtil;
import com.cysabex.util.SystemEnum;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.views.BaseView;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;

public  class View_Sns_TruthCoin extends BaseView  {
	
    public View_Sns_TruthCoin(Context context) {
    	super(context);
    	initViews();
    }

	public View_Sns_TruthCoin(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
    
	public  View_Sns_TruthCoin(Context context,Container_Activity acps){
		super(context,acps);
		initViews();
	}
	

	private ImageView backButton;
	private FixedImageView fixedImage;
	ViewGroup topContainer;
	ViewGroup emptyContainer;
	ImageView[] avatarImages;
	TextView[] nameTexts;
	ViewGroup infoContainer;
	TextView nameText;
    TextView timeText;
    String sceneName;
    SharedPreferences preferences;
    String userRole;
    ViewGroup buttonContainer;
    Button actionButton;
    String cachedRole;
    long refreshTime;
    int spaciId;
    DisplayImageOptions displayOptions;
    ImageLoader imageLoader;
	/**
	 * Runs from every constructor, so the layout, listeners and image loader are ready before
	 * onCreateView. The refreshTime set here is only a default that onCreateView replaces from
	 * preferences.
	 */
	private void initViews() {
		refreshTime=10*1000;
		isPaused =false;
		setViewLayout(R.layout.activity_sns_truthcoin);
		topContainer=(ViewGroup)findViewById_EX(R.id.sns_truthcoin_top_container);
		findViewById_EX(R.id.sns_topbar_back_container).setOnClickListener(clickListener);
		
		TextView titleText=(TextView)findViewById_EX(R.id.sns_topbar_title_text);
		String sname=getIntent().getStringExtra("m_senceName");
		// The m_senceName extra sets the title only when it is non-empty; a null or empty value
		// falls back to the string resource.
		if(StringUtil.StringEmpty(sname)){
			titleText.setText(R.string.sns_title_cointruth);
		}else{
			titleText.setText(sname);
		}
		
		backButton=(ImageView)findViewById_EX(R.id.sns_topbar_back_image);
		backButton.setOnClickListener(clickListener);
		fixedImage=(FixedImageView)findViewById_EX(R.id.sns_truthcoin_fiximg);
		// Passes 9/16 as a float, which is 0.5625. The cast must come before the division, because
		// integer 9/16 would be 0.
		fixedImage.setBaseWidth((float)9/16);
		emptyContainer=(ViewGroup)findViewById_EX(R.id.sns_truthcoin_empty_container);
		// Slots 0 and 1 hold the man's avatar and its cover, and slots 2 and 3 the girl's.
		// nameTexts uses the same indices, and all four avatars share clickListener.
		avatarImages=new ImageView[4];
		avatarImages[0]=(ImageView)findViewById_EX(R.id.sns_truthcoin_empty_item_man_avatar);
		avatarImages[0].setOnClickListener(clickListener);
		avatarImages[1]=(ImageView)findViewById_EX(R.id.sns_truthcoin_empty_item_man_avatar_cover);
		avatarImages[1].setOnClickListener(clickListener);
		avatarImages[2]=(ImageView)findViewById_EX(R.id.sns_truthcoin_empty_item_girl_avatar);
		avatarImages[2].setOnClickListener(clickListener);
		avatarImages[3]=(ImageView)findViewById_EX(R.id.sns_truthcoin_empty_item_girl_avatar_cover);
		avatarImages[3].setOnClickListener(clickListener);

		nameTexts=new TextView[4];
		nameTexts[0]=(TextView)findViewById_EX(R.id.sns_truthcoin_empty_item_man_name);
		nameTexts[1]=(TextView)findViewById_EX(R.id.sns_truthcoin_empty_item_man_name_cover);
		nameTexts[2]=(TextView)findViewById_EX(R.id.sns_truthcoin_empty_item_girl_name);
		nameTexts[3]=(TextView)findViewById_EX(R.id.sns_truthcoin_empty_item_girl_name_cover);
		
		// Loading, empty-URI and failed images all show the same default head drawable. Loaded
		// images are drawn with corner radius 10 and cached both in memory and on disk.
		displayOptions=new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.temp_contacts_head)
				.showImageForEmptyUri(R.drawable.temp_contacts_head)
				.showImageOnFail(R.drawable.temp_contacts_head)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(10))
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.build();
		
		// ImageLoader is a process-wide singleton, so this configuration applies app-wide: five
		// threads at below-normal priority, FIFO task order, and an unbounded disk cache in the
		// user-head image folder with MD5 file names.
		imageLoader=ImageLoader.getInstance();
		ImageLoaderConfiguration config=new ImageLoaderConfiguration.Builder(getBaseActivity())
				.threadPriority(Thread.NORM_PRIORITY-2)
				.threadPoolSize(5)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.diskCache(new UnlimitedDiscCache(new File(MediaManager.GetModelFullDir(MediaManager.MediaModel.UserHead, MediaManager.FileType.Image))))
				.build();
		imageLoader.init(config);

		infoContainer=(ViewGroup)findViewById_EX(R.id.sns_truthcoin_info_container);
		nameText=(TextView)findViewById_EX(R.id.sns_truthcoin_name);
		timeText=(TextView)findViewById_EX(R.id.sns_truthcoin_time);
		buttonContainer=(ViewGroup)findViewById_EX(R.id.sns_truthcoin_button_container);
		actionButton=(Button)findViewById_EX(R.id.sns_truthcoin_action_button);
		actionButton.setOnClickListener(clickListener);
	}
	
	
	@Override
	public void onCreateView(Object event) {
		// spaciId is 0 when the extra is missing.
		spaciId=this.getIntent().getIntExtra("m_spaciId", 0);
		// Preferences are kept per login user (the user name plus _bigshow). getRole reads from
		// this field, so getRole needs onCreateView to have run first.
		preferences=AppSetting.ThisApplication.getSharedPreferences(LoginUserSession.getLastUserName()+"_bigshow", Context.MODE_PRIVATE);
		// A stored value replaces the refresh time; when the key is missing, it stays at 10000 ms.
		this.refreshTime=preferences.getLong("girl_refrush_time",10*1000);
		this.truthTimes=preferences.getInt("truth_times", 0);
		IntentFilter filter=new IntentFilter(TruthCoinNofince);
		// The receiver registered here for TruthCoinNofince is unregistered in onDestroyView, so
		// each onCreateView must be paired with one onDestroyView.
		this.getBaseActivity().registerReceiver(receiver, filter);
		getBaseActivity().GetProgreeDialogs().setTitle(getResources().getString(R.string.taost_ondata));
		// The dialog cannot be dismissed by the user; it stays up until code cancels it, for
		// example in onDestroyView.
		getBaseActivity().GetProgreeDialogs().setCancelable(false);
		getBaseActivity().GetProgreeDialogs().show();
		
		// With no stored role, the fixed image shows and the avatar panel is removed from the
		// layout (GONE). With a role, the image is hidden but keeps its space (INVISIBLE) and the
		// panel shows.
		if(StringUtil.StringEmpty(this.getRole())){
			this.fixedImage.setVisibility(View.VISIBLE);
			this.emptyContainer.setVisibility(View.GONE);
		}else{
			this.fixedImage.setVisibility(View.INVISIBLE);
			this.emptyContainer.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Message code 1 is queued on resume and removed in onPause, so the handler's work for
		// that code stops while the view is paused.
		handler.sendEmptyMessage(1);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		handler.removeMessages(1);
	}
	
	
	@Override
	public void onDestroyView(Object event) {
		getBaseActivity().GetProgreeDialogs().cancel();
		this.getBaseActivity().unregisterReceiver(receiver);
	}
	
	
	private View.OnClickListener clickListener=new TruthCoinClickListener(this);

	View.OnLongClickListener longClickListener=new TruthCoinLongClickListener(this);

	public static final String TruthCoinNofince="com.jalreren.TruthCoin";
	boolean isPaused;
	CallBackListener callBackListener=new TruthCoinEventCallBack(this);

	int pendingStep = -1;
	
	/**
	 * isJumping is never reset here, so repeated calls record the statistic, open the next screen
	 * and finish the activity only once.
	 */
	final void finishToDaka(){
		if(!isJumping){
			isJumping=true;
			StatisticsManager.operateStep(getContext(), 7, truthTimes);
			Intent intent=new Intent();
			// Forwards the sname extra from this screen's own intent, together with type 1.
			intent.putExtra("sname",this.getIntent().getStringExtra("sname"));
			intent.putExtra("type", 1);
			ViewInstance.StartActivity(ViewEventTag.View_SnsScene_Daka, getContext(), intent);
			getBaseActivity().finish();
		}
	}
	
	/**
	 * Step 0 asks for a role if none exists; otherwise it falls through to step 1. Step 1 shows
	 * the verification dialog only when needPhoneVerify is set; otherwise it goes to step 2. Other
	 * values do nothing.
	 */
	final void handleStep(int step){
		switch (step) {
		case 0:
			if(StringUtil.StringEmpty(getRole())){
				Intent intent=new Intent();
				// Opens the role editor with type 29 and the bigShowGirl flag. handleStep does not
				// continue afterwards; the flow stops here until it is called again.
				intent.putExtra("type", 29);
				intent.putExtra("bigShowGirl", true);
				ViewInstance.StartActivity(ViewEventTag.Activity_UpdateChild, getContext(), intent);
			}else{
				handleStep(1);
			}
			break;
		case 1:
			if(needPhoneVerify){
				CustomizeDialogs dialogs=new CustomizeDialogs(getBaseActivity());
				dialogs.setTitle(R.string.check_my_sim_fail_title);
				dialogs.setMessage("为了极佳的语音通话体验，现需要验证您的手机号，为此给您带来的不便请谅解！");
				dialogs.setCancelable(true);
				dialogs.setButtonText("去验证", "知道了", null);
				dialogs.setButtonProperty(SystemEnum.DialogType.ok_cancel, new TruthCoinVerifyDialogListener(this));
				dialogs.show();
			}else{
				this.handleStep(2);
			}
			break;
		case 2:
			getBaseActivity().GetProgreeDialogs().show();
			// Cleared before the task starts, so a later pass through step 1 goes straight to step
			// 2 unless something sets the flag again.
			needPhoneVerify=false;
			DelegateAgent agent=new DelegateAgent();
			// One callback object is passed as both listeners of the agent, and the task runs on
			// the agent's logic thread.
			agent.SetThreadListener(logicCallBack, logicCallBack);
			agent.executeEvent_Logic_Thread();
			break;
		default:
			break;
		}
	}
	boolean needPhoneVerify=false;
	Handler handler = new TruthCoinHandler(this);
	private BroadcastReceiver receiver=new TruthCoinReceiver(this);

	int truthTimes = 0;
	private boolean isJumping=false;
	private CallBackListener logicCallBack=new TruthCoinLogicCallBack(this);
	
	/**
	 * An empty cachedRole counts as absent, so the stored cointruth_role is used. That value may
	 * itself be null, which callers test with StringEmpty.
	 */
	final String getRole(){
		return StringUtil.StringEmpty(cachedRole)?preferences.getString("cointruth_role", null):cachedRole;
	}
}
