/*
 * An adapter that lists ContactInfoAiliao entries held in its own List_HashMap, with optional
 * single or multiple selection and a search filter. Selection is kept as AiliaoName strings in
 * selectedNames, which setChoiceMode resets and getView reads to choose checkbox images. getFilter
 * builds a ContactFilter once. While that filter reports an active search, getView hides the
 * letter headers and applyNameHighlight colours the matched characters of ShowName. Each row also
 * shows a header bitmap and a sign from MemoryCache, plus badges from the contact's server info.
 */
package com.cysabex.control.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cysabex.contacts.ContactInfoAiliao;
import com.cysabex.contacts.MemoryCache;
import com.cysabex.contacts.UserContacts;
import com.cysabex.control.filter.ContactFilter;
import com.cysabex.event.FastCallBack;
import com.cysabex.init.LoginUserSession;
import com.cysabex.tool.AppLogs;
import com.cysabex.util.FaceUtil;
import com.cysabex.util.Function;
import com.cysabex.util.List_HashMap;
import com.jalreren.R;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Map;

/************
 * 显示好友使用的适配器
 * 
 * 
 * 
 ****/
public class AiliaoListAdapter extends BaseAdapter implements Filterable {
	public FastCallBack OnClickItemCheckChange;

	private ViewHolder viewHolder;
	private List_HashMap<String, ContactInfoAiliao> items;
	
	/***
	 * 
	 * 设置选择状态
	 * @param model 
	 * 			0:为不是选择模式，1:为单选，2：为多项选择
	 * 
	 * ***/
	public void setChoiceMode(int model)
	{
		this.setChoiceMode(model, null);
	}
	/**
	 * Any previous selection is dropped. A non-zero mode starts an empty list and, when a ListView
	 * is given, makes ItemSelectListener its item click handler. Mode 0 leaves selectedNames null,
	 * so getSelectCount returns 0 and SelectAll does nothing.
	 */
	public void setChoiceMode(int model,ListView listView)
	{
		this.choiceMode = model;
		if(this.selectedNames != null) {
			this.selectedNames.clear();
			this.selectedNames = null;
		}
		if(choiceMode != 0)
		{
			selectedNames = new ArrayList<String>();
			this.bindItemClickListener(listView);
		}	
	}
	/***
	 * 获取指定字母的首字母所在的位置
	 * @param c
	 * @return
	 */
	public int getLetterIndex(char c)
	{
		try{
			// The scan returns the first position whose letter equals c, or -1 when none matches
			// or any lookup throws.
			int len = this.items.size();
			ContactInfoAiliao info;
			for(int i = 0;i < len;i++)
			{
				info = this.getItemConvert(i);
				if(info == null)
					continue;
				if(info.GetLetter() == c)
					return i;
			}
		}catch(Exception e)
        {
            
        }
		return -1;
	}
	public void SetItems(List_HashMap<String, ContactInfoAiliao> items)
	{
		// Entries are copied into the adapter's own map rather than keeping the caller's instance;
		// passing null or an empty map leaves the list empty.
		if(this.items == null)
			this.items = new List_HashMap<String, ContactInfoAiliao>();
		else if(this.items.size() > 0)
		{
			this.items.clear();
		}
		if(items != null && items.size() > 0)
			this.items.addAll(items);
		this.notifyDataSetChanged();
	}
	
	@Override
	public void notifyDataSetChanged() {
	  super.notifyDataSetChanged();
	}
	
	private ArrayList<String> selectedNames = null;
	public void SetInitSelectList(ArrayList<String> list)
	{
		// Only names present as keys in items are added, appended to any current selection without
		// checking for names already there.
		try{
			if(list != null && list.size() > 0)
			{
				if(selectedNames == null)
					selectedNames = new ArrayList<String>();
				int len = list.size();
				for(int i = 0;i <len;i++)
				{
					if(this.items.containsKey(list.get(i)))
						selectedNames.add(list.get(i));
				}
			}
		}catch(Exception e)
		{
			
		}
	}
	
	public List_HashMap<String, ContactInfoAiliao> GetItems()
	{
		return this.items;
	}
	
	private int layoutResId;
	/**
	 * 选择模式 
	 * **/
	private int choiceMode = 0;
	
	
	public AiliaoListAdapter(Context context,List_HashMap<String, ContactInfoAiliao> items) 
	{
		this.context = context;
		layoutResId = R.layout.uinfo;
		SetItems(items);
	}
	
