/*
 * A contact sync screen that shows the local contact count next to rows for local and network
 * contacts. It puts a loading toast on screen while its startup loader runs. The helpers support
 * downloading network contacts. parseCount reads a total from a reply, computePageSize turns that
 * total into a page size, and decodeContactsNet turns contact XML into ContactInfoPhone objects,
 * skipping any whose numbers a local contact already holds. showConfirmDialog starts a background
 * sync over an item range once the user confirms, and netThreadListener later shows the local and
 * network result tips in a toast.
 */
package com.jalreren.views.contacts;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysabex.contacts.ContactInfoPhone;
import com.cysabex.contacts.ContactInfoPhone$PhoneInfo;
import com.cysabex.contacts.UserContacts;
import com.cysabex.control.TabButtomMenuBar;
import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.control.dialogs.MyToast;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.cysabex.util.MyCrpty;
import com.cysabex.util.OperateXml;
import com.cysabex.util.StringUtil;
import com.cysabex.util.SystemEnum.DialogPick;
import com.cysabex.util.SystemEnum.DialogType;
import com.cysabex.util.SystemEnum.DialogsIco;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.views.BaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

//联系人同步支持界面
public class View_ContactSynchronized extends BaseView
{
	public View_ContactSynchronized(Context context, Container_Activity activity)
	{
		super(context, activity);
		this.setViewLayout(R.layout.aveidc_view_contact_synchronized);
	}
	Activity activity2;
	
	
	private RelativeLayout localContactsRow; // 本地通信录
	private RelativeLayout netContactsRow; // 互联网通信录
	
	ImageView avatarImage;
	
	TextView localCountText;   //本地通信录条数
	TextView netCountText;   //互联网通信录条数
 	
	
	public TabButtomMenuBar tabButtomMenuBar;
	/**
	 * Set from UserContacts.getPhoneContactSize(false) in onCreateView. decodeContactsNet uses 0
	 * to mean every downloaded contact is added without a duplicate check.
	 */
	public int LocalConNums=0;      //本地数据库条数
	public int netshowNumbers;      //网络数据库条数
	/**
	 * Stays 0 until computePageSize runs with a non-zero total. While it is 0, confirming the
	 * dialog starts no sync.
	 */
	int netPageSize;       //按页下载
	int netshowFlag;
	int syncProgress = 0;
	@Override
	public void onCreateView(Object object )
	{  
		activity2 = this.getBaseActivity();
		// Counted before initConView, because initConView displays this value.
		LocalConNums = UserContacts.getInstance().getPhoneContactSize(false);   //获取本地数据库条数
		initConView();
		initListener(); 
	}
	@Override
	public void onDestroyView(Object object )
	{
	
	}
  
