/*
 * Shows a numeric field limited to four characters, prefilled from Config.g_cityCode, and makes
 * the activity's right title button visible with the save label. The button is found on the
 * window's decor view, not this view's layout. initViews does not attach saveListener to it; the
 * listener is handed out through getSaveListener.
 */
package com.jalreren.views.updatechild;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cysabex.init.Config;
import com.jalreren.R;
import com.jalreren.main.entity.EntityUpdateChild;
import com.jalreren.views.HelperBaseView;

public class View_Setting_CityCode extends HelperBaseView {
	 EntityUpdateChild activity5;
	 private Button btn_save;
	 private View view;
	
	 EditText name;
	public View_Setting_CityCode(EntityUpdateChild activity) {
		super(activity);
		this.activity5 =activity;
		this.setViewLayout(R.layout.view_setting_citycode);
		this.initViews();
	}
    private void initViews(){ 
		 view= activity5.getWindow().getDecorView();
		 btn_save=(Button)view.findViewById(R.id.btn_right);
		 name=(EditText)this.getSuperView().findViewById(R.id.view_setting_name);

		 btn_save.setVisibility(View.VISIBLE);
		 btn_save.setText(R.string.save);
		 /*
		  * 长度为4位
		  */
		 InputFilter[] filters={new InputFilter.LengthFilter(4)};
		 name.setFilters(filters);
		//输入类型为数字键盘
		 name.setInputType(InputType.TYPE_CLASS_NUMBER);

		 // The length filter is set first and TextView applies filters in setText, so a longer
		 // stored code is shown cut to its first four characters. A null code shows as empty.
		 name.setText(Config.g_cityCode==null?"":Config.g_cityCode);
	}
    
    private View.OnClickListener saveListener=new CityCodeSaveClickListener(this);

	
	public View.OnClickListener getSaveListener(){
		return this.saveListener;
	}

}
