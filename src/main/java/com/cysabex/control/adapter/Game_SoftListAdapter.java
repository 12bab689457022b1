/*
 * Binds a list of downloadable apps to rows showing a logo, name, description, type, size, an
 * update badge and a download-state button. Items live in a List_HashMap that rows read by
 * position, while clicks and progress updates look items up by id. Tapping the row body hands the
 * item to m_GameDownLoadCallBack, and tapping the state button hands it to m_GameLookInfoCallBack.
 * Notifiy(softID, percent) writes progress into an item and redraws the list. Logos are decoded
 * from local files, and the decoded bitmaps and the views showing them are collected so that
 * Destroy can reset the views and recycle the bitmaps.
 */
package com.cysabex.control.adapter;

import com.jalreren.R;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysabex.control.info.Game_SoftInfo;
import com.cysabex.event.FastCallBack;
import com.cysabex.tool.AppLogs;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.tool.MediaManager.MediaModel;
import com.cysabex.util.BitmapOperate;
import com.cysabex.util.List_HashMap;

import java.math.BigDecimal;
import java.util.ArrayList;

public class Game_SoftListAdapter extends BaseAdapter 
{ 

 
	/**
	 * Holds each distinct bitmap decoded in getView so that Destroy can recycle it.
	 */
	private ArrayList<Bitmap> bitmaps=null;
	/**
	 * Holds image views that were given a decoded bitmap. One entry is added per successful bind,
	 * so a recycled view can appear more than once.
	 */
	private ArrayList<ImageView> imageViews=null;
	private LayoutInflater inflater;
	/**
	 * Never null after construction, because a null list passed in is replaced by an empty one.
	 */
	private List_HashMap<Long,Game_SoftInfo> softInfos;

		
	private Context context;
	/**
	 * A scratch field that each getView overwrites with the result of its installed-package
	 * lookup.
	 */
	private PackageInfo packageInfo;	
	public Game_SoftListAdapter(Context _context,List_HashMap<Long,Game_SoftInfo> list)
	{   
		if(list!=null)
			softInfos=list;
		else
			softInfos=new List_HashMap<Long,Game_SoftInfo>();
		this.inflater=LayoutInflater.from(_context);	
		this.context=_context;
		bitmaps=new ArrayList<Bitmap>();
		imageViews=new ArrayList<ImageView>();
	}
	
	
	/**
	 * Both callbacks are optional and are checked for null before use. Each one receives code 0
	 * and the tapped item.
	 */
	public FastCallBack m_GameLookInfoCallBack;
    public FastCallBack m_GameDownLoadCallBack;

	private class GameLookInfoClickListener implements View.OnClickListener
    {

        /*
         执行软件详情 功能
        */

        public void onClick(View v)
        {
        	// The holder is read from the keyed tag that getView sets under the button's own id.
        	// The button's plain tag holds the row position instead.
        	GameViewHolder vh=(GameViewHolder)v.getTag(v.getId());
        	if(vh!=null)
        	{
        		// The stored position is checked against the current size, because the list can
        		// shrink after the row was bound.
        		if(vh.getPosition>=0&&vh.getPosition<softInfos.size())
        		{
        			Game_SoftInfo softInfo=softInfos.getIndex(vh.getPosition);
        			
        			if (null != m_GameLookInfoCallBack)
                    {

        				m_GameLookInfoCallBack.callback(0, softInfo);

                    }
        			
        		}
        		
        	}
        	

        }
    }
	
	
	
	
	 private class GameDownloadClickListener implements View.OnClickListener
     {

         /*
          执行软件下载 功能
         */
         public void onClick(View v)
         {
             // Reads the plain tag, which getView sets on the row layout to the item id as a Long.
             // Ids of zero or less are ignored.
             long m_id = (Long)v.getTag();              
             
             if (m_id <= 0)
             {
                 return;
             }
             Game_SoftInfo info=softInfos.get(m_id);
             if(info!=null)
             {
            	 if (null != m_GameDownLoadCallBack)
                 {
            		 m_GameDownLoadCallBack.callback(0, info);
                     
                 }
             	
             }         
             
             return;
         }
     }
		
	//刷新指定位置列表的进度
	public  void Notifiy(long softID,int percent)
	  {
		

			// The item is found by its id, not its position. An unknown id changes no item but
			// still redraws the list, while an empty list skips both steps.
			if (softInfos != null && softInfos.size() > 0)
			{
				
                Game_SoftInfo info= softInfos.get(softID);
                if (info != null)
                    info.m_percent = percent;
                
				Notifiy();
				//并且刷新列表
			}
		
	}
	public void Notifiy()
    {
		
        notifyDataSetChanged();
    }
	
