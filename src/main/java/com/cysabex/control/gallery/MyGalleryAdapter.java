/*
 * Adapts a position-indexed List_HashMap of NetWorkImageInfoBase records into one of three view
 * kinds. A downloaded item fills a reused, inflated full-screen layout from m_icoPath. Otherwise,
 * m_showImageType 1 builds a padded thumbnail, and any other value builds a MultiTouchImageView
 * sized by bigImageSize; that view is tried from m_imagePath when m_showBitImage is set and then
 * from m_icoPath. On OutOfMemoryError, getView calls releaseImages and retries the load once. When
 * nothing loads, the callback gets code 0 with the item, and a default resource image is shown.
 * Views that receive a bitmap are passed to trackImage for later release.
 */
package com.cysabex.control.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cysabex.control.info.NetWorkImageInfoBase;
import com.cysabex.event.FastCallBack;
import com.cysabex.tool.AppLogs;
import com.cysabex.util.BitmapOperate;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.Size;
import com.cysabex.util.StringUtil;
import com.jalreren.R;
import com.jalreren.views.ViewConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyGalleryAdapter extends BaseAdapter {

    List_HashMap<Long, NetWorkImageInfoBase> items;
    private LayoutInflater inflater;
    /**
     * 1 selects thumbnails in getView; any other value selects zoomable full-size views.
     */
    public int m_showImageType=0;
    public boolean m_showBitImage = false;
    int smallImagePadding =  ViewConfig.GetScreenScaleSize(4);
    Size smallImageSize= new Size(ViewConfig.GetScreenScaleSize(94),ViewConfig.GetScreenScaleSize(120));           
    int defaultImageResId = R.drawable.default_image;
    boolean destroyed = false;
    /**
     * Keyed by the hashCode of an image path; destroy sets it to null.
     */
    private   HashMap<Integer, Bitmap>  bitmapCache = null;
    ImageView.ScaleType smallImageScaleType = ImageView.ScaleType.FIT_CENTER;
   
    Size bigImageSize= new Size(ViewConfig.screenWidth,ViewConfig.screenHeight);

    public FastCallBack  m_IAdpterCallBack= null;	
   /**
    * Reports to the callback only when one is set; getView uses code 0 with the item when no image
    * could be loaded.
    */
   void notifyCallback(int showParam,Object valueObj) {
       if (m_IAdpterCallBack != null) {
    	   m_IAdpterCallBack.callback(showParam, valueObj);
    	   }
    }   
    public MyGalleryAdapter(Context ctx) {
        this.context = ctx;
        destroyed = false;
        bitmapCache= new HashMap<Integer, Bitmap>(10);
    }
    /**
     * destroyed is set first so the cache methods stop touching the map. Each cached bitmap goes
     * to checkBitmapIsNULL before the map is cleared, then releaseImages(true) drops the tracking
     * lists.
     */
    public void destroy()
    {
    	destroyed = true;
    	if (bitmapCache.size() > 0) {
    	
    		    for (Map.Entry<Integer, Bitmap> entry : bitmapCache.entrySet()) {
    		
    		        BitmapOperate.checkBitmapIsNULL(entry.getValue());

    		    }
    		    bitmapCache.clear();
    		    bitmapCache= null;
    		}

    		releaseImages(true);
        System.gc();
    }
    void cacheBitmap(int key, Bitmap bitmap)
    {
    	// Both cache methods do nothing or return null once destroy has run.
    	if (destroyed || bitmapCache == null)
            return;
    	BitmapOperate.checkBitmapIsNULL(bitmapCache.get(key));
    	bitmapCache.put(key, bitmap);
    	bitmapCache.remove(key);
    }
    Bitmap getCachedBitmap(int key)
    {
        if (destroyed || bitmapCache == null)
            return null;
       return bitmapCache.get(key);
    }
    public void setShowSmallImageDefaultResources(int resId)
    {
    	defaultImageResId = resId;
    }
    public void  setShowSmallImageSize(int width,int height)
    {
    	smallImageSize.Width = ViewConfig.GetScreenScaleSize(width);
    	smallImageSize.Height = ViewConfig.GetScreenScaleSize(height);    
    }   
    public void  setShowBigImageSize(int width,int height)
    {
    	bigImageSize.Width = ViewConfig.GetScreenScaleSize(width);
    	bigImageSize.Height = ViewConfig.GetScreenScaleSize(height);    
    }    
    public void  setShowSmallImgaeScaleType(ImageView.ScaleType scaleType)
    {
    	smallImageScaleType=scaleType;
    }  
    
    public void  setShowSmallImagePadding(int padding)
    {
    	smallImagePadding = ViewConfig.GetScreenScaleSize(padding);
    }
    /**
     * Entries of items2 are added to the adapter's own List_HashMap, which is created on the first
     * call and cleared on later ones; a null argument leaves it empty. Registered observers are
     * then notified.
     */
    public void setItems(List_HashMap<Long, NetWorkImageInfoBase> items2) {
        if (items == null) {
            items = new List_HashMap<Long, NetWorkImageInfoBase>();
        }

        else {
        	items.clear();
        }

        if (items2 != null) {
            items.addAll(items2);
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return items == null ?0:items.size();
    }
    @Override
    public NetWorkImageInfoBase getItem(int position) {

       // Out-of-range positions give null, and getView then returns convertView unchanged.
       if (getCount() > 0 && position >=0 && position <items.size())
            return items.getIndex(position);
        
        return null;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * The tag carries the position. The frame background is set only when there is padding to show
     * it. A reused (placeholder) bitmap uses CENTER_INSIDE instead of smallImageScaleType, so it
     * is only shrunk, never enlarged.
     */
    LinearLayout createSmallItemView(int index, Bitmap bm, boolean bmReused) {
    	LinearLayout  view = new LinearLayout(context);
        view.setTag(index);

        if (smallImagePadding > 0)
            view.setBackgroundResource(R.drawable.frTopBar);
        view.setLayoutParams(new AbsListView.LayoutParams(smallImageSize.Width, smallImageSize.Height));
        view.setPadding(smallImagePadding,smallImagePadding,smallImagePadding,smallImagePadding);
        ImageView imgView = new ImageView(context);
        // An unusable bitmap falls back to load_defaultimg, not to defaultImageResId.
        if (!BitmapOperate.checkBitmapIsNULL(bm)) {           
        	imgView.setImageBitmap(bm);
            trackImage(imgView, bm, false);
        }
        else
        {
        	imgView.setImageResource(R.drawable.load_defaultimg);
        	
        }    
        if (bmReused)
        	imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        else
        	imgView.setScaleType(smallImageScaleType);
        view.addView(imgView, ViewConfig.g_publicFillLayoutParms);
        return view;
    }   
    /**
     * The display area is set before setImageBitmap because MultiTouchImageView computes its fit
     * and maximum scale from it inside setImageBitmap. bm must be non-null, since that method
     * reads its size.
     */
    MultiTouchImageView createBigItemView(int index, Bitmap bm) {
    	MultiTouchImageView  imgView = new MultiTouchImageView(context);
    	 imgView.setTag(index);
    	 imgView.setLayoutParams(new Gallery.LayoutParams(bigImageSize.Width, bigImageSize.Height));
    	 imgView.setShowScreenSize(bigImageSize.Width, bigImageSize.Height);
    	 imgView.setImageBitmap(bm);
        trackImage(imgView, bm, false);        
        return imgView;
    }   
    @Override
    public View  getView(int position, View convertView, ViewGroup parent) {

       NetWorkImageInfoBase info = getItem(position);
       View view= convertView;
        // A null item returns convertView as given, which may be null.
        if (info !=null) {
            if (info.m_downLoad) {
                ItemViewHolder viewHolder=null;
                    // Only the downloaded branch reuses convertView through the ItemViewHolder
                    // tag; the other branches always build a new view.
                    if (view == null) {
                        if (inflater == null)
                            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                        view = inflater.inflate(R.layout.show_image_item, null, false);
                        // Forces the inner container to the full screen size whatever the inflated
                        // layout says.
                        view.findViewById(R.id.showImageRe).setLayoutParams(new  LinearLayout.LayoutParams(ViewConfig.screenWidth,ViewConfig.screenHeight));
                        viewHolder = new ItemViewHolder(this);
                        viewHolder.showImage = (ImageView) view.findViewById(R.id.showImageView);
                        view.setTag(viewHolder);
                    }

                    else {
                        viewHolder = (ItemViewHolder) view.getTag();
                    }
                    // One retry after freeing images; a second OutOfMemoryError is not caught
                    // here.
                    try {
                    loadImageInto(viewHolder.showImage, info.m_icoPath);
                    } catch (OutOfMemoryError error) {
                        System.gc();
                        releaseImages(false);
                        loadImageInto(viewHolder.showImage, info.m_icoPath);
                    } catch (Exception e) {
                        AppLogs.PrintException(e);
                    }   
            }
            else {
                if (m_showImageType==1)
                {
                	 LinearLayout smallItemView= null;
                    try {
                    	smallItemView = loadSmallItemView(null, info.m_icoPath, position);
                        if (smallItemView != null)
                            return smallItemView;
                    } catch (OutOfMemoryError error) {
                        System.gc();
                        releaseImages(false);		
                        // 释放内存后重试一次
                        smallItemView = loadSmallItemView(null, info.m_icoPath, position);
                        if (smallItemView!= null)
                            return smallItemView;
                    } catch (Exception e) {
                        AppLogs.PrintException(e);
                    }
                    // 加载失败时通知回调并显示默认图片

                    notifyCallback(0,info);

                    // The placeholder comes from defaultImageResId and is passed as reused, so it
                    // is centred inside without enlarging.
                    Bitmap bm = BitmapFactory.decodeResource(context.getResources(), defaultImageResId);
                    smallItemView= createSmallItemView(position, bm, true);
                    return smallItemView;
                }
                
                else
                {
					// The full image path is tried first; if it fails, the code falls through to
					// the icon path below.
					if (m_showBitImage) {
						MultiTouchImageView bigItemView = null;
						try {
							bigItemView = loadBigItemView(null,
									info.m_imagePath, position);
							if (bigItemView != null)
								return bigItemView;
						} catch (OutOfMemoryError error) {
							System.gc();
							releaseImages(false);
							// 释放内存后重试一次
							bigItemView = loadBigItemView(null, info.m_imagePath,
									position);
							if (bigItemView != null)
								return bigItemView;
						} catch (Exception e) {
							AppLogs.PrintException(e);
						}
					}
                        Bitmap  bm = null;
                        // A direct decode of the icon path at bigImageSize. If memory runs out, bm
                        // stays null and the cached route below is tried.
                        if(!StringUtil.StringEmpty(info.m_icoPath)){    
                          try {
                              bm =  BitmapOperate.ZoomBitmap(bigImageSize, info.m_icoPath);
                          } catch (OutOfMemoryError error) {
                              System.gc();
                              releaseImages(false);
                          }
                          boolean ret= BitmapOperate.checkBitmapIsNULL(bm);
                            if (!ret) {
                            	return createBigItemView(position, bm);
                            }
                        }
                        
                        MultiTouchImageView bigItemView= null;
                        try {
                            bigItemView = loadBigItemView(bm, info.m_icoPath, position);
                            if (bigItemView != null)
                                return bigItemView;
                        } catch (OutOfMemoryError error) {
                            System.gc();
                            releaseImages(false);
                            bigItemView = loadBigItemView(bm, info.m_icoPath, position);
                            if (bigItemView != null)
                                return  bigItemView;
                        }
                        catch (Exception e) {
                         AppLogs.PrintException(e);
                        }
                        notifyCallback(0,info);
                        bm = BitmapFactory.decodeResource(context.getResources(), defaultImageResId);
                        bigItemView = createBigItemView(position, bm);
                        return bigItemView;
                }
            }
        }
       
       return view;
    }   
    /**
     * An empty URL or failed decode leaves the ImageView as it was, so a reused convertView keeps
     * its previous image.
     */
    private void loadImageInto(ImageView imageView2, String url) {
        if (!StringUtil.StringEmpty(url)) {
            Bitmap bitmap = BitmapOperate.FileDescriptor( url);
            if (!BitmapOperate.checkBitmapIsNULL(bitmap)) {
                imageView2.setImageBitmap(bitmap);
                trackImage(imageView2, bitmap, false);
            }
        }
    }
/**
 * Adds the bitmap and the view to their lists at most once each, checked with contains. When a
 * list is null, that part is skipped.
 */
private void trackImage(ImageView imageView,Bitmap bitmap, boolean bitmapReused) {

    if (!bitmapReused && bitmaps != null && !bitmaps.contains(bitmap))
        bitmaps.add(bitmap);
    else if (!BitmapOperate.checkBitmapIsNULL(bitmap) && bitmaps != null &&
            !bitmaps.contains(bitmap))
        bitmaps.add(bitmap);

    if (imageView != null && imageViews != null && !imageViews.contains(imageView))
        imageViews.add(imageView);
}

private ArrayList<Bitmap> bitmaps = null;
private ArrayList<ImageView> imageViews = null;
/**
 * Number of newest entries releaseImages leaves in place; 0 makes every entry a candidate.
 */
private int keepCount = 0;
private Context context;
/**
 * The bitmap argument is not read. The method returns null for an empty path or a failed decode,
 * so getView falls back to its default image.
 */
private LinearLayout loadSmallItemView(Bitmap bitmap, String smallIconPath, int index) {


    Bitmap bmp=null;
    if (!StringUtil.StringEmpty(smallIconPath)){       
        	 bmp = BitmapOperate.FileDescriptor( smallIconPath);
        	 boolean ret= BitmapOperate.checkBitmapIsNULL(bmp);
	        if (!ret)
	        {
	            return createSmallItemView(index, bmp, false);
	        }
        }
 
    return null;
}

/**
 * Looks up the cache by bigPath.hashCode(), so two paths with equal hashes share an entry. It
 * decodes at bigImageSize on a miss, retrying once after an OutOfMemoryError; other exceptions
 * leave the bitmap null, and the result is null.
 */
private MultiTouchImageView loadBigItemView(Bitmap bitmap, String bigPath, int index) {
    if (!StringUtil.StringEmpty(bigPath))
    {
    	
    	 Bitmap smallIcon = getCachedBitmap(bigPath.hashCode());
         if (smallIcon == null) {
             try {
            	 smallIcon = BitmapOperate.ZoomBitmap(bigImageSize, bigPath);
             } catch (OutOfMemoryError error) {
                 System.gc();
                 smallIcon = BitmapOperate.ZoomBitmap(bigImageSize, bigPath);
             } catch (Exception e) {
             }
             if ((smallIcon != null))            	 
             	 cacheBitmap(bigPath.hashCode(), smallIcon);
         }

         if (!BitmapOperate.checkBitmapIsNULL(smallIcon)) {
        	 return createBigItemView(index, smallIcon);
            }
        }
    
    return null;
}
/**
 * Walks the lists from the oldest entry and stops keepCount short of the end. Views are first
 * reset to oper_defafile, then the tracked bitmaps that are not already recycled are recycled.
 * releaseAll also drops both lists.
 */
private void releaseImages(boolean releaseAll)
{


    if (imageViews!= null) {
        for (int k = 0; k < imageViews.size() - keepCount; k++) {
        	ImageView imgView = imageViews.get(k);
            if (imgView != null)
            	imgView.setImageResource(R.drawable.oper_defafile);
            imageViews.remove(k);
        }
    }
    if (bitmaps != null) {
        for (int k = 0; k < bitmaps.size()-keepCount; k++) {
        	Bitmap bmp= bitmaps.get(k);
            if (bmp != null && !bmp.isRecycled()) {
            	
            	bmp.recycle();
            }
            bitmaps.remove(k);
        }
    }

    if (releaseAll) {
    	imageViews = null;
        bitmaps = null;
    }
}


}
