/*
 * A Dialog base that records the context and the window at construction, holds two free-form tags
 * and writes window layout params. The tag setters return the dialog so calls can be chained.
 */
package com.cysabex.control.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import com.jalreren.R;

public class DialogBase extends Dialog {

	protected Window window = null;
	protected Object tag = null;
    protected Object tag2;
    protected Context context;

	public DialogBase(Context context) {
		// The single-argument constructor always uses custom_dialog_theme.
		super(context,R.style.custom_dialog_theme);
		this.context=context;
		window=getWindow();
	}

	public DialogBase(Context context, int theme) {
		super(context, theme);
		this.context=context;
		window=getWindow();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	public Object getTag() {
		return tag;
	}
    public Object getTag2() {
        return tag2;
    }

	public DialogBase setTag(Object tag) {
		this.tag = tag;
		return this;
	}
    public DialogBase setTag2(Object tag) {
        this.tag2 = tag;
        return this;
    }

    public Context getSuperContext() {
        return this.context;
    }

	public void setProperty(WindowManager.LayoutParams lp) {
		// Writes through the window captured in the constructor.
		window.setAttributes(lp);
	}
}
