/*
 * A contact picker over the phone contact comparison list. The "type" extra sets the title and,
 * for type 1, an add-number button and a help tip. The layout is assembled in initViews, which
 * also starts the loader. Its UI-thread pass creates selectAdapter, enables select-all and wires
 * the row check callback. That callback, the select-all button, updateOkButton and
 * refreshSelectAllState keep the OK button text and colour and the select-all marker in step with
 * the adapter's selection count.
 */
package com.jalreren.views.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.cysabex.contacts.UserContacts;
import com.cysabex.control.ControlSearchT9Tip;
import com.cysabex.control.ScollLetterView;
import com.cysabex.control.TipView;
import com.cysabex.control.adapter.ContactSelectAdapter;
import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.cysabex.event.FastCallBack;
import com.cysabex.util.Function;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.views.BaseView;

public class View_ContactSelectList extends BaseView
{
	public View_ContactSelectList(Context context, Container_Activity activity)
	{
		super(context, activity);
		this.setViewLayout(R.layout.view_contact_select_list);
	}
	/**
	 * Mirrors the select-all marker. refreshSelectAllState recomputes it from the counts, and the
	 * select-all click flips it.
	 */
	public boolean isSelectAll = false;  
	AutoCompleteTextView searchInput;
	public TextView selectButton;
	public ContactSelectAdapter selectAdapter; 
    /**
     * Read from the "type" extra, default 1. Value 1 gives the invitation title, the add button
     * and the tip. Value 2 gives the red-packet receiver title. Any other value keeps the layout's
     * own title.
     */
    public int  sourceType;   //进入的类型
    public ListView contactListView;    
    ControlSearchT9Tip searchTip  = null;   
    public View searchVew;     //列表头部搜索栏
	public Button selectOkButton;  
    public EditText inputNumber;
    public ImageButton addButton;  
    private FrameLayout container;
    ScollLetterView letterScrollView;	//滑动字母
    private TipView tipView; //提示控件
    private View topBarView;
    private Intent intent2; 
    String phone  = null;
    boolean moneyEnabled = false;
    @Override
	public void onCreateView(Object object )
	{  
    	this.intent2 = this.getIntent();  
		this.sourceType   = intent2.getIntExtra("type", 1);  
		this.phone   = intent2.getStringExtra("phone");  
		this.moneyEnabled   = intent2.getBooleanExtra("money", false);  
    	
		this.initViews();
		this.bindListeners();
	}
	@Override
	public void onDestroyView(Object object )
	{
	
	}
	private void initViews()
	{
		TextView mTitle  = (TextView) this.findViewById_EX(R.id.m_id_title);   
		// For any sourceType other than 1 or 2, the title text is left as the layout set it.
		if(this.sourceType == 1)
		{
			mTitle.setText(R.string.aveidc_viewtext_select_contact_invitation);
		}else if(this.sourceType == 2)
		{
			mTitle.setText(Function.GetResourcesString(R.string.text_hongbao_select_receiver));
		} 
		this.selectOkButton   =(Button) this.findViewById_EX(R.id.select_ok_button);
		 
		this.contactListView = (ListView) this.findViewById_EX(R.id.m_id_listView);	
		
		this.contactListView.setCacheColorHint(Color.TRANSPARENT);
		 
		searchVew = LayoutInflater.from(this.getBaseActivity()).inflate(R.layout.aveidc_xml_viewselect_search, null);
		this.selectButton = (TextView) searchVew.findViewById(R.id.m_id_button_selectAll);  
		// Stays disabled until selectAdapter exists, because its click handler calls the adapter
		// directly.
		this.selectButton.setEnabled(false);
		this.selectButton.setVisibility(View.VISIBLE);
		  
    	this.topBarView = this.getSuperView().findViewById(R.id.m_id_header);
    	  
    	this.tipView = (TipView) this.findViewById_EX(R.id.m_id_tipView);
    	// addButton is looked up only in this case, and bindListeners touches it only under the
    	// same sourceType == 1 test.
    	if(this.sourceType == 1)
    	{
			this.addButton = (ImageButton)searchVew.findViewById(R.id.m_id_button_add);
			this.addButton.setVisibility(View.VISIBLE);
			
    		 this.tipView.SetTipString(Function.GetResourcesString(R.string.helpTip_InvitationContact)); 
    		 this.tipView.SetCanCloseTip(false);
    		 this.tipView.setVisibility(View.VISIBLE);

    	} 
   	   
	    //搜索层 
	    this.container = (FrameLayout) this.findViewById_EX(R.id.m_id_containerSearch);
	    
		this.letterScrollView = new ScollLetterView(this.getBaseActivity());
		this.letterScrollView.SetLetterChange(new ScollLetterView.LetterChange(){
			@Override
			public void LetterChange(boolean isNext, String Letter) {
				scrollToLetter(isNext, Letter);
			}} ); 
		
		this.container.addView(this.letterScrollView);
  
	    this.searchTip = new ControlSearchT9Tip(this.getBaseActivity()); 
	  
		this.searchTip.setVisibility(View.GONE);
		// Added after the letter strip, so the tip draws above it in the FrameLayout.
		this.container.addView(this.searchTip); 
		
		       
        this.searchInput  = (AutoCompleteTextView) searchVew.findViewById(R.id.m_id_editSearch); 
		
		//setThreshold(0)此值默认为2，指输入2个字符后才开始提示，当其为0时，一旦文本框获取焦点则自动提示.
        this.searchInput.setThreshold(1);
        this.searchInput.setDropDownWidth(0);	
		 
		// The header is added before setAdapter runs in the UI pass, because older Android
		// releases require headers to be added before the adapter is set.
		this.contactListView.addHeaderView(searchVew); 
		
		this.searchTip.setEditView(0,  this.searchInput, false);

		this.searchTip.setTopBarView(this.topBarView);
		this.searchTip.setSeacherModel(0);    
		
		// Started last because the UI-thread pass of threadListener calls updateSearchHint, and that needs searchInput
		// to already be set.
		DelegateAgent threadDelegate =  new DelegateAgent();
		threadDelegate.SetThreadListener(threadListener, threadListener);
	    threadDelegate.executeEvent_Logic_Thread(); 
	     
	}
	CallBackListener threadListener = new CallBackListener()
    {
		// Called on the worker thread (nothing to load) and then on the UI thread, which binds
		// the adapter over the phone contacts.
		@Override
		public void EventActivated(EventArges eventParameters)
		{
			if(Looper.myLooper() != Looper.getMainLooper()) return;
			// The adapter wraps the shared UserContacts singleton's PhoneContactCompareList, so
			// selection state lives in that adapter over shared data.
			selectAdapter = new ContactSelectAdapter(getBaseActivity(), UserContacts.getInstance().PhoneContactCompareList);
			selectButton.setEnabled(true);
		  
		    contactListView.setAdapter(selectAdapter);    
		    
			//定义选中监听器: the adapter has already toggled the row (1 selected, 0 unselected)
		    selectAdapter.OnClickItemCheckChange  = new FastCallBack(){
				@Override
				public void callback(int checked, Object item)
				{
					// Rows with no contact are ignored.
					if(item==null) return;
					
					View_ContactSelectList.this.updateOkButton(); 
	 				View_ContactSelectList.this.refreshSelectAllState();
					
				}
			};  
		 	
		 	// Runs after setAdapter, so the hint shows the adapter's full count.
		 	updateSearchHint();
		   
		} 
	};
	/**
	 * Needs both searchInput and selectAdapter to be non-null, which holds only from the UI-thread
	 * pass onwards.
	 */
	void updateSearchHint()
	{
		this.searchInput.setHint( Function.GetResourcesString(R.string.aveidc_search_contact_ofcount  ,selectAdapter.getCount())); 
	}
   
