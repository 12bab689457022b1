/*
 * Routes clicks on the live-room user info panel owned by LiveUserInfoFragment: it opens profile
 * or store screens, forwards moderation actions to the fragment's listener as numbered events,
 * follows or unfollows, shows the report dialog, and closes the panel by broadcast. The owner's
 * package-visible fields (livePlayerId, liveUserId, liveUser, followStatus, listener) are read
 * directly at click time, so each branch sees whatever the fragment holds at that moment. Several
 * branches do nothing when the owner's isLoggedInUser(livePlayerId) is true.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.view.View;

import com.obdario.action.ActionConstants;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.car.CarStoreActivity;
import com.obdario.nearby.view.UserInfoDetailActivity;

import app.helper.AppHelper;

class LiveInfoClickListener implements View.OnClickListener {
    /**
     * Fragment whose state and helper methods every branch uses; it is fixed at construction.
     */
    final LiveUserInfoFragment owner;

    LiveInfoClickListener(LiveUserInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Views with no matching case reach default and the click is ignored.
        switch (v.getId()) {
            case com.jalreren.R.id.live_info_header:
                // 用户信息 直播间 点击头像 进入用户信息详情活动
                if (!owner.isLoggedInUser(owner.livePlayerId)) {
                    // Same extras as the tv_info_info branch: the panel's liveUserId plus
                    // indexFrom 11.
                    Intent intent = new Intent(owner.getActivity(), UserInfoDetailActivity.class);
                    intent.putExtra("userid", owner.liveUserId);
                    intent.putExtra("indexFrom", 11);
                    owner.startActivity(intent);
                }
                break;
            case com.jalreren.R.id.live_info_header_car:
                if(!owner.isLoggedInUser(owner.livePlayerId)){
                    // The car icon opens the store screen with no extras.
                    Intent intent = new Intent(owner.getActivity(),CarStoreActivity.class);
                    owner.startActivity(intent);
                }
                break;
            case com.jalreren.R.id.live_info_header_watch:
                // Using return instead of break has the same effect here, because nothing follows
                // the switch.
                if(owner.isLoggedInUser(owner.livePlayerId)) return;
                // Both a liveUser and a watchuserid passing isNotNullOrLiteralNull are required;
                // otherwise the click does nothing.
                if (owner.liveUser!=null&& TextParseUtil.isNotNullOrLiteralNull(owner.liveUser.getWatchuserid())){
                    Intent intent = new Intent(owner.getActivity(), UserInfoDetailActivity.class);
                    intent.putExtra("userid", owner.liveUser.getWatchuserid());
                    owner.startActivity(intent);
                }
                break;
            case com.jalreren.R.id.tv_info_at:
                // 用户信息 直播间 @ 事件 判断下返回的实体之后不为空做发射
                if (owner.listener != null && owner.liveUser != null) {
                    // Event 113 carries the whole liveUser entity, not just the id.
                    owner.listener.onEventWithArgs(113, owner.liveUser, 0, 0);
                } else {
                    MyToast.showToast(owner.getActivity(), "对象为空", 3);
                }
                break;
            case com.jalreren.R.id.tv_info_warn:
                if (owner.listener != null) {
                    // Event 110 carries only liveUserId; the click is silently dropped when no
                    // listener is set.
                    owner.listener.onEventWithArgs(110, owner.liveUserId, 0, 0);
                }
                break;
            case com.jalreren.R.id.layout_live_info_total:
            case com.jalreren.R.id.layout_live_info:
            case com.jalreren.R.id.tv_info_close:
                // The three ids share one close branch, which broadcasts with index 12 through the
                // application instance, so it does not depend on the fragment's activity; this
                // intent variable stays in scope for the later cases.
                Intent intent = new Intent(ActionConstants.CLOSE_NOTICE_ACTION);
                intent.putExtra("index", 12);
                com.obdario.control.init.ApplicationBase.instance.sendBroadcast(intent);
                break;
            case com.jalreren.R.id.tv_info_follow:
                // When the shown user is the current user, the follow button only broadcasts the
                // close action (without an index extra) and returns.
                if (TextParseUtil.isNotNullOrLiteralNull(owner.liveUserId) && ApplicationBase.getUserInfo() != null
                        && TextParseUtil.isNotNullOrLiteralNull(ApplicationBase.getUserInfo().getUserid())
                        && AppHelper.isCurrentUserId(owner.liveUserId)) {
                    // 发送广播
                    ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.CLOSE_NOTICE_ACTION));
                    return;
                }
                // Any followStatus other than null-like or "0" counts as followed: "1" leads to
                // requestUnfollow, while "0" or null leads to requestFollow.
                if (TextParseUtil.isNotNullOrLiteralNull(owner.followStatus) && !"0".equals(owner.followStatus)) {
                    // 请求取消关注
                    owner.requestUnfollow();
                } else {
                    // 请求关注
                    owner.requestFollow();
                }
                break;
            case com.jalreren.R.id.tv_info_forbidden:
                if (owner.listener != null) {
                    owner.listener.onEventWithArgs(112, owner.liveUserId, 0, 0);
                }
                break;
            case com.jalreren.R.id.tv_info_out:
                if (owner.listener != null) {
                    // Nickname falls back to "" when liveUser is null, so the event never carries
                    // a null nickname.
                    String nickname = owner.liveUser != null ? owner.liveUser.getNickname() : "";
                    owner.listener.onEventWithArgs(111, owner.liveUserId, nickname, 0);
                }
                break;
            case com.jalreren.R.id.tv_info_gift:
                if (owner.listener != null) {
                    // Event 203 passes null as its second argument.
                    owner.listener.onEventWithArgs(203, owner.liveUserId, null, 0);
                }
                break;
            case com.jalreren.R.id.tv_info_manager:
                if (owner.listener != null) {
                    // Defaults to "" when liveUser or its iscontrol value is missing, so event 116
                    // always receives a string.
                    String isControl = "";
                    if (owner.liveUser != null
                            && TextParseUtil.isNotNullOrLiteralNull(owner.liveUser.getIscontrol())) {
                        isControl = owner.liveUser.getIscontrol();
                    }
                    owner.listener.onEventWithArgs(116, owner.liveUserId, isControl, 0);
                }
                break;
            case com.jalreren.R.id.tv_info_info:
                // 用户信息详情
                if(owner.isLoggedInUser(owner.livePlayerId)) return;
                // Assigns to the intent variable declared in the close branch; a variable declared
                // in an earlier case is visible here but unassigned, so it must be set before use.
                intent = new Intent(owner.getActivity(), UserInfoDetailActivity.class);
                intent.putExtra("userid", owner.liveUserId);
                intent.putExtra("indexFrom", 11);
                // Starts the activity through the hosting activity rather than through the
                // fragment as the other branches do.
                owner.getActivity().startActivity(intent);
                break;
            case com.jalreren.R.id.tv_info_report:
                // 获取举报原因
                owner.showReportDialog();
                break;
            default:
                break;
        }
    }
}