	public void initConView()
	{
		tabButtomMenuBar = (TabButtomMenuBar) this.findViewById_EX(R.id.tabButtomBar);	
		tabButtomMenuBar.bindLinearLayout(activity2,  this.getBaseActivity());
		tabButtomMenuBar.SetFocusToIndex(1);	
		
		avatarImage=(ImageView)this.findViewById_EX(R.id.m_id_icon);	
		 
		localCountText = (TextView)this.findViewById_EX(R.id.m_id_localcoun);	
		netCountText = (TextView)this.findViewById_EX(R.id.m_id_internetcoun);	
		// A count of 0 or below is shown as "0". For example, -1 is displayed as 0.
		if(LocalConNums>0)
		{
			localCountText.setText(String.valueOf(LocalConNums));  
		}else
		{ 
			localCountText.setText(String.valueOf(0));  
		}
		 
		localContactsRow = (RelativeLayout) this.findViewById_EX(R.id.m_id_local_contacts);		//本地通信录布局
		netContactsRow = (RelativeLayout) this.findViewById_EX(R.id.m_id_internet_contacts);			//互联网通信录布局
		
		loadingToast = new MyToast(this.getBaseActivity(), false);	
		loadingToast.SetShowText(this.getResources().getString(R.string.aveidc_viewtext_sync_wait));
		loadingToast.setToastIco(DialogsIco.LoadIng);
		loadingToast.setViewShowState(true);
		// Stays on screen until threadListener's UI pass or the handler dismisses it.
		loadingToast.Show(0); 
			
			
		// This loader's UI-thread pass only dismisses loadingToast.
		DelegateAgent threadDelegate =  new DelegateAgent();
		threadDelegate.SetThreadListener(threadListener, threadListener);
	    threadDelegate.executeEvent_Logic_Thread(); 
	}
	public void initListener()
	{  
		localContactsRow.setOnClickListener(clickListener); 		//本地同步按钮
		netContactsRow.setOnClickListener(clickListener);			//网络同步按钮 
 		
		
		avatarImage.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) 
			{ 
			}
		});
	}
	MyToast loadingToast;
	CallBackListener threadListener = new CallBackListener(){
		
		// Called on the worker thread (nothing to do there), then on the UI thread.
		@Override
		public void EventActivated(EventArges eventParameters)
		{
			if(Looper.myLooper() != Looper.getMainLooper()) return;	
			 
			 loadingToast.Cancal(); 
		} 
	};
	 
	/**
	 * The two tips are joined in the order local then network, with no separator, and empty tips
	 * are skipped. If both are empty, the toast shows empty text.
	 */
	String localSyncTip;
	String netSyncTip;
	CallBackListener netThreadListener = new CallBackListener(){
		
		// Called on the worker thread (nothing to do there), then on the UI thread.
		@Override
		public void EventActivated(EventArges eventParameters)
		{
			if(Looper.myLooper() != Looper.getMainLooper()) return; 
			StringBuilder _strb = new StringBuilder();
			
			if(!StringUtil.StringEmpty(localSyncTip)) _strb.append(localSyncTip);
			
			if(!StringUtil.StringEmpty(netSyncTip)) _strb.append(netSyncTip);   
			 
			 MyToast toast = new MyToast(getBaseActivity(), false);
			 toast.SetShowText(_strb.toString());
			 toast.Show(0);
		}
	};
	
	CallBackListener localThreadListener = new CallBackListener(){
		
		// Called on the worker thread (nothing to do there), then on the UI thread.
		@Override
		public void EventActivated(EventArges eventParameters)
		{
			if(Looper.myLooper() != Looper.getMainLooper()) return; 
		}
	};
	
	/**
	 * A Handler built with no arguments binds to the Looper of the thread that constructs this
	 * view. Any message it receives, whatever its contents, dismisses loadingToast.
	 */
	Handler  handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) 
		 {   
		    // 处理消息   
			loadingToast.Cancal();
		 }
	};
	
	
	
	 
	/**
	 * Appends to _ds without clearing it. Returns false only when the XML has no contact nodes,
	 * and true otherwise, even if nothing was added.
	 */
	public boolean decodeContactsNet(String xml , String hexKey ,ArrayList<ContactInfoPhone> _ds)
	{
		Document doc = OperateXml.ReadXmlString(xml.trim());      //doc就是XML文档对象
		
		List<Node> _nList = OperateXml.SelectNodes( doc,"result/contact/");
		
		if(_nList==null || _nList.size()==0) 
		{
			 return false;
		}
		 
		
		for(Node _node : _nList)
		{
			ContactInfoPhone phoneinfo = new ContactInfoPhone();
			
			if(_node!=null)
			{
				// A contact node without phone entries is skipped and never added.
				List<Node> _pn = OperateXml.SelectNodes( _node,"contact/ph/");
				if(_pn==null || _pn.size()<=0) 
				{ 
					continue;
				} 
					
				// The display name is taken from the contact node's first child.
				Node _name  = _node.getFirstChild();
				String showName  =OperateXml.getNodeValue(_name);
				 
				ArrayList<ContactInfoPhone$PhoneInfo> org_phoneList = new ArrayList<ContactInfoPhone$PhoneInfo>();

				for(Node _p : _pn)
				{
				   
				   HashMap<String,String> listHash  = OperateXml.getNodeValueList(_p);
				   ContactInfoPhone$PhoneInfo _Info= new ContactInfoPhone$PhoneInfo();

				   try
				   {
					   // Decryption exceptions are swallowed, so a phone entry is kept only if
					   // m_body ends up non-empty.
					   _Info.m_body = MyCrpty.ServerCrptyDecryp(listHash.get("nb"), "SERVER_CRYPT_KEY_PLACEHOLDER" );
				   }catch(Exception ex) {}
				   
				   if(!StringUtil.StringEmpty(_Info.m_body))
				   {					
					   _Info.m_label =  listHash.get("lb");					 
					 
					   String _fv = listHash.get("tp"); 
					  
					   // The phone type defaults to 2 when "tp" is missing or empty. A non-numeric
					   // "tp" throws NumberFormatException out of this method.
					   int ss  = 2;
					   if(_fv!=null && !"".equals(_fv)) ss = Integer.parseInt(_fv);
		 
					   _Info.m_infoType = ss;

					   org_phoneList.add(_Info); 
				   }
				  
				}
				 
				phoneinfo.ShowName = showName;	
				phoneinfo.PhoneList = org_phoneList;
					
				if(LocalConNums == 0)     //全部添加
				{
					phoneinfo.SetPinying(UserContacts.getPinyingHelper().getAllPY(phoneinfo.ShowName , "\n"));
					
					_ds.add(phoneinfo);
				}else
				{
					boolean IsExist = false;
					// A downloaded contact with numbers A and B counts as existing if some local
					// contact has at least two numbers and holds both. A local contact with A, B
					// and C matches. One with only A fails the size check. One with A and C is
					// missed because B is absent.
					for (Map.Entry<Long, ContactInfoPhone> contactInfo : UserContacts.getInstance().PhoneContactList.entrySet())
				    {
				    ContactInfoPhone oContactInfo = contactInfo.getValue();  
				    if(oContactInfo==null) continue;
				    
				    if(oContactInfo.GetPhoneListSize()<phoneinfo.GetPhoneListSize()) continue;
				    
				    boolean _breakE = false;
				    for(ContactInfoPhone$PhoneInfo _info : phoneinfo.PhoneList)
				    {
				    	 if(!oContactInfo.CheckPhoneOnList(_info.m_body))
				    	 {
				    		 //没有相同的  
				    		 _breakE=true;
				    		 break;
				    	 }
				    }
				    if(_breakE==false)
				    {
				    	IsExist = true;
				    	break;
				    }
				   }
				    
					if(!IsExist)    //本地已有相同号码的联系人时不添加
					{						 	 
						phoneinfo.SetPinying(UserContacts.getPinyingHelper().getAllPY(phoneinfo.ShowName , "\n"));
						_ds.add(phoneinfo);
					}
				}
				
			}
		}
		
		return true;
	}
	
	
	/**
	 * A total of 250 gives a page size of 60, 301 gives 70, 150 gives 50 and 100 gives 30. A total
	 * of 0 leaves netPageSize and netshowFlag unchanged.
	 */
	final void computePageSize()
	{
		if(netshowNumbers!=0)
		{
			netshowFlag =1;

			if(netshowNumbers >300)
			{
				 
				netPageSize = 70;
				
			}else if(netshowNumbers >200)
			{
				 
				netPageSize = 60;
				
			}else if(netshowNumbers >100)
			{
				 
				netPageSize = 50;
				
			}else
			{
				 
				netPageSize = 30;
	 
			}
		} 
	}
	
	/**
	 * For "<count>42</count>" the start index moves past the 7-character tag and 42 is returned. A
	 * missing opening tag, a missing closing tag or a non-numeric body yields 0.
	 */
	int parseCount(String xml)
	{
		int r = 0;
		
		int cstart = xml.indexOf("<count>");
		int cend = xml.indexOf("</count>");
		
		if(cstart>-1)
		{
			cstart+= 7;
			
			try
			{
				r = Integer.parseInt(xml.substring(cstart, cend));
			}catch(Exception ex)
			{ r = 0;	}
 
		}
		 
		return r;
	}
	/**
	 * Only OK starts a sync, and only for type 1 or type 3. Any other type creates the loader but
	 * never runs it. The netPageSize check also keeps the type 1 division from dividing by zero.
	 */
	final void showConfirmDialog(String msg ,int type)
	{
		 CustomizeDialogs _dialog = this.getBaseActivity().GetDialogs(); 
		  
		 _dialog.setDialogIco(DialogsIco.Logo);
		 _dialog.setTitle( R.string.title_title_AppDiscriptTitle);  
		 _dialog.setMessage(msg);
		  
		 _dialog.setButtonProperty(DialogType.ok_cancel, new CustomizeDialogs$IDialogsCallBack(){
				@Override
				public void EventActivated(DialogPick dialogState, CustomizeDialogs sender, Object para, Object tag) 
				{
					if(dialogState == DialogPick.ok)
					{
						//触发同步动作
									
						syncProgress = 15;
						
					    DelegateAgent threadDelegate =  new DelegateAgent();
					    threadDelegate.SetThreadListener(netThreadListener, netThreadListener); 
					    switch(type)
					    {
					    case 1:
					    {
					    	if(netPageSize!=0)
					    	{
					    		// Starts at the first item of the last page: 250 items with a page
					    		// size of 60 gives 4*60+1 = 241, covering 241..250. With 120 and
					    		// 60 the start is 61, covering 61..120.
					    		int start=((netshowNumbers-1)/netPageSize)*netPageSize+1;
					    		threadDelegate.SetLogic_EventArges(new EventArges(new Object[]{start,netshowNumbers}));
					    		threadDelegate.executeEvent_Logic_Thread();
					    	}
					    	break;
					    } 
					    case 3:
					    {
					    	if(netPageSize!=0)
					    	{
					    		// Requests the whole range. For example, a total of 250 gives the
					    		// range 1 to 250.
					    		threadDelegate.SetLogic_EventArges(new EventArges(new Object[]{1,netshowNumbers}));
					    		threadDelegate.executeEvent_Logic_Thread();
					    	}
					    	break;
					    }
					    }
					}
				}
		     });
		  
		  _dialog.show();
	}
	View.OnClickListener clickListener = new View.OnClickListener() {			
		@Override
		public void onClick(View v)  
		{			
		}
	 };
}
