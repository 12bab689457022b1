/*
 * Shows a pop-up menu list pinned near the top-right corner and reports the chosen item, or a
 * cancel, through an ICorcerDialogCallBack. initView builds the list and adapter in the
 * constructor; SetItems feeds the adapter and keeps the list for GetMenuItem lookups. Item taps
 * and cancellation both go through onMenuItemClicked, which picks the menu id sent back.
 */
package com.cysabex.control.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cysabex.control.adapter.CorcerDialogAdapter;
import com.cysabex.control.info.DialogsMenuItemInfo;
import com.jalreren.R;
import com.jalreren.views.ViewConfig;

import java.util.ArrayList;
import java.util.List;

public class CorcerDialog extends DialogBase {

	public CorcerDialog(Context context) {
		super(context, R.style.Theme_FullScreenFullscreen_No_Animation);
		initView();
	}

	public CorcerDialog(Context context, int theme) {
		super(context, theme);
		initView();
	}

	// ----------------------------------View area-----------------------

	private View contentView;
	private CorcerDialogAdapter adapter;
	private ListView listView;

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The tapped row is read from the adapter, and a null entry is ignored.
			DialogsMenuItemInfo menuItem = (DialogsMenuItemInfo) adapter
					.getItem(position);
			if (menuItem == null)
				return;
			onMenuItemClicked(menuItem);

		}
	};
	private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

		@Override
		public void onCancel(DialogInterface dialog) {
			// Cancelling, including a touch outside, is reported as a null item, which
			// onMenuItemClicked turns into menu id -1000.
			onMenuItemClicked(null);
		}
	};

	private void initView() {
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); // 去除模糊背景
		contentView = LayoutInflater.from(getContext()).inflate(
				R.layout.popmenu, null);
		adapter = new CorcerDialogAdapter(this.getContext());
		listView = (ListView) contentView.findViewById(R.id.pop_menu_listview);
		listView.setOnItemClickListener(itemClickListener);
		listView.setAdapter(adapter);
		this.setCanceledOnTouchOutside(true);
		this.setOnCancelListener(cancelListener);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		Window window = this.getWindow();
		// Clearing the decor padding and using full width lets the menu span the screen edge to
		// edge.
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lay = window.getAttributes();
		lay.width = WindowManager.LayoutParams.MATCH_PARENT;
		lay.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lay);
		this.setContentView(contentView);
		// Returning true consumes every touch on the content view itself so it goes no further.
		contentView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}

	public void setPosition(int x, int y) {
		WindowManager.LayoutParams lay = this.getWindow().getAttributes();
		// Offsets are scaled and measured from the right and top edges because gravity is RIGHT |
		// TOP.
		lay.x = ViewConfig.GetScreenScaleSize(x);
		lay.y = ViewConfig.GetScreenScaleSize(y);
		lay.gravity = Gravity.RIGHT | Gravity.TOP;
		this.getWindow().setAttributes(lay);
	}
	
	/**
	 * Same list given to the adapter, kept so GetMenuItem can search it.
	 */
	List<DialogsMenuItemInfo> items;

	final void onMenuItemClicked(DialogsMenuItemInfo menuItem) {
		if (callback != null) {
			if (menuItem == null) {
				// -1000 marks a cancel; menuItem and param are then null.
				callback.CallBack(-1000, this, null, null);
				return;
			}
			callback.CallBack(menuItem.MenuId, this, menuItem, null);
			// Items with CanOnClickCancel false leave the menu open after the callback.
			if (menuItem.CanOnClickCancel == true)
				this.dismiss();
		}
	}

	private ICorcerDialogCallBack callback = null;

	public void SetListener(ICorcerDialogCallBack callback) {
		this.callback = callback;
	}

	public void SetItems(List<DialogsMenuItemInfo> items) {
		// Null becomes an empty list so the adapter and GetMenuItem never see null.
		if (items == null)
			items = new ArrayList<DialogsMenuItemInfo>();
		this.items=items;
		adapter.setData(items);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Returns the first item whose MenuId matches, or null if none or no items were set.
	 */
	public DialogsMenuItemInfo GetMenuItem(int menuId) {
		DialogsMenuItemInfo menuItem = null;
		if (items != null) {
			for (DialogsMenuItemInfo item : items) {
				if (item.MenuId == menuId) {
					menuItem = item;
					break;
				}
			}
		}
		return menuItem;
	}

	public interface ICorcerDialogCallBack {
		public void CallBack(int menuId,CorcerDialog dialog,Object menuItem,Object param);
	}

}
