/*
 * Shows a swipeable full-screen image gallery whose source depends on the "model" intent extra:
 * chat images of one conversation (0), a user's album (1 and 2), or that album with a header image
 * placed first (3). onCreateView reads the intent, loads the list from the local database, hands
 * it to the gallery adapter and selects the starting image. showImageAt, reachable through the
 * static call helpers, then updates the page counter, buttons and praise/tread labels for a
 * position and starts a background load when the image has no local file. Loads in progress are
 * tracked in loadingMap by item hash code, and onDestroyView drops the adapter and every cached
 * list.
 */
package com.jalreren.views.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cysabex.contacts.UserHeaderSign;
import com.cysabex.control.crop.CropPhoto;
import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.gallery.MyGalleryAdapter;
import com.cysabex.control.gallery.MyGestureGallery;
import com.cysabex.control.info.ChatingImageLookInfo;
import com.cysabex.control.info.NetWorkImageInfoBase;
import com.cysabex.control.info.UserAlbumInfo;
import com.cysabex.dal.DB_Messages;
import com.cysabex.dal.DB_MyFriends;
import com.cysabex.dal.DB_UserAlbum;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.cysabex.tool.AppTool;
import com.cysabex.util.Function;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.StringUtil;
import com.cysabex.util.SystemEnum.DialogType;
import com.cysabex.util.SystemEnum.DialogsIco;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.views.BaseView;

import java.util.HashMap;

public class View_ReadImageList extends BaseView
{
	private LinearLayout bottomLayout;
	private RelativeLayout mainLayout;
	private LinearLayout praiseLayout;
	private TextView descText;
	private TextView praiseText;
	private TextView treadText;
	ImageView praiseIcon;
	ImageView treadIcon;
	ImageView backView; 
	
	LinearLayout topLayout;
	LinearLayout bottomPanel;
	Button leftButton;
	Button rightButton;
	private TextView pageText;
	
	
	MyGestureGallery gallery;
	MyGalleryAdapter galleryAdapter;
	
	/**
	 * In effect 0 reads chat images and hides the praise row, 1 and 3 read the album (3 with an
	 * extra header entry at the front), and 2 reads the album, shows only the right button and
	 * registers for activity results.
	 */
	int model=0;//通过消息中的图片列表进入，还是通过相册图片 1相册
	
	private long groupId; //自己与好友聊天的Id;
	String phone;
	private long messageId=0; 
	/**
	 * Set true when a praise or tread request starts and reset to false when showImageAt finds an
	 * item at the new position.
	 */
	boolean isLoading=false;//在加载中锁定 
	boolean hideBars=false;
	/**
	 * Holds a Boolean that is true once downloadImage has started a thread for the shown image;
	 * showImageAt resets it to false so each newly shown image may start one download.
	 */
	Object loadLock=false;
	/**
	 * Maps an image item's hashCode to true while its background load runs, so reselecting the
	 * same item does not start a second load; null after onDestroyView until markLoading recreates
	 * it.
	 */
	HashMap<Integer,Boolean> loadingMap=new HashMap<Integer,Boolean>();
	private int currentIndex=0;
	private int imageCount;
	String selectedImagePath,imagePath="";
	private String bigUrl;//其它屏幕传参过来的图片
	private long praiseCount=0;
	private long treadCount=0;
	private long myPraiseCount=0;
	private long myTreadCount=0;
	private String userName;
	/**
	 * Album id of the shown image; reset to 0 on every album page change and left at 0 when the
	 * index has no album entry.
	 */
	long currentId=-1; 
	private String desc;
	List_HashMap<Long, UserAlbumInfo> albumInfoList=null;//请求好友的相册图片列表
	List_HashMap<Long, ChatingImageLookInfo> chatImageList=null;
	/**
	 * The list actually shown: chat or album entries converted to their shared
	 * NetWorkImageInfoBase type and given to the adapter.
	 */
	List_HashMap<Long, NetWorkImageInfoBase> networkImageList=null;
	DB_MyFriends.MyFriendInfo friendInfo=null;
	CallBackListener imageLoadListener = new ImageLoadCallback(this);
	private UserAlbumInfo currentAlbumInfo;
	View.OnClickListener clickListener=new ImageClickListener2(this);
	 
