/*
 * Grid that shows a UserAlbumInfo list through an AlbumAdapter. DataBinds creates the adapter
 * once, with the first list and the m_isBigImg flag, and later calls only notify it. To show new
 * data, change that first list in place, then call DataBinds or refreshList.
 */
package com.cysabex.control;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridView;

import com.cysabex.control.info.UserAlbumInfo;

import java.util.List;

/**
 * 相册控件
 * **/
public class AlbumListView extends GridView
{

	private AlbumAdapter adapter=null;//需要绑定的适配器
    private List<UserAlbumInfo> albumList=null;
    private Context context=null;
    private int itemClickPosition=-1;

	public AlbumListView(Context context) {
		super(context);
		initView(context);
	}
	
	public AlbumListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context)
	{
		this.context=context;
		this.setCacheColorHint(Color.TRANSPARENT);
		this.setGravity(Gravity.CENTER);
	}
	
	public int getItemClickPosition()
	{
		return this.itemClickPosition;
	}
	
	/**
	 * Read only when the adapter is created, so it must be set before the first DataBinds call.
	 */
	public boolean m_isBigImg;
	public void DataBinds(List<UserAlbumInfo> datalist)
	{
		if(adapter==null)
		{
			albumList=datalist;
			adapter=new AlbumAdapter(this,this.context,m_isBigImg);
			adapter.SetItems(albumList);
			this.setAdapter(adapter);
			
		}
		else
		{
			adapter.notifyDataSetChanged();
		}
	}
	

	@Override
	public int getCount() 
	{
		// Counts the bound list, or returns 0 when none is bound.
		if(albumList!=null&&albumList.size()>0)
        {
        	return albumList.size();
        }
		return 0;
	}
	

	public UserAlbumInfo getItem(int position) 
	{
		if(checkPositionIn(position))
		return albumList.get(position);
		return null;
	}
	/**
	 * 检测数据索引是否在指定数据范围内
	 * */
	public boolean checkPositionIn(int position)
	{
		// True only for a bound list and an index from 0 to size minus 1; getItem returns null
		// otherwise.
		return albumList!=null&&
				position>=0&&position<albumList.size();
	}
	public void refreshList()
	{
		if(adapter!=null)
			adapter.notifyDataSetChanged();
	}
	
	
}
