/*
 * Shows a list of games with per-item download and install state, filled by background requests.
 * The constructor only inflates the layout. onCreateView then finds the widgets, attaches the
 * listener classes, shows a loading toast, starts the first refresh and registers a receiver for
 * GAME_ACTION. requestSoftList lets one request run at a time through requestLock and tags each
 * request with an id kept in pendingRequests, which hasPending checks. NotifyChangedByView
 * repaints one row's progress, and onDestroyView releases the receiver, toast, data and adapter.
 */
package com.jalreren.views.game;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysabex.contacts.server.GameSoftToServer;
import com.cysabex.control.BounceListView;
import com.cysabex.control.RefreshLoadProcessBar;
import com.cysabex.control.adapter.Game_SoftListAdapter;
import com.cysabex.control.dialogs.MyToast;
import com.cysabex.control.info.Game_SoftInfo;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.cysabex.init.AppSetting;
import com.cysabex.net.HttpInterfaceUri;
import com.cysabex.tool.StatisticsManager;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.SystemEnum;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.Receiver.AppReceiverType;
import com.jalreren.Receiver.ReceiverBase;
import com.jalreren.views.BaseView;

import java.util.HashMap;

public class View_GameSoftList extends BaseView {

	BounceListView softListView;
	private ImageView backImage;
	private Button refreshButton;
	RefreshLoadProcessBar loadProcessBar;
	MyToast toast;
	Game_SoftListAdapter softListAdapter;
	long lastUpdateTime;
	/**
	 * Keyed by software id so NotifyChangedByView can find an item directly. The same map backs
	 * the adapter and is set to null in onDestroyView.
	 */
	List_HashMap<Long, Game_SoftInfo> softInfos = new List_HashMap<Long, Game_SoftInfo>();
	private SoftReceiver softReceiver;
	private Context mContext;
	TextView emptyText;
	public static String GAME_ACTION = "com.jalreren.view.game.View_GameSoftList";

	public View_GameSoftList(Context context,Container_Activity acps) {
		super(context,acps);
		mContext = context;
		setViewLayout(R.layout.activity_game_soft_list);
	}
	int checkedIndex=-1;
	int pageIndex=0;
	@Override
	public void onCreateView(Object event) {
		initViews();
		bindListeners();
		// showLoading makes the first request with refresh set to true, after initViews has
		// created the adapter it fills.
		showLoading();
		softReceiver = new SoftReceiver(this);
		IntentFilter statusFilter = new IntentFilter();
		statusFilter.addAction(GAME_ACTION);
		this.getBaseActivity().registerReceiver(softReceiver, statusFilter);
		StatisticsManager.operateOwn(mContext, 13);
	}

	private void initViews() {
		// Before finding any views, sends an ART205 event to the app receiver, with wait set to
		// false and the package URL from HttpInterfaceUri.
		Intent data = new Intent("com.jalreren.AppReceiver.nofince");
		data.putExtra("event_tag", AppReceiverType.ART205.getCode());
		data.putExtra("wait", false);
		data.putExtra("url",HttpInterfaceUri.PaySentPackageName().toString());
		ReceiverBase.SendBroadcast(AppSetting.ThisApplication, data);
		backImage = (ImageView) findViewById_EX(R.id.topbarReturnBtn);
		refreshButton = (Button) findViewById_EX(R.id.topbarBun);
		softListView = (BounceListView) findViewById_EX(R.id.softListView);
		emptyText=(TextView)findViewById_EX(R.id.empty_data_text);
		softListAdapter = new Game_SoftListAdapter(getBaseActivity(), softInfos);
		loadProcessBar = new RefreshLoadProcessBar(getBaseActivity());
		loadProcessBar.setBackgroundResource(R.drawable.store_dashelllist_item_noback);
		loadProcessBar.setText(R.string.toast_netdata_loading);
		// The footer is added before setAdapter and then hidden with GONE, so it takes no height
		// until shown.
		softListView.addFooterView(loadProcessBar);
		setLoadBarVisible(loadProcessBar, false);
		softListView.setAdapter(softListAdapter);
	}

	private void showLoading() {
		toast = this.getBaseActivity().GetToast(false);
		toast.SetShowText(getResources().getString(R.string.taost_ondata));
		toast.setToastIco(SystemEnum.DialogsIco.LoadIng);
		toast.setViewShowState(true);
		toast.Show(0);
		requestSoftList(true);
	}

	/**
	 * 请求锁：同一时间只允许一个请求执行。
	 * **/
	Object requestLock = false;
	/**
	 * Maps a request id to true while that request counts as pending. Ids are hash codes of fresh
	 * Objects, so two requests could in principle share one.
	 */
	HashMap<Integer, Boolean> pendingRequests = new HashMap<Integer, Boolean>();

	/**
	 * @param refresh 是否为刷新。
	 * **/
	static boolean callRequestSoftList(View_GameSoftList view, boolean refresh) {
		// Static entry point for the helper classes. It returns false when another request holds
		// the flag and nothing is started.
		return view.requestSoftList(refresh);
	}

