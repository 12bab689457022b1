/*
 * Feeds an expandable call-log list in which each group row is one MyOldCallInfo from items, and
 * each group has exactly one child row holding action buttons for that call. items is a working
 * copy that notifyDataSetChanged refills from sourceItems, the caller's list, so lasting changes
 * have to go through sourceItems and then a refresh. getGroupView and getChildView inflate a row
 * once and cache its views in a holder on the row tag. On each bind they set visibility, texts and
 * icons from the call fields and from the friend data in UserContacts. Clickable parts are tagged
 * with the group position and get listener objects built with this adapter.
 */
package com.cysabex.control.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysabex.contacts.ContactInfoAiliao;
import com.cysabex.contacts.UserContacts;
import com.cysabex.dal.DB_MyOldCall;
import com.cysabex.dal.DB_MyOldCall.MyOldCallInfo;
import com.cysabex.event.FastCallBack;
import com.cysabex.util.Function;
import com.cysabex.util.PublicFunction;
import com.cysabex.util.StringUtil;

import com.jalreren.R;
import java.util.ArrayList;
import java.util.Date;

public class CallLogListAdapter extends BaseExpandableListAdapter {
	/**
	 * Working copy that getGroup and getGroupCount read. notifyDataSetChanged clears it and
	 * refills it from sourceItems, so edits made only here are lost at the next refresh.
	 */
	private ArrayList<MyOldCallInfo> items;
	/**
	 * The caller's list, kept by reference. RemoveItem deletes from it as well, so removals reach
	 * the caller's data.
	 */
	private ArrayList<MyOldCallInfo> sourceItems;
	Context context;
	private LayoutInflater inflater;
	/**
	 * Group position whose child is treated as open, or -1 for none. getGroupView hides that
	 * group's split line, time and right-hand area.
	 */
	private int childViewOpenPosition = -1;

	/**
	 * 条目点击回调
	 */
	public FastCallBack ItemOperaClickListener;

	public FastCallBack RightIcoCallBack = null;

	public CallLogListAdapter(Context acontext,
			ArrayList<MyOldCallInfo> infoItems) {
		context = acontext;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Kept by reference while items gets its own copy below. A null list leaves the adapter
		// empty until SetItems supplies one.
		sourceItems = infoItems;
		items = new ArrayList<DB_MyOldCall.MyOldCallInfo>();
		if (sourceItems != null)
			items.addAll(sourceItems);
	}

	/**
	 * Swaps the source and refreshes. Passing null leaves items with its old rows, because
	 * notifyDataSetChanged only refills when sourceItems is non-null.
	 */
	public void SetItems(ArrayList<MyOldCallInfo> infos) {
		sourceItems = infos;
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		// Rebuilds items from sourceItems before the view is told to redraw, so SetItems,
		// RemoveItem and SetChildViewOpenPosition all end with items matching the source.
		if (items != null && sourceItems != null) {
			if (items.size() > 0)
				items.clear();
			items.addAll(sourceItems);
		}
		super.notifyDataSetChanged();
	}

	/**
	 * Empties only the working copy and does not notify. Because sourceItems is untouched, the
	 * rows come back at the next notifyDataSetChanged.
	 */
	public void ClearItems() {
		if (items != null)
			items.clear();
	}

	/**
	 * Redraws so that both the old and the new open groups update their split line, time and right
	 * area.
	 */
	public void SetChildViewOpenPosition(int position) {
		childViewOpenPosition = position;
		notifyDataSetChanged();
	}

	public int getChildViewOpenPosition() {
		return childViewOpenPosition;
	}

	/**
	 * 移除数据列表指定项 true 移除系统通话记录项 false 移除应用内通话记录项
	 */
	public void RemoveItem(Long id, boolean issystem) {
		if (items != null) {
			// Removes the first row whose call_id matches and whose isAiliaoCall flag agrees with
			// issystem (false for system rows, true for in-app rows). A matching id with the other
			// flag is skipped and the search goes on. For example, id 7 with issystem true passes
			// over an in-app row with id 7 and removes a later system row with id 7.
			for (MyOldCallInfo mItemInfo : items) {
				if (mItemInfo.call_id == id) {
					if (issystem) {
						if (mItemInfo.isAiliaoCall)
							continue;
						items.remove(mItemInfo);
					} else {
						if (mItemInfo.isAiliaoCall) {
							items.remove(mItemInfo);
						} else
							continue;
					}
					if (sourceItems != null)
						sourceItems.remove(mItemInfo);
					// Must stay directly after the removals. Going on with the for-each after a
					// removal would throw ConcurrentModificationException.
					break;
				}
			}
			// Runs even when nothing matched, which still refreshes items from sourceItems.
			notifyDataSetChanged();
		}
	}

