/*
 * Button made of an icon and a label inflated into this LinearLayout. Its text, icons and text
 * colours are read from the ruond_ico_buttom styled attributes. setEnabled keeps its own enabled
 * flag and swaps the on/off background unless ClearButtonBackBround was called. It also shows the
 * icon either in colour or as a grayscale copy. Touches go to a ButtonTouchListener built from
 * this view.
 */
package com.cysabex.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysabex.event.FastCallBack;
import com.cysabex.util.BitmapOperate;
import com.jalreren.R;

public class RoundIcoButtom extends LinearLayout 
{
    Context context = null;
    View rootView;
    TextView textView;
    ImageView iconView;
    String text=null;
    int iconResId = 0;
    int secondaryIconResId = 0;
    int textColorNormal = R.color.white;
    int textColorDisabled = R.color.gray;
    boolean enabled =true;
    public FastCallBack ViewCallBack = null;
    public RoundIcoButtom(Context context)
    {
        super(context);
        this.context =context;
        initView();
    }

    public RoundIcoButtom(Context context, AttributeSet attrs)
    {
        super(context,attrs);
        this.context =context;
        TypedArray t = context.obtainStyledAttributes(attrs,R.styleable.ruond_ico_buttom);
        // The indices are positions in R.styleable.ruond_ico_buttom. Missing text becomes an empty
        // string.
        CharSequence c = t.getText(0);
        this.text = (c==null?"":c.toString());
        this.iconResId = t.getResourceId(2, 0);
        this.secondaryIconResId = t.getResourceId(1, 0);
        this.textColorNormal =  t.getResourceId(4,R.color.white);
        this.textColorDisabled = t.getResourceId(3,R.color.gray);
        t.recycle();
        initView();
    }
    
    private void initView()
    {
    	if (this.rootView == null)
    	{
	    	LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// With attachToRoot set to true, inflate returns the root, so rootView is this layout
			// itself and the LinearLayout cast below holds.
			this.rootView = inflater.inflate(R.layout.round_ico_buttom,this, true);
			this.rootView.setBackgroundResource(R.drawable.buttom_back_big_on);
			((LinearLayout)rootView).setGravity(Gravity.CENTER);
			this.textView =(TextView)this.rootView.findViewById(R.id.round_ico_buttom_text);
			this.iconView = (ImageView)this.rootView.findViewById(R.id.round_ico_buttom_icon);
			// touchListener is a field initializer, so it is set before this constructor body
			// runs.
			this.rootView.setOnTouchListener(this.touchListener);
			SetInfo(this.text==null ? "" : this.text,this.iconResId,this.secondaryIconResId);
    	}
	}
    boolean backgroundCleared = false;
    public void SetInfo(String text,int iconResId,int secondaryIconResId)
    {
    	iconView.setImageResource(iconResId);
    	textView.setText(text);
    	this.iconResId = iconResId;
    	// The secondary icon is only stored; SetInfo displays iconResId alone.
    	this.secondaryIconResId = secondaryIconResId;
    	this.text = text;
    }
    public void ClearButtonBackBround()
    {
    	this.backgroundCleared = true;
    	// rootView is this view, so both calls clear the same background.
    	this.rootView.setBackgroundResource(0);
    	this.setBackgroundResource(0);
    }
 public void setTextColor(int textColorNormal,int textColorDisabled)
 {
	 this.textColorDisabled= textColorDisabled;
	 this.textColorNormal =textColorNormal;
 }
 
 public void setTextSize(int textSize)
 {
	 this.textView.setTextSize(textSize);
 }
 @Override
 public void setEnabled(boolean enabled)
 {
	 // super.setEnabled is not called, so View's own enabled state is untouched and only isEnabled
	 // reflects this flag.
	 this.enabled = enabled;
	 if (this.enabled)
	 {
		 if(!this.backgroundCleared)rootView.setBackgroundResource(R.drawable.buttom_back_big_on);
		 iconView.setImageResource(iconResId);
	 }
	 else
	 {
		 if(!this.backgroundCleared)rootView.setBackgroundResource(R.drawable.buttom_back_big_off);
		 // A new grayscale drawable is built from iconResId each time the button is disabled.
		 iconView.setImageDrawable(BitmapOperate.toGrayscaleByDrawable(iconResId));
	 }
 }
 @Override
 public boolean isEnabled()
 {
	 return this.enabled;
 }
 
 OnTouchListener touchListener = new ButtonTouchListener(this);
 
}
