/*
 * Shows the yellow-pages landing screen: a grid of businesses for one city. The city comes from
 * the user's phone area, and a saved "city" preference overrides it. loadBusinesses registers a
 * fresh request id in requestStates and starts the listener on DelegateAgent's logic thread. The
 * listener fetches and parses that city's businesses and posts them to handler, which fills the
 * grid only if the id is still active. Choosing a city in the picker (request 10010, result 20020)
 * saves it, updates the label and calls loadBusinesses again. That call clears older ids, so
 * replies for the previous city are dropped. Tapping a grid cell opens the select list for the
 * city and that cell's name.
 */
package com.jalreren.views.call.daquan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysabex.contacts.UserHeaderSign;
import com.cysabex.control.adapter.DaquanGridListAdapter;
import com.cysabex.dal.DB_CallDaquan;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.cysabex.init.LoginUserSession;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.tool.MediaManager.MediaModel;
import com.cysabex.util.DataBaseForArea;
import com.cysabex.util.Function;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.views.BaseView;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;

import java.util.ArrayList;
import java.util.HashMap;

public class View_CallDaquan extends BaseView {

	private Context context3;
	/**
	 * Only a default; initViews replaces it first with the phone area's name and then with any
	 * saved preference.
	 */
	public String m_CityName = "深圳";
	GridView businessGrid;
	DaquanGridListAdapter gridAdapter;
	private RelativeLayout cityLayout;
	private ImageView backButton;
	TextView cityNameView;
	ArrayList<DB_CallDaquan.BusinessesInfo> businesses;//商家
	DataBaseForArea.PhoneAreaCallback phoneArea;
	
	String mediaDir = MediaManager.GetModelFullDir(MediaModel.Customize, FileType.Text);
	
	/**
	 * Field initializers run before the constructor body, so this path always uses the initial
	 * m_CityName value and does not follow later city changes.
	 */
	String cityFilePath = mediaDir+"daquan_"+m_CityName+".xml";
	
	Long pendingId;
	AutoCompleteTextView searchText;//搜索名称
	SharedPreferences cityPrefs;
	TextView tipView;
	
	boolean loading=false;
	boolean refreshing=false;
	/**
	 * Maps a request id to whether its results may still be shown. The listener thread and the
	 * main thread both read it, so every access synchronizes on the map itself. After each
	 * loadBusinesses call it holds at most one entry.
	 */
	HashMap<Integer, Boolean> requestStates=new HashMap<Integer, Boolean>();
	

	public View_CallDaquan(Context Container, Container_Activity view_Activity) {
		super(Container,view_Activity);
		this.context3=Container;
		setViewLayout(R.layout.view_calldaquan);
		// Must run before initViews, which reads phoneArea.areaName and phoneArea.phoneNumber.
		phoneArea = DataBaseForArea.QueryPhoneArea(LoginUserSession.UserName);
		initViews(); //初始化
		bindListeners(); //绑定监听器
		loadBusinesses();
		
	}
	
	@Override
	public void onCreateView(Object obj) {
		
	}

