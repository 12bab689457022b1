/*
 * Turns a ViewEventTag into one of two things: a newly built screen object, through CreateView, or
 * a class to launch, through getViewInstanceClass. CreateView passes each tag to a private create
 * helper. Each helper builds its view with the Container_Activity as both constructor arguments,
 * calls setIntent only when that container is null, and on any exception prints it and returns
 * null. The three Start methods follow one sequence: replace a missing Intent, store the tag's
 * name under the "EventChildTag" extra, set the component class from getViewInstanceClass, then
 * start it. Tags with no explicit class mapping resolve to Container_Activity, the same type
 * CreateView takes as its container.
 */
package com.jalreren.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalreren.Container_Activity;
import com.jalreren.main.entity.EntityAttestation;
import com.jalreren.main.entity.EntityCallDaquan;
import com.jalreren.main.entity.EntityContactSync;
import com.jalreren.main.entity.EntityCreateMsg;
import com.jalreren.main.entity.EntityDialCallLog;
import com.jalreren.main.entity.EntityEditContactInfo;
import com.jalreren.main.entity.EntityGetUserPassword;
import com.jalreren.main.entity.EntityImageView;
import com.jalreren.main.entity.EntityInfoReadView;
import com.jalreren.main.entity.EntityLookContact;
import com.jalreren.main.entity.EntityLookFriend;
import com.jalreren.main.entity.EntityMessage;
import com.jalreren.main.entity.EntityMessageCommFriend;
import com.jalreren.main.entity.EntityMessageGroupInfo;
import com.jalreren.main.entity.EntityPayLiaoDou;
import com.jalreren.main.entity.EntityPrivilege;
import com.jalreren.main.entity.EntitySelectContact;
import com.jalreren.main.entity.EntitySelectFriend;
import com.jalreren.main.entity.EntitySnsSceneSearchUser;
import com.jalreren.main.entity.EntityTruthSelect;
import com.jalreren.main.entity.EntityUpdateChild;
import com.jalreren.views.call.Calling_Activity;
import com.jalreren.views.call.View_LookDialCallLog;
import com.jalreren.views.call.daquan.View_CallDaquan;
import com.jalreren.views.call.daquan.View_CallDaquanBusinessInfo;
import com.jalreren.views.call.daquan.View_CallDaquanCityNmae;
import com.jalreren.views.call.daquan.View_CallDaquan_SelectList;
import com.jalreren.views.chat.View_Chat_Create;
import com.jalreren.views.chat.View_Chating;
import com.jalreren.views.chat.View_CommFriendMessage;
import com.jalreren.views.chat.View_MessageGroupInfo;
import com.jalreren.views.contacts.View_AiliaoSelectList;
import com.jalreren.views.contacts.View_ContactSelectList;
import com.jalreren.views.contacts.View_ContactSelection;
import com.jalreren.views.contacts.View_ContactSynchronized;
import com.jalreren.views.contacts.View_EditPhoneContact;
import com.jalreren.views.contacts.View_LookContact;
import com.jalreren.views.contacts.View_LookFriend;
import com.jalreren.views.friend.View_FillUserInfo;
import com.jalreren.views.friend.View_Share;
import com.jalreren.views.friend.View_SnsScene_DakaDetail;
import com.jalreren.views.friend.View_SnsScene_DakaList;
import com.jalreren.views.friend.View_SnsScene_DakaWait;
import com.jalreren.views.friend.View_SnsScene_SearchUser;
import com.jalreren.views.friend.View_SnsScene_Shake;
import com.jalreren.views.friend.View_SnsScene_ShakeGuide;
import com.jalreren.views.friend.View_Sns_NearbyFilterActivity;
import com.jalreren.views.friend.View_Sns_Truth;
import com.jalreren.views.friend.View_Sns_TruthCoin;
import com.jalreren.views.game.View_GameSoftList;
import com.jalreren.views.game.View_GameSoft_LookInfo;
import com.jalreren.views.pay.View_ExchangeCenter;
import com.jalreren.views.pay.View_Pay_LiaoDou;
import com.jalreren.views.pay.View_Pay_Privilege;
import com.jalreren.views.pay.View_Pay_Privilege_Commodity;
import com.jalreren.views.pay.View_Pay_YiDong_LiangTong;
import com.jalreren.views.pay.View_pay_select;
import com.jalreren.views.user.View_Attestation;
import com.jalreren.views.user.View_GetUserPassword;
import com.jalreren.views.user.View_Reg_Name;
import com.jalreren.views.user.album.View_UserAlbumManager;
import com.jalreren.views.user.application.View_Make_Goods_Software;
import com.jalreren.views.user.application.View_Make_Hot_Software;
import com.jalreren.views.user.application.View_Make_More_LiaoDou;
import com.jalreren.views.user.application.View_Make_Software_Down_Manager;
import com.jalreren.views.user.application.View_Make_Software_Info;
import com.jalreren.views.util.Chat_AutoSendSms;
import com.jalreren.views.util.MyAdActivity;
import com.jalreren.views.util.SquareView;
import com.jalreren.views.util.View_ReadImageList;
import com.jalreren.views.util.View_ReadView;

/**
 * 这里用来管理所有View控件
 *
 */
