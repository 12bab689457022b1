/*
 * Runs a shake game that picks a contact for the user to call. startShake wobbles the avatar,
 * vibrates and has pickContact choose a contact from the recent call log or the phone book.
 * pickContact posts its choice to handler as message 6, and showResult fills the avatar, name and
 * dial button from shakeContact. resetView shows the idle layout and showResult shows the result
 * layout, each toggling the share, retry, refresh, close and dial controls. playTimes is read from
 * AppData per user at start, saved back on destroy, and decides which pool pickContact draws from.
 */
package com.jalreren.views.friend;

import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.CallLog;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.SharePageLayout;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.cysabex.contacts.ContactInfoPhone;
import com.cysabex.contacts.UserContacts;
import com.cysabex.event.CallBackListener;
import com.cysabex.init.AppData;
import com.cysabex.init.LoginUserSession;
import com.cysabex.net.NetState;
import com.cysabex.phone.SystemPlatform;
import com.cysabex.tool.AppTool;
import com.cysabex.tool.StatisticsManager;
import com.cysabex.util.BitmapOperate;
import com.cysabex.util.Function;
import com.cysabex.util.StringUtil;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.views.BaseView;
import com.jalreren.views.ViewConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 摇一摇
 * 
 */
public class View_SnsScene_Shake extends BaseView{

	private TextView titleView;
	private ImageView closeButton;
	
	private TextView descText;
	private TextView resultTitle;//恭喜摇到：
	
	TextView shareText;
	TextView retryText;
	
	ImageView refreshButton;
	private ImageView shakeImage;
	private ImageView avatarView;
	private TextView nameText;
	private ImageView dialButton;
	
	/**
	 * Either of these may stay null on a device without the service or an accelerometer, so every
	 * register and unregister call checks both.
	 */
	private SensorManager sensorManager;
	private Sensor accelerometer;

	//摇一摇传感器参数
	long minInterval = 100;
    long maxInterval = 1000;
    float shakeThreshold = 200.0f;
    int sensorDelay = SensorManager.SENSOR_DELAY_UI;
    long lastShakeTime = 0;
    int shakeStep = 0;//计算一共摇动的次数
    final float[] values = new float[3];
	
    AnimationSet animationSet;
    /**
     * resetView sets this true and startShake sets it false.
     */
    boolean shaking;
    
    /**
     * Read per user in initViews, written back in onDestroyView, and passed to pickContact as its
     * type argument.
     */
    int playTimes = 0;//之前玩的次数
    int sessionPlays = 0;//当前会话玩的次数
    
    private String savedDesc = null;//之前保存的提示内容
    String[] shakeArray = null;
    int arrayIndex = 0;
    /**
     * Map with "name", "num" and "cid" keys, in the same shape pickContact builds; showResult does
     * nothing while it is null.
     */
    HashMap<String,Object> shakeContact; 
    
	private String contactName;
	/**
	 * Set only by showResult; dial refuses to call while it is null or empty.
	 */
	private String contactNumber = null;
	
	private ShakeReceiver shakeReceiver ;
	public final static String SHAKE_NOTFINCE_ACTION = "com.jalreren.views.friend.shake";
	
	//震动的类
	private Vibrator vibrator;
	
	// keyListener
	private CallBackListener keyListener = new ShakeKeyListener(this);
	
	
	private View.OnClickListener clickListener = new ShakeClickListener(this);
	
	private SensorEventListener sensorListener = new ShakeSensorListener(this);
	
	private Animation.AnimationListener animationListener = new ShakeAnimationListener(this);

	/**
	 * Filled lazily by the first pickContact call and reused afterwards; if the call log yields
	 * nothing it stays null, so the next pick queries again.
	 */
	private ArrayList<HashMap<String,Object>> recentCalls = null;
	
	/**
	 * Receives what=6 from pickContact, whose obj is the chosen contact map or null when no
	 * contact could be found.
	 */
	Handler handler = new ShakeHandler(this,this.getBaseActivity().getMainLooper());
	
	public View_SnsScene_Shake(Context context, Container_Activity activity) {
		super(context,activity);
		this.setViewLayout(R.layout.view_friend_scene_shake);	
		// From here on, the activity's key-down events are routed to keyListener.
		this.getBaseActivity().setActivityKeyDownListener(keyListener);
	}

