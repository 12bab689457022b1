/*
 * Edit screen for a saved role text. On construction it reads "cointruth_role" from the current
 * account's preferences file into the role edit box and sets up the shared progress dialog used
 * while saving. Saving uses a SetRoleSaveClickListener from getSaveListener together with
 * saveCallback, both of which hold this view.
 */
package com.jalreren.views.updatechild;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.cysabex.event.CallBackListener;
import com.cysabex.init.AppSetting;
import com.cysabex.init.LoginUserSession;
import com.cysabex.util.StringUtil;
import com.jalreren.R;
import com.jalreren.main.entity.EntityUpdateChild;
import com.jalreren.views.HelperBaseView;

public class View_BigShow_SetRole extends HelperBaseView {
	SharedPreferences preferences;
	String truthRole;
	EditText roleEdit;
	EntityUpdateChild updateChild; // 处理子视图类引用

	public View_BigShow_SetRole(EntityUpdateChild childView) {
		super(childView);
		this.updateChild = childView;
		initView();
	}

	private void initView() {
		setViewLayout(R.layout.view_big_show_set_role);
		// The preferences file is per account: the last login name plus "_bigshow", in private mode.
		// Each user therefore sees their own saved role.
		preferences = AppSetting.ThisApplication.getSharedPreferences(LoginUserSession.getLastUserName() + "_bigshow",
				Context.MODE_PRIVATE);
		truthRole = preferences.getString("cointruth_role", null);
		roleEdit = (EditText) getSuperView().findViewById(R.id.role_edit);
		// A missing or empty saved role leaves the box blank instead of showing null.
		if (!StringUtil.StringEmpty(truthRole)) {
			roleEdit.setText(truthRole);
		} else {
			roleEdit.setText("");
		}
		// Clearing focus keeps the box from being focused when the screen opens.
		roleEdit.clearFocus();
		updateChild.GetProgreeDialogs().setTitle(this.getResources().getString(R.string.saving_role));
		// The dialog cannot be cancelled, so a save in progress can't be dismissed with the back
		// key.
		updateChild.GetProgreeDialogs().setCancelable(false);
	}

	public View.OnClickListener getSaveListener() {
		return new SetRoleSaveClickListener(this);
	}

	/**
	 * Built once per view, holding this view.
	 */
	CallBackListener saveCallback = new SetRoleSaveCallback(this);

}
