/*
 * Builds Android Intent objects for the app's screens, calls and payment pages: each static method
 * puts a fixed set of string-keyed extras into a fresh Intent and returns it, setting no component
 * or action. Shorter overloads fill default values (zero ids, null names, fixed codes) and call a
 * fuller overload, so the fullest version of each family decides which keys exist. Many builders
 * add an id only when it is positive, or a string only when it is non-null or non-empty, so a
 * reader of these intents must allow for missing keys. Several methods differ only in the integer
 * stored under "type", which tells otherwise identical intents apart.
 */
package com.jalreren.views;

import android.content.Intent;

import com.cysabex.control.info.PayLiaoDouMainInfo;
import com.cysabex.dal.DB_CallDaquan;
import com.cysabex.util.StringUtil;

import java.util.ArrayList;

public class ViewIntent {
	/**
	 * Opens a chat by group id alone: "gid" holds the boxed GID and "index" is fixed at 2; no
	 * phone, name or session extras are set.
	 */
	public static Intent View_Chating(Long GID)
	{
		Intent intent = new Intent();
		intent.putExtra("gid", GID);
		intent.putExtra("index", 2);
		return intent;
	}
	public static Intent View_Chating(String Phone,int From){
		// Session id 0 and a null name go to the four-argument builder, so "ailiao" holds 0 and
		// "name" holds null.
		return View_Chating(Long.valueOf(0),Phone,null,From);
	}
	public static Intent View_Chating(String Phone,String name,int From){
		return View_Chating(Long.valueOf(0),Phone,name,From);
	}
	
	public static Intent View_Chating(Long Sessionid,String Phone,String name,int From){
		Intent intent = new Intent();
		intent.putExtra("ailiao", Sessionid);
		intent.putExtra("phone", Phone);
		intent.putExtra("name", name);
		intent.putExtra("index", From);
		return intent;
	}
	

	/**
	 * Passes GID 0 to the six-argument builder, so the result never carries "gid".
	 */
	public static Intent View_Chating(Long Sessionid,String Phone,String name,int From,long SceneId){
		return View_Chating(Sessionid, Phone,name,From,SceneId,0);
	}
	public static Intent View_Chating(String Phone,int From,long AMID){
		 // Builds the two-argument chat intent first, then adds "automsgid" to it; the other
		 // extras match View_Chating(Phone, From).
		 Intent modelIntent = View_Chating(Phone,From);
		 modelIntent.putExtra("automsgid", AMID);
		 return modelIntent; 
	}
	
	// the group id is only passed when positive
	public static Intent View_Chating(Long Sessionid,String Phone,String name,int From,long SceneId,long GID){
		Intent intent = new Intent();
		intent.putExtra("ailiao", Sessionid);
		intent.putExtra("phone", Phone);
		intent.putExtra("name", name);
		intent.putExtra("index", From);
		// The key is spelled "senceId" here, unlike the "sceneId" and "scene_id" keys used by the
		// friend builders; readers must use this exact spelling.
		intent.putExtra("senceId", SceneId);
		if(GID>0)
		 intent.putExtra("gid", GID);
		return intent;
	}
	
	public static Intent  View_Chating_ImageLook(long gid,String Phone,long msgid,int model,String BigPath)
	{
		Intent intent = new Intent();
		intent.putExtra("gid", gid);
		intent.putExtra("phone", Phone);
		intent.putExtra("msgid", msgid);
		intent.putExtra("model", model);
		intent.putExtra("bigurl", BigPath);
		return intent;
	}
	public static Intent  View_Chating_ImageLook(long gid,String Phone,long msgid,int model)
	{
		// Sends a null BigPath, so "bigurl" is present with a null value rather than left out.
		return View_Chating_ImageLook(gid,Phone,msgid,model,null);
	}
	public static Intent View_LookFriend(String phone)
	{
		// The int 0 selects the (String, long) overload below, which goes to (String, Long, int)
		// because int is the more specific match. For example, View_LookFriend("123") ends in the
		// five-argument builder with ailiaoid 0, toforward 0, SceneID 0 and showname "".
		return View_LookFriend(phone, 0);
	}
	
