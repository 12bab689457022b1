/*
 * Screen identifiers carried by name in an intent extra and turned back into constants by
 * valueOfDefault.
 */
package com.obdario.view;

/**
 * 标志跳转事件对应的子视图（XML）标签
 */
public enum ViewEventTag {
    NONE,
    LoginActivity,//登录
    RegisLoginActivity,//  注册
    FindPasswodActivity,//  找回密码
    View_Chating_ImageLook,//  聊天中大图查看
    Activity_UpdateChild,//  更新
    FindPasLoginActivity,
	View_Pay_LiaoDou,// 充值
	View_Pay_YiDong_LiangTong,// 中国联通-中国移动
	View_pay_select,
	View_Pay_Privilege, // 特权
	View_Chating, // 聊天
	Activity_Calling, // 通话
	View_Pay_Privilege_Commodity, // 特权购买
	View_UserPhoto; // 用户相册
	
    /**
     * Null maps to NONE; any other string must match a constant name exactly, since valueOf throws
     * IllegalArgumentException otherwise.
     */
    public static ViewEventTag valueOfDefault(String value) {
        ViewEventTag result = NONE;

        if (value != null) {
            result = valueOf(value);
            if (result != null) {
                return result;
            }
        }

        return result;
    }
}
