/*
 * Renders one row for a family chat room: a rounded avatar, an optional level badge, the member
 * count in parentheses, the family name, a message preview, a timestamp, an @-me marker and an
 * unread badge. bindFamilyInfo fills the head from a FamilyInfo. showLastMessage,
 * showRecentMessage and showUnreadText update the preview, time and badge, and resetUnread clears
 * the marker and badge. The atMe flag is shared state: once showRecentMessage sets it, it stays
 * set through later calls until resetUnread clears it. Taps on the head row go to the
 * FamilyClickListener registered through setOnFamilyClickListener.
 */
package com.obdario.family.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.helper.AppHelper;

import com.jalreren.R;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.entity.FamilyInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds a single inflated head layout as its only child, so every child view is looked up once in
 * the constructor and then only updated by the bind and show methods.
 */
public class FamilyChatroomItem extends FrameLayout implements View.OnClickListener {

    private LinearLayout headLayout;

    private ImageView avatarView;
    private ImageView familyIconView;
    private ImageView levelIconView;
    private ImageView nextArrowView;

    private TextView nameView;
    private TextView countView;
    private TextView playNumsView;
    private TextView atMeView;
    private TextView dateView;
    private TextView newRedView;

    private FamilyClickListener familyClickListener;

    private FamilyInfo familyInfo;
    private LayoutInflater inflater;
    private DisplayImageOptions displayOptions = null;

    /**
     * Sticky flag: set by showRecentMessage when a flagged message arrives, and cleared only by
     * resetUnread. While it is true, the @-me marker is shown and the user's own nickname is
     * stripped from the previews in showRecentMessage.
     */
    private boolean atMe = false;
    /**
     * formatTime picks one of the two formatters by how many days the message lies before today.
     */
    private SimpleDateFormat todayFormat = null;
    private SimpleDateFormat olderFormat = null;

    public FamilyChatroomItem(Context context) {
        this(context, null);
    }

    public FamilyChatroomItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here. One set of display options is built and reused for
     * both the avatar and the level badge: RGB_565 bitmaps, 4dp rounded corners, disc caching,
     * exact scaling, and the same default header drawable passed for both drawable slots.
     */
    public FamilyChatroomItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        displayOptions = AppHelper.applyDisplayer(
                new DisplayImageOptions.Builder()
                        .bitmapConfig(Bitmap.Config.RGB_565), new RoundedBitmapDisplayer(DeviceUtils.dpToPx(context, 4)), R.drawable.ms_common_def_header_square, R.drawable.ms_common_def_header_square, true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();

        // Inflated without a parent, so the root's layout_ attributes are dropped and addView
        // gives it FrameLayout's default parameters.
        View headView = inflater.inflate(R.layout.layout_recent_chatroom_head, null);
        addView(headView);
        headLayout = (LinearLayout) headView.findViewById(R.id.ll_head_chatroom);
        headLayout.setOnClickListener(this);
        avatarView = (ImageView) headView.findViewById(R.id.iv_chatroom_avatar);
        familyIconView = (ImageView) headView.findViewById(R.id.iv_chatroom_family);
        // These start in a fixed state: the family icon is always shown, the level badge is hidden
        // until bindFamilyInfo finds an icon, and the arrow is never shown by this class.
        familyIconView.setVisibility(VISIBLE);
        levelIconView = (ImageView) headView.findViewById(R.id.iv_level_icon);
        levelIconView.setVisibility(GONE);
        nextArrowView = (ImageView) headView.findViewById(R.id.iv_next);
        nextArrowView.setVisibility(GONE);
        // From here on the views are found through this view's own tree rather than headView. That
        // works because headView is the only child.
        nameView = (TextView) findViewById(R.id.tv_chatroom_name);
        countView = (TextView) findViewById(R.id.tv_chatroom_count);
        playNumsView = (TextView) findViewById(R.id.tv_play_nums);
        atMeView = (TextView) findViewById(R.id.tv_atme);
        dateView = (TextView) findViewById(R.id.tv_datetime);
        dateView.setVisibility(View.VISIBLE);
        newRedView = (TextView) findViewById(R.id.tv_new_red);

        todayFormat = new SimpleDateFormat("");
        olderFormat = new SimpleDateFormat("");
    }