	public static Intent View_LookFriend(String phone,boolean album)
	{
		 // Unlike the other View_LookFriend overloads, this one sets no "ailiaoid", scene id or
		 // "showname", only the phone, toforward 0 and the album flag.
		 Intent intent = new Intent();
		 intent.putExtra("phone", phone);
		 intent.putExtra("toforward", 0);
		 intent.putExtra("isalbum", album);
		 return intent;
	}
	
	
	public static Intent View_LookFriend(String phone,Long ailiaoid,long SceneID)
	{
		// toforward is forced to 0 and the shown name to an empty string.
		return View_LookFriend(phone, ailiaoid,0,SceneID,"");
	}
	
	public static Intent View_LookFriend(String phone,long ailiaoid)
	{
		// The literal 0 is an int, so this picks the toforward overload rather than the SceneID
		// one.
		return View_LookFriend(phone, Long.valueOf(ailiaoid), 0);
	}
	public static Intent View_LookFriend(String phone,Long ailiaoid,int toforward)
	{
		return View_LookFriend(phone, ailiaoid, toforward, 0,"");
	}
	public static Intent View_LookFriend(String phone,Long ailiaoid,int toforward,long SceneID,String shownname)
	{
		 Intent intent = new Intent();
		 // The same SceneID is written under both "scene_id" and "sceneId", so a reader can use
		 // either key.
		 intent.putExtra("scene_id", SceneID);
		 intent.putExtra("phone", phone);
		 intent.putExtra("ailiaoid", ailiaoid);
		 intent.putExtra("toforward", toforward);
		 intent.putExtra("sceneId", SceneID);
		 intent.putExtra("showname", shownname);
		 return intent;
	}

	/**
	 * Matches the five-argument View_LookFriend layout but stores the online state as "infostate",
	 * keeps toforward at 0, adds "isalbum" and writes the scene only under "scene_id", not
	 * "sceneId".
	 */
	public static Intent View_LookFriendByScene(int Isonline,String phone,long ailiaoid,long SceneID,String shownname,boolean album)
	{
		 Intent intent = new Intent();
		 intent.putExtra("infostate", Isonline);
		 intent.putExtra("phone", phone);
		 intent.putExtra("ailiaoid", ailiaoid);
		 intent.putExtra("toforward", 0);
		 intent.putExtra("scene_id", SceneID);
		 intent.putExtra("showname", shownname);
		 intent.putExtra("isalbum", album);
		 return intent;
	}
	
	
	public static Intent View_LookContact(Long cid)
	{
		Intent intent = new Intent();
		intent.putExtra("cid", cid);
		return intent;
	}
	
	public static Intent View_CreateMSG(int type)
	{
		Intent intent = new Intent();
		intent.putExtra("index", type);
		return intent;
	}
	
	public static Intent View_ReadView(int eventTag)
	{
		return View_ReadView(eventTag, null, null);
	}
	
	/**
	 * "title" and "weburl" are added only when non-null, so View_ReadView(tag) yields an intent
	 * that carries nothing but "event_tag".
	 */
	public static Intent View_ReadView(int eventTag,String title,String weburl)
	{
		Intent intent = new Intent();
		if(title!=null)
		 intent.putExtra("title",title);
		if(weburl!=null)
			intent.putExtra("weburl",weburl);
		intent.putExtra("event_tag", eventTag);
		return intent;
	}
	
	public static Intent Activity_CallOut_Back(String phone,Long cid,String showName,int callForm,String callData){		
		// A call-back uses model 2 with no phone-book id (0), so "aid" is left out; "cid" depends
		// on the caller's value.
		return Activity_CallOut(phone, cid,0L,showName,2,callForm,callData);
	}
	
	public static Intent Activity_CallOut_VOIP(String phone,boolean video)
	{
		// Defaults: cid 0, null name and data, callForm 0. So only "model", "callPhone" and "main"
		// are set, plus "enforce" never, because model is 0 or 1 here.
		return Activity_CallOut_VOIP(phone,Long.valueOf(0L),null,video,0,null);	
	}
	public static Intent Activity_CallOut_VOIP(String phone,Long cid,String showName,boolean video,int callForm,String callData){
		// A video call is sent as model 0 and a voice call as model 1.
		return Activity_CallOut(phone, cid,0L,showName,video?0:1,callForm,callData);
	}
	
