/*
 * Base filter that, once results are published, passes callback(0, count) to the optional
 * callback; subclasses override performFiltering to do the real matching.
 */
package com.cysabex.control.filter;

import android.widget.Filter;

import com.cysabex.event.FastCallBack;

public class BaseFilter extends Filter{
	
	public FastCallBack m_iFilterCallBack=null;
	
	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		 
		return null;
	}
	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		if(m_iFilterCallBack!=null){
			m_iFilterCallBack.callback(0, results.count);		 
		}
	}
}