    /**
     * The data is stored even when it is null. The views change only when the family id passes the
     * TextParseUtil check, so a null or id-less family leaves the previous row contents on screen.
     */
    public void bindFamilyInfo(FamilyInfo data) {
        this.familyInfo = data;
        if (this.familyInfo != null && !TextParseUtil.isNullOrLiteralNull(this.familyInfo.getId())) {
            //头像
            ImageLoader.getInstance().displayImage(AppHelper.newBuilderFrom("").append(this.familyInfo.getLogo()).toString(), avatarView, displayOptions);
            //徽章(等级图标)
            if (!TextParseUtil.isNullOrLiteralNull(this.familyInfo.getLevel_icon())) {
                // The badge is turned both on and off here, because the same row can be rebound to
                // a family that has no icon.
                levelIconView.setVisibility(VISIBLE);
                ImageLoader.getInstance().displayImage(AppHelper.newBuilderFrom("").append(this.familyInfo.getLevel_icon()).toString(), levelIconView, displayOptions);
            } else {
                levelIconView.setVisibility(GONE);
            }
            //人数
            countView.setText(AppHelper.newBuilderFrom("(").append(this.familyInfo.getMember_num()).append(")").toString());
            //家族名字
            nameView.setText(AppHelper.newBuilderFrom("").append(this.familyInfo.getName()).toString());
        }
    }

    @Override
    public void onClick(View view) {
        // Only the head layout registers this listener. A tap does nothing until a
        // FamilyClickListener is set.
        if (view.getId() == R.id.ll_head_chatroom) {
            if (familyClickListener != null) {
                familyClickListener.onFamilyClick();
                return;
            }
        }
    }

    public void setOnFamilyClickListener(FamilyClickListener listener) {
        this.familyClickListener = listener;
    }

