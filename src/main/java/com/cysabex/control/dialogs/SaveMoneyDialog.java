/*
 * A dialog, in the MessageDialog style by default, that shows one amount string from the
 * save_money_dialog layout; every constructor runs initViews, so setText works right after
 * construction.
 */
package com.cysabex.control.dialogs;

import android.content.Context;
import android.widget.TextView;

import com.jalreren.R;

public class SaveMoneyDialog extends DialogBase {
    private TextView amountView;
    
	public SaveMoneyDialog(Context context) {
		super(context, R.style.MessageDialog);
		initViews();
	}

	public SaveMoneyDialog(Context context, int theme) {
		super(context, theme);
		initViews();
	}
	
	private void initViews(){
		setContentView(R.layout.save_money_dialog);
		amountView = (TextView)findViewById(R.id.Save_Money_Amount);
	}
	
	public void setText(String moneyStr){
		amountView.setText(moneyStr);
	}

}
