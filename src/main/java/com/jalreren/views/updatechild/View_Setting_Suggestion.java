/*
 * Presents a feedback form with a content box and a contact box, titled according to the type
 * passed in. The host gets saveClickListener through getSaveListener. On click, it strips blanks
 * and rejects empty content, or a contact shorter than six characters, with a fail toast.
 * Otherwise it shows a progress toast and starts submitListener on a DelegateAgent thread.
 */
package com.jalreren.views.updatechild;

import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.cysabex.event.DelegateAgent;
import com.cysabex.util.Function;
import com.jalreren.R;
import com.jalreren.main.entity.EntityUpdateChild;
import com.jalreren.views.HelperBaseView;

import java.util.HashMap;

public class View_Setting_Suggestion extends HelperBaseView {
	private TextView titleText14;
	private TextView linkText;
	private int type=0;
	EditText contentInput;
	EditText contactInput;
	EntityUpdateChild entity;
	/**
	 * Starts as Boolean false. The save listener validates and sends only while this equals
	 * Boolean.FALSE; any other value makes a save tap go back instead.
	 */
	Object submitted = false;
	public View_Setting_Suggestion(EntityUpdateChild entityUpdateChild,int type) {
		super(entityUpdateChild);
		this.entity = entityUpdateChild;
		this.type = type;
		this.setViewLayout(R.layout.h_setting_suggestion);
		initViews();
	}
	
	private void initViews(){
		titleText14 = (TextView) getSuperView().findViewById(R.id.ih_sfb_tv_title);
		// Type 1 shows the type3 title and type 2 the type2 title; 0 and any unknown type show
		// type1.
		switch(this.type){
		case 0:
			titleText14.setText(R.string.m_setting_suggestion_type1);
			break;
		case 1:
			titleText14.setText(R.string.m_setting_suggestion_type3);
			break;
		case 2:
			titleText14.setText(R.string.m_setting_suggestion_type2);
			break;
		default:
			titleText14.setText(R.string.m_setting_suggestion_type1);
			break;
		}
		contentInput = (EditText) getSuperView().findViewById(R.id.ih_sf_et_content);
		contactInput = (EditText) getSuperView().findViewById(R.id.ih_sf_et_qq);
		linkText = (TextView) getSuperView().findViewById(R.id.ih_sf_tv_othercontact);
		linkText.getPaint().setFlags(linkText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		linkText.setOnClickListener(linkClickListener);
		
	}
	private View.OnClickListener linkClickListener = new View.OnClickListener() {
		public void onClick(View v) {
		}
	};
	private View.OnClickListener saveClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if(Boolean.FALSE.equals(submitted)){
				String content = contentInput.getText().toString();
				// Newlines and spaces are removed before the emptiness check, so text made only of
				// these counts as empty, while tabs are kept.
				content = content.replaceAll("\n", "");
				content = content.replaceAll(" ", "");
				if(content.equals("")){
					entity.showFailToast(Function.GetResourcesString(R.string.m_setting_suggestion_content_is_empty), false);
					return;
				}
				String contact = contactInput.getText().toString();
				contact = contact.replaceAll(" ", "");
				contact = contact.replaceAll("\n","");
				// Length is counted after blanks are removed: "12 34 5" becomes "12345", which has
				// 5 characters and is refused. The empty test is already covered by the length
				// test.
				if(contact.equals("") || contact.length()<6){
					entity.showFailToast(Function.GetResourcesString(R.string.m_setting_suggestion_contact_is_empty), false);
					return;
				}
				// The progress toast shows before the background submit starts.
				entity.showProgressToast(Function.GetResourcesString(R.string.refresh_progressing), true);
				DelegateAgent ath = new DelegateAgent();
				ath.SetThreadListener(submitListener, submitListener);
				ath.executeEvent_Logic_Thread();
			}
			else{
				entity.ToBackActivity();
			}
		}
	};
	CallBackListener submitListener = new CallBackListener() {
		@Override
		public void EventActivated(EventArges eventParameters) {
		}
	};

	/**
	 * Exposes the save handler so the host can attach it to its own control.
	 */
	public View.OnClickListener getSaveListener(){
		return this.saveClickListener;
	}
}