	/**
	 * Removes by group position, not by call id, and ignores out-of-range positions. The same
	 * object is then removed from sourceItems so the refresh does not bring it back.
	 */
	public void RemoveItem(int id) {
		if (id > -1 && id < items.size()) {
			MyOldCallInfo removed = items.remove(id);
			if (sourceItems != null)
				sourceItems.remove(removed);
			notifyDataSetChanged();
		}
	}

	/**
	 * Returns the live working copy, not a snapshot; it is rebuilt in place on each
	 * notifyDataSetChanged.
	 */
	public ArrayList<MyOldCallInfo> GetItems() {
		return items;
	}

	/**
	 * 获取指定位置的通话记录
	 */
	public DB_MyOldCall.MyOldCallInfo getItemConvert(int position) {
		// Yields null for positions outside items, and getGroupView and getChildView then return
		// the convertView untouched.
		DB_MyOldCall.MyOldCallInfo mCallInfo = null;
		Object obj = getGroup(position);
		if (obj != null)
			mCallInfo = (DB_MyOldCall.MyOldCallInfo) obj;

		return mCallInfo;
	}

	void bindCallInfo(CallLogViewHolder cHodler, MyOldCallInfo info) {
		// 绑定手机信息
		boolean issendmessage = false;
		// Shared branch for calls with callOutType 1 and for IsMishuPhone rows. The number line is
		// hidden, and the address line shows a voice or video label whose wording depends on
		// whether phoneNumber is in the friend list.
		if (info.callOutType == 1 || info.IsMishuPhone) {
			issendmessage = UserContacts.getInstance().checkIsFriend(
					info.phoneNumber);
			if (info.m_videoCall) { // 视频通话
				cHodler.number.setVisibility(View.GONE);
				cHodler.address
						.setText(issendmessage ? R.string.friend_video_call
								: R.string.free_video_call);
			} else {
				cHodler.number.setVisibility(View.GONE);
				cHodler.address
						.setText(issendmessage ? R.string.friend_call
								: R.string.free_call);
			}

			if (info.IsMishuPhone) {
				// IsMishuPhone rows always get this fixed name, whatever the other call fields
				// hold.
				cHodler.name.setText("爱聊小秘书");
			} else {
				if (info.strangeruser) {
					// When IsMishuPhone is false, this branch is only reached with callOutType 1,
					// so a stranger whose phoneName is empty or equals the number is shown by
					// friendID.
					if (StringUtil.StringEmpty(info.phoneName)
							|| info.phoneName.equals(info.phoneNumber)) {
						if (info.callOutType == 1)
							cHodler.name.setText(String.valueOf(info.friendID));
						else if (info.phoneName != null)
							cHodler.name
									.setText(StringUtil
											.StringEmpty(info.phoneName) ? info.friendName
											: info.phoneName);
						else
							cHodler.name.setText(String.valueOf(info.friendID));
					} else
						cHodler.name.setText(info.phoneName);
				} else {
					// Known users show phoneName, falling back to friendName when phoneName is
					// empty or null.
					if (info.phoneName != null)
						cHodler.name
								.setText(StringUtil.StringEmpty(info.phoneName) ? info.friendName
										: info.phoneName);
					else
						cHodler.name.setText(info.friendName);
				}
			}
		} else {
			// Strangers on any call type other than 3 get a callback label (type 2) or a direct
			// label. Their name is the stranger text plus friendID when friendID is above 0, so
			// friendID 42 gives the stranger text followed by 42. A non-empty phoneName wins over
			// both.
			if (info.strangeruser && info.callOutType != 3) {
				cHodler.number.setVisibility(View.GONE);
				if (info.callOutType == 2)
					cHodler.address
							.setText(R.string.call_log_callback_call);
				else
					cHodler.address
							.setText(R.string.call_log_direct_call);
				cHodler.name.setText(StringUtil.StringEmpty(info.phoneName) ? (info.friendID > 0 ? (Function
						.GetResourcesString(R.string.stranger) + String
						.valueOf(info.friendID)) : Function
						.GetResourcesString(R.string.stranger))
						: info.phoneName);
			} else {
				// StringEmpty is tested first, so phoneNumber is only dereferenced when phoneName
				// has text. A name that merely repeats the number counts as no name.
				if (!(StringUtil.StringEmpty(info.phoneName) || info.phoneNumber
						.equals(info.phoneName))) {
					// The number is shown under the name when m_callComFromData is "0" or, failing
					// that, when phoneContactID is above 0.
					if (info.m_callComFromData != null
							&& "0".equals(info.m_callComFromData))
						cHodler.number.setVisibility(View.VISIBLE);
					else
						cHodler.number
								.setVisibility((info.phoneContactID > 0) ? View.VISIBLE
										: View.GONE);
					cHodler.number.setText(info.phoneNumber);
					cHodler.name.setText(info.phoneName);
					cHodler.address.setText(getAreaText(info.phoneNumber,
							info.AreaInfo));
				} else {
					cHodler.number.setVisibility(View.GONE);
					// With no distinct name, the number takes the name line and the area text is
					// built with an empty number.
					cHodler.name.setText(info.phoneNumber);
					cHodler.address.setText(getAreaText("", info.AreaInfo));
				}
			}
		}
	}

