/*
 * Upper half of the calling screen: the peer's header image, a call content line, a status line
 * with an optional icon, level info, and an action button used by game modes, all updated from a
 * numeric call type and an extra code. bindUp must be called first to inflate the layout and cache
 * the views. It also hands back the inflated content text view and from then on writes call text
 * into the view the caller passed in. setCallType picks texts and creates the shared alpha and
 * scale animations, and the adventure methods drive the action button through a countdown timer.
 * Extra code 22 suppresses header and background changes in several methods.
 */
package com.cysabex.control.call;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysabex.event.FastCallBack;
import com.cysabex.init.AppData;
import com.cysabex.tool.AppTool;
import com.cysabex.tool.StatisticsManager;
import com.cysabex.util.Function;
import com.cysabex.util.StringUtil;
import com.jalreren.R;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer.RoundedDrawable;

public class CallingUpView extends LinearLayout{
	View rootView = null;
	private Context context;
	private RelativeLayout backgroundLayout;//背景图片
	TextView actionText;//处理视频请求的按钮
	TextView contentText;//呼叫内容的TextView
	TextView hintText;

	TextView callStateText;//状态显示文本
	TextView subtitleText;//状态附加文本
	ImageView stateIcon;//状态显示图标
	RelativeLayout lvLayout;
	RelativeLayout myLvLayout;
	private TextView charmLevelText;
	private TextView wealthLevelText;
	private TextView myFenText;
	private TextView myLevelText;
	public CallingUpView(Context context) {
		super(context);
	
		this.context=context;
	}

