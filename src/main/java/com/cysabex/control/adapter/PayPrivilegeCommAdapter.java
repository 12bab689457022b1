/*
 * Backs a list of pay-privilege rows, each showing a title, an activity label in its own colour,
 * an info line and a pay button labelled with the formatted amount. Notifiy either swaps in a new
 * list or just redraws the current one. getView reuses recycled rows through a PayPrivilegeHolder
 * kept in the view tag. On each bind it tags the pay button with the row position and attaches a
 * PayClickListener built on this adapter.
 */
package com.cysabex.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.cysabex.control.info.PayLiaoDouMainInfo;
import com.cysabex.event.FastCallBack;

import com.jalreren.R;
import java.util.ArrayList;

public class PayPrivilegeCommAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private ArrayList<PayLiaoDouMainInfo> infoList;
	public FastCallBack m_CallBack;

	/**
	 * Keeps the caller's list by reference, and null is accepted: getCount and getItem both treat
	 * a null list as empty.
	 */
	public void Notifiy(ArrayList<PayLiaoDouMainInfo> infos)
	{
		infoList = infos;
		this.notifyDataSetChanged();
	}
	/**
	 * Redraws without replacing the list, for items that were changed in place.
	 */
	public void Notifiy()
	{
		this.notifyDataSetChanged();
	}

	public PayPrivilegeCommAdapter(Context context, ArrayList<PayLiaoDouMainInfo> list)
	{
		inflater = LayoutInflater.from(context);
		// A null list becomes an empty one, so getCount returns 0 until Notifiy supplies data.
		if(list != null)
		{
			infoList = list;
		}
		else
		{
			infoList = new ArrayList<PayLiaoDouMainInfo>();
		}
	}

	@Override
	public int getCount()
	{
		if(infoList != null)
		{
			return infoList.size();
		}
		else
			return 0;
	}

	@Override
	public PayLiaoDouMainInfo getItem(int position)
	{
		// Out-of-range positions give null, and getView then returns the passed view untouched.
		if((infoList != null && position >= 0 && position < infoList.size()))
		{
			return infoList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent)
	{
		PayLiaoDouMainInfo item = getItem(position);
		if(item != null)
		{
			PayPrivilegeHolder holder;
			if(v == null)
			{
				holder = new PayPrivilegeHolder(this);
				v = inflater.inflate(R.layout.pay_privilege_comm_adapter, null);
				holder.titleText = (TextView) v.findViewById(R.id.title_text);
				holder.huodongText = (TextView) v.findViewById(R.id.huodong_text);
				holder.infoText = (TextView) v.findViewById(R.id.info_text);
				holder.payButton = (Button) v.findViewById(R.id.privilege_pay_button);
				v.setTag(holder);
			}
			else
			{
				holder = (PayPrivilegeHolder) v.getTag();
			}
			holder.titleText.setText(item.m_titleName);
			holder.huodongText.setText(item.m_huodongName);
			holder.huodongText.setTextColor(item.m_huodongColor);
			holder.infoText.setText(item.m_info);
			holder.payButton.setText(parent.getContext().getString(R.string.pay_amount_format, item.m_money));
			// Set on every bind because a recycled button would otherwise keep the position of the
			// row it showed before.
			holder.payButton.setTag(position);
			holder.payButton.setOnClickListener(new PayClickListener(PayPrivilegeCommAdapter.this));
		}
		return v;
	}
}
