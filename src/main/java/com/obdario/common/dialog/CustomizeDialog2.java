/*
 * Builds a styled alert dialog from one inflated layout with a title, an optional icon, a message
 * area and up to three buttons (ok, cancel, retry). setDialogType chooses which buttons show,
 * stores the pick listener and sizes the buttons. CustomizeClickListener and
 * CustomizeCancelListener read the package-private fields listener, handled, dismissOnButton and
 * cancelListenerEnabled to report picks. The handled flag links the two listeners: a button click
 * sets it so that the cancel which follows is not reported as a second pick, and setDialogType
 * clears it. Views passed to setContentView go into an inner content area, while onCreate installs
 * the whole layout on the window.
 */
package com.obdario.common.dialog;

import android.annotation.SuppressLint;
import android.content.Context;

import com.obdario.chat.entity.DialogButton;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.ResourceUtil;

import app.helper.AppHelper;

@SuppressLint("NewApi")
public class CustomizeDialog2 extends BaseDialog {

	/**
	 * 响应回调接口
	 */
	public interface OnDialogPickListener {
		/**
		 * Called with the pick kind and this dialog; both listeners shown here pass null for the
		 * two Object arguments.
		 */
		public void onDialogPick(CustomzieHelp.DialogPick pick,CustomizeDialog2 dialog,
                                 Object object1, Object object2);
	}
	
	private RelativeLayout rootLayout = null;
	
	private LinearLayout buttonArea = null; 
	private LinearLayout contentLayout = null;
	private TextView okButton = null;
	private TextView replyButton = null;
	private TextView cancelButton = null;

	private LinearLayout okButtonLayout = null;
	private LinearLayout replyButtonLayout = null;
	private LinearLayout cancelButtonLayout = null;
	
	/**
	 * Read by both internal listeners; reset clears it unless cancel takeover is on.
	 */
	OnDialogPickListener listener = null;
	private TextView titleView = null;
	private ImageView iconView = null;
	private boolean autoHideButtons = true;// 根据设置的按钮类型 隐藏按钮区域
	boolean dismissOnButton = true;// 当自定义响应按钮被点击时自动关闭本窗口
	
	private TextView messageView = null;
	private TextView subMessageView = null;
	
	boolean cancelListenerEnabled = false;// 是否接管取消事件
	/**
	 * Stored by setOnCancelListener instead of being handed to the base dialog; the internal
	 * cancel listener calls it whenever it sends no cancel pick.
	 */
	DialogInterface.OnCancelListener userCancelListener = null;
	/**
	 * Created once and registered with the base dialog; it is the only listener this class passes
	 * to super.setOnCancelListener.
	 */
	private DialogInterface.OnCancelListener internalCancelListener = null;
	/**
	 * Set true by any button click and cleared by setDialogType; while it is true, a cancel goes
	 * to userCancelListener instead of producing a cancel pick.
	 */
	boolean handled = false;
	
	/**
	 * One instance shared by all three buttons; it tells them apart by view id.
	 */
	private View.OnClickListener buttonClickListener = new CustomizeClickListener(this);
	
	/**
	 * Inflates the layout once, keeps references to the views the setters need, sets the default
	 * title, hides the icon and then centers the window.
	 */
	public CustomizeDialog2(Context context) {
		super(context,R.style.mydialog);	
		this.context2 = context;
		window = getWindow();
		if (rootLayout == null && context2 != null) {	
			
			rootLayout = (RelativeLayout) LayoutInflater.from(context2).inflate(R.layout.control_customize_dialogs2,null);
			RelativeLayout topLayout = (RelativeLayout) rootLayout.findViewById(R.id.control_customize_dialog_view_top);
			LinearLayout topLayout2 = (LinearLayout) rootLayout.findViewById(R.id.control_customize_dialog_layout);
			
			ImageView bottomLayout = (ImageView) rootLayout.findViewById(R.id.control_customize_dialog_view_buttom_image);
			
			LinearLayout contentLayout2 = (LinearLayout) rootLayout.findViewById(R.id.control_customize_dialog_layout);
			
			okButton = (TextView) rootLayout.findViewById(R.id.control_customize_dialog_button_ok);
			replyButton = (TextView) rootLayout.findViewById(R.id.control_customize_dialog_button_reply);
			cancelButton = (TextView) rootLayout.findViewById(R.id.control_customize_dialog_button_cancel);
			okButtonLayout = (LinearLayout) rootLayout.findViewById(R.id.control_customize_dialog_button_ok_layout);
			replyButtonLayout = (LinearLayout) rootLayout.findViewById(R.id.control_customize_dialog_button_reply_layout);
			cancelButtonLayout = (LinearLayout) rootLayout.findViewById(R.id.control_customize_dialog_button_cancel_layout);
			
			buttonArea = (LinearLayout) rootLayout.findViewById(R.id.control_customize_dialog_view_button);
			
			contentLayout = (LinearLayout) rootLayout.findViewById(R.id.control_customize_dialog_view_switch);
			
			titleView = (TextView) rootLayout.findViewById(R.id.control_customize_dialog_title);
			iconView = (ImageView) rootLayout.findViewById(R.id.control_customize_dialog_imgage);
			ImageView buttonLine = (ImageView) rootLayout.findViewById(R.id.control_customize_dialog_view_button_line);
			
			this.setTitle(R.string.diao_title_string);
			
			this.setIconType(CustomzieHelp.DialogsIco.Logo);
			this.setIconVisible(false);
		}
		centerWindow();				
	}
	
