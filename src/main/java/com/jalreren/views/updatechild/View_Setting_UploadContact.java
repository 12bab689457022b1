/*
 * Shows the contact-upload setting screen and sends the user's choice to the server. The
 * constructor sets the layout and reads the stored upload flag for the logged-in user from
 * AppData. It then looks up the views, draws them to match that flag and attaches the allow and
 * refuse click listeners. uploadContactSet sends the choice and returns an EventArges whose sender
 * becomes true only when the server's result value is "0". refreshView switches the tip text,
 * image and refuse-button style between the allowed and not-allowed states.
 */
package com.jalreren.views.updatechild;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.cysabex.init.AppData;
import com.cysabex.init.LoginUserSession;
import com.cysabex.net.HttpInterfaceUri;
import com.cysabex.net.HttpNet.ExplainRequestInfo;
import com.cysabex.net.HttpNet.RequestCallBackInfo;
import com.cysabex.util.Function;
import com.jalreren.R;
import com.jalreren.main.entity.EntityUpdateChild;
import com.jalreren.views.HelperBaseView;

/**
 * 上传设置
 */
public class View_Setting_UploadContact extends HelperBaseView
{
	private ImageView statusImage;  //图片
	private TextView tipText;       //提示文字
	private Button allowButton;     //允许按钮
	private Button refuseButton;    //不允许按钮
	
	/**
	 * Read from AppData for LoginUserSession.UserName in the constructor; initViews passes it to
	 * refreshView to pick which state is drawn first.
	 */
	boolean canUploadContact = false;  //是否可以上传
	
	EntityUpdateChild updateChild;
	
	/**
	 * Built during field initialisation, before the constructor body runs, with a reference to
	 * this view.
	 */
	CallBackListener uploadCallBack = new UploadSettingCallBack(this); 

	/**
	 * 构造函数
	 * */
	public View_Setting_UploadContact(EntityUpdateChild updateChild)
	{
		super(updateChild);
		this.updateChild = updateChild;
		
		// Must come before initViews, because the findViewById lookups there search the layout set
		// here through getSuperView.
		this.setViewLayout( R.layout.register_saveinfo_uploadcontact );

		this.canUploadContact = AppData.CheckCanUploadContact(LoginUserSession.UserName);
		
		initViews();
		bindListeners();
	}

	private void initViews() {
		this.allowButton = (Button) this.getSuperView().findViewById( R.id.register_AutomaticUploadContact_allotButton );
		this.refuseButton = (Button) this.getSuperView().findViewById( R.id.register_AutomaticUploadContact_refuseButton );
		this.statusImage = (ImageView) this.getSuperView().findViewById( R.id.register_AutomaticUploadContact_ico );
		this.tipText = (TextView) this.getSuperView().findViewById( R.id.register_AutomaticUploadContact_text );
		
		// refreshView dereferences tipText, refuseButton and statusImage, so it has to follow the
		// four lookups above.
		this.refreshView( this.canUploadContact );
	}

	private void bindListeners() {
		allowButton.setOnClickListener(new AllowUploadClickListener(this));
		refuseButton.setOnClickListener(new RefuseUploadClickListener(this));
	}
	
	/**
	 * 上传设置
	 */
	public EventArges uploadContactSet(boolean uplaod)
	{
		// Built with false; the setSender(true) below is the only place success is recorded.
		EventArges eventArges = new EventArges( false );
		RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.Setting_UploadContact( uplaod );
		// When the request succeeded, the server JSON is explained and its message becomes the
		// event text. When it failed but still returned info, the raw ServerCallBackInfo is used
		// as the message. A null result keeps the defaults.
		if( requestCallBackInfo != null && requestCallBackInfo.RequestStatus )
		{
			//解释服务器返回的JSON字符串
			ExplainRequestInfo explainInfo =ExplainRequestInfo.Explain( requestCallBackInfo.ServerCallBackInfo ,0);
			eventArges.setEventAges(explainInfo.m_msg);
			// Writing "0".equals(...) keeps a null m_resultValue from throwing and simply leaves
			// the result as failure.
			if( "0".equals(explainInfo.m_resultValue) )
				eventArges.setSender(true);
		}
		else if( requestCallBackInfo != null ) {
			eventArges.setEventAges(requestCallBackInfo.ServerCallBackInfo);
		}
		return eventArges;
	}
	
	/**
	 * 刷新界面
	 */
	void refreshView(boolean uploadCallBack)
	{
		// True shows the allowed tip, wizard_logo_08 and a gray refuse button with white text.
		// False shows the not-allowed tip, wizard_logo_07 and an active-style refuse button with a
		// second label.
		if( uploadCallBack )
		{
			this.tipText.setText( R.string.UploadTip_Allow_friend_number );
			this.refuseButton.setText( R.string.Tip_no_allow_and_next );
			this.refuseButton.setTextColor( Function.GetResourcesColor(R.color.ui_color_white) );
			
			this.statusImage.setImageResource( R.drawable.wizard_logo_08 );
			this.refuseButton.setBackgroundResource( R.drawable.button_default_gray_normal );
		}
		else
		{
			this.tipText.setText( R.string.UploadTip_Not_Allow_friend_number );
			this.refuseButton.setText( R.string.Tip_no_allow_and_next2 );
			this.refuseButton.setTextColor( Function.GetResourcesColor(R.color.active_button_text) );
			
			this.statusImage.setImageResource( R.drawable.wizard_logo_07 );
			this.refuseButton.setBackgroundResource( R.drawable.button_active_bg );
		}
	}
}
