/*
 * Requests and checks a verification code for the last logged-in user. The constructor sets the
 * layout, formats the tip with LoginUserSession.getLastUserName(), and attaches one shared click
 * listener to the input, the send button, the tip and the next button; a text watcher also
 * observes the input. updateCodeButton switches the send button between a non-clickable countdown
 * label and a clickable send state. requestVerify shows a progress toast and runs either the send
 * or the check on a DelegateAgent logic thread, with sendCallBack or verifyCallBack receiving the
 * result. onDestroy drops the host and phone references.
 */
package com.jalreren.views.updatechild;

import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.cysabex.init.LoginUserSession;
import com.cysabex.util.Function;
import com.jalreren.R;
import com.jalreren.main.entity.EntityUpdateChild;
import com.jalreren.views.HelperBaseView;

public class View_User_Verify extends HelperBaseView
{
	private TextView  phoneTip=null;
	EditText codeInput=null;
	private Button    sendCodeButton=null;
	Button    nextButton;
	/**
	 * The value formatted into the countdown label each time updateCodeButton(1) runs; it starts
	 * at 60.
	 */
	int countdown=60;
	String phoneNumber=null;
	
	private TextWatcher inputWatcher = new VerifyInputWatcher(this);
	private View.OnClickListener clickListener = new VerifyClickListener(this);
	
	/**
	 * Each callback is kept as a field and handed to a new DelegateAgent on every request, for
	 * both listener slots.
	 */
	private CallBackListener sendCallBack  =  new VerifySendCallBack(this);
	private CallBackListener verifyCallBack  = new VerifyCheckCallBack(this);

	
	/**
	 * Used by requestVerify for the progress toast; onDestroy sets it to null.
	 */
	EntityUpdateChild updateChild;

	public View_User_Verify(EntityUpdateChild updateChild)
	{
		super(updateChild);
		this.updateChild = updateChild;
		this.setViewLayout( R.layout.myinfo_set_verify );
		this.initViews();
	}
	
	private void initViews() {
		this.phoneTip = (TextView) getSuperView().findViewById(R.id.register_verify_Tip);
		this.phoneTip.setText( Function.GetResourcesString(R.string.login_reset_pwd_verify_code_tip, LoginUserSession.getLastUserName()) );
		this.codeInput = (EditText)getSuperView().findViewById(R.id.register_verify_input);
		// Clears focus so the input does not start focused.
		this.codeInput.clearFocus();
		
		this.sendCodeButton =(Button) getSuperView().findViewById(R.id.register_verify_send);
		this.nextButton =(Button) getSuperView().findViewById(R.id.register_verify_next);
		
		this.codeInput.setOnClickListener(clickListener);
		this.codeInput.addTextChangedListener(inputWatcher);
		
		this.sendCodeButton.setOnClickListener( this.clickListener );
		this.phoneTip.setOnClickListener( this.clickListener );
		this.nextButton.setOnClickListener( this.clickListener );
		
		// Starts in the clickable send state, not the countdown.
		this.updateCodeButton( 0 );
	}
	
	/**
	 * 更新发送验证码按钮
	 * @param cmdType :1显示倒计时 其他显示重新发送
	 */
	final void updateCodeButton(int cmdType)
	{
	   // Only 1 shows the countdown; 0 or any other value restores the clickable send state.
	   if(cmdType==1){// 显示倒计时
		   this.sendCodeButton.setClickable(false);
		   // The label is rebuilt from the current countdown on each call, so showing a new number
		   // needs countdown changed first, then another call with 1.
		   this.sendCodeButton.setText( Function.GetResourcesString(R.string.login_reset_pwd_verify_code_send2,this.countdown) );
		   this.sendCodeButton.setBackgroundResource( R.drawable.button_default_gray_normal );
		   this.sendCodeButton.setTextColor(this.getResources().getColor(R.color.ui_color_gray_d4));
	   }else{//显示重新发送按钮
		   this.sendCodeButton.setText( Function.GetResourcesString(R.string.login_reset_pwd_verify_code_send) );
		   this.sendCodeButton.setClickable(true);
		   this.sendCodeButton.setBackgroundResource( R.drawable.button_active_bg );
		   this.sendCodeButton.setTextColor(this.getResources().getColor(R.color.active_button_text));
	   }
	}
	
	/**
	 * Built with a reference to this view.
	 */
	Handler timerHandler = new VerifyTimerHandler(this);	

	/**
	 * 请求验证CODE
	 */
	final void requestVerify(int dataType, String Code)
	{
		// 0 and 1 each pick a toast message. Any other value shows no toast but still takes the
		// send-code branch below.
		if( dataType == 0 )
			updateChild.showProgressToast(Function.GetResourcesString(R.string.sending_verification_code), false);
    	else if( dataType == 1 )
    		updateChild.showProgressToast(Function.GetResourcesString(R.string.HttpUploadData), false);
    	
		DelegateAgent mainEvent = new DelegateAgent();
		if( dataType == 1 )
		{  //验证验证码
			mainEvent.SetThreadListener( this.verifyCallBack , this.verifyCallBack );
			// The entered code reaches verifyCallBack through the EventArges set as logic
			// arguments; the send branch passes none.
			mainEvent.SetLogic_EventArges(new EventArges(Code));
		}
		else {  //发送验证码
			mainEvent.SetThreadListener( this.sendCallBack, this.sendCallBack );
		}
		mainEvent.executeEvent_Logic_Thread();
	}
	
	/**
	 * requestVerify dereferences updateChild, so it must not run after this.
	 */
	public void onDestroy() {
		this.updateChild = null;
		this.phoneNumber = null;
		System.gc();
	}
}
