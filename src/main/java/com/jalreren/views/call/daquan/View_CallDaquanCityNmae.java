/*
 * Lets the user pick a city for the yellow pages and returns it in "selectArea" with result code
 * 20020. CityDataInit fetches the city list on a background thread and posts it to handler. The
 * handler fills the grid and keeps a copy in cityNames on the first load. Each change to the
 * search text starts a thread that filters cityNames by substring. That thread posts the matches
 * (1), an empty result (0) or a reset to the full list (2). Tapping a grid cell or a list row sets
 * the result and finishes the activity.
 */
package com.jalreren.views.call.daquan;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysabex.control.adapter.DaquanCityNameGridListAdapter;
import com.cysabex.dal.DB_CallDaquan;
import com.cysabex.dal.DB_City;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.tool.MediaManager.MediaModel;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.views.BaseView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class View_CallDaquanCityNmae extends BaseView{

	private Context context4;
	ArrayList<String> cityNames;
	ArrayList<String> filteredCityNames;
	AutoCompleteTextView searchInput;
	private ImageView searchBackButton;
	
	GridView cityGrid;
	DaquanCityNameGridListAdapter cityAdapter;
	
	ListView cityList;
	List<DB_City.CityInfo> cityInfos;
	private ImageView clearButton;
	
	/**
	 * The derived cityListPath is built from this directory at construction.
	 */
	private String mediaDir = MediaManager.GetModelFullDir(MediaModel.Customize, FileType.Text);
	String cityListPath = mediaDir+"daquan_CityNameList.xml";

	boolean loaded=false;
	RelativeLayout searchLayout;//搜索
	
	public View_CallDaquanCityNmae(Context Container, Container_Activity view_Activity) {
		super(Container,view_Activity);
		this.context4=Container;
		setViewLayout(R.layout.view_calldaquancity);
		initViews();	
		bindListeners();
		CityDataInit();
	}

	private void bindListeners() {
		cityGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// The name is read from the cell's lbName text; the grid sends no letter, so
				// selectAreaLetter is blank.
				String name=((TextView)view.findViewById(R.id.lbName)).getText().toString();
				Intent intent = new Intent();
				intent.putExtra("selectArea", name);
				intent.putExtra("selectAreaLetter", "");	
				// View_CallDaquan reloads only when it sees this 20020 result for its request
				// 10010.
				View_CallDaquanCityNmae.this.getBaseActivity().setResult(20020, intent);
				View_CallDaquanCityNmae.this.getBaseActivity().finish();
			}
		});
		
		searchInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
	
			@Override
			public void afterTextChanged(final Editable s) {
				  // Filtering runs off the main thread, one thread per text change, and each
				  // thread builds its own list of matches.
				  new Thread(new Runnable() {					
						@Override
						public void run() {
							ArrayList<String> filteredCityNames=new ArrayList<String>();
							try {
								// Empty input sends 2, which restores the full list and makes the
								// grid and search layout visible again.
								if (s.length()==0) {//为空时，直接显示城市名称的GridView
									Message message= Message.obtain();
									message.what=2;
									handler.sendMessage(message);
									return ;
								}
								// Reads cityNames from this worker thread. The match is a plain
								// substring test on the whole input, so typing "圳" keeps "深圳".
								for (int i = 0; i < cityNames.size(); i++) {
									String str=cityNames.get(i);
									
									if(str.indexOf(s.toString()) > -1){
										filteredCityNames.add(str);
									}
								}
								// Message 1 carries the matches. Message 0 is sent when nothing
								// matches or an error occurs, and the handler then empties the
								// grid.
								if (filteredCityNames!=null && filteredCityNames.size()>0) {
									Message message= Message.obtain();
									message.what=1;
									message.obj=filteredCityNames;
									handler.sendMessage(message);
								}else{
									handler.sendEmptyMessage(0);
								}
							} catch (Exception e) {
								Message details=Message.obtain();
								details.what=0;
								handler.sendMessage(details);
							}
							
						}
					}).start();									
			}
		});
		
		searchBackButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getBaseActivity().finish();
			}
		});
		
		clearButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				searchInput.setText("");
			}
		});
		
		cityList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				//关闭小键盘
				searchInput.clearFocus();
				((InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
				Intent intent = new Intent();
				// A list row also returns its cityNamePY text as selectAreaLetter, unlike a grid
				// cell.
				intent.putExtra("selectArea", ((TextView)view.findViewById(R.id.cityName)).getText());
				intent.putExtra("selectAreaLetter", ((TextView)view.findViewById(R.id.cityNamePY)).getText());	
				View_CallDaquanCityNmae.this.getBaseActivity().setResult(20020, intent);
				View_CallDaquanCityNmae.this.getBaseActivity().finish();
			}
		});
		
	}
	
	
	/**
	 * 判断一个字符串是否含有中文
	 * 
	 * @param str
	 */
	public  boolean isChinese(String str) {
		// Returns true as soon as any single character falls in U+4E00 to U+9FA5. An empty string
		// returns false.
		boolean isChinese=false;
		for (int i = 0; i < str.length(); i++) {
			isChinese = Pattern.matches("[\u4E00-\u9FA5]",
					str.substring(i, i + 1));
			if (isChinese) {
				break;
			}
		}
		return isChinese;
	}

	private void initViews() {
		cityNames=new ArrayList<String>();
		searchInput=(AutoCompleteTextView)findViewById_EX(R.id.editCity);
		cityGrid = (GridView) findViewById_EX(R.id.gridCityNameList);
		cityAdapter = new DaquanCityNameGridListAdapter(context4, cityNames,cityGrid);
		cityGrid.setAdapter(cityAdapter);
		
		cityList=(ListView)findViewById_EX(R.id.listCityName);
		searchBackButton=(ImageView)findViewById_EX(R.id.btnSearchBack);//查询返回按钮库
		clearButton=(ImageView)findViewById_EX(R.id.btnClear);//清除按钮
		searchLayout=(RelativeLayout)findViewById_EX(R.id.search_layout);//查询布局
		cityInfos = new ArrayList<DB_City.CityInfo>();
	
		
	}
	public void CityDataInit(){
		
		Thread loadThread=new Thread(new Runnable() {
			@Override
			public void run() {
				// loaded only becomes true on the main thread in handler, after a non-empty list
				// arrives.
				if(!loaded){
					try {
						String response= CallDaquanInit.getCallDaquan_CityName();
						ArrayList<String> cached=DB_CallDaquan.getCallDaquanCityName(response);
						
						// An empty list sends 0, which clears the grid. Exceptions are only
						// logged, so the grid keeps what it showed.
						if(cached.size() > 0){
							Message msg = Message.obtain();
							msg.what=1;
							msg.obj=cached;
							handler.sendMessage(msg);
							
						}else {
							handler.sendEmptyMessage(0);
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	
		loadThread.start();
	
	}
	
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
			if(msg.what==1){
				if(msg.obj!=null){
					// The fetched list is handed to the adapter. On first load it is also copied
					// into cityNames, which the text filter searches.
					if(!loaded){
						// Later message 1s come from the filter with only the matches. Copying
						// once, guarded by loaded, keeps cityNames as the full list that the
						// filter and reset 2 rely on.
						cityNames=new ArrayList<String>((ArrayList<String>)msg.obj);
						loaded=true;
					}
					cityAdapter.NotifAdapter((ArrayList<String>)msg.obj);					
				}
			}
			else if(msg.what==0){
				cityAdapter.NotifAdapter(new ArrayList<String>());
				cityAdapter.notifyDataSetChanged();
			}
			else if(msg.what==2){
				
				cityAdapter.NotifAdapter(cityNames);
				cityAdapter.notifyDataSetChanged();
				cityGrid.setVisibility(View.VISIBLE);
				cityList.setVisibility(View.GONE);
				searchLayout.setVisibility(View.VISIBLE);
				
			}else if(msg.what==3){
				// Message 3 shows the City_Name of each entry in cityInfos.
				ArrayList<String> cityhanzi= new ArrayList<String>();
				for (int i = 0; i < cityInfos.size(); i++) {
					cityhanzi.add(cityInfos.get(i).City_Name);
				}			
				cityAdapter.NotifAdapter(cityhanzi);					
				cityAdapter.notifyDataSetChanged();
				
			}
		}
	};
	
	@Override
	public void onCreateView(Object obj) {
		
	}

	@Override
	public void onDestroyView(Object obj) {
		
	}

}
