/*
 * Shows contacts as an expandable list in which every group is one contact row and its single
 * child is a strip of action buttons for that contact. Group rows are bound like flat list rows,
 * with search matches coloured from TagData1 and TagData2, and the row whose child is marked open
 * hides its right-hand section. Child views tag each button with the group position and attach
 * listeners that hold this adapter. getGroupCount reads the bound ExpandableListView's visibility,
 * so m_bindListView must be set before the list asks for counts and before SetItems is called.
 */
package com.cysabex.control.adapter;

import com.jalreren.R;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysabex.contacts.ContactPhoneItemInfo;
import com.cysabex.contacts.UserContacts;
import com.cysabex.control.filter.CallContactFilter;
import com.cysabex.event.FastCallBack;
import com.cysabex.init.AppSetting;
import com.cysabex.util.Function;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.StringUtil;

import java.util.ArrayList;

public class CallContactAdapterNew extends BaseExpandableListAdapter implements Filterable
{
	private Context context;
	private List_HashMap<String, ContactPhoneItemInfo> items;
	public FastCallBack m_adapterCallBack = null;
	private CallContactFilter filter;
	/**
	 * Count cached from the last call made while the list was visible; it is returned unchanged
	 * while the list is hidden.
	 */
	private int groupCount = 0;
	/**
	 * Group whose child strip is marked open; -1 matches no position, so every row shows its
	 * right-hand section.
	 */
	private int childOpenPosition = -1;
	
	public FastCallBack ItemOperaClickListener;
	public ExpandableListView m_bindListView;
	
	/*UI*/
	private CallContactAdapterNewGroupViewHolder groupHolder;
	private LayoutInflater inflater;
	Handler handler = new CallContactAdapterNewHandler(this);

	
	public CallContactAdapterNew(Context context , List_HashMap<String, ContactPhoneItemInfo> items)
	{
		this.context = context;
		this.items = items;
	}
	
	public void SetItems(List_HashMap<String, ContactPhoneItemInfo> items)
	{
		// Hiding the list first makes getGroupCount keep returning the old cached count while the
		// item reference is swapped. It is made visible again before the change is announced, so
		// the list reads the new size.
		m_bindListView.setVisibility(View.GONE);
		synchronized (m_bindListView) 
		{
			this.items = items;
			m_bindListView.requestLayout();
			m_bindListView.setVisibility(View.VISIBLE);
			notifyDataSetChanged();
		}
	}
	
	public boolean checkFilterSeach()
	{
		return filter != null && filter.checkFilterSeach();
	}
	
	public ContactPhoneItemInfo getItemMyOldCall(int position)
	{
		Object return_object = this.getGroup(position);
		// Casts the group object; null when getGroup rejects the position.
		return return_object != null?(ContactPhoneItemInfo)return_object:null;
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		// Children carry no data of their own; getChildView reads the contact through its group
		// position.
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View _childView, ViewGroup parent)
	{
		View convertView = _childView;
		ContactPhoneItemInfo item_info = getItemMyOldCall(groupPosition);
		if(item_info != null)
		{
			if(convertView == null)
			{
				// The inflater is assigned only in getGroupView, so this depends on getGroupView
				// having inflated a row before any child is drawn.
				convertView = inflater.inflate(R.layout.talkhistory_expended_list_item, null);
			}
			
			// A new holder is filled on every call and never stored in the tag, so the view
			// lookups repeat on recycled children too.
			CallContactAdapterNewChildViewHolder holder = new CallContactAdapterNewChildViewHolder(this);
			holder.firstLayout = (LinearLayout) convertView.findViewById(R.id.talkhistory_expended_first_layout);
			holder.secondLayout = (LinearLayout) convertView.findViewById(R.id.talkhistory_expended_second_layout);
			holder.friendLayout = (LinearLayout) convertView.findViewById(R.id.talkhistory_expended_friend_layout);
			holder.inviteLayout = (LinearLayout) convertView.findViewById(R.id.talkhistory_expended_invite_layout);
			holder.callLayout = (LinearLayout) convertView.findViewById(R.id.talkhistory_expended_call_layout);
			
			//默认值
			holder.callLayout.setVisibility(View.VISIBLE);
			// A contact found among friends by its phone number gets the friend button; any other
			// contact gets the invite button instead. The call button shows in both cases.
			if(UserContacts.getInstance().getFriendContactInfo(item_info.ContactPhone) != null)
			{
				holder.friendLayout.setVisibility(View.VISIBLE);
				holder.inviteLayout.setVisibility(View.GONE);
			}
			else
			{
				holder.friendLayout.setVisibility(View.GONE);
				holder.inviteLayout.setVisibility(View.VISIBLE);
			}
			holder.firstIcon = (ImageView) convertView.findViewById(R.id.talkhistory_expended_first_icon);
			holder.secondIcon = (ImageView) convertView.findViewById(R.id.talkhistory_expended_second_icon);
			holder.thirdIcon = (ImageView) convertView.findViewById(R.id.talkhistory_expended_third_icon);
			
			//添加Tag
			holder.firstLayout.setTag(groupPosition);
			holder.secondLayout.setTag(groupPosition);
			holder.friendLayout.setTag(groupPosition);
			holder.callLayout.setTag(groupPosition);
			holder.inviteLayout.setTag(groupPosition);
			
			//添加事件
			holder.firstLayout.setOnClickListener(new CallContactChildFirstClickListener(this));
			holder.secondLayout.setOnClickListener(new CallContactChildSecondClickListener(this));
			holder.callLayout.setOnClickListener(new CallContactChildThirdClickListener(this));
			holder.friendLayout.setOnClickListener(new CallContactChildFourthClickListener(this));
			holder.inviteLayout.setOnClickListener(new CallContactChildFifthClickListener(this));
		}
		return convertView;
	}
	
