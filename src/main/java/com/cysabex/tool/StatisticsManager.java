/*
 * Sends usage analytics events through the Umeng MobclickAgent SDK. operateStart and operateEnd
 * report screen resume and pause. operateStep sends registration-step and screen events with a
 * duration attached, and operateOwn maps an integer state code to a named counting event. Many
 * codes send a different event name for new users, as decided by LoginUserSession.IsNewUser(), and
 * codes without a case send nothing. Two codes keep a per-user timestamp in AppData to send a
 * once-per-day event.
 */
package com.cysabex.tool;

import android.content.Context;

import com.cysabex.init.AppData;
import com.cysabex.init.LoginUserSession;
import com.cysabex.net.NetState;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class StatisticsManager {



    /**
     * Public static registration-step values, each starting at 0, that other classes can read and
     * write; the methods here do not touch them.
     */
    public static int reg_step1 = 0;
    public static int reg_step2 = 0;
    public static int reg_step3 = 0;
    public static int reg_step4 = 0;
    public static int reg_step5 = 0;

    /**
     * Forwards to MobclickAgent.onResume. Pair each call with operateEnd on the same context,
     * usually from an Activity's onResume and onPause, so the SDK can measure the time between
     * them.
     */
    public static void operateStart(Context context) {
        MobclickAgent.onResume(context);
    }

    /**
     * Counterpart of operateStart, forwarding to MobclickAgent.onPause for the same context.
     */
    public static void operateEnd(Context context) {
        MobclickAgent.onPause(context);
    }


    /**
     * step_index picks the event id, and staySeconds goes as a string under the __ct__ key, which
     * serves as the event's duration value. For example, step 3 with 45 seconds sends
     * NewUser_Reg_Step3 with {"__ct__": "45"}. Any index outside 1 to 19 sends nothing, and the
     * map is discarded.
     */
    public static void operateStep(Context context, int step_index, long staySeconds) {
        // A fresh map is built on each call, so attributes from one event never carry into
        // another.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("__ct__", String.valueOf(staySeconds));//友盟页面时长统计

        // Indexes 1 to 5 are the five registration steps in order, each with its own event id.
        switch (step_index) {
            case 1:
                MobclickAgent.onEvent(context, "NewUser_Reg_Step1", map);
                break;
            case 2:
                MobclickAgent.onEvent(context, "NewUser_Reg_Step2", map);
                break;
            case 3:
                MobclickAgent.onEvent(context, "NewUser_Reg_Step3", map);
                break;
            case 4:
                MobclickAgent.onEvent(context, "NewUser_Reg_Step4", map);
                break;
            case 5:
                MobclickAgent.onEvent(context, "NewUser_Reg_Step5", map);
                break;
            // Indexes 6 to 8 record entering screens, each with the time spent there.
            case 6:
                MobclickAgent.onEvent(context, "Goin_TruthHeart", map);//进入真心话大冒险
                break;
            case 7:
                MobclickAgent.onEvent(context, "Goin_TruthHeart_Coin", map);
                break;
            case 8:
                MobclickAgent.onEvent(context, "Goin_Other_Screen", map);
                break;
            // Indexes 9, 10 and 13 are sent only for new users; for anyone else the call does
            // nothing and staySeconds is dropped.
            case 9:
                if (LoginUserSession.IsNewUser()) {
                    MobclickAgent.onEvent(context, "Goin_Number_center", map);//进入接听赚钱
                }
                break;
            case 10:
                if (LoginUserSession.IsNewUser()) {
                    MobclickAgent.onEvent(context, "Goin_truthNumber", map);
                }
                break;
            // Indexes 11 and 12 record the two purchase screens separately, so each currency has
            // its own count and duration.
            case 11:
                MobclickAgent.onEvent(context, "Recharge_coin_times", map);//购买爱聊币
                break;
            case 12:
                MobclickAgent.onEvent(context, "Recharge_liaodou_times", map);//购买聊豆
                break;
            case 13:
                if (LoginUserSession.IsNewUser()) {
                    MobclickAgent.onEvent(context, "Goin_Charge_center", map);//进入充值推荐界面
                }
                break;
            case 14:
                MobclickAgent.onEvent(context, "Truth_Invate", map);//有多少人在真心话里发出了邀约
                break;
            // Indexes 15 and 16 are sent for every user without a new-user split, like the other
            // unconditional cases.
            case 15:
                MobclickAgent.onEvent(context, "Yue_Dou_Times", map);
                break;
            case 16:
                MobclickAgent.onEvent(context, "Yue_Coin_Times", map);
                break;
            // Indexes 17 and 18 record the two shake buttons, and 19 records time spent on the
            // square screen.
            case 17:
                MobclickAgent.onEvent(context, "Shake_NO_Btn_Times", map);//摇一摇点击不摇
                break;
            case 18:
                MobclickAgent.onEvent(context, "Shake_Again_Times", map);//摇一摇再来一次
                break;
            case 19:
                MobclickAgent.onEvent(context, "Sns_Square", map);//广场统计停留时间
                break;
        }
    }


    /**
     * state picks one counting event with no attributes, so unlike operateStep no duration is
     * sent. States 26 to 32, negative values and values above 77 send nothing.
     */
    public static void operateOwn(Context context, int state) {
        switch (state) {
            // States 0 to 2 record which registration method was chosen on the first attempt;
            // states 16 to 18 record retries of the same three methods.
            case 0:
                MobclickAgent.onEvent(context, "Sms_reg"); //用户点击短信验证码注册
                break;
            case 1:
                MobclickAgent.onEvent(context, "Voip_reg");//用户点击电话验证码注册
                break;
            case 2:
                MobclickAgent.onEvent(context, "One_reg");//用户点击一键注册
                break;
            case 3:
                // State 3 is the only case that picks its name inline: NewUser_StartTruth for new
                // users, StartTruth otherwise.
                MobclickAgent.onEvent(context, LoginUserSession.IsNewUser() ? "NewUser_StartTruth" : "StartTruth");
                break;
            case 4:
                MobclickAgent.onEvent(context, "NewUser_Introduce");//新用户引导
                break;
            case 5:
                MobclickAgent.onEvent(context, "Earn");
                break;
            // States 6 to 8 record the dial method chosen, each split into a new-user and an
            // ordinary event.
            case 6:
                if (LoginUserSession.IsNewUser()) {
                    MobclickAgent.onEvent(context, "NewUser_Viop");//拨打联系人点击语音对话
                } else {
                    MobclickAgent.onEvent(context, "CallVoip");//普通用户拨打点击语音对话
                }
                break;
            case 7:
                if (LoginUserSession.IsNewUser()) {
                    MobclickAgent.onEvent(context, "NewUser_Backcall");//拨打联系人点击回拨
                } else {
                    MobclickAgent.onEvent(context, "CallBack");//拨打联系人点击回拨
                }
                break;
            case 8:
                if (LoginUserSession.IsNewUser()) {
                    MobclickAgent.onEvent(context, "NewUser_CallP2P");//拨打联系人点击爱聊
                } else {
                    MobclickAgent.onEvent(context, "CallP2P");//拨打联系人点击爱聊
                }
                break;
            // CurrentNetType(false) is read up to twice. A result of 1 maps to WIFI, 2 to 3G, and
            // any other value to 2G, with the prefix NewLogin_ for new users and Login_ otherwise.
            // For example, type 2 for an existing user sends Login_3G.
            case 9:
                if (LoginUserSession.IsNewUser()) {
                    MobclickAgent.onEvent(context, NetState.CurrentNetType(false) == 1 ? "NewLogin_WIFI" :
                            (NetState.CurrentNetType(false) == 2 ? "NewLogin_3G" : "NewLogin_2G"));//登录情况统计

                } else {
                    MobclickAgent.onEvent(context, NetState.CurrentNetType(false) == 1 ? "Login_WIFI" :
                            (NetState.CurrentNetType(false) == 2 ? "Login_3G" : "Login_2G")); //登录情况统计
                }
                break;
            // States 10 to 15 follow one pattern: NewUser_ prefix for new users, OldUser_ prefix
            // otherwise, same suffix.
            case 10:
                if (LoginUserSession.IsNewUser()) {
                    MobclickAgent.onEvent(context, "NewUser_FreeMoney");
                } else {
                    MobclickAgent.onEvent(context, "OldUser_FreeMoney");
                }
                break;
            case 11:
                if (LoginUserSession.IsNewUser()) {
                    MobclickAgent.onEvent(context, "NewUser_InquiryMoney");
                } else {
                    MobclickAgent.onEvent(context, "OldUser_InquiryMoney");
                }
                break;
            case 12:
                if (LoginUserSession.IsNewUser()) {
                    MobclickAgent.onEvent(context, "NewUser_BuyMoney");
                } else {
                    MobclickAgent.onEvent(context, "OldUser_BuyMoney");
                }
                break;
            case 13:
                if (LoginUserSession.IsNewUser()) {
                    MobclickAgent.onEvent(context, "NewUser_SoftCenter");
                } else {
                    MobclickAgent.onEvent(context, "OldUser_SoftCenter");
                }
                break;
            case 14:
                if (LoginUserSession.IsNewUser()) {
                    MobclickAgent.onEvent(context, "NewUser_BuyPrivilege");
                } else {
                    MobclickAgent.onEvent(context, "OldUser_BuyPrivilege");
                }
                break;
            case 15:
                if (LoginUserSession.IsNewUser()) {
                    MobclickAgent.onEvent(context, "NewUser_EXChangeCenter");
                } else {
                    MobclickAgent.onEvent(context, "OldUser_EXChangeCenter");
                }
                break;
            case 16:
                MobclickAgent.onEvent(context, "Sms_reg_retry"); //短信获取验证码注册
                break;
            case 17:
                MobclickAgent.onEvent(context, "Voip_reg_retry");//语音获取验证码注册
                break;
            case 18:
                MobclickAgent.onEvent(context, "One_reg_retry");//一键获取验证码注册
                break;
            case 19:
                if (LoginUserSession.IsNewUser()) {
                    MobclickAgent.onEvent(context, "Dial_into_NumberCenter_NewUser");//接听赚钱
                } else {
                    MobclickAgent.onEvent(context, "Dial_into_NumberCenter");//接听赚钱
                }
                break;
            case 20:
                if (LoginUserSession.IsNewUser()) {
                    // For new users, a timestamp stored under the event name plus UserName,
                    // defaulting to 0, decides the event. When AppTool.compareTime reports 24 or
                    // more, the OneDay event is sent and the timestamp is reset to now; otherwise
                    // the NewUser event is sent. The time is kept through float data and cast back
                    // to long when read.
                    if (AppTool.compareTime((long) AppData.getFloatData("Dial_into_TruthGame" + LoginUserSession.UserName, 0), 0) >= 24) {
                        MobclickAgent.onEvent(context, "Dial_into_TruthGame_OneDay");//真心话大冒险(每天一次)
                        AppData.setFloatData("Dial_into_TruthGame" + LoginUserSession.UserName, System.currentTimeMillis());
                    } else {
                        MobclickAgent.onEvent(context, "Dial_into_TruthGame_NewUser");//真心话大冒险
                    }
                } else {
                    MobclickAgent.onEvent(context, "Dial_into_TruthGame");//真心话大冒险
                }
                break;
            case 21:
                if (LoginUserSession.IsNewUser()) {
                    // Same daily rule as state 20, but with its own key, so the two daily limits
                    // run independently per user.
                    if (AppTool.compareTime((long) AppData.getFloatData("User_into_TruthNumber" + LoginUserSession.UserName, 0), 0) >= 24) {
                        MobclickAgent.onEvent(context, "Dial_into_TruthNumber_OneDay");//真心话选号(每天一次)
                        AppData.setFloatData("User_into_TruthNumber" + LoginUserSession.UserName, System.currentTimeMillis());
                    } else {
                        MobclickAgent.onEvent(context, "Dial_into_TruthNumber_NewUser");//真心话选号
                    }
                } else {
                    MobclickAgent.onEvent(context, "Dial_into_TruthNumber");//真心话选号
                }
                break;
            // States 22 to 25 count the four dial buttons for every user alike.
            case 22:
                MobclickAgent.onEvent(context, "Dial_Click_voip");//点击拨打语音对话按钮
                break;
            case 23:
                MobclickAgent.onEvent(context, "Dial_Click_callback");//点击拨打回拨按钮
                break;
            case 24:
                MobclickAgent.onEvent(context, "Dial_Click_p2p");//点击拨打P2P按钮
                break;
            case 25:
                MobclickAgent.onEvent(context, "Dial_Click_auto");//点击拨打连续拨打按钮
                break;
            // States 33 to 37 form the registration funnel in order: click register, request code,
            // submit code, register, success.
            case 33:
                MobclickAgent.onEvent(context, "NewUser_ClickReg");//点击注册
                break;
            case 34:
                MobclickAgent.onEvent(context, "NewUser_Request_code"); //请求验证码
                break;
            case 35:
                MobclickAgent.onEvent(context, "NewUser_Submit_code");//提交验证码
                break;
            case 36:
                MobclickAgent.onEvent(context, "NewUser_Reg");//注册
                break;
            case 37:
                MobclickAgent.onEvent(context, "NewUser_RegOK");//注册成功
                break;
            case 38:
                MobclickAgent.onEvent(context, "BuyCoin_Times");//购买爱聊币的次数
                break;
            // States 39 to 42 track the update prompt: shown, download chosen, cancelled,
            // downloaded successfully; state 50 counts automatic updates.
            case 39:
                MobclickAgent.onEvent(context, "Update_show");//弹出更新提示次数
                break;
            case 40:
                MobclickAgent.onEvent(context, "Update_down");//点击更新
                break;
            case 41:
                MobclickAgent.onEvent(context, "Update_cancel");//点击取消更新
                break;
            case 42:
                MobclickAgent.onEvent(context, "Update_down_ok");//点击更新下载并且成功的次数
                break;
            // States 43 to 49 count SMS sharing, P2P request, accept and refuse, and the shake
            // call, share and entry actions.
            case 43:
                MobclickAgent.onEvent(context, "Share-SMS");//分享短信
                break;
            case 44:
                MobclickAgent.onEvent(context, "P2P-Request");
                break;
            case 45:
                MobclickAgent.onEvent(context, "P2P-Accept");
                break;
            case 46:
                MobclickAgent.onEvent(context, "P2P-Refuse");
                break;
            case 47:
                MobclickAgent.onEvent(context, "Shake_Call_Times");
                break;
            case 48:
                MobclickAgent.onEvent(context, "Shake_Share_Times");//摇一摇点击分享好友次数
                break;
            case 49:
                MobclickAgent.onEvent(context, "Shake_Into_Times");
                break;
            case 50:
                MobclickAgent.onEvent(context, "Update_auto_times");//自动更新次数
                break;
            // States 51 to 62 count entry into individual scenes and lists; each state maps to
            // exactly one event name.
            case 51:
                MobclickAgent.onEvent(context, "ailiao_baisi");
                break;
            case 52:
                MobclickAgent.onEvent(context, "bigshow_girltoboy");
                break;
            case 53:
                MobclickAgent.onEvent(context, "Sence_bigshow_boy");
                break;
            case 54:
                MobclickAgent.onEvent(context, "Sence_bigshow_girl");
                break;
            case 55:
                MobclickAgent.onEvent(context, "Sence_Charms");
                break;
            case 56:
                MobclickAgent.onEvent(context, "Sence_games");
                break;
            case 57:
                MobclickAgent.onEvent(context, "Sence_gifts");
                break;
            case 58:
                MobclickAgent.onEvent(context, "Sence_loves");
                break;
            case 59:
                MobclickAgent.onEvent(context, "Sence_nearby");
                break;
            case 60:
                MobclickAgent.onEvent(context, "Sence_RichMan");
                break;
            case 61:
                MobclickAgent.onEvent(context, "Sence_bigshow_boylist");
                break;
            case 62:
                MobclickAgent.onEvent(context, "Scene_Ad");
                break;
            // States 63 to 67 count share clicks per target platform, so each platform can be
            // compared separately.
            case 63:
                MobclickAgent.onEvent(context, "Share_QQ_Click");
                break;
            case 64:
                MobclickAgent.onEvent(context, "Share_QZone_Click");
                break;
            case 65:
                MobclickAgent.onEvent(context, "Share_SinaWeibo_Click");
                break;
            case 66:
                MobclickAgent.onEvent(context, "Share_Wechat_Click");
                break;
            case 67:
                MobclickAgent.onEvent(context, "Share_WechatMoments_Click");
                break;
            // States 68 to 77 cover the game center, software recommendations, ranking lists,
            // payment and app download or open counts.
            case 68:
                MobclickAgent.onEvent(context, "Mishu_Game_Center");
                break;
            case 69:
                MobclickAgent.onEvent(context, "HotSoftWare_Tag");
                break;
            case 70:
                MobclickAgent.onEvent(context, "HotSoftWare_More");
                break;
            case 71:
                MobclickAgent.onEvent(context, "HotSoftWare_Free");
                break;
            case 72:
                MobclickAgent.onEvent(context, "Ui_List_Gift");
                break;
            case 73:
                MobclickAgent.onEvent(context, "Ui_List_Rich");
                break;
            case 74:
                MobclickAgent.onEvent(context, "Ui_List_Charm");
                break;
            case 75:
                MobclickAgent.onEvent(context, "Pay_Liaodou");
                break;
            case 76:
                MobclickAgent.onEvent(context, "newappdown");
                break;
            case 77:
                MobclickAgent.onEvent(context, "newappopen");
                break;
        }
    }
}
