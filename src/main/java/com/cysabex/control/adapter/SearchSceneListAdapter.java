/*
 * Shows a list of users from a List_HashMap of MyFriendInfo. Each row binds an avatar, a rank
 * badge for the first ten positions when rank is set, a sign line, name, sex and age, last time,
 * rank value, a VIP name colour and an album flag. Avatars load through Universal Image Loader. If
 * starting a load throws OutOfMemoryError, the row falls back to a MemoryCache bitmap, and each
 * view and bitmap used this way is tracked in paired lists. recycleImages resets all but the
 * newest ten of them. m_type 1 takes the avatar URL and sign from the login username; other values
 * take them from the item. destroy nulls the tracking lists and the loader reference.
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

import com.cysabex.contacts.MemoryCache;
import com.cysabex.dal.DB_MyFriends;
import com.cysabex.dal.DB_MyFriends.MyFriendInfo;
import com.cysabex.dal.DB_UserHeader;
import com.cysabex.tool.AppLogs;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.tool.MediaManager.MediaModel;
import com.cysabex.util.FaceUtil;
import com.cysabex.util.FaceUtil.FaceType;
import com.cysabex.util.FaceUtil.MyFaceImageGetter;
import com.cysabex.util.Function;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.SelectableRoundedImageView;
import com.cysabex.util.StringUtil;
import com.jalreren.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;

public class SearchSceneListAdapter extends BaseAdapter
{

	private LayoutInflater inflater;
	private List_HashMap<String, DB_MyFriends.MyFriendInfo> friendMap;
	private ArrayList<Bitmap> bitmaps = null;
	private ArrayList<ImageView> imageViews = null;
	private int layoutId;
	public int m_type;
	/**
	 * m_Year and m_String are rewritten while each row binds, so they hold values from the last
	 * row bound, not from any one row.
	 */
	public int m_Year = 0;
	public String m_String = null;
	/**
	 * Loaded lazily on the first bind that needs them, then shared by all rows.
	 */
	public ColorStateList vipSelectColor = null;
	public ColorStateList defaultColor = null;
	public boolean rank = false; // 是否要显示名次

	/**
	 * The value 20 makes rows with a positive m_toplistData show a score in the sign line.
	 */
	private long rankType = 0;

	private DisplayImageOptions displayOptions;
	protected com.nostra13.universalimageloader.core.ImageLoader imageLoader = null;
	private SelectableRoundedImageView roundImage = null;
	FaceUtil.MyFaceImageGetter faceImageGetter = null;

	/**
	 * Copies the entries of the given map into a new one, so later changes to the caller's map are
	 * not seen; a null map gives an empty list.
	 */
	public SearchSceneListAdapter(Context context, List_HashMap<String, DB_MyFriends.MyFriendInfo> list, long rankType)
	{
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		friendMap = new List_HashMap<String, DB_MyFriends.MyFriendInfo>();
		if(list != null)
		{
			friendMap.addAll(list);
		}
		layoutId = R.layout.search_scene_list_adapter;
		bitmaps = new ArrayList<Bitmap>();
		imageViews = new ArrayList<ImageView>();
		this.rankType = rankType;

		initImageLoader(context);
	}

	public SearchSceneListAdapter(Context context, List_HashMap<String, DB_MyFriends.MyFriendInfo> list)
	{
		this(context, list, 0);
	}

	/**
	 * A null list leaves the current contents and display unchanged; otherwise the contents are
	 * replaced and the list redraws.
	 */
	public void setAll(List_HashMap<String, DB_MyFriends.MyFriendInfo> list)
	{
		if(friendMap != null && list != null)
		{
			if(friendMap.size() > 0)
				friendMap.clear();
			friendMap.addAll(list);
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Notifies only when something was actually removed.
	 */
	public void clear()
	{
		if(friendMap != null && friendMap.size() > 0)
		{
			friendMap.clear();
			this.notifyDataSetChanged();
		}
	}

	private void initImageLoader(Context context)
	{
		// Avatars use a corner radius of 20, with the search placeholder shown for loading, empty
		// URI and failure.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.search_user_header_placeholder).showImageForEmptyUri(R.drawable.search_user_header_placeholder)
				.showImageOnFail(R.drawable.search_user_header_placeholder).cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(20)).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.build();
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2).threadPoolSize(5)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.FIFO).diskCache(new UnlimitedDiscCache(new File(MediaManager.GetModelFullDir(MediaManager.MediaModel.UserHead, MediaManager.FileType.Image)))).build();
		// The loader is the process-wide instance, and the library keeps only the first
		// configuration passed to init.
		imageLoader.init(config);
	}

	@Override
	public int getCount()
	{
		return friendMap == null ? 0 : friendMap.size();
	}

	@Override
	public DB_MyFriends.MyFriendInfo getItem(int position)
	{
		// The range check means getView gets null for any stale or out-of-range position and
		// returns the view unchanged.
		if(getCount() > 0 && (position >= 0 && position < friendMap.size()))
			return friendMap.getIndex(position);
		else
			return null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * Clears every tracked image, drops the lists and the loader reference, then asks the runtime
	 * to collect garbage.
	 */
	public void destroy()
	{
		recycleImages(true);
		System.gc();
	}

	/**
	 * Created once on first use for the face-rendered sign strings of m_type 1.
	 */
	FaceUtil.MyFaceImageGetter getFaceImageGetter()
	{
		if(faceImageGetter == null)
		{
			faceImageGetter = new FaceUtil.MyFaceImageGetter();
			faceImageGetter.setFaceType(FaceUtil.FaceType.DefaultFace);
			faceImageGetter.setImageSizeBySystemSize(Function.GetResourcesDimension(R.dimen.list_face_size, 16));
		}
		return faceImageGetter;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent)
	{
		DB_MyFriends.MyFriendInfo item = getItem(position);
		if(item != null)
		{
			SearchSceneHolder holder;
			if(v == null)
			{
				v = inflater.inflate(layoutId, null, false);
				holder = new SearchSceneHolder(this);
				holder.name = (TextView) v.findViewById(R.id.search_user_name_text);
				holder.sign = (TextView) v.findViewById(R.id.sign);
				holder.header = (ImageView) v.findViewById(R.id.search_user_avatar);
				holder.headerSign = (ImageView) v.findViewById(R.id.header_sign);
				holder.headerText = (TextView) v.findViewById(R.id.header_text);
				holder.sexage = (TextView) v.findViewById(R.id.sexage);
				holder.sexLogo = (ImageView) v.findViewById(R.id.sex_logo);
				holder.time = (TextView) v.findViewById(R.id.time);
				holder.rankvalue = (TextView) v.findViewById(R.id.rankvalue);
				holder.album_flag = (ImageView) v.findViewById(R.id.album_flag);
				v.setTag(holder);
			}
			else
			{
				holder = (SearchSceneHolder) v.getTag();
			}
			try
			{
				// m_type 1 looks up the avatar URL by login username; other types use the item's
				// small header URL. If m_HeadeInfo is null, the exception is caught and only
				// logged.
				imageLoader.displayImage(m_type == 1 ? DB_UserHeader.GetFriendHeaderUrl(item.loginUsername) : item.m_HeadeInfo.m_smallHeaderUrl, holder.header,
						this.displayOptions);
			}
			catch(OutOfMemoryError err)
			{
				System.gc();
				recycleImages(false);
				loadHeaderImage(holder.header, item.loginUsername);
			}
			catch(Exception e)
			{
				AppLogs.PrintException(e);
			}
			// Positions 0, 1 and 2 get the first, second and third badges, and 3 to 9 get the
			// shared one. The label is position + 1, so position 4 shows "5". Position 10 and
			// beyond, or rank false, hides both views.
			if(rank && position < 10)
			{
				if(position == 0)
				{
					holder.headerSign.setImageResource(R.drawable.rank_badge_first);
				}
				else if(position == 1)
				{
					holder.headerSign.setImageResource(R.drawable.rank_badge_second);
				}
				else if(position == 2)
				{
					holder.headerSign.setImageResource(R.drawable.rank_badge_third);
				}
				else
				{
					holder.headerSign.setImageResource(R.drawable.rank_badge_other);
				}
				holder.headerText.setText(String.valueOf(position + 1));
				holder.headerSign.setVisibility(View.VISIBLE);
				holder.headerText.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.headerSign.setVisibility(View.GONE);
				holder.headerText.setVisibility(View.GONE);
			}
			// Order of precedence: the cached sign with faces for m_type 1, then the score for
			// rankType 20, then the item's sign body. Every branch sets the text so a recycled row
			// never keeps another user's sign.
			if(m_type == 1)
			{
				holder.sign.setText(FaceUtil.GetFaceShowString(MemoryCache.getInstance().GetSign(item.loginUsername), getFaceImageGetter(), true));
			}
			else if(rankType == 20 && item.m_toplistData > 0)
			{
				holder.sign.setText(Function.GetResourcesString(R.string.score_format, item.m_toplistData));
			}
			else if(item.m_SignInfo != null)
			{
				if(!StringUtil.StringEmpty(item.m_SignInfo.signBody))
				{
					holder.sign.setText(item.m_SignInfo.signBody);
				}
				else
				{
					holder.sign.setText("");
				}
			}
			else
			{
				holder.sign.setText("");
			}
			// A null, empty or whitespace-only name falls back to the numeric AiliaoId.
			if(item.m_userName == null || "".equals(item.m_userName.trim()))
			{
				holder.name.setText(String.valueOf(item.AiliaoId));
			}
			else
			{
				holder.name.setText(item.m_userName);
			}
			// "0" shows the female icons and "1" the male ones. Any other code hides both the sex
			// logo and the sex-age text.
			if("0".equals(item.userSex))
			{
				holder.sexage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sex_age_icon_female, 0, 0, 0);
				holder.sexLogo.setImageResource(R.drawable.sex_logo_female);
				holder.sexLogo.setVisibility(View.VISIBLE);
				holder.sexage.setVisibility(View.VISIBLE);
			}
			else if("1".equals(item.userSex))
			{
				holder.sexage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sex_age_icon_male, 0, 0, 0);
				holder.sexLogo.setImageResource(R.drawable.sex_logo_male);
				holder.sexLogo.setVisibility(View.VISIBLE);
				holder.sexage.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.sexLogo.setVisibility(View.GONE);
				holder.sexage.setVisibility(View.GONE);
			}
			// FormatBirthday() only decides visibility; the text shown is the raw userBirthday.
			// This branch never makes sexage visible, so a row without a known sex stays hidden
			// even with a birthday.
			if(!StringUtil.StringEmpty(item.FormatBirthday()))
			{
				holder.sexage.setText(item.userBirthday);
			}
			else
			{
				holder.sexage.setVisibility(View.GONE);
			}
			if(!StringUtil.StringEmpty(item.lastTime))
			{
				holder.time.setText(item.lastTime);
			}
			else
			{
				holder.time.setText("");
			}
			if(!StringUtil.StringEmpty(item.rankvalue))
			{
				holder.rankvalue.setText(item.rankvalue);
			}
			else
			{
				holder.rankvalue.setText("");
			}
			// Any exception from FormatBirthday(false) is treated as no year.
			try
			{
				m_String = item.FormatBirthday(false);
			}
			catch(Exception e)
			{
				m_String = null;
			}
			// When m_String is empty, m_Year keeps whatever the previous row left. A non-numeric
			// string sets it to 0.
			if(!StringUtil.StringEmpty(m_String))
			{
				try
				{
					m_Year = Integer.parseInt(m_String);
				}
				catch(Exception e)
				{
					m_Year = 0;
				}
			}
			if(defaultColor == null)
			{
				defaultColor = Function.GetResourceColorStateList(R.color.user_name_default);
			}

			// The VIP colour needs both m_friendServer and m_VipAugerState; every other case gets
			// the default colour, so recycled rows are always reset.
			if(item.m_friendServer != null)
			{
				if(item.m_friendServer.m_VipAugerState == true)
				{
					if(vipSelectColor == null)
					{
						vipSelectColor = Function.GetResourceColorStateList(R.color.vip_select_color);
					}
					holder.name.setTextColor(vipSelectColor);
				}
				else
				{
					holder.name.setTextColor(defaultColor);
				}
			}
			else
				holder.name.setTextColor(defaultColor);
			if(item.m_friendServer != null && item.m_friendServer.m_albumUser)
				holder.album_flag.setVisibility(View.VISIBLE);
			else
				holder.album_flag.setVisibility(View.GONE);
		}
		return v;
	}

	/**
	 * A missing cached bitmap shows the default drawable. The view and bitmap (possibly null) are
	 * appended together so the two lists stay index-paired for recycleImages.
	 */
	private void loadHeaderImage(ImageView imageView, String username)
	{
		Bitmap bitmap = MemoryCache.getInstance().GetHeader(username, false);
		if(bitmap != null)
		{
			imageView.setImageBitmap(bitmap);
		}
		else
		{
			imageView.setImageResource(R.drawable.user_header_default);
		}
		imageViews.add(imageView);
		bitmaps.add(bitmap);
	}

	/**
	 * Removes entries from the front until ten remain in each list. The i-- keeps the index at 0,
	 * so 13 entries lose the oldest 3. Views are reset to the default drawable before bitmaps are
	 * recycled, so no view keeps showing a recycled bitmap.
	 */
	private void recycleImages(boolean isAll)
	{
		if(imageViews != null)
		{
			for(int i = 0; i < imageViews.size() - 10; i++)
			{
				ImageView imageView = imageViews.get(i);
				if(imageView != null)
				{
					imageView.setImageResource(R.drawable.user_header_default);
				}
				imageViews.remove(i--);
			}
		}
		if(bitmaps != null)
		{
			for(int i = 0; i < bitmaps.size() - 10; i++)
			{
				Bitmap bitmap = bitmaps.get(i);
				if(bitmap != null && !bitmap.isRecycled())
				{
					bitmap.recycle();
				}
				bitmaps.remove(i--);
			}
		}
		if(isAll)
		{
			imageViews = null;
			bitmaps = null;
		}
		// stop and clearMemoryCache act on the shared singleton, so they also affect any other
		// adapter using it.
		if(imageLoader != null)
		{
			// 取消加载
			imageLoader.stop();
			// 清除内存映像缓存
			imageLoader.clearMemoryCache();
			if(isAll)
				imageLoader = null;
		}
	}
}