	@Override
	public void onCreateView(Object ObjArgs) {
		// initViews must run first, because resetView at its end touches every view it looks up;
		// the receiver registered below is unregistered in onDestroyView.
		this.initViews();
		this.initSensor();
		this.initAnimation();				
		this.shakeReceiver = new ShakeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(SHAKE_NOTFINCE_ACTION);
        this.getBaseActivity().registerReceiver(shakeReceiver,filter);
	}
	
	private void initViews()
	{
		titleView = (TextView)findViewById_EX(R.id.view_friend_scene_shake_title);
		// The title is the "sname" string extra of the launching intent.
		titleView.setText(this.getIntent().getStringExtra("sname"));
		closeButton = (ImageView)findViewById_EX(R.id.view_friend_scene_shake_close);
		closeButton.setOnClickListener(clickListener);
		
		descText = (TextView)findViewById_EX(R.id.view_friend_scene_shake_desc);
		
		//加载摇一摇的内容列表
		String shakeArrrayString = AppData.getStringData("Shake_Arrray", null);		
		// The stored list is '#'-separated, so "a#b#c" gives three entries; a missing or empty
		// value leaves shakeArray null.
		if(!StringUtil.StringEmpty(shakeArrrayString))
		{
			this.shakeArray = shakeArrrayString.split("#");
		}
		// The key ends with the last user name, so each account keeps its own play count.
		this.playTimes = AppData.getIntegerData("scene_shake_play_times" + LoginUserSession.getLastUserName(), 0);
		StatisticsManager.operateOwn(this.getBaseActivity(), 49);
		
		resultTitle = (TextView)findViewById_EX(R.id.view_friend_scene_shake_result_title);
		shareText = (TextView)findViewById_EX(R.id.view_friend_scene_shake_pengyouquan);
		shareText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		shareText.setOnClickListener(clickListener);
		retryText = (TextView)findViewById_EX(R.id.view_friend_scene_shake_chayandetail);
		retryText.setOnClickListener(clickListener);
		refreshButton = (ImageView)findViewById_EX(R.id.view_friend_scene_shake_refresh);
		refreshButton.setOnClickListener(clickListener);
		
		shakeImage = (ImageView)findViewById_EX(R.id.view_friend_scene_shake_image);
		avatarView = (ImageView)findViewById_EX(R.id.view_friend_scene_shake_avatar);
		nameText = (TextView)findViewById_EX(R.id.view_friend_scene_shake_name);
		dialButton = (ImageView)findViewById_EX(R.id.view_friend_scene_shake_dialbutton);
		dialButton.setOnClickListener(clickListener);
		
		// Starts in the idle layout with share, retry, refresh, name and dial hidden.
		this.resetView();
	}
	
