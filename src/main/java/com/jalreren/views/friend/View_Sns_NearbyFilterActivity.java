/*
 * Lets the user choose nearby-search filters with sex and city tabs and search for a user by
 * keyword. initViews wires the controls to one shared click listener and a text watcher, then
 * highlights the tabs that match the conditions stored in SearchUserCondition. sendFilterBroadcast
 * sends a filter choice back and closes the screen. searshRequest validates the keyword and starts
 * a background request through DelegateAgent, whose result goes to the data listener.
 */
package com.jalreren.views.friend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cysabex.contacts.UserContacts;
import com.cysabex.contacts.server.SearchUserCondition;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.init.LoginUserSession;
import com.cysabex.tool.AppLogs;
import com.cysabex.tool.AppTool;
import com.cysabex.util.Function;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.views.BaseView;

public class View_Sns_NearbyFilterActivity extends BaseView {
	private Button backButton;
	TextView sexAllText;
	TextView sexMaleText;
	TextView sexFemaleText;
	TextView cityTabOne;
	TextView cityTabTwo;
	EditText searchEdit;
	TextView ageTabView;
	/**
	 * Both filters are seeded in initViews from the stored search conditions.
	 */
	int sexFilter = 0;
	int cityFilter = 0;
	public static final int ASYNC_TYPE_SEARCH = 1;
	
	  
	/**
	 * searshRequest shows the progress dialog and starts a request only while this is false.
	 */
	boolean searchPending = false;
	/**
	 * Time in milliseconds of the last accepted search attempt, used for the two-second throttle.
	 */
	private long lastSearchTime = 0;
	
	private View.OnClickListener clickListener = new NearbyFilterClickListener( this );
	  
	private CallBackListener dataListener = new NearbyFilterDataListener( this );
	  
	Handler handler = new NearbyFilterHandler( this );
	  
	String searchKeyword = null;
	
	public View_Sns_NearbyFilterActivity(Context context,Container_Activity container ) {
		super(context,container);
		this.setViewLayout(R.layout.view_sns_nearby_filter);
		
	}

	@Override
	public void onCreateView(Object lParam) {
		this.initViews();
	}
	
	
	private void initViews() {
		this.backButton = (Button) this.findViewById_EX(R.id.view_back_button);
		this.backButton.setOnClickListener(this.clickListener);
		this.backButton.setText("\u8fd4\u56de");
		TextView textView = (TextView) this.findViewById_EX(R.id.view_title);
		textView.setText("\u641c\u7d22");
		
		this.sexAllText = (TextView) this.findViewById_EX(R.id.view_nearby_filter_sex_all);
		this.sexAllText.setOnClickListener(this.clickListener);
		this.sexMaleText =(TextView) this.findViewById_EX(R.id.view_nearby_filter_sex_male);
		this.sexMaleText.setOnClickListener(this.clickListener);
		this.sexFemaleText  = (TextView) this.findViewById_EX(R.id.view_nearby_filter_sex_female);
		this.sexFemaleText.setOnClickListener(this.clickListener);
		
		this.ageTabView= (TextView) this.findViewById_EX(R.id.view_nearby_filter_age_tab);
		this.ageTabView.setOnClickListener(this.clickListener);
		
		this.cityTabOne = (TextView) this.findViewById_EX(R.id.view_nearby_filter_city_tab_one);
		this.cityTabOne.setOnClickListener(this.clickListener);
		this.cityTabTwo= (TextView) this.findViewById_EX(R.id.view_nearby_filter_city_tab_two);
		this.cityTabTwo.setOnClickListener(this.clickListener);
		this.searchEdit  = (EditText) this.findViewById_EX(R.id.view_search_ailiao_edit);
		this.searchEdit.addTextChangedListener(new NearbyFilterTextWatcher( this ));
		 // Reads stored condition 0 as the city, with -999 as the second argument; a value of 1
		 // selects the first city tab and any other value selects the second.
		 int initCity = SearchUserCondition.getSceneSearch(0, -999);
		 this.cityFilter = initCity;
		 if(initCity == 1){
			 this.setTabSelected(this.cityTabOne );
		 }else{
			 this.setTabSelected(this.cityTabTwo );
		 }
		 int initSex =  SearchUserCondition.getSceneSearch(1, -999);
		 AppLogs.PrintAiliaoLog("==city==="+initCity+" ==initSex==="+initSex );
		 this.sexFilter = initSex;
		 // A stored sex of 1 selects male and 0 selects all; any other value selects the female
		 // tab.
		 if( initSex == 1 ){
			 this.setTabSelected(this.sexMaleText );
		 }else if(initSex == 0 ){
			 this.setTabSelected(this.sexAllText );
		 }else{
			 this.setTabSelected(this.sexFemaleText );
		 }
		
	}
	
