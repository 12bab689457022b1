/*
 * Contract for platform-specific adjustments to a DatePicker and a view, handed out by
 * SystemPlatform.GetAppPlatformChange.
 */
package com.cysabex.phone;

import android.view.View;
import android.widget.DatePicker;

public interface SystemPlatform$AppPlatformChange
{
	//设置日期选择器
	public void SetDatePicker(DatePicker datePicker,int iForder,int iList);
	public void SetHardwareCancel_View(View view);

}