	/**
	 * 获得归属地
	 */
	String getAreaText(String phoneCall, String area) {
		// phoneCall is not read; the result depends only on area, with a fixed fallback text when
		// area is empty.
		if (StringUtil.StringEmpty(area))
			return "未知归属地";

		return area;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// No child data object is exposed; getChildView reads the call through the group position
		// instead.
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition,
			final int childPosition,
			boolean isLastChild,
			View convertView,
			ViewGroup patent) {
		MyOldCallInfo mycallinfo = getItemConvert(groupPosition);
		if (mycallinfo != null) {
			ChildViewHolder cchildviewholder = null;
			// The action row is inflated and its sub-views cached in the holder only for a new
			// view. Recycled views just read the holder back from the tag.
			if (convertView == null) {
				cchildviewholder = new ChildViewHolder(this);
				convertView = inflater.inflate(
						R.layout.call_log_actions_row, null);
				convertView.setTag(cchildviewholder);
				cchildviewholder.audioCallLayout = (LinearLayout) convertView
						.findViewById(R.id.call_log_audio_call_layout);
				cchildviewholder.videoCallLayout = (LinearLayout) convertView
						.findViewById(R.id.call_log_video_call_layout);
				cchildviewholder.leaveMessageLayout = (LinearLayout) convertView
						.findViewById(R.id.call_log_leave_message_layout);
				cchildviewholder.audioCallTextView = (TextView) convertView
						.findViewById(R.id.call_log_audio_call_text);
				cchildviewholder.chatLayout = (LinearLayout) convertView
						.findViewById(R.id.call_log_chat_layout);
				cchildviewholder.locationLayout = (LinearLayout) convertView
						.findViewById(R.id.call_log_location_layout);
				cchildviewholder.addDataLayout = (LinearLayout) convertView
						.findViewById(R.id.call_log_add_data_layout);
				cchildviewholder.blockingLayout = (LinearLayout) convertView
						.findViewById(R.id.call_log_blocking_layout);
				// chatLayout is made visible once at inflation and no bind below changes it.
				cchildviewholder.chatLayout.setVisibility(View.VISIBLE);
				cchildviewholder.audioCallIco = (ImageView) convertView
						.findViewById(R.id.call_log_audio_call_icon);
				cchildviewholder.chatIco = (ImageView) convertView
						.findViewById(R.id.call_log_chat_icon);
				cchildviewholder.locationIco = (ImageView) convertView
						.findViewById(R.id.call_log_location_icon);
				cchildviewholder.fileIco = (ImageView) convertView
						.findViewById(R.id.call_log_file_icon);
				cchildviewholder.addDataIco = (ImageView) convertView
						.findViewById(R.id.call_log_add_data_icon);
				cchildviewholder.blockingIco = (ImageView) convertView
						.findViewById(R.id.call_log_blocking_icon);
			} else
				cchildviewholder = (ChildViewHolder) convertView.getTag();
			// IsMishuPhone rows show only the leave-message action among the toggled ones.
			if (mycallinfo.IsMishuPhone) {
				cchildviewholder.audioCallLayout.setVisibility(View.GONE);
				cchildviewholder.videoCallLayout.setVisibility(View.GONE);
				cchildviewholder.leaveMessageLayout.setVisibility(View.VISIBLE);
				cchildviewholder.addDataLayout.setVisibility(View.GONE);
			} else {
				ContactInfoAiliao addcontactInfo = UserContacts.getInstance()
						.getFriendContactInfo(mycallinfo.phoneNumber);
				// 当前是否为好友
				if (addcontactInfo != null) {
					cchildviewholder.leaveMessageLayout.setVisibility(View.VISIBLE);
					cchildviewholder.audioCallTextView
							.setText(R.string.send_message);
					cchildviewholder.addDataLayout.setVisibility(View.GONE);
					// For a friend, audio and video stay visible unless all three of these hold:
					// ContactId is 0 or less, m_hideAccountInfo is 1, and callOutType is 1.
					if (addcontactInfo.ContactId > 0
							|| addcontactInfo.m_hideAccountInfo != 1
							|| (mycallinfo.callOutType != 1)) {
						cchildviewholder.audioCallLayout.setVisibility(View.VISIBLE);
						cchildviewholder.videoCallLayout.setVisibility(View.VISIBLE);
					} else {
						cchildviewholder.audioCallLayout.setVisibility(View.GONE);
						cchildviewholder.videoCallLayout.setVisibility(View.GONE);
					}
				} else {

					// Non-friends without a phoneContactID: callOutType 1 shows only leave-message
					// labelled free_call, and other types show audio, video and add-data. With a
					// phoneContactID, audio and video always show, plus leave-message for type 1
					// or add-data otherwise.
					if (mycallinfo.phoneContactID <= 0) {
						if (mycallinfo.callOutType == 1) {
							cchildviewholder.audioCallLayout.setVisibility(View.GONE);
							cchildviewholder.videoCallLayout.setVisibility(View.GONE);
							cchildviewholder.leaveMessageLayout.setVisibility(View.VISIBLE);
							cchildviewholder.audioCallTextView
									.setText(R.string.free_call);
							cchildviewholder.addDataLayout.setVisibility(View.GONE);
						} else {
							cchildviewholder.audioCallLayout.setVisibility(View.VISIBLE);
							cchildviewholder.videoCallLayout.setVisibility(View.VISIBLE);
							cchildviewholder.leaveMessageLayout.setVisibility(View.GONE);
							cchildviewholder.addDataLayout.setVisibility(View.VISIBLE);
						}
					} else {
						cchildviewholder.audioCallLayout.setVisibility(View.VISIBLE);
						cchildviewholder.videoCallLayout.setVisibility(View.VISIBLE);
						if (mycallinfo.callOutType == 1) {

							cchildviewholder.leaveMessageLayout.setVisibility(View.VISIBLE);
							cchildviewholder.audioCallTextView
									.setText(R.string.free_call);
							cchildviewholder.addDataLayout.setVisibility(View.GONE);
						} else {
							cchildviewholder.leaveMessageLayout.setVisibility(View.GONE);
							cchildviewholder.addDataLayout.setVisibility(View.VISIBLE);
						}
					}
				}
			}
			// Every bind tags each action layout with the group position and gives it a fresh
			// listener bound to this adapter, so a recycled row never keeps the position of the
			// group it showed before.
			cchildviewholder.audioCallLayout.setTag(groupPosition);
			cchildviewholder.audioCallLayout
					.setOnClickListener(new ChildFirstClickListener(this));
			cchildviewholder.videoCallLayout.setTag(groupPosition);
			cchildviewholder.videoCallLayout
					.setOnClickListener(new ChildSecondClickListener(this));
			cchildviewholder.chatLayout.setTag(groupPosition);
			cchildviewholder.chatLayout
					.setOnClickListener(new ChildThirdClickListener(this));
			cchildviewholder.locationLayout.setTag(groupPosition);
			cchildviewholder.locationLayout
					.setOnClickListener(new ChildFourthClickListener(this));
			cchildviewholder.blockingLayout.setTag(groupPosition);
			cchildviewholder.blockingLayout
					.setOnClickListener(new ChildFifthClickListener(this));
			cchildviewholder.addDataLayout.setTag(groupPosition);
			cchildviewholder.addDataLayout
					.setOnClickListener(new ChildSixthClickListener(this));
			cchildviewholder.leaveMessageLayout.setTag(groupPosition);
			cchildviewholder.leaveMessageLayout
					.setOnClickListener(new ChildSeventhClickListener(this));
			// This keyed tag records the group position separately from the holder stored in the
			// default tag.
			convertView.setTag(R.id.call_log_name_text, groupPosition);
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group has exactly one child: the action row built in getChildView.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns null rather than throwing for an empty list or an out-of-range position.
		if (getGroupCount() > 0)
			if (groupPosition >= 0 && groupPosition < items.size())
				return items.get(groupPosition);

		return null;
	}

	@Override
	public int getGroupCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are positions and hasStableIds is false, so an id changes whenever earlier rows are
		// removed.
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition,
			boolean isExpanded,
			View convertView,
			ViewGroup patent) {
		MyOldCallInfo groupinfo = getItemConvert(groupPosition);
		if (groupinfo != null) {
			CallLogViewHolder cviewholder = null;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.call_log_entry_row, null);
				cviewholder = new CallLogViewHolder(this);
				cviewholder.name = (TextView) convertView
						.findViewById(R.id.call_log_name_text);
				cviewholder.number = (TextView) convertView
						.findViewById(R.id.call_log_number_text);
				cviewholder.address = (TextView) convertView
						.findViewById(R.id.call_log_address_text);
				cviewholder.calltimer = (TextView) convertView
						.findViewById(R.id.call_log_time_text);
				cviewholder.ico = (ImageView) convertView
						.findViewById(R.id.call_log_type_icon);
				cviewholder.ItemSplitLine = (ImageView) convertView
						.findViewById(R.id.call_log_split_line);
				cviewholder.RightIco = (ImageView) convertView
						.findViewById(R.id.call_log_right_icon);
				cviewholder.RightBackground = (LinearLayout) convertView
						.findViewById(R.id.call_log_right_layout);
				cviewholder.PhoneCount = (TextView) convertView
						.findViewById(R.id.call_log_count_text);
				convertView.setTag(cviewholder);
			} else {
				cviewholder = (CallLogViewHolder) convertView.getTag();
			}

