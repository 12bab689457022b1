/*
 * Handles taps on MenuDialog rows. A tip flag stored as shown is cleared on the item and in
 * preferences, and then the listener is told of the pick. The dialog is cancelled when cancelable2
 * is set, unless the item is hidden or disabled.
 */
package com.obdario.common.dialog;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {

	final MenuDialog dialog;
	
	ListItemClickListener(MenuDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			MenuItem item = dialog.items.get(position);
			// Taps on rows marked not visible are ignored completely, including the tip and the
			// cancel.
			if(!item.visible){
				return;
			}
			CustomzieHelp.AppNewTipType newTip = item.newTip;
			if(newTip!=CustomzieHelp.AppNewTipType.NONE&&CustomzieHelp.isTipShown(newTip)){
				item.newTip = CustomzieHelp.AppNewTipType.NONE;
				CustomzieHelp.setTipShown(newTip, false);
			}
			if (this.dialog.listener != null) {
				this.dialog.listener.onItemPick(item.itemId, dialog,
						item, null);
			}
			if(!item.enabled){
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (this.dialog.cancelable2) {
			this.dialog.cancel();
		}
	}

	
}
