package com.jalreren.views.user.application;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cysabex.control.info.MakeLiaodou_SoftWareInfo;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.views.BaseView;

/**
 * 软件详情 (赚聊豆的软件, ViewIntent.View_Make_Software_Info 带 "id"): 名称, 类型, 奖励, 大小, 介绍和下载条.
 * 与游戏详情同一版式 (view_game_soft_look_info).
 */
public class View_Make_Software_Info extends BaseView {
	public static final String SOFTWARE_INFO_TAG = "com.ailiao.goods_software_info";

	TextView nameText;
	TextView typeText;
	TextView payTypeText;
	TextView sizeText;
	TextView descText;
	ImageView logoImage;
	ProgressBar progressBar;
	TextView percentText;
	long softwareId;
	MakeLiaodou_SoftWareInfo softwareInfo;
	SoftwareInfoReceiver receiver;

	CallBackListener loadCallBack = new SoftwareInfoLoadCallBack(this);
	Handler handler = new SoftwareInfoHandler(this);

	public View_Make_Software_Info(Context context, Container_Activity activity) {
		super(context, activity);
		this.setViewLayout(R.layout.view_game_soft_look_info);
		softwareId = this.getIntent().getLongExtra("id", 0);
	}

	@Override
	public void onCreateView(Object param) {
		nameText = (TextView) this.findViewById_EX(R.id.nameText);
		typeText = (TextView) this.findViewById_EX(R.id.typeText);
		payTypeText = (TextView) this.findViewById_EX(R.id.payTypeText);
		sizeText = (TextView) this.findViewById_EX(R.id.sizeText);
		descText = (TextView) this.findViewById_EX(R.id.descText);
		logoImage = (ImageView) this.findViewById_EX(R.id.logoImage);
		progressBar = (ProgressBar) this.findViewById_EX(R.id.progressBar);
		percentText = (TextView) this.findViewById_EX(R.id.percentText);
		progressBar.setMax(100);
		progressBar.setOnClickListener(new SoftwareInfoDownloadClickListener(this));

		receiver = new SoftwareInfoReceiver(this);
		this.getBaseActivity().registerReceiver(receiver, new IntentFilter(SOFTWARE_INFO_TAG));

		DelegateAgent agent = new DelegateAgent();
		agent.SetLogic_EventArges(new EventArges(softwareId));
		agent.SetListener_Logic_Thread(loadCallBack);
		agent.executeEvent_Logic_Thread();
	}

	/** 显示详情 */
	final void showInfo(MakeLiaodou_SoftWareInfo info) {
		softwareInfo = info;
		nameText.setText(info.m_Software_Name);
		typeText.setText(info.m_SoftWare_Type);
		payTypeText.setText(info.m_SoftWare_pay);
		descText.setText(info.m_SoftWare_Description);
		sizeText.setText(" | " + (info.m_size >= 1024 * 1024 ? (info.m_size / 1024 / 1024) + "M" : (info.m_size / 1024) + "kb"));
		showProgress(info.m_percent);
	}

	/** 下载进度, 小于 0 表示还没开始 */
	final void showProgress(int percent) {
		progressBar.setProgress(percent < 0 ? 0 : percent);
		percentText.setVisibility(percent < 0 ? View.GONE : View.VISIBLE);
		percentText.setText(percent + "%");
	}

	@Override
	public void onDestroyView(Object param) {
		if (receiver != null) {
			this.getBaseActivity().unregisterReceiver(receiver);
			receiver = null;
		}
	}
}