	private CustomizeDialogs dialog;
	 
	Handler handler=new MessageHandler(this);
	CallBackListener activityResultListener=new ActivityResultListener(this);
	CallBackListener praiseListener=new PraiseListener(this);
	CallBackListener treadListener=new TreadListener(this);
	CallBackListener eventListener=new EventListener2(this);
	
	/**
	 * Only attaches the layout; the views are looked up later, in onCreateView.
	 */
	public View_ReadImageList(Context context,Container_Activity mainActivity)
	{ 
		super(context, mainActivity);
		this.setViewLayout(R.layout.layout_readimagelist);
	}

	@Override
	public void onCreateView(Object hashMap)
	{  
		 // initViews must run first because bindListeners attaches listeners to the views it
		 // finds.
		 initViews();
		 bindListeners();
	} 
	
	 
	@Override
	public void onResume() 
	{ 
		super.onResume();
	}
	
	
	@Override
	public void onRestart()
	{ 
		super.onRestart();
	}
	
	private void initViews() 
	{  
		backView= (ImageView)this.findViewById_EX(R.id.backView); 
		leftButton =(Button)this.findViewById_EX(R.id.leftButton); 
		rightButton =(Button)this.findViewById_EX(R.id.rightButton); 
		pageText= (TextView)this.findViewById_EX(R.id.page); 
		topLayout =(LinearLayout)this.findViewById_EX(R.id.rllayout_top);
		bottomPanel=(LinearLayout)this.findViewById_EX(R.id.rllayout_bottom);
		mainLayout =(RelativeLayout)this.findViewById_EX(R.id.mainlayout); 
		bottomLayout=(LinearLayout)this.findViewById_EX(R.id.bottomLayout);
		praiseLayout=(LinearLayout)this.findViewById_EX(R.id.praiseLayout);
		descText=(TextView)this.findViewById_EX(R.id.descText); 
		praiseText=(TextView)this.findViewById_EX(R.id.praiseText);
		treadText=(TextView)this.findViewById_EX(R.id.treadText);
		
		praiseIcon=(ImageView)this.findViewById_EX(R.id.praiseIcon);
		treadIcon=(ImageView)this.findViewById_EX(R.id.treadIcon);
		
		// Missing extras default to 0 (null for strings), so without "model" the view opens in
		// chat mode and without "msgid" it starts at the first image.
		Intent intent=this.getIntent();
		groupId=intent.getLongExtra("gid", 0);
		phone=intent.getStringExtra("phone");
		messageId=intent.getLongExtra("msgid", 0);
		model=intent.getIntExtra("model", 0);
		bigUrl=intent.getStringExtra("bigurl");
		
		// Chat images carry no praise data, so the praise row is hidden; model 2 swaps the left
		// button for the right one.
		if(this.model==0) 
		{
			praiseLayout.setVisibility(View.GONE); 
		}
		else if(this.model==2) 
		{
			leftButton.setVisibility(View.GONE);
			rightButton.setVisibility(View.VISIBLE);
		}
		gallery=(MyGestureGallery)this.findViewById_EX(R.id.galleryView);
		gallery.setVerticalFadingEdgeEnabled(false);
		gallery.setHorizontalFadingEdgeEnabled(false);
		galleryAdapter=new MyGalleryAdapter(this.getBaseActivity() );
		this.initGallery(model);
	}
	 