	//显示查询到的商家列表
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==1){
				if(msg.obj!=null){
					ArrayList<DB_CallDaquan.BusinessesInfo> businesses=(ArrayList<DB_CallDaquan.BusinessesInfo>)msg.obj;
					// This stops early if the request is no longer active, and the grid below is
					// only filled while it is still active.
					checkBusinessHeaders(businesses, msg.arg2);
					
					if (isRequestActive(msg.arg2)) {
						gridAdapter.NotifAdapter(businesses);
					}
				}else{
					// A null list means the parse produced nothing. An active request is flipped
					// to false, so any later message carrying the same id is ignored.
					refreshing=false;
					if (isRequestActive(msg.arg2)) {
						synchronized (requestStates) {
							requestStates.put(msg.arg2, false);
						}
					}
				}
			}
		}
	};
	
	/**
	 * Runs on the logic thread started by DelegateAgent. The event argument is the request id. The result is
	 * posted only while that id is still active, so a reply for a city replaced in the meantime is
	 * dropped.
	 */
	private CallBackListener listener=new CallBackListener() {
		@Override
		public void EventActivated(EventArges e) {
		
				try {
					String response= CallDaquanInit.getCallDaquan_Businesses((String)e.getSender());
					ArrayList<DB_CallDaquan.BusinessesInfo> cached=DB_CallDaquan.getCallDaquanBusinesses(response);
					if(isRequestActive((Integer)e.getEventAges())){
						Message details=Message.obtain();
						details.what=1;
						details.obj=cached;
						details.arg2=(Integer)e.getEventAges();
						handler.sendMessage(details);
					}
					
				} catch (Exception ex) {
					ex.printStackTrace();
				}
		}
	};
	final void loadBusinesses(){
		// The hash code of a new Object serves as the request id. Clearing the map first makes it
		// the only active id. Example: the first load registers id A, and a city change then
		// registers id B. A late reply for A finds no entry, so isRequestActive(A) returns false.
		Object obj=new Object();
		synchronized (requestStates) {
			requestStates.clear();
			requestStates.put(obj.hashCode(), true);
		}
		DelegateAgent agent = new DelegateAgent();
		agent.SetListener_Logic_Thread(listener);
		// The sender carries the city name and the event argument carries the id; the listener
		// reads both back.
		agent.SetLogic_EventArges(new EventArges(m_CityName, obj.hashCode()));
		agent.executeEvent_Logic_Thread();
	}
	
	private void initViews() {
		//城市区域
		m_CityName=phoneArea.areaName;
		businesses = new ArrayList<DB_CallDaquan.BusinessesInfo>();
		backButton = (ImageView) findViewById_EX(R.id.btnBack);
		cityLayout = (RelativeLayout) findViewById_EX(R.id.city_layout);
		cityNameView = (TextView) findViewById_EX(R.id.lbCityName);
		businessGrid = (GridView) findViewById_EX(R.id.business_grid);
		gridAdapter = new DaquanGridListAdapter(context3, businesses,businessGrid);
		businessGrid.setAdapter(gridAdapter);
		searchText = (AutoCompleteTextView) findViewById_EX(R.id.edtSearch);
		cityPrefs=getBaseActivity().getSharedPreferences("city_info", getBaseActivity().MODE_PRIVATE);
		// A saved "city" preference wins over the phone area; the area name is only the fallback
		// value.
		m_CityName=cityPrefs.getString("city", m_CityName);
		tipView = (TextView) findViewById_EX(R.id.tipView);
		// If the city is empty or the phone number is "-1", the label and m_CityName both become
		// the error string. That string is then the city that loadBusinesses sends.
		if (!"".equals(m_CityName)&&!"-1".equals(phoneArea.phoneNumber)) {
			cityNameView.setText(m_CityName);
		}else{
			cityNameView.setText(Function.GetResourcesString(R.string.calldaquan_errorarea));
			m_CityName=Function.GetResourcesString(R.string.calldaquan_errorarea);
		}
		
	}
	
	private void bindListeners() {
		businessGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView , View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("cityName", m_CityName);
				// The name comes from the tapped cell's text view, not from the businesses list.
				intent.putExtra("selectName", ((TextView)view.findViewById(R.id.daquan_businesses_item_name)).getText().toString());				
				ViewInstance.StartActivityForResult(ViewEventTag.View_CallDaquan_SelectList, intent, View_CallDaquan.this.getBaseActivity(), 10010);
			}
		});
		
		cityLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("selectArea", m_CityName);
				intent.putExtra("selectAreaLetter", "");	
				ViewInstance.StartActivityForResult(ViewEventTag.View_CallDaquanCityNmae, intent, View_CallDaquan.this.getBaseActivity(), 10010);
				
			}
		});
		
		cityNameView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("selectArea", m_CityName);
				intent.putExtra("selectAreaLetter", "");	
				ViewInstance.StartActivityForResult(ViewEventTag.View_CallDaquanCityNmae, intent, View_CallDaquan.this.getBaseActivity(), 10010);
			}
		});
		
		getBaseActivity().setActivityResultCallBack(new CallBackListener() {
			
			@Override
			public void EventActivated(EventArges e) {
				// BaseActivity.onActivityResult passes (data, requestCode, resultCode).
				Intent data = (Intent) e.getSender();
				int requestCode = (Integer) e.getEventAges();
				int resultCode = (Integer) e.getOtherEventAges();
				// Both the city layout and the city label start the picker with 10010. The picker
				// sets 20020 when a city is chosen; other results are ignored.
				if (requestCode==10010) {
					if (resultCode==20020) {
						String area=data.getStringExtra("selectArea");				
						//判断获取到的区域信息是否和当前本地保存的区域信息一样
						if(!"-1".equals(area) && !"".equals(area) && !cityNameView.getText().equals(area)) {
							Editor edit=cityPrefs.edit();
							edit.putString("city", area);
							edit.commit();		
							cityNameView.setText(area);
							m_CityName = area;
							loadBusinesses();
						}						
					}
					
				}
				
			}
		});
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					getBaseActivity().finish();
				
			}
		});	
	}
	
	/**
	 * Calls checkCallDaquanHeader on each business's image URL and returns true if any call
	 * returned true. If the request stops being active mid-loop, its id is removed and false is
	 * returned. An empty or null list returns false.
	 */
	final boolean checkBusinessHeaders(ArrayList<DB_CallDaquan.BusinessesInfo> list,int requestId){
		boolean downloaded=false;
		if (list!=null && list.size()>0) {
			for (int i = 0; i < list.size(); i++) {
				if (isRequestActive(requestId)==false) {
					synchronized (requestStates) {
						requestStates.remove(requestId);
					}
					return false;
				}
				DB_CallDaquan.BusinessesInfo tmp = list.get(i);
				String httpPath = tmp.m_Img_url;

				if (UserHeaderSign.checkCallDaquanHeader(httpPath)) {

					downloaded = true;
				}

			}
		}

		return downloaded;
	}
	
	boolean isRequestActive(int requestId) {
		synchronized (requestStates) {
			// An unknown id counts as inactive; the stored Boolean is unboxed for known ids.
			if (requestStates.containsKey(requestId)) {
				return requestStates.get(requestId);
			}
			return false;
		}
	}
	
	@Override
	public void onDestroyView(Object obj) {
		
	}

}
