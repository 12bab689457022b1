/*
 * Binds a List_HashMap of downloadable apps to rows showing a logo, name, description, type, size,
 * an update badge and a download-state button. Rows read items by position, while clicks and
 * progress updates look items up by id. Tapping the row body sends the item to m_AppDownCallBack,
 * and tapping the state button sends it to m_AppOpneInfoCallBack. Logos are fetched by URL through
 * the Universal Image Loader singleton and drawn with rounded corners. Destroy clears the tracked
 * view and bitmap lists and then stops the loader.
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

import com.cysabex.control.info.MakeLiaodou_SoftWareInfo;
import com.cysabex.event.FastCallBack;
import com.cysabex.tool.AppLogs;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.tool.MediaManager.MediaModel;
import com.cysabex.util.List_HashMap;
import com.jalreren.views.user.application.View_Make_Hot_Software;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;

public class Goods_SoftwareAdapter extends BaseAdapter 
{

	private LayoutInflater inflater;
	/**
	 * Never null after construction, because a null argument is replaced by an empty list.
	 */
	private List_HashMap<Long,MakeLiaodou_SoftWareInfo> infos;
    private Context context;
    /**
     * A scratch field reused by the installed-package lookup in each bind.
     */
    private PackageInfo packageInfo;
    private DisplayImageOptions displayOptions;
    private ArrayList<Bitmap> bitmaps=null;
    private ArrayList<ImageView> imageViews=null;
    protected ImageLoader imageLoader = null;
	public Goods_SoftwareAdapter(Context _context, List_HashMap<Long, MakeLiaodou_SoftWareInfo> info, View_Make_Hot_Software makeSoftView_hot)
	{   
		if(info!=null)
			this.infos=info;
		else
			this.infos=new List_HashMap<Long, MakeLiaodou_SoftWareInfo>();
		inflater=LayoutInflater.from(_context);
		context=_context;
		bitmaps=new ArrayList<Bitmap>();
		imageViews=new ArrayList<ImageView>();
		initImageLoader(context);
	}
	
	/**
	 * While an image loads, for an empty URL and on failure, the default head drawable is shown.
	 * Loaded images are cached in memory and on disk and drawn with corners rounded by 10 pixels.
	 */
	private void initImageLoader(Context context) {
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_head)
				.showImageForEmptyUri(R.drawable.default_head)
				.showImageOnFail(R.drawable.default_head).cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(10))
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

		// The loader is one shared instance, so initialising it here affects every screen that
		// uses it. Once the singleton has been initialised, later init calls leave its
		// configuration unchanged.
		imageLoader = ImageLoader.getInstance();

		// The disk cache lives in the software-file folder of the customize media directory, with
		// files named by the MD5 of the URL and no size bound. Five lower-priority threads serve
		// tasks in arrival order.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.threadPoolSize(5)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.diskCache(
						new UnlimitedDiscCache(new File(MediaManager
								.GetModelFullDir(
										MediaModel.Customize,
										FileType.SoftFile))))
				.build();

		imageLoader.init(config);
	}

	/**
	 * Both callbacks are optional and are checked for null. Each is called with code 0 and the
	 * tapped item.
	 */
	public FastCallBack m_AppDownCallBack;
	public FastCallBack m_AppOpneInfoCallBack;
	public void Notifiy(long softID,int percent)
	{
		// The item is found by its id. An unknown id changes nothing, but the list is still
		// redrawn.
		MakeLiaodou_SoftWareInfo info= infos.get(softID);
        if (info != null)
            info.m_percent = percent;
        
		Notifiy();
	}
	public void Notifiy()
	{
		notifyDataSetChanged();
	}
	
	
	
	public int getCount() {
		return infos!=null ? infos.size() : 0;
	}


	public MakeLiaodou_SoftWareInfo getItem(int position) 
	{
		// Returns null for positions outside 0 to size-1; a count of zero covers the empty list.
		if(getCount()>0&&position>=0
				   && position<infos.size())
		   {
			   return infos.getIndex(position);
		   }
		  
		  return null;
	}


	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		MakeLiaodou_SoftWareInfo info=getItem(position);
		// With no item, the recycled view is handed back unchanged, which is null when there was
		// none.
		if(info==null)
		{
			return convertView;
		}
		
		GoodsViewHolder holder = null;
		if (convertView == null) 
		{  
			holder = new GoodsViewHolder(this);
			convertView = inflater.inflate(R.layout.goods_view_soft, null);
			holder.softImage = (ImageView) convertView.findViewById(R.id.soft_img);
			holder.upLabel = (ImageView) convertView.findViewById(R.id.SoftUpLabel);
			holder.downStatus = (ImageView) convertView.findViewById(R.id.DownStatus);

			holder.nameText = (TextView) convertView.findViewById(R.id.soft_name);
			holder.desText = (TextView) convertView.findViewById(R.id.soft_des);
			holder.downText = (TextView) convertView.findViewById(R.id.DownText);
			holder.typeText = (TextView) convertView.findViewById(R.id.SofttWareType);
			holder.downButton = (RelativeLayout) convertView.findViewById(R.id.SoftDownButton);
			holder.sizeText = (TextView) convertView.findViewById(R.id.sizeText);
			holder.upLabel = (ImageView) convertView.findViewById(R.id.SoftUpLabel);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.goods_view_bg);
			convertView.setTag(holder);
		} 
		else 
		{
			holder=(GoodsViewHolder)convertView.getTag();
		}
		
		
		
		
		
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
		
		
		// The item id is stored under the layout's resource id as a key, so it does not clash with
		// the holder in the plain tag. The item also keeps a reference to its current row view.
		convertView.setTag(R.layout.goods_view_soft, info.m_id);
        info.m_perview = convertView;
        holder.itemLayout.setTag(info.m_id);
        // The row body and the button both carry the item id as their plain tag. The button also
        // keeps the holder under its own id for the info listener.
        holder.downButton.setTag(info.m_id);
        holder.getPosition = position;
        holder.downButton.setTag(holder.downButton.getId(), holder);
		
		holder.nameText.setText(info.m_Software_Name);
		holder.desText.setText(info.m_SoftWare_Des);
		holder.typeText.setText(info.m_SoftWare_Type);

		//软件大小
		String SoftSize="";
		// At least one MiB is shown as megabytes with two decimals, rounded half up; anything
		// smaller is shown as whole kilobytes. Example: 5,505,024 bytes is 5 MiB, so 5.25 gives
		// "5.25M". 10,000 bytes is 0 MiB and 9.77 KiB, which truncates to "9kb".
		if ((int)(info.m_size/1024/1024)  >0)
        {
			BigDecimal   b   =   new   BigDecimal(info.m_size/1024.0/1024.0);
	        SoftSize = b.setScale(2, BigDecimal.ROUND_HALF_UP) + "M";
        }
        else
        {
            SoftSize = (int)(info.m_size / 1024) + "kb";
        }
        holder.sizeText.setText(" | " + SoftSize);

		
		// A progress of -1 is stored back as 0, so a queued or running download shows "0%".
		if (-1 == info.m_percent)
            info.m_percent = 0;

		// Status 1 and 2 show the percentage. Codes outside 0 to 4 fall back to the same look as
		// status 0.
		switch (info.m_SoftWare_Status)
        {
            case 0://未下载

            	holder.downStatus.setImageResource(R.drawable.more_soft_down_btn);
            	holder.downText.setText(R.string.softwareDown);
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
            	holder.downText.setText(R.string.softwareDown);
                break;
        }
		
		// A new listener is attached on each bind. The logo load that follows is keyed to this
		// ImageView, so a recycled row gets its new item's image.
		holder.downButton.setOnClickListener(new GoodsLookInfoClickListener());
				
		//图片
		imageLoader.displayImage(info.m_SoftWare_LogoPath, holder.softImage,
					displayOptions);
		

		// The update badge appears only when the service status string is exactly "4".
		if("4".equals(info.m_SoftWare_Status_Service))
		{
			holder.upLabel.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.upLabel.setVisibility(View.GONE);
		}
		
		// Tapping the row body reaches GoodsDownloadClickListener, which reads the item id from
		// this layout's plain tag.
		holder.itemLayout.setOnClickListener(new GoodsDownloadClickListener());
		  
		if(info!=null&&info.m_SoftWare_Packname!=null)
		{
			try
		    {    	
				// An installed package forces the row to show Open and overwrites the item's
				// status to 4. NameNotFoundException just leaves the status alone.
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
	
	/**
	 * 执行软件详情
	 *
	 *
	 */
	private class GoodsLookInfoClickListener implements View.OnClickListener
    {

        /**
         执行软件详情 功能
        */

        public void onClick(View v)
        {
        	// The holder comes from the keyed tag stored under the button's id, not from its plain
        	// tag, which holds the item id.
        	GoodsViewHolder vh=(GoodsViewHolder)v.getTag(v.getId());
        	if(vh!=null)
        	{
        		// The position recorded at bind time is checked against the current size, because
        		// the list may have shrunk since then.
        		if(vh.getPosition>=0&&vh.getPosition<infos.size())
        		{
        			MakeLiaodou_SoftWareInfo softInfo=infos.getIndex(vh.getPosition);
        			if (null != m_AppOpneInfoCallBack)
                    {
                        m_AppOpneInfoCallBack.callback(0, softInfo);

                    }
        			
        		}
        		
        	}
        	

        }
    }
	
	
	/**
	 * 执行软件下载 功能
	 *
	 *
	 */
    private class GoodsDownloadClickListener implements View.OnClickListener
    {

       public void onClick(View v)
       {
           // The plain tag is the item id boxed as a Long. Ids of zero or less are ignored.
           long m_id = (Long)v.getTag();    
           if (m_id <= 0)
           {
               return;
           }
           MakeLiaodou_SoftWareInfo info=infos.get(m_id);
           if(info!=null)
           {
                if (null != m_AppDownCallBack)
                {
                    m_AppDownCallBack.callback(0, info);
                    
                }
           	
           }
           
           return;
       }
    }
    
    /**
	 * 释放资源
	 */
	@SuppressWarnings("deprecation")
	public  void Destroy()
	{ 
		 
		  try
		   {
			   // Decrementing i after each removal keeps the loop from skipping the entry that
			   // moves into the freed slot.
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
			   imageViews=null;
			   bitmaps=null;
			   // Stopping the shared loader and clearing its memory cache affects every screen
			   // that uses the singleton. The field is then set to null.
			   if (imageLoader != null) {
					imageLoader.stop();
					imageLoader.clearMemoryCache();
					imageLoader = null;
				}
			   System.gc();
			 }
			 catch (Exception e) 
			 {
				 AppLogs.PrintAiliaoLog("===Goods_SoftwareAdapter=="+e.getMessage());
			 }
	}


}