	public int getCount() 
	{
		
		return softInfos!=null ? softInfos.size() : 0;
	}

	public Game_SoftInfo getItem(int position)
	{
		// Returns null for any position outside 0 to size-1, including every position of an empty
		// list.
		if (softInfos != null && getCount() > 0 && position >= 0
                    && position < softInfos.size())
                {
                   return softInfos.getIndex(position);
                }
		return null;
	}

	public long getItemId(int position) 
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{   
		Game_SoftInfo info=getItem(position);
		// A position with no item yields a null row view.
		if(info==null)
		{
			return null;
		}
		
		GameViewHolder holder = null;
		if (convertView == null) 
			
		{  
			holder = new GameViewHolder(this);
			convertView = inflater.inflate(R.layout.game_soft_left, null);

			holder.softImage = (ImageView) convertView.findViewById(R.id.software_img);
			holder.upLabel = (ImageView) convertView.findViewById(R.id.UpLabel);
			holder.downStatus = (ImageView) convertView.findViewById(R.id.DownStatus);

			holder.nameText = (TextView) convertView.findViewById(R.id.software_name);
			holder.desText = (TextView) convertView.findViewById(R.id.software_des);
			holder.downText = (TextView) convertView.findViewById(R.id.DownText);
			holder.typeText = (TextView) convertView.findViewById(R.id.software_type);
            holder.downButton = (RelativeLayout)convertView.findViewById(R.id.DownButton);
            
            holder.sizeText = (TextView) convertView.findViewById(R.id.software_size);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.game_left_bg);
			convertView.setTag(holder);
		} 
		else 
		{
			holder=(GameViewHolder)convertView.getTag();
		}
		
				
		// The item id is stored under a resource-id key so that it does not clash with the holder
		// kept in the plain tag. The item also keeps a reference to the row view last bound for
		// it.
		convertView.setTag(R.id.game_big, info.m_id);
        info.convertView=convertView;
		
		// Even and odd positions alternate between two backgrounds, and each is applied to both
		// the row and the state button.
		if(position%2==0)
		{
			holder.itemLayout.setBackgroundResource(R.drawable.contacts_list_even);
			holder.downButton.setBackgroundResource(R.drawable.contacts_list_even);
		}
		else
		{
			holder.itemLayout.setBackgroundResource(R.drawable.contacts_list_uneven);
			holder.downButton.setBackgroundResource(R.drawable.contacts_list_uneven);
		}

        holder.itemLayout.setTag(info.m_id);
        // The button's plain tag holds the position, while its keyed tag holds the holder that the
        // info listener reads.
        holder.downButton.setTag(position);
        holder.getPosition = position;
        holder.downButton.setTag(holder.downButton.getId(), holder);
        // New listener objects are created on every bind. The row body triggers the download
        // callback and the state button triggers the info callback.
        holder.itemLayout.setOnClickListener(new GameDownloadClickListener());
        holder.downButton.setOnClickListener(new GameLookInfoClickListener());

       
		
		
		holder.nameText.setText(info.m_Software_Name);
		holder.desText.setText(info.m_SoftWare_Des);
		holder.typeText.setText(info.m_SoftWare_Type);
		
		//软件大小
		String SoftSize = "";
        // Sizes of at least one MiB are shown in megabytes with two decimals, rounded half up;
        // smaller sizes are shown as whole kilobytes. Example: 1,572,864 bytes is 1 in integer
        // MiB, so 1.5 becomes "1.50M". 900,000 bytes is 0 MiB and 878 KiB, so it shows "878kb".
        if ((int)(info.m_size / 1024L / 1024L) > 0)
        {
            BigDecimal   b   =   new   BigDecimal(info.m_size/1024.0/1024.0);
            SoftSize = b.setScale(2, BigDecimal.ROUND_HALF_UP) + "M";
        }
        else
        {
            SoftSize = (int)(info.m_size / 1024) + "kb";
        }

        holder.sizeText.setText(" | " + SoftSize);
		
