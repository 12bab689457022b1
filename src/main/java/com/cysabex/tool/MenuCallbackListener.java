package com.cysabex.tool;

import android.content.Intent;

import com.cysabex.control.CustomizeMenu;
import com.cysabex.control.info.SystemMenuInfo;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.jalreren.Main;
import com.jalreren.views.util.IntroduceUI;

/**
 * The public option menu (MenuInfoManager): 1000 feature preview (introduction), 1001 settings
 * (tab 4), 1002 quit. Arguments: (menu, item).
 */
public class MenuCallbackListener implements CallBackListener {
	@Override
	public void EventActivated(EventArges eventParameters) {
		if (eventParameters == null || !(eventParameters.getEventAges() instanceof SystemMenuInfo)) return;
		CustomizeMenu menu = (CustomizeMenu) eventParameters.getSender();
		switch (((SystemMenuInfo) eventParameters.getEventAges()).Menu_Id) {
		case 1000:
			menu.getContext().startActivity(new Intent(menu.getContext(), IntroduceUI.class));
			break;
		case 1001:
			AppTool.GotoMainTabIndex(4);
			break;
		case 1002:
			Main.quitApp(menu.getContext());
			break;
		default:
			break;
		}
	}
}
