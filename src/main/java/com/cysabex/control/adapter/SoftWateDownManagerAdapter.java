/*
 * Drives a list of downloadable software entries held in a key-indexed map. Each row shows the
 * entry's name, description, type and readable size, a status icon and text chosen from its status
 * code, and a logo decoded from the local soft-file directory. Notifiy(key, percent) writes a new
 * percentage into one entry and redraws every row. Rows carry their position, holder and download
 * id in view tags, and the click, long-click and status listeners receive the adapter. Each
 * decoded logo is tracked with its ImageView so that Destroy can reset the views and recycle the
 * bitmaps.
 */
package com.cysabex.control.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysabex.control.info.AppSoftwareBase;
import com.cysabex.event.FastCallBack;
import com.cysabex.tool.AppLogs;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.tool.MediaManager.MediaModel;
import com.cysabex.util.BitmapOperate;
import com.cysabex.util.List_HashMap;
import com.jalreren.R;

import java.math.BigDecimal;
import java.util.ArrayList;

public class SoftWateDownManagerAdapter extends BaseAdapter{
	/**
	 * Entries are read by position with getIndex and by key with get; the map passed in is used
	 * directly, not copied.
	 */
	List_HashMap<Long, AppSoftwareBase> appList = null;
	private LayoutInflater inflater;
	public Context m_context;
	/**
	 * Public callbacks for the owner to assign; the listener objects built in getView receive this
	 * adapter and so can reach them.
	 */
	public FastCallBack m_AppDownCallBack;
	public FastCallBack m_AppOpneInfoCallBack;
	public FastCallBack m_AppDeleteCallBack;	
	

	
	/**
	 * Each logo view and the decoded logo it currently shows are collected here at the same index,
	 * so Destroy can reset those views and recycle the bitmaps.
	 */
	private ArrayList<Bitmap> bitmaps = null;
	private ArrayList<ImageView> imageViews = null;
	
	public SoftWateDownManagerAdapter(Context m_context, List_HashMap<Long, AppSoftwareBase> appList)
	{
		super();	
		if(appList != null)
			this.appList = appList;
		else
			this.appList = new List_HashMap<Long, AppSoftwareBase>();
		
		this.inflater = LayoutInflater.from(m_context);
		this.m_context = m_context;
		bitmaps = new ArrayList<Bitmap>();
		imageViews = new ArrayList<ImageView>();
	}
	
	/**
	 * An unknown key changes nothing but still triggers a full redraw; the redraw is how a new
	 * percentage reaches the status text for codes 1 and 2.
	 */
	public void Notifiy(long key,int m_percent){
		AppSoftwareBase base =appList.get(key);
		if(base!=null){
			base.m_percent = m_percent;
		}
		Notifiy();
	}
	
	public void Notifiy(){
		this.notifyDataSetChanged();
	}
	
	
	@Override
	public int getCount() {
		return this.appList != null ?  this.appList.size() : 0;
	}
	
