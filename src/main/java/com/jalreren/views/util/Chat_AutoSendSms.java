/*
 * Lists the stored fast-reply messages as table rows and lets the user add, edit and delete them.
 * Adding and editing both open Chat_AutoSendSmsInput for a result. onActivityResult writes the
 * returned inputContent through DB_MessageFastReply, and a long press deletes a message after
 * confirmation. After each successful write, ReadUserAutoSms starts a LoadSmsThread. updateUIList
 * rebuilds every row from smsMap, and each row is tagged with its map key.
 */
package com.jalreren.views.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.cysabex.dal.DB_MessageFastReply;
import com.jalreren.BaseActivity;
import com.jalreren.R;

import java.util.Map;
import java.util.TreeMap;

public class Chat_AutoSendSms extends BaseActivity 
{
	private LayoutInflater inflater;
	ImageView backButton;
    Button addButton;
    TableLayout listLayout;
    
    //添加；编辑ID
    public static final int INPUT_REQUEST_CODE = 100;
    /**
     * Both codes are also sent as the "type" extra, and they come back as requestCode so
     * onActivityResult can tell an insert from an update.
     */
    public static final int UPDATE_REQUEST_CODE = 200;
    //返回编辑人的状态码
    public static final int RESULT_CODE =10005;
    
    
    
     /**
      * Scratch references reused for each inflated row; after updateUIList they point to the last
      * row.
      */
     View itemView;
     TableRow itemRow;
     TextView itemText;
     ImageView itemArrow;
	     
     /**
      * Message text keyed by id, iterated in ascending key order as a TreeMap does. updateUIList
      * renders it and the long-click handler reads it.
      */
     TreeMap<Long, String> smsMap;
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
       super.onCreate(savedInstanceState,true,false);
       setContentView(R.layout.fast_reply_set_activity); 
  