	/**
	 * 
	 * @param AliaoID 要呼叫的艾聊好友ID
	 */
	
	public static Intent Activity_CallOut_P2P(String AliaoID)
	{
		return Activity_CallOut_P2P(AliaoID,true);	
	}
	
	public static Intent Activity_CallOut_P2P(String AliaoID,boolean SupportVideo)
	{
		// The friend ID string is sent as "callPhone"; model is 0 when video is supported and 3
		// otherwise, and both numeric ids are 0, so neither "cid" nor "aid" is added.
		return Activity_CallOut(AliaoID,0L,0L,null,SupportVideo?0:3,0,null);	
	}
	public static Intent Activity_CallOut_P2P(String AliaoID,Long AliaoPhoenID,String showName)
	{
		return Activity_CallOut_P2P(AliaoID,AliaoPhoenID,showName,false);	
	}
	public static Intent Activity_CallOut_P2P(String AliaoID,Long AliaoPhoenID,String showName,boolean video)
	{
		// Always uses model 3 and then adds "video" on its own, so the video choice here does not
		// change the model, unlike the two-argument overload.
		Intent O = Activity_CallOut(AliaoID,0L,AliaoPhoenID,showName,3,0,null);
		O.putExtra("video", video);
		return O;
	}
	
	public static Intent Activity_CallOut_P2P_Shake(String AliaoID,Long AliaoPhoenID,String showName)
	{
		// Same as the P2P call with video false, except callForm is 2, so "callForm" is present.
		Intent O = Activity_CallOut(AliaoID,0L,AliaoPhoenID,showName,3,2,null);
		O.putExtra("video", false);
		return O;
	}
	
	
	
	// model 4 is sent as model 0 with the "enforce" flag
	public static Intent Activity_CallOut(String phone,Long cid,Long aiaoPhoneID,String showName,int model,int callForm,String callData)
	{
		Intent intent = new Intent();
		if(model == 4)
		{
			model=0;
			intent.putExtra("enforce", true);
		}
			
		
		intent.putExtra("model", model);
		intent.putExtra("callPhone", phone);
	   // cid and aiaoPhoneID are compared after unboxing, so both must be non-null; a null Long
	   // here throws NullPointerException. Non-positive values leave the key out.
	   if(aiaoPhoneID>0)
		 intent.putExtra("aid", aiaoPhoneID);
		if(cid>0)
		  intent.putExtra("cid", cid);	
		if(showName!=null)
		 intent.putExtra("showName", showName);
	    // callForm is added only when positive; 0 means the key is absent, not stored as 0.
	    if(callForm>0)
         intent.putExtra("callForm", callForm);
	    if(callData!=null)
         intent.putExtra("callData", callData);
		// Outgoing calls mark "main" true; Activity_CallIn writes false under the same key.
		intent.putExtra("main", true);
		return intent;
	}
	public static Intent Activity_CallIn(String callPhone,Long aiaoPhoneID,String showName,boolean back)
	{
		Intent intent = new Intent();
        // Incoming calls always use model 3; "ring" carries the back flag unchanged.
        intent.putExtra("model", 3);
        intent.putExtra("main", false);
        intent.putExtra("callPhone", callPhone);
		// Unboxes aiaoPhoneID, so a null value throws; only positive ids are stored.
		if(aiaoPhoneID>0)
      	 intent.putExtra("aid", aiaoPhoneID);
        if(showName!=null)
      	 intent.putExtra("showName", showName);
        intent.putExtra("ring", back);
		return intent;
	}
	public static Intent View_Sns_Truth_Start(int search_sex,int mySex,String search_city,int type,int times,boolean theyISyellow,int truth_specialid,String coinroleid)
	{
		Intent intent = new Intent();
		// callForm is fixed at 2 and every search setting is stored unconditionally, nulls
		// included.
		intent.putExtra("callForm", 2);
        intent.putExtra("truth_sex", search_sex);
        intent.putExtra("truth_mysex", mySex);
        intent.putExtra("truth_city", search_city);
        intent.putExtra("truth_type", type);
        intent.putExtra("truth_times", times);
        intent.putExtra("truthcoin_role", coinroleid);
        intent.putExtra("truth_isyellow", theyISyellow);
        intent.putExtra("truth_specialid", truth_specialid);
        return intent;
	}
	public static Intent View_LookDialCallLog(String phone,boolean isNotSYS,Long callid,String ailiaoid,String phoneid,Long uid,long SceneID)
	{
		Intent intent = new Intent();
		// "sys" is the inverse of isNotSYS, so passing true stores false.
		intent.putExtra("sys", !isNotSYS);
		// A null phone is stored as an empty string so the key always holds a String.
		intent.putExtra("phone", phone==null?"":phone);
		intent.putExtra("uid", uid);
		// "ailiao" receives the SceneID argument, while the ailiaoid string goes under
		// "ailiao_list" and phoneid under "phone_list".
		intent.putExtra("ailiao", SceneID);
		intent.putExtra("callid", callid);
		intent.putExtra("ailiao_list", ailiaoid);
		intent.putExtra("phone_list", (phoneid));
		return intent;
	}
	
	
	
	
	public static Intent View_ContactEdit()
	{
		// Uses cid 0 and type 2, the add mode per the Javadoc below, so "conid" is not set.
		return View_ContactEdit(Long.valueOf(0),null,null,2,0);
	}

