/*
 * Hosts a grid of live-room menu entries and keeps the camera mirror setting. The list is handed
 * in through setMenus before the view is built; onCreateView builds the adapter from it and routes
 * grid taps to a MenuItemClickListener, which calls into the LiveRoomFragment set by
 * setMenuClickListener. toggleMirror flips the mirror flag, broadcasts it app-wide and refreshes
 * the adapter's text visibility.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.jalreren.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.action.ActionConstants;
import com.obdario.live.streaming.entity.LiveMenu;
import com.obdario.live.adapter2.LiveMenuAdapter;
import com.obdario.live.room.LiveRoomFragment;

import java.util.ArrayList;

public class LiveMenuFragment extends Fragment {
	private View rootView;
	private ArrayList<LiveMenu> menus;
	private GridView menuGrid;
	LiveMenuAdapter menuAdapter;

	LiveRoomFragment menuClickListener;

	/**
	 * Mirroring starts on, and each toggleMirror call flips it, so two calls bring it back to
	 * true.
	 */
	boolean mirrorOn = true;

	public LiveMenuFragment() {
	}

	// 切换镜像并通知直播间与菜单
	static void toggleMirror(LiveMenuFragment fragment) {
		if (fragment.mirrorOn) {
			fragment.mirrorOn = false;
		} else {
			fragment.mirrorOn = true;
		}

		Intent intent = new Intent(ActionConstants.LIVE_SET_MIRROR_ACTION);
		// The broadcast carries the new value, for example false after the first toggle from the
		// initial true.
		intent.putExtra("isMirror", fragment.mirrorOn);
		ApplicationBase.appContext.sendBroadcast(intent);
		fragment.menuAdapter.setTextVisible(fragment.mirrorOn);
		fragment.menuAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The cached view is reused when the view is recreated. It must be detached from its old
		// parent first, since a view that already has a parent cannot be added to another.
		if (rootView != null) {

			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.fragment_live_menu, container, false);
			menuGrid = (GridView) rootView.findViewById(R.id.gv_live_menu);
			// The adapter is only created when menus were set beforehand and an activity is
			// attached; otherwise the grid is left without an adapter.
			if (menus != null && getActivity() != null) {
				if (menuAdapter == null) {
					menuAdapter = new LiveMenuAdapter(menus, getActivity());
					menuGrid.setAdapter(menuAdapter);
				} else {
					menuAdapter.notifyDataSetChanged();
				}
			}

			menuGrid.setOnItemClickListener(new MenuItemClickListener(this));
		}
		return rootView;
	}

	/**
	 * The first call keeps the caller's list itself. Later calls replace that list's contents in
	 * place and do not notify the adapter.
	 */
	public void setMenus(ArrayList<LiveMenu> menus) {
		if (this.menus == null) {
			this.menus = menus;
		} else {
			this.menus.clear();
			this.menus.addAll(menus);
		}

	}

	public void setMenuClickListener(LiveRoomFragment menuClickListener) {
		this.menuClickListener = menuClickListener;
	}
}