	/**
	 * Fills networkImageList, imageCount and currentIndex for the chosen model, then binds the
	 * adapter and selects the starting image. If the database returns no list, the adapter gets
	 * null and the page counter is not set.
	 */
	private void initGallery(int model) 
	{  
		if(model==0){//聊天列表 
			chatImageList=DB_Messages.getChating_ImageList(groupId , phone); 
			currentIndex=findChatIndex(messageId, chatImageList); 
			imageCount=chatImageList!=null? chatImageList.size():0;
			networkImageList= chatImageList!=null? chatImageList.convertMap(Long.class, NetWorkImageInfoBase.class):null ;
		}
		else  if(model==1 || model==3){
			this.leftButton.setVisibility(View.GONE); 
			if(model==1){
				albumInfoList= DB_UserAlbum.GetAlbumInfoListMap(phone) ;
				currentIndex=findAlbumIndex(messageId, albumInfoList); 
			}
			else if(model==3){
				// Builds an entry with id -1 from the friend's header image paths and the large
				// URL passed in, and inserts it at position 0; m_type 1 makes showImageAt hide the
				// praise row for it, and currentIndex stays 0 here, so this header entry is what
				// opens first.
				UserAlbumInfo albumInfo=new UserAlbumInfo();
				albumInfo.m_id=-1;
				albumInfo.m_ailiaoName=phone;
				albumInfo.m_imageNetWorkUrl=bigUrl;
				albumInfo.m_icoPath=UserHeaderSign.GetFriendHeaderPath(phone);
				albumInfo.m_imagePath=UserHeaderSign.GetFriendBigHeaderPath(albumInfo.m_icoPath);
				albumInfo.m_type=1;
				albumInfoList= DB_UserAlbum.GetAlbumInfoListMap(phone);
				if(albumInfoList==null){
					albumInfoList=new List_HashMap<Long, UserAlbumInfo>();
				}
				albumInfoList.insert(0, albumInfo.m_id, albumInfo);
			}
			
			if(albumInfoList!=null){
				networkImageList=albumInfoList.convertMap(Long.class, NetWorkImageInfoBase.class);
				this.imageCount=albumInfoList!=null? albumInfoList.size():0; 
				if(imageCount>0){
					this.pageText.setText((currentIndex+1)+"/"+imageCount);
				}
			}
		}
		else if(model==2)
		{  
			// Registers activityResultListener with the host activity for activity results; only
			// this model does so.
			this.getBaseActivity().setActivityResultCallBack(this.activityResultListener);
			albumInfoList= DB_UserAlbum.GetAlbumInfoListMap(phone) ;
			if(albumInfoList!=null){
				imageCount=albumInfoList.size();
				currentIndex=findAlbumIndex(messageId, albumInfoList);
				networkImageList=albumInfoList.convertMap(Long.class, NetWorkImageInfoBase.class);
			} 
			topLayout.setBackgroundResource(R.drawable.collection_background);
			bottomPanel.setBackgroundResource(R.drawable.collection_background);
		}
		// Example: currentIndex 2 with 7 images shows "3/7".
		if(imageCount>0) 
		{
			this.pageText.setText((currentIndex+1)+"/"+imageCount);
		}
		galleryAdapter.setItems(this.networkImageList); 
		gallery.setAdapter(galleryAdapter);
		gallery.setSelection(currentIndex);  
		this.galleryAdapter.m_showBitImage=true;
	}
	
	/**
	 * These package-level static helpers let other classes in this package invoke private members
	 * of a given view; callSetBarsVisible always passes false.
	 */
	static void callShowImageAt(View_ReadImageList view, int index) {
		view.showImageAt(index);
	}

	static void callSetBarsVisible(View_ReadImageList view) {
		view.setBarsVisible(false);
	}

	static void callDownloadImage(View_ReadImageList view, String urlPath) {
		view.downloadImage(urlPath);
	}

	static void callShowDialog(View_ReadImageList view, String msg) {
		view.showDialog(msg, true);
	}

	static int callCurrentIndex(View_ReadImageList view) {
		return view.currentIndex;
	}