    /**
     * Shows a preview without a message object. The timestamp is the current time, not the message
     * time. The @-me marker and the preview are made visible whatever the atMe flag holds.
     */
    public void showLastMessage(String content, int unreadNumber) {

        String dateTime = formatTime(System.currentTimeMillis());
        dateView.setText(dateTime);
        dateView.setVisibility(View.VISIBLE);
        if (atMeView != null) {
            atMeView.setVisibility(View.VISIBLE);
        }
        if (playNumsView != null) {
            playNumsView.setVisibility(View.VISIBLE);
        }
        if (TextParseUtil.isNotNullOrLiteralNull(content)) {
            //去掉自己的昵称
            String myNickName = ApplicationBase.getUserInfo().getNickname();
            if (TextParseUtil.isNotNullOrLiteralNull(myNickName)) {
                String atMeNickName = AppHelper.concatStrings("", myNickName);
                // String.replace removes every occurrence of the nickname string, not just the
                // first, before the rest is rendered as HTML.
                if (content.indexOf(atMeNickName) > -1) {
                    content = content.replace(atMeNickName, "");
                }
            }
            playNumsView.setText(Html.fromHtml(content));
        }

        // A count above zero is shown as text, for example 3 shows as "3". Zero or a negative
        // number hides the badge.
        if (newRedView != null) {
            if (unreadNumber > 0) {
                newRedView.setText("" + unreadNumber);
                newRedView.setVisibility(View.VISIBLE);
            } else {
                newRedView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null message changes nothing. A createTime of zero or less keeps the previously shown
     * date.
     */
    public void showRecentMessage(int newRedNumber, RecentMessage data) {
        if (data != null) {
            //时间
            if (data.getCreateTime() > 0) {

                String dateTime = formatTime(data.getCreateTime());
                dateView.setText(dateTime);
                dateView.setVisibility(View.VISIBLE);
            }

            //@
            if (!atMe && 1 == data.getNewNum() && TextParseUtil.isNotNullOrLiteralNull(data.getIsatme()) && "1".equals(data.getIsatme())) {
                atMe = true;
            }

            if (atMe) {
                if (atMeView != null) {
                    atMeView.setVisibility(View.VISIBLE);
                }
            }

            if (playNumsView != null) {
                playNumsView.setVisibility(View.VISIBLE);
                // Comm types 1, 2, 6 and 10 get fixed preview text. Type 8 renders the message as
                // HTML without removing the nickname. Every other type strips the nickname only
                // while atMe is true.
                if (1 == data.getCommType()) {
                    playNumsView.setText("");

                } else if (2 == data.getCommType()) {
                    playNumsView.setText("");
                } else if (6 == data.getCommType()) {
                    playNumsView.setText("");
                } else if (8 == data.getCommType()) {
                    playNumsView.setText(Html.fromHtml(data.getMessage()));
                } else if (10 == data.getCommType()) {
                    playNumsView.setText("");
                } else {
                    String message = data.getMessage();
                    // An empty message leaves the previous preview text in place.
                    if (TextParseUtil.isNotNullOrLiteralNull(message)) {
                        //去掉自己的昵称
                        if (atMe) {
                            String myNickName = ApplicationBase.getUserInfo().getNickname();
                            if (TextParseUtil.isNotNullOrLiteralNull(myNickName)) {
                                String atMeNickName = AppHelper.concatStrings("", myNickName);
                                if (message.indexOf(atMeNickName) > -1) {
                                    message = message.replace(atMeNickName, "");
                                }
                            }
                        }
                        playNumsView.setText(Html.fromHtml(message));
                    }
                }
            }

            //未读消息红色计数
            if (newRedView != null) {
                // This works the same as in showLastMessage: a positive count shows the badge with
                // that number, and anything else hides it.
                if (newRedNumber > 0) {
                    newRedView.setText("" + newRedNumber);
                    newRedView.setVisibility(View.VISIBLE);
                } else {
                    newRedView.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * 阅读全部未读
     */
    public void resetUnread() {
        // Clearing the flag lets the next showRecentMessage decide the @-me state again. The badge
        // text is reset to "0" before it is hidden, so a stale count never reappears when it is
        // shown again.
        atMe = false;
        if (atMeView != null) {
            atMeView.setVisibility(View.GONE);
        }
        if (newRedView != null) {
            newRedView.setText("0");
            newRedView.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the deprecated Date getters in the default time zone and compares only the month and
     * the day of the month. If today is the 15th and the message is from the 14th of the same
     * month, the difference is 1 and the second branch runs. A message from the 13th gives 2 and
     * uses olderFormat. Any message from a different month falls to the last branch.
     */
    private String formatTime(long time) {
        Date setDate = new Date(time);
        Date currentDate = new Date(System.currentTimeMillis());
        if (currentDate.getMonth() == setDate.getMonth() && currentDate.getDate() - setDate.getDate() <= 0) {
            return todayFormat.format(setDate);
        } else if (currentDate.getMonth() == setDate.getMonth() && currentDate.getDate() - setDate.getDate() == 1) {
            return AppHelper.newBuilderFrom("").append(todayFormat.format(setDate)).toString();
        } else if (currentDate.getMonth() == setDate.getMonth() && currentDate.getDate() - setDate.getDate() == 2) {
            return olderFormat.format(setDate);
        } else {
            return olderFormat.format(setDate);
        }
    }


    /**
     * A positive count shows the badge and sets the content as plain text, with no HTML parsing
     * and no nickname removal. A zero count hides only the badge and leaves the preview as it is.
     * If there is no badge view, nothing happens at all.
     */
    public void showUnreadText(int unreadNumber, String content) {
        if (newRedView != null) {
            if (unreadNumber > 0) {
                newRedView.setVisibility(View.VISIBLE);
                newRedView.setText("" + unreadNumber);
                if (playNumsView != null) {
                    playNumsView.setVisibility(View.VISIBLE);
                    playNumsView.setText(content);
                }
            } else {
                newRedView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The callback takes no arguments, so a listener that needs the row's family must keep its own
     * reference to it.
     */
    public interface FamilyClickListener {
        void onFamilyClick();

    }
}