	@Override
	public int getChildrenCount(int groupPosition)
	{
		// Exactly one child per group: the action strip.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		// getGroupCount may return the cached count while the list is hidden, but the index is
		// also checked against the live item list, so a stale count cannot read past it.
		if(getGroupCount() > 0 && groupPosition >= 0 && groupPosition < items.size())
		{
			return items.getIndex(groupPosition);
		}
		else
		{
			return null;
		}
	}

	@Override
	public int getGroupCount()
	{		
		// Only a visible list refreshes the cache. For example, with 10 cached items and 4 new
		// ones swapped in while hidden, this keeps returning 10 until the list is shown again.
		if(m_bindListView.getVisibility() == View.VISIBLE)
		{
			groupCount = items != null ? items.size() : 0; 
			return groupCount;
		}
		else
		{
			return groupCount;
		}
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent)
	{
		ContactPhoneItemInfo item_info = getItemMyOldCall(groupPosition);
		if(item_info != null)
		{
			if(convertView == null)
			{
				inflater = (LayoutInflater)context.getSystemService
	            		(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.calllog_item, null, false);
				
				groupHolder = new CallContactAdapterNewGroupViewHolder(this);
				groupHolder.name = (TextView) convertView.findViewById(R.id.calllog_item_name);
				groupHolder.RightIco = (ImageView) convertView.findViewById(R.id.calllog_item_icon);
				groupHolder.phone = (TextView) convertView.findViewById(R.id.calllog_item_number);	
				groupHolder.showNum = (TextView) convertView.findViewById(R.id.calllog_showNum);
				groupHolder.RightSplitLine = (ImageView) convertView.findViewById(R.id.calllog_item_RightSplitLine);
				groupHolder.RightLayout = (LinearLayout) convertView.findViewById(R.id.calllog_item_RightLayout);
				convertView.setTag(groupHolder);     
			}
			else
			{
				groupHolder = (CallContactAdapterNewGroupViewHolder) convertView.getTag();          
			}
			/*操作区域*/
			if(childOpenPosition == groupPosition)
			{
				// The open row hides its right-hand split line and section; INVISIBLE keeps their
				// space, so the row's layout does not shift.
				groupHolder.RightSplitLine.setVisibility(View.INVISIBLE);
				groupHolder.RightLayout.setVisibility(View.INVISIBLE);
			}
			else
			{
				groupHolder.RightSplitLine.setVisibility(View.VISIBLE);
				groupHolder.RightLayout.setVisibility(View.VISIBLE);
			}
			
			groupHolder.name.setText(StringUtil.StringEmpty(item_info.ContactName)?item_info.ContactPhone:item_info.ContactName);
			groupHolder.name.setFocusable(false);
			if(m_adapterCallBack != null)
			{
				// The listener takes the position from the icon tag, which is set anew on each
				// bind so recycled rows point at the current contact.
				groupHolder.RightIco.setTag(groupPosition);
				groupHolder.RightIco.setOnClickListener(new CallContactGroupIconClickListener(this));
			}
			groupHolder.RightIco.setFocusable(false);
			
			//标识搜索结果
			if(item_info.TagData1 != null)
			{
				try
				{
					//Integer 表示号码中的匹配区间，否则为名称中匹配字符的下标列表
					if(item_info.TagData1.getClass().equals(Integer.class))
					{
						SpannableStringBuilder phoneSS = new SpannableStringBuilder(item_info.ContactPhone);
						// Integer tags are offsets into the number, so 2 and 5 colour characters 2
						// to 4, and the name stays as set above.
						phoneSS.setSpan(new ForegroundColorSpan(Function.GetResourcesColor(R.color.BottomUnpressedTxt)), (Integer) item_info.TagData1, (Integer) item_info.TagData2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						groupHolder.phone.setText(phoneSS);
					}
					else
					{
						ArrayList<Integer> list = (ArrayList<Integer>) item_info.TagData1;
						SpannableStringBuilder nameSS = new SpannableStringBuilder(item_info.ContactName);
						if(list != null)
						{
							for(Integer _template: list)
							{
								// Each listed index colours one character of the name.
								nameSS.setSpan(new ForegroundColorSpan(Function.GetResourcesColor(R.color.BottomUnpressedTxt)), _template, _template + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							}
							groupHolder.name.setText(nameSS);
							groupHolder.phone.setText(item_info.ContactPhone);
						}
					}
				}
				catch(Exception ex)
				{
					// Offsets outside the text or an unexpected tag type throw here, and the row
					// falls back to the plain number.
					groupHolder.phone.setText(item_info.ContactPhone);
					if(AppSetting.ThisAppRunOnDebug)
					{
						ex.printStackTrace();
					}
				}
			}
			else
			{
				groupHolder.phone.setText(item_info.ContactPhone);
			}
		}
		return convertView;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}
	
	public void SetChildViewOpenPosition(int _childOpenPosition)
	{
		childOpenPosition = _childOpenPosition;
		// Redraws all rows so the previously open row shows its right section again and the new
		// one hides it.
		notifyDataSetChanged();
	}
	
	@Override
	public Filter getFilter()
	{
		if(filter == null)
		{	
			// Created once from the items held at the first call; SetItems does not rebuild it.
			filter = new CallContactFilter(items,new CallContactAdapterNewFilterCallback(this));
		}
		return filter;
	}
}
