/*
 * Shows the members of a group as a grid of avatars. The grid is backed by an ordered map keyed by
 * login name, which also holds up to two placeholder entries: an add tile and a delete tile. An
 * integer state decides which placeholders are present and whether edit mode is on. The add and
 * remove methods update that state after changing the map, mostly through resetState, which picks
 * it from the entry count and whether the group is a root group. Taps on a tile or its remove icon
 * reach m_IviewCallBack with the row's login name briefly put in the view's tag. The mutators do
 * not redraw the list, so callers need refresh afterwards.
 */
package com.cysabex.control.adapter;

import com.jalreren.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysabex.dal.DB_MyFriends;
import com.cysabex.dal.DB_MyFriends.MyFriendInfo;
import com.cysabex.event.FastCallBack;
import com.cysabex.tool.AppLogs;
import com.cysabex.tool.MediaManager;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.StringUtil;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;

/**
 * 群组用户adapter
 */

public class MessageGroupUserAdapter extends BaseAdapter
{

	// 添加用户的虚拟对象
	DB_MyFriends.MyFriendInfo addItemInfo = null;
	/**
	 * Placeholder whose key "-10002" marks the delete tile; getView compares each login name with
	 * both placeholder keys and draws a matching row with a fixed icon and no name.
	 */
	DB_MyFriends.MyFriendInfo deleteItemInfo = null;
	
	private Context context;
	private LayoutInflater inflater;
	
	/**
	 * 用户列表
	 */
	private List_HashMap<String, DB_MyFriends.MyFriendInfo> users;
	
	/**
	 * One holder field is shared by all rows and reassigned on every getView call, so it only
	 * refers to the row currently being bound.
	 */
	private GroupUserViewHolder holder;
	
	/**
	 * 群主用户ID
	 */
	public String m_rootAiliaoName = null;
	
	/**
	 * resetState can choose state 0 only when this is true, and state 0 is the only state that
	 * adds the delete tile.
	 */
	public boolean m_isRootGroup = true;
	
	/**
	 * Set only by setState: true in states 1 and 2. In getView it shows the remove icon on every
	 * member except the group owner named by m_rootAiliaoName.
	 */
	boolean editMode = false;
	
	/**
	 * 状态
	 * 0：普通模式，显示添加及删除图标
	 * 1：删除模式，移除添加及删除图标
	 * 2：删除模式，只保留添加图标
	 * 3：普通模式，只保留添加图标
	 */
	int state = 0;
	
	// 回调接口
	public FastCallBack m_IviewCallBack = null;
	
	// 载入图片的类
	private ImageLoader imageLoader = null;
	
	// 图片显示选项
	private DisplayImageOptions displayOptions;

	// 监听器
	View.OnClickListener itemClickListener = new View.OnClickListener()
	{
		
		@Override
		public void onClick(View v)
		{
			int id = v.getId();
			switch (id) {
			
			case R.id.messagefacetoface_useravatar_remove_imag:
			{
				// The tag holds the row position set in getView. It is swapped for the login name
				// while the callback runs and then put back, so the next click can still cast it
				// to Integer.
				int pos = (Integer) v.getTag();
				// 获得在该位置的对象
				MyFriendInfo userItem = getItem(pos);
				if(userItem != null && userItem.loginUsername != null)
				{
					// 取出键值
					v.setTag(userItem.loginUsername);
					
					// 执行移除操作
					if(m_IviewCallBack != null)
						m_IviewCallBack.callback(id, v);
					v.setTag(pos);
				}
				
				break;
			}

			case R.id.messagefacetoface_useravatar_root_layout:
			{
				int pos = (Integer) v.getTag();
				// 获得在该位置的对象
				MyFriendInfo userItem = getItem(pos);
				// Taps on the add or delete tile also land here, and the callback then gets the
				// placeholder key instead of a member's login name.
				if(userItem != null && userItem.loginUsername != null)
				{
					// 取出键值
					v.setTag(userItem.loginUsername);
					
					// 执行添加或移除删除操作
					if(m_IviewCallBack != null)
						m_IviewCallBack.callback(id, v);
					v.setTag(pos);
				}
				break;
			}
			default:
				break;
			}		
		}
	};
	
	
	public MessageGroupUserAdapter(Context context, List_HashMap<String, DB_MyFriends.MyFriendInfo> users)
	{
		// 初始化
		this.context = context;
		this.users = users;

		// The placeholders must exist before any state change, because setState and
		// removeSpecialUsers read their keys.
		initSpecialUsers();
		
		initImageLoader(context);
	}

	/**
	 * 初始化特殊用户
	 */
	private void initSpecialUsers()
	{
		// 初始化添加用户的虚拟对象
		addItemInfo = new DB_MyFriends.MyFriendInfo();
		addItemInfo.loginUsername = "-10001";
		
		// 初始化删除用户的虚拟对象
		deleteItemInfo = new DB_MyFriends.MyFriendInfo();
		deleteItemInfo.loginUsername = "-10002";
	}
	
