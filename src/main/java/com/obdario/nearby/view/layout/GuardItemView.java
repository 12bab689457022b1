/*
 * Builds and fills one row of a user's guard list: the avatar with optional anonymity overlays, a
 * label and value pair, the guard's name and a rank icon. getView inflates the row once and must
 * run before bindGuard, which writes into the widgets it finds. bindGuard stores the guard in
 * guardInfo, which GuardClickListener reads on tap. Anonymous guards shown to other users get a
 * blurred avatar through AvatarLoadingListener. Whether a guard is the viewer is decided by
 * comparing its userid with the one stored through SharePreferenceHelp.
 */
package com.obdario.nearby.view.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.helper.AppHelper;
import com.jalreren.R;
import com.obdario.chat.view.RoundImageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StrUtil;
import com.obdario.user.model.UserGuardInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.tools.SharePreferenceHelp;

public class GuardItemView extends BaseItemView {
    private RelativeLayout guardLayout;
    private ImageView avatarView;
    private RoundImageView avatarShadow;
    private ImageView dividerLine;
    private TextView iconView;
    private TextView qinmiduTitle;
    private TextView duText;
    private TextView nameText;
    private ImageView maskView;
    private ImageView maskView2;
    private android.view.View.OnClickListener clickListener;
    /**
     * Set by bindGuard and read by GuardClickListener; it stays null until the first non-null
     * bind.
     */
    UserGuardInfo guardInfo = null;
    /**
     * Used with displayImage for avatars shown as they are. Both option sets use the same
     * placeholder drawable and EXACTLY scaling; only this one adds the default displayer.
     */
    private DisplayImageOptions avatarOptions = AppHelper.withDefaultDisplayer(AppHelper.buildImageOptions(R.drawable.ms_common_def_header, R.drawable.ms_common_def_header, true, true)).imageScaleType(ImageScaleType.EXACTLY).build();
    /**
     * Used with loadImage on the blurred path, where AvatarLoadingListener sets the bitmap itself.
     */
    private DisplayImageOptions defaultOptions = AppHelper.buildImageOptions(R.drawable.ms_common_def_header, R.drawable.ms_common_def_header, true, true).imageScaleType(ImageScaleType.EXACTLY).build();

    public GuardItemView(Context context) {
        super(context);
        this.clickListener = new GuardClickListener(this);
        this.context = context;
    }

    /**
     * Inflates on the first call only and returns the same view afterwards, so the click listener
     * is attached once.
     */
    public View getView() {
        if (this.itemView == null) {
            this.itemView = LayoutInflater.from(this.context).inflate(R.layout.layout_item_user_guard, null);
            this.guardLayout = (RelativeLayout) this.itemView.findViewById(R.id.guard_layout);
            this.avatarView = (ImageView) this.itemView.findViewById(R.id.img_user_guard_head);
            this.avatarShadow = (RoundImageView) this.itemView.findViewById(R.id.img_user_guard_head_shadow);
            this.dividerLine = (ImageView) this.itemView.findViewById(R.id.divider_line_one);
            this.iconView = (TextView) this.itemView.findViewById(R.id.img_user_guard_icon);
            this.qinmiduTitle = (TextView) this.itemView.findViewById(R.id.tv_user_guard_qinmidu_title);
            this.duText = (TextView) this.itemView.findViewById(R.id.tv_user_guard_du);
            this.nameText = (TextView) this.itemView.findViewById(R.id.tv_user_guard_name);
            this.maskView = (ImageView) this.itemView.findViewById(R.id.img_user_guard_head_mask);
            this.maskView2 = (ImageView) this.itemView.findViewById(R.id.img_user_guard_head_mask2);
            this.guardLayout.setOnClickListener(this.clickListener);
        }
        return this.itemView;
    }