	public CallingUpView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		
	}
	
	/**
	 * Inflated without a parent and added with fill-parent parameters. The swap at the end makes
	 * contentText point to statusTextHave, so setCallType and setInput write there, while the
	 * caller receives the layout's own content text view.
	 */
	public TextView bindUp(TextView statusTextHave) {
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		rootView = inflater.inflate(R.layout.calling_up_view, null);

		this.headerImage = (ImageView) rootView.findViewById(R.id.header_image);//头像
		this.contentText=(TextView)rootView.findViewById(R.id.content_text);//聊天状态
		this.hintText=(TextView)rootView.findViewById(R.id.hint_text);//视频请求提示
		this.hintText.setVisibility(View.GONE);
		this.callStateText=(TextView)rootView.findViewById(R.id.call_state_text);
		//视频请求按钮对象
		this.actionText=(TextView)rootView.findViewById(R.id.action_text);//呼叫回应按钮
		this.actionText.setVisibility(View.GONE);
		this.stateIcon=(ImageView)rootView.findViewById(R.id.state_icon);
		this.subtitleText=(TextView)rootView.findViewById(R.id.subtitle_text);
		this.hintLayout=(LinearLayout)rootView.findViewById(R.id.hint_layout);
		this.hintLayout.setVisibility(View.GONE);
		
		this.animImage=(ImageView)rootView.findViewById(R.id.anim_image);
		this.backgroundLayout=(RelativeLayout)rootView.findViewById(R.id.background_layout);
		
		//经验等级
	  charmLevelText		= (TextView) rootView.findViewById(R.id.charm_level_text);			     
	  wealthLevelText		= (TextView) rootView.findViewById(R.id.wealth_level_text);	
	  //我的信息
	   myFenText				= (TextView) rootView.findViewById(R.id.my_fen_text);	           
	   myLevelText			= (TextView) rootView.findViewById(R.id.my_level_text);
		
	   	lvLayout=(RelativeLayout)rootView.findViewById(R.id.lv_layout);
		myLvLayout=(RelativeLayout)rootView.findViewById(R.id.my_lv_layout);

		addView(rootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

		this.headerImage.setOnClickListener(this.clickListener);
		this.actionText.setOnClickListener(this.clickListener);		
		TextView r=this.contentText;
		this.contentText=statusTextHave;
		return r;
	}
	OnClickListener clickListener=new CallingUpClickListener(this);
	private int currentType=-1;
	private int currentExtra=-1;
	
	/**
	 * Shorthand that passes extra 0, so none of the extra-22 handling applies.
	 */
	public void setCallType(int callType)
	{
		this.setCallType(callType, 0, false);
	}
	/**
	 * Type and extra are stored first because later calls such as setCallHeader,
	 * setfindTextViewVisible and updateHeaderAnimation read currentExtra. The hint layout is
	 * hidden on every call; only type 6 without extra 22 shows it again.
	 */
	public void setCallType(final int callType, final int intentExtra,boolean match)
	{
		this.currentType=callType;
		this.currentExtra=intentExtra;
		if(this.hintLayout!=null){
			this.hintLayout.setVisibility(View.GONE);
		}
		switch(this.currentType)
		{
		case 0:
			// formatCallText yields the direct_call string, a line break, then the per-minute
			// price note.
			this.contentText.setText(this.formatCallText(R.string.direct_call,"(1聊豆/分钟)"));//匹配
			break;		
		case 1:
			this.contentText.setText(R.string.free_call);//连接中
			break;	
			
		case 2://连我
			this.initAlphaAnimation();
			this.getScaleAnimation();
			this.contentText.setText(R.string.free_call);
			break;
			
		case 4://确定连接
			this.contentText.setText(this.formatCallText(R.string.callback_call,"(1.5聊豆/分钟)"));
				break;
		case 3:
			this.initAlphaAnimation();
			this.contentText.setText(R.string.free_video_call);
			break;
		case 5:
			this.contentText.setVisibility(GONE);
			this.initAlphaAnimation();
			break;
		// Type 6 hides the content text. With extra 22 it posts HeaderRequestRunner to the header
		// image; otherwise it shows the hint layout with the frame image and scale animation.
		// Either way it then runs the background animation and makes sure the alpha animation
		// exists.
		case 6:
			this.contentText.setVisibility(GONE);
			if(this.currentExtra==22)
			{
				if(this.truthCoinAnimation==null)
				{
					this.headerImage.setImageResource(R.color.calling_header_placeholder);
					this.headerImage.setImageDrawable(this.truthCoinAnimation);
				}
				else{
					if(this.truthCoinAnimation.isRunning())
					{
						this.truthCoinAnimation.stop();
					}
				}				
				this.headerImage.post(new HeaderRequestRunner(this));
			}
			else
			{
			this.hintLayout.setVisibility(View.VISIBLE);
			animImage.setImageResource(R.drawable.call_animation_frame);
			this.getScaleAnimation();
			this.animImage.setAnimation(this.scaleAnimation);
			if(this.scaleAnimation==null)
			{
				this.scaleAnimation.start();
			}
			}
			this.updateHeaderAnimation();
			this.initAlphaAnimation();
			break;
		// Type 7 stops the background and coin animations and switches to a static background and
		// image.
		case 7:
			
			if(this.backgroundAnimation!=null)
			{
				this.backgroundAnimation.stop();
			}
			setTruthCoinAnimationStop();
			this.backgroundLayout.setBackgroundResource(R.drawable.call_static_background);
			this.animImage.setAnimation(null);
			this.animImage.setImageResource(R.drawable.call_static_anim_image);
			break;
			case 8://好友来电
				this.initAlphaAnimation();
				this.getScaleAnimation();
				this.contentText.setText(R.string.incoming_free_call);
				break;
			case 9://无线路来电
				this.initAlphaAnimation();

				this.contentText.setText(R.string.incoming_call);	


			break;
		}
	
	}
	//设置文本
	public void setInput(String val)
	{
		// Null or empty values leave the current text unchanged.
		if(this.contentText!=null){
			if(!StringUtil.StringEmpty(val))
			this.contentText.setText(val);
		}
	}
	
	public void setTruthCoinAnimationStop()
	{
		if(this.truthCoinAnimation!=null)
		{
			this.truthCoinAnimation.stop();
		}		
	}
	
	ImageView headerImage;
	public void setVideoResponseState(boolean show)
	{
	}
	/**
	 * Joins the resource string and the suffix with a newline.
	 */
	private String formatCallText(int id,String action){
		return this.getResources().getString(id) +"\n" + action;
	}
	
	public void setCallStateTextImage(int id){
		this.setCallStateTextImage(Function.GetResourcesString(id));	
	}
	
	//设置真心大冒险状态
	public void setCallStateTextForTruth(int status)
	{
		// Status 0 also clears the button's animation; only 1 shows the button, and every other
		// value hides it.
		if(this.actionText==null)
		{
			return;
		}
		if(status==0)
		{
			this.actionText.setAnimation(null);
		}
		this.actionText.setVisibility(status==1?View.VISIBLE:View.GONE);
			
	}
	
	
	//设置超级大冒险状态,2表示闪烁,3表示开始游戏,4表示隐藏按钮
	int adventureStep=1;
	boolean adventureFlag=false;
	private AdventureCountDownTimer adventureTimer=null;
	/**
	 * Step 2 turns on the blinking alpha animation, and every other step turns it off. Step 4
	 * hides the button and drops the timer. Step 3 enables the button with its active background
	 * and drops the timer. Any other step restarts the countdown, and step 1 also disables the
	 * button and reports statistics step 14 with the running count.
	 */
	public void setCallStateTextForAdventure(int adventureType,boolean yesOrNo)
	{

		this.adventureStep=adventureType;
		this.adventureFlag=yesOrNo;
		this.setTextAlphaAnimation(this.adventureStep==2?1:0);
			if(this.adventureStep==4)
			{
				if(this.actionText!=null)
				this.actionText.setVisibility(View.GONE);
				if(this.adventureTimer!=null){
					this.adventureTimer.cancel();
					this.adventureTimer=null;
				}
			}else if(this.adventureStep==3){
				if(this.actionText!=null)
				{
					this.actionText.setBackgroundResource(R.drawable.adventure_action_enabled_bg);
						this.actionText.setEnabled(true);
				}
				if(this.adventureTimer!=null){
					this.adventureTimer.cancel();
					this.adventureTimer=null;
				}
			}
			else{
				if(this.adventureTimer!=null){
					this.adventureTimer.cancel();
				}
				// The old timer is cancelled before it is replaced, so only one countdown runs.
				// Example: step 2 gives 30000 ms with 1000 ms ticks, i.e. 30 ticks; other steps
				// give 10.
				this.adventureTimer=new AdventureCountDownTimer(this,adventureType==2?30000:10000,1000);
				this.adventureTimer.start();
				if(this.adventureStep==1){
					this.setCallStateTextForAdventureEnable(false);
					statisticsCount ++;
					StatisticsManager.operateStep(this.context, 14, statisticsCount);
				}
			}
		
	}
	
	/**
	 * Static, so the count grows across all instances for the life of the process and is sent with
	 * each step-1 start.
	 */
	private static int statisticsCount = 0;
	
	//初始化第二选择的闪烁动画
	private AlphaAnimation alphaAnimation = null;
	/**
	 * Created once and reused. It fades from 40 percent to full opacity over one second and
	 * repeats forever, but it only runs when setTextAlphaAnimation(1) attaches it.
	 */
	private void initAlphaAnimation(){		
		if(alphaAnimation == null){
			//透明度变化动画
			alphaAnimation = new AlphaAnimation(0.4F,1.0F);
			alphaAnimation.setRepeatCount(Animation.INFINITE);
			alphaAnimation.setDuration(1000);			
		}
	}
	//第二个按键闪烁动画设置，1：开启，其它：关闭
	final void setTextAlphaAnimation(int action){
		// Does nothing until initAlphaAnimation has run, i.e. until setCallType has taken a branch
		// that creates the animation.
		if(this.actionText != null && this.alphaAnimation != null){
			if(action==1) {
				this.actionText.setAnimation(this.alphaAnimation);
				this.alphaAnimation.start();
			}
			else
				this.actionText.setAnimation(null);
		}		
	}
	//设置超级大冒险动画按钮是否可用
	public void setCallStateTextForAdventureEnable(boolean able) 
	{
		if(this.actionText==null)
		{
			return;
		}
		this.actionText.setEnabled(able);
	}
	//设置超级大冒险文本
	public void setfindTextViewVisible(int type) 
	{
		// Type 1 shows the hint and any other value hides it; with extra 22 the text is set to the
		// truth-or-dare string either way.
		if(this.hintText==null)
		{
			return;
		}
		this.hintText.setVisibility(type==1?View.VISIBLE:View.GONE);
		if(this.currentExtra==22){
			this.hintText.setText(R.string.truth_or_dare);
		}
	}
	
	public void setCallStateTextImage(String s)
	{
		this.setCallStateTextImage(s,null);
	}
	/**
	 * The icon uses the standard image for types 1, 4 and 5 and the type-2 image for 2, and is
	 * hidden for other or empty types. The text breaks after 15 characters and is centered for
	 * types 4 and 5, and breaks after 17 otherwise. Example: a 20-character text with type 2
	 * becomes 17 characters, a newline and 3 characters. Type 3 then passes the unsplit string to
	 * AppTool.SetTextViewSpanned.
	 */
	public void setCallStateTextImage(String s,String matchingType){
		if(this.stateIcon!=null){
			if(StringUtil.StringEmpty(matchingType)){
			this.stateIcon.setVisibility(View.GONE);
			}
			else {
				if("1".equals(matchingType)||"4".equals(matchingType)||"5".equals(matchingType))
				{
					this.stateIcon.setImageResource(R.drawable.call_state_icon);
					this.stateIcon.setVisibility(View.VISIBLE);
				}
				else if("2".equals(matchingType))
				{
					this.stateIcon.setImageResource(R.drawable.call_state_icon_type2);
					this.stateIcon.setVisibility(View.VISIBLE);
				}
				else
				{
					this.stateIcon.setVisibility(View.GONE);
				}
			}		
		}
		if(this.callStateText != null){
			if(!StringUtil.StringEmpty(s)){
				int deltaLength=s.length();
				if("4".equals(matchingType)||"5".equals(matchingType)){
					this.callStateText.setGravity(Gravity.CENTER);//让文字居中显示					
					deltaLength=15;//特殊处理 一行15个字
				}
				else
				{
					deltaLength=17;
				}	
				
				if(s.length()>deltaLength){
					this.callStateText.setText(s.substring(0, deltaLength) + '\n' + s.substring(deltaLength));
				}
				else{
					this.callStateText.setText(s);
				}
				if("3".equals(matchingType)){
					AppTool.SetTextViewSpanned(this.context, s, this.callStateText);
				}
			}
			else if(this.callStateText != null){
				this.callStateText.setText("");
			}
		}
		
	}
	private LinearLayout hintLayout;//好友游戏打开的layout
	private ImageView animImage;//好友游戏动画显示view
	AnimationDrawable backgroundAnimation=null;
	AnimationDrawable truthCoinAnimation=null;
	
	public void setCallHeader(int imageId,boolean isMan){
		// Ignored when the current extra or imageId is 22; otherwise it picks the male or female
		// placeholder.
		if(this.currentExtra==22||imageId==22){//真心话 大冒险
			return;
		}
		if(isMan){
			this.headerImage.setImageResource(R.drawable.call_header_male);
		}
		else
		{
			this.headerImage.setImageResource(R.drawable.call_header_female);
		}
		
	}
	/**
	 * A null bitmap or extra 22 leaves the header unchanged; otherwise the bitmap is wrapped in a
	 * RoundedDrawable with corner radius 400 and margin 0.
	 */
	public void setCallHeader(Bitmap bitMap){
		if(bitMap!=null&&this.currentExtra!=22)
		{
			RoundedDrawable rcd=new RoundedDrawable(bitMap, 400, 0);
			this.headerImage.setImageDrawable(rcd);
		}
	}
	ScaleAnimation scaleAnimation=null;
	/**
	 * Built once: it shrinks to 85 percent around the view centre over 500 ms, restarting
	 * endlessly at a linear pace. Every call resets animationIndex to 0 and sets the 500 ms start
	 * offset again.
	 */
	ScaleAnimation getScaleAnimation()
	{
		if(this.scaleAnimation==null)
		{
			this.scaleAnimation=new ScaleAnimation(1.0F, 0.85F, 1.0F, 0.85F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
			this.scaleAnimation.setDuration(500);
			this.scaleAnimation.setAnimationListener(new ScaleAnimationListener(this));
			this.scaleAnimation.setInterpolator(new LinearInterpolator());
			this.scaleAnimation.setRepeatMode(Animation.RESTART);
			this.scaleAnimation.setRepeatCount(Animation.INFINITE);
		}
		animationIndex=0;
		this.scaleAnimation.setStartOffset(500);
		return this.scaleAnimation;
	}
	int animationIndex=0;
	/**
	 * Extra 22 hides the background. Otherwise the first call loads the frame animation as the
	 * background and keeps it, and later calls stop it if running and reattach the same drawable,
	 * so start always begins from a stopped drawable.
	 */
	void updateHeaderAnimation()
	{
		//真心话选择不要背景
		if(this.currentExtra==22)
		{
			this.backgroundLayout.setVisibility(View.INVISIBLE);
		}
		else{
			if(this.backgroundAnimation==null)
			{			
				this.backgroundLayout.setBackgroundResource(R.anim.calling_background_anim);
				this.backgroundAnimation=(AnimationDrawable)this.backgroundLayout.getBackground();
			}else{
				if(this.backgroundAnimation.isRunning())
					this.backgroundAnimation.stop();
				this.backgroundLayout.setBackgroundDrawable(this.backgroundAnimation);
			}
			this.backgroundAnimation.start();
		}
	}
	
	
	/**
	 * Drops the event while m_FastCallBack is null.
	 */
	private void dispatchCallback(int i,Object e){
		if(this.m_FastCallBack!=null)
			this.m_FastCallBack.callback(i, e);
	}
	public FastCallBack m_FastCallBack;

	//设置升级条件
	public void setLv(String[] alls,int callType) {
		if(alls!=null){
			this.myFenText.setText(alls[0]);
			this.myLevelText.setText(alls[1]);
			this.charmLevelText.setText(alls[2]);
			this.wealthLevelText.setText(alls[3]);
		if(callType!=22)
			this.lvLayout.setVisibility(View.VISIBLE);
		}
	}
	
	//设置自己升级条件
	public void setMyLv(int callType) {
		// Reads the stored score and level from AppData; if either is empty, nothing changes.
		// Otherwise both are shown, and myLvLayout is made visible unless callType is 22.
		String fen=AppData.getStringData("my_good_reputation_fen", "");
		String lv=AppData.getStringData("reputation_lv","" );
		if(StringUtil.StringEmpty(fen)||StringUtil.StringEmpty(lv)){
			return;
		}
		if(callType!=22)
			this.myLvLayout.setVisibility(View.VISIBLE);
		this.myFenText.setText(fen);
		this.myLevelText.setText(lv);
	}
	
}