	public static Intent View_ContactEdit(String PhoneNumber)
	{
		// The int 0 and two nulls match the (String, int, String, String) overload, which ends in
		// the seven-argument builder with cid 0 and type 2.
		return View_ContactEdit(PhoneNumber, 0,null,null);
	}
	
	public static Intent View_ContactEdit(String PhoneNumber,String ContactName)
	{
		return View_ContactEdit(PhoneNumber, 0,ContactName,null);
	}
	
	public static Intent View_ContactEdit(String PhoneNumber,int type){
		return View_ContactEdit(Long.valueOf(0),PhoneNumber,null,2,type,null,null);
	}
	public static Intent View_ContactEdit(String PhoneNumber,int type,String cantactName,String imagePath){
		return View_ContactEdit(Long.valueOf(0),PhoneNumber,null,2,type,cantactName,imagePath);
	}
	
	public static Intent View_ContactEdit(Long cid ){
		// Picks the mode from the id: cid 15 gives type 1 (edit) and cid 0 gives type 2 (add). cid
		// must not be null, since the comparison unboxes it.
		return View_ContactEdit(cid,null,null,cid>0?1:2,0);
	}
	public static Intent View_ContactEdit(Long cid,int type){
		return View_ContactEdit(cid,null,null,cid>0?1:2,type);
	}
	public static Intent View_ContactEdit(Long cid,String PhoneNumber,String ailiaoUserName,int type,int InputType){
		return View_ContactEdit(cid,PhoneNumber,ailiaoUserName,type, InputType, null, null);
	}
	
