/*
 * Lists businesses that match a name in a city, page by page, with a load-more footer. The
 * constructor shows the progress dialog and loads page 0. Scrolling to the footer by touch
 * increments currentPage and loads the next page. Each result reaches handler as message 1 with
 * its page in arg1: page 0 replaces phones and later pages append. A failure (0) resets to page 0
 * and shows a toast or the empty view. Tapping a row opens the business detail with its id,
 * position, rating and name.
 */
package com.jalreren.views.call.daquan;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysabex.control.RefreshLoadProcessBar;
import com.cysabex.control.adapter.DaquanSelectPhoneListAdapter;
import com.cysabex.dal.DB_CallDaquan;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.tool.MediaManager.MediaModel;
import com.cysabex.util.Function;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.views.BaseView;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;

import java.util.ArrayList;

public class View_CallDaquan_SelectList extends BaseView{
	
	private Context context5;
	ArrayList<DB_CallDaquan.BusinessesInfo> phones;
	ListView phoneList;
	DaquanSelectPhoneListAdapter phoneAdapter;
	private ImageView backButton;
	AutoCompleteTextView searchInput;

	RefreshLoadProcessBar loadBar;
	TextView emptyView;
	String selectedCity;
	private String mediaDir = MediaManager.GetModelFullDir(MediaModel.Customize, FileType.Text);
	String selectFilePath = mediaDir+"daquan_select.xml";
	String selectName;
	private RelativeLayout headerLayout;
	Boolean loading=false; 
	public View_CallDaquan_SelectList(Context Container, Container_Activity view_Activity) {
		super(Container,view_Activity);
		this.context5=Container;
		setViewLayout(R.layout.view_calldaquanlist);
		initViews();
		bindListeners();
		showProgressAndLoad();
	}

	private void initViews() {
		phones = new ArrayList<DB_CallDaquan.BusinessesInfo>();
		phoneList = (ListView)findViewById_EX(R.id.phoneList);
		phoneAdapter=new DaquanSelectPhoneListAdapter(context5, phones,phoneList);
		loadBar = new RefreshLoadProcessBar(getBaseActivity());
		loadBar.setBackgroundResource(R.drawable.callnum_list_item_bg_normal);
		loadBar.setText(R.string.load_more);
		// The footer is added before setAdapter and hidden right after; its position is
		// phones.size().
		phoneList.addFooterView(loadBar);
		loadBar.setMainVisibility(RelativeLayout.GONE);
		loading=false;
		phoneList.setAdapter(phoneAdapter);
		backButton = (ImageView) findViewById_EX(R.id.daquan_list_back_button);
		headerLayout = (RelativeLayout) findViewById_EX(R.id.header_layout);
		searchInput = (AutoCompleteTextView) findViewById_EX(R.id.editSearch);
		emptyView = (TextView) findViewById_EX(R.id.emptyView);
		Intent intent=getIntent();
		selectedCity=intent.getStringExtra("cityName");
		selectName=intent.getStringExtra("selectName");
		
	}
	int currentPage=0;
	int pageSize =10 ;
	/**
	 * Set before each next-page request and cleared by every handler message. It prevents a second
	 * page request while one is pending.
	 */
	boolean loadMore=false;
	final void loadPhones(){
		Thread loadThread=new Thread(new Runnable() {
			@Override
			public void run() {
				
				try {
					if(selectName == null || "".equals(selectName))
						selectName=" ";
					String response= CallDaquanInit.getCallDquan_SelectBusinesses(selectedCity, selectName, currentPage, pageSize);
					ArrayList<DB_CallDaquan.BusinessesInfo> cached=DB_CallDaquan.getCallDaquanBusinesses(response);
					Message msg = Message.obtain();
					msg.what=1;
					msg.obj=cached;
					// The requested page travels in arg1, so the handler can tell a first load
					// from an appended page.
					msg.arg1=currentPage;
					handler.sendMessage(msg);
				} catch (Exception e) {
					// Any exception, including a parse failure, is reported as message 0.
					handler.sendEmptyMessage(0);
				}
			}
		});
		loadThread.start();	
	}
	
