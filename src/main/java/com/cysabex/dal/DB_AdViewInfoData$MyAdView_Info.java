/*
 * Plain record for one ad view row, filled and read field by field by DB_AdViewInfoData.
 * adView_actionType starts at -1 and the text fields start empty.
 */
package com.cysabex.dal;

//region -----------封装对象-----------------
public  class DB_AdViewInfoData$MyAdView_Info
{
	public long adView_id=0;
	public long adView_tipeID=0;
	public String adView_ImageNetPath;
	public String adView_ImageLocalPath;
	public int adView_actionType=-1;
	public String adView_Name="";
	public String adView_description="";
	public String adView_link="";
	public int adView_web;
	public long _id;
}
//endregion
