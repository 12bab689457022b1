/*
 * Binds a list of PayLiaoDouMainInfo records to rows that show an image, title, description,
 * activity label and price. Inflated rows are reused through a holder kept in the view tag. Each
 * row's image is decoded from a local file whose name comes from the record's image URL. Every
 * bitmap shown, and the ImageView showing it, are recorded in two lists. Destroy walks those lists
 * to put the placeholder back and recycle the bitmaps, then sets both lists to null, so it belongs
 * after the list stops being displayed.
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
import com.cysabex.tool.AppLogs;
import com.cysabex.tool.MediaManager;
import com.cysabex.util.BitmapOperate;

import com.jalreren.R;
import java.util.ArrayList;

public class PayLiaodouMainXmlAdapter extends BaseAdapter{
public FastCallBack  m_AppDownCallBack;
private LayoutInflater inflater;
private ArrayList<PayLiaoDouMainInfo> items;
private ArrayList<Bitmap> bitmaps=null;//得到图片Bitmap对象
/**
 * Views that getView gave a bitmap; Destroy resets them to the placeholder before the bitmaps in
 * the list above are recycled.
 */
private ArrayList<ImageView> imageViews=null;

	public PayLiaodouMainXmlAdapter(Context context,ArrayList<PayLiaoDouMainInfo> items){
	    this.inflater = LayoutInflater.from(context);
	    bitmaps=new ArrayList<Bitmap>();
	    imageViews=new ArrayList<ImageView>();
		// A null list is replaced by an empty one so getCount and getItem start from a valid list.
		if(items!=null)this.items = items;
		else this.items=new ArrayList<PayLiaoDouMainInfo>();
	}
	
	/**
	 * Unlike the constructor, a null argument is stored as is, and getCount then reports 0.
	 */
	public  void Notifiy(ArrayList<PayLiaoDouMainInfo> items) {
		this.items = items;
		notifyDataSetChanged();
	}
	public  void Notifiy() {
		notifyDataSetChanged();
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
	    PayLiaodouItemHolder holder = null;
	    if (view == null){
	      holder = new PayLiaodouItemHolder(this);
	      view = inflater.inflate(R.layout.pay_liaodou_main_xml_adapter, null);
	      holder.image = (ImageView)view.findViewById(R.id.pay_item_image);
	      holder.title = (TextView)view.findViewById(R.id.pay_item_title);
	      holder.content = (TextView)view.findViewById(R.id.pay_item_content);
	      holder.huodong = (TextView)view.findViewById(R.id.huodong);
	      holder.money = (TextView)view.findViewById(R.id.money);

	      view.setTag(holder);
	    }else {
	      // A recycled row already carries its holder in the tag, so the findViewById lookups run
	      // only once per inflated row.
	      holder = (PayLiaodouItemHolder)view.getTag();
	    }
	    holder.title.setText(info.m_titleName);
	    if(info.m_titleNameColor!=0)
	    {
	    	// States are matched in order: pressed, then focused, both white, and the last spec of
	    	// 0 matches any state and uses the record's color; a record color of 0 leaves the
	    	// row's current text color.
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
	    // For m_money 30 the price reads "￥30元"; a value of 0 skips setText.
	    if(info.m_money!=0)
	    {
	    	holder.money.setText("￥"+info.m_money+"元");
	    }
	    	
		// The file is found by the URL's file name without extension; when the lookup returns null
		// the image is left unchanged.
		String pathName =  MediaManager.getFileNameNotExt(info.m_ImagePathUrl);
		//图片路径可能为空
		String imageFilePath = MediaManager.GetFileFullPath(MediaManager.MediaModel.Customize,MediaManager.FileType.SoftFile,pathName,true);
		if(imageFilePath!=null)
		{
			Bitmap bit = BitmapOperate.GetBitmap(imageFilePath);
			if(bit!=null)
			{
				holder.image.setImageBitmap(bit);
				if(bitmaps!=null){
					// contains keeps one entry per Bitmap object so each is recycled at most once.
					if(!bitmaps.contains(bit))
						bitmaps.add(bit);
				}
				if(holder.image!=null)this.imageViews.add(holder.image);//载入ImageView对象
			}
		}
	}
	    return  view;
	}


		public void Destroy(){//清除缓存图片和加载图片对象
			try{
				if(this.imageViews!=null&&this.imageViews.size()>0){
					for(int i=0;i<this.imageViews.size();i++){
						ImageView iv = this.imageViews.get(i);
						if(iv!=null){//从ImageView对象中移除Bitmap显示对象
							iv.setImageResource(R.drawable.item_icon_placeholder);
							// The index is stepped back after each removal so the element shifted
							// into slot i is still visited.
							this.imageViews.remove(i);
							i--;
						}		
					}
				}
				if(bitmaps!=null&&bitmaps.size()>0){
					for(int i=0;i<bitmaps.size();i++){
						Bitmap bit = bitmaps.get(i);
						// Bitmaps already recycled are skipped, and every entry is removed from
						// the list either way.
						if(bit!=null&&!bit.isRecycled()){//内存回收
							bit.recycle();
						}
						bitmaps.remove(i);
						i--;
					}
				}
				this.imageViews=null;
				this.bitmaps=null;
				System.gc();
			}catch(Exception ex){
				AppLogs.PrintAiliaoLog("===PayLiaoDouAdapter=="+ex.getMessage());
			}
		}
	
}
