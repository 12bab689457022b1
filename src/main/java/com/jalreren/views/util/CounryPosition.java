/*
 * Shows country entries parsed from the countries_and_code string array in a list, with a letter
 * index view beside it. loadCountries must run before initView because the adapter is built from
 * the countries list. finish clears that list before closing.
 */
package com.jalreren.views.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import com.cysabex.control.ScollLetterView;
import com.jalreren.R;

import java.util.ArrayList;
import java.util.List;

public class CounryPosition extends Activity
{ 
	CountryAdapter countryAdapter ;
	
	ListView listView;
	private ScollLetterView letterView=null;
	private List<CounryPosition$CounryInfo> countries;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.info_country_list); 

		//读取国家信息
		loadCountries();
		
		initView();  

	}  
	private int[] itemIds={ R.id.countru_list_item_letter, R.id.countru_list_item_text,R.id.countru_list_item_number}; 
	
	public void initView()
	{ 
		((ImageView)CounryPosition.this.findViewById(R.id.countru_title_list_back_Button)).setOnClickListener(new View.OnClickListener()
    	{
			@Override
			public void onClick(View v)
			{
				CounryPosition.this.finish();
			}
		});
		
		
		listView   = (ListView) this.findViewById(R.id.countru_title_list_listView); 
		letterView=(ScollLetterView) this.findViewById(R.id.countru_title_list_LetterListView);
		letterView.SetLetterChange(new LetterChangeListener(this));
		
		//实例化适配器		
		countryAdapter=new CountryAdapter(this,this,  countries, R.layout.info_country_list_item, itemIds);
		listView .setAdapter(countryAdapter);
		
		listView.setOnItemClickListener(new ItemSelectListener2(this));
	}   
	
	public static final int Result=10;
	
	
	/**读取国家名称以及区号值*/
	private void loadCountries()
	{
		String[] result=this.getResources().getStringArray(R.array.countries_and_code);
		int length =(null==result?0:result.length);
		countries=new ArrayList<CounryPosition$CounryInfo>(length);
		
		//分解数据。
		if(result!=null)
		{ 
			for (String item : result)
			{
				// The text before the first space becomes m_number, and the trimmed rest,
				// including any part in parentheses, becomes m_name. Items without a space are
				// skipped.
				int index=item.indexOf(" ");
				if(index>-1)
				{ 
					CounryPosition$CounryInfo info=new CounryPosition$CounryInfo(this);
					info.m_number=item.substring(0,index).trim();
					info.m_name=item.substring(index).trim();
					
					int _index=item.indexOf("(");
					// The index letter is the character right after the first "(", upper-cased.
					// Example: "12 Sample (s)" gives number "12", name "Sample (s)" and letter
					// "S". With no "(", indexOf returns -1 and the first character of the item is
					// used.
					info.m_letter=item.substring(_index+1,_index+2).trim().toUpperCase();//保证为大写
					countries.add(info);
				} 
			} 
		}
	} 
    //销毁
    @Override
    public void finish() {
    	if(countries!=null)
    	{
    		countries.clear();
    	}
    	super.finish();
    }
}
