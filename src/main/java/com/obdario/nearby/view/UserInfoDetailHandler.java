/*
 * Fills in UserInfoDetailActivity's profile page as data arrives. What 2 draws the guard list, 3
 * the medal list, and 4 the blog album and gift count. What 25 and 26 update the sign-sound
 * controls, 2023 plays a downloaded sign sound, and 2024 shows a download-failure toast. Every
 * branch writes straight into views of the activity and moreInfoView, so the handler must run on
 * the UI thread after those views exist.
 */
package com.obdario.nearby.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obdario.common.util.TextParseUtil;
import com.obdario.control.dialog.MyToast;
import com.obdario.more.entity.MedalEntity;
import com.obdario.nearby.view.layout.GuardItemView;
import com.obdario.nearby.view.layout.MedalListLayout;
import com.obdario.user.model.UserGuardInfo;

import java.util.ArrayList;

/**
 * 用户详情页的消息处理
 */
class UserInfoDetailHandler extends Handler {
    final UserInfoDetailActivity activity;

    UserInfoDetailHandler(UserInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2:
                // 守护列表，最多展示前3个
                ArrayList<UserGuardInfo> guardInfo = (ArrayList<UserGuardInfo>) msg.obj;
                // A null or empty list goes to the else branch, which clears the stored guardList
                // and shows the no-watch layout.
                if (guardInfo != null && guardInfo.size() > 0) {
                    // Old rows are removed first, so a repeated message does not stack a second
                    // set of items.
                    if (activity.moreInfoView.guardListBox != null) activity.moreInfoView.guardListBox.removeAllViews();
                    if (activity.layoutNoWatch != null) activity.layoutNoWatch.setVisibility(View.GONE);
                    if (activity.layoutHasWatch != null) activity.layoutHasWatch.setVisibility(View.VISIBLE);
                    activity.moreInfoView.guardTitleLayout.setVisibility(View.VISIBLE);
                    activity.moreInfoView.guardContent.setVisibility(View.VISIBLE);
                    // The count shows the full list size even though at most three rows are drawn;
                    // for example, 5 guards give "(5)" over three rows.
                    activity.moreInfoView.guardNumText.setText("(" + guardInfo.size() + ")");
                    // The whole list, not just the drawn rows, is kept on the activity before
                    // updateWatchBadge is called.
                    activity.guardList = guardInfo;
                    activity.updateWatchBadge();
                    for (int i = 0; i < guardInfo.size(); i++) {
                        // Only indices 0 to 2 are drawn; with 5 guards, i = 3 breaks the loop.
                        if (i > 2) break;
                        GuardItemView itemView = new GuardItemView(activity);
                        itemView.getView();
                        itemView.bindGuard(guardInfo.get(i), i);
                        // Each guard row fills the box's width and wraps its height.
                        activity.moreInfoView.guardListBox.addView(itemView.getView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    }
                }else {
                    // The list is cleared in place, so any other holder of the same list also sees
                    // it empty.
                    if (activity.guardList != null)
                        activity.guardList.clear();
                    if (activity.layoutNoWatch != null) activity.layoutNoWatch.setVisibility(View.VISIBLE);
                    if (activity.layoutHasWatch != null) activity.layoutHasWatch.setVisibility(View.GONE);
                    activity.moreInfoView.guardTitleLayout.setVisibility(View.GONE);
                    activity.moreInfoView.guardContent.setVisibility(View.GONE);
                }
                break;
            case 3:
                // 显示勋章
                ArrayList<MedalEntity> medalData = (ArrayList<MedalEntity>) msg.obj;
                // Collects the medals actually shown. showLen counts them and num counts the owned
                // ones.
                ArrayList<MedalEntity> showMedalList = new ArrayList<>();
                // 展示的勋章数目
                int showLen = 0;
                // 已获得的勋章数目
                int num = 0;
                // Null or empty medal data hides the whole medal title and content.
                if (medalData != null && medalData.size() > 0) {
                    activity.moreInfoView.medalTitleLayout.setVisibility(View.VISIBLE);
                    activity.moreInfoView.medalContent.setVisibility(View.VISIBLE);
                    // Owned medals are shown wherever they sit; unowned ones only when they are
                    // among the first four entries. For example, with 6 medals where only index 5
                    // is owned, indices 0 to 3 and 5 are shown, giving showLen 5 and num 1.
                    for (int i = 0; i < medalData.size(); i++) {
                        // 已拥有的勋章全部展示
                        if ("1".equals(medalData.get(i).getIs_own())) {
                            showLen++;
                            num++;
                            showMedalList.add(medalData.get(i));
                            // 未拥有的勋章只展示前4个位置中的
                        } else {
                            // The index i counts every entry, owned or not, so an owned medal
                            // early in the list still uses up one of the four slots.
                            if (i <= 3) {
                                showLen++;
                                showMedalList.add(medalData.get(i));
                            }
                        }
                    }
                    // 展示勋章数量显示
                    activity.moreInfoView.medalNum.setText("勋章(" + num + "/" + medalData.size() + ")");
                    // The title reads owned over total, for example "勋章(1/6)" for the case above.
                    // A new MedalListLayout replaces headerView each time this message arrives.
                    activity.headerView = new MedalListLayout(activity);
                    activity.headerView.createView();

                    // Only the filtered list is bound, not the full medal data.
                    activity.headerView.bindMedals(showMedalList);
                    activity.moreInfoView.medalListBox.addView(activity.headerView.createView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    // 通知父控件不拦截子控件触摸事件
                    activity.moreInfoView.medalListBox.getParent().requestDisallowInterceptTouchEvent(true);

                    if (showLen == 0) {
                        activity.moreInfoView.medalTitleLayout.setVisibility(View.GONE);
                        activity.moreInfoView.medalContent.setVisibility(View.GONE);
                    }
                } else {
                    activity.moreInfoView.medalTitleLayout.setVisibility(View.GONE);
                    activity.moreInfoView.medalContent.setVisibility(View.GONE);
                }
                break;
            case 4:
                // Rebuilds the blog album, and shows giftCount only when its text view exists and
                // the count passes the not-null check.
                activity.moreInfoView.initBlogAlbum();
                if (activity.moreInfoView.giftCountText != null && TextParseUtil.isNotNullOrLiteralNull(activity.giftCount)) {
                    activity.moreInfoView.giftCountText.setText(activity.giftCount);
                }
                break;
            case 25:// 停止语音签名的播放
                activity.stopSignsoundAnim();
                activity.ivSignsoundAnim.setVisibility(View.GONE);
                activity.ivSignsound.setVisibility(View.VISIBLE);
                break;
            case 26:// 播放单人语音签名
                activity.tvSignsoundZanNum.setVisibility(View.VISIBLE);
                // Shows the sign-sound praise count in parentheses; for example, 12 becomes
                // "(12)".
                activity.tvSignsoundZanNum.setText(new StringBuilder("(").append(activity.userInfo.getSoundsignpraise()).append(")").toString());
                break;
            case 2023:
                String path = (String) msg.obj;
                // A missing or literal-null path does nothing here.
                if (!TextParseUtil.isNullOrLiteralNull(path)) {
                    // 更新语音签名标题部分的语音签名路径
                    if (activity.userInfo != null) {
                        // When userInfo is null, the path is not stored but may still be played.
                        activity.userInfo.setSignsound(path);
                    }
                    // Playback and animation are skipped once the activity is finishing.
                    if (!activity.isFinishing) {
                        activity.playAudio(path);
                        // 开始动画
                        activity.startSignsoundAnim();
                    }
                }
                break;
            case 2024:
                // What 2024 reports a failed sign-sound download with a long toast.
                MyToast.showToast(activity, "语音签名下载失败，请稍后再试", Toast.LENGTH_LONG);
                break;
            default:
                break;
        }
    }
}