		/**
	 * @param ailiaoUserName
	 *        艾聊用户名
	 * @param type 1为修改:2为添加,不能不传
	 * */
	public static Intent View_ContactEdit(Long cid,String PhoneNumber,String ailiaoUserName,int type,int InputType,String cantactName,String imagePath)
	{
		Intent intent = new Intent();
		// Each optional value is written only when it passes its check: a positive id, or text
		// that StringUtil.StringEmpty does not report as empty. "type" and "index" are always
		// written.
		if(cid>0)
		 intent.putExtra("conid", cid);
		if(!StringUtil.StringEmpty(PhoneNumber))
		  intent.putExtra("contactphone", PhoneNumber);
		if(!StringUtil.StringEmpty(ailiaoUserName))
		  intent.putExtra("ailiaoname", ailiaoUserName);
		intent.putExtra("type", type);
		intent.putExtra("index", InputType);
		if(!StringUtil.StringEmpty(cantactName))
			intent.putExtra("name", cantactName);
		if(!StringUtil.StringEmpty(imagePath))
			intent.putExtra("imagePath", imagePath);
		return intent;
	}
	public static Intent View_ContactListSelectItem(String InputNum)
	{
		Intent intent = new Intent();
		intent.putExtra("input_num", InputNum);
		return intent;
	}
	public static Intent View_ContactPhoneSelectList(int type)
	{
		return View_ContactPhoneSelectList(type, false);
	}
	/**
	 * "money" is always written, so readers get an explicit false from the one-argument overload.
	 */
	public static Intent View_ContactPhoneSelectList(int type,boolean money )
	{
		Intent intent = new Intent();
		intent.putExtra("type", type);
		intent.putExtra("money",money);
		return intent;
	}
	/**
	 * Same keys as the other overload, but "money" is fixed to false and "phone" is added only
	 * when non-empty.
	 */
	public static Intent View_ContactPhoneSelectList(String phone,int type)
	{
		Intent intent = new Intent();
		intent.putExtra("type", type);	
		if(!StringUtil.StringEmpty(phone))
		  intent.putExtra("phone",phone);
		intent.putExtra("money",false);
		return intent;
	}

	public static Intent View_FriendSelectList()
	{
		return View_FriendSelectList(null);
	}
	
	public static Intent View_FriendSelectList(String sleected)
	{
		 Intent intent = new Intent();
		// With no selection, the default overload passes null, so "ailiaos" is absent.
		if(!StringUtil.StringEmpty(sleected))
 		  intent.putExtra("ailiaos",sleected);
		return intent;
	}
	
	public static Intent View_MyAdShow(boolean type,int adType)
	{
		Intent intent = new Intent();
		// The boolean goes under "wall" and the int ad type under "type".
		intent.putExtra("wall",type);
		intent.putExtra("type",adType);
		return intent;
	}

	
	
	public static Intent updateChild_Password()
	{
		Intent intent = new Intent();
		// Each updateChild_ and openChild_ builder below stores a distinct constant under "type"
		// and nothing else, except where extra keys are listed, so callers tell the pages apart by
		// this code alone.
		intent.putExtra("type",1);
		return intent;
	}
	public static Intent updateChild_Signature(boolean Dyslalia)
	{
		Intent intent = new Intent();
		intent.putExtra("type",2);
		// The Dyslalia flag is stored under "save".
		intent.putExtra("save", Dyslalia);
		return intent;
	}
	public static Intent updateChild_queryMoney()
	{
		Intent intent = new Intent();
		intent.putExtra("type",4);
		return intent;
	}
	public static Intent updateChild_cityCode()
	{
		Intent intent = new Intent();
		intent.putExtra("type",5);
		return intent;
	}
	public static Intent updateChild_BootConfig()
	{
		Intent intent = new Intent();
		intent.putExtra("type",6);
		return intent;
	} 
	public static Intent updateChild_DialConfig()
	{
		Intent intent = new Intent();
		intent.putExtra("type",7);
		return intent;
	}
	public static Intent updateChild_HelpInfo()
	{
		Intent intent = new Intent();
		intent.putExtra("type",8);
		return intent;
	}
	public static Intent updateChild_Suggestion(int Index)
	{
		Intent intent = new Intent();
		intent.putExtra("type",9);
		// The caller's Index is carried alongside type 9 under "index".
		intent.putExtra("index", Index);
		return intent;
	}
	public static Intent updateChild_About()
	{
		Intent intent = new Intent();
		intent.putExtra("type",10);;
		return intent;
	}
	public static Intent updateChild_Search()
	{
		Intent intent = new Intent();
		intent.putExtra("type",11);
		return intent;
	}
	public static Intent openChild_ChatAutoSms()
	{
		Intent intent = new Intent();
		intent.putExtra("type",12);
		return intent;
	} 
	public static Intent openChild_ChatHistoryScene()
	{
		Intent intent = new Intent();
		intent.putExtra("type",14);
		return intent;
	}
	public static Intent openChild_ChatGroupUpdateName(long GID,String Name)
	{
		Intent intent = new Intent();
		intent.putExtra("type",15);
		intent.putExtra("gid", GID);
		// A null name is stored as "" so the key always holds a String.
		intent.putExtra("name", Name==null?"":Name);
		return intent;
	} 
   public static Intent View_Setting_BackGround(int showForm)
   {
	 // id 0 and a null page value mean neither "gid" nor "number" is added.
	 return View_Setting_BackGround(showForm,0,null);
   }
   public static Intent View_Setting_BackGround(int showForm,long id)
   {
	 return View_Setting_BackGround(showForm,id,null);
   }
   /**
    * Type 16. The _Local (18) and _More (19) variants build the same keys and differ only in this
    * code.
    */
   public static Intent View_Setting_BackGround(int showForm,long id,String pageVal)
   {
		Intent intent = new Intent();
		intent.putExtra("type",16);
		intent.putExtra("onfrom", showForm);
		if(id>0)
		 intent.putExtra("gid",id);
		if(!StringUtil.StringEmpty(pageVal))
		 intent.putExtra("number",pageVal);
		return intent;
   }
   	public static Intent View_Setting_TongYong()
	{
		Intent intent = new Intent();
		intent.putExtra("type",17);
		return intent;
	}

