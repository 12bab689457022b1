/*
 * A contact picker screen built from a layout, with a search field as the list header, a letter
 * index strip and a T9 search tip layered in one container. onCreateView keeps the "ailiaos"
 * intent extra, then calls initViews, which builds the widgets and starts the background load, and
 * then bindListeners. Once the load finishes, threadListener binds the AiliaoListAdapter on the UI
 * thread. Until then listAdapter is null, and scrollToLetter checks for that before it maps a
 * letter to a list row.
 */
package com.jalreren.views.contacts;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.cysabex.contacts.ContactInfoAiliao;
import com.cysabex.control.ControlSearchT9Tip;
import com.cysabex.control.ScollLetterView;
import com.cysabex.control.adapter.AiliaoListAdapter;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.cysabex.event.FastCallBack;
import com.cysabex.util.List_HashMap;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.views.BaseView;

public class View_AiliaoSelectList  extends BaseView
{
	public View_AiliaoSelectList(Context context, Container_Activity activity)
	{
		super(context, activity);
		this.setViewLayout(R.layout.aveidc_activity_ailiao_select_list);
	}
	 
    private Button okButton;
    private Button cancelButton;
    ListView listView;      // 联系人列表
    private View topBarView;
    private View bottomBarView;
    View headerView;  //列表头部搜索栏
    AiliaoListAdapter listAdapter;
    AutoCompleteTextView searchEditView; 
    private FrameLayout searchContainer;
    ControlSearchT9Tip searchTip  = null;  
    ScollLetterView letterScrollView;	//滑动字母 
    List_HashMap<String,ContactInfoAiliao> contactMap;
    /**
     * Holds the "ailiaos" string extra, or null when the intent does not carry it.
     */
    String ailiaoIds = null;
    @Override
	public void onCreateView(Object object )
	{    
    	// initViews must run first, because bindListeners attaches listeners to okButton,
    	// cancelButton, listView and searchTip, which only initViews assigns.
    	ailiaoIds = this.getIntent().getStringExtra("ailiaos");
    	this.initViews();
    	this.bindListeners();
	}
	@Override
	public void onDestroyView(Object object )
	{
	
	}
	private void initViews()
	{ 
		this.okButton = (Button) this.findViewById_EX(R.id.m_id_buttonOK);
		this.cancelButton = (Button) this.findViewById_EX(R.id.m_id_buttonCancel);	 
		
		this.listView = (ListView) this.findViewById_EX(R.id.list_view);
	 
		// A transparent cache colour hint stops the list from painting a solid background behind
		// its rows while it scrolls.
		this.listView.setCacheColorHint(Color.TRANSPARENT);
		
		// Inflated with no parent, so the list supplies the header's layout parameters when it is
		// added.
		this.headerView =  LayoutInflater.from(this.getBaseActivity()).inflate(R.layout.aveidc_xml_viewselect_search, null);
		 
		this.searchEditView  = (AutoCompleteTextView) this.headerView.findViewById(R.id.m_id_editSearch);	 
		
		//setThreshold(0)此值默认为2，指输入2个字符后才开始提示，当其为0时，一旦文本框获取焦点则自动提示. 
        this.searchEditView.setThreshold(1);
		this.searchEditView.setDropDownWidth(0);
		
		 
		// The header takes list position 0, so every adapter index is shifted by one (see
		// scrollToLetter). The header is added here, before the adapter is set in
		// the UI-thread pass of threadListener.
		this.listView.addHeaderView( headerView); 
		
		this.topBarView = this.getSuperView().findViewById(R.id.m_id_header);
		this.bottomBarView = this.getSuperView().findViewById(R.id.m_id_footer); //底部
	 
		DelegateAgent threadDelegate =  new DelegateAgent();
		threadDelegate.SetThreadListener(threadListener, threadListener);
	    // Loading runs on a worker thread. listAdapter stays null until the UI-thread pass of threadListener, and
	    // letter taps before then are ignored.
	    threadDelegate.executeEvent_Logic_Thread(); 
	    
		//搜索层 
	    this.searchContainer = (FrameLayout) this.findViewById_EX(R.id.m_id_containerSearch);
	    
		// The letter strip is added before searchTip, so in the FrameLayout the tip, when visible,
		// draws on top of it.
		this.letterScrollView = new ScollLetterView(this.getBaseActivity());
		this.letterScrollView.SetLetterChange(new ScollLetterView.LetterChange(){
			@Override
			public void LetterChange(boolean isNext, String Letter) {
				scrollToLetter(isNext, Letter);
			}} ); 
		
		this.searchContainer.addView(this.letterScrollView);
  
		this.searchTip = new ControlSearchT9Tip(this.getBaseActivity()); 
		this.searchTip.setVisibility(View.GONE);
		this.searchContainer.addView(this.searchTip); 
		this.searchTip.setEditView(0,  this.searchEditView, false);	
		this.searchTip.setTopBarView(this.topBarView); 
		this.searchTip.setSeacherModel(0);
	 
	}
 
	
	 CallBackListener threadListener = new CallBackListener()
	 {
		// Called first on the worker thread (load), then on the UI thread (bind the adapter).
		@Override
		public void EventActivated(EventArges eventParameters)
		{
			// On the worker thread this pass only sets contactMap to null. The UI-thread pass then
			// hands whatever contactMap holds to the new adapter.
			if(Looper.myLooper() != Looper.getMainLooper())
			{
				contactMap = null;
				return;
			}
			listAdapter = new AiliaoListAdapter(getBaseActivity(), contactMap );
		 
	        //绑定好适配器数据后，在绑定到展示列表 
	 		listView.setAdapter(listAdapter);  
		} 
	};
	private void bindListeners()
	{
		this.okButton.setOnClickListener(new View.OnClickListener()
		{   
			@Override
			public void onClick(View v)
			{
				 
			}
		});
		this.cancelButton.setOnClickListener(new View.OnClickListener()
		{  						
			@Override
			public void onClick(View v)
			{
				 
			}
		});	
		// Each ACTION_DOWN clears the list's checked choices. Returning false leaves scrolling and
		// item clicks to the ListView.
		this.listView.setOnTouchListener(new View.OnTouchListener() {	
			@Override
			public boolean onTouch( View v,  MotionEvent event)   
			{ 
 				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					((ListView)v).clearChoices(); 
				}  
				
				return false;
			}
		});
		
	 
		this.searchTip.ViewCallBack = new FastCallBack(){					 
			@Override
			public void callback(int EventTag, Object Source )
			{                    
			}	

		};
	}
	/**
	 * Reacts only when isNext is true. Only the first character of Letter is used, so Letter must
	 * be non-empty. If getLetterIndex returns 5 for 'C', the list selects row 6. A result of -1
	 * means no such letter and leaves the list where it is.
	 */
	final void scrollToLetter(boolean isNext , String Letter)
	{
		if(isNext == false) return ;
		if(listAdapter==null) return;
		
		int position  =  listAdapter.getLetterIndex( Letter.charAt(0));
		if(position != -1)
		{  
            listView.setSelection(1+position);
		} 
	}
}