		// A progress of -1 is written back to the item as 0, so the row shows "0%".
		if (-1 == info.m_percent)
            info.m_percent = 0;

		
		// Status 1 and 2 show the current percentage. Any code outside 0 to 4 is drawn like status
		// 0.
		switch (info.m_SoftWare_Status)
        {
            case 0://未下载

            	holder.downStatus.setImageResource(R.drawable.more_soft_down_btn);
            	holder.downText.setText(R.string.softwareDown);//下载
                break;

            case 1://排队等待
            	holder.downStatus.setImageResource(R.drawable.more_soft_waiting);
            	holder.downText.setText(info.m_percent + "%");
                break;
            
            case 2://下载中

            	holder.downText.setText(info.m_percent + "%");
            	holder.downStatus.setImageResource(R.drawable.more_soft_pause);
                break;

            case 3://下载完成

            	holder.downStatus.setImageResource(R.drawable.more_soft_install);
                holder.downText.setText(R.string.Install);
                break;

            case 4://安装完成

            	holder.downStatus.setImageResource(R.drawable.more_soft_open);
                holder.downText.setText(R.string.Open);
                break;
            default:

            	holder.downStatus.setImageResource(R.drawable.more_soft_down_btn);
            	holder.downText.setText(R.string.softwareDown);//下载
                break;
        }
		
		Bitmap bitmap=null;
		// The logo file name, without its extension, is looked up in the local software-file
		// folder. If no path or no bitmap results, the image view keeps whatever it showed before.
		String _imageName=MediaManager.getFileNameNotExt(info.m_SoftWare_LogoPath);		
		String fileName=MediaManager.GetFileFullPath(MediaModel.Customize,FileType.SoftFile, _imageName,true);
		if(fileName!=null)
			bitmap=BitmapOperate.GetBitmap(fileName);
		if(bitmap!=null)
		{
			holder.softImage.setImageBitmap(bitmap);
			// A bitmap is added to the list only once, even if several rows decode the same
			// object.
			if(bitmaps!=null&&(!bitmaps.contains(bitmap)))
			{
				bitmaps.add(bitmap);
			}
			if(holder.softImage!=null)
			{
				imageViews.add(holder.softImage);
			}	
		}
		
		
		// The update badge shows only when the service status string is exactly "4".
		if ("4".equals(info.m_SoftWare_Status_Service))
        {
        	holder.upLabel.setVisibility(View.VISIBLE);
        }
        else
        {
        	holder.upLabel.setVisibility(View.GONE);
        }
		
		if(info!=null&&info.m_SoftWare_Packname!=null)
		{
			try
            {    	
				// If the package is installed on the device, the row shows Open whatever its
				// status says, and the item's status is overwritten to 4. A missing package raises
				// NameNotFoundException, which leaves the status as it was.
				packageInfo = context.getPackageManager().getPackageInfo(info.m_SoftWare_Packname, 0);
            }
			catch (PackageManager.NameNotFoundException e) 
            {            	
            	packageInfo=null;
            }
        	if(packageInfo!=null)
            {
            	info.m_SoftWare_Status=4;
            	holder.downStatus.setImageResource(R.drawable.more_soft_open);
                holder.downText.setText(R.string.Open);
            }
		}
		
		
		return convertView;
	}
	
	
	@SuppressWarnings("deprecation")
	public void Destroy()
	{
		try
		{
		   // Each non-null view is reset to the placeholder and then removed. Decrementing i after
		   // the removal keeps the loop from skipping the entry that shifts into that slot.
		   if(imageViews!=null&&imageViews.size()>0)
		   {
			   for(int i=0;i<imageViews.size();i++)
			   {
				   ImageView _imageView=imageViews.get(i);
				   if(_imageView!=null)
				   {
					   _imageView.setImageResource(R.drawable.item_icon_placeholder);
					   imageViews.remove(i);
					   i--;
				   }
			   }
		   }
		   if(bitmaps!=null&&bitmaps.size()>0)
		   {
			   // Every bitmap is recycled unless it already was, and each one is removed from the
			   // list.
			   for(int i=0;i<bitmaps.size();i++)
			   {
				   Bitmap _bitmap=bitmaps.get(i);
				   if(_bitmap!=null&&(!_bitmap.isRecycled()))
				   {
					   _bitmap.recycle();
					   
				   }
				   bitmaps.remove(i);
				   i--;
			   }
			   
		   }
		   // Both lists are dropped after they are cleared. If any step throws, the exception is
		   // logged and the remaining cleanup does not run.
		   imageViews=null;
		   bitmaps=null;
		   System.gc();
		}
		catch(Exception ex)
		{
			AppLogs.PrintAiliaoLog("===Game_SoftwareAdapter=="+ex.getMessage());
		}
	}
}