   public static Intent View_Setting_BackGround_Local(int showForm,long id,String pageVal)
   {
		Intent intent = new Intent();
		// Type 18; "gid" only when positive and "number" only when non-empty, as in the type 16
		// builder.
		intent.putExtra("type",18);
		intent.putExtra("onfrom", showForm);
		if(id>0)
		 intent.putExtra("gid",id);
		if(!StringUtil.StringEmpty(pageVal))
		 intent.putExtra("number",pageVal);
		return intent;
		
   }

   public static Intent View_Setting_BackGround_More(int showForm,long id,String pageVal)
   {
		Intent intent = new Intent();
		// Type 19; otherwise identical to the type 16 and 18 builders.
		intent.putExtra("type",19);
		intent.putExtra("onfrom", showForm);
		if(id>0)
		 intent.putExtra("gid",id);
		if(!StringUtil.StringEmpty(pageVal))
		 intent.putExtra("number",pageVal);
		return intent;
		
   } 
   
   public static Intent View_UserAlbum_InfoEdit(long id,String imgPath)
   {
		Intent intent = new Intent();
		// The image path is stored under the exact key "lageiamgepath".
		intent.putExtra("type",21);
		intent.putExtra("id", id);
		intent.putExtra("lageiamgepath", imgPath);
		return intent;
   }
   public static Intent View_UserPhoto_UpServer(String imgPath,int UpType)
   {
		Intent intent = new Intent();
		// Type 20; UpType is carried under "size".
		intent.putExtra("type",20);
		intent.putExtra("imagePath", imgPath);
		intent.putExtra("size", UpType);
		return intent;
   }
   
   
   public static Intent View_Setting_UploadContact(String f)
   {
		Intent intent = new Intent();
		intent.putExtra("type",22);
		// The argument is stored under the key "numbler".
		intent.putExtra("numbler", f);
		return intent;
   }
   
   public static Intent getSnsSceneSearchUser(long SearchSceneID,String sceneName)
   {
	   // Defaults the "nearby" flag to false.
	   return getSnsSceneSearchUser(SearchSceneID,sceneName,false);
   }
   public static Intent getSnsSceneSearchUser(long SearchSceneID,String sceneName,boolean NeedAdd)
   {
		Intent intent = new Intent();
		intent.putExtra("sid", SearchSceneID);
		intent.putExtra("sname", sceneName);
		intent.putExtra("nearby", NeedAdd);
		return intent;
   }

   
   public static Intent View_ContactAddFriend()
   {
		return new Intent();
   }
   public static Intent View_FillSceneInfo(String pageVal,long modelType,String number,long SceneId,boolean isAlbum)
   {
		// Uses navigation index 0 for "nettogoindex".
		return View_FillSceneInfo(pageVal, modelType, number, SceneId,0, isAlbum);
   }
   public static Intent View_FillSceneInfo(String pageVal,long modelType,String number,long SceneId,int netTogoIndex,boolean isAlbum)
   {
		Intent intent = new Intent();
		// The key mapping does not follow the parameter names: modelType goes to "user_id",
		// pageVal to "user_number" and number to "user_showname".
		intent.putExtra("user_id",modelType);
		intent.putExtra("user_number",pageVal);
		intent.putExtra("user_showname",number);
		intent.putExtra("user_sceneID",SceneId);
		intent.putExtra("nettogoindex", netTogoIndex);
		intent.putExtra("user_isalbum", isAlbum);
		
		return intent;
   }
   