	/**
	 * 显示加载框
	 */
	final void showProgressAndLoad(){
		this.getBaseActivity().GetProgreeDialogs().setTitle(R.string.loading_processing_title);
		this.getBaseActivity().GetProgreeDialogs().setCancelable(true);
		this.getBaseActivity().GetProgreeDialogs().show();
		Thread loadThread=new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs on an extra thread that only sets the flag and then starts loadPhones' own
				// thread.
				loading=true;
				loadPhones();
			}
		});
		loadThread.start();
	}
	
	private void bindListeners() {

		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getBaseActivity().finish();
			}

		});
		headerLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getBaseActivity().finish();
			}
		});

		phoneList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// The bounds check makes a tap on the footer row, at position phones.size(), do
				// nothing.
				if(pos<phones.size() && pos>=0){
					Intent intent=new Intent();
					intent.putExtra("got",phones.get(pos).m_Id);
					intent.putExtra("pos",String.valueOf(pos));
					intent.putExtra("rate",String.valueOf(phones.get(pos).m_Rate));
					intent.putExtra("companyName", phones.get(pos).m_Name);
					ViewInstance.StartActivity(ViewEventTag.View_CallDaquanBusinessInfo, View_CallDaquan_SelectList.this.getBaseActivity(), intent);
				}
				
			}
		});
		phoneList.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (!loadMore && scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					int itemsLastIndex = phoneAdapter.getCount() - 1; // 数据集最后一项的索引
					// Example: with 10 rows the adapter count is 10 and lastIndex is 11. The
					// list's count includes the footer and is also 11. So a touch scroll loads the
					// next page once the first visible position is past 1.
					int lastIndex = itemsLastIndex + 1; // 加上底部的loadMoreView项

					int count = view.getCount();
					if (view.getFirstVisiblePosition() == 0) {

					} else if (view.getFirstVisiblePosition() == 1) {

					} else if (lastIndex == count) {
						loadMore = true;
						loadBar.setVisibility(RelativeLayout.VISIBLE);
						currentPage ++;
						loadPhones();
				}
			}
		}
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
	});
	}
	
	
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every reply, success or failure, clears loadMore so a later scroll can request
			// again.
			loadMore=false;
			if(msg.what==1){
				if(msg.obj!=null){
					ArrayList<DB_CallDaquan.BusinessesInfo> cached=(ArrayList<DB_CallDaquan.BusinessesInfo>)msg.obj;						
						// For a later page, an empty result hides the load bar and a non-empty one
						// keeps currentPage at the page that was returned.
						if (msg.arg1 != 0) {
							if (cached.size() == 0) {
								loadBar.setVisibility(RelativeLayout.GONE);
								//没有更多数据
							}else{
								currentPage = msg.arg1;
							}
							
						}
						if (cached.size() > 0) {
							loading=false;
							// An empty page 0 leaves the list and the empty view as they were.
							if (msg.arg1 == 0) {
								phones.clear();
								phones.addAll(cached);
								phoneAdapter.NotifAdapter(phones);
								emptyView.setVisibility(View.GONE);
							}
							else {
								phones.addAll(cached);
								phoneAdapter.NotifAdapter(phones);
							}
						}
					// Dismisses the dialog and returns, so the dismiss at the end runs only for
					// other messages.
					getBaseActivity().GetProgreeDialogs().dismiss();
					return;
				}
			}
			else if(msg.what==0){
				loading=false;
				// After a failure, the page resets to 0. A toast appears if rows are already
				// shown; otherwise the empty view appears.
				currentPage = 0;
				if(phones.size()>0){
					getBaseActivity().GetToast(false).SetShowText(R.string.error_failedNetworkSyncData).Show(1);
					
				}else{
					emptyView.setVisibility(View.VISIBLE);
				}
				loadBar.setVisibility(RelativeLayout.GONE);
			}
			getBaseActivity().GetProgreeDialogs().dismiss();
		}
	};
	
	@Override
	public void onCreateView(Object obj) {
		
	}

	@Override
	public void onDestroyView(Object obj) {
		
	}

}