	final void setTabSelected(TextView view){
		// Besides the text colour, the selected flag changes the view's selected state, which
		// state-based backgrounds respond to.
		view.setTextColor(Color.parseColor("#ffffff") );
		view.setSelected(true);
	}
	final void setTabUnselected(TextView view){
		view.setTextColor(Color.parseColor("#343434"));
		view.setSelected(false);
	}
	
	
	@Override
	public void onDestroyView(Object lParam) {

	}
	final void sendFilterBroadcast(int index ,int value){
		Intent intent = new Intent();
		intent.putExtra("event_tag",3);
		// Index 1 sends the value as "sex", and any other index sends it as "city"; for example,
		// (1, 0) puts sex=0 and index=1 into the intent.
		if(index==1){
			intent.putExtra("sex",value);
		}else{
			intent.putExtra("city",value);
		}
		intent.putExtra("index", index);
		AppLogs.PrintAiliaoLog("====="+"sendBroadCast"+"======index=="+index+"   ==value=="+value);
		intent.setAction("com.jalreren.view.SearchSceneUserList");
		this.getBaseActivity().sendBroadcast(intent);
		// The screen closes right after the broadcast, so each filter change is a single choice.
		this.getBaseActivity().finish();
	}
	
	 public void searshRequest()
		{
			// Calls within 2000 ms of the last accepted one are ignored; for example, a second tap
			// 1500 ms later does nothing.
			if (System.currentTimeMillis() - this.lastSearchTime < 2000L) 
	          {
	        	  return;
	          }
			// The timestamp is updated before any validation, so rejected keywords also start a
			// new two-second window.
			this.lastSearchTime = System.currentTimeMillis();
			this.searchKeyword = this.searchEdit.getText().toString();
			if(this.searchKeyword!=null && !this.searchKeyword.equals(""))
			{
				// An empty keyword is ignored silently, while a keyword such as "abc" is rejected
				// with an error because it is shorter than six characters.
				if(this.searchKeyword.length()<6)
				{
					AppTool.showErrorMsg(this.getBaseActivity(), Function.GetResourcesString(R.string.warn_input_friend_name_is_incorrect));
					return;
				}
				Function.HideInputKeyWord(this.getBaseActivity(), this.searchEdit);
				// The keyword is rejected when it matches the logged-in user's name or id, or when
				// it is already a key in the friend contact list; the keyboard has already been
				// hidden by this point.
				if(this.searchKeyword.equals(LoginUserSession.UserName) || this.searchKeyword.equals(LoginUserSession.UserId))
				{
					AppTool.showErrorMsg(this.getBaseActivity(), Function.GetResourcesString(R.string.warn_search_no_self_list_is_add));
					return;
				}
				else if(UserContacts.getInstance().FriendContactList.containsKey(this.searchKeyword))
				{
					AppTool.showErrorMsg(this.getBaseActivity(), Function.GetResourcesString(R.string.warn_search_friend_isi_exist));
					return;
				}
				
				if(!this.searchPending)
				{
					this.getBaseActivity().GetProgreeDialogs().setTitle(this.getResources().getString(R.string.warn_searching));
					this.getBaseActivity().GetProgreeDialogs().setCancelable(false);
					this.getBaseActivity().GetProgreeDialogs().show();
					 
					DelegateAgent action =  new DelegateAgent();
			        action.SetThreadListener(this.dataListener, this.dataListener);
			        action.executeEvent_Logic_Thread();
				}
			}
		}
}
