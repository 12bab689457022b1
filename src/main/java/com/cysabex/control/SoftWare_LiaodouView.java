/*
 * A compound view that inflates its own layout into itself and exposes a single text field for
 * showing an amount, which callers set through setMoney. Both constructors end up running the same
 * inflation, so the cached views are ready once construction finishes.
 */
package com.cysabex.control;

import com.jalreren.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SoftWare_LiaodouView extends LinearLayout {
	private LinearLayout contentLayout;
	public TextView m_textView; 
	
	public void setMoney(String  money){
		this.m_textView.setText(money);
	}
	
	public SoftWare_LiaodouView(Context context,AttributeSet attrs) {
		super(context,attrs);		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
		// Inflating with this as the root attaches the layout's views under this LinearLayout, so
		// the findViewById calls below only work after this line.
		inflater.inflate(R.layout.software_liaodou_view, this);
		this.contentLayout = (LinearLayout)findViewById(R.id.software_liaodouview_content);
		this.m_textView = (TextView)findViewById(R.id.software_liaodouview_money);
	}
	
    public SoftWare_LiaodouView(Context context) {
        this(context, null);
        
    }
}
