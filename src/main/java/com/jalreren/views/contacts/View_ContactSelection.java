/*
 * A contact selection list over the cached phone contacts. It has a search header, a T9 tip and a
 * letter index strip, all set up in initViews, which then starts the loader. The UI-thread pass of
 * that loader creates the adapter, sets the search hint and only then calls bindListeners, so row
 * checks, touches and clicks are inactive until loading ends. A broadcast receiver is registered
 * in onCreateView and removed in onDestroyView. It routes opertag values to NotifyContactItem,
 * which redraws the list and hint once the adapter exists.
 */
package com.jalreren.views.contacts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.cysabex.contacts.ContactInfoPhone;
import com.cysabex.contacts.UserContacts;
import com.cysabex.control.BounceListView;
import com.cysabex.control.ControlSearchT9Tip;
import com.cysabex.control.ScollLetterView;
import com.cysabex.control.adapter.ContactSelectionAdapter;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.cysabex.event.FastCallBack;
import com.cysabex.util.Function;
import com.cysabex.util.StringUtil;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.views.BaseView;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/**
 * Contact selection list. It refreshes itself on the "com.jalreren.main.ActivityContact"
 * broadcast.
 */
public class View_ContactSelection extends BaseView
{
	public View_ContactSelection(Context context, Container_Activity activity)
	{
		super(context, activity);
		this.setViewLayout(R.layout.aveidc_view_contact_selection);
	}
    private ImageView backImage;
    private Button backButton; 
	AutoCompleteTextView searchInput;  //输入查询
	BounceListView listView;      // 联系人列表
	View headerView;  //列表头部搜索栏
    private View topBarView;
	ContactSelectionAdapter adapter; 
    private FrameLayout container;
    ControlSearchT9Tip searchTip  = null;
    ScollLetterView letterScrollView;	//滑动字母
    public String inputNumber ="";
    @Override
	public void onCreateView(Object object )
	{  
    	// This overwrites the "" initializer, so inputNumber is null when the intent has no
    	// "input_num" extra.
    	inputNumber = this.getIntent().getStringExtra("input_num");
    	this.initViews(); 
    	
    	
    	// The receiver is kept in a field because onDestroyView has to unregister this same
    	// instance.
    	this.m_reeiver_updateContact = new UpdateContactReceiver();
 		IntentFilter filter = new IntentFilter();
 		filter.addAction("com.jalreren.main.ActivityContact"); 
  		this.getActivity().registerReceiver(this.m_reeiver_updateContact,filter); 
 		 
	}
	@Override
	public void onDestroyView(Object object )
	{
		this.getActivity().unregisterReceiver(m_reeiver_updateContact);
	}
	 
	public UpdateContactReceiver m_reeiver_updateContact;
	class UpdateContactReceiver extends BroadcastReceiver
	{ 
		@Override
		public void onReceive(Context context, Intent intent){
			 // getInt returns 0 when "opertag" is absent, and NotifyContactItem treats 0 as a full
			 // refresh.
			 NotifyContactItem(intent.getExtras().getInt("opertag"));
		}
	}
	private void initViews()
	{
		 this.backImage = (ImageView)this.findViewById_EX(R.id.back_image);
		 this.backButton = (Button)this.findViewById_EX(R.id.contact_selection_back_button);		
		
		 
		this.listView = (BounceListView) this.findViewById_EX(R.id.contact_selection_list_view);
	  
	    this.container = (FrameLayout)this.findViewById_EX(R.id.m_id_container);  
		
    	this.topBarView = this.findViewById_EX(R.id.m_id_header);
	    this.headerView = LayoutInflater.from(getBaseActivity()).inflate(R.layout.aveidc_xml_viewselect_search, null);
		
		// Added before setAdapter runs in the UI pass, which older ListView versions require for
		// headers.
		this.listView.addHeaderView( this.headerView); 
		
		this.searchInput  = (AutoCompleteTextView)this. headerView.findViewById(R.id.m_id_editSearch); 
		
		this.searchTip = new ControlSearchT9Tip(getBaseActivity()); 
		this.searchTip.setVisibility(View.GONE);
		 
		this.searchTip.setEditView(0,  searchInput, false);
		this.searchTip.setTopBarView(this.topBarView);

		
		//setThreshold(0)此值默认为2，指输入2个字符后才开始提示，当其为0时，一旦文本框获取焦点则自动提示.
        this.searchInput.setThreshold(1);
		this.searchInput.setDropDownWidth(0);
		
		  
		this.letterScrollView = new ScollLetterView(this.getActivity());
		this.letterScrollView.SetLetterChange(new ScollLetterView.LetterChange(){
			@Override
			public void LetterChange(boolean isNext, String Letter) {
				scrollToLetter(isNext, Letter);
			}} ); 
		// Here the tip is added before the letter strip, so the strip draws above the tip.
		this.container.addView(this.searchTip);
		this.container.addView(this.letterScrollView);
		
		  
		DelegateAgent threadDelegate =  new DelegateAgent();
		threadDelegate.SetThreadListener(threadListener, threadListener);
	    threadDelegate.executeEvent_Logic_Thread(); 
	    
	}
	