	protected Context context2;	
	
	/**
	 * 确保存在居于textview
	 */
	private boolean ensureTextViews() {
		// Returns false only when the layout was never inflated. Otherwise both text views exist
		// in contentLayout on return, and each call reapplies their default colors and makes them
		// visible.
		if (contentLayout == null) {
			return false;
		}
		
		// A view whose class is a TextView subclass, not TextView itself, is removed and replaced
		// by a plain TextView.
		if (messageView!=null && !(messageView.getClass() == TextView.class)) {
			contentLayout.removeView(messageView);
			messageView = null;
		}		
		if (messageView == null) {		
			messageView = new TextView(context2);
			messageView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
			messageView.setTextSize(15);
			
			
			// Line spacing grows with screen width in pixels. A 720 px screen falls in the 480
			// branch and gets extra 1.5, while 1080 px gets 3.5; the multiplier is 1.2 in every
			// branch.
			float extra = 1.5f;
			float mult = 1.2f;
			if (getScreenWidth() >= 800) {
				extra = 3.5f;
				mult = 1.2f;
			}
			else if (getScreenWidth() >= 480) {
				extra = 1.5f;
				mult = 1.2f;
			}
			else {
				extra = 1.2f;
				mult = 1.2f;
			}
			messageView.setLineSpacing(extra, mult);			
			// The message view is added before the sub message view, so it comes first in
			// contentLayout.
			contentLayout.addView(messageView,new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		
		
		
		if (subMessageView!=null && !(subMessageView.getClass() == TextView.class)) {
			contentLayout.removeView(subMessageView);
			subMessageView = null;
		}		
		if (subMessageView == null) {		
			subMessageView = new TextView(context2);
			subMessageView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			subMessageView.setMovementMethod(ScrollingMovementMethod.getInstance());
			subMessageView.setTextSize(15);
			
			float extra = 1.5f;
			float mult = 1.2f;
			if (getScreenWidth() >= 800) {
				extra = 3.5f;
				mult = 1.2f;
			}
			else if (getScreenWidth() >= 480) {
				extra = 1.5f;
				mult = 1.2f;
			}
			else {
				extra = 1.2f;
				mult = 1.2f;
			}
			subMessageView.setLineSpacing(extra, mult);			
			contentLayout.addView(subMessageView,new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		
		// Colors are reset on every call, so setMessage and setCenteredMessage set their own color
		// after calling this.
		AppHelper.setContextTextColor(context2,R.color.dial_message_default_color,messageView);
		messageView.setVisibility(View.VISIBLE);

		AppHelper.setContextTextColor(context2,R.color.default_textcolor,subMessageView);
		subMessageView.setVisibility(View.VISIBLE);

		return true;
	}
	
	@Override
	public void cancel() {
		// Cancel goes through dismissDialog(true), so reset runs before the base cancel and the
		// pick listener is already cleared by then unless cancel takeover is on.
		dismissDialog(true);
	}
	
	int getContentWidth() {
		// If dpToPx(60) gives 180 px (3 px per dp), a 1080 px wide screen yields 1080 - 180 = 900
		// px; onCreate uses this as the root layout width.
		return getScreenWidth() - dpToPx(60);
	}
	
	void ensureCancelListener() {
		// Installs the forwarding listener at most once; later calls do nothing.
		if (internalCancelListener == null) {
			internalCancelListener = new CustomizeCancelListener(this);
			super.setOnCancelListener(internalCancelListener);
		}
	}
	
	/**
	 * 设置为屏幕居中
	 */
	public void centerWindow() {
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = 1;
		lp.gravity = Gravity.CENTER;
		this.setWindowParams(lp);
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Calls super.setContentView because this class overrides setContentView to fill only the
	    // inner content area. The whole layout is sized to getContentWidth, with wrapped height.
	    super.setContentView(rootLayout, new ViewGroup.LayoutParams(
				getContentWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	


	@Override
	public void setContentView(View view) {
		setContentView(view, new ViewGroup.LayoutParams(
				getContentWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		if (contentLayout == null) {
			return;
		}
		// Removes all children, including the message views made by ensureTextViews; a null view
		// just clears the area.
		if (contentLayout.getChildCount() > 0) {
			contentLayout.removeAllViews();
		}
		if (view == null) {
			return;
		}
		
		if (params == null) {
			contentLayout.addView(view);
		}
		else {
			contentLayout.addView(view, params);
		}
	}
	
	public void setCancelListenerEnabled(boolean enabled) {
		// Turning takeover off leaves the internal listener installed; it then forwards cancels to
		// userCancelListener.
		this.cancelListenerEnabled = enabled;
		if (this.cancelListenerEnabled) {
			if (internalCancelListener == null) {
				ensureCancelListener();
			}
		}
	}
	
	@Override
	public void setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
		// The user's listener is kept here and the internal one is registered in its place, so the
		// internal one can choose between a cancel pick and the user's listener.
		this.userCancelListener = cancelListener;
		ensureCancelListener();
	}
	
	@Override
	public void setTitle(CharSequence title) {		
		if (rootLayout!=null) {
			if (title!=null) {
				this.titleView.setText(title.toString());
			}
			else {
				this.titleView.setText("");
			}			
		}		
	}
	
	@Override
	public void show() {
		// Every show hides the icon and removes the title's anchor to it, whatever setIconType
		// chose before.
		setIconVisible(false);
		// Button area visibility is recomputed from the three button layouts on each show;
		// INVISIBLE keeps the area's space in the layout.
		if (autoHideButtons) {
			if (okButtonLayout != null
					&& replyButtonLayout != null
					&& cancelButtonLayout != null
					&& buttonArea != null) {			
				// 所有按钮均不可见时隐藏按钮区域
				if (okButtonLayout.getVisibility() != View.VISIBLE 
						&& replyButtonLayout.getVisibility() != View.VISIBLE
						&& cancelButtonLayout.getVisibility() != View.VISIBLE) {	
				    buttonArea.setVisibility(View.INVISIBLE);
				}
				else {			
					buttonArea.setVisibility(View.VISIBLE);
				}
			}
			else {
				buttonArea.setVisibility(View.INVISIBLE);	
			}
		}
		// Exceptions from showing are printed and not rethrown to the caller.
		try {
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	/**
	 * 设置确定按钮大小，小于等于0的值表示不修改该项
	 * @param width 按钮宽度(dp)
	 * @param height 按钮高度(dp)
	 */
	public void setButtonSize(int width,int height) {
		// Only the ok button's layout is resized, and each side at 0 or below is ignored. (100,
		// 40) builds new 100×40 dp params, (100, 0) changes only the width of the current params,
		// and (0, 0) changes nothing. Weight 0 makes the given size win over weight sharing.
		if (okButtonLayout == null) {
			return;
		}
		LinearLayout.LayoutParams params = null;
		if ((height > 0 && width > 0)) {
			params = new LinearLayout.LayoutParams(
					DeviceUtils.dpToPx(context2, width), DeviceUtils.dpToPx(context2, height));
			params.weight = 0.0f;
		}
		else {
			if (width > 0) {
				params = (LinearLayout.LayoutParams) okButtonLayout.getLayoutParams();
				params.width = DeviceUtils.dpToPx(context2, width);
				params.weight = 0.0f;
			}
			else if (height > 0) {
				params = (LinearLayout.LayoutParams) okButtonLayout.getLayoutParams();
				params.height = DeviceUtils.dpToPx(context2, height);
				params.weight = 0.0f;
			}			
		}
		if (params != null) {
			okButtonLayout.setLayoutParams(params);
		}		
	}
	
	
	/**设置主消息*/
	public void setMessage(String message) {
		if (ensureTextViews()) {
			messageView.setText(message);
			messageView.setGravity(Gravity.FILL_HORIZONTAL);
			messageView.setTextColor(Color.parseColor("#888888"));
			messageView.setTextSize(15f);
		}		
	}
	
	/**
	 * @param iconId R.drawable id
	 */
	public void setIconResource(int iconId) {
		if (this.iconView == null) {
			return;
		}
		// An id of 0 means no icon and hides the view.
		if (iconId != 0) {
			iconView.setImageResource(iconId);
			this.iconView.setVisibility(View.VISIBLE);
		}
		else {
			this.iconView.setVisibility(View.GONE);
		}
	}
	
	public void reset() {		
		// With cancel takeover on, the listener survives reset, so the cancel listener can still
		// report the cancel pick.
		if (!this.cancelListenerEnabled) {
			this.listener = null;
		}
		// Returns the dialog to cancelable, an empty title and no icon, ready to be set up again
		// by setDialogType.
		this.setCancelable(true);
		this.setTitle(null);
		this.setIconType(CustomzieHelp.DialogsIco.None);
	}
	
	@Override
	public void setTitle(int textId) {
		if (rootLayout!=null) {
			this.titleView.setText(ResourceUtil.getStringFromApp(textId));
		}	
	}
	
	/**居中内容*/
	public void setCenteredMessage(String message) {
		if (ensureTextViews()) {
			messageView.setText(message);
			messageView.setGravity(Gravity.CENTER);
			messageView.setTextColor(Color.parseColor("#888888"));
			messageView.setTextSize(15f);
		}						
	}

	public void setIconVisible(boolean visible) {
		this.cancelable = visible;
		if (this.cancelable) {
			// 内容向配图右侧预留宽度
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
			// Anchors the title to the right of the icon; the else branch passes anchor 0, which
			// turns the RIGHT_OF rule off.
			params.addRule(RelativeLayout.RIGHT_OF,R.id.control_customize_dialog_imgage);
			this.iconView.setVisibility(View.VISIBLE);			
		}
		else {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
			params.addRule(RelativeLayout.RIGHT_OF,0);
			this.iconView.setVisibility(View.GONE);
		}		
	}
	
	public void dismissDialog(boolean runCancel) {
		// With runCancel true, reset clears the listener before super.cancel runs. Button clicks
		// pass false, so the listener is still set at that point.
		if (runCancel) {
			reset();
		}
		super.cancel();
	}

	/**
	 * 设置显示配图类型 
	 * @param icoType 配图类型
	 */
	public void setIconType(CustomzieHelp.DialogsIco icoType) {
		if (this.iconView == null) {
			return;
		}
		
		// Every listed type shows the same drawable; None and any other value clear the image and
		// hide the view.
		switch (icoType) {
		case Error:
		case General:
		case Warning:
		case LoadIng:
		case BigLoadIng:
		case Logo:
			this.setIconResource(R.drawable.icon);
			break;
		case None:
		default:
			iconView.setImageBitmap(null);
			iconView.setVisibility(View.GONE);
			break;
		}
	}

	/**设置次消息*/
	public void setSubMessage(String message) {
		if (ensureTextViews()) {
			subMessageView.setText(message);
			subMessageView.setGravity(Gravity.FILL_HORIZONTAL);
			subMessageView.setTextColor(Color.parseColor(ResourceUtil.getStringFromApp(R.color.default_textcolor)));
			subMessageView.setTextSize(15f);
		}
	}
	
	public void setButtonTexts(String okText,String cancelText,String retryText) {
		// A null text leaves that button's current label.
		if (okText!=null) {
			okButton.setText(okText);
		}
		if (cancelText!=null) {
			cancelButton.setText(cancelText);
		}
		if (retryText!=null) {
			replyButton.setText(retryText);
		}
	}
	
	

	/**
	 * @param type 指定一种支持的按钮
	 */
	public void setDialogType(CustomzieHelp.DialogType type) {
		// Passing no listener clears any earlier pick listener.
		setDialogType(type, null);
	}
	
	/**
	 * @param type 指定一种支持的按钮
	 * @param onDialogPickListener 
	 */
	public void setDialogType(CustomzieHelp.DialogType type,OnDialogPickListener onDialogPickListener) {
		if (rootLayout == null) {
			return;
		}
		// Clears handled, so a cancel after reconfiguring is again reported as a cancel pick.
		this.handled = false;
		
		this.listener = onDialogPickListener;
		
		// All three buttons start hidden. The switches below show only the ones the type names,
		// and None leaves them all hidden and skips the layout step.
		okButtonLayout.setVisibility(View.GONE);
		cancelButtonLayout.setVisibility(View.GONE);
		replyButtonLayout.setVisibility(View.GONE);
		
		
		
		if (type == CustomzieHelp.DialogType.None) {
			return;
		}
		
		// Counts the visible buttons: ok and cancel each give 1, ok_cancel gives 2 and
		// ok_cancel_retry gives 3.
		int buttonCount = 0;
		switch (type) {
		case ok:
		case ok_cancel_retry:
		case ok_cancel:
			okButtonLayout.setVisibility(View.VISIBLE);
			
			// Only the ok button's wrapping layout also gets the listener. A tap on that layout
			// matches none of the click handler's id cases, so it sends no pick, but it still
			// closes the dialog when dismissOnButton is set.
			okButtonLayout.setOnClickListener(buttonClickListener);
			okButton.setOnClickListener(buttonClickListener);
			
			buttonCount ++;
			break;
		}
		
		switch (type) {
		case cancel:
		case ok_cancel:
		case ok_cancel_retry:
			cancelButtonLayout.setVisibility(View.VISIBLE);
			cancelButton.setOnClickListener(buttonClickListener);
			buttonCount ++ ;
			break;
		}
		
		
		if (type == CustomzieHelp.DialogType.ok_cancel_retry) {
			replyButtonLayout.setVisibility(View.VISIBLE);
			replyButton.setOnClickListener(buttonClickListener);
			buttonCount ++;
		}
		
		if (buttonCount > 0) {
			applyButtonLayout(buttonCount);
		}		
	}
	
	
	
	//
	// buttons layout ...
	//
	
	
	void applyEqualWeight(LinearLayout.LayoutParams lp) {
		// Clears the side margins and sets weight 1; the two- and one-button cases below then put
		// the weight back to 0.
		lp.leftMargin = 0;
		lp.rightMargin = 0;							
		lp.weight = 1.0f;
	}
	
	void applyButtonLayout(int visibleCount) {
		LinearLayout.LayoutParams lp = null;
		// Counts other than 1, 2 or 3 leave the layout params unchanged.
		switch (visibleCount) {
		// The three buttons share the row equally by weight.
		case 3:
			lp =(LinearLayout.LayoutParams) okButton.getLayoutParams();
			applyEqualWeight(lp);
			lp.width = ViewGroup.LayoutParams.FILL_PARENT;
			
			lp =(LinearLayout.LayoutParams) cancelButton.getLayoutParams();
			applyEqualWeight(lp);
			lp.width = ViewGroup.LayoutParams.FILL_PARENT;
			
			lp =(LinearLayout.LayoutParams) replyButton.getLayoutParams();
			applyEqualWeight(lp);
			lp.width = ViewGroup.LayoutParams.FILL_PARENT;
			break;
		case 2:
			// Checks the button views themselves in the order ok, reply, cancel. usedLeft records
			// that a left-side button is already placed, and a reply button gets a 5 dp right
			// margin only when it is placed first.
			boolean usedLeft = false;
			if (okButton.getVisibility() == View.VISIBLE) {
				lp = (LinearLayout.LayoutParams) okButton.getLayoutParams();
				applyEqualWeight(lp);
				lp.weight = 0.0f;				
				usedLeft = true;
			}
			if (replyButton.getVisibility() == View.VISIBLE) {
				lp = (LinearLayout.LayoutParams) replyButton.getLayoutParams();				
				applyEqualWeight(lp);
				lp.weight = 0.0f;			
				if (usedLeft) {
					lp.leftMargin = 0;
					lp.rightMargin = 0;
				}
				else 
				{
					lp.rightMargin =dpToPx(5);
					usedLeft = true;
				}
			}			
			if (cancelButton.getVisibility() == View.VISIBLE) {
				lp = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();				
				applyEqualWeight(lp);
				lp.weight = 0.0f;
				if (usedLeft) 
				{					
					lp.leftMargin = 0;
					lp.rightMargin = 0;
				}
			}	
			break;
		case 1:
			// The last visible layout in the order ok, reply, cancel wins. Its button gets a fixed
			// 186 dp width with no weight; for example, type cancel sizes the cancel button.
			lp = null;
			if (okButtonLayout.getVisibility() == View.VISIBLE) {
				lp = (LinearLayout.LayoutParams) okButton.getLayoutParams();				
			}
			if (replyButtonLayout.getVisibility() == View.VISIBLE) {
				lp = (LinearLayout.LayoutParams) replyButton.getLayoutParams();				
			}
			if (cancelButtonLayout.getVisibility() == View.VISIBLE) {
				lp = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();				
			}
			if (lp != null) {
				applyEqualWeight(lp);
				lp.weight = 0.0f;
				lp.width = dpToPx(186);
			}
			break;
		}
	}
	

	/** The server buttons behind OK and cancel; the OK listener reads the OK one back with getData. */
	private DialogButton cancelData;

	public void setOkButton(DialogButton button) {
		setData(button);
	}

	public void setCancelButton(DialogButton button) {
		this.cancelData = button;
	}
}
