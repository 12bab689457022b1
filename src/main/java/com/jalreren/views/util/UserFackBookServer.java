/*
 * An activity for a feedback form. onCreate inflates the layout, looks up the name and content
 * inputs, the submit, cancel, anonymous and back controls, a GIF view and a RemoveClothImageView,
 * then attaches one listener object to each of four controls. Views must be looked up first,
 * because bindListeners uses the fields that initViews fills.
 */
package com.jalreren.views.util;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.cysabex.control.RemoveClothImageView;
import com.cysabex.control.gif.GifView;
import com.cysabex.control.gif.GifView.GifImageType;
import com.jalreren.R;

/**
 * 意见反馈业务处理
 */
public class UserFackBookServer extends Activity {

	EditText nameInput;
	EditText contentInput;
	Button submitButton;
	Button cancelButton;
	RadioButton anonymousRadio;
	ImageView backImage;
	GifView coverGif;
	RemoveClothImageView clothRemoveView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.user_fackbook);
		this.initViews();
		this.bindListeners();
	}

	void initViews() {
		nameInput = (EditText) this.findViewById(R.id.userFackbook_name);
		contentInput = (EditText) this.findViewById(R.id.userFackbook_Content);
		submitButton = (Button) this.findViewById(R.id.userFackbook_submit);
		cancelButton = (Button) this.findViewById(R.id.userFackbook_cancel);
		anonymousRadio = (RadioButton) this.findViewById(R.id.userFackbook_anonymous);
		backImage = (ImageView) this.findViewById(R.id.userFackbook_back);
		coverGif = (GifView) this.findViewById(R.id.userFackbook_cover);
		// The GIF view's image type is set to COVER as soon as it is looked up.
		coverGif.setGifImageType(GifImageType.COVER);
		clothRemoveView = (RemoveClothImageView) this.findViewById(R.id.userFackbook_rcb);
	}

	/**
	 * 绑定事件
	 */
	void bindListeners() {
		// Each listener gets this activity as its constructor argument. Calling this method before
		// initViews would throw NullPointerException on the unset fields.
		this.submitButton.setOnClickListener(new SubmitClickListener(this) );
		this.cancelButton.setOnClickListener(new CancelClickListener(this) );
		this.backImage.setOnClickListener(new ImageClickListener(this) );  
		this.anonymousRadio.setOnCheckedChangeListener(new AnonymousCheckListener(this) );		
	}
}