public class ViewInstance {
	/// <summary>
    /// 为当前的Event对象创建一个关联的窗口控件返回
    /// </summary>
    /// <param name="viewTagEvent">要创建的View控件的事件</param>
    /// <param name="container"> 为SmartPhone是Activity窗口 </param>
    /// <exception cref="Exception"></exception>
    public static Object CreateView(ViewEventTag viewTagEvent,Container_Activity container,Intent smartIntent)
    {
        // Stays null for any tag that no case below handles. A tag that only getViewInstanceClass
        // knows, for example Activity_Calling, therefore makes this method return null rather than
        // throw.
        Object _result = null;
        try
        {
            // Switching on a null tag throws NullPointerException inside the try. A null
            // viewTagEvent is printed by the catch below and also ends in a null return.
            switch (viewTagEvent)
            {
                // Every case forwards the container and Intent untouched. Whether the Intent
                // reaches the view is decided inside each helper, which applies it only when the
                // container is null.
                case View_GetUserPassword:
                    _result = createGetUserPasswordView(container,smartIntent);
                    break;
                case View_LookContact:// 联系人信息
                    _result = createLookContactView(container,smartIntent);
                    break;    
                // This tag does not always yield View_LookFriend: createLookFriendView builds
                // View_SnsScene_DakaDetail instead when the Intent's "toforward" extra is 4.
                case View_LookFriend:// 查看好友信息
                    _result = createLookFriendView(container,smartIntent);
                    break;
                case View_EditContact:// 修改好友信息
                    _result = createEditContactView(container,smartIntent);
                    break;
                case View_CreateMSG://创建聊天信息
                    _result = createChatCreateView(container,smartIntent);
                    break;
                case View_SelectContactPhone:
                    _result = createContactSelectListView(container,smartIntent);
                    break;
                case View_SelectContact:
                	_result = createContactSelectionView(container,smartIntent);
                    break;
                case View_SelectFriend:
                    _result = createAiliaoSelectListView(container,smartIntent);
                    break;
                case View_ContactSyn:
                    _result = createContactSyncView(container,smartIntent);
                    break;
                case View_InfoReadView:
                    _result = createInfoReadView(container,smartIntent);
                    break;
                case View_SquareView:
                    _result = createSquareView(container,smartIntent);
                    break;
                case View_DialCallLog:
                    _result = createDialCallLogView(container,smartIntent);
                    break;
                case View_Chating:
                	_result = createChatingView(container,smartIntent);
                    break;
                case View_Chating_ImageLook:
                	_result = createImageLookView(container,smartIntent);
                    break;
                case View_ChatingCommFriend:
                	_result = createCommFriendMessageView(container,smartIntent);
                    break;
                case View_Attestation:
                	_result = createAttestationView(container,smartIntent);
                    break;
                case View_RegUpdateName:
                	_result = createRegNameView(container,smartIntent);
                	break;
                case View_FillUserInfo:
                	_result = createFillUserInfoView(container,smartIntent);
                	break;
                case View_SnsSceneSearchUser:
                	_result = createSearchUserView(container,smartIntent);
                	break;
                case View_SnsNearby:
                	_result = createSnsNearbyFilterView(container,smartIntent);
                	break;
                // The view built depends on the Intent's "type" extra. A value of 1 gives
                // View_SnsScene_Shake; any other value, or a null Intent, gives
                // View_SnsScene_ShakeGuide.
                case View_SnsScene_Shake:
                	_result = createShakeView(container,smartIntent);
                	break;
                // createDakaView can return null here without any exception, when the Intent's
                // "type" extra is not 0, 1 or 2.
                case View_SnsScene_Daka:
                	_result=createDakaView(container,smartIntent);
                	break;
                case View_MessageGroupInfo:
                	_result = createMessageGroupInfoView(container,smartIntent);
                	break;
                case View_CallDaquan:
                	_result = createCallDaquanView(container,smartIntent);
                	break;
                case View_CallDaquan_SelectList:
                	_result = createCallDaquanSelectListView(container,smartIntent);
                	break;
                case View_CallDaquanCityNmae:
                	_result = createCallDaquanCityNameView(container,smartIntent);
                	break;
                case View_CallDaquanBusinessInfo:
                	_result = createCallDaquanBusinessInfoView(container, smartIntent);
                	break;
                case View_UserPhoto:
                	_result=createUserAlbumView(container,smartIntent);
                	break;
                case View_Make_More_Liaodou:
                	_result = createMakeMoreLiaoDouView(container,smartIntent);
                	break;
                case View_Make_Quality_Goods_Software:
                	_result = createMakeHotSoftwareView(container,smartIntent);
                	break;
                case View_Make_HotSoftware:
                	_result = createMakeGoodsSoftwareView(container,smartIntent);
                	break;
                case View_Make_Software_Info:
                	_result = createMakeSoftwareInfoView(container,smartIntent);
                	break;
                case View_Make_Software_Down_Manager:
                	_result = createMakeSoftwareDownManagerView(container,smartIntent);
                	break;
                case View_Game_DownLoadList:
                	_result = createGameSoftListView(container,smartIntent);
                	break;
                case View_Game_Software_Info:
                	_result = createGameSoftLookInfoView(container,smartIntent);
                	break;
                // Two tags share one case; the helper's boolean flag is derived from the tag
                // itself.
                case View_Sns_Select_Truth_Coin:
                case View_Sns_Select_Truth:
                    // The comparison turns the tag into the coin flag. View_Sns_Select_Truth_Coin
                    // gives true and builds View_Sns_TruthCoin; View_Sns_Select_Truth gives false
                    // and builds View_Sns_Truth.
                    _result = createTruthSelectView(container, smartIntent, viewTagEvent==ViewEventTag.View_Sns_Select_Truth_Coin);
                    break;
                case View_Pay_LiaoDou:
                	_result=createPayLiaoDouView(container,smartIntent);
                	break;
                case View_Pay_YiDong_LiangTong:
                	_result=createPayYiDongLiangTongView(container,smartIntent);
                	break;
                case View_pay_select:
                	_result=createPaySelectView(container,smartIntent);
                	break;
                case View_Pay_Privilege:// 数据流量优惠
                	_result=createPayPrivilegeView(container,smartIntent);
                	break;
                case View_Pay_Privilege_Commodity:// 特权商品详情
                	_result=createPayPrivilegeCommodityView(container, smartIntent);
                	break;
                case View_ExChangeCenter:// 兑换中心
                	_result=createExchangeCenterView(container,smartIntent);
                	break;
                case View_Share:// 赚取数据流量
                	_result=createShareView(container,smartIntent);
                	break;
            }
        }
        catch (Exception ex)
        {
            // The exception is only printed. Callers cannot tell a failed construction from an
            // unhandled tag, because both return null.
            ex.printStackTrace();
        }
        // The return type is Object because the helpers return unrelated concrete view types.
        // Callers must cast the result and should check it for null first.
        return _result;
    }
    /// <summary>
    ///  根据事件信息返回对应窗口控件的数据对象类型
    /// </summary>
    /// <param name="childEvent"></param>
    /// <returns></returns>
    public static Class<?> getViewInstanceClass(ViewEventTag childEvent)
    {
    	// The Start methods use the returned class as the Intent's component, so whatever comes
    	// back here is what gets launched as an activity.
    	Class<?> _result=null;
        try
        {
            // A null childEvent makes this switch throw NullPointerException, which the catch
            // prints, leaving null as the result. That is the only way this method returns null,
            // because the default branch covers every other tag.
            switch (childEvent)
            {
                case View_GetUserPassword:
                    _result = EntityGetUserPassword.class;
                	break;
                case View_LookFriend:// 查看好友信息
                	_result = EntityLookFriend.class;
                	break;
                case View_EditContact:// 修改好友信息
                	_result = EntityEditContactInfo.class;
                	break;
                case View_CreateMSG:
                	_result = EntityCreateMsg.class;
                	break;
                case View_LookContact:// 联系人信息
                	_result = EntityLookContact.class;
                	break;
                case View_SelectContactPhone:
                	_result = EntitySelectContact.class;
                	break;
                case View_SelectFriend:
                	_result = EntitySelectFriend.class;
                	break;
                case View_ContactSyn:
                	_result = EntityContactSync.class;
                	break;
                case View_InfoReadView:
                	_result = EntityInfoReadView.class;
                	break;
                // View_SquareView resolves to the same class as View_InfoReadView, so both tags
                // launch the same component. CreateView still builds different views for them:
                // View_ReadView and SquareView.
                case View_SquareView:
                	_result = EntityInfoReadView.class;
                	break;
                case View_DialCallLog:
                	_result = EntityDialCallLog.class;
                	break;
                case View_Chating:
                	_result = EntityMessage.class;
                	break;
                case View_Chating_ImageLook:
                	_result = EntityImageView.class;
                	break;
                case View_ChatingCommFriend:
                	_result = EntityMessageCommFriend.class;
                	break;
                case View_Attestation:
                	_result = EntityAttestation.class;
                	break;
                // The search and shake tags share one launch class. Only CreateView separates
                // them, into View_SnsScene_SearchUser and the shake views.
                case View_SnsSceneSearchUser:
                case View_SnsScene_Shake:
                	_result = EntitySnsSceneSearchUser.class;
                	break;
                case View_MessageGroupInfo:
                	_result = EntityMessageGroupInfo.class;
                	break;
                case View_CallDaquan:
                	_result = EntityCallDaquan.class;
                	break;
                // Both truth tags launch the same class; only CreateView distinguishes the coin
                // variant.
                case View_Sns_Select_Truth:
                case View_Sns_Select_Truth_Coin:
                	_result = EntityTruthSelect.class;
                	break;
                case View_Pay_LiaoDou:
                	_result = EntityPayLiaoDou.class;
                	break;
                // Three tags share EntityPrivilege, so the launched class alone does not tell them
                // apart. Only the "EventChildTag" extra that the Start methods add carries the
                // original tag.
                case View_Pay_Privilege:// 数据流量优惠
                case View_ExChangeCenter:// 兑换中心
                case View_Share:// 赚取数据流量
                	_result = EntityPrivilege.class;
                	break;
                // Activity_Calling, Activity_MyAdShow, Activity_UpdateChild and
                // Activity_ChatingAutSms have no case in CreateView, which returns null for them.
                // They are usable only through the Start methods, which launch the class chosen
                // here.
                case Activity_Calling: // Activity_Calling
                	_result = Calling_Activity.class;
                    break;
                case Activity_MyAdShow:// 我的快播详细窗口
                	_result = MyAdActivity.class;
                	break;
                case Activity_UpdateChild:// 更新组件
                	_result = EntityUpdateChild.class;
                	break;
                case Activity_ChatingAutSms:
                	_result = Chat_AutoSendSms.class;// 自动发 窗口
                	break;
                // Every tag without a case above lands here, including many that CreateView
                // builds, such as View_SelectContact, View_FillUserInfo, View_SnsScene_Daka and
                // View_UserPhoto. Launching any of those opens Container_Activity.
                default:
                	_result = Container_Activity.class;
                    break;
                    
            }
        }
        catch (Exception ex)
        {
            // Reached only for a null tag, since the default branch covers all others. The Start
            // methods never get here: they call childEvent.toString() first and fail earlier.
            ex.printStackTrace();
        }
        return _result;
    }
    