  public static Intent View_MessageGroupInfo(long gid)
  {
	 Intent intent = new Intent();
	 intent.putExtra("gid", gid);
	 return intent;
  }
  
  
 public static Intent View_CallDaquan()
  {
	 return new Intent();
  }
 public static Intent View_NewIntent()
  {
	 return new Intent();
  }
 /**
  * 显示城市列表
  * 
  * */
 public static Intent View_CallDaquan_SelectList(String selectName,String cityName)
  {
	 Intent intent = new Intent();
	 intent.putExtra("selectName", selectName);
	 intent.putExtra("cityName", cityName);
	 return intent;
  }
 
 /**
  * 显示商户信息
  * 
  * */
 public static Intent View_CallDaquan_Buiness_Info(String mId, String name, String addr, String tag, String lng, String grade, String lat, String desc, String buss_url, String icon_url,ArrayList<DB_CallDaquan.PhonesType> phones)
  {
	 Intent intent = new Intent();
	 intent.putExtra("id", mId);
	 intent.putExtra("name", name);
	 intent.putExtra("addr", addr);
	 // Several keys differ from the parameter names: tag goes to "cate", grade to "rate", buss_url
	 // to "img_url" and icon_url to "dist".
	 intent.putExtra("cate", tag);
	 intent.putExtra("lng", lng);
	 intent.putExtra("rate", grade);
	 intent.putExtra("lat", lat);
	 intent.putExtra("desc", desc);
	 intent.putExtra("img_url", buss_url);
	 intent.putExtra("dist", icon_url);
	 // Flattens each phone entry to its m_PhoneNambler string, in list order; phones must be
	 // non-null, and an empty list still stores an empty "phone" list.
	 ArrayList<String> list1 = new ArrayList<String>();
	 for(int i = 0;i < phones.size(); i++){
		 list1.add(phones.get(i).m_PhoneNambler);
	 }
	 
	 intent.putStringArrayListExtra("phone", list1);
	 return intent;
  }
 
 /**
  * 显示城市名列表
  * 
  * */
 public static Intent View_CallDaquanCityNmae(String city)
 {
	 Intent intent = new Intent();
	 intent.putExtra("city", city);
	 return intent;
 }
 
 public static Intent View_UserPhoto()
  {
	 return new Intent();
  }
 
 /**
  * 赚取更多流豆
  * 
  * */
 public static Intent View_Make_More_LiaoDou()
  {
	 return new Intent();
  }
 
 /**
  * 精品推荐人气名称
  * */
 public static Intent View_Make_Quality_Goods_Software(String founTag)
  {
	 Intent intent = new Intent();
	 intent.putExtra("name", founTag);
	 return intent;
  }
 
 /**
  * 游戏软件列表
  * 
  * */
 public static Intent View_Make_HotSoftware(String nmae)
  {
	 Intent intent = new Intent();
	 intent.putExtra("name", nmae);
	 return intent;
  }
 
 /**
  * 游戏软件详情
  * 
  * */
 public static Intent View_Make_Software_Info(Long id)
  {
	 Intent intent = new Intent();
	 // Stores the boxed Long id; View_Game_Software_Info below takes a primitive long under the
	 // same "id" key.
	 intent.putExtra("id", id);
	 return intent;
  }
 public static Intent View_Game_Software_Info(long id)
 {
	 Intent intent = new Intent();
	 intent.putExtra("id", id);
	 return intent;
 }
 
