/*
 * Callback for the accost-tips dialog shown over Multipic_LookBigImage. Confirming dismisses the
 * dialog, records that the tips were shown, and carries out the pending accost. Both outcomes hide
 * the navigation bar on the given layout again.
 */
package com.obdario.dynamic.view;

import android.view.View;
import android.widget.LinearLayout;

import com.obdario.common.util.AppUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.view.ChatDialogFragment;

class PopupDismissListener implements ChatDialogFragment.DialogCallback
{
	final Multipic_LookBigImage image;
	final ChatDialogFragment dialog;
	final LinearLayout layout;

	PopupDismissListener(Multipic_LookBigImage image,ChatDialogFragment dialog,LinearLayout layout){
		this.image = image;
		this.dialog = dialog;
		this.layout = layout;
	}
    @Override
    public void onEnsure(String chatMessages)
    {
		dialog.dismiss();
		layout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		// The key is per user: user id 42 gives "popedAccostTips42". The chatMessages argument is
		// ignored, and cancel leaves this flag unset.
		AppUtils.saveBooleanPreference("popedAccostTips" + ApplicationBase.getUserInfo().getUserid(), true);
		image.handleAccost(image.accostInfo);
    }
    
    @Override
    public void cancel() {
		layout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
