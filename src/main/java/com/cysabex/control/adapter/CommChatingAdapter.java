/*
 * Feeds a flat list of MessageInfo entries, each row showing an avatar, a name, a friend-status
 * title and body, and action buttons. The adapter works on the caller's list directly, without
 * copying it. Time headers are precomputed: updateSpaceTimer walks the list through
 * shouldShowTimer, which carries the last shown time in lastTimerPosition and lastTimerDate.
 * getView then shows a time only at positions stored in timerPositions. Rows are inflated once
 * with their children cached in a ChatViewHolder on the tag, and listeners built with this adapter
 * get the row position from view tags.
 */
package com.cysabex.control.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysabex.contacts.MemoryCache;
import com.cysabex.contacts.UserContacts;
import com.cysabex.control.RoundIcoButtom;
import com.cysabex.dal.DB_Messages.MessageInfo;
import com.cysabex.event.FastCallBack;
import com.cysabex.util.FaceUtil;
import com.cysabex.util.FaceUtil.FaceType;
import com.cysabex.util.FaceUtil.MyFaceImageGetter;
import com.cysabex.util.Function;
import com.cysabex.util.StringUtil;
import com.jalreren.R;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer.RoundedDrawable;

import java.util.ArrayList;
import java.util.Date;

public class CommChatingAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<MessageInfo> items;
	private LayoutInflater inflater;
	/**
	 * A single holder field reused by every getView call; it only refers to the holder of the row
	 * currently being bound.
	 */
	private ChatViewHolder holder;
	/**
	 * Positions that show a time header, filled by updateSpaceTimer and updateSpaceTimerAdd. It
	 * stays null until the first updateSpaceTimer, and until then getView shows no times.
	 */
	private ArrayList<Integer> timerPositions = null;
	private ArrayList<String> stringItems = null;

	FastCallBack adapterCallBack = null;

	FaceUtil.MyFaceImageGetter faceImageGetter = null;

	/**
	 * 设置回调
	 */
	public void setAdapterCallBackListener(FastCallBack callBack) {
		adapterCallBack = callBack;
	}
	public void destroy(){
		
		// Only asks the runtime for a garbage collection; no adapter state is released.
		System.gc();
	}

	/**
	 * Keeps the caller's list by reference, so clearItems empties the caller's list too. The
	 * inflater is created lazily in getInflater.
	 */
	public CommChatingAdapter(Context context, ArrayList<MessageInfo> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	/**
	 * Replaces the list and redraws but does not recompute timerPositions. Call updateSpaceTimer
	 * afterwards, or the old positions stay in use.
	 */
	public void setItems(ArrayList<MessageInfo> infos) {
		items = infos;
		super.notifyDataSetChanged();
	}

	public void clearItems() {
		if (items != null)
			items.clear();
	}

	/**
	 * 获取数据源
	 */
	public ArrayList<MessageInfo> getItems() {
		return items;
	}

	/**
	 * 获得表情图片转换器
	 */
	MyFaceImageGetter getFaceImageGetter() {
		// Built once on first use with the default face type and a size taken from
		// R.dimen.list_face_size, then shared by every row.
		if (faceImageGetter == null) {
			faceImageGetter = new MyFaceImageGetter();
			faceImageGetter.setFaceType(FaceType.DefaultFace);

			faceImageGetter.setImageSizeBySystemSize(Function
					.GetResourcesDimension(R.dimen.list_face_size, 16));
		}
		return faceImageGetter;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public MessageInfo getItem(int position) {

		try {
			// Out-of-range positions and any exception give null, and getView then returns the
			// convertView unchanged.
			if (getCount() > 0)
				if (position >= 0 && position < items.size())
					return items.get(position);
		} catch (Exception ex) {

		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	LayoutInflater getInflater() {
		if (inflater == null)
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		return inflater;
	}

	/**
	 * State carried between shouldShowTimer calls: the position and time of the last header shown,
	 * or -1 and null after a reset.
	 */
	int lastTimerPosition = -1;
	Date lastTimerDate = null;

	boolean shouldShowTimer(int position, MessageInfo info) {
		// A null entry or CommType 21 never shows a time and resets the state. The next entry
		// therefore has no predecessor and shows its time.
		if (info == null || info.CommType == 21) {
			lastTimerPosition = -1;
			lastTimerDate = null;
			return false;
		}

		// Only a shown header moves the anchor, so each gap is measured from the last shown time,
		// not from the previous row.
		if (position != lastTimerPosition && lastTimerPosition != -1
				&& lastTimerDate != null) {
			boolean shouldShow = true;
			// 判断前一条数据比当前更早还是晚
			if (lastTimerPosition > position) {
				// 判断前一条数据时间于当前条目相差十分钟
				if (Function.CheckTwoDateIsComp(lastTimerDate, info.createTime)) {
					// The subtraction follows the scan direction. Dividing milliseconds by 1000
					// and by 600 counts whole ten-minute blocks: a 9-minute gap gives
					// 540000/1000/600 = 0 and is hidden, while a 10-minute gap gives 1 and shows.
					// A negative gap also hides. When CheckTwoDateIsComp returns false, the header
					// shows whatever the gap.
					long totalminuterTimer = (lastTimerDate.getTime() - info.createTime
							.getTime());
					if ((totalminuterTimer / 1000 / 600) <= 0)
						shouldShow = false;
				}
			} else {
				// 判断前一条数据时间于当前条目相差十分钟
				if (Function.CheckTwoDateIsComp(lastTimerDate, info.createTime)) {
					long totalminuterTimer = (info.createTime.getTime() - lastTimerDate
							.getTime());
					if ((totalminuterTimer / 1000 / 600) <= 0)
						shouldShow = false;
				}
			}

			if (shouldShow) {
				lastTimerPosition = position;
				lastTimerDate = info.createTime;
			}

			return shouldShow;
		} else {
			// Handles the first entry after a reset, or the same position again: the header shows
			// and the anchor moves to this entry.
			lastTimerPosition = position;
			lastTimerDate = info.createTime;
			return true;
		}
	}

	/**
	 * 更新时间间隔位置
	 */
	public void updateSpaceTimer() {
		// Clears the anchor and rescans from position 0, so each decision is made against the
		// header shown before it in list order. items must not be null here.
		lastTimerPosition = -1;
		lastTimerDate = null;
		if (timerPositions != null)
			timerPositions.clear();
		else
			timerPositions = new ArrayList<Integer>();

		for (int i = 0; i < items.size(); ++i) {
			if (shouldShowTimer(i, items.get(i)))
				timerPositions.add(i);
		}
	}

	public void updateSpaceTimerAdd() {
		// Checks only the last entry against the anchor left by the previous scan. timerPositions
		// must already exist, which needs an earlier updateSpaceTimer, and the list must not be
		// empty.
		if (shouldShowTimer(items.size() - 1, items.get(items.size() - 1)))
			timerPositions.add(items.size() - 1);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MessageInfo info = getItem(position);
		if (info != null) {
			// Inflation, holder setup and listener wiring happen only for a new row. Recycled rows
			// reuse them and only get new content and tags below.
			if (convertView == null) {

				convertView = getInflater().inflate(
						R.layout.comm_chating_adapter, null, false);
				holder = new ChatViewHolder(this);
				holder.name = (TextView) convertView
						.findViewById(R.id.comm_chat_name_text);
				holder.title = (TextView) convertView
						.findViewById(R.id.comm_chat_title_text);
				holder.body = (TextView) convertView
						.findViewById(R.id.comm_chat_body_text);
				holder.timer = (TextView) convertView
						.findViewById(R.id.comm_chat_time_text);
				holder.header = (ImageView) convertView
						.findViewById(R.id.comm_chat_avatar);
				holder.friend_type = (ImageView) convertView
						.findViewById(R.id.comm_chat_friend_type_icon);
				holder.m_callButtom = (RoundIcoButtom) convertView
						.findViewById(R.id.comm_chat_call_button);
				holder.m_mainLayout = (RelativeLayout) convertView
						.findViewById(R.id.comm_chat_main_layout);
				holder.m_callButtom.ClearButtonBackBround();
				holder.m_callButtom.setTextSize(14);
				holder.m_sendMessage = (RoundIcoButtom) convertView
						.findViewById(R.id.comm_chat_send_message_button);
				holder.m_sendMessage.ClearButtonBackBround();
				holder.m_sendMessage.setTextSize(14);
				holder.m_addLayout = (LinearLayout) convertView
						.findViewById(R.id.comm_chat_add_layout);
				holder.m_addButtom = (RoundIcoButtom) convertView
						.findViewById(R.id.comm_chat_add_button);
				holder.m_addButtom.ClearButtonBackBround();
				holder.m_addButtom.setTextSize(14);
				holder.m_buttomLayout = (LinearLayout) convertView
						.findViewById(R.id.comm_chat_button_layout);
				convertView.setTag(holder);

				convertView.setOnLongClickListener(new RowLongClickListener(this));

				holder.m_callButtom.ViewCallBack = new CallButtonCallBack(this);

				holder.m_sendMessage.ViewCallBack = new SendButtonCallBack(this);

				holder.m_addButtom.ViewCallBack = new AddButtonCallBack(this);

				ItemClickListener listener = new ItemClickListener(this);

				holder.header.setOnClickListener(listener);
				holder.m_mainLayout.setOnClickListener(listener);

				// longClickListener is a field initialised before the constructor body runs, so it
				// is already set here. Only the main layout gets it, while the whole row uses
				// RowLongClickListener.
				holder.m_mainLayout.setOnLongClickListener(longClickListener);
			} else {
				holder = (ChatViewHolder) convertView.getTag();
			}

			// A time header shows only at positions precomputed by the timer scan.
			if (timerPositions != null && timerPositions.contains(position)) {
				holder.timer.setText(Function.FormatTimeTip(info.createTime,
						false));
				holder.timer.setVisibility(View.VISIBLE);
			} else
				holder.timer.setVisibility(View.GONE);

			Bitmap headbitmap = null;
			// A missing cached bitmap falls back to the default header image. Any exception is
			// ignored, and the row then keeps the image it had. The rounded drawable uses corner
			// radius 400 and margin 0.
			try {
				headbitmap = MemoryCache.getInstance()
						.GetHeader(info.friendUsername);
				if (headbitmap != null) {
					RoundedDrawable drawable = new RoundedDrawable(headbitmap,
							400, 0);
					holder.header.setImageDrawable(drawable);
				} else
					holder.header
							.setImageResource(R.drawable.user_header_default);
			} catch (Exception ex) {
			}
			holder.name
					.setText(StringUtil.StringEmpty(info.ShowName) ? info.friendID
							: info.ShowName);

			// Friend rows (BodyCommModel 0 or 2 and in the friend list) show the button row; all
			// others show the add layout. Model 0 friends show their signature through
			// setFaceText, and model 2 friends show the accepted text.
			if ((info.BodyCommModel == 0 || info.BodyCommModel == 2)
					&& UserContacts.getInstance().checkIsFriend(
							info.friendUsername)) {
				holder.friend_type
						.setImageResource(R.drawable.friend_type_friend_icon);
				holder.m_addLayout.setVisibility(View.GONE);
				holder.m_buttomLayout.setVisibility(View.VISIBLE);
				if (info.BodyCommModel == 0) {
					holder.title.setText(R.string.my_friend);
					setFaceText( // 设置心情
							holder.body,
							MemoryCache.getInstance().GetSign(info.friendUsername));
				} else {
					holder.title.setText(R.string.new_friend);
					holder.body
							.setText(Function
									.GetResourcesString(R.string.friend_request_accepted_format, ""));
				}

			} else {
				// Non-friends with model 0 show the pending text, model 2 the accepted text, and
				// any other model the request text.
				if (info.BodyCommModel == 0) {
					// 非好友
					holder.title.setText(R.string.stranger);
					holder.body
							.setText(Function
									.GetResourcesString(R.string.friend_request_pending_format, ""));
				} else if (info.BodyCommModel == 2) {

					holder.title.setText(R.string.stranger);
					holder.body
							.setText(Function
									.GetResourcesString(R.string.friend_request_accepted_format, ""));
				} else {
					holder.title.setText(R.string.friend_request);
					holder.body
							.setText(Function
									.GetResourcesString(R.string.friend_request_format, ""));
				}

				holder.friend_type
						.setImageResource(R.drawable.friend_type_stranger_icon);
				holder.m_addLayout.setVisibility(View.VISIBLE);
				holder.m_buttomLayout.setVisibility(View.GONE);
			}

			// Tags are rewritten on every bind because the listeners are only attached when a row
			// is inflated, and they must see the position the row shows now.
			holder.m_addButtom.setTag(position);
			holder.body.setTag(position);
			holder.header.setTag(position);
			holder.m_callButtom.setTag(position);
			holder.m_sendMessage.setTag(position);
			holder.m_mainLayout.setTag(position);

			convertView.setTag(holder);
		}
		return convertView;
	}

	// 内容长点击
	View.OnLongClickListener longClickListener = new ContentLongClickListener(this);

	/**
	 * 设置表情文本
	 */
	void setFaceText(TextView textview, String contents) {
		// Passes the text and the shared face getter to FaceUtil.GetFaceShowString and shows the
		// spanned result.
		CharSequence spanned = FaceUtil.GetFaceShowString(contents,
				getFaceImageGetter(), true);
		textview.setText(spanned);
	}

}