	/**
	 * The count comes from UserContacts.getPhoneContactCount, not from the adapter. It returns
	 * without effect before searchInput is assigned.
	 */
	void updateHint()
	{
		if(this.searchInput==null) return;
  		this.searchInput.setHint(Function.GetResourcesString(R.string.aveidc_search_contact_ingroup,UserContacts.getInstance().getPhoneContactCount())); 
	}
	 
 
		
		private CallBackListener threadListener = new CallBackListener(){
	
			// Called on the worker thread (nothing to load) and then on the UI thread, which binds
			// the adapter over the cached phone contacts.
			@Override
			public void EventActivated(EventArges eventParameters)
			{ 
				if(Looper.myLooper() != Looper.getMainLooper()) return;
			    adapter = new ContactSelectionAdapter(getBaseActivity(), UserContacts.getInstance().PhoneContactList);	  
			    
				listView.setAdapter(adapter);  
				
			    updateHint();
			    
			    // Called here, not from onCreateView, because bindListeners sets
			    // adapter.OnClickItemCheckChange and so needs the adapter to exist.
			    bindListeners();
			} 
		};
		
		
		final void scrollToLetter(boolean isNext , String Letter)
		{
			if(isNext == false) return ;
			if(adapter==null) return;
			
			int position  =  adapter.getLetterIndex( Letter.charAt(0));
			if(position != -1)
			{  
	            listView.setSelection(1+position);
			} 
		}
		
	    final void bindListeners()
	 	{
	    	this.backImage.setOnClickListener(this.clickListener);
	    	
			listView.setOnItemClickListener(this.itemClickListener);	
			
			listView.setOnTouchListener(this.touchListener);	
			
			searchTip.ViewCallBack = tipCallBack;
			
			adapter.OnClickItemCheckChange = new FastCallBack()
			{
				@Override
				public void callback(int eventTag, Object item)
				{ 
					// A null item, such as a row with no contact, is ignored.
					ContactInfoPhone TempContact  = (ContactInfoPhone) item;
					if(TempContact==null) return; 
					// For an already-checked contact with modifyTag 2, every other contact is
					// unchecked, compared by reference, so only this one remains. modifyTag
					// defaults to 1, which changes nothing. Unchecked contacts are toggled through
					// the adapter (the check flag lives on ContactInfoPhone).
					if(TempContact.checkUser())
					{
						 //当modifyTag=2时，只可以选择一个人
						if(View_ContactSelection.this.getBaseActivity().getIntent().getIntExtra("modifyTag", 1)==2)
						{
							for(ContactInfoPhone c : UserContacts.getInstance().PhoneContactList.values())
							{
								if(c!=TempContact) c.setCheck(false);
							}
						}
					}else
					{ 
						// The contact is marked checked, then the list is redrawn so its row shows
						// the new state.
						TempContact.setCheck(true);
						adapter.notifyDataSetChanged();
					} 
				}
			};
			
	 	}
	    
	    private View.OnClickListener clickListener = new View.OnClickListener()  
		{			
			@Override
			public void onClick(View v)
			{
			} 		 
	};
	
    private FastCallBack tipCallBack  = new FastCallBack()  
	{
		@Override
		public void callback(int EventTag, Object Source) 
		{
		}	
	};
    private View.OnTouchListener touchListener = new View.OnTouchListener() 
	{
		@Override
		public boolean onTouch( View v,   MotionEvent event)  
		{	  
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				((ListView)v).clearChoices(); 
			}
			return false;
		}
	};
	 
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() 
	{
		@Override
		public void onItemClick(
				AdapterView<?> arg0, View arg1, int arg2, long arg3) 
		{
		}
		
	};
		 
	/**
	 * A contact with an empty AiliaoName opens the contact detail view by ContactId. Otherwise it
	 * opens the friend view for that AiliaoName.
	 */
	public void lookContactInfo(ContactInfoPhone TempContact)
	{
		if(StringUtil.StringEmpty(TempContact.AiliaoName))
		{ 
		    ViewInstance.StartActivity(ViewEventTag.View_LookContact, this.getContext(), ViewIntent.View_LookContact(TempContact.ContactId)); 
		}else
		{  
			LookFriendInfo(TempContact.AiliaoName); 
		}	
	}
	
	public void LookFriendInfo(String userId)
	{ 
		ViewInstance.StartActivity(ViewEventTag.View_LookFriend, this.getContext(), ViewIntent.View_LookFriend(userId));
	}
	 
/**
 * 更新联系人UI
 * @param type
 */
public void NotifyContactItem(int type)
{ 
   // Broadcasts that arrive before the UI pass creates the adapter are dropped. That pass sets the
   // hint itself.
   if(adapter==null)
   {   
	   return;
   }
 		
   // Only opertag -1 and 0 trigger a refresh. Any other value does nothing.
   switch(type)
   {  
      case -1: 
      case 0: 
      {
    	 adapter.notifyDataSetChanged(); 
    	 
    	 updateHint(); 
 	     break;
 	  } 
   }
}
}
