/*
 * Shows a full-screen dialog that wraps a caller-supplied view and reports a cancel pick through
 * an optional callback. The layout is inflated and attached in the constructor, so setAdView works
 * before show.
 */
package com.cysabex.control.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.cysabex.util.SystemEnum;
import com.jalreren.R;

public class AdViewDialog extends DialogBase {

	/**
	 * Set once by initView; setAdView appends to it.
	 */
	private ViewGroup adContainer;

	public AdViewDialog(Context context) {
		super(context, R.style.Theme_FullScreenFullscreen_No_Animation);
		initView(context);
	}
	
	public AdViewDialog(Context context, int theme) {
        super(context, theme);
        initView(context);
    }		
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.left_button:
				if (callback!=null){
					// This listener never dismisses the dialog, so with no callback set the tap
					// has no visible effect.
					callback.EventActivated(SystemEnum.DialogPick.cancel, null, null, AdViewDialog.this);
				}				
				break;

			default:
				break;
			}
		}
	};
	
	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.ad_click_dialog, null);

		adContainer = (ViewGroup) view.findViewById(R.id.ad_content_view);
		
		View cancel = view.findViewById(R.id.left_button);
		cancel.setOnClickListener(clickListener);
		View senderMail = view.findViewById(R.id.right_button);
		senderMail.setOnClickListener(clickListener);
		
		setContentView(view);
	}
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); //去除模糊背景
		// Outside touches are ignored, so only the button and the callback close the dialog.
		setCanceledOnTouchOutside(false);
	}
			
	public void setAdView(View adView){
		adContainer.addView(adView);
	}


	/**
	 * Stays null until setCallback; a null callback makes button taps do nothing.
	 */
	CustomizeDialogs$IDialogsCallBack callback=null;
	
	public void setCallback(CustomizeDialogs$IDialogsCallBack callback) {
		this.callback = callback;
	}
	
}
