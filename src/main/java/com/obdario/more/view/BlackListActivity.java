/*
 * Shows the blocked-user list. onCreate fills it from the store kept by UserInfoService and starts
 * a BlackListTask that reports back through this ResultCallback. onResult is the single callback
 * for several result ids, and they share userList, userAdapter, loadingDialog and selectedUser. Id
 * 1 delivers a user list that replaces the shown one and is written into the store. Ids 2 and 3
 * remove selectedUser when their flag is true, and id 3 also removes it from the store. onResume
 * reloads the stored list every time the screen returns.
 */
package com.obdario.more.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalreren.R;
import com.obdario.user.session.UserInfoService;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.control.dialog.MyToast;
import com.obdario.list.adapter.BlackListAdapter;
import com.obdario.list.task.BlackListTask;
import com.obdario.net.callback.ResultCallback;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.view.BaseActivity;

import java.util.ArrayList;
import java.util.Map;

public class BlackListActivity extends BaseActivity implements ResultCallback,View.OnClickListener {

	private ListView										listView;
	/**
	 * onCreate and onResume replace this list with the one from getBlacklist and pass it to the
	 * adapter. Id 1 in onResult then refills it in place.
	 */
	private ArrayList<UserBaseInfo> userList = new ArrayList<UserBaseInfo>();
	private BlackListAdapter							userAdapter;
	private int pageIndex = 0;
	/**
	 * Page 0 with size 1000 is the only request sent, so the whole list is asked for in one page.
	 */
	private int pageSize = 1000;
	private RelativeLayout									emptyLayout;
	UserInfoService blackListDao = new UserInfoService();
	LoadingDialog loadingDialog;
	int currentPage = 1;
	/**
	 * Nothing in this file assigns it, yet the id 3 branch calls getUserid on it, so it must be
	 * non-null before that result arrives.
	 */
	UserBaseInfo selectedUser = null;
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.navbar_leftButton) {
			this.finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		this.initActivity(savedInstanceState, false);
		setContentView(R.layout.activity_black_list);
		
		userList.clear();
		userList = blackListDao.getBlacklist();
		BlackListTask task = new BlackListTask(this);
		// Both values are passed as strings, page index first and page size second.
		task.executeTask(new String[] { String.valueOf(pageIndex), String.valueOf(pageSize) });
		
		emptyLayout = (RelativeLayout) findViewById(R.id.block_not_person);
		Button leftBtn = (Button) findViewById(R.id.leftButton);
		emptyLayout = (RelativeLayout) findViewById(R.id.block_not_person);
		
		listView = (ListView) findViewById(R.id.block_persons);
		userAdapter = new BlackListAdapter(this, userList);
		listView.setAdapter(userAdapter);
		listView.setOnItemLongClickListener(new BlackListItemLongClickListener(this));
		listView.setOnItemClickListener(new BlackListItemClickListener(this));
	}
	
	@Override
	protected void onResume() {
		// Reloads from the store on each resume, hands the new list object to the adapter and
		// toggles the views. With 0 users the empty layout shows and the list hides; otherwise the
		// reverse.
		userList.clear();
		userList = blackListDao.getBlacklist();
		userAdapter.setUsers(userList);
		listView.setAdapter(userAdapter);
		userAdapter.notifyDataSetChanged();
		if (userList.size() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
		super.onResume();
	}

	@Override
	public void onResult(int id, Map<String, Object> map) {
		// Id 1 carries its users under "list". A null or empty list changes nothing, so an empty
		// result leaves the locally loaded users on screen.
		if (id == 1) {
			ArrayList<UserBaseInfo> userList = new ArrayList<UserBaseInfo>();
			userList = (ArrayList<UserBaseInfo>) map.get("list");
			if (userList != null && userList.size() > 0) {
				// The list is cleared and refilled rather than reassigned, so the same object last
				// given to the adapter gets the new users.
				this.userList.clear();
				this.userList.addAll(userList);
				userAdapter.notifyDataSetChanged();
				emptyLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				for (int i = 0; i < userList.size(); i++) {
					UserBaseInfo info = userList.get(i);
					// Each received user is recorded in the store with its userid and dateline,
					// and its base info is saved too.
					blackListDao.addToBlacklist(info.getUserid(), info.getDateline());
					blackListDao.saveUserBaseInfo(info);
				}
			}
		} else if (id == 2) {
			// The dialog is dismissed and cleared before the flag is read, so it closes whether or
			// not the user is removed.
			if (loadingDialog != null) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
			// The cast and unboxing throw a NullPointerException if the map holds no value under
			// this key.
			boolean jsonParseFail = (Boolean) map.get("");
			if (jsonParseFail) {
				userList.remove(selectedUser);
				userAdapter.setUsers(userList);
				userAdapter.notifyDataSetChanged();
				MyToast.showToast(BlackListActivity.this, "", Toast.LENGTH_SHORT);
			}
		} else if (id == 3) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
			boolean jsonParseFail = (Boolean) map.get("");
			if (jsonParseFail) {
				userList.remove(selectedUser);
				// The user is removed from the store as well as the screen, so the next onResume
				// reload does not bring them back.
				blackListDao.removeFromBlacklist(selectedUser.getUserid());
				// With users left, the empty view hides. With none, it shows. Only the empty
				// view's visibility is changed here.
				if (userList.size() > 0) {
					emptyLayout.setVisibility(View.GONE);
					userAdapter.setUsers(userList);
					userAdapter.notifyDataSetChanged();
				} else {
					userAdapter.notifyDataSetChanged();
					emptyLayout.setVisibility(View.VISIBLE);
				}
			}
		}

	}
}
