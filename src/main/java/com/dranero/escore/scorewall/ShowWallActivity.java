package com.dranero.escore.scorewall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dranero.escore.sdk.widget.WallInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分墙页面: 载入广告列表, 每行一个广告标题, 点一行下载或打开它; 失败时显示原因.
 */
public class ShowWallActivity extends Activity {
	ListView listView;
	TextView messageView;
	final List<WallInfo> ads = new ArrayList<WallInfo>();
	ArrayAdapter<String> adapter;

	public static void start(Context context, int pageType) {
		Intent intent = new Intent(context, ShowWallActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				ads.clear();
				adapter.clear();
				for (Object o : (List) msg.obj) {
					WallInfo info = (WallInfo) o;
					ads.add(info);
					adapter.add(info.title);
				}
				messageView.setVisibility(View.GONE);
				break;
			case 5:
			case 6:
				messageView.setText(msg.getData().getString("message"));
				messageView.setVisibility(View.VISIBLE);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		messageView = new TextView(this);
		listView = new ListView(this);
		root.addView(messageView);
		root.addView(listView);
		setContentView(root);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ScoreAdListSDK.getInstance(ShowWallActivity.this).downloadAd(ads.get(position));
			}
		});
		ScoreAdListSDK.getInstance(this).getAdInitInfo(10, 1, handler);
	}

	@Override
	protected void onDestroy() {
		ScoreAdListSDK.getInstance(this).onDestroy();
		super.onDestroy();
	}
}
