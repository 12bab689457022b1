/*
 * A frame layout that lists a user's short videos in a grid and lets the app's own user add more.
 * bind stores the user and starts a paged request through BlogSubmitTask. VideoListCallback later
 * fills the adapter, advances offset, clears loading and switches between the grid, the two empty
 * layouts and the add box. Those fields are package-visible because the callback and
 * VideoItemClickListener use them directly. The context must be an Activity for the add buttons.
 */
package com.obdario.nearby.view.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalreren.R;
import com.obdario.e.blogtask.BlogSubmitTask;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.adapter.ShortVideoAdapter;
import com.obdario.dynamic.view.Dynamic_Multipic_Activity;
import com.obdario.html.NetworkUtil;
import com.obdario.net.callback.ResultCallback;
import com.obdario.user.model.UserInfo;

public class SVideoView extends FrameLayout implements View.OnClickListener {

	public SVideoView(@NonNull Context context) {
		this(context, null);
	}

	public SVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Field initializers such as callback run after the FrameLayout constructor and before
	 * initView.
	 */
	public SVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		inflater = LayoutInflater.from(context);
		initView();
	}

	Context context;
	private LayoutInflater inflater;
	LinearLayout videoListLayout;
	RelativeLayout videoListLayout2;
	private NoScrollGridView gridView;
	private TextView emptyText;
	private TextView addVideoButton;
	private TextView addVideoButton2;
	RelativeLayout addBox;
	ShortVideoAdapter adapter;
	UserInfo userInfo;

	public void initView() {
		// Inflates with this as root, so the layout's views become children of this frame layout.
		View view = inflater.inflate(R.layout.short_video_view, this);
		this.addBox = (RelativeLayout) view.findViewById(R.id.add_box);
		this.addVideoButton2 = (TextView) view.findViewById(R.id.add_video_button2);
		this.videoListLayout = (LinearLayout) view.findViewById(R.id.view_videolist);
		this.videoListLayout2 = (RelativeLayout) view.findViewById(R.id.view_videolist2);
		this.addVideoButton = (TextView) view.findViewById(R.id.add_video_button);
		addVideoButton.setOnClickListener(this);
		addVideoButton2.setOnClickListener(this);
		this.gridView = (NoScrollGridView) view.findViewById(R.id.gv_gift_list);
		this.emptyText = (TextView) view.findViewById(R.id.tv_empty);
		this.adapter = new ShortVideoAdapter(this.context);
		this.gridView.setAdapter(this.adapter);

		this.gridView.setOnItemClickListener(new VideoItemClickListener(this));
	}

	/**
	 * offset is not reset here, so the request starts from its current value. The empty text
	 * depends on whether userInfo is the user from ApplicationBase.getUserInfo().
	 */
	public void bind(UserInfo userInfo) {
		this.userInfo = userInfo;
		getBlogList();
		if (ApplicationBase.getUserInfo().getUserid().equals(this.userInfo.getUserid())) {
			this.emptyText.setText("你暂时还没传小视频哦");
		} else {
			this.emptyText.setText("TA暂时还没传小视频哦");
		}
	}

	/**
	 * Advanced by pageSize after each non-empty page, not by the item count; a first page of 7
	 * videos still moves it from 0 to 20.
	 */
	int offset = 0;
	int pageSize = 20;
	/**
	 * Set before a request starts and cleared only by VideoListCallback, so at most one request
	 * runs at a time.
	 */
	public boolean loading = false;

	public void getBlogList() {
		// Does nothing before bind or while a request is in flight. offset and pageSize are sent
		// as strings, for example "40" and "20" for the third page.
		if (this.userInfo != null && !loading) {
			loading = true;
			new BlogSubmitTask(this.callback, "").execute(this.userInfo.getUserid(), "", "", offset + "", pageSize + "", "");
		}
	}

	private ResultCallback callback = new VideoListCallback(this);

	@Override
	public void onClick(View v) {
		// Without a network it shows a long toast and returns; otherwise it opens
		// Dynamic_Multipic_Activity with onlyVideo set.
		if (v.getId() == R.id.add_video_button || v.getId() == R.id.add_video_button2) {
			if (!NetworkUtil.isNetworkAvailable()) {
				MyToast.showToast((Activity) this.context, "网络异常，请检查网络", Toast.LENGTH_LONG);
				return;
			}
			Intent intent = new Intent((Activity) this.context, Dynamic_Multipic_Activity.class);
			intent.putExtra("tempindex", 0);
			intent.putExtra("onlyVideo", true);
			((Activity) this.context).startActivity(intent);
		}
	}

	/**
	 * Zero until setDefaultHeight is called, and a height is never negative, so until then
	 * setVisibility never resizes the list.
	 */
	private int defaultHeight;

	public void setDefaultHeight(int defaultHeight) {
		this.defaultHeight = defaultHeight;
	}

	@Override
	public void setVisibility(int visibility) {
		// Keep the list area at least as tall as the default height
		if (this.videoListLayout.getHeight() < defaultHeight) {
			// getHeight is 0 before the first layout pass, so a positive default is applied then
			// even if the content would be taller.
			ViewGroup.LayoutParams layoutParams = this.videoListLayout.getLayoutParams();
			layoutParams.height = defaultHeight;
			this.videoListLayout.setLayoutParams(layoutParams);
		}
		super.setVisibility(visibility);
	}
}
