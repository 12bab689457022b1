/*
 * Binds PayLiaoDouMainInfo records to privilege rows that show an image, title, description,
 * activity label and price. Inflated rows are reused through a holder kept in the view tag. Row
 * images are decoded from a local file named after the record's image URL and set directly, with
 * no bitmaps or views kept for later release. The price is shown as a whole number with no unit
 * suffix.
 */
package com.cysabex.control.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysabex.control.info.PayLiaoDouMainInfo;
import com.cysabex.event.FastCallBack;
import com.cysabex.tool.MediaManager;
import com.cysabex.util.BitmapOperate;

import com.jalreren.R;
import java.util.ArrayList;

public class PayPrivilegeAdapter extends BaseAdapter{
private LayoutInflater inflater;
private ArrayList<PayLiaoDouMainInfo> items;
	/**
	 * Replaces the backing list and redraws; a null list is kept, and getCount then reports 0.
	 */
	public  void Notifiy(ArrayList<PayLiaoDouMainInfo> items) {
		this.items = items;
		notifyDataSetChanged();
	}
	public  void Notifiy() {
		notifyDataSetChanged();
	}

	public FastCallBack  m_AppDownCallBack;
	public PayPrivilegeAdapter(Context context,ArrayList<PayLiaoDouMainInfo> items){
	    this.inflater = LayoutInflater.from(context);
		// A null list becomes an empty one so the first getCount returns 0 instead of reading
		// null.
		if(items!=null)this.items = items;
		else this.items=new ArrayList<PayLiaoDouMainInfo>();

	}
	
	public int getCount() {
		return (items != null ? items.size() : 0);
	}

	public PayLiaoDouMainInfo getItem(int position) {
		if ( items != null&& position >= 0 && position < items.size()) {
		      return items.get(position);
		    }
		    return null;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * When position has no record, convertView is returned untouched, which is null if no row was
	 * offered for reuse.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
	    PayLiaoDouMainInfo info = getItem(position);
	    if (info != null){
	    PayPrivilegeItemHolder holder = null;
	    if (view == null){
	      holder = new PayPrivilegeItemHolder(this);
	      view = inflater.inflate(R.layout.pay_privilege_adapter, null);
	      holder.image = (ImageView)view.findViewById(R.id.privilege_item_image);
	      holder.title = (TextView)view.findViewById(R.id.privilege_item_title);
	      holder.content= (TextView)view.findViewById(R.id.privilege_item_content);
	      holder.huodong= (TextView)view.findViewById(R.id.privilege_item_huodong);
	      holder.money = (TextView)view.findViewById(R.id.privilege_item_money);

	      view.setTag(holder);
	    }else {
	      // A recycled row already carries its holder in the tag, so the findViewById lookups are
	      // skipped.
	      holder = (PayPrivilegeItemHolder)view.getTag();
	    }
	    holder.title.setText(info.m_titleName);
	    if(info.m_titleNameColor!=0)
	    {
	    	// Pressed and focused states show white, and the final spec of 0 matches every other
	    	// state with the record's color; a color of 0 leaves the current text color.
	    	ColorStateList csIn = new ColorStateList(new int[][] { new int[] { android.R.attr.state_pressed },
	    			new int[] { android.R.attr.state_focused },new int[] { 0 }},new int[] { 0xFFFFFFFF,0xFFFFFFFF,info.m_titleNameColor });
	    	holder.title.setTextColor(csIn); 
	    }
	    holder.content.setText(info.m_info);
	    holder.huodong.setText(info.m_huodongName);
	    if(info.m_huodongColor!=0)
	    {
	    	ColorStateList cs = new ColorStateList(new int[][] { new int[] { android.R.attr.state_pressed },
	    			new int[] { android.R.attr.state_focused },new int[] { 0 }},new int[] { 0xFFFFFFFF,0xFFFFFFFF,info.m_huodongColor });
	    	holder.huodong.setTextColor(cs); 
	    }
	    if(info.m_money!=0)
	    {
	    	// If m_money holds a fraction, the int cast drops it, so 12.9 shows as "￥12"; a value
	    	// of 0 skips setText.
	    	holder.money.setText("￥"+(int)info.m_money);
	    }
	    	
		// The lookup uses the URL's file name without extension; a null result leaves the image
		// unchanged.
		String pathName =  MediaManager.getFileNameNotExt(info.m_ImagePathUrl);
		//图片路径可能为空
		String imageFilePath = MediaManager.GetFileFullPath(MediaManager.MediaModel.Customize,MediaManager.FileType.SoftFile,pathName,true);
		if(imageFilePath!=null)
		{
			Bitmap bit = BitmapOperate.GetBitmap(imageFilePath);
			if(bit!=null)
			{
				// The bitmap is not stored anywhere, so this adapter never recycles it.
				holder.image.setImageBitmap(bit);
			}
		}
	}

	    return  view;
	}


}
