/*
 * Lists the tags that name screens and activities for events, with NONE as the empty tag.
 * valueOfDefault maps a null name to NONE and otherwise calls valueOf, which throws
 * IllegalArgumentException for any name that does not exactly match a constant, case included.
 */
package com.jalreren.views;

/**
 * 相关Activity事件标记。
 * 标记名称
 *
 */
public enum ViewEventTag
{
    /**
     * Returned by valueOfDefault for a null name.
     */
    NONE,
    View_GetUserPassword,
    View_EditContact,
    View_LookContact,
    View_LookFriend,
    View_CreateMSG,//创建短信
    View_SelectContactPhone,//相关选择界面
    View_SelectContact,
    View_SelectFriend,
    View_ContactSyn,
    View_InfoReadView,
    View_SquareView,
    View_DialCallLog,
    View_Chating,
    View_Chating_ImageLook,
    View_ChatingCommFriend,
    View_Attestation,
    View_RegUpdateName,
    Activity_ChatingMsg,
    Activity_MyAdShow,
    Activity_Calling,
    Activity_UpdateChild,
    Activity_ChatingAutSms,
    View_FillUserInfo,
    View_SnsSceneSearchUser,
    View_SnsNearby,
    View_SnsScene_Shake,
    View_SnsScene_Daka,
    View_MessageGroupInfo,
    View_CallDaquan,
    View_CallDaquan_SelectList,
    View_CallDaquanCityNmae,
    View_UserPhoto,
    View_CallDaquanBusinessInfo,
    View_Make_Quality_Goods_Software,
    View_Make_HotSoftware,
    View_Make_Software_Info,
    View_Make_Software_Down_Manager,
    View_Make_More_Liaodou,
    View_Game_DownLoadList,
    View_Game_Software_Info,
    View_Pay_LiaoDou,
    View_Pay_YiDong_LiangTong,
    View_pay_select,
    View_Pay_Privilege,
    View_ExChangeCenter,
    View_Share,
    View_Sns,
    View_Pay_Privilege_Commodity,
    View_Sns_Select_Truth_Coin,
    View_Sns_Select_Truth,
    ;
    public static ViewEventTag valueOfDefault(String View)
    {
        // Only null gets the default; an empty or unknown string still throws from valueOf.
        return View != null ? valueOf(View): NONE;
    }
}
