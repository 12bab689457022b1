/*
 * Lets the user pick a location by walking down from provinces through the levels that DB_City
 * returns. arrayTownId and arrayTownName act as a stack of chosen levels, and their last element
 * is the level whose children are shown. Selection ends when a choice has no children, or when the
 * intent extra "type" is 1 and one level has already been entered. The chosen names are then
 * joined with "-", returned under "city" with result code 4, and the activity finishes.
 */
package com.jalreren.views.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import com.cysabex.dal.DB_City;
import com.cysabex.dal.DB_City.CityInfo;
import com.jalreren.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取省份及城市信息
 * */
public class CityPosition extends Activity 
{
	PositionAdapter adapter ;
	private ListView listView;
	private DB_City cityDb = null;
	
	//记录点击的省\城市的名称和ID 
	ArrayList<String> arrayTownName=new ArrayList<String>();
	ArrayList<String> arrayTownId=new ArrayList<String>(); 
	
	 private List<DB_City.CityInfo> items;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		//创建界面
		this.setContentView(R.layout.info_city_title_list);  	
		
		//创建db
		if(cityDb==null)
		{
			cityDb=new DB_City();
		}
		//实例化标记
		levelType=this.getIntent().getIntExtra("type", 0); 
		initView(); 
	} 
	@Override
	public void onResume()
    {
    	super.onResume(); 
    }
    @Override
	public void onPause()
	{
		super.onPause(); 
	}
	private int[] itemIds={R.id.city_title_list_item_text}; 
	public void initView() 
	{  
		
		if(cityDb!=null)
		{
			items= cityDb.GetProvince();
		}
		
		((ImageView)this.findViewById(R.id.city_title_list_back_Button)).setOnClickListener(new View.OnClickListener()
    	{
			@Override
			public void onClick(View v) 
			{
				CityPosition.this.finish();
			}
		});
	
		listView   = (ListView) this.findViewById(R.id.city_title_list_listView);  
		adapter=new PositionAdapter(this,this, items, R.layout.info_city_title_list_item, itemIds);
		listView .setAdapter(adapter);
		listView.setOnItemClickListener(new ItemSelectListener(this));
	}  
	/**
	 * A value of 1 stops one level below the provinces; any other value keeps descending until a
	 * level is empty.
	 */
	private int levelType=0;
	/**省份*/
    private void refreshProvinces()
    { 
		if(items!=null)
		{
			items.clear();
		}
		items= cityDb.GetProvince();
		adapter.SetItems(items); 
		adapter.notifyDataSetChanged();
    }
    /**进入下一层级*/
    final void loadCities(long provinceId)
    { 
    	List<DB_City.CityInfo> cities = new ArrayList<DB_City.CityInfo>();
		cities=cityDb.GetCtiy(String.valueOf(provinceId));
	    if (cities!=null&&cities.size()>0)
	    {
	    	 // Example with type 1: picking a province at depth 0 shows its cities and sets depth
	    	 // to 1. Picking a city that has children then returns at once instead of showing
	    	 // them.
	    	 if(levelType==1&&depth>0)
	    	 {
	    		 Intent resultData=new Intent();
	 			 resultData.putExtra("city", this.GetDepath());
	 			 this.setResult(4, resultData);
	 			 this.finish();
	    	 }
	    	 else
	    		 {
	    		 
	    		 // The old list is cleared before it is replaced, and then the adapter is given
	    		 // the new one.
	    		 if(items!=null)
	    			{
	    			 	items.clear(); 
	    			} 
	    		 //刷新adapter
	    		 items = cities;
				 adapter.SetItems(items);
	    		 adapter.notifyDataSetChanged(); 
	    		 depth++;
	    		 }
		}
	    else
	    	{
	    		Intent resultData=new Intent();
	 			resultData.putExtra("city", this.GetDepath());
	 			this.setResult(4, resultData);
	 			this.finish();
	    	}
    	
    }
    //深度
	private int depth=0;
    private String GetDepath()
    {
    	StringBuilder builder=new StringBuilder();
    	
    	// Example: the names "A" and "B" give "A-B", in stack order.
    	for (String string : arrayTownName) 
    	{
			if(builder.length()>0)
			{
				builder.append("-");
			}
			builder.append(string);
    	}
    	
    	return builder.toString();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	//后退动作 
    	if(keyCode == KeyEvent.KEYCODE_BACK)
    	{
    		// Back pops one level. If levels remain, loadCities redraws the children of the new
    		// last id; if none remain, the provinces are reloaded and depth is reset. Either way
    		// the key is consumed. With nothing to pop, the activity finishes and the key still
    		// goes to the default handler.
    		if(arrayTownId.size()>0)
    		{
    			arrayTownId.remove(arrayTownId.size()-1);
    			arrayTownName.remove(arrayTownName.size()-1);
    			
    			if(arrayTownId.size()>0)
    			{
    				loadCities(Long.parseLong(arrayTownId.get(arrayTownId.size()-1)));
    				//深度
    				depth--;
    			}
    			else
    			{
    				this.refreshProvinces();
    				depth=0;
    			}
    			
    			
    			
    			return true;
    		}
    		else
    		{
    			this.finish();
    		}
    	}
    	return super.onKeyDown(keyCode, event);
    }
}
