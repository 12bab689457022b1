/*
 * Builds a settings list whose seven table rows share one click listener, and shows a tip icon
 * only while AppNewSetting reports the Set_More_Dial state. The constructor builds the views, then
 * creates a CommonSetReceiver and registers it on the activity for the CommonNofince action. The
 * same receiver instance is returned by getBroadcastReceiver. showConfirmDialog opens an OK/Cancel
 * dialog with the logout_msg text, and ShowDialog opens a message dialog with a single OK button.
 */
package com.jalreren.views.updatechild;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.event.CallBackListener;
import com.cysabex.tool.AppNewSetting;
import com.cysabex.util.SystemEnum.DialogType;
import com.cysabex.util.SystemEnum.DialogsIco;
import com.jalreren.R;
import com.jalreren.main.entity.EntityUpdateChild;
import com.jalreren.views.HelperBaseView;

public class View_Setting_CommonSet  extends HelperBaseView {
	 
	    ImageView  tipIcon;
	    
		public CommonSetReceiver m_receiver_common;
	    /**
	     * The receiver is registered for this action only, so broadcasts with this exact action
	     * string reach m_receiver_common.
	     */
	    public static final String CommonNofince = "com.ailiao.commonset";
		EntityUpdateChild activity6;
		
		private TableRow s1,s2,s3,s4,s5,s6,s7;
	public View_Setting_CommonSet(EntityUpdateChild activity) {
		super(activity);
		this.activity6 =activity;
		this.setViewLayout(R.layout.view_setting_common);
		this.initViews();
		m_receiver_common=new CommonSetReceiver(this);
		IntentFilter intent = new IntentFilter();//动作添加
		intent.addAction(CommonNofince);
		// Each construction registers a new receiver on the activity.
		this.activity6.registerReceiver(m_receiver_common, intent);
	}
	
    private void initViews(){ 
			s1=(TableRow)this.getSuperView().findViewById(R.id.row5);
			s2=(TableRow)this.getSuperView().findViewById(R.id.row6);
			s3=(TableRow)this.getSuperView().findViewById(R.id.row7);
			s4=(TableRow)this.getSuperView().findViewById(R.id.row8);
			
			tipIcon=(ImageView)this.getSuperView().findViewById(R.id.img_tips);
			// rowClickListener is a field initializer, so it is already set here despite being
			// declared further down. Because all rows share it, the listener has to tell them
			// apart by the clicked view.
			s1.setOnClickListener(rowClickListener);
			s2.setOnClickListener(rowClickListener);
			s3.setOnClickListener(rowClickListener);
			s4.setOnClickListener(rowClickListener);
			
			if(AppNewSetting.getState(AppNewSetting.AppNewTipType.Set_More_Dial)){
				tipIcon.setVisibility(View.VISIBLE);
			}else{
				tipIcon.setVisibility(View.GONE);
			}
			
			s5=(TableRow)this.getSuperView().findViewById(R.id.row9);
			s6=(TableRow)this.getSuperView().findViewById(R.id.row10);
			 s7=(TableRow)this.getSuperView().findViewById(R.id.row11);

			s5.setOnClickListener(rowClickListener);
			s6.setOnClickListener(rowClickListener);
			s7.setOnClickListener(rowClickListener);

	}
	
	  /**
     * setting点击事件
     */
    private View.OnClickListener rowClickListener=new CommonSetRowClickListener(this);
    final void showConfirmDialog(){
		CustomizeDialogs dialog  =new CustomizeDialogs(activity6);
		dialog.setTitle(R.string.DialogWorld_title);
		dialog.setMessage(R.string.logout_msg);
		dialog.setCancelable(true);
		// The OK/Cancel result goes to CommonSetConfirmDialogListener, which receives this view.
		dialog.setButtonProperty(DialogType.ok_cancel, new CommonSetConfirmDialogListener(this));
		dialog.show();
	}
    
    CallBackListener callBackListener = new CommonSetCallBackListener(this);

	/**
	 * 显示提示对话框
	 */
	public void ShowDialog(String dismsg){
		CustomizeDialogs dialog = new CustomizeDialogs(activity6);
		dialog.setDialogIco(DialogsIco.Logo);
		dialog.setTitle(R.string.DialogWorld_title);
		dialog.setMessage(dismsg); 
		// A null listener with the ok type gives a single button that has no extra action.
		dialog.setButtonProperty(DialogType.ok,null);
		dialog.show();
	}
    public  BroadcastReceiver getBroadcastReceiver() {
		return m_receiver_common;
	}
}
