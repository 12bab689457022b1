/*
 * Backs a list of gift entries, each row showing an image, a name and an "x count" label. The full
 * list lives in items. While showParentCount is true, which is the default, only a preview of at
 * most the first four entries is shown; that preview is held in displayItems, which getCount,
 * getItem and getView all read. displayItems is rebuilt only through setShowParentCount, so after
 * the list changes, SetItems or updateItems must run before the view redraws. Each image comes
 * either from a resource id carried by the entry or from a URL loaded through the shared Universal
 * Image Loader singleton.
 */
package com.cysabex.control.adapter;

import com.jalreren.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysabex.control.info.GiftListInfo;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.tool.MediaManager.MediaModel;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FriendParentListAdapter extends BaseAdapter 
{   
	private LayoutInflater inflater;
	/**
	 * One holder field is reassigned on every getView call, so it only points at the row being
	 * bound at that moment.
	 */
	private ParentViewHolder viewHolder;
    private List<GiftListInfo> items;
    private List<GiftListInfo> displayItems;
    private Context context;
    private int itemLayoutId;   
    /**
     * This is a boxed Boolean that starts as true. Setting it to false makes the adapter read the
     * whole of items instead of the preview.
     */
    private Boolean showParentCount = true;
    
    private DisplayImageOptions displayOptions;
	protected ImageLoader imageLoader = null;
	
	public FriendParentListAdapter(Context context,ArrayList<GiftListInfo> parent) {
		
        this.context = context;
        this.items = parent;
        this.itemLayoutId = R.layout.com_talk_add_item;
        initImageLoader(context);
	}
	
	/**
	 * Every row shows the same default head drawable while loading, for an empty URL and on
	 * failure. Loaded images are cached both in memory and on disk.
	 */
	private void initImageLoader(Context context) {
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.contacts_default_head)
				.showImageForEmptyUri(R.drawable.contacts_default_head)
				.showImageOnFail(R.drawable.contacts_default_head)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED) 
				.build();

		// ImageLoader is a process-wide singleton, so this configuration reaches every screen that
		// uses it. The library keeps the configuration it was first initialised with and ignores
		// later init calls.
		imageLoader = ImageLoader.getInstance();

		// Disk cache files go into the gift image folder of the IM message media directory, named
		// by the MD5 of the image URL, with no size limit. Eight lower-priority threads take tasks
		// in the order they arrive.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.threadPoolSize(8)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.diskCache(
						new UnlimitedDiscCache(new File(MediaManager
								.GetModelFullDir(
										MediaModel.ImMessage,
										FileType.GiftImg))))
				.build();

		imageLoader.init(config);
	}
    
    public void updateItems() 
    {
        // Only the preview needs rebuilding. In full mode getCount and getItem read items
        // directly.
        if (showParentCount) 
        {
            setShowParentCount(showParentCount);
        }
    }
    
    public void SetItems(ArrayList<GiftListInfo> parent)
    {
    	// Order matters here: the new list must be in place before the preview is rebuilt from it,
    	// and both must happen before the view is told to redraw.
    	this.items = parent;
    	updateItems();
        this.notifyDataSetChanged(); 
    }
    
    /**
     * Redraws after the playing gift changed (position of the playing item, -1 for none; the
     * state itself is held by the items).
     */
    public void refreshItem2(int playingPosition)
    {
        // The position argument is not read; the whole list is redrawn.
        this.notifyDataSetChanged();
    }
    
    public List<GiftListInfo> GetItems()
    {
    	return items;
    }
    
    @Override
    public int getCount() 
    {
    	int a = 0;
         // Any exception while sizing the list is swallowed, and the method reports zero rows.
         try
        {
            if (showParentCount) 
            {
                if (this.displayItems != null) {
                    a = this.displayItems.size();
                }
            }
            else
            {
            	if (items != null) {
                    a = items.size();
                }	
            }
        }
        catch (Exception ex) { }
        return a;
    }
    
    @Override
    public GiftListInfo getItem(int position) 
    {
    	if (showParentCount) 
    	{
            // While the preview is on, a positive getCount already implies displayItems is
            // non-null, so the size call after it cannot hit a null list.
            if (this.getCount() > 0 && position >= 0 && position < this.displayItems.size()) 
            {
                return this.displayItems.get(position);
            }
        } 
        else 
        {
            if (this.getCount() > 0 && position >= 0 && position < this.items.size()) 
            {
                return items.get(position);
            }
        }
        return null;
    }
    
    @Override
    public long getItemId(int position) 
    {
    	return position;    
    }
    
    public void setShowParentCount(Boolean showParentCount) 
    {
        this.showParentCount = showParentCount;
        if (this.showParentCount)
        {
            this.displayItems = this.getDisplayItems();
        }
    }
    /**
     * With five entries this returns the first four as a subList view backed by items. With three
     * entries it returns a new copy of all three. With a null or empty list it returns null, which
     * getCount reports as zero rows.
     */
    List<GiftListInfo> getDisplayItems()
    {
        List<GiftListInfo> _tempItems = null;
        if (items != null && items.size() > 0) 
        {
            if (items.size() >= 4 ) 
            {
                _tempItems = items.subList(0, 4);
            }
            else 
            {
                _tempItems = new ArrayList<GiftListInfo>(items);
            }
        }
        return _tempItems;
    }
    
    @SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
    	GiftListInfo item = getItem(position);
        View bindingView = null;
        if (convertView == null) 
        {       	
            // The inflater is fetched only when a fresh row is built. Recycled rows take their
            // holder back from the view tag.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            bindingView = inflater.inflate(itemLayoutId, null, false);
            viewHolder = new ParentViewHolder(this);
            viewHolder.parent_img = (ImageView)bindingView.findViewById(R.id.parent_img);
            viewHolder.parent_number = (TextView)bindingView.findViewById(R.id.parent_number);
            viewHolder.parent_name=(TextView)bindingView.findViewById(R.id.parent_name);
            bindingView.setTag(viewHolder);
        } else 
        {
            bindingView = convertView;
            viewHolder = (ParentViewHolder) convertView.getTag();
        }

        if (item != null) 
        {
        	// For example, a count of 3 shows as "x 3".
        	viewHolder.parent_number.setText("x "+item.m_receverCcount);
        	// A non-zero resource id means a bundled image. Any URL load still pending on this
        	// recycled ImageView is cancelled so it cannot land later, the foreground is cleared,
        	// and the resource is drawn as the background.
        	if(item.m_resourceID!=0)
        	{
        		imageLoader.cancelDisplayTask(viewHolder.parent_img);
        		viewHolder.parent_img.setImageDrawable(null);
        		viewHolder.parent_img.setBackgroundResource(item.m_resourceID);
        	}
        	else
        		imageLoader.displayImage(item.m_imageUrl, viewHolder.parent_img, displayOptions);
        	viewHolder.parent_name.setText(item.m_giftName);
        }
        return bindingView;
    }
}
