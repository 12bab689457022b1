/*
 * Feeds square posts into list rows; each post is a SquareInfo with an avatar URL, a nickname, a
 * time, a badge flag string and content. addData appends one post at a time and trims the oldest,
 * so at most 1000 are kept. getView recycles rows through a holder and loads avatars
 * asynchronously with the Universal Image Loader singleton configured in the constructor. It shows
 * or hides six badge icons from the characters of the vip string and leaves the content text to
 * the owning SquareView.
 */
package com.cysabex.control.adapter;

import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.tool.MediaManager.MediaModel;
import com.cysabex.util.StringUtil;
import com.jalreren.R;
import com.jalreren.views.util.SquareView;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

//广场列表
public class SquareListAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	/**
	 * The oldest posts sit at the front, and a LinkedList keeps the trimming remove(0) cheap.
	 */
	private List<SquareInfo> squareList = new LinkedList<SquareInfo>();
	//imageLoader对象
		private ImageLoader imageLoader;
		//展示图片操作
		private DisplayImageOptions displayOptions;
	/**
	 * The owner view; it supplies the activity for the inflater and the image loader, and it
	 * renders post content.
	 */
	SquareView squareView;
	public SquareListAdapter(SquareView squareView)
	{
		this.squareView=squareView;
		inflater =(LayoutInflater)(squareView.getBaseActivity().getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE));
		this.initImageLoader();
	}
	/**
	 * 初始化展示图片操作
	 */
	private void initImageLoader() {
		// Loading, empty-URL and failed loads all show the same placeholder; images are cached in
		// memory and on disk, and a corner radius of 0 draws them square.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.square_head_placeholder) // 加载中显示的图片
				.showImageForEmptyUri(R.drawable.square_head_placeholder) // 当内容为空时显示
				.showImageOnFail(R.drawable.square_head_placeholder) // 加载失败时显示
				.cacheInMemory(true) // 缓存在内存
				.cacheOnDisk(true) // 缓存在本地
				.displayer(new RoundedBitmapDisplayer(0))
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.build();
		
		imageLoader = ImageLoader.getInstance();
		
		// The disk cache lives in the user-head image directory with MD5-hashed file names and no
		// size limit; five worker threads take tasks first in, first out, at a priority two below
		// normal.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				squareView.getBaseActivity()).threadPriority(Thread.NORM_PRIORITY - 2)
				.threadPoolSize(5)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.diskCache(new UnlimitedDiscCache(new File(MediaManager.GetModelFullDir(MediaModel.UserHead, FileType.Image))))
				.build();
		imageLoader.init(config);
	}

	/**
	 * 添加数据
	 * @param squareInfo
	 */
	public void addData(SquareInfo squareInfo){
		// A loop rather than a single removal: at 1000 posts one is dropped before the add, so the
		// count stays at 1000.
		while(this.squareList.size()>=1000){
			this.squareList.remove(0);
		}
		this.squareList.add(squareInfo);
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return this.squareList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SquareViewHolder holder ;
		if(convertView == null){
			holder = new SquareViewHolder();
			convertView = this.inflater.inflate(R.layout.square_list_item_layout, null);
			convertView.setTag(holder);
			holder.head = (ImageView) convertView.findViewById(R.id.square_list_item_head);
			holder.nick = (TextView) convertView.findViewById(R.id.square_list_item_nick);
			holder.gov = (ImageView) convertView.findViewById(R.id.square_list_item_g);
			holder.vip = (ImageView) convertView.findViewById(R.id.square_list_item_v);
			holder.red = (ImageView) convertView.findViewById(R.id.square_list_item_r);
			holder.blue = (ImageView) convertView.findViewById(R.id.square_list_item_b);
			holder.yellow = (ImageView) convertView.findViewById(R.id.square_list_item_y);
			holder.show = (ImageView) convertView.findViewById(R.id.square_list_item_s);
			holder.time = (TextView) convertView.findViewById(R.id.square_list_item_time);
			holder.content = (TextView) convertView.findViewById(R.id.square_list_item_content);
			holder.content.setMovementMethod(LinkMovementMethod.getInstance());
		}else{
			holder = (SquareViewHolder) convertView.getTag();
		}
		// One click listener serves both the avatar and the nickname of this post.
		SquareInfo squareInfo = this.squareList.get(position);
		//显示头像
		View.OnClickListener onclick = new SquareItemClickListener(this, squareInfo);
		String head = (String) holder.head.getTag();
		// The view's tag holds the URL it last loaded, so a recycled row with the same avatar
		// skips a new request; an empty tag always loads.
		if(StringUtil.StringEmpty(head) || !head.equals(squareInfo.head)){
			imageLoader.displayImage(squareInfo.head, holder.head, displayOptions);
			holder.head.setTag(squareInfo.head);
			holder.head.setOnClickListener(onclick);
		}
		//显示昵称
		holder.nick.setText(squareInfo.nick);
		holder.nick.setOnClickListener(onclick);
		//显示时间
		holder.time.setText(squareInfo.time);
		//显示 g
		this.setFlagVisibility(holder.gov, squareInfo.vip, 0);
		//显示 v
		this.setFlagVisibility(holder.vip, squareInfo.vip, 1);
		//显示 r
		this.setFlagVisibility(holder.red, squareInfo.vip, 2);
		//显示 b
		this.setFlagVisibility(holder.blue, squareInfo.vip, 3);
		//显示 y
		this.setFlagVisibility(holder.yellow, squareInfo.vip, 4);
		//显示 show
		this.setFlagVisibility(holder.show, squareInfo.vip, 5);
		// SquareView fills the content text, and the LinkMovementMethod set at inflation lets
		// links in it respond to taps.
		this.squareView.setContent(holder.content,squareInfo.content);
		return convertView;
	}
	
	/**
	 * 赋值
	 * @param imageView
	 * @param flag
	 * @param i
	 */
	private void setFlagVisibility(View imageView, String flag, int i){
		// Each badge reads one character of the flag string: with vip "010" only index 1, the v
		// badge, is shown, and indexes 3 to 5 fall beyond its length and are hidden.
		if(imageView != null){
			if(flag != null && flag.length() > i){
				imageView.setVisibility(flag.charAt(i) == '1' ? View.VISIBLE : View.GONE);
			}else{
				imageView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Plain post record; each character of vip controls one badge by its position, and only '1'
	 * shows that badge.
	 */
	public static class SquareInfo {
		public String userid;
		public String head;
		public String nick;
		public String time;
		public String vip;
		public String content;
		public String showInfo;
	}
}