	/**
	 * Refreshes the screen for the item at an adapter position. selectedImagePath and loadLock are
	 * reset first so the previous image's path is not kept and a new downloadImage call is
	 * allowed.
	 */
	private void showImageAt(int index) 
	{  
		this. selectedImagePath=null;
		this.loadLock=false;
		NetWorkImageInfoBase networkImageInfo=galleryAdapter==null? null:galleryAdapter.getItem(index); 
		if(networkImageInfo!=null) 
		{
			this.isLoading=false; 
			this.selectedImagePath=networkImageInfo.m_imagePath;
			if(model==2){ 
				this.imagePath= selectedImagePath;
			}
			// An empty local path means the file is not on disk yet; a load starts only when a
			// network URL exists, or in model 3, whose header entry is built from the URL passed
			// in.
			if( StringUtil.StringEmpty(selectedImagePath) ){  
				if(model==3 ||!StringUtil.StringEmpty(networkImageInfo.m_imageNetWorkUrl) ){
					networkImageInfo.m_downLoad=true;
					// Message 1 is posted before the duplicate check, so it is sent on every visit
					// to an image that has no local file.
					handler.sendEmptyMessage(1); 
					// When this item is already loading the method returns here, skipping the
					// button update and the page counter for this visit.
					if(this.isLoadingImage(networkImageInfo.hashCode())){
						return;
					}
					//下载图片
					this.markLoading(networkImageInfo.hashCode());
					DelegateAgent delegateAgent=new DelegateAgent();
					delegateAgent.SetListener_Logic_Thread(imageLoadListener);
					EventArges eventArges=new EventArges(networkImageInfo);
					delegateAgent.SetLogic_EventArges(eventArges);
					delegateAgent.executeEvent_Logic_Thread();//开始执行后台任务 
				}
			}
		}
		this.updateButtons(networkImageInfo);
		
		//设置当前标签
		if(model==0)
		{ 
			// currentIndex follows the selection only while there are images; with an empty list
			// it keeps its old value.
			if(pageText!=null  && imageCount>0)
			{
				currentIndex=index;
				this.pageText.setText((index+1) +"/"+imageCount);
			}
		} 
		else if(model==1 || model==2 ||model==3){ 
			// The id and the viewer's own counts are cleared first, so a position with no album
			// entry shows zero for them; desc and the totals are not cleared and keep the last
			// found entry's values.
			this.currentId=0;
			this.myTreadCount=0;
			this.myPraiseCount=0;
			if(albumInfoList!=null){
				UserAlbumInfo albumInfo=albumInfoList.getIndex(index);
				if(albumInfo!=null){
					currentAlbumInfo=albumInfo;
					userName=DB_MyFriends.getUserName(albumInfo.m_ailiaoName);
					if(!StringUtil.StringEmpty(userName)){
						userName=userName+" ";
					}
					desc= albumInfo.m_desc;
					this.praiseCount=albumInfo.m_praiseCount;//点赞的次数
					this.treadCount=albumInfo.m_treadCount;
					this.currentId=albumInfo.m_id;
					this.myPraiseCount=albumInfo.m_myPraiseCount;
					this.myTreadCount=albumInfo.m_myTreadCount;
					// m_type 0 shows the praise row and 1 hides it; any other type leaves it as it
					// was.
					if(albumInfo.m_type==0){
						praiseLayout.setVisibility(View.VISIBLE);
					}
					else  if(albumInfo.m_type==1){
						praiseLayout.setVisibility(View.GONE);
					}
				}
			}
			
			if(StringUtil.StringEmpty(desc)==false &&descText!=null ){ 
				descText.setVisibility(View.VISIBLE);
				descText.setText( desc);
			}
			else{
				descText.setVisibility(View.GONE);
			}
			
			if(pageText!=null  && imageCount>0)
			{  
				currentIndex=index; 
				this.pageText.setText((index+1)+"/"+imageCount);
			}
			
			setPraiseText(praiseCount,myPraiseCount);
			setTreadText(treadCount,myTreadCount); 
		} 
	}
	
