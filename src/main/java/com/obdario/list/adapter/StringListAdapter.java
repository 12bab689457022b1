/*
 * Adapts a list of strings to rows of the setiplayout layout, each showing one string in a
 * TextView. A null list counts as empty: getCount returns 0 and getItem returns null.
 */
package com.obdario.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.util.TextParseUtil;

import java.util.ArrayList;
import java.util.List;

public class StringListAdapter extends BaseAdapter {

	private Context		context;
	private ArrayList<String>	items;
	/**
	 * Holds the row being bound; getView reassigns it on every call, so it only has meaning during
	 * that call.
	 */
	private ViewHolder	holder;
	private LayoutInflater inflater;

	public StringListAdapter(Context context, List<String> items)
	{
		super();
		this.context = context;
		// Because of this cast, the list passed in must be an ArrayList or null; any other List
		// type throws ClassCastException here.
		this.items = (ArrayList<String>) items;
	}

	@Override
	public int getCount()
	{
		if ( null != items )
		{
			return items.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int index)
	{
		if ( null != items )
		{
			return items.get(index);
		}
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		if ( view == null )
		{
			inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.setiplayout,null);
			holder=new ViewHolder();
			holder.textView = (TextView)view.findViewById(R.id.textview);
			view.setTag(holder);
		} else
		{
			holder = (ViewHolder) view.getTag();
		}

		// Stays null when items is null, and the check below turns that into empty text.
		String item = null;

		if ( null != items )
		{
			item = items.get(position);
		}

		// A null item, or one for which isNullOrLiteralNull holds, clears the text view.
		if ( holder.textView != null )
		{
			holder.textView.setText(TextParseUtil.isNullOrLiteralNull(item) ? "" : item);
		}

		return view;
	}

	private static class ViewHolder
	{
		private TextView textView;
	}
}
