/*
 * Feeds a flat list of contacts into an Android list view and highlights the characters that a
 * search matched. Rows are read by position from a List_HashMap. getView reuses a view holder kept
 * in each row's tag, shows the name (or the number when the name is empty), and colours matched
 * parts from the item's TagData1 and TagData2. Searching goes through a CallContactFilter built on
 * the first getFilter call, which reports back through CallContactFilterCallback. The icon click
 * is wired only when m_adapterCallBack is set.
 */
package com.cysabex.control.adapter;

import com.jalreren.R;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysabex.contacts.ContactPhoneItemInfo;
import com.cysabex.control.filter.CallContactFilter;
import com.cysabex.event.FastCallBack;
import com.cysabex.init.AppSetting;
import com.cysabex.util.Function;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.StringUtil;

import java.util.ArrayList;

public class CallContactAdapter extends BaseAdapter implements Filterable
{
	private Context context;
	private List_HashMap<String, ContactPhoneItemInfo> items;
	public FastCallBack m_adapterCallBack = null;
	private CallContactFilter filter;
	
	/*UI*/
	private LayoutInflater inflater;
	private int layoutResId;
	/**
	 * Holder of the row most recently bound; it is reassigned on every getView call, so it only
	 * means something during that call.
	 */
	private CallContactAdapterViewHolder holder;
	
	public CallContactAdapter(Context context , List_HashMap<String, ContactPhoneItemInfo> items)
	{
		this.context = context;
		this.items = items;
		// Every row uses the same call-log item layout; getView inflates it only when no recycled
		// view is offered.
		this.layoutResId = R.layout.calllog_item;
	}

	public void SetItems(List_HashMap<String, ContactPhoneItemInfo> items)
	{
		this.items = items;
		// The reference is swapped rather than copied, so later changes to the passed list show at
		// the next refresh.
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() 
	{
		if(items != null)
		{
			return items.size();
		}
		else
		{
			return 0;
		}
	}
	
	public boolean checkFilterSeach()
	{
		// False until getFilter has created the filter; after that the filter alone decides.
		return filter != null && filter.checkFilterSeach();
	}

	@Override
	public ContactPhoneItemInfo getItem(int position) 
	{
		// Out-of-range positions, a null list and an empty list all give null rather than an
		// exception, and getView relies on that to skip binding.
		if(getCount() > 0 && position >= 0 && position < items.size())
		{
			return items.getIndex(position);
		}
		else
		{
			return null;
		}
	}
	
	public ContactPhoneItemInfo getItemMyOldCall(int position)
	{
		return getItem(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ContactPhoneItemInfo item_info = getItemMyOldCall(position);
		if(item_info != null)
		{
			if(convertView == null)
			{
				inflater = (LayoutInflater)context.getSystemService
	            		(Context.LAYOUT_INFLATER_SERVICE);
		        convertView = inflater.inflate(layoutResId, null, false);
		        
		        holder = new CallContactAdapterViewHolder(this);
		        holder.name = (TextView) convertView.findViewById(R.id.calllog_item_name);
		        holder.RightIco = (ImageView) convertView.findViewById(R.id.calllog_item_icon);
		        holder.phone = (TextView) convertView.findViewById(R.id.calllog_item_number);	
		        holder.showNum = (TextView) convertView.findViewById(R.id.calllog_showNum);	
		        convertView.setTag(holder);       
			}
			else
			{
				holder = (CallContactAdapterViewHolder) convertView.getTag();          
			}
			/*操作区域*/
			holder.name.setText(StringUtil.StringEmpty(item_info.ContactName)?item_info.ContactPhone:item_info.ContactName);
			holder.name.setFocusable(false);
			if(m_adapterCallBack != null)
			{
				// The position travels in the icon's tag so the click listener can tell which row
				// was tapped; the tag is set on every bind, so a recycled icon carries the current
				// row.
				holder.RightIco.setTag(position);
				holder.RightIco.setOnClickListener(new CallContactIconClickListener(this));
			}
			holder.RightIco.setFocusable(false);
			
			//标识搜索结果
			if(item_info.TagData1 != null)
			{
				try
				{
					//Integer 表示号码中的匹配区间，否则为名称中匹配字符的下标列表
					if(item_info.TagData1.getClass().equals(Integer.class))
					{
						SpannableStringBuilder phoneSS = new SpannableStringBuilder(item_info.ContactPhone);
						// In the Integer case, TagData1 and TagData2 are start and end offsets
						// into the number, so 3 and 7 colour characters 3 to 6. The name keeps the
						// plain text set above.
						phoneSS.setSpan(new ForegroundColorSpan(Function.GetResourcesColor(R.color.BottomUnpressedTxt)), (Integer) item_info.TagData1, (Integer) item_info.TagData2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						holder.phone.setText(phoneSS);
					}
					else
					{
						ArrayList<Integer> list = (ArrayList<Integer>) item_info.TagData1;
						SpannableStringBuilder nameSS = new SpannableStringBuilder(item_info.ContactName);
						if(list != null)
						{
							for(Integer _template: list)
							{
								// Each index colours exactly one character, so a list of 0 and 2
								// colours the first and third letters of the name.
								nameSS.setSpan(new ForegroundColorSpan(Function.GetResourcesColor(R.color.BottomUnpressedTxt)), _template, _template + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							}
							holder.name.setText(nameSS);
							holder.phone.setText(item_info.ContactPhone);
						}
					}
				}
				catch(Exception ex)
				{
					// Offsets outside the text or a tag of another type make setSpan or the cast
					// throw, and the row then falls back to the plain number.
					holder.phone.setText(item_info.ContactPhone);
					if(AppSetting.ThisAppRunOnDebug)
					{
						ex.printStackTrace();
					}
				}
			}
			else
			{
				holder.phone.setText(item_info.ContactPhone);
			}
		}
		return convertView;
	}

	@Override
	public Filter getFilter() 
	{
		if(filter == null)
		{	
			// Built once from the items held at the first call; every later call returns the same
			// filter.
			filter = new CallContactFilter(items,new CallContactFilterCallback(this));
		}
		return filter;
	}
}