	@Override
	public AppSoftwareBase getItem(int position) {
		// Out-of-range positions return null, and getView then returns the convert view untouched.
		return this.getCount() > 0 && position >= 0 && position < this.appList.size() ? this.appList.getIndex(position) : null;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View m_perview, ViewGroup parent) {		
		AppSoftwareBase m_base = this.getItem(position);
		if(m_base != null)
		{
			SoftWateItemHolder holder;				
			if (m_perview == null)
			{
				holder = new SoftWateItemHolder(this);
				m_perview = inflater.inflate(R.layout.softwaremanager_downview_item,null);
				if(position/2 == 0){
					m_perview.setBackgroundResource(R.drawable.softmanager_upitem_back);
				}else{
					m_perview.setBackgroundResource(R.drawable.softmanager_item_back);
				}	
				//软件LOGO
				holder.logoImage = (ImageView) m_perview.findViewById(R.id.softmanager_downview_item_softlogo);
				//标记图标
				holder.flagImage = (ImageView) m_perview.findViewById(R.id.softmanager_downview_item_flagimg);	
				//软件下载状态图标
				holder.statusImage = (ImageView) m_perview.findViewById(R.id.softmanager_downview_item_softstatus);
				//软件名字
				holder.nameText = (TextView) m_perview.findViewById(R.id.softmanager_downview_item_softname);
				holder.descText = (TextView) m_perview.findViewById(R.id.softmanager_downview_item_softdesc);	
				holder.statusText = (TextView) m_perview.findViewById(R.id.softmanager_downview_item_softstatus_info);	
				holder.typeText = (TextView) m_perview.findViewById(R.id.softmanager_downview_item_softtype);	
				holder.statusLayout =  (RelativeLayout) m_perview.findViewById(R.id.softmanager_downview_item_softstatus_info_layout);
				//软件大小  | xxxM
				holder.sizeText = (TextView) m_perview.findViewById(R.id.softmanager_downview_item_size);	
				
				holder.flagImage = (ImageView) m_perview.findViewById(R.id.softmanager_downview_item_flagimg);	
				//条目单击监听
				holder.infoLayout = (RelativeLayout) m_perview.findViewById(R.id.softmanager_downview_item_check_softinfo);
				m_perview.setTag(holder);
			}
			else
			{
				holder = (SoftWateItemHolder) m_perview.getTag();
			}	
			//下载ID
			m_perview.setTag(R.layout.soft_wate_down_manager_adapter, m_base.m_id);
			// The entry keeps a reference to the row it was last drawn into, and the keyed tag
			// above stores the entry's download id on that same view.
			m_base.m_perview = m_perview;
			
			// Selectors alternate by parity: even positions use the upper-item selector and odd
			// ones the plain selector.
			if(position%2 == 0){
				holder.infoLayout.setBackgroundResource(R.drawable.softmanager_upitem_seletor);
				holder.statusLayout.setBackgroundResource(R.drawable.softmanager_upitem_seletor);
			}else{
				holder.infoLayout.setBackgroundResource(R.drawable.softmanager_item_seletor);
				holder.statusLayout.setBackgroundResource(R.drawable.softmanager_item_seletor);
			}	
			
			// Plain tags carry the position for the click handlers, and the tag keyed by the
			// status layout's own id carries the holder.
			holder.infoLayout.setTag(position);
			holder.statusLayout.setTag(position);
			holder.statusLayout.setTag(holder.statusLayout.getId(), holder);
			
			//软件名
			holder.nameText.setText(m_base.m_Software_Name);
			
			//软件描述
			holder.descText.setText(m_base.m_SoftWare_Des);
			
			//软件类型
			holder.typeText.setText(m_base.m_SoftWare_Type);
			
			//软件大小
     		String str_size = "";
			// Sizes of at least one MiB show in megabytes with two decimals rounded half up, e.g.
			// 3,500,000 bytes gives 3.3378 and so "3.34M"; smaller sizes show whole kilobytes,
			// e.g. 500,000 bytes gives 488.28, truncated to "488kb".
			if((int)(m_base.m_size/1024/1024)>0){
				BigDecimal decimal =   new BigDecimal((m_base.m_size/ 1024.0)/1024.0);
				str_size  =decimal.setScale(2,BigDecimal.ROUND_HALF_UP)+"M";
			}else{
				str_size  = (int)(m_base.m_size/1024)+"kb";
			}
			holder.sizeText.setText(" | "+str_size);	
			
			//ButtonInfo
			switch(m_base.m_SoftWare_Status){
				// Codes 1 and 2 show the stored percentage; code 0 and any unknown code share the
				// same icon and text.
				case 0:
					holder.statusImage.setImageResource(R.drawable.softmanager_download_icon);
					holder.statusText.setText(R.string.soft_manager_bbq);
					break;
				case 1:
					holder.statusImage.setImageResource(R.drawable.softmanager_download_start_icon);
					holder.statusText.setText(m_base.m_percent+"%");
					break;
				case 2:
					holder.statusImage.setImageResource(R.drawable.softmanager_download_title_icon);
					holder.statusText.setText(m_base.m_percent+"%");
					break;
				case 3:
					holder.statusImage.setImageResource(R.drawable.softmanager_download_refresh_icon);
					holder.statusText.setText(R.string.soft_manager_cxaz);
					break;
				case 4:
					holder.statusImage.setImageResource(R.drawable.softmanager_download_install_icon);
					holder.statusText.setText(R.string.soft_manager_az);
					break;
					default:
						holder.statusImage.setImageResource(R.drawable.softmanager_download_icon);
						holder.statusText.setText(R.string.soft_manager_bbq);
						break;
			}	
			
			// A new listener is created on every bind and replaces the one left on a recycled row.
			holder.statusLayout.setOnClickListener(new SoftWateItemClickListener(this));
			
			//logo
			String fileName = MediaManager.getFileNameNotExt(m_base.m_SoftWare_LogoPath);
			// The logo is looked up by the extensionless file name of its path inside the
			// customize soft-file directory; a null path or failed decode leaves the recycled
			// view's previous image.
			String filePath =MediaManager.GetFileFullPath(MediaModel.Customize, FileType.SoftFile, fileName,true);
			if(filePath != null){
				Bitmap bitmap =BitmapOperate.GetBitmap(filePath);
				if(bitmap != null){
							holder.logoImage.setImageBitmap(bitmap);
							// Each ImageView is recorded once; a rebind replaces the bitmap kept for it.
							if(bitmaps != null && holder.logoImage != null){
								int index = imageViews.indexOf(holder.logoImage);
								if(index >= 0){
									bitmaps.set(index, bitmap);
								}else{
									imageViews.add(holder.logoImage);
									bitmaps.add(bitmap);
								}
							}
				}
			}
			
			// Only the exact service status string "4" shows the flag image.
			if("4".equals(m_base.m_SoftWare_Status_Service)){
				holder.flagImage.setVisibility(View.VISIBLE);
			}else{
				holder.flagImage.setVisibility(View.GONE);
			}
			
			holder.infoLayout.setOnClickListener(new SoftWateCheckClickListener(this));
			holder.infoLayout.setOnLongClickListener(new SoftWateLongClickListener(this));
		}	
		
		return m_perview;
	}
	
	/**
	 * Views are set back to the default app drawable before the bitmaps are recycled. Any
	 * exception is caught and logged, which leaves the remaining entries as they were.
	 */
	public void Destroy(){
		try{	
				if(imageViews != null && imageViews.size()>0){
					for(int i =0;i<imageViews.size();i++){
						ImageView imageView = imageViews.get(i);
						if(imageView !=null){
							imageView.setImageResource(R.drawable.app_default);
							// Removing at i and stepping i back keeps the index on the element
							// that shifted down, which drains the list from the front.
							imageViews.remove(i);
							i--;
							}
					}

				}
				if(bitmaps != null && bitmaps.size()>0){
					for(int i =0;i<bitmaps.size();i++){
						Bitmap m_bitmap = bitmaps.get(i);
						// The isRecycled check keeps a bitmap that is already recycled from being
						// recycled a second time.
						if(m_bitmap != null && !m_bitmap.isRecycled()){
							m_bitmap.recycle();
						}
						bitmaps.remove(i);
						i--;
					}

				}
				// Once these are null, the bitmaps != null guard in getView stops any further logo
				// tracking.
				imageViews = null;
				bitmaps = null;	
				System.gc();
		}catch (Exception e) {
				AppLogs.PrintAiliaoLog("===softmanager_SoftwareAdapter=="+e.getMessage());
		}	
	}
}