    /**
     * Builds View_Attestation for the View_Attestation tag, using the pattern most helpers below
     * repeat: construct with the container in both argument positions, then attach the Intent only
     * if there is no container. If the constructor throws, the result stays null. If setIntent
     * throws, the view has already been assigned, so it is still returned.
     */
    private static View_Attestation createAttestationView(Container_Activity container,Intent smartIntent)
    {
		View_Attestation _result = null;
        try
        {
        	_result = new View_Attestation(container,container);
            // The Intent is given to the view only when container is null; with a non-null
            // container this helper never reads smartIntent.
            if (container==null)
            {
            	_result.setIntent(smartIntent);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return _result;
    }
    /**
     * Builds the chat screen for View_Chating, in the same construct-then-maybe-setIntent shape as
     * createAttestationView.
     */
    private static View_Chating createChatingView(Container_Activity container,Intent smartIntent)
    {
		View_Chating _result = null;
        try
        {
        	// The constructor runs even when container is null, receiving null for both arguments.
        	// If it throws, the catch prints the exception and the method returns null.
        	_result = new View_Chating(container,container);
            if (container==null)
            {
            	_result.setIntent(smartIntent);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return _result;
    }
    /**
     * Builds View_ReadImageList for the View_Chating_ImageLook tag. The class name differs from
     * the tag, but the flow matches the other helpers.
     */
    private static View_ReadImageList createImageLookView(Container_Activity container, Intent smartIntent) {
		View_ReadImageList _result = null;
        try{
        	_result = new View_ReadImageList(container,container);
            if (container==null){
            	_result.setIntent(smartIntent);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return _result;
	}
    /**
     * Builds View_CommFriendMessage for View_ChatingCommFriend, following the shared pattern.
     */
    private static View_CommFriendMessage createCommFriendMessageView(Container_Activity container, Intent smartIntent) {
		View_CommFriendMessage _result = null;
        try{
        	_result = new View_CommFriendMessage(container,container);
            if (container==null){
            	_result.setIntent(smartIntent);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return _result;
	}
    
	/**
	 * Builds View_LookDialCallLog for View_DialCallLog; getViewInstanceClass maps the same tag to
	 * EntityDialCallLog for launching.
	 */
	private static View_LookDialCallLog createDialCallLogView(Container_Activity container, Intent smartIntent) {
		View_LookDialCallLog _result = null;
        try{
        	_result = new View_LookDialCallLog(container,container);
            if (container==null){
            	_result.setIntent(smartIntent);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return _result;
	}
    /// <summary>
    ///  创建 信息显示 View窗口控件
    ///  </summary>
    /// <param name="container"> 为SmartPhone是Activity窗口 </param>
    /// <returns></returns>
    private static View_ReadView createInfoReadView(Container_Activity container, Intent smartIntent)
    {
		// The result type is View_ReadView, served for the View_InfoReadView tag.
		View_ReadView _result = null;
        try
        {
        	_result = new View_ReadView(container,container);
            if (container==null)
            {
            	_result.setIntent(smartIntent);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return _result;
    }
    /**
     * The helper is declared as returning BaseView rather than SquareView, which means SquareView
     * is a BaseView subtype. Callers of CreateView receive it as Object either way.
     */
    private static BaseView createSquareView(Container_Activity container, Intent smartIntent) {
		BaseView _result = null;
        try
        {
        	_result = new SquareView(container,container);
            if (container==null)
            {
            	_result.setIntent(smartIntent);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return _result;
	}
    
    /// <summary>
    ///  联系人同步 列表 View窗口控件
    /// </summary>
    /// <param name="container"> 为SmartPhone是Activity窗口 </param>
    /// <returns></returns>
    private static View_ContactSynchronized createContactSyncView(Container_Activity container, Intent smartIntent)
    {
		// Builds View_ContactSynchronized for View_ContactSyn, in the same shape as the helpers
		// above.
		View_ContactSynchronized _result = null;
        try
        {
        	_result = new View_ContactSynchronized(container,container);
            if (container==null)
            {
            	_result.setIntent(smartIntent);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return _result;
    }
    /// <summary>
    /// 获取个人电话簿列表
    /// </summary>
    /// <param name="container"></param>
    /// <returns></returns>
	private static View_ContactSelectList createContactSelectListView(Container_Activity container, Intent smartIntent)
    {
		// Built for View_SelectContactPhone; getViewInstanceClass pairs this tag with
		// EntitySelectContact.
		View_ContactSelectList _result = null;
        try
        {
        	_result = new View_ContactSelectList(container,container);
            if (container==null)
            {
            	_result.setIntent(smartIntent);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return _result;
    }
	/**
	 * 选择联系人窗口
	 * @param container
	 * @param smartIntent
	 * @return
	 */
	private static View_ContactSelection createContactSelectionView(Container_Activity container, Intent smartIntent) {
		// Built for View_SelectContact, which has no explicit class in getViewInstanceClass and so
		// launches Container_Activity.
		View_ContactSelection _result = null;
        try
        {
        	_result = new View_ContactSelection(container,container);
            if (container==null)
            {
            	_result.setIntent(smartIntent);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return _result;
	}
	/// <summary>
    /// 系统选择联系人 Activity控件
    /// </summary>
    /// <param name="container"> 为SmartPhone是Activity窗口 </param>
    /// <returns></returns>
    private static View_AiliaoSelectList createAiliaoSelectListView(Container_Activity container, Intent smartIntent)
    {
		// Built for View_SelectFriend, whose launch class is EntitySelectFriend.
		View_AiliaoSelectList _result = null;
        try
        {
        	_result = new View_AiliaoSelectList(container,container);
            if (container==null)
            {
            	_result.setIntent(smartIntent);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return _result;
    }
    /// <summary>
    /// 创建发信息窗口数据页面
    /// </summary>
    /// <param name="container"> 为SmartPhone是Activity窗口 </param>
    /// <returns></returns>
    private static View_Chat_Create createChatCreateView(Container_Activity container, Intent smartIntent)
    {
		// Built for View_CreateMSG, which is paired with EntityCreateMsg for launching.
		View_Chat_Create _result = null;
        try
        {
        	_result = new View_Chat_Create(container,container);
            if (container==null)
            {
            	_result.setIntent(smartIntent);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return _result;
    }

    /// <summary>
    ///  创建 找回用户密码 View窗口控件
    /// </summary>
    /// <param name="container"> 为SmartPhone是Activity窗口 </param>
    /// <returns></returns>
    private static View_GetUserPassword createGetUserPasswordView(Container_Activity container, Intent smartIntent)
    {
    	// Built for View_GetUserPassword, which is paired with EntityGetUserPassword for
    	// launching.
    	View_GetUserPassword _result = null;
        try
        {
        	_result = new View_GetUserPassword(container,container);
            if (container==null)
            {
            	_result.setIntent(smartIntent);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return _result;
    }
    /// <summary>
    ///  创建 查看联系人信息 View窗口控件
    /// </summary>
    /// <param name="container"> 为SmartPhone是Activity窗口 </param>
    /// <returns></returns>
    private static View_LookContact createLookContactView(Container_Activity container, Intent smartIntent)
    {
		// Built for View_LookContact, which is paired with EntityLookContact for launching.
		View_LookContact _result = null;
        try
        {
        	_result = new View_LookContact(container,container);
            if (container==null)
            {
            	_result.setIntent(smartIntent);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return _result;
    }

    /// <summary>
    ///  创建 查看好友信息 View窗口控件
    /// </summary>
    /// <param name="container"> 为SmartPhone是Activity窗口 </param>
    /// <returns></returns>
    private static BaseView createLookFriendView(Container_Activity container, Intent smartIntent)
    {
		// Declared as BaseView because two different view classes can come out of this helper.
		BaseView _result = null;
        try
        {
        	// The null check keeps a missing Intent from throwing. getIntExtra returns 1 when
        	// "toforward" is absent, so only an explicit 4 picks the detail view. Example:
        	// toforward=4 gives View_SnsScene_DakaDetail; toforward=2, or no extra at all, gives
        	// View_LookFriend.
        	if(smartIntent!=null && smartIntent.getIntExtra("toforward", 1)==4){
        		_result = new View_SnsScene_DakaDetail(container,container);
        	}else{
        		_result = new View_LookFriend(container,container);
        	}
            // Applies to whichever of the two views was built, since both are held as BaseView.
            if (container==null)
            {
            	_result.setIntent(smartIntent);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return _result;
    }

    /// <summary>
    ///  创建 编辑好友信息 View窗口控件
    /// </summary>
    /// <param name="container"> 为SmartPhone是Activity窗口 </param>
    /// <returns></returns>
    private static View_EditPhoneContact createEditContactView(Container_Activity container, Intent smartIntent)
    {
		// Built for View_EditContact. The view class is View_EditPhoneContact, while the launch
		// class is EntityEditContactInfo.
		View_EditPhoneContact _result = null;
        try
        {
        	_result = new View_EditPhoneContact(container,container);
            if (container==null)
            {
            	_result.setIntent(smartIntent);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return _result;
    }
    /**
     * 获取注册验证码时，创建用户昵称的窗口控件
     * @param container
     * @param smartIntent
     * @return
     */
    private static View_Reg_Name createRegNameView(Container_Activity container, Intent smartIntent){
    	// Built for View_RegUpdateName, which has no explicit launch class and so opens
    	// Container_Activity.
    	View_Reg_Name _result = null;
    	try {
    		_result = new View_Reg_Name(container,container);
    		 if (container==null)
    		 {
    			 _result.setIntent(smartIntent);
             }
		} catch (Exception ex) {
			ex.printStackTrace();
		}
    	return _result;
    }
    /**
     * 搜索用户时的信息显示
     * @param container
     * @param smartIntent
     * @return
     */
    private static View_SnsScene_SearchUser createSearchUserView(Container_Activity container, Intent smartIntent) {
    	// Built for View_SnsSceneSearchUser. getViewInstanceClass pairs this tag with
    	// EntitySnsSceneSearchUser, which it also uses for the shake tag.
    	View_SnsScene_SearchUser _result=null;
    	try {
    		_result = new View_SnsScene_SearchUser(container,container);
    		 if (container==null)
    		 {
    			 _result.setIntent(smartIntent);
             }
		} catch (Exception ex) {
			ex.printStackTrace();
		}
    	return _result;
	}
    /**
     * 摇一摇 o(0o)
     * @param container
     * @param smartIntent
     * @return
     */
    private static BaseView createShakeView(Container_Activity container,Intent smartIntent){
    	// Holds either shake view as BaseView.
    	BaseView _result=null;
    	try {
    		// "type" defaults to 0 when missing, so a null Intent or a missing extra shows the
    		// guide. Only type 1 opens the shake screen itself. Example: type=1 gives
    		// View_SnsScene_Shake; type=0 or type=2 gives View_SnsScene_ShakeGuide.
    		if(smartIntent!=null && smartIntent.getIntExtra("type", 0)==1){
    			_result=new View_SnsScene_Shake(container,container);
    		}else{//引导
    			_result=new View_SnsScene_ShakeGuide(container,container);
    		}
    		 // Runs for both branches, after the choice above.
    		 if (container==null)
    		 {
    			 _result.setIntent(smartIntent);
             }
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return _result;
    }
    /**
     * 今日任务
     * @param container
     * @param smartIntent
     * @return
     */
    private static BaseView createDakaView(Container_Activity container,Intent smartIntent){
        // Starts at 0, so a null Intent, or one without the "type" extra, falls into the list
        // case.
        int type=0;
    	BaseView _result=null;
    	try {
    		if(smartIntent!=null){
    			// Passing the current value as the default keeps 0 when the extra is absent.
    			type=smartIntent.getIntExtra("type", type);
    		}
    		// Values 0 and 1 give View_SnsScene_DakaList, and 2 gives View_SnsScene_DakaWait. Any
    		// other value, for example 3, matches no case, and the method returns null with
    		// nothing printed.
    		switch(type){
    		case 0:
    		case 1:
    			_result=new View_SnsScene_DakaList(container,container);
    			break;
    		case 2:
    			_result=new View_SnsScene_DakaWait(container,container);
    		   break;	
    		}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return _result;
    }
    /**
     * 获取群信息 窗口控件
     * @param container
     * @param smartIntent
     * @return
     */
    private static View_MessageGroupInfo createMessageGroupInfoView(Container_Activity container, Intent smartIntent) {
    	// Built for View_MessageGroupInfo, which is paired with EntityMessageGroupInfo for
    	// launching.
    	View_MessageGroupInfo _result = null;
        try
        {
        	_result = new View_MessageGroupInfo(container,container);
            if (container==null)
            {
            	_result.setIntent(smartIntent);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return _result;
	}
    /**
     * 填写用户信息
     * @param container
     * @param smartIntent
     * @return
     */
    private static View_FillUserInfo createFillUserInfoView(Container_Activity container, Intent smartIntent) {
    	// Built for View_FillUserInfo. That tag launches Container_Activity because it has no
    	// class of its own.
    	View_FillUserInfo _result=null;
    	try {
    		_result = new View_FillUserInfo(container,container);
    		 if (container==null)
    		 {
    			 _result.setIntent(smartIntent);
             }
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return _result;
	}
    private static View_CallDaquan createCallDaquanView(Container_Activity container, Intent smartIntent) {
    	// Built for View_CallDaquan, whose launch class is EntityCallDaquan.
    	View_CallDaquan _result=null;
    	try {
    		_result = new View_CallDaquan(container,container);
    		 if (container==null)
    		 {
    			 _result.setIntent(smartIntent);
             }
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return _result;
	}
    private static View_CallDaquan_SelectList createCallDaquanSelectListView(Container_Activity container, Intent smartIntent) {
    	// Built for View_CallDaquan_SelectList. This helper and the next two call-directory
    	// helpers have no explicit launch class, so their tags launch Container_Activity.
    	View_CallDaquan_SelectList _result=null;
    	try {
    		_result = new View_CallDaquan_SelectList(container,container);
    		 if (container==null)
    		 {
    			 _result.setIntent(smartIntent);
             }
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return _result;
	}
    private static View_CallDaquanCityNmae createCallDaquanCityNameView(Container_Activity container, Intent smartIntent) {
    	// Built for View_CallDaquanCityNmae, in the same shape as the select-list helper.
    	View_CallDaquanCityNmae _result=null;
    	try {
    		_result = new View_CallDaquanCityNmae(container,container);
    		 if (container==null)
    		 {
    			 _result.setIntent(smartIntent);
             }
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return _result;
	}
    
	private static View_CallDaquanBusinessInfo createCallDaquanBusinessInfoView(Container_Activity container, Intent smartIntent) {
		// Built for View_CallDaquanBusinessInfo with the same construct-then-maybe-setIntent flow.
		View_CallDaquanBusinessInfo _result=null;
    	try {
    		_result = new View_CallDaquanBusinessInfo(container,container);
    		 if (container==null)
    		 {
    			 _result.setIntent(smartIntent);
             }
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return _result;
	}
	/**
	 * 创建用户相册View
	 * @param container
	 * @param smartIntent
	 * @return
	 */
	private static View_UserAlbumManager createUserAlbumView(Container_Activity container, Intent smartIntent) {
		// Built for the View_UserPhoto tag. The album manager is the view, and Container_Activity
		// is the launch class.
		View_UserAlbumManager _result=null;
    	try {
    		_result = new View_UserAlbumManager(container,container);
    		 if (container==null)
    		 {
    			 _result.setIntent(smartIntent);
             }
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return _result;
	}
	/**
	 * 创建 更多获取聊豆的方式View控件
	 * @param container
	 * @param smartIntent
	 * @return
	 */
	private static View_Make_More_LiaoDou createMakeMoreLiaoDouView(Container_Activity container,Intent smartIntent) {
		// Built for View_Make_More_Liaodou, which has no launch class of its own.
		View_Make_More_LiaoDou _result=null;
    	try {
    		_result = new View_Make_More_LiaoDou(container,container);
    		 if (container==null)
    		 {
    			 _result.setIntent(smartIntent);
             }
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return _result;
	}
	/**
	 * 创建推荐软件列表
	 * @param container
	 * @param smartIntent
	 * @return
	 */
	private static View_Make_Hot_Software createMakeHotSoftwareView(Container_Activity container, Intent smartIntent) {
		// Reached from CreateView through the View_Make_Quality_Goods_Software case.
		View_Make_Hot_Software _result=null;
    	try {
    		_result = new View_Make_Hot_Software(container,container);
    		 if (container==null)
    		 {
    			 _result.setIntent(smartIntent);
             }
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return _result;
	}
	/**
	 * 创建推荐精品软件列表View
	 * @param container
	 * @param smartIntent
	 * @return
	 */
	private static View_Make_Goods_Software createMakeGoodsSoftwareView(Container_Activity container, Intent smartIntent) {
		// Reached from CreateView through the View_Make_HotSoftware case.
		View_Make_Goods_Software _result=null;
    	try {
    		_result = new View_Make_Goods_Software(container,container);
    		 if (container==null)
    		 {
    			 _result.setIntent(smartIntent);
             }
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return _result;
	}
	/**
	 * 软件信息界面
	 * @param container
	 * @param smartIntent
	 * @return
	 */
	private static View_Make_Software_Info createMakeSoftwareInfoView(Container_Activity container,Intent smartIntent) {
		// Built for View_Make_Software_Info, in the shared pattern.
		View_Make_Software_Info _result=null;
    	try {
    		_result = new View_Make_Software_Info(container,container);
    		 if (container==null)
    		 {
    			 _result.setIntent(smartIntent);
             }
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return _result;
	}
	/**
	 * 创建软件下载管理器
	 * @param container
	 * @param smartIntent
	 * @return
	 */
	private static View_Make_Software_Down_Manager createMakeSoftwareDownManagerView(Container_Activity container,Intent smartIntent){
		// Built for View_Make_Software_Down_Manager, in the shared pattern.
		View_Make_Software_Down_Manager _result=null;
    	try {
    		_result = new View_Make_Software_Down_Manager(container,container);
    		 if (container==null)
    		 {
    			 _result.setIntent(smartIntent);
             }
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return _result;
	}
	
	/**
	 * 创建游戏的列表界面
	 * @param container
	 * @param smartIntent
	 * @return
	 */
	private static View_GameSoftList createGameSoftListView(Container_Activity container,Intent smartIntent){
		// Built for View_Game_DownLoadList, which launches Container_Activity when used with the
		// Start methods.
		View_GameSoftList _result=null;
    	try {
    		_result = new View_GameSoftList(container,container);
    		 if (container==null)
    		 {
    			 _result.setIntent(smartIntent);
             }
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return _result;
	}
	/**
	 * 创建游戏软件详细信息
	 * @param container
	 * @param smartIntent
	 * @return
	 */
	private static View_GameSoft_LookInfo createGameSoftLookInfoView(Container_Activity container,Intent smartIntent){
		// Built for View_Game_Software_Info, in the shared pattern.
		View_GameSoft_LookInfo _result=null;
    	try {
    		_result = new View_GameSoft_LookInfo(container,container);
    		 if (container==null)
    		 {
    			 _result.setIntent(smartIntent);
             }
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return _result; 
	}
    /**
     * 创建 购买聊豆套装的支付详情，聊豆支付  View窗口控件
     * @param container
     * @param smartIntent
     * @return
     */
    private static View_Pay_LiaoDou createPayLiaoDouView(Container_Activity container, Intent smartIntent) {
    	// Built for View_Pay_LiaoDou, whose launch class is EntityPayLiaoDou.
    	View_Pay_LiaoDou _result=null;
    	try {
    		_result = new View_Pay_LiaoDou(container,container);
    		 if (container==null)
    		 {
    			 _result.setIntent(smartIntent);
             }
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return _result;
	}
    /**
     * 创建移动 换量通充值 View窗口
     * @param container
     * @param smartIntent
     * @return
     */
    private static View_Pay_YiDong_LiangTong createPayYiDongLiangTongView(Container_Activity container, Intent smartIntent){
    	// Built for View_Pay_YiDong_LiangTong, which has no launch class of its own.
    	View_Pay_YiDong_LiangTong _result=null;
    	try {
    		_result = new View_Pay_YiDong_LiangTong(container,container);
    		 if (container==null)
    		 {
    			 _result.setIntent(smartIntent);
             }
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return _result;
    }
    /**
     * 创建选择充值方式 View控件
     * @param container
     * @param smartIntent
     * @return
     */
    private static View_pay_select createPaySelectView(Container_Activity container, Intent smartIntent){
    	// Built for View_pay_select, which has no launch class of its own.
    	View_pay_select _result=null;
    	try {
    		_result = new View_pay_select(container,container);
    		 if (container==null)
    		 {
    			 _result.setIntent(smartIntent);
             }
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return _result;
    }
    /**
     * 数据流量优惠 商品列表View 
     * @param container
     * @param smartIntent
     * @return
     */
    private static  View_Pay_Privilege createPayPrivilegeView(Container_Activity container, Intent smartIntent){
    	// Built for View_Pay_Privilege. Its launch class, EntityPrivilege, also serves the
    	// exchange center and share tags.
    	View_Pay_Privilege _result=null;
    	try {
    		_result = new View_Pay_Privilege(container,container);
    		 if (container==null)
    		 {
    			 _result.setIntent(smartIntent);
             }
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return _result;
    }
    /**
     * 数据流量优惠 商品详情 View
     * @param container
     * @param smartIntent
     * @return
     */
    private static  View_Pay_Privilege_Commodity createPayPrivilegeCommodityView(Container_Activity container, Intent smartIntent){
    	// Built for View_Pay_Privilege_Commodity, which has no launch class of its own.
    	View_Pay_Privilege_Commodity _result=null;
    	try {
    		_result = new View_Pay_Privilege_Commodity(container,container);
    		 if (container==null)
    		 {
    			 _result.setIntent(smartIntent);
             }
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return _result;
    }
    /**
     * 创建兑换中心窗口view
     * @param container
     * @param smartIntent
     * @return
     */
    private static  View_ExchangeCenter createExchangeCenterView(Container_Activity container, Intent smartIntent){
    	// Built for View_ExChangeCenter, which shares EntityPrivilege as its launch class.
    	View_ExchangeCenter _result=null;
    	try {
    		_result = new View_ExchangeCenter(container,container);
    		 if (container==null)
    		 {
    			 _result.setIntent(smartIntent);
             }
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return _result;
    }
    /**
     * 创建赚取数据流量窗口view
     * @param container
     * @param smartIntent
     * @return
     */
    private static  View_Share createShareView(Container_Activity container, Intent smartIntent){
    	// Built for View_Share, which also launches EntityPrivilege.
    	View_Share _result=null;
    	try {
    		_result = new View_Share(container,container);
    		 if (container==null)
    		 {
    			 _result.setIntent(smartIntent);
             }
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return _result;
    }
    /**
     * 创建Truth选择窗口View，coin为true时创建View_Sns_TruthCoin，否则创建View_Sns_Truth
     * @param container
     * @param smartIntent
     * @param coin
     * @return
     */
    private static Object createTruthSelectView(Container_Activity container, Intent smartIntent, boolean coin) {
    	// Held as BaseView so that either truth view fits, then returned as Object.
    	BaseView _result = null;
        try
        {
        	// coin comes from CreateView's tag comparison and is true only for
        	// View_Sns_Select_Truth_Coin.
        	if(coin){
        		_result = new View_Sns_TruthCoin(container, container);
        		if (container == null)
                {
        			_result.setIntent(smartIntent);
                }
        	}else{
        		_result = new View_Sns_Truth(container, container);
        		if (container == null)
                {
        			_result.setIntent(smartIntent);
                }
        	}
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return _result;
	}
    /**
     * 创建附近的人 筛选 View
     * @param container
     * @param smartIntent
     * @return
     */
    private static  View_Sns_NearbyFilterActivity createSnsNearbyFilterView(Container_Activity container, Intent smartIntent){
    	// Built for View_SnsNearby. Although its class name ends in Activity, it is created here
    	// like the other views, and Container_Activity is its launch class.
    	View_Sns_NearbyFilterActivity _result=null;
    	try {
    		_result = new View_Sns_NearbyFilterActivity(container,container);
    		 if (container==null)
    		 {
    			 _result.setIntent(smartIntent);
             }
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return _result;
    }
    /**
     * START ACTIVITY
     * @param parentView
     * @param childEvent
     * @param smartIntent
     */
	public static void StartActivity(ViewEventTag childEvent,Context parentView,Intent smartIntent)
	{
		// A null parentView makes the call a silent no-op: no Intent is built and nothing starts.
		if (parentView!=null)
        {
			// A missing Intent is replaced with a new one, so callers may pass null when they have
			// no extras.
			if(smartIntent==null)
				smartIntent=new Intent();
			// The caller's Intent object itself is modified, so reusing it afterwards carries this
			// extra and the class set below. childEvent must be non-null: this unguarded
			// toString() throws before any lookup.
			smartIntent.putExtra("EventChildTag",childEvent.toString());
			// getViewInstanceClass never returns null for a non-null tag, since its default branch
			// yields Container_Activity.
			smartIntent.setClass(parentView, getViewInstanceClass(childEvent));
            // parentView is only a Context here, so nothing is finished. The overload below takes
            // an Activity for that.
            parentView.startActivity(smartIntent);
        }
	}
	/**
	 * 绑定事件去执行关联的Activity,容器窗口
	 * @param parentView parentView当前事件关联的父窗口
     * @param childEvent 要关联的事件参数
	 * @param finish 是否结束当前容器窗口
     * @param smartIntent 传入给关联窗口的信息参数
	 */
	public static void StartActivity(ViewEventTag childEvent,Activity parentView,boolean finish,Intent smartIntent)
	{
		// Same steps as the Context overload, plus an optional finish of the calling Activity.
		if (parentView!=null)
        {
			if(smartIntent==null)
				smartIntent=new Intent();
			smartIntent.putExtra("EventChildTag",childEvent.toString());
			smartIntent.setClass(parentView, getViewInstanceClass(childEvent));
            parentView.startActivity(smartIntent);
            // finish() comes after startActivity, so the new screen is requested before the
            // current one closes. With finish false, the caller stays on the back stack.
            if(finish)
            	parentView.finish();
        }
	}
	
	public static void StartActivityForResult(ViewEventTag childEvent,final Intent smartIntent,Activity container,int requestCode) {
		if(container!=null){
			// The parameter is final, so a local reference is used to allow replacing null. A
			// non-null Intent is still the same object and gets modified.
			Intent _newIntent=smartIntent;
			if(_newIntent==null)
				_newIntent=new Intent();
			// The tag name is stored under the same key as in the StartActivity overloads.
			_newIntent.putExtra("EventChildTag",childEvent.toString());
			_newIntent.setClass(container, getViewInstanceClass(childEvent));
			// Android delivers requestCode back to the container's onActivityResult when the
			// launched activity returns a result, letting the caller tell results apart.
			container.startActivityForResult(_newIntent, requestCode);
		}
	}
}