	/**
	 * 初始化载入图片的类
	 * 
	 * @param context
	 */
	private void initImageLoader(Context context)
	{
		// Loading, empty-URL and failed images all fall back to the default head. Images are drawn
		// with rounded corners of radius 10 and cached in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.defaule_head) // resource or
																// drawable
				.showImageForEmptyUri(R.drawable.defaule_head) // resource or
																// drawable
				.showImageOnFail(R.drawable.defaule_head) // resource or
															// drawable
				.cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(10))
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

		imageLoader = ImageLoader.getInstance();

		// The shared loader is configured with five threads at reduced priority, FIFO order, and
		// an unlimited disk cache under the user-head image directory with MD5-hashed file names.
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.threadPoolSize(5)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.diskCache(new UnlimitedDiscCache(
						new File(MediaManager.GetModelFullDir(MediaManager.MediaModel.UserHead, MediaManager.FileType.Image))))
				.build();
		imageLoader.init(configuration);
	}

	

	/**
	 * 移除一个用户
	 * 
	 * @param userAiliaoId
	 */
	public void removeUserItem(String userAiliaoId, boolean removed)
	{
		users.remove(userAiliaoId);
		
		// A root group in edit mode keeps its state after a real removal unless the remaining
		// count is no longer valid, in which case it falls back to state 3 (add tile only, edit
		// mode off). Every other case recomputes the state through resetState.
		if(removed && m_isRootGroup && editMode)
		{
			if(editMode && !isStateValid())
			{
				// 更改状态
				setState(3);
			}
		}
		else
		{
			// 重置状态
			resetState();
		}
	}

	/**
	 * 添加一个用户
	 * 
	 * @param info
	 */
	public boolean addUserItem(DB_MyFriends.MyFriendInfo info)
	{
		// A login name that is already in the map is rejected with false and nothing changes.
		// Otherwise the placeholders are taken out before the insert and put back by resetState.
		if(!users.containsKey(info.loginUsername))
		{
			// 清除特殊用户
			removeSpecialUsers();
			
			// 添加用户
			users.add(info.loginUsername, info);
			
			// 重置状态
			resetState();
			
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * 更新
	 */
	final void refresh()
	{
		// The add, remove and state methods only change the map; the list redraws only when this
		// is called.
		notifyDataSetChanged();
	}

	/**
	 * State 0 needs a valid count and a root group; any other case gives state 3. Example:
	 * addItems with two members counts 2 once the tiles are removed, so it gives state 3 and only
	 * the add tile. A fourth member later counts 4 and gives state 0.
	 */
	public void resetState()
	{
		// 初始化状态，并检查状态是否合法
		if(isStateValid() && m_isRootGroup)
		{
			// 正常状态
			setState(0);
		}
		else
		{
			// 只保留添加按钮
			setState(3);
		}
	}
	
	/**
	 * 添加项
	 * @param groupUsers
	 * @param isClearOld 是否清空旧的数据
	 */
	public void addItems(List_HashMap<String, DB_MyFriends.MyFriendInfo> groupUsers, boolean isClearOld)
	{
		// 是否清空旧的数据
		if(isClearOld)
		{
			// With isClearOld false the existing members stay, and the new ones are added to them.
			users.clear();
		}
		
		// 清除特殊用户
		removeSpecialUsers();
		
		// 添加用户
		users.addAll(groupUsers);
		
		// 重置状态
		resetState();
	}

	/**
	 * 获取状态是否有效
	 * @return
	 */
	boolean isStateValid()
	{
		// The count includes any placeholders present when this runs. Above 3 is always valid,
		// exactly 3 is valid only in states 0 or 1, and 2 or fewer is never valid.
		boolean isVaild = false;
		if(getCount() > 2)
		{
			if(getCount() > 3)
			{
				isVaild = true;
			}
			else
			{
				isVaild = state == 0 || state == 1;
			}
		}
		
		return isVaild;
	}
	
	private void setState(int state)
	{
		this.state = state;
		// States 2 and 3 differ only in editMode: both drop the delete tile and make sure the add
		// tile is present. State 1 drops both tiles, and state 0 adds any tile that is missing.
		switch (this.state)
		{
		case 0:
		{
			editMode = false;
			// 添加特殊用户
			addSpecialUsers();
			break;
		}
		case 1:
		{
			editMode = true;
			// 删除删除特殊用户
			removeSpecialUsers();
			break;
		}
		case 2:
		{
			editMode = true;
			
			// 删除删除特殊用户
			users.remove(deleteItemInfo.loginUsername);
			
			if(!users.containsKey(addItemInfo.loginUsername))
			{
				users.put(addItemInfo.loginUsername, addItemInfo);
			}
			break;
		}
		case 3:
		{
			editMode = false;
			// 删除删除特殊用户
			users.remove(deleteItemInfo.loginUsername);
			
			if(!users.containsKey(addItemInfo.loginUsername))
			{
				users.put(addItemInfo.loginUsername, addItemInfo);
			}
			break;
		}
	
		// Values outside 0..3 are stored but change neither editMode nor the map.
		default:
			break;
		}
	}
	
	/**
	 * 移除特殊用户
	 */
	private void removeSpecialUsers()
	{
		// 移除添加用户操作符
		users.remove(addItemInfo.loginUsername);

		// 移除删除用户操作符
		users.remove(deleteItemInfo.loginUsername);		
	}
	
	/**
	 * 添加特殊用户
	 */
	private void addSpecialUsers()
	{
		// The containsKey checks stop a tile from being added twice when the same state is set
		// again.
		if(!users.containsKey(addItemInfo.loginUsername))
		{
			// 添加用户操作符
			users.put(addItemInfo.loginUsername, addItemInfo);
		}
		
		if(!users.containsKey(deleteItemInfo.loginUsername))
		{
			// 添加删除用户操作符
			users.put(deleteItemInfo.loginUsername, deleteItemInfo);
		}
	}

	@Override
	public int getCount()
	{
		return users != null ? users.size() : 0;
	}

	@Override
	public MyFriendInfo getItem(int arg0)
	{
		// Out-of-range positions give null, which getView treats as nothing to bind.
		return (getCount() > 0) ? ((arg0 < 0 || arg0 >= users.size() ? null : users.getIndex(arg0))) : null;
	}

	@Override
	public long getItemId(int arg0)
	{
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2)
	{
		MyFriendInfo userItem = getItem(arg0);
		if(userItem != null)
		{
			if (arg1 == null) {

				// The inflater is fetched from the context only when a row has to be inflated.
				inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				
				arg1 = inflater.inflate(R.layout.item_messagefacetoface_useravatar, null, false);

				holder = new GroupUserViewHolder(this);
				holder.m_name = (TextView) arg1.findViewById(R.id.messagefacetoface_useravatar_name_text);
				holder.m_header = (ImageView) arg1.findViewById(R.id.messagefacetoface_useravatar_head_imag);
				holder.m_deleteico = (ImageView) arg1.findViewById(R.id.messagefacetoface_useravatar_remove_imag);
				holder.m_userInfoLayout = (LinearLayout) arg1.findViewById(R.id.messagefacetoface_useravatar_root_layout);
				// 长按监听
				holder.m_userInfoLayout.setOnLongClickListener(new View.OnLongClickListener()
				{
					
					// Returning true consumes the long press, so it triggers no click on the tile.
					@Override
					public boolean onLongClick(View v)
					{
						return true;
					}
				});
				// The remove-icon listener is attached once for each inflated row, while the tile
				// listener is reattached on each bind; both read the position tags set below.
				holder.m_deleteico.setOnClickListener(itemClickListener);
				arg1.setTag(holder);
			} else
			{
				holder = (GroupUserViewHolder) arg1.getTag();
			}
			
			// 保存位置
			holder.m_deleteico.setTag(arg0);
			// The tags are rewritten on every bind, because a recycled row may now show a
			// different position.
			holder.m_userInfoLayout.setTag(arg0);
			holder.m_userInfoLayout.setOnClickListener(itemClickListener);
			
			// 设置数据
			try
			{

				// 判断是否隐藏删除按钮
				if(userItem.loginUsername.equals(addItemInfo.loginUsername))
				{
					// 隐藏删除按钮
					holder.m_deleteico.setVisibility(View.GONE);
					
					// 空名字
					holder.m_name.setText("");
					
					holder.m_header.setImageResource(R.drawable.messageview_profile_question);
				}
				else if(userItem.loginUsername.equals(deleteItemInfo.loginUsername))
				{
					// 隐藏删除按钮
					holder.m_deleteico.setVisibility(View.GONE);
					
					// 空名字
					holder.m_name.setText("");

					holder.m_header.setImageResource(R.drawable.messageview_profile_remove);
				}
				else
				{

					// The group owner never gets a remove icon, even in edit mode.
					if(editMode && !userItem.loginUsername.equals(m_rootAiliaoName))
					{
						// 显示删除按钮
						holder.m_deleteico.setVisibility(View.VISIBLE);
					}
					else
					{
						// 隐藏删除按钮
						holder.m_deleteico.setVisibility(View.GONE);
					}

					// Members without a display name show their AiliaoId instead.
					holder.m_name.setText(StringUtil.StringEmpty(userItem.m_userName)
							? String.valueOf(userItem.AiliaoId) : userItem.m_userName);

					// Rows with no small head URL get the default head directly rather than
					// through the loader.
					if(userItem.m_HeadeInfo != null && !StringUtil.StringEmpty(userItem.m_HeadeInfo.m_smallHeaderUrl))
					{
						imageLoader.displayImage(userItem.m_HeadeInfo.m_smallHeaderUrl, holder.m_header, displayOptions);
					}
					else
					{
						holder.m_header.setImageResource(R.drawable.defaule_head);
					}
				}
			}
			catch(Exception e)
			{
				// Any exception while binding is logged, and the row is returned as far as it was
				// filled.
				AppLogs.PrintException(e);
			}
		}

		
		return arg1;
	}
	
}