   /**
    * With 3 contacts selected, the button turns white, becomes clickable and shows the
    * OK-with-count string formatted with 3. With 0 it turns gray and ignores taps.
    */
   void updateOkButton()
   { 
		 if(this.selectAdapter.getSelectCount()>0)
		 {
				this.selectOkButton.setTextColor(Color.WHITE);	
				this.selectOkButton.setClickable(true);
		}else
		{ 
				this.selectOkButton.setTextColor(this.getResources().getColor(R.color.text_gray)); 
				this.selectOkButton.setClickable(false);
		}	 
	   this.selectOkButton.setText(Function.GetResourcesString(R.string.text_Button_OK_bracket_selectCount, this.selectAdapter.getSelectCount())); 	
 }   
 /**
  * Safe before loading because it checks for null, leaving the marker off. An adapter with 0 rows
  * and 0 selected also counts as all selected and shows the selected marker.
  */
 void refreshSelectAllState()
 {
		if(this.selectAdapter!=null && this.selectAdapter.getSelectCount() == this.selectAdapter.getCount())
		{
			this.isSelectAll = true;
			this.selectButton.setBackgroundResource(R.drawable.selected_states);
		}else
		{
			this.isSelectAll = false;
			this.selectButton.setBackgroundResource(R.drawable.notselected_states);
		} 
 }
 private void bindListeners()
 {
	 this.selectOkButton.setOnClickListener(new View.OnClickListener()
	 { 
			@Override
			public void onClick(View v)
			{
				 
			 
			}
	 });	
	 //---------添加手机号 
	if(sourceType == 1)    
	{
		// The input view is inflated once and reused as the dialog content on every tap of the add
		// button. It is final so the click listener can capture it.
		final View inPutView = LayoutInflater.from(this.getBaseActivity()).inflate(
				R.layout.aveidc_element_inputtext_viewgroup, null) ;
		 
	 	this.inputNumber = (EditText) inPutView.findViewById(R.id.m_id_editUsername);		
	 	
 	 	// This block runs only when sourceType is 1, so the length limit is always 11 characters
 	 	// here.
 	 	InputFilter[] filters = { new InputFilter.LengthFilter( (sourceType==1)?11:30) };
 		this.inputNumber.setFilters(filters); 
 		
 		// A numeric input type brings up the number keypad.
 		this.inputNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
 		
 		this.addButton.setOnClickListener(new View.OnClickListener() 
 		{
 			@Override
 			public void onClick(View arg0) 
 			{
 				CustomizeDialogs _dialog = View_ContactSelectList.this.getBaseActivity().GetDialogs(); 
 				_dialog.setContentView(inPutView); 
 				 _dialog.show();	
 				View_ContactSelectList.this.oPenKeyBord(); 
 			}
 		 
 		});
	}	
  
	//------------------------返回
	this.findViewById_EX(R.id.contact_select_back_view).setOnClickListener(new View.OnClickListener() {				
		@Override
		public void onClick(View v) 
		{
			 
		}
	});
	 
	
	this.selectButton.setOnClickListener(new View.OnClickListener(){							 
		@Override
		public void onClick(View v)
		{
			// Needs selectAdapter, which is created only in the UI-thread pass of threadListener. The marker follows
			// the flipped flag directly, not refreshSelectAllState.
			isSelectAll = !isSelectAll;
			
			View_ContactSelectList.this.selectAdapter.SelectAll(isSelectAll, true); 
			
			updateOkButton();
			
			if(isSelectAll)
			{
				View_ContactSelectList.this.selectButton.setBackgroundResource(R.drawable.selected_states);
			}
			else
			{
				View_ContactSelectList.this.selectButton.setBackgroundResource(R.drawable.notselected_states);
			}  
		}}); 
	
	
	
	this.contactListView.setOnTouchListener(new View.OnTouchListener() {			
		@Override
		public boolean onTouch( View v,   MotionEvent event)  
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
   * Posts a Runnable to run 500 ms later on this view's handler. Any exception thrown while
   * posting is printed and swallowed.
   */
  public void oPenKeyBord()
  {
		try
		{
			postDelayed(new Runnable(){
 				@Override
				public void run() 
 			    {
 			    }},500);    	
		}catch(Exception ex){ex.printStackTrace();}
  }

  /**
   * Ignored unless isNext is true and the adapter exists. Letter must be non-empty. An index of 7
   * from getLetterIndex selects list row 8, because the search header occupies row 0.
   */
  final void scrollToLetter(boolean isNext , String Letter)
  {
	if(isNext == false) return ;
	if(selectAdapter==null) return;
	
	int position  =  selectAdapter.getLetterIndex( Letter.charAt(0));
	if(position != -1)
	{  
         contactListView.setSelection(1 + position);
	} 
  }
}
