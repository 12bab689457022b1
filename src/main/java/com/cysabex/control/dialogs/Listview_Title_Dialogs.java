/*
 * Shows a plain list dialog from the dialogs_followed layout, without any anchoring to another
 * view. Items given to SetItems reach the adapter only when show() runs updateAdapter. Item taps
 * and cancels go to one Listview_Title_Dialogs$IDriftDialogs listener, which SetListener wires
 * only when a context exists.
 */
package com.cysabex.control.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cysabex.control.adapter.DialogsMenuListListAdapter;
import com.cysabex.control.info.DialogsMenuItemInfo;
import com.cysabex.util.SystemEnum;
import com.cysabex.util.SystemEnum.DialogPick;
import com.jalreren.R;
import com.jalreren.views.ViewConfig;

import java.util.ArrayList;

public class Listview_Title_Dialogs extends DialogBase {
	ListView listView = null;
	LinearLayout rootLayout = null;
	DialogsMenuListListAdapter adapter = null;
	ArrayList<DialogsMenuItemInfo> items = null;
	Context anchorContext = null;
	LinearLayout switchLayout;

	public Listview_Title_Dialogs(Context context) {
		// Views are inflated only with a non-null context; the outside-tap cancel is set either
		// way.
		super(context);
		anchorContext = context;
		if (this.rootLayout == null && context != null) {
			rootLayout = (LinearLayout) LayoutInflater.from(anchorContext)
					.inflate(R.layout.dialogs_followed, null);
			listView = (ListView) rootLayout
					.findViewById(R.id.dialogsfollowed_listview);
			
			switchLayout = (LinearLayout) rootLayout.findViewById(R.id.custlinearlayout);

		}
		this.setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 3.显示样式和之前所设置的布局样式文句
		super.setContentView(rootLayout);
	}
	
	public void setCustSwitchLayoutWidth(int width){
		// The width is scaled by GetScreenScaleSize, and the cast needs a LinearLayout parent.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)switchLayout.getLayoutParams();
		params.width = ViewConfig.GetScreenScaleSize(width);
		switchLayout.setLayoutParams(params);
	}

	Listview_Title_Dialogs$IDriftDialogs listener = null;

	/**
	 * 按钮列表的点击事件回调方法
	 */
	public void SetListener(Listview_Title_Dialogs$IDriftDialogs listener) {
		this.listener = listener;
		if (this.anchorContext != null) {
			this.setClickListeners();
		}
	}

	/**
	 * 设置控件的点击事件
	 */
	void setClickListeners() {
		if (this.listener != null) {
			this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// Out-of-range taps are ignored. When the item's CanOnClickCancel is set, the
					// dialog is cancelled after the listener returns.
					if (listener != null && items != null
							&& position >= 0 && position < items.size()) {

						listener.EventActivated(
								SystemEnum.DialogPick.ListItemClick, position,
								Listview_Title_Dialogs.this, items.get(position));

						if (items.get(position).CanOnClickCancel) {
							Listview_Title_Dialogs.this.cancel();
						}
					}
				}
			});
			// Each cancel reports CancelDiaLod with View.NO_ID and a null item.
			setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(android.content.DialogInterface dialog) {
					if (listener != null) {
						listener.EventActivated(
								SystemEnum.DialogPick.CancelDiaLod,
								View.NO_ID, Listview_Title_Dialogs.this, null);
					}
				}
			});
		}
	}

	void updateAdapter() {
		// The first show creates the adapter with the button_setsign_style row background; later
		// shows pass the current list to it.
		if (adapter == null) {
			adapter = new DialogsMenuListListAdapter(anchorContext, items);
			adapter.setItemBackground(R.drawable.button_setsign_style);
			listView.setAdapter(adapter);
		} else {
			adapter.SetItems(items);
		}
	}

	public void dispose(){
	}

	@Override
	public void show() {
		updateAdapter();
		super.show();
	}


	public void SetItems(ArrayList<DialogsMenuItemInfo> items) {

		// The old list is cleared in place. Nothing is notified here, so the new list appears only
		// on the next show.
		if (this.items != null && this.items != items) {
			this.items.clear();
		}
		this.items = null;
		this.items = items;
	}

	@Override
	public void cancel() {
		this.cancel(false);
	}

	/**
	 * dispose runs only when asked for, and before the base cancel.
	 */
	public void cancel(boolean dispose) {
		if(dispose)
			dispose();
		super.cancel();
		
	}
}