       initViews(); 
       //实现事件
       bindClicks();
    } 
    private void initViews() 
    {
  	   inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	   backButton=(ImageView)this.findViewById(R.id.back_button);
	   addButton=(Button)this.findViewById(R.id.add_button);
	   listLayout=(TableLayout)this.findViewById(R.id.list_layout);
	    //读取短信操作
	   ReadUserAutoSms();
	   
	   
	   
    } 
    
    //修改时的Id
    long editId=0;
    //绑定点击事件
    private void bindClicks() 
    {
    	//返回按钮
    	backButton.setOnClickListener(new View.OnClickListener()
    	{
			@Override
			public void onClick(View v)
			{
				Chat_AutoSendSms.this.finish();
			}
		});
    	//添加按钮
    	addButton.setOnClickListener(new View.OnClickListener()
    	{
			@Override
			public void onClick(View v)
			{ 
				//用户操作
				Intent intent = new Intent(Chat_AutoSendSms.this, Chat_AutoSendSmsInput.class);
				intent.putExtra("type", INPUT_REQUEST_CODE);
				startActivityForResult(intent, INPUT_REQUEST_CODE); 
			}
		});
    }
 

    // 单击事件监听器
    View.OnClickListener itemClickListener = new View.OnClickListener() 
    {
        public void onClick(View v) 
        {
        	long code=(Long)v.getTag();
    		//用户操作
			Intent intent = new Intent(Chat_AutoSendSms.this, Chat_AutoSendSmsInput.class);
			intent.putExtra("id", code);
			intent.putExtra("type", UPDATE_REQUEST_CODE);
			startActivityForResult(intent, UPDATE_REQUEST_CODE); 
			// Remembered for onActivityResult, which gets no id back and applies the update to
			// this value.
			editId=code;
        }
    }; 
    // 长按事件监听器
    View.OnLongClickListener itemLongClickListener =new View.OnLongClickListener() 
    {
        public boolean onLongClick(View v) 
        {
        	final long code=(Long)v.getTag();
            // Only ids still present in smsMap get the dialog. The handler returns true either
            // way, so no click follows the long press.
            if(smsMap.containsKey(code))
            {  
            	 AlertDialog alertDlg = new AlertDialog.Builder(Chat_AutoSendSms.this).create();
	    		 alertDlg.setMessage(String.format(Chat_AutoSendSms.this.getResources().getString(R.string.fastSendItem_msg), smsMap.get(code)));
	    		 // With a null listener, the cancel button only closes the dialog.
	    		 alertDlg.setButton(Chat_AutoSendSms.this.getResources().getString(R.string.cancal_text), (android.content.DialogInterface.OnClickListener) null);
	    		 alertDlg.setButton3(Chat_AutoSendSms.this.getResources().getString(R.string.fastSend_delet), new DialogInterface.OnClickListener() 
	    		 {  
	    				@Override
	    				public void onClick(DialogInterface arg0, int arg1) 
	    				{
	    					//删除
	    					 if(DB_MessageFastReply.DeleteMessage(code))
	    			         { 
	    						 // The list is reloaded only when the delete reports success.
	    						 ReadUserAutoSms();
	    			         }
	    				}
	    			});
	    		 alertDlg.show(); 
            }   
            return true;
        }
    }; 
    
    
   @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A cancelled result or a missing Intent changes nothing. An insert counts as done when
        // InsertMessage returns a value above 0, and an update when UpdateMessage returns true;
        // only then is the list reloaded.
        if (resultCode == Activity.RESULT_OK)
        {
            if (data != null)
            {  
                String inputContent = data.getStringExtra("inputContent");
                if(requestCode==INPUT_REQUEST_CODE)
                {
                	//添加短信信息
                	if(DB_MessageFastReply.InsertMessage(inputContent)>0)
                	{
                		ReadUserAutoSms();
                	}
                }
                else if(requestCode==UPDATE_REQUEST_CODE)
                {
                	 //修改的操作
                    if (DB_MessageFastReply.UpdateMessage(editId, inputContent) )
            		{
            			 ReadUserAutoSms();
            		}  
                } 
            } 
        } 
        super.onActivityResult(requestCode, resultCode, data);
    } 
    Handler handler=new RefreshHandler(this);
    public void ReadUserAutoSms() 
    {
		 // Each call starts a new thread; nothing here waits for it or stops an earlier one.
		 LoadSmsThread loadSms=new LoadSmsThread(this);
	     loadSms.start();  
	} 
     public void updateUIList()
	 {
		if(smsMap!=null)
		{
			 // Every row is rebuilt from scratch, so clearing first keeps rows from being
			 // duplicated.
			 listLayout.removeAllViews();  
			 
			 int count=smsMap.size();
			 int index=-1;
			 for (Map.Entry<Long, String> map : smsMap.entrySet())
			 {
				 index++;
				 
				 itemView = inflater.inflate(R.layout.fast_reply_set_activity_item, null); 
				 
				 itemText=(TextView) itemView.findViewById(R.id.fastSendItem_text); 
				 itemArrow=(ImageView) itemView.findViewById(R.id.fastSendItem_arrow); 
				 itemRow=(TableRow) itemView.findViewById(R.id.fastSendItem_itemRow); 
				 itemRow.setOnClickListener(itemClickListener); 
				 itemRow.setOnLongClickListener(itemLongClickListener);
				 // The background depends on position. With three entries, index 0 gets the top
				 // background and a visible arrow, index 1 takes the middle case with an arrow,
				 // and index 2 gets the bottom background with the arrow left as inflated. A
				 // single entry gets the single-item background and its arrow is left unchanged.
				 if(count==1)
				 {
					 itemRow.setBackgroundResource(R.drawable.item_layout_common_single);
				 }
				 else if(index==0)
				 {
					 itemRow.setBackgroundResource(R.drawable.common_button_gray_item_layout_top_bg);
					 itemArrow.setVisibility(View.VISIBLE); 
				 }
				 else if(index==smsMap.size()-1)
				 {
					 itemRow.setBackgroundResource(R.drawable.common_button_gray_item_layout_bottom_bg);
				 }
				 else
				 {
					 itemArrow.setVisibility(View.VISIBLE); 
				 } 
				 
				 // The click and long-click handlers cast this key back to Long.
				 itemRow.setTag(map.getKey()); 
				 itemText.setText(map.getValue());  
				 
				 
				 
				 listLayout.addView(itemView);
			} 
		} 
	 }
}
