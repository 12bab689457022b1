/*
 * Drives a screen that lists chat messages received over a WebSocket, with a send button, a gift
 * animation layer and a loading bar. onCreateView wires the views and listeners, builds the socket
 * client from a URL, replays up to eight stored history entries through the socket listener, then
 * connects. addHistory posts a UI refresh to the activity's thread and keeps only the newest eight
 * entries, and onDestroyView disconnects and writes those entries back to preferences, encrypted.
 * setContent turns HTML message text into clickable spans and draws an icon for gift links.
 */
package com.jalreren.views.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cysabex.control.ChatGiftAnimation;
import com.cysabex.control.RefreshLoadProcessBar;
import com.cysabex.control.adapter.SquareListAdapter;
import com.cysabex.control.info.GiftListInfo;
import com.cysabex.init.AppData;
import com.cysabex.init.AppSetting;
import com.cysabex.tool.AppLogs;
import com.cysabex.tool.StatisticsManager;
import com.cysabex.util.GiftUtil;
import com.cysabex.util.MyCrpty;
import com.cysabex.util.StringUtil;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.views.BaseView;
import com.jalreren.views.ViewConfig;
import com.codebutler.android_websockets.WebSocketClient;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * 围观界面
 */
public class SquareView extends BaseView {
	public SquareView(Context context) {
		super(context);
		this.setViewLayout(R.layout.square);
	}