	private boolean requestSoftList(boolean refresh) {
		// Acts as a busy flag: the first caller turns false into true and goes on, and any caller
		// that finds it already true returns false at once. This method never resets it.
		synchronized (requestLock) {
			if ((Boolean) requestLock == false) {
				requestLock = true;
			} else {
				return false;
			}
		}
		// The new Object only supplies a hash code used as the request id.
		Object reference = new Object();
		pendingRequests.put(reference.hashCode(), true);
		DelegateAgent agent=new DelegateAgent();
		// The refresh flag and the request id travel to logicCallBack inside EventArges.
		agent.SetLogic_EventArges(new EventArges(refresh, reference.hashCode()));
		agent.SetListener_Logic_Thread(logicCallBack);
		agent.executeEvent_Logic_Thread();
		return true;
	}

	/**
	 * 绑定事件
	 * **/
	private void bindListeners() {
		backImage.setOnClickListener(new BackClickListener(this));
		refreshButton.setOnClickListener(new MoreClickListener(this));
		softListAdapter.m_GameDownLoadCallBack = new DownloadCallBack(this);
		softListAdapter.m_GameLookInfoCallBack = new LookInfoCallBack(this);
		softListView.setOnScrollListener(new SoftScrollListener(this));
	}

	private void uploadInstallType(long softwareID) {
		GameSoftToServer.uploadGameInstallType(softwareID,"4");
	}

	/**
	 * Hides with GONE rather than INVISIBLE, so a hidden footer frees its space in the list.
	 */
	void setLoadBarVisible(RefreshLoadProcessBar loadProcessBar, boolean visible) {
		if (visible) {
			loadProcessBar.setMainVisibility(View.VISIBLE);
		} else {
			loadProcessBar.setMainVisibility(View.GONE);
		}
	}

	/**
	 * Ids that were never stored count as not pending, rather than failing when the stored Boolean
	 * is unboxed.
	 */
	boolean hasPending(int hashcode) {
		if (pendingRequests.containsKey(hashcode)) {
			return pendingRequests.get(hashcode);
		}
		return false;
	}

	/**
	 * 任一值为-1时返回0；loadInfo[1]+loadInfo[2]不小于loadInfo[0]时返回1，否则返回2。
	 * **/
	public int controlShowLoadUser(int[] loadInfo) {
		// For example, {10, 4, 6} gives 1 because 4 + 6 = 10 is not less than 10, and {10, 4, 5}
		// gives 2. The array needs at least three elements.
		if (loadInfo == null || loadInfo[0] == -1 || loadInfo[1] == -1 || loadInfo[2] == -1) {
			return 0;
		}
		if ((loadInfo[1] + loadInfo[2]) >= loadInfo[0])
		{
			return 1;
		} else {
			return 2;
		}
	}

	/**
	 * Changes only an item that is currently shown: it looks up the software id, then writes the
	 * icon and label into that item's cached row view. Unknown ids, missing views and a destroyed
	 * list are ignored.
	 */
	public void NotifyChangedByView(long softwareID, int m_percent,boolean inQueue) {
		if (softInfos != null) {
			Game_SoftInfo softinfo = softInfos.get(softwareID);
			if (softinfo != null) {
				View item = softinfo.convertView;
				// Rows are recycled, so the tag on the view must still hold this item's id.
				// Otherwise the view now shows another item and must not be touched.
				if (softinfo != null && item != null&& (Long)item.getTag(R.id.key_mediafilem_servertid) 
						 == softinfo.m_id) {// 列表项视图仍对应此软件
					softinfo.m_percent = m_percent;
					TextView down_installButton = (TextView) item.findViewById(R.id.down_installButton);
					ImageView iconDownload = (ImageView) item.findViewById(R.id.iconDownload);
					// Reaching 100 percent marks the item as status 3, and once at 3 it keeps the
					// install look whatever percent arrives later.
					if (m_percent == 100 || softinfo.m_SoftWare_Status ==3) {
						softinfo.m_SoftWare_Status = 3;
						iconDownload.setImageResource(R.drawable.down_installbtn_bg);
						down_installButton.setText(R.string.down_installButton3Text);
					} else {
						// Status 2 or a queued download shows the downloading icon with the
						// percent. Status 4 shows a fixed label instead of a number, and any other
						// status shows the default icon with the percent.
						if (softinfo.m_SoftWare_Status == 2 || inQueue) {
							iconDownload.setImageResource(R.drawable.down_installdown);
							down_installButton.setText(m_percent + "%");
						} else if (softinfo.m_SoftWare_Status == 4) {
							iconDownload.setImageResource(R.drawable.down_installdown2);
							down_installButton.setText(getResources().getString(R.string.down_installButton2Text));
						} else {
							iconDownload.setImageResource(R.drawable.down_installbtn);
							down_installButton.setText(m_percent + "%");
						}
					}
				}
			}
		}
	}
	
	@Override
	public void onDestroyView(Object event) {
		if (softReceiver != null) {
			// Unregisters with the same receiver object registered in onCreateView, then sets the
			// field to null so a second destroy skips this step.
			this.getActivity().unregisterReceiver(softReceiver);
			softReceiver = null;
		}
		if (toast != null) {
			toast.Cancal();
		}
		if (softInfos != null) {
			// Once this is null, later NotifyChangedByView calls find no data and change nothing.
			softInfos = null;
		}
		if(this.softListAdapter!=null){
				this.softListAdapter.Destroy();
				this.softListAdapter=null;
		}
		System.gc();
	}
	CallBackListener logicCallBack=new SoftListLogicCallBack(this);
	Handler handler=new SoftListHandler(this);
}