			// The open group hides its split line, time and right-hand area, and every other group
			// shows them, so a recycled row is always reset either way.
			if (childViewOpenPosition == groupPosition) {
				cviewholder.ItemSplitLine.setVisibility(View.GONE);
				cviewholder.calltimer.setVisibility(View.GONE);
				cviewholder.RightBackground.setVisibility(View.GONE);
			} else {
				cviewholder.ItemSplitLine.setVisibility(View.VISIBLE);
				cviewholder.calltimer.setVisibility(View.VISIBLE);
				cviewholder.RightBackground.setVisibility(View.VISIBLE);
			}

			// Merged rows show their count, so GetGroupCount 3 shows "(3)"; a count of 1 or less
			// hides the field.
			if (groupinfo.GetGroupCount() > 1) {
				cviewholder.PhoneCount.setText("("
						+ groupinfo.GetGroupCount() + ")");
				cviewholder.PhoneCount.setVisibility(View.VISIBLE);
			} else
				cviewholder.PhoneCount.setVisibility(View.GONE);

			// 通话类型图标
			int icoid;
			// callType 0 maps to the outgoing icon, 1 to incoming and any other value to missed.
			// Only callType 2 gets the highlight name colour, so a value such as 3 has the missed
			// icon but the default colour.
			if (groupinfo.callType == 0)
				icoid = R.drawable.call_log_outgoing_icon;
			else if (groupinfo.callType == 1)
				icoid = R.drawable.call_log_incoming_icon;
			else
				icoid = R.drawable.call_log_missed_icon;
			cviewholder.ico.setImageResource(icoid);
			if (groupinfo.callType == 2)
				cviewholder.name.setTextColor(Function
						.GetResourceColorStateList(R.color.name_highlight));
			else
				cviewholder.name.setTextColor(Function
						.GetResourceColorStateList(R.color.call_log_name_default));
			// 设置时间
			cviewholder.calltimer
					.setText(PublicFunction.FormatTimeDial(
							groupinfo.CreateTime, new Date()));
			// The background, tag and listener are set again on every bind. The tag carries the
			// group position for RightBackClickListener, which is built with this adapter.
			cviewholder.RightBackground
					.setBackgroundResource(R.drawable.call_log_right_button_bg);
			cviewholder.RightBackground.setTag(groupPosition);
			cviewholder.RightBackground
					.setOnClickListener(new RightBackClickListener(this));

			// Runs last and fills the name, number and address lines from the call fields.
			bindCallInfo(cviewholder, groupinfo);
			convertView.setTag(R.id.call_log_name_text, groupPosition);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	Html.ImageGetter imageGetter = new HtmlImageGetter(this);
}
