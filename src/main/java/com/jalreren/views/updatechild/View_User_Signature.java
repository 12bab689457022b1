/*
 * Edits the user's signature in the shared text-count input view. The starting text comes from the
 * host intent's "signature" extra, input is capped at 50, and the face picker is hidden. When
 * m_postHttpServer is false, the edited text goes back to the caller in a RESULT_OK intent. When
 * it is true, the text is saved on a DelegateAgent logic thread through threadCallBack, and a
 * key-down listener and an unsaved-change dialog stand between the user and leaving. initViews
 * carries the cancel path and showSoftKeyboard the submit path.
 */
package com.jalreren.views.updatechild;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.util.FaceUtil;
import com.cysabex.util.Function;
import com.cysabex.util.SystemEnum.DialogType;
import com.jalreren.R;
import com.jalreren.main.entity.EntityUpdateChild;

/**
 * 我的个人信息修改
 */
public class View_User_Signature extends View_PublicInputTextCount {  
	
	CallBackListener threadCallBack = new SignatureCallBack(this);
	
	public View_User_Signature(EntityUpdateChild updateChild)
	{
		super(updateChild);
		initFaceList();
	}
	
	private void initFaceList()
	{
		// Kept unchanged as the baseline that initViews compares the edited input against.
		this.text = this.entity.getIntent().getStringExtra( "signature" );
		this.setMaxLength( View.VISIBLE,50 );
		this.setText( this.text);	
		this.setFaceVisibility(View.GONE);
		
		// Installed only in server mode, the same mode in which initViews may raise the
		// unsaved-change dialog.
		if( this.m_postHttpServer )
			this.entity.setActivityKeyDownListener( new SignatureKeyDownListener(this) );
		
	}
	 
	@Override
	public View.OnClickListener getCallBackListener() {
		return new SignatureCallBackClickListener(this);
	}
	
	@Override
	public View.OnClickListener getSaveListener() {
		return new SignatureSaveClickListener(this);
	}
	
	/**
	 * 是否取消修改 
	 */
	void initViews()
	{
		if( !this.m_postHttpServer )
			this.entity.childSuccessNofince();
		else
		{
			// The input goes through FaceUtil.GetExplainedOut before comparing, the same
			// conversion showSoftKeyboard applies before sending.
			this.inputHint = FaceUtil.GetExplainedOut(this.inputText.getText() );
			// Only changed text raises the OK/Cancel dialog, handled by
			// SignatureExitDialogListener; unchanged text closes at once.
			if( !this.text.equals(this.inputHint)  )
			{ 
				final CustomizeDialogs msg = new CustomizeDialogs(this.entity);
	     		msg.setTitle( R.string.DialogTitle );
	     		msg.setMessage( Function.GetResourcesString(R.string.Unsaved_prompt) );
	    		msg.setButtonText(Function.GetResourcesString(R.string.Btn_Ok),Function.GetResourcesString(R.string.Btn_Cancel),"");
	    		msg.setButtonProperty(DialogType.ok_cancel, new SignatureExitDialogListener(this) );
	    		msg.show(); 
			}
			else this.entity.childSuccessNofince();
		}
	}
	
	/**
	 * 提交服务器 
	 */
	void showSoftKeyboard()
	{ 
		this.inputHint = FaceUtil.GetExplainedOut(this.inputText.getText() );
		// Local mode returns the text under the same "signature" key it was read from.
		if( !this.m_postHttpServer )
		{
			Intent intent = new Intent();
			intent.putExtra("signature", this.inputHint);
	    	this.entity.childSuccessNofince(Activity.RESULT_OK, intent );
		}
		else{
			this.entity.showProgressToast(Function.GetResourcesString(R.string.saving_signature), false);
			DelegateAgent mainEvent = new DelegateAgent();
			// One listener fills both slots of SetThreadListener.
			mainEvent.SetThreadListener(this.threadCallBack, this.threadCallBack);
			mainEvent.executeEvent_Logic_Thread();
		}
	}
}