	public SquareView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setViewLayout(R.layout.square);
	}

	public SquareView(Context context, Container_Activity baseActivity) {
		super(context, baseActivity);
		this.setViewLayout(R.layout.square);
	}

	/**
	 * Key passed to MyCrpty.ServerCrptyEncrypt when history entries are saved in onDestroyView.
	 */
	public static final String SECURE_KEY = "PLACEHOLDER_KEY_";
	/**
	 * Static, so it counts onCreateView calls across all instances in the process; each call
	 * reports the new total to StatisticsManager.
	 */
	private static int viewCount = 0;
 
	/**
	 * 界面初始化和创建
	 */
	@Override
	public void onCreateView(Object param) {
		viewCount++;
		StatisticsManager.operateStep(this.getBaseActivity(),19,viewCount);
		// 关闭按钮事件
		this.findViewById_EX(R.id.squareCloseButton).setOnClickListener(new CloseClickListener(this));
		// 获取并设置标题内容
		titleView = (TextView) this.findViewById_EX(R.id.squareTitle);
		// A title from the intent replaces the layout's text only when StringUtil.StringEmpty does
		// not report it empty.
		String titleText = this.getIntent().getStringExtra("title");
		if( !StringUtil.StringEmpty(titleText) ){
			titleView.setText(titleText);
		}
		// 获取布局定义
		headerView = this.findViewById_EX(R.id.squareHeaderLayout);
		statusView = (TextView)this.findViewById_EX(R.id.squareHeaderTextView);
		emptyView = (TextView)this.findViewById_EX(R.id.squareEmptyText);
		sendButton = (ImageView)this.findViewById_EX(R.id.squareSendButton);
		// 绑定按钮事件
		sendButton.setOnClickListener(clickListener);
		// 给List初始化
		listAdapter = new SquareListAdapter(this);
		listView = (ListView)this.findViewById_EX(R.id.squareContentList);
		listView.setAdapter(listAdapter);
		listView.setOnScrollListener(scrollListener);
		// 绑定礼物动画层
		giftAnimation = (ChatGiftAnimation)this.findViewById_EX(R.id.squareGiftAnimation);
		// 连接服务器的消息
		try{
			// The URL is tried in order: the intent extra targetUrl, then the stored borstcardurl
			// value, then a fixed default address. Each fallback runs only when the value before
			// it is reported empty.
			String targetUrl = this.getIntent().getStringExtra("targetUrl");
			if( StringUtil.StringEmpty(targetUrl) ){
				targetUrl = AppData.getStringData("borstcardurl","");
			}
			if( StringUtil.StringEmpty(targetUrl) ){//读取默认的
				targetUrl = "ws://chat.example:7272";
			}
			AppLogs.PrintAiliaoLog("==url=" + targetUrl);
			// If the URI or the client cannot be built, the exception is caught and socketClient
			// stays null, so connectSocket later does nothing.
			socketClient = new WebSocketClient(new URI(targetUrl), socketListener, null);
		}catch (Exception e) {
			
		}
		// 进度条初始化
		loadProcessBar = (RefreshLoadProcessBar)this.findViewById_EX(R.id.squareProgressBar);
		loadProcessBar.getTextView().setTextColor(Color.WHITE);
		loadProcessBar.setText(R.string.squareLoadText);
		loadProcessBar.setVisibility(View.VISIBLE);
		// 历史数据加载
		sharePreferences = AppSetting.ThisApplication.getSharedPreferences("square", Context.MODE_PRIVATE);
		// Reads keys history_0 to history_7 and feeds each non-empty one to the same listener used
		// for live messages. This happens before connecting; missing keys are skipped.
		for (int i = 0; i < maxHistory; i++) {
			final String msg = sharePreferences.getString("history_"+i, null);
			if( !StringUtil.StringEmpty(msg) ){
				socketListener.onMessage(msg);
			}				
		}
		// 连接服务器
		this.connectSocket(); 
	}
	
	/**
	 * 界面销毁
	 */
	@Override
	public void onDestroyView(Object param) {
		// Disconnect is inside try so that a null client, left by a failed construction, does not
		// stop the history save below.
		try {
			this.socketClient.disconnect();
			this.socketClient = null;
		} catch (Exception e) {

		}
		SharedPreferences.Editor editor = sharePreferences.edit();
		// Locked on the list because addHistory can run off the UI thread. Only indexes 0 to
		// size-1 are written, so keys above a shorter list keep their earlier values.
		synchronized (this.history) {
			for (int i = 0; i < this.history.size(); i++) {
				editor.putString("history_" + i, MyCrpty.ServerCrptyEncrypt(this.history.get(i),SECURE_KEY));
			}
		}
		editor.commit();
	}
	/**
	 * 滚动到底部(最后一条)
	 */
	@TargetApi(Build.VERSION_CODES.FROYO)
	final void scrollToBottom() {
		// An empty list has nothing to scroll to. Below API 8, where smoothScrollToPosition is
		// unavailable, it jumps straight to the last row with setSelection.
		if ( this.listAdapter.getCount() > 0 ) {
			if (android.os.Build.VERSION.SDK_INT < 8) {
				this.listView.setSelection(this.listAdapter.getCount() - 1);
			} else {
				this.listView.smoothScrollToPosition(this.listAdapter.getCount() - 1);
			}
		}
	}
	/**
	 * 连接到服务器
	 */
	final void connectSocket() {
		// Copied to a local so that the null check and connect use the same reference, even if
		// onDestroyView clears the field in between.
		WebSocketClient client = this.socketClient;
		if (client != null) {
			client.connect();
		}
	}
	/**
	 * 最多保存的最大消息数量
	 */
	private final int maxHistory = 8;
	/**
	 * 历史消息存储
	 */
	private SharedPreferences sharePreferences;
	
	/**
	 * 历史消息
	 */
	private List<String> history = new ArrayList<String>();
	/**
	 * 新消息
	 */
	final void addHistory(String msg) {
		// The refresh is only posted here. Trimming drops from the front: with maxHistory 8, a
		// ninth message removes the oldest and keeps messages 2 to 9.
		this.refreshList();
		synchronized (this.history) {
			this.history.add(msg);
			while(this.history.size() > maxHistory){ this.history.remove(0); }
		}
	}
	/**
	 * 界面的刷新
	 */
	final void refreshList() {
		// Posting UiRefreshTask to the activity's UI thread lets callers on socket threads trigger
		// list updates.
		this.getBaseActivity().runOnUiThread(new UiRefreshTask(SquareView.this));
	}
	/**
	 * 标题
	 */
	private TextView titleView;
	/**
	 * 头部
	 */
	View headerView;
	/**
	 * 顶部状态显示
	 */
	TextView statusView;
	/**
	 * 空状态显示
	 */
	TextView emptyView;
	/**
	 * 消息列表
	 */
	private ListView listView;
	/**
	 * 列表适配器
	 */
	SquareListAdapter listAdapter;
	/**
	 * 发送按钮
	 */
	ImageView sendButton;
	/**
	 * 滚动事件
	 */
	private AbsListView.OnScrollListener scrollListener = new SquareScrollListener(this);
	/**
	 * 单击事件
	 */
	private View.OnClickListener clickListener = new GiftButtonClickListener(this);
	/**
	 * Socket连接
	 */
	WebSocketClient socketClient;
	/**
	 * 远程连接监听
	 */
	private WebSocketClient.Listener socketListener = new SocketMessageListener(this);
	/**
	 * 礼物动画
	 */
	ChatGiftAnimation giftAnimation;
	/**
	 * 加载进度条
	 */
	RefreshLoadProcessBar loadProcessBar;

	public void setContent(TextView tv, String htmlString) {
	    Spannable html  = (Spannable) Html.fromHtml(htmlString);
	    URLSpan[] us = html.getSpans(0, html.length(), URLSpan.class);
	    SpannableStringBuilder style=new SpannableStringBuilder(html);
	    for(URLSpan urlspan:us){
	        style.removeSpan(urlspan);
	        String linkText =        urlspan.getURL();
	        UrlClickSpan clickableSpan = new UrlClickSpan(this,linkText);
	        int endIndex = html.getSpanEnd(urlspan);
	        if (null != linkText && linkText.startsWith("square://show_gift")) {
	        	long giftID = 0;
				int startIndex = linkText.indexOf('|');
				int endIndex_2 = linkText.indexOf('|', startIndex +1);
				if( -1 == endIndex_2 ){
					endIndex_2 = linkText.length();
				}
				try {
					giftID = Long.parseLong(linkText.substring(startIndex +1, endIndex_2));
				} catch (Exception e) {
				}
				if( giftID != 0 ){
					GiftListInfo giftInfo = GiftUtil.getGiftInforById(giftID);
					if( null != giftInfo ){
						Drawable giftDrawable = null;
						// A packaged resource is used before a bitmap; if the gift has neither, no
						// icon is added.
						if( giftInfo.m_resourceID != 0 ){
							giftDrawable = AppSetting.ThisApplication.getResources().getDrawable(giftInfo.m_resourceID);
						}else if( null != giftInfo.m_bitmap ){
							giftDrawable = new BitmapDrawable(giftInfo.m_bitmap);
						}
						if( null != giftDrawable ){
							int icoSize = ViewConfig.GetScreenScaleSize(16);
							// The icon takes the link's last character, so the click span below
							// also ends one character earlier and leaves the icon out.
							endIndex-- ;
							giftDrawable.setBounds(0, 0, icoSize, icoSize);
							style.setSpan(new ImageSpan(giftDrawable), endIndex, endIndex+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
				}
    		}
	        style.setSpan(clickableSpan, html.getSpanStart(urlspan), endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);          
	    }

	    tv.setText(style);
	    // LinkMovementMethod makes the click spans respond to taps.
	    tv.setMovementMethod(LinkMovementMethod.getInstance());
	}	 
}
