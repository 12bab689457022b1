/*
 * Writes to the SMS store through the content resolver of AppSetting.ThisApplication, always
 * against the URI from Sms_Attribute.getCursorUri(0). One method changes a message's status by row
 * id, and the other inserts a message built from an SMSEntity. Both swallow exceptions, reporting
 * failure as false or null.
 */
package com.cysabex.phone;

import android.content.ContentValues;
import android.net.Uri;

import com.cysabex.init.AppSetting;

public class SmsEdit {

	public static Boolean UpdatesSMSStatus(int status,long id)
	{
	    try {
	    	// Ids of zero or below are rejected before any provider call.
	    	if(id<=0)
	    		return false;
	    	
	    	ContentValues values = new ContentValues();
	    	values.put("status", status);

	        int rest =AppSetting.ThisApplication.getContentResolver().update(Sms_Attribute.getCursorUri(0), values, "_id=?", new String[]{String.valueOf(id)});
	            // The updated-row count decides the result: one or more rows gives true.
	            if (rest<=0)
            	{
	            	return false;
            	}
	        	else
	        	{
	        		return true;
	        	}

	    }catch(Exception ex){}
	    return false;
	}

	
	public static Uri InsertSMS(Sms_Attribute.SMSEntity entity)
	{
		
	    Uri url = null;
	    try{
	        ContentValues values = new ContentValues();
	        values.put("address", entity.getFrom());
	        values.put("body", entity.getBody());
	        int status = entity.getStatus();
	        // Only these four status values are written; any other value leaves status out of the
	        // row.
	        if(status == -1 || status == 0 
	                || status == 32 || status == 64){
	            values.put("status", status);
	        }
	        // The date is the insert time, not a value taken from the entity.
	        values.put("date", System.currentTimeMillis());
	        // A person or thread id of zero or less is left out of the row.
	        if(entity.getPerson()>0)
	        values.put("person", entity.getPerson());
	        if(entity.getThreadID()>0)
	        values.put("thread_id", entity.getThreadID());
	        values.put("read", entity.isRead());
	        values.put("type", entity.getType());
	        //增加默认的标题
	        values.put("subject", entity.getSubject());
	        url = AppSetting.ThisApplication.getContentResolver().insert(Sms_Attribute.getCursorUri(0), values);
	    }
	    catch(Exception ex){}

		
		return url;

	}
	
}