	/**
	 * Model 2 always uses the count format, even for zero; other models switch to a separate
	 * zero-count text. The icon turns on only when both the viewer's count and the total are above
	 * zero, e.g. myPraiseCount 1 with praiseCount 0 still shows it off.
	 */
	private void setPraiseText(long praiseCount, long myPraiseCount) 
	{   
		if(this.praiseText!=null )
		{   
			if(model==2){
				praiseText.setText(Function.GetResourcesString(R.string.praisecount_text, praiseCount));  
			}
			else{
				if(praiseCount>0){
					praiseText.setText(Function.GetResourcesString(R.string.praisecount2_text, praiseCount));  
				}
				else{
					praiseText.setText(Function.GetResourcesString(R.string.praisecount3_text)); 
				} 
			}
			if(myPraiseCount>0 && praiseCount>0 && praiseIcon!=null){ 
				this.praiseIcon.setBackgroundResource(R.drawable.praise_on);
			}
			else{
				this.praiseIcon.setBackgroundResource(R.drawable.praise_off);
			}
		}
	}
	
	/**
	 * Same rules as setPraiseText, applied to the tread counts and the tread icon.
	 */
	private void setTreadText(long treadCount, long myTreadCount) 
	{  
		if(this.treadText!=null )
		{ 
				if(model==2){
					treadText.setText(Function.GetResourcesString(R.string.treadcount_text, treadCount));  
				}
				else{
					if(treadCount>0){
						treadText.setText(Function.GetResourcesString(R.string.treadcount_text2, treadCount));  
					}
					else{
						treadText.setText(Function.GetResourcesString(R.string.treadcount_text3)); 
					} 
				}
			
			 
			if(myTreadCount>0 && treadCount>0 && treadIcon!=null){ 
				this.treadIcon.setBackgroundResource(R.drawable.tread_on);
			}
			else{
				this.treadIcon.setBackgroundResource(R.drawable.tread_off);
			}
		}
	}
	
