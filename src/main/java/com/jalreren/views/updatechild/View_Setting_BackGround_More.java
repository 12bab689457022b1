/*
 * Shows a paged grid of chat background images and lets the user pick one for a private chat
 * (fromType 1, keyed by phone number) or a group chat (fromType 2, keyed by group id). The
 * constructor reads the source from the launching intent, looks up the saved background id, builds
 * the grid and its footer-refresh control, then starts the first page load on a worker thread
 * through loadListener. parseHelpInfoXml turns an XML reply into BackGroundInfo entries plus a
 * total/offset/count triple, and controlShowLoadUser turns that triple into a footer state.
 * DownLoadSmallImage fetches missing thumbnails and signals uiHandler after every second updated
 * item. Paid items go through a confirmation dialog before their download starts.
 */
package com.jalreren.views.updatechild;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.widget.GridView;

import com.cysabex.contacts.UserChatingHelper;
import com.cysabex.control.PullToRefreshView;
import com.cysabex.control.adapter.SettingBackGroundGridAdapter;
import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.MyToast;
import com.cysabex.control.info.BackGroundInfo;
import com.cysabex.dal.DB_ChatBackGround;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.cysabex.event.FastCallBack;
import com.cysabex.net.FileDownloader;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.util.Function;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.OperateXml;
import com.cysabex.util.StringUtil;
import com.cysabex.util.SystemEnum.DialogType;
import com.cysabex.util.SystemEnum.DialogsIco;
import com.jalreren.R;
import com.jalreren.main.entity.EntityUpdateChild;
import com.jalreren.views.HelperBaseView;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class View_Setting_BackGround_More extends HelperBaseView {
	/**
	 * 主题、背景的列表
	 */
	List_HashMap<Long ,BackGroundInfo> backgrounds = new List_HashMap<Long ,BackGroundInfo>(12);
	/**
	 * 调用主题、背景设置的来自
	 * 默认为0，1=私信，2=群聊
	 */
	int fromType = 0;
	/**
	 * 群组id
	 */
	Long groupId = 0L;
	/**
	 * Read only when fromType is 1 and otherwise left as ""; with fromType and groupId it forms
	 * the key used to load and save the chosen background.
	 */
	String phoneNumber ="";
	/**
	 * 当前主题、背景的id
	 */
	long selectedBgId = 0;
	/**
	 * 等待处理的背景图Id，0表示没有
	 */
	long pendingBgId = 0;

	private GridView gridView;
	SettingBackGroundGridAdapter gridAdapter;
	PullToRefreshView refreshView;
	/**
	 * 列表的偏移量
	 */
	public int m_offset = 0;
	
	boolean autoLoad  =true;
	
	EntityUpdateChild activity3;
	public View_Setting_BackGround_More(EntityUpdateChild activity) {
		super(activity);
		this.activity3 = activity;
		// A missing "onfrom" extra gives 0, and then neither extra is read, so the lookup below
		// runs with groupId 0 and an empty phone number.
		fromType = this.activity3.getIntent().getIntExtra("onfrom", 0);
		if(fromType == 2){
			groupId = this.activity3.getIntent().getLongExtra("gid", 0L);
		}else if(fromType == 1){
			phoneNumber =this.activity3.getIntent().getStringExtra("number");
		}
		// Must be read before loadData so DownLoadSmallImage can give the current background state
		// 3.
		selectedBgId = UserChatingHelper.getChatBgDataId(fromType, groupId, phoneNumber);

		this.setViewLayout(R.layout.view_setting_background_more);
		this.initViews();
		this.setListeners();
		// Both flags true: the loading toast is shown and the footer is put into its refreshing
		// state for the first page.
		this.loadData(true,true);
	}
	
	private void initViews(){
		refreshView = ((PullToRefreshView)this.getSuperView().findViewById(R.id.view_setting_color_state14));
		refreshView.setRefreshType(false, true);
		refreshView.setRefreshHeaderAndFooterBackGroupColor(Color.TRANSPARENT);
		gridView = (GridView)this.getSuperView().findViewById(R.id.vew_setting_background_more_grid);
		gridAdapter = new SettingBackGroundGridAdapter(this.activity3, this.backgrounds,true);
		gridView.setAdapter(gridAdapter);
	}
	
	private void setListeners(){
		// Only a footer listener is registered, so new pages are requested from the bottom of the
		// grid.
		gridView.setOnItemClickListener(new BackGroundMoreItemClickListener(this));
		refreshView.setOnFooterRefreshListener(new BackGroundMoreFooterRefreshListener(this));
	}
	void finishRefreshDelayed(){
		// The runnable goes onto the refresh view's message queue and runs on the UI thread no
		// sooner than 10 ms later.
		refreshView.postDelayed(new BackGroundMoreRefreshRunnable(this), 10);
	}

	/**
	 * 设置新的选项
	 */
	final boolean setSelectedBackground(long clickBgId){
		// The change goes through only when no download is pending or the click is on the pending
		// item. For example, with pendingBgId 5, a click on 7 returns false and changes nothing,
		// while a click on 5 moves state 3 to it. The old selection goes back to state 1 and the
		// new id is saved.
		boolean isContinue = true;

		if(pendingBgId == 0 || clickBgId == pendingBgId){
			gridAdapter.setItemState(selectedBgId, 1);
			selectedBgId =  clickBgId;
			gridAdapter.setItemState(clickBgId, 3);
			UserChatingHelper.saveChatBgDataId(fromType,groupId,phoneNumber,null, clickBgId);
		}else{
			isContinue = false;
		}
		return isContinue;
	}
    /**
     * 需要付费时弹出对话框让用户确认，否则直接下载
     */
	public void downLoadBackgroundDialog(final BackGroundInfo info){
		 // A positive price opens an OK/Cancel dialog whose listener receives info. Otherwise the
		 // item is marked state 2 and uiHandler gets message 0, the same message
		 // DownLoadSmallImage sends, before the download thread starts with downloadListener as
		 // both listeners.
		 if(info.m_displeyMoney >0){
			 CustomizeDialogs dialog = new CustomizeDialogs(activity3);
			 dialog.setTitle(R.string.DialogWorld_title);
			 dialog.setMessage(Function.GetResourcesString(R.string.view_Setting_BackGround_download,info.m_displeyMoney));
			 dialog.setCancelable(true);
			 dialog.setButtonProperty(DialogType.ok_cancel,new BackGroundMoreDownloadDialogListener(this,info));
			 dialog.show();
		 } else {
			 gridAdapter.setItemState(info.m_id, 2);
		     uiHandler.sendEmptyMessage(0);
			    //异步下载
			    DelegateAgent agent = new DelegateAgent();
			    agent.SetThreadListener(downloadListener, downloadListener);
			    agent.SetLogic_EventArges(new EventArges(info));
			    agent.executeEvent_Logic_Thread();
		 }
	}
	
	/**
	 * Field initializers run before the constructor body, so this listener, uiHandler and
	 * loadListener already exist when the constructor calls loadData.
	 */
	CallBackListener downloadListener = new BackGroundMoreDownloadListener(this);	
	/**
	 * 供Activty调用的回调函数
	 */
	public FastCallBack getActivityCallBackListener(){
		return new BackGroundMoreActivityCallBack(this);
	}
	
	MyToast loadingToast = null;
	/**
	 * 异步加载背景图列表
	 */
	 void loadData(boolean refreshFooter,boolean showLoadingTost){

		 if(showLoadingTost){
				// Each call with the flag set makes a new toast and overwrites the field holding
				// the previous one.
				loadingToast = new MyToast(activity3,false);
				loadingToast.SetBackgroundAlphaZero(false);
				loadingToast.SetShowText(R.string.loading);
				loadingToast.setToastIco(DialogsIco.LoadIng);
				loadingToast.setViewShowState(true);
				loadingToast.Show(0);
		 }
		 
		 if(refreshFooter){
			 refreshView.setRefreshFooterRefreshIng();
		 }
		    //异步下载
		    DelegateAgent agent = new DelegateAgent();
		    agent.SetThreadListener(loadListener, loadListener);
		    // The flag travels as the event argument, so loadListener receives whether a toast was
		    // shown for this load.
		    agent.SetLogic_EventArges(new EventArges(showLoadingTost));
		    agent.executeEvent_Logic_Thread();
	}
	 /**
	    * 控制列表中是否显示Load More 数据行,返回0 数据无效，1 已全部加载，2 还有更多数据
	    * @param datas 数据总量、开始数、本次返回的数量
	    * @return 显示状态
	    */
		public int controlShowLoadUser(int[] datas){
		  //         数据总量                   开始数                    本次返回的数量
		        //int[0]                     int[1]                     int[2]
			if(datas != null && datas[0] != -1 && datas[1] != -1 && datas[2] != -1){
				// Example: total 30, offset 24, count 6 gives 30 >= 30, so 1 (all loaded). Offset
				// 12, count 12 gives 24 < 30, so 2 (more to load). A null array or any -1 gives 0.
				if((datas[1]+datas[2]) >= datas[0]) return 1;
				return 2;
			}else{
				return 0;
			}
		}
		/**
		 * Returns null when the string is null, empty or not parseable. Otherwise it returns the
		 * triple, which stays 0,0,0 when retVal is not "0" or the backgrounds node is missing.
		 * Each child node is put into list under its id, so a repeated id replaces the earlier
		 * entry.
		 */
		public int[] parseHelpInfoXml(String strxml,List_HashMap<Long ,BackGroundInfo> list,boolean clearList) {
			if(strxml !=null && !strxml.equals("")) {
				int start = strxml.indexOf("<?xml");
				// Drops any text before the XML declaration. A start of 0 or -1 leaves the string
				// unchanged.
				if(start > 0) strxml=strxml.substring(start);
				Document doc = OperateXml.ReadXmlString(strxml);
				if (doc != null) {
					int datas[] = new int[3];//    总数据总量     数据请求启始数   本次返回的数量
					datas[0]=0;datas[1]=0;datas[2]=0; 
					String succes;
					succes = OperateXml.getNodeValue(OperateXml.SelectSingleNode(doc, "/result/retVal"));
					if ("0".equals(succes)) {
						Node node = OperateXml.SelectSingleNode(doc, "/result/backgrounds/");
						if (node != null) {
							// An attribute that is missing or not a number becomes -1, which makes
							// controlShowLoadUser return 0.
							datas[0] =StringUtil.StringToInt(OperateXml.getNodeAttribute(node, "total"),-1);
							datas[1] =StringUtil.StringToInt(OperateXml.getNodeAttribute(node, "offset"),-1);
							datas[2] =StringUtil.StringToInt(OperateXml.getNodeAttribute(node, "count"),-1);
							NodeList nodeList = node.getChildNodes();
							if (nodeList != null && nodeList.getLength() > 0) {
								int childnum = nodeList.getLength();
								for (int i = 0; i < childnum; i++) {
									HashMap<String, String> maps = OperateXml.getNodeAttributes(nodeList.item(i));
									if (maps != null && maps.size() >= 0) {
										BackGroundInfo backGroundInfo = new BackGroundInfo();
										// A missing or invalid id becomes -1, so all such entries
										// share the key -1.
										backGroundInfo.m_id = StringUtil.StringToInt(maps.get("id"),-1);
										backGroundInfo.m_icoNetWorkUrl = maps.get("thumb");
										backGroundInfo.m_imageNetWorkUrl = maps.get("large");
										String dispalamoney= maps.get("vmoney");
										// A missing or non-positive vmoney gives a price of 0. A
										// non-numeric value makes Integer.parseInt throw out of
										// the method.
										if(StringUtil.StringEmpty(dispalamoney)==false&&Integer.parseInt(dispalamoney)>0) backGroundInfo.m_displeyMoney =Integer.parseInt(dispalamoney);else backGroundInfo.m_displeyMoney =0;
										list.put(backGroundInfo.m_id, backGroundInfo);
									}
								}
							}
						}
					}
					return datas;
				}
			}
			return null;
		}
		/**
		 * 判断网格列表中的图片是否在手机中都存在，如果有缺失的且downlosd为true，则下载图片
		 * @param downlosd 是否下载缺失的图片
		 * @param list 背景列表
		 */
		public boolean DownLoadSmallImage(List_HashMap<Long,BackGroundInfo> list,boolean downlosd) {
			
			   // Marks each entry with a thumbnail URL: state 0 if its file is not found locally,
			   // 3 if it is the selected background, 1 otherwise. With downlosd true, each missing
			   // thumbnail is fetched synchronously, saved, written to DB_ChatBackGround and set
			   // on the grid entry. Returns true only if at least one image was saved.
			   boolean isDownLoad = false;
				if(list != null){
					int index  =0;
					FileDownloader downloader = null;;
					for( Map.Entry<Long, BackGroundInfo> map:list.entrySet()){
						 BackGroundInfo data = map.getValue();
						if(StringUtil.StringEmpty(data.m_icoNetWorkUrl)==false){
							String fileName = MediaManager.getFileNameNotExt(data.m_icoNetWorkUrl);
							String smallFilrUri = MediaManager.ImMessageMediaSearch(fileName,FileType.SceneImage,true);
							if(StringUtil.StringEmpty(smallFilrUri)){//未找到
								data.m_titleState =0;
							}else{//已找到
								if(this.selectedBgId == data.m_id){
									data.m_titleState =3;//如果是当前使用的，则显示为3
								}else{
									data.m_titleState =1;
								}
							}
							if(downlosd){
								// Created once, on first need, and reused for every later item.
								if(downloader == null)  downloader = new FileDownloader();
								data.m_icoPath = MediaManager.ImMessageMediaSearch(fileName,FileType.SceneImage,false);
								if(StringUtil.StringEmpty(data.m_icoPath)){//如果根据文件名未找到缓存文件
									downloader.setDownFileUrl(data.m_icoNetWorkUrl);
									Bitmap bitmap = downloader.downImage_NoThread();
									// A null or recycled bitmap is skipped, and the item keeps an
									// empty m_icoPath.
									if(bitmap != null && bitmap.isRecycled()==false){
										String dest = MediaManager.CreateImMessageMediaPath(FileType.SceneImage,fileName,false);
										if(MediaManager.SaveImage(bitmap,dest,8)){
											  isDownLoad =true;
											  data.m_icoPath=dest;
											  DB_ChatBackGround.UpdateUserBackGround(data);
											  this.setItemIcoPath(data.m_id,data.m_icoPath);
											  index++;
										}
									}
								}
							}else{
								   // Without downloading, the cached path is looked up by
								   // getImageName rather than the thumbnail file name, and every
								   // item with a URL is counted.
								   data.m_icoPath = MediaManager.ImMessageMediaSearch(data.getImageName(),FileType.SceneImage,false);
								   this.setItemIcoPath(data.m_id,data.m_icoPath);
								   DB_ChatBackGround.UpdateUserBackGround(data);
								   index++;
							}
							// Only counted items move index. With 5 counted items, messages go out
							// after the 2nd and 4th, and the 5th gets none from this loop.
							if(index==2){
								 uiHandler.sendEmptyMessage(0);
								 index =0;
							}
						}
					}
			   }
				return isDownLoad;
		}
		
		Handler uiHandler = new BackGroundMoreHandler(this);
		
		CallBackListener loadListener = new BackGroundMoreLoadListener(this);
		
		/**
		 * 设置网格中对应背景的缩略图文件路径
		 * @param backGroudId 背景id
		 * @param filePath 文件路径
		 */
		void setItemIcoPath(long backGroudId,String filePath){
			// Looks the id up in the grid's own list, which may differ from the list
			// DownLoadSmallImage was given. An unknown id changes nothing, and any exception is
			// swallowed.
			try{
				 BackGroundInfo info = backgrounds.get(backGroudId);
				 if(info != null){
					 info.m_icoPath = filePath;
				 }
			}catch(Exception e){
			}
		}
}
