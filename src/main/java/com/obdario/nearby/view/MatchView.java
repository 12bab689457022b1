/*
 * Shows a match overlay that pairs the logged-in user's avatar with another user's avatar and
 * nickname, then pulses a like image. Callers pass a UserBaseInfo or UserInfo to one of the bind
 * methods. Each bind method stores the other user's id on the send button, loads both avatars,
 * highlights the nickname and sets animRunning before starting the animation. Tapping send or
 * close clears animRunning and hides the overlay; send also opens a chat screen for the stored
 * user id.
 */
package com.obdario.nearby.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StrUtil;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import app.helper.AppHelper;

public class MatchView extends FrameLayout implements View.OnClickListener{

    /**
     * Kept from the constructor so the click handler can start activities and the bind methods can
     * resolve colour resources.
     */
    private Context context;
    private LayoutInflater inflater;
    private RelativeLayout matchLayout;
    private ImageView selfAvatar;
    private ImageView otherAvatar;
    private TextView matchText;
    private TextView sendMsgButton;
    private ImageView closeButton;
    /**
     * Package-private, unlike its sibling views, so code in this package can reach the like image
     * directly.
     */
    ImageView likeAnimView;
    /**
     * Built once in the constructor and shared by all four avatar loads.
     */
    private DisplayImageOptions displayOptions = null;
    /**
     * Gate for startLikeAnimation: the bind methods set it, and both click paths clear it, so a
     * later call to startLikeAnimation starts nothing once the overlay is dismissed.
     */
    private boolean animRunning;

    public MatchView(@NonNull Context context) {
        this(context, null);
    }

    @Override
    public void onClick(View view) {
        // rl_match_layout also routes here but has no case, so its clicks do nothing beyond being
        // consumed by that layout.
        switch (view.getId()) {
            case R.id.tv_send_msg:
                animRunning = false;
                setVisibility(View.GONE);

                // The tag is set only by the bind methods; if neither has run, userId is null.
                String userId = (String) sendMsgButton.getTag();
                Intent intent = new Intent(context, NewChatActivity.class);
                intent.putExtra("", userId);
                context.startActivity(intent);
                break;
            case R.id.iv_close:
                animRunning = false;
                setVisibility(View.GONE);
                break;
        }
    }

    public void setAnimRunning(boolean animRunning) {
        this.animRunning = animRunning;
    }

    /**
     * Constructors chain one-argument to two-argument to three-argument, so all setup lives in the
     * three-argument one.
     */
    public MatchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Takes no action on null, leaving the previous binding and animation state in place.
     */
    public void bindUserBaseInfo(UserBaseInfo userBaseInfo) {
        if (userBaseInfo == null) {
            return;
        }
        sendMsgButton.setTag(userBaseInfo.getUserid());
        // A blank or null avatar is swapped for a fixed string before loading; the options set
        // picture_default for both of their two drawable slots.
        ImageLoader.getInstance().displayImage(StrUtil.isBlankOrNull(userBaseInfo.getAvatar()) ? "" : userBaseInfo.getAvatar(), otherAvatar, displayOptions);
        // The self avatar always comes from the global login info, whatever user is bound.
        ImageLoader.getInstance().displayImage(ApplicationBase.loginInfo.getAvatar(), selfAvatar, displayOptions);
        String nickname = userBaseInfo.getNickname();
        if (!StrUtil.isBlankOrNull(nickname)) {
            // When the nickname is blank or null, matchText keeps whatever text it had before.
            String text = AppHelper.concatThree("", nickname, "");
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            ForegroundColorSpan nicknameSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.card_yellow));
            // Colours nickname.length() characters starting at offset 3; for nickname "Amy" that
            // is the span from 3 to 6.
            builder.setSpan(nicknameSpan, 3, nickname.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            matchText.setText(builder);
        }
        // Set before startLikeAnimation, which starts nothing while this is false.
        animRunning = true;
        startLikeAnimation();

    }

    public MatchView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(context);

        displayOptions = AppHelper.applyBitmapOptions(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, R.drawable.picture_default, R.drawable.picture_default, true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        // Inflated with no root, so the layout's own root params are dropped and addView gives it
        // FrameLayout defaults.
        View view = inflater.inflate(R.layout.matchview_layout, null);
        addView(view);

        matchLayout = (RelativeLayout) view.findViewById(R.id.rl_match_layout);
        matchLayout.setOnClickListener(this);
        selfAvatar = (ImageView) view.findViewById(R.id.iv_self);
        otherAvatar = (ImageView) view.findViewById(R.id.iv_other);
        likeAnimView = (ImageView) view.findViewById(R.id.iv_like_anim);
        matchText = (TextView) view.findViewById(R.id.tv_match);
        sendMsgButton = (TextView) view.findViewById(R.id.tv_send_msg);
        sendMsgButton.setOnClickListener(this);
        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
    }

    /**
     * Same steps as bindUserBaseInfo, reading the same fields from a UserInfo.
     */
    public void bindUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        sendMsgButton.setTag(userInfo.getUserid());
        ImageLoader.getInstance().displayImage(StrUtil.isBlankOrNull(userInfo.getAvatar()) ? "" : userInfo.getAvatar(), otherAvatar, displayOptions);
        ImageLoader.getInstance().displayImage(ApplicationBase.loginInfo.getAvatar(), selfAvatar, displayOptions);
        String nickname = userInfo.getNickname();
        if (!StrUtil.isBlankOrNull(nickname)) {
            String text = AppHelper.concatThree("", nickname, "");
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            ForegroundColorSpan nicknameSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.card_yellow));
            builder.setSpan(nicknameSpan, 3, nickname.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            matchText.setText(builder);
        }
        animRunning = true;
        startLikeAnimation();
    }

    /**
     * Each call builds a new animator when animRunning is true; calling it while one is already
     * running starts a second one alongside it.
     */
    public void startLikeAnimation() {
        if (animRunning) {
            // The value rises from 0.8 to 1.2 and falls back to 0.8 within the 1800 ms set next;
            // both listeners get this view.
            ValueAnimator animator = ValueAnimator.ofFloat(0.8f, 1.2f, 0.8f);
            animator.setDuration(1800);
            animator.addUpdateListener(new MatchScaleListener(this));
            animator.addListener(new MatchViewAnimatorListener(this));
            animator.start();
        }
    }

}