	/**
	 * At most one button is visible: the left one outside model 2 and the right one in model 2,
	 * each only when the image has a local file; a null item hides both.
	 */
	private void updateButtons(NetWorkImageInfoBase networkImageInfo) //当前图片信息
	{
		if(model!=2)
		{
			if(leftButton!=null)
			{
				if(networkImageInfo!=null && (StringUtil.StringEmpty(networkImageInfo.m_imagePath)==false))
				{
					leftButton.setVisibility(View.VISIBLE);
				}
				else
				{
					leftButton.setVisibility(View.GONE);
				}
			}
			if(rightButton !=null)
			{
				rightButton.setVisibility(View.GONE);
			}
		}
		else if( model==2)
		{
			if(rightButton !=null)
			{
				if( (networkImageInfo!=null) &&( StringUtil.StringEmpty(networkImageInfo.m_imagePath)==false))
				{
					rightButton.setVisibility(View.VISIBLE);
				}
				else
				{
					rightButton.setVisibility(View.GONE);
				}
			}
			if(leftButton !=null)
			{
				leftButton.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Returns the stored flag, or false when the map is null or the hash was never marked.
	 */
	boolean isLoadingImage(Integer hashCode)
	{
		if(loadingMap!=null && loadingMap.containsKey(hashCode))
		{
			return loadingMap.get(hashCode);
		}
		return false;
	}
	
	/**
	 * Recreates the map if onDestroyView has nulled it; put failures are swallowed so marking
	 * never interrupts showImageAt.
	 */
	private void markLoading(Integer hashCode) 
	{
		if(loadingMap==null)
		{
			loadingMap=new HashMap<Integer, Boolean>();
		} 
		try{
			loadingMap.put(hashCode, true); 
		}
		catch(Exception e){}
	}
	
	/**
	 * Removes the entry and returns whether it was marked; unknown hashes, or a map nulled by
	 * onDestroyView, give false.
	 */
	final boolean clearLoading(Integer hashCode)
	{
		if(loadingMap!=null && loadingMap.containsKey(hashCode))
		{
			return loadingMap.remove(hashCode); 
		}
		return false;
	}
	
	/**
	 * Linear scan for the entry whose m_id equals targetId. A miss or a null list gives 0, so an
	 * unknown message id opens the first image instead of failing.
	 */
	private int findChatIndex(long targetId, List_HashMap<Long, ChatingImageLookInfo> chatImageList) 
	{
		 if(chatImageList!=null)
		 {
			 int size=chatImageList.size();
			 ChatingImageLookInfo item;
			 for(int i=0;i<size;i++)
			 {
				 item=chatImageList.getIndex(i);
				 if(item!=null && (targetId==item.m_id ))
				 {
					 return i;
				 }
			 }
		 }
		 return 0;
	}
	
	/**
	 * Same lookup over album entries; models 1 and 2 use it with the "msgid" extra.
	 */
	private int findAlbumIndex(long targetId, List_HashMap<Long, UserAlbumInfo> albumInfoList2) 
	{
		 if(albumInfoList2!=null)
		 {
			 int size=albumInfoList2.size();
			 UserAlbumInfo item;
			 for(int i=0;i<size;i++)
			 {
				 item=albumInfoList2.getIndex(i);
				 if(item!=null && (targetId==item.m_id ))
				 {
					 return i;
				 }
			 }
		 }
		 return 0;
	}
	
	/**
	 * Every tap target shares clickListener; the gallery gets a selection listener and a callback
	 * object assigned to its m_IViewCallBack field.
	 */
	private void bindListeners()
	{ 
		mainLayout.setOnClickListener(this.clickListener);
		 
		backView.setOnClickListener(this.clickListener);
		leftButton.setOnClickListener(this.clickListener);
		if(rightButton !=null)
		{
			rightButton.setOnClickListener(this.clickListener);
		}
		topLayout.setOnClickListener(this.clickListener);
		bottomPanel.setOnClickListener(this.clickListener);
		
		gallery.setOnItemSelectedListener(new GalleryItemSelectedListener(this)); 
		gallery.m_IViewCallBack=new GalleryCallBack(this);
	}
	
	/**
	 * Shows or hides the main and bottom overlays together, according to hideBars.
	 */
	private void setBarsVisible(boolean anim) 
	{    
		if(hideBars)
		{
			mainLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE); 
		}
		else
		{
			 
			mainLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE); 
		}
		
	}
    
    /**
     * Releases the adapter and every list so images are not held after the view closes; anything
     * that touches galleryAdapter, gallery or the lists afterwards sees null.
     */
    @Override
  	public void onDestroyView(Object hashMap)
      {  
  	    if(loadingMap!=null)
  	    {
  	    	 loadingMap.clear();
  	    	 loadingMap=null;
  	    }
  	    if(galleryAdapter!=null)
  	    {
  	    	galleryAdapter.destroy();
  	    }
  	    galleryAdapter=null;
  	    albumInfoList=null;
  	    chatImageList=null;
  	    networkImageList=null;
  	    friendInfo=null;
  	    currentAlbumInfo=null;
  	    if(gallery!=null)
  	    {
  	    	gallery=null;
  	    }
  	    System.gc();
     }
    
    /*****************************************
  	 * 功能描述：下载发送过来的图片
  	 * @param urlPath 要下载的路径
  	 */
  	 private void downloadImage(String urlPath)
  	 {   
  	  	  if(StringUtil.StringEmpty(urlPath)==false)
  	  	  {
  	  	  	 // The check-and-set on loadLock lets only the first call per shown image start a
  	  	  	 // thread; later calls return until showImageAt sets the flag back to false.
  	  	  	 synchronized (loadLock) //同步	
  	  	     {  
				 if((Boolean)loadLock){
					 return;  
				 }  
				 loadLock=true;  
  	  	     }
  			 Thread downLoadThread=new ImageReadThread(this, urlPath);
  			 // Priority is MAX_PRIORITY (10) minus 2, i.e. 8.
  			 downLoadThread.setPriority(Thread.MAX_PRIORITY-2);
  			 downLoadThread.start();
  	  	  }
  	  	  else
  	  	  {
  	  	  	  // An empty URL starts no thread and shows a short load-failure toast.
  	  	  	  Toast.makeText(this.getBaseActivity(), "图片读取失败", Toast.LENGTH_SHORT).show();
  	  	  }
  	 }
  	 
   /**
    * Runs the praise request on the logic thread, with praiseListener handling both thread
    * callbacks and the id and current album entry passed as arguments; negative ids, such as the
    * -1 header entry of model 3, are ignored.
    */
   private void praisePhoto(long id){
		if(id>=0){ 
			isLoading=true; 
			DelegateAgent delegateAgent=new DelegateAgent();
			EventArges eventArges=new EventArges(id,this.currentAlbumInfo);
			delegateAgent.SetLogic_EventArges(eventArges);
			delegateAgent.SetThreadListener(praiseListener,praiseListener);
			delegateAgent.executeEvent_Logic_Thread();//开始执行后台任务 
		}
	}
	
	/**
	 * Same flow as praisePhoto, with treadListener handling the result.
	 */
	private void treadPhoto(long id){
		if(id>=0){ 
			isLoading=true; 
			DelegateAgent delegateAgent=new DelegateAgent();
			EventArges eventArges=new EventArges(id,this.currentAlbumInfo);
			delegateAgent.SetLogic_EventArges(eventArges);
			delegateAgent.SetThreadListener(treadListener,treadListener);
			delegateAgent.executeEvent_Logic_Thread();//开始执行后台任务 
		}
	}
	
	/**
	 * Starts the wave_scale animation on the icon; any failure while building or starting it is
	 * ignored.
	 */
	private void playAnimation( ImageView icon){
		  if(icon!=null){
			  try{
				Animation animation=AppTool.AnimationSetting(this.getBaseActivity(),icon, R.anim.wave_scale);
	 			if(animation!=null){
					 animation.start(); 
				}
			  }
			  catch(Exception e){}
			}
	 }
 
  /**
   * Only one dialog exists at a time: an open one is cancelled before the new one is built. flag
   * decides whether touching outside closes it.
   */
  private void showDialog(String msg, boolean flag )
  {	
		 if(dialog!=null  && dialog.isShowing())
		 {
		 	  dialog.cancel();
		 	  dialog=null;
		 }
		 dialog=new CustomizeDialogs(this.getBaseActivity());
		 dialog.setDialogIco(DialogsIco.Logo);
		 dialog.setTitle(R.string.dialogs_title_prompt); 
		 dialog.setMessage(msg); 
		 dialog.setCanceledOnTouchOutside(flag);
		 dialog.setButtonProperty(DialogType.ok, new DialogOkListener(this));    
	     dialog.show();
   }
  
  
  /**
   * Opens the crop screen on the image at uri with a square 1:1 aspect and an output of big by big
   * pixels from the header size, writing the result back to the same uri; request code 3
   * identifies this request when the result returns.
   */
  public void startPhotoZoom( Uri uri)
  {
      
      int big=UserHeaderSign.getUserHeaderBigSize();
      try {
      	Intent intent = new Intent(this.getBaseActivity(), CropPhoto.class); 
		  intent.setDataAndType(uri, "image/*");
          intent.putExtra("crop", true);
          intent.putExtra("quality", 85);
          intent.putExtra("aspectX", 1);
          intent.putExtra("aspectY", 1); 
          intent.putExtra("outputX", big);
          intent.putExtra("outputY", big); 
          intent.putExtra("scale", true);
          intent.putExtra("return-data", false); 
          intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);//图片的位置
          this.getBaseActivity().startActivityForResult(intent, 3); 
      } catch (ActivityNotFoundException ex1) {  
      	// Shown when no activity can handle the crop intent.
      	AppTool.ShowActivityNotSupper(this.getBaseActivity());
      }
  }
  
  
 
}
