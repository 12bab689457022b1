/*
 * Supplies display strings that switch between two wordings depending on the static
 * GlobalState.mode flag. Each field starts with the default wording, and each getter checks the
 * flag on every call; when it equals 1, the getter overwrites the field with the alternative text
 * before returning it. The getters at the end only forward to the primary ones, so several
 * screen-facing names share one underlying string.
 */
package com.obdario.common;

import com.jalreren.R;
import com.obdario.control.init.ApplicationBase;

/**
 * 随模式变化的界面文案
 */
public class ChatTexts {
    /**
     * Defaults used while mode is not 1. The getters replace them in place, so once mode 1 has
     * been seen a field keeps the mode 1 text even if mode later changes.
     */
    private String aboutTitle = "关于爱聊";
    private String secretaryName = "爱聊小秘书";
    private String idLabel = "爱聊号";
    private String privilegeName = "爱聊特权";
    private String memberName = "爱聊会员";
    private String welcomeText = "欢迎加入爱聊";
    private String liveGrabText = "我刚刚在爱聊直播里抢到了";
    private String liveGrabTotalText = "我在爱聊直播中一共抢到了";
    /**
     * These two start empty, so outside mode 1 their getters yield no text.
     */
    private String treasureIntro = "";
    private String onlineTip = "";
    private String searchByIdHint = "按爱聊号搜索用户";
    private String shareHint = "分享爱聊提升经验值";

    public String getAboutTitle() {
        // Mode 1 uses a fixed generic title instead of the app name.
        if (GlobalState.mode == 1) {
            aboutTitle = "关于我们";
        } else {
            // For any other mode the title is rebuilt from the app_name resource on each call. If
            // that lookup throws, including when ApplicationBase.instance is not yet set, the
            // field keeps whatever value it already held.
            try {
                String appName = ApplicationBase.instance.getString(R.string.app_name);
                aboutTitle = "关于" + appName;
            } catch (Exception e) {
                // 使用默认的
            }
        }
        return aboutTitle;
    }

    public String getIdLabel() {
        if (GlobalState.mode == 1) {
            idLabel = "ID";
        }
        return idLabel;
    }

    public String getTreasureIntro() {
        if (GlobalState.mode == 1) {
            treasureIntro = "交友速成宝典：";
        }
        return treasureIntro;
    }

    public String getLiveGrabText() {
        if (GlobalState.mode == 1) {
            liveGrabText = "我刚刚在直播里抢到了";
        }
        return liveGrabText;
    }

    public String getLiveGrabTotalText() {
        if (GlobalState.mode == 1) {
            liveGrabTotalText = "我在直播中一共抢到了";
        }
        return liveGrabTotalText;
    }

    public String getOnlineTip() {
        if (GlobalState.mode == 1) {
            onlineTip = "保持APP在线，不错过每一次缘分";
        }
        return onlineTip;
    }

    public String getPrivilegeName() {
        if (GlobalState.mode == 1) {
            privilegeName = "特权";
        }
        return privilegeName;
    }

    public String getSearchByIdHint() {
        if (GlobalState.mode == 1) {
            searchByIdHint = "按ID搜索用户";
        }
        return searchByIdHint;
    }

    public String getSecretaryName() {
        if (GlobalState.mode == 1) {
            secretaryName = "小秘书";
        }
        return secretaryName;
    }

    public String getShareHint() {
        if (GlobalState.mode == 1) {
            shareHint = "分享APP提升经验值";
        }
        return shareHint;
    }

    public String getMemberName() {
        if (GlobalState.mode == 1) {
            memberName = "会员";
        }
        return memberName;
    }

    public String getWelcomeText() {
        if (GlobalState.mode == 1) {
            welcomeText = "欢迎加入";
        }
        return welcomeText;
    }

    // The same texts under the names the screens read them by.

    public String getAboutText() {
        // Each alias calls its primary getter, so it also runs that getter's mode check and field
        // overwrite.
        return getAboutTitle();
    }

    public String getAccountLabel() {
        return getIdLabel();
    }

    public String getObdarioNumLabel() {
        return getIdLabel();
    }

    public String getNickname() {
        return getSecretaryName();
    }

    public String getGuardName() {
        return getSecretaryName();
    }

    /**
     * Four share-text names all map to the one live-grab text.
     */
    public String getCashShareText() {
        return getLiveGrabText();
    }

    public String getGoldShareText() {
        return getLiveGrabText();
    }

    public String getCashRedPacketShareText() {
        return getLiveGrabText();
    }

    public String getRedPacketShareText() {
        return getLiveGrabText();
    }

    public String getKeepOnlineText() {
        return getOnlineTip();
    }

    public String getMakeFriendText() {
        return getTreasureIntro();
    }

    public String getPrivilegeLevelLabel() {
        return getPrivilegeName();
    }

    public String getVipLevelLabel() {
        return getMemberName();
    }

    public String getRecommendText() {
        return getWelcomeText();
    }

    public String getSearchHint() {
        return getSearchByIdHint();
    }

    public String getVersionText() {
        return getShareHint();
    }
}