    /**
     * A null guardInfo changes nothing and keeps the previous binding. The name is replaced by a
     * fixed placeholder in colour #b785ea only when anonymity is "1" and the guard is someone
     * else, so viewers always see their own nickname.
     */
    public void bindGuard(UserGuardInfo guardInfo, int index) {
        if (guardInfo != null) {
            this.guardInfo = guardInfo;
            this.qinmiduTitle.setText(this.guardInfo.getK_word());
            this.duText.setText(this.guardInfo.getFriendly());
            if (this.guardInfo.getAnonymity().equals("1") && !SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid").equals(this.guardInfo.getUserid())) {
                this.nameText.setText("神秘人");
                this.nameText.setTextColor(Color.parseColor("#b785ea"));
            } else {
                this.nameText.setText(this.guardInfo.getNickname());
                this.nameText.setTextColor(Color.parseColor("#000000"));
            }
            // With no avatar URL, only the background is set to the default header; overlay
            // visibility and any earlier image are left as they were.
            if (!StrUtil.isBlankOrNull(guardInfo.getAvatar())) {
                ImageView imgUserGuardHead = this.avatarView;
                RoundImageView imgUserGuardShadow = this.avatarShadow;
                ImageView imgUserGuardMask = this.maskView;
                ImageView imgUserGuardMask2 = this.maskView2;
                if (guardInfo.getAnonymity().equals("1")) {
                    imgUserGuardMask.setVisibility(View.VISIBLE);
                    imgUserGuardShadow.setVisibility(View.VISIBLE);
                    imgUserGuardMask2.setVisibility(View.VISIBLE);
                    // Viewers see their own anonymous avatar unblurred, with the mask and shadow
                    // hidden and mask2 switched to the stealth icon.
                    if (guardInfo.getUserid().equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"))) {
                        ImageLoader.getInstance().displayImage(guardInfo.getAvatar(), imgUserGuardHead, this.avatarOptions);
                        imgUserGuardMask.setVisibility(View.GONE);
                        imgUserGuardShadow.setVisibility(View.GONE);
                        imgUserGuardMask2.setBackgroundResource(R.drawable.stealth_icon);
                    } else {
                        // Other viewers get the mysterious mask over a blurred copy, which arrives
                        // later through AvatarLoadingListener.
                        imgUserGuardMask.setImageResource(R.drawable.noble_mysterious_icon);
                        ImageLoader.getInstance().loadImage(guardInfo.getAvatar(), this.defaultOptions, new AvatarLoadingListener(this, imgUserGuardHead));
                    }
                } else {
                    imgUserGuardMask2.setVisibility(View.GONE);
                    imgUserGuardMask.setVisibility(View.GONE);
                    imgUserGuardShadow.setVisibility(View.GONE);
                    ImageLoader.getInstance().displayImage(guardInfo.getAvatar(), imgUserGuardHead, this.avatarOptions);
                }
            } else {
                this.avatarView.setBackgroundResource(R.drawable.ms_common_def_header);
            }
            // Only index 0 depends on watch_type: "1" gives the first-place icon, "2" purple, "3"
            // orange, and blank or any other value the inactive one. For example, "3" fails the
            // first test, passes the second because it is not "2", and reaches the orange branch.
            if (index == 0) {
                if (!StrUtil.isBlankOrNull(guardInfo.getWatch_type()) && "1".equals(guardInfo.getWatch_type())) {
                    this.iconView.setBackgroundResource(R.drawable.ms_details_angel_one);
                } else if (StrUtil.isBlankOrNull(guardInfo.getWatch_type()) || !"2".equals(guardInfo.getWatch_type())) {
                    if (StrUtil.isBlankOrNull(guardInfo.getWatch_type()) || !"3".equals(guardInfo.getWatch_type())) {
                        this.iconView.setBackgroundResource(R.drawable.ms_details_angel_one_no);
                    } else {
                        this.iconView.setBackgroundResource(R.drawable.ms_details_angel_one_orange);
                    }
                } else {
                    this.iconView.setBackgroundResource(R.drawable.ms_details_angel_one_purple);
                }
                // The divider is only hidden here and never shown again, so a view once bound at
                // index 0 keeps it hidden.
                this.dividerLine.setVisibility(View.GONE);
            } else if (index == 1) {
                // Indexes 1 and 2 get fixed icons; any other index leaves the icon and divider
                // untouched.
                this.iconView.setBackgroundResource(R.drawable.ms_details_angel_two);
            } else if (index == 2) {
                this.iconView.setBackgroundResource(R.drawable.ms_details_angel_three);
            }
        }
    }
}