 public static Intent View_Chating_SetSmsSign()
 {
	 Intent intent = new Intent();
	 intent.putExtra("type", 23);
	 return intent;
 }
 
 public static Intent View_Lookfriend_SetRemarkName()
 {
	 Intent intent = new Intent();
	 intent.putExtra("type", 24);
	 return intent;
 }
 /**
  * 游戏软件下载管理
  * */
 public static Intent View_Make_Software_Down_Manager(int type)
  {
	 Intent intent = new Intent();
	 // The caller's value is stored under "type" directly, with no fixed code.
	 intent.putExtra("type", type);
	 return intent;
  }
 
 /**
  * 艾聊哪游戏下载帮助
  * 
  * */
 public static Intent View_Game_DownLoad_Info()
  {
	 return new Intent();
  }
 
 public static Intent View_Pay_LiaoDou()
 {
	 return new Intent();
 }
 public static Intent View_Pay_LiaoDou(int  fromType)
 {
	 Intent intent = new Intent();
	 // Same key as View_Pay_Privilege(int); the no-argument overloads leave "fromType" absent.
	 intent.putExtra("fromType", fromType);
	 return intent;
 }
 
 public static Intent View_Pay_Privilege()
 {
	 return new Intent();
 }
 public static Intent View_Pay_Privilege(int  fromType)
 {
	 Intent intent = new Intent();
	 intent.putExtra("fromType", fromType);
	 return intent;
 }
 
 public static Intent View_Pay_Privilege_Commodity(long proid, String giftName)
 {
	 Intent intent = new Intent();
	 intent.putExtra("proid", proid);
	 intent.putExtra("name", giftName);
	 return intent;
 }
 public static Intent PayForThat()
 {
	 Intent intent = new Intent();
	 intent.putExtra("type",25);
	 return intent;
 }
 public static Intent AboutAiliao()
 {
	 Intent intent = new Intent();
	 intent.putExtra("type",26);
	 return intent;
 }
 public static Intent CommonSet()
 {
	 Intent intent = new Intent();
	 intent.putExtra("type",27);
	 return intent;
 }
 /**
  * Builds the single-key "type" intent used by the fixed builders above with any code, so a caller
  * must keep to the codes those builders use.
  */
 public static Intent intentCommand(int type)
 {
	 Intent intent = new Intent();
	 intent.putExtra("type",type);
	 return intent;
 }
 // body_type：类型，id：商品ID，ailiao：艾聊号，amount：金额
 public static Intent View_Pay_YiDong_LiangTong(int body_type,long id,double amount,String ailiao)
 {
	 Intent intent = new Intent();
	 // body_type goes under "type", the amount as a double under "price" and the account number
	 // under "pageval".
	 intent.putExtra("type", body_type);
	 intent.putExtra("id", id);
	 intent.putExtra("price", amount);
	 intent.putExtra("pageval", ailiao);
	 return intent; 
 }
 
 public static Intent View_Pay_YiDong_LiangTong(int body_type,long id,double amount,String ailiao,int tag)
 {
	 Intent intent = new Intent();
	 intent.putExtra("type", body_type);
	 intent.putExtra("id", id);
	 intent.putExtra("price", amount);
	 intent.putExtra("pageval", ailiao);
	 // Identical to the four-argument version plus the tag stored as "fromType".
	 intent.putExtra("fromType", tag);
	 return intent; 
 }
  // ailiao：艾聊号
 public static Intent View_pay_select(String ailiao,PayLiaoDouMainInfo info){
	 Intent intent = new Intent();
	 intent.putExtra("pageval", ailiao);
	 // info is placed under "data" as is, with the account number under "pageval".
	 intent.putExtra("data", info);
	 return intent;
 }
 public static Intent View_pay_select(String ailiao,int type,PayLiaoDouMainInfo info){
	 Intent intent = new Intent();
	 intent.putExtra("pageval", ailiao);
	 // Adds "fromType" to the same keys as the two-argument overload.
	 intent.putExtra("fromType",type);
	 intent.putExtra("data", info);
	 return intent;
 }
}