	private void initSensor()
	{
		this.sensorManager = (SensorManager) this.getBaseActivity().getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            this.accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);            
        }
        // May be null; startShake only vibrates when it is not.
        this.vibrator = (Vibrator) getBaseActivity().getSystemService(Context.VIBRATOR_SERVICE);       
	}
	
	private void initAnimation()
	{
		// Falls back to querying the screen size when the cached width is not yet positive.
		int screenWidth = ViewConfig.screenWidth > 0 ? ViewConfig.screenWidth : ViewConfig.GetScreenSize().Width;
		int duration = 70;
		// The wobble amplitude is a twentieth of the screen, e.g. 720 px wide gives step = 36 px.
		int step = screenWidth / 20;
		
    	animationSet = new AnimationSet(true);
    	animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
    	animationSet.setAnimationListener(animationListener);
    	
    	// First piece: slide right by step during 0–70 ms.
    	TranslateAnimation translateAni = new TranslateAnimation(0, step, 0, -0);
    	translateAni.setDuration(duration);
    	animationSet.addAnimation(translateAni);
    	// Each pass adds a left slide of 2·step and a right slide of 2·step, 140 ms each; with
    	// duration 70, pass i starts at 70 + 280·i ms and 210 + 280·i ms.
    	for(int i = 0 ; i < 4 ; i++)
    	{
    		translateAni = new TranslateAnimation(0, -step * 2, 0, 2*0);
    		translateAni.setStartOffset(duration * 4 * i + duration);
    		translateAni.setDuration(2 * duration);
        	animationSet.addAnimation(translateAni);
        	
        	translateAni = new TranslateAnimation(0, 2 * step, 0, -0 * 2);
        	translateAni.setStartOffset(duration * 4 * i + 3 * duration);
        	translateAni.setDuration(2 * duration);
        	animationSet.addAnimation(translateAni);      
    	}
    	// The closing left slide starts at 17·70 = 1190 ms, right after the last pass ends, so the
    	// set spans 1260 ms; the x deltas (+1, four times −2 and +2, then −1 step) sum to zero.
    	translateAni = new TranslateAnimation(0, -step, 0, 0);
    	translateAni.setStartOffset(duration * 17);
    	translateAni.setDuration(duration);
    	animationSet.addAnimation(translateAni);
	}
	
	@Override
	public void onResume() {
		// An empty phone book is reloaded once; if it is still empty the privacy-limited message
		// is shown.
		if(UserContacts.getInstance().getPhoneContactCount() < 1)
		{
			UserContacts.getInstance().FillPhoneList(true);
			if(UserContacts.getInstance().getPhoneContactCount() < 1)
				Toast.makeText(this.getBaseActivity(), R.string.friend_privacy_limited, Toast.LENGTH_LONG).show();
		}
		if (sensorManager != null && accelerometer != null) 
		{
            // Registered on resume and unregistered in onPause and onDestroyView, so shake events
            // arrive only while the view is in front.
            sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }	
		this.retryText.setEnabled(true);
		this.refreshButton.setEnabled(true);
	}
	
	@Override
	public void onPause() {
		if (sensorManager != null && accelerometer != null) {
            sensorManager.unregisterListener(sensorListener);
        }
	}
	
	@Override
	public void onDestroyView(Object objArgs) {
		if(sensorManager != null && accelerometer != null)
		{
			sensorManager.unregisterListener(sensorListener);
		}
		
		// Any exception from unregistering, for example a receiver that is no longer registered,
		// is swallowed so the save below still runs.
		try{
			if(shakeReceiver != null)
			{
				getBaseActivity().unregisterReceiver(shakeReceiver);
				shakeReceiver = null;
			}
		}catch(Exception e){};
		// Persists the cumulative play count under the per-user key and reports this session's
		// count.
		AppData.setIntegerData("scene_shake_play_times" + LoginUserSession.getLastUserName(), this.playTimes);
		StatisticsManager.operateStep(this.getBaseActivity(), 18, this.sessionPlays);
	}
	
	
	final void resetView()
	{
		this.shaking = true;
		this.closeButton.setVisibility(View.VISIBLE);
        this.descText.setVisibility(View.VISIBLE);
        //显示之前保存的描述
        savedDesc = AppData.getStringData("Shake_Desc", null);
        if(!StringUtil.StringEmpty(savedDesc))
        {
        	this.descText.setText(savedDesc);
        }
        else
        {
        	this.descText.setText(Function.GetResourcesString(R.string.scene_shake_instructions));
        }
        
        this.resultTitle.setVisibility(View.GONE);
        
        this.shareText.setVisibility(View.GONE);
        this.retryText.setVisibility(View.GONE);
        
        this.refreshButton.setVisibility(View.GONE);
        // Restores the shake graphic and placeholder avatar that showResult hides or replaces.
        this.shakeImage.setImageResource(R.drawable.findfriend_shake);
        this.shakeImage.setVisibility(View.VISIBLE);
        
        this.avatarView.setImageResource(R.drawable.sns_shake_miaosha);
        
        this.nameText.setVisibility(View.GONE);
        
        this.dialButton.setVisibility(View.GONE);
        
	}
	
	/**
	 * 开始摇摇
	 */
	final void startShake()
	{
		// Hides close and disables share and dial until showResult re-enables them.
		this.shaking = false;
		
    	this.closeButton.setVisibility(View.GONE);
		
		this.shareText.setEnabled(false);//转圈的时候不能分享，也不能拨号给别人
		this.dialButton.setEnabled(false);
		
		// The animation and the contact pick start together; the pick only posts a message, and
		// the view updates later in showResult.
		this.avatarView.startAnimation(animationSet);
		this.pickContact(this.playTimes);
		if (this.vibrator != null)
		{
			// With repeat -1 the pattern plays once: wait 100 ms, vibrate 400 ms, pause 200 ms,
			// vibrate 400 ms.
			long[] pattern = new long[] { 100, 400, 200, 400 };
			vibrator.vibrate(pattern,-1);
		}
	}
	
	//加载本地最近通话记录
	private ArrayList<HashMap<String,Object>> loadRecentCalls()
	{
		Cursor cursor = null;
		try{
			ContentResolver resolver= this.getBaseActivity().getContentResolver();
			
			// Newest calls come first, so the 60-entry cap below keeps the most recent distinct
			// numbers.
			String sortOrder = android.provider.CallLog.Calls.DATE + " DESC";	
			try{
				//借助选择条件拼出 group by，按号码去重
				cursor = resolver.query(android.provider.CallLog.Calls.CONTENT_URI,new String[]{CallLog.Calls.NUMBER,CallLog.Calls.CACHED_NAME},"1=1) group by(" + CallLog.Calls.NUMBER,null, sortOrder);
			}catch(Exception e){}
			// When the grouped query throws or returns null, the plain query runs instead, so
			// duplicate numbers can appear.
			if(cursor == null)
			{
				try{
					cursor = resolver.query(android.provider.CallLog.Calls.CONTENT_URI,new String[]{CallLog.Calls.NUMBER,CallLog.Calls.CACHED_NAME} ,null,null, sortOrder);
				}catch(Exception e){}
			}
			
			if(cursor != null)
			{
				// With an empty cursor recentCalls is left unchanged, which here means it stays
				// null.
				if(cursor.getCount() > 0)
				{
					this.recentCalls = new ArrayList<HashMap<String,Object>>();
					cursor.moveToFirst();
					// addIndex counts accepted rows plus rows whose name read threw, so at most 60
					// rows are looked at past the filters.
					int maxCount = 60;
					int addIndex = 0;
					while (addIndex < maxCount && !cursor.isAfterLast()) 
					{
						String number = cursor.getString(0);
						if(number != null)
							number = number.trim();
						// Blank numbers and numbers starting with '-' are skipped without counting
						// toward the cap.
						if(number == null || "".equals(number) || number.startsWith("-"))
						{
							cursor.moveToNext();
							continue;
						}
						
						// Numbers shorter than 10 characters are skipped as well, e.g. "12345".
						if(number.length() < 10)
						{
							cursor.moveToNext();
							continue;
						}
						try{
							String name = cursor.getString (1);
							// Only calls with a cached name are kept, so unnamed numbers never
							// become results.
							if (name != null && !name.equals("")) 
							{						
								HashMap<String,Object> temp = new HashMap<String,Object>();			
								temp.put("name", name);
								temp.put("num", number);							
								// "-100" tells loadContactBitmap to look up the contact id by
								// number rather than parse cid.
								temp.put("cid", "-100");
								this.recentCalls.add(temp);
								addIndex++;
							}
						}catch(Exception e)
						{
							e.printStackTrace();
							addIndex++;
						}
						cursor.moveToNext();
					}
				}
				cursor.close();
				cursor = null;
			}				
		}catch(Exception e){
			e.printStackTrace();
		}		
		// Returns the field, so a caller gets null when nothing was kept.
		return this.recentCalls;
	}
	
	/**
	 * 摇摇，选出一个对象
	 * @param type 已玩次数，小于2时直接从最近通话中随机选取
	 */
	private void pickContact(int type)
	{
		//本地通话记录
		if(this.recentCalls == null)
			this.recentCalls = this.loadRecentCalls();
		int recentCallSize = 0;
		HashMap<String,Object> resultContact = null;
		// The first two plays (type 0 or 1) draw straight from recent calls, or from a random
		// phone contact when there are none.
		if(type < 2)
		{
			if(this.recentCalls != null && this.recentCalls.size() > 0)
			{
				int pos = new Random().nextInt(this.recentCalls.size());
				resultContact = this.recentCalls.get(pos);
			}
			else
			{
				// When both the call log and the phone book are empty, resultContact stays null
				// and null is posted.
				ContactInfoPhone cp = UserContacts.getInstance().getRandomPhoneContactInfo();
				if(cp != null)
				{
					resultContact = new HashMap<String,Object>();
					this.fillContactMap(resultContact, cp);
				}
			}
		}else
		{
			boolean lastRecentCalls = false;
			// From the third play on, a random recent call is chosen first and kept as the
			// fallback result.
			if(this.recentCalls != null){
				recentCallSize = this.recentCalls.size();
				if(recentCallSize > 0)
				{
					lastRecentCalls = true;
					int pos = new Random().nextInt(this.recentCalls.size());
					resultContact = this.recentCalls.get(pos);
				}
			}
			if(lastRecentCalls)
			{
				//这里从通讯录中找几个不在最近通话内的联系人出来，然后随机抽取一个
				ArrayList<HashMap<String,Object>> contacts = new ArrayList<HashMap<String,Object>>();
				// Caps the non-recent candidate list at min(phone book size, 200), e.g. 500
				// contacts gives 200.
				int allContactSize = UserContacts.getInstance().getPhoneContactCount();
				int maxContactSize = allContactSize > 200 ? 200 : allContactSize;
				int addContact  = 0;
				// Iterates the shared phone contact map directly, in its own iteration order.
				Iterator<Map.Entry<Long, ContactInfoPhone>> iter = UserContacts.getInstance().PhoneContactList.entrySet().iterator();
				while (iter.hasNext()) 
		        {
		            Map.Entry<Long, ContactInfoPhone> entry = iter.next();
		            ContactInfoPhone contact = entry.getValue();
					if(contact != null && contact.GetPhoneListSize() > 0)
					{
						boolean recentContract = false;//是否在最近通话中
						// A contact is excluded when any of its phone numbers matches a number
						// from the call log.
						for(int i = 0 ; i < recentCallSize;i++)
						{
							HashMap<String,Object> recentCallMap = this.recentCalls.get(i);
							if(recentCallMap == null)
								continue;
							Object nuberObject = recentCallMap.get("num");
							if(nuberObject == null)
								continue;
							String number = nuberObject.toString();
							if(StringUtil.StringEmpty(number))
								continue;
							if(contact.CheckPhoneOnList(number))
							{
								recentContract = true;
								break;
							}
						}
						if(recentContract)
							continue;
						HashMap<String,Object> temp = new HashMap<String,Object>();
						this.fillContactMap(temp, contact);		
						contacts.add(temp);
						// The entry is added before this check, so the loop stops after
						// maxContactSize + 1 additions, e.g. 201 for a cap of 200.
						if(addContact < maxContactSize)
							addContact ++;
						else
							break;
					}
		        }
				// If every numbered contact appears in the call log, the random recent call chosen
				// above stays the result.
				if(contacts.size() > 0)
				{
					int pos = new Random().nextInt(contacts.size());
					resultContact = contacts.get(pos);
				}
			}
			else
			{
				//从通讯录里面随机找一个
				ContactInfoPhone cp = UserContacts.getInstance().getRandomPhoneContactInfo();
				if(cp != null)
				{
					resultContact = new HashMap<String,Object>();
					this.fillContactMap(resultContact, cp);
				}
			}
		}
		
		// The result is handed to the main-looper handler instead of being shown directly.
		handler.sendMessage(handler.obtainMessage(6,resultContact));
	}
	
	/**
	 * 加载某个对象的头像
	 */
	private Bitmap loadContactBitmap(HashMap<String,Object> contactObject)
	{
		if(contactObject == null)
			return null;
		// Maps built by fillContactMap hold the ContactId object here, and its toString is parsed
		// below.
		String cid = contactObject.get("cid").toString();
		if(cid != null)
		{
			long contactId = 0;
			// Call-log entries have no contact id, so the phone book is searched by number; a
			// number not found keeps contactId at 0 and gives no picture.
			if("-100".equals(cid))
			{
				String num = (String)contactObject.get("num");
				if(num != null)
					contactId = UserContacts.getInstance().getPhoneContactId(num);
			}
			else
			{
				contactId = StringUtil.StringToLong(cid);
			}
			if(contactId > 0)
			{
				Bitmap bitmap = SystemPlatform.GetPhonePlatformInstance().getContactPicture(contactId);
				if(!BitmapOperate.checkBitmapIsNULL(bitmap))
				{
					// The picture is rounded with an 8.0 corner radius; a null result at either
					// step falls through to null, and showResult then uses the default avatar.
					bitmap = BitmapOperate.getRoundedBitmap(bitmap,8.0f, true);
					if(!BitmapOperate.checkBitmapIsNULL(bitmap))
						return bitmap;
				}
			}
		}
		return null;
	}
	
	//分享到微信朋友圈
	final void share()
	{
		// The stored value is a JSON array of objects, each with title, msg, link and img; one is
		// picked at random per share.
		String shareArrayStr = AppData.getStringData("Shake_ShareStr",null);
		if(!StringUtil.StringEmpty(shareArrayStr))
		{
			try{
				JSONArray shareArray = new JSONArray(shareArrayStr);
				JSONObject shareObject = null;
				if(shareArray != null && shareArray.length() > 0)
				{
					// A missing key or non-object element makes getString or the cast fail; a
					// JSONException is caught and nothing is shared.
					shareObject = (JSONObject)shareArray.get(new Random().nextInt(shareArray.length()));
					if(shareObject != null)
					{
						String title = shareObject.getString("title");
						String msg = shareObject.getString("msg");
						String link = shareObject.getString("link");
						String img = shareObject.getString("img");
						
						// Shares to the WeChat Moments platform with the picked texts, using ""
						// for any null field.
						SharePageLayout.init(this.getBaseActivity());
						SharePageLayout.showShare(false,WechatMoments.NAME,title == null ? "" :title,msg == null ? "" : msg,link == null ? "" : link,img == null ? "" : img);
						StatisticsManager.operateOwn(this.getBaseActivity(),48);
					}
				}			
			}catch(JSONException e)
			{
				e.printStackTrace();
			}
		}
	}
	//拨号
	final void dial()
	{
		// contactNumber comes from the last showResult, so dial only works after a result is
		// shown.
		if(!StringUtil.StringEmpty(this.contactNumber))
		{
			// Passes 9 when CurrentNetType(false) returns 1 and 7 otherwise; the contact name is
			// null for unnamed entries.
			AppTool.AlterDialToCall_ByCheckNumber(this.getBaseActivity(), contactNumber, 0L, 0L, contactName,false,NetState.CurrentNetType(false) == 1 ? 9 : 7,contactNumber);			
			StatisticsManager.operateOwn(this.getBaseActivity(),47);
			(new DialThread(this)).start();
		}else
		{
			Toast.makeText(this.getBaseActivity(), "号码为空", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Builds the same name/num/cid map that loadRecentCalls makes, but with the real ContactId as
	 * cid.
	 */
	private void fillContactMap(HashMap<String,Object> aMap,ContactInfoPhone contact)
	{
		if(aMap == null || contact == null)
			return;
		aMap.put("name", contact.ShowName);
		aMap.put("num", contact.AiliaoName);
		aMap.put("cid", contact.ContactId);		
		// Only when AiliaoName is null does the first phone number replace it as "num"; with no
		// phone numbers "num" stays null.
		if(contact.AiliaoName == null)
		if(contact.GetPhoneListSize() > 0)
		{
			String operatorString = contact.getPhoneListItemPhone(0);
			aMap.put("num", operatorString);
		}
	}
	
	final void showResult()
	{
   		// Without a picked contact the screen is left as it was.
   		if(this.shakeContact != null)
    	{                		
    		this.descText.setVisibility(View.GONE);
    		
    		// The first play in a session shows only the result title; later plays turn the share
    		// link into a try-again label and enable it.
    		if(this.sessionPlays <= 1)
            {
            	this.resultTitle.setVisibility(View.VISIBLE);
            	this.shareText.setVisibility(View.INVISIBLE);
            }
            else
            {
            	this.resultTitle.setVisibility(View.VISIBLE);
            	this.shareText.setText("("+this.getBaseActivity().getString(R.string.scene_shake_tryagain)+")");
            	this.shareText.setVisibility(View.VISIBLE);
            	this.shareText.setEnabled(true);
            }
    		
            this.retryText.setVisibility(View.GONE);
            
            this.refreshButton.setVisibility(View.GONE);
            this.shakeImage.setVisibility(View.GONE);
            
        	// Falls back to the default avatar when no picture can be found or rounded.
        	Bitmap bitmap = this.loadContactBitmap(shakeContact);
        	if(bitmap == null)
        	{
        		this.avatarView.setImageResource(R.drawable.com_default_avatar);
        	}else
        	{
        		this.avatarView.setImageBitmap(bitmap);
        	}
        	
            // If the new map has no name or number, contactName and contactNumber are cleared,
            // so dial() never uses an earlier result.
            this.contactName = shakeContact.get("name") == null ? null : shakeContact.get("name").toString();
            Object nuberObject = shakeContact.get("num");
            contactNumber = nuberObject == null ? null : nuberObject.toString();
            
            nameText.setText(contactName == null ? "" : contactName);
            this.nameText.setVisibility(View.VISIBLE);
            
            // Dial is re-enabled here after startShake disabled it, now pointing at the new
            // contactNumber.
            this.dialButton.setVisibility(View.VISIBLE);
            this.dialButton.setEnabled(true);
    	}
	}
}