	@Override
	public int getCount() {
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public ContactInfoAiliao getItem(int position) {
		if(this.getCount() > 0)
		{
			if(position >= 0 && position < this.items.size())
				return this.items.getIndex(position); 
		}
		return null;
	} 
	
	public ContactInfoAiliao getItemConvert(int position) {
		return this.getItem(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public boolean SelectItemXorCheck(int position)
	{
		return this.SelectItemXorCheck(this.getItemConvert(position));
	}
	
	public boolean SelectItemXorCheck(ContactInfoAiliao item)
	{
		// Toggles the item and returns true only when it became selected. In mode 1, for example,
		// a selection of [A] followed by toggling B gives [B] and true; toggling B again gives []
		// and false. A null item changes nothing.
		boolean newState = false;
		if(item != null)
		{
			if(this.selectedNames == null)
				this.selectedNames = new ArrayList<String>();
			if(this.selectedNames.contains(item.AiliaoName))
				this.selectedNames.remove(item.AiliaoName);
			else
			{
				if(this.choiceMode == 1)//单选
				  this.selectedNames.clear();
				this.selectedNames.add(item.AiliaoName);
				newState = true;
			}
			 this.notifyDataSetChanged();
		}
		return newState;
	}
	public void SelectItem(String ailiaoName,boolean state)
	{
		 if(this.selectedNames == null)
			 this.selectedNames = new ArrayList<String>();
		 // Selecting in mode 1 replaces the whole selection, and in mode 2 a name already present
		 // is skipped. Mode 0 appends even duplicates. Deselecting removes one occurrence.
		 if(state)
		 {
			 if(this.choiceMode == 1)//单选
				 this.selectedNames.clear();
			 else if(this.choiceMode == 2)
			 {
				 if(this.selectedNames.contains(ailiaoName))
					return;
			 }
			 this.selectedNames.add(ailiaoName);
		 }
		 else
			 this.selectedNames.remove(ailiaoName);
		
		 this.notifyDataSetChanged();
	}

	FaceUtil.MyFaceImageGetter faceImageGetter = null;
	FaceUtil.MyFaceImageGetter getFaceImageGetter()
	{
		// A single getter is built on first use and reused for every row's sign text.
		if(faceImageGetter == null)
		{
			faceImageGetter = new FaceUtil.MyFaceImageGetter();
			faceImageGetter.setFaceType(FaceUtil.FaceType.DefaultFace);
			faceImageGetter.setImageSizeBySystemSize(Function.GetResourcesDimension(R.dimen.micro_lblMS, 16));
		}
		return faceImageGetter;
	}
	 
	public void SelectItem(int position, boolean state) {
		ContactInfoAiliao user = this.getItemConvert(position);
		if(user != null)
			this.SelectItem(user.AiliaoName, state);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) { 
		final ContactInfoAiliao item = this.getItemConvert(position);
		// When the position has no item, convertView is returned exactly as passed.
		if(item != null)
		{
			// The checkbox is looked up when the row is created.
			if (convertView == null) {
				inflater = (LayoutInflater) context.getSystemService
						(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(layoutResId, null, false);
				// The viewHolder field is shared scratch: it points to whichever row was bound
				// last.
				viewHolder = new ViewHolder(this);
				viewHolder.m_lly_mainLayout = (LinearLayout)convertView.findViewById(R.id.body);
				viewHolder.name = (TextView) convertView.findViewById(R.id.tvName);
				viewHolder.sign = (TextView) convertView.findViewById(R.id.tvSign);
				viewHolder.header = (ImageView) convertView.findViewById(R.id.ivHeader);
				viewHolder.letter = (TextView) convertView.findViewById(R.id.letter);
				viewHolder.m_serverVip = (ImageView) convertView.findViewById(R.id.ivSerVip);
				viewHolder.m_serverYellow = (ImageView) convertView.findViewById(R.id.ivSerYellow);
				viewHolder.m_serverBlue = (ImageView) convertView.findViewById(R.id.ivSerBlue);
				viewHolder.m_serverRed = (ImageView) convertView.findViewById(R.id.ivSerRed);
				viewHolder.userState = (ImageView) convertView.findViewById(R.id.ivUserState);
				viewHolder.m_albumState = (ImageView) convertView.findViewById(R.id.ivAlbumState);

				// 选择模式下显示选择框
				viewHolder.m_checkbox = (ImageView) convertView.findViewById(R.id.ivCheckbox);
				if(choiceMode != 0)
				{
					viewHolder.m_checkbox.setVisibility(View.VISIBLE);
				}
			    convertView.setTag(viewHolder);
			} else
				viewHolder = (ViewHolder) convertView.getTag();
			
			viewHolder.letter.setVisibility(View.GONE);
			viewHolder.name.setTag(position);
			// A failure while loading the header is logged, so the rest of the row is still bound.
			try{
				Bitmap bt = MemoryCache.getInstance().GetHeader(item.AiliaoName);
				if(bt != null)
				{
					viewHolder.header.setImageDrawable(new RoundedBitmapDisplayer.RoundedDrawable(
							bt, 400, 0));
				}
				else
					viewHolder.header.setImageResource(R.drawable.default_headimg_small);
			}
			catch(Exception e)
			{
				AppLogs.PrintException(e);
			}
			viewHolder.sign.setText(FaceUtil.GetFaceShowString(MemoryCache.getInstance().GetSign(item.AiliaoName),this.getFaceImageGetter(), true));
			if(this.isFiltering())
			{
				viewHolder.letter.setVisibility(View.GONE);
			}
			else
			{
				// A letter header shows only on the first row of each letter group; position - 1
				// yields null for row 0. Letters A, A, B show headers on rows 0 and 2. An item
				// whose letter is '@' never shows one, and neither does a first row that
				// CheckNumberIsMishu matches.
				ContactInfoAiliao preItem = this.getItemConvert(position - 1);
				if( (preItem != null && preItem.GetLetter() == item.GetLetter()) || item.GetLetter() == '@')
					viewHolder.letter.setVisibility(View.GONE);
				else if(preItem == null &&  LoginUserSession.CheckNumberIsMishu(item.AiliaoName))
				{
					viewHolder.letter.setVisibility(View.GONE);
				}
				else
				{
					viewHolder.letter.setText(item.GetLetterString()); 
					viewHolder.letter.setVisibility(View.VISIBLE);
				}
			}
			viewHolder.m_checkbox.setVisibility(this.choiceMode != 0 ? View.VISIBLE : View.GONE);
			// The checkbox image is refreshed only while a selection list exists and the mode is
			// non-zero; otherwise it keeps whatever image it last had.
			if(this.selectedNames != null && this.choiceMode != 0)
			{
				viewHolder.m_checkbox.setImageResource(this.selectedNames.contains(item.AiliaoName)?R.drawable.add_people_selected :R.drawable.add_people_unselect);
			}
			// The name text is set here, before the colour below; colour spans from the highlight
			// override the plain text colour on matched characters.
			this.applyNameHighlight(viewHolder, item);
			
			// Recycled rows keep the state of the previous contact, so every badge is reset before
			// the current contact's flags switch some back on.
			viewHolder.m_serverVip.setVisibility(View.GONE);
			viewHolder.m_serverYellow.setVisibility(View.GONE);
			viewHolder.m_serverBlue.setVisibility(View.GONE);
			viewHolder.m_serverRed.setVisibility(View.GONE);
			viewHolder.userState.setVisibility(View.GONE);
			viewHolder.m_albumState.setVisibility(View.GONE); 

			if(this.defaultColor == null)
				this.defaultColor = Function.GetResourceColorStateList(R.color.font_friendname_color);
			//服务器显示
			if(item.m_freidnServerInfo != null) 
			{
				if( item.m_freidnServerInfo.m_VipAugerState)
				{
					if(this.vipSelectColor == null)
						this.vipSelectColor = Function.GetResourceColorStateList(R.color.font_friendname_vip_color);
					viewHolder.m_serverVip.setVisibility(View.VISIBLE);
					viewHolder.name.setTextColor(vipSelectColor);
				}
				else
				{
					viewHolder.name .setTextColor(this.defaultColor);
				}
				
				if( item.m_freidnServerInfo.m_yellowAugerState)
				{
					viewHolder.m_serverYellow.setVisibility(View.VISIBLE);
				}
				if( item.m_freidnServerInfo.m_blueAugerState)
				{
					viewHolder.m_serverBlue.setVisibility(View.VISIBLE);
				}
				if( item.m_freidnServerInfo.m_redAugerState)
				{
					viewHolder.m_serverRed.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				viewHolder.name .setTextColor(this.defaultColor);
			}
			if( item.m_freidnServerInfo != null && item.m_freidnServerInfo.m_albumUser)
			{
				viewHolder.m_albumState.setVisibility(View.VISIBLE);
			} 
			if(item.m_ShieldState)
				viewHolder.userState.setVisibility(View.VISIBLE);
			else
				viewHolder.userState.setVisibility(View.GONE);
			viewHolder.m_lly_mainLayout.setVisibility(View.VISIBLE);
			// Only the inner body is hidden for matched contacts; the row itself stays in the list
			// and keeps its position.
			if(this.m_superUserHide )
			{
				if(LoginUserSession.CheckNumberIsMishu(item.AiliaoName))
				{
					viewHolder.m_lly_mainLayout.setVisibility(View.GONE);
				}
			}
		}
		
		return convertView;
	}
	
	void bindItemClickListener(ListView listView)
	{
		if(listView != null)
		{
			if(this.choiceMode != 0)
				listView.setOnItemClickListener(new ItemSelectListener(this));
		}
	}
	
	private LayoutInflater inflater;
	private Context context; 
	
	View.OnClickListener itemClickListener = new ItemClickListener2(this);
	
	
	public void SelectAll(boolean select)
	{
		// Does nothing while selectedNames is null. Selecting all replaces the selection with
		// every item's AiliaoName, in entry order.
		if(this.selectedNames != null)
		{
			if(!select)
				this.selectedNames.clear();
			else
			{
				this.selectedNames.clear();
				if(this.getCount() > 0 )
				{
					for(Map.Entry<String, ContactInfoAiliao> item : this.items.entrySet())
					{
						this.selectedNames.add(item.getValue().AiliaoName);
					}
				}
			}
			this.notifyDataSetChanged();
		}
	}
	
	public int getSelectCount()
	{
		return this.selectedNames == null ? 0 : this.selectedNames.size();
	}
	public ArrayList<ContactInfoAiliao> getSelectList()
	{
		ArrayList<ContactInfoAiliao> list = null;
		// Returns null, not an empty list, when nothing is selected. Names with no entry in items
		// are skipped, and the rest keep their selection order.
		if(this.selectedNames != null && this.selectedNames.size() > 0)
		{
			list = new ArrayList<ContactInfoAiliao>(this.selectedNames.size());
			ContactInfoAiliao user = null;
			for(String name : this.selectedNames)
			{
				user = this.items.get(name);
				if(user != null)
					list.add(user);
			}
		} 
		return list;
	}
	public  boolean m_superUserHide = false;
	
	public ColorStateList vipSelectColor = null;
	public ColorStateList defaultColor = null;
	private ContactFilter contactFilter;
	void applyNameHighlight(ViewHolder vHolder,ContactInfoAiliao item)
	{
		boolean filterShow = false;
		if(isFiltering())
		{
			// Match data is looked up by the item's hashCode. An int[] of length 2 colours the
			// range [start, end): {0, 2} on "Zhang" colours "Zh". An ArrayList of indexes colours
			// one character per index: [0, 3] colours 'Z' and 'n'.
			Object obj = this.contactFilter.getFilterSeachData(item.hashCode());
			if(obj != null)
			{
				try{
					if(obj instanceof int[])
					{
						this.filterRange = (int[])obj;
						if(this.filterRange.length == 2 )
						{
							SpannableStringBuilder builder = new SpannableStringBuilder(item.ShowName);
							builder.setSpan(new ForegroundColorSpan(Function.GetResourcesColor(R.color.searchFilterHighlightText)), this.filterRange[0], this.filterRange[1],
									Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
							vHolder.name.setText(builder);
							filterShow = true;
						}
					}else if(obj instanceof ArrayList<?>)
					{
						@SuppressWarnings("unchecked")
						ArrayList<Integer> filterPositions = (ArrayList<Integer>)obj;
						SpannableStringBuilder builder = new SpannableStringBuilder(item.ShowName);
						if(filterPositions != null)
						{
							for(Integer i : filterPositions)
							{
								builder.setSpan(new ForegroundColorSpan(Function.GetResourcesColor(R.color.searchFilterHighlightText)), i, i + 1,
										Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
							}
							vHolder.name.setText(builder);
							filterShow = true;
						}
					}
				}
				catch(Exception e)
				{
					
				}
			}
		}
		else
		{
			filterKey = null;
			this.filterPositions = null;
		}
		
		// If no highlight was applied, including when setSpan threw and the exception was
		// swallowed, the plain ShowName is shown.
		if(!filterShow)
			 vHolder.name.setText(item.ShowName);
	}
	/***
	 * 是否处于过滤状态
	 * @return
	 * 
	 */
	boolean isFiltering()
	{
		// This is false until getFilter has created the filter.
		return this.contactFilter != null && this.contactFilter.checkFilterSeach();
	}
	@Override
	public ContactFilter getFilter() {
		 if (contactFilter == null) {
			 // The filter searches UserContacts' friend list, not this adapter's items, and
			 // reports back through FilterCallback bound to this adapter.
			 contactFilter = new ContactFilter(UserContacts.getInstance().FriendContactList ,new FilterCallback(this));
			 contactFilter.IsAiliaoFilter = true;
		}
		return contactFilter;
	}
	int[] filterRange = null;
	String filterKey = null;
	ArrayList<Integer> filterPositions = null;
	 
}
